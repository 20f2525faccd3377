/*
 * Lets the user enter a name and a number and then either insert a new contact or update an
 * existing one through CalculatorView, depending on the static AddContactToHideActivity.editMode.
 * Before the write happens, the save button and back navigation can each show an interstitial ad.
 * That ad is either the one cached in AdManager or one loaded on demand, and whether it appears
 * depends on the parity of the static clickCount and on the DisplayUtils window counters. Every
 * path that finishes opens AddContactToHideActivity and finishes this screen. Each resume requests
 * a new banner, and a resume that follows a stop also opens CalculatorActivity.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import app.MainApplication;
import app.core.DisplayUtils;
import app.core.FileUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import data.CalculatorView;

import java.util.regex.Pattern;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;

/**
 * The views and the store are instance fields, so each instance has its own. adFlag and clickCount
 * are static, so the ad alternation carries over from one instance of this screen to the next
 * within the same process.
 */
public class AddEditContactActivity extends AppCompatActivity {


    ImageView backButton;
    EditText nameInput;
    EditText numberInput;
    ImageView saveButton;
    /**
     * Created in setupViews from context. Every save path calls its insertContact or updateContact
     * with the trimmed text of both fields.
     */
    CalculatorView database;
    /**
     * Assigned only when editMode is 1 at setup, from the "id" extra. updateContact receives it as
     * the key of the record to change; in any other case it stays null.
     */
    String contactId;
    /**
     * Set to this activity in onCreate before setupViews. The CalculatorView constructor, every
     * toast and DisplayUtils.initScreenSize all read it.
     */
    Context context;
    /**
     * Looked up again and emptied each time loadBannerAd runs, so it holds only the banner added
     * by the latest resume.
     */
    private FrameLayout adViewContainer;
    AdView adView;
    /**
     * The save listener and the back-icon listener share this value, so an accepted press on
     * either button blocks both for 1000 ms of elapsedRealtime. The system back key reaches
     * onBackPressed directly and never checks it.
     */
    private long lastClickTime = 0;
    /**
     * onStop sets it and onResume consumes it. When the screen comes back after being stopped,
     * CalculatorActivity is started over it.
     */
    boolean returnToCalculator=false;

    /**
     * Binds the views, builds the store and wires both click listeners. It reads this.context, so
     * onCreate has to assign that first.
     */
    private void setupViews() {
        backButton = findViewById(R.id.ic_back);
        nameInput = findViewById(R.id.edt_name);
        numberInput = findViewById(R.id.edt_number);
        saveButton = findViewById(R.id.ic_save);
        database = new CalculatorView(this.context);
        // editMode 1 fills the fields from the "id", "name" and "number" extras of the launching
        // intent and swaps the save icon, and any other value leaves the fields empty. The save
        // code reads editMode again when it writes, testing == 0 for insert, so the value is not
        // cached here.
        if (AddContactToHideActivity.editMode == 1) {
            this.contactId = getIntent().getStringExtra("id");
            String contactName = getIntent().getStringExtra("name");
            String contactNumber = getIntent().getStringExtra("number");
            this.nameInput.setText(contactName);
            this.numberInput.setText(contactNumber);
            this.saveButton.setImageResource(R.drawable.edit_state_pressed);
        }
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A press that comes less than 1000 ms after the last accepted press is dropped.
                // The time is recorded only when a press gets through, so a burst of rejected taps
                // does not push the window forward.
                if (SystemClock.elapsedRealtime() - AddEditContactActivity.this.lastClickTime < 1000L) {
                    return;
                }
                AddEditContactActivity.this.lastClickTime = SystemClock.elapsedRealtime();
                // The name is trimmed before the check, so a name made only of spaces counts as
                // empty. The value that gets stored is trimmed the same way.
                if (AddEditContactActivity.this.nameInput.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(AddEditContactActivity.this.context, "Please Enter Name First", Toast.LENGTH_LONG).show();
                } else if (!AddEditContactActivity.this.isValidNumber(AddEditContactActivity.this.numberInput.getText().toString().trim())) {
                    Toast.makeText(AddEditContactActivity.this.context, "Please Enter Valid Number", Toast.LENGTH_LONG).show();
                } else {
                    // With adFlag at its default "0", the count is reset on every press, so
                    // every save takes the ad branch below. Any other adFlag lets the count
                    // alternate. clickCount is static and shared with onBackPressed, so saves and
                    // back presses alternate with each other: counts 0, 1, 2 give ad, direct, ad.
                    if (AddEditContactActivity.adFlag.equalsIgnoreCase("0")) {
                        AddEditContactActivity.clickCount = 0;
                    }
                    // Every other save goes through an interstitial ad first
                    if (AddEditContactActivity.clickCount % 2 == 0) {
                        // Any exception thrown synchronously in this block, for instance by show
                        // or load, falls through to the catch, which saves at once with no ad.
                        // Exceptions raised later inside the ad callbacks are not caught here.
                        try {
                            // First path: use the ad already cached in AdManager.interstitialAd.
                            // If addContactInterstitial equals "11", ignoring case, every branch
                            // skips the save ad and writes the contact directly.
                            if (AdManager.interstitialAd != null && !SplashActivity.addContactInterstitial.equalsIgnoreCase("11")) {
                                // Raised before the ad is shown. Only the dismissed and failed-to-show
                                // callbacks lower it again; the showed one leaves it as it is.
                                FileUtils.Flags.enabled = true;
                                // With an ad shown, the contact is saved only inside the dismissed or
                                // failed-to-show callback, and the field text is read when that
                                // callback runs. If neither callback fires, nothing is saved and
                                // the screen stays open.
                                AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Same as the failed-to-show callback, except that only
                                        // here is DisplayUtils.startTime raised. So only ads that
                                        // were shown and then closed count toward maxRetries.
                                        FileUtils.Flags.enabled = false;
                                        // The showed callback has already cleared the cached ad,
                                        // so a new one is requested here for the next press.
                                        AdManager.loadInterstitial(AddEditContactActivity.this.getApplicationContext());
                                        DisplayUtils.startTime = DisplayUtils.startTime+1;
                                        if (AddContactToHideActivity.editMode == 0) {
                                            // A new contact gets System.currentTimeMillis() as a
                                            // decimal string for its id. An edit passes contactId
                                            // from the intent instead. In both cases the field
                                            // text is read at this moment.
                                            AddEditContactActivity.this.database.insertContact(String.valueOf(System.currentTimeMillis()), AddEditContactActivity.this.nameInput.getText().toString().trim(), AddEditContactActivity.this.numberInput.getText().toString().trim());
                                            Toast.makeText(AddEditContactActivity.this.context, "Contact Saved Successfully", Toast.LENGTH_SHORT).show();
                                        } else {
                                            AddEditContactActivity.this.database.updateContact(AddEditContactActivity.this.contactId, AddEditContactActivity.this.nameInput.getText().toString().trim(), AddEditContactActivity.this.numberInput.getText().toString().trim());
                                            Toast.makeText(AddEditContactActivity.this.context, "Contact Updated Successfully", Toast.LENGTH_SHORT).show();
                                        }
                                        // Both fields are cleared right after the write. The
                                        // switch to AddContactToHideActivity runs 150 ms later on
                                        // a Handler created on this thread, after the toast has
                                        // been queued.
                                        AddEditContactActivity.this.nameInput.setText("");
                                        AddEditContactActivity.this.numberInput.setText("");
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                Intent intent = new Intent(AddEditContactActivity.this, AddContactToHideActivity.class);
                                                AddEditContactActivity.this.startActivity(intent);
                                                AddEditContactActivity.this.finish();
                                            }
                                        }, 150);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // The save still happens when the ad cannot be shown, so a
                                        // display failure never loses what the user typed.
                                        // startTime is left as it was.
                                        FileUtils.Flags.enabled = false;
                                        AdManager.loadInterstitial(AddEditContactActivity.this.getApplicationContext());
                                        if (AddContactToHideActivity.editMode == 0) {
                                            AddEditContactActivity.this.database.insertContact(String.valueOf(System.currentTimeMillis()), AddEditContactActivity.this.nameInput.getText().toString().trim(), AddEditContactActivity.this.numberInput.getText().toString().trim());
                                            Toast.makeText(AddEditContactActivity.this.context, "Contact Saved Successfully", Toast.LENGTH_SHORT).show();
                                        } else {
                                            AddEditContactActivity.this.database.updateContact(AddEditContactActivity.this.contactId, AddEditContactActivity.this.nameInput.getText().toString().trim(), AddEditContactActivity.this.numberInput.getText().toString().trim());
                                            Toast.makeText(AddEditContactActivity.this.context, "Contact Updated Successfully", Toast.LENGTH_SHORT).show();
                                        }
                                        AddEditContactActivity.this.nameInput.setText("");
                                        AddEditContactActivity.this.numberInput.setText("");
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                Intent intent = new Intent(AddEditContactActivity.this, AddContactToHideActivity.class);
                                                AddEditContactActivity.this.startActivity(intent);
                                                AddEditContactActivity.this.finish();
                                            }
                                        }, 150);
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Clears the shared cached ad as soon as it appears, so
                                        // any later check of AdManager.interstitialAd sees null
                                        // until loadInterstitial has stored a new one.
                                        AdManager.interstitialAd = null;

                                    }

                                });
                                // The elapsed time is in milliseconds, so timeoutSeconds is
                                // compared as a millisecond count. Once that much time has passed
                                // since endTime, the window restarts: startTime goes back to 0,
                                // endTime becomes now, and the ad is shown. Inside the window the
                                // ad is shown only while startTime, which the dismissed callback
                                // raises by one, is below maxRetries. Past that, the contact is saved with no ad.
                                // For example, with maxRetries at 2, two counted ads in one window
                                // make every later save skip the ad until the window ends.
                                if (SystemClock.elapsedRealtime() - DisplayUtils.endTime >= DisplayUtils.timeoutSeconds) {
                                    DisplayUtils.startTime  = 0;
                                    DisplayUtils.endTime  = SystemClock.elapsedRealtime();
                                    AdManager.interstitialAd.show(AddEditContactActivity.this);
                                } else if (DisplayUtils.startTime < DisplayUtils.maxRetries) {
                                    AdManager.interstitialAd.show(AddEditContactActivity.this);
                                } else {
                                    // The limit has been reached inside the window, so the ad is
                                    // skipped and the save runs immediately. This branch requests
                                    // no reload, because the cached ad was never shown and stays
                                    // in AdManager.
                                    if (AddContactToHideActivity.editMode == 0) {
                                        AddEditContactActivity.this.database.insertContact(String.valueOf(System.currentTimeMillis()), AddEditContactActivity.this.nameInput.getText().toString().trim(), AddEditContactActivity.this.numberInput.getText().toString().trim());
                                        Toast.makeText(AddEditContactActivity.this.context, "Contact Saved Successfully", Toast.LENGTH_SHORT).show();
                                    } else {
                                        AddEditContactActivity.this.database.updateContact(AddEditContactActivity.this.contactId, AddEditContactActivity.this.nameInput.getText().toString().trim(), AddEditContactActivity.this.numberInput.getText().toString().trim());
                                        Toast.makeText(AddEditContactActivity.this.context, "Contact Updated Successfully", Toast.LENGTH_SHORT).show();
                                    }
                                    AddEditContactActivity.this.nameInput.setText("");
                                    AddEditContactActivity.this.numberInput.setText("");
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            Intent intent = new Intent(AddEditContactActivity.this, AddContactToHideActivity.class);
                                            AddEditContactActivity.this.startActivity(intent);
                                            AddEditContactActivity.this.finish();
                                        }
                                    }, 150);
                                }
                            } else if (!SplashActivity.addContactInterstitial.equalsIgnoreCase("11")) {
                                // Second path: no ad is cached, so one is loaded on demand, using
                                // addContactInterstitial directly as the ad unit. The save then
                                // waits for the load to finish.
                                final ProgressDialog progressDialog = new ProgressDialog(AddEditContactActivity.this);
                                // Cannot be cancelled, so the user cannot close it while the load
                                // is pending. Only the load callbacks dismiss it.
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Please Wait...");
                                // This is the same window test that decides whether an ad is
                                // shown. For example, with maxRetries at 2 and startTime at 2
                                // inside the window, no dialog appears, yet the load still runs
                                // and the save still waits for its callback.
                                if (SystemClock.elapsedRealtime() - DisplayUtils.endTime >= DisplayUtils.timeoutSeconds) {
                                    progressDialog.show();
                                } else if (DisplayUtils.startTime < DisplayUtils.maxRetries) {
                                    progressDialog.show();
                                }
                                // The request comes from ConsentSDK.getAdRequest for this
                                // activity. The callback that runs decides whether the contact is
                                // written straight away or after the ad.
                                InterstitialAd.load(AddEditContactActivity.this, SplashActivity.addContactInterstitial, ConsentSDK.getAdRequest(AddEditContactActivity.this), new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        // The dialog may never have been shown, which is why
                                        // isShowing is checked before dismissing it.
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        // A failed load falls back to saving with no ad. AdManager
                                        // is also asked to load one, so the next press may find an
                                        // ad in its cache.
                                        AdManager.loadInterstitial(AddEditContactActivity.this.getApplicationContext());
                                        if (AddContactToHideActivity.editMode == 0) {
                                            AddEditContactActivity.this.database.insertContact(String.valueOf(System.currentTimeMillis()), AddEditContactActivity.this.nameInput.getText().toString().trim(), AddEditContactActivity.this.numberInput.getText().toString().trim());
                                            Toast.makeText(AddEditContactActivity.this.context, "Contact Saved Successfully", Toast.LENGTH_SHORT).show();
                                        } else {
                                            AddEditContactActivity.this.database.updateContact(AddEditContactActivity.this.contactId, AddEditContactActivity.this.nameInput.getText().toString().trim(), AddEditContactActivity.this.numberInput.getText().toString().trim());
                                            Toast.makeText(AddEditContactActivity.this.context, "Contact Updated Successfully", Toast.LENGTH_SHORT).show();
                                        }
                                        AddEditContactActivity.this.nameInput.setText("");
                                        AddEditContactActivity.this.numberInput.setText("");
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                Intent intent = new Intent(AddEditContactActivity.this, AddContactToHideActivity.class);
                                                AddEditContactActivity.this.startActivity(intent);
                                                AddEditContactActivity.this.finish();
                                            }
                                        }, 150);
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd interstitialAd) {
                                        // This ad exists only inside the load callback and is
                                        // never stored in AdManager. That is why its showed
                                        // callback has nothing to clear.
                                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                FileUtils.Flags.enabled = false;
                                                AdManager.loadInterstitial(AddEditContactActivity.this.getApplicationContext());
                                                DisplayUtils.startTime = DisplayUtils.startTime+1;
                                                if (AddContactToHideActivity.editMode == 0) {
                                                    AddEditContactActivity.this.database.insertContact(String.valueOf(System.currentTimeMillis()), AddEditContactActivity.this.nameInput.getText().toString().trim(), AddEditContactActivity.this.numberInput.getText().toString().trim());
                                                    Toast.makeText(AddEditContactActivity.this.context, "Contact Saved Successfully", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    AddEditContactActivity.this.database.updateContact(AddEditContactActivity.this.contactId, AddEditContactActivity.this.nameInput.getText().toString().trim(), AddEditContactActivity.this.numberInput.getText().toString().trim());
                                                    Toast.makeText(AddEditContactActivity.this.context, "Contact Updated Successfully", Toast.LENGTH_SHORT).show();
                                                }
                                                AddEditContactActivity.this.nameInput.setText("");
                                                AddEditContactActivity.this.numberInput.setText("");
                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {
                                                        Intent intent = new Intent(AddEditContactActivity.this, AddContactToHideActivity.class);
                                                        AddEditContactActivity.this.startActivity(intent);
                                                        AddEditContactActivity.this.finish();
                                                    }
                                                }, 150);
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                FileUtils.Flags.enabled = false;
                                                AdManager.loadInterstitial(AddEditContactActivity.this.getApplicationContext());
                                                if (AddContactToHideActivity.editMode == 0) {
                                                    AddEditContactActivity.this.database.insertContact(String.valueOf(System.currentTimeMillis()), AddEditContactActivity.this.nameInput.getText().toString().trim(), AddEditContactActivity.this.numberInput.getText().toString().trim());
                                                    Toast.makeText(AddEditContactActivity.this.context, "Contact Saved Successfully", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    AddEditContactActivity.this.database.updateContact(AddEditContactActivity.this.contactId, AddEditContactActivity.this.nameInput.getText().toString().trim(), AddEditContactActivity.this.numberInput.getText().toString().trim());
                                                    Toast.makeText(AddEditContactActivity.this.context, "Contact Updated Successfully", Toast.LENGTH_SHORT).show();
                                                }
                                                AddEditContactActivity.this.nameInput.setText("");
                                                AddEditContactActivity.this.numberInput.setText("");
                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {
                                                        Intent intent = new Intent(AddEditContactActivity.this, AddContactToHideActivity.class);
                                                        AddEditContactActivity.this.startActivity(intent);
                                                        AddEditContactActivity.this.finish();
                                                    }
                                                }, 150);
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                            }

                                        });
                                        // The window is tested again now that the load has
                                        // finished, because time has passed since the press. The
                                        // result can differ from the test that decided whether the
                                        // dialog appeared.
                                        FileUtils.Flags.enabled = true;
                                        if (SystemClock.elapsedRealtime() - DisplayUtils.endTime < DisplayUtils.timeoutSeconds) {
                                            // The limit was reached during the wait, so the
                                            // freshly loaded ad is dropped unshown and the contact
                                            // is written directly.
                                            if (DisplayUtils.startTime >= DisplayUtils.maxRetries) {
                                                if (AddContactToHideActivity.editMode == 0) {
                                                    AddEditContactActivity.this.database.insertContact(String.valueOf(System.currentTimeMillis()), AddEditContactActivity.this.nameInput.getText().toString().trim(), AddEditContactActivity.this.numberInput.getText().toString().trim());
                                                    Toast.makeText(AddEditContactActivity.this.context, "Contact Saved Successfully", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    AddEditContactActivity.this.database.updateContact(AddEditContactActivity.this.contactId, AddEditContactActivity.this.nameInput.getText().toString().trim(), AddEditContactActivity.this.numberInput.getText().toString().trim());
                                                    Toast.makeText(AddEditContactActivity.this.context, "Contact Updated Successfully", Toast.LENGTH_SHORT).show();
                                                }
                                                AddEditContactActivity.this.nameInput.setText("");
                                                AddEditContactActivity.this.numberInput.setText("");
                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {
                                                        Intent intent = new Intent(AddEditContactActivity.this, AddContactToHideActivity.class);
                                                        AddEditContactActivity.this.startActivity(intent);
                                                        AddEditContactActivity.this.finish();
                                                    }
                                                }, 150);
                                            } else {
                                                interstitialAd.show(AddEditContactActivity.this);
                                            }
                                        } else {
                                            // The window has ended, so the counters restart
                                            // exactly as in the first path before the ad is shown.
                                            DisplayUtils.startTime = 0;
                                            DisplayUtils.endTime = SystemClock.elapsedRealtime();
                                            interstitialAd.show(AddEditContactActivity.this);
                                        }
                                        // Runs after every branch above, so the dialog is closed
                                        // whether the ad was shown or skipped.
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                });
                            } else {
                                // Third path: the "11" value turns this ad off, so the save is
                                // immediate. AdManager is still asked to load an ad.
                                AdManager.loadInterstitial(AddEditContactActivity.this.getApplicationContext());
                                if (AddContactToHideActivity.editMode == 0) {
                                    AddEditContactActivity.this.database.insertContact(String.valueOf(System.currentTimeMillis()), AddEditContactActivity.this.nameInput.getText().toString().trim(), AddEditContactActivity.this.numberInput.getText().toString().trim());
                                    Toast.makeText(AddEditContactActivity.this.context, "Contact Saved Successfully", Toast.LENGTH_SHORT).show();
                                } else {
                                    AddEditContactActivity.this.database.updateContact(AddEditContactActivity.this.contactId, AddEditContactActivity.this.nameInput.getText().toString().trim(), AddEditContactActivity.this.numberInput.getText().toString().trim());
                                    Toast.makeText(AddEditContactActivity.this.context, "Contact Updated Successfully", Toast.LENGTH_SHORT).show();
                                }
                                AddEditContactActivity.this.nameInput.setText("");
                                AddEditContactActivity.this.numberInput.setText("");
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        Intent intent = new Intent(AddEditContactActivity.this, AddContactToHideActivity.class);
                                        AddEditContactActivity.this.startActivity(intent);
                                        AddEditContactActivity.this.finish();
                                    }
                                }, 150);
                            }
                        } catch (Exception e) {
                            // Fallback for a synchronous exception. It performs the same reload
                            // request, write, clearing and delayed navigation as the no-ad paths.
                            AdManager.loadInterstitial(AddEditContactActivity.this.getApplicationContext());
                            if (AddContactToHideActivity.editMode == 0) {
                                AddEditContactActivity.this.database.insertContact(String.valueOf(System.currentTimeMillis()), AddEditContactActivity.this.nameInput.getText().toString().trim(), AddEditContactActivity.this.numberInput.getText().toString().trim());
                                Toast.makeText(AddEditContactActivity.this.context, "Contact Saved Successfully", Toast.LENGTH_SHORT).show();
                            } else {
                                AddEditContactActivity.this.database.updateContact(AddEditContactActivity.this.contactId, AddEditContactActivity.this.nameInput.getText().toString().trim(), AddEditContactActivity.this.numberInput.getText().toString().trim());
                                Toast.makeText(AddEditContactActivity.this.context, "Contact Updated Successfully", Toast.LENGTH_SHORT).show();
                            }
                            AddEditContactActivity.this.nameInput.setText("");
                            AddEditContactActivity.this.numberInput.setText("");
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Intent intent = new Intent(AddEditContactActivity.this, AddContactToHideActivity.class);
                                    AddEditContactActivity.this.startActivity(intent);
                                    AddEditContactActivity.this.finish();
                                }
                            }, 150);
                        }
                    } else {
                        // Odd count: no ad and no AdManager reload. The write and the navigation
                        // run straight away.
                        if (AddContactToHideActivity.editMode == 0) {
                            AddEditContactActivity.this.database.insertContact(String.valueOf(System.currentTimeMillis()),
                                    AddEditContactActivity.this.nameInput.getText().toString().trim(),
                                    AddEditContactActivity.this.numberInput.getText().toString().trim());
                            Toast.makeText(AddEditContactActivity.this.context, "Contact Saved Successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            AddEditContactActivity.this.database.updateContact(AddEditContactActivity.this.contactId, AddEditContactActivity.this.nameInput.getText().toString().trim(), AddEditContactActivity.this.numberInput.getText().toString().trim());
                            Toast.makeText(AddEditContactActivity.this.context, "Contact Updated Successfully", Toast.LENGTH_SHORT).show();
                        }
                        AddEditContactActivity.this.nameInput.setText("");
                        AddEditContactActivity.this.numberInput.setText("");
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(AddEditContactActivity.this, AddContactToHideActivity.class);
                                AddEditContactActivity.this.startActivity(intent);
                                AddEditContactActivity.this.finish();
                            }
                        }, 150);
                    }
                    // Runs once for each press that passes the debounce and both checks, right
                    // after the chosen branch has started, even when the write itself is still
                    // waiting on an ad callback. Presses rejected for the name or number return
                    // earlier and leave the count unchanged.
                    AddEditContactActivity.clickCount++;
                }
            }
        });

        // Sends the on-screen back icon through onBackPressed, so it gets the same ad logic as the
        // system back key, after the shared debounce.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                onBackPressed();
            }
        });
    }

    /**
     * The screen width is converted from pixels to whole dp before being passed to
     * AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize. For example, 1080 px at density
     * 2.75 gives 392.7, which is cast to 392.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density));
    }

    /**
     * Pattern.matches has to match the whole string, so the first test fails only a string made
     * entirely of ASCII letters; the second test needs exactly ten characters. For example,
     * "9876543210" passes, "abcdefghij" fails the pattern, "987654321" fails on length, and an
     * empty string fails on length.
     */
    private boolean isValidNumber(String number) {
        return !Pattern.matches("[a-zA-Z]+", number) && number.length() == 10;
    }

    /**
     * Public and static, and read again at each save or back press, so a change takes effect on
     * the next press.
     */
    public static String adFlag = "0";
    /**
     * Advanced by both the save listener and onBackPressed, and reset only while adFlag is "0".
     * Its parity chooses between the ad branch and the direct branch.
     */
    public static int clickCount = 0;

    @Override
    public void onBackPressed() {
        // Cleared at the start of every back press, before any ad decision, whichever path
        // follows.
        MainApplication.exitRequested = false;
        if (adFlag.equalsIgnoreCase("0")) {
            clickCount = 0;
        }
        // Every other back press goes through an interstitial ad first
        if (clickCount % 2 == 0) {
            try {
                // Built like the save flow's three paths, but addContactBackInterstitial selects
                // and names the ad, and leaving the screen takes the place of the write.
                if (AdManager.interstitialAd != null && !SplashActivity.addContactBackInterstitial.equalsIgnoreCase("11")) {
                    // Raised before the ad is shown. Only the dismissed and failed-to-show
                    // callbacks lower it again.
                    FileUtils.Flags.enabled = true;
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            FileUtils.Flags.enabled = false;
                            AdManager.loadInterstitial(AddEditContactActivity.this.getApplicationContext());
                            // Only a dismissed ad raises the counter. DisplayUtils.startTime is
                            // shared with the save flow, so ads from saves and from back presses
                            // draw on the same maxRetries limit.
                            DisplayUtils.startTime = DisplayUtils.startTime+1;
                            Intent intent = new Intent(AddEditContactActivity.this, AddContactToHideActivity.class);
                            AddEditContactActivity.this.startActivity(intent);
                            AddEditContactActivity.this.finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            FileUtils.Flags.enabled = false;
                            AdManager.loadInterstitial(AddEditContactActivity.this.getApplicationContext());
                            Intent intent = new Intent(AddEditContactActivity.this, AddContactToHideActivity.class);
                            AddEditContactActivity.this.startActivity(intent);
                            AddEditContactActivity.this.finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Clears the cached ad once it appears, so the dismissed callback's
                            // loadInterstitial is what refills AdManager.
                            AdManager.interstitialAd = null;

                        }

                    });
                    // The same window test as in the save flow. Past the limit inside the window,
                    // the user leaves with no ad and no reload request.
                    if (SystemClock.elapsedRealtime() - DisplayUtils.endTime >= DisplayUtils.timeoutSeconds) {
                        DisplayUtils.startTime = 0;
                        DisplayUtils.endTime = SystemClock.elapsedRealtime();
                        AdManager.interstitialAd.show(AddEditContactActivity.this);
                    } else if (DisplayUtils.startTime < DisplayUtils.maxRetries) {
                        AdManager.interstitialAd.show(AddEditContactActivity.this);
                    } else {
                        Intent intent = new Intent(AddEditContactActivity.this, AddContactToHideActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else if (!SplashActivity.addContactBackInterstitial.equalsIgnoreCase("11")) {
                    // The dialog appears only when the window test would show the ad. The load
                    // runs either way, and leaving the screen waits for its callback.
                    final ProgressDialog progressDialog = new ProgressDialog(this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Please Wait...");
                    if (SystemClock.elapsedRealtime() - DisplayUtils.endTime >= DisplayUtils.timeoutSeconds) {
                        progressDialog.show();
                    } else if (DisplayUtils.startTime < DisplayUtils.maxRetries) {
                        progressDialog.show();
                    }
                    InterstitialAd.load(this, SplashActivity.addContactBackInterstitial, ConsentSDK.getAdRequest(this), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // A failed load still leaves the screen, so a missing ad never keeps
                            // the user here.
                            AdManager.loadInterstitial(AddEditContactActivity.this.getApplicationContext());
                            Intent intent = new Intent(AddEditContactActivity.this, AddContactToHideActivity.class);
                            AddEditContactActivity.this.startActivity(intent);
                            AddEditContactActivity.this.finish();
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // A local ad that never goes into AdManager, so its showed callback is
                            // empty.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    FileUtils.Flags.enabled = false;
                                    AdManager.loadInterstitial(AddEditContactActivity.this.getApplicationContext());
                                    DisplayUtils.startTime = DisplayUtils.startTime+1;
                                    Intent intent = new Intent(AddEditContactActivity.this, AddContactToHideActivity.class);
                                    AddEditContactActivity.this.startActivity(intent);
                                    AddEditContactActivity.this.finish();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    FileUtils.Flags.enabled = false;
                                    AdManager.loadInterstitial(AddEditContactActivity.this.getApplicationContext());
                                    Intent intent = new Intent(AddEditContactActivity.this, AddContactToHideActivity.class);
                                    AddEditContactActivity.this.startActivity(intent);
                                    AddEditContactActivity.this.finish();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                }

                            });
                            // The window is tested again after the load, since the time may have
                            // moved past the window end while loading.
                            FileUtils.Flags.enabled = true;
                            if (SystemClock.elapsedRealtime() - DisplayUtils.endTime < DisplayUtils.timeoutSeconds) {
                                if (DisplayUtils.startTime >= DisplayUtils.maxRetries) {
                                    Intent intent = new Intent(AddEditContactActivity.this, AddContactToHideActivity.class);
                                    AddEditContactActivity.this.startActivity(intent);
                                    AddEditContactActivity.this.finish();
                                } else {
                                    interstitialAd.show(AddEditContactActivity.this);
                                }
                            } else {
                                DisplayUtils.startTime = 0;
                                DisplayUtils.endTime = SystemClock.elapsedRealtime();
                                interstitialAd.show(AddEditContactActivity.this);
                            }
                            // Closed after any of the branches above, whether the ad was shown or
                            // skipped.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                } else {
                    // The "11" value turns the back ad off. AdManager is still asked to load, and
                    // the screen is left at once.
                    AdManager.loadInterstitial(AddEditContactActivity.this.getApplicationContext());
                    Intent intent = new Intent(AddEditContactActivity.this, AddContactToHideActivity.class);
                    startActivity(intent);
                    finish();
                }
            } catch (Exception e) {
                // Fallback for a synchronous exception in the ad setup. It navigates exactly as
                // the no-ad path does.
                AdManager.loadInterstitial(AddEditContactActivity.this.getApplicationContext());
                Intent intent = new Intent(AddEditContactActivity.this, AddContactToHideActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            // Odd count: leaves directly with no ad and no reload request.
            Intent intent = new Intent(AddEditContactActivity.this, AddContactToHideActivity.class);
            startActivity(intent);
            finish();
        }
        // Counted once per back press, whichever path ran. This is the same counter the save
        // button advances, so a save followed by a back press alternates between them.
        clickCount++;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_edit_contact_);
        // Applied after setContentView, and it hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Has to come before setupViews, which builds CalculatorView and toasts from this field.
        this.context = this;
        setupViews();
        // Runs after setupViews because it resizes the view fields that setupViews assigns. Called
        // earlier, it would receive null for those views.
        resizeViews();
    }

    /**
     * Runs on every onResume, so the container is emptied first to leave a single banner rather
     * than a stack. The layADs height is set from adSize.getHeight(), converted with dpToPx.
     */
    private void loadBannerAd() {
        adViewContainer = findViewById(R.id.ad_view_container);
        adViewContainer.removeAllViews();
        findViewById(R.id.border).setVisibility(View.VISIBLE);
        adView = new AdView(this);
        // The unit id comes from SplashActivity.editConBannerExt. The Mobile Ads SDK needs both
        // the unit id and the size set on the AdView before loadAd, which is why loadAd comes
        // last.
        adView.setAdUnitId(SplashActivity.editConBannerExt);
        adViewContainer.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        findViewById(R.id.layADs).getLayoutParams().height = (int) DisplayUtils.dpToPx(adSize.getHeight(), AddEditContactActivity.this);
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }


    private void resizeViews() {

        // Called before any setViewSize or setViewMargins call in this method. It reads context,
        // which onCreate has already set.
        DisplayUtils.initScreenSize(context);
        // The back icon is given 80 by 80, and the background and the icon get their own fixed
        // pairs of values.
        DisplayUtils.setViewSize(backButton, 80, 80, true);
        DisplayUtils.setViewSize(findViewById(R.id.ivBg), 980, 720, true);
        DisplayUtils.setViewSize(findViewById(R.id.ivIcon), 230, 230, true);
        // Name, number and save all get the same 880 by 110 arguments, so the three rows come out
        // the same size.
        DisplayUtils.setViewSize(nameInput, 880, 110, true);
        DisplayUtils.setViewSize(numberInput, 880, 110, true);
        DisplayUtils.setViewSize(saveButton, 880, 110, true);
        DisplayUtils.setViewSize(findViewById(R.id.topPanel), 1080, 150, true);
        // Both inputs get the same margin arguments, so the gap above each row is the same.
        DisplayUtils.setViewMargins(nameInput, 0, 20, 0, 0);
        DisplayUtils.setViewMargins(numberInput, 0, 20, 0, 0);

    }

    @Override
    protected void onResume() {
        // The flag is cleared before CalculatorActivity starts, so the calculator opens once per
        // stop. This activity is not finished here, so it stays in the back stack beneath the
        // calculator.
        if (returnToCalculator) {
            returnToCalculator = false;
            Intent i = new Intent(getApplicationContext(), CalculatorActivity.class);
            startActivity(i);
        }
        // Runs on every resume, including the first one after onCreate, after the calculator check
        // and before super.onResume.
        loadBannerAd();
        super.onResume();
    }
    @Override
    public void onStop() {
        super.onStop();
        // Set after super.onStop on every stop. When the stop follows finish() after navigating
        // away, the finished instance is never resumed, so the flag is not read again.
        returnToCalculator = true;
    }
}
