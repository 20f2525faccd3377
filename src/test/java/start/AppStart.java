/*
 * Runs one app start as a simulated task stack: startActivity pauses and stops the current top,
 * sets up the target fully and pushes its controller, so the head of stack is always the activity
 * in front. The test then idles the main looper in 100 ms steps, and after each step followTheApp
 * starts explicit pending launches and pops finished activities until neither is left. Everything
 * runs on the test thread, and launcherIntent is resolved first because the whole run begins from
 * its entry.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The README's start command: starts a launcher activity of the manifest under Robolectric (the host
 * here), starts each activity the app starts as Android would, delivers results back, lets the app's
 * timers run, then prints the activity showing, its visible texts and the path of a screenshot.
 * Parameters (system properties): start = index or class name of the launcher entry (default 0),
 * seconds = how long the app's time runs (default 10), screenshot = PNG path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Controllers of live activities, newest at the head; an entry leaves only when its activity
     * finishes.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        Activity launcher = startActivity(launcherIntent());
        // Each step is 100 ms of app time, so seconds=10 gives 100 steps; 0 reports the launcher
        // right after setup.
        int seconds = Integer.getInteger("seconds", 10);
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            followTheApp();
        }
        // If the launcher itself finished, the stack is empty and the destroyed launcher is still
        // reported.
        Activity top = stack.isEmpty() ? launcher : stack.peek().get();
        System.out.println("Activity showing: " + top.getClass().getName());
        List<String> texts = new ArrayList<>();
        collectTexts(top.getWindow().getDecorView(), texts);
        System.out.println("Visible texts: " + texts);
        File png = new File(System.getProperty("screenshot", "target/start-screenshot.png")).getAbsoluteFile();
        View root = top.getWindow().getDecorView();
        // A decor view not yet laid out can measure 0 by 0, and createBitmap rejects a zero size,
        // so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screenshot's folder must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    private Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        main.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, PackageManager.MATCH_ALL);
        String wanted = System.getProperty("start", "0");
        for (int i = 0; i < entries.size(); i++) {
            ActivityInfo info = entries.get(i).activityInfo;
            // The first hit in list order wins, by index or by class-name suffix: start=Main takes
            // the first entry ending in Main, and start=1 takes an entry before index 1 if its
            // name ends in 1.
            if (wanted.equals(String.valueOf(i)) || info.name.endsWith(wanted)) {
                System.out.println("Launcher entry " + i + ": " + info.name);
                return new Intent(main).setClassName(info.packageName, info.name);
            }
        }
        throw new IllegalArgumentException("No launcher entry " + wanted + " among " + entries.size());
    }

    /** Starts what the top activity started, and closes finished activities, handing results back. */
    private void followTheApp() throws Exception {
        boolean changed = true;
        // Loops until a pass changes nothing, so an activity that starts another at once, or a
        // chain of finishes, settles within one step.
        while (changed && !stack.isEmpty()) {
            changed = false;
            Activity top = stack.peek().get();
            ShadowActivity shadow = shadowOf(top);
            Intent next = shadow.peekNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // Peeked before getNextStartedActivity consumes the intent; the identity check
                // below tags the new activity only when this entry is that very intent.
                ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
                shadow.getNextStartedActivity();
                Activity started = startActivity(next);
                // A negative code, as a plain startActivity uses, asks for no result.
                if (forResult != null && forResult.intent == next && forResult.requestCode >= 0) {
                    // Added after setup, so the activity never sees it in onCreate; it is read
                    // back when the activity finishes.
                    started.getIntent().putExtra("start.requestCode", forResult.requestCode);
                }
                changed = true;
            } else if (top.isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                ShadowActivity finished = shadowOf(done.get());
                int requestCode = done.get().getIntent().getIntExtra("start.requestCode", -1);
                done.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    Activity caller = stack.peek().get();
                    if (requestCode >= 0) {
                        // The stored code only gates delivery; the result reaches the caller
                        // before restart and resume, as Android calls onActivityResult before
                        // onResume.
                        shadowOf(caller).receiveResult(done.getIntent(), finished.getResultCode(), finished.getResultIntent());
                    }
                    stack.peek().restart().resume();
                }
                changed = true;
            }
        }
    }

    private Activity startActivity(Intent intent) throws Exception {
        if (!stack.isEmpty()) {
            // The old top is paused and stopped before the new one is set up; followTheApp
            // restarts it when the new one finishes.
            stack.peek().pause().stop();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.push(controller);
        return controller.get();
    }

    private static void collectTexts(View view, List<String> texts) {
        // An invisible or gone view is skipped with all its children; alpha and clipping are not
        // checked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields count too, being TextViews; empty texts are dropped and the
        // order is depth-first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
