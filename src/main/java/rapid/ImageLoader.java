/*
 * A fluent builder: builder creates an instance, the setters record options and return that same
 * instance, and apply reads the view's current layout params, scales them and writes them back.
 * apply changes the params in place, so each call scales whatever values it finds.
 */
package rapid;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Despite its name, no image loader: it sizes a view from the 1080 x 1920 design to the screen, as
 * app.core.DisplayUtils does. The view's layout width and height are read as design pixels; sizes
 * that are not explicit (match_parent, wrap_content) stay as they are.
 * <ul>
 * <li>ratioMode 1: both sides follow the screen height; 2: the width follows the screen width and
 * the height the screen height; any other value (-1 is the default): both follow the width, so the
 * view keeps its shape.</li>
 * <li>fit: both sides use the smaller of the two factors, so the view stays inside the screen;
 * crop: the larger one, so it fills it. fit wins when both are set.</li>
 * <li>landscape: the design is 1920 wide and 1080 high.</li>
 * </ul>
 */
public class ImageLoader {
    private static final int DESIGN_WIDTH = 1080;
    private static final int DESIGN_HEIGHT = 1920;

    private View view;
    private int ratioMode = -1;
    private boolean fit, crop, landscape;

    public static ImageLoader builder() {
        return new ImageLoader();
    }

    public ImageLoader view(View view) {
        this.view = view;
        return this;
    }

    public ImageLoader ratioMode(int ratioMode) {
        this.ratioMode = ratioMode;
        return this;
    }

    public ImageLoader fit(boolean fit) {
        this.fit = fit;
        return this;
    }

    public ImageLoader crop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public ImageLoader landscape(boolean landscape) {
        this.landscape = landscape;
        return this;
    }

    public void apply(Context context) {
        // A missing view, or a view without layout params, leaves nothing to scale.
        ViewGroup.LayoutParams params = view == null ? null : view.getLayoutParams();
        if (params == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a portrait 1080 x 2340 screen gives scaleX 1.0 and scaleY 1.21875. A 300 x 300
        // design view then becomes 300 x 300 by default or with fit, 366 x 366 with ratioMode 1 or
        // crop, and 300 x 366 with ratioMode 2.
        float scaleX = metrics.widthPixels / (float) (landscape ? DESIGN_HEIGHT : DESIGN_WIDTH);
        float scaleY = metrics.heightPixels / (float) (landscape ? DESIGN_WIDTH : DESIGN_HEIGHT);
        float widthFactor, heightFactor;
        if (fit) {
            widthFactor = heightFactor = Math.min(scaleX, scaleY);
        } else if (crop) {
            widthFactor = heightFactor = Math.max(scaleX, scaleY);
        } else if (ratioMode == 1) {
            widthFactor = heightFactor = scaleY;
        } else if (ratioMode == 2) {
            widthFactor = scaleX;
            heightFactor = scaleY;
        } else {
            widthFactor = heightFactor = scaleX;
        }
        // Only positive sizes are scaled: match_parent (-1) and wrap_content (-2) are negative,
        // and 0 stays 0.
        if (params.width > 0) {
            // The floor of 1 keeps a small size from rounding to nothing: a size of 1 at factor
            // 0.4 rounds to 0 and is kept at 1.
            params.width = Math.max(1, Math.round(params.width * widthFactor));
        }
        if (params.height > 0) {
            params.height = Math.max(1, Math.round(params.height * heightFactor));
        }
        view.setLayoutParams(params);
    }
}
