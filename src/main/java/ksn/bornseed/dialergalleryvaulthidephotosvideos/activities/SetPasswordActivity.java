/*
 * Takes a new password typed twice and stores it in PreferenceStore under the password key. When
 * SettingActivity.settingMode is 1 it only saves and closes. Otherwise it may first show an
 * interstitial ad, and every way out of the ad logic (dismissed, failed to show or load, skipped
 * by the limit, ad disabled, or an exception) ends the same way. That common ending saves the
 * password, sets first_time to 1, resets SettingActivity.settingStep to 0 and moves to
 * SetQuestionActivity. Static counters in DisplayUtils limit how many ads are shown within a time
 * window, and FileUtils.Flags.enabled is raised around a show. Back clears first_time, and a stop
 * that is not an exit brings up CalculatorActivity on the next resume.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import app.core.DisplayUtils;
import app.core.FileUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import utils.PreferenceStore;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

public class SetPasswordActivity extends AppCompatActivity {

    Context context;
    EditText passwordField, confirmPasswordField;
    ImageView submitButton;
    /**
     * Both values are read from preferences in onCreate, and firstTimeFlag is read again on every
     * resume. questionFlag decides where Back goes.
     */
    int firstTimeFlag, questionFlag;
    /**
     * Static, so it persists across instances of this screen. An ad is tried only when it is even.
     * With adFlag at "0" it is reset to 0 before each check, so every confirmed submit takes the
     * ad branch. For example: reset to 0, 0 % 2 == 0, try the ad, then increment to 1, which the
     * next submit resets again.
     */
    public static int clickCount = 0;
    PreferenceStore prefs;
    /**
     * Time of the last accepted tap on the elapsedRealtime clock. It is used to drop repeated
     * taps.
     */
    private long lastSubmitTime = 0;
    public static String adFlag = "0";

    private void initViews() {
        passwordField = findViewById(R.id.edt_pass);
        confirmPasswordField = findViewById(R.id.edt_confpass);
        submitButton = findViewById(R.id.btn_submit);

        // Created here, so onCreate's preference reads must come after initViews.
        prefs = new PreferenceStore(context);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prevent multiple clicks
                if (SystemClock.elapsedRealtime() - lastSubmitTime < 1000) {
                    return;
                }
                // A tap within 1000 ms of the last accepted tap is ignored. Only accepted taps
                // update the timestamp, so tapping steadily gets one tap through per second.
                lastSubmitTime = SystemClock.elapsedRealtime();

                // Both entries are trimmed, so "abc " and "abc" count as the same password.
                String firstPassword = passwordField.getText().toString().trim();
                String confirmPassword = confirmPasswordField.getText().toString().trim();

                // Blank fields are no password: they are refused like two that differ.
                if (!firstPassword.isEmpty() && firstPassword.equals(confirmPassword)) {
                    // Settings mode only replaces the stored password and closes. It writes no
                    // first_time flag, shows no ad and goes to no next screen.
                    if (SettingActivity.settingMode == 1) {
                        prefs.putString(getResources().getString(R.string.password), confirmPassword);
                        finish();
                    } else {
                        if (firstPassword.equalsIgnoreCase(confirmPassword)) {

                            // adFlag "0" keeps clickCount at 0, so the even test below always
                            // passes.
                            if (adFlag.equalsIgnoreCase("0")) {
                                clickCount = 0;
                            }

                            // Odd counts skip the ad and jump straight to the plain save in the
                            // else branch.
                            if (clickCount % 2 == 0) {
                                try {
                                    // Uses the shared, already loaded ad when there is one, unless
                                    // passwordInterstitial equals "11", ignoring case.
                                    if (AdManager.interstitialAd != null && !SplashActivity.passwordInterstitial.equalsIgnoreCase("11")) {
                                        // Raised before the show attempt and lowered in the
                                        // dismiss and fail callbacks.
                                        FileUtils.Flags.enabled = true;

                                        // Both end callbacks reload the shared ad and then save
                                        // and navigate. Only a dismissal adds 1 to
                                        // DisplayUtils.startTime, so a failed show does not count
                                        // toward the limit.
                                        AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                FileUtils.Flags.enabled = false;
                                                AdManager.loadInterstitial(context);
                                                DisplayUtils.startTime = DisplayUtils.startTime + 1;
                                                prefs.putString(getResources().getString(R.string.password), confirmPassword);
                                                prefs.putInt(getResources().getString(R.string.first_time), 1);
                                                SettingActivity.settingStep = 0;
                                                startActivity(new Intent(context, SetQuestionActivity.class));
                                                finish();
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                FileUtils.Flags.enabled = false;
                                                AdManager.loadInterstitial(context);
                                                prefs.putString(getResources().getString(R.string.password), confirmPassword);
                                                prefs.putInt(getResources().getString(R.string.first_time), 1);
                                                SettingActivity.settingStep = 0;
                                                startActivity(new Intent(context, SetQuestionActivity.class));
                                                finish();
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                // Clears the shared reference as soon as the ad
                                                // appears, so the same ad object cannot be shown
                                                // twice. A fresh one is requested in the end
                                                // callbacks.
                                                AdManager.interstitialAd = null;
                                            }
                                        });

                                        // If at least timeoutSeconds have passed on the
                                        // elapsedRealtime clock since endTime, a new window
                                        // starts: the count resets and the ad is shown. Inside a
                                        // window the ad shows only while startTime is below
                                        // maxRetries. If maxRetries were 3, the fourth submit in
                                        // one window would skip the ad.
                                        if (SystemClock.elapsedRealtime() - DisplayUtils.endTime >= DisplayUtils.timeoutSeconds) {
                                            DisplayUtils.startTime = 0;
                                            DisplayUtils.endTime = SystemClock.elapsedRealtime();
                                            AdManager.interstitialAd.show((Activity) context);
                                        } else {
                                            if (DisplayUtils.startTime < DisplayUtils.maxRetries) {
                                                AdManager.interstitialAd.show((Activity) context);
                                            } else {
                                                // The limit has been reached, so the password is
                                                // saved and setup moves on without an ad.
                                                prefs.putString(getResources().getString(R.string.password), confirmPassword);
                                                prefs.putInt(getResources().getString(R.string.first_time), 1);
                                                SettingActivity.settingStep = 0;
                                                startActivity(new Intent(context, SetQuestionActivity.class));
                                                finish();
                                            }
                                        }
                                    } else {
                                        // No shared ad is ready, so one is loaded on demand using
                                        // passwordInterstitial as the ad unit id. An id of "11"
                                        // skips ads entirely.
                                        if (!SplashActivity.passwordInterstitial.equalsIgnoreCase("11")) {
                                            ProgressDialog progressDialog = new ProgressDialog(context);
                                            progressDialog.setCancelable(false);
                                            progressDialog.setMessage("Please Wait...");

                                            // The wait dialog appears only when the loaded ad
                                            // could actually be shown under the limit. The load
                                            // still runs when it cannot, and onAdLoaded then takes
                                            // the save-without-ad branch.
                                            if ((SystemClock.elapsedRealtime() - DisplayUtils.endTime >= DisplayUtils.timeoutSeconds)
                                                    || DisplayUtils.startTime < DisplayUtils.maxRetries)
                                                progressDialog.show();
                                            // The load is asynchronous, and one of its two
                                            // callbacks always finishes the setup.
                                            InterstitialAd.load(
                                                    context,
                                                    SplashActivity.passwordInterstitial,
                                                    ConsentSDK.getAdRequest(context),
                                                    new InterstitialAdLoadCallback() {
                                                        @Override
                                                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                                                            // Checked first because the dialog may never have
                                                            // been shown.
                                                            if (progressDialog.isShowing())
                                                                progressDialog.dismiss();
                                                            // A failed load still requests a fresh shared ad and
                                                            // completes setup, so ad trouble never blocks saving
                                                            // the password.
                                                            AdManager.loadInterstitial(context);
                                                            prefs.putString(getResources().getString(R.string.password), confirmPassword);
                                                            prefs.putInt(getResources().getString(R.string.first_time), 1);
                                                            SettingActivity.settingStep = 0;
                                                            startActivity(new Intent(context, SetQuestionActivity.class));
                                                            finish();
                                                        }

                                                        @Override
                                                        public void onAdLoaded(InterstitialAd interstitialAd) {
                                                            // Mirrors the shared-ad callbacks. Here the show
                                                            // callback does nothing, because this ad was never
                                                            // stored in AdManager.interstitialAd.
                                                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                                @Override
                                                                public void onAdDismissedFullScreenContent() {
                                                                    FileUtils.Flags.enabled = false;
                                                                    AdManager.loadInterstitial(context);
                                                                    DisplayUtils.startTime = DisplayUtils.startTime + 1;
                                                                    prefs.putString(getResources().getString(R.string.password), confirmPassword);
                                                                    prefs.putInt(getResources().getString(R.string.first_time), 1);
                                                                    SettingActivity.settingStep = 0;
                                                                    startActivity(new Intent(context, SetQuestionActivity.class));
                                                                    finish();
                                                                }

                                                                @Override
                                                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                                    FileUtils.Flags.enabled = false;
                                                                    AdManager.loadInterstitial(context);
                                                                    prefs.putString(getResources().getString(R.string.password), confirmPassword);
                                                                    prefs.putInt(getResources().getString(R.string.first_time), 1);
                                                                    SettingActivity.settingStep = 0;
                                                                    startActivity(new Intent(context, SetQuestionActivity.class));
                                                                    finish();
                                                                }

                                                                @Override
                                                                public void onAdShowedFullScreenContent() {
                                                                }
                                                            });

                                                            // Set before the same window-and-limit check that
                                                            // the shared-ad path uses.
                                                            FileUtils.Flags.enabled = true;

                                                            if (SystemClock.elapsedRealtime() - DisplayUtils.endTime >= DisplayUtils.timeoutSeconds) {
                                                                DisplayUtils.startTime = 0;
                                                                DisplayUtils.endTime = SystemClock.elapsedRealtime();
                                                                interstitialAd.show((Activity) context);
                                                            } else {
                                                                if (DisplayUtils.startTime < DisplayUtils.maxRetries) {
                                                                    interstitialAd.show((Activity) context);
                                                                } else {
                                                                    prefs.putString(getResources().getString(R.string.password), confirmPassword);
                                                                    prefs.putInt(getResources().getString(R.string.first_time), 1);
                                                                    SettingActivity.settingStep = 0;
                                                                    startActivity(new Intent(context, SetQuestionActivity.class));
                                                                    finish();
                                                                }
                                                            }

                                                            // Closed after the show call or the direct save,
                                                            // whichever branch ran.
                                                            if (progressDialog.isShowing())
                                                                progressDialog.dismiss();
                                                        }
                                                    });
                                        } else {
                                            // Ads are turned off for this screen by the "11"
                                            // value, so it only asks AdManager for a shared ad and
                                            // completes setup.
                                            AdManager.loadInterstitial(context);
                                            prefs.putString(getResources().getString(R.string.password), confirmPassword);
                                            prefs.putInt(getResources().getString(R.string.first_time), 1);
                                            SettingActivity.settingStep = 0;
                                            startActivity(new Intent(context, SetQuestionActivity.class));
                                            finish();
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any exception thrown while preparing or showing an ad falls
                                    // back to the same save-and-navigate steps, so the new
                                    // password is still stored.
                                    AdManager.loadInterstitial(context);
                                    prefs.putString(getResources().getString(R.string.password), confirmPassword);
                                    prefs.putInt(getResources().getString(R.string.first_time), 1);
                                    SettingActivity.settingStep = 0;
                                    startActivity(new Intent(context, SetQuestionActivity.class));
                                    finish();
                                }
                            } else {
                                // Odd click count: the ad is skipped and setup completes right
                                // away.
                                prefs.putString(getResources().getString(R.string.password), confirmPassword);
                                prefs.putInt(getResources().getString(R.string.first_time), 1);
                                SettingActivity.settingStep = 0;
                                startActivity(new Intent(context, SetQuestionActivity.class));
                                finish();
                            }
                            // Counted after every confirmed first-setup submit, whichever branch
                            // ran. It is not counted in settings mode or on a mismatch.
                            clickCount++;
                        }
                    }
                } else {
                    // Reached when the fields differ or the first one is blank. Both fields are
                    // wiped, so the user must type both again.
                    passwordField.getText().clear();
                    confirmPasswordField.getText().clear();
                    Toast.makeText(context, "Please enter correct password", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Outside settings mode, leaving resets first_time to 0, even when a save path already set
        // it to 1.
        if (SettingActivity.settingMode != 1)
            prefs.putInt(getResources().getString(R.string.first_time), 0);

        // While the for_question value is 0 outside settings mode, Back opens ExitActivity instead
        // of returning. exitingApp is set first so the stop that follows does not queue the
        // calculator.
        if (questionFlag == 0 && SettingActivity.settingMode != 1) {
            exitingApp = true;
            Intent intent = new Intent(this, ExitActivity.class);
            startActivity(intent);

        } else {
            exitingApp = false;
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password_);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = this;

        initViews();

        // Read after initViews because prefs is created there.
        firstTimeFlag = prefs.getInt(getResources().getString(R.string.first_time));
        questionFlag = prefs.getInt(getResources().getString(R.string.for_question));
    }

    boolean exitingApp = false;

    @Override
    protected void onResume() {
        // Re-read because Back or a save may have changed first_time since onCreate. exitingApp is
        // reset so that a later stop counts again.
        firstTimeFlag = prefs.getInt(getResources().getString(R.string.first_time));
        exitingApp = false;

        /* Show the calculator again if the screen was left without exiting */
        if (calculatorPending && firstTimeFlag != 0) {
            // The calculator is started only when first_time is nonzero. The flag is cleared first
            // so that one stop gives at most one launch.
            calculatorPending = false;
            Intent i = new Intent(getApplicationContext(), CalculatorActivity.class);
            startActivity(i);
        }
        super.onResume();
    }

    /**
     * Set by onStop and consumed by the next resume.
     */
    boolean calculatorPending = false;

    @Override
    public void onStop() {
        super.onStop();
        // A stop caused by the exit path leaves the flag alone. Every other stop queues the
        // calculator.
        if (!exitingApp) calculatorPending = true;
    }
}
