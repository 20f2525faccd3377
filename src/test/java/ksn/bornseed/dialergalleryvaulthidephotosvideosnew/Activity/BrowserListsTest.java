/*
 * Each test seeds data first: bookmarks through BookmarkDb, history through visit(), a cookie, or
 * screenshot files. It then reaches a screen with fromMenu, acts on that screen's bindings, and
 * checks both the store and the adapter. One MainActivity per test (browser and main) stays alive
 * throughout. fromMenu stops it while the screen runs, and backToBrowser brings it back and
 * asserts the calculator flag stayed false.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideosnew.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.StringIds;
import browser.BrowserFragment;
import database.BookmarkDb;
import fb.HistoryDatabase;
import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import model.PageItem;

/**
 * The browser's list screens, each opened from the browser's menu sheet on data the test
 * made (pages visited, the star, files in Downloads/Screenshots). Robolectric runs no lifecycle of
 * its own across activities, so the test moves them as Android does: the browser stops while a
 * screen is up; a screen that finishes pauses, the browser comes back, then the screen stops.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserListsTest {
    private ActivityController<MainActivity> browser;
    private MainActivity main;

    @Before
    public void openBrowser() {
        // Tabs and flags are static and would carry over from an earlier test.
        StartScreenActivity.tabList.clear();
        BrowserFragment.tabs.clear();
        BrowserFragment.currentTab = 0;
        StartScreenActivity.selectedTab = 0;
        MainActivity.pageNotLoaded = true;
        MainActivity.launchCalculator = false;
        // FileProvider keeps its roots per process; each test has other storage folders.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // Storage granted before, so the browser asks nothing at start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup runs create through resume; tick then lets the posted start-up work run before any
        // tap.
        browser = Robolectric.buildActivity(MainActivity.class).setup();
        main = browser.get();
        tick();
    }

    /** Lets the main looper run; also passes the 1.5 s guard between the browser's taps. */
    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Returns the WebView of the selected tab; it needs the browser set up, or tabs is empty.
     */
    private static WebView currentTab() {
        return BrowserFragment.tabs.get(BrowserFragment.currentTab);
    }

    /**
     * The row comes from the bound view holder, so the position must already be laid out, or the
     * lookup yields null.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens shortcut i from the home grid; its icon arrives, which writes the history row. */
    private void visit(int shortcut) {
        // Home shows the shortcut grid. The tab's page-load callbacks run before the tap, so the
        // tap comes after a completed load.
        main.findViewById(R.id.homeButton).performClick();
        tick();
        WebView tab = currentTab();
        shadowOf(tab).performSuccessfulPageLoadClientCallbacks();
        // Shortcut indexes select distinct sites; the tests rely on 1, 3, 4 and 8 opening
        // different pages.
        row(BrowserFragment.binding.sitesRecycler, shortcut).performClick();
        tick();
        shadowOf(tab).getWebChromeClient().onReceivedIcon(tab, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    }

    /** Taps a button of the menu sheet and starts the screen it asks for, as Android would. */
    private <T extends Activity> ActivityController<T> fromMenu(int button, Class<T> screen) {
        tick();
        main.findViewById(R.id.menuButton).performClick();
        // The sheet's buttons share the menu button's 1.5 s guard.
        tick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Robolectric only records the intent, so the test builds the screen from it.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The browser is paused and stopped before the screen is created, the order Android uses
        // when one activity covers another.
        browser.pause().stop();
        ActivityController<T> controller = Robolectric.buildActivity(screen, started).setup();
        tick();
        return controller;
    }

    /**
     * The screen has finished: the browser comes back, then the screen stops. Its stop must leave
     * the calculator lock unarmed, so a later pause and resume of the browser (a permission prompt,
     * say) keeps the browser showing.
     */
    private void backToBrowser(ActivityController<? extends Activity> screen) {
        assertTrue(screen.get().isFinishing());
        // The order matters: the screen pauses, the browser restarts and resumes, and only then
        // does the screen stop. The launchCalculator check covers that last stop.
        screen.pause();
        browser.restart().resume();
        screen.stop().destroy();
        assertFalse(MainActivity.launchCalculator);
        browser.pause().resume();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    /**
     * The tab must have loaded url last and must be the first child of the visible web container.
     */
    private static void assertPageShown(String url) {
        assertEquals(url, shadowOf(currentTab()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, BrowserFragment.binding.webViewContainer.getVisibility());
        assertEquals(currentTab(), BrowserFragment.binding.webViewContainer.getChildAt(0));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // Bookmarks listed; the long-press popup edits (store and list) and deletes after asking.
    @Test
    public void bookmarkPopupEditsAndDeletes() {
        BookmarkDb store = new BookmarkDb(main);
        store.addBookmark("Wiki", "https://wikipedia.org");
        store.addBookmark("Mail", "https://mail.google.com");
        BookmarkActivity screen = fromMenu(R.id.bookmarksButton, BookmarkActivity.class).get();
        RecyclerView list = screen.binding.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.emptyView).getVisibility());
        // Bookmarks are listed in insertion order, so row 1 is the second bookmark added.
        assertEquals("https://mail.google.com", text(row(list, 1), R.id.url));

        // A long-press opens the row popup; edit closes it and fills the dialog from that row's
        // bookmark.
        row(list, 0).performLongClick();
        assertTrue(screen.popupWindow.isShowing());
        screen.popupBinding.editButton.performClick();
        assertFalse(screen.popupWindow.isShowing());
        assertEquals("Wiki", screen.editDialogBinding.titleInput.getText().toString());
        screen.editDialogBinding.titleInput.setText("Wikipedia");
        screen.editDialogBinding.urlInput.setText("https://en.wikipedia.org");
        screen.editDialogBinding.saveButton.performClick();
        tick();
        // The edit reaches both the store and the bound row, at the same index 0.
        assertEquals("Wikipedia", store.getAll().get(0).getTitle());
        assertEquals("https://en.wikipedia.org", store.getAll().get(0).getUrl());
        assertEquals("Wikipedia", text(row(list, 0), R.id.title));

        row(list, 1).performLongClick();
        screen.popupBinding.deleteButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The delete prompt is formatted with the bookmark's title.
        assertEquals(screen.getString(StringIds.deleteBookmarkMessage, "Mail"), screen.deleteDialogBinding.messageText.getText().toString());
        screen.deleteDialogBinding.yesButton.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, store.getAll().size());
        assertEquals("Wikipedia", store.getAll().get(0).getTitle());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    // A tapped bookmark or history row opens its page in the browser, and the browser
    // stays (today the screen's stop arms the calculator lock).
    @Test
    public void tappedBookmarkAndHistoryRowOpenThePageInTheBrowser() {
        ActivityController<BookmarkActivity> none = fromMenu(R.id.bookmarksButton, BookmarkActivity.class);
        assertEquals(View.VISIBLE, none.get().findViewById(R.id.emptyView).getVisibility());
        // Back on an empty list finishes the screen, which backToBrowser requires.
        none.get().binding.backButton.performClick();
        backToBrowser(none);

        // Shortcut 4's page is loaded and then starred, making it the only bookmark.
        visit(4);
        tick();
        main.findViewById(R.id.bookmarkButton).performClick();
        // The browser moves to another page first, so the check after the tap shows the bookmark
        // reopened the page rather than it never having left.
        MainActivity.openUrl("YouTube", "https://youtube.com");
        ActivityController<BookmarkActivity> bookmarks = fromMenu(R.id.bookmarksButton, BookmarkActivity.class);
        row(bookmarks.get().binding.recyclerView, 0).performClick();
        backToBrowser(bookmarks);
        assertPageShown("https://instagram.com");

        MainActivity.openUrl("YouTube", "https://youtube.com");
        ActivityController<HistoryDataActivity> history = fromMenu(R.id.historyButton, HistoryDataActivity.class);
        // Row 0 of history is the page from shortcut 4, the visit made earlier in this test.
        assertEquals("https://instagram.com", text(row(history.get().activityBinding.historyList, 0), R.id.url));
        row(history.get().activityBinding.historyList, 0).performClick();
        backToBrowser(history);
        assertPageShown("https://instagram.com");
    }

    // History rows with date and time; search by title; select and delete after asking.
    @Test
    public void historySearchSelectAndDelete() {
        // Three visits make three history rows; the last visit, shortcut 8, is the newest.
        visit(1);
        visit(3);
        visit(8);
        HistoryDataActivity screen = fromMenu(R.id.historyButton, HistoryDataActivity.class).get();
        RecyclerView list = screen.activityBinding.historyList;
        assertEquals(3, list.getAdapter().getItemCount());
        PageItem newest = screen.historyItems.get(0);
        assertEquals("https://wikipedia.org", newest.getUrl());
        // The date uses the pattern dd-MM-yyyy and the time hh:mm with AM/PM, both in the default
        // locale.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date(newest.getTime())), text(row(list, 0), R.id.date));
        assertEquals(new SimpleDateFormat("hh:mm aaa").format(new Date(newest.getTime())), text(row(list, 0), R.id.time));

        // A selected row bound again keeps its check, so the next tap deselects it.
        row(list, 1).performLongClick();
        tick();
        row(list, 1).performClick();
        // Rebinding row 1, as a scroll would, must keep its check state.
        list.getAdapter().notifyItemChanged(1);
        tick();
        row(list, 1).performClick();
        assertFalse(screen.historyItems.get(1).selected);

        // The filtered list's first row is not the full list's first row: the facebook row is the
        // one selected and deleted.
        screen.activityBinding.searchButton.performClick();
        assertEquals(View.VISIBLE, screen.activityBinding.searchBar.getVisibility());
        screen.activityBinding.searchInput.setText("FACE");
        tick();
        assertEquals(1, list.getAdapter().getItemCount());
        // A long-press only turns on selection mode, shown by the delete button; the tap then
        // selects, so the dialog counts "1".
        row(list, 0).performLongClick();
        tick();
        assertEquals(View.VISIBLE, screen.activityBinding.deleteButton.getVisibility());
        row(list, 0).performClick();
        screen.activityBinding.deleteButton.performClick();
        assertEquals(screen.getString(StringIds.deleteItemsMessage, "1"), screen.deleteDialogBinding.messageText.getText().toString());
        screen.deleteDialogBinding.yesButton.performClick();

        // A fresh database handle reads the same storage: the two rows left are in newest-first
        // order.
        ArrayList<PageItem> left = new HistoryDatabase(main).getAll();
        assertEquals(2, left.size());
        assertEquals("https://wikipedia.org", left.get(0).getUrl());
        assertEquals("https://google.com", left.get(1).getUrl());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    // The "more" popup clears all history after its dialog, and opens Settings.
    @Test
    public void historyPopupClearsAllAndOpensSettings() {
        visit(1);
        visit(3);
        ActivityController<HistoryDataActivity> controller = fromMenu(R.id.historyButton, HistoryDataActivity.class);
        HistoryDataActivity screen = controller.get();
        screen.activityBinding.moreButton.performClick();
        screen.popupBinding.clearHistoryButton.performClick();
        // Answering no keeps both rows.
        screen.clearDialogBinding.noButton.performClick();
        assertEquals(2, new HistoryDatabase(main).getAll().size());

        screen.activityBinding.moreButton.performClick();
        screen.popupBinding.clearHistoryButton.performClick();
        screen.clearDialogBinding.yesButton.performClick();
        assertTrue(new HistoryDatabase(main).getAll().isEmpty());
        assertEquals(0, screen.activityBinding.historyList.getAdapter().getItemCount());

        screen.activityBinding.moreButton.performClick();
        screen.popupBinding.settingsButton.performClick();
        assertEquals(BrowserSettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Leaving for Settings stops the history screen, and that stop must not set the calculator
        // flag.
        controller.pause().stop();
        assertFalse(MainActivity.launchCalculator);
    }

    // Settings clear the history (after the dialog), the cookies and the current tab's cache.
    @Test
    public void settingsClearHistoryCookiesAndCache() {
        visit(3);
        // The cookie is set for the site that shortcut 3 visited.
        CookieManager.getInstance().setCookie("https://facebook.com", "session=1");
        BrowserSettingActivity screen = fromMenu(R.id.settingsButton, BrowserSettingActivity.class).get();

        screen.binding.clearHistoryLayout.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.clearHistoryBinding.yesButton.performClick();
        assertTrue(new HistoryDatabase(main).getAll().isEmpty());
        assertEquals("All History Deleted", ShadowToast.getTextOfLatestToast());

        screen.binding.clearCookiesLayout.performClick();
        assertNull(CookieManager.getInstance().getCookie("https://facebook.com"));
        assertEquals("Cookies Removed", ShadowToast.getTextOfLatestToast());

        screen.binding.clearCacheLayout.performClick();
        // Clearing the cache must include disk files, which is clearCache(true) on the current
        // tab.
        assertTrue(shadowOf(currentTab()).wasClearCacheCalled());
        assertTrue(shadowOf(currentTab()).didClearCacheIncludeDiskFiles());
        assertEquals("Cache Cleared", ShadowToast.getTextOfLatestToast());
    }

    /** Saved screenshots as the menu's screenshot button names them, each a minute newer. */
    private static File[] screenshots(int count) throws IOException {
        // This is the public Downloads folder; the shots go in its "Screenshots" subfolder.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // On a device Download lies under the storage root, which the FileProvider's external-path
        // counts on; Robolectric keeps the two apart unless told.
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        File dir = new File(downloads, "Screenshots");
        dir.mkdirs();
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            // Each name and file time steps by 60,000 ms from a fixed base, so shots[count - 1] is
            // the newest by either.
            long time = 1_700_000_000_000L + i * 60_000L;
            files[i] = new File(dir, "screenshot_" + time + ".jpg");
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                // Each shot holds real JPEG bytes rather than an empty file.
                Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            files[i].setLastModified(time);
        }
        return files;
    }

    // The grid shows the screenshots newest first; a tapped one opens the preview,
    // whose delete removes the file and, back in the grid, the cell.
    @Test
    public void myCreationGridOpensPreviewAndDropsTheDeletedShot() throws IOException {
        File[] shots = screenshots(3);
        ActivityController<MyCreationActivity> grid = fromMenu(R.id.myCreationButton, MyCreationActivity.class);
        MyCreationActivity screen = grid.get();
        assertEquals(View.GONE, screen.findViewById(R.id.noDataView).getVisibility());
        assertEquals(3, screen.adapter.getItemCount());
        // The grid lists newest first: the last file made is item 0 and the first is item 2.
        assertEquals(shots[2].getPath(), screen.items.get(0).getPath());
        assertEquals(shots[0].getPath(), screen.items.get(2).getPath());

        row(screen.binding.gridView, 1).findViewById(R.id.image).performClick();
        // The grid starts the preview for a result with request code 101, passing the file path in
        // "path".
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(101, request.requestCode);
        assertEquals(ImagePreviewActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(shots[1].getPath(), request.intent.getStringExtra("path"));
        // The grid stops while the preview is up, as it would on a device.
        grid.pause().stop();

        ActivityController<ImagePreviewActivity> preview = Robolectric.buildActivity(ImagePreviewActivity.class, request.intent).setup();
        preview.get().activityBinding.deleteButton.performClick();
        preview.get().deleteDialogBinding.yesButton.performClick();
        assertFalse(shots[1].exists());
        assertTrue(preview.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview.get()).getResultCode());

        preview.pause();
        // The result is delivered between the preview's pause and the grid's restart, the order
        // Android uses.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(preview.get()).getResultIntent());
        grid.restart().resume();
        preview.stop().destroy();
        assertFalse(MainActivity.launchCalculator);
        tick();
        // After the grid resumes and the looper runs, it has reloaded: two items remain, still
        // newest first.
        assertEquals(2, screen.adapter.getItemCount());
        assertEquals(shots[2].getPath(), screen.items.get(0).getPath());
        assertEquals(shots[0].getPath(), screen.items.get(1).getPath());
    }

    // The preview shares the file through the FileProvider; delete asks first; back is 1002.
    @Test
    public void imagePreviewSharesAndAsksBeforeDeleting() throws IOException {
        File shot = screenshots(1)[0];
        MyCreationActivity grid = fromMenu(R.id.myCreationButton, MyCreationActivity.class).get();
        row(grid.binding.gridView, 0).findViewById(R.id.image).performClick();
        Intent request = shadowOf(grid).getNextStartedActivityForResult().intent;
        ActivityController<ImagePreviewActivity> controller = Robolectric.buildActivity(ImagePreviewActivity.class, request).setup();
        ImagePreviewActivity preview = controller.get();

        preview.activityBinding.shareButton.performClick();
        Intent send = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("*/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority and the "/screenshots/" path come from the app's FileProvider roots, which
        // is why screenshots() moves the storage root.
        assertEquals("ksn.bornseed.dialergalleryvaulthidephotosvideosnew", uri.getAuthority());
        assertEquals("/screenshots/" + shot.getName(), uri.getPath());
        // Sharing leaves for another app on purpose: no calculator on return.
        controller.pause().stop();
        assertFalse(MainActivity.launchCalculator);
        controller.restart().resume();

        preview.activityBinding.deleteButton.performClick();
        assertEquals("Are you sure to delete item", preview.deleteDialogBinding.messageText.getText().toString());
        preview.deleteDialogBinding.noButton.performClick();
        assertTrue(shot.exists());
        assertFalse(preview.isFinishing());

        preview.activityBinding.backButton.performClick();
        // Back without deleting returns 1002, distinct from the RESULT_OK that delete returns.
        assertEquals(1002, shadowOf(preview).getResultCode());
        assertTrue(preview.isFinishing());
    }
}
