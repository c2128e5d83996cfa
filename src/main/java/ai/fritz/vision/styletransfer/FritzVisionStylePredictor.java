/*
 * Runs a style-transfer model on one image. predict scales the image, then preprocess writes each
 * pixel's red, green and blue values as floats into a direct input buffer. The interpreter then
 * fills a float output buffer, and postprocess packs those floats back into opaque ARGB ints. The
 * input buffer, the output buffer and the pixel array are allocated once, from the model's first
 * input and output tensors, and every call to predict reuses them.
 */
package ai.fritz.vision.styletransfer;

import ai.fritz.core.FritzOnDeviceModel;
import ai.fritz.vision.FritzVisionImage;
import ai.fritz.vision.base.FritzVisionPredictor;

import android.graphics.Bitmap;
import android.util.Size;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.tensorflow.lite.Tensor;

public class FritzVisionStylePredictor extends FritzVisionPredictor {
    private static final String TAG = "FritzVisionStylePredictor";
    private static final int NUM_CHANNELS = 3;
    private FritzVisionStylePredictorOptions options;
    private int[] pixelValues;
    private ByteBuffer inputByteBuffer;
    private ByteBuffer outputByteBuffer;

    public FritzVisionStylePredictor(FritzOnDeviceModel model, FritzVisionStylePredictorOptions options) {
        super(model, options);
        this.options = options;

        initializeBuffers();
    }

    private void initializeBuffers() {
        Tensor input = interpreter.getInputTensor(0);
        // inputSize is set here from the first input tensor, and preprocess, postprocess and
        // predict all size their loops and results from it.
        inputSize = sizeOf(input);
        inputByteBuffer = ByteBuffer.allocateDirect(
                input.dataType().byteSize() * input.numElements());
        // Native byte order matches how the interpreter reads the direct buffer.
        inputByteBuffer.order(ByteOrder.nativeOrder());

        Tensor output = interpreter.getOutputTensor(0);
        // The output is treated as 32-bit floats, four bytes per element, whatever its declared
        // type.
        outputByteBuffer = ByteBuffer.allocateDirect(
                // Floats
                4 * output.numElements()
        );
        outputByteBuffer.order(ByteOrder.nativeOrder());

        // One int per pixel of the model input, so the bitmap passed to preprocess must be no
        // larger than inputSize.
        pixelValues = new int[inputSize.getHeight() * inputSize.getWidth()];

    }

    private int[] postprocess() {
        int width = inputSize.getWidth();
        int height = inputSize.getHeight();
        int[] outputBitmapBuffer = new int[width * height];

        int r, g, b;

        outputByteBuffer.rewind();
        int index = 0;

        for (int i = 0; i < height; i++) {
            final int row = i * width;
            for (int j = 0; j < width; j++) {
                // Absolute reads address pixel k's channel c at byte (k*3+c)*4; for example, pixel
                // 2's green value is at (2*3+1)*4 = 28. The float is truncated to int and masked
                // to its low eight bits, so 255.7 becomes 255.
                r = (int) outputByteBuffer.getFloat((row + j) * 3 * 4) & 0xFF;
                g = (int) outputByteBuffer.getFloat(((row + j) * 3 + 1) * 4) & 0xFF;
                b = (int) outputByteBuffer.getFloat(((row + j) * 3 + 2) * 4) & 0xFF;

                // -16777216 is 0xFF000000, a fully opaque alpha, with red, green and blue shifted
                // into the lower three bytes.
                outputBitmapBuffer[index++] = (-16777216) + (r << 16) + (g << 8) + b;
            }
        }
        return outputBitmapBuffer;
    }

    private void preprocess(Bitmap bitmap) {
        bitmap.getPixels(pixelValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
                bitmap.getHeight());

        inputByteBuffer.rewind();
        int pixel;

        // Convert the image to floating point.
        for (int i = 0; i < inputSize.getHeight(); ++i) {
            for (int j = 0; j < inputSize.getWidth(); ++j) {
                pixel = pixelValues[i * inputSize.getWidth() + j];

                // Channels go in R, G, B order as raw 0 to 255 values, with no normalization.
                inputByteBuffer.putFloat((pixel >> 16) & 0xFF);

                inputByteBuffer.putFloat((pixel >> 8) & 0xFF);

                inputByteBuffer.putFloat((pixel) & 0xFF);

            }

        }
    }

    @Override
    public FritzVisionStyleResult predict(FritzVisionImage image) {
        Bitmap scaledImage = image.prepare(inputSize);
        preprocess(scaledImage);
        interpreter.run(inputByteBuffer, outputByteBuffer);
        int[] outputBitmapBuffer = postprocess();
        // The result gets both the model's inputSize and the actual size of the scaled bitmap.
        return new FritzVisionStyleResult(outputBitmapBuffer, inputSize, new Size(scaledImage.getWidth(),
                scaledImage.getHeight()));
    }
}
