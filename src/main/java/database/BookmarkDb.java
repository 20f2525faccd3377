/*
 * Wraps one SQLite table of bookmarks keyed by an autoincrement integer id. Each method uses the
 * database the helper opens and leaves it open after the call.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.PageItem;

/**
 * The browser's bookmarks: one SQLite table of id, title and url. The star on the main screen adds
 * and removes rows; the bookmarks screen lists, edits and deletes them. Ids are passed as strings
 * because every caller holds them as text.
 */
public class BookmarkDb extends SQLiteOpenHelper {
    private static final String DB_NAME = "bookmarks.db";
    private static final String TABLE = "bookmarks";

    public BookmarkDb(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT never reuses an id, even after the highest row is deleted, so a kept id
        // cannot later match a different bookmark.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the new row's id, which the star keeps to remove the bookmark again.
     */
    public long addBookmark(String title, String url) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        // insert returns -1 instead of throwing when the row cannot be written, and that -1 is
        // passed on unchanged.
        return getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * In the order they were added.
     */
    public ArrayList<PageItem> getAll() {
        ArrayList<PageItem> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "title", "url"},
                null, null, null, null, "id ASC")) {
            while (cursor.moveToNext()) {
                PageItem item = new PageItem();
                // Columns are read by position and follow the projection order id, title, url.
                item.setId(cursor.getInt(0));
                item.setTitle(cursor.getString(1));
                item.setUrl(cursor.getString(2));
                list.add(item);
            }
        }
        return list;
    }

    public void update(String id, String title, String url) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        // The id is bound as text, but the INTEGER column's affinity converts it before comparing,
        // so "5" matches row 5.
        getWritableDatabase().update(TABLE, values, "id = ?", new String[]{id});
    }

    public void delete(String id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
    }
}
