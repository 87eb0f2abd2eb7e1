package black.light.icons.ddt.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import black.light.icons.ddt.MainActivity;
import black.light.icons.ddt.R;

/** Shown while no wallpaper manifest has arrived; its button fetches it again and, once it has come, opens the wallpapers. */
public class RetryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_retry, container, false);
        view.findViewById(R.id.retry_button).setOnClickListener(v -> ((MainActivity) getActivity()).retryWallpapers());
        return view;
    }
}
