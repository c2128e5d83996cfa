package com.example.crehairsegment.utils;

/**
 * How an image is fitted to the model's input size.
 */
public enum CropAndScale {
    /** Stretches the whole image to the input size. */
    SCALE_TO_FIT,
    /** Crops the centre square, then scales it to the input size. */
    CENTER_CROP
}
