package com.ralmerio.potato_lib.Activities;

import android.content.Intent;

import androidx.annotation.NonNull;

import ads.AdError;
import ads.InterstitialCallback;

import app.core.DisplayUtils;

class ServerAdCallback extends InterstitialCallback {
    final ServerClickHandler handler;

    ServerAdCallback(ServerClickHandler serverClickHandler) {
        this.handler = serverClickHandler;
    }

    @Override
    public void onAdFailedToShow(@NonNull AdError adError) {
        handler.serverList.startActivityForResult(new Intent(handler.serverList, SelectedServerDetailsActivity.class)
                .putExtra("arrayList", handler.serverList.groupedServers.get(handler.position).getServers()), 1005);
    }

    /**
     * Unlike the inline callback in ServerList, this one does not clear interstitialAd.
     */
    @Override
    public void onAdCleared() {
    }

    /**
     * The count is raised only on dismissal, so an ad that fails to show does not use up the cap.
     */
    @Override
    public void onAdDismissed() {
        DisplayUtils.startTime++;
        handler.serverList.startActivityForResult(new Intent(handler.serverList, SelectedServerDetailsActivity.class)
                .putExtra("arrayList", handler.serverList.groupedServers.get(handler.position).getServers()), 1005);
    }
}
