// Stand-in of the Google Mobile Ads SDK (not shipped here): the media of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}
