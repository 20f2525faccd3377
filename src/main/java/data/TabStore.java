/*
 * Takes a Context and keeps nothing; it has no state and no methods.
 */
package data;

import android.content.Context;

/**
 * StartScreenActivity opens it and reads nothing from it: the open tabs live in
 * StartScreenActivity.tabList for the life of the process.
 */
public class TabStore {
    public TabStore(Context context) {
    }
}
