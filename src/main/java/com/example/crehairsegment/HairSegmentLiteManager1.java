/*
 * Loads an encrypted TensorFlow Lite segmentation model from a stream and runs it on images.
 * init_data must come first: it reads the whole stream into memory, decrypts it, and places the
 * plaintext in a native-order direct buffer. It then builds a four-thread Interpreter on that
 * buffer and hands it to a Predictor configured with the confidence threshold. run forwards each
 * image to that Predictor, and close releases the interpreter.
 */
package com.example.crehairsegment;

import android.content.Context;
import android.util.Log;

import com.example.crehairsegment.vision.CreImage;
import com.example.crehairsegment.vision.CreVisionSegmentResult;
import com.example.crehairsegment.vision.base.SegmentPredictorOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.tensorflow.lite.Interpreter;

public class HairSegmentLiteManager1 {
    private Interpreter engInterpreter = null;
    private Predictor predict = null;
    private Context appContext = null;

    /**
     * Default only: init_data overwrites this with 0.5 before the Predictor is built, so 0.4 never
     * reaches the options.
     */
    private float preThreshold = 0.4f;
    /**
     * Decrypts the whole model in one doFinal call with AES from the "BC" provider, keyed with the
     * first 24 bytes of keyValue and given an IV one cipher block long. Any key, padding or
     * provider problem surfaces as a checked exception in getmodelData.
     */
    private byte[] decrypt(byte[] encrypted)
            throws NoSuchPaddingException, NoSuchAlgorithmException,
            NoSuchProviderException, BadPaddingException,
            IllegalBlockSizeException, InvalidAlgorithmParameterException, InvalidKeyException {
        byte[] keyValue = new byte[] {
                'K','E','Y','_','P','L','A','C','E','H','O','L','D','E','R','_','2','4','B','Y','T',
                'E','S','!'
        };
        Log.e("decodedKey", ""+keyValue.length);
        SecretKeySpec skeyspec = new SecretKeySpec(keyValue, 0, 24, "AES");
        Cipher cipher = Cipher.getInstance("AES", "BC");
        cipher.init(Cipher.DECRYPT_MODE, skeyspec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }

    /**
     * On any of the listed crypto exceptions the stack trace is printed and engInterpreter and
     * predict keep their prior values, which are null after a first failed call, so run and close
     * would then throw NullPointerException.
     */
    private void getmodelData(InputStream model_in) {
        byte[] model;
        try {
            model = readTextFile(model_in);
            ByteBuffer buff = getbytedata(model, appContext);
            Interpreter.Options options = (new Interpreter.Options()).setNumThreads(4);
            this.engInterpreter = new Interpreter(buff, options);

            SegmentPredictorOptions options2 = new SegmentPredictorOptions.Builder().targetConfidenceThreshold(preThreshold).build();
            this.predict = new Predictor(options2);
            this.predict.setInterpreter(engInterpreter);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
    }

    public void close() {
        engInterpreter.close();
    }

    /**
     * The context is stored before loading because getmodelData passes appContext on to
     * getbytedata.
     */
    public void init_data(Context context, InputStream model_in) {
        appContext = context;
        preThreshold = 0.5f;
        getmodelData(model_in);


    }

    /**
     * Copies the stream in chunks of up to buf's size until read returns -1, then closes both
     * streams. An IOException is swallowed and whatever bytes were copied so far are returned,
     * possibly none.
     */
    public byte[] readTextFile(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte buf[] = new byte[3933696];
        int len;
        try {
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
        }
        return outputStream.toByteArray();
    }

    /**
     * The direct buffer is sized to exactly the decrypted length and set to native byte order, the
     * form the Interpreter constructor takes for an in-memory model.
     */
    public ByteBuffer getbytedata(byte[] model_buffer, Context context) throws NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException, NoSuchProviderException {
        model_buffer = decrypt(model_buffer);
        ByteBuffer buff = ByteBuffer.allocateDirect(model_buffer.length);
        buff.order(ByteOrder.nativeOrder());
        buff.put(model_buffer);

        return buff;
    }

    /**
     * Requires a successful init_data; each call returns a newly built result.
     */
    public CreVisionSegmentResult run(CreImage input) {

        return predict.predict(input);
    }
}
