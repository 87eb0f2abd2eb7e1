/*
 * Receives the resource id of the icon the user chose.
 */
package black.light.icons.ddt.fragment;

public interface IconSelectListener {
    void onIconChosen(int id);
}
