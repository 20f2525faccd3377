/*
 * Gathers unrelated static helpers: a country lookup through the telephony service, a fixed-width
 * string splitter, and two mutable lists shared by every screen in the process, which keep their
 * content until some code clears them.
 */
package utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import models.VideoItem;

/**
 * The members named DensityUtils that are no scaling (the scaling itself is app.core.DisplayUtils).
 */
public class DensityUtils {
    /**
     * The country the device is in, as a lower-case ISO code ("us"), because the config's country
     * lists are lower case. The network's country first, else the SIM's; null when neither is known.
     */
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) return null;
        String iso = tm.getNetworkCountryIso();
        // The network's country is empty while the device is not registered on a network, as in
        // airplane mode, and the SIM's is tried instead.
        if (iso == null || iso.isEmpty()) iso = tm.getSimCountryIso();
        if (iso == null || iso.isEmpty()) return null;
        // Locale.ROOT keeps the lowering the same in every device language, Turkish included.
        return iso.toLowerCase(Locale.ROOT);
    }

    /**
     * Cuts text into pieces of size characters: "abcde" with 2 gives "ab", "cd", "e". A shorter
     * rest becomes the last piece.
     */
    public static List<String> splitIntoChunks(String text, int size) {
        List<String> chunks = new ArrayList<>();
        // size must be above zero, because i advances by size each pass; an empty text gives an
        // empty list.
        for (int i = 0; i < text.length(); i += size) {
            chunks.add(text.substring(i, Math.min(text.length(), i + size)));
        }
        return chunks;
    }

    /**
     * The media items picked in ImageVideoListActivity, newest pick first.
     */
    public static ArrayList<VideoItem> selectedItems = new ArrayList<>();

    /**
     * The hidden paths the photo viewer opened with, kept in step with the pager when one is unhidden.
     */
    public static ArrayList<String> cachedItems = new ArrayList<>();
}
