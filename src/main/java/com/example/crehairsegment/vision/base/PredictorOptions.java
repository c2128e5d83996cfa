/*
 * Carries an optional CropAndScale setting for a predictor; the no-argument constructor leaves it
 * null, and the field is also publicly writable.
 */
package com.example.crehairsegment.vision.base;

import com.example.crehairsegment.utils.CropAndScale;

public class PredictorOptions {

    public CropAndScale cropAndScaleOption;

    public PredictorOptions() {
    }

    public PredictorOptions(CropAndScale cropAndScaleOption) {
        this.cropAndScaleOption = cropAndScaleOption;
    }

    public CropAndScale getCropAndScaleOption() {
        return cropAndScaleOption;
    }
}
