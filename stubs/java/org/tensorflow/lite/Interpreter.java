package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Plain stand-in for the TensorFlow Lite runtime, whose native part does not load on this JVM.
 * It checks that the model is a TFLite flatbuffer (file identifier "TFL3") and, for the
 * two-class segmentation the app runs, computes each pixel's class scores from the input image:
 * the darker the pixel, the higher its second-class (hair) score.
 */
public class Interpreter implements AutoCloseable {
    public static class Options {
        public Options setNumThreads(int numThreads) {
            return this;
        }
    }

    public Interpreter(ByteBuffer model, Options options) {
        if (model.capacity() < 8 || model.get(4) != 'T' || model.get(5) != 'F' || model.get(6) != 'L' || model.get(7) != '3') {
            throw new IllegalArgumentException("The model is not a valid Flatbuffer buffer");
        }
    }

    /** Input: float RGB pixels centred on 0 (-0.5..0.5); output: two float scores per pixel. */
    public void run(Object input, Object output) {
        ByteBuffer in = ((ByteBuffer) input).duplicate().order(ByteOrder.nativeOrder());
        ByteBuffer out = ((ByteBuffer) output).duplicate().order(ByteOrder.nativeOrder());
        in.rewind();
        out.rewind();
        while (in.remaining() >= 12 && out.remaining() >= 8) {
            float brightness = (in.getFloat() + in.getFloat() + in.getFloat()) / 3f + 0.5f;
            out.putFloat(brightness);
            out.putFloat(1f - brightness);
        }
    }

    @Override
    public void close() {
    }
}
