/*
 * Settings screen whose password icon leads to SetPasswordActivity, often by way of an
 * interstitial ad. On each tap, the parity of the static clickCount decides whether to try an ad.
 * clickCount is reset to 0 on every tap while adFlag is "0". The ad path uses AdManager's
 * preloaded interstitial when one exists, and otherwise loads one on demand unless the unit ID is
 * "11". Showing is throttled by static DisplayUtils fields: an endTime window of length
 * timeoutSeconds and a startTime count of dismissals limited by maxRetries. passwordPending keeps
 * the trip to the password screen from triggering the calculator on return, while every other stop
 * still triggers it.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.MainApplication;
import app.core.DisplayUtils;
import app.core.FileUtils;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

public class AppLockSettingActivity extends AppCompatActivity

{
    /**
     * While this is "0", each tap resets clickCount to 0, so every tap takes the ad path.
     */
    public static String adFlag = "0";
    Context context;
    ImageView backIcon, passIcon;
    /**
     * True from a password-icon tap until the next onResume. onStop reads it to decide whether the
     * calculator opens on return.
     */
    boolean passwordPending = false;
    private long lastClickTime = 0;
    /**
     * Static, so the count carries across instances of this activity. Only its parity is used.
     */
    public static int clickCount = 0;
    AdView adView;
    private FrameLayout adContainer;

    boolean showCalculatorOnResume = false;

    @Override

    public void onBackPressed() {
        MainApplication.exitRequested = false;
        startActivity(new Intent(getApplicationContext(), AppLockActivity.class));
        finish();
    }

    @Override

    protected void onCreate(Bundle bundle)

    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_lock_setting_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        setupViews();
    }

    @Override

    protected void onResume()

    {
        // Cleared on each resume, so any later stop that was not started by the password tap
        // routes through the calculator.
        passwordPending = false;

        if (showCalculatorOnResume) {
            showCalculatorOnResume = false;
            startActivity(new Intent(getApplicationContext(), CalculatorActivity.class));
        }

        // The banner is rebuilt on every resume. setupBannerAd clears the container first.
        if (SplashActivity.extraCountryShow)
            setupBannerAd();

        super.onResume();
    }

    private void setupViews() {
        backIcon = findViewById(R.id.ic_back);
        passIcon = findViewById(R.id.ic_pass);
        passIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                passwordPending = true;

                // SettingActivity's static mode is set to 1 on every accepted tap, before any
                // branch opens SetPasswordActivity.
                SettingActivity.settingMode = 1;

                // For example, with adFlag "1" and clickCount starting at 0, taps one and three
                // try an ad and tap two goes straight on.
                if (adFlag.equalsIgnoreCase("0"))
                    clickCount = 0;

                // An interstitial is shown on every other tap only.
                if (clickCount % 2 == 0) {
                    try

                    {
                        // An ad is loaded on demand when none is preloaded. When the unit ID is
                        // "11", loading is skipped and the else branch goes straight to the
                        // password screen.
                        if (AdManager.interstitialAd == null || SplashActivity.appLockSettingInterstitial.equalsIgnoreCase("11")) {
                            if (!SplashActivity.appLockSettingInterstitial.equalsIgnoreCase("11")) {

                                final ProgressDialog dialog = new ProgressDialog(AppLockSettingActivity.this);
                                dialog.setCancelable(false);
                                dialog.setMessage("Please Wait...");

                                // The dialog is shown only when an ad could follow: either the
                                // window since endTime has passed, or fewer than maxRetries ads
                                // were dismissed inside it.
                                if (
                                        !(SystemClock.elapsedRealtime() - DisplayUtils.endTime
                                                < DisplayUtils.timeoutSeconds)
                                                || DisplayUtils.startTime
                                                < DisplayUtils.maxRetries) {
                                    dialog.show();
                                }

                                InterstitialAd.load(AppLockSettingActivity.this, SplashActivity.appLockSettingInterstitial, ConsentSDK.getAdRequest(AppLockSettingActivity.this), new InterstitialAdLoadCallback() {

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        if (dialog.isShowing())
                                            dialog.dismiss();
                                        AdManager.loadInterstitial(getApplicationContext());
                                        startActivity(new Intent(context, SetPasswordActivity.class));

                                    }

                                    @Override
                                    public void onAdLoaded(final InterstitialAd interstitialAd) {

                                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                            @Override
                                            public void onAdShowedFullScreenContent() {

                                            }

                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                FileUtils.Flags.enabled = false;
                                                AdManager.loadInterstitial(getApplicationContext());
                                                // Counts ads dismissed inside the current window.
                                                // The count is reset to 0 whenever a new window
                                                // starts.
                                                DisplayUtils.startTime += 1;
                                                startActivity(new Intent(context, SetPasswordActivity.class));

                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                FileUtils.Flags.enabled = false;
                                                AdManager.loadInterstitial(getApplicationContext());
                                                startActivity(new Intent(context, SetPasswordActivity.class));

                                            }

                                        });

                                        // Raised before show(); only the dismissal or a show failure lowers
                                        // it again.
                                        FileUtils.Flags.enabled = true;
                                        // Outside the window, a new window starts now, the count
                                        // resets, and the ad is shown. Inside it, the ad is shown
                                        // only while the count is below maxRetries. For example,
                                        // with maxRetries 2, a third ad in the same window is
                                        // skipped and the password screen opens directly.
                                        if (!(SystemClock.elapsedRealtime() - DisplayUtils.endTime
                                                < DisplayUtils.timeoutSeconds)) {
                                            DisplayUtils.startTime = 0;
                                            DisplayUtils.endTime = SystemClock.elapsedRealtime();
                                            interstitialAd.show(AppLockSettingActivity.this);

                                        } else {
                                            if (DisplayUtils.startTime < DisplayUtils.maxRetries)
                                                interstitialAd.show(AppLockSettingActivity.this);
                                            else
                                                startActivity(new Intent(context, SetPasswordActivity.class));
                                        }

                                        // The dialog is closed only after show was called or
                                        // navigation began.
                                        if (dialog.isShowing())
                                            dialog.dismiss();

                                    }

                                });

                            } else {
                                AdManager.loadInterstitial(getApplicationContext());
                                startActivity(new Intent(context, SetPasswordActivity.class));
                            }
                        } else {

                            // Raised before the callback is attached and the ad shown. Only
                            // dismissal or a show failure lowers it again.
                            FileUtils.Flags.enabled = true;
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // The preloaded ad is cleared as soon as it shows, so it is
                                    // never shown twice. A new one is requested on dismissal or on
                                    // failure.
                                    AdManager.interstitialAd = null;
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    FileUtils.Flags.enabled = false;
                                    AdManager.loadInterstitial(getApplicationContext());
                                    DisplayUtils.startTime += 1;
                                    startActivity(new Intent(context, SetPasswordActivity.class));

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    FileUtils.Flags.enabled = false;
                                    AdManager.loadInterstitial(getApplicationContext());
                                    startActivity(new Intent(context, SetPasswordActivity.class));

                                }

                            });
                            // Applies the same window and retry throttle as the on-demand path.
                            if (!(SystemClock.elapsedRealtime() - DisplayUtils.endTime
                                    < DisplayUtils.timeoutSeconds)) {
                                DisplayUtils.startTime = 0;
                                DisplayUtils.endTime = SystemClock.elapsedRealtime();
                                AdManager.interstitialAd.show(AppLockSettingActivity.this);

                            } else {
                                if (DisplayUtils.startTime < DisplayUtils.maxRetries)
                                    AdManager.interstitialAd.show(AppLockSettingActivity.this);
                                else
                                    startActivity(new Intent(context, SetPasswordActivity.class));
                            }
                        }
                    } catch (
                            Exception ex)

                    {
                        // Any exception in the ad path still requests a reload and opens the
                        // password screen, so the tap is never lost.
                        AdManager.loadInterstitial(getApplicationContext());
                        startActivity(new Intent(context, SetPasswordActivity.class));
                    }

                } else {
                    // Taps with an odd count go straight to the password screen without an ad.
                    startActivity(new Intent(context, SetPasswordActivity.class));

                }
                // Incremented after every tap that passes the debounce, whichever path it took.
                clickCount++;
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                onBackPressed();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // True only when no password-icon tap happened since the last resume.
        showCalculatorOnResume = !passwordPending;
    }

    private AdSize getAdSize() {

        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        float widthPixels = metrics.widthPixels;
        float density = metrics.density;

        // Converts pixels to dp, truncating, in the same way as the ad widths on the app list
        // screen.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void setupBannerAd() {
        adContainer = findViewById(R.id.ad_view_container);
        // Clearing the container keeps each resume from adding another banner on top of the last.
        adContainer.removeAllViews();
        findViewById(R.id.border).setVisibility(View.VISIBLE);
        adView = new AdView(this);
        // The unit ID and the size are both set before loadAd.
        adView.setAdUnitId(SplashActivity.uninstallProtectBanner);
        adContainer.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        // Set the ad container height from the adaptive ad size.
        findViewById(R.id.layADs).getLayoutParams().height = (int) DisplayUtils.dpToPx(adSize.getHeight(), this);

        // Load the adaptive ad into the ad view.
        adView.loadAd(ConsentSDK.getAdRequest(this));

    }
}
