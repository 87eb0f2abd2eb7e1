package black.light.icons.ddt.fragment;

import android.app.Fragment;

public class RetryFragment extends Fragment {
}
