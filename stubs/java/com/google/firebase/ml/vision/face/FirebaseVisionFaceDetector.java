package com.google.firebase.ml.vision.face;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plain stand-in for Firebase ML Kit face detection (firebase-ml-vision is not served). It takes
 * the colour of the picture's corners as the background, finds the box of the pixels that stand
 * out from it and reports one face whose oval fills that box, as 36 contour points from the top
 * centre clockwise like ML Kit's FACE contour. A picture with nothing on its background has no face.
 */
public class FirebaseVisionFaceDetector {
    private static final int CONTOUR_POINTS = 36;
    private static final int THRESHOLD = 60;

    public Task<List<FirebaseVisionFace>> detectInImage(FirebaseVisionImage image) {
        Bitmap bmp = image.getBitmap();
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        int bg = px[0];
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = px[y * w + x];
                int diff = Math.abs(((p >> 16) & 0xff) - ((bg >> 16) & 0xff))
                        + Math.abs(((p >> 8) & 0xff) - ((bg >> 8) & 0xff))
                        + Math.abs((p & 0xff) - (bg & 0xff));
                if (diff > THRESHOLD) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return Tasks.forResult(Collections.<FirebaseVisionFace>emptyList());
        }
        float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
        float rx = (right - left) / 2f, ry = (bottom - top) / 2f;
        List<FirebaseVisionPoint> points = new ArrayList<>();
        for (int i = 0; i < CONTOUR_POINTS; i++) {
            double a = 2 * Math.PI * i / CONTOUR_POINTS;
            points.add(new FirebaseVisionPoint((float) (cx + rx * Math.sin(a)), (float) (cy - ry * Math.cos(a))));
        }
        List<FirebaseVisionFace> faces = new ArrayList<>();
        faces.add(new FirebaseVisionFace(new FirebaseVisionFaceContour(points)));
        return Tasks.forResult(faces);
    }
}
