// Stand-in of the Google Mobile Ads SDK (not shipped here): a banner size in dp. The adaptive size
// follows GMA's rule for anchored banners: the given width, a height of 15% of the screen's
// height in the current orientation, kept between 50 dp and 90 dp and under 20% of the width
// (but at least 50 dp).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenHeightDp = (int) (dm.heightPixels / dm.density);
        int height = Math.round(screenHeightDp * 0.15f);
        height = Math.min(90, Math.min(height, Math.round(width * 0.2f)));
        height = Math.max(50, height);
        return new AdSize(width, height);
    }

    public int getHeight() {
        return height;
    }
}
