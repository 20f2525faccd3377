/*
 * Application subclass holding two public static boolean flags, both initially true.
 */
package app;

import android.app.Application;

public class MainApplication extends Application {
    public static boolean showVpnSplash = true, exitRequested = true;
}
