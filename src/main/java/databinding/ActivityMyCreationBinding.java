/*
 * Inflates the saved-screenshots layout and keeps its views in final fields, with the grid as a
 * RecyclerView and the rest as plain View.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * View binding written by hand over res/layout/activity_my_creation.xml. The saved screenshots
 * grid of MyCreationActivity: topAdBanner is the toolbar, menuButton the back icon, headerBar the
 * title and contentPanel the empty image.
 */
public final class ActivityMyCreationBinding {

    private final View rootView;
    /**
     * Typed RecyclerView, so its grid arrangement comes from the layout manager set on it, not
     * from this binding.
     */
    public final RecyclerView gridView;
    public final View backButton;
    public final View topAdBanner;
    public final View menuButton;
    public final View headerBar;
    public final View contentPanel;

    private ActivityMyCreationBinding(View rootView) {
        this.rootView = rootView;
        // Field names follow the layout's ids rather than the views' roles, so a renamed id must
        // be changed here too.
        gridView = rootView.findViewById(R.id.gridView);
        backButton = rootView.findViewById(R.id.backButton);
        topAdBanner = rootView.findViewById(R.id.topAdBanner);
        menuButton = rootView.findViewById(R.id.menuButton);
        headerBar = rootView.findViewById(R.id.headerBar);
        contentPanel = rootView.findViewById(R.id.contentPanel);
    }

    public static ActivityMyCreationBinding inflate(LayoutInflater inflater) {
        return new ActivityMyCreationBinding(inflater.inflate(R.layout.activity_my_creation, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
