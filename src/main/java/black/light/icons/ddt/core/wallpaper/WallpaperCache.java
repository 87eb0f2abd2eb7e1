package black.light.icons.ddt.core.wallpaper;

import java.util.ArrayList;

/**
 * The last wallpaper manifest fetched; null until one arrives.
 */
public class WallpaperCache {
    public static ArrayList<WallpaperItem> wallpapers;
    /** Each wallpaper with the url of its first variant. */
    public static ArrayList<black.light.icons.ddt.fragment.adapters.WallpaperItem> items;
}
