/*
 * Checks SetPasswordActivity's submit, always on a newly built screen through submit(), reading
 * the result back from PreferenceStore. Two equal, non-blank values are saved as the password; on
 * a first run the first_time flag is set to 1 and the question screen opens, while with
 * SettingActivity.settingMode at 1 the screen only saves and finishes. Values that differ or are
 * blank clear both fields, show a toast, and leave the stored password and the next screen
 * untouched.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import utils.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PreferenceStore store = new PreferenceStore(context);

    @Before
    public void clockPastTheDoubleTapGuard() {
        // settingMode is static and switches the screen to its change mode, so every test starts
        // from 0 and the one test that needs 1 sets it itself.
        SettingActivity.settingMode = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private SetPasswordActivity submit(String password, String confirm) {
        SetPasswordActivity activity = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_pass)).setText(password);
        ((EditText) activity.findViewById(R.id.edt_confpass)).setText(confirm);
        activity.findViewById(R.id.btn_submit).performClick();
        // Runs whatever the click posted, such as the toast or the start of the next screen,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void equalFieldsSaveThePasswordAndOpenTheQuestion() {
        SetPasswordActivity activity = submit("1234", "1234");

        assertEquals("1234", store.getString(context.getString(R.string.password)));
        // first_time becomes 1 after the first save; SplashActivityTest relies on that flag to
        // send a later start to the question screen.
        assertEquals(1, store.getInt(context.getString(R.string.first_time)));
        assertEquals(SetQuestionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void differentFieldsAreClearedWithTheToast() {
        SetPasswordActivity activity = submit("1234", "4321");

        assertEquals("", ((EditText) activity.findViewById(R.id.edt_pass)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.edt_confpass)).getText().toString());
        assertEquals("Please enter correct password", ShadowToast.getTextOfLatestToast());
        assertEquals("", store.getString(context.getString(R.string.password)));

        // Two blank fields are no password either.
        ShadowToast.reset();
        // The clock is moved past the tap guard again before the second submit, so that click is
        // not ignored as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A lone space against an empty field: the values differ, and neither holds a real
        // character, so nothing is saved and no screen opens.
        SetPasswordActivity blank = submit(" ", "");
        assertEquals("Please enter correct password", ShadowToast.getTextOfLatestToast());
        assertEquals("", store.getString(context.getString(R.string.password)));
        assertNull(shadowOf(blank).getNextStartedActivity());
    }

    @Test
    public void changeModeFromAppLockSettingsSavesAndReturns() {
        // Both first-run flags are already set, as after a full setup, so only settingMode decides
        // what happens after submit.
        store.putInt(context.getString(R.string.first_time), 1);
        store.putInt(context.getString(R.string.for_question), 1);
        SettingActivity.settingMode = 1;

        SetPasswordActivity activity = submit("5555", "5555");

        assertEquals("5555", store.getString(context.getString(R.string.password)));
        assertTrue(activity.isFinishing());
        // In change mode the screen starts nothing; it returns by finishing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
