// Stand-in for Universal Image Loader's StorageUtils permission check under its obfuscated name
// (the real check is private, so this asks the context the same way).
package com.a.a.c;

import android.content.Context;
import android.content.pm.PackageManager;

public class e {
    public static boolean a(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_GRANTED;
    }
}
