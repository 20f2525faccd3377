/*
 * Opens the server details screen for the group the user tapped once an interstitial loaded by
 * ServerClickHandler either fails to show or is dismissed. It reads the activity and position from
 * that handler. Only a dismissal counts toward the shared show limit in DisplayUtils.
 */
package com.ralmerio.potato_lib.Activities;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.core.DisplayUtils;

class ServerAdCallback extends FullScreenContentCallback {
    final ServerClickHandler handler;

    ServerAdCallback(ServerClickHandler serverClickHandler) {
        this.handler = serverClickHandler;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        handler.serverList.startActivityForResult(new Intent(handler.serverList, SelectedServerDetailsActivity.class)
                .putExtra("arrayList", handler.serverList.groupedServers.get(handler.position).getServers()), 1005);
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Counts this completed show toward the window limit that ServerClickHandler checks
        // against maxRetries; a failed show is not counted.
        DisplayUtils.startTime++;
        handler.serverList.startActivityForResult(new Intent(handler.serverList, SelectedServerDetailsActivity.class)
                .putExtra("arrayList", handler.serverList.groupedServers.get(handler.position).getServers()), 1005);
    }
}
