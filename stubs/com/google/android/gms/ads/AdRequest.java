// Stand-in of the Google Mobile Ads SDK (not shipped here): an ad request carries nothing, since
// the stand-in never fetches an ad.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code GMA reports when the network had no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
