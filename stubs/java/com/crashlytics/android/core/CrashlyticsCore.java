// Stand-in for Crashlytics' core kit: no crash reporting service; exceptions are only logged.
package com.crashlytics.android.core;

import android.util.Log;

public class CrashlyticsCore {
    public void logException(Throwable throwable) {
        Log.e("Crashlytics", "logged exception", throwable);
    }
}
