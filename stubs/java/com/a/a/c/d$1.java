// Stand-in for the fuzzy key comparator of Universal Image Loader's MemoryCacheUtils under its
// obfuscated name; hands on to the real comparator.
package com.a.a.c;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import java.util.Comparator;

public class d$1 implements Comparator<String> {

    private final Comparator<String> real = MemoryCacheUtils.createFuzzyKeyComparator();

    @Override
    public int compare(String key1, String key2) {
        return real.compare(key1, key2);
    }
}
