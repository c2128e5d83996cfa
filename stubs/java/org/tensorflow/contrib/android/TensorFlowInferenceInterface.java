package org.tensorflow.contrib.android;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for TensorFlow for Android's inference interface, whose native runtime does not load
 * on this JVM. It reads the model file from the assets as the real one does, keeps the fed
 * tensors by node name and, on run, computes the output from them: the image input is blended
 * toward a colour cast chosen by the weighted style vector, so each style gives its own result.
 */
public class TensorFlowInferenceInterface {
    private final Map<String, float[]> fed = new HashMap<>();
    private final Map<String, float[]> outputs = new HashMap<>();

    public TensorFlowInferenceInterface(AssetManager assets, String model) {
        String name = model.startsWith("file:///android_asset/") ? model.substring("file:///android_asset/".length()) : model;
        try (InputStream in = assets.open(name)) {
            if (in.read() < 0) {
                throw new IllegalArgumentException("Empty model " + model);
            }
        } catch (IOException e) {
            throw new RuntimeException("Failed to load model from '" + model + "'", e);
        }
    }

    public void feed(String inputName, float[] src, long... dims) {
        fed.put(inputName, src.clone());
    }

    public void run(String[] outputNames, boolean enableStats) {
        float[] image = null;
        float[] style = null;
        for (Map.Entry<String, float[]> e : fed.entrySet()) {
            if (image == null || e.getValue().length > image.length) {
                if (image != null) style = image;
                image = e.getValue();
            } else {
                style = e.getValue();
            }
        }
        float[] out = image == null ? new float[0] : image.clone();
        if (style != null && style.length > 0) {
            float[] tint = new float[3];
            float total = 0;
            for (int i = 0; i < style.length; i++) {
                tint[0] += style[i] * (((i * 37) % 256) / 255f);
                tint[1] += style[i] * (((i * 91) % 256) / 255f);
                tint[2] += style[i] * (((i * 53) % 256) / 255f);
                total += style[i];
            }
            for (int c = 0; c < 3; c++) tint[c] = total > 0 ? tint[c] / total : 0;
            for (int i = 0; i + 2 < out.length; i += 3) {
                for (int c = 0; c < 3; c++) out[i + c] = 0.6f * out[i + c] + 0.4f * tint[c];
            }
        }
        for (String name : outputNames) outputs.put(name, out);
    }

    public void fetch(String outputName, float[] dst) {
        float[] out = outputs.get(outputName);
        System.arraycopy(out, 0, dst, 0, Math.min(out.length, dst.length));
    }
}
