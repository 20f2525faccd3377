/*
 * Inflates the post-disconnect layout and resolves each view once into a final field, so the
 * activity reads views without repeated lookups. Only serverName and flagImage carry widget types.
 * The rest are plain View, which is enough for listeners and visibility.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import res.R;

/**
 * View binding written by hand over res/layout/vpn_disconnected.xml. The screen after a disconnect, DisConnectedActivity.
 */
public final class DisconnectedBinding {

    private final View rootView;
    public final TextView serverName;
    public final ImageView flagImage;
    public final View backButton;
    public final View toolbar;
    public final View backContainer;
    public final View statusImage;
    public final View serverInfoLayout;
    public final View contentLayout;

    /**
     * Private, so instances come only from inflate, which makes rootView the vpn_disconnected tree
     * these ids are looked up in.
     */
    private DisconnectedBinding(View rootView) {
        this.rootView = rootView;
        serverName = rootView.findViewById(R.id.server_name);
        flagImage = rootView.findViewById(R.id.flag_image);
        backButton = rootView.findViewById(R.id.back_button);
        toolbar = rootView.findViewById(R.id.toolbar);
        backContainer = rootView.findViewById(R.id.back_container);
        statusImage = rootView.findViewById(R.id.status_image);
        serverInfoLayout = rootView.findViewById(R.id.server_info_layout);
        contentLayout = rootView.findViewById(R.id.content_layout);
    }

    public static DisconnectedBinding inflate(LayoutInflater inflater) {
        return new DisconnectedBinding(inflater.inflate(R.layout.vpn_disconnected, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
