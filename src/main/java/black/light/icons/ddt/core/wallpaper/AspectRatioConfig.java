package black.light.icons.ddt.core.wallpaper;

/**
 * The size that the crop screen frames and scales the wallpaper to.
 */
public class AspectRatioConfig {
    public static int width;
    public static int height;
}
