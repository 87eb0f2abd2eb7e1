/*
 * Robolectric tests that drive the wallpaper feature against the local server that Start.serve
 * brings up. They cover the manifest landing in WallpaperCache, the drawer row that opens the
 * grid, the preview, apply with crop, save, failure paths and the ArtSource service. The helpers
 * build on each other: start launches and waits for the cache, openWallpapers brings up the grid,
 * tapFirst clicks its first cell and returns the started intent, and preview chains them and waits
 * for the grid's thumbnail loads to finish. WallpaperCache.wallpapers is static and shared, so
 * tearDown clears it after every test.
 */
package black.light.icons.ddt;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static black.light.icons.ddt.MainActivityTest.find;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.*;

import black.light.icons.ddt.core.wallpaper.*;
import black.light.icons.ddt.core.wallpaper.crop.CropImageActivity;
import black.light.icons.ddt.muzei.ArtSource;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WallpapersTest {

    /**
     * Path under external storage where save and crop write their files; the tests check for files
     * such as Crimson.png and Crimson_crop.png in it.
     */
    static final String FOLDER = "BlackLight/Icons/wallpapers/";

    @BeforeClass
    public static void serve() {
        Start.serve();
    }

    @After
    public void tearDown() {
        // Without this reset, the next test's start() could pass its wait at once on this test's
        // manifest instead of waiting for a fresh fetch.
        WallpaperCache.wallpapers = null;
    }

    /** Idles the main looper until done: the server and loaders answer on other threads. */
    static void await(BooleanSupplier done) {
        // At most 400 rounds of 25 ms each, about ten seconds, before giving up.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(25000000);
            ShadowLooper.idleMainLooper();
        }
        // A condition that never holds fails here as an assertion instead of hanging the run.
        assertTrue(done.getAsBoolean());
    }

    static MainActivity start() {
        MainActivity activity = Start.launch();
        await(() -> WallpaperCache.wallpapers != null);
        return activity;
    }

    static void openWallpapers(MainActivity activity) {
        activity.drawer.b();
        ((View) find(activity.getWindow().getDecorView(), "Wallpapers").getParent()).performClick();
        // Runs the work the click posted on the main looper before callers look at the screen.
        ShadowLooper.idleMainLooper();
    }

    static Intent tapFirst(MainActivity activity) {
        // The content fragment's root view must be the GridView, or this cast throws.
        GridView grid = (GridView) activity.getFragmentManager().findFragmentById(R.id.content_frame).getView();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The intent the click started, or null when it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Loads that the image loader has taken and not finished; its executors are wrapped once to count them. */
    static AtomicInteger loads;

    static void countLoads() throws ReflectiveOperationException {
        // The engine's executors keep the first wrapper, which updates this static counter;
        // wrapping them again would count every task twice.
        if (loads != null) {
            return;
        }
        loads = new AtomicInteger();
        // Reads the image loader's private fields by name; a missing field throws
        // NoSuchFieldException, which reaches the caller as ReflectiveOperationException.
        Field engineField = ImageLoader.class.getDeclaredField("engine");
        engineField.setAccessible(true);
        Object engine = engineField.get(ImageLoader.getInstance());
        for (String name : List.of("taskDistributor", "taskExecutor", "taskExecutorForCachedImages")) {
            Field field = engine.getClass().getDeclaredField(name);
            field.setAccessible(true);
            Executor executor = (Executor) field.get(engine);
            // The count rises when a task is handed in and falls in finally after it runs, so
            // queued tasks count too and a throwing task still lowers it.
            field.set(engine, (Executor) task -> {
                loads.incrementAndGet();
                executor.execute(() -> {
                    try {
                        task.run();
                    } finally {
                        loads.decrementAndGet();
                    }
                });
            });
        }
    }

    /**
     * The first wallpaper's preview, downloaded afresh: the grid's thumbnail loads are over, and what
     * they posted has run, before the caches are cleared, so none of them fetches the file again.
     */
    static WallpaperFullActivity preview() throws ReflectiveOperationException {
        MainActivity activity = start();
        // Called before the grid opens so that the thumbnail loads it starts are counted.
        countLoads();
        openWallpapers(activity);
        await(() -> {
            if (loads.get() > 0) {
                return false;
            }
            ShadowLooper.idleMainLooper(); // the loads' displays, and any layout that asks for thumbnails again
            // Passes only if idling started no new load and the lookup gives an existing file for
            // every item url of the first wallpaper.
            return loads.get() == 0 && WallpaperCache.wallpapers.get(0).items.stream().allMatch(item -> com.a.a.b.d_2.a().e().a(item.url).exists());
        });
        ThemeApp.clearCache(activity);
        WallpaperFullActivity full = Robolectric.buildActivity(WallpaperFullActivity.class, tapFirst(activity)).setup().get();
        // The download runs off the main thread, so the test waits for the bitmap rather than
        // checking it at once.
        await(() -> full.wallpaperBitmap != null);
        return full;
    }

    @Test
    public void startFillsTheCache() {
        start();
        // The second manifest entry on the test server is named Cool.
        assertEquals("Cool", WallpaperCache.wallpapers.get(1).name);
        assertTrue(WallpaperCache.items.get(1).url.endsWith("azure.png"));
    }

    @Test
    public void parserSkipsBrokenWallpapers() throws Exception {
        // org.json accepts these unquoted keys and values. The first three entries each lack
        // something the last one has (a variant, a name, an item url), and only the last survives.
        var parsed = WallpaperParser.parse(new JSONObject("{wallpapers: [{name: a, variants: []}, {variants: [{url: u}]},"
                + " {name: b, variants: [{url: u}], items: [{name: c}]}, {name: Good, variants: [{url: u}]}]}"));
        assertEquals(1, parsed.size());
        assertEquals("Good", parsed.get(0).name);
        // An object without a wallpapers array gives an empty list, not an exception.
        assertTrue(WallpaperParser.parse(new JSONObject()).isEmpty());
    }

    @Test
    public void wallpapersShowTheFirstOnesItems() {
        MainActivity activity = start();
        openWallpapers(activity);
        List<String> names = new ArrayList<>();
        Start.texts(activity.getFragmentManager().findFragmentByTag("wallpaper").getView(), names);
        // Start.texts collects the TextView texts in view order, so this also checks the cell
        // order.
        assertEquals("[Crimson, Azure, Lime]", names.toString());
    }

    @Test
    public void noNetworkShowsTheDialog() {
        MainActivity activity = start();
        // Cleared after start(), so the manifest has already landed and only the missing network
        // stops the screen from opening.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        openWallpapers(activity);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No connection"));
    }

    @Test
    public void noManifestShowsRetry() {
        MainActivity activity = start();
        // Cleared after the fetch, so the fragment finds no manifest and shows the Retry button.
        WallpaperCache.wallpapers = null;
        openWallpapers(activity);
        activity.findViewById(R.id.retry_button).performClick();
        await(() -> WallpaperCache.wallpapers != null);
        // Advances the looper clock three seconds so that delayed posts run too.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals("Wallpapers", activity.actionBar.a().toString());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof black.light.icons.ddt.fragment.WallpaperFragment);
    }

    @Test
    public void setWallpaperOpensPickerMode() {
        // Launched with ACTION_SET_WALLPAPER instead of the launcher intent, which puts the
        // activity in picker mode.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_SET_WALLPAPER)).setup().get();
        await(() -> WallpaperCache.wallpapers != null);
        WallpaperCache.wallpapers = null; // no manifest yet: Retry, whose fetch brings it
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        activity.findViewById(R.id.retry_button).performClick();
        await(() -> WallpaperCache.wallpapers != null);
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals("Crimson", ((WallpaperInfo) tapFirst(activity).getSerializableExtra("wallpaper_activity_data")).name);
        // In picker mode, tapping a cell returns the wallpaper in the intent extra and finishes
        // MainActivity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewDownloadsAndShows() throws ReflectiveOperationException {
        WallpaperFullActivity full = preview();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(find(progress.getWindow().getDecorView(), "Downloading wallpaper"));
        // The progress dialog is still the latest one, but it was dismissed once the download
        // ended.
        assertFalse(progress.isShowing());
        assertEquals("1 KB", ((TextView) progress.findViewById(R.id.total)).getText().toString());
        assertNotNull(full.wallpaperImage.getDrawable());
        com.github.clans.fab.FloatingActionButton apply = full.findViewById(R.id.fab_apply);
        // The button colour is set some time after the preview appears, so the test waits for it.
        await(() -> apply.getColorNormal() == 0xFFFF1744);
    }

    @Test
    public void applySetsTheCroppedBitmap() throws ReflectiveOperationException {
        WallpaperFullActivity full = preview();
        // Granted up front so apply goes straight on without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        full.findViewById(R.id.fab_apply).performClick();
        await(full::isFinishing);
        // Apply finishes the preview; the crop screen is built from the intent the preview
        // started.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, shadowOf(full).getNextStartedActivity()).setup().get();
        crop.findViewById(R.id.crop_done).performClick();
        assertTrue(crop.isFinishing());
        var set = shadowOf(WallpaperManager.getInstance(crop)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The system wallpaper set through WallpaperManager is the cropped bitmap, 960 by 800.
        assertEquals(960, set.getWidth());
        assertEquals(800, set.getHeight());
        assertTrue(new File(Environment.getExternalStorageDirectory(), FOLDER + "Crimson_crop.png").exists());
    }

    @Test
    public void applyThatCannotWriteSaysSo() throws Exception {
        WallpaperFullActivity full = preview();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStorageDirectory(), FOLDER);
        folder.getParentFile().mkdirs();
        folder.createNewFile(); // a file where the folder goes
        full.findViewById(R.id.fab_apply).performClick();
        await(() -> find(full.getWindow().getDecorView(), "The wallpaper could not be written") != null);
        // When the write fails, the preview stays open and shows the message.
        assertFalse(full.isFinishing());
    }

    @Test
    public void failedDownloadClosesThePreview() {
        // A url the test server does not serve, so the download fails.
        Intent intent = new Intent().putExtra("wallpaper_activity_data", new WallpaperInfo("Gone", "http://localhost:8765/gone.png"));
        WallpaperFullActivity full = Robolectric.buildActivity(WallpaperFullActivity.class, intent).setup().get();
        await(full::isFinishing);
        // The progress dialog is dismissed and a toast explains the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("The wallpaper could not be downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveCopiesTheFile() throws ReflectiveOperationException {
        WallpaperFullActivity full = preview();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(WRITE_EXTERNAL_STORAGE);
        full.findViewById(R.id.fab_save).performClick();
        // The save ends with a broadcast, the media scan checked below, so that is what the test
        // waits for.
        await(() -> !app.getBroadcastIntents().isEmpty());
        ShadowLooper.idleMainLooper();
        File saved = new File(Environment.getExternalStorageDirectory(), FOLDER + "Crimson.png");
        // The saved copy must have the same length as the file the server sent.
        assertEquals(new File("stubs/wallpapers/crimson.png").length(), saved.length());
        assertNotNull(find(full.getWindow().getDecorView(), "Wallpaper saved to " + saved));
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, app.getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void deniedPermissionSaysSo() throws ReflectiveOperationException {
        WallpaperFullActivity full = preview();
        full.findViewById(R.id.fab_save).performClick();
        // -1 is PackageManager.PERMISSION_DENIED, so this simulates the user refusing the request.
        full.onRequestPermissionsResult(shadowOf(full).getLastRequestedPermission().requestCode, new String[0], new int[]{-1});
        assertNotNull(find(full.getWindow().getDecorView(), "Permission was Denied"));
    }

    @Test
    public void artSourcePublishesTheNext() {
        Application app = RuntimeEnvironment.getApplication();
        // The start command the application queued for the service, reused for both runs.
        Intent command = shadowOf(app).getNextStartedService();
        SharedPreferences published = app.getSharedPreferences("ArtSource", 0);
        WallpaperCache.items = null; // a cold start: ThemeApp's manifest has not landed, the main looper is not idled
        Robolectric.buildService(ArtSource.class, command).create().startCommand(0, 1);
        // Parks without idling the main looper, so the title has to be published without help from
        // the main looper.
        for (int i = 0; i < 400 && !published.contains("title"); i++) LockSupport.parkNanos(25000000);
        assertEquals("Vivid", published.getString("title", null));
        Robolectric.buildService(ArtSource.class, command).create().startCommand(0, 2);
        // The second command, with start id 2, publishes the next entry, Cool.
        await(() -> "Cool".equals(published.getString("title", null)));
    }
}
