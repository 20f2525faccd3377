/*
 * Immutable apart from the group list itself: a single server is built with an empty list, a group
 * with the list of its members. The list is kept as passed, not copied.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One VPN server (.ovpn address and its flag thumbnail), or a group row holding the servers
 * that share a name prefix. Serializable because a group's servers travel in an intent extra.
 */
public class ServerItem implements Serializable {
    private final String thumbUrl;
    private final String path;
    private final ArrayList<ServerItem> servers;

    public ServerItem(String thumbUrl, String path) {
        this(new ArrayList<>(), thumbUrl, path);
    }

    /**
     * Changes made to the passed list after construction show through getServers.
     */
    public ServerItem(ArrayList<ServerItem> servers, String thumbUrl, String path) {
        this.servers = servers;
        this.thumbUrl = thumbUrl;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public ArrayList<ServerItem> getServers() {
        return servers;
    }
}
