package black.light.icons.ddt.fragment.adapters;

import black.light.icons.ddt.core.wallpaper.WallpaperInfo;

/**
 * A wallpaper as the grid shows it.
 */
public class WallpaperItem extends WallpaperInfo {

    public WallpaperItem(String name, String url) {
        super(name, url);
    }
}
