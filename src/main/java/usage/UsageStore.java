/*
 * Reads one string by key from the private vpn_usage preferences file; PREFS is public so other
 * code can open the same file by name.
 */
package usage;

import android.content.Context;

/**
 * Today's VPN data use, in bytes as a number string, one value per day key (UsageKey). The VPN
 * library keeps the value; the app only reads it to apply the daily limit.
 */
public class UsageStore {
    public static final String PREFS = "vpn_usage";

    /** The stored value for key, or "" when nothing has been recorded under it. */
    public static String read(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }
}
