// Stand-in for the Crashlytics kit: no crash reporting service; exceptions are only logged.
package com.crashlytics.android;

import android.util.Log;
import com.crashlytics.android.core.CrashlyticsCore;
import io.fabric.sdk.android.Fabric;

public class Crashlytics {
    public final CrashlyticsCore core = new CrashlyticsCore();

    public Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logged exception", throwable);
    }

    public static Crashlytics getInstance() {
        Crashlytics kit = Fabric.getKit(Crashlytics.class);
        return kit != null ? kit : new Crashlytics();
    }
}
