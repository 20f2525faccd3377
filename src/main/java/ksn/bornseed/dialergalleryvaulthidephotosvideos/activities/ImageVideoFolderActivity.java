/*
 * Lists the folders that hold the device's videos or images as a two-column grid;
 * VaultOptionMainActivity.mediaType picks the set, with 0 for videos and anything else for images.
 * onCreate builds the views and starts MediaFolderLoadTask. The task queries MediaStore off the
 * main thread, fills mediaItems and groups them into folders by parent directory. Its
 * onPostExecute then hands folders to FolderListAdapter and shows either the grid or the empty
 * layout, plus banners when there are more than three folders. A back press always ends in
 * AddPhotoVideoToHideActivity, sometimes after an interstitial paced by static counters in
 * FolderListAdapter and DisplayUtils that other screens share. wasStopped makes any return from
 * the background open CalculatorActivity first.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DisplayUtils;
import app.core.FileUtils;

import app.MainApplication;

import com.ayoubfletcher.consentsdk.ConsentSDK;


import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.util.ArrayList;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

import adapters.FolderListAdapter;

import models.FolderItem;
import models.VideoItem;

public class ImageVideoFolderActivity extends AppCompatActivity {
    /**
     * Holds the last instance created in onCreate, so that ImageVideoListActivity can finish this
     * screen once hiding completes; nothing in this class resets it.
     */
    public static Activity folderActivity;
    Context context;
    ImageView backButton;
    RecyclerView recyclerView;
    FolderListAdapter folderAdapter;
    RelativeLayout emptyLayout;
    AdView topAdView, bottomAdView; // Top and bottom ad views
    /**
     * Written by MediaFolderLoadTask on its background thread and read on the UI thread in
     * onPostExecute; each load clears it before refilling it.
     */
    ArrayList<FolderItem> folders = new ArrayList<>();
    /**
     * Flat list of every queried row except GIFs; onPreExecute empties it on the UI thread before
     * the background query appends to it.
     */
    ArrayList<VideoItem> mediaItems = new ArrayList<>();
    /**
     * Time of the last accepted back-button tap, on the SystemClock.elapsedRealtime clock, used to
     * drop rapid repeat taps.
     */
    private long lastClickTime = 0;
    private FrameLayout topAdContainer, bottomAdContainer;
    /**
     * Set in onStop and consumed in onResume, so only a real stop, not a plain pause, sends the
     * user to CalculatorActivity.
     */
    boolean wasStopped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_folder_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        folderActivity = this;
        this.context = this;
        initViews();
    }

    @Override
    protected void onResume() {
        // Coming back after being stopped shows the calculator lock screen again
        if (this.wasStopped) {
            this.wasStopped = false;
            startActivity(new Intent(getApplicationContext(), CalculatorActivity.class));
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.wasStopped = true;
    }

    private void initViews() {
        this.backButton = findViewById(R.id.back);
        this.recyclerView = findViewById(R.id.list);
        this.emptyLayout = findViewById(R.id.emptylayout);

        // Two columns per row; each cell is one folder bound by FolderListAdapter.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.context, 2));
        // Fires before the header is set, but its results are only used in onPostExecute on the UI
        // thread, so recyclerView and emptyLayout must already be assigned above.
        new MediaFolderLoadTask().execute();

        // Set header images and title
        if (VaultOptionMainActivity.mediaType == 0) {
            ((ImageView) findViewById(R.id.logo)).setImageResource(R.drawable.logovideo);
            ((ImageView) findViewById(R.id.textimg)).setImageResource(R.drawable.video_text);
            ((TextView) findViewById(R.id.tv_title)).setText("Videos");
        } else {
            ((ImageView) findViewById(R.id.logo)).setImageResource(R.drawable.logoimage);
            ((ImageView) findViewById(R.id.textimg)).setImageResource(R.drawable.image_text);
            ((TextView) findViewById(R.id.tv_title)).setText("Images");
        }

        this.backButton.setOnClickListener(view -> {
            // Drops taps that come within 1000 ms of the last accepted one; for example, after a
            // tap at 5000 ms, a tap at 5600 is ignored and one at 6100 goes through.
            if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) {
                return;
            }
            this.lastClickTime = SystemClock.elapsedRealtime();
            onBackPressed();
        });
    }

    /**
     * Converts the screen width from pixels to dp for the anchored adaptive banner; for example,
     * 1080 px at density 3.0 gives 360 dp.
     */
    private AdSize getTopAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Same width calculation as getTopAdSize, used for the second banner.
     */
    private AdSize getBottomAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The String type parameters are not used; doInBackground always returns null, and the result
     * lives in the folders field instead.
     */
    class MediaFolderLoadTask extends AsyncTask<String, String, String> {
        MediaFolderLoadTask() {
        }

        @Override
        public String doInBackground(String... params) {
            Cursor cursor;
            // Both queries ask for the same five columns and sort the rows by date_modified,
            // newest first.
            if (VaultOptionMainActivity.mediaType == 0) {
                cursor = ImageVideoFolderActivity.this.context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "_display_name", "width", "height"}, null, null, "date_modified DESC");
            } else {
                cursor = ImageVideoFolderActivity.this.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "_display_name", "width", "height"}, null, null, "date_modified DESC");
            }
            // With no cursor or no rows, folders is left empty, so onPostExecute shows the empty
            // layout.
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
                ImageVideoFolderActivity.this.folders.clear();
                return null;
            }
            ImageVideoFolderActivity.this.folders.clear();
            do {
                try {
                    // A null name, or a width or height that is null or not numeric, throws here;
                    // the catch skips just that row and the loop goes on.
                    String name = cursor.getString(cursor.getColumnIndex("_display_name"));
                    String widthText = cursor.getString(cursor.getColumnIndex("width"));
                    String heightText = cursor.getString(cursor.getColumnIndex("height"));
                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    int width = Integer.parseInt(widthText);
                    int height = Integer.parseInt(heightText);
                    // The check is case-sensitive, so a name ending in ".GIF" is still kept.
                    if (!name.endsWith(".gif")) {
                        ImageVideoFolderActivity.this.mediaItems.add(new VideoItem(name, path, width, height));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
            cursor.close();

            // Group the items by their parent folder
            int i = 0;
            // Walks the items in query order; because the rows are sorted newest first, folders
            // end up ordered by their newest file, and each folder's items stay newest first.
            while (i < ImageVideoFolderActivity.this.mediaItems.size()) {
                VideoItem videoItem = ImageVideoFolderActivity.this.mediaItems.get(i);
                String parent = new File(videoItem.getPath()).getParent();
                boolean found = false;
                int folderIndex = 0;
                // The inner search does not stop at a match, but a folder is only created when no
                // match exists, so each parent path appears at most once; for example, /a/1.mp4,
                // /b/2.mp4 and /a/3.mp4 give /a with 1 and 3, then /b with 2.
                for (int j = 0; j < ImageVideoFolderActivity.this.folders.size(); j++) {
                    if (ImageVideoFolderActivity.this.folders.get(j).getPath().equals(parent)) {
                        found = true;
                        folderIndex = j;
                    }
                }
                if (found) {
                    ImageVideoFolderActivity.this.folders.get(folderIndex).getVideos().add(ImageVideoFolderActivity.this.mediaItems.get(i));
                } else {
                    ArrayList<VideoItem> folderItems = new ArrayList<>();
                    folderItems.add(ImageVideoFolderActivity.this.mediaItems.get(i));
                    ImageVideoFolderActivity.this.folders.add(new FolderItem(parent, folderItems));
                }
                i++;
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            // Clears the list on the UI thread before doInBackground starts appending, so a second
            // run does not duplicate items.
            ImageVideoFolderActivity.this.mediaItems.clear();
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // A new adapter is built on each load, over the same folders list instance.
            folderAdapter = new FolderListAdapter(context, folders);
            recyclerView.setAdapter(folderAdapter);
            if (ImageVideoFolderActivity.this.folders.size() == 0) {
                ImageVideoFolderActivity.this.emptyLayout.setVisibility(View.VISIBLE);
                ImageVideoFolderActivity.this.recyclerView.setVisibility(View.GONE);
            } else {
                ImageVideoFolderActivity.this.emptyLayout.setVisibility(View.GONE);
                ImageVideoFolderActivity.this.recyclerView.setVisibility(View.VISIBLE);
            }

            // Banners appear only for more than three folders; the bottom one also needs
            // SplashActivity.extraCountryShow. Otherwise the containers, their wrappers and both
            // borders are hidden.
            if (ImageVideoFolderActivity.this.folders.size() > 3) {
                findViewById(R.id.ad_view_container).setVisibility(View.VISIBLE);
                findViewById(R.id.layADs).setVisibility(View.VISIBLE);
                findViewById(R.id.ad_view_container1).setVisibility(View.VISIBLE);
                findViewById(R.id.layADs1).setVisibility(View.VISIBLE);
                loadTopAd();
                if (SplashActivity.extraCountryShow) {
                    loadBottomAd();
                }
            } else {
                findViewById(R.id.ad_view_container).setVisibility(View.GONE);
                findViewById(R.id.layADs).setVisibility(View.GONE);
                findViewById(R.id.ad_view_container1).setVisibility(View.GONE);
                findViewById(R.id.layADs1).setVisibility(View.GONE);
                findViewById(R.id.border).setVisibility(View.GONE);
                findViewById(R.id.border1).setVisibility(View.GONE);
            }
        }
    }

    private void loadTopAd() {
        topAdContainer = findViewById(R.id.ad_view_container);
        // Clearing the container first keeps repeated loads from stacking several banners in it.
        topAdContainer.removeAllViews();
        findViewById(R.id.border).setVisibility(View.VISIBLE);
        topAdView = new AdView(ImageVideoFolderActivity.this);
        topAdView.setAdUnitId(SplashActivity.videoListBanner);
        topAdContainer.addView(topAdView);
        AdSize adSize = getTopAdSize();
        topAdView.setAdSize(adSize);
        // The wrapper height is set in pixels from the dp value that adSize.getHeight() returns.
        findViewById(R.id.layADs).getLayoutParams().height = (int) DisplayUtils.dpToPx(adSize.getHeight(), ImageVideoFolderActivity.this);
        // The request comes from ConsentSDK.getAdRequest, which builds it from the user's consent
        // state.
        topAdView.loadAd(ConsentSDK.getAdRequest(ImageVideoFolderActivity.this));
    }

    private void loadBottomAd() {
        bottomAdContainer = findViewById(R.id.ad_view_container1);
        bottomAdContainer.removeAllViews();
        findViewById(R.id.border1).setVisibility(View.VISIBLE);
        bottomAdView = new AdView(ImageVideoFolderActivity.this);
        bottomAdView.setAdUnitId(SplashActivity.videoListBannerExt);
        bottomAdContainer.addView(bottomAdView);
        AdSize adSize = getBottomAdSize();
        bottomAdView.setAdSize(adSize);
        findViewById(R.id.layADs1).getLayoutParams().height = (int) DisplayUtils.dpToPx(adSize.getHeight(), ImageVideoFolderActivity.this);
        bottomAdView.loadAd(ConsentSDK.getAdRequest(ImageVideoFolderActivity.this));
    }

    @Override
    public void onBackPressed() {
        // Resets the shared exit flag each time this screen's back handling runs.
        MainApplication.exitRequested = false;
        Intent intent;
        // An adFlag of "0" restarts the cycle, so that press takes the interstitial path.
        if (FolderListAdapter.adFlag.equalsIgnoreCase("0")) {
            FolderListAdapter.clickCount = 0;
        }
        // Only every second back press goes through the interstitial
        if (FolderListAdapter.clickCount % 2 == 0) {
            try {
                // There are three paths. When videoListInterstitial equals "11" (ignoring case),
                // no ad is shown here. When nothing is cached, an ad is loaded on demand behind a
                // progress dialog. Otherwise the cached AdManager.interstitialAd is shown.
                if (AdManager.interstitialAd == null || SplashActivity.videoListInterstitial.equalsIgnoreCase("11")) {

                    if (SplashActivity.videoListInterstitial.equalsIgnoreCase("11")) {
                        AdManager.loadInterstitial(context);
                        intent = new Intent(ImageVideoFolderActivity.this, AddPhotoVideoToHideActivity.class);
                        startActivity(intent);
                    } else {
                        final ProgressDialog pd = new ProgressDialog(context);
                        pd.setCancelable(false);
                        pd.setMessage("Please Wait...");
                        // The dialog only appears when the checks after loading could still show
                        // an ad: either the interval since endTime has passed, or startTime is
                        // still below maxRetries.
                        if (SystemClock.elapsedRealtime() - DisplayUtils.endTime >= DisplayUtils.timeoutSeconds || DisplayUtils.startTime < DisplayUtils.maxRetries) {
                            pd.show();
                        }
                        // Every callback below ends by opening AddPhotoVideoToHideActivity,
                        // whether the ad is shown, fails to show, is held back or fails to load.
                        InterstitialAd.load(context, SplashActivity.videoListInterstitial, ConsentSDK.getAdRequest(context), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitial) {
                                interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Dismissal counts one more shown ad in
                                        // DisplayUtils.startTime and preloads the next
                                        // interstitial before moving on.
                                        FileUtils.Flags.enabled = false;
                                        AdManager.loadInterstitial(context);
                                        DisplayUtils.startTime += 1;
                                        Intent intent = new Intent(ImageVideoFolderActivity.this, AddPhotoVideoToHideActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        FileUtils.Flags.enabled = false;
                                        AdManager.loadInterstitial(context);
                                        Intent intent = new Intent(ImageVideoFolderActivity.this, AddPhotoVideoToHideActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {

                                    }
                                });
                                // Raised just before showing; each exit below clears it again:
                                // dismissal, a failed show, or the maxRetries cap.
                                FileUtils.Flags.enabled = true;
                                // Show once the interval has passed, or while the allowed count is not reached
                                if (SystemClock.elapsedRealtime() - DisplayUtils.endTime >= DisplayUtils.timeoutSeconds) {
                                    DisplayUtils.startTime = 0;
                                    DisplayUtils.endTime = SystemClock.elapsedRealtime();
                                    interstitial.show((Activity) context);
                                } else {
                                    // Within one interval, startTime starts at 0 when the interval
                                    // opens and goes up by one on each dismissal. So if maxRetries
                                    // were 2, the opening ad and one more would show, and the
                                    // third press in the same interval would skip straight to the
                                    // next screen.
                                    if (DisplayUtils.startTime >= DisplayUtils.maxRetries) {
                                        FileUtils.Flags.enabled = false;
                                        Intent intent = new Intent(ImageVideoFolderActivity.this, AddPhotoVideoToHideActivity.class);
                                        startActivity(intent);
                                    } else {
                                        interstitial.show((Activity) context);
                                    }
                                }

                                // The dialog may never have been shown, so it is only dismissed
                                // when it is showing.
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError result) {
                                // A load failure still moves on right away and queues another
                                // preload for the next press.
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }
                                AdManager.loadInterstitial(context);
                                Intent intent = new Intent(ImageVideoFolderActivity.this, AddPhotoVideoToHideActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    // Cached path: the same callbacks and pacing rules as the on-demand path,
                    // applied to AdManager.interstitialAd.
                    FileUtils.Flags.enabled = true;
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            FileUtils.Flags.enabled = false;
                            AdManager.loadInterstitial(context);
                            DisplayUtils.startTime += 1;
                            Intent intent = new Intent(ImageVideoFolderActivity.this, AddPhotoVideoToHideActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            FileUtils.Flags.enabled = false;
                            AdManager.loadInterstitial(context);
                            Intent intent = new Intent(ImageVideoFolderActivity.this, AddPhotoVideoToHideActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Clears the cached ad once it is on screen, so a later press never
                            // tries to show the same instance again.
                            AdManager.interstitialAd = null;
                        }
                    });
                    // Show once the interval has passed, or while the allowed count is not reached
                    if (SystemClock.elapsedRealtime() - DisplayUtils.endTime >= DisplayUtils.timeoutSeconds) {
                        DisplayUtils.startTime = 0;
                        DisplayUtils.endTime = SystemClock.elapsedRealtime();
                        AdManager.interstitialAd.show((Activity) context);
                    } else {
                        if (DisplayUtils.startTime >= DisplayUtils.maxRetries) {
                            FileUtils.Flags.enabled = false;
                            intent = new Intent(ImageVideoFolderActivity.this, AddPhotoVideoToHideActivity.class);
                            startActivity(intent);
                        } else {
                            AdManager.interstitialAd.show((Activity) context);
                        }
                    }

                }
            } catch (Exception e) {
                // Any exception in the ad handling falls back to a preload and direct navigation,
                // so the back press always leads on.
                AdManager.loadInterstitial(context);
                intent = new Intent(ImageVideoFolderActivity.this, AddPhotoVideoToHideActivity.class);
                startActivity(intent);
            }
        } else {
            // Odd counts skip the ad logic and navigate at once; this screen itself is not
            // finished here.
            intent = new Intent(ImageVideoFolderActivity.this, AddPhotoVideoToHideActivity.class);
            startActivity(intent);
        }
        // Runs after every path. For example, a count of 0 takes the ad path and becomes 1, the
        // next press goes straight through and makes it 2, and the one after tries an ad again.
        FolderListAdapter.clickCount += 1;
    }
}
