/*
 * Toggles the OpenVPN tunnel with the config file that DataManager downloaded. prepareVpn is the
 * entry point. It refuses while DataManager's data is locked, and otherwise either reads the file
 * named by configUrl's last path segment and passes it, with the Firestore password, to
 * VpnStarter, or stops the tunnel. The static flag OpenVPNService.S, which isVpnActive returns, is
 * set here, and results reach the interface as broadcasts with the actions vpn_start, vpn_stop and
 * no_interner.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import vpn.VpnStarter;

public class VpnManager {
    private static String configName;


    public static String getConfigName() {
        return configName;
    }

    public static boolean isVpnActive() {
        return OpenVPNService.S;
    }

    /**
     * The state argument is written to OpenVPNService.S before the check, so true makes
     * isVpnActive() true and leads to stopVpn, while false leads to the start path.
     */
    public static void prepareVpn(Context context, boolean state) {
        if (DataManager.isDataLocked() ) {
            Toast.makeText(context.getApplicationContext(), "Failed to get data from firebase", Toast.LENGTH_SHORT).show();
            Log.i("VpnManger", "prepareVpn: Make sure to implement firebase");
            context.sendBroadcast(new Intent().setAction("no_interner"));
            return;
        }
        OpenVPNService.S = state;
        Log.d("TAG123456", "prepareVpn: "+state);
        if (!isVpnActive()) {
            if (DataManager.isNetworkAvailable(context)) {
                Intent intent = VpnService.prepare(context);
                // A non-null Intent means the user has not yet granted VPN consent, and then no
                // tunnel starts here.
                if (intent == null) {
                    startVpn(context);
                }
            } else {
                Toast.makeText(context, "you have no internet connection !!", Toast.LENGTH_LONG).show();
                context.sendBroadcast(new Intent().setAction("no_interner"));

            }
        } else if (stopVpn()) {
            context.sendBroadcast(new Intent().setAction("vpn_stop"));
            Toast.makeText(context, "Disconnect Successfully", Toast.LENGTH_LONG).show();

        }
    }

    public static void setConfigName(String configName) {
        VpnManager.configName = configName;
    }

    public static void setVpnStart(boolean state) {
        Log.d("TAG123456", "setVpnStart:call "+state);
        OpenVPNService.S = state;
    }
    /**
     * Does nothing when configUrl is null; otherwise it reads the whole file line by line, ending
     * each line with \n.
     */
    private static void startVpn(Context context) {
        try
        {
            String configUrl = DataManager.getConfigUrl();
            if (configUrl != null) {
                String fileName = configUrl.substring(configUrl.lastIndexOf('/')+1);

                FileInputStream fstream = new FileInputStream(new File(FileUtils.getVpnDir(context),fileName));
                BufferedReader br = new BufferedReader(new InputStreamReader(fstream));
                String strLine;
                StringBuilder config= new StringBuilder();
                //Read File Line By Line
                while ((strLine = br.readLine()) != null)   {
                    config.append(strLine).append("\n");
                }
                // one more read after the end of the file; the result is not used
                br.readLine();
                br.close();
                VpnStarter.start(context, config.toString(), "Protected", configUrl, DataManager.getPassword(), DataManager.getPassword());
                Log.d("TAG123456", "startVpn:CallHere "+OpenVPNService.S);
                // Set only after VpnStarter.start has returned without throwing.
                OpenVPNService.S=true;
                // Records the file name so the finally block below deletes it.
                VpnManager.configName=fileName;
                context.sendBroadcast(new Intent().setAction("vpn_start"));
            }
        }
        catch (IOException | RemoteException e)
        {
            e.printStackTrace();
            // Nothing was started: the screens waiting for it hear the same failure as with no
            // network.
            context.sendBroadcast(new Intent().setAction("no_interner"));
        }
        finally {
            // the downloaded config file is removed once it has been used
            if (configName != null) {
                // After a success this deletes the file just read, so each later start needs
                // loadConfig to download a file again; without one, the read fails and no_interner
                // is sent. After a failed read, configName still holds any earlier name.
                File configFile=new File(FileUtils.getVpnDir(context),configName);
                if (configFile.exists())configFile.delete();
            }

        }

    }
    /**
     * Returns false only if OpenVPNThread.stop throws, and then OpenVPNService.S is left as it
     * was.
     */
    private static boolean stopVpn() {
        try {
            OpenVPNThread.stop();
            OpenVPNService.S=false;
            Log.d("TAG123456", "stopVpn:Call ");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }



}
