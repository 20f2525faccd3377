// Stand-in of the Google Mobile Ads SDK (not shipped here): the video controller of a native ad's
// media. The stand-in plays no video, so the callbacks are only kept.
package com.google.android.gms.ads;

public final class VideoController {
    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
