package crash;

import android.content.Context;

/**
 * Stand-in for the crash-reporting library VpnSplash starts (no reporting service is served
 * here): init only lets the caller run; a crash goes to the system as it would without it.
 */
public class CrashReporter {
    public static void init(Context context) {
    }
}
