/*
 * Fits a CreImage to a model's input size, either by cutting the centred square and scaling it or
 * by the image's own prepare step. It records the size and top-left offset of the region of the
 * original that the model input stands for. Those values let model output be placed back onto the
 * original picture.
 */
package com.example.crehairsegment.vision;

import android.graphics.Bitmap;
import android.util.Size;

import com.example.crehairsegment.utils.CropAndScale;

/**
 * The image as the model sees it: fitted to the input size, with the region of the original it
 * covers.
 */
public class CrePreparedImage {
    private final Bitmap bitmapForModel;
    private final Size targetInferenceSize;
    private final int offsetX;
    private final int offsetY;

    private CrePreparedImage(Bitmap bitmapForModel, Size targetInferenceSize, int offsetX, int offsetY) {
        this.bitmapForModel = bitmapForModel;
        this.targetInferenceSize = targetInferenceSize;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public static CrePreparedImage create(CreImage image, CropAndScale option, Size inputSize) {
        if (option == CropAndScale.CENTER_CROP) {
            Bitmap source = image.getBitmap();
            // Example: a 400x300 source gives side 300, offsetX 50 and offsetY 0, so the model
            // sees columns 50 to 349 scaled to the input size.
            int side = Math.min(source.getWidth(), source.getHeight());
            int offsetX = (source.getWidth() - side) / 2;
            int offsetY = (source.getHeight() - side) / 2;
            Bitmap square = Bitmap.createBitmap(source, offsetX, offsetY, side, side);
            Bitmap scaled = Bitmap.createScaledBitmap(square, inputSize.getWidth(), inputSize.getHeight(), true);
            // The target size is the crop square in original pixels, not the model's input size.
            return new CrePreparedImage(scaled, new Size(side, side), offsetX, offsetY);
        }
        // Any option other than CENTER_CROP takes this path, and the covered region is the whole
        // source with zero offsets.
        Bitmap scaled = image.prepare(inputSize, null);
        Bitmap source = image.getBitmap();
        return new CrePreparedImage(scaled, new Size(source.getWidth(), source.getHeight()), 0, 0);
    }

    public Bitmap getBitmapForModel() {
        return bitmapForModel;
    }

    public Size getTargetInferenceSize() {
        return targetInferenceSize;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }
}
