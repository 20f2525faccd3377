/*
 * A fullscreen player for one hidden video. onCreate takes the path from the static mediaPaths
 * list at the index passed as extra "pos", shows the file name as the title and starts playback in
 * a VideoView with a MediaController. onStop pauses playback and marks the screen stopped, and the
 * next onResume opens the calculator lock first. Back stops playback and starts the grid screen
 * anew instead of returning through the back stack.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * Plays the hidden video at extra "pos" of AddPhotoVideoToHideActivity.mediaPaths; Back returns to
 * the grid.
 */
public class ViewVideoActivity extends AppCompatActivity {
    /**
     * Ad switch of this screen, written by the splash from the remote config ("VideoAdFlagOnline").
     * The player shows no interstitial, so nothing here reads it.
     */
    public static String adFlag = "0";
    VideoView videoView;
    private long lastClickTime = 0;
    boolean wasStopped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_video);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A missing extra means index 0; the list must already hold an entry at that index, or get
        // throws IndexOutOfBoundsException.
        String path = AddPhotoVideoToHideActivity.mediaPaths.get(getIntent().getIntExtra("pos", 0));
        ((TextView) findViewById(R.id.tv_title)).setText(new File(path).getName());
        videoView = findViewById(R.id.video_view);
        MediaController controller = new MediaController(this);
        // Anchored to the video so the play, pause and seek controls appear over it.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoPath(path);
        videoView.start();

        ((ImageView) findViewById(R.id.ic_back)).setOnClickListener(view -> {
            // Taps less than 1000 ms apart are ignored: a tap at 5000 ms sets lastClickTime, and a
            // second tap at 5600 ms returns here.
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

    @Override
    public void onBackPressed() {
        // stopPlayback releases the player before the grid screen is started.
        videoView.stopPlayback();
        startActivity(new Intent(getApplicationContext(), AddPhotoVideoToHideActivity.class));
        finish();
    }
}
