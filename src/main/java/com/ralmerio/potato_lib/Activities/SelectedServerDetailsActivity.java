/*
 * Shows a list of servers passed in the "arrayList" extra and returns the chosen one to the
 * caller. A tap reaches resolveServerInBackground through the adapter callback; resolveServer then
 * downloads a file on a worker thread, and returnSelectedServer, run back on the UI thread, sets
 * RESULT_OK with a "result" extra and finishes. Ad unit ids and the extra-banner flag come from
 * the "bdcPref" preferences in onCreate; each onResume loads the main banner and, when the flag is
 * set, a second banner.
 */
package com.ralmerio.potato_lib.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import adapters.ServerAdapter;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import androidx.appcompat.app.AppCompatActivity;

import bindings.ServerDetailsBinding;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import model.ServerItem;

import res.Ids;

import app.core.DataManager;
import app.core.DisplayUtils;
import app.core.FileUtils;

public class SelectedServerDetailsActivity extends AppCompatActivity {


    AdView adView;
    public static boolean extraCountryShow;
    /**
     * Static fields, filled in onCreate from preferences with "11" as the default when a key is
     * absent.
     */
    public static String bannerAdId, fullscreenAdId;
    /**
     * Compared with equals in resolveServer to tell the fastest-server entry apart from a real
     * server item.
     */
    private final String fastestServerLabel = "Select Fastest Server";
    ServerDetailsBinding binding;
    private FrameLayout adContainer;
    public ArrayList<ServerItem> serverList = new ArrayList<>();
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    public static String extraBannerAdId;
    AdView extraAdView;
    private FrameLayout extraAdContainer;

    /**
     * Width in dp is widthPixels divided by density, for example 1080 / 3.0 = 360 dp, from which
     * the library picks an anchored adaptive size.
     */
    private AdSize computeAdSize() {
        // Determine the screen width in dp to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPixels / density));
    }

    /**
     * Same calculation as computeAdSize, used for the second banner.
     */
    private AdSize computeExtraAdSize() {
        // Determine the screen width in dp to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPixels / density));
    }

    /**
     * An empty result only logs an error: no result is set and the activity stays open.
     */
    private void returnSelectedServer(String selectedServer) {
        if (!selectedServer.isEmpty()) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result", selectedServer);
            setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            Log.e("TAG1234", "onCreate: something went wrong ");
        }
    }

    /**
     * Runs on a worker thread because the downloads block; the result goes back through
     * runOnUiThread, since setResult and finish act on the activity.
     */
    private void resolveServer(String selectedItem) {
        String selectedServer;
        // An item equal to fastestServerLabel picks a random file from
        // DataManager.getServerList(). Any other item is downloaded by its own name.
        if (selectedItem.equals(fastestServerLabel)) {
            selectedServer = DataManager.downloadRandomFile(DataManager.getServerList(), this);
        } else {
            selectedServer = DataManager.downloadFile(selectedItem, FileUtils.getFileName(selectedItem), this);
        }

        runOnUiThread(() -> returnSelectedServer(selectedServer));
    }

    private void resolveServerInBackground(String selectedItem) {
        // Each selection gets its own new single-thread executor.
        Executors.newSingleThreadExecutor().execute(() -> resolveServer(selectedItem));
    }

    private void onBackButtonClick(View view){
        onBackPressed();
    }


    /**
     * Clearing the container first keeps repeated onResume calls from stacking banners; the spacer
     * below is set to the banner height converted from dp to px.
     */
    private void loadBannerAd() {
        adContainer = findViewById(Ids.bannerContainer);
        adContainer.removeAllViews();
        findViewById(Ids.bannerLayout).setVisibility(View.VISIBLE);
        adView = new AdView(this);
        adView.setAdUnitId(bannerAdId);
        adContainer.addView(adView);
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        findViewById(Ids.bannerSpace).getLayoutParams().height = (int) DisplayUtils.dpToPx(adSize.getHeight(), this);
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Mirrors loadBannerAd with the extra container, layout, spacer and ad unit id.
     */
    private void loadExtraBannerAd() {
        extraAdContainer = findViewById(Ids.extraBannerContainer);
        extraAdContainer.removeAllViews();
        findViewById(Ids.extraBannerLayout).setVisibility(View.VISIBLE);
        extraAdView = new AdView(this);
        extraAdView.setAdUnitId(extraBannerAdId);
        extraAdContainer.addView(extraAdView);
        AdSize adSize = computeExtraAdSize();
        extraAdView.setAdSize(adSize);
        findViewById(Ids.extraBannerSpace).getLayoutParams().height = (int) DisplayUtils.dpToPx(adSize.getHeight(), this);


        extraAdView.loadAd(ConsentSDK.getAdRequest(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = ServerDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupLayoutSizes();
        prefs = getSharedPreferences("bdcPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        bannerAdId = prefs.getString("banner_serverlist_detail", "11");
        extraBannerAdId = prefs.getString("ext_banner_serverlist_detail", "11");
        fullscreenAdId = prefs.getString("fullscreen_serverlist", "11");
        extraCountryShow = prefs.getBoolean("isExtraCountryShow", false);
        // The unchecked cast gives null when the extra is missing, and that null goes straight to
        // the adapter.
        serverList = (ArrayList<ServerItem>) getIntent().getSerializableExtra("arrayList");
        // The method reference is the callback the adapter is given, so a selection starts the
        // background resolution.
        ServerAdapter mAdapter = new ServerAdapter(serverList, this::resolveServerInBackground, this);
        binding.serverRecycler.setHasFixedSize(true);
        binding.serverRecycler.setAdapter(mAdapter);
        binding.backButton.setOnClickListener(this::onBackButtonClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The main banner loads on every resume; the extra banner only when the flag read in
        // onCreate is set.
        loadBannerAd();
        if (extraCountryShow) {
            loadExtraBannerAd();
        }
    }


    /**
     * Called from onCreate after setContentView, with initScreenSize run before any view is sized.
     */
    public void setupLayoutSizes() {
        DisplayUtils.initScreenSize(this);

        DisplayUtils.setViewSize(binding.toolbar, 1080, 150, true);
        DisplayUtils.setViewSize(binding.backButton, 150, 150, true);
        DisplayUtils.setViewSize(binding.backIcon, 90, 90, true);

    }


}
