// Stand-in for Google Analytics' tracker: no analytics service; hits are only logged.
package com.google.android.gms.analytics;

import android.util.Log;
import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private final Map<String, String> fields = new HashMap<>();

    public Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void a(String key, String value) {
        fields.put(key, value);
    }

    public void a(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(fields);
        sent.putAll(hit);
        Log.i("GAv4", "hit " + trackingId + " " + sent);
    }
}
