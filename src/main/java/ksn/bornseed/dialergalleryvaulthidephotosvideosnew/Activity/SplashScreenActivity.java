/*
 * Shows the splash layout, then moves to the start screen in one of two ways. When
 * MainApplication.showVpnSplash is set, the VPN splash screen opens and the start screen follows
 * whatever result it returns. Otherwise a 3000 ms delayed task opens it. Either way this screen
 * finishes after starting the next one.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideosnew.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.LayoutRes;
import app.MainApplication;

import com.ralmerio.potato_lib.Activities.VpnSplash;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Registered in a field initializer, before the activity starts, as the Activity Result API
     * requires.
     */
    private final ActivityResultLauncher<Intent> vpnLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onVpnResult(result));
    /**
     * In seconds; multiplied by 1000 for postDelayed, so 3 gives 3000 ms.
     */
    private int splashDelay = 3; //3 seconds
    private final Handler handler = new Handler();

    private void onVpnResult(ActivityResult result) {
        startActivity(new Intent(this, StartScreenActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.splash);

        if (MainApplication.showVpnSplash) {
            Log.d("TAG", "onCreate:true ");
            // The fromSplash extra tells VpnSplash it was opened from here.
            vpnLauncher.launch(new Intent(this, VpnSplash.class).putExtra("fromSplash", true));
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashScreenActivity.this, StartScreenActivity.class));
                    finish();
                }
            }, splashDelay * 1000);
        }

    }

    /**
     * A user who left before the delay ended is not taken to the start screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

}
