/*
 * Robolectric tests of the main screen. They cover the drawer entries and title at start, back
 * navigation to home, and keeping the selected screen across recreation and a state save. The find
 * helper is shared with the other test classes, which search the decor view by exact text.
 */
package black.light.icons.ddt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import black.light.icons.ddt.fragment.ContactFragment;
import black.light.icons.ddt.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly; gives
     * null when no view matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void startShowsHomeWithTheDrawer() {
        MainActivity activity = Start.launch();
        assertEquals("Home", activity.actionBar.a().toString());
        // The "----" entry shows that separators appear in the drawer's list of entries.
        assertEquals(Arrays.asList("Black Light Icons", "Home", "Launcher", "Wallpapers", "Icons", "Request", "----",
                "Rate", "Share", "Social", "Settings"), Start.drawerEntries(activity));
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        assertTrue(com.a.a.b.d_2.a().b());

        // A click on a drawer row reaches MainActivity.a(View, item), which opens that screen.
        activity.drawer.b();
        ((View) find(activity.getWindow().getDecorView(), "Social").getParent()).performClick();
        // The idle lets the fragment transaction run before the title and fragment are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Social", activity.actionBar.a().toString());
        assertTrue(activity.getFragmentManager().findFragmentByTag("contact") instanceof ContactFragment);
    }

    @Test
    public void backPopsToHomeAndRecreationKeepsTheScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // 200 leads to the "Launcher" title; a single back returns to home and leaves the back
        // stack empty.
        activity.drawer.a(200, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Launcher", activity.actionBar.a().toString());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Home", activity.actionBar.a().toString());
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());

        activity.drawer.a(603, true);
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation must restore the title, the selected id and the visible contact button from
        // saved state.
        MainActivity recreated = controller.recreate().get();
        assertEquals("Social", recreated.actionBar.a().toString());
        // The cast makes both sides long, so the long overload of assertEquals compares them.
        assertEquals(603L, (long) recreated.selectedId);
        View fab = recreated.findViewById(R.id.fab_contact);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        // Only the scheme and address of the started intent are checked, not its other fields.
        assertEquals("mailto:icons@example.com", ScreensTest.sent(recreated).getDataString());

        // Back, then the state is saved before the delayed pop: Social stays.
        recreated.onBackPressed();
        controller.pause().stop().saveInstanceState(new Bundle());
        // 250 ms lets the delayed pop come due while the activity is stopped; the asserts show it
        // is dropped.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        controller.restart().resume();
        assertEquals("Social", recreated.actionBar.a().toString());
        assertTrue(recreated.getFragmentManager().findFragmentById(R.id.content_frame) instanceof ContactFragment);
    }
}
