/*
 * Lets the user restyle a caricature made from a preset body template and their cropped face:
 * three styles (grey, sketch, colour), five face shading levels, and a hand-off for sharing.
 * onCreate stores the preset's body, face rectangle, pivot, angle and opacity in
 * Edit_Activity_Old's static fields before inflating the layout. Once the EditCustomview reports
 * isComplete, the grey body and face replace what the view first shows, and this happens a single
 * time. Style buttons record convertType and start the EditImage task, which shows and caches that
 * style's body and face. Shading buttons multiply-blend the cached face of whichever style's
 * indicator is visible, and save stores the view's composite in Utility before starting
 * Share_Activity.
 */
package com.bellarel.caricature.maker.Activities;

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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.devs.sketchimage.SketchImage;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.bellarel.caricature.maker.AdjustFace.Constant;
import com.bellarel.caricature.maker.CustomView.EditCustomview;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.util.Utility;

public class Edit_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Kept as a field so onDestroy can destroy the banner that fbBanner created.
     */
    private AdView adView;
    /**
     * Indicator pairs, one per style. Each style button shows that style's L view and its S view,
     * and hides the L view and S view of the other styles. onClick later checks which L view is
     * visible to decide which cached face to shade.
     */
    private ImageView iv_Ssketch;
    private ImageView iv_Scolor;
    private ImageView iv_Sbw;
    private ImageView iv_editback;
    private ImageView iv_Lcolor;
    private ImageView iv_Lsketch;
    private ImageView iv_Lbw;
    private ImageView iv_save;
    /**
     * Labels for the five shading levels; changeTextColor whitens all of them and the clicked
     * level is then set to green.
     */
    private TextView tv_orignal;
    private TextView tv_effect1;
    private TextView tv_effect2;
    private TextView tv_effect3;
    private TextView tv_effect4;
    private ImageView iv_showlist;
    private ProgressBar progressbar;
    /**
     * Both SketchImage objects are rebuilt by EditImage.doInBackground and read in onPostExecute:
     * sketchImage from the cropped face, body from the colour template.
     */
    private SketchImage sketchImage;
    private EditCustomview iv_customeditView;
    private SketchImage body;
    /**
     * Style chosen by the last style button: 0 grey, 1 sketch, 2 colour. EditImage.onPostExecute
     * reads it to pick its branch.
     */
    private int convertType;
    /**
     * Per-style caches. The grey pair is filled on first show, while the sketch and colour pairs
     * are generated on first selection. After that they serve as the unshaded base for every
     * shading level.
     */
    private Bitmap greyBody = null;
    private Bitmap greyFace = null;
    private Bitmap sketchBody = null;
    private Bitmap sketchFace = null;
    private Bitmap colorBody = null;
    private Bitmap colorFace = null;
    private LinearLayout bannerContainer;
    /**
     * Cleared after the grey body and face are first installed, so callShow and
     * onWindowFocusChanged do that work at most once.
     */
    private boolean isShowFirst = true;

    /**
     * Resets every label to white so the caller can highlight exactly one in green.
     */
    private void changeTextColor() {
        tv_orignal.setTextColor(Color.WHITE);
        tv_effect1.setTextColor(Color.WHITE);
        tv_effect2.setTextColor(Color.WHITE);
        tv_effect3.setTextColor(Color.WHITE);
        tv_effect4.setTextColor(Color.WHITE);
    }

    /**
     * Only the back arrow is wired here; the other buttons reach onClick by id.
     */
    private void clickable() {
        iv_editback.setOnClickListener(view -> onBackPressed());
    }

    private void findView() {
        iv_customeditView = findViewById(R.id.iv_custom_edit);
        iv_editback = findViewById(R.id.iv_editback);
        progressbar = findViewById(R.id.progressbar);
        iv_save = findViewById(R.id.iv_save);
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
    }

    // Multiply-blends the face onto itself n times; n == 0 returns a plain copy.
    private Bitmap getModifiedBitmap(Bitmap colorFace, Bitmap Face, int n) {
        // Base case: returns a separate bitmap, so the caller's cached face is never the object
        // handed to the view.
        if (n == 0) {
            return colorFace.copy(Bitmap.Config.ARGB_8888, true);
        }

        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        Bitmap result = Bitmap.createBitmap(colorFace.getWidth(), colorFace.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(result);
        // Face is the destination and colorFace is drawn over it in MULTIPLY mode, both unscaled
        // at the origin. Every caller passes two copies of the same bitmap, so the sizes match.
        mCanvas.drawBitmap(Face, 0, 0, null);
        mCanvas.drawBitmap(colorFace, 0, 0, paint);
        // The blended result becomes the next colorFace, so each pass multiplies by Face once more
        // and the output is Face raised to n+1. Example: a channel of 200 (0.784) gives about 157
        // for n=1 and 123 for n=2. Pure white and pure black stay unchanged, and alpha is
        // multiplied the same way.
        return getModifiedBitmap(result.copy(Bitmap.Config.ARGB_8888, true), Face.copy(Bitmap.Config.ARGB_8888, true), n - 1);
    }

    /**
     * Same body as onWindowFocusChanged. Whichever runs first while the view is complete installs
     * the grey pair; isShowFirst then stops the other.
     */
    public void callShow() {
        if (isShowFirst && iv_customeditView.isComplete) {
            greyBody = BitmapFactory.decodeResource(getResources(), Constant.caricatureArray[YourCaricature.selectedImage]);
            // The grey template is rescaled to the view's current body bitmap size, so it replaces
            // that body at identical dimensions.
            greyBody = Bitmap.createScaledBitmap(greyBody, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true);
            // Copied so greyFace is a separate bitmap from Utility.finalCropbitmapGray.
            greyFace = Utility.finalCropbitmapGray.copy(Bitmap.Config.ARGB_8888, true);
            iv_customeditView.setBody_bitmap(greyBody);
            iv_customeditView.setFace(greyFace);
            iv_customeditView.drawInvalid();
            isShowFirst = false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on view id. Style buttons set the indicators and convertType, then return early
     * because EditImage redraws when it finishes. Shading buttons fall through to the single
     * drawInvalid at the end.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_blackwhite) {
            changeTextColor();
            tv_orignal.setTextColor(Color.GREEN);
            iv_Lbw.setVisibility(View.VISIBLE);
            iv_Sbw.setVisibility(View.INVISIBLE);
            iv_Lsketch.setVisibility(View.INVISIBLE);
            iv_Ssketch.setVisibility(View.VISIBLE);
            iv_Scolor.setVisibility(View.VISIBLE);
            iv_Lcolor.setVisibility(View.INVISIBLE);
            // Grey style. Unlike sketch and colour, its cache may already be filled by the first
            // show.
            convertType = 0;
            new EditImage().execute();
            return;
        } else if (id == R.id.iv_effect1) {
            changeTextColor();
            tv_effect1.setTextColor(Color.GREEN);

            // The visible L indicator tells which style's face to shade. If none is visible, the
            // face is left as it is and the view is only redrawn.
            if (iv_Lsketch.getVisibility() == View.VISIBLE) {
                // Each shading level starts again from the cached base face, so picking level 1
                // and then level 2 gives two multiplies, not three.
                iv_customeditView.setFace(getModifiedBitmap(sketchFace.copy(Bitmap.Config.ARGB_8888, true), sketchFace.copy(Bitmap.Config.ARGB_8888, true), 1));
            } else if (iv_Lbw.getVisibility() == View.VISIBLE) {
                iv_customeditView.setFace(getModifiedBitmap(greyFace.copy(Bitmap.Config.ARGB_8888, true), greyFace.copy(Bitmap.Config.ARGB_8888, true), 1));
            } else if (iv_Lcolor.getVisibility() == View.VISIBLE) {
                iv_customeditView.setFace(getModifiedBitmap(colorFace.copy(Bitmap.Config.ARGB_8888, true), colorFace.copy(Bitmap.Config.ARGB_8888, true), 1));
            }
        } else if (id == R.id.iv_effect2) {
            changeTextColor();
            tv_effect2.setTextColor(Color.GREEN);

            if (iv_Lsketch.getVisibility() == View.VISIBLE) {
                iv_customeditView.setFace(getModifiedBitmap(sketchFace.copy(Bitmap.Config.ARGB_8888, true), sketchFace.copy(Bitmap.Config.ARGB_8888, true), 2));
            } else if (iv_Lbw.getVisibility() == View.VISIBLE) {
                iv_customeditView.setFace(getModifiedBitmap(greyFace.copy(Bitmap.Config.ARGB_8888, true), greyFace.copy(Bitmap.Config.ARGB_8888, true), 2));
            } else if (iv_Lcolor.getVisibility() == View.VISIBLE) {
                iv_customeditView.setFace(getModifiedBitmap(colorFace.copy(Bitmap.Config.ARGB_8888, true), colorFace.copy(Bitmap.Config.ARGB_8888, true), 2));
            }
        } else if (id == R.id.iv_effect3) {
            changeTextColor();
            tv_effect3.setTextColor(Color.GREEN);

            if (iv_Lsketch.getVisibility() == View.VISIBLE) {
                iv_customeditView.setFace(getModifiedBitmap(sketchFace.copy(Bitmap.Config.ARGB_8888, true), sketchFace.copy(Bitmap.Config.ARGB_8888, true), 3));
            } else if (iv_Lbw.getVisibility() == View.VISIBLE) {
                iv_customeditView.setFace(getModifiedBitmap(greyFace.copy(Bitmap.Config.ARGB_8888, true), greyFace.copy(Bitmap.Config.ARGB_8888, true), 3));
            } else if (iv_Lcolor.getVisibility() == View.VISIBLE) {
                iv_customeditView.setFace(getModifiedBitmap(colorFace.copy(Bitmap.Config.ARGB_8888, true), colorFace.copy(Bitmap.Config.ARGB_8888, true), 3));
            }
        } else if (id == R.id.iv_effect4) {
            changeTextColor();
            tv_effect4.setTextColor(Color.GREEN);

            if (iv_Lsketch.getVisibility() == View.VISIBLE) {
                iv_customeditView.setFace(getModifiedBitmap(sketchFace.copy(Bitmap.Config.ARGB_8888, true), sketchFace.copy(Bitmap.Config.ARGB_8888, true), 4));
            } else if (iv_Lbw.getVisibility() == View.VISIBLE) {
                iv_customeditView.setFace(getModifiedBitmap(greyFace.copy(Bitmap.Config.ARGB_8888, true), greyFace.copy(Bitmap.Config.ARGB_8888, true), 4));
            } else if (iv_Lcolor.getVisibility() == View.VISIBLE) {
                iv_customeditView.setFace(getModifiedBitmap(colorFace.copy(Bitmap.Config.ARGB_8888, true), colorFace.copy(Bitmap.Config.ARGB_8888, true), 4));
            }
        } else if (id == R.id.iv_layoutcolor) {
            changeTextColor();
            tv_orignal.setTextColor(Color.GREEN);
            iv_Lcolor.setVisibility(View.VISIBLE);
            iv_Scolor.setVisibility(View.INVISIBLE);
            iv_Lsketch.setVisibility(View.INVISIBLE);
            iv_Ssketch.setVisibility(View.VISIBLE);
            iv_Lbw.setVisibility(View.INVISIBLE);
            iv_Sbw.setVisibility(View.VISIBLE);
            convertType = 2;
            new EditImage().execute();
            return;
        } else if (id == R.id.iv_orignal) {
            changeTextColor();
            tv_orignal.setTextColor(Color.GREEN);

            // Level 0 returns a plain copy of the cached face, which undoes any shading.
            if (iv_Lsketch.getVisibility() == View.VISIBLE) {
                iv_customeditView.setFace(getModifiedBitmap(sketchFace.copy(Bitmap.Config.ARGB_8888, true), sketchFace.copy(Bitmap.Config.ARGB_8888, true), 0));
            } else if (iv_Lbw.getVisibility() == View.VISIBLE) {
                iv_customeditView.setFace(getModifiedBitmap(greyFace.copy(Bitmap.Config.ARGB_8888, true), greyFace.copy(Bitmap.Config.ARGB_8888, true), 0));
            } else if (iv_Lcolor.getVisibility() == View.VISIBLE) {
                iv_customeditView.setFace(getModifiedBitmap(colorFace.copy(Bitmap.Config.ARGB_8888, true), colorFace.copy(Bitmap.Config.ARGB_8888, true), 0));
            }
        } else if (id == R.id.iv_save) {
            // The composite is kept in a static field before Share_Activity is started.
            Utility.finalCaricature = iv_customeditView.getMainBitmap();

            startActivity(new Intent(this, Share_Activity.class));
            return;
        } else if (id == R.id.iv_sketch) {
            changeTextColor();
            tv_orignal.setTextColor(Color.GREEN);
            iv_Lsketch.setVisibility(View.VISIBLE);
            iv_Sbw.setVisibility(View.VISIBLE);
            iv_Scolor.setVisibility(View.VISIBLE);
            iv_Ssketch.setVisibility(View.INVISIBLE);
            iv_Lcolor.setVisibility(View.INVISIBLE);
            iv_Lbw.setVisibility(View.INVISIBLE);
            convertType = 1;
            new EditImage().execute();
            return;
        } else {
            // Unknown ids return without redrawing.
            return;
        }
        // Reached only by the shading branches, which change the face synchronously.
        iv_customeditView.drawInvalid();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen and no-title are requested before setContentView, as the window requires.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android only accepts feature requests before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The editor view reads its template from Edit_Activity_Old's statics: the chosen preset
        // body, its face rectangle ("x0,y0:x1,y1" becomes "x0:y0,x1:y1"), pivot and angle, and the
        // face layer's opacity, which Edit_Activity_Old also starts at 230.
        int preset = YourCaricature.selectedImage;
        Edit_Activity_Old.mainBitmap = BitmapFactory.decodeResource(getResources(), Constant.caricatureArrayColor[preset]);
        Edit_Activity_Old.backBitmap = Edit_Activity_Old.mainBitmap;
        String[] corners = Constant.caricatureCordinate[preset].split(":");
        Edit_Activity_Old.coordinate = corners[0].replace(',', ':') + "," + corners[1].replace(',', ':');
        Edit_Activity_Old.rotatePoint = Constant.caricatureRotateXY[preset].replace(',', ':');
        Edit_Activity_Old.angle = Constant.caricatureAngle[preset];
        Utility.opac_value = 230;
        // The statics above are set before inflation, so they are in place whenever the layout's
        // editor view is created.
        setContentView(R.layout.activity_edit_);

        // FACEBOOK BANNER
        fbBanner();

        findView();
        clickable();
    }

    /**
     * Creates an Audience Network 50dp banner from the placement id in the string resources, adds
     * it to the adView container and starts loading.
     */
    private void fbBanner() {
        bannerContainer = findViewById(R.id.adView);
        adView = new AdView(this, getResources().getString(R.string.fbBannerAd), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * This can fire before the editor view is complete; later focus changes then retry until
     * isShowFirst is cleared.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (isShowFirst && iv_customeditView.isComplete) {
            greyBody = BitmapFactory.decodeResource(getResources(), Constant.caricatureArray[YourCaricature.selectedImage]);
            greyBody = Bitmap.createScaledBitmap(greyBody, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true);
            greyFace = Utility.finalCropbitmapGray.copy(Bitmap.Config.ARGB_8888, true);
            iv_customeditView.setBody_bitmap(greyBody);
            iv_customeditView.setFace(greyFace);
            iv_customeditView.drawInvalid();
            isShowFirst = false;
        }
    }

    /**
     * Shows the progress bar, builds the face and body SketchImage objects off the UI thread, then
     * applies the chosen style on the UI thread.
     */
    private class EditImage extends AsyncTask<Void, Void, Void> {
        private EditImage() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            progressbar.setVisibility(View.VISIBLE);
        }

        /**
         * Both objects are rebuilt on every run, even when onPostExecute will use cached bitmaps.
         */
        public Void doInBackground(Void... voids) {
            sketchImage = new SketchImage.Builder(Edit_Activity.this, Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true)).build();
            // Built from the colour template scaled to the view's body size, so generated sketch
            // or colour bodies match the body they replace.
            body = new SketchImage.Builder(Edit_Activity.this, Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), Constant.caricatureArrayColor[YourCaricature.selectedImage]), iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true)).build();
            return null;
        }

        public void onPostExecute(Void voids) {
            // Uses the grey cache from the first show when present; otherwise the body is decoded
            // again and the face is copied from Utility.
            if (convertType == 0) {
                if (greyFace != null && greyBody != null) {
                    iv_customeditView.setBody_bitmap(greyBody);
                    iv_customeditView.setFace(greyFace);
                } else {
                    greyBody = BitmapFactory.decodeResource(getResources(), Constant.caricatureArrayColor[YourCaricature.selectedImage]);
                    iv_customeditView.setBody_bitmap(greyBody);
                    greyFace = Utility.finalCropbitmapGray.copy(Bitmap.Config.ARGB_8888, true);
                    iv_customeditView.setFace(greyFace);
                }
            } else if (convertType == 1) {
                // Sketch output is generated once with convertType as the style selector and a
                // fixed value of 100, then reused on later sketch selections.
                if (sketchFace == null || sketchBody == null) {
                    sketchBody = body.getImageAs(convertType, 100);
                    iv_customeditView.setBody_bitmap(sketchBody);
                    sketchFace = sketchImage.getImageAs(convertType, 100);
                    iv_customeditView.setFace(sketchFace);
                } else {
                    iv_customeditView.setBody_bitmap(sketchBody);
                    iv_customeditView.setFace(sketchFace);
                }
            } else if (convertType == 2) {
                // Colour follows the same pattern as sketch: use the cache when both bitmaps
                // exist, otherwise generate and store them.
                if (!(colorFace == null || colorBody == null)) {
                    iv_customeditView.setBody_bitmap(colorBody);
                    iv_customeditView.setFace(colorFace);
                } else {
                    colorBody = body.getImageAs(convertType, 100);
                    iv_customeditView.setBody_bitmap(colorBody);
                    colorFace = sketchImage.getImageAs(convertType, 100);
                    iv_customeditView.setFace(colorFace);
                }
            }

            // Redraws with the new pair and hides the progress bar.
            iv_customeditView.drawInvalid();
            progressbar.setVisibility(View.INVISIBLE);
        }
    }


}
