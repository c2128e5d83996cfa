/*
 * A brush editor for an image's mask bitmap. The view shows the mask scaled to fit, turns
 * single-finger strokes into a Path in bitmap coordinates, and paints that path into the mask. In
 * erase mode the stroke cuts pixels out with DST_OUT; in draw mode it paints the image's own
 * pixels back. onTouchEvent extends the path and invalidates, then onDraw commits only the newest
 * segment into the mask through selectedAreaCanvas. Undo and redo keep separate mask-snapshot
 * stacks for each mode, chosen by the static isErase, and getFinalBitmap cuts the image to the
 * finished mask.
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
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;

public class EraserView extends View
{
    /**
     * Fed events only from the single-pointer branches of onTouchEvent; its listener zooms
     * userMatrix about the pinch focus.
     */
    private ScaleGestureDetector scaleGestureDetector;
    private BitmapShader shader;
    private BitmapShader shaderOriginal;
    private GestureDetector gestureDetector;

    private TouchListener touchListener;

    /**
     * Implemented by the hosting context, which init casts and which receives userMatrix after
     * each zoom-handling touch.
     */
    public interface TouchListener
    {
        void onTouchMoveListener(Matrix matrix);
    }

    /**
     * Maps mask and image bitmap coordinates to view coordinates; onDraw concatenates it and
     * touches are mapped back through its inverse.
     */
    private Matrix userMatrix = new Matrix();

    private boolean isEraseMode = false;

    private Bitmap userBitmap;
    private Paint mDraw;
    private Canvas selectedAreaCanvas;
    private Path path;
    /**
     * Last accepted brush point in bitmap coordinates, used both for the move threshold and to
     * restart the path after each commit.
     */
    private float mX = 0, mY = 0;


    /**
     * The mask being edited: onDraw shows it, strokes paint into it, and undo snapshots are taken
     * from it.
     */
    private Bitmap detectedBitmap;
    private Paint drawPaint,alphaPaint;

    private Paint tempPaint;
    private Paint circlePaint, drawUnusedCirclePaint;
    /**
     * Minimum move in bitmap pixels, on either axis, before a point joins the stroke.
     */
    private static final float TOUCH_TOLERANCE = 4;
    private Context context;

    private final float DEFAULT_SCALE = 1;
    private float preScale = DEFAULT_SCALE;
    private float scaleFactor = DEFAULT_SCALE;
    private float translateX = 0;
    private float translateY = 0;
    private boolean isShowCircle = false;
    private int paintAlpha = 0;
    public static boolean singlemove = false;
    /**
     * Static, so every EraserView shares the current brush width and both mode alphas.
     */
    public static int circleStroke, eraseAlpha, drawAlpha;
    /**
     * Stroke counters for each mode; while equal to the matching undo list size, no stroke is in
     * progress and the next ACTION_DOWN pushes a snapshot.
     */
    private int undoSize = 0, redoSize = 0, undoSizeErase = 0, redoSizeErase = 0;

    public ArrayList<Bitmap> undoBitmapArrayErase = new ArrayList<>();
    public ArrayList<Bitmap> redoBitmapArrayErase = new ArrayList<>();
    /**
     * Static mode switch read by SetPaintAlpha, touch_up, ACTION_DOWN, Undo and Redo; callers must
     * keep it in line with the last setEraseMode or setDrawMode call.
     */
    public static boolean isErase = false;

    /**
     * draw true means onDraw has nothing new to commit; isTouchable routes single-pointer events
     * to the scale detector instead of the brush.
     */
    private boolean isTouchable = false, draw = false;


    private boolean isFlipped = false;
    ArrayList<Bitmap> undoBitmapArray=new ArrayList<>();
    ArrayList<Bitmap> redoBitmapArray=new ArrayList<>();
    private float newStrokeWidth = 0;
    /**
     * newScaleFactor stays 0 until the first accepted pinch, which setNewStrokeWidth uses to tell
     * whether to divide by a zoom.
     */
    private float newScaleFactor = 0, initialStrokeWidth = 50;
    private View.OnTouchListener touchMoveListener = null;

    public EraserView(Context context, Bitmap originalImage, Bitmap mask)
    {
        super(context);
        init(context, originalImage, mask);
    }

    public EraserView(Context context, Bitmap originalImage, Bitmap mask, View.OnTouchListener touchMoveListener)
    {
        super(context);
        this.touchMoveListener = touchMoveListener;
        init(context, originalImage, mask);
    }

    private boolean isActivated = false;

    /**
     * Builds mutable ARGB_8888 working copies of the image and mask and prepares the brush paints,
     * so the caller's bitmaps are never drawn into.
     */
    private void init(Context context, Bitmap originalImage, Bitmap mask)
    {
        // Blur mask filters on the brush paints render only on a software layer, so the whole view
        // uses one.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Throws ClassCastException unless the context implements TouchListener.
        touchListener = (TouchListener) context;

        this.context = context;
        this.userBitmap = originalImage.copy(Bitmap.Config.ARGB_8888, true);
        this.detectedBitmap = mask.copy(Bitmap.Config.ARGB_8888, true);
        Canvas masksCanvas = new Canvas(this.detectedBitmap);
        this.drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDraw = new Paint(Paint.ANTI_ALIAS_FLAG);
        alphaPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        alphaPaint.setAlpha(255);

        // The brush paint: a round-capped stroke whose shader, transfer mode and alpha are later
        // switched by setDrawMode and setEraseMode.
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setStrokeWidth(circleStroke);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setAlpha(0);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setStrokeJoin(Paint.Join.ROUND);
        circlePaint.setMaskFilter(new BlurMaskFilter(0.1f, BlurMaskFilter.Blur.NORMAL));

        tempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tempPaint.setAntiAlias(true);
        tempPaint.setDither(true);
        tempPaint.setStrokeWidth(circleStroke);
        tempPaint.setStyle(Paint.Style.STROKE);
        tempPaint.setAlpha(0);
        tempPaint.setColor(Color.WHITE);
        tempPaint.setStrokeCap(Paint.Cap.ROUND);
        tempPaint.setStrokeJoin(Paint.Join.ROUND);
        tempPaint.setMaskFilter(new BlurMaskFilter(0.1f, BlurMaskFilter.Blur.NORMAL));

        // Blank shaders at image size give the paints a shader before any mode has been chosen.
        Bitmap bitmap1 = Bitmap.createBitmap(originalImage.getWidth(), originalImage.getHeight(), Bitmap.Config.ARGB_8888);
        shader = new BitmapShader(bitmap1, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Bitmap bitmap = Bitmap.createBitmap(originalImage.getWidth(), originalImage.getHeight(), Bitmap.Config.ARGB_8888);
        shaderOriginal = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        circlePaint.setShader(shaderOriginal);
        circlePaint.setXfermode(null);

        tempPaint.setShader(shader);
        tempPaint.setXfermode(null);

        drawUnusedCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawUnusedCirclePaint.setAntiAlias(true);
        drawUnusedCirclePaint.setColor(Color.WHITE);
        drawUnusedCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        drawUnusedCirclePaint.setStrokeWidth(5f);

        // Binds a canvas to the mask so onDraw can paint strokes into it; Undo and Redo rebind it
        // whenever detectedBitmap is replaced.
        selectedAreaCanvas = new Canvas(this.detectedBitmap);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureListener());

    }

    /**
     * Tracks the total pinch zoom in currScaleUser, keeps it inside (0.2, 2.0] and shrinks the
     * brush by the same factor.
     */
    private class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener
    {
        private float currScaleUser = 1.0f;
        private float maxScaleValueUser, minScaleValueUser;

        public ScaleGestureListener()
        {
            minScaleValueUser = 0.2f;
            maxScaleValueUser = 2.0f;
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector)
        {
            float scaleFactor = EraserView.this.scaleGestureDetector.getScaleFactor();
            float newScale = currScaleUser * scaleFactor;

            // Returning true tells the detector the step is consumed, so a step that would leave
            // the range is dropped rather than added to the next one.
            if ((newScale <= minScaleValueUser) || (newScale > maxScaleValueUser))
                return true;

            // Divides the chosen width by the zoom so the stroke keeps its on-screen size; a 50
            // brush at zoom 2 becomes 25 bitmap pixels, which the doubled matrix shows as wide as
            // before.
            newStrokeWidth = initialStrokeWidth / newScale;
            System.out.println("newStrokeWidth---> " + newStrokeWidth);
            circlePaint.setStrokeWidth(newStrokeWidth);
            tempPaint.setStrokeWidth(newStrokeWidth);

            this.currScaleUser = newScale;
            newScaleFactor = newScale;

            Matrix matrix = new Matrix();

            float x = EraserView.this.scaleGestureDetector.getFocusX();
            float y = EraserView.this.scaleGestureDetector.getFocusY();

            // Moving the focus to the origin, scaling, then moving back zooms about the fingers;
            // postConcat applies this in view space on top of the current matrix.
            matrix.postTranslate(-x, -y);
            matrix.postScale(EraserView.this.scaleGestureDetector.getScaleFactor(), EraserView.this.scaleGestureDetector.getScaleFactor());
            matrix.postTranslate(x, y);

            EraserView.this.userMatrix.postConcat(matrix);
            EraserView.this.invalidate();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector)
        {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector)
        {

        }
    }

    /**
     * Only replaces the copy; the draw-mode shader and getFinalBitmap pick it up, but the fit
     * scale is not recomputed and the view is not redrawn.
     */
    public void setUserImage(Bitmap originalImage)
    {
        this.userBitmap = originalImage.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Rebuilds userMatrix from scaleFactor and translateX/Y, centring the bitmap on an axis where
     * it fits and clamping the offset where it overflows.
     */
    private void recompute(Bitmap originalImage, boolean hasToScale)
    {
        if (hasToScale)
        {
            // Fits the bitmap inside the view by its tighter axis: a 2000x1000 image in a
            // 1000x1000 view gives ratios 2 and 1, so the scale is 0.5.
            preScale = scaleFactor = DEFAULT_SCALE / Math.max(((float) originalImage.getWidth() / (float) getWidth()), ((float) originalImage.getHeight() / (float) getHeight()));
        }

        float wX = 0, wY = 0;

        wX = translateX / scaleFactor;

        wY = (this.translateY / scaleFactor);

        //Horizontal check
        if (originalImage.getWidth() * scaleFactor > getWidth())
        {
            // When the scaled width overflows, the offset must lie between -(overflow) and 0 so no
            // empty edge shows.
            float limW = -(originalImage.getWidth() * scaleFactor - getWidth());
            if (this.translateX < limW)
            {
                this.translateX = limW;
                wX = (this.translateX / scaleFactor);
            }
            if (this.translateX > 0)
            {
                this.translateX = 0;
                wX = (this.translateX / scaleFactor);
            }
        } else
        {
            // Offsets are divided by the scale because they are applied before postScale; in the
            // example the width fills exactly, so wX is 0.
            wX = ((getWidth() - (originalImage.getWidth() * scaleFactor)) / 2f) / scaleFactor;
        }

        if (originalImage.getHeight() * scaleFactor > getHeight())
        {
            float limH = -(originalImage.getHeight() * scaleFactor - getHeight());
            if (translateY < limH)
            {
                translateY = limH;
                wY = (translateY / scaleFactor);
            }
            if (translateY > 0)
            {
                translateY = 0;
                wY = (translateY / scaleFactor);
            }
        } else
        {
            // In the example the scaled height is 500 in a 1000 view, so wY is 250/0.5 = 500
            // bitmap pixels, which is 250 on screen, centring it.
            wY = ((getHeight() - (originalImage.getHeight() * scaleFactor)) / 2f) / scaleFactor;
        }

        userMatrix = new Matrix();
        userMatrix.postTranslate(wX, wY);
        userMatrix.postScale(scaleFactor, scaleFactor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        // getWidth and getHeight are only known once the view is laid out, so the fit scale is
        // computed here.
        if (userBitmap != null)
        {
            recompute(userBitmap, true);
        }
    }

    /**
     * Draw mode paints through a shader over the image with normal blending, so a stroke copies
     * the image's pixels back into the mask at the same bitmap coordinates.
     */
    public void setDrawMode()
    {
        circlePaint.setShader(new BitmapShader(userBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        circlePaint.setXfermode(null);

        tempPaint.setShader(shader);
        tempPaint.setXfermode(null);

        circlePaint.setAlpha(drawAlpha);
        tempPaint.setAlpha(drawAlpha);
        invalidate();
    }

    public void setDrawModeAlpha(int alpha)
    {
        drawAlpha = alpha;
        circlePaint.setAlpha(drawAlpha);
        tempPaint.setAlpha(drawAlpha);
        invalidate();
    }

    /**
     * DST_OUT with no shader removes mask alpha under the stroke in proportion to the paint alpha,
     * so eraseAlpha 255 clears fully and lower values thin the mask.
     */
    public void setEraseMode()
    {
        circlePaint.setShader(null);
        circlePaint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_OUT));

        tempPaint.setShader(shader);
        tempPaint.setXfermode(null);

        circlePaint.setAlpha(eraseAlpha);
        tempPaint.setAlpha(eraseAlpha);

        invalidate();
    }

    public void setEraseModeAlpha(int alpha)
    {
        eraseAlpha = alpha;
        circlePaint.setAlpha(eraseAlpha);
        tempPaint.setAlpha(eraseAlpha);
        invalidate();
    }

    /**
     * Stores the alpha for whichever mode the static isErase names, not for whichever mode was set
     * last.
     */
    public void SetPaintAlpha(int value)
    {

        if (isErase)
        {
            setEraseModeAlpha(value);
        } else
        {
            setDrawModeAlpha(value);
        }

    }

    public void setNewStrokeWidth(int value)
    {
        // The chosen size is the one a later pinch divides by the zoom.
        initialStrokeWidth = value;
        // After a pinch the new size is divided by the current zoom: a 40 brush at zoom 2 gives 20
        // bitmap pixels, and circleStroke keeps the truncated int.
        if (newScaleFactor == 0)
        {
            newStrokeWidth = value;
            circleStroke = value;
        } else
        {
            newStrokeWidth = value / newScaleFactor;
            circleStroke = (int) (newStrokeWidth);
        }
        invalidate();

    }

    /**
     * Lower hardness gives a larger blur radius and softer edges: 70 gives radius 30 and 0 gives
     * 100.
     */
    public void setHardness(int value)
    {
        // BlurMaskFilter needs a radius above 0, so full hardness maps to 1 instead of 100 - 100.
        if (value == 100)
        {
            circlePaint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));

            tempPaint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
        } else
        {
            circlePaint.setMaskFilter(new BlurMaskFilter(100 - value, BlurMaskFilter.Blur.NORMAL));

            tempPaint.setMaskFilter(new BlurMaskFilter(100 - value, BlurMaskFilter.Blur.NORMAL));
        }
        invalidate();
    }
    /**
     * Mirroring affects only onDraw's display of the mask and where strokes land in it; the mask's
     * pixels are not mirrored.
     */
    public void flipimage(){
        isFlipped=!isFlipped;
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // After this, everything below is drawn in bitmap coordinates.
        canvas.concat(userMatrix);
        if (userBitmap != null)
        {

            // Stays the identity unless flipped, so the same matrix can map the path in both
            // cases.
            Matrix flippedMatrix = new Matrix();

            if (isFlipped)
            {
                canvas.save();
                // Maps x to width - x: in an 800-wide mask, x 100 shows at 700.
                flippedMatrix.preScale(-1, 1);
                flippedMatrix.postTranslate(detectedBitmap.getWidth(), 0);
                canvas.drawBitmap(detectedBitmap, flippedMatrix, alphaPaint);
                canvas.restore();
            }
            else
            {
                canvas.drawBitmap(detectedBitmap, 0, 0, alphaPaint);
            }

            // Transforming the path by the same mirror puts the stroke under the finger on the
            // flipped display.
            if (path != null)
            {
                circlePaint.setStrokeWidth(newStrokeWidth);
                // Only an ACTION_MOVE leaves draw false, so segments are committed only after the
                // brush has moved.
                if (!draw)
                {
                    Path actualPath = new Path(path);
                    actualPath.transform(flippedMatrix);
                    selectedAreaCanvas.drawPath(actualPath, circlePaint);
                    // Only the part drawn since is painted next time, so a faint brush does not
                    // build up over the stroke.
                    path.reset();
                    path.moveTo(mX, mY);
                    draw = true;
                }
            }

            // Brush-size preview: a fixed black disc of radius 43 under a white disc of radius 5
            // plus half the brush width, both placed through userMatrix.
            if (isShowCircle)
            {
                drawUnusedCirclePaint.setColor(Color.BLACK);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, drawUnusedCirclePaint.getStrokeWidth() + 38f, drawUnusedCirclePaint);
                drawUnusedCirclePaint.setColor(Color.WHITE);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, drawUnusedCirclePaint.getStrokeWidth() + (newStrokeWidth / 2), drawUnusedCirclePaint);
            }

        }
    }

    /**
     * Creates the path on first use; the two-pointer branch and pinch end set it to null, so a new
     * one follows.
     */
    private void touch_start(float x, float y)
    {
        if (path == null)
        {
            path = new Path();

        }
        mX = x;
        mY = y;
        path.moveTo(x, y);
    }

    private void touch_move(float x, float y)
    {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // Ignores jitter: from (100,100), a point at (102,103) is skipped and (105,100) is
        // accepted.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE)
        {
            mX = x;
            mY = y;
            if (path != null)
            {
                path.quadTo(x, y, (x + x) / 2, (y + y) / 2);
                path.lineTo(mX, mY);
                circlePaint.setStrokeWidth(newStrokeWidth);
            }
        }
    }

    /**
     * Counting the stroke here makes the counter equal the undo list size again, which allows a
     * snapshot at the next ACTION_DOWN.
     */
    private void touch_up()
    {
        if (path != null)
        {
            if (isErase)
                undoSizeErase++;
            else
                undoSize++;
            path.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Until setActivation(true), every event is swallowed without effect.
        if (isActivated)
        {
            int pointerCount = event.getPointerCount();
            // Two fingers go to the optional outside listener; clearing path and setting draw
            // keeps onDraw from committing a half-made stroke.
            if (touchMoveListener != null && pointerCount == 2)
            {
                draw = true;
                path = null;
                touchMoveListener.onTouch(this, event);
            } else if (pointerCount == 1)
            {

                // While isTouchable is set, single-pointer events feed the scale detector and
                // report the matrix, and lifting the finger returns to brush mode.
                if (isTouchable)
                {
                    scaleGestureDetector.onTouchEvent(event);
                    invalidate();
                    touchListener.onTouchMoveListener(userMatrix);

                    if (event.getActionMasked() == MotionEvent.ACTION_UP)
                    {
                        isTouchable = false;
                        draw = true;
                        path = null;
                    }
                } else
                {
                    // Reset for every event so that only the cases below that leave it false make
                    // onDraw commit.
                    draw = false;
                    Matrix matrix = new Matrix();
                    // Maps the touch from view to bitmap coordinates: with scale 0.5 and a bitmap
                    // offset of (0,500), a touch at (400,450) gives (800,400).
                    userMatrix.invert(matrix);
                    float[] touchPoint = new float[]{event.getX(), event.getY()};
                    matrix.mapPoints(touchPoint);
                    int xTouch = (int) touchPoint[0];
                    int yTouch = (int) touchPoint[1];

                    int action = event.getAction();
                    switch (action & MotionEvent.ACTION_MASK)
                    {

                        case MotionEvent.ACTION_DOWN:
                            scaleGestureDetector.onTouchEvent(event);
                            draw = true;

                            touch_start(xTouch, yTouch);
                            if (isErase)
                            {
                                // The list is one ahead after a stroke that never got ACTION_UP,
                                // so no second snapshot is pushed; otherwise the pre-stroke mask
                                // is saved and redo history is dropped.
                                if (undoBitmapArrayErase.size() == undoSizeErase)
                                {
                                    redoSizeErase = 0;
                                    redoBitmapArrayErase.clear();

                                    Bitmap bitmap=Bitmap.createBitmap(detectedBitmap);
                                    undoBitmapArrayErase.add(bitmap);
                                }
                            } else if (undoBitmapArray.size() == undoSize) {
                                redoSize = 0;
                                redoBitmapArray.clear();
                                Bitmap bitmap=Bitmap.createBitmap(detectedBitmap);
                                undoBitmapArray.add(bitmap);
                            }
                            break;

                        // Switches the following single-pointer events to zooming and clears the
                        // current stroke.
                        case MotionEvent.ACTION_POINTER_DOWN:

                            scaleGestureDetector.onTouchEvent(event);
                            isTouchable = true;
                            draw = true;
                            pointerCount = event.getPointerCount();
                            path.reset();
                            break;

                        case MotionEvent.ACTION_UP:
                            touch_up();
                            draw = true;
                            break;

                        case MotionEvent.ACTION_POINTER_UP:
                            Log.d("ContentValues", "mode=NONE");
                            break;

                        // touch_move grows the path and the redraw commits it into the mask.
                        case MotionEvent.ACTION_MOVE:
                            touch_move(xTouch, yTouch);
                            invalidate();
                            break;
                        case MotionEvent.ACTION_OUTSIDE:
                            draw = true;
                            break;
                    }

                }

            }
        }
        // Consuming every event keeps the whole gesture, including later moves and ACTION_UP,
        // coming to this view.
        return true;
    }

    /**
     * Draws the mask, then the image with SRC_IN, so image pixels survive only where the mask has
     * alpha, scaled by it; both are drawn at 0,0 at mask size, and mirroring is not applied.
     */
    public Bitmap getFinalBitmap()
    {
        Bitmap resultBitmap = Bitmap.createBitmap(detectedBitmap.getWidth(), detectedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCanvas.drawBitmap(detectedBitmap, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mCanvas.drawBitmap(userBitmap, 0, 0, paint);
        return resultBitmap;
    }

    /**
     * Swaps the current mask for the top snapshot of the current mode's undo list and saves the
     * current one for redo.
     */
    public void Undo()
    {
        if(isErase){
            if (undoBitmapArrayErase.size() > 0)
            {
                redoBitmapArrayErase.add(Bitmap.createBitmap(detectedBitmap));
                detectedBitmap = undoBitmapArrayErase.get(undoBitmapArrayErase.size() - 1);
                undoBitmapArrayErase.remove(undoBitmapArrayErase.size() - 1);
                undoSizeErase--;
                redoSizeErase++;
                invalidate();
                // The mask object has changed, so strokes need a canvas bound to the new one.
                selectedAreaCanvas=new Canvas(detectedBitmap);
            }
        }else{
            if(undoBitmapArray.size()>0){

                redoBitmapArray.add(Bitmap.createBitmap(detectedBitmap));
                detectedBitmap=undoBitmapArray.get(undoBitmapArray.size() - 1);
                undoBitmapArray.remove(undoBitmapArray.size() - 1);
                undoSize--;
                redoSize++;
                invalidate();
                selectedAreaCanvas=new Canvas(detectedBitmap);
            }
        }
    }

    /**
     * Mirror of Undo: the current mask goes onto the undo list and the top redo snapshot becomes
     * the mask.
     */
    public void Redo()
    {
        if(isErase){
            if (redoBitmapArrayErase.size() > 0)
            {
                undoBitmapArrayErase.add(Bitmap.createBitmap(detectedBitmap));
                detectedBitmap = redoBitmapArrayErase.get(redoBitmapArrayErase.size() - 1);
                redoBitmapArrayErase.remove(redoBitmapArrayErase.size() - 1);
                undoSizeErase++;
                redoSizeErase--;
                invalidate();
                selectedAreaCanvas=new Canvas(detectedBitmap);
            }
        }else
        {
            if(redoBitmapArray.size()>0){
                undoBitmapArray.add(Bitmap.createBitmap(detectedBitmap));
                detectedBitmap =redoBitmapArray.get(redoBitmapArray.size()-1);
                redoBitmapArray.remove(redoBitmapArray.size()-1);
                undoSize++;
                redoSize--;
                invalidate();
                selectedAreaCanvas=new Canvas(detectedBitmap);
            }
        }
    }

    public void setShowCircle(boolean isShowCircleValue)
    {
        isShowCircle = isShowCircleValue;
        invalidate();
    }

    public Boolean getActivation()
    {
        return isActivated;
    }

    /**
     * Gates onTouchEvent; while false, the view still consumes touches but ignores them.
     */
    public void setActivation(Boolean isActivated)
    {
        this.isActivated = isActivated;
    }

}
