/*
 * Composes a caricature: a sticker bitmap from resources is drawn scaled and centred, and the grey
 * cut-out face from Utility is stretched into a rectangle, rotated about a pivot, and layered on
 * top with the same matrix. The rectangle comes from setCordinate, shifted and inset by the
 * Constant values when setCaricature calls recompute, so setCordinate must be called before
 * setCaricature. The pivot and angle are read on every draw, and setRotationImg redraws.
 */
package com.bellarel.caricature.maker.CustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.bellarel.caricature.maker.Activities.YourCaricature;
import com.bellarel.caricature.maker.AdjustFace.Constant;
import com.bellarel.caricature.maker.util.Utility;

public class FaceRecyclerView extends View {

    /**
     * Default face rectangle corners in sticker pixels, replaced by setCordinate.
     */
    private  float X0 = 330,Y0 = 117,  X1 = 690,Y1 =633;
    private int width;
    private int height;
    private final float DEFAULT_SCALE = 1.0f;
    private float prescale = 1.0f;
    private float scaleFactor = 1.0f;
    private float translateX = 0.0f;
    private float translateY = 0.0f;
    private Bitmap faceBmp ;
    private Bitmap copyBitmap ;
    private Bitmap stickerBmp ;
    /**
     * Rotation in degrees and its pivot, in sticker pixels.
     */
    private float angle=45,rotationX= 502,  rotationY =574;
    private Matrix m= new Matrix();
    private RectF rectF = new RectF();
    private float xAxis=0,yAxis=0,xyInset=0;

    public FaceRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Same fit-and-centre logic as the crop view, except the fit scale is taken from
     * YourCaricature.width and height while centring uses this view's size.
     */
    private void recompute(Bitmap bitmap, boolean first) {
        if (first) {
            // For example, a 1000x1500 sticker against 500x500 gives ratios 2 and 3, so prescale
            // is 1/3.
            prescale = 1.0f / Math.max((float) bitmap.getWidth() / (float) YourCaricature.width, (float) bitmap.getHeight() / (float) YourCaricature.height);
            scaleFactor = prescale;
            Log.e("Size","width:"+(float) getWidth() + " height:"+ (float) getHeight());
        }

        float moveX = translateX / scaleFactor;
        float moveY = translateY / scaleFactor;

        if (width * scaleFactor > (float) getWidth()) {
            float overflow = -(width * scaleFactor - (float) getWidth());
            if (translateX < overflow) translateX = overflow;
            if (translateX > 0) translateX = 0;
            moveX = translateX / scaleFactor;
        } else {
            moveX = (((float) getWidth() - width * scaleFactor) / 2f) / scaleFactor;
        }

        if (height * scaleFactor > (float) getHeight()) {
            float overflow = -(height * scaleFactor - (float) getHeight());
            if (translateY < overflow) translateY = overflow;
            if (translateY > 0) translateY = 0;
            moveY = translateY / scaleFactor;
        } else {
            moveY = (((float) getHeight() - height * scaleFactor) / 2f) / scaleFactor;
        }

        m = new Matrix();
        m.postTranslate(moveX, moveY);
        m.postScale(scaleFactor, scaleFactor);

        rectF =new RectF(X0,Y0,X1,Y1);

        xAxis = Constant.xAxis;
        yAxis = Constant.yAxis ;
        xyInset =Constant.xyInset;
       rectF.left+= xAxis;
        rectF.right+=xAxis;
       rectF.top+=yAxis;
        rectF.bottom +=yAxis;
        // Shift then inset on each side: corners 330,117,690,633 with xAxis 10, yAxis 0 and inset
        // 5 give 345,122,695,628; a negative inset grows the rectangle.
        rectF.inset(xyInset, xyInset);
        invalidate();
    }

    public float getRotationImg()
    {
        return  angle ;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // copyBitmap stays null until setCaricature runs, so nothing is drawn before that.
        if(copyBitmap!=null) {
            canvas.drawBitmap(stickerBmp, m, null);
            // A fresh transparent layer each frame, so rotations do not accumulate between draws.
            Bitmap b1 = copyBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas1 = new Canvas(b1);
            canvas1.rotate(angle, rotationX, rotationY);
            // The whole face is stretched to rectF, so its aspect ratio follows the rectangle, not
            // the face.
            canvas1.drawBitmap(faceBmp, null, rectF, null);
            canvas.drawBitmap(b1, m, null);
        }
    }


    /**
     * Needs Utility.finalCropbitmapGray to be set, as cropImage in the crop view does.
     */
    public void setCaricature(int  sticker)
    {
        stickerBmp =BitmapFactory.decodeResource(getResources(), sticker);
        width  = stickerBmp.getWidth();
        height = stickerBmp.getHeight();
        copyBitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        faceBmp = Utility.finalCropbitmapGray.copy(Bitmap.Config.ARGB_8888,true);
        recompute(stickerBmp.copy(Bitmap.Config.ARGB_8888, true), true);
    }
    /**
     * Expects "x0,y0:x1,y1" with integers, e.g. "330,117:690,633"; other input throws from split
     * indexing or parseInt.
     */
    public void setCordinate(String cordninate)
    {
        String corners[] =cordninate.split(":");

        String corner0[]= corners[0].split(",");
        X0 = Integer.parseInt(corner0[0]);
        Y0 = Integer.parseInt(corner0[1]);
        String corner1[]= corners[1].split(",");
        X1 = Integer.parseInt(corner1[0]);
        Y1 = Integer.parseInt(corner1[1]);
    }

    /**
     * Expects "x,y" with integers; the new pivot is used on the next draw.
     */
    public void  setRotateXY(String rotate)
    {
        String str[] = rotate.split(",");
        rotationX = Integer.parseInt(str[0]);
        rotationY= Integer.parseInt(str[1]);
    }
    public void setRotationImg(float rotation) {
        angle = rotation;
        invalidate();
    }

}
