// Stands in for MaterialDrawer's DrawerBuilder (obfuscated name d_2).
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class d_2 {

    private Activity activity;
    private a_2 header;
    private final List<com.mikepenz.materialdrawer.c.a.a> items = new ArrayList<>();
    private c_2.c drawerListener;
    private c_2.a itemListener;
    private Bundle savedInstanceState;

    public d_2 a(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** The activity handles the home button itself, so the toolbar is left untouched. */
    public d_2 a(Toolbar toolbar) {
        return this;
    }

    // Style flags of the original drawer; they have no effect here.
    public d_2 a() {
        return this;
    }

    public d_2 b() {
        return this;
    }

    public d_2 g() {
        return this;
    }

    public d_2 a(a_2 header) {
        this.header = header;
        return this;
    }

    public d_2 a(com.mikepenz.materialdrawer.c.a.a... items) {
        this.items.addAll(Arrays.asList(items));
        return this;
    }

    public d_2 a(c_2.c listener) {
        this.drawerListener = listener;
        return this;
    }

    public d_2 a(c_2.a listener) {
        this.itemListener = listener;
        return this;
    }

    public d_2 a(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        return this;
    }

    /** Builds the drawer and adds its overlay to the activity's content. */
    public c_2 h() {
        return new c_2(activity, header, items, drawerListener, itemListener, savedInstanceState);
    }
}
