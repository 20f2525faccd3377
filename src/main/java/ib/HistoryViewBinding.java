/*
 * Inflates one history row detached and resolves its container, two images and four text views. An
 * adapter fills them per history entry.
 */
package ib;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * View binding written by hand over res/layout/history_view.xml. One history row.
 */
public final class HistoryViewBinding {

    private final View rootView;
    public final View container;
    /**
     * The ImageView and TextView types let an adapter set images and text without casts.
     */
    public final ImageView icon;
    public final ImageView selectIcon;
    public final TextView title;
    public final TextView url;
    public final TextView date;
    public final TextView time;

    private HistoryViewBinding(View rootView) {
        this.rootView = rootView;
        container = rootView.findViewById(R.id.container);
        icon = rootView.findViewById(R.id.icon);
        selectIcon = rootView.findViewById(R.id.selectIcon);
        title = rootView.findViewById(R.id.title);
        url = rootView.findViewById(R.id.url);
        date = rootView.findViewById(R.id.date);
        time = rootView.findViewById(R.id.time);
    }

    public static HistoryViewBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so inside a RecyclerView the root's layout_ width and height
        // are ignored and the row gets the layout manager's default LayoutParams.
        return new HistoryViewBinding(inflater.inflate(R.layout.history_view, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
