package ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * The one place the app builds its ad requests. Every screen passes the result to a banner, a
 * native loader or an interstitial load.
 */
public class AdRequestBuilder {

    private AdRequestBuilder() {
    }

    public static AdRequest build(Context context) {
        return new AdRequest.Builder().build();
    }
}
