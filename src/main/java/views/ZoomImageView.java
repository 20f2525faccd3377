/*
 * Draws through a matrix built from a base fit and a zoom matrix that collects pinch scales and
 * drags. A new drawable or a new size resets the zoom and recomputes the base; applyMatrix
 * rebuilds the drawn matrix after every change. Touches feed the scale detector first, then decide
 * whether the parent may intercept, then pan.
 */
package views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A photo page that fits its image to the view and zooms with a pinch (1x to 4x); a zoomed image
 * is dragged with one finger. While zoomed it keeps the touch from the ViewPager, so a drag pans the
 * image instead of turning the page.
 */
public class ZoomImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * The total scale over the base fit, kept between 1 and MAX_ZOOM by onScale.
     */
    private float zoom = 1f;
    private float lastX, lastY;

    public ZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float next = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
                // The clamp works on the running total: at zoom 3.5 a factor of 1.5 would give
                // 5.25, so next is 4 and the factor applied becomes 4 / 3.5, about 1.14.
                factor = next / zoom;
                zoom = next;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    private void resetZoom() {
        zoom = 1f;
        zoomMatrix.reset();
        Drawable d = getDrawable();
        baseMatrix.reset();
        // Before layout the width is 0 and the base stays identity until onSizeChanged runs this
        // again; drawables with no intrinsic size report -1 and keep the identity base too.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0) {
            // Centre-inside: the whole image shows at zoom 1.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        // Back at zoom 1 any pan is dropped as well, so the image returns to its fitted place.
        if (zoom <= 1f) {
            zoomMatrix.reset();
        }
        // The base applies first and the zoom after it, so scaling and panning work in view
        // coordinates.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        boolean zoomed = zoom > 1f || scaleDetector.isInProgress();
        if (getParent() != null) {
            // A second finger also blocks interception, so a pinch that starts at zoom 1 is not
            // taken for a page swipe.
            getParent().requestDisallowInterceptTouchEvent(zoomed || event.getPointerCount() > 1);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // At zoom 1 a one-finger move does nothing here, leaving the swipe to the parent.
                if (zoom > 1f && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left down becomes the drag point, so the image does not jump.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
        }
        return true;
    }
}
