package black.light.icons.ddt.core.icon;

import android.content.Context;

import java.util.HashSet;

/**
 * Keeps the purchases that billing has recorded.
 */
public class IconManager {

    private static IconManager instance;
    private static Context owner;
    private final HashSet<String> purchases = new HashSet<>();

    public static synchronized IconManager getInstance(Context context) {
        // One per application: a new start reads the purchases afresh.
        if (instance == null || owner != context) {
            instance = new IconManager();
            owner = context;
        }
        return instance;
    }

    public synchronized void addPurchase(String sku) {
        purchases.add(sku);
    }

    public synchronized boolean isPurchased(String sku) {
        return purchases.contains(sku);
    }
}
