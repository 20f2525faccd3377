/*
 * Runs the hidden-notes list and its editor from the vault hub. Notes are written straight to
 * storage with ContactHider.addNote, then the list screen is opened through fromHub and checked by
 * its row texts, search, options popup and row buttons. fromHub, next, click, type, rows, row and
 * text come from ContactsNotesScreens by static import. The list and editor share the statics
 * selectedNotes and selectedPosition; the tests expect selectedPosition to be 0 for a new note and
 * non-zero for an edit.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import static java.util.Arrays.asList;
import static ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.ContactsNotesScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import xa.ContactHider;

/** The hidden notes, each run from the vault hub. */
@RunWith(RobolectricTestRunner.class)
public class VaultNotesTest {

    /**
     * The application is used both for the popup lookup and as the context for note storage.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The list loads in an AsyncTask: run its background part at once, its result on idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The selection is static and outlives each screen; a leftover entry would break the count
        // of 3 after select-all.
        AddNotesToHideActivity.selectedNotes.clear();
    }

    private RecyclerView list(AddNotesToHideActivity screen) {
        return screen.findViewById(R.id.rcv_notes);
    }

    /**
     * Each call taps ic_option again and takes the latest popup, so every button press acts on a
     * freshly shown popup window.
     */
    private View popupButton(AddNotesToHideActivity screen, int id) {
        click(screen, R.id.ic_option);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    // Newest first, search, and ic_add opens the editor for a new note.
    @Test
    public void notesListNewestFirstSearchesAndAdds() {
        ContactHider.addNote(app, "milk");
        ContactHider.addNote(app, "bread");
        ContactHider.addNote(app, "eggs");
        AddNotesToHideActivity screen = fromHub(R.id.btn_notes, AddNotesToHideActivity.class);
        // The notes were added as milk, bread, eggs and are listed in reverse, newest first.
        assertEquals(asList("eggs", "bread", "milk"), rows(list(screen), R.id.tv_note));
        assertEquals(View.GONE, screen.findViewById(R.id.emptylayout).getVisibility());

        click(screen, R.id.ic_search);
        // "BR" matches only "bread", so the search ignores case.
        type(screen, R.id.edt_search, "BR");
        assertEquals(asList("bread"), rows(list(screen), R.id.tv_note));
        click(screen, R.id.ic_close);
        assertEquals(asList("eggs", "bread", "milk"), rows(list(screen), R.id.tv_note));

        // This is a stale value as left by an earlier edit; the add icon must reset it to 0.
        AddNotesToHideActivity.selectedPosition = 1;
        click(screen, R.id.ic_add);
        next(screen, AddEditNotesActivity.class);
        assertEquals(0, AddNotesToHideActivity.selectedPosition);
    }

    // The options popup selects all / none and deletes the selection; a row deletes itself.
    @Test
    public void optionsDeleteSelectedNotesAndRowDeletesItsNote() {
        ContactHider.addNote(app, "milk");
        ContactHider.addNote(app, "bread");
        ContactHider.addNote(app, "eggs");
        AddNotesToHideActivity screen = fromHub(R.id.btn_notes, AddNotesToHideActivity.class);

        click(popupButton(screen, R.id.ic_selectall));
        assertEquals(3, AddNotesToHideActivity.selectedNotes.size());
        // After deselect-all nothing is selected, so delete only shows its toast and all three
        // notes stay.
        click(popupButton(screen, R.id.ic_deselectall));
        click(popupButton(screen, R.id.ic_delete));
        assertEquals("Please Select At Least One Note To Delete", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ContactHider.getNotes(app).size());

        // Row 0 is "eggs", the newest note; checking it and deleting leaves bread and milk.
        click(row(list(screen), 0).findViewById(R.id.ic_check));
        click(popupButton(screen, R.id.ic_delete));
        assertEquals("Notes Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("bread", "milk"), rows(list(screen), R.id.tv_note));

        // Row 1 is now "milk"; its own delete icon removes it from both the list and storage.
        click(row(list(screen), 1).findViewById(R.id.ic_note_delete));
        assertEquals(asList("bread"), rows(list(screen), R.id.tv_note));
        assertEquals(1, ContactHider.getNotes(app).size());
    }

    // A new note is saved and listed; tapping it edits that note in place.
    @Test
    public void addThenEditNote() {
        AddNotesToHideActivity screen = fromHub(R.id.btn_notes, AddNotesToHideActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptylayout).getVisibility());
        click(screen, R.id.ic_add);
        AddEditNotesActivity editor = next(screen, AddEditNotesActivity.class);
        type(editor, R.id.edt_note, "call the bank");
        click(editor, R.id.ic_save);
        assertEquals("Note Saved Successfully", ShadowToast.getTextOfLatestToast());
        // Saving finishes the editor into a new list screen, which shows the saved note.
        screen = next(editor, AddNotesToHideActivity.class);
        assertEquals(asList("call the bank"), rows(list(screen), R.id.tv_note));

        click(row(list(screen), 0));
        // Tapping a row leaves a non-zero selectedPosition, so the editor treats it as an edit.
        assertNotEquals(0, AddNotesToHideActivity.selectedPosition);
        editor = next(screen, AddEditNotesActivity.class);
        assertEquals("call the bank", text(editor, R.id.edt_note));
        type(editor, R.id.edt_note, "call the bank at 9");
        click(editor, R.id.ic_save);
        assertEquals("Note Updated Successfully", ShadowToast.getTextOfLatestToast());
        screen = next(editor, AddNotesToHideActivity.class);
        assertEquals(asList("call the bank at 9"), rows(list(screen), R.id.tv_note));
        // Storage still holds one note, so the update replaced the note instead of adding one.
        assertEquals(1, ContactHider.getNotes(app).size());
    }
}
