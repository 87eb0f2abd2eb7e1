/*
 * The launcher list drawn with the platform's one-line row layout.
 */
package black.light.icons.ddt.fragment;

public class LauncherAltFragment extends LauncherFragment {

    @Override
    int row() {
        return android.R.layout.simple_list_item_1;
    }
}
