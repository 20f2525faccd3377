// Stand-in of the Google Mobile Ads SDK (not shipped here): a banner size in dp. The adaptive size
// is the given width and one fixed banner height.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The height is always 50 here; the SDK derives it from the device's screen.
        return new AdSize(width, 50);
    }

    public int getHeight() {
        return height;
    }
}
