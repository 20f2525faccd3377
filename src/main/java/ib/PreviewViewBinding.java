/*
 * Wraps a view the caller already inflated and looks up its image and container once. There is no
 * inflate method, so bind(View) is the only way to create an instance.
 */
package ib;

import android.view.View;
import android.widget.ImageView;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * View binding written by hand over res/layout/item_preview.xml. One screenshot cell of the My
 * creation grid; the adapter inflates the layout itself and calls bind(View).
 */
public final class PreviewViewBinding {

    private final View rootView;
    public final ImageView image;
    public final View container;

    private PreviewViewBinding(View rootView) {
        this.rootView = rootView;
        image = rootView.findViewById(R.id.image);
        container = rootView.findViewById(R.id.container);
    }

    public static PreviewViewBinding bind(View view) {
        // The view is kept as given, so getRoot returns the same object that was passed in.
        return new PreviewViewBinding(view);
    }

    public View getRoot() {
        return rootView;
    }
}
