/*
 * Receives the result of an interstitial load started by ServerList.onServerClick and decides
 * whether to show the ad or go straight to the details screen for the group at position.
 * DisplayUtils.endTime marks when the current ad window began and startTime counts the shows
 * inside it. The loading dialog passed in is dismissed whether the load succeeds or fails.
 */
package com.ralmerio.potato_lib.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;

import app.core.DisplayUtils;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class ServerClickHandler extends InterstitialAdLoadCallback {
    final ServerList serverList;
    final int position;
    final ProgressDialog dialog;

    ServerClickHandler(ServerList serverList, int position, ProgressDialog loadingDialog) {
        this.serverList = serverList;
        this.position = position;
        this.dialog = loadingDialog;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd ad) {
        // The callback is attached before any show, so dismissal or a failed show still opens the
        // details screen.
        ad.setFullScreenContentCallback(new ServerAdCallback(this));
        // elapsedRealtime is in milliseconds and is compared directly with timeoutSeconds; once
        // that span has passed, the window restarts with zero shows and the ad is shown.
        if (SystemClock.elapsedRealtime() - DisplayUtils.endTime >= DisplayUtils.timeoutSeconds) {
            DisplayUtils.startTime = 0;
            DisplayUtils.endTime = SystemClock.elapsedRealtime();
            ad.show(serverList);
        } else {
            // Inside an open window, the ad is skipped once the count reaches the limit. For
            // example, with maxRetries 3 and three dismissals already counted, the details screen
            // opens without an ad.
            if (DisplayUtils.startTime >= DisplayUtils.maxRetries) {
                serverList.startActivityForResult(new Intent(serverList, SelectedServerDetailsActivity.class)
                        .putExtra("arrayList", serverList.groupedServers.get(position).getServers()), 1005);
            } else {
                ad.show(serverList);
            }
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // A failed load skips the ad entirely, so the user always reaches the details screen.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        serverList.startActivityForResult(new Intent(serverList, SelectedServerDetailsActivity.class)
                .putExtra("arrayList", serverList.groupedServers.get(position).getServers()), 1005);
    }
}
