/*
 * Shows a web page named by the launching intent, putting an optional full-screen interstitial ad
 * before its first load and filling a native ad panel beside it. onCreate reads the link, the type
 * and the ad unit ids from the "bdcPref" preferences, then either starts VpnSplash and waits for
 * its result or calls setupAds at once; both paths reach setupAds. After a three-second delay,
 * setupAds runs showInterstitialAd, and it wires up and loads the native ad straight away. Every
 * branch of the interstitial flow ends in loadWebPage, including a skipped ad, a failed ad and a
 * thrown exception. Back presses run a similar ad flow that ends in ExitActivity, or they close
 * the task. FileUtils.Flags.enabled is set true in onCreate and around each full-screen ad, and
 * set false when an ad is dismissed or fails to show.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.notification;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import app.core.FileUtils;

import com.ralmerio.potato_lib.Activities.VpnSplash;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

import model.AdItem;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.AdManager;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.ExitActivity;

/**
 * The link extra read in onCreate is reused by every interstitial callback, so each one that ends
 * in loadWebPage opens the same page.
 */
public class Born_WebActivity extends AppCompatActivity {
    public WebView webView;
    String link;
    /**
     * Compared with "3" in onCreate to decide whether VpnSplash runs before the ads.
     */
    String type;
    /**
     * Covers the screen from onCreate until loadWebPage hides it, so the user sees it while the ad
     * flow decides.
     */
    RelativeLayout loadingLayout;
    /**
     * Built by createWaitDialog and hidden when the three-second delay in
     * startLoadingAndShowInterstitial ends.
     */
    public ProgressDialog waitDialog;
    SharedPreferences prefs;
    /**
     * Static, so it is shared by all instances; onCreate overwrites it from "vault_internotiWeb".
     * The value "11" makes every interstitial branch skip loading.
     */
    public static String interstitialUnitId = "0";
    SharedPreferences.Editor prefsEditor;
    /**
     * Overwritten in onCreate from "vault_nat_webnotifi" and passed to AdLoader.Builder as the
     * unit id.
     */
    public static String nativeUnitId = "1";

    /**
     * Found and given its asset views in setupNativeAd; populateNativeAd casts those views to
     * TextView, Button, ImageView and RatingBar.
     */
    public NativeAdView nativeAdView;
    private AdLoader nativeAdLoader;
    private FrameLayout nativeAdContainer;
    /**
     * Registered when the field is initialized, before the activity starts, as
     * registerForActivityResult requires; whatever VpnSplash returns is routed to onVpnResult.
     */
    private final ActivityResultLauncher<Intent> activityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onVpnResult(result));
    private List<AdItem> nativeItems = new ArrayList<>();


    /**
     * Ignores the result code, so the ads are set up after VpnSplash returns whether it succeeded
     * or not.
     */
    private void onVpnResult(ActivityResult result) {
        setupAds();
    }
    private void launchVpnSplash() {
        Intent i = new Intent(this, VpnSplash.class);
        activityLauncher.launch(i);
    }
    /**
     * Builds a one-shot native ad loader. Its failure listener only calls super, so when loading
     * fails the container stays invisible, as onCreate set it.
     */
    private void loadNativeAd() {

        // Video assets start with sound on rather than muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        nativeAdLoader = new AdLoader.Builder(this, nativeUnitId)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }
                })
                .withNativeAdOptions(nativeAdOptions)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // Fills the panel only when the loader reports no request still in flight;
                        // the container is made visible only at that point.
                        if (!nativeAdLoader.isLoading()) {
                            nativeAdContainer.setVisibility(View.VISIBLE);
                            populateNativeAd(ad, nativeAdView);
                        }
                    }
                })
                .build();

        // The request object comes from ConsentSDK for this activity, the same builder the
        // interstitial loads use.
        nativeAdLoader.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Hides the loading overlay, installs a fresh client, enables JavaScript and loads the link. A
     * new client replaces any earlier one each time this is called.
     */
    private void loadWebPage(String link) {
        loadingLayout.setVisibility(View.GONE);
        webView.setWebViewClient(new WebViewClient() {
            // One field per client instance, so each loadWebPage call gets at most one progress
            // dialog.
            public ProgressDialog dialog;

            @Override
            public void onLoadResource(WebView view, String url) {
                // onLoadResource fires for every resource on a page; the null check means only the
                // first one creates and shows the dialog.
                if (dialog == null) {
                    dialog = new ProgressDialog(Born_WebActivity.this);
                    dialog.setMessage("Loading...");
                    // Cancelable, so the user can dismiss the spinner before the page finishes.
                    dialog.setCancelable(true);
                    dialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A page that fails before loading any resource never made the dialog.
                if (dialog != null) dialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every navigated link in this same WebView and returns true, so it does not
                // open in another app. The dialog is already set by then, so later pages get no
                // new spinner. For example, the first page shows the dialog and onPageFinished
                // dismisses it; a tapped link loads with no dialog.
                view.loadUrl(url);
                return true;
            }
        });
        // Set after the client is installed and before loadUrl, so the first page already runs
        // with JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(link);
    }

    /**
     * The headline, body and call-to-action text are set every time. The icon, rating and
     * advertiser are made INVISIBLE when they are absent, which keeps their layout space.
     * setNativeAd comes last, after every asset view has been filled.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {

        MediaContent mediaContent = nativeAd.getMediaContent();
        // The video end callback only calls super; it is attached so the controller has a
        // lifecycle listener.
        mediaContent.getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);

    }

    /**
     * Registers each asset view from the layout ids before loadNativeAd runs, because
     * populateNativeAd reads these registered views when the ad arrives.
     */
    private void setupNativeAd() {
        nativeAdView = findViewById(R.id.ad_view);
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

        loadNativeAd();
    }

    /**
     * Runs only when "vault_interatnotific" is "1"; otherwise the page loads at once. A cached
     * AdManager.interstitialAd is tried first, then a fresh load behind a blocking dialog, and
     * with id "11" nothing is shown. For example, with the pref at "1", no cached ad and a real
     * id, the dialog shows and the load starts. If it fails, the dialog closes, the cache is
     * refilled and the page loads.
     */
    public void showInterstitialAd() {
        if (prefs.getString("vault_interatnotific", "0").equalsIgnoreCase("1")) {
            try {
                // The cached ad is used only when the unit id is not "11", so the "11" setting
                // turns off cached ads as well as fresh loads.
                if (AdManager.interstitialAd!=null && !interstitialUnitId.equalsIgnoreCase("11")) {
                    FileUtils.Flags.enabled = true;
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {

                            // Clears the shared cache once the ad is on screen so no other screen
                            // shows the same ad again; the dismiss and failure callbacks refill
                            // it.
                            AdManager.interstitialAd = null;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The flag is cleared before the cache is refilled and the page is
                            // loaded, in both the dismissed and the failed-to-show case.
                            FileUtils.Flags.enabled = false;
                            AdManager.loadInterstitial(getApplicationContext());
                            loadWebPage(link);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            FileUtils.Flags.enabled = false;
                            AdManager.loadInterstitial(getApplicationContext());
                            loadWebPage(link);
                        }
                    });
                    AdManager.interstitialAd.show(this);
                } else if (!interstitialUnitId.equalsIgnoreCase("11")) {
                    FileUtils.Flags.enabled = true;
                    ProgressDialog dialog = new ProgressDialog(this);
                    // Not cancelable, so the user waits for the load outcome, and the page cannot
                    // be reached before the ad decides.
                    dialog.setCancelable(false);
                    dialog.setMessage("Please Wait...");
                    dialog.show();
                    InterstitialAd.load(this, interstitialUnitId, ConsentSDK.getAdRequest(this), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            if (dialog.isShowing()){
                                dialog.dismiss();
                            }
                            AdManager.loadInterstitial(getApplicationContext());
                            loadWebPage(link);
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd mInterstitialAd) {
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    FileUtils.Flags.enabled = false;
                                    AdManager.loadInterstitial(getApplicationContext());
                                    loadWebPage(link);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError error) {
                                    FileUtils.Flags.enabled = false;
                                    AdManager.loadInterstitial(getApplicationContext());
                                    loadWebPage(link);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {

                                }
                            });
                            // Sets the flag again right before showing, then closes the wait
                            // dialog once show has been called.
                            FileUtils.Flags.enabled = true;
                            mInterstitialAd.show(Born_WebActivity.this);
                            if (dialog.isShowing()){
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    // Id "11": no ad is shown, but the shared cache is still refilled before the
                    // page loads.
                    AdManager.loadInterstitial(getApplicationContext());
                    loadWebPage(link);
                }

            } catch (Exception e) {
                // Any exception inside the ad flow still refills the cache and loads the page, so
                // a throw here does not leave the overlay up.
                AdManager.loadInterstitial(getApplicationContext());
                loadWebPage(link);
            }
        } else {
            // With interstitials turned off by the pref, the page loads directly and the shared
            // cache is not touched.
            loadWebPage(link);
        }
        Log.d("TAG", "The interstitial ad wasn't ready yet.");
    }

    /**
     * Three prefs are checked in order. "vault_interonexitnotifi" at "1" shows an interstitial and
     * then opens ExitActivity; otherwise "vault_exitinnotifi" at "1" opens ExitActivity directly;
     * otherwise finishAffinity closes the task. super.onBackPressed is never called, so this
     * method itself does not finish the activity.
     */
    @Override
    public void onBackPressed() {

        if (prefs.getString("vault_interonexitnotifi", "0").equalsIgnoreCase("1")) {
            try {
                // Same cached-ad pattern as showInterstitialAd, but each callback ends by starting
                // ExitActivity instead of loading the page.
                if (AdManager.interstitialAd!=null && !interstitialUnitId.equalsIgnoreCase("11")) {
                    FileUtils.Flags.enabled = true;
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {

                            AdManager.interstitialAd = null;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            FileUtils.Flags.enabled = false;
                            AdManager.loadInterstitial(getApplicationContext());
                            Intent intent = new Intent(Born_WebActivity.this, ExitActivity.class);
                            startActivity(intent);

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            FileUtils.Flags.enabled = false;
                            AdManager.loadInterstitial(getApplicationContext());
                            Intent intent = new Intent(Born_WebActivity.this, ExitActivity.class);
                            startActivity(intent);
                        }
                    });
                    AdManager.interstitialAd.show(this);
                } else {
                    // A fresh load happens only if "lock_loading_all" is also "1". For example,
                    // with no cached ad, a real id and that pref at "0", the code refills the
                    // cache and opens ExitActivity with no ad.
                    if (!interstitialUnitId.equalsIgnoreCase("11") && prefs.getString("lock_loading_all", "0").equalsIgnoreCase("1")) {
                        ProgressDialog dialog = new ProgressDialog(this);
                        dialog.setCancelable(false);
                        dialog.setMessage("Please Wait...");
                        dialog.show();
                        InterstitialAd.load(this, interstitialUnitId, ConsentSDK.getAdRequest(this), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                if (dialog.isShowing()){
                                    dialog.dismiss();
                                }
                                AdManager.loadInterstitial(getApplicationContext());

                                Intent intent = new Intent(Born_WebActivity.this, ExitActivity.class);
                                startActivity(intent);

                            }

                            @Override
                            public void onAdLoaded(InterstitialAd mInterstitialAd) {
                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        FileUtils.Flags.enabled = false;
                                        AdManager.loadInterstitial(getApplicationContext());
                                        Intent intent = new Intent(Born_WebActivity.this, ExitActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError error) {
                                        FileUtils.Flags.enabled = false;
                                        AdManager.loadInterstitial(getApplicationContext());
                                        Intent intent = new Intent(Born_WebActivity.this, ExitActivity.class);
                                        startActivity(intent);

                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {

                                    }
                                });
                                FileUtils.Flags.enabled = true;
                                mInterstitialAd.show(Born_WebActivity.this);
                                if (dialog.isShowing()){
                                    dialog.dismiss();
                                }
                            }
                        });
                    } else {
                        AdManager.loadInterstitial(getApplicationContext());
                        startActivity(new Intent(this, ExitActivity.class));
                    }
                }

            } catch (Exception e) {
                // A throw anywhere in the exit ad flow still refills the cache and reaches
                // ExitActivity.
                AdManager.loadInterstitial(getApplicationContext());
                startActivity(new Intent(this, ExitActivity.class));
            }
        } else if (prefs.getString("vault_exitinnotifi", "0").equalsIgnoreCase("1")) {
            startActivity(new Intent(this, ExitActivity.class));
        } else {
            // Finishes this activity and the ones below it in the task that share its affinity.
            finishAffinity();
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.born_activity_web);
        Log.e("getmetype", "web ");
        // Keeps the display awake while this window is visible, including during the ad delay.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.e("getmetype", "next ");

        Intent intent = getIntent();
        // Guards only against a null intent; a missing extra still leaves link or type null.
        if (intent!=null)
        {
            link = intent.getStringExtra("link");
            type = getIntent().getStringExtra("type");
        }

        // The flag is set true from the start, before any ad exists.
        FileUtils.Flags.enabled = true;

        webView = findViewById(R.id.webView1);
        // The page is laid out at its own viewport width and then zoomed out to fit the screen
        // width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        loadingLayout = findViewById(R.id.rl_loadingscreen);
        loadingLayout.setVisibility(View.VISIBLE);
        // The same "bdcPref" store supplies every ad switch read in this class.
        prefs = getSharedPreferences("bdcPref", MODE_PRIVATE);
         prefsEditor = prefs.edit();

        // When a key is missing, both ids fall back to "11", which the interstitial branches treat
        // as skip.
        interstitialUnitId = prefs.getString("vault_internotiWeb", "11");
        nativeUnitId = prefs.getString("vault_nat_webnotifi", "11");

        //native stuffz
        nativeAdContainer = findViewById(R.id.flNativeAds);
        // Stays invisible until onNativeAdLoaded makes it visible.
        nativeAdContainer.setVisibility(View.INVISIBLE);
        // The VPN screen is launched first only when "hasMatch" is true and the type is "3". The
        // 100 ms post runs the launch after onCreate has returned, and setupAds then follows from
        // onVpnResult.
        if (prefs.getBoolean("hasMatch",false) && type.equalsIgnoreCase("3"))
        {
            new Handler().postDelayed(this::launchVpnSplash,100);
        }
        else
        {
        setupAds();
        }
    }

    /**
     * Called from onCreate or from onVpnResult. The interstitial waits three seconds, while the
     * native ad is wired up and requested right away.
     */
    void setupAds() {
        startLoadingAndShowInterstitial();
        setupNativeAd();
    }

    /**
     * Builds the dialog but does not show it.
     */
    public void createWaitDialog() {
        waitDialog = new ProgressDialog(this);
        waitDialog.setTitle("Please Wait");
        waitDialog.setMessage("Please wait...");
        waitDialog.setCancelable(false);
    }

    /**
     * Waits 3000 ms on the main thread's Handler, then hides waitDialog and starts the
     * interstitial flow. The loading overlay covers the screen until that flow ends in
     * loadWebPage.
     */
    public void startLoadingAndShowInterstitial() {
        createWaitDialog();
        int delayMillis = 3000;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                waitDialog.hide();
                showInterstitialAd();
            }
        }, delayMillis);
    }
}
