/*
 * Shows the hidden contacts kept in CalculatorView's store and lets the user search, add and
 * delete them. Every onResume reloads the list into a fresh HiddenContactAdapter and shows the
 * banners once there are more than 3 rows. The search field filters that adapter as its text
 * changes. Deleting works from the static selectedContacts list, which the adapter fills and this
 * screen clears on delete, add and Back. onStop arms calculatorPending, so the next onResume puts
 * the calculator lock in front again.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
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

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Locale;

import adapters.HiddenContactAdapter;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import app.core.DisplayUtils;
import data.CalculatorView;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import models.ContactInfo;
import xa.ContactHider;

/**
 * Lists the hidden contacts (HiddenContactAdapter), searches them by name, opens the editor for a
 * new contact and deletes the contacts selected by tapping rows. Like the notes list, the
 * calculator screen is shown again when returning after the activity was stopped.
 */
public class AddContactToHideActivity extends AppCompatActivity {

    /** 0 = AddEditContactActivity adds a contact, 1 = it updates the one passed as extras. */
    public static int editMode;
    /** Rows tapped by the user (HiddenContactAdapter); static like the notes selection. */
    public static ArrayList<ContactInfo> selectedContacts = new ArrayList<>();
    Context context;
    ImageView backButton;
    ImageView addButton;
    ImageView deleteButton;
    ImageView searchButton;
    ImageView closeButton;
    LinearLayout searchLayout;
    EditText searchEdit;
    RecyclerView contactsList;
    RelativeLayout emptyLayout;
    /**
     * Replaced on every loadContacts; the adapter is built on this list.
     */
    ArrayList<ContactInfo> contacts = new ArrayList<>();
    HiddenContactAdapter adapter;
    CalculatorView database;
    /**
     * Shared by the add and back buttons, so one accepted tap on either blocks both for a second.
     */
    private long lastClickTime = 0;
    /**
     * Set by every onStop and consumed by the next onResume.
     */
    boolean calculatorPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact_to_hide);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        database = new CalculatorView(context);
        initViews();
        scaleLayoutViews();
    }

    private void initViews() {
        backButton = findViewById(R.id.ic_back);
        addButton = findViewById(R.id.ic_add);
        deleteButton = findViewById(R.id.ic_delete);
        searchButton = findViewById(R.id.ic_search);
        searchLayout = findViewById(R.id.search_lay);
        searchEdit = findViewById(R.id.edt_search);
        closeButton = findViewById(R.id.ic_close);
        contactsList = findViewById(R.id.rcv_contacts);
        emptyLayout = findViewById(R.id.emptylayout);
        contactsList.setLayoutManager(new LinearLayoutManager(context));
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a tap that comes less than 1000 ms after the last accepted one. For
                // example, a tap at 5000 ms after one at 4400 ms returns here, and the editor does
                // not open twice.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // The selection is static and outlives this screen, so it is emptied before the
                // editor opens in add mode (editMode 0).
                selectedContacts.clear();
                editMode = 0;
                startActivity(new Intent(context, AddEditContactActivity.class));
                // The editor comes back by starting a new list (save and Back alike).
                finish();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // The query is lower-cased with the device locale before it reaches the adapter.
                // The adapter already exists by then, because onResume builds it before the user
                // can type.
                adapter.filter(searchEdit.getText().toString().toLowerCase(Locale.getDefault()));
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, so the adapter is filtered with ""
                // before the search bar hides.
                searchEdit.setText("");
                searchButton.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                ContactHider.hideKeyboard(context, searchEdit);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected nothing is deleted; only the toast shows.
                if (selectedContacts.size() == 0) {
                    Toast.makeText(context, "Please Select At Least One Contact To Delete", Toast.LENGTH_SHORT).show();
                } else {
                    for (int i = 0; i < selectedContacts.size(); i++) {
                        // Each contact is removed from the store by its id; the in-memory list is
                        // not edited.
                        database.deleteContact(selectedContacts.get(i).getId());
                    }
                    selectedContacts.clear();
                    Toast.makeText(context, "Contacts Deleted Successfully", Toast.LENGTH_SHORT).show();
                    // Rebuilds the adapter from the store, so deleted rows disappear and the empty
                    // view and banners follow the new count.
                    loadContacts();
                }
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

    private void loadContacts() {
        contacts = database.getAllContacts();
        adapter = new HiddenContactAdapter(context, contacts);
        contactsList.setAdapter(adapter);
        // The empty view shows only when the store returned no contacts.
        emptyLayout.setVisibility(contacts.size() == 0 ? View.VISIBLE : View.GONE);
        // As in the other vault lists, the banners show only with more than 3 contacts.
        if (contacts.size() > 3) {
            findViewById(R.id.layADs).setVisibility(View.VISIBLE);
            loadBanner(R.id.ad_view_container, R.id.border, R.id.layADs, SplashActivity.contactListBanner);
            // The second banner slot is filled only when the splash set extraCountryShow;
            // otherwise it keeps whatever visibility it had.
            if (SplashActivity.extraCountryShow) {
                findViewById(R.id.layADs1).setVisibility(View.VISIBLE);
                loadBanner(R.id.ad_view_container1, R.id.border1, R.id.layADs1, SplashActivity.contactListBannerExt);
            }
        } else {
            findViewById(R.id.layADs).setVisibility(View.GONE);
            findViewById(R.id.layADs1).setVisibility(View.GONE);
        }
    }

    /**
     * Fills one ad slot. Any earlier AdView is removed first, so the call on every onResume never
     * stacks banners. The banner width is the screen width in dp, for example 1080 px at density
     * 2.75 gives (int) 392.7 = 392 dp. The slot is then sized to the adaptive banner's height.
     */
    private void loadBanner(int containerId, int borderId, int slotId, String unitId) {
        FrameLayout container = findViewById(containerId);
        container.removeAllViews();
        findViewById(borderId).setVisibility(View.VISIBLE);
        AdView adView = new AdView(this);
        adView.setAdUnitId(unitId);
        container.addView(adView);
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density));
        adView.setAdSize(adSize);
        // The banner height is in dp, while the layout height needs pixels.
        findViewById(slotId).getLayoutParams().height = (int) DisplayUtils.dpToPx(adSize.getHeight(), this);
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }

    private void scaleLayoutViews() {
        // Runs before any setViewSize call; all sizes below go through DisplayUtils.
        DisplayUtils.initScreenSize(context);
        DisplayUtils.setViewSize(backButton, 60, 60, true);
        DisplayUtils.setViewSize(closeButton, 40, 40, true);
        DisplayUtils.setViewSize(searchButton, 80, 80, true);
        DisplayUtils.setViewSize(deleteButton, 80, 80, true);
        DisplayUtils.setViewSize(addButton, 216, 216, true);
        DisplayUtils.setViewSize(searchLayout, 770, 90, true);
        DisplayUtils.setViewSize(findViewById(R.id.topPanel), 1080, 150, true);
    }

    @Override
    public void onBackPressed() {
        // The base call finishes this screen; the hub is then started explicitly and the static
        // selection is cleared, so it does not leak into the next visit.
        super.onBackPressed();
        selectedContacts.clear();
        startActivity(new Intent(getApplicationContext(), VaultOptionMainActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        // Reloading here picks up contacts saved by the editor, which returns by starting a new
        // instance of this screen.
        loadContacts();
        // Coming back after the activity was stopped shows the calculator lock screen again
        if (calculatorPending) {
            calculatorPending = false;
            startActivity(new Intent(getApplicationContext(), CalculatorActivity.class));
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any stop arms the lock, including the screen turning off or another app coming to the
        // front.
        calculatorPending = true;
    }
}
