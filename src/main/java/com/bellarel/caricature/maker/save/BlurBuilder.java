/*
 * Bitmap effects: a grayscale copy drawn through a zero-saturation color filter, and a blur that
 * shrinks the image and runs two RenderScript Gaussian passes.
 */
package com.bellarel.caricature.maker.save;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

@SuppressLint({"NewApi"})
public class BlurBuilder {

    private ColorMatrix getColorMatrix() {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.0f);
        return colorMatrix;
    }

    public Bitmap grayImage(Bitmap src) {
        // The output is ARGB_8888 at the source size, whatever the source config.
        Bitmap dest = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(dest);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(getColorMatrix()));

        c.drawBitmap(src, 0.0f, 0.0f, paint);
        return dest;
    }


    public Bitmap blur(Context context, Bitmap image) {
        // Downscaling to 40% makes the blur cheaper and stronger per pixel; a 1000x800 image
        // becomes 400x320, which is also the returned size.
        int width = Math.round(image.getWidth() * 0.4f);
        int height = Math.round(image.getHeight() * 0.4f);

        // smoothing
        Bitmap tempBmp = Bitmap.createScaledBitmap(image, width, height, false);
        Bitmap croppedBitmap1 = Bitmap.createBitmap(tempBmp);

        RenderScript rs1 = RenderScript.create(context);
        // U8_4 is four 8-bit channels per pixel, matching ARGB_8888 bitmaps.
        ScriptIntrinsicBlur theRSblurOBJ1 = ScriptIntrinsicBlur.create(rs1, Element.U8_4(rs1));
        Allocation tmpAlloc1 = Allocation.createFromBitmap(rs1, tempBmp);
        Allocation tmpOut1 = Allocation.createFromBitmap(rs1, croppedBitmap1);

        // The intrinsic accepts radii up to 25, so 20 is close to the strongest single pass.
        theRSblurOBJ1.setRadius(20);
        theRSblurOBJ1.setInput(tmpAlloc1);
        theRSblurOBJ1.forEach(tmpOut1);
        tmpOut1.copyTo(croppedBitmap1);


        // second blur pass
        Bitmap tempBmp1 = Bitmap.createScaledBitmap(croppedBitmap1, width, height, false);
        Bitmap croppedBitmap2 = Bitmap.createBitmap(tempBmp1);
        Allocation tmpAlloc2 = Allocation.createFromBitmap(rs1, tempBmp1);
        Allocation tmpOut2 = Allocation.createFromBitmap(rs1, croppedBitmap2);
        theRSblurOBJ1.setRadius(20);
        theRSblurOBJ1.setInput(tmpAlloc2);
        theRSblurOBJ1.forEach(tmpOut2);
        tmpOut2.copyTo(croppedBitmap2);

        // Allocations, script and context are destroyed only after both copyTo calls, which still
        // need them.
        tmpAlloc1.destroy();
        tmpOut1.destroy();
        tmpAlloc2.destroy();
        tmpOut2.destroy();
        theRSblurOBJ1.destroy();
        rs1.destroy();
        return croppedBitmap2;
    }


}
