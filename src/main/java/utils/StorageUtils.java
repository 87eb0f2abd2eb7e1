/*
 * Sums the bytes under a folder recursively and hands back a context's application info.
 */
package utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

public class StorageUtils {

    /**
     * Bytes held by a file, or by everything under a folder.
     */
    public static long getSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        // A folder that cannot be listed gives null and counts as 0 bytes; for example, files of
        // 3000 and 2000 bytes in one folder give 5000.
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    public static ApplicationInfo getApplicationInfo(Context context) {
        return context.getApplicationInfo();
    }
}
