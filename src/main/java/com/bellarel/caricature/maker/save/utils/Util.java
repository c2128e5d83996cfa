package com.bellarel.caricature.maker.save.utils;

import android.graphics.Bitmap;

public class Util {
    /** The picture handed from the filter screen to SaveActivity. */
    public static Bitmap bitmapTransfer;
}
