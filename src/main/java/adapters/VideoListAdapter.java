/*
 * Shows a grid of media thumbnails. Tapping one toggles it in the static selection list
 * DensityUtils.selectedItems, matched by path. Each bind scans that list to set the selected
 * indicator, and each toggle calls notifyDataSetChanged so all visible cells read it again. The
 * play icon appears only when VaultOptionMainActivity.mediaType is 0.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import utils.DensityUtils;
import rapid.ImageLoader;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.VaultOptionMainActivity;

import models.VideoItem;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    Context context;

    public VideoListAdapter(Context context, ArrayList<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    ArrayList<VideoItem> videos;

    @Override
    public void onBindViewHolder(VideoViewHolder videoViewHolder, final int position) {
        // The click handler compares stored paths against this file's absolute path, while the
        // bind-time scan below compares the raw path strings.
        final File file = new File(this.videos.get(position).getPath());
        Glide.with(this.context).load(this.videos.get(position).getPath()).into(videoViewHolder.thumbnail);
        videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle the item in the shared selection
                boolean removed = false;
                // Entries are matched by path. A match removes the entry and marks the tap as a
                // deselect, so no add happens.
                for (int i = 0; i < DensityUtils.selectedItems.size(); i++) {
                    if (DensityUtils.selectedItems.get(i).getPath().equals(file.getAbsolutePath())) {
                        DensityUtils.selectedItems.remove(i);
                        removed = true;
                    }
                }
                if (!removed) {
                    // New selections go to the front, so the list is ordered most recent first.
                    // For example, tapping A then B gives [B, A].
                    DensityUtils.selectedItems.add(0, VideoListAdapter.this.videos.get(position));
                }
                // Every row is refreshed rather than just this one, because the selection list is
                // shared by all cells.
                VideoListAdapter.this.notifyDataSetChanged();
            }
        });
        // This is a linear scan on each bind, so with n selected items every bind makes n path
        // comparisons.
        boolean selected = false;
        Iterator<VideoItem> it = DensityUtils.selectedItems.iterator();
        while (it.hasNext()) {
            if (it.next().getPath().equals(this.videos.get(position).getPath())) {
                selected = true;
            }
        }
        videoViewHolder.selectedIcon.setSelected(selected);
        if (VaultOptionMainActivity.mediaType == 0) {
            videoViewHolder.playIcon.setVisibility(View.VISIBLE);
        } else {
            videoViewHolder.playIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(this.context).inflate(R.layout.video_list_items_, null));
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectedIcon;
        public ImageView thumbnail;

        ImageView playIcon;

        public VideoViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.folder_img);
            this.selectedIcon = view.findViewById(R.id.selected);
            this.playIcon = view.findViewById(R.id.ic_play);
            // The selected icon is always visible. Its state is set with setSelected on each bind
            // instead of changing visibility.
            this.selectedIcon.setVisibility(View.VISIBLE);
            // Sizing through ImageLoader runs once per holder at creation, not on each bind.
            ImageLoader.builder().view(this.selectedIcon).ratioMode(-1).apply(view.getContext());
            ImageLoader.builder().view(this.thumbnail).ratioMode(-1).apply(view.getContext());
            ImageLoader.builder().view(this.playIcon).ratioMode(-1).apply(view.getContext());
        }
    }
}
