package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the TensorFlow Lite runtime, whose native part does not load on this JVM.
 * It reads the model flatbuffer (its first subgraph's input and output tensors) and computes the
 * output from the input instead of running the model's operators: for an output with two channels
 * per pixel (a background/foreground segmentation) each pixel scores by its darkness, dark pixels
 * (hair) winning the second class; for an output of the input's shape (an image-to-image model)
 * each value is flattened to one of five levels, the flat colours of a cartoon.
 */
public class Interpreter implements InterpreterApi {
    public static class Options extends InterpreterApi.Options {
        @Override
        public Options setNumThreads(int numThreads) {
            super.setNumThreads(numThreads);
            return this;
        }
    }

    private final StubTensor input;
    private final StubTensor output;

    public Interpreter(ByteBuffer model, InterpreterApi.Options options) {
        ByteBuffer buffer = model.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        buffer.rewind();
        if (!org.tensorflow.lite.schema.Model.ModelBufferHasIdentifier(buffer)) {
            throw new IllegalArgumentException("The model is not a valid Flatbuffer buffer");
        }
        org.tensorflow.lite.schema.SubGraph graph = org.tensorflow.lite.schema.Model.getRootAsModel(buffer).subgraphs(0);
        input = new StubTensor(graph.tensors(graph.inputs(0)), 0);
        output = new StubTensor(graph.tensors(graph.outputs(0)), 0);
    }

    @Override
    public void run(Object in, Object out) {
        FloatViews src = new FloatViews((ByteBuffer) in);
        FloatViews dst = new FloatViews((ByteBuffer) out);
        int[] shape = output.shape();
        if (shape[shape.length - 1] == 2) {
            for (int i = 0; i + 2 < src.size() && i / 3 * 2 + 1 < dst.size(); i += 3) {
                // Inputs are centred on 0 (-0.5..0.5).
                float brightness = (src.get(i) + src.get(i + 1) + src.get(i + 2)) / 3f + 0.5f;
                dst.put(i / 3 * 2, brightness);
                dst.put(i / 3 * 2 + 1, 1f - brightness);
            }
        } else {
            for (int i = 0; i < src.size() && i < dst.size(); i++) {
                // Inputs are scaled to -1..1.
                dst.put(i, Math.round(src.get(i) * 2f) / 2f);
            }
        }
    }

    @Override
    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        run(inputs[0], outputs.get(0));
    }

    @Override
    public void allocateTensors() {
    }

    @Override
    public void resizeInput(int index, int[] dims) {
    }

    @Override
    public void resizeInput(int index, int[] dims, boolean strict) {
    }

    @Override
    public int getInputTensorCount() {
        return 1;
    }

    @Override
    public int getInputIndex(String name) {
        return 0;
    }

    @Override
    public Tensor getInputTensor(int index) {
        return input;
    }

    @Override
    public int getOutputTensorCount() {
        return 1;
    }

    @Override
    public int getOutputIndex(String name) {
        return 0;
    }

    @Override
    public Tensor getOutputTensor(int index) {
        return output;
    }

    @Override
    public Long getLastNativeInferenceDurationNanoseconds() {
        return null;
    }

    @Override
    public void close() {
    }

    /** A float tensor's values in a byte buffer, in native order, from position 0. */
    private static final class FloatViews {
        private final ByteBuffer buffer;

        FloatViews(ByteBuffer buffer) {
            this.buffer = buffer.duplicate().order(ByteOrder.nativeOrder());
        }

        int size() {
            return buffer.capacity() / 4;
        }

        float get(int i) {
            return buffer.getFloat(i * 4);
        }

        void put(int i, float v) {
            buffer.putFloat(i * 4, v);
        }
    }

    /** A float32 tensor of the model, as its flatbuffer declares it. */
    private static final class StubTensor implements Tensor {
        private final int[] shape;
        private final String name;
        private final int index;

        StubTensor(org.tensorflow.lite.schema.Tensor tensor, int index) {
            shape = new int[tensor.shapeLength()];
            for (int i = 0; i < shape.length; i++) shape[i] = tensor.shape(i);
            name = tensor.name();
            this.index = index;
        }

        @Override
        public DataType dataType() {
            return DataType.FLOAT32;
        }

        @Override
        public int numDimensions() {
            return shape.length;
        }

        @Override
        public int numBytes() {
            return numElements() * 4;
        }

        @Override
        public int numElements() {
            int n = 1;
            for (int d : shape) n *= d;
            return n;
        }

        @Override
        public int[] shape() {
            return shape.clone();
        }

        @Override
        public int[] shapeSignature() {
            return shape.clone();
        }

        @Override
        public int index() {
            return index;
        }

        @Override
        public String name() {
            return name;
        }

        @Override
        public QuantizationParams quantizationParams() {
            return new QuantizationParams(0f, 0);
        }

        @Override
        public ByteBuffer asReadOnlyBuffer() {
            return ByteBuffer.allocate(numBytes()).asReadOnlyBuffer();
        }
    }
}
