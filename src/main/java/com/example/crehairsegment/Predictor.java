/*
 * Turns an image into a per-pixel hair/background mask using a TensorFlow Lite model that works at
 * 224×224. predict prepares a cropped, scaled bitmap, and preprocess packs its pixels as
 * normalized floats into a reused direct input buffer. The interpreter then fills a reused output
 * buffer with two scores per pixel, which postprocess reduces to a best class index and score per
 * pixel. setInterpreter must be called before predict, and because the buffers are shared,
 * overlapping calls on one instance would overwrite each other's data.
 */
package com.example.crehairsegment;

import android.graphics.Bitmap;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.crehairsegment.utils.SegmentMaskType;
import com.example.crehairsegment.vision.CreImage;
import com.example.crehairsegment.vision.CrePreparedImage;
import com.example.crehairsegment.vision.CreVisionSegmentResult;
import com.example.crehairsegment.vision.base.SegmentPredictorOptions;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import org.tensorflow.lite.Interpreter;

public final class Predictor {
    private static final String TAG = "Predictor";
    private ByteBuffer inputByteBuffer;
    private ByteBuffer outputByteBuffer;

    private Interpreter interpreter; // Must be non-null
    private int [] intValues;
    private final int inputSize = 224;
    private final int outputSize = 224;
    private static final int NUM_CHANNELS = 3;
    private SegmentPredictorOptions options;
    /**
     * Position i corresponds to output channel i, so mask index 0 means background and 1 means
     * hair.
     */
    private SegmentMaskType [] segmentClassifications = new SegmentMaskType [] {
            SegmentMaskType.SEG_BG,
            SegmentMaskType.SEG_HAIR
    };


    public Predictor(@NonNull SegmentPredictorOptions options) {
        initializeValues(options);
    }

    /**
     * Input is 4 bytes × 3 channels × 224 × 224 = 602112 bytes; output is 4 × 224 × 224 × 2
     * classes = 401408 bytes. Both use native order to match how the interpreter reads and writes
     * floats.
     */
    private void initializeValues(SegmentPredictorOptions options) {
        // Create input buffer
        inputByteBuffer = ByteBuffer.allocateDirect(
                4 * NUM_CHANNELS * inputSize * inputSize);
        inputByteBuffer.order(ByteOrder.nativeOrder());
        // Create output buffer
        outputByteBuffer = ByteBuffer.allocateDirect(
                4 * outputSize * outputSize * segmentClassifications.length);
        outputByteBuffer.order(ByteOrder.nativeOrder());
        intValues = new int [inputSize * inputSize];
        this.options = options;
    }

    /**
     * Both arrays are outputSize square: indices[r][c] holds the winning channel and values[r][c]
     * holds its score.
     */
    private CreVisionSegmentResult postprocess(CreImage image, CrePreparedImage preparedImage) {
        int  maskPerImageIndice[][] = new int [outputSize][];
        for ( int i = 0 ; i < outputSize ; i ++) {
            maskPerImageIndice[i] = new int [outputSize];
        }

        float maskPerImageValues[][] = new float [outputSize][];
        for (int i = 0; i < outputSize; ++i) {
            maskPerImageValues[i] = new float [outputSize];
        }

        for (int imgRow = 0; imgRow < outputSize; ++imgRow) {
            int rowIndex = imgRow * outputSize * segmentClassifications.length;

            for (int imgCol = 0; imgCol < outputSize; ++imgCol) {

                // Starting at 0 means a pixel whose scores are all 0 or below keeps index 0
                // (background) with value 0. On ties the lower channel wins, since only a strictly
                // greater score replaces the current best.
                float bestVal = 0.0f;
                int bestIndex = 0;

                // Output is laid out by row, then column, then channel. For row 1, column 3,
                // channel 1 the float index is (1·224+3)·2+1 = 455, read at byte 1820 by an
                // absolute getFloat, so the buffer position does not matter.
                int colIndex = rowIndex + imgCol * segmentClassifications.length;
                for (int channelIndex = 0; channelIndex < segmentClassifications.length; channelIndex++) {
                    int indexInOutput = colIndex + channelIndex;
                    float logit = outputByteBuffer.getFloat(indexInOutput * 4);

                    if (logit > bestVal) {
                        bestVal = logit;
                        bestIndex = channelIndex;
                    }
                }
                maskPerImageIndice[imgRow][imgCol] = bestIndex;
                maskPerImageValues[imgRow][imgCol] = bestVal;
            }
        }

        return new CreVisionSegmentResult(
                image,
                preparedImage,
                options,
                segmentClassifications,
                preparedImage.getTargetInferenceSize(),
                new Size(outputSize, outputSize),
                preparedImage.getOffsetX(),
                preparedImage.getOffsetY(),
                maskPerImageIndice,
                maskPerImageValues
        );
    }

    /**
     * Pixels are read with stride bitmap.getWidth() but looked up with stride inputSize, so the
     * bitmap must be exactly 224×224, the size CrePreparedImage is asked for. Rewinding lets each
     * call overwrite the buffer from the start.
     */
    private void preprocess(final Bitmap bitmap) {
        bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0,
                bitmap.getWidth(), bitmap.getHeight());
        int pixel = 0;
        ((Buffer) inputByteBuffer).rewind();

        for ( int rowIndex = 0; rowIndex < inputSize; rowIndex ++) {
            for ( int colIndex = 0 ; colIndex < inputSize; colIndex ++) {
                pixel = intValues[rowIndex * inputSize + colIndex];

                // Each 8-bit channel maps into [-0.5, 0.5]: 255 gives 0.5, 128 gives about 0.002
                // and 0 gives -0.5. Three floats are written per pixel.
                inputByteBuffer.putFloat(((((pixel >> 16) & 0xFF)) / 255.0f - 0.5f));
                inputByteBuffer.putFloat(((((pixel) & 0xFF)) / 255.0f - 0.5f));
                inputByteBuffer.putFloat(((((pixel >> 8 ) & 0xFF)) / 255.0f - 0.5f));
            }
        }
    }

    /**
     * Edits the given array in place, turning any class not in the target list into SEG_BG. The
     * length stays 2, so the output buffer size still fits; a null list leaves the array
     * unchanged.
     */
    private SegmentMaskType [] setTargetClassifications(SegmentMaskType [] baseClassifications,
                                                        List<SegmentMaskType> targetClassifications) {
        if (targetClassifications == null) return baseClassifications;

        for ( int i = 0, n = baseClassifications.length; i < n; i ++) {
            if (!targetClassifications.contains(baseClassifications[i])) {
                baseClassifications[i] = SegmentMaskType.SEG_BG;
            }
        }

        return baseClassifications;
    }

    public CreVisionSegmentResult predict(CreImage image) {
        // Preprocessing

        final CrePreparedImage preparedImage = CrePreparedImage.create(
                image,
                options.getCropAndScaleOption(),
                new Size(inputSize, inputSize)
        );

        // The output buffer is rewound so the interpreter writes from byte 0; the input buffer is
        // rewound inside preprocess.
        preprocess(preparedImage.getBitmapForModel());
        ((Buffer) outputByteBuffer).rewind();

        // Run tflite predict
        interpreter.run(inputByteBuffer, outputByteBuffer);

        // 3D mask (max_classes * width * height) -> 2D mask (width * height) mapping
        return postprocess(image, preparedImage);
    }

    /**
     * Sets the interpreter that runs the segmentation model.
     *
     * @param interpreter Interpreter used for prediction.
     */
    public void setInterpreter(@Nullable Interpreter interpreter) {
        this.interpreter = interpreter;
    }

    /**
     * New options change the crop and scale used by later predict calls. Because the class array
     * is edited in place, a class removed by one call stays SEG_BG even if a later call lists it
     * again.
     */
    public void setOptions(SegmentPredictorOptions options) {
        this.options = options;
        segmentClassifications = setTargetClassifications(segmentClassifications, options.getTargetSegments());
    }
}
