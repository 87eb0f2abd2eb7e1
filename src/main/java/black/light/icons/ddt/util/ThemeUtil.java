/*
 * Saves the theme choice in the default shared preferences and works out the theme in effect from
 * the night mode or the configuration.
 */
package black.light.icons.ddt.util;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatDelegate;

/**
 * The theme choice saved in settings (0 light, 1 dark, other follows the system) and the theme in
 * effect (0 light, 1 dark).
 */
public class ThemeUtil {

    private static final String KEY = "theme_type";

    public static int getThemeType(Context context) {
        // With nothing saved, the choice is 2, which follows the system.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY, 2);
    }

    public static void setThemeType(Context context, int type) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY, type).apply();
    }

    public static int getThemeMode(Context context) {
        int mode = AppCompatDelegate.getDefaultNightMode();
        // Night modes 1 and 2 become 0 and 1; any other mode falls through to the configuration's
        // night bit.
        if (mode == 1 || mode == 2) {
            return mode - 1;
        }
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? 1 : 0;
    }

    public static int getTheme(Context context) {
        return getThemeMode(context);
    }
}
