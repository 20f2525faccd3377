/*
 * Image view that, after its first layout, passes three XML sizing attributes and the current
 * orientation to ImageLoader's builder. The constructor reads them and registers the view as a
 * layout listener. The callback unregisters it and applies the size once.
 */
package com.dalsabex.rapid.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;

import rapid.ImageLoader;
import styleable.RapidAttrs;

public class RapidImageView extends AppCompatImageView implements ViewTreeObserver.OnGlobalLayoutListener {

    private int ratioMode;
    private boolean fitFlag, cropFlag, landscape;

    public RapidImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {

        // With a null attribute set, ratioMode stays 0, both flags stay false, and no listener is
        // added, so applySize never runs.
        if (attrs != null) {

            TypedArray typedArray = context.obtainStyledAttributes(attrs, RapidAttrs.imageView, defStyle, 0);

            ratioMode = typedArray.getInt(RapidAttrs.imageViewRatioMode, 0);
            fitFlag = typedArray.getBoolean(RapidAttrs.imageViewFit, false);
            cropFlag = typedArray.getBoolean(RapidAttrs.imageViewCrop, false);

            // Orientation is read once here; a later rotation does not change it unless the view
            // is rebuilt.
            landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

            // Apply the sizing once the view has been laid out.
            getViewTreeObserver().addOnGlobalLayoutListener(this);

            typedArray.recycle();
        }
    }

    private void applySize(View view) {
        ImageLoader.builder().view(view).ratioMode(ratioMode).fit(fitFlag).crop(cropFlag).landscape(landscape).apply(getContext());
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first keeps applySize from running again on every later layout
        // pass.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);

        applySize(this);
    }
}
