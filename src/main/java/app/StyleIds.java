/*
 * Holds one public static final int, assigned once in the static initializer.
 */
package app;

public final class StyleIds {
    static {
        bottomSheetStyle = 2131951888;
    }

    public static final int bottomSheetStyle;
}
