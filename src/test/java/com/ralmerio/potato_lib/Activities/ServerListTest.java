/*
 * Drives the server picker end to end under Robolectric. Main starts ServerList for a result, and
 * ServerList shows the configs grouped by city, so Tokyo_1 and Tokyo_2 become one Tokyo row. A
 * group click starts a details screen that lists that group's servers. Activities built separately
 * with buildActivity are not linked, so each result is handed back by hand through receiveResult
 * on the shadows. A second test checks grouping with a single server and with none.
 */
package com.ralmerio.potato_lib.Activities;

import static com.ralmerio.potato_lib.Activities.VpnTestEnv.rowNames;
import static com.ralmerio.potato_lib.Activities.VpnTestEnv.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import app.core.DataManager;
import de.blinkt.openvpn.core.OpenVPNService;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class ServerListTest {

    private static RecyclerView groupsOf(ServerList list) throws Exception {
        RecyclerView groups = list.findViewById(R.id.server_recycler_view);
        // The adapter appears only once the groups are built, so this polls with waitUntil, up to
        // 10 s, before the list is read.
        waitUntil(() -> groups.getAdapter() != null);
        return groups;
    }

    /** Server button → groups → one group's servers → a pick; Main connects to it. */
    @Test
    public void pickedServerIsConnected() throws Exception {
        String url = VpnTestEnv.setUp(VpnTestEnv.CREDENTIAL, "all/Paris_1.ovpn", "all/Tokyo_1.ovpn", "all/Tokyo_2.ovpn");
        Main main = MainTest.openMain();
        main.findViewById(R.id.server_selector).performClick();
        IntentForResult toList = shadowOf(main).getNextStartedActivityForResult();
        // The request codes checked here are the contract between Main, ServerList and the details
        // screen; a change in one screen must be matched in the others.
        assertEquals(505, toList.requestCode);

        ServerList list = Robolectric.buildActivity(ServerList.class, toList.intent).setup().get();
        RecyclerView groups = groupsOf(list);
        assertEquals(Arrays.asList("Paris", "Tokyo"), rowNames(groups));
        // After the layout pass in rowNames, child 1 is the Tokyo row, in the order asserted
        // above.
        groups.getChildAt(1).performClick();
        IntentForResult toDetails = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(1005, toDetails.requestCode);

        SelectedServerDetailsActivity details = Robolectric.buildActivity(SelectedServerDetailsActivity.class, toDetails.intent).setup().get();
        RecyclerView servers = details.findViewById(R.id.server_recycler);
        assertEquals(Arrays.asList("Select Fastest Server", "Tokyo_1", "Tokyo_2"), rowNames(servers));
        // The details list starts with a fastest-server row, so child 2 is Tokyo_2, the second
        // real server.
        servers.getChildAt(2).performClick();
        // Picking a server finishes the details screen, and its result code and intent are read
        // below.
        waitUntil(details::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

        // Hands the details result to ServerList by hand; ServerList then finishes itself, and its
        // own result is passed on to Main.
        shadowOf(list).receiveResult(toDetails.intent, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        assertTrue(list.isFinishing());
        // A null prepare result makes VpnService.prepare report that consent is already given, so
        // Main starts the VPN without a consent screen.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(main).receiveResult(toList.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // Moves the main looper 1.6 s forward so any delayed work Main posted on the connect path
        // runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        // These service fields are the ones VpnTestEnv.setUp resets, so the values seen here come
        // from this test alone.
        assertTrue(OpenVPNService.S);
        assertEquals(url + "all/Tokyo_2.ovpn", OpenVPNService.P5().K);
        // The header shows the group name, not the server's file name.
        assertEquals("Tokyo", main.<TextView>findViewById(R.id.server_name_text).getText().toString());
    }

    /** One server makes one group of one; no server makes an empty list (both crashed before). */
    @Test
    public void oneServerOrNone() throws Exception {
        String url = VpnTestEnv.setUp(VpnTestEnv.CREDENTIAL);
        // The backend holds no file for this URL; only the grouping and the paths derived from the
        // URL are checked.
        DataManager.getServerList().add(url + "all/Oslo_1.ovpn");
        ServerList list = Robolectric.buildActivity(ServerList.class).setup().get();
        RecyclerView groups = groupsOf(list);
        assertEquals(Collections.singletonList("Oslo"), rowNames(groups));
        assertEquals(url + "all/Oslo_1.ovpn", list.groupedServers.get(0).getServers().get(0).getPath());
        // The thumbnail URL is derived from the config URL: a thumbs/ folder is added and .ovpn
        // becomes .webp, so all/Oslo_1.ovpn gives all/thumbs/Oslo_1.webp.
        assertEquals(url + "all/thumbs/Oslo_1.webp", list.groupedServers.get(0).getThumbUrl());

        // With the shared list emptied, the second screen must still set an adapter, one with zero
        // items, or groupsOf would time out.
        DataManager.getServerList().clear();
        ServerList empty = Robolectric.buildActivity(ServerList.class).setup().get();
        assertEquals(0, groupsOf(empty).getAdapter().getItemCount());
    }
}
