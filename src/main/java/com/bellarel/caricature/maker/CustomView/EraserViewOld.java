/*
 * A mask editor for the user's image. It shows an editable copy of detectedBitmap, recoloured red,
 * through a pan/zoom matrix. One-finger strokes are mapped back into bitmap coordinates, previewed
 * while drawn, and written into the mask on release, either adding colour (draw mode) or clearing
 * it (erase mode). A second finger switches the view into pan/zoom mode until the next ACTION_UP,
 * and the resulting matrix is reported to the host through TouchListener. getFinalBitmap keeps the
 * user's pixels only where the mask has alpha.
 */
package com.bellarel.caricature.maker.CustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;

public class EraserViewOld extends View {

    /**
     * Implemented by the Context given to the constructor; it receives the view's own userMatrix
     * object, not a copy, after every event handled in pan/zoom mode.
     */
    public interface TouchListener {
        void onTouchMoveListener(Matrix userMatrix);
    }

    /**
     * Applied to inverse-mapped points, so it is measured in bitmap pixels; a move shorter than
     * this on both axes does not extend the path.
     */
    private static final float TOUCH_TOLERANCE = 4;

    private Context context;

    private Bitmap userBitmap;
    /**
     * The mask being edited; only its alpha matters, since init repaints every visible pixel red.
     */
    private Bitmap detectedBitmap;
    /**
     * Wraps detectedBitmap, so strokes committed in touch_up change the mask itself.
     */
    private Canvas selectedAreaCanvas;
    private BitmapShader shader;
    private BitmapShader shaderOriginal;

    private Paint drawPaint;
    private Paint alphaPaint;
    private Paint circlePaint;
    private Paint tempPaint;
    private Paint drawUnusedCirclePaint;

    /**
     * Maps bitmap coordinates to view coordinates; recompute replaces it, and gestures change it
     * in place.
     */
    private Matrix userMatrix = new Matrix();

    private GestureDetector gestureDetector;

    private TouchListener touchListener;
    private ScaleGestureDetector scaleGestureDetector;
    private final float DEFAULT_SCALE = 1f;
    private float preScale = 1f;
    private float scaleFactor = 1f;
    private float translateX = 0f;
    private float translateY = 0f;

    private Paint mDraw;
    private float mX, mY;
    private Path path;
    /**
     * Kept in step with strokeArrayList: index i holds a path and the brush width it was drawn
     * with.
     */
    private final ArrayList<Path> pathArrayList = new ArrayList<>();
    private final ArrayList<Integer> strokeArrayList = new ArrayList<>();
    private boolean isShowCircle = false;
    private int circleStroke = 25;

    /**
     * False means touches draw; true means touches pan and zoom until the next ACTION_UP.
     */
    private boolean isTouchable = false;

    public EraserViewOld(Context context, Bitmap userBitmap, Bitmap detectedBitmap) {
        super(context);
        init(context, userBitmap, detectedBitmap);
    }

    private void init(Context context, Bitmap userBitmap, Bitmap detectedBitmap) {
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The context must implement TouchListener, or this cast throws ClassCastException.
        this.touchListener = (TouchListener) context;
        this.context = context;
        this.userBitmap = userBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.detectedBitmap = detectedBitmap.copy(Bitmap.Config.ARGB_8888, true);

        // SRC_IN with a solid colour keeps each pixel's alpha but replaces its colour, so the mask
        // shape survives and shows as red.
        Canvas temp = new Canvas(this.detectedBitmap);
        temp.drawColor(Color.RED, PorterDuff.Mode.SRC_IN);

        drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
        gestureDetector = new GestureDetector(context, new GestureListener());

        mDraw = new Paint(Paint.ANTI_ALIAS_FLAG);

        alphaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        alphaPaint.setAlpha(255);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setStrokeWidth(circleStroke);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setAlpha(255);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setStrokeJoin(Paint.Join.ROUND);
        circlePaint.setMaskFilter(new BlurMaskFilter(0.1f, BlurMaskFilter.Blur.NORMAL));

        tempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tempPaint.setAntiAlias(true);
        tempPaint.setDither(true);
        tempPaint.setStrokeWidth(circleStroke);
        tempPaint.setStyle(Paint.Style.STROKE);
        tempPaint.setAlpha(255);
        tempPaint.setColor(Color.WHITE);
        tempPaint.setStrokeCap(Paint.Cap.ROUND);
        tempPaint.setStrokeJoin(Paint.Join.ROUND);
        tempPaint.setMaskFilter(new BlurMaskFilter(0.1f, BlurMaskFilter.Blur.NORMAL));

        // A CLAMP shader over a single-colour bitmap paints that colour wherever a stroke lands,
        // at any position inside or outside the bitmap.
        Bitmap shaderBitmap = Bitmap.createBitmap(userBitmap.getWidth(), userBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        shaderBitmap.eraseColor(Color.parseColor("#ff0000"));
        shader = new BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        Bitmap.createBitmap(userBitmap.getWidth(), userBitmap.getHeight(), Bitmap.Config.ARGB_8888)
                .eraseColor(Color.parseColor("#ff0000"));
        shaderOriginal = new BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // Starts in draw mode, with the same settings setDrawMode applies.
        circlePaint.setShader(shaderOriginal);
        circlePaint.setXfermode(null);

        tempPaint.setShader(shader);
        tempPaint.setXfermode(null);

        drawUnusedCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawUnusedCirclePaint.setAntiAlias(true);
        drawUnusedCirclePaint.setColor(Color.WHITE);
        drawUnusedCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        drawUnusedCirclePaint.setStrokeWidth(5f);

        selectedAreaCanvas = new Canvas(this.detectedBitmap);
    }

    public void setUserImage(Bitmap bitmap) {
        this.userBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Fits the bitmap to the view and centres any axis smaller than the view. Example: a 2000x1000
     * bitmap in a 1000x1000 view gives ratios 2 and 1, so the scale is 1/2 = 0.5. The width
     * becomes 1000, which is not larger than the view, so X offset is 0. The height becomes 500,
     * so Y offset is (1000-500)/2 = 250 screen pixels, stored as 500 bitmap pixels.
     */
    private void recompute(Bitmap bitmap, boolean isZoomToFit) {
        if (isZoomToFit) {
            preScale = scaleFactor = (float) 1 / Math.max((float) bitmap.getWidth() / (float) getWidth(), (float) bitmap.getHeight() / (float) getHeight());
        }
        float translateTempX = translateX;
        float translateTempY = translateY;
        translateTempX /= scaleFactor;
        translateTempY /= scaleFactor;

        float rightBound;
        float leftBound;
        float topBound;
        float bottomBound;

        // Only an axis wider than the view can scroll: translateX is clamped between -(overflow)
        // and 0, so no gap opens at either edge.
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

        // Translate is applied before scale, so it is given in bitmap units (divided by
        // scaleFactor) and the later postScale turns it back into screen pixels.
        userMatrix = new Matrix();
        userMatrix.postTranslate(translateTempX, translateTempY);
        userMatrix.postScale(scaleFactor, scaleFactor);
    }

    /**
     * The product of all accepted pinch factors; it limits zoom relative to the fitted state, not
     * absolute scale.
     */
    private float currScaleUser = 1f;
    private final float minScaleValueUser = 0.5f;
    private final float maxScaleValueUser = 10f;

    private class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            float scale = scaleGestureDetector.getScaleFactor();
            float newCurrScale = currScaleUser * scale;
            // A step that would leave (0.5, 10] is dropped whole. From 9.8, a factor of 1.05 gives
            // 10.29 and is ignored.
            if (newCurrScale > minScaleValueUser && newCurrScale <= maxScaleValueUser) {
                currScaleUser = newCurrScale;
                Matrix matrix = new Matrix();
                float focusX = EraserViewOld.this.scaleGestureDetector.getFocusX();
                float focusY = EraserViewOld.this.scaleGestureDetector.getFocusY();
                // Moving the focus point to the origin, scaling, then moving it back zooms around
                // the fingers; postConcat applies this in screen space after the existing
                // transform.
                matrix.postTranslate(-focusX, -focusY);
                matrix.postScale(EraserViewOld.this.scaleGestureDetector.getScaleFactor(),
                        EraserViewOld.this.scaleGestureDetector.getScaleFactor());
                matrix.postTranslate(focusX, focusY);
                EraserViewOld.this.userMatrix.postConcat(matrix);
                EraserViewOld.this.invalidate();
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
            // distanceX/Y are the previous position minus the current one, so negating them moves
            // the content with the finger.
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
     * The path is reset, not nulled, after each stroke, so the same Path object is reused from the
     * second stroke on.
     */
    private void touch_start(float x, float y) {
        if (path == null) {
            path = new Path();
        }

        mX = x;
        mY = y;
        path.moveTo(x, y);
    }

    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);

        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // The control point is the last accepted point and the end point is the midpoint,
            // which smooths corners. From (10,10) to (20,10), dx is 10, which is at least 4, so
            // the curve ends at (15,10).
            path.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }
    }

    /**
     * Finishes a stroke: it extends the path to the last accepted point, records it, and burns it
     * into the mask with circlePaint at the current width.
     */
    private void touch_up() {
        path.lineTo(mX, mY);

        // The list holds a reference to this same Path, which path.reset() below empties and
        // touch_start then reuses.
        pathArrayList.add(path);

        if (path != null) {
            circlePaint.setStrokeWidth(circleStroke);
            selectedAreaCanvas.drawPath(path, circlePaint);
        }

        // reset path variable
        path.reset();

        // store stroke value
        strokeArrayList.add(circleStroke);
    }

    /**
     * Removes the newest entry from both lists together and returns how many remain; an empty list
     * returns 0 and does not redraw. Only the two lists change here.
     */
    public int callUndo() {
        if (pathArrayList.size() > 0) {
            pathArrayList.remove(pathArrayList.size() - 1);
            strokeArrayList.remove(strokeArrayList.size() - 1);
            // call the onDraw() method
            invalidate();
        }
        return pathArrayList.size();
    }

    /**
     * Draws the mask, then draws the user image with SRC_IN, so user pixels survive only where the
     * mask has alpha and are weighted by it. The output takes the mask's size, and the user image
     * is drawn at 0,0 without scaling.
     */
    public Bitmap getFinalBitmap() {
        Bitmap output = Bitmap.createBitmap(detectedBitmap.getWidth(), detectedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(detectedBitmap, 0, 0, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(userBitmap, 0, 0, paint);

        return output;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Everything after this is drawn in bitmap coordinates, the same space that touch points
        // are inverse-mapped into.
        canvas.concat(userMatrix);
        if (null != userBitmap) {
            canvas.drawBitmap(detectedBitmap, 0, 0, alphaPaint);
            if (path != null) {
                // Live preview of the stroke in progress. In draw mode it is solid colour; in
                // erase mode it shows the user image through the brush.
                tempPaint.setStrokeWidth(circleStroke);
                canvas.drawPath(path, tempPaint);
            }
            // Brush-size preview while the size is changing: a black disc of fixed radius 38+5
            // under a white one of radius circleStroke/2+5, using integer division (25 gives 12+5
            // = 17).
            if (isShowCircle) {
                drawUnusedCirclePaint.setColor(Color.BLACK);
                canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, 38 + drawUnusedCirclePaint.getStrokeWidth(), drawUnusedCirclePaint);
                drawUnusedCirclePaint.setColor(Color.WHITE);
                canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, (circleStroke / 2) + drawUnusedCirclePaint.getStrokeWidth(), drawUnusedCirclePaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (userBitmap != null) {
            // Runs on first layout and on resize, and resets any pan or zoom to the fitted,
            // centred view.
            recompute(userBitmap, true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Pan/zoom mode: every event goes to both detectors, and the listener gets the updated
        // matrix.
        if (isTouchable) {
            scaleGestureDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            invalidate();
            touchListener.onTouchMoveListener(userMatrix);
            // Lifting the last finger returns the view to drawing mode.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                isTouchable = false;
            }
            return true;
        } else {
            // Inverting userMatrix turns the screen touch into bitmap coordinates, truncated to
            // whole pixels, so that strokes line up with the mask.
            Matrix invertMatrix = new Matrix();
            this.userMatrix.invert(invertMatrix);
            float[] pos = new float[]{event.getX(), event.getY()};
            invertMatrix.mapPoints(pos);
            int xCoord = (int) pos[0];
            int yCoord = (int) pos[1];

            int action = event.getAction();
            // The low 8 bits give the action without the pointer index, so ACTION_POINTER_DOWN is
            // matched for any finger.
            int actionCode = action & 0xFF;

            switch (actionCode) {
                case MotionEvent.ACTION_DOWN:
                    // The detectors are fed here and on POINTER_DOWN so they see the gesture start
                    // before the mode switches.
                    scaleGestureDetector.onTouchEvent(event);
                    gestureDetector.onTouchEvent(event);
                    touch_start(xCoord, yCoord);
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touch_move(xCoord, yCoord);
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    touch_up();
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    scaleGestureDetector.onTouchEvent(event);
                    gestureDetector.onTouchEvent(event);
                    // A second finger turns the touch into pan/zoom and discards the stroke in
                    // progress without committing it.
                    isTouchable = true;
                    path.reset();
                    break;
            }
        }

        return true;
    }

    public void setDrawMode() {
        circlePaint.setShader(shaderOriginal);
        circlePaint.setXfermode(null);

        tempPaint.setShader(shader);
        tempPaint.setXfermode(null);
    }

    /**
     * CLEAR makes committed strokes remove mask alpha. The preview shader is built from the
     * current userBitmap, so after setUserImage this must be called again for the preview to show
     * the new image.
     */
    public void setEraseMode() {
        circlePaint.setShader(null);
        circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        tempPaint.setShader(new BitmapShader(userBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        tempPaint.setXfermode(null);
    }

    public void setEraseSize(int size) {
        setShowCircle(true);

        // A size of 0 becomes a stroke width of 1.
        if (size == 0) {
            circleStroke = 1;
        } else {
            circleStroke = size;
        }

        // Cancelling the pending hide keeps the circle visible while the size keeps changing; it
        // hides 500 ms after the last change.
        if (hideCircleTask != null) {
            handler.removeCallbacks(hideCircleTask);
        }

        hideCircleTask = new Runnable() {
            @Override
            public void run() {
                setShowCircle(false);
                invalidate();
            }
        };
        handler.postDelayed(hideCircleTask, 500);

        invalidate();
    }

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * view.
     */
    Handler handler = new Handler();
    Runnable hideCircleTask;

    public void setShowCircle(boolean showCircle) {
        isShowCircle = showCircle;
        invalidate();
    }
}
