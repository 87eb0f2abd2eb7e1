// Small replacement for SystemBarTint's SystemBarTintManager, over the framework window bar colours.
package com.b.a;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

public class a {

    private final Window window;
    private final int color;

    public a(Activity activity) {
        window = activity.getWindow();
        TypedValue value = new TypedValue();
        boolean found = activity.getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, value, true);
        color = found && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.BLACK;
    }

    /** Tints the status bar with the theme's colorPrimaryDark. */
    public void a() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Tints the navigation bar with the theme's colorPrimaryDark. */
    public void b() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
    }
}
