/*
 * Builds a search box above a four-column grid in code and fills the activity's shared tab bar
 * with one tab per category. Selecting a tab refills the grid from the database, and picking an
 * icon hands its drawable id to the activity.
 */
package black.light.icons.ddt.fragment;

import android.app.Fragment;
import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import black.light.icons.ddt.MainActivity;
import black.light.icons.ddt.ThemeApp;

import java.util.ArrayList;

/**
 * The icon grid: one tab per category in the app bar, that category's icons below a search box.
 */
public class IconsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final MainActivity activity = (MainActivity) getActivity();
        LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        TypedValue background = new TypedValue();
        // The layout is made in code, so the theme's background colour is looked up and applied by
        // hand.
        activity.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        view.setBackgroundColor(background.data);
        SearchView search = new SearchView(activity);
        // Wired to the activity's searchable config, so queries go to the activity rather than to
        // this grid.
        search.setSearchableInfo(((SearchManager) activity.getSystemService(Context.SEARCH_SERVICE)).getSearchableInfo(activity.getComponentName()));
        view.addView(search);
        final GridView grid = new GridView(activity);
        grid.setNumColumns(4);
        grid.setOnItemClickListener((parent, v, position, id) -> {
            if (activity.iconsAd != null && activity.iconsAd.isReady()) activity.iconsAd.show();
            // The adapter items are drawable resource ids, so the cast gives the icon's id; a
            // ready ad is shown first.
            activity.onIconChosen((Integer) parent.getItemAtPosition(position));
        });
        view.addView(grid);

        // The tab bar belongs to the activity and outlives this fragment, and adding a view that
        // already has a parent would throw.
        if (activity.tabs.getParent() == null) activity.appBar.addView(activity.tabs);
        activity.tabs.removeAllTabs();
        // Set before the tabs are added, so the selection of the first tab added fills the grid.
        activity.tabs.setOnTabSelectedListener(tab -> {
            ArrayList<Integer> icons = new ArrayList<>();
            Cursor cursor = ThemeApp.getDatabase().rawQuery("SELECT icon FROM icons WHERE category = ? ORDER BY _id", new String[]{tab.getText().toString()});
            while (cursor.moveToNext()) icons.add(cursor.getInt(0));
            cursor.close();
            // Resource 0 is never used, because getView builds a fresh ImageView for every cell.
            grid.setAdapter(new ArrayAdapter<Integer>(activity, 0, icons) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ImageView icon = new ImageView(activity);
                    icon.setImageResource(getItem(position));
                    return icon;
                }
            });
        });
        // Categories are ordered by their first row: rows Apps(1), Games(2), Apps(3) give the tabs
        // Apps then Games.
        Cursor cursor = ThemeApp.getDatabase().rawQuery("SELECT category FROM icons GROUP BY category ORDER BY MIN(_id)", null);
        while (cursor.moveToNext()) activity.tabs.addTab(activity.tabs.newTab().setText(cursor.getString(0)));
        cursor.close();
        return view;
    }
}
