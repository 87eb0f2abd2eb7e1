package black.light.icons.ddt.core.wallpaper.crop;

import android.support.v7.app.AppCompatActivity;

/**
 * Crops an image to aspect_x:aspect_y, caps it to max_x by max_y, writes it and sets it as the
 * wallpaper.
 */
public class CropImageActivity extends AppCompatActivity {
}
