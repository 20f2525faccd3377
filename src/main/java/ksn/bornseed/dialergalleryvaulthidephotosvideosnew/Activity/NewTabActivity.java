/*
 * Lists the open browser tabs from StartScreenActivity's shared static tabList in a two-column
 * grid and returns what the user chose to the calling activity. Tab, new-tab and home taps finish
 * with result code 1001 and a "position" extra: the tab's index, -1 for a new tab or -2 for home.
 * Back and close finish without setting a result. The finishing flag, set by these paths and
 * cleared in onResume, lets onStop tell leaving the app from in-app navigation, and a top banner
 * is reloaded on every resume.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideosnew.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import ui.adapter.TabAdapter;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import app.ViewIds;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.core.DisplayUtils;

import databinding.ActivityNewTabBinding;

import model.PageItem;

public class NewTabActivity extends AppCompatActivity implements TabAdapter.OnTabClickListener {

    public static String adFlag = "0";
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    TabAdapter adapter;
    ActivityNewTabBinding binding;
    /**
     * True once this screen is closing through one of its own actions; false after every resume.
     */
    boolean finishing = false;
    String topBannerId, interstitialId;
    AdView bannerAdView;
    private FrameLayout bannerAdContainer;

    /**
     * Banner width in dp from the display: 1080 px at density 2.75 gives (int)(1080 / 2.75) = 392
     * dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = ActivityNewTabBinding.inflate(getLayoutInflater());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(binding.getRoot());
        resizeViews();

        prefs = getSharedPreferences("bdcPref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        topBannerId = prefs.getString("vault_browser_newTab_banner", "11");
        interstitialId = prefs.getString("vault_browser_newtab_bk_intertial", "11");

        binding.tabGrid.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter reads the shared list that StartScreenActivity owns, not a copy made here.
        adapter = new TabAdapter(StartScreenActivity.tabList, this, this);
        binding.tabGrid.setAdapter(adapter);

        binding.backButton.setOnClickListener((v) -> {
            onBackClick(v);
        });

        binding.closeButton.setOnClickListener((v) -> {
            onCloseClick(v);
        });

        // Checked here and again in onResume, since the shared list can change while this screen
        // is in the background.
        if (StartScreenActivity.tabList.size() == 0)
            findViewById(ViewIds.noDataView).setVisibility(View.VISIBLE);
        else
            findViewById(ViewIds.noDataView).setVisibility(View.GONE);

        binding.newTabButton.setOnClickListener((v) -> {
            onNewTabClick(v);
        });

        binding.homeTabButton.setOnClickListener((v) -> {
            onHomeTabClick(v);
        });

    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onCloseClick(View v) {
        onBackPressed();
    }

    /**
     * -1 in the "position" extra marks a request for a new tab rather than an existing tab index.
     */
    private void onNewTabClick(View v) {

        finishing = true;
        Intent intent = new Intent();
        intent.putExtra("position", -1);
        setResult(1001, intent);
        finish();

    }

    private void onHomeTabClick(View v) {

        finishing = true;
        Intent intent = new Intent();
        // -2 marks the home tab.
        intent.putExtra("position", -2);
        setResult(1001, intent);
        finish();

    }

    private void loadBannerAd() {

        bannerAdContainer = findViewById(ViewIds.topBannerContainer);
        // Called on each resume, so the previous AdView is removed before a new one is added.
        bannerAdContainer.removeAllViews();
        findViewById(ViewIds.topBannerLayout).setVisibility(View.VISIBLE);

        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(topBannerId);
        bannerAdContainer.addView(bannerAdView);

        AdSize adSize = getAdSize();
        bannerAdView.setAdSize(adSize);
        // The spacer matches the banner's height converted to pixels.
        findViewById(ViewIds.topBannerSpace).getLayoutParams().height = (int) MainActivity.dpToPx(adSize.getHeight(), this);

        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        bannerAdView.loadAd(adRequest);

    }

    /**
     * backButton is sized twice; the later 90 by 90 call is the one that takes effect.
     */
    public void resizeViews() {

        DisplayUtils.initScreenSize(this);
        DisplayUtils.setViewSize(binding.topBanner, 1080, 150, true);
        DisplayUtils.setViewSize(binding.backButton, 150, 150, true);
        DisplayUtils.setViewSize(binding.homeTabButton, 140, 140, true);
        DisplayUtils.setViewSize(binding.newTabButton, 355, 140, true);
        DisplayUtils.setViewSize(binding.backButton, 90, 90, true);
        DisplayUtils.setViewSize(binding.headerBar, 462, 58, true);
        DisplayUtils.setViewSize(binding.mainPanel, 969, 736, true);
        DisplayUtils.setViewMargins(binding.bottomBar, 0, 0, 0, 100);
        DisplayUtils.setViewMargins(binding.homeTabButton, 0, 0, 100, 0);
        DisplayUtils.setViewMargins(binding.backButton, 100, 0, 0, 0);

    }

    @Override
    public void onBackPressed() {

        // No result is set here.
        finishing = true;
        finish();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    protected void onResume() {
        finishing = false;
        // If the app was left while a screen was open, the calculator opens once on return; a
        // missing class is only logged.
        if (MainActivity.launchCalculator) {

            MainActivity.launchCalculator = false;

            try {

                startActivity(new Intent(NewTabActivity.this,
                        Class.forName("ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.CalculatorActivity")));

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        }

        if (StartScreenActivity.tabList.size() == 0)
            findViewById(ViewIds.noDataView).setVisibility(View.VISIBLE);
        else
            findViewById(ViewIds.noDataView).setVisibility(View.GONE);

        // A new banner is requested on every resume.
        loadBannerAd();

        super.onResume();

    }

    @Override
    protected void onStop() {

        super.onStop();
        // Leaving the app (not another screen of it) locks it behind the calculator
        MainActivity.launchCalculator = !finishing;

    }

    @Override
    public void onTabClick(int position, PageItem item) {
        // Marked before finish so onStop does not treat this as leaving the app.
        finishing = true;

        // Stored in StartScreenActivity's static selectedTab as well as returned in the result
        // extra.
        StartScreenActivity.selectedTab = position;
        Intent intent = new Intent();
        Log.d("TAG1234", "onTabClick:position " + position);
        intent.putExtra("position", position);
        setResult(1001, intent);
        finish();

    }

}
