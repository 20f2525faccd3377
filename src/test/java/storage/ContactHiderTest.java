package storage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The vault's file store: a move that cannot be done throws, so the callers record nothing. */
@RunWith(RobolectricTestRunner.class)
public class ContactHiderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aMissingSourceThrowsAndLeavesNoFileBehind() {
        File dest = new File(ContactHider.getVideoHideDir(context), "gone.mp4");
        try {
            ContactHider.moveFile(new File(Environment.getExternalStorageDirectory(), "gone.mp4"), dest);
            fail();
        } catch (IOException expected) {
            assertFalse(dest.exists());
        }
    }
}
