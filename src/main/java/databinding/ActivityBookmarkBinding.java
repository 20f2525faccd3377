/*
 * Inflates the bookmark list layout and resolves its views once into final fields: the list as a
 * RecyclerView, the rest as plain View. getRoot returns the inflated tree for use as the screen's
 * content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * View binding written by hand over res/layout/activity_bookmark.xml. The bookmark list screen of
 * BookmarkActivity.
 */
public final class ActivityBookmarkBinding {

    private final View rootView;
    public final RecyclerView recyclerView;
    public final View backButton;
    public final View toolbar;
    public final View backIcon;
    public final View titleText;
    public final View emptyImage;

    private ActivityBookmarkBinding(View rootView) {
        this.rootView = rootView;
        recyclerView = rootView.findViewById(R.id.recyclerView);
        backButton = rootView.findViewById(R.id.backButton);
        toolbar = rootView.findViewById(R.id.toolbar);
        backIcon = rootView.findViewById(R.id.backIcon);
        titleText = rootView.findViewById(R.id.titleText);
        emptyImage = rootView.findViewById(R.id.emptyImage);
    }

    public static ActivityBookmarkBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root comes back unattached and the inflater builds no layout
        // params for it from the XML.
        return new ActivityBookmarkBinding(inflater.inflate(R.layout.activity_bookmark, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
