package com.google.firebase.ml.vision.face;

import com.google.firebase.ml.vision.common.FirebaseVisionPoint;

import java.util.List;

/** Plain stand-in for Firebase ML Kit face detection (firebase-ml-vision is not served). */
public class FirebaseVisionFaceContour {
    public static final int FACE = 2;

    private final List<FirebaseVisionPoint> points;

    public FirebaseVisionFaceContour(List<FirebaseVisionPoint> points) {
        this.points = points;
    }

    public List<FirebaseVisionPoint> getPoints() {
        return points;
    }
}
