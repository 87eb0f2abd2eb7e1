// Small replacement for the support library's Snackbar, over the framework: a TextView shown at
// the bottom of the nearest CoordinatorLayout or content frame, removed after a delay.
package android.support.design.widget;

import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class Snackbar {

    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final FrameLayout parent;
    private final TextView message;
    private final int duration;
    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            parent.removeView(message);
        }
    };

    /**
     * The view is a single TextView with no action button, unlike the library's Snackbar, whose
     * layout also holds an action.
     */
    private Snackbar(FrameLayout parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        float density = parent.getResources().getDisplayMetrics().density;
        message = new TextView(parent.getContext());
        message.setText(text);
        message.setTextColor(Color.WHITE);
        message.setTextSize(14);
        message.setBackgroundColor(0xFF323232);
        message.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        message.setMinHeight((int) (48 * density));
        message.setPadding((int) (24 * density), (int) (14 * density), (int) (24 * density), (int) (14 * density));
        message.setElevation(6 * density);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        FrameLayout parent = findParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view.");
        }
        return new Snackbar(parent, text, duration);
    }

    public static Snackbar make(View view, int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    /** Like the library's, callable from any thread: shown on the main thread. */
    public void show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            parent.post(this::show);
            return;
        }
        if (message.getParent() == null) {
            parent.addView(message, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        parent.removeCallbacks(dismiss);
        // The message is removed at once, without the library's slide animation, and it cannot be
        // swiped away.
        parent.postDelayed(dismiss, duration == LENGTH_SHORT ? 1500 : 2750);
    }

    /** First CoordinatorLayout or content frame up from the view, else the outermost FrameLayout. */
    private static FrameLayout findParent(View view) {
        FrameLayout fallback = null;
        View current = view;
        while (current != null) {
            if (current instanceof CoordinatorLayout) {
                return (FrameLayout) current;
            }
            if (current instanceof FrameLayout) {
                if (current.getId() == android.R.id.content) {
                    return (FrameLayout) current;
                }
                fallback = (FrameLayout) current;
            }
            ViewParent next = current.getParent();
            current = next instanceof View ? (View) next : null;
        }
        return fallback;
    }
}
