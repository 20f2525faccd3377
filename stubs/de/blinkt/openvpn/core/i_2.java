package de.blinkt.openvpn.core;

/**
 * Stand-in for OpenVPN for Android's OpenVPNThread (named i_2 as the app calls it): d() stops the
 * running VPN, which makes the stand-in service report DISCONNECTED and then Service_Stop.
 */
public class i_2 {
    public static void d() {
        OpenVPNService.disconnect();
    }
}
