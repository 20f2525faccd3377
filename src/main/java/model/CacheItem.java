/*
 * An immutable pair whose name and path are fixed by the constructor; there are no setters, so a
 * changed file needs a new item.
 */
package model;

/**
 * A cached server file of one country in DataManager.getCachedFiles(), as SelectCountry lists
 * it: the file's name and its address.
 */
public class CacheItem {
    private final String name;
    private final String path;

    public CacheItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
