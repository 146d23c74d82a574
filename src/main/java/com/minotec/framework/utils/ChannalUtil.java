/*
 * Reads identity values for the current build at runtime: the package name, the application label
 * from the manifest, and drawables looked up by resource name.
 */
package com.minotec.framework.utils;

import android.content.Context;
import android.widget.ImageView;

/** Per-channel values: package name, app label and channel drawables looked up by name. */
public class ChannalUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getappName(Context context) {
        // loadLabel returns the manifest label, or the package name when no label is set.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** 渠道定制: sets the drawable named imgName as the view's background. */
    public static void setImgViewBackGroundImg(ImageView imageView, String imgName, Context context) {
        // getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
        // then removes the background.
        int id = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
        imageView.setBackgroundResource(id);
    }
}
