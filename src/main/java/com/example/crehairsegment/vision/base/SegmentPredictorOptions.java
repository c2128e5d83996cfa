/*
 * Immutable options made through the nested Builder, which starts with a confidence threshold of
 * 0.5 and copies its fields into the options on build.
 */
package com.example.crehairsegment.vision.base;

import com.example.crehairsegment.utils.SegmentMaskType;

import java.util.List;

/**
 * Options of the segmentation predictor: the confidence a pixel's class needs to count, and the
 * classes to keep (null keeps all).
 */
public class SegmentPredictorOptions extends PredictorOptions {
    private final float targetConfidenceThreshold;
    private final List<SegmentMaskType> targetSegments;

    private SegmentPredictorOptions(Builder builder) {
        this.targetConfidenceThreshold = builder.targetConfidenceThreshold;
        this.targetSegments = builder.targetSegments;
    }

    public float getTargetConfidenceThreshold() {
        return targetConfidenceThreshold;
    }

    public List<SegmentMaskType> getTargetSegments() {
        return targetSegments;
    }

    public static class Builder {
        /**
         * Used when targetConfidenceThreshold is never called; CreVisionSegmentResult compares
         * scores against it with >=, so a score of exactly 0.5 passes.
         */
        private float targetConfidenceThreshold = 0.5f;
        private List<SegmentMaskType> targetSegments;

        public Builder targetConfidenceThreshold(float threshold) {
            this.targetConfidenceThreshold = threshold;
            return this;
        }

        /**
         * Each call makes a new options object, so later threshold changes on the builder do not
         * alter options already built.
         */
        public SegmentPredictorOptions build() {
            return new SegmentPredictorOptions(this);
        }
    }
}
