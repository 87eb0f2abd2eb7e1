package black.light.icons.ddt.core.icon;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The icon database: one row per icon and category, with the icon's drawable resource id.
 */
public class IconDatabaseManager extends SQLiteOpenHelper {

    private static IconDatabaseManager instance;

    public IconDatabaseManager(Context context) {
        super(context.getApplicationContext(), "icons.db", null, 1);
    }

    public static synchronized IconDatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new IconDatabaseManager(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE icons (_id INTEGER PRIMARY KEY AUTOINCREMENT, icon INTEGER, name TEXT, category TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS icons");
        onCreate(db);
    }

    /**
     * The icon with this drawable resource id, the cursor already on its row.
     */
    public static Cursor getIcon(int id) {
        return IconSearchHelper.getById(String.valueOf(id), new String[]{"suggest_text_1", "suggest_icon_1"});
    }
}
