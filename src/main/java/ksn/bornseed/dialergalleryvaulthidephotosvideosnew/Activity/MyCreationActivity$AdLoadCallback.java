package ksn.bornseed.dialergalleryvaulthidephotosvideosnew.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.core.DisplayUtils;
import app.core.FileUtils;

/**
 * Carries the tapped position and the waiting dialog from onPreviewClick. Every path ends with
 * ImagePreviewActivity opened for that position.
 */
class MyCreationActivity$AdLoadCallback extends InterstitialAdLoadCallback {

    ProgressDialog dialog;
    MyCreationActivity activity;
    /**
     * Index into activity.items as of the tap; it is read again only when the ad finishes.
     */
    int position;

    MyCreationActivity$AdLoadCallback(MyCreationActivity activity, int position, ProgressDialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

        if (dialog.isShowing())
            dialog.dismiss();

        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra("path", activity.items.get(position).getPath());
        activity.startActivityForResult(intent, 101);

    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

        interstitialAd.setFullScreenContentCallback(
                new MyCreationActivity$AdLoadCallback$AdShowCallback(this));

        FileUtils.Flags.enabled = true;
        // Same cap rule as the back press: within the period, once startTime reaches maxRetries
        // the ad is skipped.
        if (SystemClock.elapsedRealtime() - DisplayUtils.endTime < DisplayUtils.timeoutSeconds) {

            if (DisplayUtils.startTime >= DisplayUtils.maxRetries) {

                // No ad shows, so no callback clears the flag.
                FileUtils.Flags.enabled = false;
                Intent intent = new Intent(activity, ImagePreviewActivity.class);
                intent.putExtra("path", activity.items.get(position).getPath());
                activity.startActivityForResult(intent, 101);

            } else {

                interstitialAd.show(activity);

            }

        } else {

            // A new period starts: reset the shown-ads counter
            DisplayUtils.startTime = 0;
            DisplayUtils.endTime = SystemClock.elapsedRealtime();
            interstitialAd.show(activity);

        }

        // Dismissed after the show call, or after the preview is started when the ad is skipped.
        if (dialog.isShowing())
            dialog.dismiss();

    }

}
