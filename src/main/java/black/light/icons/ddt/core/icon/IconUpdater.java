/*
 * A static slot that holds one icon database fill task.
 */
package black.light.icons.ddt.core.icon;

public class IconUpdater {
    public static IconUpdateTask updateTask;
}
