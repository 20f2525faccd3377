/*
 * Runs a tabbed web browser screen that switches between a grid of shortcut sites and a container
 * holding the current tab's WebView. The static tabs list keeps one WebView per entry of
 * StartScreenActivity.tabList at the same index, and currentTab picks the one that is shown,
 * searched, reloaded or captured. Loading a URL reapplies the tab's settings and clients, attaches
 * its WebView, hides the grid and clears MainActivity.pageNotLoaded. Back presses step back in
 * history, return to the grid, or leave for another activity. The chrome client drives the
 * progress bar, records history when a page icon arrives, and copies the title and URL into
 * tabList.
 */
package browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.SiteIcon;
import app.core.DisplayUtils;
import databinding.FragmentMainBinding;
import fb.HistoryDatabase;
import model.Site;
import ui.adapter.ShortcutAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.CalculatorActivity;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.Option_MainActivity;
import ksn.bornseed.dialergalleryvaulthidephotosvideosnew.Activity.MainActivity;
import ksn.bornseed.dialergalleryvaulthidephotosvideosnew.Activity.StartScreenActivity;

public class BrowserFragment extends Fragment implements ShortcutAdapter.ShortcutListener {
    /**
     * Static and replaced on every onCreateView, so every method here reads the binding of the
     * most recently inflated view.
     */
    public static FragmentMainBinding binding;
    /**
     * Static, so the WebViews and their page history survive the fragment's view being destroyed
     * and created again.
     */
    public static ArrayList<WebView> tabs = new ArrayList<>();
    /**
     * Index into tabs shared by every method here; loadUrlInTab, showTabGrid, showTabView and
     * addTab change it.
     */
    public static int currentTab;
    ShortcutAdapter sitesAdapter;
    public MainActivity activity;
    HistoryDatabase historyDb;
    /**
     * PNG bytes of the last icon any tab received; each onReceivedIcon overwrites it before
     * writing it to history.
     */
    byte[] favicon;
    WebView lastWebView;
    /**
     * Opened in onViewCreated and read by the icon callback to check the privateMode flag.
     */
    SharedPreferences prefs;
    /**
     * Filled by populateSites and handed to the shortcut adapter, which shows it as a three-column
     * grid.
     */
    ArrayList<Site> sites = new ArrayList<>();
    String logTag = "MainFragment";
    ArrayList<Object> pendingItems = new ArrayList<>();

    /**
     * The view argument is unused; it lets the method serve as a click listener. findNext(true)
     * moves forward through the matches found by findAllAsync.
     */
    private void findNextMatch(View view) {
        tabs.get(currentTab).findNext(true);
        setKeyboardVisible(false);

    }

    /**
     * Emptying the input fires onTextChanged, so a search for the empty string runs on the current
     * tab before the bar is hidden.
     */
    private void clearFindQuery(View view) {
        setKeyboardVisible(false);
        binding.findInput.setText("");
        binding.findBar.setVisibility(View.GONE);
    }

    /**
     * The watcher reads currentTab on each keystroke, so after a tab switch the search runs on the
     * newly selected tab.
     */
    public void showFindBar() {
        binding.findBar.setVisibility(View.VISIBLE);
        binding.findInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tabs.get(currentTab).findAllAsync(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.findNextButton.setOnClickListener(this::findNextMatch);
        binding.findCloseButton.setOnClickListener(this::clearFindQuery);
    }


    /**
     * PNG is lossless and Bitmap.compress ignores the quality value for it, so the 0 does not
     * lower the icon's quality.
     */
    public byte[] bitmapToPng(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return stream.toByteArray();
    }

    /**
     * There are three cases. A tab with back history steps back and shows the page. With no
     * history while the grid is showing (pageNotLoaded), it opens CalculatorActivity once if
     * launchCalculator is set, otherwise Option_MainActivity, then finishes the host. A loaded
     * page with no history returns to the grid and sets pageNotLoaded, so the next press takes the
     * exit case.
     */
    public void handleBackPress() {
        if (tabs.get(currentTab).canGoBack()) {
            MainActivity.pageNotLoaded = false;

            binding.sitesRecycler.setVisibility(View.GONE);
            binding.webViewContainer.setVisibility(View.VISIBLE);
            tabs.get(currentTab).goBack();

            activity.showPage(tabs.get(currentTab).getUrl(), tabs.get(currentTab).getTitle());
        } else if (MainActivity.pageNotLoaded) {
            if (MainActivity.launchCalculator) {
                // The flag is cleared before the launch, so only the first exit goes to the
                // calculator.
                MainActivity.launchCalculator = false;
                try {
                    // keeps the ClassNotFoundException handler valid; never runs
                    if (false) {
                        throw new ClassNotFoundException();
                    }
                    startActivity(new Intent(getActivity(), CalculatorActivity.class));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // keeps the ClassNotFoundException handler valid; never runs
                    if (false) {
                        throw new ClassNotFoundException();
                    }
                    startActivity(new Intent(getActivity(), Option_MainActivity.class));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Runs after either launch, so the browser activity leaves the back stack whichever
            // screen was opened.
            activity.finish();

        } else {
            // Only the grid comes back; the tab's WebView stays in tabs with its history.
            binding.sitesRecycler.setVisibility(View.VISIBLE);
            binding.webViewContainer.setVisibility(View.GONE);
            tabs.get(currentTab).removeAllViews();
            MainActivity.pageNotLoaded = true;
            activity.showBlankPage();
        }
    }

    /**
     * binding must already exist from onCreateView, because applyViewSizes and configureWebView
     * use it. configureWebView(currentTab) needs tabs to hold an entry at currentTab, which the
     * size check above supplies for a new tab.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyViewSizes();
        prefs = getActivity().getSharedPreferences("VPN Browser", Context.MODE_PRIVATE);
        // tabs is static and outlives this fragment's view: a recreated view, as on rotation, keeps
        // the WebViews the tabs have, and only a tab without one gets a new WebView.
        if (tabs.size() < StartScreenActivity.tabList.size()) {
            lastWebView = new WebView(getActivity());
            tabs.add(lastWebView);
        }


        if (getActivity() instanceof MainActivity) {
            activity = (MainActivity) getActivity();
        }

        populateSites();

        configureWebView(currentTab);
        historyDb = new HistoryDatabase(getActivity());

        binding.sitesRecycler.setVisibility(View.VISIBLE);
        sitesAdapter = new ShortcutAdapter(sites, getActivity(), this);
        // Three columns lay the nine shortcuts from populateSites out as three rows.
        binding.sitesRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        binding.sitesRecycler.setAdapter(sitesAdapter);

    }

    /**
     * Does nothing without forward history. The page change then reaches the activity through
     * onPageStarted, not through showPage here.
     */
    public void goForward() {
        if (tabs.get(currentTab).canGoForward()) {


            binding.sitesRecycler.setVisibility(View.GONE);
            binding.webViewContainer.setVisibility(View.VISIBLE);
            tabs.get(currentTab).goForward();
        }
    }

    /**
     * Sets the tab, reapplies its settings and clients, starts the load, and only then attaches
     * the WebView. The container is emptied first because a WebView can be added to only one
     * parent.
     */
    public void loadUrlInTab(String url, int currentTabIndex) {
        binding.webViewContainer.removeAllViews();
        binding.webViewContainer.removeAllViewsInLayout();
        currentTab = currentTabIndex;
        MainActivity.pageNotLoaded = false;

        configureWebView(currentTabIndex);
        binding.webViewContainer.setVisibility(View.VISIBLE);

        tabs.get(currentTabIndex).loadUrl(url);
        binding.webViewContainer.addView(tabs.get(currentTabIndex));
        binding.sitesRecycler.setVisibility(View.GONE);
        setKeyboardVisible(false);

    }

    /**
     * Selects the tab without touching its WebView or pageNotLoaded; the grid covers the page
     * until a load or showTabView.
     */
    public void showTabGrid(int tabNumber) {
        currentTab = tabNumber;
        binding.sitesRecycler.setVisibility(View.VISIBLE);
        binding.webViewContainer.setVisibility(View.GONE);
    }

    /**
     * Attaches the tab's existing WebView as it is, without reloading or reconfiguring, so its
     * page and scroll position are kept.
     */
    public void showTabView(int tabNumber) {
        currentTab = tabNumber;
        MainActivity.pageNotLoaded = false;
        binding.webViewContainer.removeAllViews();
        binding.webViewContainer.setVisibility(View.VISIBLE);
        binding.webViewContainer.removeAllViewsInLayout();
        binding.webViewContainer.addView(tabs.get(tabNumber));
        binding.sitesRecycler.setVisibility(View.GONE);
        setKeyboardVisible(false);

    }

    /**
     * Called on every load, reload and view creation, so the settings are reapplied and both
     * clients are replaced on each call.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void configureWebView(int tabNumber) {
        // Builds the user agent by replacing two fixed substrings in the WebView's current string;
        // the result is applied below.
        String newUA = tabs.get(tabNumber).getSettings().getUserAgentString().replace("eliboM", "Mobile").replace("diordnA", "Android");


        tabs.get(tabNumber).getSettings().setJavaScriptEnabled(true);
        tabs.get(tabNumber).getSettings().setAllowFileAccess(true);
        tabs.get(tabNumber).getSettings().setSupportZoom(true);
        tabs.get(tabNumber).getSettings().setBuiltInZoomControls(true);
        tabs.get(tabNumber).getSettings().setDisplayZoomControls(false);
        tabs.get(tabNumber).getSettings().setLoadsImagesAutomatically(true);
        tabs.get(tabNumber).getSettings().setUserAgentString(newUA);
        tabs.get(tabNumber).getSettings().setUseWideViewPort(false);
        tabs.get(tabNumber).getSettings().setDomStorageEnabled(true);
        tabs.get(tabNumber).getSettings().setSupportMultipleWindows(true);
        // Compatibility mode lets a secure page load some insecure content instead of blocking all
        // of it.
        tabs.get(tabNumber).getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        tabs.get(tabNumber).setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.d(logTag, "onProgressChanged: " + newProgress);
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.progressBar.setProgress(newProgress);


                if (newProgress == 100) {
                    binding.progressBar.setProgress(0);
                    binding.progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
                favicon = bitmapToPng(icon);
                // The tab is the one whose view received the icon, shown or not; a closed tab's
                // view is no longer listed and has no slot.
                int tab = tabs.indexOf(view);
                if (tab < 0) return;
                tabs.set(tab, view);

                // don't save history if private mode is enabled.

                if (!prefs.getBoolean("privateMode", false)) {
                    // Each row stores the title, URL, current epoch milliseconds as text, and the
                    // PNG icon bytes.
                    historyDb.insertHistory(view.getTitle(), view.getUrl(), String.valueOf(System.currentTimeMillis()), favicon);
                }
                // The same index serves tabList because the two lists are kept parallel.
                StartScreenActivity.tabList.get(tab).setTitle(view.getTitle());
                StartScreenActivity.tabList.get(tab).setUrl(view.getUrl());

            }
        });

        // Every configured tab gets a fresh client that reports page starts to the host activity.
        tabs.get(tabNumber).setWebViewClient(new BrowserWebViewClient());
    }

    /**
     * Clears the list first, so a view created again does not repeat the nine shortcuts, which
     * have ids "0" to "8".
     */
    public void populateSites() {
        sites.clear();
        sites.add(new Site("0", "Amazon", "https://amazon.in", SiteIcon.amazon));
        sites.add(new Site("1", "Google", "https://google.com", SiteIcon.google));
        sites.add(new Site("2", "Gmail", "https://mail.google.com", SiteIcon.gmail));
        sites.add(new Site("3", "Facebook", "https://facebook.com", SiteIcon.facebook));
        sites.add(new Site("4", "Instagram", "https://instagram.com", SiteIcon.instagram));
        sites.add(new Site("5", "Twitter", "https://twitter.com", SiteIcon.twitter));
        sites.add(new Site("6", "Yahoo", "https://yahoo.com", SiteIcon.yahoo));
        sites.add(new Site("7", "YouTube", "https://youtube.com", SiteIcon.youtube));
        sites.add(new Site("8", "Wikipedia", "https://wikipedia.org", SiteIcon.wikipedia));
    }

    public void loadUrlInCurrentTab(String url) {
        // The same steps as a shortcut tap: the current tab is configured, attached and shown, so
        // the page appears and counts as loaded.
        loadUrlInTab(url, currentTab);
    }

    @Override
    public void onShortcutClick(int position, Site site) {
        // The grid position is unused; the site's URL always loads into the current tab.
        loadUrlInTab(site.url, currentTab);
    }

    /**
     * Adds the WebView of the tab that MainActivity.addTab has just put into tabList, so both lists
     * keep one entry per tab at the same index.
     */
    public void addTab(int newTabIndex) {
        // newTabIndex is unused. The new tab's index is the list size before the add; with two
        // tabs it becomes 2 for both selectedTab and currentTab. The WebView is left unconfigured
        // until loadUrlInTab configures it, and the grid is shown meanwhile.
        WebView newwebview = new WebView(getActivity());

        StartScreenActivity.selectedTab = tabs.size();
        currentTab = tabs.size();
        tabs.add(newwebview);
        binding.webViewContainer.removeAllViews();
        binding.webViewContainer.addView(newwebview);
        binding.sitesRecycler.setVisibility(View.VISIBLE);
        binding.webViewContainer.setVisibility(View.GONE);

    }

    /**
     * Reloads by loading the tab's current URL again after reapplying settings and clients, then
     * attaches the tab and hides the grid.
     */
    public void reloadCurrentTab() {
        MainActivity.pageNotLoaded = false;

        configureWebView(currentTab);
        binding.webViewContainer.setVisibility(View.VISIBLE);
        tabs.get(currentTab).loadUrl(tabs.get(currentTab).getUrl());
        binding.webViewContainer.removeAllViews();
        binding.webViewContainer.addView(tabs.get(currentTab));
        binding.sitesRecycler.setVisibility(View.GONE);
        setKeyboardVisible(false);
    }

    /**
     * Screen size is initialized before the size and margin calls on the find bar parts and the
     * shortcut grid.
     */
    public void applyViewSizes() {
        DisplayUtils.initScreenSize(getActivity());
        DisplayUtils.setViewSize(binding.findBar, 865, 110, true);
        DisplayUtils.setViewSize(binding.findBarIcon, 100, 110, true);
        DisplayUtils.setViewSize(binding.findCloseButton, 70, 70, true);
        DisplayUtils.setViewSize(binding.findNextLayout, 80, 110, true);
        DisplayUtils.setViewSize(binding.findNextButton, 70, 70, true);
        DisplayUtils.setViewMargins(binding.sitesRecycler, 30, 170, 30, 0);
    }

    /**
     * A null bitmap only shows a toast; write failures are printed and shown the same way.
     */
    public void saveScreenshot(Bitmap screenshot) {
        if (screenshot == null) {
            Toast.makeText(getActivity(), "Something goes wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The folder goes under the public Downloads directory. If mkdirs fails, the
            // FileOutputStream below throws FileNotFoundException, an IOException, which the catch
            // turns into the error toast.
            File outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Screenshots");

            if (!outputDir.exists()) {
                if (outputDir.mkdirs()) {
                    System.out.println("dir created");
                }
            }

            // The epoch-millisecond name keeps each capture from overwriting an earlier one. The
            // image is JPEG at quality 100 despite the source being a bitmap.
            File outputFile = new File(outputDir, "screenshot_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
            screenshot.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

            Toast.makeText(getActivity(), "Screenshot saved at " + outputFile.getPath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something goes wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The drawing cache is copied with createBitmap before it is disabled, because disabling it
     * drops the cached bitmap. A tab that is hidden or not laid out has no cache, and
     * saveScreenshot tells the user.
     */
    public void captureScreenshot(int tabNumber) {
        tabs.get(tabNumber).setDrawingCacheEnabled(true);
        // false asks for the cache at the view's own size, without scaling.
        Bitmap cache = tabs.get(tabNumber).getDrawingCache(false);
        Bitmap screenshot = cache == null ? null : Bitmap.createBitmap(cache);
        tabs.get(tabNumber).setDrawingCacheEnabled(false);
        saveScreenshot(screenshot);
    }

    /**
     * Falls back to a new View when nothing has focus. Any exception, such as getActivity
     * returning null once detached, is logged rather than thrown.
     */
    public void setKeyboardVisible(boolean visible) {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusedView = getActivity().getCurrentFocus();
            if (focusedView == null)
                focusedView = new View(getActivity());

            if (visible)
                imm.showSoftInput(focusedView, 0);
            else
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        } catch (Exception ex) {
            Log.d(logTag, "visibleKeyboard:Exception " + ex.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMainBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static tabs keep their WebViews after this view is gone. Detaching them here lets a
        // later container add them, since addView throws for a child that still has a parent.
        binding.webViewContainer.removeAllViewsInLayout();
        binding.webViewContainer.removeAllViews();
    }

    private class BrowserWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("TAG123", "onPageFinished: ");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Fires for any tab's navigation, not only the current one, and passes the original
            // URL with the view's title at page start.
            activity.showPage(view.getOriginalUrl(), view.getTitle());

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false keeps every link inside the WebView instead of passing it to another
            // app.
            return false;
        }
    }
}
