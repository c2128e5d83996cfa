/*
 * Static state shared across the face-adjust screens. It holds selection indices, the current
 * caricature's parallel arrays (null until assigned elsewhere), the drag and inset totals that
 * ChinView.sendData publishes, rectangle fields, and preset tables per gender.
 */
package com.bellarel.caricature.maker.AdjustFace;

import com.bellarel.caricature.maker.R;

import java.util.ArrayList;

public class Constant {
    /**
     * Starts empty; the other current-caricature arrays start null.
     */
    public static ArrayList<Integer> caricaturethumbArray = new ArrayList<>();
    public static float[] caricatureAngle;

    public static String[] caricatureRotateXY;
    public static int selectedImage = 0;
    public static int imagetagType = 2;
    public static int selectedCordinate = 0;


    /**
     * Written by ChinView.sendData: the drag totals are in view pixels and the inset is in bitmap
     * pixels.
     */
    public static float xAxis = 0f, yAxis = 0f, xyInset = 0f;
    public static float oRectLeft,oRectTop,oRectRight,oRectBottom,dRectLeft,dRectTop,dRectRight,dRectBottom;
    public static int[] caricaturethumb;
    public static int[] caricatureArray;
    public static int[] caricatureFrame;
    public static int[] caricatureArrayColor;
    public static String[] caricatureCordinate;
    /**
     * 39 entries. Indices 19–23 and 38 use the square frame, index 26 uses the horizontal frame,
     * and all others use the vertical frame.
     */
    public static int[] maleFrame = {
            R.drawable.vert_frame,R.drawable.vert_frame,R.drawable.vert_frame,R.drawable.vert_frame,R.drawable.vert_frame,
            R.drawable.vert_frame,R.drawable.vert_frame,R.drawable.vert_frame,R.drawable.vert_frame,R.drawable.vert_frame,
            R.drawable.vert_frame,R.drawable.vert_frame,R.drawable.vert_frame,R.drawable.vert_frame,R.drawable.vert_frame,
            R.drawable.vert_frame,R.drawable.vert_frame,R.drawable.vert_frame,R.drawable.vert_frame,R.drawable.square_frame,
            R.drawable.square_frame,R.drawable.square_frame,R.drawable.square_frame,R.drawable.square_frame,R.drawable.vert_frame,
            R.drawable.vert_frame,R.drawable.hori_frame,R.drawable.vert_frame,R.drawable.vert_frame,R.drawable.vert_frame,
            R.drawable.vert_frame,R.drawable.vert_frame,R.drawable.vert_frame,R.drawable.vert_frame,R.drawable.vert_frame,
            R.drawable.vert_frame,R.drawable.vert_frame,R.drawable.vert_frame,R.drawable.square_frame
    };

    /**
     * The preset caricatures per gender, parallel arrays read by the same position: colour and
     * grey body, the face rectangle "x0,y0:x1,y1", the rotation pivot "x,y" and the angle.
     */
    public static int[] maleArray = {R.drawable.preset_male, R.drawable.preset_male};
    public static int[] maleArrayGray = {R.drawable.preset_male_gray, R.drawable.preset_male_gray};
    /**
     * Same "x0,y0:x1,y1" format that ChinView.setCordinate parses. The second preset's rectangle
     * is 10 pixels inside the first on each side.
     */
    public static String[] maleCordinate = {"50,40:150,170", "60,50:140,160"};
    public static String[] maleRotateXY = {"100,105", "100,105"};
    /**
     * Only the second male preset is rotated, by 10 in the sign opposite to the female -10.
     */
    public static float[] maleAngle = {0f, 10f};
    public static int[] femaleArray = {R.drawable.preset_female, R.drawable.preset_female};
    public static int[] femaleArrayGray = {R.drawable.preset_female_gray, R.drawable.preset_female_gray};
    public static String[] femaleCordinate = {"50,40:150,170", "60,50:140,160"};
    public static String[] femaleRotateXY = {"100,105", "100,105"};
    public static float[] femaleAngle = {0f, -10f};
    /**
     * Two entries, one per female preset.
     */
    public static int[] femaleFrame = {R.drawable.vert_frame, R.drawable.square_frame};
}
