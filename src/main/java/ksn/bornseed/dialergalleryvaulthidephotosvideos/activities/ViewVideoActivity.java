package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;

import ads.AdRequestBuilder;
import app.MainApplication;
import app.core.DisplayUtils;
import app.core.FileUtils;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * Plays the hidden video at extra "pos" of AddPhotoVideoToHideActivity.mediaPaths; Back returns to
 * the grid through the same ad-gate as the photo viewer (allPreviewInterstitial).
 */
public class ViewVideoActivity extends AppCompatActivity {
    /**
     * "0" resets the counter on every press, so every Back takes the ad path; written by the splash.
     */
    public static String adFlag = "0";
    public static int adClickCount = 0;
    VideoView videoView;
    private long lastClickTime = 0;
    boolean wasStopped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_video);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        String path = AddPhotoVideoToHideActivity.mediaPaths.get(getIntent().getIntExtra("pos", 0));
        ((TextView) findViewById(R.id.tv_title)).setText(new File(path).getName());
        videoView = findViewById(R.id.video_view);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoPath(path);
        videoView.start();

        ((ImageView) findViewById(R.id.ic_back)).setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            onBackPressed();
        });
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
        videoView.pause();
        wasStopped = true;
    }

    private void openGrid() {
        startActivity(new Intent(getApplicationContext(), AddPhotoVideoToHideActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        MainApplication.appFlagL = false;
        videoView.stopPlayback();
        if (adFlag.equalsIgnoreCase("0")) {
            adClickCount = 0;
        }
        // Even counts take the ad path, odd ones leave at once (as in ViewPhotosActivity).
        if (adClickCount++ % 2 != 0) {
            openGrid();
            return;
        }
        if (SplashActivity.allPreviewInterstitial.equalsIgnoreCase("11")) {
            AdManager.loadInterstitial(getApplicationContext());
            openGrid();
            return;
        }
        FullScreenContentCallback callback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                FileUtils.Flags.enabled = false;
                AdManager.loadInterstitial(getApplicationContext());
                DisplayUtils.startTime += 1;
                openGrid();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                FileUtils.Flags.enabled = false;
                AdManager.loadInterstitial(getApplicationContext());
                openGrid();
            }
        };
        if (AdManager.interstitialAd != null) {
            InterstitialAd ad = AdManager.interstitialAd;
            AdManager.interstitialAd = null;
            showOrLeave(ad, callback);
            return;
        }
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        InterstitialAd.load(this, SplashActivity.allPreviewInterstitial, AdRequestBuilder.build(this), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                progressDialog.dismiss();
                showOrLeave(ad, callback);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                progressDialog.dismiss();
                AdManager.loadInterstitial(getApplicationContext());
                openGrid();
            }
        });
    }

    /**
     * The shared ad cap: a new window starts once timeoutSeconds have passed; within a window at
     * most maxRetries ads show, later presses leave at once.
     */
    private void showOrLeave(InterstitialAd ad, FullScreenContentCallback callback) {
        if (SystemClock.elapsedRealtime() - DisplayUtils.endTime >= DisplayUtils.timeoutSeconds) {
            DisplayUtils.startTime = 0;
            DisplayUtils.endTime = SystemClock.elapsedRealtime();
        } else if (DisplayUtils.startTime >= DisplayUtils.maxRetries) {
            openGrid();
            return;
        }
        ad.setFullScreenContentCallback(callback);
        FileUtils.Flags.enabled = true;
        ad.show(this);
    }
}
