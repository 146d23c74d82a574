/*
 * Writes a bitmap into the MediaStore image collection in one static call. Inserting a row yields
 * a content Uri, the PNG is streamed to that Uri, and the row is deleted again if compression did
 * not succeed.
 */
package com.minotec.buybalpay.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * Stores the bitmap as a PNG in the shared image collection (the gallery). Returns false when
     * the entry cannot be created or written; a half-written entry is removed.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The millisecond timestamp gives each save its own display name, e.g.
        // "code_1500000000000.png".
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "code_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        // Stays false when openOutputStream or close throws, so the cleanup below also runs on I/O
        // failure.
        boolean saved = false;
        try {
            OutputStream out = resolver.openOutputStream(uri);
            try {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // The inner finally closes the stream even when compress throws.
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!saved) {
            resolver.delete(uri, null, null);
        }
        return saved;
    }
}
