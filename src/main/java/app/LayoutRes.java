/*
 * Holds two layout ids as static finals that the static block assigns when the class first
 * initializes. Any read of a field triggers that initialization, so the fields are never seen
 * unset.
 */
package app;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * Layout ids the browser screens pass to setContentView or inflate without a binding.
 */
public final class LayoutRes {
    static {
        splash = R.layout.browser_splash;
        previewItem = R.layout.item_preview;
    }

    /**
     * Blank finals set once in the static block, like the other id holders of this package.
     */
    public static final int splash, previewItem;
}
