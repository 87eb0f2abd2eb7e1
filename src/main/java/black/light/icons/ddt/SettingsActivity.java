package black.light.icons.ddt;

import android.support.v7.app.AppCompatActivity;

/**
 * Settings screen: theme choice and the cache sizes.
 */
public class SettingsActivity extends AppCompatActivity {
}
