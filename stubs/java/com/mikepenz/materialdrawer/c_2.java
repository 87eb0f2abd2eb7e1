// Stands in for MaterialDrawer's Drawer (obfuscated name c_2): an overlay over the activity's
// content with a start-edge panel (header + item rows) and a dim scrim that closes it.
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

    /** Item click listener; returning false closes the drawer. */
    public interface a {
        boolean a(View view, com.mikepenz.materialdrawer.c.a.a drawerItem);
    }

    /** Drawer listener. */
    public interface c {
        /** Drawer opened. */
        default void a(View drawerView) {
        }

        /** Drawer closed. */
        default void b(View drawerView) {
        }
    }

    private static final String KEY_SELECTION = "materialdrawer_selection";

    private final FrameLayout overlay;
    private final ScrollView panel;
    private final List<com.mikepenz.materialdrawer.c.a.a> items;
    private final List<View> rows = new ArrayList<>();
    private final c drawerListener;
    private final a itemListener;
    private final int highlight;
    private long selected = -1;
    private View selectedRow;

    c_2(Activity activity, a_2 header, List<com.mikepenz.materialdrawer.c.a.a> items,
            c drawerListener, a itemListener, Bundle savedInstanceState) {
        this.items = new ArrayList<>(items);
        this.drawerListener = drawerListener;
        this.itemListener = itemListener;
        float density = activity.getResources().getDisplayMetrics().density;
        TypedArray ta = activity.obtainStyledAttributes(new int[] {
                android.R.attr.colorBackground, android.R.attr.colorControlHighlight});
        int background = ta.getColor(0, 0xFFFFFFFF) | 0xFF000000;
        highlight = ta.getColor(1, 0x1F000000);
        ta.recycle();

        overlay = new FrameLayout(activity);
        overlay.setVisibility(View.GONE);
        View scrim = new View(activity);
        scrim.setBackgroundColor(0x99000000);
        scrim.setOnClickListener(v -> c());
        overlay.addView(scrim, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        panel = new ScrollView(activity);
        panel.setBackgroundColor(background);
        panel.setClickable(true);
        panel.setElevation(16 * density);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        panel.addView(list, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (header != null) {
            list.addView(header.a(activity));
        }
        for (com.mikepenz.materialdrawer.c.a.a item : this.items) {
            View row = item instanceof com.mikepenz.materialdrawer.c.b
                    ? ((com.mikepenz.materialdrawer.c.b) item).createView(activity)
                    : new View(activity);
            if (!(item instanceof com.mikepenz.materialdrawer.c.f)) {
                row.setOnClickListener(v -> onRowClick(item, v));
            }
            rows.add(row);
            list.addView(row);
        }
        overlay.addView(panel, new FrameLayout.LayoutParams(Math.round(280 * density),
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));

        View content = activity.findViewById(android.R.id.content);
        ViewGroup parent = content instanceof ViewGroup
                ? (ViewGroup) content : (ViewGroup) activity.getWindow().getDecorView();
        parent.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SELECTION)) {
            a(savedInstanceState.getLong(KEY_SELECTION), false);
        }
    }

    /** Saves the selected identifier into the bundle and returns it. */
    public Bundle a(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        outState.putLong(KEY_SELECTION, selected);
        return outState;
    }

    /** Opens the drawer. */
    public void b() {
        boolean wasOpen = d();
        overlay.setVisibility(View.VISIBLE);
        overlay.bringToFront();
        if (!wasOpen && drawerListener != null) {
            drawerListener.a(panel);
        }
    }

    /** Closes the drawer. */
    public void c() {
        boolean wasOpen = d();
        overlay.setVisibility(View.GONE);
        if (wasOpen && drawerListener != null) {
            drawerListener.b(panel);
        }
    }

    /** Whether the drawer is open. */
    public boolean d() {
        return overlay.getVisibility() == View.VISIBLE;
    }

    /** Selects the item with that identifier; if fire, calls the item click listener. */
    public void a(long identifier, boolean fire) {
        for (int n = 0; n < items.size(); n++) {
            com.mikepenz.materialdrawer.c.a.a item = items.get(n);
            if (item.c() == identifier) {
                View row = rows.get(n);
                if (isSelectable(item)) {
                    select(item, row);
                }
                if (fire && itemListener != null) {
                    itemListener.a(row, item);
                }
                return;
            }
        }
    }

    private void onRowClick(com.mikepenz.materialdrawer.c.a.a item, View row) {
        if (isSelectable(item)) {
            select(item, row);
        }
        if (itemListener == null || !itemListener.a(row, item)) {
            c();
        }
    }

    private static boolean isSelectable(com.mikepenz.materialdrawer.c.a.a item) {
        return item instanceof com.mikepenz.materialdrawer.c.b
                && ((com.mikepenz.materialdrawer.c.b) item).isSelectable();
    }

    private void select(com.mikepenz.materialdrawer.c.a.a item, View row) {
        if (selectedRow != null) {
            selectedRow.setSelected(false);
            selectedRow.setBackground(null);
        }
        selected = item.c();
        selectedRow = row;
        row.setSelected(true);
        row.setBackgroundColor(highlight);
    }
}
