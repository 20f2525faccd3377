/*
 * Shows a three-column grid of the files kept in the hidden folder for the current media type:
 * videos when VaultOptionMainActivity.mediaType is 0, images otherwise. From here the user can
 * open a screen to add more, or go back to the vault menu. Each onResume starts a LoadFilesTask
 * that lists the folder off the main thread, then on the main thread refills the static mediaPaths
 * list, binds a new MediaAdapter and switches between the grid and the empty view. When more than
 * three files are found, banner ads sized to the screen width are loaded above and below. A resume
 * that follows onStop also launches CalculatorActivity.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.MediaAdapter;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import storage.ContactHider;

import app.core.DisplayUtils;

import java.io.File;
import java.util.ArrayList;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

public class AddPhotoVideoToHideActivity extends AppCompatActivity {
    /**
     * Set by onStop and read by onResume; it is still false on the first resume after onCreate, so
     * CalculatorActivity opens only when returning after a stop.
     */
    boolean wasStopped = false;
    /**
     * Minimum gap in milliseconds between accepted taps. Both buttons share lastClickTime, so a
     * tap on add within a second of a tap on back is ignored too.
     */
    private static final long CLICK_TIME_INTERVAL = 1000;
    MediaAdapter adapter;
    RelativeLayout emptyLayout;
    ImageView addButton;
    RecyclerView mediaRecycler;
    ImageView backButton;
    Context context;
    TextView titleText;
    /**
     * Static, so it outlives any one instance of this activity; onPostExecute clears and refills
     * this same list object rather than assigning a new one.
     */
    public static ArrayList<String> mediaPaths = new ArrayList<String>();
    private long lastClickTime = 0;
    AdView topAdView, bottomAdView;
    private FrameLayout topAdContainer, bottomAdContainer;


    private void initViews() {
        backButton = findViewById(R.id.ic_back);
        mediaRecycler = findViewById(R.id.rcv_videos);
        emptyLayout = findViewById(R.id.emptylayout);
        addButton = findViewById(R.id.ic_add);
        titleText = findViewById(R.id.tv_title);
        // The same mediaType test picks the folder in LoadFilesTask, so the header and the grid
        // contents match.
        if (VaultOptionMainActivity.mediaType == 0) {
            ((ImageView) findViewById(R.id.logo)).setImageResource(R.drawable.logovideo);
            ((ImageView) findViewById(R.id.textimg)).setImageResource(R.drawable.video_text);
            titleText.setText("Videos");
        } else {
            ((ImageView) findViewById(R.id.logo)).setImageResource(R.drawable.logoimage);
            ((ImageView) findViewById(R.id.textimg)).setImageResource(R.drawable.image_text);
            titleText.setText("Images");
        }
        mediaRecycler.setLayoutManager(new GridLayoutManager(context, 3));


        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // elapsedRealtime counts from boot and ignores wall-clock changes. Example:
                // lastClickTime 5000, tap at 5600 gives 600 < 1000 and is dropped; a tap at 6100
                // is accepted and becomes the new lastClickTime.
                if (SystemClock.elapsedRealtime() - lastClickTime < CLICK_TIME_INTERVAL) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // This activity is not finished, so returning from the folder screen runs onResume
                // and reloads the list, showing newly hidden files.
                startActivity(new Intent(context, ImageVideoFolderActivity.class));
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < CLICK_TIME_INTERVAL) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                onBackPressed();
            }
        });
    }

    /**
     * The adaptive banner API takes a width in dp, so the pixel width is divided by density; for
     * example 1080 px at density 3.0 gives 360 dp.
     */
    private AdSize computeTopAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Same width computation as computeTopAdSize, used for the lower banner.
     */
    private AdSize computeBottomAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Emptying the container and creating a fresh AdView on every call keeps repeated resumes from
     * stacking banners in the same slot.
     */
    private void loadTopAd() {
        topAdContainer = findViewById(R.id.ad_view_container);
        topAdContainer.removeAllViews();
        findViewById(R.id.border).setVisibility(View.VISIBLE);
        topAdView = new AdView(this);
        topAdView.setAdUnitId(SplashActivity.photoListBanner);
        topAdContainer.addView(topAdView);
        AdSize adSize = computeTopAdSize();
        topAdView.setAdSize(adSize);
        // The slot holding the banner is given the banner's own height, converted by
        // DisplayUtils.dpToPx, so it reserves exactly that much room.
        ViewGroup.LayoutParams p = findViewById(R.id.layADs).getLayoutParams();
        p.height = (int) DisplayUtils.dpToPx(adSize.getHeight(), this);
        topAdView.loadAd(ConsentSDK.getAdRequest(this));
    }

    private void loadBottomAd() {
        bottomAdContainer = findViewById(R.id.ad_view_container1);
        bottomAdContainer.removeAllViews();
        findViewById(R.id.border1).setVisibility(View.VISIBLE);
        bottomAdView = new AdView(this);
        // Uses a separate ad unit id from the top banner.
        bottomAdView.setAdUnitId(SplashActivity.photoListBannerExt);
        bottomAdContainer.addView(bottomAdView);
        AdSize adSize = computeBottomAdSize();
        bottomAdView.setAdSize(adSize);
        ViewGroup.LayoutParams p = findViewById(R.id.layADs1).getLayoutParams();
        p.height = (int) DisplayUtils.dpToPx(adSize.getHeight(), this);
        bottomAdView.loadAd(ConsentSDK.getAdRequest(this));
    }

    @Override
    public void onBackPressed() {
        // Back always opens VaultOptionMainActivity and finishes this screen, instead of returning
        // to whatever was below it on the stack.
        Intent intent = new Intent(this, VaultOptionMainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_video_to_hide_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = this;
        initViews();

    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one after onCreate, so the grid is filled here
        // rather than in onCreate.
        new AddPhotoVideoToHideActivity.LoadFilesTask().execute();
        // Coming back after the activity was stopped shows the calculator lock screen again
        if(wasStopped) {
            wasStopped = false;
            Intent intent = new Intent(getApplicationContext(), CalculatorActivity.class);
            startActivity(intent);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the stop so the next onResume can show the lock screen.
        wasStopped = true;
    }


    private class LoadFilesTask extends AsyncTask<Void, Void, Void> {
        // Filled off the main thread; mediaPaths, which the bound grid reads, changes only on the
        // main thread, in onPostExecute.
        private final ArrayList<String> found = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            // mediaType 0 selects the video folder; any other value selects the image folder.
            String path = VaultOptionMainActivity.mediaType == 0 ? ContactHider.getVideoHideDir(context) : ContactHider.getImageHideDir(context);
            File file = new File(path);
            // In video mode every entry is kept; in image mode only paths that pass the extension
            // check below are kept.
            for (File f : file.listFiles()) {
                if (VaultOptionMainActivity.mediaType == 0) {
                    found.add(f.getAbsolutePath());
                } else {
                    // contains matches the text anywhere in the path and is case-sensitive, so
                    // ".JPG" does not match while "a.jpg.tmp" does.
                    if (f.getPath().contains(".png") || f.getPath().contains(".jpg") || f.getPath().contains(".jpeg") || f.getPath().contains(".gif")) {
                        found.add(f.getAbsolutePath());
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Cleared before the refill so each resume does not append duplicates to the static
            // list; the adapter is given that same list object.
            mediaPaths.clear();
            mediaPaths.addAll(found);
            adapter = new MediaAdapter(context, mediaPaths);
            mediaRecycler.setAdapter(adapter);
            // With no files the empty layout replaces the grid; otherwise the grid is shown and
            // the empty layout is hidden.
            if (mediaPaths.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                mediaRecycler.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                mediaRecycler.setVisibility(View.VISIBLE);
            }
            // Ads appear only past one full grid row. For example, 3 files hides every ad view
            // while 4 shows them.
            if (mediaPaths.size() > 3) {
                findViewById(R.id.ad_view_container).setVisibility(View.VISIBLE);
                findViewById(R.id.layADs).setVisibility(View.VISIBLE);
                findViewById(R.id.ad_view_container1).setVisibility(View.VISIBLE);
                findViewById(R.id.layADs1).setVisibility(View.VISIBLE);
                loadTopAd();
                // The second banner is loaded only when SplashActivity.extraCountryShow is set,
                // though its containers are made visible either way.
                if (SplashActivity.extraCountryShow) {
                    loadBottomAd();
                }
            } else {
                findViewById(R.id.ad_view_container).setVisibility(View.GONE);
                findViewById(R.id.layADs).setVisibility(View.GONE);
                findViewById(R.id.ad_view_container1).setVisibility(View.GONE);
                findViewById(R.id.layADs1).setVisibility(View.GONE);
                // The borders are hidden here because only loadTopAd and loadBottomAd make them
                // visible.
                findViewById(R.id.border).setVisibility(View.GONE);
                findViewById(R.id.border1).setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
