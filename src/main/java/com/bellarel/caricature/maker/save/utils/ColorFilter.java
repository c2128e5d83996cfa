/*
 * Each brightness, contrast and hue method draws the source once onto a fresh ARGB_8888 bitmap
 * through a Paint carrying a colour filter. rotateImage instead builds its copy with
 * Bitmap.createBitmap and a scale-then-rotate Matrix. Hue filters come from ColorFilterGenerator
 * through adjustHue, and every method is static with no shared state.
 */
package com.bellarel.caricature.maker.save.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

public class ColorFilter {
    /**
     * Adds level - 127 to R, G and B and leaves alpha unchanged. For example, level = 127 gives no
     * change and level = 200 adds 73. Results are clamped to 0..255. Returns a new ARGB_8888
     * bitmap, and src is not modified.
     */
    public static Bitmap SET_BRIGHTNESS(Bitmap src, int level) {
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix colorMatrix = new ColorMatrix();
        // Rows are R, G, B and A, each with four multipliers and an offset in the fifth column;
        // only the colour-row offsets differ from the identity.
        colorMatrix.set(new float[]{1.0f, 0.0f, 0.0f, 0.0f, (float) (level - 127), 0.0f, 1.0f, 0.0f, 0.0f, (float) (level - 127), 0.0f, 0.0f, 1.0f, 0.0f, (float) (level - 127), 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(result).drawBitmap(src, 0.0f, 0.0f, paint);
        return result;
    }

    /**
     * Multiplies R, G and B by (level + 64) / 128. For example, level = 64 gives 1.0 (no change),
     * level = 0 gives 0.5 and level = 192 gives 2.0. Alpha is kept.
     */
    public static Bitmap SET_CONTRAST(Bitmap src, int level) {
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        float scale = (float) (((double) (level + 64)) / 128.0d);
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.set(new float[]{scale, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, scale, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, scale, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(result).drawBitmap(src, 0.0f, 0.0f, paint);
        return result;
    }

    /**
     * Degrees are clamped to -180..180 by ColorFilterGenerator; 0 yields a filter that leaves
     * colours unchanged.
     */
    public static android.graphics.ColorFilter adjustHue(float degrees) {
        return ColorFilterGenerator.adjustHue(degrees);
    }

    public static Bitmap gethueBitmap(Bitmap img, int diff) {
        Bitmap bmOut;
        // Holding the source bitmap's monitor blocks other code synchronized on the same bitmap
        // while it is read and drawn.
        synchronized (img) {
            android.graphics.ColorFilter colorFilter = adjustHue((float) diff);
            Paint paint = new Paint();
            paint.setColorFilter(colorFilter);
            bmOut = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);
            new Canvas(bmOut).drawBitmap(img, 0.0f, 0.0f, paint);
        }
        return bmOut;
    }

    public static Bitmap rotateImage(int dstWidth, int dstHeight, Bitmap rotateBitmap, boolean clockwise) {
        float width = (float) dstWidth / rotateBitmap.getWidth();
        float height = (float) dstHeight / rotateBitmap.getHeight();
        Matrix matrix = new Matrix();
        // The larger ratio is used so the scaled image covers dstWidth x dstHeight; the ratios
        // compare unrotated source sides. For a 100x200 source and a 300x300 target, the ratios
        // are 3.0 and 1.5, scale 3.0 gives 300x600, and the quarter turn yields a 600x300 bitmap.
        if (width > height) {
            matrix.setScale(width, width);
        } else {
            matrix.setScale(height, height);
        }
        if (clockwise) {
            matrix.postRotate(90.0f);
        } else {
            matrix.postRotate(-90.0f);
        }
        // createBitmap applies the matrix with filtering and sizes the result to the transformed
        // bounds, so the output is not cropped to dstWidth x dstHeight.
        return Bitmap.createBitmap(rotateBitmap, 0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight(), matrix, true);
    }
}
