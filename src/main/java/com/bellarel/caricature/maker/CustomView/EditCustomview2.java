/*
 * Lets the user place one face bitmap over a frame image inside a rectangle that can be moved,
 * resized, rotated, mirrored or deleted by touch. On the first pre-draw, init starts NewTask,
 * which scales the frame to the measured view size off the main thread. Its onPostExecute parses
 * the coordinate strings into rectF and the rotation pivot, then renders. Touches pick a target
 * through getHit, and drags go to the rotation code or to handleMotion, which calls moveBy or
 * growBy. Each change rebuilds drawRect and the icon rectangles, then drawInvalid renders into
 * resultBitmap, which onDraw paints; getMainBitmap builds the export image.
 */
package com.bellarel.caricature.maker.CustomView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bellarel.caricature.maker.Activities.CoupleEditActivtyOld;
import com.bellarel.caricature.maker.AdjustFace.Constant;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.util.Utility;

/**
 * Edit state for one face: rectF in view pixels, rotationImg in degrees about the pivot (rotateX,
 * rotateY), the isFlip mirror flag and the face and mask bitmaps drawn into rectF.
 */
public class EditCustomview2 extends View {

    /**
     * The GROW_* values are single bits, so handleMotion tests them with a mask. MOVE, Rotate and
     * Delete are only ever returned alone by getHit.
     */
    public static final int GROW_NONE = 1;
    public static final int MOVE = 32;
    public static final int GROW_LEFT_EDGE = 2;
    public static final int GROW_RIGHT_EDGE = 4;
    public static final int GROW_TOP_EDGE = 8;
    public static final int GROW_BOTTOM_EDGE = 16;
    public static final int Rotate = 64;
    public static final int Delete = 128;
    /**
     * finalCropbitmap and finalCropCartoon both hold the face passed to the constructor, and
     * finalCropbitmapGray holds its mask argument.
     */
    private final Bitmap finalCropbitmap, finalCropCartoon, finalCropbitmapGray;
    private final CoupleEditActivtyOld context;
    private final int selectedCatPosition;
    private final boolean showframe;
    /**
     * Corners of the two stored face rectangles after scaling to the view: (X0,Y0)-(X1,Y1) for the
     * first face and (X2,Y2)-(X3,Y3) for the second.
     */
    public float X0, X1, X2, X3;
    public float Y0, Y1, Y2, Y3;
    public int viewWidth, viewHeight;
    /**
     * rotateX/rotateY is the live pivot that drawing and getPoint use; the 1 and 2 variants are
     * the parsed pivots for the first and second face.
     */
    public float rotateX, rotateY, rotateX1, rotateY1, rotateX2, rotateY2;
    /**
     * isShowOuter decides whether the outline, icons and handle circles are rendered; getHit and
     * onTouchEvent toggle it.
     */
    public boolean isComplete = false, isShowOuter = true;
    /**
     * Centres of the delete and flip icons after rotation about the pivot, recomputed in
     * drawHandles and used for touch tests.
     */
    public PointF pointDelete, pointFlip;
    Bitmap resultBitmap;
    Paint maskPaint;
    private Matrix matrixx;
    private float previousBitmapWidth, previousBitmapHeight;
    private Paint mPaint, oPaint;
    private Bitmap stickerBitmap, mOpacityBitmap;
    private Paint cPaint;
    private Bitmap flipBitmap, deleteBmp;
    private Bitmap rotateBitmap;
    /**
     * Each icon rectangle is 50 by 50, centred on a corner of the face rectangle: rotate at
     * bottom-right, flip at top-left, delete at top-right.
     */
    private RectF ratioRect = null;
    private RectF flipRect = null;
    private RectF deleteRect = null;
    /**
     * matrix is never changed in this class, so drawRect is just rectF rounded to whole pixels.
     */
    private Rect drawRect;
    private float lastX, lastY;
    /**
     * The target chosen on ACTION_DOWN, which ACTION_MOVE acts on until ACTION_UP resets it to
     * GROW_NONE.
     */
    private int motionEdge;
    private Bitmap origCropbitmap;
    private Bitmap bg_bitmap;
    private Bitmap frame_bitmap;
    /**
     * The face image drawn into rectF; NewTask's constructor fills it with a copy of the face, and
     * setFace replaces it.
     */
    private Bitmap mask_bitmap = null;
    private int imagetagType;
    /**
     * A blank transparent bitmap the size of the scaled frame; drawInvalid and getMainBitmap
     * render nothing until NewTask creates it.
     */
    private Bitmap copyBitmap;
    private RectF rectF = null;
    private final Matrix matrix = new Matrix();
    private float rotationImg = 0.0f;
    private boolean showfirst = true;
    private boolean isFlip = false;
    private PointF pointFLeft, pointFRight, pointFTop, pointFBottom, pointRotation;

    /**
     * context must be a CoupleEditActivtyOld, or the cast throws. If init throws
     * NullPointerException, the activity is finished.
     */
    public EditCustomview2(int position, Bitmap bitmap, Context context, boolean isShow, boolean isFirst, Bitmap face,
                           Bitmap mask_bitmap) {
        super(context);

        this.context = (CoupleEditActivtyOld) context;
        this.selectedCatPosition = position;
        this.stickerBitmap = bitmap;
        this.showframe = isShow;
        this.showfirst = isFirst;
        finalCropbitmap = face;
        finalCropCartoon = face;
        finalCropbitmapGray = mask_bitmap;
        mOpacityBitmap = face;

        try {
            init(false, false);
        } catch (NullPointerException e) {
            this.context.finish();
        }
    }

    /**
     * Maps rectF through matrix on a copy, so rectF itself is never changed, and rounds each side
     * to the nearest pixel.
     */
    private Rect computeLayout() {

        // Makes a copy of the rectF
        RectF r = new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);

        // map the copy through the view matrix
        matrix.mapRect(r);

        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    /**
     * The first four circles go on the rotated canvas at the edge midpoints. The second set is
     * placed by rotating the same points with getPoint and drawn on the unrotated canvasnew. Those
     * rotated points, and the rotated icon centres, are what getHit and the flip test compare
     * touches against, so they match the tilted drawing.
     */
    private void drawHandles(Canvas canvas, Canvas canvasnew) {

        int xMiddle = drawRect.left + (drawRect.right - drawRect.left) / 2;
        int yMiddle = drawRect.top + (drawRect.bottom - drawRect.top) / 2;

        canvas.drawCircle(drawRect.left, yMiddle, 10, cPaint);
        canvas.drawCircle(xMiddle, drawRect.top, 10, cPaint);
        canvas.drawCircle(drawRect.right, yMiddle, 10, cPaint);
        canvas.drawCircle(xMiddle, drawRect.bottom, 10, cPaint);

        pointFLeft = getPoint(rotateX, rotateY, drawRect.left, yMiddle, getRotationImg());
        canvasnew.drawCircle(pointFLeft.x, pointFLeft.y, 10, cPaint);

        pointFTop = getPoint(rotateX, rotateY, xMiddle, drawRect.top, getRotationImg());
        canvasnew.drawCircle(pointFTop.x, pointFTop.y, 10, cPaint);

        pointFRight = getPoint(rotateX, rotateY, drawRect.right, yMiddle, getRotationImg());
        canvasnew.drawCircle(pointFRight.x, pointFRight.y, 10, cPaint);

        pointFBottom = getPoint(rotateX, rotateY, xMiddle, drawRect.bottom, getRotationImg());
        canvasnew.drawCircle(pointFBottom.x, pointFBottom.y, 10, cPaint);

        pointRotation = getPoint(rotateX, rotateY, ratioRect.centerX(), ratioRect.centerY(), getRotationImg());
        pointFlip = getPoint(rotateX, rotateY, flipRect.centerX(), flipRect.centerY(), getRotationImg());
        pointDelete = getPoint(rotateX, rotateY, deleteRect.centerX(), deleteRect.centerY(), getRotationImg());

    }

    /**
     * When isFlip is set, returns a new horizontally mirrored copy made with a scale of -1 on x;
     * otherwise returns the argument. A new bitmap is built on every call while flipped.
     */
    private Bitmap getFlipMaskedBitmap(Bitmap mask_bitmap) {
        if (isFlip) {
            Matrix matrix = new Matrix();
            matrix.preScale(-1.0f, 1.0f);
            mask_bitmap = Bitmap.createBitmap(mask_bitmap.copy(Bitmap.Config.ARGB_8888, true), 0, 0, mask_bitmap.getWidth(),
                    mask_bitmap.getHeight(), matrix, true);
        }
        return mask_bitmap;
    }

    /**
     * Scales the bitmap to exactly newWidth by newHeight, e.g. 200x100 to 100x100 gives scales 0.5
     * and 1.0. The input is recycled, so callers must not use it afterwards.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        bitmap.recycle();
        return resizedBitmap;
    }

    /**
     * Horizontal growth is symmetric: inset(-dx) moves both sides outward by dx. Vertical growth
     * only happens when dx is 0, and moves the top or the bottom edge alone. Both sides are kept
     * at least 25 px, and the icon rectangles are rebuilt from the new rectF.
     */
    private void growBy(int edge, float dx, float dy) {
        Log.e("SizeXY", "width:" + rectF.width()
                + " height:" + rectF.height());
        Log.e("SizeXY1", (rectF.left) + "::" + rectF.top + "[]"
                + rectF.right + " ::" + rectF.bottom);
        RectF r = new RectF(rectF);

        if (dx == 0) {
            // Any edge without the top bit, including GROW_BOTTOM_EDGE, moves the bottom. The
            // caller has already flipped dy's sign for the top, so r.top moves by the raw finger
            // delta.
            if ((edge & GROW_TOP_EDGE) == GROW_TOP_EDGE) {
                r.top += -dy;
            } else {
                r.bottom += dy;
            }
        }

        // Caps growth so the width never passes the view width. For example, width 300, view 400
        // and dx 80 would give 460, so dx becomes 50 and the width becomes exactly 400.
        if (dx > 0 && (r.width() + 2 * (dx)) > getWidth()) {
            dx = (getWidth() - r.width()) / 2;
        }
        r.inset(-dx, 0);

        // Width and height below 25 are widened evenly about the centre, e.g. a width of 15 is
        // inset by -5 on each side.
        if (r.width() < 25) {
            r.inset(-(25 - r.width()) / 2, 0);
        }

        if (r.height() < 25) {
            r.inset(0, -(25 - r.height()) / 2);
        }
        rectF.set(r);
        drawRect = computeLayout();

        ratioRect = new RectF(rectF.right - 25, rectF.bottom - 25,
                rectF.right + 25, rectF.bottom + 25);
        flipRect = new RectF(rectF.left - 25, rectF.top - 25, rectF.left + 25,
                rectF.top + 25);

        deleteRect = new RectF(rectF.right - 25, rectF.top - 25,
                rectF.right + 25, rectF.top + 25);
        Log.e("SizeXY2", "width:" + drawRect.width()
                + " height:" + drawRect.height());
        Log.e("SizeXY3", (drawRect.left) + "::" + drawRect.top + "[]"
                + drawRect.right + " ::" + drawRect.bottom);
        drawInvalid();// call for draw
    }

    /**
     * Converts the screen delta into rectF units using the ratio of rectF to its rounded layout,
     * then moves for MOVE or grows for edge handles.
     */
    private void handleMotion(int motionEdge, float dx, float dy) {

        Rect r = computeLayout();
        if (motionEdge == MOVE) {
            moveBy(dx * (rectF.width() / r.width()), dy * (rectF.height() / r.height()));
        } else {
            // Drops the vertical delta unless a top or bottom handle is held, and the horizontal
            // delta unless a left or right handle is held.
            if ((motionEdge & (GROW_TOP_EDGE | GROW_BOTTOM_EDGE)) == 0)
                dy = 0;

            float xDiff = (motionEdge & (GROW_LEFT_EDGE | GROW_RIGHT_EDGE)) == 0 ? 0
                    : dx * (rectF.width() / r.width());

            // Dragging the left handle leftward gives a negative dx; negating it makes that a
            // positive growth, to match the right handle dragged rightward.
            int un = ((motionEdge & GROW_LEFT_EDGE) != 0) ? -1 : 1;

            xDiff *= un;
            un = ((motionEdge & GROW_TOP_EDGE) == GROW_TOP_EDGE) ? -1 : 1;
            dy *= un;
            growBy(motionEdge, xDiff, dy * (rectF.height() / r
                    .height()));
        }
    }

    /**
     * Shifts rectF and the rotation pivot by the same delta, so the face keeps its tilt about its
     * own centre while moving.
     */
    private void moveBy(float dx, float dy) {

        Rect invalRect = new Rect(drawRect);
        rectF.offset(dx, dy);

        rotateX += dx;
        rotateY += dy;

        drawRect = computeLayout();

        invalRect.union(drawRect);
        ratioRect = new RectF(drawRect.right - 25, drawRect.bottom - 25,
                drawRect.right + 25, drawRect.bottom + 25);
        flipRect = new RectF(drawRect.left - 25, drawRect.top - 25,
                drawRect.left + 25, drawRect.top + 25);

        deleteRect = new RectF(drawRect.right - 25, drawRect.top - 25,
                drawRect.right + 25, drawRect.top + 25);
        drawInvalid();
    }

    /**
     * Rebuilds resultBitmap from scratch on each call. On a fresh copy of the blank copyBitmap,
     * rotated about the pivot, it draws the outline, the face, the mask twice at alpha
     * Utility.opac_value and the icons. It then copies that into resultBitmap and draws the
     * handles. invalidate runs even when copyBitmap is null.
     */
    public void drawInvalid() {

        if (copyBitmap != null) {

            resultBitmap = Bitmap.createBitmap(copyBitmap.getWidth(),
                    copyBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvasResult = null;
            Canvas canvas;

            canvasResult = new Canvas(resultBitmap);
            maskPaint = new Paint();
            maskPaint.setAlpha(Utility.opac_value);

            // Starting from a new copy each time keeps earlier positions from piling up in the
            // image.
            Bitmap maskBitmp = copyBitmap.copy(Bitmap.Config.ARGB_8888, true);
            canvas = new Canvas(maskBitmp);
            canvas.rotate(rotationImg, rotateX, rotateY);

            if (isShowOuter)
                canvas.drawRect(rectF, mPaint);

            canvas.drawBitmap(getFlipMaskedBitmap(finalCropbitmap), null, rectF, null);
            canvas.drawBitmap(getFlipMaskedBitmap(mask_bitmap), null, rectF,
                    maskPaint);

            oPaint.setAlpha(Utility.opac_value);
            canvas.drawBitmap(getFlipMaskedBitmap(mask_bitmap), null, rectF,
                    oPaint);
            if (isShowOuter) {
                canvas.drawBitmap(rotateBitmap, null, ratioRect, null);
                canvas.drawBitmap(flipBitmap, null, flipRect, null);
                canvas.drawBitmap(deleteBmp, null, deleteRect, null);
            }
            canvasResult.drawBitmap(maskBitmp, 0, 0, null);

            if (isShowOuter)
                drawHandles(canvas, canvasResult);

        }
        invalidate();
    }

    /**
     * Expects cordinateData1 as "x:y,x:y" and rotatePointData as "x:y", integers in frame pixels.
     * For example, "10:20,110:220" with scaleX 0.5 and scaleY 2 gives X0=5, Y0=40, X1=55, Y1=440.
     * A non-integer part throws NumberFormatException.
     */
    public void findDimensionListFrontImage1(float scaleX, float scaleY,
                                             String cordinateData1, String rotatePointData, String anglestr) {

        String[] cordinates1 = cordinateData1.split(",");
        String[] cordinate0 = cordinates1[0].split(":");
        X0 = Integer.parseInt(cordinate0[0]) * scaleX;
        Y0 = Integer.parseInt(cordinate0[1]) * scaleY;
        String[] cordinate1 = cordinates1[1].split(":");
        X1 = Integer.parseInt(cordinate1[0]) * scaleX;
        Y1 = Integer.parseInt(cordinate1[1]) * scaleY;

        String[] rotateXY1 = rotatePointData.split(":");
        rotateX = Integer.parseInt(rotateXY1[0]) * scaleX;
        rotateY = Integer.parseInt(rotateXY1[1]) * scaleY;

    }

    /**
     * Expects two rectangles as "x:y,x:y;x:y,x:y", two pivots as "x:y;x:y" and two angles as
     * "a;b", all scaled like the single-face form. showfirst picks which rectangle, pivot and
     * angle become the live ones. If an angle fails to parse, rotationImg keeps its earlier value.
     */
    public void findDimensionListFrontImage2(float scaleX, float scaleY,
                                             String cordinateData1, String rotatePointData, String anglestr) {

        String[] cordinates0 = cordinateData1.split(";");
        String[] cordinates1 = cordinates0[0].split(",");
        String[] cordinate0 = cordinates1[0].split(":");
        X0 = Integer.parseInt(cordinate0[0]) * scaleX;
        Y0 = Integer.parseInt(cordinate0[1]) * scaleY;
        String[] cordinate1 = cordinates1[1].split(":");
        X1 = Integer.parseInt(cordinate1[0]) * scaleX;
        Y1 = Integer.parseInt(cordinate1[1]) * scaleY;

        String[] cordinates3 = cordinates0[1].split(",");
        String[] cordinate2 = cordinates3[0].split(":");
        X2 = Integer.parseInt(cordinate2[0]) * scaleX;
        Y2 = Integer.parseInt(cordinate2[1]) * scaleY;
        String[] cordinate3 = cordinates3[1].split(":");
        X3 = Integer.parseInt(cordinate3[0]) * scaleX;
        Y3 = Integer.parseInt(cordinate3[1]) * scaleY;

        String[] rotateXY22 = rotatePointData.split(";");
        String[] rotateXY1 = rotateXY22[0].split(":");
        rotateX1 = Integer.parseInt(rotateXY1[0]) * scaleX;
        rotateY1 = Integer.parseInt(rotateXY1[1]) * scaleY;

        String[] rotateXY2 = rotateXY22[1].split(":");
        rotateX2 = Integer.parseInt(rotateXY2[0]) * scaleX;
        rotateY2 = Integer.parseInt(rotateXY2[1]) * scaleY;

        String[] angles = anglestr.split(";");

        if (showfirst == true) {
            Log.e("printWH1", X0 + "!!" + Y0);
            rectF = new RectF(X0, Y0, X1, Y1);
            try {
                rotationImg = Float.parseFloat(angles[0]);
            } catch (Exception e) {
                e.getMessage();
            }
            rotateX = rotateX1;
            rotateY = rotateY1;
        } else {
            Log.e("printWH1", X2 + "!!" + Y2);
            rectF = new RectF(X2, Y2, X3, Y3);
            try {
                rotationImg = Float.parseFloat(angles[1]);
            } catch (Exception e) {
                e.getMessage();
            }
            rotateX = rotateX2;
            rotateY = rotateY2;
        }

        // The unadjusted rectangle is stored in the shared Constant fields before the offsets held
        // in Constant are added to rectF.
        Constant.oRectLeft = rectF.left;
        Constant.oRectTop = rectF.top;
        Constant.oRectRight = rectF.right;
        Constant.oRectBottom = rectF.bottom;

        rectF.left += Constant.dRectLeft;
        rectF.right += Constant.dRectRight;
        rectF.top += Constant.dRectTop;
        rectF.bottom += Constant.dRectBottom;
        drawRect = computeLayout();

        ratioRect = new RectF(rectF.right - 25, rectF.bottom - 25,
                rectF.right + 25, rectF.bottom + 25);
        flipRect = new RectF(rectF.left - 25, rectF.top - 25, rectF.left + 25,
                rectF.top + 25);

        deleteRect = new RectF(rectF.right - 25, rectF.top - 25,
                rectF.right + 25, rectF.top + 25);
    }

    public Bitmap getBody_bitmap() {
        return stickerBitmap;
    }

    public Bitmap getCurrentBitmap() {
        return mask_bitmap;
    }

    /**
     * Checks in a fixed order: delete, then rotate (both an 80 px square around the rotated icon
     * centre), then the left, top, right and bottom handles (a 60 px square), then the rectangle
     * body. The first match wins. For example, with pointDelete at (100,100), a touch at (130,70)
     * returns Delete. Only the body test changes isShowOuter.
     */
    public int getHit(float x, float y) {

        if (pointDelete != null) {
            if (x <= pointDelete.x + 40 && x >= pointDelete.x - 40) {
                if (y <= pointDelete.y + 40 && y >= pointDelete.y - 40) {
                    return Delete;
                }
            }
        }

        if (pointRotation != null) {
            if (x <= pointRotation.x + 40 && x >= pointRotation.x - 40) {
                if (y <= pointRotation.y + 40 && y >= pointRotation.y - 40) {
                    return Rotate;
                }
            }
        }

        if (pointFLeft != null) {
            if (x <= pointFLeft.x + 30 && x >= pointFLeft.x - 30) {
                if (y <= pointFLeft.y + 30 && y >= pointFLeft.y - 30) {
                    return GROW_LEFT_EDGE;
                }
            }
        }

        if (pointFTop != null) {
            if (x <= pointFTop.x + 30 && x >= pointFTop.x - 30) {
                if (y <= pointFTop.y + 30 && y >= pointFTop.y - 30) {
                    return GROW_TOP_EDGE;
                }
            }
        }

        if (pointFRight != null) {
            if (x <= pointFRight.x + 30 && x >= pointFRight.x - 30) {
                if (y <= pointFRight.y + 30 && y >= pointFRight.y - 30) {
                    return GROW_RIGHT_EDGE;
                }
            }
        }

        if (pointFBottom != null) {
            if (x <= pointFBottom.x + 30 && x >= pointFBottom.x - 30) {
                if (y <= pointFBottom.y + 30 && y >= pointFBottom.y - 30) {
                    return GROW_BOTTOM_EDGE;
                }
            }
        }

        int retVal = GROW_NONE;
        // The body test uses the unrotated rectF, so on a tilted face it checks the upright
        // rectangle.
        if (rectF != null && rectF.contains(x, y)) {
            retVal = MOVE;
            isShowOuter = true;
        } else
            isShowOuter = false;

        return retVal;
    }

    /**
     * Builds the export image from the background, then the frame, then the flipped and rotated
     * face, with no outline or icons. It needs bg_bitmap and frame_bitmap to be set. A copy is
     * returned, so the caller keeps it while resultBitmap is rebuilt.
     */
    public Bitmap getMainBitmap() {

        if (copyBitmap != null) {
            resultBitmap = Bitmap.createBitmap(copyBitmap.getWidth(),
                    copyBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvasResult = new Canvas(resultBitmap);

            canvasResult.drawBitmap(bg_bitmap, 0, 0, null);
            canvasResult.drawBitmap(frame_bitmap, 0, 0, null);

            Bitmap maskBitmp = copyBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(maskBitmp);
            canvas.rotate(rotationImg, rotateX, rotateY);

            canvas.drawBitmap(getFlipMaskedBitmap(mask_bitmap), null, rectF, oPaint);

            canvasResult.drawBitmap(maskBitmp, 0, 0, null);
        }
        Bitmap outImage = resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
        return outImage;
    }

    // rotates (x2, y2) around (x1, y1) by angel degrees
    public PointF getPoint(float x1, float y1, float x2, float y2, float angel) {
        // For example, rotating (10,0) about (0,0) by 90 degrees gives x = 0 - 0 = 0 and y = 10·1
        // + 0 = 10, so (0,10); positive angles turn clockwise on screen because y points down.
        float x = (float) (x1 + (x2 - x1) * Math.cos(Math.toRadians(angel))
                - (y2 - y1) * Math.sin(Math.toRadians(angel)));

        float y = (float) (y1 + (x2 - x1) * Math.sin(Math.toRadians(angel))
                + (y2 - y1) * Math.cos(Math.toRadians(angel)));

        PointF point = new PointF(x, y);
        return point;
    }

    public float getRotationImg() {
        return rotationImg;
    }

    public Bitmap getfaceBitmap() {
        return finalCropbitmap;
    }

    public Bitmap getfaceGrayBitmap() {
        return finalCropbitmapGray;
    }

    public Bitmap getfaceOrigBitmap() {
        return origCropbitmap;
    }

    /**
     * When called from the constructor, getWidth and getHeight are still 0, so the placeholder
     * rect is (-50,-50,50,50) until NewTask places the real one. The pre-draw listener runs once,
     * after measuring. It starts NewTask only if the face and all the activity's static inputs are
     * present.
     */
    public void init(boolean fromeditor, boolean isTab) {
        mPaint = new Paint();
        cPaint = new Paint();
        cPaint.setColor(Color.BLUE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#585858"));
        mPaint.setStrokeWidth(4);

        oPaint = new Paint();
        Log.e("", "");
        imagetagType = 2;

        rotateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rotate_new);
        flipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flip_new);

        deleteBmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.closeicon);

        rectF = new RectF(getWidth() / 2 - 50, getHeight() / 2 - 50,
                getWidth() / 2 + 50, getHeight() / 2 + 50);
        drawRect = computeLayout();

        ratioRect = new RectF(rectF.right - 25, rectF.bottom - 25,
                rectF.right + 25, rectF.bottom + 25);
        flipRect = new RectF(rectF.left - 25, rectF.top - 25, rectF.left + 25,
                rectF.top + 25);

        deleteRect = new RectF(rectF.right - 25, rectF.top - 25,
                rectF.right + 25, rectF.top + 25);

        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // Removing the listener first makes the task start only on the first
                        // pre-draw, not on every frame.
                        getViewTreeObserver().removeOnPreDrawListener(this);

                        viewWidth = getMeasuredWidth();
                        viewHeight = getMeasuredHeight();

                        Log.e("Cartoon", isTab + "");
                        Log.e("Cartoon4", isTab + "");
                        if (finalCropCartoon != null
                                && CoupleEditActivtyOld.mainBitmap != null
                                && CoupleEditActivtyOld.coordinate != null
                                && CoupleEditActivtyOld.rotatePoint != null) {
                            new NewTask(finalCropCartoon,
                                    CoupleEditActivtyOld.mainBitmap, CoupleEditActivtyOld.coordinate,
                                    CoupleEditActivtyOld.rotatePoint, CoupleEditActivtyOld.angle)
                                    .execute();
                        }
                        return true;
                    }
                });
    }

    /**
     * Paints a copy of the latest resultBitmap at the origin, or nothing before the first render.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (resultBitmap != null) {
            Bitmap outImage = resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
            canvas.drawBitmap(outImage, 0, 0, null);
        }
    }

    /**
     * Always returns true, so the view keeps getting the MOVE and UP events of a gesture it
     * started.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float moveX, moveY;
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // Set before getHit, which turns it off again when the touch misses the rectangle.
                isShowOuter = true;
                int hitValue = getHit(event.getX(), event.getY());

                // The flip icon is checked before the getHit result, so a flip touch wins even
                // over a handle hit. pointFlip is only set once the handles have been drawn.
                if ((pointFlip != null) && (pointFlip.length() > 0)) {

                    if (event.getX() <= pointFlip.x + 40
                            && event.getX() >= pointFlip.x - 40) {
                        if (event.getY() <= pointFlip.y + 40
                                && event.getY() >= pointFlip.y - 40) {
                            isFlip = !isFlip;
                            isShowOuter = true;
                            drawInvalid();
                            Log.d("alexmorgan", "1st");
                            return true;
                        }
                    }
                    if (hitValue == Delete) {
                        context.deleteSetectedview();
                        return true;
                    }

                    if (hitValue != GROW_NONE) {
                        motionEdge = hitValue;
                        lastX = event.getX();
                        lastY = event.getY();

                        drawInvalid();
                        Log.d("alexmorgan", "2nd");
                        return true;
                    }

                    // A touch outside all targets hides the outline and controls. motionEdge stays
                    // GROW_NONE from the last ACTION_UP.
                    isShowOuter = false;
                    drawInvalid();
                    Log.d("alexmorgan", "3rd");
                    return true;
                }
                motionEdge = GROW_NONE;
                break;

            case MotionEvent.ACTION_UP:

                motionEdge = GROW_NONE;
                break;

            case MotionEvent.ACTION_MOVE:

                // The rotate icon sits at the bottom-right corner, 45 degrees from the centre with
                // y down, so 45 is subtracted. A finger at 45 degrees gives 0, and one straight to
                // the right gives -45. The int cast drops the fraction, and the result is clamped
                // to [-45, 45].
                if (motionEdge == Rotate) {
                    Log.e("tag", pointRotation.x + "=" + pointRotation.y + "");
                    if (rotationImg >= -45 && rotationImg <= 45) {
                        double angle = Math.atan2(event.getY() - rectF.centerY(),
                                event.getX() - rectF.centerX()) * 180 / Math.PI;

                        rotationImg = (int) ((float) angle - 45);
                    }

                    Log.e("tag1", "log angle: " + rotationImg);
                    if (rotationImg > 45) {
                        rotationImg = 45;
                    } else if (rotationImg < -45) {
                        rotationImg = -45;
                    }
                    // Drawn after the clamp, so the screen shows the angle that is kept.
                    drawInvalid();

                } else {
                    // Under GROW_NONE no axis bit is set, so growBy gets zero deltas and only
                    // re-renders, keeping the 25 px minimum.
                    moveX = event.getX() - lastX;
                    moveY = event.getY() - lastY;

                    handleMotion(motionEdge, moveX, moveY);
                }

                // Updated on every move, so each delta is measured from the previous event, not
                // from the touch-down point.
                lastX = event.getX();
                lastY = event.getY();

                break;
        }
        return true;
    }

    public void setBg_bitmap(Bitmap bg_bitmap) {
        this.bg_bitmap = bg_bitmap;
    }

    public void setBody_bitmap(Bitmap bitmap) {
        frame_bitmap = bitmap;
    }

    /**
     * SRC_ATOP paints the new face, scaled to mOpacityBitmap's size, only where mOpacityBitmap
     * already has pixels, so the result keeps that bitmap's shape and alpha. A null argument
     * leaves mask_bitmap unchanged.
     */
    public void setFace(Bitmap originalBitmap, boolean isFromProces) {
        if (originalBitmap != null) {
            Bitmap bmOverlay = Bitmap.createBitmap(originalBitmap.getWidth(),
                    originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmOverlay);

            Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(mOpacityBitmap, 0, 0, null);
            canvas.drawBitmap(Bitmap.createScaledBitmap(originalBitmap,
                    mOpacityBitmap.getWidth(), mOpacityBitmap.getHeight(), true),
                    0, 0, paint1);

            mask_bitmap = bmOverlay.copy(Bitmap.Config.ARGB_8888, true);
        }
    }

    public void setfaceOpacityBmp(Bitmap bitmap) {
        mOpacityBitmap = bitmap;
    }

    /**
     * The constructor runs on the calling thread and sets the outer mask_bitmap. onPreExecute
     * takes the activity's main bitmap as the frame, doInBackground scales it, and onPostExecute
     * lays out the face and renders on the main thread.
     */
    class NewTask extends AsyncTask<String, Void, Void> {

        String anglestr;

        String cordinatesStr;
        String rotateXY;
        Bitmap bitmap;
        float scaleX, scaleY;

        public NewTask(Bitmap mask, Bitmap bitmap, String pathForCoordinate,
                       String rotatePoint, String angle) {
            mask_bitmap = mask.copy(Bitmap.Config.ARGB_8888, true);
            this.bitmap = bitmap;
            cordinatesStr = pathForCoordinate;
            rotateXY = rotatePoint;
            this.anglestr = angle;
        }

        @Override
        protected Void doInBackground(String... params) {
            previousBitmapWidth = frame_bitmap.getWidth();
            previousBitmapHeight = frame_bitmap.getHeight();

            // viewWidth is an int and previousBitmapWidth a float, so this is float division. For
            // example, a 1080 px view over a 540 px frame gives 2.0.
            scaleX = viewWidth / previousBitmapWidth;
            scaleY = viewHeight / previousBitmapHeight;

            matrixx = new Matrix();
            matrixx.setScale(scaleX, scaleY);
            frame_bitmap = Bitmap.createBitmap(frame_bitmap, 0, 0,
                    frame_bitmap.getWidth(), frame_bitmap.getHeight(), matrixx,
                    true);

            // copyBitmap must exist before onPostExecute calls drawInvalid, or nothing is
            // rendered.
            copyBitmap = Bitmap.createBitmap(frame_bitmap.getWidth(), frame_bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);

            stickerBitmap = frame_bitmap.copy(Bitmap.Config.ARGB_8888, true);

            float[] matrixValues = new float[9];
            matrixx.getValues(matrixValues);

            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

			// init always sets imagetagType to 2, so the two-face parser is used here.
			if (imagetagType == 1) {
				findDimensionListFrontImage1(scaleX, scaleY,
						cordinatesStr, rotateXY, anglestr);
			} else {
				findDimensionListFrontImage2(scaleX, scaleY,
						cordinatesStr, rotateXY, anglestr);
			}

            isComplete = true;
            // The activity is notified before the first render.
            context.callShow();
			drawInvalid();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            frame_bitmap = bitmap;
        }
    }
}
