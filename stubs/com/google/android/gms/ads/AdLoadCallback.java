// Stand-in of the Google Mobile Ads SDK (not shipped here): the load callback of full-screen ads.
// With the stand-in only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
