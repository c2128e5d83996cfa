/*
 * Shows a body image with a cropped face laid over it and lets the user move, resize, rotate and
 * mirror the face box. On its first pre-draw the view reads static inputs from Edit_Activity_Old
 * and Utility and starts NewTask. NewTask scales the body image to the view size, creates the
 * transparent view-sized copyBitmap, parses the face box and pivot, then tells the host activity.
 * drawInvalid rebuilds resultBitmap on each call: main image, body at Utility.opac_value alpha,
 * then a layer rotated by rotationImg about (centerX, centerY) holding the face, icons and
 * handles. onDraw only paints that result; touches use the handle positions that drawHandles
 * records, so nothing is drawn or hit-tested until copyBitmap exists.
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
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.bellarel.caricature.maker.Activities.Edit_Activity;
import com.bellarel.caricature.maker.Activities.Edit_Activity_Old;
import com.bellarel.caricature.maker.AdjustFace.Constant;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.util.Utility;

public class EditCustomview extends View {
    /**
     * The GROW values are single-bit flags (1, 2, 4, 8, 16) so handleMotion can test them with
     * masks; MOVE and Rotate are separate modes held in motionEdge.
     */
    public static final int GROW_BOTTOM_EDGE = 16;
    public static final int GROW_LEFT_EDGE = 2;
    public static final int GROW_NONE = 1;
    public static final int GROW_RIGHT_EDGE = 4;
    public static final int GROW_TOP_EDGE = 8;
    public static final int MOVE = 32;
    public static final int Rotate = 64;
    /**
     * Pivot for the face layer's rotation, in view pixels; moveBy shifts it with the box so
     * rotation stays about the same spot on the box.
     */
    float centerX;
    float centerY;
    Bitmap resultBitmap;
    Bitmap scaledMainBitmap;
    private Bitmap Updated_frame_bitmap;
    private final Context context;
    private PointF pointFBottom;
    boolean showControls = true;
    private PointF pointFLeft;
    private PointF pointFRight;
    private PointF pointFTop;
    private PointF pointRotation;
    Paint maskPaint;
    private Rect drawRect;
    private RectF flipRect;
    private Bitmap frame_bitmap;
    private Bitmap copyBitmap;
    private float height;
    private boolean isFlip;
    private float previousBitmapHeight;
    private float previousBitmapWidth;
    private PointF pointFlip;
    /**
     * The face box in unrotated view coordinates; every draw maps the face images into it on a
     * canvas rotated about (centerX, centerY).
     */
    private RectF rectF = null;
    private Bitmap stickerBitmap;
    private float width;
    public int viewWidth;
    public int viewHeight;
    private RectF ratioRect = null;
    private RectF mainRectF = null;
    /**
     * Never changed in this class, so computeLayout amounts to rounding rectF to integers.
     */
    private final Matrix matrix = new Matrix();
    private final Paint mPaint;
    private final Paint cPaint;
    private float rotationImg = 0.0f;
    private float lastX;
    private float lastY;
    private int motionEdge;
    private final float degree = 0.0f;
    private final boolean first = false;
    private boolean isRotate = false;
    private final boolean insideHit = false;
    private final boolean grayFirst = true;

    /**
     * Set once NewTask has finished; public so the host activity can check it.
     */
    public boolean isComplete = false;
    private final Bitmap rotateBitmap;
    private Bitmap mask_bitmap;
    private final Bitmap flipBitmap;
    private Matrix matrixx;
    public float X0, Y0, X1, Y1;

    public EditCustomview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        mPaint = new Paint();
        cPaint = new Paint();
        cPaint.setColor(Color.GREEN);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(4.0f);

        // Copy taken only if the static bitmap already exists; NewTask later replaces
        // stickerBitmap with the scaled body image.
        if (Edit_Activity_Old.mainBitmap != null) {
            stickerBitmap = Edit_Activity_Old.mainBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }


        rotateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rotate_new);
        flipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flip_new);


        // The view is not laid out yet, so getWidth() and getHeight() are 0 and the box starts as
        // (-50,-50)-(50,50); findDimensionListFrontImage replaces it once the task finishes.
        rectF = new RectF((float) ((getWidth() / 2) - 50), (float) ((getHeight() / 2) - 50), (float) ((getWidth() / 2) + 50), (float) ((getHeight() / 2) + 50));

        drawRect = computeLayout();
        // The rotate icon sits on a 50x50 square centred on the box's bottom-right corner; the
        // flip icon sits on one centred on its top-left corner.
        ratioRect = new RectF(rectF.right - 25.0f, rectF.bottom - 25.0f, rectF.right + 25.0f, rectF.bottom + 25.0f);
        flipRect = new RectF(rectF.left - 25.0f, rectF.top - 25.0f, rectF.left + 25.0f, rectF.top + 25.0f);

        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed before the input check, so the listener runs once; if inputs are missing
                // then, the task is never started for this view.
                EditCustomview.this.getViewTreeObserver().removeOnPreDrawListener(this);
                viewWidth = getMeasuredWidth();
                viewHeight = getMeasuredHeight();

                mainRectF = new RectF(0.0f, 0.0f, (float) viewWidth, (float) viewHeight);
                Log.e("Width", "" + viewWidth);
                Log.e("height", "" + viewHeight);
                if (Edit_Activity_Old.mainBitmap == null || Edit_Activity_Old.coordinate == null
                        || Edit_Activity_Old.rotatePoint == null || Edit_Activity_Old.backBitmap == null
                        || Utility.finalCropbitmap == null) {
                    // Returning false cancels this drawing pass.
                    return false;
                }

                new NewTask(Utility.finalCropbitmap, Edit_Activity_Old.mainBitmap, Edit_Activity_Old.coordinate,
                        Edit_Activity_Old.rotatePoint, Edit_Activity_Old.angle).execute();
                return true;
            }
        });

    }

    /**
     * Runs in three steps: onPreExecute copies the source on the UI thread, doInBackground scales
     * it, and onPostExecute parses coordinates and redraws.
     */
    class NewTask extends AsyncTask<String, Void, Void> {
        Bitmap sourceBitmap;
        float scaleX;
        float scaleY;
        String coordinates;
        String rotatePoint;
        float angle;

        /**
         * Copies both bitmaps, so later changes to the shared statics do not reach this task;
         * mask_bitmap gets the crop straight away.
         */
        public NewTask(Bitmap cropBitmap, Bitmap mainBitmap, String coordinates, String rotatePoint, float Angle) {
            if (!(cropBitmap == null || mainBitmap == null)) {
                mask_bitmap = cropBitmap.copy(Bitmap.Config.ARGB_8888, true);
                sourceBitmap = mainBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            this.coordinates = coordinates;
            this.rotatePoint = rotatePoint;
            angle = Angle;
        }

        @Override
        protected Void doInBackground(String... params) {
            // Uses frame_bitmap as set by onPreExecute, which must run first.
            previousBitmapWidth = (float) frame_bitmap.getWidth();
            previousBitmapHeight = (float) frame_bitmap.getHeight();
            // Scale factors map source pixels to view pixels, e.g. a 1000x2000 source in a
            // 500x1000 view gives 0.5 for both; the same factors are applied to the parsed
            // coordinates.
            scaleX = ((float) viewWidth) / previousBitmapWidth;
            scaleY = ((float) viewHeight) / previousBitmapHeight;

            matrixx = new Matrix();
            matrixx.setScale(scaleX, scaleY);
            frame_bitmap = Bitmap.createBitmap(frame_bitmap, 0, 0, frame_bitmap.getWidth(), frame_bitmap.getHeight(), matrixx, true);

            // A blank transparent bitmap of view size; drawInvalid and getMainBitmap copy it for
            // each overlay, and it being non-null is what enables drawing.
            copyBitmap = Bitmap.createBitmap(frame_bitmap.getWidth(), frame_bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            stickerBitmap = frame_bitmap.copy(Bitmap.Config.ARGB_8888, true);
            float[] values = new float[9];
            matrixx.getValues(values);
            return null;
        }

        @Override
        @SuppressLint({"NewApi"})
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // An empty coordinate string leaves the box at its constructor value and only shows a
            // toast; completion and the redraw still happen.
            if (!coordinates.equals("")) {
                findDimensionListFrontImage(scaleX, scaleY, coordinates, rotatePoint, angle);
            } else {
                Toast.makeText(context, "something is missing", Toast.LENGTH_SHORT).show();
            }
            isComplete = true;
            // The context must be one of these two activities; any other type makes the cast throw
            // ClassCastException.
            if (context instanceof Edit_Activity) {
                ((Edit_Activity) context).callShow();
            } else {
                ((Edit_Activity_Old) context).callShow();
            }
            // First real render: copyBitmap now exists, so drawInvalid builds resultBitmap and
            // records handle positions for touches.
            drawInvalid();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // sourceBitmap is null if the constructor got a null bitmap, in which case this copy
            // throws.
            frame_bitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
    }

    /**
     * Returns rectF rounded outward-or-inward to the nearest whole pixels through the unchanged
     * matrix.
     */
    private Rect computeLayout() {
        RectF mappedRect = new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
        matrix.mapRect(mappedRect);
        return new Rect(Math.round(mappedRect.left), Math.round(mappedRect.top), Math.round(mappedRect.right), Math.round(mappedRect.bottom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draws a fresh copy of resultBitmap each frame; before the first drawInvalid with
        // copyBitmap set, nothing is drawn.
        if (resultBitmap != null) {
            Bitmap bitmap = resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        }
    }

    /**
     * Raw action values are compared: 0 is ACTION_DOWN, 1 ACTION_UP, 2 ACTION_MOVE; any other
     * action returns true with no change.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    return true;
                }
                // Rotate mode sets the angle from the touch position; other modes work from the
                // finger's movement since the last event.
                if (motionEdge == Rotate) {
                    Log.e("tag", pointRotation.x + "=" + pointRotation.y);
                    float currentRotation = rotationImg;
                    // A new angle is only taken while the stored one lies within ±45 degrees; the
                    // clamp below keeps values set here in that range.
                    if (currentRotation >= -45.0f && currentRotation <= 45.0f) {
                        // Angle from the box centre to the finger, in degrees, less 45 and
                        // truncated to an int: a finger straight right of centre gives -45,
                        // diagonally down-right 0, straight below 45.
                        rotationImg = (int) ((float) (Math.atan2((double) (motionEvent.getY() - rectF.centerY()), (double) (motionEvent.getX() - rectF.centerX())) * 180.0d / 3.141592653589793d) - 45.0f);
                    }
                    Log.e("tag1", "log angle: " + rotationImg);
                    float newRotation = rotationImg;
                    if (newRotation > 45.0f) {
                        rotationImg = 45.0f;
                    } else if (newRotation < -45.0f) {
                        rotationImg = -45.0f;
                    }
                    // Drawn after the clamp, so the screen shows the angle that is kept.
                    drawInvalid();
                } else {
                    // Deltas are measured from the previous event because lastX and lastY are
                    // updated after every move.
                    handleMotion(motionEdge, motionEvent.getX() - lastX, motionEvent.getY() - lastY);
                }
                lastX = motionEvent.getX();
                lastY = motionEvent.getY();
                return true;
            }
        } else {
            // getHit may override showControls, and it sets isRotate again if the rotate icon is
            // hit.
            showControls = true;
            isRotate = false;
            int hit = getHit(motionEvent.getX(), motionEvent.getY());
            // pointFlip is only set by drawHandles, so before handles are first drawn a touch down
            // falls through and clears motionEdge.
            if (pointFlip != null && pointFlip.length() > 0.0f) {
                // A 40-pixel half-width square around the rotated flip icon; this test comes
                // before getHit, so the flip icon wins over an overlapping handle.
                if (motionEvent.getX() <= pointFlip.x + 40.0f && motionEvent.getX() >= pointFlip.x - 40.0f && motionEvent.getY() <= pointFlip.y + 40.0f && motionEvent.getY() >= pointFlip.y - 40.0f) {
                    isFlip = !isFlip;
                    showControls = true;
                    drawInvalid();
                    return true;
                } else if (hit != GROW_NONE) {
                    motionEdge = hit;
                    lastX = motionEvent.getX();
                    lastY = motionEvent.getY();
                    drawInvalid();
                    return true;
                } else {
                    showControls = false;
                    drawInvalid();
                    return true;
                }
            }
        }
        // Reached on ACTION_UP and on a down before handles exist, ending any drag.
        motionEdge = GROW_NONE;
        return true;
    }

    /**
     * Converts a finger movement into a move or a resize of rectF; the ratios are near 1 because
     * computeLayout only rounds rectF.
     */
    private void handleMotion(int edge, float dx, float dy) {
        Rect layoutRect = computeLayout();
        if (edge == MOVE) {
            moveBy(dx * (rectF.width() / ((float) layoutRect.width())), dy * (rectF.height() / ((float) layoutRect.height())));
            return;
        }
        // Only top and bottom handles use dy; mask 6 is LEFT|RIGHT, so only side handles use dx.
        float verticalDelta = (edge & (GROW_TOP_EDGE | GROW_BOTTOM_EDGE)) == 0 ? 0.0f : dy;
        float horizontalDelta = (edge & 6) == 0 ? 0.0f : dx;
        // Signs make outward drags positive: dragging the left handle 10 px left gives dx -10,
        // flipped to +10, which widens the box.
        float horizontalSign = (edge & GROW_LEFT_EDGE) != 0 ? -1.0f : 1.0f;
        float widthRatio = rectF.width() / ((float) layoutRect.width());
        float heightRatio = rectF.height() / ((float) layoutRect.height());
        float scaledHorizontal = horizontalDelta * widthRatio;
        float verticalSign = (edge & GROW_TOP_EDGE) == 0 ? 1.0f : -1.0f;
        // For a corner-free handle exactly one of the two deltas is non-zero.
        growBy(edge, horizontalSign * scaledHorizontal, verticalSign * (verticalDelta * heightRatio));
    }

    /**
     * Vertical handles move only their own edge, while horizontal handles widen or narrow the box
     * evenly on both sides.
     */
    private void growBy(int edge, float dx, float dy) {
        RectF grownRect = new RectF(rectF);
        // dx is zero for top and bottom handles; the top edge moves by -dy, so dragging the top
        // handle up 8 px (dy +8 after the sign flip) raises the top by 8.
        if (dx == 0.0f) {
            if ((edge & GROW_TOP_EDGE) == GROW_TOP_EDGE) {
                grownRect.top += -dy;
            } else {
                grownRect.bottom += dy;
            }
        }
        // Horizontal growth is capped at the view width: with width 1000, view 1080 and dx 60,
        // 1120 exceeds 1080, so the inset is -40 and the width becomes exactly 1080; shrinking is
        // not capped here.
        grownRect.inset(-(dx <= 0.0f || grownRect.width() + (2.0f * dx) <= ((float) getWidth()) ? dx : (((float) getWidth()) - grownRect.width()) / 2.0f), 0.0f);
        // Keep the box at least this size in both directions
        float minSize = 25.0f;
        // Any shortfall is added back evenly, so the box grows about its centre to 25.
        if (grownRect.width() < minSize) {
            grownRect.inset(-(minSize - grownRect.width()) / 2.0f, 0.0f);
        }
        if (grownRect.height() < minSize) {
            grownRect.inset(0.0f, -(minSize - grownRect.height()) / 2.0f);
        }
        // The icon squares and drawRect are rebuilt from the new rectF so hit tests and drawing
        // follow the resize.
        rectF.set(grownRect);
        drawRect = computeLayout();
        ratioRect = new RectF(rectF.right - 25.0f, rectF.bottom - 25.0f, rectF.right + 25.0f, rectF.bottom + 25.0f);
        flipRect = new RectF(rectF.left - 25.0f, rectF.top - 25.0f, rectF.left + 25.0f, rectF.top + 25.0f);
        drawInvalid();
    }

    /**
     * Shifts the box and its rotation pivot by the same amount, so the box keeps its place
     * relative to the pivot.
     */
    private void moveBy(float distanceX, float distanceY) {
        Rect rect = new Rect(drawRect);
        rectF.offset(distanceX, distanceY);
        centerX += distanceX;
        centerY += distanceY;
        drawRect = computeLayout();
        rect.union(drawRect);
        // Here the icon squares are centred on drawRect's integer corners rather than rectF's.
        ratioRect = new RectF((float) (drawRect.right - 25), (float) (drawRect.bottom - 25), (float) (drawRect.right + 25), (float) (drawRect.bottom + 25));
        flipRect = new RectF((float) (drawRect.left - 25), (float) (drawRect.top - 25), (float) (drawRect.left + 25), (float) (drawRect.top + 25));
        drawInvalid();
    }

    public void RemoveRect() {
        showControls = false;
        drawInvalid();
    }

    /**
     * Rebuilds the whole frame into resultBitmap; without copyBitmap it only invalidates, so
     * onDraw keeps any earlier result.
     */
    public void drawInvalid() {
        if (copyBitmap != null) {
            maskPaint = new Paint();

            // Paint alpha runs 0 to 255; this one paint sets the body layer's and the mask layer's
            // opacity.
            maskPaint.setAlpha(Utility.opac_value);
            resultBitmap = Bitmap.createBitmap(copyBitmap.getWidth(), copyBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);

            scaledMainBitmap = null;
            // Requires Edit_Activity_Old.mainBitmap to be non-null whenever copyBitmap is set.
            scaledMainBitmap = Edit_Activity_Old.mainBitmap.copy(Bitmap.Config.ARGB_8888, true);

            scaledMainBitmap = Bitmap.createScaledBitmap(scaledMainBitmap, resultBitmap.getWidth(), resultBitmap.getHeight(), true);
            // frame_bitmap is replaced by its scaled copy, so a bitmap given through
            // setBody_bitmap is resized on the next call.
            frame_bitmap = Bitmap.createScaledBitmap(frame_bitmap, resultBitmap.getWidth(), resultBitmap.getHeight(), true);

            // Layer order: main image at full opacity, then the body image at maskPaint alpha.
            canvas.drawBitmap(scaledMainBitmap, 0, 0, null);

            canvas.drawBitmap(frame_bitmap, 0.0f, 0.0f, maskPaint);

            Bitmap bitmap = copyBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas overlayCanvas = new Canvas(bitmap);
            // Everything drawn on this canvas is rotated by rotationImg about (centerX, centerY),
            // matching the positions getPoint computes for hit tests.
            overlayCanvas.rotate(rotationImg, centerX, centerY);

            if (showControls) {
                overlayCanvas.drawRect(rectF, mPaint);
            }
            // Without the static crop bitmap the face layer, icons and handles are skipped, so
            // pointFlip and the handle points are never set.
            if (Utility.finalCropbitmap != null) {

                // The crop is drawn in full first and mask_bitmap on top at maskPaint alpha; both
                // are mirrored when isFlip is set.
                overlayCanvas.drawBitmap(getFlipMaskedBitmap(Utility.finalCropbitmap), null, rectF, null);
                overlayCanvas.drawBitmap(getFlipMaskedBitmap(mask_bitmap), null, rectF, maskPaint);
                if (showControls) {
                    overlayCanvas.drawBitmap(rotateBitmap, null, ratioRect, null);
                    overlayCanvas.drawBitmap(flipBitmap, null, flipRect, null);
                }

                // Composites the rotated layer onto the result.
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                if (showControls) {
                    // Besides drawing handles, this records the rotated handle, rotate and flip
                    // positions that touch handling reads.
                    drawHandles(overlayCanvas, canvas);
                }
            }
        }
        // Called on both paths so onDraw always repaints.
        invalidate();
    }

    /**
     * Handle positions are the side midpoints of drawRect, e.g. drawRect (100,200)-(300,400) gives
     * left (100,300) and top (200,200).
     */
    private void drawHandles(Canvas rotatedCanvas, Canvas outputCanvas) {
        int left = drawRect.left;
        int midX = ((drawRect.right - left) / 2) + left;
        int top = drawRect.top;
        int midY = top + ((drawRect.bottom - top) / 2);
        rotatedCanvas.drawCircle((float) left, (float) midY, 10.0f, cPaint);
        float handleX = (float) midX;
        rotatedCanvas.drawCircle(handleX, (float) drawRect.top, 10.0f, cPaint);
        rotatedCanvas.drawCircle((float) drawRect.right, (float) midY, 10.0f, cPaint);
        rotatedCanvas.drawCircle(handleX, (float) drawRect.bottom, 10.0f, cPaint);

        // Each handle is rotated about the same pivot and angle as the overlay, so the stored
        // points lie where the handles appear on screen.
        pointFLeft = getPoint(centerX, centerY, (float) drawRect.left, (float) midY, getRotationImg());
        outputCanvas.drawCircle(pointFLeft.x, pointFLeft.y, 10.0f, cPaint);

        pointFTop = getPoint(centerX, centerY, handleX, (float) drawRect.top, getRotationImg());
        outputCanvas.drawCircle(pointFTop.x, pointFTop.y, 10.0f, cPaint);

        pointFRight = getPoint(this.centerX, this.centerY, (float) this.drawRect.right, (float) midY, getRotationImg());
        outputCanvas.drawCircle(this.pointFRight.x, this.pointFRight.y, 10.0f, this.cPaint);

        PointF point = getPoint(this.centerX, this.centerY, handleX, (float) this.drawRect.bottom, getRotationImg());
        this.pointFBottom = point;
        outputCanvas.drawCircle(this.pointFBottom.x, this.pointFBottom.y, 10.0f, this.cPaint);
        // Rotate and flip touch points are the centres of the icon squares, i.e. the box's
        // bottom-right and top-left corners after rotation.
        this.pointRotation = getPoint(this.centerX, this.centerY, this.ratioRect.centerX(), this.ratioRect.centerY(), getRotationImg());
        this.pointFlip = getPoint(this.centerX, this.centerY, this.flipRect.centerX(), this.flipRect.centerY(), getRotationImg());
    }

    // Rotates (x, y) around (pivotX, pivotY) by the given angle in degrees
    public PointF getPoint(float pivotX, float pivotY, float x, float y, float angle) {
        // With y pointing down, a positive angle turns clockwise like Canvas.rotate: pivot (0,0),
        // point (10,0) and 90 degrees give (0,10).
        double dx = x - pivotX;
        double radians = Math.toRadians(angle);
        double dy = y - pivotY;
        float rotatedX = (float) (Math.cos(radians) * dx - Math.sin(radians) * dy + pivotX);
        float rotatedY = (float) (dx * Math.sin(radians) + dy * Math.cos(radians) + pivotY);
        return new PointF(rotatedX, rotatedY);
    }

    private int gethitchild(float x, float y) {
        return this.motionEdge;
    }

    /**
     * Priority order is the rotate icon (40-pixel half-width), then left, top, right and bottom
     * handles (30 pixels), then the box body.
     */
    public int getHit(float x, float y) {
        // All five points must exist and not sit at the origin, otherwise the result is 0, which
        // matches no mode constant.
        if (pointRotation != null && pointRotation.length() > 0.0f) {
            if (pointFLeft != null && pointFLeft.length() > 0.0f) {
                if (pointFRight != null && pointFRight.length() > 0.0f) {
                    if (pointFTop != null && pointFTop.length() > 0.0f) {
                        if (pointFBottom != null && pointFBottom.length() > 0.0f) {
                            if (x <= pointRotation.x + 40.0f && x >= pointRotation.x - 40.0f && y <= pointRotation.y + 40.0f && y >= pointRotation.y - 40.0f) {
                                this.isRotate = true;
                                return Rotate;
                            }
                            if (x <= pointFLeft.x + 30.0f && x >= pointFLeft.x - 30.0f && y <= pointFLeft.y + 30.0f && y >= pointFLeft.y - 30.0f) {
                                return GROW_LEFT_EDGE;
                            }
                            if (x <= pointFTop.x + 30.0f && x >= pointFTop.x - 30.0f && y <= pointFTop.y + 30.0f && y >= pointFTop.y - 30.0f) {
                                return GROW_TOP_EDGE;
                            }
                            if (x <= pointFRight.x + 30.0f && x >= pointFRight.x - 30.0f && y <= pointFRight.y + 30.0f && y >= pointFRight.y - 30.0f) {
                                return GROW_RIGHT_EDGE;
                            }
                            if (x <= pointFBottom.x + 30.0f && x >= pointFBottom.x - 30.0f && y <= pointFBottom.y + 30.0f && y >= pointFBottom.y - 30.0f) {
                                return GROW_BOTTOM_EDGE;
                            }
                            // The body test uses the unrotated rectF, and it also sets
                            // showControls.
                            if (!rectF.contains(x, y)) {
                                this.showControls = false;
                                return GROW_NONE;
                            }
                            this.showControls = true;
                            return MOVE;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Expects coordinates as "x0:y0,x1:y1" and rotatePoint as "x:y" in source pixels; e.g.
     * "100:200,300:400" at scale 0.5 gives a box from (50,100) to (150,200).
     */
    public void findDimensionListFrontImage(float scaleX, float scaleY, String coordinates, String rotatePoint, float im_angle) {
        // Fewer than two pairs or parts throws ArrayIndexOutOfBoundsException, and non-integer
        // parts throw NumberFormatException.
        String[] corners = coordinates.split(",");
        String[] corner = corners[0].split(":");
        this.X0 = Integer.parseInt(corner[0]) * scaleX;
        this.Y0 = Integer.parseInt(corner[1]) * scaleY;
        corner = corners[1].split(":");
        this.X1 = Integer.parseInt(corner[0]) * scaleX;
        this.Y1 = Integer.parseInt(corner[1]) * scaleY;
        String[] pivot = rotatePoint.split(":");
        // The pivot is scaled the same way as the corners.
        centerX = Integer.parseInt(pivot[0]) * scaleX;
        centerY = Integer.parseInt(pivot[1]) * scaleY;

        // Taken as given, without the ±45 clamp that touch rotation applies.
        rotationImg = im_angle;

        width = this.X1 - this.X0;
        height = this.Y1 - this.Y0;
        Log.e("printWH1", this.X0 + "!!" + this.Y0);
        rectF = new RectF(this.X0, this.Y0, this.X1, this.Y1);
        // Box is then shifted by the Constant offsets and shrunk by xyInset on every side (a
        // negative value would enlarge it).
        float xAxis = Constant.xAxis;
        float yAxis = Constant.yAxis;
        float xyInset = Constant.xyInset;

        rectF.left = rectF.left + xAxis;
        rectF.right = rectF.right + xAxis;
        rectF.top = rectF.top + yAxis;
        rectF.bottom = rectF.bottom + yAxis;
        rectF.inset(xyInset, xyInset);
        drawRect = computeLayout();
        ratioRect = new RectF(rectF.right - 25.0f, rectF.bottom - 25.0f, rectF.right + 25.0f, rectF.bottom + 25.0f);
        flipRect = new RectF(rectF.left - 25.0f, rectF.top - 25.0f, rectF.left + 25.0f, rectF.top + 25.0f);
    }

    /**
     * After NewTask this is a copy of the body image scaled to the view size.
     */
    public Bitmap getBody_bitmap() {
        return this.stickerBitmap;
    }

    /**
     * Takes effect on the next drawInvalid, which rescales it to the view size.
     */
    public void setBody_bitmap(Bitmap bitmap) {
        this.frame_bitmap = bitmap;
    }


    /**
     * Builds a new mask: the face is clipped to the opaque pixels of Utility.finalCropbitmap,
     * which must be non-null.
     */
    public void setFace(Bitmap bitmap) {
        Bitmap faceBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(faceBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_ATOP keeps the crop's alpha and paints the face only where the crop already has
        // pixels, both drawn from the top-left corner.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true), 0.0f, 0.0f, null);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        mask_bitmap = faceBitmap.copy(Bitmap.Config.ARGB_8888, true);

    }


    /**
     * Export render: body image plus the rotated, possibly mirrored face, with no main image,
     * opacity or controls; it also replaces resultBitmap.
     */
    public Bitmap getMainBitmap() {

        if (this.copyBitmap != null) {
            Bitmap outputBitmap = Bitmap.createBitmap(this.copyBitmap.getWidth(), this.copyBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            this.resultBitmap = outputBitmap;
            Canvas canvas = new Canvas(outputBitmap);

            // frame_bitmap is drawn at its current size, which is view size once drawInvalid has
            // run.
            canvas.drawBitmap(frame_bitmap, 0, 0, null);

            Bitmap overlayBitmap = this.copyBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas overlayCanvas = new Canvas(overlayBitmap);
            overlayCanvas.rotate(this.rotationImg, this.centerX, this.centerY);
            overlayCanvas.drawBitmap(getFlipMaskedBitmap(mask_bitmap), null, this.rectF, null);
            canvas.drawBitmap(overlayBitmap, 0.0f, 0.0f, null);
        }
        // If copyBitmap and resultBitmap are both still null, this copy throws
        // NullPointerException.
        return this.resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public float getRotationImg() {
        return this.rotationImg;
    }

    /**
     * Mirrors left to right only when isFlip is set; otherwise the same bitmap is returned without
     * a copy.
     */
    private Bitmap getFlipMaskedBitmap(Bitmap bitmap) {
        if (this.isFlip) {
            Matrix flipMatrix = new Matrix();
            flipMatrix.preScale(-1.0f, 1.0f);
            bitmap = Bitmap.createBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true), 0, 0, bitmap.getWidth(), bitmap.getHeight(), flipMatrix, true);
        }
        return bitmap;
    }
}
