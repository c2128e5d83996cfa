/*
 * Converts between Base64 text and bitmaps, skipping any prefix up to a comma on decode and
 * writing lossless PNG on encode.
 */
package com.bellarel.caricature.maker.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Base64 to bitmap and back, for the cartoon servers' JSON bodies.
 */
public class ImageUtil {
    public static Bitmap convert(String base64Str) {
        // With no comma, indexOf gives -1 and substring(0) keeps the whole string; with
        // "prefix,DATA" only DATA is decoded.
        byte[] decodedBytes = Base64.decode(base64Str.substring(base64Str.indexOf(",") + 1), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    public static String convert(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        // Base64.DEFAULT inserts line breaks into long output.
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }
}
