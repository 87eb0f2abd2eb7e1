// Stands in for MaterialDrawer's SecondaryDrawerItem (obfuscated name c.k): a primary row with
// smaller, lighter text.
package com.mikepenz.materialdrawer.c;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class k extends i {

    @Override
    public View createView(Context ctx) {
        View row = super.createView(ctx);
        TextView name = (TextView) ((ViewGroup) row).getChildAt(1);
        name.setTextSize(14);
        name.setTextColor(name.getTextColors().withAlpha(0xA0));
        return row;
    }
}
