package models;

/**
 * One photo or video row of the device's media store, as ImageVideoFolderActivity reads it.
 */
public class VideoItem {
    private final String name;
    private final String path;
    private final int width;
    private final int height;

    public VideoItem(String name, String path, int width, int height) {
        this.name = name;
        this.path = path;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }
}
