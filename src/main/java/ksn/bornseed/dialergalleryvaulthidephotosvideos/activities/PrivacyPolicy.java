/*
 * Shows the privacy policy bundled as an HTML asset in a WebView, with back navigation to
 * VaultOptionMainActivity. After the activity has been stopped, the next resume launches
 * CalculatorActivity once.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.DisplayUtils;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

public class PrivacyPolicy extends AppCompatActivity {
    Context context;
    WebView webView;
    /**
     * Set in onStop and consumed in onResume, so the first resume after onCreate does not
     * redirect.
     */
    boolean redirectToCalculator = false;

    private void loadPolicyPage() {
        webView = findViewById(R.id.webview);
        webView.loadUrl("file:///android_asset/policy/privacy_policy.html");
    }

    @Override
    public void onBackPressed() {
        // Starts the vault screen explicitly and finishes, rather than returning to whatever
        // screen opened this one.
        startActivity(new Intent(this, VaultOptionMainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context=this;
        loadPolicyPage();
        DisplayUtils.initScreenSize(this);
        DisplayUtils.setViewSize(findViewById(R.id.ic_back),80,80,true);
        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        // Clears the flag before launching, so one stop causes at most one redirect.
        if (redirectToCalculator) {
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
