/*
 * Shows the image files found in a Screenshots folder under the public Downloads directory as a
 * two-column grid, sorted by last-modified value and reversed. Each tap on a preview or on Back
 * may first load an interstitial ad and open the preview or close the screen only from the ad
 * callbacks. While an ad is pending, a non-cancelable progress dialog blocks input. The per-period
 * ad count in DisplayUtils and the FileUtils.Flags.enabled flag are static state shared with other
 * screens. The changed flag, reset in onResume and set by in-app navigation, tells onStop whether
 * the app was left so the calculator screen opens on the next resume.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideosnew.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import ui.adapter.AlbumPreviewAdapter;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import app.ViewIds;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.core.DisplayUtils;
import app.core.FileUtils;

import databinding.ActivityMyCreationBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import model.AlbumItem;

public class MyCreationActivity extends AppCompatActivity implements AlbumPreviewAdapter.PreviewSelectListener {

    /**
     * With adFlag "0" the counter is reset before every back press, so an interstitial is tried
     * on each press; any other value makes the presses alternate.
     */
    public static String adFlag = "0";
    /**
     * Back-press counter for this screen only; onBackPressed reads its parity and then increments
     * it.
     */
    public static int pressCount = 0;
    File[] files;
    SharedPreferences prefs;
    /**
     * Set by every in-app navigation path (preview tap, preview result, back press) and cleared in
     * onResume; onStop turns it into MainActivity.launchCalculator.
     */
    boolean changed = false;
    /**
     * Index of the item last sent to the preview, used in onActivityResult to remove the item that
     * preview returned RESULT_OK for.
     */
    int selectedPosition;
    ActivityMyCreationBinding binding;
    SharedPreferences.Editor prefsEditor;
    AlbumPreviewAdapter adapter;
    /**
     * Filled once by loadScreenshots from onCreate; the adapter receives this same list, so
     * removals here are passed on through updateData.
     */
    ArrayList<AlbumItem> items = new ArrayList<>();
    /**
     * Each id falls back to "11" when its preference key is absent, and the code treats "11" as
     * "skip the interstitial" for the two interstitial ids.
     */
    String topBannerId, bottomBannerId, backAdId, previewAdId;
    AdView adView, adView2;
    private FrameLayout mAdViewLayout, mAdViewLayout2;

    /**
     * Converts the display width from pixels to dp for an anchored adaptive banner: 1080 px at
     * density 3.0 gives (int)(1080 / 3.0) = 360 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Same width calculation as getAdSize, used for the bottom banner.
     */
    private AdSize getBannerAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = ActivityMyCreationBinding.inflate(getLayoutInflater());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(binding.getRoot());
        // Needs binding, so it runs after setContentView and before any other view work.
        resizeViews();

        prefs = getSharedPreferences("bdcPref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        topBannerId = prefs.getString("vault_browser_myCreation_banner", "11");
        bottomBannerId = prefs.getString("vault_browser_myCreation_banner_ext", "11");
        backAdId = prefs.getString("vault_browser_mycreation_bk_intertial", "11");
        previewAdId = prefs.getString("vault_browser_imgpreview_bk_intertial", "11");

        // Must follow setContentView because it looks up the no-data view with findViewById.
        loadScreenshots();

        binding.backButton.setOnClickListener((v) -> {
            onBackClick(v);
        });

    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void loadTopBanner() {

        mAdViewLayout = findViewById(ViewIds.topBannerContainer);
        // onResume calls this on every resume, so earlier AdViews are cleared first to avoid
        // stacking banners.
        mAdViewLayout.removeAllViews();
        findViewById(ViewIds.topBannerLayout).setVisibility(View.VISIBLE);

        adView = new AdView(this);
        adView.setAdUnitId(topBannerId);
        mAdViewLayout.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        // The spacer takes the banner's height in pixels so the content below is not covered; a 50
        // dp banner at density 3.0 gives 150 px.
        findViewById(ViewIds.topBannerSpace).getLayoutParams().height = (int) MainActivity.dpToPx(adSize.getHeight(), this);
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        adView.loadAd(adRequest);

    }

    private void loadBottomBanner() {

        mAdViewLayout2 = findViewById(ViewIds.bottomBannerContainer);
        mAdViewLayout2.removeAllViews();
        findViewById(ViewIds.bottomBannerLayout).setVisibility(View.VISIBLE);

        adView2 = new AdView(this);
        adView2.setAdUnitId(bottomBannerId);
        mAdViewLayout2.addView(adView2);

        AdSize adSize = getBannerAdSize();
        adView2.setAdSize(adSize);
        findViewById(ViewIds.bottomBannerSpace).getLayoutParams().height = (int) MainActivity.dpToPx(adSize.getHeight(), this);

        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        adView2.loadAd(adRequest);

    }

    private void populateGrid() {

        // Orders the list by the stored lastModified strings using String.compareTo, then the
        // reverse below flips that order.
        Collections.sort(items, new Comparator<AlbumItem>() {

            @Override
            public int compare(@NonNull AlbumItem o1, @NonNull AlbumItem o2) {

                return o1.getLastModified().compareTo(o2.getLastModified());

            }

        });

        // Newest first
        Collections.reverse(items);

        // A fresh adapter is created on each call, with this activity as the click listener.
        adapter = new AlbumPreviewAdapter(this, items, this);
        binding.gridView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.gridView.setAdapter(adapter);

    }

    /**
     * Uses ImagePreviewActivity's static adFlag and pressCount, so its counting is shared with
     * that screen. With adFlag "1" and pressCount 0 the first tap tries an ad and leaves the count
     * at 1, so the next tap opens the preview directly.
     */
    @Override
    public void onPreviewClick(int position) {

        selectedPosition = position;

        changed = true;
        if (ImagePreviewActivity.adFlag.equalsIgnoreCase("0"))
            ImagePreviewActivity.pressCount = 0;
        Intent intent;

        // An interstitial is tried on every other click
        if (ImagePreviewActivity.pressCount % 2 == 0) {

            try {

                // With no configured id the preview opens at once with request code 101, which
                // onActivityResult relies on.
                if (previewAdId.equalsIgnoreCase("11")) {

                    intent = new Intent(MyCreationActivity.this, ImagePreviewActivity.class);
                    intent.putExtra("path", items.get(position).getPath());
                    startActivityForResult(intent, 101);

                } else {

                    ProgressDialog dialog = new ProgressDialog(MyCreationActivity.this);
                    dialog.setCancelable(false);
                    dialog.setMessage("Please Wait...");
                    // No dialog while the ad cap of the current period is reached
                    if (SystemClock.elapsedRealtime() - DisplayUtils.endTime < DisplayUtils.timeoutSeconds && DisplayUtils.startTime >= DisplayUtils.maxRetries)
                        ;
                    else
                        dialog.show();

                    // The load is asynchronous; AdLoadCallback keeps the tapped position and the
                    // dialog so it can open the right preview and close the dialog later.
                    InterstitialAd.load(this, previewAdId, ConsentSDK.getAdRequest(this),
                            new AdLoadCallback(this, position, dialog));

                }

            } catch (Exception e) {

                // Any exception while setting up the ad falls back to opening the preview
                // directly.
                intent = new Intent(MyCreationActivity.this, ImagePreviewActivity.class);
                intent.putExtra("path", items.get(position).getPath());
                startActivityForResult(intent, 101);

            }

        } else {

            intent = new Intent(MyCreationActivity.this, ImagePreviewActivity.class);
            intent.putExtra("path", items.get(position).getPath());
            startActivityForResult(intent, 101);

        }

        // Counts every tap, including those that skipped the ad.
        ImagePreviewActivity.pressCount++;

    }

    /**
     * Creates the folder if needed and adds one AlbumItem per entry, keeping its absolute path and
     * its lastModified milliseconds as a string.
     */
    public void loadScreenshots() {

        File file = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Screenshots");

        if (!file.exists())
            file.mkdirs();

        if (file.isDirectory()) {

            // listFiles returns null when the directory cannot be read, which the loop condition
            // handles.
            files = file.listFiles();

            // A folder that cannot be read lists nothing, and the no-data view shows.
            for (int i = 0; files != null && i < files.length; i++) {

                AlbumItem item = new AlbumItem();
                item.setPath(files[i].getAbsolutePath());
                item.setLastModified(String.valueOf(files[i].lastModified()));
                items.add(item);

            }

            populateGrid();

        }

        // Runs whether or not the folder is a directory, so a missing folder still shows the
        // no-data view.
        if (items.size() == 0)
            findViewById(ViewIds.noDataView).setVisibility(View.VISIBLE);
        else
            findViewById(ViewIds.noDataView).setVisibility(View.GONE);

    }

    /**
     * Sets the screen size first, then sizes the header, buttons and content panel through
     * DisplayUtils.
     */
    public void resizeViews() {

        DisplayUtils.initScreenSize(this);
        DisplayUtils.setViewSize(binding.topAdBanner, 1080, 150, true);
        DisplayUtils.setViewSize(binding.backButton, 150, 150, true);
        DisplayUtils.setViewSize(binding.menuButton, 90, 90, true);
        DisplayUtils.setViewSize(binding.headerBar, 462, 58, true);
        DisplayUtils.setViewSize(binding.contentPanel, 969, 736, true);

    }

    /**
     * Any RESULT_OK from a launched activity removes the item at selectedPosition and refreshes
     * the adapter; other results only mark the screen as changed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        changed = true;
        if (resultCode == RESULT_OK) {

            items.remove(selectedPosition);
            adapter.updateData(this, items);

        }

    }

    @Override
    public void onBackPressed() {

        // The result is set before any branch so the caller receives 1002 however the screen
        // finishes.
        setResult(1002, new Intent());
        changed = true;

        if (adFlag.equalsIgnoreCase("0"))
            pressCount = 0;

        // An interstitial is tried on every other back press
        if (pressCount % 2 == 0) {

            try {

                // Without a configured back-ad id the screen finishes at once.
                if (backAdId.equalsIgnoreCase("11")) {

                    finish();

                } else {

                    ProgressDialog progressDialog = new ProgressDialog(MyCreationActivity.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Please Wait...");
                    // No dialog while the ad cap of the current period is reached
                    if (SystemClock.elapsedRealtime() - DisplayUtils.endTime < DisplayUtils.timeoutSeconds
                            && DisplayUtils.startTime >= DisplayUtils.maxRetries) {

                    } else {

                        progressDialog.show();

                    }

                    // finish() is called only from these callbacks, so the screen stays open,
                    // behind the dialog, until the ad loads, fails, is dismissed or cannot show.
                    InterstitialAd.load(this, backAdId, ConsentSDK.getAdRequest(this),
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    // The dialog may never have been shown when the period's cap
                                    // was reached, hence the isShowing check.
                                    if (progressDialog.isShowing())
                                        progressDialog.dismiss();
                                    finish();
                                }

                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    // Dismissal counts the ad toward the period cap, then closes
                                    // the screen; a failure to show closes it without counting.
                                    interstitialAd.setFullScreenContentCallback(
                                            new FullScreenContentCallback() {
                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                    FileUtils.Flags.enabled = false;
                                                    DisplayUtils.startTime++;
                                                    finish();
                                                }

                                                @Override
                                                public void onAdShowedFullScreenContent() {
                                                }

                                                @Override
                                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                    FileUtils.Flags.enabled = false;
                                                    finish();
                                                }
                                            });
                                    // Raised before showing the ad and lowered by the full-screen
                                    // callbacks.
                                    FileUtils.Flags.enabled = true;
                                    // Within timeoutSeconds of endTime the ad shows only while
                                    // fewer than maxRetries ads have been counted; otherwise the
                                    // screen closes without it.
                                    if (SystemClock.elapsedRealtime() - DisplayUtils.endTime < DisplayUtils.timeoutSeconds) {

                                        if (DisplayUtils.startTime >= DisplayUtils.maxRetries) {

                                            finish();

                                        } else {

                                            interstitialAd.show(MyCreationActivity.this);

                                        }

                                    } else {

                                        // A new period starts: reset the shown-ads counter
                                        DisplayUtils.startTime = 0;
                                        DisplayUtils.endTime = SystemClock.elapsedRealtime();
                                        interstitialAd.show(MyCreationActivity.this);

                                    }

                                    // Runs after show() returns, so the dialog is removed while
                                    // the ad covers the screen.
                                    if (progressDialog.isShowing())
                                        progressDialog.dismiss();

                                }
                            });

                }

            } catch (Exception e) {

                // Any exception during setup closes the screen without an ad.
                finish();

            }

        } else {

            finish();

        }

        // Incremented right after the load starts, before any callback runs.
        pressCount++;

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Clears keep-screen-on in case it was set on this window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    protected void onResume() {

        changed = false;
        // Set by onStop when the app was left from any screen without in-app navigation; it is
        // cleared before opening the calculator so it opens only once. The class is found by name,
        // and if it is missing the error is logged and resume continues.
        if (MainActivity.launchCalculator) {

            MainActivity.launchCalculator = false;

            try {

                startActivity(new Intent(MyCreationActivity.this,
                        Class.forName("ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.CalculatorActivity")));

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        }

        // Banners load only when more than three screenshots are listed; otherwise every banner
        // container, spacer and layout is hidden.
        if (items.size() > 3) {

            loadTopBanner();
            // The bottom banner also needs MainActivity.extraCountryShown.
            if (MainActivity.extraCountryShown) {

                loadBottomBanner();

            }

        } else {

            findViewById(ViewIds.topBannerContainer).setVisibility(View.GONE);
            findViewById(ViewIds.bottomBannerContainer).setVisibility(View.GONE);
            findViewById(ViewIds.topBannerSpace).setVisibility(View.GONE);
            findViewById(ViewIds.bottomBannerSpace).setVisibility(View.GONE);
            findViewById(ViewIds.topBannerLayout).setVisibility(View.GONE);
            findViewById(ViewIds.bottomBannerLayout).setVisibility(View.GONE);

        }

        super.onResume();

    }

    @Override
    protected void onStop() {

        super.onStop();
        // Leaving the app (not another screen of it) locks it behind the calculator
        MainActivity.launchCalculator = !changed;

    }

    /**
     * Static nested class, so it holds the activity only through its field; it opens the preview
     * for the stored position on every outcome that does not show an ad.
     */
    static class AdLoadCallback extends InterstitialAdLoadCallback {

        ProgressDialog dialog;
        MyCreationActivity activity;
        int position;

        AdLoadCallback(MyCreationActivity activity, int position, ProgressDialog dialog) {
            this.activity = activity;
            this.position = position;
            this.dialog = dialog;
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

            // The dialog is shown only when the cap was not reached, so it is closed only if it is
            // showing.
            if (dialog.isShowing())
                dialog.dismiss();

            Intent intent = new Intent(activity, ImagePreviewActivity.class);
            intent.putExtra("path", activity.items.get(position).getPath());
            activity.startActivityForResult(intent, 101);

        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

            interstitialAd.setFullScreenContentCallback(
                    new AdShowCallback(this));

            // Uses the same cap check as the back-press path: within the period, at or over
            // maxRetries, the preview opens without the ad.
            FileUtils.Flags.enabled = true;
            if (SystemClock.elapsedRealtime() - DisplayUtils.endTime < DisplayUtils.timeoutSeconds) {

                if (DisplayUtils.startTime >= DisplayUtils.maxRetries) {

                    // No ad shows, so no callback clears the flag.
                    FileUtils.Flags.enabled = false;
                    Intent intent = new Intent(activity, ImagePreviewActivity.class);
                    intent.putExtra("path", activity.items.get(position).getPath());
                    activity.startActivityForResult(intent, 101);

                } else {

                    interstitialAd.show(activity);

                }

            } else {

                // A new period starts: reset the shown-ads counter
                DisplayUtils.startTime = 0;
                DisplayUtils.endTime = SystemClock.elapsedRealtime();
                // A new period starts: startTime is reset to 0, endTime is set to now and the ad
                // shows.
                interstitialAd.show(activity);

            }

            // Runs after either branch above, including the one that opened the preview without an
            // ad.
            if (dialog.isShowing())
                dialog.dismiss();

        }

        /**
         * Reaches the activity and position through the load callback that created it.
         */
        static class AdShowCallback extends FullScreenContentCallback {

            AdLoadCallback loadCallback;

            AdShowCallback(AdLoadCallback loadCallback) {
                this.loadCallback = loadCallback;
            }

            @Override
            public void onAdDismissedFullScreenContent() {

                FileUtils.Flags.enabled = false;
                // Only a dismissed ad counts toward maxRetries; a failed show does not.
                DisplayUtils.startTime++;
                Intent intent = new Intent(loadCallback.activity, ImagePreviewActivity.class);
                intent.putExtra("path", loadCallback.activity.items.get(loadCallback.position).getPath());
                loadCallback.activity.startActivityForResult(intent, 101);

            }

            @Override
            public void onAdShowedFullScreenContent() {
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {

                FileUtils.Flags.enabled = false;
                Intent intent = new Intent(loadCallback.activity, ImagePreviewActivity.class);
                intent.putExtra("path", loadCallback.activity.items.get(loadCallback.position).getPath());
                loadCallback.activity.startActivityForResult(intent, 101);

            }

        }

    }

}
