// Stand-in for Universal Image Loader's ImageScaleType constant used by the app, under its obfuscated name.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class d {
    public static final ImageScaleType a = ImageScaleType.NONE;
}
