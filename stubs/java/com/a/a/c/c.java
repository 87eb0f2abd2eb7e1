// Stand-in for Universal Image Loader's logger L under its obfuscated name.
package com.a.a.c;

import com.nostra13.universalimageloader.utils.L;

public class c {
    public static void c(String message) {
        L.w(message);
    }
}
