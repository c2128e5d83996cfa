package com.example.crehairsegment.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.util.Size;

import com.example.crehairsegment.utils.BitmapUtils;

/**
 * Rotates and resizes one image step by step. It works on a bitmap; an allocation handed in is
 * copied out to one first.
 */
public class ImageProcessingPipeline {
    private Bitmap bitmap;
    private Allocation allocation;

    public ImageProcessingPipeline(YUVImage yuvImage) {
        this.bitmap = yuvImage.toBitmap();
    }

    public ImageProcessingPipeline(Bitmap bitmap, Context context) {
        this.bitmap = bitmap;
    }

    public ImageProcessingPipeline(Allocation allocation, int width, int height) {
        this.allocation = allocation;
        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        allocation.copyTo(bitmap);
    }

    /** The allocation this pipeline was built from, or null when it started from a bitmap. */
    public Allocation getAllocation() {
        return allocation;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public void rotate(int degrees) {
        bitmap = BitmapUtils.rotate(bitmap, degrees);
        allocation = null;
    }

    public void resize(Size size) {
        bitmap = BitmapUtils.resize(bitmap, size.getWidth(), size.getHeight());
    }

    public Bitmap buildBitmap() {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
