package com.google.firebase.ml.vision.face;

/** Plain stand-in for Firebase ML Kit face detection (firebase-ml-vision is not served). */
public class FirebaseVisionFace {
    private final FirebaseVisionFaceContour faceContour;

    public FirebaseVisionFace(FirebaseVisionFaceContour faceContour) {
        this.faceContour = faceContour;
    }

    /** The face oval; this stand-in finds no other contour. */
    public FirebaseVisionFaceContour getContour(int contourType) {
        return faceContour;
    }
}
