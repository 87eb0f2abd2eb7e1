package black.light.icons.ddt.fragment;

import android.app.Fragment;

public class IconRequestFragment extends Fragment {

    public void selectIcon(int id) {
    }
}
