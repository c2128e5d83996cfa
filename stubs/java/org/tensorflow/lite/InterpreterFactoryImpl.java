package org.tensorflow.lite;

import org.tensorflow.lite.nnapi.NnApiDelegate;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

/**
 * Plain stand-in for the TensorFlow Lite runtime's factory, which TensorFlowLite finds by name;
 * it makes the stand-in Interpreter.
 */
class InterpreterFactoryImpl implements InterpreterFactoryApi {
    @Override
    public InterpreterApi create(File modelFile, InterpreterApi.Options options) {
        try {
            return new Interpreter(ByteBuffer.wrap(Files.readAllBytes(modelFile.toPath())), options);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public InterpreterApi create(ByteBuffer byteBuffer, InterpreterApi.Options options) {
        return new Interpreter(byteBuffer, options);
    }

    @Override
    public String runtimeVersion() {
        // A fixed text, not the version number the real runtime reports.
        return "stand-in";
    }

    @Override
    public String schemaVersion() {
        return "3";
    }

    @Override
    public NnApiDelegate.PrivateInterface createNnApiDelegateImpl(NnApiDelegate.Options options) {
        // The real runtime builds an NNAPI delegate here.
        throw new UnsupportedOperationException("No NNAPI here");
    }
}
