package black.light.icons.ddt.muzei;

import android.net.Uri;

import black.light.icons.ddt.core.wallpaper.WallpaperCache;
import black.light.icons.ddt.fragment.adapters.WallpaperItem;

import com.google.android.apps.muzei.api.Artwork;
import com.google.android.apps.muzei.api.MuzeiArtSource;

import java.util.ArrayList;

/**
 * Muzei source: each update publishes the cached wallpaper after the current one.
 */
public class ArtSource extends MuzeiArtSource {

    public ArtSource() {
        super("ArtSource");
    }

    @Override
    protected void onUpdate(int reason) {
        ArrayList<WallpaperItem> items = WallpaperCache.items;
        if (items == null || items.isEmpty()) {
            return;
        }
        Artwork current = getCurrentArtwork();
        int next = 0;
        for (int i = 0; current != null && i < items.size(); i++) {
            if (Uri.parse(items.get(i).url).equals(current.getImageUri())) {
                next = (i + 1) % items.size();
            }
        }
        publishArtwork(new Artwork.Builder().title(items.get(next).name).imageUri(Uri.parse(items.get(next).url)).build());
    }
}
