/*
 * Builds SQL over the icons table, renaming its columns to the requested search suggestion names,
 * for either a name search or a lookup by drawable id.
 */
package black.light.icons.ddt.core.icon;

import android.content.Context;
import android.database.Cursor;

import black.light.icons.ddt.ThemeApp;

/**
 * Answers icon searches with the search framework's column names; an icon is known by its
 * drawable resource id.
 */
public class IconSearchHelper {

    public IconSearchHelper(Context context) {
        IconDatabaseManager.getInstance(context);
    }

    private static String select(String[] columns) {
        StringBuilder sql = new StringBuilder("SELECT ");
        for (int i = 0; i < columns.length; i++) {
            // Only suggest_text_1 maps to name and any other column maps to icon, so
            // {"suggest_text_1", "suggest_icon_1"} gives "SELECT name AS suggest_text_1, icon AS
            // suggest_icon_1 FROM icons WHERE ".
            sql.append(i > 0 ? ", " : "").append(columns[i].equals("suggest_text_1") ? "name" : "icon").append(" AS ").append(columns[i]);
        }
        return sql.append(" FROM icons WHERE ").toString();
    }

    public static Cursor search(String term, String[] columns) {
        // GROUP BY icon keeps a single row for a drawable that is listed under several categories.
        return ThemeApp.getDatabase().rawQuery(select(columns) + "name LIKE ? GROUP BY icon ORDER BY name", new String[]{"%" + term + "%"});
    }

    public static Cursor getById(String id, String[] columns) {
        Cursor cursor = ThemeApp.getDatabase().rawQuery(select(columns) + "icon = ? LIMIT 1", new String[]{id});
        cursor.moveToFirst();
        return cursor;
    }
}
