package black.light.icons.ddt.core.wallpaper;

import java.io.Serializable;

/**
 * One wallpaper image: its name and where to download it.
 */
public class WallpaperInfo implements Serializable {
    public String name;
    public String url;

    public WallpaperInfo(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
