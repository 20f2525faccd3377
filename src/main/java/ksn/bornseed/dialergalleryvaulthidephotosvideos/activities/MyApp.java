/*
 * Starts the Mobile Ads SDK when the process starts and keeps one AppOpenAdManager for the whole
 * app. The manager holds at most one loaded app-open ad. loadAd fetches it with the unit id stored
 * in preferences and records either the ad or loadFailed. showAdIfAvailable puts the ad on screen
 * and runs the caller's listener once the ad is dismissed or fails to show. isLoadingAd and
 * isShowingAd keep a second load or show from overlapping the first. Each ad is shown once and
 * then dropped, so loadAd must run again before the next show.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import app.MainApplication;

/**
 * The application: keeps MainApplication's flags and holds the app-open ad that SplashActivity
 * waits for.
 */
public class MyApp extends MainApplication {

    /**
     * Created in onCreate, so it is null for anything that reads it before the application has
     * been created.
     */
    public AppOpenAdManager appOpenAdManager;

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this);
        appOpenAdManager = new AppOpenAdManager();
    }

    /** Shows the app-open ad if one is loaded; the listener runs when it is over or at once. */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        // If an ad is already on screen, the manager returns at once and this listener is not run.
        appOpenAdManager.showAdIfAvailable(activity, listener);
    }

    public interface OnShowAdCompleteListener {
        void onComplete();
    }

    public class AppOpenAdManager {
        private AppOpenAd appOpenAd;
        private boolean isLoadingAd;
        private boolean isShowingAd;
        /** Set when the last load failed; SplashActivity reads and clears it to stop waiting. */
        public boolean loadFailed;

        public boolean isAdAvailable() {
            return appOpenAd != null;
        }

        public boolean hasLoadFailed() {
            return loadFailed;
        }

        public void resetAd() {
            appOpenAd = null;
        }

        public void loadAd(Context context) {
            if (isLoadingAd || isAdAvailable()) {
                return;
            }
            isLoadingAd = true;
            // Cleared before the request, so a failure from an earlier load does not stop a caller
            // that is waiting on this one.
            loadFailed = false;
            // The unit id SplashActivity keeps as appOpen, read from the prefs it saves it to, so
            // the application class does not name the splash screen.
            String unitId = context.getSharedPreferences("bdcPref", MODE_PRIVATE).getString("appopen", "11");
            AppOpenAd.load(context, unitId, ConsentSDK.getAdRequest(context),
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            // Both callbacks clear isLoadingAd; if one did not, every later loadAd
                            // call would return at the guard above.
                            isLoadingAd = false;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            isLoadingAd = false;
                            loadFailed = true;
                        }
                    });
        }

        void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
            if (isShowingAd) {
                return;
            }
            if (!isAdAvailable()) {
                listener.onComplete();
                return;
            }
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Dropping the ad makes isAdAvailable false, so the next loadAd fetches a
                    // fresh one.
                    appOpenAd = null;
                    isShowingAd = false;
                    listener.onComplete();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    appOpenAd = null;
                    isShowingAd = false;
                    listener.onComplete();
                }
            });
            // Set before show, so a call made while the ad is on screen returns at the first
            // check.
            isShowingAd = true;
            appOpenAd.show(activity);
        }
    }
}
