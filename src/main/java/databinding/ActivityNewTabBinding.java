/*
 * Inflates the tab grid layout and resolves the grid and eight other views once into final fields,
 * keeping the root for getRoot. The grid is the only typed field. Buttons and panels are plain
 * View, which takes click listeners and visibility changes without casting.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * View binding written by hand over res/layout/browser_activity_new_tab.xml. The tab grid (NewTabActivity).
 */
public final class ActivityNewTabBinding {

    private final View rootView;
    public final RecyclerView tabGrid;
    public final View backButton;
    public final View closeButton;
    public final View newTabButton;
    public final View homeTabButton;
    public final View topBanner;
    public final View headerBar;
    public final View mainPanel;
    public final View bottomBar;

    private ActivityNewTabBinding(View rootView) {
        this.rootView = rootView;
        // Lookups run only here, so later reads of these fields are plain field reads. An id
        // absent from browser_activity_new_tab leaves its field null.
        tabGrid = rootView.findViewById(R.id.tabGrid);
        backButton = rootView.findViewById(R.id.backButton);
        closeButton = rootView.findViewById(R.id.closeButton);
        newTabButton = rootView.findViewById(R.id.newTabButton);
        homeTabButton = rootView.findViewById(R.id.homeTabButton);
        topBanner = rootView.findViewById(R.id.topBanner);
        headerBar = rootView.findViewById(R.id.headerBar);
        mainPanel = rootView.findViewById(R.id.mainPanel);
        bottomBar = rootView.findViewById(R.id.bottomBar);
    }

    public static ActivityNewTabBinding inflate(LayoutInflater inflater) {
        return new ActivityNewTabBinding(inflater.inflate(R.layout.browser_activity_new_tab, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
