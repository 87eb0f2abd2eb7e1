/*
 * Maps the configuration's screen-size bits and the density dpi to resource qualifier names such
 * as "normal" or "xhdpi".
 */
package black.light.icons.ddt.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The screen's size and density buckets by their resource qualifier names.
 */
public class DisplayUtil {

    public static String getScreenSize(Context context) {
        // Only the size bits are kept; any value outside the four known sizes gives "undefined".
        switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "small";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "normal";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "large";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "xlarge";
            default:
                return "undefined";
        }
    }

    public static String getDensity(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        // Each bound is inclusive, so a dpi between buckets goes to the next one up: 400 dpi
        // passes 320, stops at 480 and gives "xxhdpi"; anything above 480 is "xxxhdpi".
        if (dpi <= 120) return "ldpi";
        if (dpi <= 160) return "mdpi";
        if (dpi <= 240) return "hdpi";
        if (dpi <= 320) return "xhdpi";
        if (dpi <= 480) return "xxhdpi";
        return "xxxhdpi";
    }
}
