package com.bellarel.caricature.maker.util;

import android.graphics.Bitmap;

/**
 * Values handed from screen to screen: the server addresses, the cut face and its grey copy, the
 * finished caricature and the template's size.
 */
public class Utility {
    public static final String BASEURLGODADDY = "https://primary.example/data/category.json";
    public static final String BASEURLAWS = "https://backup.example/data/category.json";
    public static final String baseUrlForModel = "https://primary.example/data/model_links.json";

    public static Bitmap finalCropbitmap;
    public static Bitmap finalCropbitmapGray;
    public static Bitmap finalCaricature;
    public static Bitmap mOpacityBitmap;
    public static Bitmap ForNewFlowImageGallery;
    public static Bitmap userDetected;
    public static int opac_value;
    public static boolean isFromEdit;
    public static boolean isFromRecent;
    public static String _savefilename;
    public static int width;
    public static int height;

    /**
     * Crops the bitmap to the smallest rectangle holding all its non-transparent pixels; a fully
     * transparent bitmap is returned as it is.
     */
    public static Bitmap TrimBitmap(Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if ((pixels[y * w + x] >>> 24) != 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        if (right < 0) {
            return bmp;
        }
        return Bitmap.createBitmap(bmp, left, top, right - left + 1, bottom - top + 1);
    }
}
