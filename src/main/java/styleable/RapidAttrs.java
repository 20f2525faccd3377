/*
 * Re-exports the RapidImageView styleable array and the indexes of its ratio mode, fit and crop
 * attributes, which are positions in a TypedArray obtained with that array.
 */
package styleable;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * The attributes of com.dalsabex.rapid.views.RapidImageView (res/values/media_attrs.xml).
 */
public class RapidAttrs {
    public static final int[] imageView = R.styleable.RapidImageView;
    public static final int imageViewRatioMode = R.styleable.RapidImageView_rapidRatioMode;
    public static final int imageViewFit = R.styleable.RapidImageView_rapidFit;
    public static final int imageViewCrop = R.styleable.RapidImageView_rapidCrop;
}
