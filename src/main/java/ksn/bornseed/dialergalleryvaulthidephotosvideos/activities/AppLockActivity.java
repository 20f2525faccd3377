/*
 * Lists the device's launchable apps, leaving out this app itself, so they can be shown for
 * locking, and starts the lock service. On creation it reads the saved locked-package list into a
 * static field, then LoadAppsTask builds the app list off the main thread behind a progress dialog
 * the user cannot cancel. When the task finishes it shows either the list or an empty layout, adds
 * banner ads only when more than three apps were found, and starts AppLockService. Each onStop
 * sets a flag so that the next onResume opens CalculatorActivity first. Both back paths lead to
 * VaultOptionMainActivity.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.MainApplication;
import adapters.AppListAdapter;
import app.core.DisplayUtils;
import utils.PreferenceStore;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import models.AppInfo;

import java.util.ArrayList;
import java.util.List;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.services.AppLockService;

public class AppLockActivity extends AppCompatActivity

{
    Context context;
    ImageView backIcon, settingIcon;
    PreferenceStore lockStore;
    RecyclerView appsRecyclerView;
    ArrayList<AppInfo> installedApps;
    AppListAdapter appAdapter;
    /**
     * Shared by both icon listeners, so an accepted tap on either icon blocks taps on the other
     * for 1000 ms as well.
     */
    private long lastClickTime = 0;
    AdView bottomAdView, topAdView;
    private FrameLayout bottomAdContainer, topAdContainer;

    /**
     * Starts false, so the first onResume after onCreate does not open the calculator. It is set
     * in onStop and cleared in onResume.
     */
    boolean showCalculatorOnResume = false;

    /**
     * Public and static, and replaced each time setupViews runs with the list stored under the
     * app_key string resource.
     */
    public static ArrayList<String> lockedApps;

    @Override

    public void onBackPressed() {
        // Clears the static exit flag before navigating. finish() removes this instance, so
        // pressing back again does not return to it.
        MainApplication.exitRequested = false;
        startActivity(new Intent(getApplicationContext(), VaultOptionMainActivity.class));
        finish();
    }

    @Override

    protected void onCreate(Bundle bundle)

    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_lock_);
        // Passing the flag as both value and mask changes only that bit.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        setupViews();
    }

    @Override

    protected void onResume()

    {
        // The flag is cleared before the calculator starts, so each stop opens it only once.
        if (showCalculatorOnResume) {
            showCalculatorOnResume = false;
            startActivity(new Intent(getApplicationContext(), CalculatorActivity.class));
        }
        super.onResume();
    }

    private void setupViews() {
        backIcon = findViewById(R.id.ic_back);
        settingIcon = findViewById(R.id.iv_setting);
        appsRecyclerView = findViewById(R.id.rcv_apps);
        appsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        lockStore = new PreferenceStore(context);
        // Read before the task starts, so the list is in place before the adapter is built in
        // onPostExecute.
        lockedApps = lockStore.getList(getResources().getString(R.string.app_key));
        new LoadAppsTask().execute();
        settingIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Debounce. For example, after an accepted tap at 5000 ms, a tap at 5600 is
                // ignored and one at 6100 is accepted.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                startActivity(new Intent(context, AppLockSettingActivity.class));
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                onBackPressed();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Set on every stop, including when AppLockSettingActivity opens on top. Any later return
        // to this instance therefore goes through the calculator.
        showCalculatorOnResume = true;
    }

    /**
     * An inner, non-static class, so it writes the outer installedApps field and uses the
     * activity's views and context.
     */
    public class LoadAppsTask extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            // Only onPostExecute dismisses the dialog, so the screen stays blocked until loading
            // ends.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading Apps...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread. The result goes into the outer field, which onPostExecute
            // reads on the main thread.
            installedApps = loadInstalledApps();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // The adapter is created only when at least one app was found. With none, the
            // RecyclerView is left without an adapter and hidden below.
            if (installedApps != null && installedApps.size() > 0) {
                appAdapter = new AppListAdapter(context, installedApps);
                appsRecyclerView.setAdapter(appAdapter);
                appAdapter.notifyDataSetChanged();
            }
            // installedApps is never null at this point, because loadInstalledApps always returns
            // a list, possibly an empty one.
            if (installedApps.size() == 0) {
                findViewById(R.id.emptylayout).setVisibility(View.VISIBLE);
                findViewById(R.id.rcv_apps).setVisibility(View.GONE);
            } else {
                findViewById(R.id.emptylayout).setVisibility(View.GONE);
                findViewById(R.id.rcv_apps).setVisibility(View.VISIBLE);
            }

            // For example, with 4 apps the top banner is loaded, and the bottom banner is added
            // only if SplashActivity.extraCountryShow is true. With 3 or fewer apps, both ad areas
            // and their borders are hidden.
            if (installedApps.size() > 3) {
                findViewById(R.id.ad_view_container1).setVisibility(View.VISIBLE);
                findViewById(R.id.layADs1).setVisibility(View.VISIBLE);
                findViewById(R.id.ad_view_container).setVisibility(View.VISIBLE);
                findViewById(R.id.layADs).setVisibility(View.VISIBLE);

                setupTopAd();

                if (SplashActivity.extraCountryShow)
                    setupBottomAd();
            } else {
                findViewById(R.id.ad_view_container1).setVisibility(View.GONE);
                findViewById(R.id.layADs1).setVisibility(View.GONE);
                findViewById(R.id.border).setVisibility(View.GONE);
                findViewById(R.id.ad_view_container).setVisibility(View.GONE);
                findViewById(R.id.layADs).setVisibility(View.GONE);
                findViewById(R.id.border1).setVisibility(View.GONE);

            }

            // Started after every load, whatever the number of apps found.
            startService(new Intent(context, AppLockService.class));

        }
    }

    private AdSize getTopAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        float widthPixels = metrics.widthPixels;
        float density = metrics.density;

        // Converts pixels to dp, truncating. For example, 1080 px at density 2.75 gives 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Computes the same width as getTopAdSize.
     */
    private AdSize getBottomAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        float widthPixels = metrics.widthPixels;
        float density = metrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private ArrayList<AppInfo> loadInstalledApps() {
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        List<PackageInfo> packages = this.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            // Keeps only packages that have a launch intent, so packages with no launchable
            // activity are left out.
            if (getPackageManager().getLaunchIntentForPackage(packageInfo.applicationInfo.packageName) != null) {
                String appName = packageInfo.applicationInfo.loadLabel(getPackageManager()).toString();
                Drawable appIcon = packageInfo.applicationInfo.loadIcon(this.getPackageManager());
                String packageName = packageInfo.applicationInfo.packageName;
                Log.e("", packageName + "");
                // Leaves this app's own package out of the list. The order follows what the
                // package manager returned.
                if (!packageName.equals(this.getPackageName()))
                    apps.add(new AppInfo(appName, appIcon, packageName));
            }
        }
        return apps;
    }

    private void setupTopAd() {
        topAdContainer = findViewById(R.id.ad_view_container);
        // Clearing the container first keeps repeated calls from stacking ad views.
        topAdContainer.removeAllViews();
        findViewById(R.id.border).setVisibility(View.VISIBLE);
        topAdView = new AdView(this);
        topAdView.setAdUnitId(SplashActivity.appListBanner);
        topAdContainer.addView(topAdView);
        AdSize adSize = getTopAdSize();
        // The unit ID and the size are both set before loadAd.
        topAdView.setAdSize(adSize);
        // Set the ad container height from the adaptive ad size.
        findViewById(R.id.layADs).getLayoutParams().height = (int) DisplayUtils.dpToPx(adSize.getHeight(), this);
        // Load the adaptive ad into the ad view.
        topAdView.loadAd(ConsentSDK.getAdRequest(this));
    }


    private void setupBottomAd() {
        bottomAdContainer = findViewById(R.id.ad_view_container1);
        bottomAdContainer.removeAllViews();
        findViewById(R.id.border1).setVisibility(View.VISIBLE);
        bottomAdView = new AdView(this);
        // Uses a different ad unit from the top banner.
        bottomAdView.setAdUnitId(SplashActivity.appListBannerExt);
        bottomAdContainer.addView(bottomAdView);
        AdSize adSize = getBottomAdSize();
        bottomAdView.setAdSize(adSize);
        // Set the ad container height from the adaptive ad size.
        findViewById(R.id.layADs1).getLayoutParams().height = (int) DisplayUtils.dpToPx(adSize.getHeight(), this);

        // Load the adaptive ad into the ad view.
        bottomAdView.loadAd(ConsentSDK.getAdRequest(this));

    }


}
