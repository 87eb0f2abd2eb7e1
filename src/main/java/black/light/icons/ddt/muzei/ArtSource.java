package black.light.icons.ddt.muzei;

import android.net.Uri;

import black.light.icons.ddt.R;
import black.light.icons.ddt.core.wallpaper.WallpaperCache;
import black.light.icons.ddt.core.wallpaper.WallpaperParser;
import black.light.icons.ddt.fragment.adapters.WallpaperItem;

import com.google.android.apps.muzei.api.Artwork;
import com.google.android.apps.muzei.api.MuzeiArtSource;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Muzei source: each update publishes the cached wallpaper after the current one. Before the
 * manifest that ThemeApp fetches has come, it is fetched here on the service's worker thread.
 */
public class ArtSource extends MuzeiArtSource {

    public ArtSource() {
        super("ArtSource");
    }

    @Override
    protected void onUpdate(int reason) {
        ArrayList<WallpaperItem> items = WallpaperCache.items;
        if (items == null) {
            items = fetchItems();
        }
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

    /** The manifest's wallpapers, each with its first variant's url as ThemeApp takes them; null when the fetch fails. */
    private ArrayList<WallpaperItem> fetchItems() {
        try (InputStream in = new URL(getString(R.string.config_wallpaper_manifest_url_xxhdpi)).openStream()) {
            ArrayList<WallpaperItem> items = new ArrayList<>();
            for (black.light.icons.ddt.core.wallpaper.WallpaperItem wallpaper
                    : WallpaperParser.parse(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()))) {
                items.add(new WallpaperItem(wallpaper.name, wallpaper.variants.get(0).url));
            }
            return items;
        } catch (Exception e) {
            return null;
        }
    }
}
