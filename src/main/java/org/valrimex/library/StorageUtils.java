/*
 * Returns the external storage root path, falling back to "/sdcard" if the lookup throws.
 */
package org.valrimex.library;

import android.os.Environment;

public class StorageUtils {
    public static String getStorageDirectory() {
        String str = "/sdcard";
        try {
            return Environment.getExternalStorageDirectory().toString();
        } catch (Exception e) {
            return str;
        }
    }
}
