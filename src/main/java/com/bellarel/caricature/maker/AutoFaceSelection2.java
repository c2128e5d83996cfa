/*
 * Cuts a face and its hair out of a photo and publishes the feathered result through Utility's
 * static bitmaps. The constructor copies the bitmap, starts asynchronous face-contour detection,
 * then runs hair segmentation synchronously to build mHairBitmap. When detection succeeds, contour
 * graphics go onto an overlay, and cropImage traces the last detected face's outline into a mask,
 * lays the hair layer over it, and hands the composite to processingFeather. If no face is found,
 * the uncropped image is published instead and EraseActivityOld's auto-detection flag is cleared.
 */
package com.bellarel.caricature.maker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.crehairsegment.HairSegmentLiteManager1;
import com.example.crehairsegment.vision.CreImage;
import com.example.crehairsegment.vision.CreVisionSegmentResult;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionPoint;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceContour;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions;
import com.bellarel.caricature.maker.AdjustFace.FaceContourGraphic;
import com.bellarel.caricature.maker.AdjustFace.GraphicOverlay;
import com.bellarel.caricature.maker.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class AutoFaceSelection2 {
    Activity activity;
    public Bitmap bitmap;
    private final GraphicOverlay mGraphicOverlay;
    public static ProgressDialog mProgressDialog;
    /**
     * Mutable ARGB_8888 copy read by detection, segmentation and feathering; bitmap itself only
     * supplies sizes, the null check and the no-face fallback.
     */
    private Bitmap mSelectedImage;
    private HairSegmentLiteManager1 bEngine;
    /**
     * Photo pixels kept only where the hair mask has alpha; cropping runs only when this is
     * non-null.
     */
    private Bitmap mHairBitmap;
    /**
     * Ends up holding the last face from the detection loop, whose contour cropImage reads.
     */
    private FirebaseVisionFace face;
    /**
     * Polygon vertices appended by cropImage; nothing in this class clears them.
     */
    public List<Point> points = new ArrayList<>();
    /**
     * Running index over contour points, kept in a field rather than reset inside cropImage.
     */
    private int count = 0;
    public static boolean isFaceFound = false;


    /**
     * Detection is only started here and its listener runs once the task completes, while
     * displaySuccess runs straight away; with a null bitmap neither detection nor segmentation
     * runs, though the engine is still initialised.
     */
    public AutoFaceSelection2(Activity activity, Bitmap bitmap) {
        this.activity = activity;

        this.bitmap = bitmap;
        if (bitmap != null) {
            mSelectedImage = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (mSelectedImage != null) {
                runFaceContourDetection();
            }
        }

        // The overlay is used by processFaceContourDetectionResult, so it has to exist before the
        // success listener runs.
        mGraphicOverlay = new GraphicOverlay(activity);
        displaySuccess(activity);

    }


    /**
     * Loads the hair-segmentation model from a raw resource, segments mSelectedImage, and keeps
     * the photo's colours only where the returned mask is non-transparent.
     */
    private void displaySuccess(Activity activity) {

        bEngine = new HairSegmentLiteManager1();
        bEngine.init_data(activity, activity.getResources().openRawResource(R.raw.hairsegement));
        if (bitmap == null) return;
        CreImage i = CreImage.fromBitmap(getBitmap());
        CreVisionSegmentResult output = bEngine.run(i);
        Bitmap maskBitmap = output.getTransparentImage();
        // Scaling the mask to the photo's size lets both be drawn at (0,0) and line up pixel for
        // pixel.
        Bitmap hairlayer1 = Bitmap.createScaledBitmap(maskBitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setColor(Color.BLUE);
        paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        Bitmap  hairBitmap = Bitmap.createBitmap(mSelectedImage.getWidth(), mSelectedImage.getHeight(), Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(hairBitmap);

        canvas.drawBitmap(hairlayer1, 0, 0, null);
        // SRC_IN keeps the photo only where the mask already put alpha; everywhere else stays
        // transparent.
        canvas.drawBitmap(mSelectedImage, 0, 0, paint1);

        if (hairBitmap != null) {
            mHairBitmap = hairBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
    }

    private Bitmap getBitmap() {
        return mSelectedImage;
    }

    /**
     * An empty face list skips cropping and publishes three separate copies of the full original
     * image instead.
     */
    private void processFaceContourDetectionResult(List<FirebaseVisionFace> faces) {
        if (faces.size() == 0) {
            Toast.makeText(activity, "No ,Face detection", Toast.LENGTH_SHORT).show();
            Utility.finalCropbitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Utility.finalCropbitmapGray = Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true);
            Utility.mOpacityBitmap = Utility.finalCropbitmapGray.copy(Bitmap.Config.ARGB_8888, true);
            EraseActivityOld.isAutoDetection=false;
            return;
        }

        mGraphicOverlay.clear();
        // Each face gets its own contour graphic, but the face field keeps only the last one, so
        // only that face is cropped.
        for (int i = 0; i < faces.size(); ++i) {
            face = faces.get(i);
            FaceContourGraphic faceGraphic = new FaceContourGraphic(mGraphicOverlay);
            mGraphicOverlay.add(faceGraphic);
            faceGraphic.updateFace(face);
        }
        if (mHairBitmap != null) {
            cropImage();
        }
    }


    /**
     * ALL_CONTOURS is needed for the FACE contour cropImage reads; a failure is only logged,
     * leaving the Utility bitmaps unchanged.
     */
    private void runFaceContourDetection() {
        FirebaseVisionImage image = FirebaseVisionImage.fromBitmap(mSelectedImage);
        FirebaseVisionFaceDetectorOptions highAccuracyOpts =
                new FirebaseVisionFaceDetectorOptions.Builder()
                        .setPerformanceMode(FirebaseVisionFaceDetectorOptions.FAST)
                        .setContourMode(FirebaseVisionFaceDetectorOptions.ALL_CONTOURS)
                        .build();
        FirebaseVisionFaceDetector detector = FirebaseVision.getInstance().getVisionFaceDetector(highAccuracyOpts);
        detector.detectInImage(image)
                .addOnSuccessListener(
                        new OnSuccessListener<List<FirebaseVisionFace>>() {
                            @Override
                            public void onSuccess(List<FirebaseVisionFace> faces) {
                                processFaceContourDetectionResult(faces);
                            }
                        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    public void cropImage() {
        List<FirebaseVisionPoint> pointList = face.getContour(FirebaseVisionFaceContour.FACE).getPoints();

        for (FirebaseVisionPoint point :
                pointList) {

            float x = point.getX();
            float y = point.getY();

            // Points whose running index is 6 to 29 stay as given; every other point is moved 135
            // pixels up. Example: index 3 at (200,400) becomes (200,265), while index 10 keeps its
            // position.
            if (count > 5 && count < 30) {
                points.add(new Point((int) x, (int) y));
            } else {
                points.add(new Point((int) x, (int) y - 135));
            }
            ++count;
        }

        Bitmap bmOverlay = Bitmap.createBitmap(mSelectedImage.getWidth(), mSelectedImage.getHeight(),
                mSelectedImage.getConfig());

        Canvas canvas = new Canvas(bmOverlay);

        // Mask bitmap
        Path p = new Path();

        // The path starts at the first vertex and the loop revisits it; points must be non-empty
        // here or get(0) throws.
        p.moveTo(this.points.get(0).x, this.points.get(0).y);
        for (int i = 0; i < this.points.size(); i++) {
            p.lineTo(this.points.get(i).x, this.points.get(i).y);
        }

        Paint pt = new Paint();
        // The default paint fills the polygon opaque, giving the following SRC_IN draw a shape to
        // clip the photo against.
        canvas.drawPath(p, pt);
        pt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(mSelectedImage, 0, 0, pt);
        // The hair layer goes on top unclipped, so hair outside the face polygon is kept.
        canvas.drawBitmap(mHairBitmap, 0, 0, null);

        // Feathers with a radius of 3 pixels.
        processingFeather(bmOverlay, 3);




    }

    /**
     * Blurs the bitmap's alpha channel and returns two resized copies: index 0 shrunk toward the
     * centre, index 1 grown past the edges.
     */
    public Bitmap[] getBlurAlphaOI(Bitmap bitmap, int radius) {

        Bitmap alphaBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), bitmap.getConfig());
        // Only the alpha channel is blurred, so the mask softens without colour bleeding into it.
        Bitmap bmAlpha = bitmap.extractAlpha();
        Canvas canvas = new Canvas();
        canvas.setBitmap(alphaBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(radius,
                BlurMaskFilter.Blur.NORMAL));
        canvas.drawBitmap(bmAlpha, 0, 0, paint);

        Bitmap[] resultBitmapArray = new Bitmap[2];
        resultBitmapArray[0] = getresizedAlphaOuter(alphaBitmap, radius);
        resultBitmapArray[1] = getresizedAlphaInner(alphaBitmap, radius);

        return resultBitmapArray;

    }


    /**
     * Photo pixels are clipped first by the grown blurred mask, then that result is clipped by the
     * shrunk one, so the final alpha follows the shrunk blurred mask. Returns null if any step
     * throws an exception or runs out of memory.
     */
    public Bitmap getFeaterBitmap(Bitmap bitmap, int radius) {
        try {

            Bitmap resultFinalBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), bitmap.getConfig());

            // Colour comes from mSelectedImage scaled to the input's size; the input bitmap only
            // contributes its alpha.
            Bitmap resultbitmapTemp = Bitmap.createScaledBitmap(mSelectedImage, bitmap.getWidth(), bitmap.getHeight(), false);

            Bitmap[] resultBitmapArray = getBlurAlphaOI(bitmap, radius);

            Canvas canvas = new Canvas();
            canvas.setBitmap(resultFinalBitmap);

            Paint paint = new Paint();
            paint.setAntiAlias(true);

            canvas.drawBitmap(resultBitmapArray[1], 0, 0, paint);
            paint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(resultbitmapTemp, 0, 0, paint);

            resultbitmapTemp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    bitmap.getConfig());
            canvas.setBitmap(resultbitmapTemp);
            paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(resultBitmapArray[0], 0, 0, paint);
            paint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(resultFinalBitmap, 0, 0, paint);
            // Both masks are recycled here, so the returned array's bitmaps cannot be drawn again.
            resultBitmapArray[0].recycle();
            resultBitmapArray[1].recycle();
            return resultbitmapTemp;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Scales up by radius on every side and draws at a negative offset so the result is cropped
     * back to the original size. Example: 100x100 with radius 3 becomes 106x106 drawn at (-3,-3),
     * pushing the mask edge outward by about 3 pixels.
     */
    public Bitmap getresizedAlphaInner(Bitmap bitmap, int radius) {

        Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                bitmap.getConfig());
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap,
                bitmap.getWidth() + (radius * 2), bitmap.getHeight()
                        + (radius * 2), true);

        Canvas canvas = new Canvas();
        canvas.setBitmap(bmOverlay);

        canvas.drawBitmap(resizedBitmap, -(radius), -(radius), null);

        return bmOverlay;
    }

    /**
     * Scales down by 2*radius and centres it. Example: 100x100 with radius 3 becomes 94x94 drawn
     * at (3,3), leaving a 3-pixel transparent border; a side of 6 pixels or less gives a
     * non-positive size, which createScaledBitmap rejects with an exception.
     */
    public Bitmap getresizedAlphaOuter(Bitmap bitmap, int radius) {

        Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                bitmap.getConfig());
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap,
                bitmap.getWidth() - (radius * 2), bitmap.getHeight()
                        - (radius * 2), true);

        Canvas canvas = new Canvas();
        canvas.setBitmap(bmOverlay);

        canvas.drawBitmap(resizedBitmap, (radius), (radius), null);

        return bmOverlay;
    }

    /**
     * Feathers a mutable copy; on success three independent copies go to Utility, and a null
     * result leaves the Utility fields as they were.
     */
    public void processingFeather(Bitmap bitmap, int feather) {

        Bitmap originalBitmap = bitmap;
        Bitmap mutableBitmap = originalBitmap.copy(
                originalBitmap.getConfig(), true);

        Bitmap[] result = {getFeaterBitmap(mutableBitmap, feather)};
        if (result[0] != null) {
                Utility.finalCropbitmap = result[0].copy(Bitmap.Config.ARGB_8888, true);
                Utility.finalCropbitmapGray = Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true);
                Utility.mOpacityBitmap = Utility.finalCropbitmapGray.copy(Bitmap.Config.ARGB_8888, true);



        }

    }


}
