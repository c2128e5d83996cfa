/*
 * Shows an image with a filtered copy drawn over the untouched original, so the filter's alpha
 * blends the two. Pan and pinch-zoom gestures change userMatrix in place. setUserMatrix can
 * instead swap in an outside matrix object, which later gestures then keep changing. The image is
 * fitted and centred only in onSizeChanged, so the image must be set before layout for the initial
 * fit to happen.
 */
package com.bellarel.caricature.maker.CustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.Nullable;

public class ZoomView extends View {

    private Context context;

    private Bitmap userBitmap;
    /**
     * Drawn unfiltered underneath; changeUserImage never replaces it, so it stays the base for
     * every filter change.
     */
    private Bitmap originalUserBitmap;
    private Paint drawPaint;
    /**
     * Carries the colour filter and alpha that apply only to the overlay copy.
     */
    private Paint filterPaint;
    private Matrix userMatrix = new Matrix();

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    private final float DEFAULT_SCALE = 1f;
    private float preScale = 1f;
    private float scaleFactor = 1f;
    private float translateX = 0f;
    private float translateY = 0f;

    public ZoomView(Context context) {
        super(context);
        init(context);
    }

    public ZoomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        filterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    /**
     * Sets both layers to independent copies. It does not redraw or refit; if the view already has
     * a size, no fit happens until the size changes again.
     */
    public void setUserImage(Bitmap bitmap) {
        this.originalUserBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.userBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Fits the bitmap to the view and centres any axis smaller than the view. Example: a 500x1000
     * bitmap in a 1000x1000 view gives scale 1/max(0.5, 1) = 1. The width stays 500, so X offset
     * is (1000-500)/2 = 250; the height fills the view, so Y is clamped to 0.
     */
    private void recompute(Bitmap bitmap, boolean isZoomToFit) {
        if (isZoomToFit) {
            preScale = scaleFactor = (float) 1 / Math.max((float) bitmap.getWidth() / (float) getWidth(), (float) bitmap.getHeight() / (float) getHeight());
        }

        float rightBound;
        float leftBound;
        float topBound;
        float bottomBound;

        float translateTempX = translateX;
        float translateTempY = translateY;
        translateTempX /= scaleFactor;
        translateTempY /= scaleFactor;

        if (scaleFactor * bitmap.getWidth() > getWidth()) {
            rightBound = 0f;
            leftBound = -(scaleFactor * bitmap.getWidth() - getWidth());

            if (translateX < leftBound) {
                translateX = leftBound;
                translateTempX = translateX;
                translateTempX /= scaleFactor;
            }
            if (translateX > rightBound) {
                translateX = rightBound;
                translateTempX = translateX;
                translateTempX /= scaleFactor;
            }
        } else {
            translateTempX = (getWidth() - scaleFactor * bitmap.getWidth()) / 2f;
            translateTempX /= scaleFactor;
        }

        if (scaleFactor * bitmap.getHeight() > getHeight()) {
            topBound = 0f;
            bottomBound = -(scaleFactor * bitmap.getHeight() - getHeight());

            if (translateY < bottomBound) {
                translateY = bottomBound;
                translateTempY = translateY;
                translateTempY /= scaleFactor;
            }
            if (translateY > topBound) {
                translateY = topBound;
                translateTempY = translateY;
                translateTempY /= scaleFactor;
            }
        } else {
            translateTempY = (getHeight() - scaleFactor * bitmap.getHeight()) / 2f;
            translateTempY /= scaleFactor;
        }

        // Translate comes before scale, so offsets are divided by scaleFactor above and postScale
        // turns them back into screen pixels.
        userMatrix = new Matrix();
        userMatrix.postTranslate(translateTempX, translateTempY);
        userMatrix.postScale(scaleFactor, scaleFactor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both layers are drawn under the same transform, so they stay aligned pixel for pixel.
        canvas.concat(userMatrix);
        if (userBitmap != null) {
            canvas.drawBitmap(originalUserBitmap, 0, 0, drawPaint);
            // With filterPaint at full alpha the overlay covers the original; lowering its alpha
            // lets the original show through.
            canvas.drawBitmap(userBitmap, 0, 0, filterPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (userBitmap != null) {
            recompute(userBitmap, true);
        }
    }

    /**
     * Every event goes to both detectors and is always consumed; no drawing happens here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        invalidate();
        return true;
    }

    public void setColorFilter(ColorFilter colorFilter) {
        filterPaint.setColorFilter(colorFilter);
        invalidate();
    }

    /**
     * Affects only the overlay: 0 shows just the original and 255 shows just the filtered copy.
     */
    public void setAlpha(int value) {
        filterPaint.setAlpha(value);
        invalidate();
    }

    /**
     * Replaces only the overlay layer and keeps the current matrix and filter.
     */
    public void changeUserImage(Bitmap bitmap) {
        this.userBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        invalidate();
    }

    /**
     * The product of accepted pinch factors, relative to the fitted state.
     */
    private float currScaleUser = 1f;
    private final float minScaleValueUser = 0.2f;
    private final float maxScaleValueUser = 10f;

    private class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            float scale = scaleGestureDetector.getScaleFactor();
            float newCurrScale = currScaleUser * scale;
            // A step that would leave (0.2, 10] is dropped whole. From 0.21, a factor of 0.9 gives
            // 0.189 and is ignored.
            if (newCurrScale > minScaleValueUser && newCurrScale <= maxScaleValueUser) {
                currScaleUser = newCurrScale;
                Matrix matrix = new Matrix();
                float focusX = ZoomView.this.scaleGestureDetector.getFocusX();
                float focusY = ZoomView.this.scaleGestureDetector.getFocusY();
                // Scales around the finger focus point; postConcat applies it in screen space
                // after the current transform.
                matrix.postTranslate(-focusX, -focusY);
                matrix.postScale(ZoomView.this.scaleGestureDetector.getScaleFactor(),
                        ZoomView.this.scaleGestureDetector.getScaleFactor());
                matrix.postTranslate(focusX, focusY);
                ZoomView.this.userMatrix.postConcat(matrix);
                ZoomView.this.invalidate();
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

    private class GestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
            // Scroll distances are previous minus current, so negating them makes the image follow
            // the finger.
            userMatrix.postTranslate(-distanceX, -distanceY);
            invalidate();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
            return false;
        }
    }

    /**
     * Stores the caller's Matrix object itself, so later gestures here change that same object.
     */
    public void setUserMatrix(Matrix userMatrix) {
        this.userMatrix = userMatrix;
        invalidate();
    }
}
