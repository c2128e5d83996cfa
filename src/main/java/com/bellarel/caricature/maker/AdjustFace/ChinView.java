/*
 * Custom View that draws a preset caricature body and lets the user drag and resize a face image
 * over the body's face rectangle. The constructor picks the body bitmap and default rectangle from
 * HomePageActivityOld.CATEGORY, masks the shared grey face through setFace, and keeps a copy.
 * showView must be called once the view has a size, because recompute computes the fit scale,
 * imageMatrix and rectF; before that, rectF is empty and the body is drawn with an identity
 * matrix. Drags move rectF in body-bitmap pixels, and scaleUp and scaleDown grow or shrink it. The
 * running totals are copied into Constant by sendData.
 */
package com.bellarel.caricature.maker.AdjustFace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.bellarel.caricature.maker.Activities.HomePageActivityOld;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.util.Utility;

public class ChinView extends View {
    /**
     * Last raw touch position in view pixels; used to form the move deltas.
     */
    float lastTouchX;
    float lastTouchY;
    /**
     * xAxis and yAxis add up the drag distance in view pixels. xyInset adds up the net inset in
     * bitmap pixels, shrinking minus growing.
     */
    public float xAxis = 0f, yAxis = 0f, xyInset = 0f;
    private final float DEFAULT_SCALE = 1.0f;
    private float prescale = DEFAULT_SCALE;
    private float scaleFactor = DEFAULT_SCALE;
    /**
     * Start at 0 and change only by clamping in recompute.
     */
    private float translateX = 0f;
    private float translateY = 0f;
    /**
     * Maps body-bitmap pixels to view pixels; it starts as the identity until recompute runs.
     */
    private Matrix imageMatrix = new Matrix();
    /**
     * Face rectangle in body-bitmap pixels.
     */
    private RectF rectF = new RectF();
    private final Matrix matrix = new Matrix();

    private final Bitmap stickerBmp;
    /**
     * Transparent layer the size of the body; onDraw copies it fresh on every frame.
     */
    private final Bitmap copyBitmap;
    private final Bitmap faceBmp;
    private final int width;
    private final int height;

    public float X0,X1,Y0,Y1;

    public ChinView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // HomePageActivityOld.CATEGORY must be non-null. The coordinates give the face rectangle in the
        // decoded sticker's pixel space.
        if (HomePageActivityOld.CATEGORY.equals("Male Caricature")) {
            stickerBmp = BitmapFactory.decodeResource(getResources(), R.drawable.default_male);
            X0 = 166.16f;
             Y0 = 51.04f;
             X1 = 583.04f;
            Y1 = 609.76f;
        } else {
            stickerBmp =BitmapFactory.decodeResource(getResources(), R.drawable.default_female);
            X0 = 122.0f;
            Y0 = 130.0f;
            X1 = 586.0f;
            Y1 = 744.0f;
        }
        width = stickerBmp.getWidth();
        height = stickerBmp.getHeight();
        // Shares the body's size so that one matrix places both the body and the face layer.
        copyBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Reassigns the shared static Utility.finalCropbitmapGray to the masked result, so every
        // construction masks the stored image once more.
        Utility.finalCropbitmapGray = setFace(Utility.finalCropbitmapGray.copy(Bitmap.Config.ARGB_8888, true));
        faceBmp = Utility.finalCropbitmapGray.copy(Bitmap.Config.ARGB_8888, true);

    }

    /*
     * Maps the face rectangle through the matrix into integer bounds.
     */
    private Rect computeLayout() {
        final RectF r = new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
        matrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));

    }

    private void handleMotion(float dx, float dy) {
        shiftFace(dx, dy);
    }

    private void recompute(final Bitmap bitmap, final boolean forceRecompute) {
        if (forceRecompute) {
            // Scale that fits the whole body inside the view. For example, an 800x1000 body in a
            // 400x600 view gives ratios 2 and 1.667; the larger one, 2, gives a scale of 0.5, so
            // the body is drawn at 400x500.
            prescale = DEFAULT_SCALE / Math.max((float) bitmap.getWidth() / getWidth(), (float) bitmap.getHeight() / getHeight());
            scaleFactor = prescale;
            Log.e("Size", "width:" + (float) getWidth() + " height:" + (float) getHeight());

        }
        float x0;
        float y0;
        {
            x0 = translateX / scaleFactor;
            y0 = translateY / scaleFactor;
        }
        // If the scaled width overflows the view, translateX is clamped to the range from minus
        // the overflow to 0. Otherwise the body is centred.
        if (this.width * scaleFactor > getWidth()) {
            float xMin = -(this.width * scaleFactor - getWidth());
            float xMax = 0;
            if (translateX < xMin) translateX = xMin;
            x0 = translateX / scaleFactor;
            if (translateX > xMax) translateX = xMax;
            x0 = translateX / scaleFactor;
        } else {
            x0 = ((getWidth() - (this.width * scaleFactor)) / 2f) / scaleFactor;
        }

        if (this.height * scaleFactor > getHeight()) {
            float yMin = -(this.height * scaleFactor - getHeight());
            float yMax = 0;
            if (translateY < yMin) translateY = yMin;
            y0 = translateY / scaleFactor;
            if (translateY > yMax) translateY = yMax;
            y0 = translateY / scaleFactor;
        } else {
            // The centring offset is divided by the scale because the translation is applied
            // before postScale. In the example above, (600-500)/2/0.5 = 100 bitmap pixels, which
            // becomes 50 view pixels.
            y0 = ((getHeight() - (this.height * scaleFactor)) / 2f) / scaleFactor;
        }

        // Translate first, then scale, so a view point is (bitmap point + offset) × scale.
        imageMatrix = new Matrix();
        imageMatrix.postTranslate(x0, y0);
        imageMatrix.postScale(scaleFactor, scaleFactor);

        // Resets the rectangle to X0..Y1, which discards earlier drags and insets on screen, while
        // xAxis, yAxis and xyInset keep their totals.
        rectF = new RectF(X0, Y0, X1, Y1);
        invalidate();
    }

    /**
     * Moves the rectangle by a drag given in view pixels.
     */
    void shiftFace(float x0, float y0) {
        xAxis = xAxis + x0;
        yAxis = yAxis + y0;
        // rectF lives in bitmap pixels, so the view-pixel drag is divided by the scale.
        rectF.offset(x0 / scaleFactor, y0 / scaleFactor);
        Log.e("dataC", x0 + "==" + y0);
        invalidate();

    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (null == stickerBmp) return;
        canvas.drawBitmap(stickerBmp, imageMatrix, null);
        Bitmap result = copyBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas mCanvas = new Canvas(result);
        mCanvas.drawBitmap(faceBmp, null, rectF, null);

        Log.e("updated Point", "xAxis is:" + xAxis + " yAxis is:" + yAxis + " xyInsect is:" + xyInset);
        canvas.drawBitmap(result, imageMatrix, null);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Inverts imageMatrix to map the touch point into bitmap pixels, because rectF is stored
        // in those pixels and the hit test needs the same units.
        final Matrix m = new Matrix();
        imageMatrix.invert(m);
        final float pts[] = {event.getX(), event.getY()};
        m.mapPoints(pts);
        int x = (int) pts[0];
        int y = (int) pts[1];

        int x0 = (int) event.getX();
        int y0 = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x0;
                lastTouchY = y0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move only counts while the finger is inside the rectangle. If the finger was
                // outside, lastTouch keeps its older value, so the next move inside applies the
                // whole distance since then.
                if (rectF.contains(x, y)) {
                    handleMotion(x0 - lastTouchX, y0 - lastTouchY);

                    lastTouchX = x0;
                    lastTouchY = y0;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Do nothing
        }
        // Returning true keeps the gesture's later events coming to this view.
        return true;
    }

    /**
     * A positive inset shrinks each side by val bitmap pixels. For example, val 10 makes the
     * rectangle 20 pixels narrower and 20 pixels shorter.
     */
    public void scaleDown(int val) {
        xyInset = xyInset + val;
        rectF.inset(val, val);
        invalidate();
    }

    /**
     * A negative inset grows each side by val.
     */
    public void scaleUp(int val) {
        xyInset = xyInset - val;
        rectF.inset(-val, -val);
        invalidate();
    }

    /**
     * Publishes the running totals for other screens to read.
     */
    public void sendData() {
        Constant.xAxis = xAxis;
        Constant.yAxis = yAxis;
        Constant.xyInset = xyInset;
    }

    /**
     * Parses "x0,y0:x1,y1" as integers. For example, "50,40:150,170" gives X0=50, Y0=40, X1=150
     * and Y1=170. It takes effect only at the next recompute. Decimal values or a missing ":" or
     * "," throw.
     */
    public void setCordinate(String cordinate) {
        String chin[] = cordinate.split(":");
        String[] xy0 = chin[0].split(",");
        X0 = Integer.parseInt(xy0[0]);
        Y0 = Integer.parseInt(xy0[1]);
        String[] xy1 = chin[1].split(",");
        X1 = Integer.parseInt(xy1[0]);
        Y1 = Integer.parseInt(xy1[1]);
    }

    /**
     * Draws Utility.finalCropbitmap at the origin, then the argument with SRC_ATOP. The argument
     * shows only where the crop is opaque and takes on the crop's alpha. The output has the
     * argument's size, so any part of the crop outside it is clipped.
     */
    public Bitmap setFace(Bitmap bitmap){
        Bitmap finalBitmap =  Bitmap.createBitmap(
                bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);

        //Now create a Canvas instance that uses the defined Bitmap instance:
        Canvas canvas = new Canvas(finalBitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));


        //Draw the source images:

        canvas.drawBitmap(Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true),0,0,null);
        canvas.drawBitmap(bitmap,0,0,paint);

        return finalBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void showView(){
        // Needs a laid-out view: a width or height of 0 makes the fit ratio infinite and the scale
        // 0.
        recompute(stickerBmp.copy(Bitmap.Config.ARGB_8888, true), true);
    }
}
