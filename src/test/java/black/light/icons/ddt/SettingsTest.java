/*
 * Robolectric tests of settings and app-wide services. They cover cache and saved-wallpaper
 * clearing with size labels, and the dark theme across launches and an application restart. They
 * also cover the pro purchase and owned-item paths, ad load, show and teardown, analytics and
 * crash-report logging, and the licensed-launch toast. Settings is built from the intent that
 * MainActivity started, and logs are read by tag.
 */
package black.light.icons.ddt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.Checkable;

import black.light.icons.ddt.core.wallpaper.WallpaperInfo;

import com.android.vending.billing.IInAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static View find(Activity activity, String text) {
        return MainActivityTest.find(activity.getWindow().getDecorView(), text);
    }

    static void click(View view) {
        // The idle lets any work posted by the click finish before the next lookup.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settings as the drawer's item 604 starts it. */
    static ActivityController<SettingsActivity> openSettings(MainActivity main) {
        main.drawer.b();
        click((View) find(main, "Settings").getParent());
        // Building from the started intent keeps whatever extras MainActivity put on it.
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    static ActivityController<WallpaperFullActivity> openWallpaper(MainActivity main) {
        return Robolectric.buildActivity(WallpaperFullActivity.class, new Intent(main, WallpaperFullActivity.class)
                .putExtra("wallpaper_activity_data", new WallpaperInfo("w", "http://localhost:8765/w.png"))).setup();
    }

    static String log(String tag) {
        // Gives the list's text form, so no logs under the tag reads "[]".
        return ShadowLog.getLogsForTag(tag).toString();
    }

    @Test
    public void settingsShowsBothSizesAndClearingEmptiesThem() throws Exception {
        MainActivity main = Start.launch();
        File walls = new File(Environment.getExternalStorageDirectory(), "BlackLight/Icons/wallpapers");
        walls.mkdirs();
        // 3000 bytes go to the cache and 2000 to the wallpapers folder; the cache label is built
        // from ThemeApp.getCacheSize because the cache may hold other files too.
        Files.write(new File(main.getCacheDir(), "c").toPath(), new byte[3000]);
        Files.write(new File(walls, "w.png").toPath(), new byte[2000]);
        SettingsActivity settings = openSettings(main).get();
        click(find(settings, "Clear cache (" + android.text.format.Formatter.formatShortFileSize(main, ThemeApp.getCacheSize()) + ")"));
        // 2000 bytes format as "2.0 kB" because the formatter counts 1000 bytes to a kB.
        click(find(settings, "Clear saved wallpapers (2.0 kB)"));
        assertNotNull(find(settings, "Clear cache (0 B)"));
        assertNotNull(find(settings, "Clear saved wallpapers (0 B)"));
        assertEquals(0, main.getCacheDir().list().length);
        // Clearing empties the cache folder but removes the wallpapers folder itself.
        assertFalse(walls.exists());
    }

    @Test
    public void choosingDarkMakesNextScreensDarkAndSurvivesRestart() {
        ActivityController<SettingsActivity> settings = openSettings(Start.launch());
        // With no saved choice, "Follow system" starts out checked.
        assertTrue(((Checkable) find(settings.get(), "Follow system")).isChecked());
        click(find(settings.get(), "Dark"));
        assertTrue(((Checkable) find(settings.get(), "Dark")).isChecked());

        // The first pass checks a launch right after the choice. The second pass runs after the
        // night mode is reset and ThemeApp.onCreate runs again, so the dark background must come
        // from the saved preference.
        for (int i = 0; i < 2; i++) {
            Activity main = Start.launch();
            // The expected colour for colorBackground under the dark theme.
            assertEquals(0xFF303030, main.obtainStyledAttributes(new int[]{android.R.attr.colorBackground}).getColor(0, 0));
            // A restart: the application starts again from the saved choice.
            AppCompatDelegate.setDefaultNightMode(0);
            ((ThemeApp) ThemeApp.getAppContext()).onCreate();
        }
    }

    @Test
    public void proControlEndsUnpaidAndAdsStillLoad() {
        MainActivity main = Start.launch();
        click(find(main, "Go pro: no ads"));
        // The failure code reaches the toast through BillingActivity's listener; no sku is
        // recorded, and all three ads still load.
        assertEquals("Purchase failed (3)", ShadowToast.getTextOfLatestToast());
        assertFalse(ThemeApp.iconManager.isPurchased("pro_version"));
        assertTrue(main.applyAd.isReady() && main.iconsAd.isReady() && main.requestAd.isReady());
    }

    @Test
    public void paidStandInMakesNoAd() {
        IInAppBillingService.service = new IInAppBillingService() {
            @Override
            public Bundle getPurchases(int version, String name, String type, String token) {
                Bundle owned = super.getPurchases(version, name, type, token);
                // Adds "pro_version" to the owned list so setup records it as bought.
                owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(Arrays.asList("pro_version")));
                return owned;
            }
        };
        try {
            MainActivity main = Start.launch();
            openWallpaper(main);
            assertEquals(View.GONE, main.findViewById(R.id.home_pro).getVisibility());
            assertEquals("[]", log("MoPub"));
        } finally {
            // The service field is shared by every test, so it is put back even when an assert
            // fails.
            IInAppBillingService.service = new IInAppBillingService();
        }
    }

    @Test
    public void adsLoadShowAndAreDestroyedOnTeardown() {
        MainActivity main = Start.launch();
        // show() must return true once the ad has loaded.
        assertTrue(main.applyAd.show());
        openWallpaper(main).destroy();
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        String ads = log("MoPub");
        // Each of the four ads must log both a load and a destroy after the wallpaper activity is
        // destroyed and main is recreated.
        for (String ad : new String[]{"apply", "icons", "request", "walls"}) assertTrue(ad, ads.contains("loaded " + ad) && ads.contains("destroyed " + ad));
        assertTrue(ads.contains("shown apply") && ads.contains("dismissed apply"));
    }

    @Test
    public void analyticsAndCrashReportsReachTheirStandIns() {
        openWallpaper(Start.launch());
        // The crash-report kit must log its start, and the analytics hits must carry the
        // MainActivity screen and the wallpaperfull label.
        assertTrue(log("Fabric").contains("started kit com.crashlytics.android.Crashlytics"));
        String hits = log("GAv4");
        assertTrue(hits, hits.contains("&cd=MainActivity") && hits.contains("&el=wallpaperfull"));
    }

    @Test
    public void licensedLaunchShowsTheToast() {
        // The LICENSED extra set to 1 on a launcher intent makes setup show the thank-you toast.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).putExtra("LICENSED", 1);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertEquals("This copy is licensed. Thank you!", ShadowToast.getTextOfLatestToast());
    }
}
