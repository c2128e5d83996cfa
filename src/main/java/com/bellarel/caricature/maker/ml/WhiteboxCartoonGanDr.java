package com.bellarel.caricature.maker.ml;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.common.ops.CastOp;
import org.tensorflow.lite.support.common.ops.DequantizeOp;
import org.tensorflow.lite.support.common.ops.NormalizeOp;
import org.tensorflow.lite.support.common.ops.QuantizeOp;
import org.tensorflow.lite.support.image.ImageProcessor;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.image.ops.ResizeOp;
import org.tensorflow.lite.support.metadata.MetadataExtractor;
import org.tensorflow.lite.support.model.Model;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

/**
 * Class for inference model.
 *
 * <p>It uses the model in whitebox_cartoon_gan_dr.tflite.
 */
public final class WhiteboxCartoonGanDr {

    /**
     * Output tensor wrapper of WhiteboxCartoonGanDr.
     */
    public class Outputs {
        private TensorImage cartoonizedImage;

        @NonNull
        private Map<Integer, Object> getBuffer() {
            Map<Integer, Object> outputs = new HashMap<>();
            // Key 0 is the output tensor index that model.run fills.
            outputs.put(0, cartoonizedImage.getBuffer());
            return outputs;
        }

        @NonNull
        public TensorBuffer getCartoonizedImageAsTensorBuffer() {
            // Postprocessing runs on every getter call and is not cached.
            TensorImage image = cartoonizedImagePostProcessor.process(cartoonizedImage);
            return image.getTensorBuffer();
        }

        @NonNull
        public TensorImage getCartoonizedImageAsTensorImage() {
            return cartoonizedImagePostProcessor.process(cartoonizedImage);
        }

        private Outputs(org.tensorflow.lite.support.model.Model model) {
            // Output cartoonizedImage initialization
            DataType cartoonizedImageDataType = DataType.FLOAT32;
            // The buffer is sized from the shape the model declares for output tensor 0, so it
            // always matches the loaded model.
            int[] cartoonizedImageShape = model.getOutputTensorShape(0);
            cartoonizedImage =
                    new TensorImage(cartoonizedImageDataType);
            cartoonizedImage.load(
                    TensorBuffer.createFixedSize(cartoonizedImageShape, cartoonizedImageDataType));
        }
    }

    @NonNull
    private final org.tensorflow.lite.support.model.Model model;

    // Preprocess the image and convert it into a TensorImage for input.
    @NonNull
    private final ImageProcessor sourceImageProcessor;

    // Postprocess the cartoonized image.
    @NonNull
    private final ImageProcessor cartoonizedImagePostProcessor;

    /**
     * Initializes a {@code WhiteboxCartoonGanDr} model from the bundled model file. {@link
     * Model.Options} could be used to configure the model behaviour (e.g., use GPU).
     */
    private WhiteboxCartoonGanDr(@NonNull Context context, @NonNull Model.Options options)
            throws IOException {
        model =
                org.tensorflow.lite.support.model.Model.createModel(
                        context, "whitebox_cartoon_gan_dr.tflite",
                        options);
        new MetadataExtractor(model.getData());

        // Input pipeline: resize to 512x512 with nearest neighbour, then (x - 127.5) / 127.5 maps
        // pixel values 0..255 to -1..1. For example, 0 becomes -1, 127.5 becomes 0 and 255 becomes
        // 1. QuantizeOp(0, 1) and the cast leave the data as float32.
        sourceImageProcessor =
                new ImageProcessor.Builder()
                        .add(new ResizeOp(512, 512,
                                ResizeOp.ResizeMethod.NEAREST_NEIGHBOR))
                        .add(
                                new NormalizeOp(
                                        new float[]{127.5f},
                                        new float[]{127.5f}))
                        .add(new QuantizeOp(0f, 1f))
                        .add(new CastOp(DataType.FLOAT32))
                        .build();
        // Output pipeline undoes the input scaling. It computes (x + 1) / 0.00784313, about (x +
        // 1) * 127.5, so -1 becomes 0 and 1 becomes about 255 before the cast to UINT8.
        cartoonizedImagePostProcessor =
                new ImageProcessor.Builder()
                        .add(new DequantizeOp(0f, 1f))
                        .add(
                                new NormalizeOp(
                                        new float[]{-1f},
                                        new float[]{0.00784313f}))
                        .add(new CastOp(DataType.UINT8))
                        .build();
    }

    /**
     * Creates interpreter and loads associated files if needed, with default options.
     *
     * @throws IOException if an I/O error occurs when loading the tflite model.
     */
    @NonNull
    public static WhiteboxCartoonGanDr newInstance(@NonNull Context context)
            throws IOException {
        return new WhiteboxCartoonGanDr(context,
                new org.tensorflow.lite.support.model.Model.Options.Builder().build());
    }

    /**
     * Creates interpreter and loads associated files if needed.
     *
     * @throws IOException if an I/O error occurs when loading the tflite model.
     */
    @NonNull
    public static WhiteboxCartoonGanDr newInstance(
            @NonNull Context context, @NonNull org.tensorflow.lite.support.model.Model.Options options)
            throws IOException {
        return new WhiteboxCartoonGanDr(context, options);
    }

    /**
     * Closes the model and releases its resources.
     */
    public void close() {
        // Inference must not run on this instance after close.
        model.close();
    }

    /**
     * Runs model inference and returns the output.
     */
    @NonNull
    public WhiteboxCartoonGanDr.Outputs process(@NonNull TensorImage inputImageObj) {
        TensorImage inputImageObjPostProcess = sourceImageProcessor.process(inputImageObj);
        // A new Outputs is allocated per call, so a later run never overwrites an earlier result.
        Outputs outputs = new Outputs(model);
        model.run(
                new Object[]{inputImageObjPostProcess.getBuffer()},
                outputs.getBuffer());
        return outputs;
    }

    @NonNull
    public WhiteboxCartoonGanDr.Outputs process(@NonNull TensorBuffer inputImageObj) {
        // This overload skips sourceImageProcessor. The buffer must already hold 512x512 float32
        // values in -1..1, as that processor would produce.
        Outputs outputs = new Outputs(model);
        model.run(
                new Object[]{inputImageObj.getBuffer()},
                outputs.getBuffer());
        return outputs;
    }
}
