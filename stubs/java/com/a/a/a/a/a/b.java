// Stand-in for Universal Image Loader's UnlimitedDiskCache under its obfuscated name; wraps the real one.
package com.a.a.a.a.a;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import java.io.File;

public class b extends a {
    public b(File cacheDir) {
        super(new UnlimitedDiskCache(cacheDir));
    }
}
