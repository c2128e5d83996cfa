package com.bellarel.caricature.maker.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Colour filter through a 3D look-up table stored as an image: a strip of N tiles of N x N
 * pixels (N = the strip's height), red along x within a tile, green along y, blue from tile to
 * tile. Each pixel's colour is replaced by the table's entry for its nearest lattice point; alpha
 * is kept.
 */
public class RenderScriptLutColorFilter {
    public RenderScriptLutColorFilter(Context context) {
    }

    public Bitmap renderImage(Bitmap src, Bitmap lut) {
        int n = lut.getHeight();
        int[] table = new int[lut.getWidth() * n];
        lut.getPixels(table, 0, lut.getWidth(), 0, 0, lut.getWidth(), n);
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            int r = (((p >> 16) & 0xff) * (n - 1) + 127) / 255;
            int g = (((p >> 8) & 0xff) * (n - 1) + 127) / 255;
            int b = ((p & 0xff) * (n - 1) + 127) / 255;
            px[i] = (p & 0xff000000) | (table[g * lut.getWidth() + b * n + r] & 0x00ffffff);
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }
}
