/*
 * Inflates the screenshot preview layout detached and resolves its ImageView, the delete, share
 * and back buttons and the header once. Callers load the picture into imageView and handle the
 * three buttons.
 */
package ib;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * View binding written by hand over res/layout/image_preview.xml. The screenshot preview of
 * ImagePreviewActivity.
 */
public final class ImagePreviewBinding {

    private final View rootView;
    /**
     * The only typed field, so the picture can be set with setImageBitmap or setImageURI without a
     * cast.
     */
    public final ImageView imageView;
    public final View deleteButton;
    public final View shareButton;
    public final View backButton;
    public final View header;
    public final View backIcon;

    private ImagePreviewBinding(View rootView) {
        this.rootView = rootView;
        imageView = rootView.findViewById(R.id.imageView);
        deleteButton = rootView.findViewById(R.id.deleteButton);
        shareButton = rootView.findViewById(R.id.shareButton);
        backButton = rootView.findViewById(R.id.backButton);
        header = rootView.findViewById(R.id.header);
        backIcon = rootView.findViewById(R.id.backIcon);
    }

    public static ImagePreviewBinding inflate(LayoutInflater inflater) {
        // Returns a fresh detached tree on each call.
        return new ImagePreviewBinding(inflater.inflate(R.layout.image_preview, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
