/*
 * A two-button screen: Yes calls finishAffinity, which finishes this activity and every activity
 * below it in the task that shares its affinity; No finishes only this one and uncovers whatever
 * started it.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * Asks whether to leave the app. Yes closes every screen of the app, No returns to the screen that
 * opened this one.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        findViewById(R.id.btn_yes).setOnClickListener(v -> finishAffinity());
        findViewById(R.id.btn_no).setOnClickListener(v -> finish());
    }
}
