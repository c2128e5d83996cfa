package com.bellarel.caricature.maker;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicBlur;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric runs RenderScript's Java side but not its native kernels, so a blur leaves its
 * output blank. This shadow blurs for real (a box blur of the given radius, all four channels)
 * from the input allocation's bitmap into the output allocation's bitmap.
 */
@Implements(ScriptIntrinsicBlur.class)
public class ShadowRenderScriptBlur {
    private Allocation input;
    private int radius = 5;

    @Implementation
    protected void setRadius(float radius) {
        this.radius = Math.max(1, Math.round(radius));
    }

    @Implementation
    protected void setInput(Allocation input) {
        this.input = input;
    }

    @Implementation
    protected void forEach(Allocation output) {
        Bitmap src = ReflectionHelpers.getField(input, "mBitmap");
        Bitmap dst = ReflectionHelpers.getField(output, "mBitmap");
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                long a = 0, r = 0, g = 0, b = 0;
                int n = 0;
                for (int dy = -radius; dy <= radius; dy += 2) {
                    for (int dx = -radius; dx <= radius; dx += 2) {
                        int xx = Math.min(w - 1, Math.max(0, x + dx)), yy = Math.min(h - 1, Math.max(0, y + dy));
                        int p = px[yy * w + xx];
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
        }
        dst.setPixels(out, 0, w, 0, 0, w, h);
    }
}
