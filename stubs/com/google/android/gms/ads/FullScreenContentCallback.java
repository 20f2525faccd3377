// Stand-in of the Google Mobile Ads SDK (not shipped here): callbacks of a shown full-screen ad.
// The stand-in never has an ad to show, so nothing calls these.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
