/*
 * Returns the path of an "images" folder inside the app's internal cache directory and creates the
 * folder on demand.
 */
package com.minotec.buybalpay.util;

import android.content.Context;

import java.io.File;

public class LibIOUtil {

    /** Image cache directory (cacheDir/images), created if missing. */
    public static String getImagePath(Context context) {
        // Internal cache: the system may clear it when storage runs low.
        File dir = new File(context.getCacheDir(), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
