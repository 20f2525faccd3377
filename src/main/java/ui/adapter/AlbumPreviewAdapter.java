/*
 * Shows album items as preview images, loading each item's path into its image view with Glide and
 * reporting taps to a listener by position. The adapter keeps the context, list and listener it
 * was built with, and updateData swaps the context and list, then redraws every row. Each new
 * holder binds its layout and sets the container height through DisplayUtils, using the adapter's
 * context.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.LayoutRes;

import model.AlbumItem;

import ib.PreviewViewBinding;

import java.util.ArrayList;

import app.core.DisplayUtils;

public class AlbumPreviewAdapter extends RecyclerView.Adapter<AlbumPreviewAdapter.PreviewViewHolder> {
Context context;
ArrayList<AlbumItem> items;
PreviewSelectListener listener;
public AlbumPreviewAdapter(Context context, ArrayList<AlbumItem> items, PreviewSelectListener listener) {
        this.context=context;
        this.items = items;
        this.listener = listener;
        }

@Override
public int getItemCount() {
        return items.size();
        }
/**
 * Keeps the passed list itself rather than a copy, so later edits to it show on the next bind;
 * notifyDataSetChanged rebinds all rows.
 */
public void updateData(Context context, ArrayList<AlbumItem> items){
        this.context = context;
        this.items = items;
        notifyDataSetChanged();
        }

@Override
public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
        com.bumptech.glide.Glide.with(context).load(items.get(position).getPath()).into(holder.binding.image);

        holder.binding.image.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view){
        listener.onPreviewClick(position);
        }
        });

        }

@NonNull
@Override
public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(LayoutRes.previewItem, parent, false);
        return new PreviewViewHolder(view);
        }
public interface PreviewSelectListener {
    void onPreviewClick(int position);
}

public class PreviewViewHolder extends RecyclerView.ViewHolder {

    PreviewViewBinding binding;

    public PreviewViewHolder(@NonNull View itemView) {
        super(itemView);
        binding = PreviewViewBinding.bind(itemView);
        DisplayUtils.initScreenSize(context);
        DisplayUtils.setViewHeightRatio(context, binding.container, 800);


    }
}
}
