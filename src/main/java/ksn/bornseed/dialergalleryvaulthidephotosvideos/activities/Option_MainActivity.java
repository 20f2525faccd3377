/*
 * Shows a menu screen whose vault and browsers buttons open VaultOptionMainActivity and
 * MainActivity, often behind an interstitial ad. On each resume it may load an adaptive banner,
 * and it always loads a native ad into a NativeAdView declared in the layout. Both click listeners
 * follow the same path: a one-second debounce, then the parity of the static clickCount picks
 * either the ad path or direct navigation. The ad path reads and writes shared static state:
 * AdManager.interstitialAd, the DisplayUtils startTime/endTime counters and
 * FileUtils.Flags.enabled. onCreate must set context before applyLayoutScaling, and onResume must
 * find nativeAdsContainer before setupNativeAdView starts a load whose callback uses it.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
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

import model.AdItem;

import java.util.ArrayList;
import java.util.List;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import ksn.bornseed.dialergalleryvaulthidephotosvideosnew.Activity.MainActivity;

public class Option_MainActivity extends AppCompatActivity {

    /**
     * When this equals "0" (ignoring case), each accepted click resets clickCount to 0, so every
     * click takes the ad path; any other value makes clicks alternate between the ad path and
     * direct navigation.
     */
    public static String adFlag="0";

    private FrameLayout bannerContainer;
    private FrameLayout nativeAdsContainer;
    /**
     * Static, so the count lives on across instances of this screen and is shared by both buttons.
     * An even value takes the ad path and an odd value navigates directly; for example, with
     * adFlag "1" the values 0, 1, 2 give ad, direct, ad.
     */
    public static int clickCount = 0;
    Context context;
    ImageView backButton, vaultButton, browsersButton;
    AdView bannerAdView;
    public NativeAdView nativeAdView;
    private AdLoader nativeAdLoader;
    boolean clicked = false;
    int adRequestCount = 0;
    int adLoadCount = 0;
    /**
     * elapsedRealtime of the last click that either button accepted. Both listeners read it, so a
     * tap on one button within 1000 ms of a tap on the other is ignored.
     */
    private long lastClickTime = 0;
    private List<AdItem> nativeAdItems = new ArrayList<>();

    /**
     * Converts the screen width from pixels to dp, which the adaptive banner API expects. For
     * example, 1080 px at density 2.75 gives 392.7, truncated to 392 dp. The SDK then picks a
     * banner height for that width in the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Registers each asset view with the NativeAdView so the SDK can track it.
     * populateNativeAdView later casts these views to TextView, Button, ImageView and RatingBar,
     * so the layout ids must keep those types. The load starts only after the registration.
     */
    private void setupNativeAdView() {
        nativeAdView = findViewById(R.id.ad_view);

        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        loadNativeAd();
    }

    /**
     * Runs on every resume when enabled, so removeAllViews keeps banners from stacking up in the
     * container.
     */
    private void loadBannerAd(){
        bannerContainer = findViewById(R.id.ad_view_container);
        bannerContainer.removeAllViews();
        findViewById(R.id.border).setVisibility(View.VISIBLE);
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(SplashActivity.previewBanner);
        bannerContainer.addView(bannerAdView);
        AdSize adSize = getAdSize();
        bannerAdView.setAdSize(adSize);
        // Sets the wrapper height to the banner's dp height converted to pixels, so the space is
        // reserved before the ad arrives.
        findViewById(R.id.layADs).getLayoutParams().height = (int) DisplayUtils.dpToPx(adSize.getHeight(), this);

        bannerAdView.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Builds a loader whose video ads start unmuted. A failed load is only logged, and the
     * container stays GONE as onResume left it.
     */
    private void loadNativeAd() {
        VideoOptions videoOptions =
                new VideoOptions.Builder().setStartMuted(false).build();

        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        nativeAdLoader = new AdLoader.Builder(this, SplashActivity.changePassNative)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.i("TAG", "onAdFailedToLoad: ");
                    }
                })
                .withNativeAdOptions(nativeAdOptions)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Fills the view only when the loader reports no request still in flight.
                        // This is the only place the container becomes visible.
                        if (!nativeAdLoader.isLoading()) {
                            nativeAdsContainer.setVisibility(View.VISIBLE);
                            populateNativeAdView(nativeAd, nativeAdView);
                        }
                    }
                })
                .build();
        nativeAdLoader.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Copies the ad's text into the registered views and colours them with SplashActivity strings.
     * Color.parseColor throws IllegalArgumentException if a string is not a parseable colour. The
     * video callback only delegates to super.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        VideoController vc = nativeAd.getMediaContent().getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        ((TextView) adView.getHeadlineView()).setTextColor(Color.parseColor(SplashActivity.nativeTextColor));
        ((TextView) adView.getBodyView()).setTextColor(Color.parseColor(SplashActivity.nativeTextColor));
        adView.getCallToActionView().setBackgroundColor(Color.parseColor(SplashActivity.nativeBtnColor));

        NativeAd.Image icon = nativeAd.getIcon();

        // A missing icon leaves its view INVISIBLE, which keeps its space in the layout. A missing
        // advertiser below uses GONE and collapses the row.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {

            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // getStarRating returns a boxed Double, so null means the ad has no rating.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Attaches the ad to the view only after every asset has been filled in.
        adView.setNativeAd(nativeAd);
    }

    private void applyLayoutScaling() {
        // Relies on context, which onCreate assigns before calling this. initScreenSize is called
        // before any setViewSize here; keep that order.
        DisplayUtils.initScreenSize(context);
        DisplayUtils.setViewSize(findViewById(R.id.topPanel), 1080, 150, true);

        // Both buttons get the same dimensions. This call must follow onCreate's findViewById
        // calls, or these fields are still null.
        DisplayUtils.setViewSize(vaultButton, 471, 284, true);
        DisplayUtils.setViewSize(browsersButton, 471, 284, true);

        DisplayUtils.setViewSize(findViewById(R.id.logo),1080, 549, true);
        DisplayUtils.setViewSize(findViewById(R.id.text), 972, 177, true);
    }
    /**
     * Opens ExitActivity without calling super or finish(), so this screen stays on the back
     * stack. The on-screen back button routes through here as well.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(context, ExitActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must be assigned before applyLayoutScaling and before onBackPressed can run, since both
        // use it.
        context = this;

        backButton = findViewById(R.id.ivBack);
        vaultButton = findViewById(R.id.btn_vault);
        browsersButton = findViewById(R.id.browsers);

        // The browsers entry appears only when SplashActivity.notInSpecialList is true; otherwise
        // GONE removes it from the layout.
        browsersButton.setVisibility(SplashActivity.notInSpecialList ? View.VISIBLE : View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        applyLayoutScaling();

        // Opens MainActivity. Each exit path of the ad flow navigates exactly once, from an ad
        // callback or directly. FileUtils.Flags.enabled is true while an interstitial is pending
        // or on screen, and most exit paths set it back to false.
        browsersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce: a second tap within 1000 ms of the last accepted click returns without
                // counting.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                clicked=true;
                if (adFlag.equalsIgnoreCase("0")) {
                    clickCount = 0;
                }
                // Ad path on even counts; the else branch navigates at once.
                if (clickCount % 2 == 0) {
                    try {
                        // Uses the shared preloaded interstitial when one exists and the
                        // configured unit string is not "11". Otherwise it falls through to an
                        // on-demand load or plain navigation.
                        if (AdManager.interstitialAd != null && !SplashActivity.homeInterstitial.equalsIgnoreCase("11")) {
                            FileUtils.Flags.enabled = true;
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    FileUtils.Flags.enabled = false;
                                    AdManager.loadInterstitial(getApplicationContext());
                                    // startTime counts ads dismissed in the current throttle
                                    // window; the check at 257 compares it against maxRetries.
                                    DisplayUtils.startTime += 1;
                                    startActivity(new Intent(Option_MainActivity.this, MainActivity.class));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    FileUtils.Flags.enabled = false;
                                    AdManager.loadInterstitial(getApplicationContext());
                                    startActivity(new Intent(Option_MainActivity.this, MainActivity.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Clears the shared reference once the ad is on screen so the
                                    // same ad is not shown twice; the dismiss or failure callbacks
                                    // then request a fresh one.
                                    AdManager.interstitialAd = null;
                                }
                            });
                            // Throttling: once at least timeoutSeconds have passed since endTime
                            // (compared with elapsed milliseconds), a new window begins. The
                            // counter resets, endTime is stamped and the ad shows. Inside a window
                            // the ad shows only while startTime < maxRetries. With maxRetries of
                            // 2, the third ad click in a window skips the ad and navigates.
                            if (SystemClock.elapsedRealtime() - DisplayUtils.endTime >= DisplayUtils.timeoutSeconds) {
                                DisplayUtils.startTime = 0;
                                DisplayUtils.endTime = SystemClock.elapsedRealtime();
                                AdManager.interstitialAd.show(Option_MainActivity.this);
                            } else {
                                if (DisplayUtils.startTime < DisplayUtils.maxRetries) {
                                    AdManager.interstitialAd.show(Option_MainActivity.this);

                                } else {
                                    FileUtils.Flags.enabled = false;
                                    startActivity(new Intent(Option_MainActivity.this, MainActivity.class));
                                }
                            }


                        } else {
                            // No preloaded ad, so one is loaded now behind a non-cancelable
                            // dialog. The dialog appears only when the throttle would allow a
                            // show, but the load runs either way.
                            if (!SplashActivity.homeInterstitial.equalsIgnoreCase("11")) {
                                ProgressDialog progressDialog = new ProgressDialog(Option_MainActivity.this);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Please Wait...");
                                if (SystemClock.elapsedRealtime() - DisplayUtils.endTime >= DisplayUtils.timeoutSeconds) {
                                    progressDialog.show();
                                } else {
                                    if (DisplayUtils.startTime < DisplayUtils.maxRetries) {
                                        progressDialog.show();
                                    }
                                }
                                // The callbacks below close the dialog, set up the ad's callbacks
                                // and then apply the same throttle rules as the preloaded path.
                                InterstitialAd.load(Option_MainActivity.this, SplashActivity.homeInterstitial, ConsentSDK.getAdRequest(Option_MainActivity.this), new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        // A failed load still requests a preload for the next
                                        // click, then navigates so the tap is not lost.
                                        AdManager.loadInterstitial(getApplicationContext());
                                        startActivity(new Intent(Option_MainActivity.this, MainActivity.class));
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd loadedAd) {
                                        loadedAd.setFullScreenContentCallback(new FullScreenContentCallback() {


                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                FileUtils.Flags.enabled = false;
                                                AdManager.loadInterstitial(getApplicationContext());
                                                DisplayUtils.startTime += 1;
                                                startActivity(new Intent(Option_MainActivity.this, MainActivity.class));
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                FileUtils.Flags.enabled = false;
                                                AdManager.loadInterstitial(getApplicationContext());
                                                startActivity(new Intent(Option_MainActivity.this, MainActivity.class));
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {

                                            }
                                        });
                                        // Set only after the load succeeds, because the ad is
                                        // about to be shown.
                                        FileUtils.Flags.enabled = true;
                                        if (SystemClock.elapsedRealtime() - DisplayUtils.endTime >= DisplayUtils.timeoutSeconds) {
                                            DisplayUtils.startTime = 0;
                                            DisplayUtils.endTime = SystemClock.elapsedRealtime();
                                            loadedAd.show(Option_MainActivity.this);
                                        } else {
                                            if (DisplayUtils.startTime < DisplayUtils.maxRetries) {
                                                loadedAd.show(Option_MainActivity.this);
                                            } else {
                                                FileUtils.Flags.enabled = false;
                                                startActivity(new Intent(Option_MainActivity.this, MainActivity.class));
                                            }


                                        }
                                        // Closes the dialog after show() has been called, or after
                                        // the navigation in the capped case.
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                });
                            } else {
                                // For the "11" unit string, no ad is requested for this click; a
                                // preload is still requested, then the screen navigates.
                                AdManager.loadInterstitial(getApplicationContext());
                                startActivity(new Intent(Option_MainActivity.this, MainActivity.class));

                            }
                        }

                    } catch (Exception e) {
                        // Any exception on the ad path requests a preload and navigates, so an
                        // accepted click still reaches the next screen.
                        AdManager.loadInterstitial(getApplicationContext());
                        startActivity(new Intent(Option_MainActivity.this, MainActivity.class));
                    }

                }else {
                    startActivity(new Intent(Option_MainActivity.this, MainActivity.class));
                }
                // Counts every accepted click, on either path. This runs synchronously, before any
                // ad callback fires.
                clickCount += 1;

            }
        });
        // Same flow as the browsers listener, but every exit path opens VaultOptionMainActivity.
        vaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Shares clickCount and lastClickTime with the browsers button, so the ad
                // alternation and the debounce span both buttons.
                clicked=true;
                if (adFlag.equalsIgnoreCase("0")) {
                    clickCount = 0;
                }
                if (clickCount % 2 == 0) {
                    try {
                        // Preloaded-ad path, gated by the same null check and "11" comparison as
                        // the browsers button.
                        if (AdManager.interstitialAd != null && !SplashActivity.homeInterstitial.equalsIgnoreCase("11")) {
                            FileUtils.Flags.enabled = true;
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    FileUtils.Flags.enabled = false;
                                    AdManager.loadInterstitial(getApplicationContext());
                                    DisplayUtils.startTime += 1;
                                    startActivity(new Intent(Option_MainActivity.this, VaultOptionMainActivity.class));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    FileUtils.Flags.enabled = false;
                                    AdManager.loadInterstitial(getApplicationContext());
                                    startActivity(new Intent(Option_MainActivity.this, VaultOptionMainActivity.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    AdManager.interstitialAd = null;
                                }
                            });
                            // Same throttle window as the browsers path: a new window resets
                            // startTime and stamps endTime; otherwise the cap on startTime
                            // decides.
                            if (SystemClock.elapsedRealtime() - DisplayUtils.endTime >= DisplayUtils.timeoutSeconds) {
                                DisplayUtils.startTime = 0;
                                DisplayUtils.endTime = SystemClock.elapsedRealtime();
                                AdManager.interstitialAd.show(Option_MainActivity.this);
                            } else {
                                if (DisplayUtils.startTime < DisplayUtils.maxRetries) {
                                    AdManager.interstitialAd.show(Option_MainActivity.this);

                                } else {
                                    startActivity(new Intent(Option_MainActivity.this, VaultOptionMainActivity.class));
                                }
                            }


                        } else {
                            // On-demand load with the same dialog rules as the browsers path.
                            if (!SplashActivity.homeInterstitial.equalsIgnoreCase("11")) {
                                ProgressDialog progressDialog = new ProgressDialog(Option_MainActivity.this);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Please Wait...");
                                if (SystemClock.elapsedRealtime() - DisplayUtils.endTime >= DisplayUtils.timeoutSeconds) {
                                    progressDialog.show();
                                } else {
                                    if (DisplayUtils.startTime < DisplayUtils.maxRetries) {
                                        progressDialog.show();
                                    }
                                }
                                InterstitialAd.load(Option_MainActivity.this, SplashActivity.homeInterstitial, ConsentSDK.getAdRequest(Option_MainActivity.this), new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        AdManager.loadInterstitial(getApplicationContext());
                                        startActivity(new Intent(Option_MainActivity.this, VaultOptionMainActivity.class));
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd loadedAd) {
                                        loadedAd.setFullScreenContentCallback(new FullScreenContentCallback() {


                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                FileUtils.Flags.enabled = false;
                                                AdManager.loadInterstitial(getApplicationContext());
                                                DisplayUtils.startTime += 1;
                                                startActivity(new Intent(Option_MainActivity.this, VaultOptionMainActivity.class));
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                FileUtils.Flags.enabled = false;
                                                AdManager.loadInterstitial(getApplicationContext());
                                                startActivity(new Intent(Option_MainActivity.this, VaultOptionMainActivity.class));
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {

                                            }
                                        });
                                        // Marks an interstitial as pending right before the
                                        // throttle decides whether to show it.
                                        FileUtils.Flags.enabled = true;
                                        if (SystemClock.elapsedRealtime() - DisplayUtils.endTime >= DisplayUtils.timeoutSeconds) {
                                            DisplayUtils.startTime = 0;
                                            DisplayUtils.endTime = SystemClock.elapsedRealtime();
                                            loadedAd.show(Option_MainActivity.this);
                                        } else {
                                            if (DisplayUtils.startTime < DisplayUtils.maxRetries) {
                                                loadedAd.show(Option_MainActivity.this);
                                            } else {
                                                startActivity(new Intent(Option_MainActivity.this, VaultOptionMainActivity.class));
                                            }


                                        }
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                });
                            } else {
                                // For the "11" unit string: preload, then navigate without an ad.
                                AdManager.loadInterstitial(getApplicationContext());
                                startActivity(new Intent(Option_MainActivity.this, VaultOptionMainActivity.class));

                            }
                        }

                    } catch (Exception e) {
                        AdManager.loadInterstitial(getApplicationContext());
                        startActivity(new Intent(Option_MainActivity.this, VaultOptionMainActivity.class));
                    }

                }else {
                    startActivity(new Intent(Option_MainActivity.this, VaultOptionMainActivity.class));
                }
                // Counted after both paths, so the next accepted click takes the opposite branch
                // unless adFlag resets it.
                clickCount += 1;
            }
        });
    }

    /**
     * Rebuilds the ads on every resume. The banner loads only when SplashActivity.extraCountryShow
     * is set. The native container is hidden and recoloured before each new native request.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (SplashActivity.extraCountryShow) {
            loadBannerAd();
        }
        // Must be assigned before setupNativeAdView, because the load callback makes this
        // container visible.
        nativeAdsContainer = findViewById(R.id.flNativeAds);
        nativeAdsContainer.setVisibility(View.GONE);
        nativeAdsContainer.setBackgroundColor(Color.parseColor(SplashActivity.nativeBgColor));
        findViewById(R.id.ad_attribution).setBackgroundColor(Color.parseColor(SplashActivity.nativeBtnColor));
        // Registers the views and then starts the native load; see setupNativeAdView.
        setupNativeAdView();
    }
}
