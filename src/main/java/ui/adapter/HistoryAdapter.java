/*
 * Lists browsing history rows with title, address, date, time and icon, and runs a selection mode
 * that shows a check mark on each row. A long press on any row turns selection mode on, tells the
 * listener, and redraws all rows so the check marks appear; setSelectionMode and replaceItems turn
 * it on or off from outside. Taps go to the listener with the row position, the item, the current
 * mode and, in selection mode, whether the row's check mark is now set.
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

import ib.HistoryViewBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.core.DisplayUtils;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    private ArrayList<PageItem> items;
    Context context;
    private HistoryListener listener;
    /**
     * Shared by every holder: onBindViewHolder reads it to show or hide the check mark, and the
     * click and long-press handlers read or set it.
     */
    boolean selectionMode;

    public HistoryAdapter(ArrayList<PageItem> items, Context context, HistoryListener historyListener) {
        this.items = items;
        this.context = context;
        listener=historyListener;
        selectionMode = false;
    }

    /**
     * Turns epoch milliseconds into day-month-year text; a new SimpleDateFormat is built on each
     * call, in the default time zone and locale.
     */
    private String formatDate(long time) {
        Log.d("TAG", "getDate: "+time);

        Date date = new Date(time);
        String datePattern = "dd-MM-yyyy";
        SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
        return dateFormat.format(date);
    }

    /**
     * hh gives a 12-hour clock and aaa the AM/PM marker, so a time of 19:05 shows as 07:05 PM.
     */
    private String formatTime(long time) {
        Date date = new Date(time);
        String timePattern = "hh:mm aaa";
        SimpleDateFormat timeFormat = new SimpleDateFormat(timePattern);
        return timeFormat.format(date);
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HistoryViewBinding binding = HistoryViewBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new HistoryViewHolder(binding);
    }

    /**
     * Unlike setItems, this also leaves selection mode; the items' own selected flags are not
     * cleared here.
     */
    public void replaceItems(ArrayList<PageItem> items){
        this.items = items;

        selectionMode = false;
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<PageItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Clears the selected flag on every current item whether selection is turned on or off, so
     * each new selection starts with nothing marked.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        for (int i=0;i<items.size();i++) {
            items.get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        // Decided on every bind because holders are recycled between rows in and out of selection
        // mode.
        if(selectionMode) {
            holder.binding.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.binding.selectIcon.setVisibility(View.GONE);
        }
        PageItem item = items.get(position);
        Log.d("TAG", "onBindViewHolder: "+item.type+" :: "+item.id);
        holder.binding.title.setText(item.getTitle());
        holder.binding.url.setText(item.getUrl());
        holder.binding.date.setText(formatDate(item.getTime()));
        holder.binding.time.setText(formatTime(item.getTime()));


        holder.binding.icon.setImageBitmap(item.getIcon());
        // The check mark follows the item's own selected flag, so a row bound again keeps it.
        holder.binding.selectIcon.setSelected(item.selected);
    }

    public interface HistoryListener{
        void onSelectionStarted();
        void onItemSelected(int p, PageItem item, boolean selectionMode, boolean status);
    }
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        private HistoryViewBinding binding;
        public HistoryViewHolder(HistoryViewBinding historyViewBinding) {
            super(historyViewBinding.getRoot());
            binding = historyViewBinding;
            Log.d("TAG", "ViewHolder:Call ");

            itemView.setOnClickListener(view -> {
                onItemClicked(historyViewBinding, view);
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Set before notifyDataSetChanged so the rebind that follows shows the check
                    // marks on all rows.
                    selectionMode = true;
                    listener.onSelectionStarted();
                    notifyDataSetChanged();
                    return true;
                }
            });

            applySizes();
        }
        private void onItemClicked(HistoryViewBinding historyViewBinding, View view) {
            int p = getAdapterPosition();

            PageItem item = items.get(p);
            if(selectionMode){
                // The current state of the check mark view, not the item's flag, decides the
                // toggle; the listener receives the new state.
                if(!historyViewBinding.selectIcon.isSelected()){
                    historyViewBinding.selectIcon.setSelected(true);
                    listener.onItemSelected(p,item, selectionMode,true);

                }else {
                    historyViewBinding.selectIcon.setSelected(false);
                    listener.onItemSelected(p,item, selectionMode,false);
                }

            }else{
                // Outside selection mode the tap is reported with both selectionMode and status
                // false.
                listener.onItemSelected(p,item, selectionMode,false);
            }
            Log.d("TAG", "ViewHolder:call ");

        }
        public void applySizes(){
            DisplayUtils.initScreenSize(context);
            DisplayUtils.setViewSize(binding.container,1015,295,true);
            DisplayUtils.setViewSize(binding.icon,100,100,true);
            DisplayUtils.setViewSize(binding.selectIcon,90,90,true);

        }
    }
}
