// Stand-in of the ad-consent service (a GDPR consent SDK for AdMob, named here
// consent.AdRequestBuilder; not shipped): it has no consent form to fetch, so a consent request
// shows a plain wait dialog and answers through the callback that ads may be requested. The
// caller dismisses Builder.dialog in the callback.
package consent;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class AdRequestBuilder {

    /** Countries where the GDPR asks for consent (EEA, the UK and Switzerland). */
    private static final List<String> CONSENT_COUNTRIES = Arrays.asList(
            "at", "be", "bg", "hr", "cy", "cz", "dk", "ee", "fi", "fr", "de", "gr", "hu", "is", "ie",
            "it", "lv", "li", "lt", "lu", "mt", "nl", "no", "pl", "pt", "ro", "sk", "si", "es", "se",
            "gb", "ch");

    private final Activity activity;
    private final String logTag;
    private final String publisherId;

    private AdRequestBuilder(Builder builder) {
        activity = builder.activity;
        logTag = builder.logTag;
        publisherId = builder.publisherId;
    }

    /** True when the device's country (the splash's own lookup) is one that needs consent. */
    public static boolean isConsentRequired(Context context) {
        String country = utils.DensityUtils.getCountryCode(context);
        return country != null && CONSENT_COUNTRIES.contains(country);
    }

    public void requestConsent(ConsentCallback callback) {
        Log.d(logTag, "consent requested for " + publisherId);
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Please Wait...");
        dialog.setCancelable(false);
        dialog.show();
        Builder.dialog = dialog;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(true));
    }

    public interface ConsentCallback {
        void onResult(boolean canRequest);
    }

    public static class Builder {
        /** The dialog of the running consent request, dismissed by the caller's callback. */
        public static Dialog dialog;

        private final Activity activity;
        private String logTag = "AdRequestBuilder";
        private String publisherId;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLogTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public Builder setPublisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public AdRequestBuilder build() {
            return new AdRequestBuilder(this);
        }
    }
}
