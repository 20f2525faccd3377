/*
 * A mutable holder whose two fields stay null until their setters run.
 */
package model;

/**
 * One saved screenshot on the My creation screen: its file path and the file's last-modified time
 * as the text of its millisecond value (the screen sorts the items by that text).
 */
public class AlbumItem {
    private String path;
    /**
     * Kept as text, so comparing two values goes by characters: "9" sorts after "10" when the
     * lengths differ.
     */
    private String lastModified;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }
}
