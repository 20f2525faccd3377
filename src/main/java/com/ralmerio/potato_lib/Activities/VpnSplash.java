/*
 * Runs a startup sequence that ends when this activity finishes with RESULT_OK after a VPN
 * connection is reported, with RESULT_CANCELED, or with no result at all. onCreate registers the
 * activity as DataManager's listeners, caches the stored usage, and calls checkTrafficLimit. That
 * method finishes when usage has reached UsageFormatter.dailyLimitMb, and otherwise calls
 * DataManager.initFirebase. The onReady callback loads config on a background thread. The onLoaded
 * callback either shows loading when OpenVPNService already runs, or asks for VPN permission and
 * prepares the VPN. Connection-state broadcasts then drive the loading dialog and finishing, and
 * onFailure and onError both go to retryOrFinish.
 */
package com.ralmerio.potato_lib.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.DataManager;
import app.core.FileUtils;
import app.core.VpnManager;

import crash.CrashReporter;

import databinding.ActivitySplashBinding;

import de.blinkt.openvpn.core.OpenVPNService;

import java.util.concurrent.Executors;

import res.R;

import usage.UsageFormatter;
import usage.UsageKey;
import usage.UsageStore;

public class VpnSplash extends AppCompatActivity implements DataManager.OnReadyListener, DataManager.OnFailureListener,
        DataManager.OnErrorListener, DataManager.OnDataLoadedListener {
    private static final String TAG = "VpnSplash";
    /**
     * Counts VPN permission requests, starting at 1. With maxAttempts 3, a refusal re-requests
     * permission twice, and the third refusal cancels.
     */
    private int prepareRetries = 1;
    /**
     * Counts traffic-check retries in retryOrFinish, starting at 1. With maxAttempts 3, two
     * retries run, and the third failure cancels.
     */
    private int connectRetries = 1;
    /**
     * Shared upper bound for both retry counters.
     */
    public static int maxAttempts;
    boolean ready = false;
    private Dialog permissionDialog;
    private ProgressDialog loadingDialog;
    private int screenHeight, screenWidth;
    /**
     * A "show_dialog" broadcast runs the permission and prepare step again.
     */
    private final BroadcastReceiver showDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            prepareVpn();
        }
    };

    /**
     * Reacts to the "state" extra of local "connectionState" broadcasts; other states and a
     * missing extra are ignored.
     */
    private final BroadcastReceiver connectionStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String state = intent.getStringExtra("state");
                if (state != null) {
                    switch (state) {
                        case "NONETWORK":
                            // With no network, loading stays visible while DataManager still
                            // reports a network. Otherwise the splash finishes without setting a
                            // result.
                            if (!isFinishing() &&
                                    !loadingDialog.isShowing())
                                loadingDialog.show();
                            if (DataManager.isNetworkAvailable(VpnSplash.this))
                                return;
                            if (!isFinishing() && loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            finish();
                            break;
                        case "DISCONNECTED":
                            // A disconnect resets the service status and hides the dialog, but the
                            // splash stays open.
                            OpenVPNService.setDefaultStatus();
                            if (!isFinishing() && loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            break;
                        case "CONNECTED":
                            Log.i(TAG, "getDataTime vpn connected" + FileUtils.currentTime());
                            if (!isFinishing() && loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            // A connection is the success path: the caller receives RESULT_OK.
                            VpnSplash.this.setResult(Activity.RESULT_OK, new Intent());
                            finish();
                            break;
                        // Transitional states keep the loading dialog visible.
                        case "WAIT":
                        case "AUTH":
                        case "RECONNECTING":
                            if (!isFinishing() &&
                                    !loadingDialog.isShowing())
                                loadingDialog.show();
                            break;
                    }
                }
            } catch (Exception e) {
                // Any exception while handling a state ends the splash without a result.
                e.printStackTrace();
                finish();
            }
        }
    };

    private final BroadcastReceiver noInternetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A "no_interner" broadcast ends the splash without a result.
            finish();
        }
    };

    private final BroadcastReceiver serviceStopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A service-stop broadcast also ends the splash without a result.
            finish();
        }
    };

    // Checks the state of the VPN network.
    private Boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Returns true while a VPN network is connected or still connecting; retryOrFinish treats
        // that as success.
        NetworkInfo activeNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private void finishSplash() {
        // Called from onReady on a background executor thread, so config loading stays off the
        // main thread.
        DataManager.loadConfig(this);
        Log.i(TAG, "getDataTime finish splash down : " + FileUtils.currentTime());
    }

    /**
     * Used when OpenVPNService is already running. It calls VpnManager the same way prepareVpn
     * does, but without the permission check, then shows the dialog.
     */
    private void showLoadingDialog() {
        VpnManager.setVpnStart(false);
        VpnManager.prepareVpn(this, false);
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    private void prepareVpn() {
        // VpnService.prepare returns an Intent when user consent is still needed and null when it
        // is already granted; the consent result comes back in onActivityResult under request code
        // 2.
        Intent intent = VpnService.prepare(this);
        if (intent != null) {
            startActivityForResult(intent, 2);
        } else {
            if (!isFinishing() && permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            VpnManager.setVpnStart(false);
            VpnManager.prepareVpn(this, false);
            // Showing the dialog can throw when the window is gone; the error is logged and the
            // splash continues.
            try {
                if (loadingDialog != null)
                    loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        Log.i(TAG, "onCredentialError: " + e);
        // Both failure callbacks go through the same retry policy.
        retryOrFinish();
    }

    @Override
    public void onError(Exception e) {
        Log.i(TAG, "onlineDataGetError: " + e);
        retryOrFinish();
    }

    void checkTrafficLimit() {
        // Without a network, the splash finishes without setting a result.
        if (DataManager.isNetworkAvailable(this)) {
            String usageString = UsageStore.read(this, UsageKey.current());
            if (!usageString.isEmpty()) {
                double currentTraffic = Double.parseDouble(usageString);
                String formattedTraffic = UsageFormatter.format((long) currentTraffic);
                // Only values formatted in MB are compared. For example, "512.3 MB" gives 512.3
                // against dailyLimitMb, while values shown in any other unit skip the comparison.
                if (formattedTraffic.contains("MB")) {
                    String currentUsage = formattedTraffic.substring(0, formattedTraffic.lastIndexOf(" ")).trim();
                    double usage = Double.parseDouble(currentUsage);
                    Log.i("TAG1234", "updateByteCount: " + usage);
                    if (usage >= UsageFormatter.dailyLimitMb) {
                        finish();
                        return;
                    }
                }
            }
            // Reached when usage is below the limit or not expressed in MB;
            // DataManager.initFirebase continues the startup.
            DataManager.initFirebase(this, false);
        } else {
            finish();
        }
    }

    @Override
    public void onLoaded() {
        Runnable runnable;
        // Both steps touch dialogs, so the chosen one is posted with runOnUiThread.
        if (FileUtils.isServiceRunning(this, OpenVPNService.class)) {
            runnable = this::showLoadingDialog;
        } else {
            runnable = this::prepareVpn;
        }
        runOnUiThread(runnable);
    }

    @Override
    public void onReady() {
        Log.i(TAG, "getDataTime start splash down " + FileUtils.currentTime());
        // Each call creates a new single-thread executor to run finishSplash.
        Executors.newSingleThreadExecutor().execute(this::finishSplash);
    }

    /**
     * A VPN that is up counts as success. Otherwise the traffic check is retried only when the
     * "isUsrServiceRepeate" preference is "1" and the retry limit allows it.
     */
    void retryOrFinish() {
        if (isNetworkAvailable()) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else {
            SharedPreferences prefs = getSharedPreferences("bdcPref", MODE_PRIVATE);
            String attemptRepeat = prefs.getString("isUsrServiceRepeate", "0");
            if (attemptRepeat.equalsIgnoreCase("1")) {
                if (connectRetries < maxAttempts) {
                    checkTrafficLimit();
                } else {
                    setResult(Activity.RESULT_CANCELED, new Intent());
                    finish();
                }
                // Incremented after the comparison, so the first retry is checked with the count
                // at 1.
                connectRetries = connectRetries + 1;
            } else {
                setResult(Activity.RESULT_CANCELED, new Intent());
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            // Consent is checked again with VpnService.prepare instead of reading resultCode.
            if (VpnService.prepare(this) == null) {
                if (FileUtils.isServiceRunning(this, OpenVPNService.class)) {
                    // If the service is already running once consent is granted, the splash ends
                    // without setting a result.
                    finish();
                } else {
                    if (!isFinishing() && permissionDialog != null && permissionDialog.isShowing()) {
                        permissionDialog.dismiss();
                    }
                    VpnManager.prepareVpn(VpnSplash.this, false);
                    if (loadingDialog != null)
                        loadingDialog.show();
                }
            } else {
                // Consent is still missing, so the request is repeated until prepareRetries
                // reaches maxAttempts.
                if (prepareRetries < maxAttempts) {
                    prepareVpn();
                } else {
                    setResult(Activity.RESULT_CANCELED, new Intent());
                    finish();
                }
                prepareRetries = prepareRetries + 1;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActivitySplashBinding binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            // A crash-reporter setup failure is ignored so that startup continues.
            CrashReporter.init(this);
        } catch (Exception ignore) {

        }
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // All four listeners are registered before checkTrafficLimit runs at the end of onCreate.
        DataManager.setReadyListener(this);
        DataManager.setFailureListener(this);
        DataManager.setErrorListener(this);
        DataManager.setLoadedListener(this);
        String usageString = UsageStore.read(this, UsageKey.current());
        double currentTraffic = 0;
        if (!usageString.isEmpty()) {
            currentTraffic = Double.parseDouble(usageString);
        }
        // An empty stored value counts as zero usage in the static UsageFormatter.currentTraffic.
        UsageFormatter.currentTraffic = currentTraffic;
        // The dialog must exist before onResume registers the receivers, because they call
        // loadingDialog.isShowing without a null check.
        loadingDialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
        loadingDialog.setMessage("Loading...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        checkTrafficLimit();
    }

    @Override
    protected void onPause() {
        // Unregisters exactly the four receivers that onResume registers; the two sets must stay
        // paired, or unregistering a receiver that was never registered throws.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionStateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(serviceStopReceiver);
        super.onPause();
        unregisterReceiver(showDialogReceiver);
        unregisterReceiver(noInternetReceiver);
    }

    @Override
    protected void onResume() {
        LocalBroadcastManager.getInstance(this).registerReceiver(connectionStateReceiver,
                new IntentFilter("connectionState"));
        LocalBroadcastManager.getInstance(this).registerReceiver(serviceStopReceiver,
                new IntentFilter("de.blinkt.openvpn.core.Service_Stop"));
        super.onResume();
        registerReceiver(showDialogReceiver, new IntentFilter("show_dialog"));
        registerReceiver(noInternetReceiver, new IntentFilter("no_interner"));
        // When a permission dialog exists but is hidden, resuming ends the splash. It ends at once
        // if loading is hidden or the service is not running, and otherwise only when the status
        // is "CONNECTED".
        if (permissionDialog != null && !permissionDialog.isShowing()) {
            if (loadingDialog.isShowing()) {
                if (!FileUtils.isServiceRunning(this, OpenVPNService.class)) {
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                } else {
                    // While the service is running, the splash stays open until getStatus() returns
                    // "CONNECTED".
                    if (!OpenVPNService.getStatus().equals("CONNECTED"))
                        return;
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                }
            }
            finish();
        }
    }
}
