package storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The vault's file store: a file goes into the hidden folder and back to the path it came from. */
@RunWith(RobolectricTestRunner.class)
public class ContactHiderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void hideThenUnhidePutsTheFileBackWhereItWas() throws Exception {
        File original = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/a.jpg");
        original.getParentFile().mkdirs();
        Files.write(original.toPath(), new byte[]{1, 2, 3});

        File hidden = new File(ContactHider.getImageHideDir(context), original.getName());
        ContactHider.moveFile(original, hidden);
        ContactHider.registerHiddenFile(context, original.getPath(), hidden.getAbsolutePath());
        assertFalse(original.exists());
        assertEquals(hidden.getParent(), ContactHider.getImageHideDir(context));
        assertTrue(new File(ContactHider.getVideoHideDir(context)).isDirectory());

        String back = ContactHider.getHiddenPath(context, hidden.getAbsolutePath());
        assertEquals(original.getPath(), back);
        ContactHider.moveFile(hidden, new File(back));
        ContactHider.removeFromIndex(context, hidden.getAbsolutePath());
        assertFalse(hidden.exists());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(original.toPath()));
        // Without a record the file would go to the public Pictures folder, not to the old path.
        assertFalse(ContactHider.getHiddenPath(context, hidden.getAbsolutePath()).equals(back));
    }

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
