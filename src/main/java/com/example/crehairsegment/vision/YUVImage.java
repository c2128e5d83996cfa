/*
 * Copies the three planes of a camera Image into byte arrays, along with its strides. The frame
 * can then be turned into an ARGB bitmap later through MediaImageUtil without reading the Image
 * again.
 */
package com.example.crehairsegment.vision;

import android.graphics.Bitmap;
import android.media.Image;

import com.example.crehairsegment.utils.MediaImageUtil;

import java.nio.ByteBuffer;

/**
 * A camera frame in YUV_420_888, kept as copies of its three planes.
 */
public class YUVImage {
    private final byte[][] planes = new byte[3][];
    private final int width, height, yRowStride, uvRowStride, uvPixelStride;

    public YUVImage(Image image) {
        Image.Plane[] p = image.getPlanes();
        for (int i = 0; i < 3; i++) {
            ByteBuffer buffer = p[i].getBuffer();
            // Copies from the buffer's current position to its limit, and reading advances that
            // position.
            planes[i] = new byte[buffer.remaining()];
            buffer.get(planes[i]);
        }
        width = image.getWidth();
        height = image.getHeight();
        yRowStride = p[0].getRowStride();
        // The U plane's row and pixel strides are used for the V plane as well when toBitmap
        // converts.
        uvRowStride = p[1].getRowStride();
        uvPixelStride = p[1].getPixelStride();
    }

    public Bitmap toBitmap() {
        int[] argb = new int[width * height];
        MediaImageUtil.convertYUV420ToARGB8888(planes[0], planes[1], planes[2], width, height,
                yRowStride, uvRowStride, uvPixelStride, argb);
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }
}
