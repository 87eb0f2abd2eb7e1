// Stand-in for Muzei's art source service: no Muzei app; the published artwork is kept in
// SharedPreferences named after the source, where the Muzei app would have shown it.
package com.google.android.apps.muzei.api;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

public abstract class MuzeiArtSource extends IntentService {
    public static final String ACTION_HANDLE_COMMAND = "com.google.android.apps.muzei.api.action.HANDLE_COMMAND";
    public static final String EXTRA_COMMAND_ID = "com.google.android.apps.muzei.api.extra.COMMAND_ID";
    public static final int BUILTIN_COMMAND_ID_NEXT_ARTWORK = 1001;
    public static final int UPDATE_REASON_USER_NEXT = 2;

    private final String name;

    public MuzeiArtSource(String name) {
        super(name);
        this.name = name;
    }

    protected abstract void onUpdate(int reason);

    @Override
    protected void onHandleIntent(Intent intent) {
        // Only the next-artwork command reaches onUpdate in this stub; Muzei's base class also
        // handles other actions and commands, such as subscription changes and custom commands,
        // which are ignored here.
        if (intent != null && ACTION_HANDLE_COMMAND.equals(intent.getAction())
                && intent.getIntExtra(EXTRA_COMMAND_ID, 0) == BUILTIN_COMMAND_ID_NEXT_ARTWORK) {
            onUpdate(UPDATE_REASON_USER_NEXT);
        }
    }

    protected final void publishArtwork(Artwork artwork) {
        Uri uri = artwork.getImageUri();
        getSharedPreferences(name, MODE_PRIVATE).edit()
                .putString("title", artwork.getTitle())
                .putString("imageUri", uri != null ? uri.toString() : null)
                .putBoolean("published", true)
                .apply();
        Log.i("Muzei", "published artwork \"" + artwork.getTitle() + "\" " + uri + " from " + name);
    }

    protected final Artwork getCurrentArtwork() {
        SharedPreferences prefs = getSharedPreferences(name, MODE_PRIVATE);
        if (!prefs.getBoolean("published", false)) {
            return null;
        }
        String uri = prefs.getString("imageUri", null);
        return new Artwork.Builder()
                .title(prefs.getString("title", null))
                .imageUri(uri != null ? Uri.parse(uri) : null)
                .build();
    }
}
