package model;

/**
 * A shortcut on the browser's home grid; icon is a drawable resource id.
 */
public class Site {
    public String id;
    public String name;
    public String url;
    public int icon;

    public Site(String id, String name, String url, int icon) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.icon = icon;
    }
}
