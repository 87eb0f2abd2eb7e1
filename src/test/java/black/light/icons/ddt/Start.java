package black.light.icons.ddt;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start under Robolectric as its host: ThemeApp from the manifest, MainActivity from the
 * launcher intent, then what the screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** The wallpaper server, up before the app fetches its manifest. */
    @BeforeClass
    public static void serve() {
        server.WallpaperServer.start();
    }

    static MainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The drawer's header and rows, a divider as ----: the overlay that the drawer adds last to the content view. */
    static List<String> drawerEntries(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<String> entries = new ArrayList<>();
        texts(content.getChildAt(content.getChildCount() - 1), entries);
        return entries;
    }

    static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        } else if (view.getClass() == View.class && view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            out.add("----");
        }
    }

    @Test
    public void start() {
        MainActivity activity = launch();
        System.out.println("Title: " + activity.actionBar.a());
        System.out.println("Drawer: " + drawerEntries(activity));
        System.out.println("Content: " + activity.getFragmentManager().findFragmentById(R.id.content_frame).getClass().getSimpleName());
        System.out.println("Image loader initialised: " + com.a.a.b.d_2.a().b());
    }
}
