/*
 * Shows a working copy of a shared filtered bitmap and lets the user either trace freehand
 * outlines with one finger or pan and pinch-zoom, depending on isTouch. Each touch is mapped
 * through the inverse of the drawing matrix, so strokes and their point lists are stored in bitmap
 * pixels and stay aligned with the image at any zoom. onDraw paints the bitmap and all strokes
 * into an offscreen bitmap, draws it through the matrix, and while drawing shows a 2x magnifier in
 * a top corner. cropImage cuts the region enclosed by a path out of the bitmap, trims empty
 * borders and stores the result and a sketch version in Utility. init() must run after layout and
 * before any touch.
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
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.devs.sketchimage.SketchImage;
import com.bellarel.caricature.maker.Activities.FaceCrop_Activity;
import com.bellarel.caricature.maker.Activities.HomePageActivityOld;
import com.bellarel.caricature.maker.util.Utility;

import java.util.ArrayList;

public class FaceCropView extends View implements ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener {
    /**
     * Stroke being drawn now, in bitmap coordinates; replaced by a fresh Path on every finger
     * lift.
     */
    public Path path;
    Context context;

    /**
     * Points of the current stroke in bitmap coordinates, gathered in step with path; a new list
     * starts on every finger lift.
     */
    public ArrayList<PointF> points = new ArrayList<>();
    /**
     * One point list per committed stroke, kept in the same order as paths.
     */
    public ArrayList<ArrayList<PointF>> superPoints = new ArrayList<>();
    public ArrayList<ArrayList<PointF>> redoSuperPoints= new ArrayList<>();
    /**
     * Committed strokes, all redrawn over the bitmap on every frame.
     */
    public ArrayList<Path> paths = new ArrayList<>();
    /**
     * Emptied whenever a stroke ends, so finishing a new stroke drops anything held here.
     */
    public ArrayList<Path> redoPathlist ;
    /**
     * Set when a second finger lands while drawing; the current stroke is then hidden and not
     * committed on lift.
     */
    boolean isScaling;
    private Paint mPaint;
    /**
     * Working copy of the shared filtered bitmap; all stroke coordinates refer to its pixels.
     */
    private Bitmap b;
    private boolean magnifyShow;
    /**
     * Offscreen buffer the size of b that holds the 2x magnified square around the current point.
     */
    private Bitmap magnify_bmp2;
    private Canvas magnify_canvas2;
    private Paint magnify_paint;
    private BitmapShader magnify_shader;
    private float startX;
    private float startY;
    /**
     * Latest stroke point in bitmap coordinates; the magnifier is centred on it.
     */
    private float currentX;
    private float currentY;
    private Matrix shaderMatrix;
    /**
     * Top-left 300x300 square in view coordinates; while the finger is inside it the magnifier
     * moves to the top-right corner so it does not sit under the finger.
     */
    RectF cropRect;
    private Paint rectPaint;
    /**
     * Mode switch: true routes touches to pan and zoom, false to freehand drawing.
     */
    public boolean isTouch = false;
    /**
     * Raw view coordinates of the latest touch, used only to choose the magnifier corner.
     */
    float touchX,touchY;
    /**
     * Maps bitmap pixels to view pixels; built by recompute, then changed in place by pinch and
     * scroll gestures.
     */
    private Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector gestureDetector;
    /**
     * Bounds for the total pinch zoom in currScale; a step that would leave the range (0.5, 8] is
     * dropped whole.
     */
    private float minScaleValue = 0.5f;
    private float maxScaleValue = 8f;
    private float currScale = 1f;
    /**
     * True until the touch-down of a stroke has set its start point; set back to true on every
     * lift.
     */
    private boolean isFirst = true;
    private final float DEFAULT_SCALE = 1.0f;
    private float prescale = 1.0f;
    private float scaleFactor = 1.0f;
    private float translateX = 0.0f;
    private float translateY = 0.0f;
    private int width = 0;
    private int height = 0;

    /**
     * Only the redo list and shader matrix are made here; the touch handler relies on path and the
     * detectors, which exist only after init() runs.
     */
    public FaceCropView(Context context) {
        super(context);
        redoPathlist=new ArrayList<>();
        this.context = context;
        this.shaderMatrix=new Matrix();
    }

    public FaceCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        redoPathlist=new ArrayList<>();
        this.context = context;
        this.shaderMatrix=new Matrix();
    }

    public FaceCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        redoPathlist=new ArrayList<>();
        this.context = context;
        this.shaderMatrix=new Matrix();
    }

    /**
     * Builds a fit-and-centre matrix: scales the bitmap to fit inside the view, keeps any overflow
     * clamped so no empty margin shows, and centres an axis that fits.
     */
    private void recompute(Bitmap bitmap, boolean first) {
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        if (first) {
            // Picks the tighter of the two axes, e.g. a 2000x1000 bitmap in a 1000x1000 view gives
            // ratios 2 and 1, so prescale is 0.5.
            this.prescale = 1.0f / Math.max((float) bitmap.getWidth() / (float) getWidth(), (float) bitmap.getHeight() / (float) getHeight());
            scaleFactor = prescale;
        }

        // The translation is applied before the scale in the matrix, so view-pixel offsets are
        // divided by scaleFactor here and multiplied back by postScale.
        float moveX = translateX / scaleFactor;
        float moveY = translateY / scaleFactor;

        // When the scaled image is wider than the view, translateX is clamped to the range
        // [-(scaled width - view width), 0].
        if (this.width * scaleFactor > (float) getWidth()) {
            float overflow = -(this.width * scaleFactor - (float) getWidth());
            if (this.translateX < overflow) this.translateX = overflow;
            if (this.translateX > 0) this.translateX = 0;
            moveX = translateX / scaleFactor;
        } else {
            // Half the spare view width, in bitmap units: with the example above the height 500
            // fits in 1000, so moveY = (1000 - 500) / 2 / 0.5 = 500, which postScale turns into a
            // 250 px offset.
            moveX = (((float) getWidth() - this.width * scaleFactor) / 2f) / scaleFactor;
        }

        if (this.height * scaleFactor > (float) getHeight()) {
            float overflow = -(this.height * scaleFactor - (float) getHeight());
            if (this.translateY < overflow) this.translateY = overflow;
            if (this.translateY > 0) this.translateY = 0;
            moveY = translateY / scaleFactor;
        } else {
            moveY = (((float) getHeight() - this.height * scaleFactor) / 2f) / scaleFactor;
        }

        matrix = new Matrix();
        matrix.postTranslate(moveX, moveY);
        matrix.postScale(scaleFactor, scaleFactor);
    }

    private Bitmap removeTransprency(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getWidth(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        for (int ii = 0; ii < 10; ii++) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        return bitmap;
    }

    /**
     * qPath must be in bitmap coordinates, as the strokes from onTouchEvent are, and b must exist,
     * so init() has to have run.
     */
    public void cropImage(Path qPath) {
        Bitmap blackAndWhiteBitmap =Bitmap.createBitmap(b.getWidth(), b.getHeight(), b.getConfig());
        Canvas c = new Canvas(blackAndWhiteBitmap);
        Paint paint = new Paint();
        // The paint is still FILL here, so the path's enclosed area is filled opaque, with
        // slightly softened edges, to form a mask.
        paint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(20.0f);
        c.drawPath(qPath, paint);
        // SRC_IN keeps the bitmap only where the mask is, so blackAndWhiteBitmap holds just the
        // image inside the outline.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(b, 0, 0, paint);
        Bitmap finals = Bitmap.createBitmap(b.getWidth(), b.getHeight(), b.getConfig());
        Canvas canvas = new Canvas(finals);
        // The outline itself is stroked 20 px wide onto an empty bitmap.
        paint.setStyle(Paint.Style.STROKE);
        paint.setXfermode(null);
        canvas.drawPath(qPath, paint);
        // SRC_OUT draws the masked image only where the stroke is absent, removing the band
        // covered by the outline so the red trace does not border the cut-out.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawBitmap(blackAndWhiteBitmap, 0, 0, paint);
        // Both outputs go to static Utility fields for the next screen: the trimmed cut-out and a
        // sketch rendering of a copy of it.
        Utility.finalCropbitmap = cropTransparentArea(finals.copy(Bitmap.Config.ARGB_8888, true));
        Utility.finalCropbitmapGray =new SketchImage.Builder(context, Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true)).build().getImageAs(0,100);
    }

    /**
     * Scans every pixel, records the bounding box of those that are not fully zero, and crops to
     * it.
     */
    public Bitmap cropTransparentArea(Bitmap bitmap) {
        int minX = bitmap.getWidth();
        int minY = bitmap.getHeight();
        int maxX = 0;
        int maxY = 0;
        for (int y = 0; y < bitmap.getWidth(); y++) {
            for (int x = 0; x < bitmap.getHeight(); x++) {
                // getPixel returns the whole ARGB value, so any non-zero channel counts as
                // content.
                int alpha = bitmap.getPixel(y, x);
                if (alpha != 0) {
                    if (minY > x) {
                        minY = x;
                    }
                    if (maxY < x) {
                        maxY = x;
                    }
                    if (minX > y) {
                        minX = y;
                    }
                    if (maxX < y) {
                        maxX = y;
                    }
                }
            }
        }
        int w = maxX - minX;
        int h = maxY - minY;
        // With no content, or content only one column or row wide, w or h is not positive and the
        // input bitmap is returned uncropped.
        if (w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(bitmap, minX, minY, w, h);
        }
        return bitmap;
    }

/**
 * Requires HomePageActivityOld.filtered to be set and the view to be laid out. The magnifier buffer has
 * the same size as b.
 */
public void  init()
{
       // If the view has zero size, the fit ratios in recompute become infinite and prescale
       // becomes 0.
       b = HomePageActivityOld.filtered.copy(Bitmap.Config.ARGB_8888,true);
        recompute(b.copy(Bitmap.Config.ARGB_8888,true), true);
        path = new Path();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND );
        mPaint.setStrokeWidth(20.0f);
        mPaint.setAlpha(120);
        scaleGestureDetector = new ScaleGestureDetector(getContext(),this);
        gestureDetector = new GestureDetector(getContext(),this);
        rectPaint = new Paint();
        rectPaint.setStrokeWidth(5);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(Color.WHITE);
        // The magnifier buffer has b's dimensions because the magnified square is drawn at bitmap
        // coordinates before being shifted into the corner.
        magnify_bmp2 = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
        magnify_canvas2 = new Canvas(magnify_bmp2);
        magnify_paint = new Paint();
        magnify_shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        magnify_paint.setShader(magnify_shader);
        cropRect =new RectF(0,0,300,300);
        invalidate();
   }

    public void setIntance(FaceCrop_Activity activity) {
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(b!=null) {
            // The bitmap and strokes are composed in bitmap space first so both the main image and
            // the magnifier share one source.
            Bitmap sketchedBitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(sketchedBitmap);
            c.drawBitmap(b, 0, 0, null);
            for (int i = 0; i < paths.size(); i++) {
                c.drawPath(paths.get(i), mPaint);
            }
            // The stroke in progress is hidden while a second finger is down, since it will not be
            // committed.
            if (!isScaling)
                c.drawPath(path, mPaint);
            canvas.drawBitmap(sketchedBitmap, matrix, null);
            if (magnifyShow) {
                shaderMatrix.reset();
                // Scales 2x about the current point, so the content under the finger stays under
                // that point while the surroundings grow.
                shaderMatrix.postScale(2, 2, (currentX - 1), (currentY - 1));
                magnify_paint.setShader(new BitmapShader(sketchedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                magnify_paint.getShader().setLocalMatrix(shaderMatrix);
                magnify_bmp2.eraseColor(0);
                // Paints a 300x300 square centred on the current point into the cleared buffer.
                magnify_canvas2.drawRect(currentX - 1 - 150, currentY - 1 - 150, currentX - 1 + 150, currentY - 1 + 150, magnify_paint);
                Path p = new Path();
                if (cropRect.contains(touchX,touchY)) {
                    canvas.drawBitmap(magnify_bmp2, getWidth() - 150 - currentX, -(currentY - 1) + 150, null);
                    p.addRect(getWidth() - 300, 0, getWidth(), 300, Path.Direction.CW);
                } else {
                    // Shifting by -(currentX - 1) + 150 moves the square's left edge, currentX - 1
                    // - 150, to 0, so it lands in the top-left corner of the view.
                    canvas.drawBitmap(magnify_bmp2, -(currentX - 1) + 150, -(currentY - 1) + 150, null);
                    p.addRect(0, 0, 300, 300, Path.Direction.CW);
                }
                canvas.drawPath(p, rectPaint);

            }
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Builds a scale about the gesture focus point and concatenates it onto matrix, so zoom
     * composes with any earlier pan and zoom.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float mScaleFactor = detector.getScaleFactor();
        // For example, currScale 7.5 with a step of 1.1 would reach 8.25, above 8, so matrix is
        // left unchanged.
        if ((currScale * mScaleFactor > minScaleValue)
                && (currScale * mScaleFactor <= maxScaleValue)) {
            currScale *= mScaleFactor;

            Matrix wkMatrix = new Matrix();
            float focusX = detector.getFocusX();
            float focusY = detector.getFocusY();
            wkMatrix.postTranslate(-focusX, -focusY);
            wkMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor());
            wkMatrix.postTranslate(+focusX, +focusY);
            matrix.postConcat(wkMatrix);
            invalidate();
        }
    return  true;
}
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        Log.e("Action Begin","Saclebegin");
        return  true ;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    /**
     * distanceX and distanceY are the previous position minus the current one, so they are negated
     * to make the image follow the finger; the redraw comes from onTouchEvent.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        matrix.postTranslate(-distanceX,-distanceY);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // touchX and touchY keep view coordinates, while x and y below end up in bitmap
        // coordinates.
        float ex =touchX= event.getX();
        float ey =touchY= event.getY();
        float[] ps = {ex, ey};
        Matrix invert = new Matrix();
        matrix.invert(invert);   // 描画用マトリックスの逆行列を取得
        invert.mapPoints(ps);    // ps内に変換後タッチ座標が格納される(変換前の値は消えるので注意
        float x = ps[0];   // 欲しかった座標
        float y = ps[1];  //　欲しかった座標

        // In pan-and-zoom mode every event reaches the scale detector before the switch, so
        // pinches are seen from the first finger on.
        if(isTouch)
            scaleGestureDetector.onTouchEvent(event);

        switch ((event.getAction()) & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isScaling = false;
                Log.e("Action Down", "ActionDown0");
                // In drawing mode a touch-down only turns the magnifier on; the stroke start is
                // set below.
                if(isTouch)
                    gestureDetector.onTouchEvent(event);
                else
                magnifyShow = true;

                // isFirst ensures a stroke's start point is set once per gesture.
                if (isFirst && !isTouch) {
                    startX = x;
                    startY = y;
                    path.moveTo(startX, startY);
                    currentX = x;
                    currentY = y;
                    points.add(new PointF(x, y));
                    isFirst = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // In drawing mode only single-finger moves extend the stroke, so multi-touch
                // motion never adds points.
                if(isTouch) {
                    magnifyShow =false;
                    gestureDetector.onTouchEvent(event);

                }
                else if (!isTouch && event.getPointerCount() == 1) {
                    magnifyShow = true;
                    path.lineTo(x, y);
                    currentX = x;
                    currentY = y;
                    points.add(new PointF(x, y));
                }

                break;
            case MotionEvent.ACTION_UP:
                Log.e("Action Up","Actionup");
                // A stroke is committed only in drawing mode and only if no second finger joined
                // it; the same path and point list objects are stored.
                if (!isTouch&&!isScaling&&!isScaling) {
                    paths.add(path);
                    superPoints.add(points);
                    Log.e("Action Up","Actionup1");

                }
                // Fresh objects replace the committed ones, so later strokes cannot change what
                // was stored.
                path = new Path();
                points = new ArrayList<>();
                currentX = x;
                currentY = y;
                if (redoPathlist.size() > 0)
                    redoPathlist.clear();
                magnifyShow = false;
                isFirst = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger while drawing discards the stroke so far and marks the gesture
                // as scaling.
                if(!isTouch) {
                    Log.e("Action onscale","Scalebegins");
                    isScaling =true ;
                    path.reset();
                }

                break;

            default:
                break;
        }
        // In pan-and-zoom mode the gesture detector also gets every event here, which drives
        // onScroll.
        if(isTouch)
            gestureDetector.onTouchEvent(event);

        // Every event triggers a redraw, which also applies changes made by onScroll.
        invalidate();
        return true;
    }

}
