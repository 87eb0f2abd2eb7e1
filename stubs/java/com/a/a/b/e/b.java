// Stand-in for Universal Image Loader's ImageViewAware under its obfuscated name.
package com.a.a.b.e;

import android.widget.ImageView;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class b extends ImageViewAware {
    public b(ImageView imageView) {
        super(imageView);
    }
}
