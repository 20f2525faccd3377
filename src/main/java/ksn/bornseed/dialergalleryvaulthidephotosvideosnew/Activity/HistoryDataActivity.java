/*
 * Lists the browser history held in HistoryDatabase and lets the user open an entry, search by
 * title, delete chosen rows or clear them all, with banner and interstitial ads around the list.
 * Rows are read into historyItems in onCreate, and the adapter reports taps back through
 * onItemSelected and onSelectionStarted. Search hands the adapter filtered lists of the same
 * PageItem objects, so the delete pass, which scans historyItems, still sees flags set while a
 * filter was shown. Back presses go through onBackPressed, which may load an interstitial and
 * finishes once it closes or fails. onStop and onResume share the static
 * MainActivity.launchCalculator flag so that a return from outside the app opens
 * CalculatorActivity.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideosnew.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import app.StringIds;
import app.ViewIds;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ui.adapter.HistoryAdapter;

import fb.HistoryDatabase;

import model.PageItem;

import ib.ClearHistoryDialogBinding;
import ib.DeleteDialogBinding;
import ib.HistoryDataBinding;
import ib.PopupBinding;

import app.core.DisplayUtils;
import app.core.FileUtils;

import java.util.ArrayList;
import java.util.Locale;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.CalculatorActivity;

public class HistoryDataActivity extends AppCompatActivity implements HistoryAdapter.HistoryListener {

    HistoryDataBinding activityBinding;
    ClearHistoryDialogBinding clearDialogBinding;
    PopupWindow popupWindow;
    PopupBinding popupBinding;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    HistoryAdapter historyAdapter;

    private FrameLayout topAdContainer;
    private FrameLayout bottomAdContainer;
    DeleteDialogBinding deleteDialogBinding;

    HistoryDatabase historyDatabase;
    /**
     * Rows as last read from the database. A selective delete replaces it with a fresh list, clear
     * all empties it in place, and search never changes it.
     */
    ArrayList<PageItem> historyItems = new ArrayList<>();
    /**
     * Static, so its value outlives this activity; while it stays "0", onBackPressed resets
     * backCount on every press.
     */
    public static String adFlag = "0";
    /**
     * Static back-press counter shared by every instance; onBackPressed takes the ad path when it
     * is even.
     */
    public static int backCount = 0;
    /**
     * Ad unit ids read from prefs in onCreate, with "11" used when a key is missing; onBackPressed
     * treats an interstitial id of "11" as no ad to load.
     */
    String topBannerAdId, bottomBannerAdId, interstitialAdId;
    AdView topAdView, bottomAdView;
    String TAG = "HistoryDataActivity";
    /**
     * Ids of rows marked for deletion, rebuilt from historyItems on each delete tap and read by
     * the confirm dialog and deleteSelectedHistory.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * True when the screen is being left by in-app navigation (back, opening a URL, settings) so
     * onStop leaves the calculator flag off; onResume sets it back to false.
     */
    boolean leavingActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityBinding = HistoryDataBinding.inflate(getLayoutInflater());
        // requestWindowFeature must come before setContentView or the framework throws; the
        // binding is only inflated at this point, not yet attached.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(activityBinding.getRoot());
        // Needs activityBinding already inflated, since it resizes that binding's views.
        scaleMainViews();


        prefs = getSharedPreferences("bdcPref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        topBannerAdId = prefs.getString("vault_browser_history_banner", "11");
        bottomBannerAdId = prefs.getString("vault_browser_history_banner_ext", "11");
        interstitialAdId = prefs.getString("vault_browser_history_bk_intertial", "11");


        historyDatabase = new HistoryDatabase(this);
        // Initial load; the adapter below is built over this same list instance.
        historyItems = historyDatabase.getAll();


        activityBinding.historyList.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new HistoryAdapter(historyItems, this, this);
        activityBinding.historyList.setAdapter(historyAdapter);

        activityBinding.moreButton.setOnClickListener(this::onMoreIconClicked);
        activityBinding.searchButton.setOnClickListener(this::onSearchIconClicked);
        activityBinding.backButton.setOnClickListener(this::onBackIconClicked);
        activityBinding.deleteButton.setOnClickListener(this::onDeleteSelectedClicked);
        // The empty-state view shows only when the database returned no rows.
        findViewById(ViewIds.emptyView).setVisibility(historyItems.size() == 0 ? View.VISIBLE : View.GONE);

    }


    @Override
    public void onItemSelected(int position, PageItem item, boolean inSelectionMode, boolean isSelected) {
        // In selection mode a tap only flips the row's flag; deletion itself starts from the
        // delete button.
        if (inSelectionMode) {
            // update model: item is the row's own PageItem, also while a search shows a filtered
            // list whose positions do not index historyItems
            item.setSelected(isSelected);
        } else {
            // Outside selection mode the tap hands title and URL to MainActivity.openUrl and then
            // closes this screen.
            MainActivity.openUrl(item.getTitle(), item.getUrl());
            // Going back to the browser is in-app navigation, so onStop must not arm the
            // calculator.
            leavingActivity = true;
            finish();
        }
    }

    // Called by HistoryAdapter when selection starts
    @Override
    public void onSelectionStarted() {
        // Restores the normal header with the delete button added, closing the search bar if it
        // was open, without touching the search text.
        activityBinding.deleteButton.setVisibility(View.VISIBLE);   // delete icon
        activityBinding.searchBar.setVisibility(View.GONE);         // search bar (if open)
        activityBinding.title.setVisibility(View.VISIBLE);          // title view
        activityBinding.moreButton.setVisibility(View.VISIBLE);     // more icon
        activityBinding.searchButton.setVisibility(View.VISIBLE);   // search icon
    }

    private void onSearchIconClicked(View view) {
        enterSearchMode();
    }

    private void onMoreIconClicked(View view) {
        showPopupMenu();

    }

    private void onBackIconClicked(View view) {
        // Sends the header back button through onBackPressed so it gets the same ad and calculator
        // handling as the system back key.
        onBackPressed();
    }

    /**
     * Collects selected ids from historyItems, not from the adapter's current list, so rows
     * selected under a search filter are found because the filtered list holds the same PageItem
     * objects. Example: rows with ids 4 and 9 selected give selectedIds ["4", "9"] and a dialog
     * for 2 items; with none selected only a toast appears.
     */
    private void onDeleteSelectedClicked(View view) {
        selectedIds.clear();
        for (int i = 0; i < historyItems.size(); i++) {
            if (historyItems.get(i).selected) {
                selectedIds.add(String.valueOf(historyItems.get(i).getId()));
            }
        }
        if (selectedIds.size() > 0) {
            showDeleteSelectedDialog();
        } else {
            Toast.makeText(this, "Select at least one item", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must run after onDeleteSelectedClicked has filled selectedIds, whose size goes into the
     * message string as its argument.
     */
    public void showDeleteSelectedDialog() {
        deleteDialogBinding = DeleteDialogBinding.inflate(getLayoutInflater());
        // Full-screen dialog theme with a transparent window background, so only the inflated
        // dialog layout is visible.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(deleteDialogBinding.getRoot());
        // Reads the deleteDialogBinding field, so the field has to be assigned first.
        scaleDeleteDialogViews();
        deleteDialogBinding.titleText.setText("Delete History");
        int size = selectedIds.size();
        deleteDialogBinding.messageText.setText(getResources().getString(StringIds.deleteItemsMessage, String.valueOf(size)));
        deleteDialogBinding.yesButton.setOnClickListener(view -> deleteSelectedHistory(dialog, view));
        deleteDialogBinding.noButton.setOnClickListener(view -> dismissDialog(dialog, view));
        dialog.show();
    }

    /**
     * Deletes each selected id, then rereads every row so that the list, the adapter and the empty
     * view match what the database now holds. The old list is cleared before the field is pointed
     * at the new one from getAll.
     */
    private void deleteSelectedHistory(Dialog dialog, View view) {
        for (int i = 0; i < selectedIds.size(); i++) {
            historyDatabase.deleteById(selectedIds.get(i));
        }
        historyItems.clear();
        historyItems = historyDatabase.getAll();
        historyAdapter.replaceItems(historyItems);
        findViewById(ViewIds.emptyView).setVisibility(historyItems.size() == 0 ? View.VISIBLE : View.GONE);
        activityBinding.deleteButton.setVisibility(View.GONE);
        dialog.dismiss();
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Sizes the header, its buttons and the empty-state views; initScreenSize runs before the
     * setViewSize calls in each of these scale methods.
     */
    public void scaleMainViews() {
        DisplayUtils.initScreenSize(this);
        DisplayUtils.setViewSize(activityBinding.header, 1080, 150, true);
        DisplayUtils.setViewSize(activityBinding.backButton, 150, 150, true);
        DisplayUtils.setViewSize(activityBinding.backIcon, 90, 90, true);
        DisplayUtils.setViewSize(activityBinding.moreButton, 120, 150, true);
        DisplayUtils.setViewSize(activityBinding.moreIcon, 90, 90, true);
        DisplayUtils.setViewSize(activityBinding.deleteButton, 120, 150, true);
        DisplayUtils.setViewSize(activityBinding.deleteIcon, 90, 90, true);
        DisplayUtils.setViewSize(activityBinding.searchButton, 120, 150, true);
        DisplayUtils.setViewSize(activityBinding.searchIcon, 90, 90, true);
        DisplayUtils.setViewSize(activityBinding.searchBarIcon, 90, 90, true);
        DisplayUtils.setViewSize(activityBinding.closeSearchButton, 100, 150, true);
        DisplayUtils.setViewSize(activityBinding.closeSearchIcon, 90, 90, true);
        DisplayUtils.setViewSize(activityBinding.emptyText, 462, 58, true);
        DisplayUtils.setViewSize(activityBinding.emptyImage, 969, 736, true);
    }

    /**
     * Called from showClearAllDialog once clearDialogBinding is inflated; the title gets a 90 top
     * margin.
     */
    public void scaleClearDialogViews() {
        DisplayUtils.initScreenSize(this);
        DisplayUtils.setViewSize(clearDialogBinding.dialogLayout, 770, 480, true);
        DisplayUtils.setViewSize(clearDialogBinding.yesButton, 332, 122, true);
        DisplayUtils.setViewSize(clearDialogBinding.noButton, 332, 122, true);
        DisplayUtils.setViewSize(clearDialogBinding.iconFrame, 200, 200, true);
        DisplayUtils.setViewSize(clearDialogBinding.icon, 118, 117, true);
        DisplayUtils.setViewMargins(clearDialogBinding.titleText, 0, 90, 0, 0);
    }


    public void scaleDeleteDialogViews() {
        DisplayUtils.initScreenSize(this);
        DisplayUtils.setViewSize(deleteDialogBinding.dialogLayout, 770, 480, true);
        DisplayUtils.setViewSize(deleteDialogBinding.yesButton, 332, 122, true);
        DisplayUtils.setViewSize(deleteDialogBinding.noButton, 332, 122, true);
        DisplayUtils.setViewSize(deleteDialogBinding.iconFrame, 200, 200, true);
        DisplayUtils.setViewSize(deleteDialogBinding.icon, 130, 130, true);
        DisplayUtils.setViewMargins(deleteDialogBinding.titleText, 0, 90, 0, 0);
    }

    /**
     * Reads popupBinding, so it runs only after showPopupMenu has inflated it.
     */
    public void scalePopupViews() {
        DisplayUtils.initScreenSize(this);
        DisplayUtils.setViewSize(popupBinding.popupLayout, 405, 275, true);
        DisplayUtils.setViewSize(popupBinding.clearHistoryButton, 354, 99, true);
        DisplayUtils.setViewSize(popupBinding.settingsButton, 354, 99, true);
    }

    /**
     * Inflates a fresh popup on each call and anchors it under the more button as a focusable
     * window (last constructor argument). popupWindow is kept so both menu actions can dismiss it.
     */
    public void showPopupMenu() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupBinding = PopupBinding.inflate(inflater);
        View popupView = popupBinding.getRoot();
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        scalePopupViews();
        popupWindow.showAsDropDown(activityBinding.moreButton, 0, 0, Gravity.TOP);
        popupBinding.clearHistoryButton.setOnClickListener(view -> onClearAllClicked(view));
        popupBinding.settingsButton.setOnClickListener(view -> onBrowserSettingsClicked(view));
    }


    private void onClearAllClicked(View view) {
        showClearAllDialog();
    }


    /**
     * Sets leavingActivity before starting settings so onStop does not arm the calculator for this
     * in-app move.
     */
    private void onBrowserSettingsClicked(View view) {
        leavingActivity = true;
        startActivity(new Intent(HistoryDataActivity.this, BrowserSettingActivity.class));
        popupWindow.dismiss();
    }


    /**
     * Reachable only from the popup, so popupWindow is set here and is dismissed before the dialog
     * shows.
     */
    public void showClearAllDialog() {
        clearDialogBinding = ClearHistoryDialogBinding.inflate(getLayoutInflater());
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(clearDialogBinding.getRoot());
        clearDialogBinding.yesButton.setOnClickListener(view -> clearAllHistory(dialog, view));
        clearDialogBinding.noButton.setOnClickListener(view -> dismissClearDialog(dialog, view));
        popupWindow.dismiss();
        scaleClearDialogViews();
        dialog.show();
    }

    /**
     * Clears the table and empties historyItems in place before handing it to the adapter; the
     * empty view is shown without a check since no rows remain.
     */
    private void clearAllHistory(Dialog dialog, View view) {
        historyDatabase.clearAll();
        historyItems.clear();
        historyAdapter.replaceItems(historyItems);
        findViewById(ViewIds.emptyView).setVisibility(View.VISIBLE);
        dialog.dismiss();
    }

    private static void dismissClearDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Leaves selection mode and swaps the header for the search bar. Each edit ends in
     * afterTextChanged, which filters by the whole input rather than the changed part.
     */
    public void enterSearchMode() {

        historyAdapter.setSelectionMode(false);
        activityBinding.searchBar.setVisibility(View.VISIBLE);
        activityBinding.title.setVisibility(View.GONE);
        activityBinding.moreButton.setVisibility(View.GONE);
        activityBinding.deleteButton.setVisibility(View.GONE);
        activityBinding.searchButton.setVisibility(View.GONE);
        activityBinding.closeSearchButton.setOnClickListener(this::closeSearchBar);
        activityBinding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lower-cased with Locale.ROOT, as the titles are in filterHistory, so matching
                // ignores case regardless of device locale.
                filterHistory(activityBinding.searchInput.getText().toString().toLowerCase(Locale.ROOT));

            }
        });
    }

    /**
     * Clearing the input fires the watcher added in enterSearchMode with an empty query, which
     * matches every title and puts the full list back in the adapter.
     */
    private void closeSearchBar(View view) {
        activityBinding.searchBar.setVisibility(View.GONE);
        activityBinding.title.setVisibility(View.VISIBLE);
        activityBinding.moreButton.setVisibility(View.VISIBLE);
        activityBinding.searchButton.setVisibility(View.VISIBLE);
        activityBinding.searchInput.setText("");

    }

    /**
     * Builds a new list from historyItems whose lower-cased titles contain the query, leaving
     * historyItems unchanged. Example: "news" keeps "Daily News" and "newsroom" but drops
     * "Weather"; an empty query keeps every row.
     */
    private void filterHistory(String query) {
        ArrayList<PageItem> filteredList = new ArrayList<>();
        for (PageItem item : historyItems) {
            String title = item.getTitle().toLowerCase(Locale.ROOT);
            if (title.contains(query)) {
                filteredList.add(item);
            }
        }
        if (filteredList.isEmpty()) {
            filteredList.clear();
        }
        historyAdapter.setItems(filteredList);
    }

    /**
     * Builds a new adaptive banner on each call; removeAllViews comes first so repeated onResume
     * calls replace the previous AdView instead of stacking another.
     */
    private void showBottomAd() {
        bottomAdContainer = findViewById(ViewIds.bottomAdFrame);
        bottomAdContainer.removeAllViews();
        findViewById(ViewIds.bottomAdLayout).setVisibility(View.VISIBLE);
        bottomAdView = new AdView(this);
        bottomAdView.setAdUnitId(bottomBannerAdId);
        bottomAdContainer.addView(bottomAdView);
        AdSize adSize = buildBottomAdSize();
        bottomAdView.setAdSize(adSize);
        // The spacer is set to the banner's height converted from dp to pixels, so the layout
        // reserves room matching the ad.
        findViewById(ViewIds.bottomAdSpace).getLayoutParams().height = (int) MainActivity.dpToPx(adSize.getHeight(), this);
        bottomAdView.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Ad width in dp is the screen width in pixels divided by density and truncated: 1080 px at
     * density 2.75 gives 392.7, so 392.
     */
    private AdSize buildBottomAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPx = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPx / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(HistoryDataActivity.this, adWidth);
    }

    /**
     * Same steps as showBottomAd, for the top frame and spacer with the top banner id.
     */
    private void showTopAd() {
        topAdContainer = findViewById(ViewIds.topAdFrame);
        topAdContainer.removeAllViews();
        findViewById(ViewIds.topAdLayout).setVisibility(View.VISIBLE);
        topAdView = new AdView(this);
        topAdView.setAdUnitId(topBannerAdId);
        topAdContainer.addView(topAdView);
        AdSize adSize = buildTopAdSize();
        topAdView.setAdSize(adSize);
        findViewById(ViewIds.topAdSpace).getLayoutParams().height = (int) MainActivity.dpToPx(adSize.getHeight(), this);
        topAdView.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Same width calculation as buildBottomAdSize, giving the current orientation's anchored
     * adaptive size.
     */
    private AdSize buildTopAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPx = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPx / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(HistoryDataActivity.this, adWidth);
    }


    // Every other back press tries to show an interstitial before finishing
    @Override
    public void onBackPressed() {
        // Set first so every exit path below counts as in-app navigation for onStop.
        leavingActivity = true;
        // While adFlag is "0" the counter restarts at 0 and the even check below passes on every
        // press; any other value lets odd counts go straight to finish.
        if (adFlag.equalsIgnoreCase("0")) {
            backCount = 0;

        }
        if (backCount % 2 == 0) {
            try {
                // An id of "11", the default when prefs lack the key, finishes at once without
                // loading.
                if (!interstitialAdId.equalsIgnoreCase("11")) {
                    ProgressDialog progressDialog = new ProgressDialog(this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Please Wait...");
                    // The wait dialog is skipped when the current window, counted from
                    // DisplayUtils.endTime, has already reached maxRetries dismissed ads, because
                    // onAdLoaded would then finish without showing.
                    if (SystemClock.elapsedRealtime() - DisplayUtils.endTime < DisplayUtils.timeoutSeconds && DisplayUtils.startTime >= DisplayUtils.maxRetries) {
                        // Show nothing
                    } else {
                        progressDialog.show();
                    }
                    // Loading is asynchronous; the activity stays open until one of the callbacks
                    // calls finish.
                    InterstitialAd.load(HistoryDataActivity.this, interstitialAdId, ConsentSDK.getAdRequest(this), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadError) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            HistoryDataActivity.this.finish();
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdShowedFullScreenContent() {

                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    FileUtils.Flags.enabled = false;
                                    // startTime counts ads dismissed in the current window; it
                                    // grows only on dismissal, not when showing fails.
                                    DisplayUtils.startTime += 1;
                                    HistoryDataActivity.this.finish();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    FileUtils.Flags.enabled = false;
                                    HistoryDataActivity.this.finish();
                                }
                            });
                            // Raised before the show decision; the dismiss and failed-to-show
                            // callbacks above set it back to false.
                            FileUtils.Flags.enabled = true;
                            // Worked case with maxRetries taken as 2: once the window has expired
                            // the count resets to 0, a new window starts now, and the ad shows;
                            // after that dismissal the count is 1, so the next load in the window
                            // shows too; after a second dismissal it is 2, and a third load
                            // finishes without showing until the window runs out.
                            if (SystemClock.elapsedRealtime() - DisplayUtils.endTime < DisplayUtils.timeoutSeconds) {
                                if (DisplayUtils.startTime >= DisplayUtils.maxRetries) {
                                    HistoryDataActivity.this.finish();
                                } else {
                                    interstitialAd.show(HistoryDataActivity.this);
                                }
                            } else {
                                DisplayUtils.startTime = 0;
                                DisplayUtils.endTime = SystemClock.elapsedRealtime();
                                interstitialAd.show(HistoryDataActivity.this);
                            }

                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                } else {
                    finish();
                }
            } catch (Exception e) {
                finish();
            }
        } else {
            finish();
        }
        // Incremented after every press, even ones that already called finish, so the static count
        // carries into the next visit.
        backCount += 1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the keep-screen-on window flag as the activity is destroyed.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        // Reset on every return so that only an exit path which sets it again can stop onStop from
        // arming the calculator.
        leavingActivity = false;
        // The flag is armed by a screen's onStop when it was left without in-app navigation;
        // clearing it before starting CalculatorActivity makes the launch happen once.
        if (MainActivity.launchCalculator) {
            MainActivity.launchCalculator = false;
            try {
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                if (CalculatorActivity.isSquareRootPending) {
                }
                Intent intent = new Intent(HistoryDataActivity.this, CalculatorActivity.class);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Banners appear only with more than 3 rows, and the bottom one also needs
        // MainActivity.extraCountryShown; otherwise every ad frame, layout and spacer is hidden.
        // The count is taken at each resume.
        if (historyItems.size() > 3) {
            showTopAd();
            if (MainActivity.extraCountryShown) {
                showBottomAd();
            }
        } else {
            findViewById(ViewIds.topAdFrame).setVisibility(View.GONE);
            findViewById(ViewIds.bottomAdFrame).setVisibility(View.GONE);
            findViewById(ViewIds.topAdSpace).setVisibility(View.GONE);
            findViewById(ViewIds.topAdLayout).setVisibility(View.GONE);
            findViewById(ViewIds.bottomAdSpace).setVisibility(View.GONE);
            findViewById(ViewIds.bottomAdLayout).setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A stop without leavingActivity, such as the app going to the background, arms
        // MainActivity.launchCalculator so the next onResume that checks it starts
        // CalculatorActivity.
        if (leavingActivity) {
            MainActivity.launchCalculator = false;
        } else {
            MainActivity.launchCalculator = true;
        }

    }

}
