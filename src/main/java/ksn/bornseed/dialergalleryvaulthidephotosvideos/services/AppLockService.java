/*
 * Runs a polling loop on the main thread: check calls checkForegroundApp and then posts itself
 * again after CHECK_INTERVAL_MS, until onDestroy removes it. Each check asks foregroundPackage for
 * the newest app moved to the front and acts only when that package differs from lastPackage. This
 * app and the package CalculatorActivity last let through are passed over. Any other change clears
 * that pass, and a package in the locked list gets the calculator started over it.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.services;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.CalculatorActivity;
import utils.PreferenceStore;

/**
 * Covers a locked app (the list under R.string.app_key) with the calculator lock when it comes to
 * the front. Android tells no app when another one opens, so this reads the usage events
 * (PACKAGE_USAGE_STATS, which the user grants under usage access) once a second.
 */
public class AppLockService extends Service {
    static final long CHECK_INTERVAL_MS = 1000;
    /**
     * Only events from the last 60,000 ms are read; if nothing came to the front in that minute,
     * the check does nothing.
     */
    static final long LOOK_BACK_MS = 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean watching = false;
    /**
     * Only a change of front app can trigger the lock, so a locked app that stays in front is not
     * covered again every second.
     */
    private String lastPackage;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkForegroundApp();
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // AppLockActivity starts it after every load of its list; one watch loop is enough.
        if (!watching) {
            watching = true;
            handler.post(check);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void checkForegroundApp() {
        String foreground = foregroundPackage();
        if (foreground == null || foreground.equals(lastPackage)) {
            return;
        }
        lastPackage = foreground;
        // The vault's own screens (the lock among them) and the app the right password just let
        // through stay open; any other app coming to the front ends that pass.
        if (foreground.equals(getPackageName()) || foreground.equals(CalculatorActivity.unlockedPackage)) {
            return;
        }
        // Example: after the right password lets app A through, switching to app B clears the
        // pass, so returning to A locks it again.
        CalculatorActivity.unlockedPackage = null;
        if (new PreferenceStore(this).getList(getString(R.string.app_key)).contains(foreground)) {
            Intent lock = new Intent(this, CalculatorActivity.class);
            // A service has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            lock.putExtra("lockedPackage", foreground);
            startActivity(lock);
        }
    }

    /** The app of the latest move to the front in the last minute, or null when none. */
    private String foregroundPackage() {
        UsageStatsManager usage = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usage.queryEvents(now - LOOK_BACK_MS, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String foreground = null;
        // Events come oldest first and the loop keeps overwriting, so the last MOVE_TO_FOREGROUND
        // wins; the one Event object is refilled on each step.
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foreground = event.getPackageName();
            }
        }
        return foreground;
    }
}
