/*
 * An immutable holder built once per installed app with its label, icon and package name. None of
 * the three can change after construction, and nothing here checks them for null.
 */
package models;

import android.graphics.drawable.Drawable;

/** An installed app offered in the app-lock list. */
public class AppInfo {
    private final String label;
    private final Drawable icon;
    private final String packageName;

    public AppInfo(String label, Drawable icon, String packageName) {
        this.label = label;
        this.icon = icon;
        this.packageName = packageName;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }
}
