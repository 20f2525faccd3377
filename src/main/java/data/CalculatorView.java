/*
 * Stores each hidden contact as one row keyed by its text id, offering insert, update, delete and
 * a full read. Schema version 1 is created in onCreate, and onUpgrade does nothing.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import models.ContactInfo;

/**
 * Despite its name, the store of the hidden contacts: one SQLite table in the app's own database
 * file DATABASE_NAME. Each call opens and closes the database, so a restore that replaces the file
 * is read by the next call.
 */
public class CalculatorView extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "hidden_contacts.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_CONTACTS = "contacts";

    public CalculatorView(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the caller's string and the primary key. A second insert with an existing id makes
        // insert return -1 without adding a row, and insertContact ignores that result.
        db.execSQL("CREATE TABLE " + TABLE_CONTACTS + " (id TEXT PRIMARY KEY, name TEXT, number TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertContact(String id, String name, String number) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("number", number);
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE_CONTACTS, null, values);
        db.close();
    }

    public void updateContact(String id, String name, String number) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("number", number);
        SQLiteDatabase db = getWritableDatabase();
        // Matches on id only. An unknown id changes no rows and raises nothing.
        db.update(TABLE_CONTACTS, values, "id = ?", new String[]{id});
        db.close();
    }

    /** The contacts in the order they were added. */
    public ArrayList<ContactInfo> getAllContacts() {
        ArrayList<ContactInfo> contacts = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // A text primary key does not replace rowid, and each new row gets a rowid above all
        // existing ones, so ordering by rowid gives insertion order.
        Cursor cursor = db.query(TABLE_CONTACTS, new String[]{"id", "name", "number"}, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            // Columns are read by index, so the projection order id, name, number must stay in
            // step with these three getString calls.
            contacts.add(new ContactInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        db.close();
        return contacts;
    }

    public void deleteContact(String id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_CONTACTS, "id = ?", new String[]{id});
        db.close();
    }
}
