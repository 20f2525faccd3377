/*
 * Keeps password entries of every category in one entries table and exposes only static methods.
 * Each method builds a helper, uses it and closes it in try-with-resources. Reads go through the
 * generic query, which selects one category's rows oldest first and passes each row's four text
 * columns to an EntryFactory. That makes each typed getter just a category string plus a
 * constructor reference. Lookup is a plain equality test, so insert callers must write exactly the
 * category strings these getters use.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import models.AtmEntry;
import models.BankEntry;
import models.BusinessEntry;
import models.CreditCardEntry;
import models.EcommerceEntry;
import models.EmailEntry;
import models.GeneralEntry;
import models.IdCardEntry;
import models.PasswordEntry;
import models.SocialEntry;
import models.WebsiteEntry;

/**
 * The safe-password store: one SQLite table whose type column holds the category, under the names
 * SafePasswordOptionActivity.selectedType uses ("commerce" is the e-commerce category there).
 * Every call opens and closes the database, so BackupRestoreActivity can replace the file.
 */
public class ContactHider extends SQLiteOpenHelper {
    public static final String DB_NAME = "safe_passwords.db";

    /**
     * Matches the four-String constructor of the entry classes, so a constructor reference such as
     * AtmEntry::new can serve as the factory.
     */
    interface EntryFactory<T> {
        T create(String name, String account, String password, String note);
    }

    /**
     * Package-private, so outside callers go through the static methods, which manage each
     * helper's lifetime.
     */
    ContactHider(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE entries (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT NOT NULL,"
                + " name TEXT, account TEXT, password TEXT, note TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static long insert(Context context, String type, String name, String account, String password, String note) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("name", name);
        values.put("account", account);
        values.put("password", password);
        values.put("note", note);
        // Closing the helper also closes its database, after insert has produced the new row id,
        // or -1 if the row could not be written.
        try (ContactHider helper = new ContactHider(context)) {
            return helper.getWritableDatabase().insert("entries", null, values);
        }
    }

    /** The entries of one category, oldest first. */
    public static ArrayList<PasswordEntry> getItems(Context context, String type) {
        // Returns the same rows as the typed getters, but as PasswordEntry, for any category name.
        return query(context, type, PasswordEntry::new);
    }

    static <T> ArrayList<T> query(Context context, String type, EntryFactory<T> factory) {
        ArrayList<T> items = new ArrayList<>();
        // Resources close in reverse order, so the cursor closes before the helper that owns its
        // database.
        try (ContactHider helper = new ContactHider(context);
             Cursor cursor = helper.getReadableDatabase().rawQuery(
                     "SELECT name, account, password, note FROM entries WHERE type = ? ORDER BY id",
                     new String[]{type})) {
            // An unknown category yields no rows, so the loop never runs and the list comes back
            // empty.
            while (cursor.moveToNext()) {
                items.add(factory.create(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3)));
            }
        }
        return items;
    }

    public static ArrayList<AtmEntry> getAtmItems(Context context) {
        return query(context, "atm", AtmEntry::new);
    }

    public static ArrayList<BankEntry> getBankItems(Context context) {
        return query(context, "bank", BankEntry::new);
    }

    public static ArrayList<CreditCardEntry> getCreditCardItems(Context context) {
        return query(context, "creditcard", CreditCardEntry::new);
    }

    public static ArrayList<EmailEntry> getEmailItems(Context context) {
        return query(context, "email", EmailEntry::new);
    }

    public static ArrayList<IdCardEntry> getIdCardItems(Context context) {
        return query(context, "idcard", IdCardEntry::new);
    }

    public static ArrayList<WebsiteEntry> getWebsiteItems(Context context) {
        return query(context, "website", WebsiteEntry::new);
    }

    public static ArrayList<EcommerceEntry> getEcommerceItems(Context context) {
        return query(context, "commerce", EcommerceEntry::new);
    }

    public static ArrayList<SocialEntry> getSocialItems(Context context) {
        return query(context, "social", SocialEntry::new);
    }

    public static ArrayList<BusinessEntry> getBusinessItems(Context context) {
        return query(context, "business", BusinessEntry::new);
    }

    public static ArrayList<GeneralEntry> getGeneralItems(Context context) {
        return query(context, "general", GeneralEntry::new);
    }
}
