package black.light.icons.ddt.core.wallpaper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A wallpaper of the manifest: its name, the sizes it comes in and the wallpapers it groups.
 */
public class WallpaperItem implements Serializable {
    public String name;
    public ArrayList<WallpaperInfo> variants = new ArrayList<>();
    public ArrayList<black.light.icons.ddt.fragment.adapters.WallpaperItem> items = new ArrayList<>();
}
