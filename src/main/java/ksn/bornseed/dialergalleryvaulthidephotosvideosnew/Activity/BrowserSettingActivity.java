/*
 * Settings screen for the in-app browser: it clears the current tab's WebView cache, all cookies
 * and the stored history, and shows a banner, a native ad and, on exit, an interstitial. onCreate
 * sizes the views, reads ad unit ids and native colours from the "bdcPref" preferences and wires
 * the click rows. Each onResume requests a new native ad, and a banner when
 * MainActivity.extraCountryShown is set. onBackPressed may load and show an interstitial before
 * finishing, throttled by static counters here and in DisplayUtils. onStop and onResume share
 * MainActivity.launchCalculator and backPressed, so leaving other than by back launches the
 * calculator activity on return.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideosnew.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.ViewIds;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import browser.BrowserFragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.core.DisplayUtils;
import app.core.FileUtils;

import fb.HistoryDatabase;

import databinding.BrowserSettingBinding;

import ib.ClearHistoryDialogBinding;

import java.util.ArrayList;
import java.util.List;

import model.AdItem;

public class BrowserSettingActivity extends AppCompatActivity {

    BrowserSettingBinding binding;
    ClearHistoryDialogBinding clearHistoryBinding;
    String bannerAdId, nativeAdId, interstitialAdId;
    SharedPreferences bdcPrefs;
    SharedPreferences.Editor bdcPrefsEditor;
    HistoryDatabase db;
    /**
     * Set only by onBackPressed and reset on each onResume; onStop reads it to tell a back exit
     * from any other way of leaving.
     */
    boolean backPressed = false;
    SharedPreferences vpnPrefs;
    SharedPreferences.Editor vpnPrefsEditor;
    String nativeBgColor, nativeBtnColor, nativeTextColor;

    /**
     * Static, so the count carries across instances of this screen and alternates ad and no-ad
     * exits when adFlag is not "0".
     */
    public static int backPressCount = 0;
    /**
     * Any value other than "0" (case-insensitive) enables the every-second-press throttle in
     * onBackPressed.
     */
    public static String adFlag = "0";

    //Banner Ad Work
    AdView bannerAdView;
    private FrameLayout viewBannerContainer;
    //Native Ad Work
    public NativeAdView nativeAdView;
    private FrameLayout viewNativeContainer;
    private AdLoader nativeAdLoader;

    private List<AdItem> adItems = new ArrayList<>();

    /**
     * Builds an anchored adaptive banner size from the full display width converted to dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Pixels divided by density gives dp, truncated: 1080 px at density 2.75 is 392.7, so 392
        // dp.
        int adWidth = (int) (widthPixels / density);
        // Get the ad size for that width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Must run after the native container is in the layout; it binds the asset views that
     * populateNativeAdView later casts and fills.
     */
    private void initNativeAdView() {
        // Locate the NativeAdView.
        nativeAdView = findViewById(ViewIds.nativeAdView);

        // Set the native ad view's subviews with the previously set view IDs.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(ViewIds.adHeadline));
        nativeAdView.setBodyView(nativeAdView.findViewById(ViewIds.adBody));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(ViewIds.adCallToAction));
        nativeAdView.setIconView(nativeAdView.findViewById(ViewIds.adIcon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(ViewIds.adStars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(ViewIds.adAdvertiser));

        // Called from every onResume, so each resume issues a fresh native ad request.
        loadNativeAd();

    }

    public BrowserSettingActivity() {
    }

    private void onClearHistoryClick(View view) {
        showClearHistoryDialog();
    }

    private void onClearCookiesClick(View view) {
        clearCookies();
    }

    private void onClearCacheClick(View view) {
        // Relies on BrowserFragment.currentTab being a valid index into BrowserFragment.tabs when
        // this screen is open.
        clearTabCache(BrowserFragment.currentTab);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Clears every history entry through the HistoryDatabase opened in onCreate, then closes the
     * dialog before the toast.
     */
    private void onConfirmClearHistory(Dialog dialog, View view) {
        db.clearAll();
        dialog.dismiss();
        Toast.makeText(BrowserSettingActivity.this, "All History Deleted", Toast.LENGTH_SHORT).show();
    }

    private static void onDismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = BrowserSettingBinding.inflate(getLayoutInflater());

        // The no-title feature must be requested before setContentView adds content, or Android
        // throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(binding.getRoot());

        // Needs binding, so it has to follow the inflate above.
        initBrowserSettingViews();

        bdcPrefs = getSharedPreferences("bdcPref", MODE_PRIVATE);
        bdcPrefsEditor = bdcPrefs.edit();

        // Each id falls back to "11" when unset; onBackPressed skips the interstitial when its id
        // still equals "11".
        bannerAdId = bdcPrefs.getString("vault_browser_setting_banner", "11");
        nativeAdId = bdcPrefs.getString("vault_browser_setting_native", "11");
        interstitialAdId = bdcPrefs.getString("vault_browser_setting_bk_intertial", "11");
        // These strings go through Color.parseColor later, which throws IllegalArgumentException
        // on a malformed stored value.
        nativeBgColor = bdcPrefs.getString("nativeBgColor", "#F0F6FB");
        nativeBtnColor = bdcPrefs.getString("nativeBtnColor", "#763EFF");
        nativeTextColor = bdcPrefs.getString("nativeTextColor", "#000000");

        vpnPrefs = getSharedPreferences("VPN Browser", MODE_PRIVATE);
        vpnPrefsEditor = vpnPrefs.edit();

        db = new HistoryDatabase(this);

        binding.clearHistoryLayout.setOnClickListener(this::onClearHistoryClick);

        binding.clearCookiesLayout.setOnClickListener(this::onClearCookiesClick);

        binding.clearCacheLayout.setOnClickListener(this::onClearCacheClick);

        binding.backLayout.setOnClickListener(this::onBackClick);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the keep-screen-on flag in case it was set on this window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        backPressed = false;

        // Set by onStop whenever the screen was left without a back press; it is cleared before
        // launching so the calculator opens only once per return.
        if (MainActivity.launchCalculator) {
            MainActivity.launchCalculator = false;
            try {
                // The calculator class is looked up by its full name; if it cannot be found, the
                // stack trace is printed and the resume goes on.
                startActivity(new Intent(this, Class.forName("ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.CalculatorActivity")));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (MainActivity.extraCountryShown) {
            //Show Banner Ad
            showBannerAd();
        }

        //Native Ad initialization
        viewNativeContainer = findViewById(ViewIds.nativeContainer);
        // Kept hidden until a native ad actually arrives in onNativeAdLoaded, so an empty
        // container never shows.
        viewNativeContainer.setVisibility(View.GONE);
        viewNativeContainer.setBackgroundColor(Color.parseColor(nativeBgColor));
        // The ad badge uses the same colour as the call-to-action button set in
        // populateNativeAdView.
        findViewById(ViewIds.adBadge).setBackgroundColor(Color.parseColor(nativeBtnColor));
        initNativeAdView();

        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("TAG", "onPause: " + " call");
        // Back exits clear the flag; home, task switch or any other stop sets it, which triggers
        // the calculator launch in the next onResume.
        if (backPressed) {
            MainActivity.launchCalculator = false;
        } else {
            MainActivity.launchCalculator = true;
        }
    }

    public void clearTabCache(int index) {
        // Calling clearCache(true) also removes disk files, not just the in-memory cache, for the
        // chosen tab only.
        BrowserFragment.tabs.get(index).clearCache(true);
        Toast.makeText(BrowserSettingActivity.this, "Cache Cleared", Toast.LENGTH_SHORT).show();
    }

    public void clearCookies() {
        // API 22 and later use the asynchronous removeAllCookies with no callback, then flush to
        // write the store to disk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            // Older releases need CookieSyncManager to push the removal to persistent storage;
            // removeAllCookie already covers session cookies too.
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(BrowserSettingActivity.this);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
        Toast.makeText(BrowserSettingActivity.this, "Cookies Removed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads clearHistoryBinding, so it may only run after showClearHistoryDialog has inflated it.
     */
    public void initClearHistoryDialogViews() {
        DisplayUtils.initScreenSize(BrowserSettingActivity.this);

        // Sizes are passed as fixed values to DisplayUtils after initScreenSize has recorded the
        // current screen.
        DisplayUtils.setViewSize(clearHistoryBinding.dialogLayout, 770, 480, true);
        DisplayUtils.setViewSize(clearHistoryBinding.yesButton, 332, 122, true);
        DisplayUtils.setViewSize(clearHistoryBinding.noButton, 332, 122, true);
        DisplayUtils.setViewSize(clearHistoryBinding.iconFrame, 200, 200, true);
        DisplayUtils.setViewSize(clearHistoryBinding.icon, 118, 117, true);
        DisplayUtils.setViewMargins(clearHistoryBinding.titleText, 0, 90, 0, 0);
    }

    /**
     * Called once from onCreate right after inflation, before any click listener is attached.
     */
    public void initBrowserSettingViews() {
        DisplayUtils.initScreenSize(BrowserSettingActivity.this);

        DisplayUtils.setViewSize(binding.toolbarLayout, 1080, 150, true);
        DisplayUtils.setViewSize(binding.backLayout, 150, 150, true);
        DisplayUtils.setViewSize(binding.backIcon, 90, 90, true);
        DisplayUtils.setViewSize(binding.headerImage, 502, 518, true);
        DisplayUtils.setViewSize(binding.clearCookiesLayout, 1015, 195, true);
        DisplayUtils.setViewSize(binding.clearCookiesIcon, 100, 100, true);
        DisplayUtils.setViewSize(binding.clearCacheLayout, 1015, 195, true);
        DisplayUtils.setViewSize(binding.clearCacheIcon, 100, 100, true);
        DisplayUtils.setViewSize(binding.clearHistoryLayout, 1015, 195, true);
        DisplayUtils.setViewSize(binding.clearHistoryIcon, 100, 89, true);

        DisplayUtils.setViewMargins(binding.clearCookiesLayout, 0, 80, 0, 0);
    }

    public void showClearHistoryDialog() {
        // A new binding is inflated on each open, replacing the field, so the dialog and its
        // buttons never share views with an earlier dialog.
        clearHistoryBinding = ClearHistoryDialogBinding.inflate(getLayoutInflater());
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // As with the activity, the feature request must precede setContentView on the dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(clearHistoryBinding.getRoot());

        // Handle button clicks
        clearHistoryBinding.yesButton.setOnClickListener(view -> onConfirmClearHistory(dialog, view));
        clearHistoryBinding.noButton.setOnClickListener(view -> onDismissDialog(dialog, view));
        // Sizing runs after setContentView so the views already have layout params to adjust.
        initClearHistoryDialogViews();
        dialog.show();
    }

    private void showBannerAd() {
        viewBannerContainer = findViewById(ViewIds.bannerContainer);
        // Clearing first stops repeated resumes from stacking several AdViews in the same
        // container.
        viewBannerContainer.removeAllViews();
        findViewById(ViewIds.bannerLayout).setVisibility(View.VISIBLE);
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(bannerAdId);
        viewBannerContainer.addView(bannerAdView);

        // Match the placeholder height to the banner height.

        AdSize adSize = getAdSize();
        bannerAdView.setAdSize(adSize);
        // The adaptive size height is in dp; converting it through MainActivity.dpToPx gives the
        // pixel height for the placeholder so the content below does not jump when the banner
        // loads.
        findViewById(ViewIds.bannerSpace).getLayoutParams().height = (int) MainActivity.dpToPx(adSize.getHeight(), BrowserSettingActivity.this);
        // Create an ad request.
        AdRequest adRequest = ConsentSDK.getAdRequest(BrowserSettingActivity.this);

        // Start loading the ad in the background.
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Video in native ads starts with sound, since muting is turned off.
     */
    private void loadNativeAd() {
        VideoOptions videoOptions
                = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();
        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        nativeAdLoader = new AdLoader.Builder(this, nativeAdId)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        // A load failure only logs; the container stays hidden from onResume.
                        Log.i("TAG", "onAdFailedToLoad: ");
                    }
                })
                .withNativeAdOptions(nativeAdOptions)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {

                        // The ad is shown only once the loader reports no further requests
                        // pending; with the single loadAd call below that is the normal case.
                        if (!nativeAdLoader.isLoading()) {
                            viewNativeContainer.setVisibility(View.VISIBLE);
                            populateNativeAdView(nativeAd, nativeAdView);
                        }
                    }
                }).build();
        AdRequest adRequest = ConsentSDK.getAdRequest(BrowserSettingActivity.this);
        nativeAdLoader.loadAd(adRequest);
    }

    /**
     * Every cast assumes the views bound in initNativeAdView have the matching types, or a
     * ClassCastException is thrown.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        // Set the ad assets.
        nativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());

        ((TextView) nativeAdView.getHeadlineView()).setTextColor(Color.parseColor(nativeTextColor));
        ((TextView) nativeAdView.getBodyView()).setTextColor(Color.parseColor(nativeTextColor));
        // Text and button colours come from the preference strings read in onCreate.
        nativeAdView.getCallToActionView().setBackgroundColor(Color.parseColor(nativeBtnColor));

        // The icon asset.
        NativeAd.Image nativeAdImage = nativeAd.getIcon();
        if (nativeAdImage == null) {
            // INVISIBLE keeps the icon's space so the layout does not shift when an ad lacks an
            // icon.
            nativeAdView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAdImage.getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        // The star rating asset.
        if (nativeAd.getStarRating() == null) {
            nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) nativeAdView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // The advertiser asset.
        if (nativeAd.getAdvertiser() == null) {
            // GONE collapses the advertiser line entirely, unlike the icon and rating, which keep
            // their space.
            nativeAdView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Register the populated view with the native ad.
        nativeAdView.setNativeAd(nativeAd);
    }

    @Override
    public void onBackPressed() {
        backPressed = true;
        // While adFlag is "0" the count is reset on every press, so the even check always
        // passes and each back press tries the ad.
        if (adFlag.equalsIgnoreCase("0")) {
            backPressCount = 0;
        }
        try {
            // An interstitial is tried only on even counts and only when a real unit id was
            // stored; otherwise the screen finishes at once.
            if (backPressCount % 2 == 0 && !interstitialAdId.equalsIgnoreCase("11")) {
                //Show Progress Dialog
                ProgressDialog pd = new ProgressDialog(BrowserSettingActivity.this);
                pd.setCancelable(false);
                pd.setMessage("Please Wait...");

                // The dialog is shown in the same cases where the loaded ad would be shown:
                // outside the time window, or inside it while startTime is below maxRetries.
                if (SystemClock.elapsedRealtime() - DisplayUtils.endTime < DisplayUtils.timeoutSeconds) {
                    if (DisplayUtils.startTime < DisplayUtils.maxRetries) {
                        pd.show();
                    }
                } else {
                    pd.show();
                }

                AdRequest adRequest = ConsentSDK.getAdRequest(BrowserSettingActivity.this);
                // Loading is asynchronous; the activity stays open behind the progress dialog
                // until one of the callbacks below finishes it.
                InterstitialAd.load(BrowserSettingActivity.this, interstitialAdId, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Clears the flag set before showing, whether the ad closed
                                // normally or failed to display.
                                FileUtils.Flags.enabled = false;
                                // startTime is raised only here, so only dismissed ads count
                                // toward maxRetries.
                                DisplayUtils.startTime++;
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                FileUtils.Flags.enabled = false;
                                finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                        // Raised just before showing and reset by both full-screen callbacks
                        // above.
                        FileUtils.Flags.enabled = true;
                        // The difference is in elapsed milliseconds. Inside the window, ads are
                        // capped by maxRetries; for example, with maxRetries at 2, the third
                        // loaded ad in one window finishes the screen instead.
                        if (SystemClock.elapsedRealtime() - DisplayUtils.endTime < DisplayUtils.timeoutSeconds) {
                            if (DisplayUtils.startTime < DisplayUtils.maxRetries) {
                                ad.show(BrowserSettingActivity.this);
                            } else {
                                finish();
                            }
                        } else {
                            // Outside the window, a new window starts now and the dismissed-ad
                            // count restarts from zero.
                            DisplayUtils.startTime = 0;
                            DisplayUtils.endTime = SystemClock.elapsedRealtime();
                            ad.show(BrowserSettingActivity.this);
                        }

                        // The dialog may never have been shown, so it is dismissed only if it is
                        // showing.
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                        // A failed load never blocks leaving; the screen finishes right away.
                        finish();

                    }
                });
            } else {
                finish();
            }
        } catch (Exception ex) {
            // Any exception while setting up the ad path still ends the screen, so back always
            // works.
            finish();
        }

        // Raised after every press, even when the ad path ran. If adFlag is "0", the next
        // press resets it anyway.
        backPressCount++;

    }
}
