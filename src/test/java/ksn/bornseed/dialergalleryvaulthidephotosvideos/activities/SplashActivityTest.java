/*
 * Tests SplashActivity's startup. It chooses the next screen from two stored flags: with neither
 * set it goes to SetPassword, with only first_time to SetQuestion, and with both to the
 * calculator. It also loads a config that is applied to static fields of several classes and saved
 * in the "bdcPref" shared preferences. When offline, or when the server answers with an error, the
 * cached bdcPref values are used instead; online, the config is fetched from a local HttpServer
 * whose URL is passed in the config.url system property.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import utils.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @After
    public void tearDown() {
        // The property and the server are cleared so a later test does not reach a stopped server.
        System.clearProperty("config.url");
        if (server != null) server.stop(0);
    }

    private String nextScreenOfOfflineStart() {
        // A null active network makes the splash take its offline path.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the simulated clock far enough for the splash to start its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunOfflineGoesToSetPasswordWithTheCachedConfig() {
        // The cached banner value, read while offline, ends up in SplashActivity.mainBanner.
        context.getSharedPreferences("bdcPref", 0).edit().putString("vault_main_banner", "cached-unit").commit();
        assertEquals(SetPasswordActivity.class.getName(), nextScreenOfOfflineStart());
        assertEquals("cached-unit", SplashActivity.mainBanner);
    }

    @Test
    public void passwordSetButNoQuestionGoesToSetQuestionElseToCalculator() {
        PreferenceStore store = new PreferenceStore(context);
        store.putInt(context.getString(R.string.first_time), 1);
        assertEquals(SetQuestionActivity.class.getName(), nextScreenOfOfflineStart());

        store.putInt(context.getString(R.string.for_question), 1);
        assertEquals(CalculatorActivity.class.getName(), nextScreenOfOfflineStart());
    }

    /** A config server on this machine, reached through the system property; the splash runs until it opens the next screen. */
    private SplashActivity startWithConfigServer(int status, String body) throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back when the URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config.txt", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/config.txt");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The reply arrives off the main thread, so each round sleeps 50 ms of real time and then
        // runs 500 ms of simulated time, for up to 100 rounds. peek leaves the intent queued so
        // the test can still read it.
        for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return splash;
    }

    /**
     * Entries are split on '#' and keys from values on '$'. " pubid $pub-7 " is read as pubid =
     * pub-7 despite the spaces, "unknown_key" has no '$' and is skipped, and "vaultlimit$50" with
     * its trailing newline still gives 50.
     */
    @Test
    public void onlineConfigKeyDollarValueEntriesAreAppliedAndSaved() throws Exception {
        // An unreadable number and a key without its value are skipped; the entries after them count.
        String body = "vault_main_banner$unit-main#ads_CountGap$many#isUsrServiceRepeate$"
                + "# pubid $pub-7 #vault_cnlstbackaction$#unknown_key#calAdFlagOnline$1#vaultlimit$50\n";
        // maxRetries is read before the run and must be the same after it, so the skipped entries
        // leave their target unchanged.
        long maxRetries = app.core.DisplayUtils.maxRetries;
        SplashActivity splash = startWithConfigServer(200, body);
        SharedPreferences prefs = context.getSharedPreferences("bdcPref", 0);

        assertEquals("unit-main", prefs.getString("vault_main_banner", null));
        assertEquals("pub-7", prefs.getString("pubid", null));
        // calAdFlagOnline's value is kept as the string "1" in CalculatorActivity.adFlag.
        assertEquals("1", CalculatorActivity.adFlag);
        assertEquals(50.0, vault.VaultLimits.maxFileSize, 0.0);
        assertEquals(maxRetries, app.core.DisplayUtils.maxRetries);
        // The config does not affect routing: with no stored flags the splash still goes to
        // SetPassword.
        assertEquals(SetPasswordActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void configServerErrorStartsWithTheCachedConfig() throws Exception {
        context.getSharedPreferences("bdcPref", 0).edit().putString("vault_main_banner", "cached-unit").commit();
        // A 500 reply means the online banner value is ignored and the cached one is used.
        SplashActivity splash = startWithConfigServer(500, "vault_main_banner$unit-main");
        assertEquals(SetPasswordActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("cached-unit", SplashActivity.mainBanner);
    }
}
