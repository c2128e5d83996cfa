package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;

/** Plain stand-in for Firebase ML Kit face detection (firebase-ml-vision is not served). */
public class FirebaseVisionImage {
    private final Bitmap bitmap;

    private FirebaseVisionImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        return new FirebaseVisionImage(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
