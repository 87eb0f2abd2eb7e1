package black.light.icons.ddt.core.icon;

public class IconState {
    /** Set once IconUpdateTask has filled the icon database. */
    public static boolean loaded;
    /** Set while the app was opened to pick an icon for another app. */
    public static boolean pickerMode;
}
