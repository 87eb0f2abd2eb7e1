// Stands in for MaterialDrawer's DividerDrawerItem (obfuscated name c.f): a 1dp line.
package com.mikepenz.materialdrawer.c;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class f extends b {

    public f() {
        d(false);
    }

    @Override
    public View createView(Context ctx) {
        View line = new View(ctx);
        line.setBackgroundColor(0x1F808080);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(ctx, 1));
        lp.topMargin = dp(ctx, 8);
        lp.bottomMargin = dp(ctx, 8);
        line.setLayoutParams(lp);
        return line;
    }
}
