/*
 * Lists one group's servers behind one extra leading row, so position 0 is the fastest-server
 * entry and position n shows servers[n - 1]. Server rows show the file name without its last
 * extension and the thumbnail via Glide. The listener receives a plain string, either the label or
 * a path, so the receiver tells them apart by comparing with the label text.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import adapter.ServerAdapter.ViewHolder;
import app.core.FileUtils;
import model.ServerItem;
import res.R;

/**
 * SelectedServerDetailsActivity's rows: first "Select Fastest Server", then each server of the
 * group by its file name. A tap hands the listener that label or the server's .ovpn address.
 */
public class ServerAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final String FASTEST = "Select Fastest Server";
    private final ArrayList<ServerItem> servers;
    private final OnServerSelectedListener listener;
    private final Context context;

    public interface OnServerSelectedListener {
        void onServerSelected(String server);
    }

    public ServerAdapter(ArrayList<ServerItem> servers, OnServerSelectedListener listener, Context context) {
        this.servers = servers;
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.vpn_server_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String value;
        if (position == 0) {
            value = FASTEST;
            holder.name.setText(FASTEST);
            // Set explicitly because a recycled holder may still show a flag from a server row.
            holder.flag.setImageResource(R.drawable.flag_placeholder);
        } else {
            // Offset by one for the leading row. With 3 servers, getItemCount is 4 and position 3
            // binds servers[2].
            ServerItem server = servers.get(position - 1);
            value = server.getPath();
            String name = FileUtils.getFileName(value);
            holder.name.setText(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            Glide.with(context).load(server.getThumbUrl()).placeholder(R.drawable.flag_placeholder).into(holder.flag);
        }
        holder.itemView.setOnClickListener(v -> listener.onServerSelected(value));
    }

    @Override
    public int getItemCount() {
        return servers.size() + 1;
    }
}
