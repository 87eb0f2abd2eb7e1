// Stand-in for Universal Image Loader's ImageLoader under its obfuscated name; hands on to the real singleton.
package com.a.a.b;

import android.widget.ImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Hands each call on to Universal Image Loader's ImageLoader singleton, which it takes once when
 * this class loads.
 */
public class d_2 {

    private static final d_2 INSTANCE = new d_2();

    private final ImageLoader real = ImageLoader.getInstance();

    private d_2() {
    }

    public static d_2 a() {
        return INSTANCE;
    }

    public boolean b() {
        return real.isInited();
    }

    public void d() {
        real.clearMemoryCache();
    }

    public void f() {
        real.clearDiskCache();
    }

    public com.a.a.a.a.a.a e() {
        return new com.a.a.a.a.a.a(real.getDiskCache());
    }

    public void a(ImageView view) {
        real.cancelDisplayTask(view);
    }

    public void a(String uri, com.a.a.b.e.b imageAware, c_2 options,
            com.a.a.b.f.c listener, com.a.a.b.f.b progressListener) {
        real.displayImage(uri, imageAware, options == null ? null : options.real, listener, progressListener);
    }

    public void a(e_2 config) {
        real.init(config.real);
    }
}
