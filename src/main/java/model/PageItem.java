/*
 * A mutable page holder: title, url, type, id and selected are public and can be set directly or
 * through the setters, while time and icon are reached only through their accessors.
 */
package model;

import android.graphics.Bitmap;

/**
 * One page: an open tab (url and title "blank" for an empty tab), a bookmark or a history row. The
 * stores fill id, and the history store also time and icon.
 */
public class PageItem {
    public String title;
    public String url;
    public String type;
    public int id;
    /**
     * Selection state on the history screen.
     */
    public boolean selected;
    /**
     * Zero unless set, so a tab or bookmark item reports epoch time 0.
     */
    private long time;
    /**
     * Null unless set, so readers must handle an item that has no icon.
     */
    private Bitmap icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Epoch milliseconds of the visit.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
