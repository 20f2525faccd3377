/*
 * Turns a list of ServerItem groups into rows, one row per group. Each bind builds the label from
 * the item's path: it takes the file name, drops the last extension, then drops everything from
 * the first underscore. It loads the thumbnail URL into the flag view through Glide, showing a
 * placeholder until the image arrives. A tap reports the holder's position at the time of the tap.
 * The nested ViewHolder is reused by the other adapters that inflate the same row layout.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.core.FileUtils;
import model.ServerItem;
import res.R;

/**
 * ServerList's rows: one per server group, with the group's flag and its name (the file name
 * before the first '_'). A tap hands the row's position to the listener.
 */
public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ViewHolder> {
    /**
     * Kept by reference, so changes the caller makes to this list reach the rows only after a
     * notify call.
     */
    private final ArrayList<ServerItem> groups;
    private final Context context;
    private final OnServerClickListener listener;

    public interface OnServerClickListener {
        void onServerClick(int position);
    }

    public ServerAdapter(ArrayList<ServerItem> groups, Context context, OnServerClickListener listener) {
        this.groups = groups;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.vpn_server_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ServerItem group = groups.get(position);
        String name = FileUtils.getFileName(group.getPath());
        // Example: "de_frankfurt.ovpn" becomes "de_frankfurt" here and "de" in the next step. A
        // name with no '.' or '_' is kept whole.
        if (name.contains(".")) name = name.substring(0, name.lastIndexOf('.'));
        if (name.contains("_")) name = name.substring(0, name.indexOf('_'));
        holder.name.setText(name);
        Glide.with(context).load(group.getThumbUrl()).placeholder(R.drawable.flag_placeholder).into(holder.flag);
        // The position is read when the tap happens, so a row moved after binding reports its
        // current index. It can be NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onServerClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /** A row of vpn_server_row: flag and name (also the rows of adapters.ServerAdapter and CountryAdapter). */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView flag;
        public final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.row_flag);
            name = itemView.findViewById(R.id.row_name);
        }
    }
}
