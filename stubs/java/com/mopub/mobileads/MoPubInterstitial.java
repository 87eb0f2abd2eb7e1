// Stand-in for MoPub's interstitial ad: no ad network; load() is ready at once, and show() acts
// as if the person closed the ad straight away (shown, then dismissed once show() has returned).
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MoPubInterstitial {
    private static final String TAG = "MoPub";

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;

    /**
     * The activity is ignored here, while the MoPub SDK keeps it to open the ad screen.
     */
    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
        Log.i(TAG, "created interstitial " + adUnitId);
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (destroyed) {
            Log.i(TAG, "load failed (destroyed) " + adUnitId + ": " + MoPubErrorCode.NO_FILL);
            if (listener != null) {
                listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
            }
            return;
        }
        // Ready is set and onInterstitialLoaded runs before load() returns, while the MoPub SDK
        // requests an ad over the network and reports the load later.
        ready = true;
        Log.i(TAG, "loaded " + adUnitId);
        if (listener != null) {
            listener.onInterstitialLoaded(this);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public boolean show() {
        if (!ready) {
            Log.i(TAG, "show skipped, not ready " + adUnitId);
            return false;
        }
        ready = false;
        Log.i(TAG, "shown " + adUnitId);
        if (listener != null) {
            listener.onInterstitialShown(this);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i(TAG, "dismissed " + adUnitId);
            if (listener != null) {
                listener.onInterstitialDismissed(this);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        listener = null;
        Log.i(TAG, "destroyed " + adUnitId);
    }
}
