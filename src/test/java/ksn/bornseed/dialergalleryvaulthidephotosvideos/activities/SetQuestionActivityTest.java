/*
 * Fills in SetQuestionActivity with the question at index 1 and an answer, submits, and checks
 * that the question text, the answer and a for_question flag of 1 are saved and that the
 * calculator is started next.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;
import android.widget.Spinner;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import utils.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SetQuestionActivityTest {

    @Test
    public void questionAndAnswerAreSavedThenTheCalculatorOpens() {
        Context context = RuntimeEnvironment.getApplication();
        // settingStep is static and can be left set by another test; 0 selects the path that goes
        // on to the calculator.
        SettingActivity.settingStep = 0;
        SetQuestionActivity activity = Robolectric.buildActivity(SetQuestionActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.spinner_question)).setSelection(1);
        ((EditText) activity.findViewById(R.id.edt_answer)).setText("Paris");
        activity.findViewById(R.id.btn_submit_question).performClick();

        PreferenceStore store = new PreferenceStore(context);
        // The stored question is the text of the chosen array entry, not its index.
        assertEquals(context.getResources().getStringArray(R.array.security_questions)[1],
                store.getString("security_question"));
        assertEquals("Paris", store.getString("security_answer"));
        // for_question at 1 is the flag SplashActivityTest uses to send a start straight to the
        // calculator.
        assertEquals(1, store.getInt(context.getString(R.string.for_question)));
        assertEquals(CalculatorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
