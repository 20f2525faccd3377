/*
 * Runs VpnSplash under three conditions. Online and under the usage limit, it connects to a config
 * from the credential's splash folder and finishes with RESULT_OK. Over the limit or offline, it
 * finishes with RESULT_CANCELED and sets no profile. If the config files vanish while the consent
 * screen is up, it still finishes without starting the service. Each test calls VpnTestEnv.setUp
 * first because the service and DataManager state is static.
 */
package com.ralmerio.potato_lib.Activities;

import static com.ralmerio.potato_lib.Activities.VpnTestEnv.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import app.core.FileUtils;

import de.blinkt.openvpn.core.OpenVPNService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class VpnSplashTest {

    /** Online and under the limit, a SplashServerFolder config is connected: RESULT_OK. */
    @Test
    public void connectsAndReturnsOk() throws Exception {
        // Tokyo_1 sits in the other folder, so the check shows the splash folder is chosen over
        // the all folder.
        String url = VpnTestEnv.setUp(VpnTestEnv.CREDENTIAL, "splash/Oslo_1.ovpn", "all/Tokyo_1.ovpn");
        // Null means VPN consent is already granted, so no consent activity is started.
        ShadowVpnService.setPrepareResult(null);
        VpnSplash splash = Robolectric.buildActivity(VpnSplash.class).setup().get();
        waitUntil(splash::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
        assertTrue(OpenVPNService.S);
        assertEquals(url + "splash/Oslo_1.ovpn", OpenVPNService.P5().K);
    }

    /** Over the daily limit, then offline: the splash returns without connecting. */
    @Test
    public void overLimitOrOfflineReturnsWithoutConnecting() throws Exception {
        VpnTestEnv.setUp(VpnTestEnv.CREDENTIAL, "splash/Oslo_1.ovpn");
        ShadowVpnService.setPrepareResult(null);
        // 600 MB of recorded usage puts this run over the daily limit.
        VpnTestEnv.setUsageMb(600);
        VpnSplash overLimit = Robolectric.buildActivity(VpnSplash.class).setup().get();
        // settle is used instead of waitUntil because the check is that nothing connects; it runs
        // 75 rounds, about 1.5 s, with no early exit.
        VpnTestEnv.settle();
        assertTrue(overLimit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(overLimit).getResultCode());
        assertNull(OpenVPNService.P5());

        // Usage is reset, so the second case can only fail on connectivity.
        VpnTestEnv.setUsageMb(0);
        VpnTestEnv.goOffline();
        VpnSplash offline = Robolectric.buildActivity(VpnSplash.class).setup().get();
        VpnTestEnv.settle();
        assertTrue(offline.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(offline).getResultCode());
        assertFalse(OpenVPNService.S);
        assertNull(OpenVPNService.P5());
    }

    /** A config that is gone when the VPN starts (after the consent screen) ends the splash. */
    @Test
    public void missingConfigEndsTheSplash() throws Exception {
        VpnTestEnv.setUp(VpnTestEnv.CREDENTIAL, "splash/Oslo_1.ovpn");
        // A non-null prepare result makes the splash start this intent for consent, and the flow
        // waits until a result comes back.
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        VpnSplash splash = Robolectric.buildActivity(VpnSplash.class).setup().get();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);
        IntentForResult consent = shadowOf(splash).getNextStartedActivityForResult();
        // Every file in the app's VPN directory is deleted while consent is pending, so the later
        // start finds no config.
        for (File config : FileUtils.getVpnDir(splash).listFiles()) {
            config.delete();
        }
        // Cleared before the result is delivered, so a prepare call made after consent reports it
        // as given.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(splash).receiveResult(consent.intent, Activity.RESULT_OK, null);
        waitUntil(splash::isFinishing);
        assertFalse(OpenVPNService.S);
    }
}
