package xa;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import za.Note;

@RunWith(RobolectricTestRunner.class)
public class NotesStoreTest {

    // The list shows getNotes reversed as "newest first": a note added after a delete must still
    // come last here, and an edit keeps the note's place.
    @Test
    public void notesStayInTheOrderTheyWereAdded() {
        Context context = RuntimeEnvironment.getApplication();
        ContactHider.addNote(context, "first");
        ContactHider.addNote(context, "second");
        String secondId = ContactHider.getNotes(context).get(1).getId();
        ContactHider.deleteNote(context, secondId);
        ContactHider.addNote(context, "third");
        ContactHider.updateNote(context, ContactHider.getNotes(context).get(0).getId(), "first, edited");

        ArrayList<Note> notes = ContactHider.getNotes(context);
        assertEquals(2, notes.size());
        assertEquals("first, edited", notes.get(0).getText());
        assertEquals("third", notes.get(1).getText());
    }
}
