/*
 * Edits one hidden note and goes back to the notes list. onCreate reads
 * AddNotesToHideActivity.selectedPosition to choose the mode. In edit mode it fills the field from
 * the "id" and "note" extras and swaps the save icon. Save trims the text, rejects blank input and
 * writes through ContactHider.addNote or updateNote. Save and Back both finish into a freshly
 * started list. Each onResume reloads the banner and, after any stop, first shows the calculator
 * lock.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import app.core.DisplayUtils;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import xa.ContactHider;

/**
 * Writes a new hidden note (AddNotesToHideActivity.selectedPosition 0, set by the list's add
 * button) or changes the tapped one (any other value; NotesAdapter passes its "id" and "note").
 * Save and Back return to a new notes list, as the contact editor does.
 */
public class AddEditNotesActivity extends AppCompatActivity {

    /**
     * Ad switch of this screen, written by the splash from the remote config
     * ("AddeNotsAdFlagOnline"). The editor shows no interstitial, so nothing here reads it.
     */
    public static String adFlag = "0";
    Context context;
    ImageView backButton;
    ImageView saveButton;
    EditText noteInput;
    /**
     * Set only in edit mode; in add mode it stays null and is never read.
     */
    String noteId;
    private long lastClickTime = 0;
    /**
     * Armed by every onStop and consumed by the next onResume.
     */
    boolean returnToCalculator = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_notes);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        backButton = findViewById(R.id.ic_back);
        saveButton = findViewById(R.id.ic_save);
        noteInput = findViewById(R.id.edt_note);
        // Any nonzero position means editing the tapped note; 0 keeps the empty field and the
        // default save icon.
        if (AddNotesToHideActivity.selectedPosition != 0) {
            noteId = getIntent().getStringExtra("id");
            noteInput.setText(getIntent().getStringExtra("note"));
            saveButton.setImageResource(R.drawable.edit_state_pressed);
        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save and back share lastClickTime, so one accepted tap on either ignores the
                // other for 1000 ms.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // The text is trimmed first, so whitespace-only input such as "   " becomes "" and
                // is rejected with the toast below.
                String text = noteInput.getText().toString().trim();
                if (text.equals("")) {
                    Toast.makeText(context, "Please Enter Note First", Toast.LENGTH_LONG).show();
                    return;
                }
                // The mode is read again at save time from the same static that onCreate checked.
                if (AddNotesToHideActivity.selectedPosition == 0) {
                    ContactHider.addNote(context, text);
                    Toast.makeText(context, "Note Saved Successfully", Toast.LENGTH_SHORT).show();
                } else {
                    ContactHider.updateNote(context, noteId, text);
                    Toast.makeText(context, "Note Updated Successfully", Toast.LENGTH_SHORT).show();
                }
                // The keyboard is hidden while this screen still owns the field, just before it
                // finishes.
                ContactHider.hideKeyboard(context, noteInput);
                openNotesList();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                onBackPressed();
            }
        });
        DisplayUtils.initScreenSize(context);
        DisplayUtils.setViewSize(backButton, 80, 80, true);
        DisplayUtils.setViewSize(saveButton, 80, 80, true);
        DisplayUtils.setViewSize(findViewById(R.id.topPanel), 1080, 150, true);
    }

    /**
     * Starts a new list and finishes this screen, so the list is rebuilt and shows the saved note.
     */
    private void openNotesList() {
        startActivity(new Intent(context, AddNotesToHideActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // The base call already finishes this screen; openNotesList then starts the list and calls
        // finish again.
        super.onBackPressed();
        openNotesList();
    }

    /**
     * Called on every onResume. removeAllViews keeps the container at one banner, and the slot
     * takes the adaptive banner's height converted to pixels.
     */
    private void loadBannerAd() {
        FrameLayout container = findViewById(R.id.ad_view_container);
        container.removeAllViews();
        findViewById(R.id.border).setVisibility(View.VISIBLE);
        AdView adView = new AdView(this);
        adView.setAdUnitId(SplashActivity.editNoteBannerExt);
        container.addView(adView);
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density));
        adView.setAdSize(adSize);
        findViewById(R.id.layADs).getLayoutParams().height = (int) DisplayUtils.dpToPx(adSize.getHeight(), this);
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }

    @Override
    protected void onResume() {
        // Coming back after the activity was stopped shows the calculator lock screen again
        if (returnToCalculator) {
            returnToCalculator = false;
            startActivity(new Intent(getApplicationContext(), CalculatorActivity.class));
        }
        loadBannerAd();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        returnToCalculator = true;
    }
}
