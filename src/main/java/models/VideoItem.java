/*
 * Only the path is kept; name, width and height are accepted by the constructor and then dropped.
 */
package models;

/**
 * One photo or video row of the device's media store, as ImageVideoFolderActivity reads it.
 */
public class VideoItem {
    private final String path;

    /** The screens use only the path. */
    public VideoItem(String name, String path, int width, int height) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
