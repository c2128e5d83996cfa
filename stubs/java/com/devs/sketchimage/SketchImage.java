/*
 * Getting an image reads the bitmap's pixels and turns each one into a 0 to 255 luma value. For
 * the sketch types, it blurs the inverted luma and colour-dodges the luma by that blur. It then
 * blends the result toward the original by the given percent and keeps each pixel's alpha.
 */
package com.devs.sketchimage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Small working replacement for the SketchImage library (not served). getImageAs(type, value)
 * makes the grey (0), pencil-sketch (1) or colour-sketch (2) version of the picture, blended over
 * the original by value percent; the picture's alpha is kept.
 */
public class SketchImage {
    public static final int ORIGINAL_TO_GRAY = 0;
    public static final int ORIGINAL_TO_SKETCH = 1;
    public static final int ORIGINAL_TO_COLORED_SKETCH = 2;
    private static final int BLUR_RADIUS = 4;

    private final Bitmap bitmap;

    private SketchImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getImageAs(int type, int value) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        int[] grey = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            grey[i] = (((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000;
        }
        int[] sketch = type == ORIGINAL_TO_GRAY ? grey : dodge(grey, blurInverted(grey, w, h));
        float k = Math.max(0, Math.min(100, value)) / 100f;
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
            int tr, tg, tb;
            if (type == ORIGINAL_TO_COLORED_SKETCH) {
                tr = r * sketch[i] / 255;
                tg = g * sketch[i] / 255;
                tb = b * sketch[i] / 255;
            } else {
                tr = tg = tb = sketch[i];
            }
            out[i] = (p & 0xff000000)
                    | ((int) (r + (tr - r) * k) << 16)
                    | ((int) (g + (tg - g) * k) << 8)
                    | (int) (b + (tb - b) * k);
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Box blur of the inverted grey image. */
    private static int[] blurInverted(int[] grey, int w, int h) {
        int[] tmp = new int[grey.length];
        int[] out = new int[grey.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sum = 0, n = 0;
                for (int d = -BLUR_RADIUS; d <= BLUR_RADIUS; d++) {
                    int xx = x + d;
                    if (xx >= 0 && xx < w) {
                        sum += 255 - grey[y * w + xx];
                        n++;
                    }
                }
                tmp[y * w + x] = sum / n;
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sum = 0, n = 0;
                for (int d = -BLUR_RADIUS; d <= BLUR_RADIUS; d++) {
                    int yy = y + d;
                    if (yy >= 0 && yy < h) {
                        sum += tmp[yy * w + x];
                        n++;
                    }
                }
                out[y * w + x] = sum / n;
            }
        }
        return out;
    }

    /** Colour dodge of the grey image by its blurred negative: flat areas turn white, edges stay dark. */
    private static int[] dodge(int[] grey, int[] blurred) {
        int[] out = new int[grey.length];
        for (int i = 0; i < grey.length; i++) {
            out[i] = blurred[i] >= 255 ? 255 : Math.min(255, grey[i] * 255 / (255 - blurred[i]));
        }
        return out;
    }

    public static class Builder {
        private final Bitmap bitmap;

        public Builder(Context context, Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public SketchImage build() {
            return new SketchImage(bitmap);
        }
    }
}
