// Small replacement for the support library's AppCompatDelegate: the default night mode and the
// activity's action bar wrapper, over the framework.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatDelegate {

    /** 1 = light, 2 = dark, anything else follows the system. Read by AppCompatActivity. */
    private static volatile int defaultNightMode = -1;

    private final Activity activity;

    AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    public static void setDefaultNightMode(int mode) {
        defaultNightMode = mode;
    }

    public static int getDefaultNightMode() {
        return defaultNightMode;
    }

    /** The activity's action bar wrapped, or null when the activity has none. */
    public a a() {
        ActionBar actionBar = activity.getActionBar();
        return actionBar == null ? null : new a(actionBar);
    }
}
