/*
 * A public-field holder filled once by the constructor; its fields stay writable afterwards.
 */
package model;

/**
 * A shortcut on the browser's home grid; icon is a drawable resource id. Nothing reads the id the
 * callers pass, so it is not kept.
 */
public class Site {
    public String name;
    public String url;
    public int icon;

    public Site(String id, String name, String url, int icon) {
        this.name = name;
        this.url = url;
        this.icon = icon;
    }
}
