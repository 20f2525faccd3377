/*
 * Shows installed apps as a list sorted by label, where each row has a toggle that adds or removes
 * the app's package name in the shared static AppLockActivity.lockedApps collection. The
 * constructor sorts the caller's list in place, and each bind reads lockedApps to set the toggle
 * state. An accepted toggle click edits lockedApps, saves the whole collection through
 * PreferenceStore under the app_key string resource, and redraws every row.
 */
package adapters;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import utils.PreferenceStore;
import rapid.ImageLoader;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.AppLockActivity;
import models.AppInfo;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    /**
     * Time of the last accepted toggle click, from SystemClock.elapsedRealtime. One value serves
     * every row, so a click on any row within 1000 ms of the last accepted one is dropped.
     */
    private long lastClickTime = 0;
    private ArrayList<AppInfo> apps;
    Context context;

    PreferenceStore prefs;



    public AppListAdapter(Context context,ArrayList<AppInfo> app) {
        this.context = context;
        this.apps = app;
        prefs = new PreferenceStore(context);


        //Sorting List
        Collections.sort(apps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo app1, AppInfo app2) {
                // Orders by label ignoring case, so "camera", "Browser", "alarm" sort as "alarm",
                // "Browser", "camera".
                return app1.getLabel().compareToIgnoreCase(app2.getLabel());
            }
        });
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.applist_adapter_items_, parent, false);
        return new AppViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        final String packageName = apps.get(position).getPackageName();


        // The toggle shows as selected exactly when this package is already in lockedApps.
        holder.selectIcon.setSelected( AppLockActivity.lockedApps.contains(packageName));
        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                // A click accepted at 5000 ms makes one at 5600 ms return early, since 600 < 1000;
                // a click at 6100 ms goes through.
                lastClickTime = SystemClock.elapsedRealtime();

                if (AppLockActivity.lockedApps.contains(packageName)){
                    AppLockActivity.lockedApps.remove(apps.get(position).getPackageName());
                }else{
                    AppLockActivity.lockedApps.add(apps.get(position).getPackageName());
                }

                // The whole collection is written after every accepted toggle, not just the
                // changed entry.
                prefs.save(context.getResources().getString(R.string.app_key), AppLockActivity.lockedApps);
                notifyDataSetChanged();
            }
        });

        holder.label.setText(apps.get(position).getLabel());
        holder.icon.setImageDrawable(apps.get(position).getIcon());

    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView icon,selectIcon;
        TextView label;


        public AppViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.contentPanel);
            icon = itemView.findViewById(R.id.ic_app_icon);
            label = itemView.findViewById(R.id.tv_appname);
            selectIcon = itemView.findViewById(R.id.ic_select);

            // Each view goes through the ImageLoader builder with ratioMode -1 once, when the
            // holder is created, not on each bind.
            ImageLoader.builder().view(container).ratioMode(-1).apply(itemView.getContext());
            ImageLoader.builder().view(icon).ratioMode(-1).apply(itemView.getContext());
            ImageLoader.builder().view(selectIcon).ratioMode(-1).apply(itemView.getContext());
        }
    }
}
