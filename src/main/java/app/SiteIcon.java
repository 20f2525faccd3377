/*
 * Maps each home-grid shortcut site to its drawable id. The static block assigns all nine blank
 * finals when the class initializes. Because they are not compile-time constants, callers read the
 * current R values at run time rather than inlining them.
 */
package app;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * Drawable ids of the nine shortcut sites on the browser's home grid.
 */
public final class SiteIcon {
    static {
        amazon = R.drawable.site_amazon;
        google = R.drawable.site_google;
        gmail = R.drawable.site_gmail;
        facebook = R.drawable.site_facebook;
        instagram = R.drawable.site_instagram;
        twitter = R.drawable.site_twitter;
        yahoo = R.drawable.site_yahoo;
        youtube = R.drawable.site_youtube;
        wikipedia = R.drawable.site_wikipedia;
    }

    /**
     * Blank finals set once in the static block, like the other id holders of this package.
     */
    public static final int amazon, google, gmail, facebook, instagram, twitter, yahoo, youtube, wikipedia;
}
