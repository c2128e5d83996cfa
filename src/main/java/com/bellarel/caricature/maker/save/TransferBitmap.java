/*
 * Process-wide static state shared between screens: a cropped bitmap, a list of ZoomAdjusterModel
 * entries, and counters and flags read and written directly.
 */
package com.bellarel.caricature.maker.save;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class TransferBitmap {
    public static boolean addNew = false;
    public static Bitmap cropped;
    public static ArrayList<ZoomAdjusterModel> zoomAdjstrArray = new ArrayList<>();
    public static int arrayListId = 0;
    public static int savedImageNumber = 0;
    public static boolean arrayShuffle = false;
    public static boolean isShowCount=true ;
}
