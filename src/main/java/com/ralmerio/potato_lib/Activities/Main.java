/*
 * Runs the main VPN screen. It fetches a server list through DataManager, downloads one config
 * file on a background thread, reads that file and hands its text to VpnStarter, and mirrors the
 * connection in the connect button, status animation, server name and IP text. Connect taps, the
 * connectnow intent extra and returns from the VPN consent and server-list screens all go through
 * prepareVpn, which starts a VPN when OpenVPNService.S is false and calls stopVpn when it is true.
 * State broadcasts come in through receivers that onResume registers and onPause removes, and they
 * feed onStateChanged. A CONNECTED state with connectPending set shows one interstitial and then
 * ConnectionDetail, while disconnecting opens DisConnectedActivity. A stored daily usage at or
 * above UsageFormatter.dailyLimitMb blocks connecting.
 */
package com.ralmerio.potato_lib.Activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import de.blinkt.openvpn.core.OpenVPNService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import app.core.DataManager;
import app.core.DisplayUtils;
import app.core.FileUtils;
import app.core.VpnManager;

import databinding.ActivityMainBinding;

import model.ServerItem;

import res.R;

import server.ServerSelector;

import usage.UsageFormatter;
import usage.UsageKey;
import usage.UsageStore;

import vpn.VpnStarter;

/**
 * Implements ServerSelector.Listener and registers itself with ServerSelector.setListener in
 * onCreate, so a pick made there arrives in onServerSelected.
 */
public class Main extends AppCompatActivity implements ServerSelector.Listener {
    private static final String TAG = "potato_lib_Main";
    /**
     * Interstitial ad unit ids read in onCreate. The default "11" means no id is stored, and
     * showConnectionAd skips loading an ad for that value.
     */
    String connectAdId, disconnectAdId;
    Bitmap snapshot;
    /**
     * Banner ad unit id read from ext_banner_main, also defaulting to "11". It is used only when
     * onResume finds showExtraCountry true.
     */
    String bannerAdId;
    /**
     * Set from the connectnow intent extra. When true, onCreate starts the connect or disconnect
     * flow without waiting for a tap.
     */
    public boolean connectNow;
    /**
     * Read from isExtraCountryShow in onCreate, and onResume builds the adaptive banner only while
     * it is true. Because it is static, every instance of this activity in the process shares the
     * value.
     */
    public static boolean showExtraCountry = false;
    /**
     * Set by startVpnFromFile just before a config is launched and cleared by onVpnConnected once
     * it has asked for the connection ad. As a result, only the first CONNECTED state after a
     * start from this screen leads to an ad. Being static, it keeps its value across instances of
     * the activity within the process.
     */
    public static boolean connectPending = false;
    /**
     * Shown while the server list loads. The DataManager error and loaded callbacks or
     * dataDownReceiver dismiss it. It is created in onCreate before fetchServers can show it.
     */
    private ProgressDialog serverDialog;
    private ProgressDialog loadingDialog;
    /**
     * Time of the last accepted tap in SystemClock.elapsedRealtime milliseconds. The connect,
     * server-list and back buttons share it, so a tap on any of them within 1000 ms of an accepted
     * tap on another is dropped too.
     */
    private long lastClickTime = 0;
    AdView bannerAdView;
    private FrameLayout bannerContainer;

    /**
     * Full path of the config for the next start. It comes from downloadRandomFile, the ServerList
     * result or onServerSelected, and startVpnFromFile opens the file by the last segment of this
     * path.
     */
    private String configPath;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Native ad unit id plus colour strings for the ad background, button and text. The colours go
     * through Color.parseColor, which throws on text that is not a colour.
     */
    String nativeAdId,nativeBgColor,nativeBtnColor,nativeTextColor;
    private AdLoader nativeAdLoader;
    public NativeAdView nativeAdView;
    private FrameLayout nativeAdContainer;
    private ActivityMainBinding binding;
    /**
     * Receives the local connectionState broadcast registered in onResume and passes its state
     * extra to onStateChanged, which ignores a null state.
     */
    BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String status = intent.getStringExtra("state");
                onStateChanged(status);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Every outcome ends the same way. If the activity is not finishing, the connected button and
     * animation are shown and the controls re-enabled, and then ConnectionDetail is opened. With a
     * real ad id this happens only after the interstitial is dismissed or fails to load or show.
     * With the "11" id, or when anything here throws, it happens at once.
     */
    private void showConnectionAd() {
        try {
            if(!connectAdId.equalsIgnoreCase("11")) {
                InterstitialAd.load(this, connectAdId, ConsentSDK.getAdRequest(Main.this), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // When the activity is finishing, only the view updates are skipped, and
                        // ConnectionDetail is still started.
                        if (!isFinishing()) {
                            binding.connectButton.setVisibility(View.VISIBLE);
                            binding.connectingView.setVisibility(View.GONE);
                            binding.connectButton.setImageResource(R.drawable.btn_connected);
                            Glide.with(Main.this)
                                    .load(R.drawable.connected_anim)
                                    .skipMemoryCache(true)
                                    .into(binding.statusAnimation);

                            binding.serverSelector.setEnabled(true);
                            binding.connectButton.setEnabled(true);
                            binding.statusAnimation.setVisibility(View.VISIBLE);
                        }
                        startActivity(new Intent(Main.this, ConnectionDetail.class));
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The callback is attached before show, so both a dismissal and a failed
                        // show lead on to ConnectionDetail.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                if (!isFinishing()) {
                                    binding.connectButton.setVisibility(View.VISIBLE);
                                    binding.connectingView.setVisibility(View.GONE);
                                    binding.connectButton.setImageResource(R.drawable.btn_connected);
                                    Glide.with(Main.this)
                                            .load(R.drawable.connected_anim)
                                            .skipMemoryCache(true)
                                            .into(binding.statusAnimation);

                                    binding.serverSelector.setEnabled(true);
                                    binding.connectButton.setEnabled(true);
                                    binding.statusAnimation.setVisibility(View.VISIBLE);
                                }
                                startActivity(new Intent(Main.this, ConnectionDetail.class));
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                if (!isFinishing()) {
                                    binding.connectButton.setVisibility(View.VISIBLE);
                                    binding.connectingView.setVisibility(View.GONE);
                                    binding.connectButton.setImageResource(R.drawable.btn_connected);
                                    Glide.with(Main.this)
                                            .load(R.drawable.connected_anim)
                                            .skipMemoryCache(true)
                                            .into(binding.statusAnimation);

                                    binding.serverSelector.setEnabled(true);
                                    binding.connectButton.setEnabled(true);
                                    binding.statusAnimation.setVisibility(View.VISIBLE);
                                }
                                startActivity(new Intent(Main.this, ConnectionDetail.class));
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });

                        interstitialAd.show(Main.this);
                    }
                });
            }else{
                if (!isFinishing()) {
                    binding.connectButton.setVisibility(View.VISIBLE);
                    binding.connectingView.setVisibility(View.GONE);
                    binding.connectButton.setImageResource(R.drawable.btn_connected);
                    Glide.with(Main.this)
                            .load(R.drawable.connected_anim)
                            .skipMemoryCache(true)
                            .into(binding.statusAnimation);

                    binding.serverSelector.setEnabled(true);
                    binding.connectButton.setEnabled(true);
                    binding.statusAnimation.setVisibility(View.VISIBLE);
                }
                startActivity(new Intent(Main.this, ConnectionDetail.class));
            }
        }catch (Exception e){
            if (!isFinishing()) {
                binding.connectButton.setVisibility(View.VISIBLE);
                binding.connectingView.setVisibility(View.GONE);
                binding.connectButton.setImageResource(R.drawable.btn_connected);
                Glide.with(Main.this)
                        .load(R.drawable.connected_anim)
                        .skipMemoryCache(true)
                        .into(binding.statusAnimation);

                binding.serverSelector.setEnabled(true);
                binding.connectButton.setEnabled(true);
                binding.statusAnimation.setVisibility(View.VISIBLE);
            }
            startActivity(new Intent(Main.this, ConnectionDetail.class));
        }

    }

    /**
     * Example: a screen 1080 px wide at density 2.75 gives 1080 / 2.75 = 392.7, which the int cast
     * truncates to an ad width of 392 dp for the anchored adaptive banner in the current
     * orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        // Get adaptive ad size and return it for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Without a network it shows a toast and stops there. Otherwise it shows serverDialog and runs
     * DataManager.loadData on a new single-thread executor, keeping the load off the UI thread.
     * Results come back through the listeners set in setupCallbacks.
     */
    private void fetchServers() {
        if(!DataManager.isNetworkAvailable(this)){
            Toast.makeText(this, "Require Internet", Toast.LENGTH_SHORT).show();
            return;
        }
        if(!isFinishing()){
            serverDialog.show();
        }
        Executors.newSingleThreadExecutor().execute(this::loadServerList);
    }

    private List<ServerItem> serverItems = new ArrayList<>();

    /**
     * Wires up DataManager's callbacks. The ready listener runs fetchServers again, the error and
     * loaded listeners close serverDialog, and ignoreError drops failures. Closing goes through
     * runOnUiThread, which runs at once on the UI thread and posts the work from any other thread.
     */
    private void setupCallbacks() {
        DataManager.setFailureListener(Main::ignoreError);
        DataManager.setReadyListener(this::retryFetch);
        DataManager.setErrorListener(this::onFetchError);
        DataManager.setLoadedListener(this::onFetchDone);
    }

    /**
     * Registers each asset view with the NativeAdView and then starts the load. onResume calls
     * this on every resume, so a fresh native ad is requested each time the screen comes back.
     */
    private void bindNativeAdViews() {
        nativeAdView = findViewById(R.id.native_ad_view);
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        loadNativeAd();
    }

    /**
     * serverDialog is created in onCreate, so this only sets its text and makes it non-cancelable,
     * while loadingDialog is created here. Neither dialog closes on an outside touch or back
     * press, so only code can dismiss them.
     */
    private void setupDialogs() {
        serverDialog.setMessage("Getting Servers");
        serverDialog.setCanceledOnTouchOutside(false);
        serverDialog.setCancelable(false);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
    }

    /**
     * Runs on the executor thread started by fetchServers.
     */
    private void loadServerList() {
        DataManager.loadData(this);
    }

    /**
     * Called by DataManager's ready listener. It repeats the network check and the whole load.
     */
    private void retryFetch() {
        fetchServers();
    }

    private void dismissServerDialog() {
        if (!isFinishing()) {
            if (serverDialog.isShowing()) {
                serverDialog.dismiss();
            }
        }
    }

    /**
     * The exception is not shown to the user, who only sees the dialog close.
     */
    private void onFetchError(Exception e) {
        runOnUiThread(this::dismissServerDialog);
    }

    private void hideServerDialog() {
        if (!isFinishing()) {
            if (serverDialog.isShowing()) {
                serverDialog.dismiss();
            }
        }
    }

    private void onFetchDone() {
        runOnUiThread(this::hideServerDialog);
    }

    /**
     * Failures reported through this listener are dropped without any message.
     */
    private static void ignoreError(Exception e) {
    }

    /**
     * Wrapper that lets runOnUiThread take a method reference for prepareVpn(true).
     */
    private void prepareVpnAfterSelect() {
        prepareVpn(true);
    }

    /**
     * Runs off the UI thread after VPN consent was granted for request 2001. downloadRandomFile
     * picks one config from the list and saves it, and all UI work, including prepareVpn, is
     * posted back with runOnUiThread. With an empty list the servers are fetched again and the
     * controls are released, so the user must tap connect once the list arrives.
     */
    private void prepareConnectionAsync() {
        List<String> serverUrls = DataManager.getServerList();
        if (!serverUrls.isEmpty()) {
            // An empty path means no config was obtained. The method then gives the controls back
            // without starting anything.
            configPath = DataManager.downloadRandomFile(serverUrls, this);
            if (configPath.isEmpty()) {
                runOnUiThread(this::restoreConnectControls);
                return;
            }
            runOnUiThread(this::prepareVpnAfterSelect);
        } else {
            // Both posts run in order on the UI thread. The fetch shows serverDialog first, and
            // then the connect button and selector come back.
            runOnUiThread(this::fetchServers);
            runOnUiThread(this::restoreConnectControls);
        }
    }

    /**
     * Runs 2000 ms after the loading animation was shown for an active connection.
     * prepareVpn(true) still sees OpenVPNService.S true and calls stopVpn. The disconnected
     * artwork is then shown, and DisConnectedActivity is started even while the activity is
     * finishing.
     */
    private void openDisconnectedScreen() {
        prepareVpn(true);
        if (!isFinishing()) {
            binding.connectButton.setVisibility(View.VISIBLE);
            binding.connectingView.setVisibility(View.GONE);
            binding.connectButton.setImageResource(R.drawable.btn_disconnected);
            Glide.with(Main.this)
                    .load(R.drawable.disconnected_anim)
                    .skipMemoryCache(true)
                    .into(binding.statusAnimation);

            binding.serverSelector.setEnabled(true);
            binding.statusAnimation.setEnabled(true);
        }
        startActivity(new Intent(Main.this, DisConnectedActivity.class));
    }

    /**
     * Runs 1500 ms after a ServerList pick. Any active connection was already stopped in
     * onActivityResult, so once VPN consent is held, prepareVpn(false) starts the new config and
     * re-enables the connect button 1000 ms later. The label is the file name without folder or
     * extension: "/x/vpn/Japan_2.ovpn" becomes "Japan_2", which is stored in VpnManager and shown
     * as "Japan".
     */
    private void applySelectedServer() {
        try {
            prepareVpn(false);
            String filename = configPath.substring(0, configPath.lastIndexOf("."));
            filename = filename.substring(filename.lastIndexOf("/") + 1);
            binding.serverNameText.setText(trimServerName(filename));
            VpnManager.setConfigName(filename);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wrapper that lets runOnUiThread take a method reference for prepareVpn(true) after a connect
     * tap.
     */
    private void prepareVpnAfterList() {
        prepareVpn(true);
    }

    /**
     * Background part of a connect tap, started from onConnectClick once the usage check passes.
     * It follows the same steps as prepareConnectionAsync.
     */
    private void loadSelectedConfig() {
        List<String> serverUrls = DataManager.getServerList();
        if (!serverUrls.isEmpty()) {
            configPath = DataManager.downloadRandomFile(serverUrls, this);
            if (configPath.isEmpty()) {
                runOnUiThread(this::restoreConnectControls);
                return;
            }
            runOnUiThread(this::prepareVpnAfterList);
        } else {
            runOnUiThread(this::fetchServers);
            runOnUiThread(this::restoreConnectControls);
        }
    }

    private void openDisconnectedDelayed() {
        prepareVpn(true);
        if (!isFinishing()) {
            binding.connectButton.setVisibility(View.VISIBLE);
            binding.connectingView.setVisibility(View.GONE);
            binding.connectButton.setImageResource(R.drawable.btn_disconnected);
            Glide.with(Main.this)
                    .load(R.drawable.disconnected_anim)
                    .skipMemoryCache(true)
                    .into(binding.statusAnimation);

            binding.serverSelector.setEnabled(true);
            binding.statusAnimation.setEnabled(true);
        }
        startActivity(new Intent(Main.this, DisConnectedActivity.class));
    }

    /**
     * With OpenVPNService.S false, it checks the stored daily usage and then loads a config on a
     * background thread. With S true, it shows the loading animation and disconnects 2000 ms later
     * through openDisconnectedDelayed. The connect button and server selector stay disabled until
     * one of those paths gives them back.
     */
    private void onConnectClick(View v) {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        binding.connectButton.setClickable(false);
        binding.serverSelector.setEnabled(false);
        if (!OpenVPNService.S) {
            // Refuse to connect once the recorded usage reaches the daily limit
            String totalData = UsageStore.read(Main.this, UsageKey.current());
            if (!totalData.isEmpty()) {
                String formattedData = UsageFormatter.format(
                        (long) Double.parseDouble(totalData));
                // Only text containing MB is checked. The number is the part before the last
                // space, so "512.4 MB" gives 512.4, which is compared with
                // UsageFormatter.dailyLimitMb. Text without MB skips the check, and the connection
                // goes ahead.
                if (formattedData.contains("MB")) {
                    String usedMb = formattedData.substring(0,
                            formattedData.lastIndexOf(" ")).trim();
                    if (Double.parseDouble(usedMb) >= UsageFormatter.dailyLimitMb) {
                        Toast.makeText(Main.this, "Daily " +
                                "data limit exceeded", Toast.LENGTH_SHORT).show();
                        // The controls are handed back here because no background work will run to
                        // do it.
                        restoreConnectControls();
                        return;
                    }
                }
            }
            Executors.newSingleThreadExecutor().execute(
                    this::loadSelectedConfig);
        } else {
            Glide.with(Main.this)
                    .load(R.drawable.loading_anim)
                    .into(binding.statusAnimation);

            binding.connectButton.setClickable(false);
            binding.serverSelector.setEnabled(false);
            new Handler().postDelayed(this::openDisconnectedDelayed, 2000);
        }
    }

    /**
     * Opens ServerList with request code 505. Its "result" extra carries the chosen config path
     * back to onActivityResult.
     */
    private void onServerListClick(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        startActivityForResult(new Intent(Main.this,
                ServerList.class), 505);
    }

    /**
     * Wrapper that lets runOnUiThread take a method reference for prepareVpn(true) during a
     * connectnow launch.
     */
    private void connectAfterPrepare() {
        prepareVpn(true);
    }

    /**
     * Background part of a connectnow launch from onCreate, following the same steps as
     * prepareConnectionAsync.
     */
    private void prepareAndConnect() {
        List<String> serverUrls =
                DataManager.getServerList();
        if (!serverUrls.isEmpty()) {
            configPath = DataManager.downloadRandomFile(
                    serverUrls, this);
            if (configPath.isEmpty()) {
                runOnUiThread(this::restoreConnectControls);
                return;
            }
            runOnUiThread(this::connectAfterPrepare);
        } else {
            runOnUiThread(this::fetchServers);
            runOnUiThread(this::restoreConnectControls);
        }
    }

    /**
     * Disconnect path for a connectnow launch while a VPN is already active. It runs 2000 ms after
     * the loading animation and matches openDisconnectedScreen step for step.
     */
    private void openDisconnectedPending() {
        prepareVpn(true);
        if (!isFinishing()) {
            binding.connectButton.setVisibility(View.VISIBLE);
            binding.connectingView.setVisibility(View.GONE);
            binding.connectButton.setImageResource(R.drawable.btn_disconnected);
            Glide.with(Main.this)
                    .load(R.drawable.disconnected_anim)
                    .skipMemoryCache(true)
                    .into(binding.statusAnimation);

            binding.serverSelector.setEnabled(true);
            binding.statusAnimation.setEnabled(true);
        }
        startActivity(new Intent(Main.this, DisConnectedActivity.class));
    }

    /**
     * Passes through the shared one-second debounce before the superclass's normal back handling.
     */
    private void onBackClick(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        Main.super.onBackPressed();
    }

    /**
     * A connect attempt that got no config, or found no server list and fetched it again, gives
     * the connect button and the server selector back for another try.
     */
    private void restoreConnectControls() {
        binding.connectButton.setClickable(true);
        binding.serverSelector.setEnabled(true);
    }

    /**
     * Posted 1000 ms after a start made through prepareVpn(false). It undoes the setEnabled(false)
     * applied when switching servers from ServerList.
     */
    private void enableConnectButton() {
        binding.connectButton.setEnabled(true);
    }

    /**
     * Posted 800 ms after a CONNECTED state. It shows the address from OpenVPNService.Q5. When a
     * start from this screen is pending, it asks showConnectionAd for the ad once. The flag is
     * cleared as soon as that call returns, while the interstitial may still be loading.
     */
    private void onVpnConnected() {
        binding.ipAddressText.setText(OpenVPNService.Q5());
        if (connectPending) {
            showConnectionAd();
            connectPending = false;
        }
    }

    /**
     * Rebuilds the banner on every call. Old views in the container are removed before a new
     * AdView is added, so repeated onResume calls never stack banners. The frame's height is set
     * from DisplayUtils.dpToPx applied to the adaptive ad's height.
     */
    private void showBannerAd() {
        findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
        findViewById(R.id.banner_frame).setVisibility(View.VISIBLE);
        findViewById(R.id.banner_layout).setVisibility(View.VISIBLE);
        bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.removeAllViews();
        bannerAdView = new AdView(Main.this);
        bannerAdView.setAdUnitId(bannerAdId);
        bannerContainer.addView(bannerAdView);
        AdSize adSize = getAdSize();
        bannerAdView.setAdSize(adSize);
        View bannerContainerParent = findViewById(R.id.banner_frame);
        bannerContainerParent.getLayoutParams().height = (int) DisplayUtils.dpToPx(adSize.getHeight(), Main.this);
        AdRequest adRequest = ConsentSDK.getAdRequest(Main.this);
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Requests one native ad with video set to start unmuted, using the consent-aware request from
     * ConsentSDK. On a failed load the listener only calls the superclass, so the container stays
     * hidden as onResume left it.
     */
    private void loadNativeAd() {
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        nativeAdLoader = new AdLoader.Builder(Main.this, nativeAdId)

                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        super.onAdFailedToLoad(error);
                    }
                })
                .withNativeAdOptions(adOptions)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The container is made visible and filled only when the loader reports it
                        // is no longer loading.
                        if (!nativeAdLoader.isLoading()) {
                            nativeAdContainer.setVisibility(View.VISIBLE);
                            populateNativeAd(nativeAd, nativeAdView);
                        }
                    }

                })
                .build();

        nativeAdLoader.loadAd(ConsentSDK.getAdRequest( Main.this));
    }

    /**
     * Fills the registered asset views from the ad and colours them from the stored strings. Icon,
     * star rating and advertiser may be missing from an ad, and each missing one is hidden with
     * INVISIBLE, which keeps its layout space. setNativeAd runs last, after every asset view holds
     * its content.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        VideoController vc = nativeAd.getMediaContent().getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        ((TextView) adView.getHeadlineView()).setTextColor(Color.parseColor(nativeTextColor));
        ((TextView) adView.getBodyView()).setTextColor(Color.parseColor(nativeTextColor));
        NativeAd.Image icon = nativeAd.getIcon();
        adView.getCallToActionView().setBackgroundColor(Color.parseColor(nativeBtnColor));

        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }


        adView.setNativeAd(nativeAd);

    }

    /**
     * Name or path of the current config. The label, VpnManager and the CONNECTED branch of
     * onStateChanged all reuse it, and startVpnFromFile, onServerSelected and the receivers
     * overwrite it.
     */
    private String configName;

    /**
     * Single switch for starting and stopping. If DataManager reports its data locked, nothing
     * starts and a toast appears. Otherwise, with OpenVPNService.S false and a network present,
     * VpnService.prepare returns an intent when VPN consent has not been granted. That intent is
     * launched with request code 10, and onActivityResult calls back here. Without an intent, the
     * config at configPath starts at once. With S true, stopVpn runs instead. The on flag only
     * decides whether the connect button is re-enabled 1000 ms after a start.
     */
    private void prepareVpn(boolean on) {
        if(DataManager.isDataLocked()){
            Toast.makeText(getApplicationContext(),"Failed",Toast.LENGTH_SHORT).show();
            Log.i(TAG, "prepareVpn: Make sure to implement firebase properly");
        }
        else {
            if (!OpenVPNService.S) {
                if (DataManager.isNetworkAvailable(this)) {
                    Intent intent = VpnService.prepare(this);
                    if (intent != null) {
                        startActivityForResult(intent, 10);
                    } else {
                        startVpnFromFile();
                        if (!on) {
                            new Handler().postDelayed(this::enableConnectButton, 1000);
                        }
                    }

                } else {
                    Toast.makeText(this, "you have no internet connection !!", Toast.LENGTH_LONG).show();
                }
            } else {
                if (stopVpn()) {
                    binding.connectButton.setClickable(false);
                    binding.serverSelector.setEnabled(false);
                    Glide.with(Main.this)
                            .load(R.drawable.loading_anim)
                            .into(binding.statusAnimation);
                }
            }
            binding.connectButton.setClickable(true);
        }
    }

    /**
     * Reads the config saved in the app's VPN folder, found by the last segment of configPath,
     * into one string with a newline after each line. It passes that text to VpnStarter.start with
     * the full path and DataManager.getPassword() for the last two arguments. On success it sets
     * OpenVPNService.S true, shows the trimmed name and loads the flag thumbnail for the path. IO
     * or remote errors show a "Failed to start" toast, and by then connectPending is already set.
     */
    private void startVpnFromFile() {
        try {
            connectPending = true;
            configName = configPath;
            VpnManager.setConfigName(configName);
            if (configName != null) {
                configName = configName.substring(configName.lastIndexOf('/') + 1);
            } else {
                return;
            }
            FileInputStream fstream = new FileInputStream(new File(FileUtils.getVpnDir(Main.this).getAbsolutePath(), configName));

            BufferedReader br = new BufferedReader(new InputStreamReader(fstream));
            String strLine;
            String content = "";
            while ((strLine = br.readLine()) != null) {

                content += strLine + "\n";
            }
            br.readLine();
            br.close();
            VpnStarter.start(Main.this, content, "Protected", configPath, DataManager.getPassword(), DataManager.getPassword());
            OpenVPNService.S = true;
            String filename = configName.substring(0, configName.lastIndexOf("."));
            binding.serverNameText.setText(trimServerName(filename));
            Glide.with(Main.this)
                    .load(DataManager.getThumb(configPath))
                    .placeholder(R.drawable.flag_placeholder)
                    .into(binding.serverFlag);

        } catch (IOException | RemoteException e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to start", Toast.LENGTH_SHORT).show();
        } finally {
            // The downloaded config file is removed whether or not the start succeeded
            File configFile = new File(FileUtils.getVpnDir(
                    Main.this), configName);
            if (configFile.exists()) {
                configFile.delete();
            }
        }


    }

    /**
     * Keeps only the part before the first underscore, so "Germany_3" becomes "Germany". A name
     * without an underscore is returned unchanged.
     */
    public String trimServerName(String name) {
        if (name.contains("_")) {
            return name.substring(0, name.indexOf('_'));
        }
        return name;
    }


    /**
     * Besides returning the service status, it passes that status to onStateChanged, so every call
     * also updates the screen and the shared flags for that state.
     */
    public String getVpnStatus() {
        onStateChanged(OpenVPNService.getStatus());
        return OpenVPNService.getStatus();
    }

    /**
     * Called by ServerSelector with a file name and path. When the service reports anything other
     * than "Not Connected", a first prepareVpn call runs. If OpenVPNService.S is true, that call
     * goes through stopVpn, so the following prepareVpn(true) finds S false and starts the chosen
     * config. The label drops the extension and the underscore suffix.
     */
    @Override
    public void onServerSelected(String name, String path) {
        configPath = path;
        configName = name;
        if (!getVpnStatus().equals("Not Connected")) {
            prepareVpn(false);
        }
        prepareVpn(true);

        binding.serverNameText.setText(trimServerName(name.substring(0, name.lastIndexOf("."))));
    }

    /**
     * Handles three request codes. Code 10 is the consent asked for by prepareVpn, and when it is
     * granted prepareVpn(true) runs again and now starts. Code 2001 is the consent asked for by a
     * connectnow launch: it re-checks VpnService.prepare and repeats the usage check before
     * connecting, or disconnects after 2000 ms if a VPN is active. Code 505 is a ServerList pick:
     * its path replaces configPath, an active connection is stopped with the button disabled, and
     * the new config is applied 1500 ms later.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 10 && resultCode == RESULT_OK) {
            prepareVpn(true);
            binding.serverNameText.setText(trimServerName(configName));
        }

        // Request 2001 is handled whatever the result code. A null intent from VpnService.prepare
        // is what shows that consent was given.
        if (requestCode == 2001) {
            Intent vpnIntent = VpnService.prepare(Main.this);
            if (vpnIntent == null) {
                binding.connectButton.setClickable(false);
                binding.serverSelector.setEnabled(false);
                if (!OpenVPNService.S) {
                    String totalData = UsageStore.read(Main.this, UsageKey.current());
                    if (!totalData.isEmpty()) {
                        String formattedData = UsageFormatter.format(
                                (long) Double.parseDouble(totalData));
                        if (formattedData.contains("MB")) {
                            String usedMb = formattedData.substring(0,
                                    formattedData.lastIndexOf(" ")).trim();
                            if (Double.parseDouble(usedMb) >= UsageFormatter.dailyLimitMb) {
                                Toast.makeText(Main.this, "Daily " +
                                        "data limit exceeded", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                    Executors.newSingleThreadExecutor().execute(
                            this::prepareConnectionAsync);
                } else {
                    Glide.with(Main.this)
                            .load(R.drawable.loading_anim)
                            .into(binding.statusAnimation);

                    binding.connectButton.setClickable(false);
                    binding.serverSelector.setEnabled(false);
                    new Handler().postDelayed(this::openDisconnectedScreen,
                            2000);
                }
            }
        }

        if (requestCode == 505 && resultCode == RESULT_OK && intent != null) {
            configPath = intent.getStringExtra("result");
            // configName holds the full path here, while applySelectedServer derives the display
            // name from configPath.
            configName = configPath;

            if (!getVpnStatus().equals("Not Connected")) {
                prepareVpn(false);
                binding.connectButton.setEnabled(false);
            }
            new Handler().postDelayed(this::applySelectedServer,
                    1500);
        }

    }

    /**
     * Order matters here. The binding is inflated and set as content before setupLayoutSizes
     * resizes its views, and serverDialog exists before fetchServers can show it. Preferences
     * supply the ad ids, native colours and banner switch. Then DataManager is initialised if its
     * data is locked, or the server list is fetched otherwise. The screen takes its connected or
     * disconnected look from VpnManager.isVpnActive, and a connectnow extra starts the connect or
     * disconnect flow at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(binding.getRoot());

        serverDialog = new ProgressDialog(Main.this);
        setupLayoutSizes();
        connectNow = getIntent().getBooleanExtra("connectnow", false);
        prefs = getSharedPreferences("bdcPref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        connectAdId = prefs.getString("fullscreen_v_connect", "11");
        bannerAdId = prefs.getString("ext_banner_main", "11");
        disconnectAdId = prefs.getString("fullscreen_v_disconnect", "11");
        nativeAdId = prefs.getString("nativeid_V_main", "11");
        nativeBgColor = prefs.getString("nativeBgColor", "#D4E3EF");
        nativeBtnColor = prefs.getString("nativeBtnColor", "#1AABC8");
        nativeTextColor = prefs.getString("nativeTextColor", "#000000");
        showExtraCountry = prefs.getBoolean("isExtraCountryShow", false);

        if (DataManager.isDataLocked()) {
            DataManager.initFirebase(this, false);
        } else {
            fetchServers();
        }

        setupDialogs();
        setupCallbacks();

        binding.connectButton.setOnClickListener(this::onConnectClick);
        binding.serverSelector.setOnClickListener(this::onServerListClick);
        ServerSelector.setListener(Main.this);


        Log.d(TAG, "onCreate:VPN " + VpnManager.isVpnActive() + " :: " + OpenVPNService.S);

        // Restores the connected look when the activity is created while a VPN is running. The
        // stored config name is cut at its last dot before trimming, so "Japan_2.ovpn" shows as
        // "Japan".
        if (VpnManager.isVpnActive()) {
            OpenVPNService.S = true;
            binding.connectButton.setImageResource(R.drawable.btn_connected);
            Glide.with(Main.this)
                    .load(R.drawable.connected_anim)
                    .skipMemoryCache(true)
                    .into(binding.statusAnimation);

            configName = VpnManager.getConfigName();
            String filename = configName.substring(0, configName.lastIndexOf("."));
            binding.serverNameText.setText(trimServerName(filename));


        } else {
            OpenVPNService.S = false;
            binding.connectButton.setImageResource(R.drawable.btn_disconnected);
            binding.serverNameText.setText("Select Service");
        }

        Log.d(TAG, "eonCreate:ConnectionValu " + connectNow);

        // If consent is still needed, the flow continues in onActivityResult under request 2001.
        // Otherwise the same usage check as a tap runs and prepareAndConnect loads a config in the
        // background, or an active VPN is stopped after 2000 ms.
        if (connectNow) {

            Intent vpnIntent = VpnService.prepare(Main.this);
            if (vpnIntent != null) {
                startActivityForResult(vpnIntent, 2001);
            } else {
                binding.connectButton.setClickable(false);
                binding.serverSelector.setEnabled(false);
                if (!OpenVPNService.S) {
                    Glide.with(Main.this)
                            .load(R.drawable.loading_anim)
                            .skipMemoryCache(true)
                            .into(binding.statusAnimation);

                    String totalData = UsageStore.read(Main.this, UsageKey.current());
                    if (!totalData.isEmpty()) {
                        String formattedData = UsageFormatter.format(
                                (long) Double.parseDouble(totalData));
                        if (formattedData.contains("MB")) {
                            String usedMb = formattedData.substring(0,
                                    formattedData.lastIndexOf(" ")).trim();
                            if (Double.parseDouble(usedMb) >= UsageFormatter.dailyLimitMb) {
                                Toast.makeText(Main.this, "Daily " +
                                        "data limit exceeded", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }

                    Executors.newSingleThreadExecutor().execute(
                            this::prepareAndConnect);
                } else {
                    Glide.with(Main.this)
                            .load(R.drawable.loading_anim)
                            .into(binding.statusAnimation);

                    binding.connectButton.setClickable(false);
                    binding.serverSelector.setEnabled(false);
                    new Handler().postDelayed(this::openDisconnectedPending,
                            2000);
                }
            }
        }
        binding.backButton.setOnClickListener(this::onBackClick);


    }

    /**
     * Unregisters the two local receivers and the three context receivers that onResume registers,
     * keeping each pair balanced across every pause and resume.
     */
    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(serviceStopReceiver);
        super.onPause();
        unregisterReceiver(vpnStartReceiver);
        unregisterReceiver(vpnStopReceiver);
        unregisterReceiver(dataDownReceiver);

    }

    /**
     * Registers the receivers that onPause removes, rebuilds the banner when enabled and requests
     * a fresh native ad. getVpnStatus also pushes the current state through onStateChanged. When
     * connected, the flag and server name come from OpenVPNService.P5().K if that is non-null, or
     * else from configName. If stored usage has reached the daily limit, the screen is left
     * through onBackPressed.
     */
    @Override
    protected void onResume() {
        LocalBroadcastManager.getInstance(this).registerReceiver(stateReceiver, new IntentFilter("connectionState"));
        LocalBroadcastManager.getInstance(this).registerReceiver(serviceStopReceiver, new IntentFilter("de.blinkt.openvpn.core.Service_Stop"));
        if (showExtraCountry) {
            showBannerAd();
        }

        nativeAdContainer = findViewById(R.id.native_ad_container);
        nativeAdContainer.setVisibility(View.GONE);
        nativeAdContainer.setBackgroundColor(Color.parseColor(nativeBgColor));

        findViewById(R.id.native_ad_badge).setBackgroundColor(Color.parseColor(nativeBtnColor));
        bindNativeAdViews();

        if (getVpnStatus().equals("Not Connected")) {
            OpenVPNService.n6("Your IP Address");
            binding.serverFlag.setImageResource(R.drawable.flag_placeholder);
        } else {
            if (OpenVPNService.P5() != null) {
                configName = OpenVPNService.P5().K;
            }
            // The name may be a full path. The thumbnail is looked up with the whole value, and
            // only then are the folder and extension removed for the label.
            if (configName != null && configName.contains(".")) {
                Glide.with(Main.this)
                        .load(DataManager.getThumb(configName))
                        .placeholder(R.drawable.flag_placeholder)
                        .into(binding.serverFlag);
                configName = configName.substring(configName.lastIndexOf("/") + 1);
                String filename = configName.substring(0, configName.lastIndexOf("."));
                binding.serverNameText.setText(trimServerName(filename));
            }
        }
        binding.ipAddressText.setText(OpenVPNService.Q5());
        super.onResume();
        String totalData = UsageStore.read(Main.this, UsageKey.current());
        if (!totalData.isEmpty()) {
            String formattedData = UsageFormatter.format(
                    (long) Double.parseDouble(totalData));
            if (formattedData.contains("MB")) {
                String usedMb = formattedData.substring(0,
                        formattedData.lastIndexOf(" ")).trim();
                if (Double.parseDouble(usedMb) >= UsageFormatter.dailyLimitMb) {
                    onBackPressed();
                }
            }
        }
        // These use the context's registerReceiver rather than LocalBroadcastManager, so they hear
        // broadcasts sent with sendBroadcast for these actions.
        registerReceiver(vpnStartReceiver, new IntentFilter("vpn_start"));
        registerReceiver(vpnStopReceiver, new IntentFilter("vpn_stop"));
        registerReceiver(dataDownReceiver, new IntentFilter("data_down"));
    }

    /**
     * On vpn_start, the label is rebuilt from VpnManager's stored name. A null name, or one
     * without a dot, gives an empty label instead of throwing.
     */
    private final BroadcastReceiver vpnStartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            OpenVPNService.S = true;
            configName = VpnManager.getConfigName();
            String filename = configName != null && configName.contains(".") ? configName.substring(0, configName.lastIndexOf(".")) : "";
            binding.serverNameText.setText(trimServerName(filename));
        }
    };

    /**
     * On vpn_stop, the label goes back to the placeholder text.
     */
    private final BroadcastReceiver vpnStopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            OpenVPNService.S = false;
            binding.serverNameText.setText("Select Service");
        }
    };
    /**
     * Called from onCreate after setContentView, so the binding's views exist.
     * DisplayUtils.initScreenSize runs before any size, ratio or margin call.
     */
    public void setupLayoutSizes() {
        DisplayUtils.initScreenSize(this);

        DisplayUtils.setViewSize(binding.topBar,
                1080, 150, true);
        DisplayUtils.setViewSize(binding.backButton,
                150, 150, true);
        DisplayUtils.setViewSize(binding.headerIcon,
                90, 90, true);
        DisplayUtils.setViewSize(binding.statusAnimation,
                545, 545, true);
        DisplayUtils.setViewSize(binding.connectButton,
                507, 130, true);
        DisplayUtils.setViewSize(binding.connectingView,
                295, 56, true);
        DisplayUtils.setViewSize(binding.infoIcon,
                90, 90, true);
        DisplayUtils.setViewSize(binding.ipAddressText,
                435, 115, true);
        DisplayUtils.setViewSize(binding.serverSelector,
                930, 180, true);
        DisplayUtils.setViewSize(binding.serverFlag,
                121, 121, true);
        DisplayUtils.setViewSize(binding.serverIcon,
                90, 90, true);


        DisplayUtils.setViewHeightRatio(this,
                binding.connectLayout,  130);
        DisplayUtils.setViewMargins(binding.statusAnimation,
                0, 150, 0, 0);
        DisplayUtils.setViewMargins(binding.connectLayout,
                0, 130, 0, 0);
        DisplayUtils.setViewMargins(binding.infoIcon,
                0, 100, 0, 0);
        DisplayUtils.setViewMargins(binding.serverSelector,
                0, 0, 0, 150);

    }
    private final BroadcastReceiver serviceStopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFinishing()) {
            } else {

            }
        }
    };

    /**
     * Maps a service state onto the screen and shared flags, and a null or unlisted state changes
     * nothing. CONNECTED records the config name in VpnManager and runs onVpnConnected 800 ms
     * later. DISCONNECTED calls VpnManager.setVpnStart(false), resets the service status and
     * resets the IP and server texts. RECONNECTING and WAIT swap the button for the connecting
     * view with the loading animation. NONETWORK and "Not Connected" reset the status and IP text
     * but leave the server name alone.
     */
    public void onStateChanged(String state) {
        if (state != null)
            switch (state) {
                case "CONNECTED": {
                    OpenVPNService.S = true;
                    VpnManager.setConfigName(configName);
                    Log.i(TAG, "setStatus: " + configName);
                    new Handler().postDelayed(this::onVpnConnected, 800);
                    break;
                }

                case "DISCONNECTED":
                    OpenVPNService.S = false;
                    VpnManager.setVpnStart(false);
                    OpenVPNService.setDefaultStatus();
                    OpenVPNService.n6("Your IP Address");
                    binding.ipAddressText.setText("Your IP Address");
                    binding.serverNameText.setText("Select Server");
                    VpnManager.setConfigName("Select Server");
                    break;
                case "RECONNECTING":
                case "WAIT":
                    binding.connectButton.setVisibility(View.GONE);
                    binding.connectingView.setVisibility(View.VISIBLE);

                    Glide.with(Main.this)
                            .load(R.drawable.loading_anim)
                            .skipMemoryCache(true)
                            .into(binding.statusAnimation);


                    break;
                case "NONETWORK":
                case "Not Connected":
                    OpenVPNService.S = false;
                    OpenVPNService.setDefaultStatus();
                    OpenVPNService.n6("Your IP Address");
                    binding.ipAddressText.setText("Your IP Address");
                    break;
            }
    }


    /**
     * When a data_down broadcast arrives, it closes serverDialog if it is still showing and shows
     * a short toast.
     */
    private final BroadcastReceiver dataDownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (serverDialog.isShowing()) {
                serverDialog.dismiss();
            }
            Toast.makeText(context, "All Folders", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Copies the flag view's drawing cache into snapshot before the placeholder replaces it. It
     * then stops the OpenVPN thread and resets the IP text through OpenVPNService.n6 and Q5. It
     * returns true when all of this ran and false if anything threw, in which case prepareVpn
     * skips the loading animation.
     */
    public boolean stopVpn() {
        try {
            { binding.serverFlag.buildDrawingCache();
                snapshot = binding.serverFlag.getDrawingCache();

            }
            de.blinkt.openvpn.core.OpenVPNThread.stop();

            OpenVPNService.S = false;
            OpenVPNService.n6("Your IP Address");
            binding.ipAddressText.setText(OpenVPNService.Q5());
            binding.serverFlag.setImageResource(R.drawable.flag_placeholder);


            return true;
        } catch (Exception e) {
            Log.d(TAG, "stopVpn:Exception " + e.getMessage());
            e.printStackTrace();
        }
        return false;

    }

}
