// Stands in for MaterialDrawer's AccountHeaderBuilder (obfuscated name b_2).
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.os.Bundle;

import com.mikepenz.materialdrawer.c.j;

public class b_2 {

    private j[] profiles = new j[0];

    public b_2 a(Activity activity) {
        return this;
    }

    // Style flags of the original header; they have no effect here.
    public b_2 a() {
        return this;
    }

    public b_2 b() {
        return this;
    }

    public b_2 c() {
        return this;
    }

    public b_2 d() {
        return this;
    }

    public b_2 e() {
        return this;
    }

    public b_2 a(Bundle savedInstanceState) {
        return this;
    }

    public b_2 a(j... profiles) {
        this.profiles = profiles.clone();
        return this;
    }

    public a_2 f() {
        return new a_2(profiles);
    }
}
