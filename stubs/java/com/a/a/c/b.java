// Stand-in for Universal Image Loader's IoUtils under its obfuscated name.
package com.a.a.c;

import com.nostra13.universalimageloader.utils.IoUtils;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class b {
    public static boolean a(InputStream in, OutputStream out, IoUtils.CopyListener listener, int bufferSize)
            throws IOException {
        return IoUtils.copyStream(in, out, listener, bufferSize);
    }
}
