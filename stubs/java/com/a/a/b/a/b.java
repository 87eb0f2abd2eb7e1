// Stand-in for Universal Image Loader's FailReason under its obfuscated name; carries the real fail type.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b {
    public final FailReason.FailType a;

    public b(FailReason reason) {
        a = reason.getType();
    }
}
