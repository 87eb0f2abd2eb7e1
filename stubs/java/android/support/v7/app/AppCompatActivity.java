// Small replacement for the support library's AppCompatActivity, over the framework Activity.
package android.support.v7.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    private AppCompatDelegate delegate;

    /** Applies the default night mode (1 light, 2 dark) so values-night resources follow it. */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        int mode = AppCompatDelegate.getDefaultNightMode();
        // Mode 0, which the support library resolves by time of day, is treated here like -1 and
        // leaves the configuration unchanged.
        if (mode == 1 || mode == 2) {
            int night = mode == 2 ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
            int baseUiMode = newBase.getResources().getConfiguration().uiMode;
            Configuration override = new Configuration();
            override.uiMode = (baseUiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
            applyOverrideConfiguration(override);
        }
    }

    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public AppCompatDelegate d() {
        if (delegate == null) {
            delegate = new AppCompatDelegate(this);
        }
        return delegate;
    }
}
