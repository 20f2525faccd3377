/*
 * Shows the hidden images listed in AddPhotoVideoToHideActivity.mediaPaths in a swipeable pager,
 * starting at the index passed as the "pos" extra, with buttons to unhide, rotate, share and
 * leave. Unhiding runs UnhideTask, which moves the file off the main thread, removes it from the
 * shared lists on the main thread and then exits through onBackPressed. Sharing draws the pager
 * into a bitmap, writes it as a PNG and gives a content URI to a send intent one second later.
 * Leaving by the back key or the back button goes through an interstitial flow gated by the static
 * adClickCount parity and the shared DisplayUtils timing fields, and ends by starting
 * AddPhotoVideoToHideActivity and finishing this screen. Banners are rebuilt on each resume, and a
 * resume after onStop opens CalculatorActivity first.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import adapters.ImagePagerAdapter;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import app.core.DisplayUtils;
import app.core.FileUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import app.MainApplication;
import storage.ContactHider;
import utils.DensityUtils;

import java.io.File;
import java.io.FileOutputStream;

public class ViewPhotosActivity extends AppCompatActivity {
    /**
     * Static, so every instance of this screen shares it; while it equals "0", both exit paths
     * reset adClickCount to 0 before checking it.
     */
    public static String adFlag = "0";
    /**
     * Static counter for the exit ad: only even values take the ad path and each exit attempt adds
     * one, so the count carries over to the next visit. Example with adFlag not "0": an exit at
     * count 0 goes through the ad flow, and the next visit's exit at count 1 leaves directly.
     */
    public static int adClickCount = 0;
    Context activityContext;
    ImageView backButton, unlockButton, playButton, rotateButton, shareButton;
    TextView titleText;
    LinearLayout bottomBar;
    ViewPager viewPager;
    /**
     * currentPosition starts from the "pos" extra and then follows the pager while it scrolls.
     */
    int currentPosition, rotationState; // 0 = 0°, 1 = 90°, 2 = 180°, 3 = 270°
    /**
     * Flipped between 1 and 0 by the play button; starts at 1.
     */
    int playState = 1;
    FrameLayout viewPagerFrame;
    AdView bannerAd;
    private FrameLayout adContainer;
    AdView bannerAd2;
    private FrameLayout adContainer2;
    /**
     * Time of the last accepted tap, from SystemClock.elapsedRealtime, shared by the unlock,
     * rotate, share and back buttons: a tap on any of them within 1000 ms of the previous accepted
     * one is dropped. Example: a share at 5000 ms blocks a back tap at 5600 ms but not one at 6000
     * ms, since 1000 is not below 1000.
     */
    private long lastClickTime = 0;

    /**
     * Binds the views, sets the starting page and title, and wires the buttons; onCreate calls it
     * after activityContext is set, because UnhideTask and applyImageSizes use that field.
     */
    private void initViews() {
        backButton = findViewById(R.id.ic_back);
        titleText = findViewById(R.id.tv_title);
        bottomBar = findViewById(R.id.btm_bg);
        unlockButton = findViewById(R.id.ic_unlock);
        playButton = findViewById(R.id.ic_play);
        rotateButton = findViewById(R.id.ic_rotate);
        shareButton = findViewById(R.id.ic_share);
        viewPagerFrame = findViewById(R.id.view_pager_frame);
        rotationState = 0;
        viewPager = findViewById(R.id.viewPager);
        // A missing "pos" extra falls back to the first image.
        currentPosition = getIntent().getIntExtra("pos", 0);

        // Java evaluates left to right, so currentPosition + 1 is added as numbers before the
        // string is joined: position 0 of 5 images shows "1/5", not "01/5".
        titleText.setText(currentPosition + 1 + "/" + AddPhotoVideoToHideActivity.mediaPaths.size());

        // cachedItems is emptied and refilled from mediaPaths before the adapter is built, so it
        // holds the same paths in the same order and nothing left from an earlier visit.
        DensityUtils.cachedItems.clear();
        DensityUtils.cachedItems.addAll(AddPhotoVideoToHideActivity.mediaPaths);
        ImagePagerAdapter viewPagerAdapter = new ImagePagerAdapter(ViewPhotosActivity.this);
        viewPager.setAdapter(viewPagerAdapter);
        // Called after setAdapter: ViewPager ignores setCurrentItem while it has no adapter, and
        // clamps an index past the end to the last page.
        viewPager.setCurrentItem(currentPosition);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly during a swipe with the index of the leftmost
                // visible page, so the counter updates while dragging, not only when a page
                // settles; the unlock and share buttons read viewPager.getCurrentItem() instead.
                currentPosition = position;
                titleText.setText(currentPosition + 1 + "/" + AddPhotoVideoToHideActivity.mediaPaths.size());
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Unhides the page on screen, by its path in mediaPaths; the empty label and true
                // keepOriginal are only stored on the task.
                new UnhideTask("", AddPhotoVideoToHideActivity.mediaPaths.get(viewPager.getCurrentItem()), true).execute();
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playState = playState == 0 ? 1 : 0;
            }
        });
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // fillAfter on both the set and the inner rotation keeps the pager at the end
                // angle once the animation stops, so each step begins where the previous one
                // ended.
                AnimationSet rotateAnimationSet = new AnimationSet(true);
                rotateAnimationSet.setInterpolator(new DecelerateInterpolator());
                rotateAnimationSet.setFillAfter(true);
                rotateAnimationSet.setFillEnabled(true);
                RotateAnimation rotateAnimation;
                // rotationState steps 0, 1, 2, 3, then back to 0, and each step turns 90 degrees
                // forward from that state's angle; from state 3 it turns 270 to 360, which looks
                // the same as 0 and matches the new state 0. Any other value returns without
                // animating.
                if (rotationState == 0) {
                    rotationState = 1;
                    rotateAnimation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                } else if (rotationState == 1) {
                    rotationState = 2;
                    rotateAnimation = new RotateAnimation(90, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                } else if (rotationState == 2) {
                    rotationState = 3;
                    rotateAnimation = new RotateAnimation(180, 270, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                } else if (rotationState == 3) {
                    rotationState = 0;
                    rotateAnimation = new RotateAnimation(270, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                } else {
                    return;
                }
                // 1500 ms is longer than the 1000 ms tap guard, so a tap accepted at 1200 ms
                // starts the next step while the current one is still turning; the new animation
                // begins at its own fixed start angle.
                rotateAnimation.setDuration(1500);
                rotateAnimation.setFillAfter(true);
                rotateAnimationSet.addAnimation(rotateAnimation);
                // Only the pager's drawing is rotated; its layout bounds and touch area stay as
                // they were.
                viewPager.startAnimation(rotateAnimationSet);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                String imagePath = AddPhotoVideoToHideActivity.mediaPaths.get(viewPager.getCurrentItem());

                try {
                    // captureView needs the pager laid out: a zero width or height makes
                    // Bitmap.createBitmap throw IllegalArgumentException, which the catch below
                    // prints, and nothing is shared.
                    Bitmap capturedBitmap = captureView(viewPager);
                    saveBitmap(capturedBitmap, "myimage");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                // Same parity gate as onBackPressed; the branches here that end with onBackPressed
                // hand the exit to that method, which runs its own gate and increment.
                if (adFlag.equalsIgnoreCase("0")){
                    adClickCount = 0;
                }
                if (adClickCount % 2 == 0) {
                    try {

                        // Cached ad path: AdManager.interstitialAd is used only when it is set and
                        // allPreviewInterstitial is not "11"; otherwise the else branch either
                        // skips the ad or loads one on the spot.
                        if (AdManager.interstitialAd != null && !SplashActivity.allPreviewInterstitial.equalsIgnoreCase("11") ) {
                            // Flags.enabled is raised before the ad can appear and lowered in both
                            // the dismissed and the failed callback.
                            FileUtils.Flags.enabled = true;
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    FileUtils.Flags.enabled = false;
                                    AdManager.loadInterstitial(getApplicationContext());
                                    DisplayUtils.startTime += 1;
                                    // The ad for this tap was shown: leave without onBackPressed,
                                    // whose own ad flow would show a second one.
                                    startActivity(new Intent(getApplicationContext(), AddPhotoVideoToHideActivity.class));
                                    ViewPhotosActivity.this.finish();
                                }
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError error) {
                                    FileUtils.Flags.enabled = false;
                                    AdManager.loadInterstitial(getApplicationContext());
                                    startActivity(new Intent(getApplicationContext(), AddPhotoVideoToHideActivity.class));
                                    ViewPhotosActivity.this.finish();
                                }
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Clears the shared reference once the ad is on screen, so a
                                    // later exit does not show the same ad object again; a new one
                                    // is requested when this one is dismissed or fails.
                                    AdManager.interstitialAd = null;
                                }
                            });
                            // Time gate: if at least timeoutSeconds has passed since
                            // DisplayUtils.endTime, the window restarts (count to 0, endTime to
                            // now) and the ad shows; inside the window the ad shows only while
                            // startTime, which each dismissal raises by one, is below maxRetries.
                            long currentTime = SystemClock.elapsedRealtime();
                            long timeAfterLastShow = currentTime - DisplayUtils.endTime;
                            if (timeAfterLastShow >= DisplayUtils.timeoutSeconds) {
                                DisplayUtils.startTime = 0;
                                DisplayUtils.endTime = SystemClock.elapsedRealtime();
                                AdManager.interstitialAd.show(ViewPhotosActivity.this);
                            } else if (DisplayUtils.startTime >= DisplayUtils.maxRetries) {
                                // Over the limit inside the window: no ad here, and onBackPressed
                                // takes over the exit.
                                onBackPressed();
                            } else {
                                AdManager.interstitialAd.show(ViewPhotosActivity.this);
                            }
                        } else {
                            // With allPreviewInterstitial equal to "11" no ad is shown; the shared
                            // ad is still requested for later before exiting.
                            if (SplashActivity.allPreviewInterstitial.equalsIgnoreCase("11")) {
                                AdManager.loadInterstitial(getApplicationContext());
                                onBackPressed();
                            } else {
                                // The dialog cannot be cancelled, so it stays up until one of the
                                // load callbacks dismisses it.
                                final ProgressDialog progressDialog = new ProgressDialog(ViewPhotosActivity.this);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Please Wait...");
                                long elapsedTime = SystemClock.elapsedRealtime() - DisplayUtils.endTime;
                                // This is the same test onAdLoaded uses to decide on showing, so
                                // the dialog appears only when a loaded ad would follow, judged at
                                // the time of the tap.
                                if (elapsedTime >= DisplayUtils.timeoutSeconds || DisplayUtils.startTime < DisplayUtils.maxRetries) {
                                    progressDialog.show();
                                }
                                // Requests a fresh interstitial with allPreviewInterstitial as the
                                // ad unit and the request from ConsentSDK; this ad is used once
                                // here and is not stored in AdManager.interstitialAd.
                                InterstitialAd.load(ViewPhotosActivity.this, SplashActivity.allPreviewInterstitial, ConsentSDK.getAdRequest(ViewPhotosActivity.this), new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError result) {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        // A failed load still queues the shared ad for later, then
                                        // exits.
                                        AdManager.loadInterstitial(getApplicationContext());
                                        onBackPressed();
                                    }
                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                FileUtils.Flags.enabled = false;
                                                AdManager.loadInterstitial(getApplicationContext());
                                                DisplayUtils.startTime = DisplayUtils.startTime + 1;
                                                startActivity(new Intent(getApplicationContext(), AddPhotoVideoToHideActivity.class));
                                                ViewPhotosActivity.this.finish();
                                            }
                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError error) {
                                                FileUtils.Flags.enabled = false;
                                                AdManager.loadInterstitial(getApplicationContext());
                                                startActivity(new Intent(getApplicationContext(), AddPhotoVideoToHideActivity.class));
                                                ViewPhotosActivity.this.finish();
                                            }
                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                            }
                                        });
                                        FileUtils.Flags.enabled = true;
                                        long currentTime = SystemClock.elapsedRealtime();
                                        long timeAfterLastShow = currentTime - DisplayUtils.endTime;
                                        if (timeAfterLastShow >= DisplayUtils.timeoutSeconds) {
                                            DisplayUtils.startTime = 0;
                                            DisplayUtils.endTime = SystemClock.elapsedRealtime();
                                            ad.show(ViewPhotosActivity.this);
                                        } else if (DisplayUtils.startTime >= DisplayUtils.maxRetries) {
                                            onBackPressed();
                                        } else {
                                            ad.show(ViewPhotosActivity.this);
                                        }
                                        // The dialog is dismissed after show() is called,
                                        // whichever branch ran.
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception ignored) {
                        // Any exception while setting up or showing falls back to requesting the
                        // shared ad and exiting without one.
                        AdManager.loadInterstitial(getApplicationContext());
                        onBackPressed();
                    }
                } else {
                    // Left directly: onBackPressed would count this tap a second time.
                    startActivity(new Intent(getApplicationContext(), AddPhotoVideoToHideActivity.class));
                    ViewPhotosActivity.this.finish();
                }
                // Counted once per accepted tap, after whichever branch ran.
                adClickCount++;
            }
        });
    }

    /**
     * Anchored adaptive banner width in dp: the screen width in pixels divided by the density,
     * truncated. Example: 1080 px at density 2.75 gives 392.7, so 392 dp.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ViewPhotosActivity.this, adWidth);
    }

    /**
     * Same computation as computeAdSize, used for the second banner.
     */
    private AdSize computeAdSize2() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ViewPhotosActivity.this, adWidth);
    }

    /**
     * Builds a new banner on each call; removeAllViews runs first so the repeated calls from
     * onResume do not stack banners in the container. The ad unit comes from
     * SplashActivity.viewImgBanner.
     */
    private void loadBannerAd() {
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.removeAllViews();
        findViewById(R.id.border).setVisibility(View.VISIBLE);

        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(SplashActivity.viewImgBanner);
        adContainer.addView(bannerAd);
        AdSize adSize = computeAdSize();
        bannerAd.setAdSize(adSize);
        // The wrapping layout's height is set to the ad size's height in dp converted to pixels,
        // so the space is reserved before the ad arrives.
        findViewById(R.id.layADs).getLayoutParams().height = (int) DisplayUtils.dpToPx(adSize.getHeight(), this);

        bannerAd.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Second banner, built in the same steps with SplashActivity.viewImgBannerExt and the second
     * container and wrapper; onResume calls it only when extraCountryShow is set.
     */
    private void loadBannerAd2() {
        adContainer2 = findViewById(R.id.ad_view_container2);
        adContainer2.removeAllViews();

        bannerAd2 = new AdView(this);
        bannerAd2.setAdUnitId(SplashActivity.viewImgBannerExt);
        adContainer2.addView(bannerAd2);
        AdSize adSize1 = computeAdSize2();
        bannerAd2.setAdSize(adSize1);
        findViewById(R.id.layADs2).getLayoutParams().height = (int) DisplayUtils.dpToPx(adSize1.getHeight(), this);

        bannerAd2.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Sizes the header and bottom-bar icons and the bottom bar through DisplayUtils, with
     * activityContext passed as the screen source; designHeight is set to 1080 just before the bar
     * height call.
     */
    private void applyImageSizes() {
        DisplayUtils.initScreenSize(activityContext);
        DisplayUtils.setViewSize(backButton, 60, 60, true);
        DisplayUtils.setViewSize(unlockButton, 100, 100, true);
        DisplayUtils.setViewSize(playButton, 100, 100, true);
        DisplayUtils.setViewSize(rotateButton, 100, 100, true);
        DisplayUtils.setViewSize(shareButton, 100, 100, true);
        DisplayUtils.designHeight = 1080;
        DisplayUtils.setViewHeightRatio(activityContext, bottomBar, 150);
    }

    /**
     * Writes the bitmap as a PNG, turns the file into a content URI and schedules the share sheet;
     * any failure along the way is printed and nothing is shared.
     */
    private void saveBitmap(Bitmap bitmap, String name) {
        try {
            // Written to the app's own cache under a fixed name, so each share overwrites the
            // previous file and no other app can list or read the vault's image.
            File shareFile = new File(new File(getCacheDir(), "share"), name + ".png");
            // mkdirs creates the share folder on first use; when the folder already exists it
            // returns false, and the result is not checked.
            shareFile.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(shareFile);
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // The receiving app reads it through the app's FileProvider, by the grant in shareImage.
            final Uri fileUri = FileProvider.getUriForFile(this, "ksn.bornseed.dialergalleryvaulthidephotosvideosnew", shareFile);

            Log.e("SharePath", "shareBitmap: " + shareFile.getPath());

            // Handler() binds to the calling thread's looper; this runs from a click on the main
            // thread, so shareImage runs there 1000 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shareImage(ViewPhotosActivity.this, fileUri);
                }
            }, 1000);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves one file, updates the index and in-memory lists, then returns to the previous screen.
     * onPostExecute runs whether or not the move succeeded, and its message tells which.
     */
    public class UnhideTask extends AsyncTask<Void, Void, Void> {

        String label;
        String filePath;
        boolean keepOriginal = false;
        /**
         * Set on the background thread when the move throws; AsyncTask makes fields set in
         * doInBackground visible to onPostExecute, which picks the toast text from it.
         */
        boolean failed = false;

        public UnhideTask(String label, String filePath, boolean keepOriginal) {
            this.label = label;
            this.filePath = filePath;
            this.keepOriginal = keepOriginal;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            ContactHider.log("AAA", "Unhiding Starts : ");
        }

        @Override
        public Void doInBackground(Void... params) {

            File src = new File(filePath);

            // The destination path comes from ContactHider.getRestorePath for this source path.
            String destPath = ContactHider.getRestorePath(activityContext, filePath);
            File dest = new File(destPath);

            try {

                // If moveFile throws, neither removeFromIndex nor the list update runs, so the
                // file stays listed and indexed.
                ContactHider.moveFile(src, dest);

                // Removed from the index only after the move has returned.
                ContactHider.removeFromIndex(activityContext, filePath);

                // The pager reads mediaPaths: the list changes on the main thread together with the
                // notice to the pager, so no layout pass sees one without the other.
                runOnUiThread(() -> {
                    // unhidden file should remove from list as well
                    AddPhotoVideoToHideActivity.mediaPaths.remove(src.getAbsolutePath());
                    DensityUtils.cachedItems.remove(viewPager.getCurrentItem());
                    viewPager.getAdapter().notifyDataSetChanged();
                });

                // Asks the media scanner to index the file at its new place so gallery apps can
                // find it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));

            } catch (Exception e) {
                failed = true;
                e.printStackTrace();
                ContactHider.log("AAA", "Unhiding Error For : " + filePath);
                ContactHider.log("AAA", e.toString());
            } catch (Throwable e) {
                failed = true;
                e.printStackTrace();
            }

            // Logged whether or not the move failed.
            ContactHider.log("AAA", "Unhiding done for : " + filePath);

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {

                // Broadcasts a media-mounted notice for the external storage root; any exception
                // from sending it is printed and ignored, so the screen still closes and the toast
                // still shows.
                File file = Environment.getExternalStorageDirectory();
                String path = String.valueOf(file);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + path)));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Leaves through onBackPressed, so an unhide also passes through the exit ad gate and
            // adds one to adClickCount.
            onBackPressed();
            Toast.makeText(activityContext, failed ? "Image Unhide Failed" : "Image Unhide Successfully", Toast.LENGTH_SHORT).show();
            ContactHider.log("AAA", "Unhiding Ends");
        }
    }

    /**
     * Sends the image URI with read access granted to the receiver; FLAG_ACTIVITY_NEW_TASK lets
     * the intent start from any Context passed in, not only an activity.
     */
    public void shareImage(Context context, Uri fileUri) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.setType("image/*");

        context.startActivity(shareIntent);
    }

    /**
     * Draws the view's current content into a new ARGB_8888 bitmap of the view's own size; the
     * view must already have a non-zero width and height.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    @Override
    public void onBackPressed() {
        // Cleared first, on every path, including the direct exit.
        MainApplication.exitRequested = false;

        // When adFlag is "0" the counter is reset on every press, so every back press takes
        // the ad path. Otherwise only even counts do: counts 0, 2, 4 show an ad and 1, 3 leave
        // directly.
        if (adFlag.equalsIgnoreCase("0")){
            adClickCount = 0;
        }
        if (adClickCount % 2 == 0) {
            try {
                // Use the cached interstitial if there is one
                if (AdManager.interstitialAd != null && !SplashActivity.allPreviewInterstitial.equalsIgnoreCase("11")) {
                    FileUtils.Flags.enabled = true;

                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            FileUtils.Flags.enabled = false;
                            AdManager.loadInterstitial(getApplicationContext());
                            DisplayUtils.startTime += 1;

                            // Navigate to target activity after dismissal
                            Intent intent = new Intent(getApplicationContext(), AddPhotoVideoToHideActivity.class);
                            startActivity(intent);
                            ViewPhotosActivity.this.finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError error) {
                            FileUtils.Flags.enabled = false;
                            AdManager.loadInterstitial(getApplicationContext());

                            // Still navigate even if ad fails to show
                            Intent intent = new Intent(getApplicationContext(), AddPhotoVideoToHideActivity.class);
                            startActivity(intent);
                            ViewPhotosActivity.this.finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            AdManager.interstitialAd = null;
                        }
                    });

                    // Check if enough time has passed
                    long currentTime = SystemClock.elapsedRealtime();
                    long timeAfterLastShow = currentTime - DisplayUtils.endTime;

                    // Example with maxRetries 2: after the window expires the ad shows and
                    // startTime becomes 0, and the dismissal raises it to 1; the next exit in the
                    // window shows again and raises it to 2; the exit after that leaves without an
                    // ad until timeoutSeconds has passed since endTime.
                    if (timeAfterLastShow >= DisplayUtils.timeoutSeconds) {
                        DisplayUtils.startTime = 0;
                        DisplayUtils.endTime = SystemClock.elapsedRealtime();
                        AdManager.interstitialAd.show(this);
                    } else if (DisplayUtils.startTime < DisplayUtils.maxRetries) {
                        AdManager.interstitialAd.show(this);
                    } else {
                        // Max retries reached or timeout hasn't passed, navigate directly
                        Intent intent = new Intent(getApplicationContext(), AddPhotoVideoToHideActivity.class);
                        startActivity(intent);
                        ViewPhotosActivity.this.finish();
                    }
                } else {
                    // No cached ad, or ads are switched off
                    if (SplashActivity.allPreviewInterstitial.equalsIgnoreCase("11")) {
                        // Just load the ad for next time and navigate
                        AdManager.loadInterstitial(getApplicationContext());
                        Intent intent = new Intent(getApplicationContext(), AddPhotoVideoToHideActivity.class);
                        startActivity(intent);
                        ViewPhotosActivity.this.finish();
                    } else {
                        // Try to load ad with progress dialog
                        final ProgressDialog progressDialog = new ProgressDialog(ViewPhotosActivity.this);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Please Wait...");

                        // Show progress dialog if conditions are met
                        long currentTime = SystemClock.elapsedRealtime();
                        long elapsedTime = currentTime - DisplayUtils.endTime;

                        // Same test as the show decision in onAdLoaded, so the dialog is raised
                        // only when a loaded ad would go on screen.
                        if (elapsedTime >= DisplayUtils.timeoutSeconds || DisplayUtils.startTime < DisplayUtils.maxRetries) {
                            progressDialog.show();
                        }

                        // The freshly loaded ad gets its own callbacks and is shown at most once
                        // here; unlike the cached one, it is not kept in AdManager.
                        InterstitialAd.load(ViewPhotosActivity.this, SplashActivity.allPreviewInterstitial,
                                ConsentSDK.getAdRequest(ViewPhotosActivity.this),
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError result) {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        AdManager.loadInterstitial(getApplicationContext());

                                        // Navigate even if ad fails to load
                                        Intent intent = new Intent(getApplicationContext(), AddPhotoVideoToHideActivity.class);
                                        startActivity(intent);
                                        ViewPhotosActivity.this.finish();
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                FileUtils.Flags.enabled = false;
                                                AdManager.loadInterstitial(getApplicationContext());
                                                DisplayUtils.startTime = DisplayUtils.startTime + 1;

                                                // Navigate after ad dismissed
                                                Intent intent = new Intent(getApplicationContext(), AddPhotoVideoToHideActivity.class);
                                                startActivity(intent);
                                                ViewPhotosActivity.this.finish();
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError error) {
                                                FileUtils.Flags.enabled = false;
                                                AdManager.loadInterstitial(getApplicationContext());

                                                // Navigate even if ad fails to show
                                                Intent intent = new Intent(getApplicationContext(), AddPhotoVideoToHideActivity.class);
                                                startActivity(intent);
                                                ViewPhotosActivity.this.finish();
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                            }
                                        });

                                        FileUtils.Flags.enabled = true;

                                        // Check timing and decide whether to show
                                        long currentTime = SystemClock.elapsedRealtime();
                                        long timeAfterLastShow = currentTime - DisplayUtils.endTime;

                                        if (timeAfterLastShow >= DisplayUtils.timeoutSeconds) {
                                            // Enough time has passed, show the ad
                                            DisplayUtils.startTime = 0;
                                            DisplayUtils.endTime = SystemClock.elapsedRealtime();
                                            ad.show(ViewPhotosActivity.this);
                                        } else if (DisplayUtils.startTime >= DisplayUtils.maxRetries) {
                                            // Max retries reached, navigate directly
                                            Intent intent = new Intent(getApplicationContext(), AddPhotoVideoToHideActivity.class);
                                            startActivity(intent);
                                            ViewPhotosActivity.this.finish();
                                        } else {
                                            // Show the ad
                                            ad.show(ViewPhotosActivity.this);
                                        }

                                        // Dismissed after show() or after the direct exit,
                                        // whichever branch ran.
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                });
                    }
                }
            } catch (Exception ignored) {
                // Load ad for next time and navigate
                AdManager.loadInterstitial(getApplicationContext());
                Intent intent = new Intent(getApplicationContext(), AddPhotoVideoToHideActivity.class);
                startActivity(intent);
                ViewPhotosActivity.this.finish();
            }
        } else {
            // Click count is odd, navigate directly without showing ad
            Intent intent = new Intent(getApplicationContext(), AddPhotoVideoToHideActivity.class);
            startActivity(intent);
            ViewPhotosActivity.this.finish();
        }

        // Counted once per press, whichever branch ran.
        adClickCount++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_photos);

        // Full screen hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Set before initViews and applyImageSizes, which both use it.
        activityContext = this;

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        initViews();
        applyImageSizes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    boolean shouldShowCalculator;

    @Override
    protected void onResume() {
        // shouldShowCalculator becomes true only in onStop, so the first resume after onCreate
        // shows no calculator, while returning to this screen after it was stopped opens
        // CalculatorActivity in front of it.
        if (shouldShowCalculator) {
            shouldShowCalculator = false;
            Intent intent = new Intent(getApplicationContext(), CalculatorActivity.class);
            startActivity(intent);
        }
        // Both banners are rebuilt on every resume, the second only when extraCountryShow is set.
        loadBannerAd();
        if (SplashActivity.extraCountryShow) {
            loadBannerAd2();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Arms the calculator for the next onResume.
        shouldShowCalculator = true;
    }
}
