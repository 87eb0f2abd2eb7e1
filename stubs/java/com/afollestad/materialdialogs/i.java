// Stands in for Material Dialogs' theme constants (obfuscated name i): light and dark dialog themes.
package com.afollestad.materialdialogs;

public final class i {
    /** Light dialog theme. */
    public static final int a = android.R.style.Theme_Material_Light_Dialog_Alert;
    /** Dark dialog theme. */
    public static final int b = android.R.style.Theme_Material_Dialog_Alert;
}
