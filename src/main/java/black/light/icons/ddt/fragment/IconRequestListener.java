/*
 * Lets a fragment ask its host to show an app's dialog.
 */
package black.light.icons.ddt.fragment;

public interface IconRequestListener {
    void showIconDialog(int id);
}
