package de.blinkt.openvpn.core;

/**
 * Stand-in for OpenVPN for Android's OpenVPNThread: stop() stops the running VPN, which makes the
 * stand-in service report DISCONNECTED and then Service_Stop.
 */
public class OpenVPNThread {
    public static boolean stop() {
        OpenVPNService.disconnect();
        return true;
    }
}
