/*
 * Holds two public static final ints, each assigned once in the static initializer.
 */
package app;

public final class StringIds {
    static {
        deleteBookmarkMessage = 2131886290;
        deleteItemsMessage = 2131886291;
    }

    public static final int deleteBookmarkMessage, deleteItemsMessage;
}
