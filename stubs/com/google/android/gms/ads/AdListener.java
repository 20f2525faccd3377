// Stand-in of the Google Mobile Ads SDK (not shipped here): listener of banner and native loads.
// With the stand-in only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * Only this callback exists here; the SDK's AdListener also has onAdLoaded, onAdClicked and
     * onAdClosed.
     */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
