/*
 * Hosts the in-app browser screen. A BrowserFragment, kept in the static webController, fills the
 * fragment container, while this activity owns the top URL bar, the bottom navigation bar and an
 * options bottom sheet, and forwards their clicks to the fragment or to other screens. Tabs live
 * in the static StartScreenActivity.tabList, which onCreate seeds with a blank entry and onDestroy
 * clears together with the fragment's tab state. Most buttons share one lastClickTime debounce.
 * launchingActivity and the static launchCalculator work as a pair across onStop and onResume, so
 * that coming back after leaving the app some other way replaces this screen with
 * CalculatorActivity.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideosnew.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.StyleIds;
import app.ViewIds;
import app.core.DataManager;
import app.core.DisplayUtils;

import browser.BrowserFragment;

import com.ralmerio.potato_lib.Activities.Main;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import databinding.MainBinding;
import databinding.MenuSheetBinding;

import database.BookmarkDb;

import model.PageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.CalculatorActivity;

import usage.UsageFormatter;
import usage.UsageKey;
import usage.UsageStore;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so the static openUrl and other classes can reach the fragment without an activity
     * reference. Each onCreate replaces it with a new fragment.
     */
    public static BrowserFragment webController;


    MainBinding binding;

    /**
     * Scales dp by densityDpi over the 160 dpi baseline: at 480 dpi the ratio is 3, so 10 dp gives
     * 30 px. The float cast keeps the division from truncating, so 420 dpi gives 2.625 rather than
     * 2.
     */
    public static float dpToPx(float dp, Context context) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
    /**
     * Url and title of the page last reported to showPage; onBookmarkClick stores this pair when
     * it adds a bookmark.
     */
    String url;

    String title;
    MenuSheetBinding sheetBinding;
    BookmarkDb bookmarkManager;
    /**
     * Row id of the bookmark matching url, set by showPage or by the add in onBookmarkClick; the
     * cast there narrows the long id returned by addBookmark.
     */
    int bookmarkId;
    /**
     * Loads the url in the fragment's current tab. Because it goes through the static
     * webController, it only works once onCreate has created that fragment.
     */
    public static void  openUrl(String title, String url){

        webController.loadUrlInCurrentTab(url);
    }

    /**
     * Static flag read by takeScreenshot and captureCurrentTab; while it is true, both only show a
     * toast. It starts true and is changed outside this class.
     */
    public static boolean pageNotLoaded = true;

    private void goForward() {

        webController.goForward();


    }

    private void goBack(){
        webController.handleBackPress();
    }

    /**
     * Shows the fragment's tab grid at the given index; the home button passes 0.
     */
    private void switchToTab(int index){
        webController.showTabGrid(index);
    }



    /**
     * Preferences file "VPN Browser". Here it holds only the privateMode flag, written through
     * prefsEditor with commit.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Second preferences file, read once in onCreate for the two banner values and
     * extraCountryShown.
     */
    SharedPreferences bdcPrefs;
    SharedPreferences.Editor bdcPrefsEditor;
    String mainBannerValue;
    String extraBannerValue;
    public static boolean extraCountryShown = false;

    /**
     * Asks the input method manager to hide the soft keyboard attached to the view's window, with
     * no flags.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Wires every top bar, bottom bar and URL field control, then places webController in the
     * fragment container. It relies on webController already existing, which is why onCreate
     * creates the fragment first.
     */
    private void initListeners() {
        binding.homeButton.setOnClickListener(this::onHomeTabClick);
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.refreshButton.setOnClickListener(this::onRefreshClick);
        binding.exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.vpnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every guarded button shares lastClickTime, so a click on any of them blocks this
                // one for 1.5 seconds, and the other way round.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500L) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                if (!DataManager.isNetworkAvailable(MainActivity.this)) {
                    Toast.makeText(MainActivity.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Usage is read as a string of bytes under the current key. An empty value means
                // nothing has been recorded, so the launch goes ahead.
                String usedBytes = UsageStore.read(MainActivity.this, UsageKey.current());

                if (usedBytes.isEmpty()) {
                    launchingActivity = true;
                    startActivity(new Intent(MainActivity.this, Main.class));
                    return;
                }

                // The stored byte count may carry a fraction, so it is parsed as a double and
                // truncated to long before formatting.
                String usedData = UsageFormatter.format((long) Double.parseDouble(usedBytes));

                // Only a value formatted in megabytes is compared with the limit; a string with
                // any other unit lets Main start without a check.
                if (!usedData.contains("MB")) {
                    launchingActivity = true;
                    startActivity(new Intent(MainActivity.this, Main.class));
                    return;
                }

                // The number is the text before the last space. A formatted value of "250.5 MB"
                // gives "250.5", and with a daily limit of 200 the toast is shown and Main is not
                // started.
                String s = usedData.substring(0, usedData.lastIndexOf(" ")).trim();
                double usedMb = Double.parseDouble(s);

                if (usedMb >= UsageFormatter.dailyLimitMb) {
                    Toast.makeText(MainActivity.this, "Daily data limit exceeded", Toast.LENGTH_SHORT).show();
                } else {
                    launchingActivity = true;
                    startActivity(new Intent(MainActivity.this, Main.class));
                }
            }
        });

        binding.searchButton.setOnClickListener(this::onSearchClick);

        binding.reloadButton.setOnClickListener(this::onReloadClick);
        binding.bookmarkButton.setOnClickListener(this::onBookmarkClick);
        binding.menuButton.setOnClickListener(this::onMenuClick);

        binding.urlEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d("TAG", "onEditorAction:Call "+actionId);
                // Only the keyboard's search action loads a page, and the field text is encoded
                // into the query URL.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // For field text "cats & dogs" the query becomes cats%20%26%20dogs, so the
                    // ampersand stays part of the query instead of splitting it.
                    loadSearchUrl("https://www.google.co.id/search?q=" + Uri.encode(binding.urlEditText.getText().toString()));
                    return true;
                }
                return false;
            }
        });

        binding.urlEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit swaps the reload button for the search button, including setText from
                // showPage or showBlankPage. showPage sets both visible again right after its own
                // setText.
                binding.reloadButton.setVisibility(View.GONE);
                binding.searchButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.tabCountText.setOnClickListener(this::onTabsClick);


        // replace drops any fragment already in the container, so this fragment becomes its only
        // content.
        replaceFragment(webController);


        hideKeyboard(this, binding.urlEditText);
    }

    private void onHomeTabClick(View v) {
        switchToTab(0);
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void onRefreshClick(View v) {
        goForward();
    }



    private void onSearchClick(View v) {
        // With the blank-page placeholder in the field there is nothing to search, so the click
        // does nothing.
        if (binding.urlEditText.getText().toString().equals("about:blank")) {
            return;
        }
        // Firing the search action on the field runs the editor listener set in initListeners,
        // which builds and loads the search URL. This happens before the debounce check, so that
        // check only refreshes the shared timestamp seen by the other buttons.
        binding.urlEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
    }

    private void onReloadClick(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        webController.reloadCurrentTab();
    }

    private void onBookmarkClick(View v) {
        // Click guard
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // The selected state means showPage matched the current url to a stored bookmark, or the
        // add below stored it, and either set bookmarkId; the delete relies on that id.
        if (binding.bookmarkIcon.isSelected()) {
            // The id comes from the last showPage match or add, so it refers to the row stored for
            // the current url.
            bookmarkManager.delete(String.valueOf(bookmarkId));
            binding.bookmarkIcon.setSelected(false);
        } else {
            binding.bookmarkIcon.setSelected(true);
            bookmarkId = (int) bookmarkManager.addBookmark(title, url);
        }
    }

    private void onMenuClick(View v) {
        // Click guard
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) { // 1000 ms delay
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // Open the options bottom sheet
        showOptionsSheet();
    }


    private void onTabsClick(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        MainActivity.this.launchingActivity = true;
        // Request code 1001; onActivityResult below acts when the returned result code is 1001.
        startActivityForResult(new Intent(MainActivity.this, NewTabActivity.class), 1001);
    }

    /**
     * Callback for activityResultLauncher; it does nothing with the result.
     */
    private static void onResultReceived(ActivityResult result) {}

    private void onBookmarksOptionClick(BottomSheetDialog sheet, View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // Each option that opens another screen sets launchingActivity first, so the onStop that
        // follows does not arm the calculator, and dismisses the sheet after starting that screen.
        launchingActivity = true;
        startActivity(new Intent(MainActivity.this, BookmarkActivity.class));
        sheet.dismiss();
    }

    private void onHistoryOptionClick(BottomSheetDialog sheet, View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        launchingActivity = true;
        startActivity(new Intent(MainActivity.this, HistoryDataActivity.class));
        sheet.dismiss();
    }

    private void onOpenNewTabOptionClick(BottomSheetDialog sheet, View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500L) return;
        lastClickTime = SystemClock.elapsedRealtime();
        // The new-tab option captures the shown tab through the fragment, under the same
        // page-loaded and permission checks as a screenshot.
        captureCurrentTab();
        sheet.dismiss();
    }

    private void onScreenshotOptionClick(BottomSheetDialog sheet, View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500L) return;
        lastClickTime = SystemClock.elapsedRealtime();
        takeScreenshot();
        sheet.dismiss();
    }

    private void onClearDataOptionClick(BottomSheetDialog sheet, View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500L) return;
        lastClickTime = SystemClock.elapsedRealtime();
        // The clear-data option opens the fragment's find bar.
        webController.showFindBar();
        sheet.dismiss();
    }

    private void onAddBlankTabOptionClick(BottomSheetDialog sheet, View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500L) return;
        lastClickTime = SystemClock.elapsedRealtime();
        sheet.dismiss();
        // Index 0 is passed through to the fragment's addTab.
        addTab("blank", "blank", 0);
    }

    private void onSettingsOptionClick(BottomSheetDialog sheet, View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500L) return;
        lastClickTime = SystemClock.elapsedRealtime();
        launchingActivity = true;
        startActivity(new Intent(MainActivity.this, BrowserSettingActivity.class));
        sheet.dismiss();
    }

    private void onMyCreationOptionClick(BottomSheetDialog sheet, View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500L) return;
        lastClickTime = SystemClock.elapsedRealtime();
        launchingActivity = true;
        startActivity(new Intent(MainActivity.this, MyCreationActivity.class));
        sheet.dismiss();
    }

    /**
     * Toggles the flag from its stored value, not from the button's state, and mirrors the result
     * on the button. commit writes synchronously, so a sheet opened right after reads the new
     * value.
     */
    private void onPrivateModeClick(View view) {
        boolean isPrivate;
        if (prefs.getBoolean("privateMode", false)) {
            isPrivate = false;
            sheetBinding.privateModeButton.setSelected(false);
        } else {
            isPrivate = true;
            sheetBinding.privateModeButton.setSelected(true);
        }
        prefsEditor.putBoolean("privateMode", isPrivate);
        prefsEditor.commit();
    }

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(ViewIds.fragmentContainer, fragment);
        // commit is asynchronous: the fragment is attached when the main thread runs the pending
        // transaction, not before this method returns.
        fragmentTransaction.commit();
    }

    private void loadSearchUrl(String url) {
        webController.loadUrlInCurrentTab(url);
    }




    /**
     * The answer arrives in onRequestPermissionsResult under permissionRequestCode 101.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                permissionRequestCode
        );
    }

    /**
     * The entry is appended to the shared tabList before the fragment's addTab runs, and the count
     * text follows the new list size. newTabIndex is passed through unchanged; this class uses 0,
     * -1 or -2.
     */
    public void addTab(String url, String title, int newTabIndex) {
        PageItem tab = new PageItem();
        tab.setUrl(url);
        tab.setTitle(title);
        StartScreenActivity.tabList.add(tab);
        binding.tabCountText.setText(StartScreenActivity.tabList.size() + "");
        webController.addTab(newTabIndex);

    }



    public void takeScreenshot() {


        // A page must have loaded; otherwise a toast is shown and nothing is captured.
        if (pageNotLoaded) {

            Toast.makeText(this, "Page not load", Toast.LENGTH_SHORT).show();

        } else {

            if (hasStoragePermissions()) {
                // The drawing cache of the window's root view holds the whole screen, including
                // both bars. The bitmap is copied before the cache is disabled, because disabling
                // it discards the cached bitmap.
                View rootView = getWindow().getDecorView().getRootView();
                rootView.setDrawingCacheEnabled(true);
                Bitmap screenshot = Bitmap.createBitmap(rootView.getDrawingCache());
                rootView.setDrawingCacheEnabled(false);
                saveScreenshot(screenshot);
            } else {
                // Without permission the capture is not retried; the user taps the option again
                // after granting.
                requestStoragePermission();
            }
        }
    }

    public final int permissionRequestCode = 101;


    public boolean hasStoragePermissions() {
        // From Android 11 the app writes its own files to the shared folders without these
        // permissions, and the write permission is no longer granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Replaced, not filled, by refreshBookmarkList.
     */
    ArrayList<PageItem> bookmarkList = new ArrayList<>();

    /**
     * The old list is emptied, then the field points at the new list returned by getAll.
     */
    public void refreshBookmarkList() {
        bookmarkList.clear();
        bookmarkList = bookmarkManager.getAll();

    }

    /**
     * Called for each page shown. It fills the URL field, keeps url and title for bookmarking, and
     * selects the bookmark icon when a stored bookmark has the same url.
     */
    public void showPage(String url, String title) {

        binding.urlEditText.setText("" + url.toString());
        binding.searchButton.setVisibility(View.VISIBLE);
        binding.reloadButton.setVisibility(View.VISIBLE);
        this.title = title;
        this.url = url;
        refreshBookmarkList();
        // The scan stops at the first match and takes its id. Each non-matching entry before it
        // clears the icon, so with no match the icon ends unselected. With no bookmarks at all the
        // loop does not run and the icon keeps its previous state.
        for (int i = 0; i < bookmarkList.size(); i++) {

            if (bookmarkList.get(i).getUrl() != null && bookmarkList.get(i).getUrl().equals(url)) {

                bookmarkId = bookmarkList.get(i).getId();
                binding.bookmarkIcon.setSelected(true);

                break;
            } else {
                binding.bookmarkIcon.setSelected(false);
            }

        }
    }

    /**
     * Shows the placeholder text that onSearchClick ignores, and hides reload because there is no
     * page to reload.
     */
    public void showBlankPage() {

        binding.urlEditText.setText("about:blank");
        binding.searchButton.setVisibility(View.VISIBLE);
        binding.reloadButton.setVisibility(View.GONE);
    }


    /**
     * Static, so it lasts from this activity's onStop to its next onResume, and across instances.
     */
    public static boolean launchCalculator = false;

    /**
     * initScreenSize runs before the setViewSize calls. The two bars get a width of 1080, and most
     * bar buttons use a fixed 150 by 150.
     */
    public void resizeHomeIcons() {
        DisplayUtils.initScreenSize(MainActivity.this);
        DisplayUtils.setViewSize(binding.topBar, 1080, 150, true);
        DisplayUtils.setViewSize(binding.exitButton, 150, 150, true);
        DisplayUtils.setViewSize(binding.exitIcon, 90, 90, true);
        DisplayUtils.setViewSize(binding.urlBar, 750, 125, true);
        DisplayUtils.setViewSize(binding.urlIcon, 100, 100, true);
        DisplayUtils.setViewSize(binding.searchLayout, 100, 125, true);
        DisplayUtils.setViewSize(binding.searchButton, 49, 49, true);
        DisplayUtils.setViewSize(binding.divider, 2, 50, true);
        DisplayUtils.setViewSize(binding.reloadButton, 51, 58, true);

        DisplayUtils.setViewSize(binding.bookmarkButton, 100, 100, true);
        DisplayUtils.setViewSize(binding.bookmarkIcon, 60, 58, true);

        DisplayUtils.setViewSize(binding.bottomBar, 1080, 180, true);

        DisplayUtils.setViewSize(binding.backButton, 150, 150, true);
        DisplayUtils.setViewSize(binding.backIcon, 60, 60, true);

        DisplayUtils.setViewSize(binding.refreshButton, 150, 150, true);
        DisplayUtils.setViewSize(binding.refreshIcon, 60, 60, true);

        DisplayUtils.setViewSize(binding.homeIcon, 60, 60, true);
        DisplayUtils.setViewSize(binding.homeButton, 150, 150, true);

        DisplayUtils.setViewSize(binding.vpnButton, 150, 150, true);
        DisplayUtils.setViewSize(binding.vpnIcon, 80, 80, true);

        DisplayUtils.setViewSize(binding.tabsButton, 150, 150, true);
        DisplayUtils.setViewSize(binding.tabCountText, 70, 70, true);

        DisplayUtils.setViewSize(binding.menuButton, 150, 150, true);
        DisplayUtils.setViewSize(binding.menuIcon, 70, 70, true);

    }

    /**
     * Reads sheetBinding, so it must run after showOptionsSheet has inflated the sheet; every
     * option button gets the same 254 by 209 size.
     */
    public void resizeSheetIcons() {
        DisplayUtils.initScreenSize(MainActivity.this);
        DisplayUtils.setViewSize(sheetBinding.sheetContainer, 1080, 975, true);
        DisplayUtils.setViewSize(sheetBinding.privateModeButton, 254, 209, true);
        DisplayUtils.setViewSize(sheetBinding.bookmarksButton, 254, 209, true);
        DisplayUtils.setViewSize(sheetBinding.historyButton, 254, 209, true);
        DisplayUtils.setViewSize(sheetBinding.openNewTabButton, 254, 209, true);
        DisplayUtils.setViewSize(sheetBinding.screenshotButton, 254, 209, true);
        DisplayUtils.setViewSize(sheetBinding.clearDataButton, 254, 209, true);
        DisplayUtils.setViewSize(sheetBinding.addTabButton, 254, 209, true);
        DisplayUtils.setViewSize(sheetBinding.settingsButton, 254, 209, true);
        DisplayUtils.setViewSize(sheetBinding.myCreationButton, 254, 209, true);


    }

    public void saveScreenshot(Bitmap screenshot) {
        // A null bitmap shows an error toast without touching storage.
        if (screenshot == null) {
            Toast.makeText(this, "Something goes wrong", Toast.LENGTH_SHORT).show();
            return;
        }

        // Any IOException, including an unwritable folder after mkdirs fails, is logged and told
        // to the user.
        try {
            // Save to Downloads/Screenshots folder on external storage
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Screenshots");
            if (!dir.exists()) {
                boolean created = dir.mkdirs();  // Creates the folder if not exists
                if (created) {
                    System.out.println("dir created");
                }
            }

            // The name comes from the current time in milliseconds, and the 1.5 second click guard
            // keeps two captures from sharing one.
            File imageFile = new File(dir, "screenshot_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream fos = new FileOutputStream(imageFile);

            // Save bitmap with JPEG format and 100% quality
            screenshot.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Toast.makeText(this, "Screenshot saved at " + imageFile.getPath(), Toast.LENGTH_LONG).show();

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something goes wrong", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Builds a fresh sheet and binding on each call, so sheetBinding always refers to the sheet
     * opened last, which onPrivateModeClick and resizeSheetIcons use.
     */
    public void showOptionsSheet() {
        // Create a bottom sheet dialog with a custom style
        BottomSheetDialog sheet = new BottomSheetDialog(
                this,
                StyleIds.bottomSheetStyle
        );

        // Inflate sheet layout and set as content view
        sheetBinding = MenuSheetBinding.inflate((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE));
        sheet.setContentView(sheetBinding.getRoot());

        // Set the root layout width to full screen width
        ViewGroup.LayoutParams layoutParams = sheetBinding.getRoot().getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;  // Full width
        sheetBinding.getRoot().setLayoutParams(layoutParams);

        // Align the bottom sheet at the bottom of the screen
        sheet.getWindow().setGravity(Gravity.BOTTOM);

        // Allow the sheet to be dismissed when touched outside
        sheet.setCanceledOnTouchOutside(true);

        // Show the bottom sheet
        sheet.show();

        // Resize icons inside the sheet
        resizeSheetIcons();

        // Check if private mode is enabled and set selection state accordingly
        if (prefs.getBoolean("privateMode", false)) {
            sheetBinding.privateModeButton.setSelected(true);
        } else {
            sheetBinding.privateModeButton.setSelected(false);
        }

        // Set click listeners for different options in the sheet
        sheetBinding.privateModeButton.setOnClickListener(this::onPrivateModeClick);
        // Each option lambda captures this sheet so its handler can dismiss it.
        sheetBinding.bookmarksButton.setOnClickListener(view -> onBookmarksOptionClick(sheet, view));
        sheetBinding.historyButton.setOnClickListener(view -> onHistoryOptionClick(sheet, view));
        sheetBinding.openNewTabButton.setOnClickListener(view -> onOpenNewTabOptionClick(sheet, view));
        sheetBinding.screenshotButton.setOnClickListener(view -> onScreenshotOptionClick(sheet, view));
        sheetBinding.clearDataButton.setOnClickListener(view -> onClearDataOptionClick(sheet, view));
        sheetBinding.addTabButton.setOnClickListener(view -> onAddBlankTabOptionClick(sheet, view));
        sheetBinding.settingsButton.setOnClickListener(view -> onSettingsOptionClick(sheet, view));
        sheetBinding.myCreationButton.setOnClickListener(view -> onMyCreationOptionClick(sheet, view));

        // Keep the soft keyboard hidden
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Same gates as takeScreenshot, but the fragment does the capture for one tab instead of
     * reading this window's drawing cache.
     */
    void captureCurrentTab() {
        if (pageNotLoaded) {
            Toast.makeText(this,"Page not load",Toast.LENGTH_SHORT).show();
        } else {

            if (hasStoragePermissions()) {

                // The tab shown: pageNotLoaded above speaks of it, and another tab is not drawn.
                webController.captureScreenshot(BrowserFragment.currentTab);

            } else {
                requestStoragePermission();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1001) {

            // A position of 0 or more picks an existing tab: a "blank" tab opens the grid at that
            // index, and any other tab opens its page view. -2 adds a blank tab with index -2. Any
            // other negative, including the default -1 when the extra is missing, adds one with
            // -1.
            int position = data.getIntExtra("position", -1);
            if (position >= 0) {
                if(StartScreenActivity.tabList.get(position).getUrl().equals("blank"))
                    webController.showTabGrid(position);
                else
                    webController.showTabView(position);
            // Only this branch sets the count here, because addTab updates it itself.
            binding.tabCountText.setText(StartScreenActivity.tabList.size() + "");
            }
            else {
                if(position==-2){
                    addTab("blank", "blank", -2);
                }else
                addTab("blank", "blank", -1);
            }
        }
    }

    /**
     * Marks the stop that may follow as self-initiated only when the back leaves this screen; a back
     * that stays here, one page back or to the grid, keeps the calculator armed for a later stop.
     */
    @Override
    public void onBackPressed() {
        webController.handleBackPress();
        launchingActivity = isFinishing();
    }

    int defaultMode = 2;
    /**
     * True from just before this activity starts another screen until the next onResume. onStop
     * turns it into launchCalculator, so a stop this screen did not cause arms the calculator.
     */
    boolean launchingActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainBinding.inflate(getLayoutInflater());
        // Window features are requested before setContentView, which the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(binding.getRoot());

        resizeHomeIcons();
        // Cleared so a new instance does not open straight into the calculator on its first
        // onResume, even if an earlier instance's stop set it.
        launchCalculator = false;
        bookmarkManager = new BookmarkDb(this);
        prefs = getSharedPreferences("VPN Browser", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        bdcPrefs = getSharedPreferences("bdcPref", MODE_PRIVATE);
        bdcPrefsEditor = bdcPrefs.edit();

        // These values, and extraCountryShown below, fall back to "11", "2" and false when their
        // keys are absent.
        mainBannerValue = bdcPrefs.getString("vault_browser_main_banner", "11");

        extraBannerValue = bdcPrefs.getString("vault_cnlstExtrabannerShow", "2");

        extraCountryShown = bdcPrefs.getBoolean("isExtraCountryShow", false);


        // A first start gets one blank tab, so index 0 exists before the fragment is created.
        if (StartScreenActivity.tabList.size() == 0) {
            PageItem tab = new PageItem();
            tab.setUrl("blank");
            tab.setTitle("blank");
            StartScreenActivity.tabList.add(tab);
        }

        // Asked at start as well as before each capture; on R and later hasStoragePermissions is
        // true, so no prompt appears.
        if (!hasStoragePermissions()) {
            requestStoragePermission();
        }


        // Must exist before initListeners, which hands it to replaceFragment; the previous static
        // instance is replaced.
        webController = new BrowserFragment();


        initListeners();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == permissionRequestCode) {
            // Only the first result, the read permission, decides the toast. An empty array, as
            // from a cancelled request, shows nothing.
            if (grantResults.length > 0) {
                boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The tab state is static and shared with StartScreenActivity and BrowserFragment, so it
        // is reset here; the next onCreate then seeds a single blank tab again.
        StartScreenActivity.tabList.clear();
        BrowserFragment.tabs.clear();
        BrowserFragment.currentTab = 0;
        StartScreenActivity.selectedTab = 0;
    }

    /**
     * Shared by every debounced control; the menu uses a 1 second window and the others 1.5
     * seconds.
     */
    private long lastClickTime = 0L;

    /**
     * Registered as a field initializer, because registration must happen before the activity is
     * started.
     */
    private final ActivityResultLauncher<Intent> activityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), MainActivity::onResultReceived);

    @Override
    protected void onResume() {
        // Reset the flag that indicates an activity was launched
        launchingActivity = false;

        // If the calculator flag is set, launch CalculatorActivity and finish this activity
        if (launchCalculator) {
            launchCalculator = false;  // Reset the flag to avoid repeated launches
            try {
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                boolean isSquareRootPending = CalculatorActivity.isSquareRootPending; // Just to trigger class load

                // Start CalculatorActivity
                startActivity(new Intent(MainActivity.this, CalculatorActivity.class));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // Finish this activity to remove it from back stack
            finish();
        }

        // Update the tab count on a UI button or indicator
        binding.tabCountText.setText(StartScreenActivity.tabList.size() + "");

        // Called last. The finish above only takes effect after this method returns, so the
        // activity still completes resuming.
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Example: when Home is pressed, launchingActivity is false, so launchCalculator becomes
        // true and the next onResume opens CalculatorActivity and finishes this screen. Opening
        // BookmarkActivity sets launchingActivity first, so the flag stays false and the browser
        // comes back as it was.
        launchCalculator = !launchingActivity;
    }

}
