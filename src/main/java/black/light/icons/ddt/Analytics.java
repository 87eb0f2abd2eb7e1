/*
 * Lazily makes and caches one tracker per TrackerName for the application passed to init. init
 * must run before getInstance, which otherwise returns null.
 */
package black.light.icons.ddt;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Holds the analytics trackers, one per TrackerName, made on first use.
 */
public class Analytics {

    public enum TrackerName {
        APP
    }

    private static Analytics instance;
    private final Application application;
    private final HashMap<TrackerName, Tracker> trackers = new HashMap<>();

    private Analytics(Application application) {
        this.application = application;
    }

    public static void init(Application application) {
        instance = new Analytics(application);
    }

    public static Analytics getInstance() {
        return instance;
    }

    /**
     * Synchronized so that two threads asking for the same name cannot both make a tracker: the
     * first call creates it and later calls get the cached one.
     */
    public synchronized Tracker getTracker(TrackerName name) {
        if (!trackers.containsKey(name)) {
            trackers.put(name, new Tracker(application.getPackageName()));
        }
        return trackers.get(name);
    }
}
