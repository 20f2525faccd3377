package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;

import de.blinkt.openvpn.VpnProfile;

/**
 * Stand-in for OpenVPN for Android's VPNLaunchHelper: starts the stand-in OpenVPNService with a
 * profile. No tunnel is built; the service only reports the states a VPN reports.
 */
public class VPNLaunchHelper {
    public static void startOpenVpn(VpnProfile profile, Context context) {
        Context app = context.getApplicationContext();
        app.startService(new Intent(app, OpenVPNService.class));
        // The library passes the profile in the start intent; here connect takes it directly.
        OpenVPNService.connect(app, profile);
    }
}
