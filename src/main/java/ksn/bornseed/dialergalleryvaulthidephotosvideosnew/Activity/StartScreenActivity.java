/*
 * Entry screen that holds the browser's shared tab list and opens MainActivity from its start
 * button. On the first creation with MainApplication.showVpnSplash set, it opens the VPN splash
 * when no VPN is active. It then clears the flag so later creations skip this.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideosnew.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.MainApplication;

import com.ralmerio.potato_lib.Activities.VpnSplash;

import app.core.VpnManager;

import data.TabStore;

import databinding.ActivityStartScreenBinding;

import java.util.ArrayList;

import model.PageItem;

public class StartScreenActivity extends AppCompatActivity {

    /**
     * Index of the last tab chosen, written by NewTabActivity.
     */
    public static int selectedTab = 0;
    /**
     * Static, so it is shared with NewTabActivity and lives as long as the process, not this
     * activity.
     */
    public static ArrayList<PageItem> tabList = new ArrayList<>();
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    ActivityStartScreenBinding binding;
    TabStore tabStore;
    private final ActivityResultLauncher<Intent> vpnLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onVpnResult(result));

    /**
     * The VPN screen's result is ignored; this screen stays as it is after that screen closes.
     */
    private static void onVpnResult(ActivityResult result) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = ActivityStartScreenBinding.inflate(getLayoutInflater());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(binding.getRoot());

        tabStore = new TabStore(this);

        prefs = getSharedPreferences("VPN Browser", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Cleared even when a VPN was already active, so the check runs at most once until the
        // flag is set again.
        if (MainApplication.showVpnSplash) {
            Log.d("TAG", "onCreate:StartVPN Call ");
            if (!VpnManager.isVpnActive()) {
                vpnLauncher.launch(new Intent(this, VpnSplash.class));
            }
            MainApplication.showVpnSplash = false;
        }

        binding.startButton.setOnClickListener((v) -> {
            onStartClick(v);
        });

    }

    private void onStartClick(View v) {
        // The "from" extra tells MainActivity it was opened from this screen.
        startActivity(new Intent(this, MainActivity.class).putExtra("from", "startScreen"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
