/*
 * Shows open browser tabs as cards, each with a title and a snapshot, and lets the user open a tab
 * or close one. Page tabs get a snapshot of their live view from BrowserFragment.tabs at the same
 * position, so the adapter's list and that tab list must stay in step by index. A tab whose
 * address is "blank" shows the home view's snapshot instead and rebuilds the default site list.
 * Closing a card edits StartScreenActivity.tabList, BrowserFragment.tabs and
 * BrowserFragment.currentTab, all shared static state, then announces the removal.
 */
package ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.SiteIcon;

import browser.BrowserFragment;

import model.PageItem;
import model.Site;

import ib.TabViewBinding;

import java.util.ArrayList;

import app.core.DisplayUtils;

import ksn.bornseed.dialergalleryvaulthidephotosvideosnew.Activity.StartScreenActivity;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {
    Context context;
    private final ArrayList<PageItem> items;
    /**
     * Null until a blank tab is bound; only onBindViewHolder creates it.
     */
    ArrayList<Site> sites;
    private OnTabClickListener listener;

    public TabAdapter(ArrayList<PageItem> items, Context context,OnTabClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TabViewBinding binding = TabViewBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new TabViewHolder(binding);
    }
    /**
     * Turns on the drawing cache of the tab view at currentTab, builds a bitmap from it and turns
     * the cache off again. Throws if the index is out of range or the view yields no cache;
     * onBindViewHolder catches this.
     */
    public Bitmap getScreenshot(int currentTab) {
        BrowserFragment.tabs.get(currentTab).setDrawingCacheEnabled(true);
        Log.d("TAG", "takeScreenshot:size " + BrowserFragment.tabs.size() + " :: " + currentTab + " :: " + BrowserFragment.tabs);
        Bitmap bmp = Bitmap.createBitmap(BrowserFragment.tabs.get(currentTab).getDrawingCache(false));
        BrowserFragment.tabs.get(currentTab).setDrawingCacheEnabled(false);
        return bmp;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * Replaces the shortcut list with nine fixed sites, ids "0" to "8". sites must already exist;
     * onBindViewHolder creates it just before calling this.
     */
    public void loadDefaultSites() {
        this.sites.clear();
        this.sites.add(new Site("0", "Amazon", "https://amazon.in", SiteIcon.amazon));
        this.sites.add(new Site("1", "Google", "https://google.com", SiteIcon.google));
        this.sites.add(new Site("2", "Gmail", "https://mail.google.com", SiteIcon.gmail));
        this.sites.add(new Site("3", "Facebook", "https://facebook.com", SiteIcon.facebook));
        this.sites.add(new Site("4", "Instagram", "https://instagram.com", SiteIcon.instagram));
        this.sites.add(new Site("5", "Twitter", "https://twitter.com", SiteIcon.twitter));
        this.sites.add(new Site("6", "Yahoo", "https://yahoo.com", SiteIcon.yahoo));
        this.sites.add(new Site("7", "YouTube", "https://youtube.com", SiteIcon.youtube));
        this.sites.add(new Site("8", "Wikipedia", "https://wikipedia.org", SiteIcon.wikipedia));
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        PageItem item = items.get(position);
        Log.d("TAG", "onBindViewHolder: "+item.type);
        if(item.getUrl().equals("blank")){
            // A new list on every blank bind, which loadDefaultSites then fills.
            sites = new ArrayList<>();
            loadDefaultSites();
            Log.d("TAG", "onBindViewHolder:blank "+sites);
            holder.binding.blankLayout.setVisibility(View.VISIBLE);
            holder.binding.pageLayout.setVisibility(View.GONE);
            holder.binding.title.setText("about:blank");
            // The home view is snapshotted through its drawing cache; if that fails the exception
            // is logged and the card keeps whatever image it last showed.
            BrowserFragment.binding.homeView.setDrawingCacheEnabled(true);
            try{
                Bitmap bmp = Bitmap.createBitmap(BrowserFragment.binding.homeView.getDrawingCache(true));
                BrowserFragment.binding.homeView.setDrawingCacheEnabled(false);
                holder.binding.blankImage.setImageBitmap(bmp);
            }catch (Exception e){
                Log.d("TAGException","onBindViewHolder:Exception "+e.getMessage());
            }

        }else {
            holder.binding.blankLayout.setVisibility(View.GONE);
            holder.binding.pageLayout.setVisibility(View.VISIBLE);
            holder.binding.title.setText(item.getTitle());
            try{
                // position indexes BrowserFragment.tabs directly, so card n shows tab n.
                holder.binding.pageImage.setImageBitmap(getScreenshot(position));
            }
            catch (Exception e){
                // A recycled card is not to keep another tab's snapshot.
                holder.binding.pageImage.setImageBitmap(null);
                Log.d("TAG", "onBindViewHolder:Exception "+e.getMessage());
            }

        }
    }



    public interface OnTabClickListener {
        void onTabClick(int position, PageItem item);
    }

    /**
     * Wires the snapshot and close button and sizes the card through DisplayUtils once per holder,
     * not per bind.
     */
    public class TabViewHolder extends RecyclerView.ViewHolder {
        private TabViewBinding binding;

        public TabViewHolder(TabViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.pageImage.setOnClickListener(this::onItemClick);
            binding.closeButton.setOnClickListener(this::onCloseClick);

            DisplayUtils.initScreenSize(context);
            DisplayUtils.setViewSize(binding.closeButton, 150, 130, true);
            DisplayUtils.setViewSize(binding.closeIcon, 90, 90, true);
            DisplayUtils.setViewHeightRatio(context, binding.imageFrame, 832);
            DisplayUtils.setViewHeightRatio(context, binding.titleBar, 130);
        }

        /**
         * Taps on the snapshot, not the whole card, open the tab.
         */
        private void onItemClick(View view) {
            int p = getAdapterPosition();
            PageItem item = items.get(p);
            listener.onTabClick(p, item);
            Log.d("TAG", "ViewHolder:call ");
        }
        private void onCloseClick(View view) {
            Log.d("TAG", "ViewHolder:ArraySize " +items.size()+" :: "+getAdapterPosition()+" :: "+StartScreenActivity.tabList.size()+" :: "+BrowserFragment.tabs.size());
            // The only tab stays open, so the browser always has a current tab to show. A card whose
            // removal is still pending has no position, and its tab is closed already.
            if (BrowserFragment.tabs.size() == 1 || getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Both lists drop the same index; getAdapterPosition still reports the old position
            // here because the removal is announced only at the end.
            StartScreenActivity.tabList.remove(getAdapterPosition());
            BrowserFragment.tabs.remove(getAdapterPosition());
            // Example: tabs A, B, C with currentTab 2; closing C leaves two tabs, 1 < 2, so
            // currentTab becomes 1 and B is shown. Closing B while it is current leaves A, C with
            // currentTab still 1, so C is shown.
            if(getAdapterPosition() == BrowserFragment.currentTab){
                if(BrowserFragment.tabs.size()-1 < BrowserFragment.currentTab){
                    BrowserFragment.currentTab = BrowserFragment.tabs.size()-1;
                }
                // The container is emptied before the new current tab's view is added, so only
                // that tab's view is shown.
                BrowserFragment.binding.webViewContainer.removeAllViews();
                BrowserFragment.binding.webViewContainer.setVisibility(View.VISIBLE);
                BrowserFragment.binding.webViewContainer.removeAllViewsInLayout();
                BrowserFragment.binding.webViewContainer.addView(BrowserFragment.tabs.get(BrowserFragment.currentTab));
            } else if (getAdapterPosition() < BrowserFragment.currentTab) {
                // A tab before the current one was closed, so the current tab moved down by one.
                BrowserFragment.currentTab--;
            }
            Log.d("TAG", "ViewHolder:ArraySize123 " +items.size());

            // Called last: after it, getAdapterPosition no longer reports this card's old index.
            TabAdapter.this.notifyItemRemoved(getAdapterPosition());
        }

    }
}
