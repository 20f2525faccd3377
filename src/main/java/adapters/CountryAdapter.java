/*
 * Binds CacheItem entries into vpn_server_row rows and reuses ServerAdapter's ViewHolder. Each row
 * shows the item's name as given and a flag that DataManager.getThumb resolves from the item's
 * path, loaded through Glide over a placeholder. These rows have no click handling.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import adapter.ServerAdapter.ViewHolder;
import app.core.DataManager;
import model.CacheItem;
import res.R;

/** SelectCountry's rows: the cached server files of one country, each with its flag and name. */
public class CountryAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final List<CacheItem> items;
    private final Context context;

    public CountryAdapter(List<CacheItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.vpn_server_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CacheItem item = items.get(position);
        holder.name.setText(item.getName());
        Glide.with(context).load(DataManager.getThumb(item.getPath())).placeholder(R.drawable.flag_placeholder).into(holder.flag);
    }

    @Override
    public int getItemCount() {
        // A null list is allowed and shows zero rows, so onBindViewHolder is never called and
        // needs no null check.
        return items == null ? 0 : items.size();
    }
}
