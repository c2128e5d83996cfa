package com.example.crehairsegment.vision;

import android.graphics.Bitmap;
import android.util.Size;

import com.example.crehairsegment.utils.SegmentMaskType;
import com.example.crehairsegment.vision.base.SegmentPredictorOptions;

/**
 * A segmentation: for each pixel of the model's output, the winning class and its score.
 */
public class CreVisionSegmentResult extends CreVisionResult {
    private final SegmentPredictorOptions options;
    private final SegmentMaskType[] classifications;
    private final Size modelOutputSize;
    private final int[][] maskIndices;
    private final float[][] maskValues;

    public CreVisionSegmentResult(CreImage image, CrePreparedImage preparedImage, SegmentPredictorOptions options,
                                  SegmentMaskType[] classifications, Size targetInferenceSize, Size modelOutputSize,
                                  int offsetX, int offsetY, int[][] maskIndices, float[][] maskValues) {
        super(image);
        this.options = options;
        this.classifications = classifications;
        this.modelOutputSize = modelOutputSize;
        this.maskIndices = maskIndices;
        this.maskValues = maskValues;
    }

    /**
     * The mask at the model's output size: each pixel whose class scored at least the confidence
     * threshold takes that class's colour, the rest stay transparent.
     */
    public Bitmap getTransparentImage() {
        int w = modelOutputSize.getWidth();
        int h = modelOutputSize.getHeight();
        int[] pixels = new int[w * h];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                if (maskValues[row][col] >= options.getTargetConfidenceThreshold()) {
                    pixels[row * w + col] = classifications[maskIndices[row][col]].getColorIdentifier();
                }
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
