/*
 * Resolves the server-details views once at construction and keeps them as final fields beside the
 * root that getRoot returns.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import res.R;

/**
 * View binding written by hand over res/layout/vpn_server_details.xml. The servers of one group, SelectedServerDetailsActivity.
 */
public final class ServerDetailsBinding {

    private final View rootView;
    public final RecyclerView serverRecycler;
    public final View backButton;
    public final View toolbar;
    public final View backIcon;

    private ServerDetailsBinding(View rootView) {
        this.rootView = rootView;
        // Each lookup searches under rootView, so an id missing from the layout gives a null field
        // rather than an error at inflate time.
        serverRecycler = rootView.findViewById(R.id.server_recycler);
        backButton = rootView.findViewById(R.id.back_button);
        toolbar = rootView.findViewById(R.id.toolbar);
        backIcon = rootView.findViewById(R.id.back_icon);
    }

    public static ServerDetailsBinding inflate(LayoutInflater inflater) {
        return new ServerDetailsBinding(inflater.inflate(R.layout.vpn_server_details, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
