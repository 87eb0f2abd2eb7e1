package black.light.icons.ddt.fragment;

import android.app.Fragment;

public class LauncherFragment extends Fragment {

    public void onAdClosed() {
    }
}
