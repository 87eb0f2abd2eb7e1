/*
 * Turns the manifest JSON into WallpaperItem objects, each with its download variants and grouped
 * items, and skips any entry that fails to parse.
 */
package black.light.icons.ddt.core.wallpaper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the wallpaper manifest: {"wallpapers": [{"name", "variants": [{"url"}], "items": [{"name",
 * "url"}]}]}. A wallpaper with no variant is left out.
 */
public class WallpaperParser {

    public static ArrayList<WallpaperItem> parse(JSONObject manifest) {
        ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
        // A missing or non-array "wallpapers" value gives null, and so an empty list.
        JSONArray list = manifest.optJSONArray("wallpapers");
        for (int i = 0; list != null && i < list.length(); i++) {
            // The try covers one entry: a missing name, variants or url drops only that entry,
            // logs it and lets the loop go on.
            try {
                JSONObject object = list.getJSONObject(i);
                WallpaperItem wallpaper = new WallpaperItem();
                wallpaper.name = object.getString("name");
                JSONArray variants = object.getJSONArray("variants");
                for (int v = 0; v < variants.length(); v++) {
                    // Every variant is named after its wallpaper.
                    wallpaper.variants.add(new WallpaperInfo(wallpaper.name, variants.getJSONObject(v).getString("url")));
                }
                JSONArray items = object.optJSONArray("items");
                // "items" is optional; when it is absent the items list stays empty.
                for (int n = 0; items != null && n < items.length(); n++) {
                    JSONObject item = items.getJSONObject(n);
                    wallpaper.items.add(new black.light.icons.ddt.fragment.adapters.WallpaperItem(item.getString("name"), item.getString("url")));
                }
                if (!wallpaper.variants.isEmpty()) {
                    wallpapers.add(wallpaper);
                }
            } catch (JSONException e) {
                com.crashlytics.android.Crashlytics.logException(e);
            }
        }
        return wallpapers;
    }
}
