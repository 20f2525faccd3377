package de.blinkt.openvpn;

/**
 * Stand-in for OpenVPN for Android's VpnProfile (the device VPN is not rebuilt here): the config
 * a start hands over, and K, the config address the app started with, which the app's callers
 * read back through OpenVPNService.P5().K.
 */
public class VpnProfile {
    public String mConfig;
    public String K;
}
