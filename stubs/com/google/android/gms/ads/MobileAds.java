// Stand-in of the Google Mobile Ads SDK (not shipped here): initialisation has nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    /**
     * Empty here; the SDK's initialize starts setting up the SDK.
     */
    public static void initialize(Context context) {
    }
}
