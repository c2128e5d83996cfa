/*
 * Overlay graphic that draws the FACE contour of the last face given to updateFace as white dots
 * joined by line segments. Points are mapped to the overlay through translateX and translateY.
 * updateFace may run on another thread, so the face is held in a volatile field and the redraw is
 * requested with postInvalidate. draw reads the field once, so a new face arriving mid-draw cannot
 * mix two faces.
 */
package com.bellarel.caricature.maker.AdjustFace;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.firebase.ml.vision.common.FirebaseVisionPoint;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceContour;

/**
 * Graphic instance for rendering face contours graphic overlay view.
 */
public class FaceContourGraphic extends GraphicOverlay.Graphic {

    private static final float FACE_POSITION_RADIUS = 4.0f;
    private static final float ID_TEXT_SIZE = 30.0f;
    private static final float ID_Y_OFFSET = 80.0f;
    private static final float ID_X_OFFSET = -70.0f;
    private static final float BOX_STROKE_WIDTH = 5.0f;

    private final Paint facePositionPaint;
    private final Paint idPaint;
    private final Paint boxPaint;

    /**
     * Null until the first update; draw skips drawing while it is null.
     */
    private volatile FirebaseVisionFace firebaseVisionFace;

    public FaceContourGraphic(GraphicOverlay overlay) {
        super(overlay);

        facePositionPaint = new Paint();
        facePositionPaint.setColor(Color.WHITE);

        idPaint = new Paint();
        idPaint.setColor(Color.WHITE);
        idPaint.setTextSize(ID_TEXT_SIZE);

        boxPaint = new Paint();
        boxPaint.setColor(Color.WHITE);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(BOX_STROKE_WIDTH);
    }

    @Override
    public void draw(Canvas canvas) {

        // Draws the contour's points joined by lines.
        FirebaseVisionFace face = firebaseVisionFace;
        if (face == null) {
            return;
        }
        // The contour must have at least one point, since get(0) is read before the loop.
        FirebaseVisionFaceContour contour = face.getContour(FirebaseVisionFaceContour.FACE);
        // Starting at the first point makes the first segment zero-length. Each later point is
        // joined to the one before it, and the last point is not joined back to the first.
        float startx = translateX(contour.getPoints().get(0).getX());   //First Point
        float starty = translateY(contour.getPoints().get(0).getY());   //First Point
        for (FirebaseVisionPoint point : contour.getPoints()) {
            float endX = translateX(point.getX());
            float endY = translateY(point.getY());
            canvas.drawCircle(endX, endY, FACE_POSITION_RADIUS, facePositionPaint);
            canvas.drawLine(startx, starty, endX, endY, facePositionPaint);
            startx = endX;
            starty = endY;
        }


    }
    /**
     * Passing null clears the drawing on the next frame.
     */
    public void updateFace(FirebaseVisionFace face) {
        firebaseVisionFace = face;
        postInvalidate();
    }

}
