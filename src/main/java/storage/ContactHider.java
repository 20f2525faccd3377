/*
 * Moves media into per-type folders under the app's external files directory and keeps a private
 * preferences index from each hidden path to its original path. Hiding needs moveFile to return
 * before registerHiddenFile runs; unhiding reads getRestorePath, moves the file back, then calls
 * removeFromIndex. Registering the same hidden path again overwrites its earlier entry.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The vault's file store: the hidden video and photo folders, the move in and out of them, and an
 * index from each hidden path to the path the file had before it was hidden, so unhiding puts it
 * back where it came from.
 */
public class ContactHider {
    private static final String INDEX_PREFS = "hidden_files_index";

    /**
     * The folders live in the app's own storage, which the media store does not scan, so hidden
     * files leave the gallery. They are created on first use: the grid lists them unchecked.
     */
    public static String getVideoHideDir(Context context) {
        return hideDir(context, "Videos");
    }

    public static String getImageHideDir(Context context) {
        return hideDir(context, "Images");
    }

    private static String hideDir(Context context, String name) {
        File dir = new File(context.getExternalFilesDir(null), name);
        // mkdirs does nothing once the folder exists, so every call after the first only returns
        // the path.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * A rename where both paths are on one volume, else a copy and delete. Throws when the file
     * could not be moved, so the callers record nothing for it.
     */
    public static void moveFile(File src, File dest) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null) {
            // Both the rename and the FileOutputStream need the target folder to exist.
            parent.mkdirs();
        }
        // renameTo returns false when the two paths are on different volumes, and then the copy
        // below runs instead.
        if (src.renameTo(dest)) {
            return;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        // The source is removed only after the whole copy succeeded; an exception while reading or
        // writing leaves the try block before this point, with the source untouched.
        if (!src.delete()) {
            // Keep one copy only: the source stays where it was.
            dest.delete();
            throw new IOException("Could not remove " + src);
        }
    }

    public static void registerHiddenFile(Context context, String originalPath, String hiddenPath) {
        index(context).edit().putString(hiddenPath, originalPath).apply();
    }

    /** The path the hidden file had before it was hidden. */
    public static String getRestorePath(Context context, String hiddenPath) {
        // null when the path was never registered or was already removed from the index.
        return index(context).getString(hiddenPath, null);
    }

    public static void removeFromIndex(Context context, String hiddenPath) {
        index(context).edit().remove(hiddenPath).apply();
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    private static SharedPreferences index(Context context) {
        return context.getSharedPreferences(INDEX_PREFS, Context.MODE_PRIVATE);
    }
}
