/*
 * Lets the user cut a person out of a photo in one of three ways: on-device face detection (auto),
 * a remote hair-and-face segmentation service (auto pro), or a hand-edited mask over a zoomable
 * copy (manual). It then saves the cut-out and finishes with a result code. The source bitmap
 * arrives through static fields chosen by the "checkactivity" extra, and results leave through
 * static fields on Utility and on this class, which later screens read. Detection results are
 * cached in Utility.userDetected and userAutoDetectedImageFromApi, so repeated clicks skip work
 * until back navigation clears them. clickNext captures whatever the preview currently shows, so a
 * cut-out must be displayed before it runs.
 */
package com.bellarel.caricature.maker;

import com.bellarel.caricature.maker.Activities.HomePageActivityOld;

import static android.content.ContentValues.TAG;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.devs.sketchimage.SketchImage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bellarel.caricature.maker.Activities.HomePageActivityOld;
import com.bellarel.caricature.maker.CustomView.EraserViewOld;
import com.bellarel.caricature.maker.databinding.ActivityEraseOldBinding;
import com.bellarel.caricature.maker.network.ApiClient;
import com.bellarel.caricature.maker.network.ApiHolder;
import com.bellarel.caricature.maker.util.Sharedpreference;
import com.bellarel.caricature.maker.util.Utility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the touch listener for the preview image (pan and pinch-zoom) and as EraserViewOld's
 * TouchListener, which forwards the eraser's matrix to the ZoomView beneath it so both layers move
 * together.
 */
public class EraseActivityOld extends AppCompatActivity implements EraserViewOld.TouchListener,
        View.OnTouchListener {
    /**
     * Static so other screens can read them after this activity ends. userAutoDetectedImageFromApi
     * caches the last segmentation result so a second auto-pro click skips the network call.
     * filteredAutoPro keeps the unscaled source that the returned mask is resized to.
     */
    public static Bitmap userAutoDetectedImageFromApi = null, filteredAutoPro;
    public static boolean isAutoDetection = false;
    public static ActivityEraseOldBinding binding;
    public Sharedpreference mysharedpreference;
    String activitySource = "";
    /**
     * Last media-store URI written by saveImageToGallery; when non-null, the upload callback knows
     * a temporary gallery copy exists to delete.
     */
    Uri savedImageUri;
    private final boolean isOutSide = false;
    /**
     * Touch state for onTouch: NONE between gestures, DRAG after one finger goes down, ZOOM once a
     * second finger lands far enough from the first.
     */
    private final int NONE = 0, DRAG = 1, ZOOM = 2;
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private final float xCoOrdinate = 0.0f;
    private final float yCoOrdinate = 0.0f;
    private final float[] lastEvent = null;
    private final float defaultOffset = 0.0f;
    private final boolean isZoomAndRotate = false;
    private final float newRot = 0f;
    private Bitmap filtered;
    private int mode = NONE;
    /**
     * currentMatrix is what is applied to the preview, and savedMatrix is the snapshot taken at
     * gesture start. Each move event is recomputed from the snapshot, so deltas never compound.
     */
    Matrix currentMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    private float oldDist = 1f;
    private EraserViewOld eraserView;
    private AdView adView;
    private ProgressDialog mDialog;
    private ProgressDialog mProgressDialog;
    /**
     * Read from default SharedPreferences in onCreate; it stays true until the help dialog is
     * touched once, which persists false.
     */
    private boolean isEraseFirstTime = true;
    /**
     * Makes the help dialog run ManualClickfeature at most once per activity instance, even when
     * several tutorial views receive touches.
     */
    private boolean checkmanual = false;
    private boolean checkdraw = false;
    private boolean checkerase = false;
    private SharedPreferences sharedpreferences;
    private ZoomView zoomView;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 999/999 request and result pair closes this screen; every other result is
        // ignored.
        if (requestCode == 999 && resultCode == 999) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // While the manual-erase layer is showing, back returns to the plain preview and restores
        // the footer and next button instead of leaving the activity.
        if (binding.rlManual.getVisibility() == View.VISIBLE) {
            binding.rlManual.setVisibility(View.INVISIBLE);
            binding.ivUserImage.setVisibility(View.VISIBLE);
            binding.clManualOption.setVisibility(View.INVISIBLE);
            binding.clFooter.setVisibility(View.VISIBLE);
            binding.iconCross.setVisibility(View.INVISIBLE);
            binding.iconDone.setVisibility(View.INVISIBLE);
            binding.backicon.setVisibility(View.VISIBLE);
            binding.tvNext.setVisibility(View.VISIBLE);
            binding.maualcard.setCardBackgroundColor(getResources().getColor(R.color.blackColor));
            binding.autocard.setCardBackgroundColor(getResources().getColor(R.color.blackColor));

        } else {
            // Clearing both cached detections on exit makes the next visit run face detection and
            // the segmentation request again instead of reusing old cut-outs.
            Utility.userDetected = null;
            userAutoDetectedImageFromApi = null;
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before content is set, which is why it comes before the
        // data-binding inflate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_erase_old);
        // The layout's click attributes resolve against this handler, so each button's onClick
        // maps to one ClickHandler method.
        binding.setClick(new ClickHandler(this));

        mysharedpreference = new Sharedpreference(this);

        if (getIntent().hasExtra("checkactivity")) {
            activitySource = getIntent().getStringExtra("checkactivity");
        }
        // Picks the source bitmap by caller. Any other or missing "checkactivity" value falls back
        // to HomePageActivityOld.filtered. Gallery images are taken once and their static handle is
        // cleared.
        if (activitySource.equals("HomePageOld")) {
            filtered = HomePageActivityOld.filtered;
            Utility.finalCropbitmap = null;

        } else if (activitySource.equals("EditActivity")) {
            filtered = Utility.ForNewFlowImageGallery;
            Utility.ForNewFlowImageGallery = null;
            Utility.finalCropbitmap = null;

        }  else if (activitySource.equals("CoupleEditActivtyOld")) {
            filtered = Utility.ForNewFlowImageGallery;
            Utility.ForNewFlowImageGallery = null;
            Utility.finalCropbitmap = null;

        } else {
            filtered = HomePageActivityOld.filtered;
            Utility.finalCropbitmap = null;
        }
        // Kept apart from filtered's later uses because the auto-pro request copy is stretched to
        // 750 by 750 when larger, while the mask that comes back is scaled up to this bitmap's
        // full size.
        filteredAutoPro = filtered;

        // mProgressDialog serves both face detection and the segmentation upload; the upload
        // rewrites its message to "Processing ....", and that text stays for later detections in
        // this instance.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Please wait ...We detect your Face");
        mProgressDialog.setCancelable(false);

         sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
         // Defaults to true, so the first manual click after a fresh install shows the help
         // dialog.
         isEraseFirstTime = sharedpreferences.getBoolean("EraseFirstTime", true);

        checkdraw = mysharedpreference.getFirstTimeCheck("Draw");
        checkerase = mysharedpreference.getFirstTimeCheck("Erase");

        // Forces the first auto or manual click on this screen to run detection instead of using a
        // result left by an earlier visit.
        Utility.userDetected = null;

        mDialog = new ProgressDialog(this);
        mDialog.setMessage("Processing...");
        mDialog.setCancelable(false);

        binding.ivUserImage.setImageBitmap(filtered);

        binding.seekBarSize.setVisibility(View.GONE);
        binding.tvNext.setVisibility(View.VISIBLE);
        binding.clManualOption.setVisibility(View.GONE);
        // Brush size for the manual eraser; changes are ignored until callManualDetectUser has
        // created eraserView.
        binding.seekBarSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (eraserView != null) {
                    eraserView.setEraseSize(i);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.seekBarFeather.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each change re-feathers from Utility.finalCropbitmap, so moving the slider from
                // 6 to 3 gives a radius-3 feather rather than stacking on the earlier one. A value
                // of 0 shows the unfeathered crop, and with no crop yet the user only gets a
                // toast.
                if (Utility.finalCropbitmap != null) {
                    if (i == 0) {
                        binding.ivUserImage.setImageBitmap(Utility.finalCropbitmap);
                    } else {
                        binding.ivUserImage.setImageBitmap(getFeaterBitmap(Utility.finalCropbitmap, i));
                    }
                } else {
                    Toast.makeText(EraseActivityOld.this, "Erase Image First!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        adView = findViewById(R.id.banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        binding.helpicon.setVisibility(View.GONE);
        // Pan and pinch-zoom of the preview are handled in onTouch, which drives the image matrix.
        binding.ivUserImage.setOnTouchListener(EraseActivityOld.this);
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the banner's extra processing while the screen is hidden; onResume restarts it.
        adView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    /**
     * Data-binding target for the layout's buttons. Its methods read and write the outer
     * activity's binding and the shared Utility state; the context is used only to build the
     * sketch image.
     */
    public class ClickHandler {

        private final Context context;

        public ClickHandler(Context context) {
            this.context = context;
        }

        /**
         * Captures exactly what ivUserImage shows through its drawing cache, so whichever cut-out
         * is on screen (auto, auto pro, manual or feathered) becomes the saved result.
         */
        public void clickNext(View v) {
            // Stays disabled until SaveImage re-enables it in onPostExecute, so a double tap
            // cannot start two saves.
            binding.tvNext.setClickable(false);
            binding.iconDone.setVisibility(View.INVISIBLE);
            binding.ivUserImage.setDrawingCacheEnabled(true);
            binding.ivUserImage.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // The drawing cache is a bitmap at the view's size that includes its current image
            // matrix, so any pan or zoom applied in onTouch is baked into the capture.
            Bitmap tempUserImage = binding.ivUserImage.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
            binding.ivUserImage.setDrawingCacheEnabled(false);


            userAutoDetectedImageFromApi = null;
            // The trimmed copy becomes Utility.finalCropbitmap, the crop later read by the feather
            // slider and by other screens.
            Bitmap croppedBitmap = Utility.TrimBitmap(tempUserImage.copy(Bitmap.Config.ARGB_8888, true));

            Log.d("heightWidth", croppedBitmap.getHeight() + "==" + croppedBitmap.getWidth());

            Utility.finalCropbitmap = croppedBitmap;

            Log.d("heightWidth", Utility.finalCropbitmap.getHeight() + "===" + Utility.finalCropbitmap.getWidth());


            // A sketch version of the crop is stored alongside it in Utility.finalCropbitmapGray,
            // built from a separate copy of the crop.
            Utility.finalCropbitmapGray = new SketchImage.Builder(context,
                    Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true)).build().getImageAs(0, 100);

            if (Utility.finalCropbitmap != null) {
                // mOpacityBitmap is a further independent copy, and it is the bitmap SaveImage
                // writes to disk.
                Utility.mOpacityBitmap = Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            if (Utility.mOpacityBitmap != null) {
                new SaveImage(Utility.mOpacityBitmap).execute();
            }
        }


        /**
         * Auto mode reuses Utility.userDetected when a detection is cached. Otherwise it starts
         * the face-detection helper and checks the outcome once, after a fixed 5000 ms delay on
         * this thread's looper.
         */
        public void clickAuto(View v) {
            {
                binding.autolayout.setVisibility(View.VISIBLE);
                binding.llFeatherSeek.setVisibility(View.VISIBLE);
                binding.clManualOption.setVisibility(View.GONE);
                binding.helpicon.setVisibility(View.GONE);
                binding.autocard.setCardBackgroundColor(getResources().getColor(R.color.selectedcolor));
                binding.maualcard.setCardBackgroundColor(getResources().getColor(R.color.blackColor));
                binding.autoProCard.setCardBackgroundColor(getResources().getColor(R.color.blackColor));
                isAutoDetection = true;
                if (Utility.userDetected == null) {
                    if (filtered == null) {
                        return;
                    }
                    mProgressDialog.show();
                    // Cleared so that, if Utility.finalCropbitmap is still null when the delay
                    // ends, callAfterDetection receives null and shows nothing, instead of showing
                    // an old crop.
                    Utility.finalCropbitmap = null;

                    AutoFaceSelection2 autoDet = new AutoFaceSelection2(EraseActivityOld.this, filtered);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // When AutoFaceSelection2.isFaceFound is set, the runnable only resets
                            // the flag and leaves the dialog and preview alone.
                            if (AutoFaceSelection2.isFaceFound) {
                                AutoFaceSelection2.isFaceFound = false;
                            } else {
                                Utility.isFromRecent = false;
                                callAfterDetection(Utility.finalCropbitmap);
                                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                }
                            }
                        }
                    }, 5000);
                } else {
                    callAfterDetection(Utility.userDetected);
                }

            }
        }

        public void clickAutoPro(View v) {
            mysharedpreference.setButtonName("Name", binding.autopro.getText().toString());
            binding.autoProCard.setCardBackgroundColor(getResources().getColor(R.color.selectedcolor));
            binding.maualcard.setCardBackgroundColor(getResources().getColor(R.color.blackColor));
            binding.autocard.setCardBackgroundColor(getResources().getColor(R.color.blackColor));
            binding.ivUserImage.setVisibility(View.VISIBLE);
            binding.autolayout.setVisibility(View.VISIBLE);
            binding.llFeatherSeek.setVisibility(View.INVISIBLE);
            binding.clManualOption.setVisibility(View.GONE);
            binding.helpicon.setVisibility(View.GONE);

            // A cached result skips the request; onBackPressed clears it, so leaving and reopening
            // the screen runs segmentation again.
            if (userAutoDetectedImageFromApi != null) {
                callAutoProDetectUser(userAutoDetectedImageFromApi);
            } else {
                if(filteredAutoPro !=null) {
                    int width = filteredAutoPro.getWidth();
                    int height = filteredAutoPro.getHeight();
                    // An image up to 750 on both sides is sent as is. Otherwise the request copy
                    // is stretched to exactly 750x750, so a 1500x1000 image has x scaled by 0.5
                    // and y by 0.75, and the new dimensions are sent with it.
                    if (width <= 750 && height <= 750) {
                        HitApiForHairAndFaceDetection(filteredAutoPro, width, height);
                    } else {
                        int newWidth = 750;
                        int newHeight = 750;
                        Bitmap bitmap = scaleBitmap(filteredAutoPro, newWidth, newHeight);
                        HitApiForHairAndFaceDetection(bitmap, bitmap.getWidth(), bitmap.getHeight());
                    }
                }else {
                    Toast.makeText(EraseActivityOld.this, "Please select image first", Toast.LENGTH_SHORT).show();
                }
            }

        }


        /**
         * The first manual click shows the help dialog, whose first touch starts manual mode and
         * records that the help was seen. Later clicks go straight to ManualClickfeature.
         */
        public void clickManual(View v) {
            binding.helpicon.setVisibility(View.VISIBLE);

            if (isEraseFirstTime) {
                showGifDialog();
            } else {
                ManualClickfeature();
            }
        }

        public void clickBack(View v) {
            onBackPressed();
        }

        public void clickHelp(View v) {
            showGifDialog();
        }

        public void clickDraw(View v) {
            // Until the Draw tutorial has been acknowledged, the click only shows it; the
            // tutorial's touch handler then sets the flag and switches the eraser to draw mode
            // itself.
            if (!mysharedpreference.getFirstTimeCheck("Draw")) {
                showDrawEraseTutorial();
            } else {
                binding.drawcard.setCardBackgroundColor(getResources().getColor(R.color.selectedcolor));
                binding.erasecard.setCardBackgroundColor(getResources().getColor(R.color.blackColor));
                // Precondition: eraserView exists, and only callManualDetectUser creates it.
                eraserView.setDrawMode();

            }
        }

        public void clickErase(View v) {
            if (!mysharedpreference.getFirstTimeCheck("Erase")) {
                showDrawEraseTutorial();
            } else {
                binding.erasecard.setCardBackgroundColor(getResources().getColor(R.color.selectedcolor));
                binding.drawcard.setCardBackgroundColor(getResources().getColor(R.color.blackColor));
                if (eraserView != null) {
                    eraserView.setEraseMode();
                }
            }
        }

        /**
         * Commits a manual edit. The eraser's final bitmap is shown in ivUserImage and read back
         * through the drawing cache into Utility.finalCropbitmap, so feathering and clickNext act
         * on the manual result. Outside manual mode the method only resets the toolbar.
         */
        public void clickDone(View v) {
            binding.llFeatherSeek.setVisibility(View.VISIBLE);
            binding.featherText.setVisibility(View.GONE);
            binding.backicon.setVisibility(View.VISIBLE);
            binding.tvNext.setVisibility(View.VISIBLE);
            binding.iconDone.setVisibility(View.GONE);
            if (binding.rlManual.getVisibility() == View.VISIBLE) {
                if (eraserView != null) {
                    binding.ivUserImage.setImageBitmap(eraserView.getFinalBitmap());
                    binding.ivUserImage.setDrawingCacheEnabled(true);
                    binding.ivUserImage.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    Utility.finalCropbitmap = binding.ivUserImage.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
                    binding.ivUserImage.setDrawingCacheEnabled(false);
                    binding.rlManual.setVisibility(View.INVISIBLE);
                    binding.ivUserImage.setVisibility(View.VISIBLE);
                    binding.clManualOption.setVisibility(View.INVISIBLE);
                    binding.clFooter.setVisibility(View.VISIBLE);
                    binding.iconCross.setVisibility(View.INVISIBLE);
                    binding.iconDone.setVisibility(View.INVISIBLE);

                }
            }
        }

        /**
         * Stretches to exactly the requested size with separate x and y factors, so aspect ratio
         * is not kept: 1000x500 to 750x750 uses factors 0.75 and 1.5.
         */
        public Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
            Bitmap output = Bitmap.createBitmap(wantedWidth, wantedHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Matrix m = new Matrix();
            m.setScale((float) wantedWidth / bitmap.getWidth(), (float) wantedHeight / bitmap.getHeight());
            canvas.drawBitmap(bitmap, m, null);
            return output;
        }
    }

    /**
     * Single sink for both detection paths. It dismisses the progress dialog on the main looper,
     * caches a copy in Utility.userDetected so later clicks skip detection, and routes to the auto
     * or manual display by isAutoDetection. A null bitmap only dismisses the dialog.
     */
    public void callAfterDetection(Bitmap userDetected) {

        if (mProgressDialog != null && mProgressDialog.isShowing()) {

            new Handler(Looper.getMainLooper()).post(new Runnable() {

                public void run() {
                    mProgressDialog.dismiss();
                }
            });

        }
        if (userDetected != null) {
            Utility.userDetected = userDetected.copy(Bitmap.Config.ARGB_8888, true);
            if (isAutoDetection) {
                callAutoDetectUser(userDetected);
            } else {
                callManualDetectUser(userDetected);
            }
        }
    }

    /**
     * Builds the manual editor. A ZoomView holding a copy of the source is added first so it draws
     * beneath the half-transparent EraserViewOld, which receives the source plus the detected
     * cut-out. Each layer gets its own copy, so edits do not touch filtered.
     */
    private void callManualDetectUser(Bitmap userDetected) {
        eraserView = new EraserViewOld(this, filtered.copy(Bitmap.Config.ARGB_8888, true),
                userDetected.copy(Bitmap.Config.ARGB_8888, true));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        eraserView.setLayoutParams(layoutParams);
        eraserView.setAlpha(0.5f);

        // Removes the layers from an earlier manual session, so entering manual mode again does
        // not stack editors.
        binding.rlManual.removeAllViews();

        zoomView = new ZoomView(this);
        zoomView.setLayoutParams(layoutParams);
        zoomView.setUserImage(filtered.copy(Bitmap.Config.ARGB_8888, true));
        binding.rlManual.addView(zoomView);

        binding.rlManual.addView(eraserView);
        binding.ivUserImage.setVisibility(View.INVISIBLE);
        binding.rlManual.setVisibility(View.VISIBLE);
        binding.clManualOption.setVisibility(View.VISIBLE);
        binding.erasecard.setCardBackgroundColor(getResources().getColor(R.color.blackColor));
        binding.drawcard.setCardBackgroundColor(getResources().getColor(R.color.selectedcolor));
        binding.seekBarSize.setVisibility(View.VISIBLE);
        binding.clFooter.setVisibility(View.INVISIBLE);
        binding.iconCross.setVisibility(View.INVISIBLE);
        binding.tvNext.setVisibility(View.INVISIBLE);
        binding.iconDone.setVisibility(View.VISIBLE);
        binding.backicon.setVisibility(View.INVISIBLE);
    }

    /**
     * Both display helpers only swap the preview bitmap; neither caches anything.
     */
    private void callAutoProDetectUser(Bitmap bitmapToSend) {
        binding.ivUserImage.setImageBitmap(bitmapToSend);
    }

    private void callAutoDetectUser(Bitmap userDetected) {
        binding.ivUserImage.setImageBitmap(userDetected);
    }

    /**
     * Uploads the image for hair-and-face segmentation. It first writes the image to the media
     * store to get a file path. It then sends it as multipart part "image0", with width and height
     * form fields, to the base URL stored under "facehairsegment". On success the returned mask is
     * combined with filteredAutoPro; on failure or an unsuccessful response, the uploaded bitmap
     * is shown unchanged with a toast.
     */
    public void HitApiForHairAndFaceDetection(Bitmap filteredPro, int width, int height) {

        String pathToUploadedFile = saveImageToGallery(getContentResolver(), "HairFaceDetection", filteredPro);
        final String img_path = pathToUploadedFile;
        String BASE_URL = mysharedpreference.getApiLinkForEffect("facehairsegment");
        ApiHolder apiInterface = new ApiClient().getClientWithUrl(BASE_URL).create(ApiHolder.class);
        // img_path is the media store's DATA path from saveImageToGallery, and it is also the key
        // deleteImageFromGallery uses to remove the temporary image afterwards.
        File file = new File(img_path);
        List<MultipartBody.Part> parts = new ArrayList<>();
        MultipartBody.Part part = prepareFilePart("image0", file);
        parts.add(part);

        RequestBody height_image = createPartFromString(String.valueOf(height));
        RequestBody width_image = createPartFromString(String.valueOf(width));

        mProgressDialog.setMessage("Processing ....");
        mProgressDialog.show();
        Call<ResponseBody> call = apiInterface.postRequestEffect(width_image, height_image, parts);
        // On Android, Retrofit delivers onResponse and onFailure on the main thread by default,
        // which is why views and the dialog are touched directly here.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Handle success
                mProgressDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {

                    // The temporary upload copy is removed from the gallery only when the insert
                    // produced a URI.
                    if (savedImageUri != null) {
                        deleteImageFromGallery(EraseActivityOld.this, img_path);
                    }

                    InputStream inputStream = response.body().byteStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    // The mask is resized to the full source size, so a 750x750 response for a
                    // 1500x1000 source becomes 1500x1000 before compositing.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, filteredAutoPro.getWidth(), filteredAutoPro.getHeight(), true);
                    // DST_IN keeps source pixels with the mask's alpha. The edge is then feathered
                    // with radius 6 and blurred with radius 8, and the blurred cut-out is used
                    // once more as a mask over the original. The result keeps the original colours
                    // and takes only its alpha from the blurred cut-out.
                    userAutoDetectedImageFromApi = maskImage(filteredAutoPro, scaledBitmap, PorterDuff.Mode.DST_IN);
                    userAutoDetectedImageFromApi = getFeaterBitmap(userAutoDetectedImageFromApi, 6);

                    userAutoDetectedImageFromApi = maskImage(filteredAutoPro, BlurImage(userAutoDetectedImageFromApi), PorterDuff.Mode.DST_IN);

                    callAutoProDetectUser(userAutoDetectedImageFromApi);
                } else {
                    callAutoProDetectUser(filteredPro);
                    Toast.makeText(EraseActivityOld.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Handle failure
                mProgressDialog.dismiss();
                callAutoProDetectUser(filteredPro);
                Toast.makeText(EraseActivityOld.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }


        });

    }

    /**
     * Gaussian blur through RenderScript's intrinsic at radius 8 (the intrinsic accepts values up
     * to 25). Element.U8_4 matches four-channel 8-bit pixels. A RenderScript context is created
     * and destroyed on every call.
     */
    public Bitmap BlurImage(Bitmap blurImage) {
        Bitmap bitmap = blurImage;
        float radius = 8;
        RenderScript renderScript = RenderScript.create(EraseActivityOld.this);

        Allocation input = Allocation.createFromBitmap(
                renderScript, bitmap);

        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(
                renderScript, Element.U8_4(renderScript));
        scriptIntrinsicBlur.setRadius(radius);
        scriptIntrinsicBlur.setInput(input);
        // The output matches the input's size and config; the script only reads the input
        // allocation, so the caller's bitmap is left as it was.
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Allocation output = Allocation.createFromBitmap(renderScript, outputBitmap);
        scriptIntrinsicBlur.forEach(output);
        output.copyTo(outputBitmap);

        renderScript.destroy();
        return outputBitmap;
    }

    /**
     * Entry point for manual mode. It marks the manual card, disables both erase buttons, and runs
     * face detection. After 5000 ms it hands Utility.finalCropbitmap to callAfterDetection unless
     * the detector flag was set, then re-enables the buttons.
     */
    public void ManualClickfeature() {

        // Clearing the cache first means the check below always takes the detection branch.
        Utility.userDetected = null;

        binding.llFeatherSeek.setVisibility(View.INVISIBLE);

        binding.tvAutoErase.setClickable(false);
        binding.tvManualErase.setClickable(false);
        binding.maualcard.setCardBackgroundColor(getResources().getColor(R.color.selectedcolor));
        binding.autocard.setCardBackgroundColor(getResources().getColor(R.color.blackColor));
        binding.autoProCard.setCardBackgroundColor(getResources().getColor(R.color.blackColor));
        // With isAutoDetection false, callAfterDetection builds the manual editor instead of only
        // showing the cut-out.
        isAutoDetection = false;
        if (Utility.userDetected == null) {

            mProgressDialog.show();
            AutoFaceSelection2 manualDet1 = new AutoFaceSelection2(EraseActivityOld.this, filtered);
            final Handler h = new Handler();
            h.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (AutoFaceSelection2.isFaceFound) {
                        AutoFaceSelection2.isFaceFound = false;
                    } else {
                        Utility.isFromRecent = false;
                        callAfterDetection(Utility.finalCropbitmap);
                    }
                    binding.tvAutoErase.setClickable(true);
                    binding.tvManualErase.setClickable(true);

                }
            }, 5000);
        } else {
            callAfterDetection(Utility.userDetected);
        }


    }

    /**
     * Finds the bounding box of pixels with a non-zero ARGB value, scanning column by column, and
     * crops to it. When the box has zero or negative width or height, including when every pixel
     * is zero, the original bitmap is returned unchanged.
     */
    public Bitmap cropTransparentArea(Bitmap bitmap) {
        int topLine = bitmap.getHeight();
        int bottomLine = 0;
        int leftLine = bitmap.getWidth();
        int rightLine = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int color = bitmap.getPixel(x, y);
                // Compares the whole ARGB int, so only fully transparent black counts as empty; a
                // transparent pixel with colour bits set is kept inside the box.
                if (color != 0x000000) {
                    if (topLine > y) {
                        topLine = y;
                    }
                    if (bottomLine < y) {
                        bottomLine = y;
                    }
                    if (leftLine > x) {
                        leftLine = x;
                    }
                    if (rightLine < x) {
                        rightLine = x;
                    }
                }
            }
        }
        int croppedWidth = rightLine - leftLine;
        int croppedHeight = bottomLine - topLine;

        if (croppedWidth > 0 && croppedHeight > 0) {
            Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, leftLine, topLine, croppedWidth, croppedHeight);
            return croppedBitmap;
        } else {
            return bitmap;
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // setImageMatrix only affects drawing under the MATRIX scale type, so it is set on every
        // touch before the matrix is applied.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        float scale;

        dumpEvent(event);
        // Handle touch events here...

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts from the matrix currently drawn, so pans and zooms
                // accumulate across gestures.
                currentMatrix.set(view.getImageMatrix());

                savedMatrix.set(currentMatrix);
                start.set(event.getX(), event.getY());
                Log.d(TAG, "mode=DRAG");
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                Log.d(TAG, "oldDist=" + oldDist);
                // A second finger closer than 5 px to the first is ignored, which also keeps
                // oldDist away from near-zero values used as a divisor below.
                if (oldDist > 5f) {
                    savedMatrix.set(currentMatrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                    Log.d(TAG, "mode=ZOOM");
                }
                break;

            // ACTION_UP falls through to the POINTER_UP case, so lifting any finger ends the
            // current gesture.
            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                Log.d(TAG, "mode=NONE");
                break;
            case MotionEvent.ACTION_MOVE:

                if (mode == DRAG) {
                    currentMatrix.set(savedMatrix);
                    // The translation is the total offset from the touch-down point applied to the
                    // snapshot: down at (100,100) and now at (130,90) moves the image by (30,-10).
                    currentMatrix.postTranslate(event.getX() - start.x, event.getY() - start.y);

                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    Log.d(TAG, "newDist=" + newDist);
                    if (newDist > 5f) {
                        currentMatrix.set(savedMatrix);
                        // Scale is relative to the pinch start: fingers 50 px apart at start and
                        // 100 px now give scale 2, about the midpoint saved at pointer-down.
                        scale = (newDist / oldDist);

                        currentMatrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }

                break;
        }

        // The matrix is reapplied after every event, including UP, so the last transform stays in
        // effect.
        view.setImageMatrix(currentMatrix);

        // Returning true consumes the gesture, which is what keeps MOVE and pointer events
        // arriving after DOWN.
        return true;
    }

    /**
     * Called by EraserViewOld with its matrix; mirroring it on zoomView keeps the photo under the
     * mask aligned. zoomView is set by callManualDetectUser.
     */
    @Override
    public void onTouchMoveListener(Matrix matrix) {
        zoomView.setUserMatrix(matrix);
    }

    /**
     * Euclidean distance between the first two pointers; (0,0) and (30,40) give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes into the given PointF instead of allocating one; pointers at (0,0) and (30,40) give
     * (15,20).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, from atan2, so it lies between
     * -180 and 180.
     */
    private float rotation(MotionEvent event) {
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }


    /**
     * Debug log of each touch: the action name by masked code, the pointer index for pointer up
     * and down, and every pointer's id and integer position.
     */
    private void dumpEvent(MotionEvent event) {
        String names[] = {"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE",
                "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};
        StringBuilder sb = new StringBuilder();
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        sb.append("event ACTION_").append(names[actionCode]);
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN
                || actionCode == MotionEvent.ACTION_POINTER_UP) {
            // Shifting by ACTION_POINTER_INDEX_SHIFT extracts, from the packed action value, the
            // index of the pointer that went up or down.
            sb.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            sb.append(")");
        }
        sb.append("[");
        for (int i = 0; i < event.getPointerCount(); i++) {
            sb.append("#").append(i);
            sb.append("(pid ").append(event.getPointerId(i));
            sb.append(")=").append((int) event.getX(i));
            sb.append(",").append((int) event.getY(i));

            if (i + 1 < event.getPointerCount()) {
                sb.append(";");
            }
        }
        sb.append("]");
        Log.d("Touch Events ---------", sb.toString());
    }

    /**
     * Writes the final bitmap as a PNG to a timestamped file under the app's private data
     * directory, showing a dialog meanwhile, then finishes the activity with a result code.
     */
    class SaveImage extends AsyncTask<Void, Void, Void> {
        Bitmap bitmap = null;
        String filePath = null;
        ProgressDialog progressDialog;

        public SaveImage(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(EraseActivityOld.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @SuppressLint("SimpleDateFormat")
        protected Void doInBackground(Void... params) {
            // The Cartoon folder sits inside the app's own data directory, so writing it needs no
            // storage permission.
            File sd = new File(getApplicationInfo().dataDir + "/Cartoon");
            if (!sd.exists()) {
                sd.mkdirs();
            }
            try {

                // Files are named by timestamp to the second, so two saves within the same second
                // target the same path.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                Date todayDate = new Date();
                String fileOutputPath = sd.getAbsolutePath() + "/" + sdf.format(todayDate) + ".png";
                filePath = fileOutputPath;
            } catch (Exception e) {
            }

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(filePath);

                // bitmap is the Bitmap instance, to which the view is rendered
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    out.close();
                } catch (Throwable ex) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            // The dialog is dismissed only while the activity is alive, since dismissing a dialog
            // whose activity was destroyed can throw.
            boolean isDestroyed = isDestroyed();

            if (!isDestroyed && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Utility.isFromEdit selects result 852; otherwise callNextActivity sets 141. Either
            // way this screen finishes.
            if (Utility.isFromEdit) {
                setResult(852);
                finish();
            } else
                callNextActivity();

            binding.tvNext.setClickable(true);
        }

    }

    private void callNextActivity() {
        setResult(141);
        finish();
    }

    /**
     * convert string to request body
     */
    public RequestBody createPartFromString(String descriptionString) {
        // Builds a text form field for the multipart request; a null string gives a null part.
        if (descriptionString == null) {
            return null;
        }
        // MultipartBody.FORM, that is multipart/form-data, is used as the field's media type.
        return RequestBody.create(okhttp3.MultipartBody.FORM, descriptionString);
    }

    /**
     * convert file into multipart form data so that we can upload image
     */
    private MultipartBody.Part prepareFilePart(String partName, File file) {
        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"),
                        file
                );
        // The server receives the file under the given field name, with the file's own name as its
        // filename.
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);

    }

    /**
     * Full-screen help dialog with three tutorial pages loaded from app assets. A touch on any
     * page, or a click on the root, dismisses it and hides img1, which is shown while the dialog
     * is up. On the first visit that touch also starts manual mode once and stores EraseFirstTime
     * as false, so the help no longer opens automatically.
     */
    private void showGifDialog() {
        final Dialog dialog = new Dialog(EraseActivityOld.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_help);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        final WebView help = dialog.findViewById(R.id.help_webView);
        final WebView tutrial2 = dialog.findViewById(R.id.draw_webView);
        final WebView tutrial3 = dialog.findViewById(R.id.erase_webView);

        help.loadUrl("file:///android_asset/responsive/tutorial_help.html");
        help.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // checkmanual keeps a second touch, arriving before dismissal completes, from
                // running ManualClickfeature again.
                if (isEraseFirstTime && !checkmanual) {
                    ManualClickfeature();
                    checkmanual = true;
                    if(isEraseFirstTime){
                        // commit writes synchronously, so the flag is stored before the dialog
                        // closes.
                        sharedpreferences.edit().putBoolean("EraseFirstTime",false).commit();
                        isEraseFirstTime = false;
                    }
                }
                binding.img1.setVisibility(View.GONE);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        tutrial2.loadUrl("file:///android_asset/responsive/tutorial_draw.html");
        tutrial2.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (isEraseFirstTime && !checkmanual) {
                    ManualClickfeature();
                    checkmanual = true;
                    if(isEraseFirstTime){
                        sharedpreferences.edit().putBoolean("EraseFirstTime",false).commit();
                        isEraseFirstTime = false;
                    }
                }
                binding.img1.setVisibility(View.GONE);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        tutrial3.loadUrl("file:///android_asset/responsive/tutorial_erase.html");
        tutrial3.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (isEraseFirstTime && !checkmanual) {
                    ManualClickfeature();
                    checkmanual = true;
                    if(isEraseFirstTime){
                        sharedpreferences.edit().putBoolean("EraseFirstTime",false).commit();
                        isEraseFirstTime = false;
                    }
                }
                binding.img1.setVisibility(View.GONE);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        dialog.findViewById(R.id.main_ralative).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (isEraseFirstTime && !checkmanual) {
                    ManualClickfeature();
                    checkmanual = true;
                    if(isEraseFirstTime){
                        sharedpreferences.edit().putBoolean("EraseFirstTime",false).commit();
                        isEraseFirstTime = false;
                    }
                }
                binding.img1.setVisibility(View.GONE);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // A transparent window background lets the pages' own backgrounds show; copying the
        // attributes back leaves the window settings as they were.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        wmlp.copyFrom(window.getAttributes());
        window.setAttributes(wmlp);
        dialog.show();
        binding.img1.setVisibility(View.VISIBLE);
    }

    /**
     * Builds two blurred alpha masks from the image's alpha channel. The alpha is blurred with the
     * given radius; index 0 then holds a copy shrunk inward by radius on each side, and index 1 a
     * copy enlarged so that radius pixels overflow each edge.
     */
    public Bitmap[] getBlurAlphaOI(Bitmap image2, int radius) {
        Bitmap out = Bitmap.createBitmap(image2.getWidth(), image2.getHeight(),
                image2.getConfig());
        Bitmap in = image2.extractAlpha();

        Canvas canvas = new Canvas();
        canvas.setBitmap(out);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        // extractAlpha yields an alpha-only bitmap, so drawing it through the BlurMaskFilter paint
        // produces a blurred silhouette whose colour comes from the paint.
        canvas.drawBitmap(in, 0, 0, paint);

        in = getresizedAlphaOuter(out, radius);
        Bitmap out1 = getresizedAlphaInner(out, radius);
        return new Bitmap[]{in, out1};
    }

    /**
     * Scales up by 2*radius and draws at -radius, so the mask grows outward and its overflow is
     * cropped; radius 6 on 100x100 draws a 112x112 copy at (-6,-6).
     */
    public Bitmap getresizedAlphaInner(Bitmap image, int radius) {
        Bitmap out = Bitmap.createBitmap(image.getWidth(), image.getHeight(),
                image.getConfig());
        int rectval = radius * 2;
        Bitmap dummyBitmap = Bitmap.createScaledBitmap(image, image.getWidth()
                + rectval, image.getHeight() + rectval, true);
        Canvas canvas = new Canvas();
        canvas.setBitmap(out);
        canvas.drawBitmap(dummyBitmap, -radius, -radius, null);
        return out;
    }

    /**
     * Scales down by 2*radius and centres the result, leaving a transparent border radius pixels
     * wide; radius 6 on 100x100 draws an 88x88 copy at (6,6). A radius of half the smaller side or
     * more gives a non-positive size, and createScaledBitmap throws.
     */
    public Bitmap getresizedAlphaOuter(Bitmap image, int radius) {
        Bitmap out = Bitmap.createBitmap(image.getWidth(), image.getHeight(),
                image.getConfig());
        int rectval = radius * 2;
        Bitmap dummyBitmap = Bitmap.createScaledBitmap(image, image.getWidth()
                - rectval, image.getHeight() - rectval, true);
        Canvas canvas = new Canvas();
        canvas.setBitmap(out);
        canvas.drawBitmap(dummyBitmap, radius, radius, null);
        return out;
    }

    /**
     * Feathers the edge in two SRC_IN passes. The photo is first clipped to the enlarged blurred
     * mask, then that result is clipped to the shrunk blurred mask, so alpha fades in over roughly
     * radius pixels inside the outline. Any exception or OutOfMemoryError, including from a radius
     * too large for the image, yields null.
     */
    public Bitmap getFeaterBitmap(Bitmap image, int blur) {
        Bitmap out = null;
        try {
            out = Bitmap.createBitmap(image.getWidth(), image.getHeight(),
                    image.getConfig());
            Bitmap original_photo = Bitmap.createScaledBitmap(image,
                    image.getWidth(), image.getHeight(), false);
            Bitmap blured_original_photo[] = getBlurAlphaOI(image, blur);
            Canvas canvas = new Canvas();
            canvas.setBitmap(out);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(blured_original_photo[1], 0, 0, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(original_photo, 0, 0, paint);
            Bitmap output_final = Bitmap.createBitmap(image.getWidth(),
                    image.getHeight(), image.getConfig());
            Canvas canvas1 = new Canvas();
            canvas1.setBitmap(output_final);
            Paint paint1 = new Paint();
            paint1.setAntiAlias(true);
            canvas1.drawBitmap(blured_original_photo[0], 0, 0, paint1);
            paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas1.drawBitmap(out, 0, 0, paint1);
            // Recycling frees both intermediate masks at once; the returned bitmap was drawn from
            // them and does not depend on them.
            blured_original_photo[0].recycle();
            blured_original_photo[1].recycle();
            return output_final;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Draws the image, then the mask with the given transfer mode; under DST_IN the image keeps
     * its colours and takes the mask's alpha. The result is always sized to filtered, not to
     * either argument, and both are drawn at the origin.
     */
    public Bitmap maskImage(Bitmap imageBitmap, Bitmap maskBitmap, PorterDuff.Mode mode) {
        Bitmap result = Bitmap.createBitmap(filtered.getWidth(), filtered.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(mode));
        mCanvas.drawBitmap(imageBitmap, 0, 0, null);
        mCanvas.drawBitmap(maskBitmap, 0, 0, paint);
        return result;
    }


    /**
     * Tutorial for the draw or erase tool. It shows the draw page until Draw is acknowledged, then
     * the erase page. A touch on the visible page marks its key in preferences and switches
     * eraserView to that mode, while a click on the root acknowledges Draw first, otherwise Erase.
     * Once both flags are set, touches only close the dialog.
     */
    void showDrawEraseTutorial() {
        final Dialog dialog = new Dialog(EraseActivityOld.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.drawerasedialog);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        final WebView tutrial2 = dialog.findViewById(R.id.draw_webView);
        final WebView tutrial3 = dialog.findViewById(R.id.erase_webView);

        // Only one page is visible at a time, chosen by whether Draw has already been
        // acknowledged.
        boolean check = mysharedpreference.getFirstTimeCheck("Draw");
        if (!check) {
            tutrial2.setVisibility(View.VISIBLE);
            tutrial3.setVisibility(View.GONE);
        } else {
            tutrial3.setVisibility(View.VISIBLE);
            tutrial2.setVisibility(View.GONE);
        }

        tutrial2.loadUrl("file:///android_asset/responsive/tutorial_click_draw.html");
        tutrial2.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                boolean check = mysharedpreference.getFirstTimeCheck("Draw");
                if (!check) {
                    mysharedpreference.setFirstTimeCheck("Draw", true);
                    binding.drawcard.setCardBackgroundColor(getResources().getColor(R.color.selectedcolor));
                    binding.erasecard.setCardBackgroundColor(getResources().getColor(R.color.blackColor));
                    eraserView.setDrawMode();
                }
                binding.img1.setVisibility(View.GONE);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        tutrial3.loadUrl("file:///android_asset/responsive/tutorial_click_erase.html");
        tutrial3.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                boolean check = mysharedpreference.getFirstTimeCheck("Erase");
                if (!check) {
                    mysharedpreference.setFirstTimeCheck("Erase", true);
                    binding.erasecard.setCardBackgroundColor(getResources().getColor(R.color.selectedcolor));
                    binding.drawcard.setCardBackgroundColor(getResources().getColor(R.color.blackColor));
                    eraserView.setEraseMode();
                }
                binding.img1.setVisibility(View.GONE);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        dialog.findViewById(R.id.main_ralative).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                boolean check = mysharedpreference.getFirstTimeCheck("Draw");
                if (!check) {
                    mysharedpreference.setFirstTimeCheck("Draw", true);
                    binding.drawcard.setCardBackgroundColor(getResources().getColor(R.color.selectedcolor));
                    binding.erasecard.setCardBackgroundColor(getResources().getColor(R.color.blackColor));
                    eraserView.setDrawMode();
                } else {
                    boolean check1 = mysharedpreference.getFirstTimeCheck("Erase");
                    if (!check1) {
                        mysharedpreference.setFirstTimeCheck("Erase", true);
                        binding.erasecard.setCardBackgroundColor(getResources().getColor(R.color.selectedcolor));
                        binding.drawcard.setCardBackgroundColor(getResources().getColor(R.color.blackColor));
                        eraserView.setEraseMode();
                    }
                }
                binding.img1.setVisibility(View.GONE);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });

        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        wmlp.copyFrom(window.getAttributes());
        window.setAttributes(wmlp);
        dialog.show();
        binding.img1.setVisibility(View.VISIBLE);
    }

    /**
     * Inserts a PNG into the shared media store, named displayName plus a timestamp to the second,
     * and records the URI in savedImageUri. It writes the bytes and returns the DATA column's file
     * path. If the insert, stream or query yields nothing it returns an empty string, and it
     * rethrows IO errors as RuntimeException.
     */
    public String saveImageToGallery(ContentResolver cr, String displayName, Bitmap bitmap) {
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        String imageName = displayName + "_" + timestamp + ".png";
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

        if (bitmap != null) {
            contentValues.put(MediaStore.Images.Media.WIDTH, bitmap.getWidth());
            contentValues.put(MediaStore.Images.Media.HEIGHT, bitmap.getHeight());
        }
        Uri url = null;

        // RELATIVE_PATH and VOLUME_EXTERNAL_PRIMARY exist from API 29 (Q); on Android 10 and later
        // the image goes under Pictures/AIImageForDemo, while older versions insert into the
        // legacy external content URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "AIImageForDemo");
            url = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        } else {
            url = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }


        Uri imageUri = null;
        String filePath = "";

        try {
            imageUri = cr.insert(url, contentValues);
            // Set even when insert returns null, which the upload callback checks before deleting.
            savedImageUri = imageUri;
            if (imageUri != null) {
                OutputStream outputStream = cr.openOutputStream(imageUri);
                if (outputStream != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();

                    // The DATA column gives a filesystem path, which the File-based multipart
                    // upload needs.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = cr.query(savedImageUri, filePathColumn, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        filePath = cursor.getString(columnIndex);
                        cursor.close();

                        return filePath;
                    }
                }
            }

        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return filePath;
    }

    /**
     * Removes the temporary upload copy by looking up its _ID from the DATA path and deleting the
     * matching content URI; when no row matches, nothing is deleted.
     */
    public void deleteImageFromGallery(Context context, String filePath) {
        ContentResolver contentResolver = context.getContentResolver();

        String selection = MediaStore.Images.Media.DATA + "=?";
        String[] selectionArgs = new String[]{filePath};

        Cursor cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                selection,
                selectionArgs,
                null
        );

        // Only the first matching row is deleted; other rows with the same path stay.
        if (cursor != null && cursor.moveToFirst()) {
            int idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            long imageId = cursor.getLong(idColumnIndex);
            cursor.close();

            Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);

            contentResolver.delete(imageUri, null, null);
        }
    }

}
