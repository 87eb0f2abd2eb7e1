package black.light.icons.ddt.fragment;

/**
 * Stands in for the icon grid while the icon database fills.
 */
public class PlaceholderFragment extends LoadingFragment {
}
