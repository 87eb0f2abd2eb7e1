package black.light.icons.ddt.fragment;

import android.app.Fragment;

public class ContactFragment extends Fragment {
}
