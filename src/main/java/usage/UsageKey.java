/*
 * Formats the date in the device's default time zone, so the key, and with it the count, changes
 * at local midnight.
 */
package usage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The key of today's data use in UsageStore; a new day starts a new count. */
public class UsageKey {
    public static String current() {
        return "usage_" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
