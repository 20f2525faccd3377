/*
 * Builds a fresh VpnProfile around the inline config text on every call and hands it to
 * VPNLaunchHelper.startOpenVpn, which starts the VPN with that profile; nothing is stored or
 * reused between calls.
 */
package vpn;

import android.content.Context;
import android.os.RemoteException;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.VPNLaunchHelper;

/**
 * Starts OpenVPN for Android with an inline .ovpn config. Main and VpnManager both start the VPN
 * through this one call; configUrl comes back as OpenVPNService.P5().K.
 */
public class VpnStarter {
    public static void start(Context context, String config, String name, String configUrl,
                             String user, String pass) throws RemoteException {
        VpnProfile profile = new VpnProfile();
        profile.mConfig = config;
        profile.K = configUrl;
        VPNLaunchHelper.startOpenVpn(profile, context);
    }
}
