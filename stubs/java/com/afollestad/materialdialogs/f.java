// Stands in for Material Dialogs' MaterialDialog (obfuscated name f), with its Builder (a)
// and ButtonCallback (b); the layout is built in code over android.app.Dialog.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class f extends Dialog {

    private final View customView;

    f(a builder) {
        super(builder.context, builder.theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context ctx = getContext();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(ctx, 24), dp(ctx, 24), dp(ctx, 24), dp(ctx, 8));
        if (builder.title != null) {
            TextView title = new TextView(ctx);
            title.setText(builder.title);
            title.setTextSize(20);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(0, 0, 0, dp(ctx, 16));
            root.addView(title);
        }
        if (builder.content != null) {
            TextView content = new TextView(ctx);
            content.setText(builder.content);
            content.setTextSize(16);
            content.setPadding(0, 0, 0, dp(ctx, 16));
            root.addView(content);
        }
        customView = builder.layoutRes != 0
                ? LayoutInflater.from(ctx).inflate(builder.layoutRes, root, false) : null;
        if (customView != null) {
            root.addView(customView);
        }
        LinearLayout buttons = new LinearLayout(ctx);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        final b callback = builder.callback;
        if (builder.negativeText != null) {
            Button negative = new Button(ctx, null, android.R.attr.buttonBarButtonStyle);
            negative.setId(android.R.id.button2);
            negative.setText(builder.negativeText);
            // Tapping a button only runs the callback and leaves this dialog open, unlike Material
            // Dialogs, which dismisses the dialog after a button click by default.
            negative.setOnClickListener(v -> {
                if (callback != null) callback.a(this);
            });
            buttons.addView(negative);
        }
        if (builder.positiveText != null) {
            Button positive = new Button(ctx, null, android.R.attr.buttonBarButtonStyle);
            positive.setId(android.R.id.button1);
            positive.setText(builder.positiveText);
            positive.setOnClickListener(v -> {
                if (callback != null) callback.b(this);
            });
            buttons.addView(positive);
        }
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        if (!builder.cancelable) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

    /** The custom view inflated from the builder's layout, or null if none was set. */
    public View f() {
        return customView;
    }

    private static int dp(Context ctx, float value) {
        return Math.round(value * ctx.getResources().getDisplayMetrics().density);
    }

    /** Builder. */
    public static class a {
        final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        int layoutRes;
        b callback;
        boolean cancelable = true;
        int theme;

        public a(Context context) {
            this.context = context;
        }

        public a a(CharSequence title) {
            this.title = title;
            return this;
        }

        public a a(int titleRes) {
            return a(context.getText(titleRes));
        }

        public a b(CharSequence content) {
            this.content = content;
            return this;
        }

        public a b(int positiveTextRes) {
            this.positiveText = context.getText(positiveTextRes);
            return this;
        }

        public a c(int negativeTextRes) {
            return d(context.getText(negativeTextRes));
        }

        public a d(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public a d(int customViewLayoutRes) {
            this.layoutRes = customViewLayoutRes;
            return this;
        }

        public a a(b callback) {
            this.callback = callback;
            return this;
        }

        /** Makes the dialog not cancelable by back or outside touch. */
        public a c() {
            this.cancelable = false;
            return this;
        }

        public a e(int themeResId) {
            this.theme = themeResId;
            return this;
        }

        public f d() {
            return new f(this);
        }
    }

    /** Button callback. */
    public static abstract class b {
        /** Positive button clicked. */
        public void b(f dialog) {
        }

        /** Negative button clicked. */
        public void a(f dialog) {
        }
    }
}
