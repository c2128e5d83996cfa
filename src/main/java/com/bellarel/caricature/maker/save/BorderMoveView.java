/*
 * Custom view that draws a base bitmap with an overlay bitmap above it, fitted and centered in a
 * box given by setBitmap, and lets the user pinch-zoom and drag both. recompute builds userMatrix
 * from the fit scale and clamped offsets; the gesture listeners then post-concatenate zoom and pan
 * onto that matrix, which onDraw applies to the canvas. A new setBitmap resets fit and zoom count
 * but keeps any existing overlay.
 */
package com.bellarel.caricature.maker.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.Nullable;

public class BorderMoveView extends View {

    private final float DEFAULT_SCALE = 1.0f;
    private final boolean isTouchable = true;
    /**
     * Limits on the cumulative pinch zoom currScaleUser: a step is rejected if it would reach 0.3
     * or less, or go above 10.
     */
    private final float minScaleValueUser = 0.3f;
    private final float maxScaleValueUser = 10.0f;
    /**
     * preScale is the fit-to-box scale; scaleFactor is the scale recompute bakes into userMatrix.
     */
    private float preScale = 1.0f, scaleFactor = 1.0f;
    private float translateX = 0.0f, translateY = 0.0f;
    private Matrix userMatrix = new Matrix();
    private Paint drawPaint;
    private Paint filterPaint;
    private Bitmap bitmap;
    private Bitmap filterBitmap;
    private int selectedColor = 0;
    /**
     * Fit box used by recompute; set from setBitmap's arguments, not from the laid-out view size.
     */
    private int viewWidth = 500, viewHeight = 500;
    private int borderSize = 20;
    private Context context;
    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector gestureDetector;
    private float currScaleUser = DEFAULT_SCALE;

    public BorderMoveView(Context context) {
        super(context);
        init(context);
    }

    public BorderMoveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BorderMoveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
        gestureDetector = new GestureDetector(context, new GestureListener());

        /*
         * Setting up paint features.
         */
        drawPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        filterPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * Scale | Recalculate the bitmap display position.
     * Because the default position of bitmap is top-left-corner,
     * (0, 0) position in the view. This method transfers the coordinate to
     * the center of the view.
     */
    private void recompute(Bitmap bitmapImage, boolean resetScale) {
        if (resetScale) {
            // Fits the longer side relative to the box: a 1000x500 bitmap in a 500x500 box gives
            // max(2, 1) = 2, so the scale is 0.5.
            preScale = 1.0f / Math.max((float) bitmapImage.getWidth() / viewWidth, (float) bitmapImage.getHeight() / viewHeight);
            scaleFactor = preScale;
        }

        // Offsets are divided by the scale because the matrix translates before it scales, so they
        // must be in bitmap units.
        float originalCanvasCoordinateX = translateX / scaleFactor;
        float originalCanvasCoordinateY = translateY / scaleFactor;

        if (bitmapImage.getWidth() * scaleFactor > viewWidth) {
            // When the scaled image is wider than the box, the offset is clamped between -(scaled
            // width - box width) and 0 so no gap shows at either edge.
            if (translateX < -(bitmapImage.getWidth() * scaleFactor - viewWidth)) {
                translateX = -(bitmapImage.getWidth() * scaleFactor - viewWidth);
                originalCanvasCoordinateX = translateX / scaleFactor;
            }

            if (translateX > 0) {
                translateX = 0;
                originalCanvasCoordinateX = 0 / scaleFactor;
            }
        } else {
            // A scaled image no wider than the box is centered horizontally, ignoring translateX.
            originalCanvasCoordinateX = ((viewWidth - bitmapImage.getWidth() * scaleFactor) / 2.0f) / scaleFactor;
        }

        if (bitmapImage.getHeight() * scaleFactor > viewHeight) {
            if (translateY < -(bitmapImage.getHeight() * scaleFactor - viewHeight)) {
                translateY = -(bitmapImage.getHeight() * scaleFactor - viewHeight);
                originalCanvasCoordinateY = translateY / scaleFactor;
            }

            if (translateY > 0) {
                translateY = 0;
                originalCanvasCoordinateY = 0 / scaleFactor;
            }
        } else {
            // In the 1000x500 example the scaled height 250 is centered as (500 - 250) / 2 / 0.5 =
            // 250 bitmap units, which the scale turns into 125 pixels.
            originalCanvasCoordinateY = ((viewHeight - bitmapImage.getHeight() * scaleFactor) / 2.0f) / scaleFactor;
        }

        // A fresh matrix drops earlier gesture changes; translate-then-scale means the offset gets
        // scaled too.
        userMatrix = new Matrix();
        userMatrix.postTranslate(originalCanvasCoordinateX, originalCanvasCoordinateY);
        userMatrix.postScale(scaleFactor, scaleFactor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.concat(userMatrix);

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, drawPaint);
            // The overlay is drawn in the same bitmap space as the base, so both move together;
            // this relies on filterBitmap having been set, which setBitmap does when none exists.
            canvas.drawBitmap(filterBitmap, 0, 0, filterPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        invalidate();
        // Returning true keeps the view receiving the rest of the gesture.
        return true;
    }

    /**
     * Paint alpha runs from 0 (overlay invisible) to 255 (opaque); only the overlay paint changes.
     */
    public void setAlpha(int alpha) {
        filterPaint.setAlpha(alpha);
        invalidate();
    }

    public void setBitmap(Bitmap image, int imageWidth, int imageHeight) {
        this.currScaleUser = 1.0f;
        this.bitmap = image;
        // The overlay starts as a mutable copy of the first image only; later calls leave the
        // current overlay in place, even if its size differs.
        if (this.filterBitmap == null) {
            this.filterBitmap = image.copy(Bitmap.Config.ARGB_8888, true);
        }
        this.viewWidth = imageWidth;
        this.viewHeight = imageHeight;
        recompute(bitmap, true);
        invalidate();
    }

    public void setBorderColor(String colorCode) {
        selectedColor = Color.parseColor(colorCode);
        invalidate();
    }

    public void setBorderPalleteColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setBorderSize(int size) {
        this.borderSize = size;
        invalidate();
    }

    public void setFilterBitmap(Bitmap image) {
        filterBitmap = image;
        invalidate();
    }

    /*
     * This listener is attached to the view / view-canvas.
     * The following code block handles Zoom-out and Zoom-In visual effects.
     */
    private class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            float test = scaleGestureDetector.getScaleFactor();
            // The check uses the candidate product, so a step that would cross a limit is skipped
            // whole, not clamped.
            if (currScaleUser * test > minScaleValueUser && currScaleUser * test <= maxScaleValueUser) {
                currScaleUser *= test;
                Matrix currMatrix = new Matrix();

                float focusX = scaleGestureDetector.getFocusX();
                float focusY = scaleGestureDetector.getFocusY();

                // Moving the focus point to the origin, scaling, and moving back zooms about the
                // fingers' midpoint rather than the corner.
                currMatrix.postTranslate(-focusX, -focusY);
                currMatrix.postScale(scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getScaleFactor());
                currMatrix.postTranslate(focusX, focusY);
                userMatrix.postConcat(currMatrix);

                BorderMoveView.this.postInvalidate();
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

        }
    }

    /*
     * This listener is attached to the view / view-canvas.
     * The following code block handles dragging the image.
     */
    private class GestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent event) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent event, MotionEvent event2, float distanceX, float distanceY) {
            // distanceX and distanceY are old position minus new, so they are negated to move the
            // image with the finger; no bounds are applied here.
            userMatrix.postTranslate(-distanceX, -distanceY);
            BorderMoveView.this.postInvalidate();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {

        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            return false;
        }
    }
}
