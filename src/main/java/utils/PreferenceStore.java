/*
 * Wraps the vaultPref file with typed getters that fall back to fixed defaults and setters that
 * save through apply, which returns at once and finishes the disk write in the background. Lists
 * are kept as a JSON array string and parsed anew on each read, so getList always returns a fresh
 * copy whose changes persist only after save.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The vault's own settings: the password, the first-run flags and the list of locked apps, all in
 * one preferences file so every screen reads what another wrote.
 */
public class PreferenceStore {
    private final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        // Every instance opens the same named file, and the platform hands out one shared object
        // per name, so instances see each other's writes at once.
        prefs = context.getSharedPreferences("vaultPref", Context.MODE_PRIVATE);
    }

    /**
     * 0 when the key was never written, which the screens read as "step not done yet".
     */
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * "" when the key was never written.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Never null: the adapters call contains/add on the result straight away. The list is stored
     * as a JSON array so its order survives.
     */
    public ArrayList<String> getList(String key) {
        ArrayList<String> list = new ArrayList<>();
        try {
            // A missing key reads as "[]", which parses to an empty list.
            JSONArray array = new JSONArray(prefs.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // A value that is no list reads as an empty one.
        }
        return list;
    }

    public void save(String key, ArrayList<String> list) {
        prefs.edit().putString(key, new JSONArray(list).toString()).apply();
    }
}
