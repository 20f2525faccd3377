package crash;

import android.content.Context;
import android.util.Log;

/**
 * Logs any uncaught exception of the process with the app's package before the previous handler
 * (the system's) ends the process.
 */
public class CrashReporter {
    private static boolean installed = false;

    public static void init(Context context) {
        if (installed) return;
        installed = true;
        final String packageName = context.getPackageName();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Log.e("CrashReporter", "Crash in " + packageName + " on " + thread.getName(), throwable);
            if (previous != null)
                previous.uncaughtException(thread, throwable);
        });
    }
}
