/*
 * Shows page entries as rows of title and address and passes taps and long presses to a listener
 * with the row position and item. The list is held by reference, so a caller that edits it
 * directly, as removeItem expects, must then announce the change. Each holder looks up its item by
 * getAdapterPosition when clicked, and sizes its container and icon through DisplayUtils when
 * created.
 */
package ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import model.PageItem;

import ib.ItemViewBinding;

import java.util.ArrayList;

import app.core.DisplayUtils;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

    private ArrayList<PageItem> items;
    Context context;
    private ItemListener listener;

    public ItemAdapter(ArrayList<PageItem> items, Context context, ItemListener itemListener) {
        this.context = context;
        this.items = items;
        this.listener=itemListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewBinding binding = ItemViewBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new ItemViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void updateItems(int type,ArrayList<PageItem> items){
        Log.d("TAG", "notifyArrayList: "+type+" :: "+items.size());
        // Keeps the passed list itself, so later edits by the caller are seen on the next bind.
        this.items = items;
        notifyItemChanged(type);
    }

    /**
     * The caller has already removed the row from the list this adapter shares, so only the
     * removal is announced.
     */
    public void removeItem(int position) {
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Only text is bound here; the icon view is sized in applySizes but not set per row.
        PageItem item = items.get(position);
        Log.d("TAG", "onBindViewHolder: "+item.type+" :: "+item.id);
        holder.binding.title.setText(item.getTitle());
        holder.binding.url.setText(item.getUrl());
    }

    public interface ItemListener{
        void onItemClick(int p, PageItem item);
        void onItemLongClick(View view, int p, PageItem item);
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemViewBinding binding;
        public ItemViewHolder(ItemViewBinding binding) {

            super(binding.getRoot());

            this.binding = binding;
            itemView.setOnClickListener(this::onItemClicked);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // The position is read at press time, not at bind time, so it matches the row
                    // even after earlier rows were removed and announced.
                    int p = getAdapterPosition();
                    PageItem item = items.get(p);
                    // The address view, not the whole row, is passed as the listener's view
                    // argument.
                    listener.onItemLongClick(binding.url,p,item);
                    return true;
                }
            });
            applySizes();
        }

        private void onItemClicked(View view) {
            int p = getAdapterPosition();
            PageItem item = items.get(p);
            listener.onItemClick(p,item);
            Log.d("TAG", "ViewHolder:call ");
        }

        public void applySizes(){
            DisplayUtils.initScreenSize(context);
            DisplayUtils.setViewSize(binding.container,1015,195,true);
            DisplayUtils.setViewSize(binding.icon,106,106,true);

        }
    }


}
