/*
 * Builds hue-rotation colour filters: the float overload makes a fresh identity ColorMatrix, the
 * ColorMatrix overload rotates it in place, and the result is wrapped as a ColorMatrixColorFilter.
 */
package com.bellarel.caricature.maker.save.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class ColorFilterGenerator {
    /**
     * Limits value to [-limit, limit]. For example, 250 with limit = 180 gives 180.
     */
    protected static float clampToRange(float value, float limit) {
        return Math.min(limit, Math.max(-limit, value));
    }

    public static android.graphics.ColorFilter adjustHue(float degrees) {
        ColorMatrix colorMatrix = new ColorMatrix();
        adjustHue(colorMatrix, degrees);
        return new ColorMatrixColorFilter(colorMatrix);
    }

    public static void adjustHue(ColorMatrix cm, float value) {
        // Degrees become radians after clamping, e.g. 90 gives π/2 and 400 gives π, so anything
        // from 180 up acts like 180.
        float angle = (clampToRange(value, 180.0f) / 180.0f) * (float) Math.PI;
        // Zero leaves cm untouched; at angle 0 the matrix below would be the identity anyway.
        if (angle != 0.0f) {
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            // postConcat applies the rotation after whatever cm already holds; the alpha row and
            // the offset column stay as in the identity.
            cm.postConcat(new ColorMatrix(new float[]{((0.787f * cos) + 0.213f) + ((-0.213f) * sin), ((-0.715f) * cos) + 0.715f + ((-0.715f) * sin), ((-0.072f) * cos) + 0.072f + (0.928f * sin), 0.0f, 0.0f, ((-0.213f) * cos) + 0.213f + (0.143f * sin), ((0.28500003f * cos) + 0.715f) + (0.14f * sin), ((-0.072f) * cos) + 0.072f + ((-0.283f) * sin), 0.0f, 0.0f, ((-0.213f) * cos) + 0.213f + ((-0.787f) * sin), ((-0.715f) * cos) + 0.715f + (0.715f * sin), ((0.928f) * cos) + 0.072f + (0.072f * sin), 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f}));
        }
    }
}
