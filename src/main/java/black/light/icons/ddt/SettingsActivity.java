/*
 * Shows the stored theme choice and lets the user change it. Each cache's size is shown on the
 * button that clears that cache, and both labels are refreshed after either clear.
 */
package black.light.icons.ddt;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.widget.Button;
import android.widget.RadioGroup;

import black.light.icons.ddt.util.ThemeUtil;

/**
 * Settings screen: theme choice and the two cache sizes, each on the button that clears it.
 */
public class SettingsActivity extends AppCompatActivity {

    private Button cache;
    private Button wallpapers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        int[] choices = {R.id.settings_light, R.id.settings_dark, R.id.settings_system};
        RadioGroup theme = (RadioGroup) findViewById(R.id.settings_theme);
        // Clamps the stored type to the last choice, so any stored value above 2 checks the system
        // button.
        theme.check(choices[Math.min(ThemeUtil.getThemeType(this), 2)]);
        // Type 0 light, 1 dark, 2 system: night mode 1, 2, 0; the screen is made again in it.
        theme.setOnCheckedChangeListener((group, id) -> {
            // Any checked id other than the light or dark button counts as system.
            int type = id == choices[0] ? 0 : id == choices[1] ? 1 : 2;
            ThemeUtil.setThemeType(this, type);
            ThemeApp.setNightMode(type < 2 ? type + 1 : 0);
            recreate();
        });
        cache = (Button) findViewById(R.id.settings_cache);
        cache.setOnClickListener(v -> {
            ThemeApp.clearCache(this);
            showSizes();
        });
        wallpapers = (Button) findViewById(R.id.settings_wallpapers);
        wallpapers.setOnClickListener(v -> {
            ThemeApp.clearWallpaperCache();
            showSizes();
        });
        // The sizes are filled once here, and each click handler calls showSizes again after
        // clearing so its label drops to the new size.
        showSizes();
    }

    /**
     * Reads both sizes afresh on each call and formats them as short file sizes into the two label
     * strings.
     */
    private void showSizes() {
        cache.setText(getString(R.string.settings_cache, Formatter.formatShortFileSize(this, ThemeApp.getCacheSize())));
        wallpapers.setText(getString(R.string.settings_wallpapers, Formatter.formatShortFileSize(this, ThemeApp.getWallpaperCacheSize())));
    }
}
