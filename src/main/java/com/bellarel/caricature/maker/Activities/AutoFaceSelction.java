/*
 * Cuts the face and hair out of MainActivity.filtered and stores the result in Utility statics.
 * The constructor shows a progress dialog that cannot be cancelled. It starts face contour
 * detection, which reports back through listeners, and then runs hair segmentation synchronously
 * to build mHairBitmap. When faces are found, cropImage fills the last face's contour path and
 * masks the image with it. It overlays the hair, feathers the edges by 3 px and trims to the
 * opaque bounds. The result goes to Utility.finalCropbitmap, with a sketch version in
 * finalCropbitmapGray. The dialog is dismissed on failure, when no face is found, and at the end
 * of the crop.
 */
package com.bellarel.caricature.maker.Activities;

import ai.fritz.hairsegmentationmodelfast.HairSegmentationOnDeviceModelFast;
import ai.fritz.vision.FritzVision;
import ai.fritz.vision.FritzVisionImage;
import ai.fritz.vision.imagesegmentation.FritzVisionSegmentationPredictor;
import ai.fritz.vision.imagesegmentation.FritzVisionSegmentationPredictorOptions;
import ai.fritz.vision.imagesegmentation.FritzVisionSegmentationResult;
import ai.fritz.vision.imagesegmentation.MaskClass;
import ai.fritz.vision.imagesegmentation.SegmentationOnDeviceModel;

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

import com.devs.sketchimage.SketchImage;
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
import com.bellarel.caricature.maker.MainActivity;
import com.bellarel.caricature.maker.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class AutoFaceSelction {
    Activity activity;
    /**
     * Static copy of the filtered image, assigned twice in the constructor, so it ends up as a
     * copy of mSelectedImage.
     */
    public static Bitmap bitmap;
    private SegmentationOnDeviceModel onDeviceModel;
    private FritzVisionSegmentationPredictorOptions options;
    private FritzVisionSegmentationPredictor hairPredictor;
    private Bitmap mSelectedImage, mHairBitmap;
    private GraphicOverlay mGraphicOverlay;
    private int maskColor = Color.RED;
    private int hairAlpha = 255;
    private float hairConfidenceThreshold = 0.5F;
    private final ProgressDialog mProgressDialog;
    public static boolean isFaceFound = false;
    public int midFacePointX;
    public int midFacePointY;
    /**
     * Position of the current contour point in cropImage; it decides which points are moved up.
     */
    private int count = 0;

    public AutoFaceSelction(Activity activity) {
        this.activity = activity;
        mProgressDialog = new ProgressDialog(this.activity);
        mProgressDialog.setMessage("Please wait ...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        bitmap = MainActivity.filtered.copy(Bitmap.Config.ARGB_8888, true);
        onDeviceModel = new HairSegmentationOnDeviceModelFast();
        options = new FritzVisionSegmentationPredictorOptions();
        hairPredictor = FritzVision.ImageSegmentation.getPredictor(onDeviceModel, options);
        // A mutable ARGB_8888 copy, so drawing and detection never touch the shared filtered
        // bitmap.
        mSelectedImage = MainActivity.filtered.copy(Bitmap.Config.ARGB_8888, true);
        bitmap = mSelectedImage.copy(Bitmap.Config.ARGB_8888, true);
        mGraphicOverlay = new GraphicOverlay(activity);
        // Detection only starts here, and its result arrives later through the success or failure
        // listener.
        runFaceContourDetection();
        FritzVisionImage visionImage = FritzVisionImage.fromBitmap(getBitmap());
        // The segmentation runs synchronously, so mHairBitmap is built before this constructor
        // returns.
        runPrediction(visionImage);
    }

    private Bitmap getBitmap() {
        return mSelectedImage;
    }

    /**
     * With no faces, the method shows a toast, sets isFaceFound and dismisses the dialog without
     * cropping. With several faces, the loop leaves face set to the last one, and cropImage uses
     * that face.
     */
    private void processFaceContourDetectionResult(List<FirebaseVisionFace> faces) {
        if (faces.size() == 0) {
            Toast.makeText(activity, "NO Face Detected!!", Toast.LENGTH_LONG).show();
            isFaceFound = true;
            mProgressDialog.dismiss();
            return;
        }
        mGraphicOverlay.clear();
        for (int i = 0; i < faces.size(); ++i) {
            face = faces.get(i);
            FaceContourGraphic faceGraphic = new FaceContourGraphic(mGraphicOverlay);
            mGraphicOverlay.add(faceGraphic);
            faceGraphic.updateFace(face);
        }
        cropImage();

    }
    /**
     * The face that cropImage reads; processFaceContourDetectionResult sets it.
     */
    private com.google.firebase.ml.vision.face.FirebaseVisionFace face;

    private void runFaceContourDetection() {

        FirebaseVisionImage image = FirebaseVisionImage.fromBitmap(mSelectedImage);
        // ALL_CONTOURS is needed because cropImage reads the FACE contour points.
        FirebaseVisionFaceDetectorOptions options =
                new FirebaseVisionFaceDetectorOptions.Builder()
                        .setPerformanceMode(FirebaseVisionFaceDetectorOptions.FAST)
                        .setContourMode(FirebaseVisionFaceDetectorOptions.ALL_CONTOURS)
                        .build();
        FirebaseVisionFaceDetector detector = FirebaseVision.getInstance()
                .getVisionFaceDetector(options);
        detector.detectInImage(image)
                .addOnSuccessListener(new OnSuccessListener<List<FirebaseVisionFace>>() {
                    @Override
                    public void onSuccess(List<FirebaseVisionFace> faces) {
                        processFaceContourDetectionResult(faces);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        e.printStackTrace();
                        // Dismissing the dialog here keeps the screen from staying blocked after a
                        // failed detection.
                        mProgressDialog.dismiss();
                    }
                });
    }

    private void runPrediction(FritzVisionImage visionImage) {
        FritzVisionSegmentationResult result = hairPredictor.predict(visionImage);
        // Builds a red hair mask at full alpha. It uses both the 0.5 hair threshold and the
        // predictor options' threshold.
        Bitmap maskBitmap = result.buildSingleClassMask(
                MaskClass.HAIR,
                hairAlpha,
                hairConfidenceThreshold,
                options.confidenceThreshold,
                maskColor);
        // The mask is scaled to the source image's size, so it lines up pixel for pixel.
        maskBitmap = Bitmap.createScaledBitmap(maskBitmap, mSelectedImage.getWidth(), mSelectedImage.getHeight(), true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLUE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        Bitmap layerBitmap = Bitmap.createBitmap(mSelectedImage.getWidth(), mSelectedImage.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas csImage = new Canvas(layerBitmap);
        csImage.drawBitmap(maskBitmap, 0, 0, null);
        // SRC_IN keeps the source image only where the mask has alpha, so the layer holds the
        // original hair pixels on a transparent background.
        csImage.drawBitmap(mSelectedImage, 0, 0, paint);
        mHairBitmap = layerBitmap.copy(Bitmap.Config.ARGB_8888, true);


    }

    /**
     * Contour points in image coordinates; cropImage adds to this list and never clears it.
     */
    public List<Point> points = new ArrayList<>();

    public void cropImage() {

        for (FirebaseVisionPoint p : face.getContour(FirebaseVisionFaceContour.FACE).getPoints()) {
            float x = p.getX();
            float y = p.getY();
            // Points 6 to 29 keep their position, and every other point is raised 70 px. For
            // example, point 0 at (120, 300) becomes (120, 230), which lifts the top of the
            // outline.
            if (count > 5 && count < 30) {
                points.add(new Point((int) x, (int) y));
            } else {
                points.add(new Point((int) x, (int) y - 70));
            }
            count++;
        }

        Bitmap layer = Bitmap.createBitmap(mSelectedImage.getWidth(), mSelectedImage.getHeight(),
                mSelectedImage.getConfig());
        Canvas shaderCanvas = new Canvas(layer);
        Path path = new Path();
        // The path starts at the first point and joins the rest with lines; the default fill style
        // closes the shape when it is drawn.
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 0; i < points.size(); i++) {
            path.lineTo(points.get(i).x, points.get(i).y);
        }

        Paint shaderPaint = new Paint();
        // A default Paint draws the path as an opaque filled shape, which serves as the face mask.
        shaderCanvas.drawPath(path, shaderPaint);


        // SRC_IN keeps the image only inside the path, and the hair is then drawn normally on top,
        // so hair outside the outline is added back.
        shaderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        shaderCanvas.drawBitmap(mSelectedImage, 0, 0, shaderPaint);
        shaderCanvas.drawBitmap(mHairBitmap, 0, 0, null);


        processingFeather(layer, 3);


    }

    /**
     * Finds the bounding box of pixels whose ARGB value is not 0 by calling getPixel on every
     * pixel. Width and height are max minus min, so content from x = 10 to x = 20 gives a 10 px
     * wide crop that starts at x = 10. If nothing is opaque, or the box is a single row or column,
     * the original bitmap is returned.
     */
    public Bitmap cropTransparentArea(Bitmap originalBitmap) {

        int minX = originalBitmap.getWidth();
        int minY = originalBitmap.getHeight();
        int maxX = 0;
        int maxY = 0;

        for (int x = 0; x < originalBitmap.getWidth(); x++) {
            for (int y = 0; y < originalBitmap.getHeight(); y++) {
                if (originalBitmap.getPixel(x, y) != 0) {
                    if (minY > y) {
                        minY = y;
                    }
                    if (maxY < y) {
                        maxY = y;
                    }
                    if (minX > x) {
                        minX = x;
                    }
                    if (maxX < x) {
                        maxX = x;
                    }
                }
            }
        }

        int diffX = maxX - minX;
        int diffY = maxY - minY;

        if (diffX > 0 && diffY > 0)
            return Bitmap.createBitmap(originalBitmap, minX, minY, diffX, diffY);
        else
            return originalBitmap;
    }


    /**
     * Blurs the alpha channel by the given radius. It returns the blurred alpha shrunk inward by
     * that radius at index 0 and grown outward by it at index 1.
     */
    public Bitmap[] getBlurAlphaOI(Bitmap bitmap, int blurRadiusInPx) {

        Bitmap blurredBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                bitmap.getConfig());

        Bitmap extractAlphaBitmap = bitmap.extractAlpha();

        Canvas canvas = new Canvas();
        canvas.setBitmap(blurredBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(blurRadiusInPx, BlurMaskFilter.Blur.NORMAL));
        canvas.drawBitmap(extractAlphaBitmap, 0, 0, paint);

        return new Bitmap[]{getresizedAlphaOuter(blurredBitmap, blurRadiusInPx)
                , getresizedAlphaInner(blurredBitmap, blurRadiusInPx)};
    }


    /**
     * Draws the grown blurred alpha, keeps the source image inside it with SRC_IN, and then keeps
     * that result only inside the shrunk alpha. The final edge is the shrunk mask's soft falloff.
     * Pixel colors come from mSelectedImage, scaled to the input's size. Any exception or
     * OutOfMemoryError, including one from too small a bitmap in getresizedAlphaOuter, returns
     * null.
     */
    public Bitmap getFeaterBitmap(Bitmap originalBitmap, int blurRadiusInPx) {
        try {


            Bitmap secoundBitoamp = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(),
                    originalBitmap.getConfig());

            Bitmap bitmapImage = Bitmap.createScaledBitmap(mSelectedImage, originalBitmap.getWidth(),
                    originalBitmap.getHeight(), false);


            Bitmap[] bitmap = getBlurAlphaOI(originalBitmap, blurRadiusInPx);

            Canvas canvas = new Canvas();
            canvas.setBitmap(secoundBitoamp);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(bitmap[1], 0, 0, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmapImage, 0, 0, paint);


            Bitmap newBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(),
                    originalBitmap.getConfig());
            Canvas canvas2 = new Canvas();
            canvas2.setBitmap(newBitmap);
            Paint paint2 = new Paint();
            paint2.setAntiAlias(true);

            canvas2.drawBitmap(bitmap[0], 0, 0, paint2);
            paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas2.drawBitmap(secoundBitoamp, 0, 0, paint2);

            bitmap[0].recycle();
            bitmap[1].recycle();
            return newBitmap;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scales the bitmap up by twice the radius and draws it offset by minus the radius. For a
     * 400x400 bitmap with radius 3, a 406x406 copy is drawn at (-3, -3), which trims 3 px from
     * each edge and spreads the shape outward.
     */
    public Bitmap getresizedAlphaInner(Bitmap originalBitmap, int pxToContractInner) {
        Bitmap newBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(),
                originalBitmap.getConfig());

        int pxToScaleInner = 2 * pxToContractInner;

        originalBitmap = Bitmap.createScaledBitmap(originalBitmap, (originalBitmap.getWidth()
                        + pxToScaleInner), (originalBitmap.getHeight() + pxToScaleInner),
                true);
        Canvas canvas2 = new Canvas();
        canvas2.setBitmap(newBitmap);
        canvas2.drawBitmap(originalBitmap, -pxToContractInner, -pxToContractInner, null);
        return newBitmap;
    }

    /**
     * Scales the bitmap down by twice the radius and centres it. For 400x400 with radius 3, a
     * 394x394 copy is drawn at (3, 3), which leaves a transparent 3 px border and pulls the shape
     * inward. If width or height is no more than twice the radius, createScaledBitmap throws.
     */
    public Bitmap getresizedAlphaOuter(Bitmap originalBitmap, int pxToContractInner) {

        Bitmap newBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(),
                originalBitmap.getConfig());

        int pxToScaleInner = 2 * pxToContractInner;

        Bitmap outerBitmap = Bitmap.createScaledBitmap(originalBitmap, (originalBitmap.getWidth()
                        - pxToScaleInner), (originalBitmap.getHeight()
                        - pxToScaleInner),
                true);

        Canvas canvas2 = new Canvas();
        canvas2.setBitmap(newBitmap);
        canvas2.drawBitmap(outerBitmap, pxToContractInner, pxToContractInner,
                null);
        return newBitmap;
    }

    /**
     * Feathers a copy of the layer, trims it to its opaque bounds and stores it, then builds the
     * sketch version from a further copy. When feathering returns null, nothing is stored, but the
     * dialog is still dismissed.
     */
    public void processingFeather(Bitmap bitmap, int pixToblur) {
        final Bitmap[] featerBitmap = {getFeaterBitmap(bitmap.copy(bitmap.getConfig(), true), pixToblur)};
        if (featerBitmap[0] != null) {
            Utility.finalCropbitmap = cropTransparentArea(featerBitmap[0].copy(Bitmap.Config.ARGB_8888, true));
            SketchImage sketchImage = new SketchImage.Builder(activity, Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true)).build();
            Utility.finalCropbitmapGray = sketchImage.getImageAs(0, 100);

        }
        mProgressDialog.dismiss();


    }
}
