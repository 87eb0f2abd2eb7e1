// Stand-in for Universal Image Loader's QueueProcessingType under its obfuscated name, as an index
// into the real QueueProcessingType.values().
package com.a.a.b.a;

public class g {
    /** QueueProcessingType.FIFO. */
    public static final int a = 0;
}
