/*
 * Inflates the server list layout once and looks up its recycler view and three header views. It
 * hands back the unattached root through getRoot, which the caller must install.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import res.R;

/**
 * View binding written by hand over res/layout/vpn_server_list.xml. The server groups, ServerList.
 */
public final class ActivityServerListBinding {

    private final View rootView;
    public final RecyclerView serverRecyclerView;
    public final View backButton;
    public final View bannerImage;
    public final View logoImage;

    private ActivityServerListBinding(View rootView) {
        this.rootView = rootView;
        serverRecyclerView = rootView.findViewById(R.id.server_recycler_view);
        backButton = rootView.findViewById(R.id.back_button);
        bannerImage = rootView.findViewById(R.id.banner_image);
        logoImage = rootView.findViewById(R.id.logo_image);
    }

    public static ActivityServerListBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the root detached. The root's own layout_
        // attributes take effect only once a parent supplies LayoutParams.
        return new ActivityServerListBinding(inflater.inflate(R.layout.vpn_server_list, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
