package black.light.icons.ddt.core.wallpaper;

public class WallpaperState {
    /** Set while the app was opened to choose the system wallpaper. */
    public static boolean pickerMode;
}
