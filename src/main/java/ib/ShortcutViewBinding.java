/*
 * Inflates one home-grid cell detached and resolves its container, icon and title. An adapter
 * fills them per site.
 */
package ib;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * View binding written by hand over res/layout/browser_item_shortcut.xml. One site of the browser's home grid.
 */
public final class ShortcutViewBinding {

    private final View rootView;
    public final View container;
    public final ImageView icon;
    /**
     * Typed fields let the adapter set the site's image and name directly; a missing id leaves the
     * field null.
     */
    public final TextView title;

    private ShortcutViewBinding(View rootView) {
        this.rootView = rootView;
        container = rootView.findViewById(R.id.container);
        icon = rootView.findViewById(R.id.icon);
        title = rootView.findViewById(R.id.title);
    }

    public static ShortcutViewBinding inflate(LayoutInflater inflater) {
        // Builds a new tree on each call, one per grid cell.
        return new ShortcutViewBinding(inflater.inflate(R.layout.browser_item_shortcut, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
