/*
 * Robolectric tests of ConnectionDetail and DisConnectedActivity: a VPN is started through
 * VpnStarter with a config URL, the screen is built, and the main looper is advanced so posted
 * updates run before views are read. The first test follows the status tint across a stop and a
 * restart and the byte texts of a connectionState broadcast; the second checks the fallback name.
 */
package com.ralmerio.potato_lib.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.time.Duration;

import de.blinkt.openvpn.core.OpenVPNThread;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import vpn.VpnStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionDetailTest {

    /** Server name, state colour and byte counts of the running VPN. */
    @Test
    public void showsServerStateAndTraffic() throws Exception {
        String url = VpnTestEnv.setUp(VpnTestEnv.CREDENTIAL);
        String config = "client\nremote 10.1.2.3 1194\n";
        // The shown name comes from the config URL's file name, Tokyo_1.ovpn, not from the name
        // argument Protected.
        VpnStarter.start(RuntimeEnvironment.getApplication(), config, "Protected", url + "all/Tokyo_1.ovpn", "secret", "secret");
        ConnectionDetail screen = Robolectric.buildActivity(ConnectionDetail.class).setup().get();
        // Advances the looper clock 300 ms so tasks due by then run before the text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("Tokyo", screen.<TextView>findViewById(R.id.country_name).getText().toString());
        ImageView status = screen.findViewById(R.id.status_icon);

        // Stopping must turn the status icon red, and starting again on the same screen turns it
        // green.
        OpenVPNThread.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), status.getColorFilter());

        VpnStarter.start(screen, config, "Protected", url + "all/Tokyo_1.ovpn", "secret", "secret");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP), status.getColorFilter());

        // The byte counts as a VPN reports them.
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("connectionState")
                .putExtra("byteIn", "↓2.0 KB - 512 B/s").putExtra("byteOut", "↑1.0 KB - 256 B/s"));
        // A local broadcast reaches its receiver through the main looper, not inside
        // sendBroadcast, so the idle is needed before reading.
        shadowOf(Looper.getMainLooper()).idle();
        // The extras are shown unchanged, arrows and rates included.
        assertEquals("↓2.0 KB - 512 B/s", screen.<TextView>findViewById(R.id.byte_in_text).getText().toString());
        assertEquals("↑1.0 KB - 256 B/s", screen.<TextView>findViewById(R.id.byte_out_text).getText().toString());
    }

    /** A config file name without an extension, under a host name with dots, shows "N/A" on both screens. */
    @Test
    public void fileNameWithoutExtensionShowsNotAvailable() throws Exception {
        String url = VpnTestEnv.setUp(VpnTestEnv.CREDENTIAL);
        // Oslo has no dot of its own, so the only dots in this URL are in the host name.
        VpnStarter.start(RuntimeEnvironment.getApplication(), "client\n", "Protected", url + "all/Oslo", "secret", "secret");
        ConnectionDetail screen = Robolectric.buildActivity(ConnectionDetail.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("N/A", screen.<TextView>findViewById(R.id.country_name).getText().toString());
        // Built with no intent, this screen still shows N/A for the running profile.
        DisConnectedActivity disconnected = Robolectric.buildActivity(DisConnectedActivity.class).setup().get();
        assertEquals("N/A", disconnected.<TextView>findViewById(R.id.server_name).getText().toString());
    }
}
