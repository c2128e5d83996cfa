/*
 * Lets the user restyle a caricature shown in an EditCustomview, which holds a body bitmap and a
 * face bitmap that are swapped and redrawn. onCreate composites the static backBitmap and
 * grayBitmap into mainBitmap on a background task, looks up the views and loads style thumbnails;
 * onWindowFocusChanged then shows the first body and face pair once. Effect buttons route through
 * onClick to local filters (SketchImage modes, multiply darkening), style transfer through
 * StyleActivity, on-device cartoon output through CartoonFragment, or a remote cartoonify service
 * that returns the face first and then the body. Results are cached per mode in fields, and the
 * opacity seekbars write Utility.opac_value before each redraw. SaveImage grabs the view, crops it
 * into Utility.finalCaricature and opens FilterActivity.
 */
package com.bellarel.caricature.maker.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.deeparteffects.sdk.android.DeepArtEffectsClient;
import com.devs.sketchimage.SketchImage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bellarel.caricature.maker.CustomView.EditCustomview;
import com.bellarel.caricature.maker.EraseActivityOld;
import com.bellarel.caricature.maker.GrayStyleMaster.adapter.StyleNewAdapter;
import com.bellarel.caricature.maker.GrayStyleMaster.models.Style;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.util.ImageUtil;
import com.bellarel.caricature.maker.util.Sharedpreference;
import com.bellarel.caricature.maker.util.Utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Edit_Activity_Old extends AppCompatActivity implements View.OnClickListener, StyleNewAdapter.EffectClickListener {
    /**
     * Static so that other screens can share the images with this activity. backBitmap and
     * grayBitmap must both be non-null when onCreate runs, or every view lookup and listener setup
     * is skipped. mainBitmap is overwritten by ImageCombined with the two layered together and is
     * the source of every body bitmap below.
     */
    public static Bitmap mainBitmap, backBitmap, dripBitmap, grayBitmap;
    /**
     * Holds a copy of the last face downloaded by GetBitmapfromurl, so the face shown in the
     * custom view does not alias the decoded stream bitmap.
     */
    Bitmap urlBitmap;
    static boolean flag;
    private static final int IMAGE_MAX_SIDE_LENGTH = 768;
    HorizontalScrollView horizontalArtScroll;
    private static final int CHECK_RESULT_INTERVAL_IN_MS = 2500 ;
    private TextView tv_orignal, tv_effect1, tv_effect2, tv_effect3, tv_effect4;
    private ImageView iv_Ssketch, iv_Lsketch, iv_Scolor, iv_Lcolor, iv_Sbw, iv_Lbw;
    private ImageView iv_save, iv_editback, iv_showlist;
    private EditCustomview iv_customeditView;
    private ConstraintLayout effectsLayout;
    private ImageView largeFx1View, fx1View;
    private ConstraintLayout cartoonEffectsLayout;
    private ImageView fx7View, largeFx7View;
    private ConstraintLayout seekbar_layout;
    private TextView tv_crt1, tv_crt2, tv_crt3, tv_crt4, tv_crt5;
    private ImageView iv_cce0, iv_cce1, iv_cce2, iv_cce3, iv_cce4, iv_cce5;
    private HorizontalScrollView constraintLayoutArtEffect;
    private ImageView iv_art0, iv_art1, iv_art2, iv_art3, iv_art4, iv_art5, iv_art6, iv_art7, iv_art8, iv_art9, iv_art10, iv_art11, iv_art12, iv_art13, iv_art14, iv_art15, iv_art16, iv_art17, iv_art18, iv_art19, iv_art20, iv_art21, iv_art22, iv_art23, iv_art24, iv_art25;
    private TextView tv_art1, tv_art2, tv_art3, tv_art4, tv_art5, tv_art6, tv_art7, tv_art8, tv_art9, tv_art10, tv_art11, tv_art12, tv_art13, tv_art14, tv_art15, tv_art16, tv_art17, tv_art18, tv_art19, tv_art20, tv_art21, tv_art22, tv_art23, tv_art24, tv_art25;
    LinearLayout refineLayout;
    TextView blackWhiteText, sketchText, colorText, aiText, artText;
    private SeekBar myseekbar;
    private ProgressBar progressbar;
    SeekBar styleSeekBar;
    private int styleposition;
    private int convertType;
    private DeepArtEffectsClient deepArtEffectsClient;
    private SketchImage sketchImage, body;
    public static ProgressDialog progressDialog;
    ProgressDialog saveDialog;
    private Bitmap body_bitmap;
    private Bitmap face_bitmap;
    private Bitmap style_face;
    private Bitmap style_body;
    /**
     * Identity table of 26 style indices. An art button at position p (1 to 25) uses selectedpos[p
     * - 1], so button 1 runs style 0 and button 25 runs style 24. Position 0 never reads it,
     * because it restores the original face instead.
     */
    public int[] selectedpos = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25};
    ArrayList<Style> styleList = new ArrayList<>();
    public static float angle = 0;
    /**
     * Static, so these values outlive the activity instance. onBackPressed resets both to null,
     * but the back icon only finishes the activity and leaves them set.
     */
    public static String coordinate;
    public static String rotatePoint;
    public static boolean isBusy;
    StyleActivity styleActivity;
    private AdView adView;
    /**
     * Per-mode caches for the body and face. The grey pair is filled on the first show. The sketch
     * and colour pairs are filled the first time EditImage runs for that convertType and are
     * reused after that. The intensity buttons always start from these cached faces, never from
     * the face currently on screen.
     */
    private Bitmap greyBody = null, greyFace = null, firsttimeBody = null, sketchBody = null, sketchFace = null, colorBody = null,
            colorFace = null;
    private final String TAG = "editTag";
    /**
     * Request code used when starting EraseActivityOld; onActivityResult matches this value before
     * reloading the face.
     */
    private int requestcode = 1523;

    /**
     * Used by the back icon: it only finishes the activity, unlike onBackPressed, which also
     * clears the static coordinate and rotatePoint.
     */
    private void closeActivity(View view) {
        finish();
    }

    /**
     * Sets the five intensity labels back to white; callers then give the chosen label the
     * selected colour, so it must run before that highlight.
     */
    private void changeTextColor() {
        tv_orignal.setTextColor(Color.WHITE);
        tv_effect1.setTextColor(Color.WHITE);
        tv_effect2.setTextColor(Color.WHITE);
        tv_effect3.setTextColor(Color.WHITE);
        tv_effect4.setTextColor(Color.WHITE);
    }

    /**
     * Sets all 25 art-style labels to white. Every art click calls it before highlighting its own
     * label, so only one label stays coloured; art 0 highlights none.
     */
    private void changeTextColor_ART() {
        tv_art1.setTextColor(Color.WHITE);
        tv_art2.setTextColor(Color.WHITE);
        tv_art3.setTextColor(Color.WHITE);
        tv_art4.setTextColor(Color.WHITE);
        tv_art5.setTextColor(Color.WHITE);
        tv_art6.setTextColor(Color.WHITE);
        tv_art7.setTextColor(Color.WHITE);
        tv_art8.setTextColor(Color.WHITE);
        tv_art9.setTextColor(Color.WHITE);
        tv_art10.setTextColor(Color.WHITE);
        tv_art11.setTextColor(Color.WHITE);
        tv_art12.setTextColor(Color.WHITE);
        tv_art13.setTextColor(Color.WHITE);
        tv_art14.setTextColor(Color.WHITE);
        tv_art15.setTextColor(Color.WHITE);
        tv_art16.setTextColor(Color.WHITE);
        tv_art17.setTextColor(Color.WHITE);
        tv_art18.setTextColor(Color.WHITE);
        tv_art19.setTextColor(Color.WHITE);
        tv_art20.setTextColor(Color.WHITE);
        tv_art21.setTextColor(Color.WHITE);
        tv_art22.setTextColor(Color.WHITE);
        tv_art23.setTextColor(Color.WHITE);
        tv_art24.setTextColor(Color.WHITE);
        tv_art25.setTextColor(Color.WHITE);

    }

    /**
     * Resets the five cartoon labels; the cce click handlers call it before colouring their own
     * label.
     */
    private void changeTextColor_CRT() {
        tv_crt1.setTextColor(Color.WHITE);
        tv_crt2.setTextColor(Color.WHITE);
        tv_crt3.setTextColor(Color.WHITE);
        tv_crt4.setTextColor(Color.WHITE);
        tv_crt5.setTextColor(Color.WHITE);
    }

    /**
     * Only the refine layout is wired to onClick here, and the back icon goes to closeActivity.
     * iv_save is registered separately inside findView.
     */
    private void clickable() {
        refineLayout.setOnClickListener(this);
        iv_editback.setOnClickListener(view -> closeActivity(view));

    }

    /**
     * Encodes at JPEG quality 100, which drops any alpha channel. Base64.DEFAULT wraps the output
     * with line terminators, so the result would need newlines stripped before it could be
     * embedded in a single-line JSON string.
     */
    private String convertBitmapToBase64(Bitmap bitmapResult1) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmapResult1.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] bb = stream.toByteArray();
        String encodedImage = Base64.encodeToString(bb, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Expects myseekbar to be assigned already (onCreate looks it up before calling this), since a
     * listener is attached to it at the end. It also reads abTestEnabled, which onCreate loads
     * from preferences first.
     */
    private void findView() {
        blackWhiteText = findViewById(R.id.blackwhite_txt);
        refineLayout = findViewById(R.id.refinelayout);
        sketchText = findViewById(R.id.sketch_txt);
        colorText = findViewById(R.id.colortxt);
        aiText = findViewById(R.id.ai_txt);
        artText = findViewById(R.id.art_txt);
        styleSeekBar = findViewById(R.id.seekBarstyle);
        seekbar_layout = findViewById(R.id.seekbar_layout);
        iv_customeditView = findViewById(R.id.iv_custom_edit);
        CardView cardView = findViewById(R.id.maincard);
        iv_editback = findViewById(R.id.iv_editback);
        iv_save = findViewById(R.id.iv_save);
        iv_save.setOnClickListener(this);
        largeFx1View = findViewById(R.id.iv_Lfx1);
        fx1View = findViewById(R.id.iv_fx1);
        iv_Ssketch = findViewById(R.id.iv_Ssketch);
        iv_Lsketch = findViewById(R.id.iv_LSketch);
        iv_Scolor = findViewById(R.id.iv_Scolor);
        iv_Lcolor = findViewById(R.id.iv_Lcolor);
        iv_Sbw = findViewById(R.id.iv_Sbw);
        iv_Lbw = findViewById(R.id.iv_Lbw);
        tv_orignal = findViewById(R.id.tv_orignal);
        tv_effect1 = findViewById(R.id.tv_effect1);
        tv_effect2 = findViewById(R.id.tv_effect2);
        tv_effect3 = findViewById(R.id.tv_effect3);
        tv_effect4 = findViewById(R.id.tv_effect4);
        effectsLayout = findViewById(R.id.constraintLayout7);
        cartoonEffectsLayout = findViewById(R.id.clCartoonEffects);
        fx7View = findViewById(R.id.iv_fx7);
        largeFx7View = findViewById(R.id.iv_Lfx7);
        tv_crt1 = findViewById(R.id.tv_cce1);
        tv_crt2 = findViewById(R.id.tv_cce2);
        tv_crt3 = findViewById(R.id.tv_cce3);
        tv_crt4 = findViewById(R.id.tv_cce4);
        tv_crt5 = findViewById(R.id.tv_cce5);

        iv_art0 = findViewById(R.id.iv_art0);
        iv_art1 = findViewById(R.id.iv_art1);
        iv_art2 = findViewById(R.id.iv_art2);
        iv_art3 = findViewById(R.id.iv_art3);
        iv_art4 = findViewById(R.id.iv_art4);
        iv_art5 = findViewById(R.id.iv_art5);
        iv_art6 = findViewById(R.id.iv_art6);
        iv_art7 = findViewById(R.id.iv_art7);
        iv_art8 = findViewById(R.id.iv_art8);
        iv_art9 = findViewById(R.id.iv_art9);
        iv_art10 = findViewById(R.id.iv_art10);
        iv_art11 = findViewById(R.id.iv_art11);
        iv_art12 = findViewById(R.id.iv_art12);
        iv_art13 = findViewById(R.id.iv_art13);
        iv_art14 = findViewById(R.id.iv_art14);
        iv_art15 = findViewById(R.id.iv_art15);
        iv_art16 = findViewById(R.id.iv_art16);
        iv_art17 = findViewById(R.id.iv_art17);
        iv_art18 = findViewById(R.id.iv_art18);
        iv_art19 = findViewById(R.id.iv_art19);
        iv_art20 = findViewById(R.id.iv_art20);
        iv_art21 = findViewById(R.id.iv_art21);
        iv_art22 = findViewById(R.id.iv_art22);
        iv_art23 = findViewById(R.id.iv_art23);
        iv_art24 = findViewById(R.id.iv_art24);
        iv_art25 = findViewById(R.id.iv_art25);

        tv_art1 = findViewById(R.id.tv_art1);
        tv_art2 = findViewById(R.id.tv_art2);
        tv_art3 = findViewById(R.id.tv_art3);
        tv_art4 = findViewById(R.id.tv_art4);
        tv_art5 = findViewById(R.id.tv_art5);
        tv_art6 = findViewById(R.id.tv_art6);
        tv_art7 = findViewById(R.id.tv_art7);
        tv_art8 = findViewById(R.id.tv_art8);
        tv_art9 = findViewById(R.id.tv_art9);

        tv_art10 = findViewById(R.id.tv_art10);
        tv_art11 = findViewById(R.id.tv_art11);
        tv_art12 = findViewById(R.id.tv_art12);
        tv_art13 = findViewById(R.id.tv_art13);
        tv_art14 = findViewById(R.id.tv_art14);
        tv_art15 = findViewById(R.id.tv_art15);
        tv_art16 = findViewById(R.id.tv_art16);
        tv_art17 = findViewById(R.id.tv_art17);
        tv_art18 = findViewById(R.id.tv_art18);
        tv_art19 = findViewById(R.id.tv_art19);

        tv_art20 = findViewById(R.id.tv_art20);
        tv_art21 = findViewById(R.id.tv_art21);
        tv_art22 = findViewById(R.id.tv_art22);
        tv_art23 = findViewById(R.id.tv_art23);
        tv_art24 = findViewById(R.id.tv_art24);
        tv_art25 = findViewById(R.id.tv_art25);


        iv_cce0 = findViewById(R.id.iv_cce0);
        iv_cce1 = findViewById(R.id.iv_cce1);
        iv_cce2 = findViewById(R.id.iv_cce2);
        iv_cce3 = findViewById(R.id.iv_cce3);
        iv_cce4 = findViewById(R.id.iv_cce4);
        iv_cce5 = findViewById(R.id.iv_cce5);

        // The refine (erase) entry point is visible only when the stored A/B flag is true; when it
        // is hidden, the refinelayout branch in onClick cannot be reached by tapping.
        if (abTestEnabled) {
            refineLayout.setVisibility(View.VISIBLE);
        } else {
            refineLayout.setVisibility(View.GONE);
        }

        // Each progress change writes the value into the shared Utility.opac_value and asks the
        // custom view to redraw, so the slider acts live rather than on release.
        myseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                Utility.opac_value = progress;
                iv_customeditView.drawInvalid();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    // Multiplies the bitmap onto itself n times; n == 0 returns a plain copy.
    private Bitmap getModifiedBitmap(Bitmap src, Bitmap dest, int n) {
        // The recursion is only stopped by n reaching 0, so n must be non-negative. Callers pass
        // the same face as src and dest and n from 0 to 4.
        if (n == 0 && src != null) {
            return src.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            Paint paint = new Paint();
            PorterDuffXfermode pdf = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
            paint.setXfermode(pdf);
            // The output takes src's size, and dest is drawn at the origin with no scaling, so any
            // part of dest beyond src's bounds is clipped.
            Bitmap bmOverlay = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmOverlay);
            canvas.drawBitmap(dest, 0, 0, null);
            canvas.drawBitmap(src, 0, 0, paint);
            // Each level multiplies the accumulated result by the unchanged dest again. With src =
            // dest = F, n = 1 returns F², and n = 2 returns F³. A mid-grey channel of 128 (about
            // 0.5) becomes about 64 after n = 1 and about 16 after n = 3, so higher effect numbers
            // give darker faces.
            return getModifiedBitmap(bmOverlay.copy(Bitmap.Config.ARGB_8888, true), dest.copy(Bitmap.Config.ARGB_8888, true), n - 1);
        }
    }

    /**
     * Applies art style position 0 to 25. Nothing happens unless the grey face, the colour face
     * and mainBitmap all exist. The body is rescaled to the custom view's current body size, so
     * the body keeps the same size on every switch.
     */
    public void Art_Effect(int position) {
        if (Utility.finalCropbitmapGray != null && mainBitmap != null && Utility.finalCropbitmap != null) {
            Bitmap bitmap_with_body = Bitmap.createScaledBitmap(mainBitmap, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true);
            Bitmap bitmap_grey = Utility.finalCropbitmapGray.copy(Bitmap.Config.ARGB_8888, true);
            style_body = bitmap_with_body;
            style_face = bitmap_grey;
            // Position 0 brings back the unstyled colour face and body and sets the opacity value
            // to 0. Other positions run style transfer on the grey face instead of the colour one.
            if (position == 0) {
                seekbar_layout.setVisibility(View.INVISIBLE);
                styleSeekBar.setVisibility(View.INVISIBLE);
                Bitmap bitmap_with_body_or = Bitmap.createScaledBitmap(mainBitmap, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true);
                Bitmap bitmap_grey_orignal = Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true);
                iv_customeditView.setBody_bitmap(bitmap_with_body_or);
                iv_customeditView.setFace(bitmap_grey_orignal);
                Utility.opac_value = 0;
                iv_customeditView.drawInvalid();
            } else {
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                int defaultIntensity = 150;
                styleSeekBar.setProgress(defaultIntensity);
                // The style task runs asynchronously and delivers its result through its own
                // fields. SetButton cancels the task kept in styleTask, but only the most recent
                // one is tracked here.
                styleTask = new StyleAsyncTask(bitmap_grey, bitmap_with_body, selectedpos[position - 1], styleSeekBar.getProgress());
                styleTask.execute();
            }
        }
    }

    /**
     * Puts the tool row into its unselected state: every small icon is shown and every large icon
     * is hidden, with labels in black. Callers then reveal their own large icon, so the order of
     * calls matters.
     */
    public void SetButton() {
        myseekbar.setVisibility(View.VISIBLE);
        effectsLayout.setVisibility(View.INVISIBLE);
        iv_Lcolor.setVisibility(View.INVISIBLE);
        iv_Scolor.setVisibility(View.VISIBLE);
        iv_Lsketch.setVisibility(View.INVISIBLE);
        iv_Ssketch.setVisibility(View.VISIBLE);
        iv_Lbw.setVisibility(View.INVISIBLE);
        iv_Sbw.setVisibility(View.VISIBLE);
        largeFx1View.setVisibility(View.INVISIBLE);
        fx1View.setVisibility(View.VISIBLE);
        fx7View.setVisibility(View.VISIBLE);
        largeFx7View.setVisibility(View.INVISIBLE);
        blackWhiteText.setTextColor(getResources().getColor(R.color.blackColor));
        sketchText.setTextColor(getResources().getColor(R.color.blackColor));
        colorText.setTextColor(getResources().getColor(R.color.blackColor));
        aiText.setTextColor(getResources().getColor(R.color.blackColor));
        artText.setTextColor(getResources().getColor(R.color.blackColor));
        seekbar_layout.setVisibility(View.INVISIBLE);
        // Cancelling with interrupt means a pending style result is delivered to onCancelled
        // instead of onPostExecute, so an old style cannot overwrite the mode the user has just
        // switched to.
        if (styleTask != null) {
            styleTask.cancel(true);
        }
    }

    /**
     * Runs only while isShowFirst is set and the custom view reports isComplete. It shows the
     * colour body scaled to the view's body size with the colour face, and also prepares the grey
     * cache for later.
     */
    public void callShow() {
        if (isShowFirst && iv_customeditView.isComplete) {
            if (mainBitmap != null && Utility.finalCropbitmapGray != null) {
                SketchImage greyImg = new SketchImage.Builder(this, mainBitmap.copy(Bitmap.Config.ARGB_8888, true)).build();
                // getImageAs with type 0 produces the body used by the black-and-white mode. It is
                // only stored here, not shown.
                greyBody = greyImg.getImageAs(0, 100);
                greyFace = Utility.finalCropbitmapGray.copy(Bitmap.Config.ARGB_8888, true);
                firsttimeBody = Bitmap.createScaledBitmap(mainBitmap.copy(Bitmap.Config.ARGB_8888, true), iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true);
                greyFace = Utility.finalCropbitmapGray.copy(Bitmap.Config.ARGB_8888, true);
                iv_customeditView.setBody_bitmap(firsttimeBody);
                iv_customeditView.setFace(Utility.finalCropbitmap);
                iv_customeditView.drawInvalid();
                isShowFirst = false;
            }
            // Dismisses the shared loading dialog that ImageCombined shows, even when the bitmaps
            // were missing and nothing was drawn.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    // Crops the bitmap to the bounding box of its non-transparent pixels.
    public Bitmap cropTransparentArea(Bitmap bitmap) {
        // Minimums start at the full size and maximums at 0, so a bitmap with no opaque pixel
        // leaves min greater than max, and the size test below returns it uncropped. Every pixel
        // is read with getPixel, so the cost grows with width × height. It is called from
        // SaveImage's background step.
        int minimumWidth = bitmap.getWidth();
        int maximumWidth = 0;
        int minimumHeight = bitmap.getHeight();
        int maximumHeight = 0;

        for (int i = 0; i < bitmap.getWidth(); i++) {
            for (int j = 0; j < bitmap.getHeight(); j++) {
                // A pixel counts as content when its packed ARGB value is non-zero, so only pixels
                // that are fully transparent and black are treated as empty.
                if (bitmap.getPixel(i, j) != 0) {
                    if (minimumHeight > j)
                        minimumHeight = j;
                    if (maximumHeight < j)
                        maximumHeight = j;
                    if (minimumWidth > i)
                        minimumWidth = i;
                    if (maximumWidth < i)
                        maximumWidth = i;
                }
            }
        }
        int finalWidth = maximumWidth - minimumWidth;
        int finalHeight = maximumHeight - minimumHeight;
        // Width and height are max minus min. When the content is one row or one column thick, or
        // the bitmap is empty, one of them is 0 or negative and the original bitmap is returned.
        if (finalWidth > 0 && finalHeight > 0)
            bitmap = Bitmap.createBitmap(bitmap, minimumWidth, minimumHeight, finalWidth, finalHeight);
        return bitmap;
    }

    /**
     * Fits the cartoon output to the face's size and keeps it only where the face has alpha. For
     * example, a 300×300 response and a 180×240 face give a 180×240 result with the face's
     * transparent surround removed.
     */
    public Bitmap getUpdatedCartoonFace(Bitmap cartoonFaceRcvd, Bitmap greyFace) {
        Bitmap cartoonFaceScaled = Bitmap.createScaledBitmap(cartoonFaceRcvd, greyFace.getWidth(), greyFace.getHeight(), true);
        Bitmap mutableBitmap = Bitmap.createBitmap(greyFace.getWidth(), greyFace.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the already-drawn cartoon (the destination) multiplied by greyFace's alpha,
        // and the colours of greyFace are ignored. greyFace acts purely as a mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(cartoonFaceScaled, 0, 0, null);
        canvas.drawBitmap(greyFace, 0, 0, paint);
        paint.setXfermode(null);
        return mutableBitmap;
    }

    /**
     * Builds 39 Style entries named color0 to color38. Entry 0 comes from a drawable and the rest
     * come from assets/thumbnails/colorN.png. An asset that fails to open throws out of the loop,
     * and onCreate catches this, so styleList keeps only the entries loaded before the failure.
     */
    public void loadStyles() throws IOException {
        for (int i = 0; i < 39; i++) {
            if (i == 0) {
                Bitmap b = BitmapFactory.decodeResource(getResources(),
                        R.drawable.basic_ic_original);
                Style s = new Style("color" + i, b);
                styleList.add(s);
            } else {
                Style s = new Style("color" + i, BitmapFactory.decodeStream(getAssets().open("thumbnails/color" + i + ".png")));
                styleList.add(s);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for the erase screen's request code whatever the result code, as long as the colour
        // face and mainBitmap exist. It reloads the colour face from Utility.finalCropbitmap and
        // rescales the body.
        if (requestCode == requestcode && Utility.finalCropbitmap != null && mainBitmap != null) {
            Bitmap bitmap_with_body_or = Bitmap.createScaledBitmap(mainBitmap, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true);
            Bitmap bitmap_grey_orignal = Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true);
            iv_customeditView.setBody_bitmap(bitmap_with_body_or);
            iv_customeditView.setFace(bitmap_grey_orignal);
            iv_customeditView.drawInvalid();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The static values are cleared after super.onBackPressed, so the next instance starts
        // without a leftover coordinate or rotation point.
        coordinate = null;
        rotatePoint = null;
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches every tool by view id. Mode buttons (sketch, colour, black-and-white, AI,
        // art) first reset the tool row through SetButton. Intensity buttons pick their face from
        // whichever large mode icon is visible.
        switch (v.getId()) {
            case R.id.refinelayout:
                // Hands the erase screen's filtered image to the gallery slot in Utility and
                // clears the source, so the erase screen gets it once for this edit.
                Utility.ForNewFlowImageGallery = EraseActivityOld.filteredAutoPro;
                EraseActivityOld.filteredAutoPro = null;
                startActivityForResult(new Intent(Edit_Activity_Old.this, EraseActivityOld.class).putExtra("checkactivity", "EditActivity"), requestcode);
                break;

            case R.id.iv_effect1:
                changeTextColor();
                tv_effect1.setTextColor(getResources().getColor(R.color.selectedcolor));
                // The mode is chosen from which large icon is visible, checked in the order
                // sketch, black-and-white, colour. When that mode's cache is still null, the face
                // stays as it is but the view is redrawn anyway.
                if (iv_Lsketch.getVisibility() == View.VISIBLE && sketchFace != null) {
                    Bitmap sketchFaceNew = sketchFace.copy(Bitmap.Config.ARGB_8888, true);
                    // Effect 1 passes n = 1, giving F² from the cached face. Pressing effect 2 and
                    // then effect 1 shows F², not F⁵, because each press starts again from the
                    // cache.
                    Bitmap op1 = getModifiedBitmap(sketchFaceNew, sketchFaceNew, 1);
                    iv_customeditView.setFace(op1);
                } else if (iv_Lbw.getVisibility() == View.VISIBLE && greyFace != null) {
                    Bitmap greyFaceNew = greyFace.copy(Bitmap.Config.ARGB_8888, true);
                    Bitmap op1 = getModifiedBitmap(greyFaceNew, greyFaceNew, 1);
                    iv_customeditView.setFace(op1);
                } else if (iv_Lcolor.getVisibility() == View.VISIBLE && colorFace != null) {
                    Bitmap colorFaceNew = colorFace.copy(Bitmap.Config.ARGB_8888, true);
                    Bitmap op1 = getModifiedBitmap(colorFaceNew, colorFaceNew, 1);
                    iv_customeditView.setFace(op1);
                }
                iv_customeditView.drawInvalid();
                break;

            case R.id.iv_effect2:
                changeTextColor();
                tv_effect2.setTextColor(getResources().getColor(R.color.selectedcolor));
                if (iv_Lsketch.getVisibility() == View.VISIBLE && sketchFace != null) {
                    Bitmap sketchFaceNew = sketchFace.copy(Bitmap.Config.ARGB_8888, true);
                    Bitmap op1 = getModifiedBitmap(sketchFaceNew, sketchFaceNew, 2);
                    iv_customeditView.setFace(op1);
                } else if (iv_Lbw.getVisibility() == View.VISIBLE && greyFace != null) {
                    Bitmap greyFaceNew = greyFace.copy(Bitmap.Config.ARGB_8888, true);
                    Bitmap op1 = getModifiedBitmap(greyFaceNew, greyFaceNew, 2);
                    iv_customeditView.setFace(op1);
                } else if (iv_Lcolor.getVisibility() == View.VISIBLE && colorFace != null) {
                    Bitmap colorFaceNew = colorFace.copy(Bitmap.Config.ARGB_8888, true);
                    Bitmap op1 = getModifiedBitmap(colorFaceNew, colorFaceNew, 2);
                    iv_customeditView.setFace(op1);
                }
                iv_customeditView.drawInvalid();
                break;

            case R.id.iv_effect3:
                changeTextColor();
                tv_effect3.setTextColor(getResources().getColor(R.color.selectedcolor));
                if (iv_Lsketch.getVisibility() == View.VISIBLE && sketchFace != null) {
                    Bitmap sketchFaceNew = sketchFace.copy(Bitmap.Config.ARGB_8888, true);
                    Bitmap op1 = getModifiedBitmap(sketchFaceNew, sketchFaceNew, 3);
                    iv_customeditView.setFace(op1);
                } else if (iv_Lbw.getVisibility() == View.VISIBLE && greyFace != null) {
                    Bitmap greyFaceNew = greyFace.copy(Bitmap.Config.ARGB_8888, true);
                    Bitmap op1 = getModifiedBitmap(greyFaceNew, greyFaceNew, 3);
                    iv_customeditView.setFace(op1);
                } else if (iv_Lcolor.getVisibility() == View.VISIBLE && colorFace != null) {
                    Bitmap colorFaceNew = colorFace.copy(Bitmap.Config.ARGB_8888, true);
                    Bitmap op1 = getModifiedBitmap(colorFaceNew, colorFaceNew, 3);
                    iv_customeditView.setFace(op1);
                }
                iv_customeditView.drawInvalid();
                break;

            case R.id.iv_effect4:
                changeTextColor();
                tv_effect4.setTextColor(getResources().getColor(R.color.selectedcolor));
                if (iv_Lsketch.getVisibility() == View.VISIBLE && sketchFace != null) {
                    Bitmap sketchFaceNew = sketchFace.copy(Bitmap.Config.ARGB_8888, true);
                    Bitmap op1 = getModifiedBitmap(sketchFaceNew, sketchFaceNew, 4);
                    iv_customeditView.setFace(op1);
                } else if (iv_Lbw.getVisibility() == View.VISIBLE && greyFace != null) {
                    Bitmap greyFaceNew = greyFace.copy(Bitmap.Config.ARGB_8888, true);
                    Bitmap op1 = getModifiedBitmap(greyFaceNew, greyFaceNew, 4);
                    iv_customeditView.setFace(op1);
                } else if (iv_Lcolor.getVisibility() == View.VISIBLE && colorFace != null) {
                    Bitmap colorFaceNew = colorFace.copy(Bitmap.Config.ARGB_8888, true);
                    Bitmap op1 = getModifiedBitmap(colorFaceNew, colorFaceNew, 4);
                    iv_customeditView.setFace(op1);
                }
                iv_customeditView.drawInvalid();
                break;

            case R.id.iv_save:
                new SaveImage().execute();
                break;

            case R.id.iv_layoutfx1:
                changeTextColor_CRT();
                cartoonEffectsLayout.setVisibility(View.VISIBLE);
                horizontalArtScroll.setVisibility(View.VISIBLE);
                // SetButton hides largeFx1View, so it has to run before the AI icon is shown again
                // on the next line.
                SetButton();
                largeFx1View.setVisibility(View.VISIBLE);
                aiText.setTextColor(getResources().getColor(R.color.selectedcolor));
                seekbar_layout.setVisibility(View.INVISIBLE);
                styleSeekBar.setVisibility(View.INVISIBLE);
                myseekbar.setVisibility(View.INVISIBLE);
                constraintLayoutArtEffect.setVisibility(View.INVISIBLE);
                if (Utility.finalCropbitmap != null && mainBitmap != null) {
                    Bitmap bitmap_with_body = Bitmap.createScaledBitmap(mainBitmap, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true);
                    Bitmap bitmap_grey = Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true);
                    iv_customeditView.setBody_bitmap(bitmap_with_body);
                    iv_customeditView.setFace(bitmap_grey);
                    iv_customeditView.drawInvalid();
                }

                break;
            case R.id.iv_layoutfx7:
                constraintLayoutArtEffect.setVisibility(View.VISIBLE);
                cartoonEffectsLayout.setVisibility(View.INVISIBLE);
                horizontalArtScroll.setVisibility(View.INVISIBLE);
                changeTextColor();
                SetButton();
                fx7View.setVisibility(View.INVISIBLE);
                largeFx7View.setVisibility(View.VISIBLE);
                artText.setTextColor(getResources().getColor(R.color.selectedcolor));
                styleSeekBar.setVisibility(View.INVISIBLE);
                myseekbar.setVisibility(View.INVISIBLE);
                // The body is rescaled before the null check on the colour face, so mainBitmap
                // must already be set by ImageCombined when this button is pressed.
                Bitmap bitmap_with_body_art = Bitmap.createScaledBitmap(mainBitmap, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true);
                if (Utility.finalCropbitmap != null) {
                    Bitmap bitmap_grey = Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true);
                    iv_customeditView.setBody_bitmap(bitmap_with_body_art);
                    iv_customeditView.setFace(bitmap_grey);
                    iv_customeditView.drawInvalid();

                }
                break;
            // Clears the art label highlight and restores the original face through Art_Effect(0).
            // No art label is coloured afterwards.
            case R.id.iv_art0:
                seekbar_layout.setVisibility(View.INVISIBLE);
                styleSeekBar.setVisibility(View.INVISIBLE);
                changeTextColor_ART();
                Art_Effect(0);
                break;
            case R.id.iv_art1:
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                // Sets the seekbar to 150 here and again inside Art_Effect. Its listener copies
                // the value into Utility.opac_value, which StyleAsyncTask then reads back on
                // completion.
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art1.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(1);

                break;
            case R.id.iv_art2:
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art2.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(2);
                break;
            case R.id.iv_art3:
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art3.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(3);
                break;
            case R.id.iv_art4:
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art4.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(4);
                break;
            case R.id.iv_art5:
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art5.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(5);
                break;
            case R.id.iv_art6:

                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art6.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(6);
                break;
            case R.id.iv_art7:
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art7.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(7);
                break;
            case R.id.iv_art8:
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art8.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(8);
                break;
            case R.id.iv_art9:
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art9.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(9);
                break;
            case R.id.iv_art10:
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art10.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(10);
                break;
            case R.id.iv_art11:
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art11.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(11);

                break;
            case R.id.iv_art12:
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art12.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(12);

                break;
            case R.id.iv_art13:
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art13.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(13);
                break;
            case R.id.iv_art14:
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art14.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(14);
                break;
            case R.id.iv_art15:
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art15.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(15);

                break;
            case R.id.iv_art16:
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art16.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(16);
                break;
            case R.id.iv_art17:
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art17.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(17);

                break;
            case R.id.iv_art18:
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art18.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(18);
                break;
            case R.id.iv_art19:
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art19.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(19);
                break;

            case R.id.iv_art20:
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art20.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(20);
                break;
            case R.id.iv_art21:
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art21.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(21);
                break;
            case R.id.iv_art22:
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art22.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(22);
                break;
            case R.id.iv_art23:
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art23.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(23);
                break;
            case R.id.iv_art24:
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art24.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(24);
                break;
            case R.id.iv_art25:
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                changeTextColor_ART();
                tv_art25.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effect(25);
                break;
            case R.id.iv_orignal:
                changeTextColor();
                tv_orignal.setTextColor(getResources().getColor(R.color.selectedcolor));
                // n = 0 returns a plain copy of the cached face for the current mode, undoing any
                // darkening from effects 1 to 4.
                if (iv_Lsketch.getVisibility() == View.VISIBLE && sketchFace != null) {
                    Bitmap sketchFaceNew = sketchFace.copy(Bitmap.Config.ARGB_8888, true);
                    Bitmap op1 = getModifiedBitmap(sketchFaceNew, sketchFaceNew, 0);
                    iv_customeditView.setFace(op1);
                } else if (iv_Lbw.getVisibility() == View.VISIBLE && greyFace != null) {
                    Bitmap greyFaceNew = greyFace.copy(Bitmap.Config.ARGB_8888, true);
                    Bitmap op1 = getModifiedBitmap(greyFaceNew, greyFaceNew, 0);
                    iv_customeditView.setFace(op1);
                } else if (iv_Lcolor.getVisibility() == View.VISIBLE && colorFace != null) {
                    Bitmap colorFaceNew = colorFace.copy(Bitmap.Config.ARGB_8888, true);
                    Bitmap op1 = getModifiedBitmap(colorFaceNew, colorFaceNew, 0);
                    iv_customeditView.setFace(op1);
                }
                iv_customeditView.drawInvalid();
                break;

            case R.id.iv_cce0:
                changeTextColor_CRT();
                seekbar_layout.setVisibility(View.INVISIBLE);
                styleSeekBar.setVisibility(View.INVISIBLE);
                myseekbar.setVisibility(View.INVISIBLE);
                // Restores the colour face and the body scaled from mainBitmap, with both sliders
                // hidden.
                if (mainBitmap != null && Utility.finalCropbitmap != null) {
                    Bitmap bitmap_with_body = Bitmap.createScaledBitmap(mainBitmap, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true);
                    Bitmap bitmap_grey = Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true);
                    iv_customeditView.setBody_bitmap(bitmap_with_body);
                    iv_customeditView.setFace(bitmap_grey);
                    iv_customeditView.drawInvalid();
                    iv_customeditView.invalidate();
                }

                break;

            case R.id.iv_cce1:
                changeTextColor_CRT();
                tv_crt1.setTextColor(getResources().getColor(R.color.selectedcolor));
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                myseekbar.setVisibility(View.INVISIBLE);
                if (mainBitmap != null && iv_customeditView != null && Utility.finalCropbitmap != null) {
                    Bitmap bitmap_with_body = Bitmap.createScaledBitmap(mainBitmap, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true);
                    Bitmap bitmap_grey = Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true);
                    iv_customeditView.setBody_bitmap(bitmap_with_body);
                    iv_customeditView.setFace(bitmap_grey);
                    iv_customeditView.drawInvalid();
                    iv_customeditView.invalidate();
                    // The original pair is drawn first. Then, if the on-device cartoon result for
                    // this edit is cached, it replaces that pair at once; otherwise TensorAsynch
                    // computes and caches it.
                    if (face_bitmap != null && body_bitmap != null) {
                        iv_customeditView.setFace(face_bitmap);
                        iv_customeditView.setBody_bitmap(body_bitmap);
                        iv_customeditView.drawInvalid();
                    } else {
                        // The constructor takes the body first and the face second. The body
                        // bitmap comes first here to match that order.
                        TensorAsynch tensorAsynch2 = new TensorAsynch(bitmap_with_body, bitmap_grey);
                        tensorAsynch2.execute();


                    }
                }
                break;
            case R.id.iv_cce2:

                changeTextColor_CRT();
                tv_crt2.setTextColor(getResources().getColor(R.color.selectedcolor));
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                myseekbar.setVisibility(View.INVISIBLE);
                // cce2 through cce5 map to model ids 1, 3, 2 and 0 in that order. Each model's
                // face and body are cached after the first successful response; a new request is
                // made unless both are cached.
                if (cartoonFace1 == null || cartoonBody1 == null) {
                    cartoonModelId = 1;
                    new CallCartoonifyJob(cartoonModelId).execute();
                } else {
                    iv_customeditView.setFace(cartoonFace1);
                    iv_customeditView.setBody_bitmap(cartoonBody1);
                    iv_customeditView.drawInvalid();
                }

                break;

            case R.id.iv_cce3:
                changeTextColor_CRT();
                tv_crt3.setTextColor(getResources().getColor(R.color.selectedcolor));
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                myseekbar.setVisibility(View.INVISIBLE);
                if (cartoonFace3 == null || cartoonBody3 == null) {
                    cartoonModelId = 3;
                    new CallCartoonifyJob(cartoonModelId).execute();
                } else {
                    iv_customeditView.setBody_bitmap(cartoonBody3);
                    iv_customeditView.setFace(cartoonFace3);
                    iv_customeditView.drawInvalid();
                }

                break;
            case R.id.iv_cce4:
                changeTextColor_CRT();
                tv_crt4.setTextColor(getResources().getColor(R.color.selectedcolor));
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                myseekbar.setVisibility(View.INVISIBLE);
                if (cartoonFace2 == null || cartoonBody2 == null) {
                    cartoonModelId = 2;
                    new CallCartoonifyJob(cartoonModelId).execute();
                } else {
                    iv_customeditView.setBody_bitmap(cartoonBody2);
                    iv_customeditView.setFace(cartoonFace2);
                    iv_customeditView.drawInvalid();
                }
                break;
            case R.id.iv_cce5:
                changeTextColor_CRT();
                tv_crt5.setTextColor(getResources().getColor(R.color.selectedcolor));
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                myseekbar.setVisibility(View.INVISIBLE);
                if (cartoonFace0 == null || cartoonBody0 == null) {
                    cartoonModelId = 0;
                    new CallCartoonifyJob(cartoonModelId).execute();
                } else {
                    iv_customeditView.setFace(cartoonFace0);
                    iv_customeditView.setBody_bitmap(cartoonBody0);
                    iv_customeditView.drawInvalid();
                }

                break;

            case R.id.iv_sketch:

                constraintLayoutArtEffect.setVisibility(View.INVISIBLE);
                cartoonEffectsLayout.setVisibility(View.INVISIBLE);
                horizontalArtScroll.setVisibility(View.INVISIBLE);
                changeTextColor();
                SetButton();
                tv_orignal.setTextColor(getResources().getColor(R.color.selectedcolor));
                effectsLayout.setVisibility(View.VISIBLE);
                iv_Lsketch.setVisibility(View.VISIBLE);
                iv_Ssketch.setVisibility(View.INVISIBLE);
                sketchText.setTextColor(getResources().getColor(R.color.selectedcolor));
                // convertType selects SketchImage mode 1 for EditImage and picks the sketch
                // caches. The colour button uses 2 and black-and-white uses 0.
                convertType = 1;
                new EditImage().execute();

                break;
            case R.id.iv_layoutcolor:
                // These null guards apply to this button only. The sketch and black-and-white
                // branches use the same views without checking them.
                if (constraintLayoutArtEffect != null && cartoonEffectsLayout != null && horizontalArtScroll != null) {
                    constraintLayoutArtEffect.setVisibility(View.INVISIBLE);
                    cartoonEffectsLayout.setVisibility(View.INVISIBLE);
                    horizontalArtScroll.setVisibility(View.INVISIBLE);
                }
                changeTextColor();
                SetButton();
                tv_orignal.setTextColor(getResources().getColor(R.color.selectedcolor));
                if (effectsLayout != null && iv_Lcolor != null && iv_Scolor != null && colorText != null) {
                    effectsLayout.setVisibility(View.VISIBLE);
                    iv_Lcolor.setVisibility(View.VISIBLE);
                    iv_Scolor.setVisibility(View.INVISIBLE);
                    colorText.setTextColor(getResources().getColor(R.color.selectedcolor));
                }
                convertType = 2;
                new EditImage().execute();

                break;
            case R.id.iv_blackwhite:
                constraintLayoutArtEffect.setVisibility(View.INVISIBLE);
                cartoonEffectsLayout.setVisibility(View.INVISIBLE);
                horizontalArtScroll.setVisibility(View.INVISIBLE);
                changeTextColor();
                SetButton();
                tv_orignal.setTextColor(getResources().getColor(R.color.selectedcolor));
                effectsLayout.setVisibility(View.VISIBLE);
                iv_Lbw.setVisibility(View.VISIBLE);
                iv_Sbw.setVisibility(View.INVISIBLE);
                blackWhiteText.setTextColor(getResources().getColor(R.color.selectedcolor));
                convertType = 0;
                new EditImage().execute();
                break;
        }
    }

    @Override
    public void onClickEffectItem(int pos, Bitmap effect, boolean isSelected) {
        // Adapter callback with the same rules as Art_Effect, except that position 0 restores the
        // grey face rather than the colour face and leaves Utility.opac_value unchanged.
        if (Utility.finalCropbitmapGray!=null && mainBitmap != null){
            Bitmap bitmap_with_body = Bitmap.createScaledBitmap(mainBitmap, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true);
            Bitmap bitmap_grey = Utility.finalCropbitmapGray.copy(Bitmap.Config.ARGB_8888, true);
            if (pos == 0) {
                seekbar_layout.setVisibility(View.INVISIBLE);
                styleSeekBar.setVisibility(View.INVISIBLE);
                Bitmap bitmap_with_body_or = Bitmap.createScaledBitmap(mainBitmap, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true);
                Bitmap bitmap_grey_orignal = Utility.finalCropbitmapGray.copy(Bitmap.Config.ARGB_8888, true);
                iv_customeditView.setBody_bitmap(bitmap_with_body_or);
                iv_customeditView.setFace(bitmap_grey_orignal);
                iv_customeditView.drawInvalid();
            } else {
                seekbar_layout.setVisibility(View.VISIBLE);
                styleSeekBar.setVisibility(View.VISIBLE);
                styleSeekBar.setProgress(150);
                styleTask = new StyleAsyncTask(bitmap_grey, bitmap_with_body, selectedpos[pos - 1], styleSeekBar.getProgress());
                styleTask.execute();

            }

            Log.d("TAG", "asynchbitmap:" + "1 " + bitmap_with_body.getHeight() + " widhth" + bitmap_with_body.getWidth());
        }
    }


    boolean abTestEnabled;
    Sharedpreference sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView because window features must be
        // requested before content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_old);
        sharedPreference = new Sharedpreference(this);
        // Loaded before findView, which reads it to show or hide the refine layout.
        abTestEnabled = sharedPreference.getAbResult("ABtesting");
        progressDialog = new ProgressDialog(Edit_Activity_Old.this);
        progressDialog.setMessage("Loading please wait....");
        progressDialog.setCanceledOnTouchOutside(false);
        // Initial opacity value of 230 (out of the SeekBar default maximum of 100 unless the
        // layout sets a higher one); the main slider is synced to it before its listener is
        // attached in findView.
        Utility.opac_value = 230;
        myseekbar = findViewById(R.id.myseekbar);
        myseekbar.setProgress(Utility.opac_value);
        progressbar = findViewById(R.id.progressbar);
        constraintLayoutArtEffect = findViewById(R.id.constraintLayoutArtEffect);
        horizontalArtScroll = findViewById(R.id.horlixartoon);
        adView = findViewById(R.id.adVieww);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Without both input bitmaps, none of the views below are looked up and no listeners are
        // set, so the screen only shows the ad.
        if (grayBitmap != null && backBitmap != null) {
            // Started before the views are looked up; mainBitmap is assigned on a worker thread,
            // so code run straight after this cannot rely on it yet.
            ImageCombined imageCombined = new ImageCombined(this, backBitmap, grayBitmap);
            imageCombined.execute();
            findView();
            clickable();
            try {
                // A missing thumbnail asset is only logged; the activity keeps going with whatever
                // styles were loaded.
                loadStyles();
            } catch (IOException e) {
                e.printStackTrace();
            }
            styleActivity = new StyleActivity();
            cartoonFragment = new CartoonFragment(Edit_Activity_Old.this);
            styleActivity.onCreateStle(this);
            // The style slider feeds the same shared Utility.opac_value as the main slider, so
            // whichever was moved last decides the redraw.
            styleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    Utility.opac_value = progress;
                    iv_customeditView.drawInvalid();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before super.onDestroy; it is null-checked here, while onPause
        // and onResume call it directly.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The first focus after the composite and the grey face exist shows the colour body scaled
        // to the view's body size with the grey face, and sets isShowFirst to false. Later focus
        // changes do not redraw.
        if (iv_customeditView != null && Utility.finalCropbitmapGray != null && mainBitmap != null) {
            if (isShowFirst && iv_customeditView.isComplete) {
                greyBody = Bitmap.createScaledBitmap(mainBitmap, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true);
                greyFace = Utility.finalCropbitmapGray.copy(Bitmap.Config.ARGB_8888, true);
                iv_customeditView.setBody_bitmap(greyBody);
                iv_customeditView.setFace(greyFace);
                iv_customeditView.drawInvalid();
                isShowFirst = false;
            }
        } else if (mainBitmap != null && Utility.finalCropbitmapGray != null) {
            SketchImage greyImg = new SketchImage.Builder(this, mainBitmap.copy(Bitmap.Config.ARGB_8888, true)).build();
            greyBody = greyImg.getImageAs(0, 100);
            greyFace = Utility.finalCropbitmapGray.copy(Bitmap.Config.ARGB_8888, true);
            iv_customeditView.setBody_bitmap(greyBody);
            iv_customeditView.setFace(greyFace);
            iv_customeditView.drawInvalid();
            isShowFirst = false;
        } else {
            // Shown whenever mainBitmap or the grey face is still null when focus changes, for
            // example when focus arrives before ImageCombined has assigned mainBitmap.
            Toast.makeText(Edit_Activity_Old.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cartoonify results indexed by model id. The face slot is filled by CallCartoonifyJob and the
     * body slot by CallCartoonifyJob2. A button reuses its cache only when both slots are set.
     */
    Bitmap cartoonFace0, cartoonBody0, cartoonFace1, cartoonFace2, cartoonFace3, cartoonBody1, cartoonBody2, cartoonBody3;
    /**
     * Set by the cce2 to cce5 handlers just before a request. Both job classes read this field
     * when their response arrives, so it decides which cache slot receives the result.
     */
    int cartoonModelId;


    /**
     * Holds only the most recent style task, so that SetButton can cancel it.
     */
    StyleAsyncTask styleTask = null;
    CartoonFragment cartoonFragment;
    /**
     * Starts true and is cleared by the first successful show in onWindowFocusChanged or callShow,
     * so the initial pair is set only once.
     */
    private boolean isShowFirst = true;

    /**
     * Runs one style transfer for both face and body off the main thread. The stylised bitmaps are
     * passed back through the task's fields rather than the return value, and onPostExecute reads
     * them.
     */
    class StyleAsyncTask extends AsyncTask<Void, Void, Bitmap> {
        private Bitmap face_bitmap;
        private Bitmap body_bitmap;
        private final int position;
        private final int strength;

        public StyleAsyncTask(Bitmap face_bitmap, Bitmap body_bitmap, int position, int strength) {
            this.face_bitmap = face_bitmap;
            this.body_bitmap = body_bitmap;
            this.position = position;
            this.strength = strength;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // Both calls use style index position with a fixed value of 80. The body is stylised
            // before the face, so the face result arrives only after both have finished.
            body_bitmap = styleActivity.stylizeImage(body_bitmap, position, 80);
            face_bitmap = styleActivity.stylizeImage(face_bitmap, position, 80);
            return null;
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (Utility.finalCropbitmapGray != null) {
                // The face is resized to the grey face's size and the body to the view's current
                // body size, with filtering off. This keeps both aligned with the originals
                // whatever size stylizeImage returns.
                face_bitmap = Bitmap.createScaledBitmap(face_bitmap, Utility.finalCropbitmapGray.copy(Bitmap.Config.ARGB_8888, true).getWidth(), Utility.finalCropbitmapGray.copy(Bitmap.Config.ARGB_8888, true).getHeight(), false);
                body_bitmap = Bitmap.createScaledBitmap(body_bitmap, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), false);
                Log.d("TAG", "asynchbitmap: " + body_bitmap.getHeight() + " widhth" + body_bitmap.getWidth());
                iv_customeditView.setFace(face_bitmap);
                iv_customeditView.setBody_bitmap(body_bitmap);
                iv_customeditView.drawInvalid();
                progressbar.setVisibility(View.INVISIBLE);
                // The opacity value is updated after the first redraw, so the second drawInvalid
                // is the one that applies the slider's value (150 by default).
                Utility.opac_value = styleSeekBar.getProgress();
                iv_customeditView.drawInvalid();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds SketchImage sources for the face and the body in the background, then fills or reuses
     * the cache for the current convertType on the UI thread. The builders are created again on
     * every run, even when the cache is already used.
     */
    private class EditImage extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPostExecute(Void aVoid) {
            if (iv_customeditView != null) {
                if (Edit_Activity_Old.this.convertType == 0) {
                    // The cache is used when greyFace exists and greyBody exists too, or when
                    // there is nothing to rebuild it from. Otherwise the body falls back to the
                    // unscaled mainBitmap and the face to a fresh copy of the grey crop.
                    if (!(greyFace == null || (greyBody == null && mainBitmap != null && Utility.finalCropbitmap != null))) {
                        iv_customeditView.setBody_bitmap(greyBody);
                        iv_customeditView.setFace(greyFace);
                    } else {
                        greyBody = mainBitmap;
                        iv_customeditView.setBody_bitmap(greyBody);
                        greyFace = Utility.finalCropbitmapGray.copy(Bitmap.Config.ARGB_8888, true);
                        iv_customeditView.setFace(greyFace);
                    }
                } else if (Edit_Activity_Old.this.convertType == 1) {
                    if (!(sketchFace == null || (sketchBody == null && body != null && sketchImage != null))) {
                        iv_customeditView.setBody_bitmap(sketchBody);
                        iv_customeditView.setFace(sketchFace);
                    } else {
                        // SketchImage mode 1 with a value of 100 gives the sketch body and face.
                        // They are computed on the UI thread here and stored so the next sketch
                        // click reuses them.
                        sketchBody = body.getImageAs(Edit_Activity_Old.this.convertType, 100);
                        iv_customeditView.setBody_bitmap(sketchBody);
                        sketchFace = sketchImage.getImageAs(Edit_Activity_Old.this.convertType, 100);
                        iv_customeditView.setFace(sketchFace);
                    }
                } else if (Edit_Activity_Old.this.convertType == 2) {
                    if (!(colorFace == null || (colorBody == null && body != null && sketchImage != null))) {
                        iv_customeditView.setBody_bitmap(colorBody);
                        iv_customeditView.setFace(colorFace);
                    } else {
                        // Mode 2 fills the colour caches from the same two SketchImage sources
                        // that the sketch mode uses.
                        colorBody = body.getImageAs(Edit_Activity_Old.this.convertType, 100);
                        iv_customeditView.setBody_bitmap(colorBody);
                        colorFace = sketchImage.getImageAs(Edit_Activity_Old.this.convertType, 100);
                        iv_customeditView.setFace(colorFace);
                    }
                }
                iv_customeditView.drawInvalid();
                if (progressbar != null && progressbar.getVisibility() == View.VISIBLE) {
                    progressbar.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Builds nothing when the colour face or mainBitmap is null, which leaves body and
            // sketchImage from any earlier run in place for onPostExecute.
            if (!(Utility.finalCropbitmap == null || mainBitmap == null)) {
                sketchImage = new SketchImage.Builder(Edit_Activity_Old.this, Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true)).build();
                body = new SketchImage.Builder(Edit_Activity_Old.this, Bitmap.createScaledBitmap(mainBitmap, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true)).build();
            }
            return null;
        }
    }

    /**
     * Runs CartoonFragment's on-device cartoon output on the body and the face, then shows the
     * results and caches them in the activity's face_bitmap and body_bitmap for later cce1
     * presses.
     */
    class TensorAsynch extends AsyncTask<Void, Void, Bitmap> {
        private Bitmap face_bitmap;
        private Bitmap body_bitmap;

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // The body is converted before the face. The inner fields shadow the activity's fields
            // of the same names until onPostExecute copies them out.
            body_bitmap = cartoonFragment.getOutputAsync(body_bitmap);
            face_bitmap = cartoonFragment.getOutputAsync(face_bitmap);
            Log.d("TAG", "excute pre");
            return face_bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            Log.d("TAG", "excute post");
            // Nothing is applied unless both outputs and the grey face exist. Each output is
            // resized to match the grey face or the view's body, as in StyleAsyncTask.
            if (face_bitmap != null && body_bitmap != null && iv_customeditView != null && Utility.finalCropbitmapGray != null) {
                face_bitmap = Bitmap.createScaledBitmap(face_bitmap, Utility.finalCropbitmapGray.copy(Bitmap.Config.ARGB_8888, true).getWidth(), Utility.finalCropbitmapGray.copy(Bitmap.Config.ARGB_8888, true).getHeight(), false);
                body_bitmap = Bitmap.createScaledBitmap(body_bitmap, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), false);
                Log.d("TAG", "excute set");
                Utility.opac_value = 255;
                iv_customeditView.setFace(face_bitmap);
                iv_customeditView.setBody_bitmap(body_bitmap);
                iv_customeditView.drawInvalid();
                iv_customeditView.invalidate();
                // Copies are cached so later drawing on the shown bitmaps cannot change what cce1
                // restores next time.
                Edit_Activity_Old.this.face_bitmap = face_bitmap.copy(Bitmap.Config.ARGB_8888, true);
                Edit_Activity_Old.this.body_bitmap = body_bitmap.copy(Bitmap.Config.ARGB_8888, true);
                iv_cce1.setClickable(true);
                iv_cce2.setClickable(true);
                iv_cce3.setClickable(true);
                iv_cce4.setClickable(true);
                iv_cce5.setClickable(true);
                progressbar.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar.setVisibility(View.VISIBLE);
        }

        TensorAsynch(Bitmap body_bitmap, Bitmap face_bitmap) {
            this.body_bitmap = body_bitmap;
            this.face_bitmap = face_bitmap;
        }
    }

    /**
     * Layers the front bitmap over the back one to produce the shared mainBitmap. It shows the
     * static loading dialog on start and leaves it open; callShow is one place that dismisses it.
     */
    class ImageCombined extends AsyncTask<Bitmap, Bitmap, Bitmap> {
        Bitmap backBit, forBit;

        public ImageCombined(Context context, Bitmap backbitmap, Bitmap fornt) {
            this.backBit = backbitmap;
            this.forBit = fornt;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected Bitmap doInBackground(Bitmap... voids) {
            // The canvas is the back bitmap's size, so any part of the front bitmap beyond it is
            // clipped, and both are drawn at the origin without scaling.
            Bitmap bmOverlay = Bitmap.createBitmap(backBit.getWidth(), backBit.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmOverlay);
            canvas.drawBitmap(backBit, 0, 0, null);
            canvas.drawBitmap(forBit, 0, 0, null);

            // Written from the worker thread. Readers on the UI thread see null until this runs,
            // which is why most handlers null-check mainBitmap.
            mainBitmap = bmOverlay;
            return bmOverlay;
        }

        @Override
        protected void onPostExecute(Bitmap bmOverlay) {
            super.onPostExecute(bmOverlay);
        }
    }

    /**
     * Sends the colour face crop with a model id to the cartoonify service. On success it shows
     * the returned face masked to the crop's shape, caches it, and chains CallCartoonifyJob2 for
     * the body.
     */
    private class CallCartoonifyJob extends AsyncTask<String, Void, String> {
        private String imageConverted = "";
        private String jsonstring;
        private Response response;
        private final int model_id;
        private long startTime;

        @Override
        protected String doInBackground(String... strings) {

            OkHttpClient client = new OkHttpClient();
            MediaType mediaType = MediaType.parse("application/json");


            // The outer JSON holds a single "body" string that is itself JSON. With model 3 it
            // decodes to an object with the image text, "model_id":3 and "load_size":300, with
            // newlines between fields.
            RequestBody body = RequestBody.create(mediaType, "{\"body\": \"{\\\"image\\\":\\\""+ imageConverted + "\\\",\\n \\\"model_id\\\":" + model_id + ",\\n \\\"load_size\\\":300}\"}");
            Request request = new Request.Builder()
                    .url("https://cartoonify-api.example/dev/transform")
                    .method("POST", body)
                    .addHeader("Content-Type", "application/json")
                    .build();
            try {
                response = client.newCall(request).execute();
                // An IOException leaves jsonstring null, so onPostExecute takes the network error
                // branch. Non-success HTTP bodies are still returned as text and fail later in
                // JSON parsing instead.
                jsonstring = response.body().string();
                Log.e("JSONString",""+jsonstring);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("JSONString","IOException"+jsonstring);
            }
            return jsonstring;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                try {
                    Log.d(TAG, result);
                    JSONObject bodyJson = new JSONObject(result);
                    // The response is parsed in two stages: the outer "body" string is parsed
                    // again, and its "output" field holds the encoded image that ImageUtil.convert
                    // turns into a Bitmap.
                    String bodyObject =bodyJson.getString("body");
                    JSONObject outputjson = new JSONObject(bodyObject);
                    String imagestring = outputjson.getString("output");

                    Bitmap cartoonFaceBm = ImageUtil.convert(imagestring).copy(Bitmap.Config.ARGB_8888, true);
                    // Masked against the colour crop, so the cartoon face has exactly the crop's
                    // size and transparent outline and lines up with the existing face position.
                    Bitmap cartoonFaceScaled = getUpdatedCartoonFace(cartoonFaceBm, Utility.finalCropbitmap);
                    Log.d("result Width",""+cartoonFaceScaled.getWidth());
                    Log.d("result Height",""+cartoonFaceScaled.getHeight());
                    iv_customeditView.setFace(cartoonFaceScaled);

                    iv_customeditView.drawInvalid();
                    iv_cce1.setClickable(true);
                    iv_cce2.setClickable(true);
                    iv_cce3.setClickable(true);
                    iv_cce4.setClickable(true);
                    iv_cce5.setClickable(true);
                    // The body is only requested after the face succeeds. The second job dismisses
                    // the progress dialog, so the dialog stays up across both requests; a failed
                    // face request dismisses it itself.
                    new CallCartoonifyJob2(cartoonModelId).execute();

                    // The slot is chosen from the activity's cartoonModelId at completion time,
                    // while the request used the model_id captured when this job was built.
                    if(cartoonModelId==0)
                    {
                        cartoonFace0=null;
                        cartoonFace0=cartoonFaceScaled.copy(Bitmap.Config.ARGB_8888,true);
                    }
                    else if(cartoonModelId==1)
                    {
                        cartoonFace1=null;
                        cartoonFace1=cartoonFaceScaled.copy(Bitmap.Config.ARGB_8888,true);
                    }
                    else if(cartoonModelId==2)
                    {
                        cartoonFace2=null;
                        cartoonFace2=cartoonFaceScaled.copy(Bitmap.Config.ARGB_8888,true);
                    }
                    else if(cartoonModelId==3)
                    {
                        cartoonFace3=null;
                        cartoonFace3=cartoonFaceScaled.copy(Bitmap.Config.ARGB_8888,true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // No body request follows, so the dialog closes here.
                    progressDialog.dismiss();
                    iv_customeditView.setClickable(true);
                }
            } else {
                // A null result means the request threw, so no body job follows; the dialog and
                // the view's clicks are released here.
                progressDialog.dismiss();
                iv_customeditView.setClickable(true);
                Toast.makeText(Edit_Activity_Old.this, "Network parse Error!!", Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * Shows the dialog in the constructor, on the caller's thread, before execute runs;
         * CallCartoonifyJob2 or one of the error branches here closes it.
         */
        public CallCartoonifyJob(int model_id) {
            this.model_id = model_id;
            progressDialog.setMessage("Processing...");
            progressDialog.show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startTime = System.currentTimeMillis();
            iv_customeditView.setClickable(false);
            // Encodes the colour face crop on the UI thread before the request is built, and
            // removes newlines so the text can sit inside the JSON string literal. Taps on the
            // custom view stay disabled until a response arrives.
            imageConverted = ImageUtil.convert(Utility.finalCropbitmap).replace("\n", "");
            Log.d("cropSize",""+Utility.finalCropbitmap.getWidth());
            Log.d("cropSize",""+Utility.finalCropbitmap.getHeight());
        }
    }
    /**
     * Downloads the image at strings[0] and uses it as the face. Malformed URLs and I/O failures
     * yield null.
     */
    public class GetBitmapfromurl extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bitmap = null;
            try {
                URL url = new URL(strings[0]);
                bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Only a decoded bitmap replaces the face and dismisses the dialog; with null nothing
            // on screen changes.
            if(bitmap!=null)
            {
                urlBitmap=bitmap.copy(Bitmap.Config.ARGB_8888,true);
                iv_customeditView.setFace(urlBitmap);
                iv_customeditView.drawInvalid();
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Second stage of the cartoonify flow: the same request, but built from the whole composite
     * mainBitmap, and its result replaces the body.
     */
    private class CallCartoonifyJob2 extends AsyncTask<String, Void, String> {
        private String imageConverted = "";
        private String jsonstring;
        private Response response;
        private final int model_id;
        private long startTime;

        public CallCartoonifyJob2(int model_id) {
            this.model_id = model_id;
        }

        @Override
        protected String doInBackground(String... strings) {

            OkHttpClient client = new OkHttpClient();
            MediaType mediaType = MediaType.parse("application/json");


            RequestBody body = RequestBody.create(mediaType, "{\"body\": \"{\\\"image\\\":\\\""+ imageConverted + "\\\",\\n \\\"model_id\\\":" + model_id + ",\\n \\\"load_size\\\":300}\"}");
            Request request = new Request.Builder()
                    .url("https://cartoonify-api.example/dev/transform")
                    .method("POST", body)
                    .addHeader("Content-Type", "application/json")
                    .build();
            try {
                response = client.newCall(request).execute();
                jsonstring = response.body().string();
                Log.e("JSONString",""+jsonstring);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("JSONString","IOException"+jsonstring);
            }
            return jsonstring;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed first and unconditionally, so the dialog opened by the face job always
            // closes once the body response arrives or fails.
            progressDialog.dismiss();
            iv_customeditView.setClickable(true);
            if (result != null) {
                try {
                    Log.d(TAG, result);
                    JSONObject bodyJson = new JSONObject(result);
                    String bodyObject =bodyJson.getString("body");
                    JSONObject outputjson = new JSONObject(bodyObject);
                    String imagestring = outputjson.getString("output");

                    // The body is scaled to the custom view's own width and height, not to the
                    // previous body bitmap's size as the other modes do.
                    Bitmap cartoonBodyScaled = Bitmap.createScaledBitmap(ImageUtil.convert(imagestring).copy(Bitmap.Config.ARGB_8888, true), iv_customeditView.getWidth(), iv_customeditView.getHeight(), true);
                    iv_customeditView.setBody_bitmap(cartoonBodyScaled);
                    iv_customeditView.drawInvalid();
                    iv_cce1.setClickable(true);
                    iv_cce2.setClickable(true);
                    iv_cce3.setClickable(true);
                    iv_cce4.setClickable(true);
                    iv_cce5.setClickable(true);

                    // A JSON failure skips this, leaving the body slot null, so the next press of
                    // the same button sends both requests again.
                    if(cartoonModelId==0)
                    {
                        cartoonBody0=null;
                        cartoonBody0=cartoonBodyScaled.copy(Bitmap.Config.ARGB_8888,true);
                    }
                    else if(cartoonModelId==1)
                    {
                        cartoonBody1=null;
                        cartoonBody1=cartoonBodyScaled.copy(Bitmap.Config.ARGB_8888,true);
                    }
                    else if(cartoonModelId==2)
                    {
                        cartoonBody2=null;
                        cartoonBody2=cartoonBodyScaled.copy(Bitmap.Config.ARGB_8888,true);
                    }
                    else if(cartoonModelId==3)
                    {
                        cartoonBody3=null;
                        cartoonBody3=cartoonBodyScaled.copy(Bitmap.Config.ARGB_8888,true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(Edit_Activity_Old.this, "Network parse Error!!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startTime = System.currentTimeMillis();
            // Encodes the full composite rather than the face crop; any newlines are removed for
            // the same reason as in the face job.
            imageConverted = ImageUtil.convert(mainBitmap).replace("\n", "");
        }
    }

    /**
     * Captures the custom view as a bitmap, crops it to its visible content into
     * Utility.finalCaricature and opens FilterActivity. onPreExecute has to enable the drawing
     * cache before the background step reads it.
     */
    public class SaveImage extends AsyncTask<Void, Void, Void> {

        /**
         * Builds and copies a view's drawing cache, then turns caching off again, so the returned
         * bitmap stays valid after the cache is released.
         */
        private Bitmap getFinalBitmap(View view) {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap finalBitmap = view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
            view.setDrawingCacheEnabled(false);
            return finalBitmap;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (iv_customeditView != null) {

                // getDrawingCache builds the cache on demand because onPreExecute enabled caching;
                // the copy is taken before onPostExecute turns caching off.
                Bitmap finalBitmap = iv_customeditView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);

                // The cropped result is what FilterActivity reads from Utility.finalCaricature.
                // The crop runs here because the pixel scan is slow for large views.
                Utility.finalCaricature = cropTransparentArea(finalBitmap);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            if (saveDialog.isShowing())
                saveDialog.dismiss();
            iv_customeditView.setDrawingCacheEnabled(false);
            // The next screen opens after the dialog is dismissed and caching is off; this
            // activity stays on the back stack.
            startActivity(new Intent(Edit_Activity_Old.this, FilterActivity.class));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            saveDialog = new ProgressDialog(Edit_Activity_Old.this);
            saveDialog.setMessage("Processing...");
            saveDialog.show();
            iv_customeditView.RemoveRect();
            // Enabling the cache here, after RemoveRect, means the captured frame is the one drawn
            // after that call.
            iv_customeditView.setDrawingCacheEnabled(true);
        }
    }
}
