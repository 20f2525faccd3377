package de.blinkt.openvpn;

import java.io.Serializable;

/**
 * Stand-in for OpenVPN for Android's VpnProfile (the device VPN is not rebuilt here): only the
 * values the app hands to a start. K keeps the config address the app started with, the name the
 * app's callers read back through OpenVPNService.P5().K.
 */
public class VpnProfile implements Serializable {
    public String mName;
    public String mUsername;
    public String mPassword;
    public String mConfig;
    public String K;

    public VpnProfile(String name) {
        mName = name;
    }
}
