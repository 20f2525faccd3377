/*
 * Shows the saved notes in a list where the user can search, add, select, delete and open a
 * more-options popup, with banner ads once the list is long enough. Each onResume starts a
 * NotesLoadTask that reloads notes through ContactHider, reverses them and rebuilds the
 * NotesAdapter. The same task switches the empty-state and ad views. Selection is kept in a static
 * list that select-all, deselect-all and delete act on. Deletes from the popup or the adapter
 * callback call onResume directly to reload, and an onStop flag makes the next resume open the
 * calculator screen.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import app.core.DisplayUtils;
import bb.OptionsPopup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import adapters.NotesAdapter;
import xa.ContactHider;
import ya.NoteDeleteListener;
import za.Note;

public class AddNotesToHideActivity extends AppCompatActivity implements NoteDeleteListener {

    /**
     * Static, so the selection outlives this instance until onBackPressed clears it; select-all,
     * deselect-all and delete all read or replace it.
     */
    public static ArrayList<Note> selectedNotes = new ArrayList<>();
    public static int selectedPosition;
    Context context;
    ImageView backButton;
    ImageView addButton;
    ImageView searchButton;
    ImageView searchIcon2;
    ImageView closeButton;
    ImageView optionButton;
    LinearLayout searchLayout;
    RecyclerView notesList;
    RelativeLayout emptyLayout;
    EditText searchEdit;
    ArrayList<Note> notes;
    NotesAdapter adapter;
    AdView topAdView;
    AdView bottomAdView;
    /**
     * One timestamp shared by the add, options and back buttons, so a tap on any of them blocks
     * the other two for the next second as well.
     */
    private long lastClickTime = 0;
    private FrameLayout topAdContainer;
    private FrameLayout bottomAdContainer;
    /**
     * Set by onStop and consumed by the next onResume, which then opens CalculatorActivity.
     */
    boolean calculatorPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_notes_to_hide_);
        // Hides the status bar for this window; it runs after setContentView, so the layout is
        // already attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        // Views must be looked up before scaleLayoutViews resizes them, so initViews runs first.
        initViews();
        scaleLayoutViews();
    }

    private void initViews() {
        backButton = findViewById(R.id.ic_back);
        notesList = findViewById(R.id.rcv_notes);
        emptyLayout = findViewById(R.id.emptylayout);
        addButton = findViewById(R.id.ic_add);
        searchButton = findViewById(R.id.ic_search);
        searchLayout = findViewById(R.id.search_lay);
        searchIcon2 = findViewById(R.id.ic_search1);
        searchEdit = findViewById(R.id.edt_search);
        closeButton = findViewById(R.id.ic_close);
        optionButton = findViewById(R.id.ic_option);
        // The adapter is not set here; NotesLoadTask.onPostExecute sets it after the first load.
        notesList.setLayoutManager(new LinearLayoutManager(context));
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce against the shared timestamp, for example a tap at 5000 ms followed by
                // one at 5600 ms gives 600 < 1000, so the second tap is ignored.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Resets the static position to 0 before opening the editor activity.
                selectedPosition = 0;
                startActivity(new Intent(context, AddEditNotesActivity.class));
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the search icon for the search bar and focuses the field so the shown
                // keyboard types into it.
                searchEdit.requestFocus();
                ContactHider.showKeyboard(context, searchEdit);
                searchButton.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters on every edit with the text lower-cased in the default locale; clearing
                // the field through the close button passes an empty string here.
                adapter.filter(searchEdit.getText().toString().toLowerCase(Locale.getDefault()));
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text first fires afterTextChanged, so the list is refiltered with
                // an empty query before the search bar is hidden.
                searchEdit.setText("");
                searchButton.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                ContactHider.hideKeyboard(context, searchEdit);
            }
        });
        optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                showMoreOptions();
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
    }

    private void showMoreOptions() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // A new popup and view are built on each tap, so the listeners below capture this popup
        // instance to dismiss it.
        final OptionsPopup popup = new OptionsPopup();
        View popupView = inflater.inflate(R.layout.more_option_layout, null);
        LinearLayout menuBg = popupView.findViewById(R.id.menu_bg);
        ImageView selectall = popupView.findViewById(R.id.ic_selectall);
        ImageView deselctAll = popupView.findViewById(R.id.ic_deselectall);
        ImageView delete = popupView.findViewById(R.id.ic_delete);
        selectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the selection with every loaded note, then builds a new adapter so each
                // row is redrawn against the new selection.
                selectedNotes.clear();
                selectedNotes.addAll(notes);
                adapter = new NotesAdapter(context, notes, AddNotesToHideActivity.this);
                notesList.setAdapter(adapter);
                popup.dismiss();
            }
        });
        deselctAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the selection and rebuilds the adapter so no row stays shown as
                // selected.
                selectedNotes.clear();
                adapter = new NotesAdapter(context, notes, AddNotesToHideActivity.this);
                notesList.setAdapter(adapter);
                popup.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected only a toast is shown and the popup stays open.
                if (selectedNotes.size() == 0) {
                    Toast.makeText(context, "Please Select At Least One Note To Delete", Toast.LENGTH_SHORT).show();
                } else {
                    for (int i = 0; i < selectedNotes.size(); i++) {
                        // Deletes each selected note by id, one ContactHider call per note.
                        ContactHider.deleteNote(context, selectedNotes.get(i).getId());
                    }
                    // Drops from the static selection the entries that are in the currently loaded
                    // list, before the list is reloaded.
                    selectedNotes.removeAll(notes);
                    popup.dismiss();
                    Toast.makeText(context, "Notes Deleted Successfully", Toast.LENGTH_SHORT).show();
                    // Called directly to start a new NotesLoadTask so the deleted notes disappear;
                    // the calculator check inside it only fires if a stop happened since the last
                    // resume.
                    onResume();
                }
            }
        });
        popup.setContentView(popupView);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup is focusable and outside-touchable with a transparent background, and it is
        // anchored under the options button with a 2 px offset on each axis.
        popup.showAsDropDown(optionButton, 2, 2);
    }

    private AdSize getTopAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the screen width from pixels to dp for the adaptive banner, for example 1080 px
        // / 2.75 density = 392.7, truncated to 392 dp.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private AdSize getBottomAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadTopAd() {
        topAdContainer = findViewById(R.id.ad_view_container);
        // Old ad views are removed first, because onResume can run this again and would otherwise
        // stack a second banner in the container.
        topAdContainer.removeAllViews();
        findViewById(R.id.border).setVisibility(View.VISIBLE);
        topAdView = new AdView(this);
        topAdView.setAdUnitId(SplashActivity.noteListBanner);
        topAdContainer.addView(topAdView);
        AdSize adSize = getTopAdSize();
        topAdView.setAdSize(adSize);
        // The container height is set from the banner height in dp, converted back to pixels, so
        // the space is reserved before the ad loads.
        findViewById(R.id.layADs).getLayoutParams().height = (int) DisplayUtils.dpToPx(adSize.getHeight(), this);
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        topAdView.loadAd(adRequest);
    }

    private void loadBottomAd() {
        bottomAdContainer = findViewById(R.id.ad_view_container1);
        // Same steps as loadTopAd, but with the second container, border and layout, and the
        // extended banner unit id.
        bottomAdContainer.removeAllViews();
        findViewById(R.id.border1).setVisibility(View.VISIBLE);
        bottomAdView = new AdView(this);
        bottomAdView.setAdUnitId(SplashActivity.noteListBannerExt);
        bottomAdContainer.addView(bottomAdView);
        AdSize adSize = getBottomAdSize();
        bottomAdView.setAdSize(adSize);
        findViewById(R.id.layADs1).getLayoutParams().height = (int) DisplayUtils.dpToPx(adSize.getHeight(), this);
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        bottomAdView.loadAd(adRequest);
    }

    private void scaleLayoutViews() {
        // The screen size is initialised before any view is sized; every call then applies a fixed
        // width and height pair with the same true flag.
        DisplayUtils.initScreenSize(context);
        DisplayUtils.setViewSize(backButton, 60, 60, true);
        DisplayUtils.setViewSize(closeButton, 40, 40, true);
        DisplayUtils.setViewSize(searchButton, 80, 80, true);
        DisplayUtils.setViewSize(searchIcon2, 80, 80, true);
        DisplayUtils.setViewSize(optionButton, 80, 80, true);
        DisplayUtils.setViewSize(addButton, 216, 216, true);
        DisplayUtils.setViewSize(searchLayout, 770, 90, true);
        DisplayUtils.setViewSize(findViewById(R.id.topPanel), 1080, 150, true);
        DisplayUtils.setViewSize(findViewById(R.id.logo), 827, 614, true);
        DisplayUtils.setViewSize(findViewById(R.id.textimg), 459, 44, true);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the static selection is cleared so it does not carry
        // into a later visit, and the vault options screen is started before this activity
        // finishes.
        super.onBackPressed();
        selectedNotes.clear();
        startActivity(new Intent(getApplicationContext(), VaultOptionMainActivity.class));
        finish();

    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the direct calls after a delete, so the list, empty
        // state and ads are rebuilt each time.
        new NotesLoadTask().execute();
        // Coming back after the activity was stopped shows the calculator lock screen again
        if (calculatorPending) {
            calculatorPending = false;
            startActivity(new Intent(getApplicationContext(), CalculatorActivity.class));
        }
        super.onResume();
    }

    /**
     * Fires on every stop, so whenever this screen is stopped and later resumed the calculator
     * screen is launched.
     */
    @Override
    public void onStop() {
        super.onStop();
        calculatorPending = true;
    }

    /**
     * Callback from the adapter for a single note: deletes it by id and reloads the list through
     * onResume.
     */
    @Override
    public void deleteNote(String id) {
        ContactHider.deleteNote(context, id);
        onResume();
    }

    /**
     * Loads notes off the main thread and updates the views in onPostExecute, which runs on the UI
     * thread.
     */
    private class NotesLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Gives notes an empty list right away, so it is not null while the background load is
            // running.
            notes = new ArrayList<>();
        }

        @Override
        protected Void doInBackground(Void... params) {
            notes = ContactHider.getNotes(context);
            // Reverses the returned order, so the last note in the stored list is shown first.
            Collections.reverse(notes);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A new adapter is built on each load rather than updating the old one, so the search
            // filter and selection display start fresh.
            adapter = new NotesAdapter(context, notes, AddNotesToHideActivity.this);
            notesList.setAdapter(adapter);
            if (notes.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            // Ads appear only with four or more notes; for example 3 notes hide both banners and
            // their borders, and 4 notes load the top banner.
            if (notes.size() > 3) {
                findViewById(R.id.ad_view_container1).setVisibility(View.VISIBLE);
                findViewById(R.id.layADs1).setVisibility(View.VISIBLE);
                findViewById(R.id.ad_view_container).setVisibility(View.VISIBLE);
                findViewById(R.id.layADs).setVisibility(View.VISIBLE);
                loadTopAd();
                // The bottom banner is loaded only when SplashActivity.extraCountryShow is true,
                // although both of its containers were made visible above.
                if (SplashActivity.extraCountryShow) {
                    loadBottomAd();
                }
            } else {
                findViewById(R.id.ad_view_container1).setVisibility(View.GONE);
                findViewById(R.id.layADs1).setVisibility(View.GONE);
                findViewById(R.id.ad_view_container).setVisibility(View.GONE);
                findViewById(R.id.layADs).setVisibility(View.GONE);
                findViewById(R.id.border1).setVisibility(View.GONE);
                findViewById(R.id.border).setVisibility(View.GONE);
            }
        }
    }
}
