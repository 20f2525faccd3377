/*
 * Shows the screen for the disconnected state. onCreate reads ad unit ids, three color strings and
 * an extra-banner flag from the "bdcPref" preferences, shows a short server name and a flag image,
 * and wires the back button. Each onResume then hides and recolors the native ad container,
 * optionally loads an adaptive banner, and starts the native ad chain: bindNativeAdViews registers
 * the asset views, then loadNativeAd requests an ad, and its listener fills the views through
 * populateNativeAdView. The ids and colors from onCreate are read later by these ad methods, so
 * onCreate must run first.
 */
package com.ralmerio.potato_lib.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import androidx.appcompat.app.AppCompatActivity;

import bindings.DisconnectedBinding;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import de.blinkt.openvpn.core.OpenVPNService;

import items.ListItem;

import java.util.ArrayList;
import java.util.List;

import res.Drawables;
import res.Ids;

import app.core.DataManager;
import app.core.DisplayUtils;

public class DisConnectedActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance; onCreate overwrites it from "isExtraCountryShow"
     * and onResume reads it to decide whether a banner is loaded.
     */
    public static boolean extraCountryShow;
    AdView adView;
    String bannerAdUnitId;
    /**
     * backgroundColor, buttonColor and textColor hold color strings that are later passed to
     * Color.parseColor, which throws IllegalArgumentException for text it cannot parse.
     */
    String backgroundColor;
    String buttonColor;
    DisconnectedBinding binding;
    private FrameLayout bannerContainer;
    String adNativeId;
    private FrameLayout nativeAdContainer;
    /**
     * Found and given its asset views in bindNativeAdViews, then filled by populateNativeAdView
     * once an ad arrives.
     */
    public com.google.android.gms.ads.nativead.NativeAdView nativeAdView;
    private AdLoader adLoader;
    private List<ListItem> items = new ArrayList<>();
    String textColor;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Converts the screen width to dp for the adaptive size; for example 1080 px at density 3.0
     * gives 360 dp, and the library picks a banner height suited to that width in the current
     * orientation.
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
     * The asset views must be registered before an ad arrives, because populateNativeAdView reads
     * them back through getHeadlineView and the other getters, so the load is only started at the
     * end of this method.
     */
    private void bindNativeAdViews() {
        nativeAdView = findViewById(Ids.nativeAdView);

        // Set the ad asset views.

        nativeAdView.setHeadlineView(nativeAdView.findViewById(Ids.adHeadline));
        nativeAdView.setBodyView(nativeAdView.findViewById(Ids.adBody));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(Ids.adCallToAction));
        nativeAdView.setIconView(nativeAdView.findViewById(Ids.adIcon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(Ids.adStars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(Ids.adAdvertiser));

        loadNativeAd();
    }

    private void onBackButtonClick(View view){
        onBackPressed();
    }

    /**
     * The container is emptied first so that repeated onResume calls replace the AdView rather
     * than stacking new ones.
     */
    private void loadBannerAd() {
        bannerContainer = findViewById(Ids.bannerContainer);
        bannerContainer.removeAllViews();
        findViewById(Ids.bannerLayout).setVisibility(View.VISIBLE);
        adView = new AdView(this);
        adView.setAdUnitId(bannerAdUnitId);
        bannerContainer.addView(adView);
        AdSize adSize = computeAdSize();
        // The size is set before loadAd, and the same size drives the spacer height below.
        adView.setAdSize(adSize);
        // Reserves room under the content equal to the banner height, converted from dp to px by
        // DisplayUtils.dpToPx.
        findViewById(Ids.bannerSpace).getLayoutParams().height = (int) DisplayUtils.dpToPx(adSize.getHeight(), this);


        adView.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * The container stays GONE, as set in onResume, unless an ad loads; a failure only reaches the
     * empty onAdFailedToLoad, so nothing is shown.
     */
    private void loadNativeAd() {
        VideoOptions adOptions =
                new VideoOptions.Builder()
                        .setStartMuted(false)
                        .build();

        NativeAdOptions adConfig = new NativeAdOptions.Builder().setVideoOptions(adOptions).build();

        adLoader = new AdLoader.Builder(this, adNativeId)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError result) {
                        super.onAdFailedToLoad(result);

                    }


                }).withNativeAdOptions(adConfig)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The container is shown and filled only when the loader reports no load
                        // still in progress.
                        if (!adLoader.isLoading()) {
                            nativeAdContainer.setVisibility(View.VISIBLE);
                            populateNativeAdView(nativeAd, nativeAdView);
                        }
                    }
                })

                .build();


        adLoader.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * The casts expect the registered views to be a TextView, Button, ImageView and RatingBar. A
     * missing icon, star rating or advertiser is hidden with INVISIBLE, so its space in the layout
     * is kept.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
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
        ((TextView) adView.getHeadlineView()).setTextColor(Color.parseColor(textColor));
        ((TextView) adView.getBodyView()).setTextColor(Color.parseColor(textColor));
        adView.getCallToActionView().setBackgroundColor(Color.parseColor(buttonColor));

        NativeAd.Image icon = nativeAd.getIcon();

        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view is filled, to attach the ad to the view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Keeps the text before the first '_': "us_ny_2" gives "us", "_x" gives an empty string, and a
     * name without '_' comes back unchanged.
     */
    public String removeUnderscoreSuffix(String name) {
        if (name.contains("_")) {
            return name.substring(0, name.indexOf('_'));
        }
        return name;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The binding is inflated before setupLayoutSizes, which sizes views through its fields.
        binding = DisconnectedBinding.inflate(getLayoutInflater());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(binding.getRoot());
        setupLayoutSizes();
        // The same preferences file is read by SelectedServerDetailsActivity; every string read
        // here falls back to a default when its key is absent.
        prefs = getSharedPreferences("bdcPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        adNativeId = prefs.getString("nativeid_v_disconnecde", "11");
        bannerAdUnitId = prefs.getString("ext_banner_disconnect", "11");
        backgroundColor = prefs.getString("nativeBgColor", "#D4E3EF");
        buttonColor = prefs.getString("nativeBtnColor", "#1AABC8");
        textColor = prefs.getString("nativeTextColor", "#000000");
        extraCountryShow = prefs.getBoolean("isExtraCountryShow", false);
        // Reduces the path to a display name. For example, "/dir/us_ny.ovpn" becomes "us_ny", then
        // "us". With no "/", lastIndexOf returns -1 and the +1 keeps the whole string. A null or
        // empty path leaves serverName as laid out; a file name without a "." shows "N/A", even
        // when a folder or host name holds one.
        String filePath = OpenVPNService.P5().K;
        if (filePath != null && !filePath.isEmpty()) {
            if (filePath.lastIndexOf(".") > filePath.lastIndexOf("/")) {
                filePath = filePath.substring(filePath.lastIndexOf("/") + 1);
                filePath = filePath.substring(0, filePath.lastIndexOf("."));
                filePath = removeUnderscoreSuffix(filePath);
                binding.serverName.setText(filePath);
            } else {
                binding.serverName.setText("N/A");
            }
        }


        // Glide loads the thumbnail that DataManager.getThumb gives for the same path and shows
        // the placeholder drawable while it loads.
        Glide.with(this).load(DataManager.getThumb(OpenVPNService.P5().K)).placeholder(Drawables.flagPlaceholder).into(binding.flagImage);
        binding.backButton.setOnClickListener(this::onBackButtonClick);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The banner is only loaded when the flag from onCreate is set; otherwise the banner
        // layout is left as laid out.
        if (extraCountryShow) {
            loadBannerAd();
        }

        // Looked up on each resume and kept hidden until onNativeAdLoaded shows it, so the
        // listener in loadNativeAd relies on this field being set first.
        nativeAdContainer = findViewById(Ids.nativeAdContainer);
        nativeAdContainer.setVisibility(View.GONE);
        nativeAdContainer.setBackgroundColor(Color.parseColor(backgroundColor));
        findViewById(Ids.adAccent).setBackgroundColor(Color.parseColor(buttonColor));

        bindNativeAdViews();

    }

    /**
     * Called from onCreate after setContentView; the sizes and margins are handed to DisplayUtils
     * once initScreenSize has run.
     */
    public void setupLayoutSizes() {
        // Must run before the setViewSize and setViewMargins calls below.
        DisplayUtils.initScreenSize(this);

        DisplayUtils.setViewSize(binding.toolbar, 1080, 150, true);
        DisplayUtils.setViewSize(binding.backContainer, 150, 150, true);
        DisplayUtils.setViewSize(binding.backButton, 90, 90, true);
        DisplayUtils.setViewSize(binding.statusImage, 684, 684, true);
        DisplayUtils.setViewSize(binding.serverInfoLayout, 1025, 180, true);
        DisplayUtils.setViewSize(binding.flagImage, 121, 121, true);
        DisplayUtils.setViewSize(binding.statusImage, 545, 545, true);

        // Only top margins are set here, pushing the server info, status image and content down.
        DisplayUtils.setViewMargins(binding.serverInfoLayout, 0, 150, 0, 0);
        DisplayUtils.setViewMargins(binding.statusImage, 0, 150, 0, 0);
        DisplayUtils.setViewMargins(binding.contentLayout, 0, 100, 0, 0);
    }


}
