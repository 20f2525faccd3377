/*
 * Shows a list of sites as tiles, each with the site's name and drawable icon, and reports a
 * tapped tile's position and site to a listener. The list is final and held by reference, so the
 * adapter has no way to replace it; changes are made to the shared list and announced by its
 * owner.
 */
package ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import model.Site;

import ib.ShortcutViewBinding;

import java.util.ArrayList;

import app.core.DisplayUtils;

public class ShortcutAdapter extends RecyclerView.Adapter<ShortcutAdapter.ShortcutViewHolder> {
    /**
     * Final, so the adapter always shows the list it was built with.
     */
    private final ArrayList<Site> items;
    Context context;
    private ShortcutListener listener;

    public ShortcutAdapter(ArrayList<Site> items, Context context, ShortcutListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ShortcutViewHolder holder, int position) {
        Site site = items.get(position);
        Log.d("TAG", "onBindViewHolder: "+site.icon);
        holder.binding.title.setText(site.name);
        // icon holds a drawable resource id, not a bitmap, so it is set with setImageResource.
        holder.binding.icon.setImageResource(site.icon);
    }

    @NonNull
    @Override
    public ShortcutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ShortcutViewBinding binding = ShortcutViewBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new ShortcutViewHolder(binding);
    }

    public interface ShortcutListener {
        void onShortcutClick(int position, Site site);
    }

    public class ShortcutViewHolder extends RecyclerView.ViewHolder{
        private ShortcutViewBinding binding;
        public ShortcutViewHolder(ShortcutViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(this::onItemClicked);
            applySizes();
        }
        private void onItemClicked(View view) {
            // Position is looked up at tap time so it follows later insertions and removals that
            // were announced.
            int p = getAdapterPosition();
            Site item = items.get(p);
            listener.onShortcutClick(p, item);
            Log.d("TAG", "ViewHolder:call ");

        }

        public void applySizes(){
            DisplayUtils.initScreenSize(context);
            DisplayUtils.setViewSize(binding.container,274,274,true);
            DisplayUtils.setViewSize(binding.icon,80,80,true);

        }
    }

}
