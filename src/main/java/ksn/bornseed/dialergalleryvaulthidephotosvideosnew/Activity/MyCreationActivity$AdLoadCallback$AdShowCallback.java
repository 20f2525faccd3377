package ksn.bornseed.dialergalleryvaulthidephotosvideosnew.Activity;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.core.DisplayUtils;
import app.core.FileUtils;

/**
 * Opens the preview after the interstitial closes or fails to show, using the activity and
 * position held by loadCallback.
 */
class MyCreationActivity$AdLoadCallback$AdShowCallback extends FullScreenContentCallback {

    MyCreationActivity$AdLoadCallback loadCallback;

    MyCreationActivity$AdLoadCallback$AdShowCallback(MyCreationActivity$AdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        FileUtils.Flags.enabled = false;
        // Only a dismissed ad counts toward the cap. A failed show opens the preview without
        // counting.
        DisplayUtils.startTime++;
        Intent intent = new Intent(loadCallback.activity, ImagePreviewActivity.class);
        intent.putExtra("path", loadCallback.activity.items.get(loadCallback.position).getPath());
        loadCallback.activity.startActivityForResult(intent, 101);

    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {

        FileUtils.Flags.enabled = false;
        Intent intent = new Intent(loadCallback.activity, ImagePreviewActivity.class);
        intent.putExtra("path", loadCallback.activity.items.get(loadCallback.position).getPath());
        loadCallback.activity.startActivityForResult(intent, 101);

    }

}
