/*
 * Shows a grid of wallpaper items passed in the fragment's arguments and binds each item's name
 * and url into a reused row view. A tap starts WallpaperFullActivity with the tapped item. When
 * WallpaperState.pickerMode is set, the host activity then finishes, so the full-screen activity
 * takes its place.
 */
package black.light.icons.ddt.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import black.light.icons.ddt.R;
import black.light.icons.ddt.WallpaperFullActivity;
import black.light.icons.ddt.core.wallpaper.WallpaperState;
import black.light.icons.ddt.fragment.adapters.WallpaperItem;

import com.a.a.b.d_2;

import java.util.ArrayList;

/** A wallpaper's items; a tap opens the preview (in picker mode, in place of the activity). */
public class WallpaperFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold the list under "WallpaperFrag_data"; the same list backs both
        // the adapter and the click lookup by position.
        ArrayList<WallpaperItem> items = (ArrayList<WallpaperItem>) getArguments().getSerializable("WallpaperFrag_data");
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_wallpaper, container, false);
        // Resource id 0 is never inflated, because getView below builds each row itself.
        grid.setAdapter(new ArrayAdapter<WallpaperItem>(getActivity(), 0, items) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = inflater.inflate(R.layout.item_wallpaper, parent, false);
                }
                ((TextView) view.findViewById(R.id.wallpaper_name)).setText(getItem(position).name);
                // This call is made on every bind, reused rows included, so a recycled row gets
                // the url of its new position.
                d_2.a().a(getItem(position).url, new com.a.a.b.e.b(view.findViewById(R.id.wallpaper_thumb)), null, null, null);
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            startActivity(new Intent(getActivity(), WallpaperFullActivity.class).putExtra("wallpaper_activity_data", items.get(position)));
            if (WallpaperState.pickerMode) {
                getActivity().finish();
            }
        });
        return grid;
    }
}
