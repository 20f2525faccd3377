/*
 * Scales layout sizes from a 1080 by 1920 design grid to the current screen. initScreenSize must
 * run first to fill screenWidth and screenHeight, which scaleX, scaleY and the margin and size
 * setters read. Until then both are zero, so every scaled value comes out as zero.
 */
package app.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class DisplayUtils {
    public static int screenHeight;
    public static int screenWidth;
    public static int designHeight =1920;
    public static long startTime, endTime,maxRetries=4,timeoutSeconds=60;

    /**
     * Scales by densityDpi / 160; at 480 dpi, 10 dp gives 30 px.
     */
    public static float dpToPx(float dp, Context context){
      return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static int loadScreenHeight(Context context) {
        return screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void initScreenSize(Context context){
        loadScreenHeight(context);
        loadScreenWidth(context);
    }
    public static int loadScreenWidth(Context context) {
        return screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Integer math multiplies before dividing: on a 2400 px tall screen, scaleY(100) is 240000 /
     * 1920 = 125.
     */
    public static int scaleY(int height) {
        return  ( screenHeight *height / 1920);
    }

    public static void setViewHeightRatio(Context context, View view, int height) {
        // This divides by designHeight (1920), the same height base as scaleY, and reads
        // heightPixels directly rather than screenHeight.
        view.getLayoutParams().height = context.getResources().getDisplayMetrics().heightPixels * height / designHeight;
    }
    /**
     * The view must already carry MarginLayoutParams, or the cast throws ClassCastException.
     */
    public static void setViewMargins(View view, int left, int top, int right, int bottom){
        ViewGroup.MarginLayoutParams buttonLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        buttonLayoutParams.setMargins(scaleX(left), scaleY(top),scaleX(right) ,scaleY(bottom));
    }

    /**
     * true scales both sides by screen width and false scales both by height, so the aspect ratio
     * is kept either way.
     */
    public static void setViewSize(View view, int width, int height, boolean fitWidth){
        if (fitWidth){
            view.getLayoutParams().height=scaleX(height);
            view.getLayoutParams().width=scaleX(width);
        }else {
            view.getLayoutParams().height=scaleY(height);
            view.getLayoutParams().width=scaleY(width);
        }
    }
    /**
     * On a 720 px wide screen, scaleX(540) is 388800 / 1080 = 360.
     */
    public static int scaleX(int width) {
        return (screenWidth*width/1080);
    }



}
