/*
 * Checks where each button of the main hub and the vault hub leads, by reading the class name of
 * the started intent. It also checks that coming back to the vault hub after leaving the app shows
 * the calculator lock. The hubs ignore a click that comes too soon after another, so the clock is
 * moved 2 s before each test and again between some clicks.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import ksn.bornseed.dialergalleryvaulthidephotosvideosnew.Activity.MainActivity;

/** The main hub (Option_MainActivity) and the vault hub (VaultOptionMainActivity). */
@RunWith(RobolectricTestRunner.class)
public class HubsTest {

    @Before
    public void clockPastTheDoubleTapGuard() {
        // Moves the main looper's clock 2 s forward so the first click is not taken as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String clickAndGetNext(Class<? extends Activity> screen, int viewId) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        activity.findViewById(viewId).performClick();
        // Runs the work the click posted, in case the screen starts the next activity from the
        // looper rather than in the click itself.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mainHubOpensVaultBrowsersAndExit() {
        assertEquals(VaultOptionMainActivity.class.getName(), clickAndGetNext(Option_MainActivity.class, R.id.btn_vault));
        // Moves the clock past the guard again before the browsers click on a fresh hub.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), clickAndGetNext(Option_MainActivity.class, R.id.browsers));
        assertEquals(ExitActivity.class.getName(), clickAndGetNext(Option_MainActivity.class, R.id.ivBack));

        Option_MainActivity hub = Robolectric.buildActivity(Option_MainActivity.class).setup().get();
        // Back on the main hub opens the exit screen instead of closing it.
        hub.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vaultHubOpensEveryVaultScreen() {
        int[] buttons = {R.id.btn_photos, R.id.btn_videos, R.id.btn_contacts, R.id.btn_notes,
                R.id.btn_passwords, R.id.btn_applock, R.id.btn_backup, R.id.btn_privacy};
        Class<?>[] screens = {AddPhotoVideoToHideActivity.class, AddPhotoVideoToHideActivity.class,
                AddContactToHideActivity.class, AddNotesToHideActivity.class, SafePasswordOptionActivity.class,
                AppLockActivity.class, BackupRestoreActivity.class, PrivacyPolicy.class};
        // Expected mediaType after the photos and videos buttons: photos sets 1 and videos sets 0;
        // other buttons are not checked.
        int[] mediaTypes = {1, 0};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(screens[i].getName(), clickAndGetNext(VaultOptionMainActivity.class, buttons[i]));
            if (i < 2) assertEquals(mediaTypes[i], VaultOptionMainActivity.mediaType);
        }
    }

    @Test
    public void vaultHubBackReturnsToTheMainHub() {
        assertEquals(Option_MainActivity.class.getName(), clickAndGetNext(VaultOptionMainActivity.class, R.id.ic_back));
    }

    @Test
    public void leavingTheAppAndComingBackShowsTheCalculatorLock() {
        ActivityController<VaultOptionMainActivity> hub = Robolectric.buildActivity(VaultOptionMainActivity.class).setup();
        // A full pause, stop, restart, start and resume cycle acts as leaving the app and coming
        // back, and the hub must then start the calculator.
        hub.pause().stop().restart().start().resume();
        assertEquals(CalculatorActivity.class.getName(),
                shadowOf(hub.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
