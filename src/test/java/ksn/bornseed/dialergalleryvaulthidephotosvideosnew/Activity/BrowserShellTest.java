/*
 * Drives the browser shell under Robolectric, one test per feature, starting each screen the way
 * the app does and checking the URL a tab loaded, which view is visible and which activity was
 * started next. The tab lists and flags are static on the activities and the fragment, so they are
 * reset before every test. Most tests call openBrowser first, because the menu, shortcut and
 * tab-grid helpers read the main field it sets. Every tap is preceded by tick() so the shared tap
 * guard has expired. openTabGrid stores the grid's request intent in gridRequest, and returnResult
 * sends the grid's result back with that intent.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideosnew.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmerio.potato_lib.Activities.Main;
import com.ralmerio.potato_lib.Activities.VpnSplash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.MainApplication;
import browser.BrowserFragment;
import database.BookmarkDb;
import fb.HistoryDatabase;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.CalculatorActivity;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.activities.Option_MainActivity;
import usage.UsageKey;
import usage.UsageStore;

/**
 * The browser shell, one test per feature, started as the app starts it. WebView pages are not
 * fetched here: a test checks the URL the tab loaded and that this tab is the one shown. The taps of
 * MainActivity share a 1.5 s guard, so tick() lets that time pass between them.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserShellTest {
    /**
     * The browser screen under test, set by openBrowser or directly by a test; openMenu,
     * openTabGrid and returnResult read it, so it must be assigned before they are called.
     */
    private MainActivity main;

    /**
     * JUnit runs this before each test method, so every test starts with no tabs and the same
     * flags.
     */
    @Before
    public void resetStatics() {
        // The tab lists and flags are static and would carry over from an earlier test.
        StartScreenActivity.tabList.clear();
        BrowserFragment.tabs.clear();
        // Index 0 together with empty lists is the state a fresh launch expects; the activity adds
        // the first tab itself.
        BrowserFragment.currentTab = 0;
        StartScreenActivity.selectedTab = 0;
        // assertPageShown expects this to become false after a load, so each test must start from
        // true.
        MainActivity.pageNotLoaded = true;
        // If this were left true, the resume in a later test could start the calculator on its
        // own.
        MainActivity.launchCalculator = false;
    }

    private static void tick() {
        // Moves the main looper's clock forward 2 s and runs every task that falls due in that
        // time. A tap at time t is guarded until t+1.5 s; after this call the clock is at t+2 s,
        // so the next tap is accepted and any delayed work has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private MainActivity openBrowser() {
        // setup() drives the activity through create, start, resume and visible, so its views and
        // the fragment binding exist once this returns.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tick();
        // onCreate asks for the storage permissions; that request is no screen of the app.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private WebView currentTab() {
        // List.get throws when currentTab is outside the range of tabs, so any mismatch between
        // the index and the list fails the test here.
        return BrowserFragment.tabs.get(BrowserFragment.currentTab);
    }

    /** Taps shortcut i of the home grid; the tab reports its page start as a real load would. */
    private WebView tapShortcut(int i) {
        // Runs the tab's client page-load callbacks before the click, so the shell's load handling
        // sees a page event as it would with a live engine.
        shadowOf(currentTab()).performSuccessfulPageLoadClientCallbacks();
        RecyclerView grid = BrowserFragment.binding.sitesRecycler;
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so
        // shortcut i must already be bound in the visible grid.
        grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        tick();
        // The tab is read after tick(), so anything the tap posted has run first.
        return currentTab();
    }

    private void assertPageShown(String url) {
        // The shadow records the last URL passed to loadUrl, so this checks the request and not a
        // fetched page.
        assertEquals(url, shadowOf(currentTab()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, BrowserFragment.binding.webViewContainer.getVisibility());
        assertEquals(View.GONE, BrowserFragment.binding.sitesRecycler.getVisibility());
        // The current tab must be the container's first child; this catches a stale WebView still
        // being shown after the tab changed.
        assertSame(currentTab(), BrowserFragment.binding.webViewContainer.getChildAt(0));
        assertFalse(MainActivity.pageNotLoaded);
    }

    private Dialog openMenu() {
        tick();
        main.findViewById(R.id.menuButton).performClick();
        // The latest dialog is the menu sheet the button just showed; the assertion below fails if
        // none is showing.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    private void tapInMenu(int id) {
        Dialog sheet = openMenu();
        // A second tick between opening the sheet and tapping in it keeps the tap clear of the
        // guard started by the menu tap.
        tick();
        sheet.findViewById(id).performClick();
        tick();
    }

    // The browser's own launcher: splash, start screen (VPN splash first when the flag is set).
    @Test
    public void ownLauncherGoesThroughSplashAndStartScreenToTheBrowser() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // This is a launcher intent limited to this package, so the query below lists only the
        // app's own launcher entries from the manifest.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> entries = context.getPackageManager().queryIntentActivities(launcher, 0);
        assertTrue(entries.stream().anyMatch(r -> r.activityInfo.name.equals(SplashScreenActivity.class.getName())));

        // With the flag set, the splash starts the VPN splash right away during setup.
        MainApplication.showVpnSplash = true;
        SplashScreenActivity vpnFirst = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(VpnSplash.class.getName(), shadowOf(vpnFirst).getNextStartedActivity().getComponent().getClassName());

        MainApplication.showVpnSplash = false;
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // With the flag clear, nothing is started at once; the start screen is posted with a
        // delay, and the 3 s idle below lets it run.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building the start screen from the splash's intent gives it the same extras the splash
        // sent.
        StartScreenActivity start = Robolectric.buildActivity(StartScreenActivity.class, next).setup().get();
        start.findViewById(R.id.startButton).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    // From the vault's Browsers button: one blank tab with nine shortcuts; a tapped one shows.
    @Test
    public void browsersButtonOpensOneBlankTabAndAShortcutShowsItsSite() {
        Option_MainActivity hub = Robolectric.buildActivity(Option_MainActivity.class).setup().get();
        tick();
        hub.findViewById(R.id.browsers).performClick();
        tick();
        Intent started = shadowOf(hub).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The intent the hub sent is passed on, so MainActivity sees the hub's extras exactly as
        // on a real launch.
        main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        tick();
        shadowOf(main).clearNextStartedActivities();

        assertEquals(1, StartScreenActivity.tabList.size());
        // The tab list holds "blank" for an empty tab, while the tab grid titles the same tab
        // "about:blank".
        assertEquals("blank", StartScreenActivity.tabList.get(0).getUrl());
        assertEquals(1, BrowserFragment.tabs.size());
        assertEquals("1", ((TextView) main.findViewById(R.id.tabCountText)).getText().toString());
        // The grid has nine shortcuts, positions 0 to 8; the other tests tap them by index.
        assertEquals(9, BrowserFragment.binding.sitesRecycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, BrowserFragment.binding.sitesRecycler.getVisibility());

        tapShortcut(7);
        assertPageShown("https://youtube.com");
        // The URL bar is updated to the loaded URL as part of the same tap.
        assertEquals("https://youtube.com", ((TextView) main.findViewById(R.id.urlEditText)).getText().toString());
    }

    // The typed text is sent as a search, by the keyboard or the search button, and shows.
    @Test
    public void searchLoadsTheQueryInTheCurrentTabAndShowsIt() {
        openBrowser();
        TextView url = main.findViewById(R.id.urlEditText);
        url.setText("robolectric");
        // onEditorAction calls the field's editor-action listener, as the keyboard's search key
        // would; the query is appended to the search URL.
        url.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertPageShown("https://www.google.co.id/search?q=robolectric");

        url.setText("webview");
        main.findViewById(R.id.searchButton).performClick();
        assertPageShown("https://www.google.co.id/search?q=webview");

        // A bookmark or history item opens the same way.
        MainActivity.openUrl("Wiki", "https://wikipedia.org");
        assertPageShown("https://wikipedia.org");
    }

    // Back through the page history, then the grid, then out; reload, home, VPN.
    @Test
    public void navigationBarButtonsDoWhatTheirHandlersSay() {
        openBrowser();
        tapShortcut(1);
        MainActivity.openUrl("Search", "https://www.google.co.id/search?q=a");
        tick();
        // The pages' arrival, as the engine records it in the tab's history.
        shadowOf(currentTab()).pushEntryToHistory("https://google.com");
        // Two entries make the shadow report that back is possible, so the back button calls
        // goBack and lands on the first entry.
        shadowOf(currentTab()).pushEntryToHistory("https://www.google.co.id/search?q=a");
        TextView url = main.findViewById(R.id.urlEditText);

        main.findViewById(R.id.backButton).performClick();
        tick();
        // The URL bar follows the previous history entry, and the page container stays visible.
        assertEquals("https://google.com", url.getText().toString());
        assertEquals(View.VISIBLE, BrowserFragment.binding.webViewContainer.getVisibility());

        // The reload below is not to add a history entry here.
        shadowOf(currentTab()).performNoPageLoadClientCallbacks();
        main.findViewById(R.id.homeButton).performClick();
        // Home switches to the grid at once, before any tick.
        assertEquals(View.VISIBLE, BrowserFragment.binding.sitesRecycler.getVisibility());
        assertEquals(View.GONE, BrowserFragment.binding.webViewContainer.getVisibility());
        tick();
        main.findViewById(R.id.reloadButton).performClick();
        // Reload loads the current tab's URL again, here the entry that back returned to.
        assertPageShown("https://google.com");

        tick();
        main.findViewById(R.id.vpnButton).performClick();
        // With no usage stored, the VPN button opens Main.
        assertEquals(Main.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // 600 MB used today is over the 500 MB limit.
        main.getSharedPreferences(UsageStore.PREFS, Context.MODE_PRIVATE).edit()
                .putString(UsageKey.current(), String.valueOf(600L * 1024 * 1024)).commit();
        tick();
        main.findViewById(R.id.vpnButton).performClick();
        assertEquals("Daily data limit exceeded", ShadowToast.getTextOfLatestToast());
        // Over the limit, only the toast is shown and no activity is started.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // 2 GB is shown in GB, a unit the check doesn't compare: Main opens.
        main.getSharedPreferences(UsageStore.PREFS, Context.MODE_PRIVATE).edit()
                .putString(UsageKey.current(), String.valueOf(2048L * 1024 * 1024)).commit();
        tick();
        main.findViewById(R.id.vpnButton).performClick();
        assertEquals(Main.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // No page history left: exit (a back) shows the grid, the next back leaves for the vault hub.
        main.findViewById(R.id.exitButton).performClick();
        // With no history left, exit clears the URL bar to about:blank, shows the grid and sets
        // pageNotLoaded again.
        assertEquals("about:blank", url.getText().toString());
        assertEquals(View.VISIBLE, BrowserFragment.binding.sitesRecycler.getVisibility());
        assertTrue(MainActivity.pageNotLoaded);
        main.findViewById(R.id.backButton).performClick();
        // A back from the grid starts the vault hub and finishes the browser.
        assertEquals(Option_MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    // The find bar (menu "Find in page") searches, steps to the next match and closes.
    @Test
    public void findBarSearchesStepsAndCloses() {
        openBrowser();
        tapShortcut(8);
        // The menu item with id clearDataButton is the one that opens the find bar.
        tapInMenu(R.id.clearDataButton);
        assertEquals(View.VISIBLE, BrowserFragment.binding.findBar.getVisibility());
        BrowserFragment.binding.findInput.setText("wiki");
        BrowserFragment.binding.findNextButton.performClick();
        // Find next leaves the bar open; only the close button hides it, and that also empties the
        // input.
        assertEquals(View.VISIBLE, BrowserFragment.binding.findBar.getVisibility());
        BrowserFragment.binding.findCloseButton.performClick();
        assertEquals(View.GONE, BrowserFragment.binding.findBar.getVisibility());
        assertEquals("", BrowserFragment.binding.findInput.getText().toString());
    }

    // The menu sheet: private mode, the four screens, add a tab, the two screenshots.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menuSheetButtonsToggleOpenAddAndSaveScreenshots() {
        openBrowser();
        Dialog sheet = openMenu();
        View privateMode = sheet.findViewById(R.id.privateModeButton);
        // The toggle shows its state by selection and stores privateMode in the "VPN Browser"
        // preferences.
        privateMode.performClick();
        assertTrue(privateMode.isSelected());
        assertTrue(main.getSharedPreferences("VPN Browser", Context.MODE_PRIVATE).getBoolean("privateMode", false));
        privateMode.performClick();
        // The default here is true, so the check passes only if false was actually written by the
        // second tap.
        assertFalse(main.getSharedPreferences("VPN Browser", Context.MODE_PRIVATE).getBoolean("privateMode", true));
        sheet.dismiss();

        // The two arrays are parallel: button i must start screen i.
        int[] buttons = {R.id.bookmarksButton, R.id.historyButton, R.id.settingsButton, R.id.myCreationButton};
        Class<?>[] screens = {BookmarkActivity.class, HistoryDataActivity.class, BrowserSettingActivity.class, MyCreationActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            tapInMenu(buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        tapInMenu(R.id.addTabButton);
        assertEquals(2, StartScreenActivity.tabList.size());
        assertEquals(2, BrowserFragment.tabs.size());
        // A new tab is appended to both lists and becomes current, at index 1.
        assertEquals(1, BrowserFragment.currentTab);

        tapInMenu(R.id.screenshotButton);
        // The new blank tab has no page loaded, so the screenshot button gives this toast instead
        // of writing a file.
        assertEquals("Page not load", ShadowToast.getTextOfLatestToast());

        // No storage permission is granted: on this platform the app writes its own files without.
        tapShortcut(0);
        // Screenshots are written to a Screenshots folder under the public Downloads directory.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Screenshots");
        tapInMenu(R.id.screenshotButton);
        // The tab has no frame yet, as when it is not laid out: nothing to capture.
        tapInMenu(R.id.openNewTabButton);
        assertEquals("Something goes wrong", ShadowToast.getTextOfLatestToast());
        sheet = openMenu();
        tick();
        // Robolectric's WebView leaves its frame to the missing engine: give it the container's.
        View container = BrowserFragment.binding.webViewContainer;
        // Setting mRight and mBottom, with left and top still 0, gives the tab the container's
        // width and height, so its capture has a nonzero size.
        ReflectionHelpers.setField(currentTab(), "mRight", container.getWidth());
        ReflectionHelpers.setField(currentTab(), "mBottom", container.getHeight());
        sheet.findViewById(R.id.openNewTabButton).performClick();
        String[] saved = dir.list();
        assertNotNull(saved);
        // The test expects exactly two files after these taps, each named screenshot_ followed by
        // digits and .jpg.
        assertEquals(2, saved.length);
        for (String name : saved) {
            assertTrue(name, name.matches("screenshot_\\d+\\.jpg"));
        }
        // The success toast starts with the folder's path.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Screenshot saved at " + dir.getPath()));
    }

    // The star adds the page to the bookmarks and shows it selected; again, it removes it.
    @Test
    public void bookmarkStarAddsAndRemovesThePage() {
        openBrowser();
        tapShortcut(4);
        // The star's selected state shows whether the current page is bookmarked.
        View star = main.findViewById(R.id.bookmarkIcon);
        assertFalse(star.isSelected());

        tick();
        main.findViewById(R.id.bookmarkButton).performClick();
        assertTrue(star.isSelected());
        // A separate BookmarkDb on the same context reads what the button stored.
        BookmarkDb store = new BookmarkDb(main);
        assertEquals(1, store.getAll().size());
        assertEquals("https://instagram.com", store.getAll().get(0).getUrl());

        tick();
        main.findViewById(R.id.bookmarkButton).performClick();
        assertFalse(star.isSelected());
        assertTrue(store.getAll().isEmpty());
    }

    // The tab grid lists, opens, closes and adds tabs, and the two tab lists stay one.
    @Test
    public void tabGridOpensClosesAndAddsTabs() {
        openBrowser();
        TextView count = main.findViewById(R.id.tabCountText);

        NewTabActivity grid = openTabGrid(count);
        assertEquals(1, grid.adapter.getItemCount());
        RecyclerView cards = grid.findViewById(R.id.tabGrid);
        // The grid's only card is the blank tab, titled about:blank.
        assertEquals("about:blank", ((TextView) cards.getChildAt(0).findViewById(R.id.title)).getText().toString());
        grid.findViewById(R.id.newTabButton).performClick();
        returnResult(grid);
        assertEquals(2, StartScreenActivity.tabList.size());
        assertEquals(2, BrowserFragment.tabs.size());
        // The new tab is added to both lists when the result comes back, and the count label then
        // shows 2.
        assertEquals("2", count.getText().toString());

        // A page in the new tab (its icon names it in the list), then the home tab.
        WebView page = tapShortcut(6);
        // An icon from the page makes the shell record the tab's URL, which the grid later shows
        // as that card's title.
        shadowOf(page).getWebChromeClient().onReceivedIcon(page, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        grid = openTabGrid(count);
        grid.findViewById(R.id.homeTabButton).performClick();
        returnResult(grid);
        assertEquals(3, BrowserFragment.tabs.size());
        // The home-tab button adds a third tab and makes it current, at index 2.
        assertEquals(2, BrowserFragment.currentTab);

        // Open the page tab: its WebView is the one shown.
        grid = openTabGrid(count);
        cards = grid.findViewById(R.id.tabGrid);
        assertEquals("https://yahoo.com", ((TextView) cards.getChildAt(1).findViewById(R.id.title)).getText().toString());
        cards.getChildAt(1).findViewById(R.id.pageImage).performClick();
        returnResult(grid);
        // Opening a card makes that tab's existing WebView current again; no new view is created.
        assertSame(page, currentTab());
        assertPageShown("https://yahoo.com");

        // Close the first (blank) tab: the page tab stays current under its new index.
        grid = openTabGrid(count);
        cards = grid.findViewById(R.id.tabGrid);
        // Removing index 0 shifts the page tab down, and currentTab is lowered with it, so the
        // same WebView stays current.
        cards.getChildAt(0).findViewById(R.id.closeButton).performClick();
        assertEquals(2, StartScreenActivity.tabList.size());
        assertEquals(2, BrowserFragment.tabs.size());
        assertSame(page, currentTab());
        assertEquals("https://yahoo.com", StartScreenActivity.tabList.get(BrowserFragment.currentTab).getUrl());
        grid.onBackPressed();
        // Back from the grid gives RESULT_CANCELED, so the browser leaves its tabs as they are.
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(grid).getResultCode());
    }

    // Closing the only tab keeps it, so the browser still has a current tab when the grid closes.
    @Test
    public void closingTheOnlyTabKeepsIt() {
        openBrowser();
        NewTabActivity grid = openTabGrid(main.findViewById(R.id.tabCountText));
        RecyclerView cards = grid.findViewById(R.id.tabGrid);
        cards.getChildAt(0).findViewById(R.id.closeButton).performClick();
        assertEquals(1, StartScreenActivity.tabList.size());
        // Closing the only tab leaves it in place at index 0, so currentTab() still returns a
        // WebView.
        assertEquals(0, BrowserFragment.currentTab);
        assertNotNull(currentTab());
    }

    private NewTabActivity openTabGrid(TextView count) {
        tick();
        count.performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The browser starts the grid for a result with request code 1001; the result is routed
        // back by that code.
        assertEquals(1001, request.requestCode);
        NewTabActivity grid = Robolectric.buildActivity(NewTabActivity.class, request.intent).setup().get();
        tick();
        // Kept for returnResult, which must reply to this same request.
        gridRequest = request.intent;
        return grid;
    }

    private Intent gridRequest;

    /**
     * The grid must have finished; its result code and intent are then sent to the browser's
     * onActivityResult through the recorded request.
     */
    private void returnResult(NewTabActivity grid) {
        assertTrue(grid.isFinishing());
        shadowOf(main).receiveResult(gridRequest, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        tick();
    }

    // A page's icon writes a history row, except in private mode.
    @Test
    public void pageIconWritesHistoryUnlessPrivateMode() {
        openBrowser();
        WebView tab = tapShortcut(3);
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Calling the tab's chrome client directly stands in for the engine delivering a favicon.
        shadowOf(tab).getWebChromeClient().onReceivedIcon(tab, icon);
        HistoryDatabase history = new HistoryDatabase(main);
        assertEquals(1, history.getAll().size());
        assertEquals("https://facebook.com", history.getAll().get(0).getUrl());
        // The history row keeps the page URL and the icon.
        assertNotNull(history.getAll().get(0).getIcon());

        // With private mode on, the same icon adds no row, so the count stays at 1.
        tapInMenu(R.id.privateModeButton);
        shadowOf(tab).getWebChromeClient().onReceivedIcon(tab, icon);
        assertEquals(1, history.getAll().size());
    }

    // A back that goes one page back keeps the screen, so leaving it by home still arms the lock.
    @Test
    public void backOnePageThenHomeReturnsThroughTheCalculator() {
        // The controller is kept so the test can drive stop, restart and resume itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        tick();
        tapShortcut(1);
        shadowOf(currentTab()).pushEntryToHistory("https://google.com");
        shadowOf(currentTab()).pushEntryToHistory("https://yahoo.com");
        // With two history entries, back goes one page back and the browser does not finish.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        controller.pause().stop();
        // Stopping the browser while it is still open arms the calculator lock.
        assertTrue(MainActivity.launchCalculator);
        shadowOf(main).clearNextStartedActivities();
        controller.restart().resume();
        // Coming back to the browser starts the calculator first.
        assertEquals(CalculatorActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // A background tab's icon names that tab; the tab shown keeps its own WebView.
    @Test
    public void backgroundTabIconUpdatesItsOwnSlot() {
        openBrowser();
        WebView first = tapShortcut(5);
        tapInMenu(R.id.addTabButton);
        WebView second = currentTab();
        // The icon arrives for the first tab while the second one is shown.
        shadowOf(first).getWebChromeClient().onReceivedIcon(first, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        assertSame(first, BrowserFragment.tabs.get(0));
        assertSame(second, BrowserFragment.tabs.get(1));
        assertEquals("https://twitter.com", StartScreenActivity.tabList.get(0).getUrl());
        // Only slot 0 takes the icon tab's URL; the shown tab's entry and WebView are left alone.
        assertEquals("blank", StartScreenActivity.tabList.get(1).getUrl());
    }

    // A second tap on close while the first removal is pending closes nothing more.
    @Test
    public void doubleTapOnCloseRemovesOneTab() {
        openBrowser();
        TextView count = main.findViewById(R.id.tabCountText);
        tapInMenu(R.id.addTabButton);
        tapInMenu(R.id.addTabButton);
        NewTabActivity grid = openTabGrid(count);
        View close = ((RecyclerView) grid.findViewById(R.id.tabGrid)).getChildAt(0).findViewById(R.id.closeButton);
        // Starting from three tabs, two quick taps on the same close button remove only one tab.
        close.performClick();
        close.performClick();
        assertEquals(2, StartScreenActivity.tabList.size());
        assertEquals(2, BrowserFragment.tabs.size());
    }

    // A recreated screen, as on rotation, keeps one WebView per tab, and a shortcut shows in it.
    @Test
    public void recreatedScreenKeepsOneWebViewPerTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tick();
        // recreate() destroys the activity and builds a new one, as a rotation does; the static
        // tab lists carry over, so no second tab or WebView is added.
        controller.recreate();
        tick();
        // controller.get() now returns the new instance, which the helpers need in main.
        main = controller.get();
        assertEquals(1, StartScreenActivity.tabList.size());
        assertEquals(1, BrowserFragment.tabs.size());
        tapShortcut(3);
        assertPageShown("https://facebook.com");
    }
}
