package com.google.firebase.ml.vision.common;

/** Plain stand-in for Firebase ML Kit face detection (firebase-ml-vision is not served). */
public class FirebaseVisionPoint {
    private final Float x, y;

    public FirebaseVisionPoint(Float x, Float y) {
        this.x = x;
        this.y = y;
    }

    public Float getX() {
        return x;
    }

    public Float getY() {
        return y;
    }
}
