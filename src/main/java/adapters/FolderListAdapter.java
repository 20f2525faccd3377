/*
 * Binds media folders to a RecyclerView. Each cell shows the folder name, a Glide thumbnail of the
 * folder's first item and the item count, with a play icon only when mediaType is 0. A tap that
 * passes a one-second debounce stores the folder in ImageVideoListActivity.selectedFolder and then
 * opens that activity, either directly or after an interstitial ad. Whether an ad shows depends on
 * the static clickCount and adFlag, a preloaded ad in AdManager, the unit id in SplashActivity,
 * and a time window with a show counter kept in DisplayUtils. FileUtils.Flags.enabled is raised
 * while an ad may be on screen.
 */
package adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import app.core.DisplayUtils;
import app.core.FileUtils;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import rapid.ImageLoader;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.util.ArrayList;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.AdManager;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.ImageVideoListActivity;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.SplashActivity;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.VaultOptionMainActivity;

import models.FolderItem;

public class FolderListAdapter extends RecyclerView.Adapter<FolderListAdapter.FolderViewHolder> {
    Context context;

    public FolderListAdapter(Context context, ArrayList<FolderItem> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    ArrayList<FolderItem> folders;

    /**
     * Any value other than "0", compared ignoring case, lets clickCount alternate between ad and
     * no-ad taps.
     */
    public static String adFlag = "0";

    /**
     * Static, so the count is shared by every instance of this adapter and outlives a rebuilt
     * list. It goes up once per tap that passes the debounce.
     */
    public static int clickCount = 0;

    @Override
    public void onBindViewHolder(FolderViewHolder folderViewHolder, int position) {
        folderViewHolder.folderName.setText(new File(this.folders.get(position).getPath()).getName());
        // Only the first item's path is loaded as the thumbnail. A folder whose item list is empty
        // would throw here, so every folder must hold at least one item.
        Glide.with(this.context).load(this.folders.get(position).getVideos().get( 0).getPath()).into(folderViewHolder.thumbnail);
        // The empty-string prefix turns the int count into text, so a folder with 12 items shows
        // "12".
        folderViewHolder.videoCount.setText("" + this.folders.get(position).getVideos().size());
        if (VaultOptionMainActivity.mediaType == 0) {
            folderViewHolder.playIcon.setVisibility(View.VISIBLE);
        } else {
            folderViewHolder.playIcon.setVisibility(View.GONE);
        }
        folderViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that come within 1000 ms of the last accepted tap on any cell of this
                // adapter are ignored. For example, with taps at 5000 and 5600 ms of elapsed time,
                // only the first is handled.
                if (SystemClock.elapsedRealtime() - FolderListAdapter.this.lastClickTime < 1000) {
                    return;
                }
                FolderListAdapter.this.lastClickTime = SystemClock.elapsedRealtime();
                // This is set before any branch below starts ImageVideoListActivity, so the folder
                // is in place whichever path or ad callback opens it.
                ImageVideoListActivity.selectedFolder = FolderListAdapter.this.folders.get(position);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Applied 100 ms after the click.
                        folderViewHolder.folderName.setTextColor(Color.WHITE);
                    }
                }, 100L);
                // With adFlag at "0" the count is 0 here on every click, so the parity test
                // below always picks the ad branch.
                if (adFlag.equalsIgnoreCase("0")) {
                    clickCount = 0;
                }
                // Every other click goes through the interstitial flow
                if (clickCount % 2 == 0) {
                    try {
                        // An ad is requested on demand when none is preloaded or the unit id is
                        // "11". In the "11" case no request is made: AdManager is asked to load
                        // one and the list opens at once.
                        if (AdManager.interstitialAd == null || SplashActivity.videoListInterstitial.equalsIgnoreCase("11")) {
                            if (SplashActivity.videoListInterstitial.equalsIgnoreCase("11")) {
                                AdManager.loadInterstitial(context);
                                FolderListAdapter.this.context.startActivity(new Intent(FolderListAdapter.this.context, ImageVideoListActivity.class));
                            } else {
                                // The dialog cannot be cancelled. It is shown only under the same
                                // conditions that later lead onAdLoaded to show the ad: the window
                                // has expired, or fewer than maxRetries ads have been dismissed in
                                // it.
                                ProgressDialog progressDialog = new ProgressDialog(FolderListAdapter.this.context);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Please Wait...");
                                if (SystemClock.elapsedRealtime() - DisplayUtils.endTime >= DisplayUtils.timeoutSeconds || DisplayUtils.startTime < DisplayUtils.maxRetries) {
                                    progressDialog.show();
                                }
                                // The unit id from SplashActivity is used as the ad unit, and the
                                // request is built by ConsentSDK.
                                InterstitialAd.load(FolderListAdapter.this.context, SplashActivity.videoListInterstitial, ConsentSDK.getAdRequest(FolderListAdapter.this.context), new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError adLoadResult) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        // On load failure the dialog closes, a fresh load is asked
                                        // of AdManager, and the list opens without an ad.
                                        AdManager.loadInterstitial(FolderListAdapter.this.context);
                                        FolderListAdapter.this.context.startActivity(new Intent(FolderListAdapter.this.context, ImageVideoListActivity.class));
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd interstitialAd) {
                                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                // Failure to show still reloads and opens the list,
                                                // but unlike onAdDismissedFullScreenContent it does
                                                // not count toward startTime.
                                                FileUtils.Flags.enabled = false;
                                                AdManager.loadInterstitial(context);
                                                FolderListAdapter.this.context.startActivity(new Intent(FolderListAdapter.this.context, ImageVideoListActivity.class));
                                            }

                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                FileUtils.Flags.enabled = false;
                                                AdManager.loadInterstitial(context);
                                                // Only a dismissed ad counts toward the per-window
                                                // limit checked in onAdLoaded.
                                                DisplayUtils.startTime++;
                                                FolderListAdapter.this.context.startActivity(new Intent(FolderListAdapter.this.context, ImageVideoListActivity.class));
                                            }
                                        });
                                        // Set true just before a possible show and back to false
                                        // in both the close and failure callbacks, or when the
                                        // list opens with no ad.
                                        FileUtils.Flags.enabled = true;
                                        // The window is checked by subtracting endTime from
                                        // elapsedRealtime milliseconds, so timeoutSeconds is
                                        // compared in milliseconds. For example, with endTime
                                        // 10000, timeoutSeconds 60000 and maxRetries 2: at 30000
                                        // with startTime 1 the ad shows; at 30000 with startTime 2
                                        // the list opens directly; at 80000 startTime resets to 0,
                                        // endTime becomes 80000 and the ad shows.
                                        if (SystemClock.elapsedRealtime() - DisplayUtils.endTime < DisplayUtils.timeoutSeconds) {
                                            if (DisplayUtils.startTime < DisplayUtils.maxRetries) {
                                                interstitialAd.show((Activity) FolderListAdapter.this.context);
                                            } else {
                                                // No ad will be shown on this path, so the flag is
                                                // lowered before the list opens directly.
                                                FileUtils.Flags.enabled = false;
                                                FolderListAdapter.this.context.startActivity(new Intent(FolderListAdapter.this.context, ImageVideoListActivity.class));
                                            }
                                        } else {
                                            DisplayUtils.startTime = 0L;
                                            DisplayUtils.endTime = SystemClock.elapsedRealtime();
                                            interstitialAd.show((Activity) FolderListAdapter.this.context);
                                        }
                                        // The dialog is closed only after the show-or-skip
                                        // decision, whichever branch ran.
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                });
                            }
                        } else {
                            // A preloaded ad is used here, under the same window and counter rules
                            // as the on-demand path above.
                            FileUtils.Flags.enabled = true;
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // The ad is cleared as soon as it appears. A later tap then
                                    // takes the on-demand path unless AdManager has loaded another
                                    // ad by then.
                                    AdManager.interstitialAd = null;
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    FileUtils.Flags.enabled = false;
                                    AdManager.loadInterstitial(context);
                                    FolderListAdapter.this.context.startActivity(new Intent(FolderListAdapter.this.context, ImageVideoListActivity.class));
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    FileUtils.Flags.enabled = false;
                                    AdManager.loadInterstitial(context);
                                    DisplayUtils.startTime++;
                                    FolderListAdapter.this.context.startActivity(new Intent(FolderListAdapter.this.context, ImageVideoListActivity.class));
                                }
                            });
                            // This matches the check in onAdLoaded. The ad is shown within the
                            // window while fewer than maxRetries have been dismissed; after the
                            // window it is always shown and a new window starts.
                            if (SystemClock.elapsedRealtime() - DisplayUtils.endTime < DisplayUtils.timeoutSeconds) {
                                if (DisplayUtils.startTime < DisplayUtils.maxRetries) {
                                    AdManager.interstitialAd.show((Activity) FolderListAdapter.this.context);
                                } else {
                                    FileUtils.Flags.enabled = false;
                                    FolderListAdapter.this.context.startActivity(new Intent(FolderListAdapter.this.context, ImageVideoListActivity.class));
                                }
                            } else {
                                DisplayUtils.startTime = 0L;
                                DisplayUtils.endTime = SystemClock.elapsedRealtime();
                                AdManager.interstitialAd.show((Activity) FolderListAdapter.this.context);
                            }
                        }
                    } catch (Exception e) {
                        AdManager.loadInterstitial(context);
                        FolderListAdapter.this.context.startActivity(new Intent(FolderListAdapter.this.context, ImageVideoListActivity.class));
                    }
                } else {
                    // Odd counts skip the ad. This is reachable only when adFlag is not "0".
                    FolderListAdapter.this.context.startActivity(new Intent(FolderListAdapter.this.context, ImageVideoListActivity.class));
                }
                // The count goes up after the dispatch. With adFlag not "0", taps alternate: count
                // 0 shows an ad, 1 does not, 2 does.
                clickCount++;
            }
        });
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view is inflated with a null parent, so the inflater applies no layout params from
        // the item root.
        return new FolderViewHolder(LayoutInflater.from(this.context).inflate(R.layout.video_folder_items_, null));
    }

    /**
     * Per-instance debounce timestamp in elapsedRealtime milliseconds. The initial 0 lets the
     * first tap through.
     */
    private long lastClickTime = 0;

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout bottomLayout;
        public TextView folderName;
        public ImageView thumbnail;
        public TextView videoCount;

        ImageView playIcon;

        public FolderViewHolder(View view) {
            super(view);
            this.bottomLayout = view.findViewById(R.id.bottom_lay);
            this.thumbnail = view.findViewById(R.id.img);
            this.folderName = view.findViewById(R.id.foldername);
            this.videoCount = view.findViewById(R.id.vid_count);
            this.playIcon = view.findViewById(R.id.ic_play);
            // Sizing through ImageLoader runs once per holder at creation, not on each bind.
            ImageLoader.builder().view(this.thumbnail).ratioMode(-1).apply(FolderListAdapter.this.context);
            ImageLoader.builder().view(this.playIcon).ratioMode(-1).apply(FolderListAdapter.this.context);
            ImageLoader.builder().view(this.bottomLayout).ratioMode(-1).apply(FolderListAdapter.this.context);
        }
    }
}
