package data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the browser's tab state may be kept between runs: the "VPN Browser" preferences that the
 * browser screens share. StartScreenActivity opens it; the open tabs themselves live in
 * StartScreenActivity.tabList for the life of the process.
 */
public class TabStore {
    final SharedPreferences prefs;

    public TabStore(Context context) {
        prefs = context.getSharedPreferences("VPN Browser", Context.MODE_PRIVATE);
    }
}
