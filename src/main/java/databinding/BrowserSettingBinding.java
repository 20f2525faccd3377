/*
 * Inflates the settings layout with no parent, then resolves ten child views once in the private
 * constructor and exposes them as final public fields. Callers set click handlers on the three
 * clear rows and the back row, then install getRoot. Only inflate creates instances.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * View binding written by hand over res/layout/activity_browser_setting.xml. The browser settings
 * screen (clear history, cookies, cache). The ad views are found by their ids.
 */
public final class BrowserSettingBinding {

    private final View rootView;
    /**
     * Three clickable rows, each with a matching icon field below that is looked up separately.
     */
    public final View clearHistoryLayout;
    public final View clearCookiesLayout;
    public final View clearCacheLayout;
    public final View backLayout;
    public final View toolbarLayout;
    public final View backIcon;
    public final View headerImage;
    public final View clearCookiesIcon;
    public final View clearCacheIcon;
    public final View clearHistoryIcon;

    private BrowserSettingBinding(View rootView) {
        // Every lookup searches the whole tree below the root, so each id is expected to appear
        // once. With duplicates findViewById returns the first match, and a missing id leaves the
        // field null.
        this.rootView = rootView;
        clearHistoryLayout = rootView.findViewById(R.id.clearHistoryLayout);
        clearCookiesLayout = rootView.findViewById(R.id.clearCookiesLayout);
        clearCacheLayout = rootView.findViewById(R.id.clearCacheLayout);
        backLayout = rootView.findViewById(R.id.backLayout);
        toolbarLayout = rootView.findViewById(R.id.toolbarLayout);
        backIcon = rootView.findViewById(R.id.backIcon);
        headerImage = rootView.findViewById(R.id.headerImage);
        clearCookiesIcon = rootView.findViewById(R.id.clearCookiesIcon);
        clearCacheIcon = rootView.findViewById(R.id.clearCacheIcon);
        clearHistoryIcon = rootView.findViewById(R.id.clearHistoryIcon);
    }

    public static BrowserSettingBinding inflate(LayoutInflater inflater) {
        return new BrowserSettingBinding(inflater.inflate(R.layout.activity_browser_setting, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
