// Stand-in of the Google Mobile Ads SDK (not shipped here): an ad error. The app only passes it
// to its callbacks and reads nothing from it.
package com.google.android.gms.ads;

public class AdError {

    /**
     * The arguments are dropped here; the SDK's AdError keeps them for getCode, getMessage and
     * getDomain.
     */
    public AdError(int code, String message, String domain) {
    }
}
