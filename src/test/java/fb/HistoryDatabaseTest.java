package fb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import model.PageItem;

/**
 * History rows as the page's icon writes them (issue 6, job 9): newest first, the time read back
 * as milliseconds, the icon as a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryDatabaseTest {

    @Test
    public void rowsComeBackNewestFirstWithTimeAndIcon() {
        HistoryDatabase db = new HistoryDatabase(RuntimeEnvironment.getApplication());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, png);
        db.insertHistory("First", "https://a.example/", "1700000000000", png.toByteArray());
        db.insertHistory("Second", "https://b.example/", "1700000060000", png.toByteArray());

        ArrayList<PageItem> all = db.getAll();
        assertEquals(2, all.size());
        assertEquals("https://b.example/", all.get(0).getUrl());
        assertEquals(1700000000000L, all.get(1).getTime());
        assertNotNull(all.get(1).getIcon());

        db.deleteById(String.valueOf(all.get(0).getId()));
        assertEquals("First", db.getAll().get(0).getTitle());
        db.clearAll();
        assertTrue(db.getAll().isEmpty());
    }
}
