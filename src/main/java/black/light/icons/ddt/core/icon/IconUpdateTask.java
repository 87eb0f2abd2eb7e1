/*
 * Refills the icon table in one transaction on a background thread, then sets IconState.loaded on
 * the main thread. The context field must be set before execute.
 */
package black.light.icons.ddt.core.icon;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import black.light.icons.ddt.R;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads res/xml/drawable.xml (category tags, each followed by its item tags) into the icon
 * database, then marks the icons loaded.
 */
public class IconUpdateTask extends AsyncTask<Void, Void, Void> {

    public Context context;

    @Override
    protected Void doInBackground(Void... params) {
        SQLiteDatabase db = IconDatabaseManager.getInstance(context).getWritableDatabase();
        db.beginTransaction();
        try (XmlResourceParser parser = context.getResources().getXml(R.xml.drawable)) {
            // The delete runs inside the transaction, so if parsing fails the rollback keeps the
            // old rows.
            db.delete("icons", null, null);
            // Items that come before any category tag get the empty category.
            String category = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if (parser.getName().equals("category")) {
                    category = parser.getAttributeValue(null, "title");
                } else if (parser.getName().equals("item")) {
                    String drawable = parser.getAttributeValue(null, "drawable");
                    int icon = context.getResources().getIdentifier(drawable, "drawable", context.getPackageName());
                    // getIdentifier returns 0 for a name with no drawable, and that item is
                    // skipped.
                    if (icon == 0) continue;
                    ContentValues values = new ContentValues();
                    values.put("icon", icon);
                    // For example, ic_camera is stored with the name "ic camera".
                    values.put("name", drawable.replace('_', ' '));
                    values.put("category", category);
                    db.insert("icons", null, values);
                }
            }
            // Reached only when every tag was read; without it, endTransaction rolls back all the
            // changes.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        } finally {
            db.endTransaction();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Set once the task ends, whether or not the fill succeeded.
        IconState.loaded = true;
    }
}
