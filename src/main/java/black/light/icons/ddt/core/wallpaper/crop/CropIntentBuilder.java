package black.light.icons.ddt.core.wallpaper.crop;

import android.content.Intent;
import android.net.Uri;

/**
 * The intent that opens CropImageActivity on an image.
 */
public class CropIntentBuilder {
    public final Intent intent = new Intent();

    public CropIntentBuilder(Uri inputUri) {
        intent.setData(inputUri);
    }
}
