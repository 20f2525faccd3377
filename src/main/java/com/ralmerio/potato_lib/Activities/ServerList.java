/*
 * Lists server groups built from DataManager's server list, with a top banner and an optional
 * bottom banner. A tap on a group may pass through an interstitial before
 * SelectedServerDetailsActivity opens with that group's servers under request code 1005. onCreate
 * reads ad unit ids and a flag from the "bdcPref" preferences and starts ServerLoadTask, which
 * loads, sorts and groups the servers off the main thread and then installs the adapter. Ad pacing
 * is shared with ServerClickHandler and ServerAdCallback through DisplayUtils.startTime and
 * endTime. When the details screen returns RESULT_OK, its "result" extra is passed on to this
 * activity's caller.
 */
package com.ralmerio.potato_lib.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import adapter.ServerAdapter;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.core.DataManager;
import app.core.DisplayUtils;
import app.core.FileUtils;

import databinding.ActivityServerListBinding;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import model.ServerItem;

import res.R;

public class ServerList extends AppCompatActivity
        implements ServerAdapter.OnServerClickListener {
    ActivityServerListBinding binding;
    /**
     * Flat list of every server, filled and sorted by ServerLoadTask before grouping.
     */
    private final ArrayList<ServerItem> allServers = new ArrayList<>();
    /**
     * One entry per group; its index is the adapter position that onServerClick and the ad
     * callbacks use to pick a group's servers.
     */
    public ArrayList<ServerItem> groupedServers = new ArrayList<>();
    /**
     * Scratch list for the group being built. It is replaced with a new list whenever a group
     * closes, so each finished group keeps its own list.
     */
    public ArrayList<ServerItem> currentGroupServers = new ArrayList<>();
    /**
     * While null, every click on the interstitial path loads a fresh ad through
     * ServerClickHandler.
     */
    public InterstitialAd interstitialAd;
    ProgressDialog loadingDialog;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private final String selectFastestLabel = "Select Fastest Server";
    /**
     * Read from preferences in onCreate with a default of "11"; onServerClick treats a fullscreen
     * id of "11" as no interstitial and opens the details screen directly.
     */
    public static String bannerAdUnitId, fullscreenAdUnitId, extBannerAdUnitId;
    String currentGroupName;
    private FrameLayout topAdContainer, bottomAdContainer;
    AdView topBannerAd, bottomBannerAd;
    /**
     * Time of the last accepted back-button tap, in elapsedRealtime milliseconds, used for the
     * 1000 ms debounce.
     */
    private long lastClickTime = 0;
    /**
     * Static, so the count persists across instances of this activity; its parity decides whether
     * a click tries an interstitial.
     */
    public static int clickCount = 0;
    public static String adFlag = "0";
    /**
     * Loaded from the "isExtraCountryShow" preference; onResume loads the bottom banner only when
     * it is true.
     */
    public static boolean extraCountryShown = false;

    /**
     * Converts the screen width from pixels to dp for an anchored adaptive banner. For example,
     * 1080 px at density 2.75 gives 392 dp after the int cast.
     */
    private AdSize getTopAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Uses the same width calculation as getTopAdSize, for the bottom banner.
     */
    private AdSize getBottomAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void onBackButtonClick(View view) {
        // A second tap within 1000 ms of the last accepted one is ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        onBackPressed();
    }

    /**
     * Runs on every onResume, so it rebuilds the top banner from scratch each time.
     */
    private void loadTopBanner() {
        topAdContainer = findViewById(R.id.ad_container);
        // Clearing first keeps repeated onResume calls from stacking several AdViews in the
        // container.
        topAdContainer.removeAllViews();
        findViewById(R.id.googleAdBanner).setVisibility(View.VISIBLE);
        // Create a new ad view.
        topBannerAd = new AdView(this);
        topBannerAd.setAdUnitId(bannerAdUnitId);
        topAdContainer.addView(topBannerAd);

        // Determine the screen width (less decorations) to use for the ad width.
        AdSize adSize = getTopAdSize();
        topBannerAd.setAdSize(adSize);
        ViewGroup.LayoutParams layoutParams = findViewById(R.id.ad_space).getLayoutParams();
        // Sets the ad_space height to the banner height, converted from dp to pixels.
        layoutParams.height = (int) DisplayUtils.dpToPx(adSize.getHeight(), this);
        // Start loading the ad.
        topBannerAd.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Built the same way as the top banner, but only called when extraCountryShown is true.
     */
    private void loadBottomBanner() {
        bottomAdContainer = findViewById(R.id.ext_ad_container);
        bottomAdContainer.removeAllViews();
        // Create a new ad view.
        bottomBannerAd = new AdView(this);
        bottomBannerAd.setAdUnitId(extBannerAdUnitId);
        bottomAdContainer.addView(bottomBannerAd);

        // Determine the screen width (less decorations) to use for the ad width.
        AdSize adSize = getBottomAdSize();
        bottomBannerAd.setAdSize(adSize);
        ViewGroup.LayoutParams layoutParams = findViewById(R.id.ext_ad_space).getLayoutParams();
        layoutParams.height = (int) DisplayUtils.dpToPx(adSize.getHeight(), this);
        // Start loading the ad.
        bottomBannerAd.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Orders servers by path string so that the grouping loop, which compares each server only
     * with the current group name, sees servers with equal prefixes next to each other.
     */
    private void sortServersByName() {
        Collections.sort(allServers, new Comparator<ServerItem>() {
            @Override
            public int compare(ServerItem o1, ServerItem o2) {
                return o1.getPath().compareTo(o2.getPath());
            }
        });
    }

    // Groups the servers whose file names share the same prefix before '_'.
    class ServerLoadTask extends AsyncTask<String, Void, String> {
        /**
         * Each file name must contain a '.', or substring(0, -1) throws. An empty list leaves no
         * groups.
         */
        @Override
        protected String doInBackground(String[] strings) {
            // Pairs each server name with its thumbnail from DataManager.getThumb.
            List<String> serverUrls = DataManager.getServerList();
            for (String name : serverUrls) {
                allServers.add(new ServerItem(DataManager.getThumb(name), name));
            }
            sortServersByName();
            Log.d("TAG", "onCreate:Size " + allServers.size());
            // With no servers, no group is built and the adapter receives an empty list.
            if (allServers.isEmpty()) return "abc";
            String serverName = FileUtils.getFileName(allServers.get(0).getPath());
            // The first server seeds the group name, so index 0 always joins the first group. For
            // example, "de_1.ovpn" becomes "de_1" and then "de".
            currentGroupName = trimServerName(serverName.substring(0, serverName.lastIndexOf(".")));
            for (int i = 0; i < allServers.size(); i++) {
                String fileName = FileUtils.getFileName(allServers.get(i).getPath());
                String trimmedName = trimServerName(fileName.substring(0, fileName.lastIndexOf(".")));
                Log.d("TAG", "onCreate:Name " + currentGroupName + "  :: " + trimmedName + " ::: " + allServers.get(i).getThumbUrl());
                if (trimmedName.equals(currentGroupName)) {
                    currentGroupServers.add(new ServerItem(allServers.get(i).getThumbUrl(), allServers.get(i).getPath()));
                    // The last server must close its group here, because no later prefix change
                    // would do it.
                    if (i == allServers.size() - 1) {
                        groupedServers.add(new ServerItem(currentGroupServers, allServers.get(i).getThumbUrl(), allServers.get(i).getPath()));
                    }
                } else {
                    // A prefix change closes the previous group, labelled with the thumbnail and
                    // path of server i-1. This is reached only for i of 1 or more, since server 0
                    // always matches the seeded name. For example, a_1, a_2, b_1 yields group a,
                    // labelled with a_2, then group b.
                    groupedServers.add(new ServerItem(currentGroupServers, allServers.get(i - 1).getThumbUrl(), allServers.get(i - 1).getPath()));
                    currentGroupServers = new ArrayList<>();
                    // The new prefix becomes the current group name, and server i starts the new
                    // group.
                    currentGroupName = trimmedName;
                    currentGroupServers.add(new ServerItem(allServers.get(i).getThumbUrl(), allServers.get(i).getPath()));
                    if (i == allServers.size() - 1) {
                        groupedServers.add(new ServerItem(currentGroupServers, allServers.get(i).getThumbUrl(), allServers.get(i).getPath()));
                    }
                }
            }
            return "abc";
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d("TAG", "onPostExecute:size " + groupedServers.size());
            // This activity is passed as the click listener, so adapter positions index
            // groupedServers in onServerClick.
            ServerAdapter serverAdapter = new ServerAdapter(groupedServers, ServerList.this, ServerList.this);
            binding.serverRecyclerView.setHasFixedSize(true);
            binding.serverRecyclerView.setAdapter(serverAdapter);
            // Closes the dialog opened in onPreExecute once the list is installed.
            loadingDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground. The dialog cannot be cancelled, which
            // blocks interaction until onPostExecute installs the list.
            loadingDialog = new ProgressDialog(ServerList.this);
            loadingDialog.setMessage("Please wait");
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
    }

    /**
     * Cuts the name at the first '_', so "us_east_2" gives "us"; names without '_' are returned
     * unchanged.
     */
    public String trimServerName(String name) {
        if (name.contains("_")) {
            name = name.substring(0, name.indexOf('_'));
        }
        return name;
    }

    // An interstitial is tried on every other click, limited to a number of shows per time window.
    @Override
    public void onServerClick(int position) {
        Log.d("TAG", "onServerClick:position " + position);
        Intent newIntent;
        // When adFlag is "0", the counter is reset on every click, so every click takes
        // the interstitial path.
        if (adFlag.equalsIgnoreCase("0")) {
            clickCount = 0;
        }
        // Even counts take the ad path. For example, with adFlag not "0", clicks 0, 2 and 4 try an
        // ad while clicks 1 and 3 open the details screen directly.
        if (clickCount % 2 == 0) {
            try {
                // With no cached ad, a new one is loaded; an id of "11" bypasses ads even when an
                // ad is cached.
                if (interstitialAd == null || fullscreenAdUnitId.equalsIgnoreCase("11")) {
                    if (!fullscreenAdUnitId.equalsIgnoreCase("11")) {
                        ProgressDialog loadingDialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
                        loadingDialog.setCancelable(false);
                        loadingDialog.setMessage("Please Wait...");
                        // When the window is still open and the show limit is reached,
                        // ServerClickHandler will skip the ad, so the dialog is not shown.
                        if (SystemClock.elapsedRealtime() - DisplayUtils.endTime < DisplayUtils.timeoutSeconds && DisplayUtils.startTime >= DisplayUtils.maxRetries) {
                        } else {
                            loadingDialog.show();
                        }
                        // The handler receives the dialog so it can dismiss it after the load
                        // succeeds or fails.
                        InterstitialAd.load(this, fullscreenAdUnitId, ConsentSDK.getAdRequest(this), new ServerClickHandler(this, position, loadingDialog));
                    } else {
                        newIntent = new Intent(this, SelectedServerDetailsActivity.class);
                        startActivityForResult(newIntent.putExtra("arrayList", groupedServers.get(position).getServers()), 1005);
                    }
                } else {
                    // Cached-ad path; these callbacks do the same job as ServerAdCallback for an
                    // ad that is already loaded.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            DisplayUtils.startTime++;
                            startActivityForResult(new Intent(ServerList.this, SelectedServerDetailsActivity.class)
                                    .putExtra("arrayList", groupedServers.get(position).getServers()), 1005);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            startActivityForResult(new Intent(ServerList.this, SelectedServerDetailsActivity.class)
                                    .putExtra("arrayList", groupedServers.get(position).getServers()), 1005);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Drops the cached ad once it is on screen, so the next ad click loads
                            // a fresh one.
                            interstitialAd = null;
                        }
                    });
                    // Applies the same window rule as ServerClickHandler.onAdLoaded: restart the
                    // window after timeoutSeconds, otherwise show only below maxRetries.
                    if (SystemClock.elapsedRealtime() - DisplayUtils.endTime >= DisplayUtils.timeoutSeconds) {
                        DisplayUtils.startTime = 0;
                        DisplayUtils.endTime = SystemClock.elapsedRealtime();
                        interstitialAd.show(this);
                    } else {
                        if (DisplayUtils.startTime < DisplayUtils.maxRetries) {
                            interstitialAd.show(this);
                        } else {
                            startActivityForResult(new Intent(this, SelectedServerDetailsActivity.class)
                                    .putExtra("arrayList", groupedServers.get(position).getServers()), 1005);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception on the ad path still opens the details screen for the tapped
                // group.
                startActivityForResult(new Intent(this, SelectedServerDetailsActivity.class)
                        .putExtra("arrayList", groupedServers.get(position).getServers()), 1005);
            }
        } else {
            newIntent = new Intent(this, SelectedServerDetailsActivity.class);
            startActivityForResult(newIntent.putExtra("arrayList", groupedServers.get(position).getServers()), 1005);
        }
        // Incremented after every click, whichever path was taken.
        clickCount = clickCount + 1;
    }

    public void loadServerImages() {
        // The screen size is initialised before the three views are sized from fixed reference
        // dimensions.
        DisplayUtils.initScreenSize(this);
        DisplayUtils.setViewSize(binding.bannerImage, 1080, 150, true);
        DisplayUtils.setViewSize(binding.logoImage, 150, 150, true);
        DisplayUtils.setViewSize(binding.backButton, 90, 90, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. On RESULT_OK, the "result" extra is forwarded to this
        // activity's caller, which assumes data is not null.
        if (resultCode == RESULT_OK) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("result", data.getStringExtra("result"));
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the caller receives RESULT_CANCELED.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = ActivityServerListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        loadServerImages();

        prefs = getSharedPreferences("bdcPref",
                Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Each ad unit id falls back to "11" when the preference is absent.
        bannerAdUnitId = prefs.getString("banner_serverlist", "11");
        extBannerAdUnitId = prefs.getString("ext_banner_serverlist", "11");
        fullscreenAdUnitId = prefs.getString("fullscreen_serverlist", "11");
        extraCountryShown = prefs.getBoolean("isExtraCountryShow", false);
        // Started after the binding is set, because onPostExecute writes into
        // binding.serverRecyclerView.
        new ServerLoadTask().execute();
        binding.backButton.setOnClickListener(this::onBackButtonClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banners are reloaded on every resume, not only when the activity is first created.
        loadTopBanner();
        if (extraCountryShown) {
            loadBottomBanner();
        }
    }

}
