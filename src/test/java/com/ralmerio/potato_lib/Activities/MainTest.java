/*
 * Robolectric tests of Main's connect button: consent then start, refusal over the daily limit,
 * missing credentials, disconnect, a stop sent by VpnManager, and a failed config download.
 * openMain builds Main and waits for its server list; connect then drives a start with consent
 * already granted. Between clicks the main looper is advanced past Main's one-second click guard,
 * and consent is simulated with ShadowVpnService.setPrepareResult.
 */
package com.ralmerio.potato_lib.Activities;

import static com.ralmerio.potato_lib.Activities.VpnTestEnv.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import app.core.DataManager;
import app.core.FileUtils;
import app.core.VpnManager;
import de.blinkt.openvpn.core.OpenVPNService;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /** Main as the browser opens it, once its own fetch of the credentials and servers is done. */
    static Main openMain() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Main fills the list through its own DataManager fetch; a click before that would find no
        // server.
        waitUntil(() -> !DataManager.getServerList().isEmpty());
        // Clicks within a second of the last one (or of clock start) are ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return main;
    }

    /** Main's connect button while disconnected: download, consent, start, then the details. */
    static void connect(Main main) throws Exception {
        // A null result is what VpnService.prepare returns once consent was given, so the click
        // starts without a consent screen.
        ShadowVpnService.setPrepareResult(null);
        main.findViewById(R.id.connect_button).performClick();
        waitUntil(() -> OpenVPNService.S);
        // 900 ms is the idle after which the first test finds ConnectionDetail started, so connect
        // leaves Main in that same state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
    }

    /** Connect asks for consent, starts the VPN and opens the details. */
    @Test
    public void connectAsksConsentStartsVpnAndOpensDetails() throws Exception {
        String url = VpnTestEnv.setUp(VpnTestEnv.CREDENTIAL, "all/Tokyo_1.ovpn");
        Main main = openMain();
        // A non-null prepare result makes Main start that intent for a result and start nothing
        // else until it answers.
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        main.findViewById(R.id.connect_button).performClick();
        ShadowActivity shadow = shadowOf(main);
        waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        // receiveResult below hands the reply back under this request's code, matched by its
        // intent.
        ShadowActivity.IntentForResult consent = shadow.getNextStartedActivityForResult();
        assertEquals(10, consent.requestCode);
        // Nothing has started yet: OpenVPNService.S is still false before the consent reply.
        assertFalse(OpenVPNService.S);

        ShadowVpnService.setPrepareResult(null);
        shadow.receiveResult(consent.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));

        assertTrue(OpenVPNService.S);
        assertEquals(url + "all/Tokyo_1.ovpn", OpenVPNService.P5().K);
        // The name shown is the file name cut at its underscore: Tokyo_1.ovpn shows Tokyo.
        assertEquals("Tokyo", main.<android.widget.TextView>findViewById(R.id.server_name_text).getText().toString());
        assertEquals(R.drawable.btn_connected, shadowOf(main.<android.widget.ImageView>findViewById(R.id.connect_button).getDrawable()).getCreatedFromResId());
        assertEquals("10.1.2.3", main.<android.widget.TextView>findViewById(R.id.ip_address_text).getText().toString());
        assertEquals(ConnectionDetail.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The downloaded config is removed once the VPN has it.
        assertEquals(0, FileUtils.getVpnDir(main).list().length);
    }

    /** Usage at the daily limit refuses the connect with the toast, and nothing is downloaded. */
    @Test
    public void overTheLimitToasts() throws Exception {
        VpnTestEnv.setUp(VpnTestEnv.CREDENTIAL, "all/Tokyo_1.ovpn");
        Main main = openMain();
        // 600 MB is above the 500 that UsageFormatter.dailyLimitMb starts at.
        VpnTestEnv.setUsageMb(600);
        main.findViewById(R.id.connect_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Daily data limit exceeded", ShadowToast.getTextOfLatestToast());
        assertFalse(OpenVPNService.S);
        assertFalse(new File(FileUtils.getVpnDir(main), "Tokyo_1.ovpn").exists());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Connect without readable credentials: the server fetch fails on its error path, which closes the dialog. */
    @Test
    public void connectWithoutCredentialsClosesTheFetchDialog() throws Exception {
        // With null in place of a credential document, Main has nothing to unlock the data with.
        VpnTestEnv.setUp(null);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        VpnTestEnv.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        main.findViewById(R.id.connect_button).performClick();
        // Read by field name through ReflectionHelpers, so renaming serverDialog in Main breaks
        // this test.
        ProgressDialog dialog = ReflectionHelpers.getField(main, "serverDialog");
        // The dismissal comes from the fetch's error callback, so the test waits for it rather
        // than checking at once.
        waitUntil(() -> shadowOf(dialog).hasBeenDismissed());
        assertFalse(dialog.isShowing());
    }

    /** The button while connected stops the VPN and shows the server on DisConnectedActivity. */
    @Test
    public void disconnectShowsDisconnectedScreen() throws Exception {
        VpnTestEnv.setUp(VpnTestEnv.CREDENTIAL, "all/Paris_2.ovpn");
        Main main = openMain();
        connect(main);
        // Drops the ConnectionDetail start recorded by connect, so the next started activity read
        // is the one the disconnect causes.
        shadowOf(main).clearNextStartedActivities();
        // 1100 ms passes the one-second click guard before the second click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        main.findViewById(R.id.connect_button).performClick();
        // 2100 ms of looper time must cover the stop and the start of DisConnectedActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(OpenVPNService.S);
        assertEquals("Select Server", main.<android.widget.TextView>findViewById(R.id.server_name_text).getText().toString());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DisConnectedActivity.class.getName(), next.getComponent().getClassName());

        // Built from the very intent Main started, so the screen gets exactly what Main put in it.
        DisConnectedActivity screen = Robolectric.buildActivity(DisConnectedActivity.class, next).setup().get();
        assertEquals("Paris", screen.<android.widget.TextView>findViewById(R.id.server_name).getText().toString());
    }

    /** VpnManager's stop reaches Main's vpn_stop receiver (it was sent to Main.class as a target). */
    @Test
    public void vpnManagerStopReachesMain() throws Exception {
        VpnTestEnv.setUp(VpnTestEnv.CREDENTIAL, "all/Paris_2.ovpn");
        Main main = openMain();
        connect(main);
        // The VpnManager call whose stop broadcast the test follows into Main.
        VpnManager.prepareVpn(main, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(OpenVPNService.S);
        // This label differs from the button's disconnect path, which shows "Select Server", so
        // the text tells which path reset the screen.
        assertEquals("Select Service", main.<android.widget.TextView>findViewById(R.id.server_name_text).getText().toString());
        // Android hands an intent with a component only to that component (a manifest receiver),
        // so the stop must go out without one to reach Main's registered receiver.
        Intent sent = null;
        for (Intent intent : shadowOf(main.getApplication()).getBroadcastIntents())
            if ("vpn_stop".equals(intent.getAction())) sent = intent;
        // sent stays null if no vpn_stop broadcast went out, and this line then fails with a
        // NullPointerException.
        assertNull(sent.getComponent());
    }

    /** A config download that fails gives the connect button and the server selector back. */
    @Test
    public void failedDownloadLeavesConnectUsable() throws Exception {
        String url = VpnTestEnv.setUp(VpnTestEnv.CREDENTIAL, "all/Tokyo_1.ovpn");
        Main main = openMain();
        // Points the first server at a file setUp never served, so its download fails.
        DataManager.getServerList().set(0, url + "all/Gone_1.ovpn");
        main.findViewById(R.id.connect_button).performClick();
        // settle lets the failed download's callback run before the controls are checked.
        VpnTestEnv.settle();
        assertFalse(OpenVPNService.S);
        assertTrue(main.findViewById(R.id.connect_button).isClickable());
        assertTrue(main.findViewById(R.id.server_selector).isEnabled());
    }
}
