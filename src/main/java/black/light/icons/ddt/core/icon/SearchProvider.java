/*
 * Serves icon search results to the Android search framework as a content provider built on the
 * recent-suggestions base class. A static UriMatcher maps the icon list, one icon by numeric id,
 * and the suggestion query and shortcut paths to codes 0 to 3, and getType and query switch on
 * those codes. Queries go to IconSearchHelper's static search and getById with a column set for
 * each case. Insert, update and delete are rejected.
 */
package black.light.icons.ddt.core.icon;

import android.content.ContentValues;
import android.content.SearchRecentSuggestionsProvider;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

public class SearchProvider extends SearchRecentSuggestionsProvider {
   public static String AUTHORITY;
   public static final Uri CONTENT_URI;
   private static final UriMatcher URI_MATCHER;
   public static String TAG;
   private IconSearchHelper dbHelper;
   public String providerName;

   static {
      TAG = "SearchProvider";
      AUTHORITY = "black.light.icons.ddt.core.icon.SearchProvider";
      CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + "icons");
      URI_MATCHER = buildUriMatcher();
   }

   public SearchProvider() {
      this.providerName = "SearchProvider";
      // DATABASE_MODE_QUERIES makes the base class keep only the query text, with no second
      // display line.
      this.setupSuggestions(AUTHORITY, DATABASE_MODE_QUERIES);
   }

   private static UriMatcher buildUriMatcher() {
      // Unmatched URIs give NO_MATCH, which reaches the default branches and throws
      // IllegalArgumentException.
      UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
      // # matches only a numeric segment, so icons/42 gives 1 and icons/abc gives NO_MATCH. *
      // matches any text, so suggestion paths with or without the typed query share a code.
      matcher.addURI(AUTHORITY, "icons", 0);
      matcher.addURI(AUTHORITY, "icons/#", 1);
      matcher.addURI(AUTHORITY, "search_suggest_query", 2);
      matcher.addURI(AUTHORITY, "search_suggest_query/*", 2);
      matcher.addURI(AUTHORITY, "search_suggest_shortcut", 3);
      matcher.addURI(AUTHORITY, "search_suggest_shortcut/*", 3);
      return matcher;
   }

   @Override
   public int delete(Uri uri, String selection, String[] selectionArgs) {
      // Writes are not supported; insert and update throw the same way.
      throw new UnsupportedOperationException();
   }

   @Override
   public String getType(Uri uri) {
      String type;
      // Codes 0 and 2 give directory types and 1 and 3 give single-item types; 2 and 3 use the
      // search suggestion types.
      switch(URI_MATCHER.match(uri)) {
      case 0:
         type = "vnd.android.cursor.dir/vnd.example.android.searchabledict";
         break;
      case 1:
         type = "vnd.android.cursor.item/vnd.example.android.searchabledict";
         break;
      case 2:
         type = "vnd.android.cursor.dir/vnd.android.search.suggest";
         break;
      case 3:
         type = "vnd.android.cursor.item/vnd.android.search.suggest";
         break;
      default:
         throw new IllegalArgumentException("Unknown URL " + uri);
      }

      return type;
   }

   @Override
   public Uri insert(Uri uri, ContentValues values) {
      throw new UnsupportedOperationException();
   }

   @Override
   public boolean onCreate() {
      this.dbHelper = new IconSearchHelper(this.getContext());
      return true;
   }

   @Override
   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      Cursor cursor;
      switch(URI_MATCHER.match(uri)) {
      case 0:
         // The search text must be at index 0; an empty array throws
         // ArrayIndexOutOfBoundsException.
         if(selectionArgs == null) {
            throw new IllegalArgumentException("selectionArgs must be provided for the Uri: " + uri);
         }

         // Matching is done on the lowercased text, so Camera is searched as camera.
         cursor = IconSearchHelper.search(selectionArgs[0].toLowerCase(), new String[]{"_id", "suggest_text_1", "suggest_icon_1"});
         break;
      case 1:
         // The id is the last path segment, so icons/42 looks up 42.
         cursor = IconSearchHelper.getById(uri.getLastPathSegment(), new String[]{"suggest_text_1", "suggest_icon_1"});
         break;
      case 2:
         if(selectionArgs == null) {
            throw new IllegalArgumentException("selectionArgs must be provided for the Uri: " + uri);
         }

         // suggest_intent_data_id lets a chosen suggestion carry the icon id in its intent.
         cursor = IconSearchHelper.search(selectionArgs[0].toLowerCase(),
                 new String[]{"_id", "suggest_text_1", "suggest_icon_1", "suggest_intent_data_id"});
         break;
      case 3:
         // Adds suggest_shortcut_id for shortcut refresh. For the bare search_suggest_shortcut
         // path, the last segment, and so the id looked up, is search_suggest_shortcut itself.
         cursor = IconSearchHelper.getById(uri.getLastPathSegment(),
                 new String[]{"_id", "suggest_text_1", "suggest_icon_1", "suggest_shortcut_id", "suggest_intent_data_id"});
         break;
      default:
         throw new IllegalArgumentException("Unknown Uri: " + uri);
      }

      return cursor;
   }

   @Override
   public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
      throw new UnsupportedOperationException();
   }
}
