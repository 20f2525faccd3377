/*
 * Drives the vault's photo and video screens under Robolectric. Each test makes real files in
 * external storage and hides some into the vault folders through ContactHider. It then clicks from
 * the hub into the grid, device folders, picker, viewer or player, and asserts where the files
 * ended up and what the lists show. The static state these screens share (mediaPaths,
 * DensityUtils.selectedItems, the fixture rows and FileProvider's root cache) is reset before each
 * test, and both vault folders are emptied. Screens are chained by next(), which builds whatever
 * screen the previous one started, from that same intent.
 */
package ksn.bornseed.dialergalleryvaulthidephotosvideos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ksn.bornseed.dialergalleryvaulthidephotosvideos.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;
import storage.ContactHider;
import utils.DensityUtils;

/** The vault's photos and videos, each screen started from the vault hub with files the test made. */
@RunWith(RobolectricTestRunner.class)
public class VaultMediaTest {

    /** The device's media store: under Robolectric it is part of the host, so the test serves it. */
    public static class MediaStoreFixture extends ContentProvider {
        /**
         * Every query returns these rows in insertion order, with the columns _id, _data,
         * _display_name, width and height. The field is static because Robolectric creates the
         * provider instance itself, so tests fill the list through the class and setUp clears it.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The uri, projection, selection and sort are all ignored, so any media table gets
            // every row. An empty list yields an empty cursor, which the screens see as no device
            // media.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "_display_name", "width", "height"});
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * No writes are served: insert returns null, and delete and update report zero rows
         * changed.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // AsyncTasks run in place; their results arrive when the main looper runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The grid fills mediaPaths, and the viewer is opened with an index into it, so leftovers
        // would shift every get(0) and get(1) check.
        AddPhotoVideoToHideActivity.mediaPaths.clear();
        // The picker keeps its selection here; a stale entry would break the 2-then-0 size checks
        // in the pick test.
        DensityUtils.selectedItems.clear();
        // FileProvider keeps its roots per process; each test here has other storage folders.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        MediaStoreFixture.rows.clear();
        // The fixture is registered under the authority "media", which the platform media store
        // URIs use, so the screens' queries reach the fixture rows.
        Robolectric.setupContentProvider(MediaStoreFixture.class, "media");
        // Both vault folders are emptied so that each grid counts only the files this test hid.
        for (String dir : new String[]{hideDir(0), hideDir(1)}) {
            for (File f : new File(dir).listFiles()) {
                f.delete();
            }
        }
    }

    /**
     * A mediaType of 0 picks the video vault folder; any other value (the tests pass 1) picks the
     * image folder.
     */
    private static String hideDir(int mediaType) {
        return mediaType == 0 ? ContactHider.getVideoHideDir(RuntimeEnvironment.getApplication())
                : ContactHider.getImageHideDir(RuntimeEnvironment.getApplication());
    }

    /**
     * An absolute path is used as it is; any other path is relative to external storage, so
     * "DCIM/Camera/a.jpg" becomes <external>/DCIM/Camera/a.jpg. Parent folders are created and the
     * file gets three bytes, so later reads find content.
     */
    private static File make(String path) throws Exception {
        File file = path.startsWith("/") ? new File(path) : new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    /** A device file put in the media store and hidden the way the vault does it. */
    private static File hidden(int mediaType, String devicePath) throws Exception {
        File original = make(devicePath);
        // The vault copy keeps the device file's name, so hidden(1, "DCIM/Camera/a.jpg") lands at
        // <image vault>/a.jpg.
        File dest = new File(hideDir(mediaType), original.getName());
        ContactHider.moveFile(original, dest);
        // The original path is stored against the vault path; getRestorePath returns it later, and
        // the unhide test expects the file back at exactly that path.
        ContactHider.registerHiddenFile(RuntimeEnvironment.getApplication(), original.getPath(), dest.getAbsolutePath());
        return dest;
    }

    private static void settle() {
        // Past the screens' 1-second double-tap guard, and the posted results run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /**
     * getNextStartedActivity consumes the recorded intent and returns null if none was started,
     * which makes the next line throw. The screen is built from the same intent so its extras
     * reach it, and setup runs create through resume.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        layout(activity);
        return activity;
    }

    /**
     * The decor view gets one measure and layout pass at a fixed 1080 x 1920 pixels. Without it
     * RecyclerView binds no children, and findViewByPosition returns null.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * A fresh hub is made each time, so two calls in one test give two independent grids;
     * btn_photos leads to the image grid and btn_videos to the video grid.
     */
    private static AddPhotoVideoToHideActivity openGrid(int hubButton) {
        VaultOptionMainActivity hub = Robolectric.buildActivity(VaultOptionMainActivity.class).setup().get();
        hub.findViewById(hubButton).performClick();
        return next(hub, AddPhotoVideoToHideActivity.class);
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * The view is laid out again first because the adapter may have changed since the last pass.
     * The result is null for a position that is not bound.
     */
    private static View tile(Activity activity, int listId, int position) {
        layout(activity);
        return list(activity, listId).getLayoutManager().findViewByPosition(position);
    }

    /**
     * The path is photo grid, then its add icon to the device folder list, then the first folder,
     * which reaches the picker for that folder.
     */
    private static ImageVideoListActivity openDeviceFolder() {
        AddPhotoVideoToHideActivity grid = openGrid(R.id.btn_photos);
        grid.findViewById(R.id.ic_add).performClick();
        ImageVideoFolderActivity folders = next(grid, ImageVideoFolderActivity.class);
        tile(folders, R.id.list, 0).performClick();
        return next(folders, ImageVideoListActivity.class);
    }

    @Test
    public void hiddenGridListsThePhotosAndOpensTheViewerAndTheFolders() throws Exception {
        // With nothing hidden, the video grid shows its empty layout and hides the list.
        AddPhotoVideoToHideActivity videos = openGrid(R.id.btn_videos);
        assertEquals(View.VISIBLE, videos.findViewById(R.id.emptylayout).getVisibility());
        assertEquals(View.GONE, videos.findViewById(R.id.rcv_videos).getVisibility());

        File photo = hidden(1, "DCIM/Camera/a.jpg");
        // A non-media file sits in the image vault; the item count of 1 below shows that the grid
        // leaves it out.
        make(hideDir(1) + "/notes.txt");
        AddPhotoVideoToHideActivity grid = openGrid(R.id.btn_photos);
        assertEquals("Images", ((TextView) grid.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, grid.findViewById(R.id.emptylayout).getVisibility());
        assertEquals(1, list(grid, R.id.rcv_videos).getAdapter().getItemCount());
        assertEquals(photo.getAbsolutePath(), AddPhotoVideoToHideActivity.mediaPaths.get(0));

        tile(grid, R.id.rcv_videos, 0).performClick();
        // Only the started intent is checked here; the viewer itself is not built.
        Intent viewer = shadowOf(grid).getNextStartedActivity();
        assertEquals(ViewPhotosActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(0, viewer.getIntExtra("pos", -1));
        grid.findViewById(R.id.ic_add).performClick();
        assertEquals(ImageVideoFolderActivity.class.getName(),
                shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deviceFoldersGroupTheMediaStoreByFolder() throws Exception {
        File a = make("DCIM/Camera/a.jpg");
        File b = make("DCIM/Camera/b.jpg");
        File c = make("Pictures/Shots/c.png");
        // The rows are deliberately out of folder order (c.png sits between the two Camera
        // photos), and d.gif is a third Camera row.
        MediaStoreFixture.rows.add(new Object[]{1, a.getPath(), "a.jpg", "400", "300"});
        MediaStoreFixture.rows.add(new Object[]{2, c.getPath(), "c.png", "400", "300"});
        MediaStoreFixture.rows.add(new Object[]{3, b.getPath(), "b.jpg", "400", "300"});
        MediaStoreFixture.rows.add(new Object[]{4, make("DCIM/Camera/d.gif").getPath(), "d.gif", "400", "300"});

        AddPhotoVideoToHideActivity grid = openGrid(R.id.btn_photos);
        grid.findViewById(R.id.ic_add).performClick();
        ImageVideoFolderActivity folders = next(grid, ImageVideoFolderActivity.class);
        // Camera comes first with a count of "2" rather than 3, so the .gif row is not counted;
        // Shots holds the single .png.
        assertEquals(2, list(folders, R.id.list).getAdapter().getItemCount());
        View camera = tile(folders, R.id.list, 0);
        assertEquals("Camera", ((TextView) camera.findViewById(R.id.foldername)).getText().toString());
        assertEquals("2", ((TextView) camera.findViewById(R.id.vid_count)).getText().toString());
        assertEquals("1", ((TextView) tile(folders, R.id.list, 1).findViewById(R.id.vid_count)).getText().toString());

        tile(folders, R.id.list, 1).performClick();
        assertEquals(ImageVideoListActivity.class.getName(),
                shadowOf(folders).getNextStartedActivity().getComponent().getClassName());
        // Tapping the second folder sets the static selectedFolder to the folder of c.png, which
        // the picker then reads.
        assertEquals(c.getParent(), ImageVideoListActivity.selectedFolder.getPath());
    }

    @Test
    public void pickAndHideMovesTheFilesIntoTheVault() throws Exception {
        File a = make("DCIM/Camera/a.jpg");
        File b = make("DCIM/Camera/b.jpg");
        MediaStoreFixture.rows.add(new Object[]{1, a.getPath(), "a.jpg", "400", "300"});
        MediaStoreFixture.rows.add(new Object[]{2, b.getPath(), "b.jpg", "400", "300"});
        ImageVideoListActivity picker = openDeviceFolder();

        // With nothing selected the lock icon only shows a toast, and no file moves.
        picker.findViewById(R.id.ic_lock).performClick();
        assertEquals("Please Select At Least One Video", ShadowToast.getTextOfLatestToast());
        View option = picker.findViewById(R.id.ic_option);
        // ic_option toggles select-all: the first tap selects both rows and the second clears
        // them.
        option.performClick();
        assertEquals(2, DensityUtils.selectedItems.size());
        option.performClick();
        assertEquals(0, DensityUtils.selectedItems.size());

        // Only the second tile, b.jpg, is selected, so a.jpg must stay on the device.
        tile(picker, R.id.videoList, 1).performClick();
        assertEquals(b.getPath(), DensityUtils.selectedItems.get(0).getPath());
        // The lock tap would fall inside the 1-second guard after the tile tap, so the looper is
        // advanced first.
        settle();
        picker.findViewById(R.id.ic_lock).performClick();
        settle();

        File inVault = new File(hideDir(1), "b.jpg");
        assertFalse(b.exists());
        assertTrue(a.exists());
        assertTrue(inVault.exists());
        // Hiding through the picker records b's device path as the restore path, just as hidden()
        // does.
        assertEquals(b.getPath(), ContactHider.getRestorePath(picker, inVault.getAbsolutePath()));
        assertTrue(picker.isFinishing());
        // The finishing picker starts a fresh grid, which lists only the new vault file.
        AddPhotoVideoToHideActivity grid = next(picker, AddPhotoVideoToHideActivity.class);
        assertEquals(1, list(grid, R.id.rcv_videos).getAdapter().getItemCount());
        assertEquals(inVault.getAbsolutePath(), AddPhotoVideoToHideActivity.mediaPaths.get(0));
    }

    private static ViewPhotosActivity openViewer() {
        AddPhotoVideoToHideActivity grid = openGrid(R.id.btn_photos);
        tile(grid, R.id.rcv_videos, 0).performClick();
        return next(grid, ViewPhotosActivity.class);
    }

    @Test
    public void unhideSendsThePhotoBackAndOutOfPagerAndGrid() throws Exception {
        hidden(1, "DCIM/Camera/a.jpg");
        hidden(1, "Pictures/b.png");
        ViewPhotosActivity viewer = openViewer();
        TextView title = viewer.findViewById(R.id.tv_title);
        // The title shows the 1-based page over the count: the first of two hidden photos reads
        // "1/2".
        assertEquals("1/2", title.getText().toString());
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        // Without smooth scroll, the page and the title change at once.
        pager.setCurrentItem(1, false);
        assertEquals("2/2", title.getText().toString());

        // Index 1 of mediaPaths is the page now shown; its restore path is read before the unhide
        // click moves the file.
        String shown = AddPhotoVideoToHideActivity.mediaPaths.get(1);
        String original = ContactHider.getRestorePath(viewer, shown);
        viewer.findViewById(R.id.ic_unlock).performClick();
        settle();
        layout(viewer); // the pager must have been told its list changed, or this throws

        // The file is back at its device path and gone from the vault, and the pager drops from 2
        // pages to 1.
        assertTrue(new File(original).exists());
        assertFalse(new File(shown).exists());
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Image Unhide Successfully", ShadowToast.getTextOfLatestToast());
        // Unhide also starts a grid that no longer lists the file.
        AddPhotoVideoToHideActivity grid = next(viewer, AddPhotoVideoToHideActivity.class);
        assertEquals(1, list(grid, R.id.rcv_videos).getAdapter().getItemCount());
        assertFalse(AddPhotoVideoToHideActivity.mediaPaths.contains(shown));
    }

    @Test
    public void rotateTurnsThePageAndShareSendsTheImage() throws Exception {
        hidden(1, "DCIM/Camera/a.jpg");
        ViewPhotosActivity viewer = openViewer();
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        // Rotate starts an animation on the pager; settle lets it run and also clears the tap
        // guard before the share tap.
        viewer.findViewById(R.id.ic_rotate).performClick();
        assertTrue(pager.getAnimation() != null);
        settle();

        viewer.findViewById(R.id.ic_share).performClick();
        settle();
        Intent share = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Read through the app's provider by the grant: no copy of the vault image in shared storage.
        assertEquals("content", image.getScheme());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading at least one byte through the resolver shows that the content URI resolves to
        // the vault file's three bytes.
        assertTrue(viewer.getContentResolver().openInputStream(image).read() >= 0);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "myimage.png").exists());
    }

    // The back icon with a cached interstitial shows that one ad, then leaves at once.
    @Test
    public void backIconShowsOneAdThenLeaves() throws Exception {
        hidden(1, "DCIM/Camera/a.jpg");
        ViewPhotosActivity viewer = openViewer();
        // The count is a one-element array so the anonymous ad below can increment it.
        int[] shows = {0};
        // The fake ad keeps the callback the screen sets and, on show, fires "shown" and then
        // "dismissed" at once, as if the user closed the ad right away.
        AdManager.interstitialAd = new InterstitialAd() {
            FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                shows[0]++;
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        };
        // Both statics are restored in finally, so later tests in the same process run without
        // this fake ad.
        SplashActivity.allPreviewInterstitial = "unit";
        try {
            viewer.findViewById(R.id.ic_back).performClick();
            // Exactly one show: dismissing leads straight to the grid with no second ad.
            assertEquals(1, shows[0]);
            assertEquals(AddPhotoVideoToHideActivity.class.getName(),
                    shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
            assertTrue(viewer.isFinishing());
        } finally {
            SplashActivity.allPreviewInterstitial = "11";
            AdManager.interstitialAd = null;
        }
    }

    // A resume reloads the grid's list, which the bound grid keeps reading until the new one arrives.
    @Test
    public void resumeKeepsTheBoundListUntilTheReloadArrives() throws Exception {
        hidden(1, "DCIM/Camera/a.jpg");
        VaultOptionMainActivity hub = Robolectric.buildActivity(VaultOptionMainActivity.class).setup().get();
        hub.findViewById(R.id.btn_photos).performClick();
        ActivityController<AddPhotoVideoToHideActivity> controller =
                Robolectric.buildActivity(AddPhotoVideoToHideActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
        settle();
        RecyclerView grid = list(controller.get(), R.id.rcv_videos);
        assertEquals(1, grid.getAdapter().getItemCount());

        // From here on, AsyncTask bodies are queued in worker instead of run, which holds the
        // reload that resume starts.
        List<Runnable> worker = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(worker::add);
        // A pause then resume triggers the reload, while the grid still counts 1 from the list it
        // is bound to.
        controller.pause().resume();
        assertEquals(1, grid.getAdapter().getItemCount());
        // The background part runs now, but its result is posted, so the count must hold until
        // settle runs it.
        worker.forEach(Runnable::run);
        assertEquals(1, grid.getAdapter().getItemCount());
        settle();
        assertEquals(1, list(controller.get(), R.id.rcv_videos).getAdapter().getItemCount());
        assertEquals(1, AddPhotoVideoToHideActivity.mediaPaths.size());
    }

    @Test
    public void aHiddenVideoPlaysAndBackReturnsToTheGrid() throws Exception {
        // Passing mediaType 0 puts the clip in the video vault.
        File video = hidden(0, "Movies/clip.mp4");
        AddPhotoVideoToHideActivity grid = openGrid(R.id.btn_videos);
        // Video tiles show the play overlay.
        assertEquals(View.VISIBLE, tile(grid, R.id.rcv_videos, 0).findViewById(R.id.ic_play).getVisibility());
        tile(grid, R.id.rcv_videos, 0).performClick();
        ViewVideoActivity player = next(grid, ViewVideoActivity.class);

        // ShadowVideoView records the path that was set and the last playback call; START means
        // start() was called when the player opened.
        ShadowVideoView shadow = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals(video.getAbsolutePath(), shadow.getVideoPath());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        player.findViewById(R.id.ic_back).performClick();
        settle();
        assertEquals(AddPhotoVideoToHideActivity.class.getName(),
                shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(player.isFinishing());
    }
}
