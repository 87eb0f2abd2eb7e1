// Stand-in for Fabric's kit start-up: no service; it logs the kits it is given and keeps them
// so a kit (e.g. Crashlytics) can find the instance that was started.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public class Fabric {
    private static final List<Object> kits = new ArrayList<>();

    private Fabric() {
    }

    public static Fabric with(Context context, Object... kitsGiven) {
        for (Object kit : kitsGiven) {
            Log.i("Fabric", "started kit " + kit.getClass().getName());
            kits.add(0, kit);
        }
        return new Fabric();
    }

    public static <T> T getKit(Class<T> type) {
        for (Object kit : kits) {
            if (type.isInstance(kit)) {
                return type.cast(kit);
            }
        }
        return null;
    }
}
