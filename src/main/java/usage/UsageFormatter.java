/*
 * Keeps the shared limit and traffic reading as mutable statics and turns byte counts into text.
 */
package usage;

import java.util.Locale;

/**
 * Formats a byte count the way the daily-limit checks read it back: one decimal in the unit its
 * size calls for, in 1024 steps ("800.0 KB", "512.3 MB", "1.5 GB"). Only a value in MB has its
 * number before the space compared with dailyLimitMb.
 */
public class UsageFormatter {
    /** The daily VPN data limit, in MB. */
    public static double dailyLimitMb = 500;
    /** Today's use in bytes as last read by VpnSplash. */
    public static double currentTraffic = 0;

    public static String format(long bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = bytes;
        int unit = 0;
        // One unit step per division by 1024, stopping at GB: 1536000 bytes become 1500 KB, then
        // 1.46, printed as 1.5 MB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US fixes the dot as the decimal mark.
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
