/*
 * Inflates one bookmark row detached and resolves its container, icon, and title and url text
 * views. An adapter fills one row per bookmark.
 */
package ib;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * View binding written by hand over res/layout/item_view.xml. One bookmark row.
 */
public final class ItemViewBinding {

    private final View rootView;
    public final View container;
    /**
     * Unlike title and url, icon is typed only as View, so its image cannot be set through this
     * field without a cast.
     */
    public final View icon;
    public final TextView title;
    public final TextView url;

    private ItemViewBinding(View rootView) {
        this.rootView = rootView;
        container = rootView.findViewById(R.id.container);
        icon = rootView.findViewById(R.id.icon);
        title = rootView.findViewById(R.id.title);
        url = rootView.findViewById(R.id.url);
    }

    public static ItemViewBinding inflate(LayoutInflater inflater) {
        return new ItemViewBinding(inflater.inflate(R.layout.item_view, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
