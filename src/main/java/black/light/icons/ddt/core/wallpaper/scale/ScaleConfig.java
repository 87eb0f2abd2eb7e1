package black.light.icons.ddt.core.wallpaper.scale;

/**
 * How WallpaperFullActivity fits the source into the screen tier: cropMode draws the centred part
 * of the source that has the target's ratio.
 */
public class ScaleConfig {
    public static final int cropMode = 1;
    public static int mode = cropMode;
}
