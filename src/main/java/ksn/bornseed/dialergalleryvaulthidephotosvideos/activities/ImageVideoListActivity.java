/*
 * Shows the media of the folder stored in the static selectedFolder as a three-column grid and
 * moves the chosen files into the vault. selectedFolder must be set before launch, because
 * initViews reads it straight away. Selection lives in the static DensityUtils.selectedItems,
 * which is cleared on create and on back, and filled in bulk by the select-all button. The hide
 * button copies the selected paths and runs HideFilesTask, which moves each file, registers it
 * with ContactHider and rescans its old location. Afterwards it closes the folder screen and this
 * one and opens AddPhotoVideoToHideActivity.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.MainApplication;
import app.core.DisplayUtils;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import utils.DensityUtils;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

import adapters.VideoListAdapter;

import storage.ContactHider;

import models.FolderItem;
import models.VideoItem;

public class ImageVideoListActivity extends AppCompatActivity {
    /**
     * Must be non-null when this activity is created; initViews calls getVideos on it without a
     * check.
     */
    public static FolderItem selectedFolder;
    Context context;
    /**
     * These three views also carry the click listeners that initViews sets.
     */
    ImageView backButton, selectAllButton, hideButton; // Back, select/deselect all and hide selected items
    RecyclerView recyclerView;
    TextView titleText;
    AdView topAdView, bottomAdView; // Top and bottom ad views
    private FrameLayout topAdContainer, bottomAdContainer;
    private long lastClickTime = 0;
    private ArrayList<VideoItem> items;
    VideoListAdapter adapter;
    /**
     * Set in onStop and consumed in onResume, sending a returning user to CalculatorActivity.
     */
    boolean wasStopped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_video_);
        // The selection is static and outlives earlier visits, so it is emptied before this screen
        // builds its grid.
        DensityUtils.selectedItems.clear();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;

        initViews();
    }

    @Override
    protected void onResume() {
        // Coming back after being stopped shows the calculator lock screen again
        if (wasStopped) {
            wasStopped = false;
            startActivity(new Intent(getApplicationContext(), CalculatorActivity.class));
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
    }

    private void initViews() {
        backButton = findViewById(R.id.back);
        recyclerView = findViewById(R.id.videoList);
        selectAllButton = findViewById(R.id.ic_option);
        hideButton = findViewById(R.id.ic_lock);
        titleText = findViewById(R.id.tv_title);

        if (VaultOptionMainActivity.mediaType == 0) {
            titleText.setText("All Videos");
        } else {
            titleText.setText("All Images");
        }

        // Three columns, with the items taken straight from selectedFolder.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        items = selectedFolder.getVideos();
        adapter = new VideoListAdapter(context, items);
        recyclerView.setAdapter(adapter);

        if (items.size() == 0) {
            findViewById(R.id.emptylayout).setVisibility(View.VISIBLE);
            findViewById(R.id.videoList).setVisibility(View.GONE);
        } else {
            findViewById(R.id.emptylayout).setVisibility(View.GONE);
            findViewById(R.id.videoList).setVisibility(View.VISIBLE);
        }

        // Same banner rule as the folder screen, but counting items: more than three shows the top
        // banner, and the bottom one also needs SplashActivity.extraCountryShow.
        if (items.size() > 3) {
            findViewById(R.id.ad_view_container).setVisibility(View.VISIBLE);
            findViewById(R.id.layADs).setVisibility(View.VISIBLE);
            findViewById(R.id.ad_view_container1).setVisibility(View.VISIBLE);
            findViewById(R.id.layADs1).setVisibility(View.VISIBLE);
            loadTopAd();
            if (SplashActivity.extraCountryShow) {
                loadBottomAd();
            }
        } else {
            findViewById(R.id.ad_view_container).setVisibility(View.GONE);
            findViewById(R.id.layADs).setVisibility(View.GONE);
            findViewById(R.id.ad_view_container1).setVisibility(View.GONE);
            findViewById(R.id.layADs1).setVisibility(View.GONE);
            findViewById(R.id.border).setVisibility(View.GONE);
            findViewById(R.id.border1).setVisibility(View.GONE);
        }

        // Click event for hiding selected items
        hideButton.setOnClickListener(v -> {
            // The hide and back buttons share lastClickTime, so a back tap within 1000 ms of a
            // hide tap is ignored, and the reverse.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }

            lastClickTime = SystemClock.elapsedRealtime();

            // With nothing selected, only the toast appears; the same video wording is used in
            // image mode.
            if (DensityUtils.selectedItems.size() == 0) {
                Toast.makeText(context, "Please Select At Least One Video", Toast.LENGTH_LONG).show();
            } else {
                // The vault directory comes from ContactHider: the video one when mediaType is 0,
                // otherwise the image one.
                String hiddenDir = VaultOptionMainActivity.mediaType == 0
                        ? ContactHider.getVideoHideDir(ImageVideoListActivity.this.context)
                        : ContactHider.getImageHideDir(ImageVideoListActivity.this.context);
                new File(hiddenDir).listFiles();
                ArrayList<String> mediaList = new ArrayList<>();
                // The paths are copied into a new list, so later changes to selectedItems do not
                // affect the running task.
                for (int i = 0; i < DensityUtils.selectedItems.size(); i++) {
                    mediaList.add(DensityUtils.selectedItems.get(i).getPath());
                }
                hideItems(VaultOptionMainActivity.mediaType == 0
                        ? ContactHider.getVideoHideDir(ImageVideoListActivity.this.context)
                        : ContactHider.getImageHideDir(ImageVideoListActivity.this.context), mediaList);
            }
        });

        // Select/Deselect all items
        selectAllButton.setOnClickListener(v -> {
            // Toggles the button's selected state. The selection is cleared either way and
            // refilled with every item only when the button is now selected; notifyDataSetChanged
            // then redraws the checks.
            v.setSelected(!v.isSelected());
            DensityUtils.selectedItems.clear();
            if (v.isSelected()) {
                DensityUtils.selectedItems.addAll(items);
            }
            adapter.notifyDataSetChanged();
        });

        // Back Button
        backButton.setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            onBackPressed();
        });
    }

    /**
     * Screen width in dp for the anchored adaptive banner; for example, 1080 px at density 2.75
     * gives 392 dp after truncation.
     */
    private AdSize getTopAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Same calculation as getTopAdSize, for the second banner.
     */
    private AdSize getBottomAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void hideItems(String destinationDir, ArrayList<String> paths) {
        // Each hide tap that passes the checks starts its own task.
        new HideFilesTask(destinationDir, paths).execute();
    }

    /**
     * Moves files on a background thread; the UI-thread steps before and after only log, broadcast
     * and navigate.
     */
    public class HideFilesTask extends AsyncTask<Void, Void, Void> {
        String destinationDir;
        ArrayList<String> filePaths;

        public HideFilesTask(String destinationDir, ArrayList<String> filePaths) {
            this.destinationDir = destinationDir;
            this.filePaths = filePaths;
        }

        @Override
        public Void doInBackground(Void... params) {
            for (int i = 0; i < filePaths.size(); i++) {
                String path = filePaths.get(i);

                File file = new File(path);
                // The file keeps its name inside destinationDir.
                File destinationFile = new File(destinationDir, file.getName());

                // Each file is handled on its own: an exception skips the registration and the
                // mediaPaths entry for that file, and the loop goes on to the next path.
                try {
                    ContactHider.moveFile(file, destinationFile);
                    // Records the original path next to the new one in ContactHider, linking the
                    // file to where it came from.
                    ContactHider.registerHiddenFile(context, path, destinationFile.getAbsolutePath());
                    AddPhotoVideoToHideActivity.mediaPaths.add(destinationFile.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("AAA", "Hiding Error For : " + path);
                    Log.e("AAA", e.toString());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                Log.e("AAA", "Hiding done for : " + path);

                // Rescan the original location so the gallery drops the moved file
                MediaScannerConnection.scanFile(
                        context,
                        new String[]{file.toString()},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Logs how many paths this run will process.
            Log.e("AAA", "Hiding Starts : " + filePaths.size());
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.e("AAA", "Hiding Ends");

            try {
                // Errors from the media broadcast are caught, so navigation below still happens.
                String destDirPath = String.valueOf(Environment.getExternalStorageDirectory());
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + destDirPath)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Finishes the folder screen, whose list was built before the move, before opening the
            // next screen.
            if (ImageVideoFolderActivity.folderActivity != null) {
                ImageVideoFolderActivity.folderActivity.finish();
            }

            Intent intent = new Intent(ImageVideoListActivity.this, AddPhotoVideoToHideActivity.class);
            startActivity(intent);
            // This screen closes too, so AddPhotoVideoToHideActivity follows from it directly.
            finish();
        }
    }

    private void loadTopAd() {
        topAdContainer = findViewById(R.id.ad_view_container);
        topAdContainer.removeAllViews();
        findViewById(R.id.border).setVisibility(View.VISIBLE);
        topAdView = new AdView(ImageVideoListActivity.this);
        // Uses the moveFilesBanner unit, unlike the folder screen's videoListBanner.
        topAdView.setAdUnitId(SplashActivity.moveFilesBanner);
        topAdContainer.addView(topAdView);
        AdSize adSize = getTopAdSize();
        topAdView.setAdSize(adSize);
        findViewById(R.id.layADs).getLayoutParams().height = (int) DisplayUtils.dpToPx(adSize.getHeight(), ImageVideoListActivity.this);
        topAdView.loadAd(ConsentSDK.getAdRequest(ImageVideoListActivity.this));
    }

    private void loadBottomAd() {
        bottomAdContainer = findViewById(R.id.ad_view_container1);
        bottomAdContainer.removeAllViews();
        findViewById(R.id.border1).setVisibility(View.VISIBLE);
        bottomAdView = new AdView(ImageVideoListActivity.this);
        bottomAdView.setAdUnitId(SplashActivity.moveFilesBannerExt);
        bottomAdContainer.addView(bottomAdView);
        AdSize adSize = getBottomAdSize();
        bottomAdView.setAdSize(adSize);
        findViewById(R.id.layADs1).getLayoutParams().height = (int) DisplayUtils.dpToPx(adSize.getHeight(), ImageVideoListActivity.this);
        bottomAdView.loadAd(ConsentSDK.getAdRequest(ImageVideoListActivity.this));
    }

    @Override
    public void onBackPressed() {
        // Clears the shared selection, then opens a new folder screen, whose task reloads the
        // folder list, and finishes this one.
        MainApplication.exitRequested = false;
        DensityUtils.selectedItems.clear();
        startActivity(new Intent(this, ImageVideoFolderActivity.class));
        finish();
    }
}
