/*
 * Shows media thumbnails loaded from file paths with Glide and opens a viewer when one is tapped.
 * The static VaultOptionMainActivity.mediaType sets the behaviour at bind and click time: 1 opens
 * the photo viewer and any other value opens the video viewer, while only 0 shows the play badge.
 * The viewer receives just the tapped index, as the "pos" extra.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.VaultOptionMainActivity;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.ViewPhotosActivity;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.ViewVideoActivity;

import rapid.ImageLoader;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

    ArrayList<String> paths;
    Context context;

    public MediaAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, final int position) {

        // Glide loads the path string into the thumbnail of the recycled holder, replacing any
        // earlier request on that view.
        com.bumptech.glide.Glide.with(context).load(paths.get(position)).into(holder.thumbnail);



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaType is read at click time, so a change made after binding still picks the
                // current viewer.
                if (VaultOptionMainActivity.mediaType== 1) {
                    // Only the index travels in the "pos" extra, not the path itself.
                    context.startActivity(new Intent(context, ViewPhotosActivity.class).putExtra("pos", position));
                }else{
                    context.startActivity(new Intent(context, ViewVideoActivity.class).putExtra("pos", position));
                }
            }
        });

        // Each bind sets the visibility both ways, so a recycled holder does not keep an old play
        // badge.
        holder.playIcon.setVisibility(VaultOptionMainActivity.mediaType ==0 ? View.VISIBLE : View.GONE);

    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate( R.layout.video_list_items_, null);
        return new MediaViewHolder(v);
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, selectedIcon, playIcon;

        public MediaViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.folder_img);
            selectedIcon = itemView.findViewById(R.id.selected);
            playIcon = itemView.findViewById(R.id.ic_play);


            // The three views pass through the ImageLoader builder with ratioMode -1 once per
            // holder.
            ImageLoader.builder().view(selectedIcon).ratioMode(-1).apply(itemView.getContext());
            ImageLoader.builder().view(thumbnail).ratioMode(-1).apply(itemView.getContext());
            ImageLoader.builder().view(playIcon).ratioMode(-1).apply(itemView.getContext());

        }
    }
}
