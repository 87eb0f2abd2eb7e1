/*
 * newInstance packs the theme flag, the name and the icon resource id into the fragment's
 * arguments. onCreateDialog reads them back to build the dialog and fill its name and icon views.
 */
package black.light.icons.ddt.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import black.light.icons.ddt.R;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.i;

/**
 * Shows one icon with its name, in the dark or the light dialog theme.
 */
public class IconDialog extends DialogFragment {

    /**
     * Keeping these values in the arguments rather than in fields lets the platform rebuild the
     * dialog with them after recreation.
     */
    public static IconDialog newInstance(boolean dark, String name, int icon) {
        IconDialog dialog = new IconDialog();
        Bundle args = new Bundle();
        args.putBoolean("dark", dark);
        args.putString("name", name);
        args.putInt("icon", icon);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A true "dark" flag picks i.b; otherwise i.a is used.
        f dialog = new f.a(getActivity())
                .d(R.layout.dialog_icon)
                .e(getArguments().getBoolean("dark") ? i.b : i.a)
                .b(R.string.close)
                .a(new f.b() {
                    @Override
                    public void b(f dialog) {
                        dialog.dismiss();
                    }
                })
                .d();
        ((TextView) dialog.f().findViewById(R.id.icon_name)).setText(getArguments().getString("name"));
        ((ImageView) dialog.f().findViewById(R.id.icon)).setImageResource(getArguments().getInt("icon"));
        return dialog;
    }
}
