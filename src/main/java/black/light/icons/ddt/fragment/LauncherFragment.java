/*
 * A tap stores the launcher's position, then either shows the apply ad or calls onAdClosed at
 * once. onAdClosed builds that launcher's apply intent and sends it to the launcher's package.
 */
package black.light.icons.ddt.fragment;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import black.light.icons.ddt.MainActivity;
import black.light.icons.ddt.R;

import com.mopub.mobileads.MoPubInterstitial;

/**
 * Launchers that take an icon pack; MainActivity tells only "launcher" that the ad closed.
 */
public class LauncherFragment extends Fragment {

    /**
     * Kept between the tap and onAdClosed, which may run only after the ad closes.
     */
    private int chosen;

    /**
     * Subclasses swap the row layout here.
     */
    int row() {
        return R.layout.row_launcher;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_list, container, false);
        // launcher_names and launcher_packages must line up index by index.
        list.setAdapter(new ArrayAdapter<>(getActivity(), row(), getResources().getStringArray(R.array.launcher_names)));
        list.setOnItemClickListener((parent, view, position, id) -> {
            chosen = position;
            MoPubInterstitial ad = ((MainActivity) getActivity()).applyAd;
            // Fragments with any other tag skip the ad and apply at once.
            if (ad != null && ad.isReady() && "launcher".equals(getTag())) {
                ad.show();
            } else {
                onAdClosed();
            }
        });
        return list;
    }

    public void onAdClosed() {
        String pkg = getActivity().getPackageName();
        // Positions 0 and 1 each get their own action and extras, and every other position gets
        // the third. Each one carries this app's package name.
        Intent intent = chosen == 0 ? new Intent("com.teslacoilsw.launcher.APPLY_ICON_THEME")
                .putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_TYPE", "GO")
                .putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE", pkg)
                : chosen == 1 ? new Intent("org.adw.launcher.SET_THEME").putExtra("org.adw.launcher.theme.NAME", pkg)
                : new Intent("com.anddoes.launcher.SET_THEME").putExtra("com.anddoes.launcher.THEME_PACKAGE_NAME", pkg);
        try {
            // setPackage limits the intent to the chosen launcher, so a launcher that is not
            // installed throws and the snackbar shows its name.
            startActivity(intent.setPackage(getResources().getStringArray(R.array.launcher_packages)[chosen]));
        } catch (ActivityNotFoundException e) {
            String name = getResources().getStringArray(R.array.launcher_names)[chosen];
            Snackbar.make(getView(), getString(R.string.launcher_missing, name), Snackbar.LENGTH_SHORT).show();
        }
    }
}
