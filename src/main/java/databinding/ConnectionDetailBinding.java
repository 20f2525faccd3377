/*
 * Inflates the connection detail layout detached and resolves fourteen views once. The typed
 * fields (status and flag images, country name, byte counters) take content. The plain View fields
 * serve layout and click wiring.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import res.R;

/**
 * View binding written by hand over res/layout/vpn_connection_detail.xml. The running VPN's details, ConnectionDetail.
 */
public final class ConnectionDetailBinding {

    private final View rootView;
    public final ImageView statusIcon;
    public final ImageView flagImage;
    public final TextView countryName;
    /**
     * Typed as TextView so traffic figures can be set with setText directly; the binding itself
     * never writes to them.
     */
    public final TextView byteInText;
    public final TextView byteOutText;
    public final View backButton;
    public final View headerLayout;
    public final View backButtonHolder;
    public final View detailCard;
    public final View serverLayout;
    public final View trafficLayout;
    public final View trafficDivider;
    public final View byteInIcon;
    public final View byteOutIcon;

    private ConnectionDetailBinding(View rootView) {
        // findViewById is generic, so the declared field types are checked only at runtime. If an
        // id points at a view of another class, the assignment throws ClassCastException here,
        // during inflate.
        this.rootView = rootView;
        statusIcon = rootView.findViewById(R.id.status_icon);
        flagImage = rootView.findViewById(R.id.flag_image);
        countryName = rootView.findViewById(R.id.country_name);
        byteInText = rootView.findViewById(R.id.byte_in_text);
        byteOutText = rootView.findViewById(R.id.byte_out_text);
        backButton = rootView.findViewById(R.id.back_button);
        headerLayout = rootView.findViewById(R.id.header_layout);
        backButtonHolder = rootView.findViewById(R.id.back_button_holder);
        detailCard = rootView.findViewById(R.id.detail_card);
        serverLayout = rootView.findViewById(R.id.server_layout);
        trafficLayout = rootView.findViewById(R.id.traffic_layout);
        trafficDivider = rootView.findViewById(R.id.traffic_divider);
        byteInIcon = rootView.findViewById(R.id.byte_in_icon);
        byteOutIcon = rootView.findViewById(R.id.byte_out_icon);
    }

    public static ConnectionDetailBinding inflate(LayoutInflater inflater) {
        // Returns a new binding over a fresh tree on each call; the caller owns the root and must
        // attach it.
        return new ConnectionDetailBinding(inflater.inflate(R.layout.vpn_connection_detail, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
