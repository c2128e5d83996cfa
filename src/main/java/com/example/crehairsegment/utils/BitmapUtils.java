/*
 * Small bitmap helpers for rotating, scaling and drawing at the origin.
 */
package com.example.crehairsegment.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class BitmapUtils {
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // Any multiple of 360, including 0 and negatives, returns the same instance with no copy;
        // 90 or 270 swaps width and height.
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        // Filtering is on, so scaling blends pixels instead of picking the nearest one.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static void drawOnCanvas(Bitmap bitmap, Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
