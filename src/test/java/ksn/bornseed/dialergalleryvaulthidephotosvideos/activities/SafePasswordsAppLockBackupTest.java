/*
 * Drives the safe-password, app-lock and backup/restore screens the way a user reaches them:
 * open() clicks a button on a freshly built vault hub, and next() checks which screen was
 * requested and builds that screen with the same intent. The tests share the application's
 * PreferenceStore, which holds the password and the locked-app list, along with static fields of
 * several activities that resetStatics puts back after each test. Time is Robolectric's paused
 * main-looper clock, moved forward by idle(). For app lock, apps are faked in
 * ShadowPackageManager, and foreground changes are fed to ShadowUsageStatsManager before the clock
 * is advanced so the service sees them.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowUsageStatsManager;

import data.CalculatorView;
import database.ContactHider;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.services.AppLockService;
import utils.PreferenceStore;

/** Safe passwords, app lock (with its service) and backup/restore, each reached from the vault hub. */
@RunWith(RobolectricTestRunner.class)
public class SafePasswordsAppLockBackupTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PreferenceStore store = new PreferenceStore(context);
    /**
     * Incremented on every event, so each foreground event gets its own timestamp and the events
     * stay in the order the test adds them.
     */
    private long eventTime = System.currentTimeMillis() - 30_000;

    @Before
    public void setUp() {
        // The screens' list tasks run on the main thread here; the clock goes past their 1 s tap guard.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        idle(2000);
    }

    @After
    public void resetStatics() {
        // These statics outlive a single test, so they are reset here. settingMode changes what
        // SetPasswordActivity does after submit, as SetPasswordActivityTest shows, and
        // unlockedPackage is cleared so a package let through in one test is not still set in the
        // next.
        SettingActivity.settingMode = 0;
        CalculatorActivity.unlockedPackage = null;
    }

    /**
     * Moves the paused main looper's clock forward and runs every message that falls due in that
     * span, delayed posts included.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens a vault screen the way the app does: its button on the vault hub. */
    private static <T extends Activity> ActivityController<T> open(int button, Class<T> screen) {
        // A new hub is built for each call, so each screen is reached from a hub in its first
        // state.
        Activity hub = Robolectric.buildActivity(VaultOptionMainActivity.class).setup().get();
        hub.findViewById(button).performClick();
        return next(hub, screen);
    }

    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the next start or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the button opened a different screen; if nothing was started at all,
        // getComponent throws on the null intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building the screen with the recorded intent passes along any extras the caller set;
        // setup() takes it through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Lets work posted while the screen starts run before the caller inspects it.
        idle(100);
        return controller;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void typeOnCalculator(CalculatorActivity calculator, String digits) {
        int[] keys = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4,
                R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};
        // Each character is mapped to a key by its distance from '0': for example '7' - '0' is 7,
        // which picks R.id.btn_7. A non-digit character would fall outside the array.
        for (char digit : digits.toCharArray()) {
            calculator.findViewById(keys[digit - '0']).performClick();
        }
        // The equals key is what submits the typed digits; the idle afterwards lets whatever it
        // starts or posts run.
        calculator.findViewById(R.id.btn_equal).performClick();
        idle(100);
    }

    /**
     * Adds a package to the shadow package manager under the given label. With launcher true it
     * also registers a Main activity with a MAIN/LAUNCHER filter, so a query for launchable apps
     * finds it; with false the app is installed but has no launcher entry.
     */
    private void installApp(String packageName, String label, boolean launcher) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        packages.installPackage(info);
        if (launcher) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            packages.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packages.addIntentFilterForActivity(main, filter);
        }
    }

    /** The device reports that this app came to the front; the service looks once a second. */
    private void bringToFront(String packageName) {
        ShadowUsageStatsManager usage = shadowOf(context.getSystemService(UsageStatsManager.class));
        // Each call adds a MOVE_TO_FOREGROUND event with the next timestamp; eventTime++ hands out
        // the current value and then increases it.
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(packageName)
                .setTimeStamp(eventTime++).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        idle(1000);
    }

    /**
     * Reads the application's record of started activities, used where the start comes from the
     * service or from a screen built outside open/next.
     */
    private static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void categoriesShowTheirCountsAndOpenTheirEntries() {
        // Two bank entries are seeded straight into the store; the counts below show them under
        // tv_count1 while tv_count stays at 0.
        ContactHider.insert(context, "bank", "Savings", "DE00 1234", "4321", "");
        ContactHider.insert(context, "bank", "Loan", "DE00 9876", "1111", "");
        SafePasswordOptionActivity categories = open(R.id.btn_passwords, SafePasswordOptionActivity.class).get();
        assertEquals("0", text(categories, R.id.tv_count));
        assertEquals("2", text(categories, R.id.tv_count1));

        // The category click records "bank" in the static selectedType and starts the entries
        // screen.
        categories.findViewById(R.id.ic_bankac).performClick();
        assertEquals("bank", SafePasswordOptionActivity.selectedType);
        next(categories, AddSafePasswordToHideActivity.class);
    }

    @Test
    public void entryFormAddsAnEntryAndTheCategoryCountGrows() {
        // The categories screen is kept as a controller, so it can be moved into the background
        // and brought back later to show that its counts refresh.
        ActivityController<SafePasswordOptionActivity> categories = open(R.id.btn_passwords, SafePasswordOptionActivity.class);
        categories.get().findViewById(R.id.ic_email).performClick();
        AddSafePasswordToHideActivity entries = next(categories.get(), AddSafePasswordToHideActivity.class).get();
        // Pausing and stopping the categories screen imitates it being covered by the entries
        // screen.
        categories.pause().stop();
        ListView list = entries.findViewById(R.id.lv_entries);

        type(entries, R.id.edt_account, "me@mail.example");
        type(entries, R.id.edt_name, "Mail");
        type(entries, R.id.edt_password, "pw");
        type(entries, R.id.edt_note, "work");
        entries.findViewById(R.id.btn_save).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // Each list item is the name, a line break, the account and password separated by two
        // spaces, a line break, and the note.
        assertEquals("Mail\nme@mail.example  pw\nwork", list.getAdapter().getItem(0));

        entries.findViewById(R.id.ic_back).performClick();
        // Back finishes the entries screen instead of starting another one.
        assertTrue(entries.isFinishing());
        // Restarting and resuming the categories screen is what refreshes its counts; the one
        // saved email entry then shows as "1" in tv_count3.
        categories.restart().resume();
        idle(100);
        assertEquals("1", text(categories.get(), R.id.tv_count3));
    }

    @Test
    public void appListShowsTheEmptyViewWhenNoOtherAppHasALauncher() {
        // With no other app installed that has a launcher entry, the screen shows its empty layout
        // and hides the list.
        AppLockActivity screen = open(R.id.btn_applock, AppLockActivity.class).get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptylayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rcv_apps).getVisibility());
    }

    @Test
    public void appListTogglesTheLockAndKeepsItAcrossARestart() {
        // Three apps are installed but Sync has no launcher entry, so the list below holds only
        // two.
        installApp("com.example.maps", "Maps", true);
        installApp("com.example.chat", "Chat", true);
        installApp("com.example.sync", "Sync", false);
        AppLockActivity screen = open(R.id.btn_applock, AppLockActivity.class).get();
        RecyclerView list = screen.findViewById(R.id.rcv_apps);
        assertEquals(2, list.getAdapter().getItemCount());
        // Chat is expected as the first child even though Maps was installed before it.
        View chat = list.getChildAt(0);
        assertEquals("Chat", ((TextView) chat.findViewById(R.id.tv_appname)).getText().toString());

        // Ticking an app stores its package name in the list under the app_key preference.
        chat.findViewById(R.id.ic_select).performClick();
        assertEquals(Collections.singletonList("com.example.chat"), store.getList(context.getString(R.string.app_key)));

        // A new instance of the screen reads the saved list back, so the first row (Chat) comes up
        // selected and the second does not.
        AppLockActivity again = Robolectric.buildActivity(AppLockActivity.class).setup().get();
        idle(100);
        RecyclerView restarted = again.findViewById(R.id.rcv_apps);
        assertTrue(restarted.getChildAt(0).findViewById(R.id.ic_select).isSelected());
        assertFalse(restarted.getChildAt(1).findViewById(R.id.ic_select).isSelected());

        // Ticking again removes the package, leaving an empty list rather than a missing one.
        restarted.getChildAt(0).findViewById(R.id.ic_select).performClick();
        assertTrue(store.getList(context.getString(R.string.app_key)).isEmpty());
    }

    @Test
    public void aLockedAppInFrontIsCoveredByTheCalculatorUntilTheRightPassword() {
        installApp("com.example.chat", "Chat", true);
        // The locked list and the password are put straight into the store, so the test starts at
        // the point where the service does its work.
        store.save(context.getString(R.string.app_key), new ArrayList<>(Arrays.asList("com.example.chat")));
        store.putString(context.getString(R.string.password), "1234");
        AppLockActivity screen = open(R.id.btn_applock, AppLockActivity.class).get();
        // Opening the app-lock screen requests AppLockService; Robolectric only records that
        // request, so the test builds the service itself from the same intent.
        Intent service = shadowOf(screen).getNextStartedService();
        assertEquals(AppLockService.class.getName(), service.getComponent().getClassName());
        // create() then startCommand with flags 0 and start id 1 runs the service the way a start
        // request would.
        Robolectric.buildService(AppLockService.class, service).create().startCommand(0, 1);

        // Maps is not in the locked list, so bringing it to the front starts nothing.
        bringToFront("com.example.maps");
        assertNull(nextStartedActivity());
        bringToFront("com.example.chat");
        // For a locked app the calculator is started as the lock screen, with the package name in
        // the "lockedPackage" extra.
        Intent lock = nextStartedActivity();
        assertEquals(CalculatorActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("com.example.chat", lock.getStringExtra("lockedPackage"));

        // Built with the lock intent, the calculator receives the locked package; the right
        // password then starts an activity in that package.
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class, lock).setup().get();
        typeOnCalculator(calculator, "1234");
        assertEquals("com.example.chat", nextStartedActivity().getComponent().getPackageName());

        // Let through once: coming back from the lock screen does not lock again...
        bringToFront(context.getPackageName());
        bringToFront("com.example.chat");
        assertNull(nextStartedActivity());
        // ...until another app was in front.
        bringToFront("com.example.maps");
        // Maps came to the front in between, so the pass given to Chat no longer holds and the
        // calculator is started again.
        bringToFront("com.example.chat");
        assertEquals(CalculatorActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordChangedInAppLockSettingsIsTheOneTheCalculatorAccepts() {
        // The old password is set first so the check at the end shows that only the newly set one
        // is accepted.
        store.putString(context.getString(R.string.password), "1234");
        AppLockActivity appLock = open(R.id.btn_applock, AppLockActivity.class).get();
        appLock.findViewById(R.id.iv_setting).performClick();
        AppLockSettingActivity settings = next(appLock, AppLockSettingActivity.class).get();
        settings.findViewById(R.id.ic_pass).performClick();
        SetPasswordActivity setPassword = next(settings, SetPasswordActivity.class).get();

        type(setPassword, R.id.edt_pass, "5678");
        type(setPassword, R.id.edt_confpass, "5678");
        setPassword.findViewById(R.id.btn_submit).performClick();
        // Reached from the app-lock settings, a valid submit finishes the set-password screen
        // instead of moving on to the question screen.
        assertTrue(setPassword.isFinishing());

        // Built without a lockedPackage extra, the calculator opens Option_MainActivity on the
        // right password instead of relaunching an app.
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        typeOnCalculator(calculator, "5678");
        assertEquals(Option_MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backupAndRestorePutTheVaultStoresBackAndTheRowDeletesABackup() {
        // One record goes into each of three stores (atm entries, notes, hidden contacts), so the
        // restore can be checked on all three.
        ContactHider.insert(context, "atm", "Card", "1234", "0000", "");
        xa.ContactHider.addNote(context, "first note");
        new CalculatorView(context).insertContact("1", "Ann", "555");
        BackupRestoreActivity screen = open(R.id.btn_backup, BackupRestoreActivity.class).get();
        // Taking a backup writes exactly one file into the Backup folder under the app's files
        // directory.
        screen.findViewById(R.id.btn_take_backup).performClick();
        File[] backups = new File(context.getFilesDir(), "Backup").listFiles();
        assertEquals(1, backups.length);

        // Each store is changed after the backup: an extra atm entry, a second note, and the
        // contact deleted.
        ContactHider.insert(context, "atm", "Other", "99", "9", "");
        xa.ContactHider.addNote(context, "second note");
        new CalculatorView(context).deleteContact("1");

        screen.findViewById(R.id.btn_restore_backup).performClick();
        // The restore dialog is held in a static field of the screen, which is how the test
        // reaches its list.
        ListView list = BackupRestoreActivity.restoreDialog.findViewById(R.id.lv_backups);
        // The row is made straight from the adapter, so its name can be read and it can be passed
        // to performItemClick.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(backups[0].getName(), ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Choosing the row puts all three stores back as they were at backup time: one atm entry,
        // one note, and Ann back.
        list.performItemClick(row, 0, 0);
        assertEquals(1, ContactHider.getAtmItems(context).size());
        assertEquals(1, xa.ContactHider.getNotes(context).size());
        assertEquals("Ann", new CalculatorView(context).getAllContacts().get(0).getName());

        screen.findViewById(R.id.btn_restore_backup).performClick();
        list = BackupRestoreActivity.restoreDialog.findViewById(R.id.lv_backups);
        // The row's delete icon removes the backup file and closes the dialog.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ic_delete).performClick();
        assertFalse(backups[0].exists());
        assertFalse(BackupRestoreActivity.restoreDialog.isShowing());
    }
}
