// Stands in for MaterialDrawer's AbstractDrawerItem (obfuscated name c.b): identifier and
// selectable flag, plus the row view the drawer shows for the item.
package com.mikepenz.materialdrawer.c;

import android.content.Context;
import android.view.View;

public abstract class b implements com.mikepenz.materialdrawer.c.a.a {

    private long identifier = -1;
    private boolean selectable = true;

    public b a(long identifier) {
        this.identifier = identifier;
        return this;
    }

    public b d(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    @Override
    public long c() {
        return identifier;
    }

    /** Whether clicking the item makes it the drawer's selection. */
    public boolean isSelectable() {
        return selectable;
    }

    /** Builds the item's row view for the drawer list. */
    public abstract View createView(Context ctx);

    static int dp(Context ctx, float value) {
        return Math.round(value * ctx.getResources().getDisplayMetrics().density);
    }
}
