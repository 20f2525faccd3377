/*
 * Lists the browser bookmarks stored in BookmarkDb and lets the user open, edit or delete them. A
 * long press opens a popup whose buttons lead to an edit or delete dialog; each change goes to the
 * database first, then to the in-memory list, then to the adapter. Ad unit IDs come from the
 * "bdcPref" preferences. Banners load on resume only when there are more than three bookmarks, and
 * back may show an interstitial before finishing. The leaving flag, cleared on resume and set by
 * back or a bookmark tap, decides in onStop whether MainActivity.launchCalculator is armed for the
 * next resume.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideosnew.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import ui.adapter.ItemAdapter;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import app.StringIds;
import app.ViewIds;

import app.core.DisplayUtils;
import app.core.FileUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import database.BookmarkDb;

import databinding.ActivityBookmarkBinding;
import databinding.EditDialogBinding;
import databinding.PopupBookmarkBinding;

import ib.DeleteDialogBinding;

import java.util.ArrayList;

import model.PageItem;

public class BookmarkActivity extends AppCompatActivity implements ItemAdapter.ItemListener {

    /**
     * Static, so it is shared by every instance of this activity; while it equals "0" (ignoring
     * case), onBackPressed resets backPressCount before testing it.
     */
    public static String adFlag = "0";
    /**
     * Static and never reset here except through adFlag, so its parity carries over between
     * visits. With adFlag not "0", the first visit's back press sees 0 and tries an ad; the next
     * visit starts at 1, so back finishes at once.
     */
    public static int backPressCount;

    ActivityBookmarkBinding binding;
    PopupBookmarkBinding popupBinding;
    EditDialogBinding editDialogBinding;
    DeleteDialogBinding deleteDialogBinding;

    PopupWindow popupWindow;
    ItemAdapter adapter;
    /**
     * Replaced in onCreate by bookmarkDb.getAll(). Positions passed back from the adapter index
     * this list, so edits and deletions must change it and the adapter together.
     */
    ArrayList<PageItem> bookmarks = new ArrayList<>();
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String bannerAdUnitId, extBannerAdUnitId, interstitialAdUnitId;
    AdView bannerAdView, extBannerAdView;
    private FrameLayout bannerContainer;
    private FrameLayout extBannerContainer;
    BookmarkDb bookmarkDb;
    /**
     * Starts true and is cleared in onResume. Only onBackPressed and onItemClick set it again
     * before onStop reads it.
     */
    boolean leaving = true;

    /**
     * Converts the display width to dp by dividing pixels by density and truncating. For example,
     * 1080 px at density 2.75 gives 392.7, so 392 dp is passed to the anchored adaptive banner
     * size for the current orientation.
     */
    private AdSize createBannerAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPx = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidthDp = (int) (widthPx / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthDp);
    }

    /**
     * Same width computation as the main banner, giving an adaptive size for the extra banner.
     */
    private AdSize createExtBannerAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPx = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidthDp = (int) (widthPx / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthDp);
    }

    /**
     * Reads the title and URL from the current editDialogBinding and writes them to the database
     * under the bookmark id. It then mutates the list entry at the captured position and tells the
     * adapter to refresh that position.
     */
    private void saveBookmarkEdit(PageItem bookmark, int position, Dialog dialog, View v) {
        bookmarkDb.update(String.valueOf(bookmark.getId()), editDialogBinding.titleInput.getText().toString(), editDialogBinding.urlInput.getText().toString());
        bookmarks.get(position).setTitle(editDialogBinding.titleInput.getText().toString());
        bookmarks.get(position).setUrl(editDialogBinding.urlInput.getText().toString());
        adapter.updateItems(position, bookmarks);
        dialog.dismiss();
    }

    /**
     * The view argument is ignored; the signature only matches the click-listener lambda.
     */
    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * The edit dialog is built before the popup is closed; both act on the bookmark and position
     * captured at the long press.
     */
    private void onEditClicked(PageItem bookmark, int position, View view) {
        showEditDialog(bookmark, position);
        popupWindow.dismiss();
    }

    /**
     * Removes the row from the database by id, then at the same index from the list and the
     * adapter, so later rows shift up by one.
     */
    private void deleteBookmark(PageItem bookmark, int position, Dialog dialog, View view) {
        bookmarkDb.delete(String.valueOf(bookmark.getId()));
        bookmarks.remove(position);
        adapter.removeItem(position);
        dialog.dismiss();
    }

    private static void cancelDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Uses a fullscreen theme with a transparent window background so only the inflated layout is
     * visible. requestFeature has to run before setContentView, because Android rejects window
     * features once content is set. The message is formatted from a string resource with the
     * bookmark title.
     */
    private void showDeleteDialog(PageItem bookmark, int position, View view) {
        deleteDialogBinding = DeleteDialogBinding.inflate(getLayoutInflater());
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(deleteDialogBinding.getRoot());

        deleteDialogBinding.messageText.setText(getResources().getString(StringIds.deleteBookmarkMessage, bookmark.title));
        deleteDialogBinding.yesButton.setOnClickListener(v2 -> deleteBookmark(bookmark, position, dialog, v2));
        deleteDialogBinding.noButton.setOnClickListener(v2 -> cancelDialog(dialog, v2));

        // Closes the popup saved by the latest long press before the dialog appears.
        popupWindow.dismiss();
        scaleDeleteDialogViews();
        dialog.show();
    }

    // Every other back press tries an interstitial, limited to maxRetries per timeout window.
    @Override
    public void onBackPressed() {
        // Marks this as an in-app exit so the onStop that follows finish does not arm the
        // calculator.
        leaving = true;

        if (adFlag.equalsIgnoreCase("0"))
            backPressCount = 0;

        try{
            // An ID of "11" is the default stored in onCreate when the pref is missing, so it
            // turns the interstitial off and back finishes at once. While adFlag is "0",
            // backPressCount is reset above, so every back press is even and tries an ad.
            if (backPressCount % 2 == 0 && !interstitialAdUnitId.equalsIgnoreCase("11")) {
                // Not cancelable, so the user cannot dismiss the wait dialog while the
                // interstitial loads.
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please Wait...");

                // The wait dialog is skipped only when the window is still open and startTime has
                // already reached maxRetries; in that state onAdLoaded finishes without showing
                // the ad.
                if (SystemClock.elapsedRealtime() - DisplayUtils.endTime < DisplayUtils.timeoutSeconds && DisplayUtils.startTime >= DisplayUtils.maxRetries) {

                } else {
                    progressDialog.show();
                }

                // The activity stays open until one of these callbacks runs, so back waits for the
                // load to succeed or fail.
                InterstitialAd.load(this, interstitialAdUnitId, ConsentSDK.getAdRequest(this),
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError error) {
                                // The dialog may never have been shown, so it is dismissed only if
                                // it is visible.
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();

                                finish();
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Only a shown-and-dismissed ad adds to startTime; a
                                        // failure to show does not count toward maxRetries.
                                        FileUtils.Flags.enabled = false;
                                        DisplayUtils.startTime = DisplayUtils.startTime + 1;
                                        finish();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {

                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError error) {
                                        FileUtils.Flags.enabled = false;
                                        finish();
                                    }
                                });

                                // Set before showing; either full-screen callback clears it again.
                                FileUtils.Flags.enabled = true;
                                // Inside the window that began at endTime, an ad shows only while
                                // startTime is below maxRetries. Once the window has expired, the
                                // count resets to 0 and endTime is set to now, starting a new
                                // window with this ad.
                                if (SystemClock.elapsedRealtime() - DisplayUtils.endTime < DisplayUtils.timeoutSeconds) {
                                    if (DisplayUtils.startTime >= DisplayUtils.maxRetries) {
                                        finish();
                                    } else {
                                        ad.show(BookmarkActivity.this);
                                    }
                                } else {
                                    DisplayUtils.startTime = 0;
                                    DisplayUtils.endTime = SystemClock.elapsedRealtime();
                                    ad.show(BookmarkActivity.this);
                                }

                                // Dismissed after show is called, so the dialog covers the gap
                                // until the ad appears.
                                if (progressDialog.isShowing()) {

                                    progressDialog.dismiss();
                                }
                            }
                        });
            }else {
                // Reached on an odd count or when the interstitial ID is the "11" default.
                finish();
            }
        }catch (Exception e){
            finish();
        }
        // Runs on every path, including after finish, so the parity alternates between presses and
        // between visits.
        backPressCount++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBookmarkBinding.inflate(getLayoutInflater());
        // Must come before setContentView for the same reason as the dialog's requestFeature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(binding.getRoot());

        scaleMainViews();
        // Each missing key falls back to "11".
        prefs = getSharedPreferences("bdcPref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        bannerAdUnitId = prefs.getString("vault_browser_bookmark_banner", "11");
        extBannerAdUnitId = prefs.getString("vault_browser_bookmark_banner_ext", "11");
        interstitialAdUnitId = prefs.getString("vault_browser_bookmark_bk_intertial", "11");

        // Cleared so the onResume that follows creation does not start the calculator.
        MainActivity.launchCalculator = false;

        bookmarkDb = new BookmarkDb(this);
        bookmarks = bookmarkDb.getAll();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemAdapter(bookmarks, this, this);
        binding.recyclerView.setAdapter(adapter);

        binding.backButton.setOnClickListener(v -> onBackClicked(v));
        // Evaluated once at creation from the loaded list; deletions here do not change it.
        findViewById(ViewIds.emptyView).setVisibility(bookmarks.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        // Any stop after this point counts as leaving the app unless back or a bookmark tap sets
        // the flag again.
        leaving = false;

        // Cleared before starting so each arming launches the calculator once. If the class is not
        // found, the stack trace is printed and the activity stays.
        if (MainActivity.launchCalculator) {
            MainActivity.launchCalculator = false;
            Intent intent;

            try {
                // Loading the class by name also runs its static initializer
                intent = new Intent(this, Class.forName("ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.CalculatorActivity"));
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Re-checked on every resume, so deletions take effect on the next one. Three bookmarks
        // hide all banner views and spacers; four load the banner, plus the extra banner when
        // MainActivity.extraCountryShown is true.
        if (bookmarks.size() > 3) {
            loadBannerAd();
            if (MainActivity.extraCountryShown)
                loadExtBannerAd();
        } else {
            findViewById(ViewIds.bannerContainer).setVisibility(View.GONE);
            findViewById(ViewIds.extBannerContainer).setVisibility(View.GONE);
            findViewById(ViewIds.bannerSpace).setVisibility(View.GONE);
            findViewById(ViewIds.extBannerSpace).setVisibility(View.GONE);
            findViewById(ViewIds.bannerLayout).setVisibility(View.GONE);
            findViewById(ViewIds.extBannerLayout).setVisibility(View.GONE);
        }
        // The base onResume is called after the launch and banner work.
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any stop not preceded by onBackPressed or a bookmark tap, such as leaving the app, arms
        // MainActivity.launchCalculator so the next onResume opens the calculator.
        MainActivity.launchCalculator = !leaving;
    }

    @Override
    public void onItemClick(int position, PageItem bookmark) {
        // Hands the title and URL to MainActivity's static openUrl before this activity finishes.
        MainActivity.openUrl(bookmark.title, bookmark.url);
        // Going back to the browser is an in-app exit, so onStop must not arm the calculator.
        leaving = true;
        finish();
    }

    @Override
    public void onItemLongClick(View v, int position, PageItem bookmark) {
        // A new popup and binding are made for each long press. The true argument makes the window
        // focusable.
        popupBinding = PopupBookmarkBinding.inflate((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE));
        View popupView = popupBinding.getRoot();
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(popupView, width, height, true);

        DisplayUtils.initScreenSize(this);
        // The popup views are sized after initScreenSize, as every scale method here does.
        DisplayUtils.setViewSize(popupBinding.popupLayout, 485, 255, true);
        DisplayUtils.setViewSize(popupBinding.divider, 434, 10, true);

        // Anchored below the pressed row. The button listeners capture this bookmark and position
        // for the edit and delete paths.
        popupWindow.showAsDropDown(v, 0, 0, Gravity.BOTTOM);
        popupBinding.editButton.setOnClickListener(v2 -> onEditClicked(bookmark, position, v2));
        popupBinding.deleteButton.setOnClickListener(v2 -> showDeleteDialog(bookmark, position, v2));
    }

    /**
     * Called from onCreate after setContentView, so the bound views already belong to the window.
     */
    public void scaleMainViews() {
        DisplayUtils.initScreenSize(this);
        DisplayUtils.setViewSize(binding.toolbar, 1080, 150, true);
        DisplayUtils.setViewSize(binding.backButton, 150, 150, true);
        DisplayUtils.setViewSize(binding.backIcon, 90, 90, true);
        DisplayUtils.setViewSize(binding.titleText, 462, 58, true);
        DisplayUtils.setViewSize(binding.emptyImage, 969, 736, true);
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

    public void scaleEditDialogViews() {
        DisplayUtils.initScreenSize(this);
        DisplayUtils.setViewSize(editDialogBinding.dialogLayout, 880, 730, true);
        DisplayUtils.setViewSize(editDialogBinding.titleInputLayout, 740, 147, true);
        DisplayUtils.setViewSize(editDialogBinding.urlInputLayout, 740, 147, true);
        DisplayUtils.setViewSize(editDialogBinding.saveButton, 332, 122, true);
        DisplayUtils.setViewSize(editDialogBinding.cancelButton, 332, 122, true);
        DisplayUtils.setViewSize(editDialogBinding.iconBackground, 200, 200, true);
        DisplayUtils.setViewSize(editDialogBinding.icon, 97, 121, true);
        DisplayUtils.setViewMargins(editDialogBinding.headerText, 0, 110, 0, 0);
    }

    /**
     * Inflates a new binding each time, which saveBookmarkEdit later reads. The inputs are filled
     * with the current title and URL after the dialog is shown; cancel closes it without touching
     * the database.
     */
    public void showEditDialog(PageItem bookmark, int position) {
        editDialogBinding = EditDialogBinding.inflate(getLayoutInflater());
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(editDialogBinding.getRoot());

        scaleEditDialogViews();
        dialog.show();

        editDialogBinding.titleInput.setText(bookmark.getTitle());
        editDialogBinding.urlInput.setText(bookmark.getUrl());

        editDialogBinding.saveButton.setOnClickListener(view -> saveBookmarkEdit(bookmark, position, dialog, view));
        editDialogBinding.cancelButton.setOnClickListener(view -> dismissDialog(dialog, view));
    }

    /**
     * Clearing the container first keeps repeated resumes from stacking AdViews. A new AdView and
     * request are made on each call.
     */
    private void loadBannerAd() {
        bannerContainer = findViewById(ViewIds.bannerContainer);
        bannerContainer.removeAllViews();

        findViewById(ViewIds.bannerLayout).setVisibility(View.VISIBLE);
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(bannerAdUnitId);
        bannerContainer.addView(bannerAdView);
        AdSize adSize = createBannerAdSize();
        bannerAdView.setAdSize(adSize);
        // The spacer height is set from adSize.getHeight() converted with dpToPx before the
        // request.
        findViewById(ViewIds.bannerSpace).getLayoutParams().height = (int) MainActivity.dpToPx(adSize.getHeight(), this);
        bannerAdView.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Same steps as the main banner, applied to the extra container, layout and spacer.
     */
    private void loadExtBannerAd() {
        extBannerContainer = findViewById(ViewIds.extBannerContainer);
        extBannerContainer.removeAllViews();

        findViewById(ViewIds.extBannerLayout).setVisibility(View.VISIBLE);
        extBannerAdView = new AdView(this);
        extBannerAdView.setAdUnitId(extBannerAdUnitId);
        extBannerContainer.addView(extBannerAdView);
        AdSize adSize = createExtBannerAdSize();
        extBannerAdView.setAdSize(adSize);
        findViewById(ViewIds.extBannerSpace).getLayoutParams().height = (int) MainActivity.dpToPx(adSize.getHeight(), this);
        extBannerAdView.loadAd(ConsentSDK.getAdRequest(this));
    }
}
