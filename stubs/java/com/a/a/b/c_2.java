// Stand-in for Universal Image Loader's DisplayImageOptions (and its Builder as c_2.a) under the
// obfuscated names; wraps the real options built by the real builder.
package com.a.a.b;

import android.graphics.BitmapFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class c_2 {

    final DisplayImageOptions real;

    c_2(DisplayImageOptions real) {
        this.real = real;
    }

    public static class a {
        public int a;
        public int b;
        public int c;
        public boolean g;
        public boolean h;
        public boolean i;
        public ImageScaleType j = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        public BitmapFactory.Options k = new BitmapFactory.Options();

        public c_2 a() {
            return new c_2(new DisplayImageOptions.Builder()
                    .showImageOnLoading(a)
                    .showImageForEmptyUri(b)
                    .showImageOnFail(c)
                    .resetViewBeforeLoading(g)
                    .cacheInMemory(h)
                    .cacheOnDisk(i)
                    .imageScaleType(j)
                    .decodingOptions(k)
                    .build());
        }
    }
}
