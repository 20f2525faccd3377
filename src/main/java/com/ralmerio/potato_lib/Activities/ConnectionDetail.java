/*
 * Activity that shows the live VPN connection's country, flag, status color and byte counts, with
 * an optional banner ad and a native ad. onCreate inflates the binding, sizes the views and reads
 * ad unit ids and colors from the "bdcPref" preferences. When OpenVPNService.P5() is non-null, it
 * also loads the flag and schedules the country label. Between onResume and onPause, a local
 * receiver turns each "connectionState" broadcast into a status color and traffic text. Every
 * onResume hides the native container, starts a fresh native ad load, and loads the banner when
 * extraCountryShow is set.
 */
package com.ralmerio.potato_lib.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import app.core.DataManager;
import app.core.DisplayUtils;

import databinding.ConnectionDetailBinding;

import de.blinkt.openvpn.core.OpenVPNService;

import model.Server;

import res.Drawables;
import resources.LayoutIds;

import java.util.ArrayList;
import java.util.List;

public class ConnectionDetail extends AppCompatActivity {



    /**
     * Static, so one value is shared by every instance. onCreate overwrites it from
     * "isExtraCountryShow" (false when absent), and onResume loads the banner only while it is
     * true.
     */
    public static boolean extraCountryShow=false;
    private ConnectionDetailBinding binding;

    SharedPreferences prefs;
    /**
     * Both ad unit ids fall back to "11" when their keys are missing. The three colors are hex
     * strings later given to Color.parseColor, which throws IllegalArgumentException on text it
     * cannot parse.
     */
    String nativeConnection, bannerConnection, nativeTextColor, nativeBtnColor,nativeBgColor;
    SharedPreferences.Editor prefsEditor;
    private FrameLayout nativeAdContainer;
    AdView bannerView;
    private FrameLayout bannerContainer;

    private AdLoader adLoader;
    /**
     * Set in bindNativeAdViews, with its asset views registered, before populateNativeAd reads
     * them back through the getters.
     */
    public NativeAdView adView;

    /**
     * The state and traffic updates sit in separate try blocks, so an exception in one still lets
     * the other run.
     */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent i) {
            try {
                updateStateIcon(i.getStringExtra("state"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String duration = i.getStringExtra("duration");
                String lastPacketReceive = i.getStringExtra("lastPacketReceive");
                String byteIn = i.getStringExtra("byteIn");
                String byteOut = i.getStringExtra("byteOut");
                // Missing extras get defaults, so an intent carrying only "state" still calls
                // updateTraffic and sets both byte labels to a single space.
                if (duration == null) duration = "00:00:00";
                if (lastPacketReceive == null) lastPacketReceive = "0";
                if (byteIn == null) byteIn = " ";
                if (byteOut == null) byteOut = " ";
                updateTraffic(duration, lastPacketReceive, byteIn, byteOut);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private List<Server> serverList = new ArrayList<>();

    private void updateStateIcon(String state) {
        // A null state leaves the color filter unchanged. Otherwise the comparison is
        // case-sensitive: only exactly "CONNECTED" gives green, and "CONNECTING" or "connected"
        // gives red.
        if (state != null) {
            if (!state.equals("CONNECTED"))
                binding.statusIcon.setColorFilter(Color.RED);
            else
                binding.statusIcon.setColorFilter(Color.GREEN);
        }
    }

    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The pixel width divided by density is truncated to whole dp. For example, 1080 px at
        // density 2.75 gives 392.7, so 392 is passed for an adaptive banner in the current
        // orientation.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Runs on every onResume. It maps each asset view inside the NativeAdView, then starts a new
     * native load.
     */
    private void bindNativeAdViews() {
        adView = findViewById(LayoutIds.nativeAdView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(LayoutIds.adHeadline));
        adView.setBodyView(adView.findViewById(LayoutIds.adBody));
        adView.setCallToActionView(adView.findViewById(LayoutIds.adCallToAction));
        adView.setIconView(adView.findViewById(LayoutIds.adAppIcon));
        adView.setStarRatingView(adView.findViewById(LayoutIds.adStars));
        adView.setAdvertiserView(adView.findViewById(LayoutIds.adAdvertiser));

        loadNativeAd();
    }

    private void setCountryName() {

        // Example: "configs/us_east.ovpn" keeps the part after the last "/", drops the final
        // extension, then cuts at the first underscore, showing "us". A null or empty name leaves
        // the label untouched; a file name with no "." shows "N/A", whatever the folders hold.
        String configFileName = OpenVPNService.P5().K;
        if (configFileName != null && !configFileName.isEmpty()) {
            if (configFileName.lastIndexOf(".") > configFileName.lastIndexOf("/")){
                configFileName = configFileName.substring(configFileName.lastIndexOf("/") + 1);
                configFileName = configFileName.substring(0, configFileName.lastIndexOf("."));
                configFileName = stripUnderscoreSuffix(configFileName);

                    binding.countryName.setText(configFileName);

            }
            else
                binding.countryName.setText("N/A");
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }


    private void loadBannerAd() {


         bannerContainer = findViewById(LayoutIds.bannerContainer);
        // Clearing the container first means each onResume replaces the previous banner instead of
        // stacking another AdView.
        bannerContainer.removeAllViews();
        findViewById(LayoutIds.bannerLayout).setVisibility(View.VISIBLE);

        bannerView = new AdView(this);
        bannerView.setAdUnitId(bannerConnection);
        bannerContainer.addView(bannerView);
         AdSize adSize = buildAdSize();
        bannerView.setAdSize(adSize);

        // The banner height is run through DisplayUtils.dpToPx and truncated to int before it
        // becomes the holder's layout height.
        int sizeInPixels = (int) DisplayUtils.dpToPx(adSize.getHeight(), this);
         // Match the holder's height to the banner height.
        ViewGroup.LayoutParams lp = findViewById(LayoutIds.bannerHolder).getLayoutParams();
        lp.height = sizeInPixels;

        bannerView.loadAd(
                ConsentSDK.getAdRequest(this));

    }



    private void loadNativeAd() {
       VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        adLoader = new AdLoader.Builder(this, nativeConnection)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdErrorValue) {
                        super.onAdFailedToLoad(loadAdErrorValue);
                    }
                })
                .withNativeAdOptions(adOptions)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {


                        // The container is shown, and the ad bound to adView, only when the loader
                        // reports no load still in progress.
                        if (!adLoader.isLoading()) {
                            nativeAdContainer.setVisibility(View.VISIBLE);
                            populateNativeAd(nativeAd, adView);
                        }

                    }
                })
                .build();

        adLoader.loadAd(ConsentSDK.getAdRequest(this));


    }


    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // Create a new VideoLifecycleCallbacks object and pass it to the VideoController.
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
        // Headline and body use nativeTextColor. The call-to-action background uses
        // nativeBtnColor, the same color onResume gives the accent view.
        adView.getCallToActionView().setBackgroundColor(Color.parseColor(nativeBtnColor));

        NativeAd.Image icon = nativeAd.getIcon();

        // Icon, star rating and advertiser are optional. Each one that is null is made INVISIBLE,
        // which keeps its space in the layout, instead of being filled.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    icon.getDrawable());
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

        // Called last, once every asset view holds its content.
        adView.setNativeAd(nativeAd);


    }
    /**
     * Keeps the text before the first underscore, so "us_east" becomes "us". A name with no
     * underscore comes back unchanged, and a null name throws NullPointerException.
     */
    public String stripUnderscoreSuffix(String name) {
        return name.contains("_") ? name.substring(0, name.indexOf('_')) : name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = ConnectionDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupScreen();

        prefs= getSharedPreferences("bdcPref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        nativeConnection = prefs.getString("native_connection", "11");
        bannerConnection = prefs.getString("ext_banner_connection", "11");
        nativeTextColor = prefs.getString("nativeTextColor", "#ffffff");
        nativeBtnColor = prefs.getString("nativeBtnColor", "#766FE1");
        nativeBgColor=prefs.getString("nativeBgColor","#26262F");
        extraCountryShow=prefs.getBoolean("isExtraCountryShow",false);

        if (OpenVPNService.P5() != null) {
            // The Handler is built on the main thread, so setCountryName runs there 300 ms later
            // and can update views.
            new Handler().postDelayed(this::setCountryName, 300);

            // Glide shows the placeholder until the image from DataManager.getThumb loads, and
            // ties the request to this activity's lifecycle.
            Glide.with(ConnectionDetail.this)
                    .load(DataManager.getThumb(OpenVPNService.P5().K))
                    .placeholder(Drawables.flagPlaceholder)
                    .into(binding.flagImage);
        }


        // The method reference passes the clicked View, which onBackClicked ignores before calling
        // onBackPressed.
        binding.backButton.setOnClickListener(this::onBackClicked);
    }


    @Override
    public void onPause() {
        // Paired with the registration in onResume. Broadcasts sent while paused are not received
        // here, so the labels keep their old text until the next one after resuming.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stateReceiver);
        super.onPause();

    }

    @Override
    protected void onResume() {
        // Only intents with the action "connectionState" sent through LocalBroadcastManager reach
        // stateReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(stateReceiver, new IntentFilter("connectionState"));
        super.onResume();

        if (extraCountryShow) {
            loadBannerAd();
        }

        nativeAdContainer = findViewById(LayoutIds.nativeAdContainer);
        // Stays hidden until onNativeAdLoaded shows it, so a failed or slow load leaves an empty
        // space.
        nativeAdContainer.setVisibility(View.INVISIBLE);


        // A color that fails to parse throws here and stops onResume before bindNativeAdViews
        // starts the native load.
        nativeAdContainer.setBackgroundColor(Color.parseColor(nativeBgColor));
        findViewById(LayoutIds.adAccent).setBackgroundColor(Color.parseColor(nativeBtnColor));
        bindNativeAdViews();

    }


    /**
     * DisplayUtils.initScreenSize runs before every setViewSize and setViewMargins call. onCreate
     * calls this right after setContentView, before the preferences are read.
     */
    public void setupScreen() {

        DisplayUtils.initScreenSize(this);

        DisplayUtils.setViewSize(binding.headerLayout, 1080, 150, true);
        DisplayUtils.setViewSize(binding.backButtonHolder, 150, 150, true);
        DisplayUtils.setViewSize(binding.backButton, 90, 90, true);
        DisplayUtils.setViewSize(binding.detailCard, 1077, 711, true);
        DisplayUtils.setViewSize(binding.serverLayout, 1025, 180, true);
        DisplayUtils.setViewSize(binding.statusIcon, 90, 90, true);
        DisplayUtils.setViewSize(binding.flagImage, 121, 121, true);
        DisplayUtils.setViewSize(binding.trafficLayout, 1025, 265, true);
        DisplayUtils.setViewSize(binding.trafficDivider, 12, 219, true);
        DisplayUtils.setViewSize(binding.byteInIcon, 130, 130, true);
        DisplayUtils.setViewSize(binding.byteOutIcon, 130, 130, true);


        DisplayUtils.setViewMargins(binding.serverLayout, 0, 150, 0, 0);
        DisplayUtils.setViewMargins(binding.trafficLayout, 0, 100, 0, 0);


    }

    /**
     * Both byte strings go to their labels as received, with no formatting, and are logged at
     * debug level under the tag "TAG".
     */
    public void updateTraffic(String duration, String lastPacketReceive, String byteIn, String byteOut) {
        Log.d("TAG", "updateConnectionStatus:Data " + byteIn + " :: " + byteOut);
        binding.byteInText.setText(byteIn);
        binding.byteOutText.setText(byteOut);


    }

}
