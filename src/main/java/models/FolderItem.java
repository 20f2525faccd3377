/*
 * An immutable path paired with a list that is kept as passed, not copied, so items added to the
 * caller's list after construction show through getVideos.
 */
package models;

import java.util.ArrayList;

/**
 * A device folder and the media items found in it; the list is filled while the folders are built.
 */
public class FolderItem {
    private final String path;
    private final ArrayList<VideoItem> videos;

    public FolderItem(String folderPath, ArrayList<VideoItem> videos) {
        this.path = folderPath;
        this.videos = videos;
    }

    public String getPath() {
        return path;
    }

    public ArrayList<VideoItem> getVideos() {
        return videos;
    }
}
