// Stand-in for Universal Image Loader's DiskCache under its obfuscated name; wraps a real disk cache.
package com.a.a.a.a.a;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import java.io.File;

public class a {

    /** The wrapped cache, handed to the real configuration. */
    public final DiskCache real;

    public a(DiskCache real) {
        this.real = real;
    }

    public File a(String uri) {
        return real.get(uri);
    }
}
