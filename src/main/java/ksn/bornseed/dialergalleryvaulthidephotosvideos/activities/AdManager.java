/*
 * Keeps at most one preloaded interstitial in a shared static slot. loadInterstitial asks the ads
 * library to load the splash's preload unit with the consent SDK's ad request. The callback
 * arrives later and either stores the ad or empties the slot. Because loading is asynchronous and
 * can fail, readers of interstitialAd must always handle null.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.ayoubfletcher.consentsdk.ConsentSDK;

/**
 * Holds the preloaded interstitial that screens show before they move on. Screens clear
 * interstitialAd once it has shown and call loadInterstitial to have the next one ready.
 */
public class AdManager {

    /** Null until a preload succeeds. */
    public static InterstitialAd interstitialAd;

    /** Preloads an interstitial of the splash's fullscreenPreload unit. */
    public static void loadInterstitial(Context context) {
        InterstitialAd.load(context, SplashActivity.fullscreenPreload, ConsentSDK.getAdRequest(context),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load also drops any ad left from an earlier load, so the slot
                        // never holds an older ad after a failure.
                        interstitialAd = null;
                    }
                });
    }
}
