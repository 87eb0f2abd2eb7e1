/*
 * Reports whether the device runs API level 21 (Lollipop) or later.
 */
package black.light.icons.ddt.util;

import android.os.Build;

public class SdkUtil {

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
