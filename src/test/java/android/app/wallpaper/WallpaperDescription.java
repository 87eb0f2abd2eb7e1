// Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class, missing from SDK 35.
package android.app.wallpaper;

public final class WallpaperDescription {
}
