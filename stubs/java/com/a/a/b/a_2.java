// Stand-in for Universal Image Loader's DefaultConfigurationFactory under its obfuscated name; hands on to the real factory.
package com.a.a.b;

import android.content.Context;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import java.util.concurrent.Executor;

/**
 * Hands both calls on to Universal Image Loader's DefaultConfigurationFactory, taking the queue
 * type as an index into QueueProcessingType.values() rather than the enum.
 */
public class a_2 {

    public static Executor a(int poolSize, int priority, int queueType) {
        return DefaultConfigurationFactory.createExecutor(poolSize, priority, QueueProcessingType.values()[queueType]);
    }

    public static com.a.a.a.a.a.a a(Context context, FileNameGenerator names, long diskCacheSize, int fileCount) {
        return new com.a.a.a.a.a.a(DefaultConfigurationFactory.createDiskCache(context, names, diskCacheSize, fileCount));
    }
}
