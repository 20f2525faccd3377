/*
 * Keeps browsing history in a one-table SQLite database. insertHistory appends a row, getAll reads
 * every row back into PageItem objects with decoded icons, and deleteById and clearAll remove one
 * row or all of them. Callers must store time as decimal digits and pass non-null icon bytes,
 * because getAll converts both without checks.
 */
package fb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

import model.PageItem;

/**
 * The browser's history: one SQLite row per page whose icon arrived (title, url, the visit time as
 * epoch milliseconds in text, the icon as PNG bytes).
 */
public class HistoryDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "history.db";
    private static final String TABLE = "history";

    public HistoryDatabase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids rising and never reuses them, which lets getAll's id DESC
        // ordering list the newest insert first.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, time TEXT, icon BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertHistory(String title, String url, String time, byte[] png) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        values.put("time", time);
        values.put("icon", png);
        // Each call adds a new row even for a url already stored, so repeated visits appear as
        // separate entries.
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Newest visit first.
     */
    public ArrayList<PageItem> getAll() {
        ArrayList<PageItem> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "title", "url", "time", "icon"},
                null, null, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                PageItem item = new PageItem();
                item.setId(cursor.getInt(0));
                item.setTitle(cursor.getString(1));
                item.setUrl(cursor.getString(2));
                // Time is stored as text, for example "1500", and parsed back here to 1500L. Any
                // non-numeric text throws NumberFormatException and ends the whole read.
                item.setTime(Long.parseLong(cursor.getString(3)));
                byte[] png = cursor.getBlob(4);
                // decodeByteArray returns null for bytes it cannot decode, so an item's icon may
                // be null.
                item.setIcon(BitmapFactory.decodeByteArray(png, 0, png.length));
                list.add(item);
            }
        }
        return list;
    }

    public void deleteById(String id) {
        // The id string is bound as a parameter and compared against the integer column; an id
        // with no matching row deletes nothing.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
    }

    public void clearAll() {
        // A null where clause removes every row; the ids already used are not handed out again.
        getWritableDatabase().delete(TABLE, null, null);
    }
}
