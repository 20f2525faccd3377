// Stand-in of the Google Mobile Ads SDK (not shipped here): the error a failed load reports. Every
// load of the stand-in fails with AdRequest.ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
