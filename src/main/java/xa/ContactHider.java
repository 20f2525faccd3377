/*
 * Keeps notes in one SQLite table of id and text, through static calls that each open a new
 * helper, run one query or statement, and close the database before returning. Notes are addressed
 * by their id as a string, bound as a parameter in update and delete, so an unknown id changes no
 * rows. The keyboard helpers take the EditText to show the keyboard for, or whose window token
 * hides it.
 */
package xa;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;

import za.Note;

/**
 * The hidden notes store (SQLite, the app's own database file NOTES_DATABASE) and the keyboard
 * helpers of the notes screens. Each call opens and closes the database, so a restore that
 * replaces the file is read by the next call.
 */
public class ContactHider {

    public static final String NOTES_DATABASE = "hidden_notes.db";
    private static final String TABLE_NOTES = "notes";

    private static class NotesDatabase extends SQLiteOpenHelper {
        NotesDatabase(Context context) {
            // onCreate runs only for a new database file, so an existing file keeps the schema it
            // was made with while the version stays 1.
            super(context, NOTES_DATABASE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The id grows with every new note, so the id order is the order the notes were added.
            db.execSQL("CREATE TABLE " + TABLE_NOTES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, note TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** The notes oldest first (the list screen reverses them). */
    public static ArrayList<Note> getNotes(Context context) {
        ArrayList<Note> notes = new ArrayList<>();
        SQLiteDatabase db = new NotesDatabase(context).getReadableDatabase();
        // The id column comes back as a string, the same form updateNote and deleteNote take.
        Cursor cursor = db.query(TABLE_NOTES, new String[]{"id", "note"}, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            // Column 0 is id and 1 is note, in the order of the projection above.
            notes.add(new Note(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        db.close();
        return notes;
    }

    public static void addNote(Context context, String text) {
        ContentValues values = new ContentValues();
        values.put("note", text);
        SQLiteDatabase db = new NotesDatabase(context).getWritableDatabase();
        db.insert(TABLE_NOTES, null, values);
        db.close();
    }

    public static void updateNote(Context context, String id, String text) {
        ContentValues values = new ContentValues();
        values.put("note", text);
        SQLiteDatabase db = new NotesDatabase(context).getWritableDatabase();
        db.update(TABLE_NOTES, values, "id = ?", new String[]{id});
        db.close();
    }

    public static void deleteNote(Context context, String id) {
        SQLiteDatabase db = new NotesDatabase(context).getWritableDatabase();
        db.delete(TABLE_NOTES, "id = ?", new String[]{id});
        db.close();
    }

    public static void showKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput takes effect only when editText has focus.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hide the keyboard however it was shown.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
