/*
 * Inflates the splash layout without a parent and keeps only its root. No child views are looked
 * up, so callers reach children through getRoot themselves.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import res.R;

/**
 * View binding written by hand over res/layout/activity_splash.xml (the vault splash's layout),
 * which VpnSplash shows behind its "Loading..." dialog. VpnSplash uses the root only.
 */
public final class ActivitySplashBinding {

    private final View rootView;

    private ActivitySplashBinding(View rootView) {
        this.rootView = rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        // Each call inflates a fresh, detached view tree.
        return new ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
