/*
 * Its id argument has the string form that xa.ContactHider.deleteNote takes.
 */
package ya;

/** Told by a note row's own delete button which note to delete (AddNotesToHideActivity). */
public interface NoteDeleteListener {
    void deleteNote(String id);
}
