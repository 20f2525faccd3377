/*
 * Robolectric tests of DataManager start-up: each test prepares VpnTestEnv with a credential
 * document and server files, registers recording listeners and calls initFirebase. The events list
 * records listener names in firing order, so asserting the whole list also proves no other
 * listener fired.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralmerio.potato_lib.Activities.VpnTestEnv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    private void listen() {
        DataManager.setReadyListener(() -> events.add("ready"));
        DataManager.setFailureListener(e -> events.add("failure"));
        DataManager.setLoadedListener(() -> events.add("loaded"));
    }

    /** The credential document unlocks the data, then the AllServerFolder list loads. */
    @Test
    public void credentialsThenServerList() throws Exception {
        VpnTestEnv.setUp(VpnTestEnv.CREDENTIAL, "all/Tokyo_1.ovpn", "all/Paris_1.ovpn", "splash/Oslo_1.ovpn");
        listen();
        DataManager.initFirebase(context, false);
        // The online path reports later, so the test waits for the first event before checking.
        VpnTestEnv.waitUntil(() -> !events.isEmpty());
        assertEquals(Arrays.asList("ready"), events);
        assertFalse(DataManager.isDataLocked());
        assertEquals("secret", DataManager.getPassword());

        DataManager.loadData(context);
        assertEquals(Arrays.asList("ready", "loaded"), events);
        // Only files under the all folder are listed, Paris before Tokyo; splash/Oslo_1.ovpn is
        // left out.
        assertEquals(Arrays.asList("Paris_1.ovpn", "Tokyo_1.ovpn"), VpnTestEnv.names(new ArrayList<>(DataManager.getServerList())));
    }

    /**
     * A credential document without a folder field keeps the data locked and reports a failure;
     * offline, Firestore is not tried: the failure listener hears it at once.
     */
    @Test
    public void missingFieldOrOfflineFails() throws Exception {
        // This JSON carries only pass and AllServerFolder, and the field it lacks keeps the data
        // locked.
        VpnTestEnv.setUp("{\"pass\":\"secret\",\"AllServerFolder\":\"all\"}", "all/Tokyo_1.ovpn");
        listen();
        DataManager.initFirebase(context, false);
        VpnTestEnv.waitUntil(() -> !events.isEmpty());
        assertEquals(Arrays.asList("failure"), events);
        assertTrue(DataManager.isDataLocked());

        VpnTestEnv.setUp(VpnTestEnv.CREDENTIAL, "all/Tokyo_1.ovpn");
        VpnTestEnv.goOffline();
        // Cleared and registered again so the offline half sees only its own events.
        events.clear();
        listen();
        DataManager.initFirebase(context, false);
        // No wait here: the failure must already be recorded when initFirebase returns.
        assertEquals(Arrays.asList("failure"), events);
        assertTrue(DataManager.isDataLocked());
    }
}
