/*
 * Robolectric tests of the icon screens. They check the placeholder that gives way to tabs and a
 * grid, search suggestions and viewing an icon by id, and the pick actions that return a tapped
 * icon. Each test first waits for the icon database to fill through filled(). It then drives the
 * activity with drawer calls and intents, idling or advancing the main looper so that posted and
 * delayed work runs before the asserts.
 */
package black.light.icons.ddt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import black.light.icons.ddt.core.icon.IconState;
import black.light.icons.ddt.core.icon.IconUpdater;
import black.light.icons.ddt.core.icon.SearchProvider;
import black.light.icons.ddt.dialog.IconDialog;
import black.light.icons.ddt.fragment.IconsFragment;
import black.light.icons.ddt.fragment.PlaceholderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class IconsTest {

    /** Lets ThemeApp's IconUpdateTask finish filling the database, as it does soon after start. */
    static void filled() throws Exception {
        // Blocks until the background update ends; the idle then runs whatever that task posted to
        // the main thread.
        IconUpdater.updateTask.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static GridView grid(Activity activity) {
        // The grid is the second child of the root view of the fragment tagged "iconsfrag".
        return (GridView) ((ViewGroup) activity.getFragmentManager().findFragmentByTag("iconsfrag").getView()).getChildAt(1);
    }

    static void openIcons(MainActivity activity) {
        // The click goes to the label's parent, the row view, rather than to the TextView itself.
        activity.drawer.b();
        ((View) MainActivityTest.find(activity.getWindow().getDecorView(), "Icons").getParent()).performClick();
    }

    static void view(MainActivity activity, String id) {
        // The uri ends in the icon id; the idle lets the activity act on the intent before the
        // caller asserts.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("content://" + SearchProvider.AUTHORITY + "/icons/" + id)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void iconsShowPlaceholderThenTabsAndGridAndTapShowsIcon() throws Exception {
        filled();
        MainActivity activity = Start.launch();
        // Set after launch, so the screen opened next takes the not-yet-loaded path.
        IconState.loaded = false; // as while the database still fills
        openIcons(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof PlaceholderFragment);

        // Moves the clock 2000 ms so the delayed swap from placeholder to icons runs.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof IconsFragment);
        TabLayout tabs = activity.tabs;
        assertEquals(activity.appBar, tabs.getParent());
        assertEquals(2, tabs.getTabCount());
        assertEquals("System", tabs.getTabAt(0).getText());
        // The first tab holds 3 icons and the second 2; grid is fetched again after the tab
        // change.
        assertEquals(3, grid(activity).getCount());
        tabs.getTabAt(1).select();
        GridView grid = grid(activity);
        assertEquals(2, grid.getCount());

        // A null view with position 0 stands for a tap on the first cell; in the second tab that
        // is camera.
        grid.performItemClick(null, 0, 0);
        View icon = ShadowDialog.getLatestDialog().findViewById(R.id.icon);
        assertEquals("camera", ((TextView) ((View) icon.getParent()).findViewById(R.id.icon_name)).getText().toString());
        assertEquals(R.drawable.camera, shadowOf(((ImageView) icon).getDrawable()).getCreatedFromResId());
        assertTrue(ShadowLog.getLogsForTag("MoPub").stream().anyMatch(log -> log.msg.equals("shown icons")));

        // Back detaches the tabs from the app bar, and reopening icons attaches the same TabLayout
        // again after the delay.
        activity.onBackPressed();
        assertNull(tabs.getParent());
        openIcons(activity);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(activity.appBar, tabs.getParent());
    }

    @Test
    public void leavingIconsAsTheStateIsSavedKeepsIconsAndItsTitle() throws Exception {
        filled();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        IconState.loaded = false; // the grid is due 2000 ms after the placeholder
        activity.drawer.a(400, true);
        // The state is saved while the 2000 ms swap is still pending; the asserts after restart
        // show it did not replace the placeholder or its "Loading" title.
        controller.pause().stop().saveInstanceState(new Bundle());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        controller.restart().resume();
        assertEquals("Loading", activity.actionBar.a().toString());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof PlaceholderFragment);

        activity.onBackPressed();
        // Second round: with icons loaded, a later call with 200 and a state save before the 750
        // ms idle must leave the icons screen and its title in place.
        IconState.loaded = true;
        activity.drawer.a(400, true);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        activity.drawer.a(200, true);
        controller.pause().stop().saveInstanceState(new Bundle());
        ShadowLooper.idleMainLooper(750, TimeUnit.MILLISECONDS);
        controller.restart().resume();
        assertEquals("Icons", activity.actionBar.a().toString());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof IconsFragment);
    }

    @Test
    public void searchFindsIconsAndAChosenSuggestionOpensIconDialog() throws Exception {
        filled();
        MainActivity activity = Start.launch();
        Uri suggest = Uri.parse("content://" + SearchProvider.AUTHORITY + "/search_suggest_query");
        // The selection " ?" carries the query in its argument; "zzz" matches nothing, while "PHO"
        // finds "phone" regardless of case.
        assertEquals(0, activity.getContentResolver().query(suggest, null, " ?", new String[]{"zzz"}, null).getCount());
        Cursor cursor = activity.getContentResolver().query(suggest, null, " ?", new String[]{"PHO"}, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("phone", cursor.getString(cursor.getColumnIndex("suggest_text_1")));

        // The suggestion's data id is passed as the icon id, so choosing it opens the dialog
        // tagged "icon_dialog".
        view(activity, cursor.getString(cursor.getColumnIndex("suggest_intent_data_id")));
        IconDialog dialog = (IconDialog) activity.getFragmentManager().findFragmentByTag("icon_dialog");
        assertEquals("phone", ((TextView) dialog.getDialog().findViewById(R.id.icon_name)).getText().toString());
    }

    @Test
    public void viewingAnUnknownIconShowsNotFound() throws Exception {
        filled();
        MainActivity activity = Start.launch();
        // An id with no icon leaves a "Icon not found" text somewhere in the view tree.
        view(activity, "12345");
        assertNotNull(MainActivityTest.find(activity.getWindow().getDecorView(), "Icon not found"));
    }

    @Test
    public void pickReturnsTheTappedIcon() throws Exception {
        filled();
        // Both pick actions must behave the same way: the first cell, calculator, comes back as a
        // bitmap and a shortcut icon resource, and the activity finishes.
        for (String action : new String[]{Intent.ACTION_PICK, "org.adw.launcher.icons.ACTION_PICK_ICON"}) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(action)).setup().get();
            // 3000 ms covers the delayed switch to the grid in picker mode.
            ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
            grid(activity).performItemClick(null, 0, 0);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            Intent result = shadowOf(activity).getResultIntent();
            assertEquals(R.drawable.calculator, shadowOf((android.graphics.Bitmap) result.getParcelableExtra("icon")).getCreatedFromResId());
            assertEquals("black.light.icons.ddt:drawable/calculator", ((Intent.ShortcutIconResource) result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE)).resourceName);
            assertTrue(activity.isFinishing());
        }
        // A pick made through search ends picker mode too: a later tap shows the dialog.
        MainActivity picker = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_PICK)).setup().get();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        // The icon id here is the drawable's resource id.
        view(picker, String.valueOf(R.drawable.phone));
        assertTrue(picker.isFinishing());
        // A plain launch after that pick; the asserts show that a tap opens the dialog instead of
        // finishing the activity.
        MainActivity activity = Start.launch();
        openIcons(activity);
        shadowOf(Looper.getMainLooper()).idle();
        grid(activity).performItemClick(null, 0, 0);
        assertFalse(activity.isFinishing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.icon_name));
    }
}
