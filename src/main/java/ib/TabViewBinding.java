/*
 * Inflates one tab card detached and resolves two layouts, blankLayout and pageLayout, each paired
 * with its own ImageView. It also finds the title, the close control and the frames; an adapter
 * fills them per tab.
 */
package ib;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * View binding written by hand over res/layout/browser_item_tab.xml. One card of the tab grid.
 */
public final class TabViewBinding {

    private final View rootView;
    /**
     * The binding finds both layouts and sets no visibility on either, so which one shows is up to
     * the caller.
     */
    public final View blankLayout;
    public final View pageLayout;
    public final TextView title;
    public final ImageView blankImage;
    public final ImageView pageImage;
    public final View closeButton;
    public final View closeIcon;
    public final View imageFrame;
    public final View titleBar;

    private TabViewBinding(View rootView) {
        this.rootView = rootView;
        blankLayout = rootView.findViewById(R.id.blankLayout);
        pageLayout = rootView.findViewById(R.id.pageLayout);
        title = rootView.findViewById(R.id.title);
        blankImage = rootView.findViewById(R.id.blankImage);
        pageImage = rootView.findViewById(R.id.pageImage);
        closeButton = rootView.findViewById(R.id.closeButton);
        closeIcon = rootView.findViewById(R.id.closeIcon);
        imageFrame = rootView.findViewById(R.id.imageFrame);
        titleBar = rootView.findViewById(R.id.titleBar);
    }

    public static TabViewBinding inflate(LayoutInflater inflater) {
        // Null parent: inside a RecyclerView the card takes the layout manager's default
        // LayoutParams rather than the root's layout_ attributes.
        return new TabViewBinding(inflater.inflate(R.layout.browser_item_tab, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
