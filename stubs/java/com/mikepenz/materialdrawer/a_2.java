// Stands in for MaterialDrawer's AccountHeader (obfuscated name a_2): a coloured band showing
// the first profile's name.
package com.mikepenz.materialdrawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mikepenz.materialdrawer.c.j;

public class a_2 {

    private final j[] profiles;

    a_2(j[] profiles) {
        this.profiles = profiles;
    }

    /** Header view: FrameLayout (coloured band) holding one TextView with the profile name. */
    View a(Context ctx) {
        float density = ctx.getResources().getDisplayMetrics().density;
        FrameLayout band = new FrameLayout(ctx);
        TypedArray ta = ctx.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary});
        band.setBackgroundColor(ta.getColor(0, 0xFF3F51B5) | 0xFF000000);
        ta.recycle();
        band.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Math.round(148 * density)));
        TextView name = new TextView(ctx);
        String text = profiles.length > 0 ? profiles[0].getName() : null;
        name.setText(text != null ? text : "");
        name.setTextSize(20);
        name.setTextColor(Color.WHITE);
        int pad = Math.round(16 * density);
        name.setPadding(pad, pad, pad, pad);
        band.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        return band;
    }
}
