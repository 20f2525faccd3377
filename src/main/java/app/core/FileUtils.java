/*
 * Small static helpers for file names, a clock string, running-service checks and the private Vpn
 * Files directory that DataManager downloads into and VpnManager reads from.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {
    /**
     * Returns the second underscore-separated part of the last path segment: a/US_Dallas_1.ovpn
     * gives Dallas. A name without an underscore makes sub[1] throw
     * ArrayIndexOutOfBoundsException, already on the log line.
     */
    public static String chopToCityName(String path) {
        String fileName = path.substring(path.lastIndexOf('/')+1);
        String[] sub=fileName.split("_");
        Log.d("TAG", "chopToCityName:  :: "+path+" :: "+sub[0]+" :: "+sub[1]);
        return sub[1];

    }
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/')+1);
    }
    public static String currentTime() {
        return new SimpleDateFormat("HH:mm:ss").format(new Date());
    }
    /**
     * Only builds the path; callers create the directory when needed.
     */
    public static File getVpnDir(Context context){
        return new File(context.getFilesDir(),"Vpn Files");
    }
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by fully qualified class name against every running service the system reports.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    public static final class Flags{
        public static boolean enabled=false;
    }

}
