/*
 * Builds the shared setup for the VPN tests. A temporary directory holds a credential JSON and
 * .ovpn files, VpnListServer serves the backend folder on a free port, and system properties point
 * the app at both. Robolectric keeps static state between tests, so setUp also resets DataManager,
 * OpenVPNService, VpnManager, Main and LocalBroadcastManager fields, and it must run before any
 * screen is built. The other helpers control timing: waitUntil polls for a condition, settle waits
 * a fixed span to show something did not happen, and rowNames lays out a RecyclerView to read its
 * rows.
 */
package com.ralmerio.potato_lib.Activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.DataManager;
import app.core.VpnManager;
import de.blinkt.openvpn.core.OpenVPNService;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import usage.UsageKey;
import usage.UsageStore;
import vpnbackend.VpnListServer;

/**
 * Test data of the VPN module: a credential document for the Firestore stand-in and .ovpn files
 * served by the local backend stand-in on 127.0.0.1, with the process-wide state reset.
 */
public class VpnTestEnv {
    /**
     * The credential names the two folders the app reads configs from; they match the path
     * prefixes the tests give setUp, such as splash/ and all/.
     */
    public static final String CREDENTIAL = "{\"pass\":\"secret\",\"SplashServerFolder\":\"splash\",\"AllServerFolder\":\"all\"}";
    /**
     * Kept between calls so setUp can stop the previous test's server before starting a new one.
     */
    private static VpnListServer server;

    /** servers: paths like "all/Tokyo_1.ovpn" under the backend's directory. */
    public static String setUp(String credential, String... servers) throws Exception {
        // A fresh directory on each call keeps an earlier test's files out of the next test.
        File root = Files.createTempDirectory("vpn").toFile();
        new File(root, "firestore/credential").mkdirs();
        // With a null credential, the credential folder stays empty and the app finds no document.
        if (credential != null)
            Files.write(new File(root, "firestore/credential/main.json").toPath(), credential.getBytes());
        for (String path : servers) {
            File file = new File(root, "backend/" + path);
            file.getParentFile().mkdirs();
            // Each file gets a small config plus a comment line holding its own path, so no two
            // files have the same content.
            Files.write(file.toPath(), ("client\nremote 10.1.2.3 1194\n# " + path + "\n").getBytes());
        }
        // Created even when no servers are given, so the backend always has a directory to serve.
        new File(root, "backend").mkdirs();
        if (server != null) server.stop();
        // Port 0 lets the system pick a free port, which server.url() then reports.
        server = VpnListServer.start(new File(root, "backend"), 0);
        System.setProperty("firestore.dir", new File(root, "firestore").getPath());
        // The app reads its list endpoint from this property, and the endpoint is a path on the
        // same local server.
        System.setProperty("vpn.server.url", server.url() + "getvideostatus.php");
        // Static state outlives a test in Robolectric's shared sandbox.
        for (String name : new String[]{"password", "splashServerFolder", "allServerFolder", "configUrl",
                "loadedListener", "readyListener", "errorListener", "failureListener"})
            set(DataManager.class, name, null);
        set(DataManager.class, "isDataLocked", true);
        // Both shared collections are emptied in place, because the tests and the screens reach
        // them through these same getters.
        DataManager.getServerList().clear();
        DataManager.getCachedFiles().clear();
        set(OpenVPNService.class, "running", false);
        set(OpenVPNService.class, "profile", null);
        // Reset here as well as by reflection, so checks on this flag start from false.
        OpenVPNService.S = false;
        OpenVPNService.setDefaultStatus();
        OpenVPNService.n6("Your IP Address");
        VpnManager.setConfigName(null);
        // Static, so a value left by an earlier test would otherwise carry into this one.
        Main.connectPending = false;
        set(LocalBroadcastManager.class, "mInstance", null);
        // The base URL; tests append paths such as all/Tokyo_1.ovpn to it, which must match the
        // files written above.
        return server.url();
    }

    /**
     * Stores usage as a byte count string under the current usage key, so 1.5 MB becomes 1572864.
     * commit writes at once, so the value is stored before the next screen reads it.
     */
    public static void setUsageMb(double mb) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(UsageStore.PREFS, 0).edit()
                .putString(UsageKey.current(), String.valueOf((long) (mb * 1024 * 1024))).commit();
    }

    /**
     * Clears both mobile and Wi-Fi network info, so a connectivity check sees no network.
     */
    public static void goOffline() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    /** Lets the main looper and the app's background threads run until done holds (10 s at most). */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms give the 10 s cap. The looper is idled before each check so posted
        // callbacks run, and the sleep gives background threads time.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        // A missed condition fails the test instead of letting it pass unchecked.
        throw new AssertionError("timed out");
    }

    /** Lets queued work run for a while, for checks that something did NOT happen. */
    public static void settle() throws InterruptedException {
        // 75 rounds of 20 ms, about 1.5 s, always run in full, since there is no condition to stop
        // early.
        for (int i = 0; i < 75; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Lays a list out and returns the rows' names (R.id.row_name). */
    public static List<String> rowNames(RecyclerView list) {
        // An exact 480 by 4000 pixel layout makes the RecyclerView create a child for each row
        // that fits; only those children are read, not every adapter item.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.row_name)).getText().toString());
        return names;
    }

    public static List<String> names(List<String> urls) {
        // Cuts each URL down to its file name in place and returns the same list, so the argument
        // must be mutable; a URL ending in all/Tokyo_1.ovpn becomes Tokyo_1.ovpn.
        urls.replaceAll(u -> u.substring(u.lastIndexOf('/') + 1));
        return urls;
    }

    /**
     * Writes a static field, private or not. The name must be a field declared on that exact
     * class, or NoSuchFieldException fails the test.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
