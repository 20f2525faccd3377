/*
 * Checks the exit screen's two buttons: yes must close the whole task through finishAffinity, and
 * no must finish only this screen.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    /** Records whether the whole app (finishAffinity) or only this screen was closed. */
    public static class Probe extends ExitActivity {
        /**
         * Stays false unless finishAffinity is called, which lets the test tell a plain finish
         * from closing the app.
         */
        boolean closedApp;

        @Override
        public void finishAffinity() {
            closedApp = true;
            super.finishAffinity();
        }
    }

    @Test
    public void yesClosesTheAppNoReturns() {
        Probe yes = Robolectric.buildActivity(Probe.class).setup().get();
        yes.findViewById(R.id.btn_yes).performClick();
        assertTrue(yes.closedApp);

        Probe no = Robolectric.buildActivity(Probe.class).setup().get();
        no.findViewById(R.id.btn_no).performClick();
        assertFalse(no.closedApp);
        assertTrue(no.isFinishing());
    }
}
