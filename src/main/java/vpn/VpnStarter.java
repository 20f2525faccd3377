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
        // The library refuses a config it cannot parse with a RemoteException; an empty one is
        // the case this app can hit (an empty download).
        if (config == null || config.trim().isEmpty())
            throw new RemoteException("config is empty");
        VpnProfile profile = new VpnProfile(name);
        profile.mConfig = config;
        profile.K = configUrl;
        profile.mUsername = user;
        profile.mPassword = pass;
        VPNLaunchHelper.startOpenVpn(profile, context);
    }
}
