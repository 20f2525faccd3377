// Stand-in of ConsentSDK (GDPR-Admob-Android, a helper over Google's consent SDK for AdMob; served
// by no registry reached here): it has no consent form to fetch, so a consent check shows a plain
// wait dialog and answers through the callback that ads may be requested. The caller dismisses
// Builder.dialog in the callback.
package com.ayoubfletcher.consentsdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import java.util.Arrays;
import java.util.List;

public class ConsentSDK {

    /** Countries where the GDPR asks for consent (EEA, the UK and Switzerland). */
    private static final List<String> CONSENT_COUNTRIES = Arrays.asList(
            "at", "be", "bg", "hr", "cy", "cz", "dk", "ee", "fi", "fr", "de", "gr", "hu", "is", "ie",
            "it", "lv", "li", "lt", "lu", "mt", "nl", "no", "pl", "pt", "ro", "sk", "si", "es", "se",
            "gb", "ch");

    private final Activity activity;
    private final String logTag;
    private final String publisherId;

    private ConsentSDK(Builder builder) {
        activity = builder.activity;
        logTag = builder.logTag;
        publisherId = builder.publisherId;
    }

    /** True when the device's country (the splash's own lookup) is one that needs consent. */
    public static boolean isUserLocationWithinEea(Context context) {
        String country = utils.DensityUtils.getCountryCode(context);
        return country != null && CONSENT_COUNTRIES.contains(country);
    }

    /** The request every ad load passes on; with no stored choice to apply it is a plain one. */
    public static AdRequest getAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    public void checkConsent(ConsentCallback callback) {
        Log.d(logTag, "consent requested for " + publisherId);
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Please Wait...");
        dialog.setCancelable(false);
        dialog.show();
        Builder.dialog = dialog;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(true));
    }

    public abstract static class ConsentCallback {
        public abstract void onResult(boolean isRequestLocationInEeaOrUnknown);
    }

    public static class Builder {
        /** The dialog of the running consent request, dismissed by the caller's callback. */
        public static Dialog dialog;

        private final Activity activity;
        private String logTag = "ID_LOG";
        private String publisherId;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addCustomLogTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public Builder addPublisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public ConsentSDK build() {
            return new ConsentSDK(this);
        }
    }
}
