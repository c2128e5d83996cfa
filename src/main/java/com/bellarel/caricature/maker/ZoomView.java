/*
 * Displays a user picture as two stacked layers that the user can pan and pinch-zoom. The original
 * copy is drawn with a plain paint, and the working copy is drawn over it with a paint whose alpha
 * and color filter callers set. One shared matrix maps bitmap pixels to view pixels: recompute
 * rebuilds it to fit and clamp the image on size changes, and scroll and pinch gestures
 * post-multiply it in view coordinates. setUserImage fills both layers, while changeUserImage
 * replaces only the top layer.
 */
package com.bellarel.caricature.maker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.Nullable;

public class ZoomView extends View
{
    private static final int ROTATE = 3;
    private float rotation = 0.0f;
    private Context context;
    private Paint drawPaint;
    private Paint filterPaint;
    private Bitmap userBitmap;
    private Bitmap originalUserBitmap;
    private final float DEFAULT_SCALE = 1.0f;
    private float preScale = 1.0f;
    /**
     * Fit scale found by recompute; pinch zoom changes the matrix, not this value.
     */
    private float scaleFactor = 1.0f;
    private float translateX = 0.0f;
    private float translateY = 0.0f;
    /**
     * Maps bitmap coordinates to view coordinates; gesture changes are post-multiplied onto it, so
     * they act in view pixels.
     */
    private Matrix userMatrix = new Matrix();
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    private float oldDist = 1f;
    private boolean isOutSide = false;
    private float xCoOrdinate = 0;
    private float yCoOrdinate = 0;
    private float[] lastEvent = null;
    private float newRot = 0f;
    private boolean isZoomAndRotate ;
    private float d = 0f;
    private int NONE = 0;
    private int DRAG = 1;
    private int ZOOM = 2;
    private int mode = NONE;
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    /**
     * Running product of every accepted pinch step, checked against the 0.2 to 10 range; recompute
     * and setUserMatrix leave it unchanged.
     */
    private float currScaleUser = 1f;
    private final float minScaleValueUser = 0.2f;
    private final float maxScaleValueUser = 10f;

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
        this.drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.filterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
        this.gestureDetector = new GestureDetector(context, new GestureListener());

    }

    // Fits the bitmap into the view (optionally) and clamps or centers the translation.
    private void recompute(Bitmap bitmap, boolean flag)
    {
        // Picks the ratio of the larger overflowing side so the whole bitmap fits: a 2000x1000
        // bitmap in a 1000x1000 view gives max(2, 1) = 2, so the scale is 0.5.
        if (flag)
            this.scaleFactor = this.preScale = 1f / Math.max(bitmap.getWidth() / (float) getWidth(), bitmap.getHeight() / (float)getHeight());
        // translateX/Y are kept in view pixels, but the matrix translates before scaling, so the
        // offset is divided by the scale here and multiplied back by postScale.
        float translateTempX = this.translateX / this.scaleFactor;
        float translateTempY = this.translateY / this.scaleFactor;
        if (bitmap.getWidth() * this.scaleFactor > (float) getWidth()) {
            // When the scaled image is wider than the view, translateX is clamped to between
            // -(scaled width - view width) and 0, so no empty strip shows at either edge.
            float minW = -((float) bitmap.getWidth() * this.scaleFactor - (float) getWidth());
            if (this.translateX < minW) {
                this.translateX = minW;
                translateTempX = this.translateX / this.scaleFactor;
            }
            if (this.translateX > 0) {
                this.translateX = 0;
                translateTempX = translateX / this.scaleFactor;
            }

        } else {
            // A narrower image is centered: a 1000-wide view and a 500-wide scaled image give
            // (1000 - 500) / 2 = 250 view pixels, stored as 500 bitmap units at scale 0.5.
            translateTempX = ((float) getWidth() - ((float) bitmap.getWidth() * this.scaleFactor)) / 2f / this.scaleFactor;
        }
        if (bitmap.getHeight() * this.scaleFactor > (float) getHeight()) {
            float minH = -((float) bitmap.getHeight() * this.scaleFactor - (float) getHeight());
            if (translateY < minH) {
                this.translateY = minH;
                translateTempY = minH / this.scaleFactor;
            }
            if (translateY > 0) {
                this.translateY = 0;
                translateTempY = translateY / this.scaleFactor;
            }
        } else {
            // Same centering as for width, applied vertically.
            translateTempY = ((float) getHeight() - ((float) bitmap.getHeight() * this.scaleFactor)) / 2f / this.scaleFactor;
        }
        // Starts from a fresh matrix, so any earlier pan or pinch is discarded.
        this.userMatrix = new Matrix();
        this.userMatrix.postTranslate(translateTempX, translateTempY);
        this.userMatrix.postScale(this.scaleFactor, this.scaleFactor);

    }

    public void changeUserImage(Bitmap bitmap){
        // Only the top, filtered layer is replaced; the bottom layer keeps the bitmap from
        // setUserImage.
        this.userBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Every bitmap below is drawn at 0,0 in bitmap space and placed on screen by this matrix.
        canvas.concat(this.userMatrix);

        if (this.userBitmap != null) {
            // Original underneath, filtered copy on top, so lowering the filter alpha lets the
            // original show through.
            canvas.drawBitmap(this.originalUserBitmap, 0f, 0f, this.drawPaint);
            canvas.drawBitmap(userBitmap, 0f, 0f, this.filterPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit is recomputed only here, when the view size changes and a bitmap is already set.
        if (this.userBitmap != null)
            recompute(this.userBitmap, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Both detectors get every event, and returning true keeps the rest of the gesture coming
        // to this view.
        this.scaleGestureDetector.onTouchEvent(motionEvent);
        this.gestureDetector.onTouchEvent(motionEvent);

        this.invalidate();
        return true;
    }

    private class GestureListener implements GestureDetector.OnGestureListener
    {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The scroll distance is the previous position minus the current one, so it is negated
            // to move the image with the finger. Unlike recompute, no clamping is applied.
            userMatrix.postTranslate(-distanceX, -distanceY);
            invalidate();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }
    private class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener
    {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            float scaleFactor = scaleGestureDetector.getScaleFactor();
            // Projected total zoom. For example, 9.5 × 1.1 = 10.45 is above 10, so that step is
            // dropped and the matrix is left unchanged.
            float temp = currScaleUser * scaleFactor;
            // Only apply the scale while the total zoom stays within the allowed range
            if (temp <= minScaleValueUser) {
            } else if (temp > maxScaleValueUser) {
            } else {
                currScaleUser *= scaleFactor;
                Matrix matrix = new Matrix();
                float px = scaleGestureDetector.getFocusX();
                float py = scaleGestureDetector.getFocusY();
                // Moving the focus point to the origin, scaling, then moving it back keeps the
                // point under the fingers fixed on screen.
                matrix.postTranslate(-px, -py);
                matrix.postScale(scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getScaleFactor());
                matrix.postTranslate(px, py);
                userMatrix.postConcat(matrix);
                invalidate();
            }
            // Returning true even for rejected steps marks each event as handled, so pinch
            // movement past a limit is thrown away rather than added up.
            return true;

        }
        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

        }
    }
    public void setAlpha(int alpha) {
        // Affects only the top layer; the original underneath stays opaque.
        this.filterPaint.setAlpha(alpha);
        invalidate();
    }
    public void setColorFilter(ColorFilter colorFilters) {
        this.filterPaint.setColorFilter(colorFilters);
        invalidate();
    }
    public void setUserImage(Bitmap bitmap) {
        // Two separate copies, so filtering or replacing the top layer never changes the bottom
        // one.
        this.originalUserBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.userBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
    public void setUserMatrix(Matrix matrix) {
        // Stores the caller's matrix object itself, so later pan and pinch gestures modify that
        // same matrix.
        this.userMatrix = matrix;
        this.invalidate();
    }
}
