// Stand-in for Universal Image Loader's ImageLoaderConfiguration (and its Builder as e_2.a) under the
// obfuscated names; the real configuration is built from the fields the caller fills in.
package com.a.a.b;

import android.content.Context;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import java.util.concurrent.Executor;

public class e_2 {

    final ImageLoaderConfiguration real;

    public e_2(a builder, byte unused) {
        // Priority and order go first: the real builder warns if they change after the executors.
        ImageLoaderConfiguration.Builder real = new ImageLoaderConfiguration.Builder(builder.b)
                .threadPriority(builder.h)
                .tasksProcessingOrder(QueueProcessingType.values()[builder.j])
                .taskExecutor(builder.c)
                .taskExecutorForCachedImages(builder.d)
                .memoryCache(builder.n)
                .diskCache(builder.o.real)
                .imageDownloader(builder.q)
                .imageDecoder(builder.r)
                .defaultDisplayImageOptions(builder.s.real);
        if (builder.t) {
            real.writeDebugLogs();
        }
        this.real = real.build();
    }

    /** Builder fields, with the real builder's defaults. */
    public static class a {
        public Context b;
        public Executor c;
        public Executor d;
        public boolean e;
        public boolean f;
        public int g_3 = ImageLoaderConfiguration.Builder.DEFAULT_THREAD_POOL_SIZE;
        public int h = ImageLoaderConfiguration.Builder.DEFAULT_THREAD_PRIORITY;
        public boolean i;
        public int j = com.a.a.b.a.g.a;
        public int k;
        public long l;
        public int m;
        public MemoryCache n;
        public com.a.a.a.a.a.a o;
        public FileNameGenerator p;
        public ImageDownloader q;
        public ImageDecoder r;
        public c_2 s;
        public boolean t;

        public a(Context context) {
            b = context.getApplicationContext();
        }
    }
}
