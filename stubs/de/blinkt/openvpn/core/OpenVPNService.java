package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.blinkt.openvpn.VpnProfile;

/**
 * Stand-in for OpenVPN for Android's OpenVPNService (the "vpnLib" flavour that reports through
 * local broadcasts). It is no VPN: started with a profile it reports, as the real service does,
 * the local broadcast "connectionState" with "state" CONNECTED, then the byte counts; on stop
 * DISCONNECTED and "de.blinkt.openvpn.core.Service_Stop". getStatus()/setDefaultStatus() are the
 * library's; the other members keep the names the app calls: S (started flag), P5() (current
 * profile), Q5()/n6() (IP text).
 */
public class OpenVPNService extends VpnService {
    public static boolean S = false;
    private static VpnProfile profile;
    private static String ip = "Your IP Address";
    private static String status = "Not Connected";
    private static Context appContext;
    private static boolean running = false;

    public static VpnProfile P5() {
        return profile;
    }

    public static String Q5() {
        return ip;
    }

    public static void n6(String text) {
        ip = text;
    }

    public static String getStatus() {
        return status;
    }

    public static void setDefaultStatus() {
        status = "Not Connected";
    }

    static void connect(Context context, VpnProfile vpnProfile) {
        appContext = context;
        profile = vpnProfile;
        running = true;
        // Goes straight to CONNECTED on the calling thread. The library's service first passes
        // through the openvpn process's intermediate states, such as WAIT and AUTH.
        status = "CONNECTED";
        // The IP text a connected VPN shows: the server address of the config's "remote" line.
        for (String line : vpnProfile.mConfig.split("\n")) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length > 1 && parts[0].equals("remote")) {
                ip = parts[1];
                break;
            }
        }
        send(new Intent("connectionState").putExtra("state", "CONNECTED"));
        // The byte counts a VPN reports next; the stand-in moves no traffic.
        send(new Intent("connectionState")
                .putExtra("duration", "00:00:00")
                .putExtra("lastPacketReceive", "0")
                .putExtra("byteIn", "↓0 B - 0 B/s")
                .putExtra("byteOut", "↑0 B - 0 B/s"));
    }

    static void disconnect() {
        if (!running)
            return;
        running = false;
        status = "DISCONNECTED";
        send(new Intent("connectionState").putExtra("state", "DISCONNECTED"));
        send(new Intent("de.blinkt.openvpn.core.Service_Stop"));
    }

    private static void send(Intent intent) {
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }
}
