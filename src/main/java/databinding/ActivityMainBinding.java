/*
 * Resolves the views of the VPN home layout once, right after inflating it, and exposes them as
 * final fields. The connect button, status animation and flag are ImageViews, and the server name
 * and IP address are TextViews, so callers set images and text without casting. The remaining
 * views are typed View, which is enough for listeners and visibility.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import res.R;

/**
 * View binding written by hand over res/layout/vpn_main.xml. The VPN home screen, Main.
 */
public final class ActivityMainBinding {

    private final View rootView;
    public final ImageView connectButton;
    public final ImageView statusAnimation;
    public final ImageView serverFlag;
    public final TextView serverNameText;
    public final TextView ipAddressText;
    public final View connectingView;
    public final View serverSelector;
    public final View backButton;
    public final View topBar;
    public final View headerIcon;
    public final View infoIcon;
    public final View serverIcon;
    public final View connectLayout;

    private ActivityMainBinding(View rootView) {
        this.rootView = rootView;
        // Ids resolve under rootView, so every field points into this one inflated tree. An id
        // missing from vpn_main leaves its field null.
        connectButton = rootView.findViewById(R.id.connect_button);
        statusAnimation = rootView.findViewById(R.id.status_animation);
        serverFlag = rootView.findViewById(R.id.server_flag);
        serverNameText = rootView.findViewById(R.id.server_name_text);
        ipAddressText = rootView.findViewById(R.id.ip_address_text);
        connectingView = rootView.findViewById(R.id.connecting_view);
        serverSelector = rootView.findViewById(R.id.server_selector);
        backButton = rootView.findViewById(R.id.back_button);
        topBar = rootView.findViewById(R.id.top_bar);
        headerIcon = rootView.findViewById(R.id.header_icon);
        infoIcon = rootView.findViewById(R.id.info_icon);
        serverIcon = rootView.findViewById(R.id.server_icon);
        connectLayout = rootView.findViewById(R.id.connect_layout);
    }

    /**
     * Each call inflates a fresh tree and returns a new binding for it.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return new ActivityMainBinding(inflater.inflate(R.layout.vpn_main, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
