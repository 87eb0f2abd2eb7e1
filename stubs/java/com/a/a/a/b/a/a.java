// Stand-in for Universal Image Loader's FuzzyKeyMemoryCache under its obfuscated name.
package com.a.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;
import java.util.Comparator;

public class a extends FuzzyKeyMemoryCache {
    public a(MemoryCache cache, Comparator<String> keyComparator) {
        super(cache, keyComparator);
    }
}
