package black.light.icons.ddt.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import black.light.icons.ddt.MainActivity;
import black.light.icons.ddt.R;
import black.light.icons.ddt.ThemeApp;

/**
 * The home screen: the app's name, a line about it and the pro purchase while it is not owned.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        View pro = view.findViewById(R.id.home_pro);
        pro.setOnClickListener(v -> ((MainActivity) getActivity()).onPurchaseRequested("pro_version"));
        pro.setVisibility(ThemeApp.iconManager.isPurchased("pro_version") ? View.GONE : View.VISIBLE);
        return view;
    }
}
