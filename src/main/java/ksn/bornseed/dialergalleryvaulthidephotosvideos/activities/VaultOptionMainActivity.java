/*
 * A fullscreen menu. Each button starts one vault screen through open, which finishes the hub
 * right after the start. The photo and video buttons open the same screen and differ only in the
 * static mediaType they set first. Back, from the system or from the back icon, returns to
 * Option_MainActivity. A stop sets redirectToCalculator, and the next onResume opens
 * CalculatorActivity before the hub shows again.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * The vault hub: one entry per vault screen. Each screen's Back starts this hub again, so the hub
 * finishes when it opens one and the back stack does not grow.
 */
public class VaultOptionMainActivity extends AppCompatActivity {

    /**
     * Which media the photo/video screens show: 0 videos, 1 photos.
     */
    public static int mediaType = 1;

    Context context;
    /**
     * Set on every stop. On the next resume it first opens CalculatorActivity, as the vault screens
     * do, so leaving the app locks it.
     */
    boolean redirectToCalculator = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vault_option_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;

        findViewById(R.id.btn_photos).setOnClickListener(v -> {
            // Set before the start so the photo/video screen reads the right value when it is
            // created.
            mediaType = 1;
            open(AddPhotoVideoToHideActivity.class);
        });
        findViewById(R.id.btn_videos).setOnClickListener(v -> {
            mediaType = 0;
            open(AddPhotoVideoToHideActivity.class);
        });
        findViewById(R.id.btn_contacts).setOnClickListener(v -> open(AddContactToHideActivity.class));
        findViewById(R.id.btn_notes).setOnClickListener(v -> open(AddNotesToHideActivity.class));
        findViewById(R.id.btn_passwords).setOnClickListener(v -> open(SafePasswordOptionActivity.class));
        findViewById(R.id.btn_applock).setOnClickListener(v -> open(AppLockActivity.class));
        findViewById(R.id.btn_backup).setOnClickListener(v -> open(BackupRestoreActivity.class));
        findViewById(R.id.btn_privacy).setOnClickListener(v -> open(PrivacyPolicy.class));
        // The back icon goes through onBackPressed, so both ways back take the same path.
        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(context, screen));
        finish();
    }

    /**
     * Back to the main hub that opened this one (it stays in the back stack), without a second copy.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(context, Option_MainActivity.class);
        // CLEAR_TOP finishes every activity above the existing Option_MainActivity in the task,
        // and SINGLE_TOP lets that instance receive the intent in onNewIntent instead of being
        // recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        if (redirectToCalculator) {
            // Cleared before the start, so one stop leads to exactly one redirect.
            redirectToCalculator = false;
            startActivity(new Intent(getApplicationContext(), CalculatorActivity.class));
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        redirectToCalculator = true;
    }
}
