/*
 * Converts dp to whole pixels by screen density: 10 dp at density 1.5 gives 15.
 */
package black.light.icons.ddt.util;

import android.content.Context;

public class DimenUtil {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
