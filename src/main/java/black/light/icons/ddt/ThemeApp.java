/*
 * Sets up process-wide state when the application starts and offers static helpers that read it.
 * onCreate stores the application context, picks the default night mode, chooses a disk cache
 * folder, requests the wallpaper manifest, sends ArtSource a command, configures the shared
 * imageLoader and starts an IconUpdateTask. clearWallpaperCache, getDatabase, getCacheSize,
 * getWallpaperCacheSize and loadWallpaperManifest read appContext, so they need onCreate to have
 * run first. The cache and wallpaper folders are built from three string resources under the
 * external storage root.
 */
package black.light.icons.ddt;

import utils.StorageUtils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.AppCompatDelegate;

import black.light.icons.ddt.core.icon.IconDatabaseManager;
import black.light.icons.ddt.core.icon.IconManager;
import black.light.icons.ddt.core.icon.IconUpdateTask;
import black.light.icons.ddt.core.icon.IconUpdater;
import black.light.icons.ddt.core.wallpaper.WallpaperCache;
import black.light.icons.ddt.core.wallpaper.WallpaperParser;
import black.light.icons.ddt.fragment.adapters.WallpaperItem;
import black.light.icons.ddt.muzei.ArtSource;
import black.light.icons.ddt.util.ThemeUtil;

import com.a.a.b.a.d;
import com.a.a.b.a_2;
import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.c.d$1;
import com.a.a.c.e;
import com.crashlytics.android.Crashlytics;
import com.loopj.android.http.f;
import com.loopj.android.http.k;

import cz.msebera.android.httpclient.client.c.j;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class ThemeApp extends android.support.multidex.MultiDexApplication {
   /**
    * Assigned in onCreate and null until then.
    */
   private static Context appContext;
   public static IconManager iconManager;
   /**
    * Set once in onCreate and used as the root of the image loader's disk cache.
    */
   private File cacheDirectory;
   private final String logTag = "ThemeApp";
   /**
    * Obtained when the class loads; onCreate configures it only when its b() check returns false.
    */
   protected static d_2 imageLoader = d_2.a();

   /**
    * Deletes children depth-first before the directory itself, because File.delete fails on a
    * non-empty directory. It stops and returns false at the first child that cannot be deleted,
    * leaving the remaining entries and the parent in place. A plain file is deleted directly.
    */
   private static boolean deleteRecursive(File file) {
      if(file != null && file.isDirectory()) {
         for(String child : file.list()) {
            if(!deleteRecursive(new File(file, child))) {
               return false;
            }
         }
      }

      return file.delete();
   }

   /**
    * Removes the internal cache directory and the external cache folder, the folders themselves
    * included.
    */
   public static void clearCache(Context context) {
      try {
         File cacheDir = context.getCacheDir();
         if(cacheDir != null && cacheDir.isDirectory()) {
            deleteRecursive(cacheDir);
         }

         // The path is main/theme/cache from string resources; getCacheSize and onCreate build the
         // same path.
         File externalCache = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.main_external_storage_folder) + "/" + context.getResources().getString(R.string.theme_external_storage_folder) + "/" + context.getResources().getString(R.string.cache_external_storage_folder));
         if(externalCache.isDirectory()) {
            deleteRecursive(externalCache);
         }
      } catch (Exception exception) {
         // Any exception is only reported, so the step after the try block still runs.
         Crashlytics.logException(exception);
      }

      // Sits outside the try block, so it runs even when deleting files threw.
      if(d_2.a().b()) {
         d_2.a().d();
         d_2.a().f();
      }
   }

   /**
    * Deletes the main/theme/wallpaper folder and its contents; a missing folder is skipped and
    * exceptions go to Crashlytics.
    */
   public static void clearWallpaperCache() {
      try {
         File wallpaperDir = new File(Environment.getExternalStorageDirectory(), appContext.getResources().getString(R.string.main_external_storage_folder) + "/" + appContext.getResources().getString(R.string.theme_external_storage_folder) + "/" + appContext.getResources().getString(R.string.wallpaper_external_storage_folder));
         if(wallpaperDir.isDirectory()) {
            deleteRecursive(wallpaperDir);
         }
      } catch (Exception exception) {
         Crashlytics.logException(exception);
      }
   }

   public static SQLiteDatabase getDatabase() {
      // Goes through the IconDatabaseManager instance for appContext, so it needs onCreate to have
      // run.
      return IconDatabaseManager.getInstance(appContext).getReadableDatabase();
   }

   /**
    * Adds StorageUtils.getSize over the top-level entries of the internal cache directory and of
    * the external cache folder.
    */
   public static long getCacheSize() {
      long externalSize = 0L;
      File[] cacheFiles = appContext.getCacheDir().listFiles();
      long internalSize = 0L;
      for(File file : cacheFiles) {
         internalSize += StorageUtils.getSize(file);
      }

      File[] externalFiles = (new File(Environment.getExternalStorageDirectory(), appContext.getResources().getString(R.string.main_external_storage_folder) + "/" + appContext.getResources().getString(R.string.theme_external_storage_folder) + "/" + appContext.getResources().getString(R.string.cache_external_storage_folder))).listFiles();
      // listFiles returns null when the folder is missing or not a directory, so a missing
      // external folder adds 0.
      if(externalFiles != null) {
         for(File file : externalFiles) {
            externalSize += StorageUtils.getSize(file);
         }
      }

      return externalSize + internalSize;
   }

   public static Context getAppContext() {
      return appContext;
   }

   /**
    * Same summing over the wallpaper folder; it returns 0 when that folder does not exist, because
    * listFiles then gives null.
    */
   public static long getWallpaperCacheSize() {
      File[] files = (new File(Environment.getExternalStorageDirectory(), appContext.getResources().getString(R.string.main_external_storage_folder) + "/" + appContext.getResources().getString(R.string.theme_external_storage_folder) + "/" + appContext.getResources().getString(R.string.wallpaper_external_storage_folder))).listFiles();
      long total = 0L;
      if(files != null) {
         for(File file : files) {
            total += StorageUtils.getSize(file);
         }
      }

      return total;
   }

   /**
    * Requests the wallpaper manifest from the URL in a string resource; WallpaperCache changes
    * only inside the handler's JSON callback.
    */
   public static void loadWallpaperManifest() {
      String manifestUrl = appContext.getResources().getString(R.string.config_wallpaper_manifest_url_xxhdpi);
      com.loopj.android.http.a client = new com.loopj.android.http.a();
      k responseHandler = new f() {
         @Override
         public final void a(JSONObject object) {
            // Replaces the parsed list, then rebuilds items with one WallpaperItem per wallpaper,
            // pairing its name with the URL of its first variant, so each wallpaper needs at least
            // one variant.
            WallpaperCache.wallpapers = WallpaperParser.parse(object);
            WallpaperCache.items = new ArrayList<>();
            for(int i = 0; i < WallpaperCache.wallpapers.size(); i++) {
               WallpaperItem item = new WallpaperItem(WallpaperCache.wallpapers.get(i).name,
                       WallpaperCache.wallpapers.get(i).variants.get(0).url);
               WallpaperCache.items.add(item);
            }
         }

         @Override
         public final void a(Throwable error) {}

         @Override
         public final void a(int value) {}
      };
      cz.msebera.android.httpclient.impl.client.k httpClient = client.b;
      cz.msebera.android.httpclient.i.e httpContext = client.c_3;
      j request = new com.loopj.android.http.e(com.loopj.android.http.a.a(client.e_3, manifestUrl));
      if(responseHandler.a() && !responseHandler.b()) {
         throw new IllegalArgumentException("Synchronous ResponseHandler used in AsyncHttpClient. You should create your response handler in a looper thread or use SyncHttpClient instead.");
      }

      responseHandler.a(request.e());
      responseHandler.a(request.j());
      com.loopj.android.http.b requestTask = new com.loopj.android.http.b(httpClient, httpContext, request, responseHandler);
      // The request task wraps the client's fields, the built request and the handler.
      client.d.submit(requestTask);
   }

   public static void setNightMode(int mode) {
      AppCompatDelegate.setDefaultNightMode(mode);
   }

   @Override
   public void onCreate() {
      super.onCreate();
      // Stored first because calls later in this method, such as loadWallpaperManifest and
      // IconManager.getInstance, read or receive appContext.
      appContext = this.getApplicationContext();
      // A themetype resource of 0 forces night mode off (MODE_NIGHT_NO, 1) and 1 forces it on
      // (MODE_NIGHT_YES, 2). Any other value falls back to ThemeUtil's stored type with the same
      // mapping, and if that is neither 0 nor 1, mode 0 is used.
      if(this.getResources().getInteger(R.integer.themetype) == 0) {
         AppCompatDelegate.setDefaultNightMode(1);
      } else if(this.getResources().getInteger(R.integer.themetype) == 1) {
         AppCompatDelegate.setDefaultNightMode(2);
      } else if(ThemeUtil.getThemeType(this) == 0) {
         AppCompatDelegate.setDefaultNightMode(1);
      } else if(ThemeUtil.getThemeType(this) == 1) {
         AppCompatDelegate.setDefaultNightMode(2);
      } else {
         AppCompatDelegate.setDefaultNightMode(0);
      }

      io.fabric.sdk.android.Fabric.with(this, new Crashlytics());
      String cachePath = appContext.getResources().getString(R.string.main_external_storage_folder) + "/" + appContext.getResources().getString(R.string.theme_external_storage_folder) + "/" + appContext.getResources().getString(R.string.cache_external_storage_folder);
      File cacheDir = null;
      // The external folder is chosen only when storage is mounted and e.a(appContext) returns
      // true.
      if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && e.a(appContext)) {
         cacheDir = new File(Environment.getExternalStorageDirectory(), cachePath);
      }

      // Fall back to the internal cache when external storage is unavailable
      if(cacheDir == null || !cacheDir.exists() && !cacheDir.mkdirs()) {
         // Also taken when the external folder does not exist and mkdirs cannot create it.
         cacheDir = appContext.getCacheDir();
      }

      this.cacheDirectory = cacheDir;
      Analytics.init(this);
      iconManager = IconManager.getInstance(appContext);
      loadWallpaperManifest();
      // Sends ArtSource a Muzei HANDLE_COMMAND intent with command id 1001 on every application
      // start.
      Intent intent = new Intent(this, ArtSource.class);
      intent.setAction("com.google.android.apps.muzei.api.action.HANDLE_COMMAND");
      intent.putExtra("com.google.android.apps.muzei.api.extra.COMMAND_ID", 1001);
      this.startService(intent);
      if(!imageLoader.b()) {
         c_2.a optionsBuilder = new c_2.a();
         optionsBuilder.g = false;
         optionsBuilder.h = true;
         optionsBuilder.i = true;
         optionsBuilder.j = d.a;
         Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
         if(bitmapConfig == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
         }

         // Decoded bitmaps are asked for in ARGB_8888.
         optionsBuilder.k.inPreferredConfig = bitmapConfig;
         optionsBuilder.b = R.drawable.app_ic_wallpaper_placeholder;
         optionsBuilder.a = R.drawable.app_ic_wallpaper_placeholder;
         optionsBuilder.c = R.drawable.app_ic_wallpaper_placeholder;
         e_2.a configBuilder = new e_2.a(this.getApplicationContext());
         if(configBuilder.c != null || configBuilder.d != null) {
            com.a.a.c.c.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
         }

         // g_3 and h are both 3; with j they size the two executors created below.
         configBuilder.g_3 = 3;
         if(configBuilder.c != null || configBuilder.d != null) {
            com.a.a.c.c.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
         }

         configBuilder.h = 3;
         // The disk cache is rooted at the folder chosen above, which is external storage or the
         // internal cache.
         com.a.a.a.a.a.b diskCache = new com.a.a.a.a.a.b(this.cacheDirectory);
         if(configBuilder.l > 0L || configBuilder.m > 0) {
            com.a.a.c.c.c("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
         }

         if(configBuilder.p != null) {
            com.a.a.c.c.c("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
         }

         configBuilder.o = diskCache;
         com.a.a.a.a.b.c fileNameGenerator = new com.a.a.a.a.b.c();
         if(configBuilder.o != null) {
            com.a.a.c.c.c("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
         }

         configBuilder.p = fileNameGenerator;
         int processingOrder = com.a.a.b.a.g.a;
         if(configBuilder.c != null || configBuilder.d != null) {
            com.a.a.c.c.c("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
         }

         configBuilder.j = processingOrder;
         configBuilder.t = true;
         // The options built above become the defaults, so the later null fallback for s is not
         // taken.
         configBuilder.s = optionsBuilder.a();
         d_2 loader = d_2.a();
         // Each executor is built from g_3, h and j only when none was supplied; otherwise flag e
         // or f records that one was given. Neither was supplied here, so both are built.
         if(configBuilder.c == null) {
            configBuilder.c = a_2.a(configBuilder.g_3, configBuilder.h, configBuilder.j);
         } else {
            configBuilder.e = true;
         }

         if(configBuilder.d == null) {
            configBuilder.d = a_2.a(configBuilder.g_3, configBuilder.h, configBuilder.j);
         } else {
            configBuilder.f = true;
         }

         // o already holds the cacheDirectory disk cache, so this fallback is skipped.
         if(configBuilder.o == null) {
            if(configBuilder.p == null) {
               configBuilder.p = new com.a.a.a.a.b.b();
            }

            configBuilder.o = a_2.a(configBuilder.b, configBuilder.p, configBuilder.l, configBuilder.m);
         }

         if(configBuilder.n == null) {
            Context builderContext = configBuilder.b;
            int memoryCacheSize = configBuilder.k;
            if(memoryCacheSize == 0) {
               // Memory cache takes one eighth of the app's memory class, using the large heap when enabled
               ActivityManager activityManager = (ActivityManager)builderContext.getSystemService(Context.ACTIVITY_SERVICE);
               int memoryClass = activityManager.getMemoryClass();
               // getLargeMemoryClass exists only from Honeycomb, hence the SDK check before the
               // large-heap manifest flag is read.
               boolean largeHeapSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
               if(largeHeapSupported && (StorageUtils.getApplicationInfo(builderContext).flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                  memoryClass = activityManager.getLargeMemoryClass();
               }

               // Example: a memory class of 64 MB gives 1048576 * 64 / 8 = 8388608 bytes, or 8 MB.
               memoryCacheSize = 1048576 * memoryClass / 8;
            }

            configBuilder.n = new com.a.a.a.b.a.b(memoryCacheSize);
         }

         if(configBuilder.i) {
            configBuilder.n = new com.a.a.a.b.a.a(configBuilder.n, new d$1());
         }

         if(configBuilder.q == null) {
            configBuilder.q = new com.a.a.b.d.a(configBuilder.b);
         }

         if(configBuilder.r == null) {
            configBuilder.r = new com.a.a.b.b.a(configBuilder.t);
         }

         if(configBuilder.s == null) {
            configBuilder.s = (new c_2.a()).a();
         }

         loader.a(new e_2(configBuilder, (byte)0));
      }

      // Replaces any earlier task object in IconUpdater.updateTask and gives it appContext before
      // execute is called.
      IconUpdater.updateTask = new IconUpdateTask();
      IconUpdater.updateTask.context = appContext;
      IconUpdater.updateTask.execute(new Void[0]);
   }
}
