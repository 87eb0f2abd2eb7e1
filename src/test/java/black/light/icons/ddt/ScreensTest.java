/*
 * Robolectric tests of the launcher, request, social, rate and share screens. Each test opens a
 * screen by drawer id and taps list rows by their text. It then reads the intent the activity
 * started, unwrapping a chooser, and checks its action, package, data or extras.
 */
package black.light.icons.ddt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import black.light.icons.ddt.fragment.LauncherAltFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Launches, passes the id with true to drawer.a and idles; the tests use 200, 500, 601 and
     * 603.
     */
    static MainActivity open(long id) {
        MainActivity activity = Start.launch();
        activity.drawer.a(id, true);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View find(MainActivity activity, String text) {
        return MainActivityTest.find(activity.getWindow().getDecorView(), text);
    }

    static void tap(MainActivity activity, String text) {
        View row = find(activity, text);
        // The row must sit directly in a ListView, or the cast fails; its position comes from the
        // list itself.
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent sent(MainActivity activity) {
        // Each call takes the next started intent off the queue, so repeated calls see intents in
        // start order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A chooser wraps the real intent in EXTRA_INTENT, so that inner intent is returned.
        return intent.hasExtra(Intent.EXTRA_INTENT) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    static void install(String pkg, String cls) {
        ComponentName component = new ComponentName(pkg, cls);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering the activity with a MAIN/LAUNCHER filter makes package queries for
        // launchable apps find it.
        shadowOf(getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void launcherAppliesAfterAd() {
        MainActivity activity = open(200);
        tap(activity, "Nova Launcher");
        // After the tap the ad is no longer ready, and the apply intent targets the launcher's
        // package with this app's package as the theme extra.
        assertFalse(activity.applyAd.isReady());
        Intent intent = sent(activity);
        assertEquals("com.teslacoilsw.launcher", intent.getPackage());
        assertEquals("black.light.icons.ddt", intent.getStringExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE"));
    }

    @Test
    public void launcherMissingShowsSnackbar() {
        // With activity checks on, starting an intent that nothing resolves throws, which drives
        // the not-installed path.
        shadowOf(getApplication()).checkActivities(true);
        MainActivity activity = open(200);
        tap(activity, "ADW Launcher");
        assertNotNull(find(activity, "ADW Launcher is not installed"));
    }

    @Test
    public void launcherAltAppliesAtOnce() {
        MainActivity activity = Start.launch();
        // The alternative launcher list is added directly; its tap sends the theme action without
        // any ad step.
        activity.addFragment(new LauncherAltFragment(), "launcher_alt", "Launcher");
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity, "Apex Launcher");
        assertEquals("com.anddoes.launcher.SET_THEME", sent(activity).getAction());
    }

    @Test
    public void requestEmailsSelectedApps() {
        install("com.android.camera", "com.android.camera.Camera");
        install("com.example.maps", "Maps");
        install("com.example.notes", "Notes");
        MainActivity activity = open(500);
        // The camera app is installed but not offered, so it must not appear as a row.
        assertNull(find(activity, "com.android.camera.Camera"));
        tap(activity, "Maps");
        // A second tap on Maps deselects it, so only Notes reaches the mail text, with its
        // drawable name "notes" derived from the label.
        tap(activity, "Maps");
        tap(activity, "Notes");
        find(activity, "Send request").performClick();
        assertFalse(activity.requestAd.isReady());
        assertEquals("Notes\n<item component=\"ComponentInfo{com.example.notes/Notes}\" drawable=\"notes\" />\n\n",
                sent(activity).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void socialLinksAndContact() {
        MainActivity activity = open(603);
        tap(activity, "https://twitter.com/search?q=blacklighticons");
        assertEquals(Intent.ACTION_VIEW, sent(activity).getAction());
        View fab = activity.findViewById(R.id.fab_contact);
        fab.performClick();
        assertEquals("mailto:icons@example.com", sent(activity).getDataString());
        activity.onBackPressed();
        // After back, the contact button is hidden again.
        assertEquals(View.GONE, fab.getVisibility());
    }

    @Test
    public void rateAndShare() {
        MainActivity activity = open(601);
        assertEquals(Intent.ACTION_VIEW, sent(activity).getAction());
        // No idle follows, so the share intent is already started by the time the call returns.
        activity.drawer.a(602, true);
        assertEquals(Intent.ACTION_SEND, sent(activity).getAction());
    }

    @Test
    public void rateWithoutStoreShowsSnackbar() {
        shadowOf(getApplication()).checkActivities(true);
        // With activity checks on, the store intent cannot resolve and the snackbar text appears.
        assertNotNull(find(open(601), "No app can open the Play Store"));
    }
}
