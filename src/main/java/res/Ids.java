/*
 * Constant aliases for layout ids, grouped by the ad view they belong to; several aliases differ
 * from the name of the resource they point at.
 */
package res;

/**
 * Names of the app's view ids as DisConnectedActivity and SelectedServerDetailsActivity read
 * them: the native-ad include and the banner slots.
 */
public class Ids {
    /**
     * Parts of the native-ad layout; adAccent maps to native_ad_badge.
     */
    public static final int nativeAdView = R.id.native_ad_view;
    public static final int adHeadline = R.id.ad_headline;
    public static final int adBody = R.id.ad_body;
    public static final int adCallToAction = R.id.ad_call_to_action;
    public static final int adIcon = R.id.ad_app_icon;
    public static final int adStars = R.id.ad_stars;
    public static final int adAdvertiser = R.id.ad_advertiser;
    public static final int nativeAdContainer = R.id.native_ad_container;
    public static final int adAccent = R.id.native_ad_badge;
    /**
     * The main banner slot; bannerSpace maps to banner_frame.
     */
    public static final int bannerContainer = R.id.banner_container;
    public static final int bannerLayout = R.id.banner_layout;
    public static final int bannerSpace = R.id.banner_frame;
    /**
     * A second banner slot, with its own container, layout and space ids.
     */
    public static final int extraBannerContainer = R.id.ext_ad_container;
    public static final int extraBannerLayout = R.id.ext_banner_layout;
    public static final int extraBannerSpace = R.id.ext_ad_space;
}
