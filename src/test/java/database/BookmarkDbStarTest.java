package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import model.PageItem;

/**
 * The bookmark star (issue 6, job 7) rests on these: the id the add returns is the one the second
 * tap deletes by, as text.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkDbStarTest {

    @Test
    public void addedBookmarkIsRemovedByTheIdTheAddReturned() {
        BookmarkDb db = new BookmarkDb(RuntimeEnvironment.getApplication());
        db.addBookmark("Other", "https://other.example/");
        int id = (int) db.addBookmark("Wiki", "https://wikipedia.org");

        ArrayList<PageItem> all = db.getAll();
        assertEquals(2, all.size());
        assertEquals("https://wikipedia.org", all.get(1).getUrl());
        assertEquals(id, all.get(1).getId());

        db.delete(String.valueOf(id));
        all = db.getAll();
        assertEquals(1, all.size());
        assertEquals("Other", all.get(0).getTitle());
    }

    @Test
    public void quotesInTitleAndUrlAreStoredAsGiven() {
        BookmarkDb db = new BookmarkDb(RuntimeEnvironment.getApplication());
        int id = (int) db.addBookmark("It's \"new\"", "https://x.example/?q='a'");
        db.update(String.valueOf(id), "O'Brien", "https://y.example/");
        PageItem item = db.getAll().get(0);
        assertEquals("O'Brien", item.getTitle());
        assertEquals("https://y.example/", item.getUrl());
        db.delete("'; DROP TABLE bookmarks; --");
        assertTrue(db.getAll().size() == 1);
    }
}
