/*
 * Tests the calculator screen, which also works as a lock. Keys are pressed one at a time and the
 * display is read back. When the saved password is typed followed by =, the screen opens the main
 * hub or, if it was launched for a locked package, that package's launcher activity. The password
 * is saved in @Before, so every test starts with the same one.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import utils.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void savePassword() {
        // Saved through PreferenceStore under the key from the password string resource; every
        // unlock in these tests uses this value.
        new PreferenceStore(context).putString(context.getString(R.string.password), "2580");
    }

    /** Presses the keys of text, one character a key, as a user types. */
    private static String type(CalculatorActivity activity, String text) {
        // keys and ids are parallel: a character's index in keys picks the button at the same
        // index, so + at index 11 maps to btn_plus. Minus, times and divide are the Unicode signs,
        // and any other character gives index -1 and throws.
        String keys = "0123456789.+−×÷√=C";
        int[] ids = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6,
                R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_dot, R.id.btn_plus, R.id.btn_minus,
                R.id.btn_multiply, R.id.btn_divide, R.id.btn_sqrt, R.id.btn_equal, R.id.btn_clear};
        for (char key : text.toCharArray()) {
            activity.findViewById(ids[keys.indexOf(key)]).performClick();
        }
        return ((TextView) activity.findViewById(R.id.tv_display)).getText().toString();
    }

    @Test
    public void computesWhatIsTyped() {
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();

        // 2+3×4 gives 14, so multiplication is done before addition; evaluating left to right
        // would give 20.
        assertEquals("14", type(activity, "2+3×4="));
        // C clears the earlier result first, and division by zero shows Error instead of a number.
        assertEquals("Error", type(activity, "C9÷0="));
    }

    @Test
    public void savedPasswordAndEqualsOpenTheMainHub() {
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();

        // A wrong code followed by = starts no activity.
        type(activity, "2581=");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // C clears the wrong entry, so the display holds only 2580 when = is pressed.
        type(activity, "C2580=");
        assertEquals(Option_MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openedOverALockedAppTheRightPasswordReturnsToThatApp() {
        // The package must be installed and have a launcher activity, so that a launch intent can
        // be resolved for it.
        ComponentName locked = new ComponentName("com.example.locked", "com.example.locked.Main");
        PackageInfo info = new PackageInfo();
        info.packageName = locked.getPackageName();
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(locked);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(locked, launcher);

        Intent lock = new Intent(context, CalculatorActivity.class).putExtra("lockedPackage", "com.example.locked");
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class, lock).setup().get();
        type(activity, "2580=");

        assertEquals(locked, shadowOf(activity).getNextStartedActivity().getComponent());
        // unlockedPackage is static, so its value stays after this test ends.
        assertEquals("com.example.locked", CalculatorActivity.unlockedPackage);
    }
}
