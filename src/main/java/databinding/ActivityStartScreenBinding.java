/*
 * Inflates the start screen detached and resolves its single start button once. Callers wire the
 * click through startButton and install getRoot as content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * View binding written by hand over res/layout/browser_activity_start_screen.xml. The browser's start screen.
 */
public final class ActivityStartScreenBinding {

    private final View rootView;
    public final View startButton;

    private ActivityStartScreenBinding(View rootView) {
        this.rootView = rootView;
        // Null if the layout has no element with this id; the reference is fixed at construction
        // and never refreshed.
        startButton = rootView.findViewById(R.id.startButton);
    }

    public static ActivityStartScreenBinding inflate(LayoutInflater inflater) {
        return new ActivityStartScreenBinding(inflater.inflate(R.layout.browser_activity_start_screen, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
