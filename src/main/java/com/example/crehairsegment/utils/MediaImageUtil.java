/*
 * Converts camera YUV planes into packed ARGB ints for building bitmaps.
 */
package com.example.crehairsegment.utils;

public class MediaImageUtil {
    /**
     * Converts YUV 4:2:0 planes (with their row and pixel strides) to packed ARGB pixels, using
     * the BT.601 integer formulas.
     */
    public static void convertYUV420ToARGB8888(byte[] yData, byte[] uData, byte[] vData, int width, int height,
                                               int yRowStride, int uvRowStride, int uvPixelStride, int[] out) {
        int i = 0;
        for (int y = 0; y < height; y++) {
            int pY = yRowStride * y;
            // Chroma is halved in both directions, so each 2x2 block of luma pixels shares one U
            // and one V sample, found by halving x and y.
            int pUV = uvRowStride * (y >> 1);
            for (int x = 0; x < width; x++) {
                int uvOffset = pUV + (x >> 1) * uvPixelStride;
                // Luma is offset by 16 and chroma by 128; for example Y=235 with U=V=128 gives
                // c=219, and (298*219+128)>>8 = 255, which is white.
                int c = (yData[pY + x] & 0xff) - 16;
                int d = (uData[uvOffset] & 0xff) - 128;
                int e = (vData[uvOffset] & 0xff) - 128;
                if (c < 0) c = 0;
                int r = clamp((298 * c + 409 * e + 128) >> 8);
                int g = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
                int b = clamp((298 * c + 516 * d + 128) >> 8);
                // out is filled row after row with no gaps, so it must hold at least width*height
                // ints; alpha is always fully opaque.
                out[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : Math.min(v, 255);
    }
}
