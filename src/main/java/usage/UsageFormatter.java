package usage;

import java.util.Locale;

/**
 * Formats a byte count the way the daily-limit checks read it back: "x.y MB", the number before
 * the space compared with dailyLimitMb.
 */
public class UsageFormatter {
    /** The daily VPN data limit, in MB. */
    public static double dailyLimitMb = 500;
    /** Today's use in bytes as last read by VpnSplash. */
    public static double currentTraffic = 0;

    public static String format(long bytes) {
        return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0));
    }
}
