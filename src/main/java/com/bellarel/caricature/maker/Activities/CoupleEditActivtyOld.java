/*
 * Edits one or two faces placed on a shared body image. findView draws backBitmap under mainBitmap
 * to make the composite selectedFrontBmp; each face then becomes an EditCustomview2 stacked in
 * allFaceLayout, and the front child is the face being edited. Several per-face lists are kept
 * index-aligned (views, their insertion positions, crops, gray crops and cartoon results), and
 * switching faces reorders them to match the child order. Effects come from SketchImage modes in
 * EditImage, darkening passes in getModifiedBitmap, styles from styleActivity, and remote cartoon
 * jobs that request the face first and then the body. Saving captures mainLayout into
 * Utility.finalCaricature for FilterActivity.
 */
package com.bellarel.caricature.maker.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.deeparteffects.sdk.android.DeepArtEffectsClient;
import com.devs.sketchimage.SketchImage;
import com.google.android.gms.ads.AdView;
import com.bellarel.caricature.maker.Adapter.RecentAdapter;
import com.bellarel.caricature.maker.Adapter.RecentImportAdapter;
import com.bellarel.caricature.maker.CustomView.EditCustomview2;
import com.bellarel.caricature.maker.GrayStyleMaster.adapter.StyleNewAdapter;
import com.bellarel.caricature.maker.GrayStyleMaster.models.Style;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.util.Sharedpreference;
import com.bellarel.caricature.maker.util.Utility;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import kotlin.Pair;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.bellarel.caricature.maker.AdjustFace.Constant;
import com.bellarel.caricature.maker.EraseActivityOld;
import java.io.IOException;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import com.deeparteffects.sdk.android.model.Result;
import com.deeparteffects.sdk.android.model.UploadRequest;
import com.deeparteffects.sdk.android.model.UploadResponse;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Timer;
import java.util.TimerTask;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.Toast;
import androidx.annotation.Nullable;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.bellarel.caricature.maker.util.PerformanceEvaluator;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory;
import com.amazonaws.regions.Regions;
import com.google.android.gms.ads.AdRequest;
import com.bellarel.caricature.ConstantData;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.widget.Button;
import androidx.annotation.IntRange;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import com.bellarel.caricature.maker.util.ImageUtil;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;
import android.annotation.SuppressLint;
import java.io.File;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Serves as its own click listener and as the callback target for the face list
 * (onItemRecentImgClick), the recent-image dialog (onItemRecentClick, onItemRecentlongPress) and
 * the style list (onClickEffectItem), so those adapters call straight back into the state kept
 * here.
 */
public class CoupleEditActivtyOld extends AppCompatActivity implements View.OnClickListener, RecentImportAdapter.RecentClickListener, RecentAdapter.RecentClickListener, StyleNewAdapter.EffectClickListener {
    /**
     * Polling period for submission results in milliseconds; uploadImage passes the literal 2500
     * to its timer, so both must be changed together to alter the rate.
     */
    private static final int CHECK_RESULT_INTERVAL_IN_MS = 2500;
    public static String angle;
    /**
     * Image drawn first, under mainBitmap, when findView builds the composite body; its size fixes
     * the composite's size.
     */
    public static Bitmap backBitmap;
    /**
     * Outline flag handed to a newly added face view as its showOuter value; the result-102 branch
     * of onActivityResult consumes it and resets it to false, and onItemRecentImgClick reloads it
     * from the chosen face's entry.
     */
    public static boolean checkImageStatusForCoordinate;
    public static String coordinate;
    /**
     * Set to true just before an image picker is opened for an extra face.
     */
    public static boolean couple_second;
    /**
     * Body source for EditImage3, which scales it to the current view's body size; it must be set
     * before that task runs.
     */
    public static Bitmap dripBitmap;
    public static int height;
    /**
     * Index of the face being edited into allFaceBmp, allFaceBmpgray and allFaceCartoonList; it is
     * static, so every instance of this activity shares it.
     */
    public static int mCurrentPos;
    /**
     * Front image; findView replaces it with the composite of backBitmap and itself, and
     * CallCartoonifyBody uploads that composite.
     */
    public static Bitmap mainBitmap;
    public static String rotatePoint;
    /**
     * After findView this is the same composite object as mainBitmap; the body effects scale or
     * mask it as their source, and it is passed as the body of each new face view.
     */
    public static Bitmap selectedFrontBmp;
    public static int width;
    TextView aiText;
    TextView artText;
    LinearLayout cartoonControlLayout;
    LinearLayout colorPanel;
    EditCustomview2 faceEditor;
    ImageView addImageButton;
    ImageView fx1IconNormal;
    ImageView colorTabButton;
    ImageView bwTabButton;
    ImageView sketchButton;
    /**
     * Downloaded styled results for face 1 and face 2, filled by GetBitmapfromurl and placed onto
     * the face views by EditImage3.
     */
    Bitmap face1Bitmap;
    Bitmap face2Bitmap;
    ImageView customColorImage;
    ConstraintLayout cartoonEffectsLayout;
    HorizontalScrollView effectScrollView;
    boolean abTesting;
    /**
     * Composite body rescaled to the current view's body bitmap size when the original style or
     * the original cartoon option is picked.
     */
    Bitmap scaledBodyBitmap;
    Bitmap face1Bitmap2;
    Bitmap face2Bitmap2;
    private AdView adView;
    private TextView addimage_txt;
    private RelativeLayout allFaceLayout;
    private ImageView bgThumb;
    private SketchImage body;
    private Dialog builder;
    private ConstraintLayout carriListView;
    /**
     * Set to 1 in findView before any face view exists and passed to every EditCustomview2
     * constructed here.
     */
    private int catposition;
    private LinearLayout clDropDownn;
    private HorizontalScrollView constraintLayoutArtEffect;
    private ConstraintLayout cslFaceCartoon;
    /**
     * Darkening pass 0 of the current face, set by getSketch; the effect and original layouts
     * rebuild their previews from it, so getSketch must have run before those are tapped.
     */
    private Bitmap curntSeltedBmpTop;
    /**
     * Five-slot cartoon result list of the face shown in the cartoon panel; it is taken out of
     * allFaceCartoonList by index.
     */
    private ArrayList<Bitmap> currntFaceList;
    private int currtBgPos;
    /**
     * Client for the remote style service, built in onCreate; uploadImage posts to it and
     * ImageReadyCheckTimer polls it.
     */
    private DeepArtEffectsClient deepArtEffectsClient;
    private Uri destinationUri;
    private int height_body;
    private int height_face1;
    private int height_face2;
    StyleActivity styleActivity;
    private Uri imageUri;
    private ImageView iv_Ccarii;
    private ImageView iv_LCcarii;
    private ImageView iv_Lbw;
    private ImageView iv_Lcolor;
    private ImageView iv_Limportimage;
    private ImageView iv_Lsketch;
    private ImageView iv_Sbw;
    private ImageView iv_Scolor;
    private ImageView iv_Ssketch;
    private ImageView iv_carttoon;
    private ImageView iv_cce0;
    private ImageView iv_cce1;
    private ImageView iv_cce2;
    private ImageView iv_cce3;
    private ImageView iv_cce4;
    private ImageView iv_cce5;
    private ImageView iv_ceffect1;
    private ImageView iv_ceffect2;
    private ImageView iv_ceffect3;
    private ImageView iv_ceffect4;
    private ImageView iv_corignal;
    private ImageView iv_custom_body;
    /**
     * Face view currently being edited; after every reorder or addition it is the last child of
     * allFaceLayout, so it is drawn on top.
     */
    private EditCustomview2 iv_customeditView;
    private ImageView iv_delete;
    private ImageView iv_editback;
    private ImageView iv_effect1;
    private LinearLayout iv_effect1_card_layout;
    private ImageView iv_effect2;
    private LinearLayout iv_effect2_card_layout;
    private ImageView iv_effect3;
    private LinearLayout iv_effect3_card_layout;
    private ImageView iv_effect4;
    private LinearLayout iv_effect4_card_layout;
    private ImageView iv_import;
    private ImageView iv_orignal;
    private ImageView iv_save;
    private ImageView iv_showlist;
    SeekBar artSeekBar;
    SeekBar contrastSeekbar;
    RecyclerView styleRecyclerView;
    private ProgressDialog mDialog;
    private ConstraintLayout mainLayout;
    private SeekBar mybackground;
    Sharedpreference preferences;
    private SeekBar opacitySeekbar;
    private LinearLayout originallayout;
    HorizontalScrollView artScroll;
    /**
     * Shared busy dialog: the async tasks and uploadImage show it, and the last step of each chain
     * dismisses it.
     */
    private ProgressDialog progressDialog;
    SeekBar myOpacitySeekbar;
    private RecentAdapter recentAdapter;
    private RecentImportAdapter recentImageAdapter;
    private RecyclerView rv_caribg;
    private RecyclerView rv_caricature;
    private RecyclerView rv_cariface;
    TextView colourTab;
    private ConstraintLayout seekbar_layout;
    /**
     * SketchImage builders for face 1, face 2 and the body, made on the background thread and read
     * in onPostExecute of EditImage or EditImage3.
     */
    private SketchImage sketchImage;
    private SketchImage sketchImage1;
    private Bitmap style_body;
    private Bitmap style_face;
    /**
     * Last style list or art button position picked; 0 means the original look.
     */
    private int styleposition;
    TextView effect1Label;
    private TextView tv_art1;
    private TextView tv_art10;
    private TextView tv_art11;
    private TextView tv_art12;
    private TextView tv_art13;
    private TextView tv_art14;
    private TextView tv_art15;
    private TextView tv_art16;
    private TextView tv_art17;
    private TextView tv_art18;
    private TextView tv_art19;
    private TextView tv_art2;
    private TextView tv_art20;
    private TextView tv_art21;
    private TextView tv_art22;
    private TextView tv_art23;
    private TextView tv_art24;
    private TextView tv_art25;
    private TextView tv_art3;
    private TextView tv_art4;
    private TextView tv_art5;
    private TextView tv_art6;
    private TextView tv_art7;
    private TextView tv_art8;
    private TextView tv_art9;
    private TextView tv_crt1;
    private TextView tv_crt2;
    private TextView tv_crt3;
    private TextView tv_crt4;
    private TextView tv_crt5;
    TextView cartoonTab;
    TextView artTab;
    TextView effect4Label;
    private int width_body;
    private int width_face1;
    private int width_face2;
    TextView blackWhiteText;

    TextView effectTab;
    TextView colorLabel;

    ArrayList<Style> styleList = new ArrayList<>();

    /**
     * Last started style task; a new pick replaces the reference.
     */
    StyleAsyncTask_Couple styleTask = null;
    /**
     * Black-and-white results kept after EditImage or EditImage3 finishes: the body, face 1 and,
     * in greyFace1, face 2.
     */
    private Bitmap greyBody, greyFace, greyFace1 = null;
    /**
     * Pencil sketch results, written by EditImage when convertType is 1.
     */
    private Bitmap sketchBody, sketchFace, sketchFace1 = null;
    /**
     * Colour mode results written by EditImage; CallCartoonifyJob also reuses colorFace to hold
     * the stored crop it uploads.
     */
    private Bitmap colorBody, colorFace, colorFace1 = null;
    /**
     * Sketch mode chosen by the tabs: 0 black and white, 1 pencil sketch, 2 colour, and -1 before
     * any is chosen; EditImage passes it to SketchImage.getImageAs, and getCrtoonEffect reruns
     * EditImage only when it is not -1.
     */
    private int convertType = -1;
    /**
     * True until the first body and face setup in callShow or onWindowFocusChanged; clearing it
     * keeps that setup from overwriting later edits.
     */
    private boolean isShowFirst = true;
    /**
     * Request code for the erase screen opened from colorPanel; its result replaces the current
     * face through UploadImageFromInside.
     */
    int faceRequestCode = 20001;

    private boolean sketchhbg = false;
    /**
     * True while the cartoon panel is the active mode; switching faces then refreshes the cartoon
     * thumbnails instead of rebuilding the darkening previews.
     */
    private boolean isCartoon = false;
    /**
     * One entry per added face: the cropped face, the filtered source it came from, and its
     * outline flag. The face list adapter is given this list, so changes are followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<Pair<Pair<Bitmap, Bitmap>, Boolean>> allFaceBmp = new ArrayList<>();
    /**
     * Gray crop per face, index-aligned with allFaceBmp.
     */
    private final ArrayList<Bitmap> allFaceBmpgray = new ArrayList<>();
    /**
     * Face views in drawing order, last one in front; matchIdList keeps it in the same order as
     * the children of allFaceLayout.
     */
    private ArrayList<EditCustomview2> allFaceViewList = new ArrayList<>();
    /**
     * Original insertion position of each view in allFaceViewList, moved in step with it;
     * checkDetails searches it to find where the face with a given list position now sits.
     * Example: after a second face is added and the first is brought forward, it holds [1, 0].
     */
    private ArrayList<Integer> allFaceViewListPos = new ArrayList<>();
    /**
     * Cartoon results per face: each entry is a five-slot list from addFirstData, filled by the
     * cartoon tasks and looked up with mCurrentPos.
     */
    private ArrayList<ArrayList<Bitmap>> allFaceCartoonList = new ArrayList<>();
    String debugTag = "zelvan";
    int currentIndex = 0;
    boolean stateFlag = false;
    /**
     * Maps art button n (1 to 25) to style index selectedpos[n - 1], which equals n - 1; for
     * example Art_Effects_Click(3) asks for style 2.
     */
    public int[] selectedpos = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
            24, 25};
    /**
     * Body cartoon results by option slot, filled by updateUIBG and CallCartoonifyBody; unlike the
     * face results it is one list shared by all faces, so a cached body is reused when another
     * face picks the same option.
     */
    private final ArrayList<Bitmap> allFaceCartoonBodyBMP = new ArrayList<>();

    /**
     * Switches to colour mode: highlights the colour tab, swaps the large and small mode icons,
     * hides the cartoon and background lists, restores full opacity and starts EditImage.
     * convertType is set before execute because the task's onPostExecute reads it.
     */
    private void Colourful() {

        changeTextColor();
        originallayout.setBackgroundResource(R.drawable.facebackcouple);
        colourTab.setTextColor(getResources().getColor(R.color.selectedcolor));
        artScroll.setVisibility(View.VISIBLE);
        iv_Lcolor.setVisibility(View.VISIBLE);
        iv_Scolor.setVisibility(View.INVISIBLE);

        iv_Lsketch.setVisibility(View.INVISIBLE);
        iv_Ssketch.setVisibility(View.VISIBLE);

        iv_Lbw.setVisibility(View.INVISIBLE);
        iv_Sbw.setVisibility(View.VISIBLE);
        rv_caribg.setVisibility(View.INVISIBLE);
        carriListView.setVisibility(View.INVISIBLE);
        cslFaceCartoon.setVisibility(View.INVISIBLE);

        fx1IconNormal.setVisibility(View.VISIBLE);
        colorTabButton.setVisibility(View.INVISIBLE);

        convertType = 2;
        // Global opacity and the seek bar are reset together so the bar's listener and the face
        // view agree on full strength, 255.
        Utility.opac_value = 255;
        opacitySeekbar.setProgress(255);
        sketchhbg = true;
        isCartoon = false;
        new EditImage().execute();
    }

    /**
     * Pencil sketch variant of Colourful with convertType 1; the other steps match.
     */
    private void PencilSketch() {

        changeTextColor();
        originallayout.setBackgroundResource(R.drawable.facebackcouple);
        colourTab.setTextColor(getResources().getColor(R.color.selectedcolor));
        artScroll.setVisibility(View.VISIBLE);
        iv_Lsketch.setVisibility(View.VISIBLE);
        iv_Sbw.setVisibility(View.VISIBLE);
        iv_Scolor.setVisibility(View.VISIBLE);
        iv_Ssketch.setVisibility(View.INVISIBLE);
        iv_Lcolor.setVisibility(View.INVISIBLE);
        iv_Lbw.setVisibility(View.INVISIBLE);

        carriListView.setVisibility(View.INVISIBLE);
        rv_caribg.setVisibility(View.INVISIBLE);
        cslFaceCartoon.setVisibility(View.INVISIBLE);


        fx1IconNormal.setVisibility(View.VISIBLE);
        colorTabButton.setVisibility(View.INVISIBLE);
        convertType = 1;
        sketchhbg = true;
        isCartoon = false;
        Utility.opac_value = 255;
        opacitySeekbar.setProgress(255);
        new EditImage().execute();
    }

    /**
     * Creates the five empty cartoon slots for a new face. Buttons cce2 to cce5 use slots 0 to 3
     * and cce1 uses slot 4; a null slot means that result has not been fetched yet.
     */
    private ArrayList<Bitmap> addFirstData() {
        ArrayList<Bitmap> bodyLIstItem = new ArrayList<>();
        bodyLIstItem.add(null);
        bodyLIstItem.add(null);
        bodyLIstItem.add(null);
        bodyLIstItem.add(null);
        bodyLIstItem.add(null);
        return bodyLIstItem;
    }


    /**
     * Resets every tab label to black and every tab background to transparent. Callers run this
     * first and then highlight their own tab; the reverse order would erase the highlight.
     */
    private void changeTextColor() {

        originallayout.setBackgroundColor(Color.TRANSPARENT);
        iv_effect1_card_layout.setBackgroundColor(Color.TRANSPARENT);
        iv_effect2_card_layout.setBackgroundColor(Color.TRANSPARENT);
        iv_effect3_card_layout.setBackgroundColor(Color.TRANSPARENT);
        iv_effect4_card_layout.setBackgroundColor(Color.TRANSPARENT);

        // The tab labels are bound only when findView finds both bitmaps, so they may be null
        // here; the layouts above are bound earlier in findView, outside that branch.
        if (colourTab != null && effect1Label != null && cartoonTab != null && artTab != null  && effect4Label != null) {
            this.colourTab.setTextColor(Color.BLACK);
            this.effect1Label.setTextColor(Color.BLACK);
            this.cartoonTab.setTextColor(Color.BLACK);
            this.artTab.setTextColor(Color.BLACK);
            this.effect4Label.setTextColor(Color.BLACK);
        }
    }

    /**
     * Resets all 25 art labels to white so that only the one chosen afterwards stands out.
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
     * Resets the five cartoon option labels to white before the caller highlights the chosen one.
     */
    private void changeTextColor_CRT() {
        tv_crt1.setTextColor(Color.WHITE);
        tv_crt2.setTextColor(Color.WHITE);
        tv_crt3.setTextColor(Color.WHITE);
        tv_crt4.setTextColor(Color.WHITE);
        tv_crt5.setTextColor(Color.WHITE);
    }

    /**
     * Returns the index in arrayList that holds num, or -1 if none does. The == compares boxed
     * Integers by identity; values from -128 to 127 come from the shared Integer cache, which
     * covers the small face positions stored here. Example: [1, 0] with num 0 gives 1.
     */
    private int checkDetails(ArrayList<Integer> arrayList, Integer num) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (num == arrayList.get(i)) {
                return i;
            }
        }
        return -1;
    }

    // Trims the bitmap to the bounds of its non-zero pixels.
    public static Bitmap cropTransparentArea(Bitmap source) {
        // The min bounds start at the far edge and the max bounds at 0, so any non-zero pixel
        // pulls them inward; in the loop y walks the columns and x the rows, matching getPixel's
        // (x, y) order.
        int minX = source.getWidth();
        int minY = source.getHeight();
        int maxX = 0;
        int maxY = 0;

        for (int y = 0; y < source.getWidth(); y++) {
            for (int x = 0; x < source.getHeight(); x++) {
                if (source.getPixel(y, x) != 0) {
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

        // A bitmap with no non-zero pixel leaves min above max, and content one pixel wide or tall
        // gives 0, so both cases fall through to returning the source unchanged.
        int width = maxX - minX;
        int height = maxY - minY;

        if (width > 0 && height > 0) {
            return Bitmap.createBitmap(source, minX, minY, width, height);
        } else {
            return source;
        }
    }


    /**
     * Encodes the bitmap as JPEG at quality 100 and then Base64 with flag 0 (DEFAULT), which wraps
     * lines. JPEG has no alpha channel, so transparent parts of the face are flattened before
     * upload.
     */
    private String convertBitmapToBase64(Bitmap currntSeltedBmpTop2) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        currntSeltedBmpTop2.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), 0);
    }
    /**
     * fx1IconLarge shares its view id with colorTabButton, and fx7IconLarge with bwTabButton and
     * cartoonEffectButton, so changing one changes the others.
     */
    ImageView fx1IconLarge, fx7IconLarge, fx7IconNormal;
    HorizontalScrollView cartoonScroll;

    // Binds the views, styles the seek bars, wires the listeners and prepares the face lists;
    // the screen is only set up when both the front and the back bitmap are present.
    private void findView() {
        preferences=new Sharedpreference(CoupleEditActivtyOld.this);
        // Reads the A/B flag that later decides whether colorPanel is shown.
        abTesting = preferences.getAbResult("ABtesting");
        clDropDownn = findViewById(R.id.clDropDownn);
        originallayout = findViewById(R.id.originallayout);
        contrastSeekbar = findViewById(R.id.seekBarstyle_couple_body);
        adView = findViewById(R.id.adVieww);
        ConstraintLayout clcaricature = findViewById(R.id.iv_fx1);
        ConstraintLayout csl_colour = findViewById(R.id.iv_fx7);

        addImageButton = findViewById(R.id.plussign);
        cslFaceCartoon=findViewById(R.id.cslFaceCartoon);
        mainLayout=findViewById(R.id.csl_main);
        allFaceLayout=findViewById(R.id.csl_allface);
        fx1IconNormal =findViewById(R.id.iv_Sfx1);
        fx1IconLarge =findViewById(R.id.iv_Lfx1);
        // Same view as fx1IconLarge, under a second name.
        colorTabButton = findViewById(R.id.iv_Lfx1);
        styleRecyclerView= findViewById(R.id.recycleview_style);
        seekbar_layout = findViewById(R.id.seekBarStylecouple_layout);
        iv_effect1_card_layout= findViewById(R.id.iv_effect1_card_layout);
        iv_effect2_card_layout= findViewById(R.id.iv_effect2_card_layout);
        iv_effect3_card_layout= findViewById(R.id.iv_effect3_card_layout);
        iv_effect4_card_layout= findViewById(R.id.iv_effect4_card_layout);

        catposition=1;
        // Everything below needs both images; if either is missing, the views bound inside stay
        // null, which is why several later helpers check for null before use.
        if (mainBitmap!=null){
            if (backBitmap!=null){
                // The composite takes backBitmap's size; both images are drawn at the origin, back
                // first, so mainBitmap covers it and any part of mainBitmap beyond those bounds is
                // cut off.
                Bitmap bmpOverlay = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmpOverlay);
                canvas.drawBitmap(backBitmap, 0, 0, null);
                canvas.drawBitmap(mainBitmap, 0, 0, null);
                mainBitmap=bmpOverlay;
                // mainBitmap and selectedFrontBmp now point to this one composite, so drawing into
                // either changes both.
                selectedFrontBmp=bmpOverlay;
                LinearLayout rl_originallayout = findViewById(R.id.iv_orignal_layout);
                LinearLayout rl_effect1layout = findViewById(R.id.iv_effect1_layout);
                LinearLayout rl_effect2layout = findViewById(R.id.iv_effect2_layout);
                LinearLayout rl_effect3layout = findViewById(R.id.iv_effect3_layout);
                LinearLayout rl_effect4layout = findViewById(R.id.iv_effect4_layout);
                colorPanel=findViewById(R.id.refinelayout);

                colourTab =findViewById(R.id.original_txt);
                effect1Label=findViewById(R.id.iv_effect1_txt);
                cartoonTab=findViewById(R.id.iv_effect2_txt);
                artTab=findViewById(R.id.iv_effect3_txt);
                effect4Label=findViewById(R.id.iv_effect4_txt);
                blackWhiteText=findViewById(R.id.blackwhite_txt);
                effectTab=findViewById(R.id.sketch_txt);
                colorLabel=findViewById(R.id.colortxt);
                aiText=findViewById(R.id.ai_txt);
                artText=findViewById(R.id.art_txt);
                CardView iconCard = findViewById(R.id.iconcard);
                CardView effect1Card = findViewById(R.id.iv_effect1_card);
                CardView effect2Card = findViewById(R.id.iv_effect2_card);
                CardView effect3Card = findViewById(R.id.iv_effect3_card);
                CardView effect4Card = findViewById(R.id.iv_effect4_card);
                carriListView=findViewById(R.id.carriListView);
                artScroll=findViewById(R.id.cslFaceview);

                iv_custom_body = findViewById(R.id.iv_custom_body);
                customColorImage=findViewById(R.id.iv_custom_color);
                iv_editback =findViewById(R.id.iv_editback);
                iv_Limportimage =findViewById(R.id.iv_Limportimage);
                iv_save =findViewById(R.id.iv_save);
                iv_Ccarii =findViewById(R.id.iv_Ccarii);
                iv_LCcarii =findViewById(R.id.iv_LCcarii);
                iv_carttoon =findViewById(R.id.iv_CartEffect);
                iv_import =findViewById(R.id.iv_Import);
                iv_Ssketch =findViewById(R.id.iv_Ssketch);
                iv_Lsketch =findViewById(R.id.iv_LSketch);
                iv_Scolor =findViewById(R.id.iv_Scolor);
                iv_Lcolor =findViewById(R.id.iv_Lcolor);
                addimage_txt =findViewById(R.id.addimage_txt);
                iv_Sbw =findViewById(R.id.iv_Sbw);
                iv_Lbw =findViewById(R.id.iv_Lbw);
                fx7IconLarge =findViewById(R.id.iv_Lfx7);
                fx7IconNormal =findViewById(R.id.iv_Sfx7);
                bwTabButton = findViewById(R.id.iv_Lfx7);
                cartoonEffectButton = findViewById(R.id.iv_Lfx7);
                sketchButton = findViewById(R.id.iv_Sfx7);
                iv_orignal =findViewById(R.id.iv_orignal);
                iv_effect1 =findViewById(R.id.iv_effect1);
                iv_effect2 =findViewById(R.id.iv_effect2);
                iv_effect3 =findViewById(R.id.iv_effect3);
                iv_effect4 =findViewById(R.id.iv_effect4);
                iv_corignal =findViewById(R.id.iv_corignal);
                iv_ceffect1 =findViewById(R.id.iv_effectc1);
                iv_ceffect2 =findViewById(R.id.iv_effectc2);
                iv_ceffect3 =findViewById(R.id.iv_effectc3);
                iv_ceffect4 =findViewById(R.id.iv_effectc4);
                cartoonEffectsLayout =findViewById(R.id.clCartoonEffects);
                cartoonScroll = findViewById(R.id.horlixartoon);
                // cartoonScroll and effectsScroll refer to the same view.
                effectsScroll = findViewById(R.id.horlixartoon);
                tv_crt1= findViewById(R.id.tv_cce1);
                tv_crt2= findViewById(R.id.tv_cce2);
                tv_crt3= findViewById(R.id.tv_cce3);
                tv_crt4= findViewById(R.id.tv_cce4);
                tv_crt5= findViewById(R.id.tv_cce5);
                constraintLayoutArtEffect =findViewById(R.id.constraintLayoutArtEffect);
                tv_art1= findViewById(R.id.tv_art1);
                tv_art2= findViewById(R.id.tv_art2);
                tv_art3= findViewById(R.id.tv_art3);
                tv_art4= findViewById(R.id.tv_art4);
                tv_art5= findViewById(R.id.tv_art5);
                tv_art6= findViewById(R.id.tv_art6);
                tv_art7= findViewById(R.id.tv_art7);
                tv_art8= findViewById(R.id.tv_art8);
                tv_art9= findViewById(R.id.tv_art9);
                tv_art10= findViewById(R.id.tv_art10);
                tv_art11= findViewById(R.id.tv_art11);
                tv_art12= findViewById(R.id.tv_art12);
                tv_art13= findViewById(R.id.tv_art13);
                tv_art14= findViewById(R.id.tv_art14);
                tv_art15= findViewById(R.id.tv_art15);
                tv_art16= findViewById(R.id.tv_art16);
                tv_art17= findViewById(R.id.tv_art17);
                tv_art18= findViewById(R.id.tv_art18);
                tv_art19= findViewById(R.id.tv_art19);
                tv_art20= findViewById(R.id.tv_art20);
                tv_art21= findViewById(R.id.tv_art21);
                tv_art22= findViewById(R.id.tv_art22);
                tv_art23= findViewById(R.id.tv_art23);
                tv_art24= findViewById(R.id.tv_art24);
                tv_art25= findViewById(R.id.tv_art25);
                iv_cce0 =findViewById(R.id.iv_cce0);
                iv_cce1 =findViewById(R.id.iv_cce1);
                iv_cce2 =findViewById(R.id.iv_cce2);
                iv_cce3 =findViewById(R.id.iv_cce3);
                iv_cce4 =findViewById(R.id.iv_cce4);
                iv_cce5 =findViewById(R.id.iv_cce5);
                rv_caricature =findViewById(R.id.rv_caricature);

                customColorImage.setImageBitmap(selectedFrontBmp);
                iv_custom_body.setImageBitmap(selectedFrontBmp);
                if(abTesting){
                    colorPanel.setVisibility(View.VISIBLE);
                }
                else{
                    colorPanel.setVisibility(View.GONE);
                }

                LinearLayoutManager mlayoutManager = new LinearLayoutManager(CoupleEditActivtyOld.this, LinearLayoutManager.HORIZONTAL, false);
                rv_caricature.setLayoutManager(mlayoutManager);
                rv_caribg =  findViewById(R.id.rv_caricaturebg);
                rv_caribg.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                rv_cariface =findViewById(R.id.rv_caricatureface);
                rv_cariface.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                // The first face's filtered source is kept globally; colorPanel opens the erase
                // screen only while it is non-null.
                Utility.ForNewFlowImageGallery = EraseActivityOld.filteredAutoPro;
                allFaceBmpgray.add(Utility.finalCropbitmapGray);
                // The adapter is given allFaceBmp while it is still empty; the first face is added
                // to it further down.
                recentImageAdapter = new RecentImportAdapter(CoupleEditActivtyOld.this,allFaceBmp);
                rv_cariface.setAdapter(recentImageAdapter);
                // Single-image mode (imagetagType 1) hides the face list; onResume makes it
                // visible again on every resume.
                if (Constant.imagetagType==1){
                    rv_cariface.setVisibility(View.INVISIBLE);
                }else{
                    rv_cariface.setVisibility(View.VISIBLE);
                }
                bgThumb=  findViewById(R.id.iv_Ccariibg);
                myOpacitySeekbar=findViewById(R.id.myopac);
                mybackground=findViewById(R.id.mybackground);

                // opacitySeekbar was bound in onCreate before findView is called; findView itself
                // never binds it, so that order must stay.
                opacitySeekbar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.blackColor), PorterDuff.Mode.SRC_IN);
                opacitySeekbar.getThumb().setColorFilter(getResources().getColor(R.color.blackColor), PorterDuff.Mode.SRC_IN);
                myOpacitySeekbar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.blackColor), PorterDuff.Mode.SRC_IN);
                myOpacitySeekbar.getThumb().setColorFilter(getResources().getColor(R.color.blackColor), PorterDuff.Mode.SRC_IN);

                // Moving the opacity bar stores the value in Utility.opac_value, applies it to the
                // body image as its 0 to 255 image alpha, and redraws the current face view.
                opacitySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int opac_value, boolean fromUser) {
                        Utility.opac_value=opac_value;
                        iv_custom_body.setAlpha(opac_value);
                        iv_customeditView.drawInvalid();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

                // This bar changes only the shared value and redraws the face; the body image
                // keeps its alpha.
                myOpacitySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int opac_value, boolean fromUser) {
                        Utility.opac_value=opac_value;
                        iv_customeditView.drawInvalid();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                // This bar fades only the body image and leaves Utility.opac_value alone.
                mybackground.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        iv_custom_body.setAlpha(progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

                // A thumbnail asset that fails to open throws IOException out of loadStyles; it is
                // logged, and the styles loaded before it stay in styleList.
                try {
                    loadStyles();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // styleActivity must be set up before any style task runs, since
                // StyleAsyncTask_Couple calls its stylizeImage from the background.
                styleActivity = new StyleActivity();
                new CartoonFragment(CoupleEditActivtyOld.this);
                styleActivity.onCreateStle(CoupleEditActivtyOld.this);

                // The art strength bar is applied to the first face view and, with two faces, to
                // the second; allFaceViewList gets its first view further down in this method,
                // before the user can move the bar.
                artSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        Utility.opac_value = i;
                        allFaceViewList.get(0).setAlpha((float) i);
                        allFaceViewList.get(0).drawInvalid();
                        allFaceViewList.get(0).invalidate();
                        iv_customeditView.drawInvalid();
                        if(allFaceViewList.size()==2) {
                            allFaceViewList.get(1).setAlpha((float) i);
                            allFaceViewList.get(1).drawInvalid();
                            allFaceViewList.get(1).invalidate();
                            iv_customeditView.drawInvalid();
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                // Body strength bar: updates Utility.opac_value and the body image alpha without
                // redrawing the face view.
                contrastSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int opac_value, boolean fromUser) {
                        Utility.opac_value=opac_value;
                        iv_custom_body.setAlpha(opac_value);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

                // Creates the first face view from the composite body and the current crop, with
                // its outline shown (the true argument is its showOuter value); it becomes the
                // current view.
                faceEditor = new EditCustomview2(catposition, selectedFrontBmp, CoupleEditActivtyOld.this, false, true,Utility.finalCropbitmap,Utility.finalCropbitmapGray);
                Pair<Bitmap, Bitmap> bitmaps = new Pair<>(Utility.finalCropbitmap,EraseActivityOld.filteredAutoPro);
                // Registers face 0 in every per-face list at index 0: its bitmaps with outline
                // flag true, its view, its position 0 and five empty cartoon slots. Later
                // additions must append to all of these together to keep them aligned.
                allFaceBmp.add(new Pair<>(bitmaps,true));
                allFaceLayout.addView(faceEditor);
                iv_customeditView=faceEditor;
                allFaceViewList.add(iv_customeditView);
                allFaceViewListPos.add(allFaceViewList.size() - 1);
                ArrayList<Bitmap> myArray = addFirstData();
                allFaceCartoonList.add(myArray);
                currntFaceList= allFaceCartoonList.get(0);

                // Six shared body slots; the cartoon buttons use indices 0 to 4.
                allFaceCartoonBodyBMP.add(null);
                allFaceCartoonBodyBMP.add(null);
                allFaceCartoonBodyBMP.add(null);
                allFaceCartoonBodyBMP.add(null);
                allFaceCartoonBodyBMP.add(null);
                allFaceCartoonBodyBMP.add(null);

                iv_save.setOnClickListener(this);
                iv_editback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showGoToHome();
                    }
                });

                colorPanel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(Utility.ForNewFlowImageGallery!=null){
                            // The erase screen is told which activity opened it; its result comes
                            // back under faceRequestCode and replaces the current face.
                            startActivityForResult(new Intent(CoupleEditActivtyOld.this, EraseActivityOld.class).putExtra("checkactivity", "CoupleEditActivtyOld"), faceRequestCode);
                        }
                    }
                });
            }
        }

    }
    String logTag = "aryan";
    /**
     * Cartoon slot of the option tapped last; the cartoon tasks read it when their results arrive
     * to choose which face and body slot to fill.
     */
    int currentFaceIndex = 0;
    /**
     * False while the next styled download belongs to face 1, true while the second face's upload
     * of a two-face round is pending.
     */
    boolean awaitingSecondUpload = false;

    HorizontalScrollView effectScroll;

    // Polls the effects service until the submission is finished, then downloads the result.
    private class ImageReadyCheckTimer extends TimerTask {
        private final String mSubmissionId;

        ImageReadyCheckTimer(String pSubmissionId) {
            // String.valueOf turns a null id into the four-letter text null rather than failing
            // here.
            mSubmissionId = String.valueOf(pSubmissionId);
        }

        @Override
        public void run() {
            try {
                // Runs on the Timer thread every period: asks for the submission's state and, once
                // it reads finished, hands the result URL to GetBitmapfromurl.
                final Result result = deepArtEffectsClient.resultGet(mSubmissionId);
                final String status = result.getStatus();
                Log.d(logTag, result.getUrl());
                if (status.equals("finished")) {
                    // AsyncTask.execute must be called on the main thread, so the download is
                    // started through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(logTag, result.getUrl());
                            new GetBitmapfromurl().execute(result.getUrl());
                        }
                    });
                    // Cancelling this task stops further polls of this submission.
                    cancel();
                }
            } catch (Exception e) {
                Log.d(logTag, "result.getUrl()");
            }
        }
    }

    /**
     * Reads cpu0's maximum frequency from sysfs, which is given in kHz, and divides by 1e6 to get
     * GHz; for example 2400000 becomes 2.4. If the file cannot be read the result stays 0.0.
     */
    private double getCpuClockSpeed() {
        double speed = 0.0;
        try {
            FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            BufferedReader br = new BufferedReader(fr);
            String aLine = br.readLine();
            if (aLine != null) {
                speed = Double.parseDouble(aLine) / 1E6;
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return speed;
    }

    /**
     * Returns the total size of the partition holding the system directory in GiB: block count
     * times block size divided by 2^30. Example: 1,000,000 blocks of 4096 bytes give about 3.81.
     * The value feeds the device score that picks the picker's result size.
     */
    private double getRamSize() {
        StatFs stat = new StatFs(Environment.getRootDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return (totalBlocks * blockSize) / 1073741824d; // bytes to GB
    }

    // Multiplies the mask over the image and clips it to the gray face, repeated itr times.
    private Bitmap getModifiedBitmap(Bitmap img, Bitmap masked, int itr) {
        // Pass 0 only clips a copy of the image to the gray face's alpha; it is the base case of
        // the recursion.
        if (itr == 0) {
            return getMask(img.copy(Bitmap.Config.ARGB_8888, true));
        }

        Bitmap croppedIMG, croppedMask, croppedM2;
        Paint paint = new Paint();
        // MULTIPLY darkens: each colour channel of img is multiplied with masked. With img and
        // masked starting as copies of one face, a channel at 0.5 becomes about 0.25 after one
        // pass and 0.125 after two, so a higher itr gives a darker face.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        Bitmap bmOverlay1 = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bmOverlay1);
        canvas1.drawBitmap(masked, 0, 0, null);
        canvas1.drawBitmap(img, 0, 0, paint);

        // The output takes the gray crop's size; img, masked and the gray crop are all drawn at
        // the origin, so they are expected to share dimensions.
        Bitmap bmOverlay = Bitmap.createBitmap(Utility.finalCropbitmapGray.getWidth(), Utility.finalCropbitmapGray.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        Paint p3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        p3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bmOverlay1, 0, 0, null);
        // DST_IN keeps the multiplied pixels only where the gray crop has alpha, cutting the face
        // outline back in after each pass.
        canvas.drawBitmap(Utility.finalCropbitmapGray, 0, 0, p3);
        p3.setXfermode(null);

        croppedIMG = bmOverlay.copy(Bitmap.Config.ARGB_8888, true);
        croppedMask = masked.copy(Bitmap.Config.ARGB_8888, true);
        // Recurses with the darkened, clipped image and the unchanged mask copy, so itr 4 performs
        // four multiply passes before the final clip.
        croppedM2 = getModifiedBitmap(croppedIMG, croppedMask, itr - 1);

        return croppedM2;
    }

    /**
     * Keeps srcBmp's pixels only where the current face view's body bitmap has alpha (DST_IN), in
     * srcBmp's size. EditImage uses it to cut the body sketch to the body shape.
     */
    private Bitmap getMaskBitmap(Bitmap srcBmp) {
        Bitmap destBitmap = Bitmap.createBitmap(srcBmp.getWidth(), srcBmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(destBitmap);
        Paint p3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        p3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(srcBmp, 0, 0, null);
        canvas.drawBitmap(iv_customeditView.getBody_bitmap(), 0, 0, p3);
        p3.setXfermode(null);
        return destBitmap;
    }

    /**
     * True when the active network is connected or connecting; it reports the link state only and
     * does not check that a server answers.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Moves the entry at pos to the end: it is appended, then the original at pos is removed,
     * shifting later entries left. Example: [A, B, C] with pos 0 becomes [B, C, A]. This mirrors
     * bringToFront, which moves a child to the end of allFaceLayout, keeping list order equal to
     * child order.
     */
    private ArrayList<EditCustomview2> matchIdList(ArrayList<EditCustomview2> list, int pos) {
        list.add(list.get(pos));
        list.remove(pos);
        Log.e("TagList", "" + list.get(pos));
        return list;
    }

    /**
     * Same move for the cartoon lists; ChagePosition shows how it is called.
     */
    private ArrayList<ArrayList<Bitmap>> matchIdListCartoon(ArrayList<ArrayList<Bitmap>> list, int pos) {
        list.add(list.get(pos));
        list.remove(pos);
        Log.e("TagPos", "" + list.get(pos));
        return list;
    }

    /**
     * Same move for positions. remove(pos) on a list of Integer takes the int overload, so it
     * removes by index, not by value.
     */
    private ArrayList<Integer> matchIdListPos(ArrayList<Integer> list, int pos) {
        list.add(list.get(pos));
        list.remove(pos);
        Log.e("TagPos", "" + list.get(pos));
        return list;
    }

    /**
     * Cuts the cartoon face to the current crop's outline, shows it on the current view with the
     * opacity bitmap, re-enables the cartoon buttons and caches it in the current face's slot
     * currentFaceIndex. A null result changes nothing.
     */
    private void updateUI(Bitmap cartoonBitmap) {
        if (cartoonBitmap != null) {
            Bitmap cartoonMask = getCartoonMask(cartoonBitmap.copy(Bitmap.Config.ARGB_8888, true), Utility.finalCropbitmap);
            iv_customeditView.setFace(cartoonMask, false);
            iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
            iv_customeditView.drawInvalid();
            iv_cce1.setClickable(true);
            iv_cce2.setClickable(true);
            iv_cce3.setClickable(true);
            iv_cce4.setClickable(true);
            iv_cce5.setClickable(true);
            allFaceCartoonList.get(mCurrentPos).set(currentFaceIndex, cartoonMask);
        }
    }

    /**
     * Body counterpart of updateUI: cuts the cartoon body to the composite's outline, shows it,
     * re-enables the effect thumbnails and caches it in the shared body slot currentFaceIndex.
     */
    private void updateUIBG(Bitmap body_bitmap) {
        if (body_bitmap != null) {
            Bitmap cartoonMask = getCartoonMask(body_bitmap.copy(Bitmap.Config.ARGB_8888, true), selectedFrontBmp);
            iv_custom_body.setImageBitmap(cartoonMask);
            iv_custom_body.invalidate();
            iv_ceffect1.setClickable(true);
            iv_ceffect2.setClickable(true);
            iv_ceffect3.setClickable(true);
            iv_ceffect4.setClickable(true);
            allFaceCartoonBodyBMP.set(currentFaceIndex, cartoonMask);
        }
    }

    /**
     * Sends one face to the remote style service on a worker thread: face 1 while
     * awaitingSecondUpload is false, otherwise face 2. On success a timer polls every 2500 ms,
     * starting after 2500 ms, and the flow continues in GetBitmapfromurl; on an upload error the
     * dialog is closed on the main thread.
     */
    private void uploadImage(final String styleId) {
        progressDialog.setMessage("Processing...");
        progressDialog.show();
        Log.d(logTag, String.format("Upload image with style id %s", styleId));
        Thread uploadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                final UploadRequest uploadRequest;
                try {
                    uploadRequest = new UploadRequest();
                } catch (Exception e) {
                    return;
                }

                uploadRequest.setStyleId(styleId);
                // The flag chooses which view's face is encoded; GetBitmapfromurl sets it when the
                // second face's turn comes.
                if (!awaitingSecondUpload) {
                    uploadRequest.setImageBase64Encoded(convertBitmapToBase64(allFaceViewList.get(0).getfaceBitmap()));
                } else {
                    uploadRequest.setImageBase64Encoded(convertBitmapToBase64(allFaceViewList.get(1).getfaceBitmap()));
                }
                final UploadResponse uploadResponse;
                try {
                    // uploadPost blocks this worker thread; view and dialog calls go through
                    // runOnUiThread because this code runs off the main thread.
                    uploadResponse = deepArtEffectsClient.uploadPost(uploadRequest);
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv_customeditView.drawInvalid();
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                    });
                    return;
                }

                final String submissionId = uploadResponse.getSubmissionId();
                Log.d(logTag, String.format("Upload complete. Got submissionId %s", submissionId));

                Timer timer = new Timer();
                timer.scheduleAtFixedRate(new ImageReadyCheckTimer(submissionId), 2500, 2500);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        uploadThread.start();
    }

    /**
     * Black-and-white variant of Colourful with convertType 0. EditImage is started before the two
     * flags below are set; its onPostExecute runs later on the main thread, after them.
     */
    public void ApplyBlackWhite() {
        changeTextColor();
        originallayout.setBackgroundResource(R.drawable.facebackcouple);
        colourTab.setTextColor(getResources().getColor(R.color.selectedcolor));
        artScroll.setVisibility(View.VISIBLE);
        iv_Lbw.setVisibility(View.VISIBLE);
        iv_Sbw.setVisibility(View.INVISIBLE);
        iv_Lsketch.setVisibility(View.INVISIBLE);
        iv_Ssketch.setVisibility(View.VISIBLE);
        iv_Scolor.setVisibility(View.VISIBLE);
        iv_Lcolor.setVisibility(View.INVISIBLE);
        carriListView.setVisibility(View.INVISIBLE);
        rv_caribg.setVisibility(View.INVISIBLE);
        cslFaceCartoon.setVisibility(View.INVISIBLE);
        fx1IconNormal.setVisibility(View.VISIBLE);
        colorTabButton.setVisibility(View.INVISIBLE);
        convertType = 0;
        Utility.opac_value = 255;
        opacitySeekbar.setProgress(Utility.opac_value);
        new EditImage().execute();
        sketchhbg = true;
        isCartoon = false;
    }

    /**
     * Applies art button position to both faces and the body. Position 0 restores each face from a
     * copy of its own bitmap and the body from the composite at the view's body size; any other
     * position records the face and body sizes and starts StyleAsyncTask_Couple, which scales its
     * results back to them.
     */
    public void Art_Effects_Click(int position) {
        // Positions below 20 set the shared isBusy flag, higher ones clear it.
        Edit_Activity_Old.isBusy = position < 20;
        // The strength bar is reset to 150 on every pick, so the strength passed below is 150
        // unless the bar's maximum is lower.
        artSeekBar.setProgress(150);
        styleposition = position;
        if (position == 0) {
            seekbar_layout.setVisibility(View.INVISIBLE);
            artSeekBar.setVisibility(View.INVISIBLE);
            // In single-image mode only a copy of the global crop is taken; the face view itself
            // is not reset.
            if (Constant.imagetagType == 1) {
                face1Bitmap2 = Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true);
            } else {
                if (allFaceViewList.size() == 1) {
                    face1Bitmap2 = allFaceViewList.get(0).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    allFaceViewList.get(0).setFace(face1Bitmap2, true);
                    allFaceViewList.get(0).drawInvalid();
                } else {
                    face1Bitmap2 = allFaceViewList.get(0).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    face2Bitmap2 = allFaceViewList.get(1).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    allFaceViewList.get(0).setFace(face1Bitmap2, true);
                    allFaceViewList.get(0).drawInvalid();
                    allFaceViewList.get(1).setFace(face2Bitmap2, true);
                    allFaceViewList.get(1).drawInvalid();
                }
            }
            // The composite is rescaled to the view's body bitmap size so it lines up with the
            // face views.
            scaledBodyBitmap = Bitmap.createScaledBitmap(selectedFrontBmp, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true);
            iv_customeditView.setBody_bitmap(scaledBodyBitmap);
            // The original look sets the body image alpha to 50 out of 255, while a style sets it
            // to 180.
            Utility.opac_value = 50;
            iv_custom_body.setAlpha(Utility.opac_value);

            iv_customeditView.drawInvalid();
        } else {
            seekbar_layout.setVisibility(View.VISIBLE);
            artSeekBar.setVisibility(View.VISIBLE);
            Bitmap face2Bitmap = null;
            Bitmap face1Bitmap = allFaceViewList.get(0).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true);
            height_face1 = face1Bitmap.getHeight();
            width_face1 = face1Bitmap.getWidth();
            if (allFaceViewList.size() == 2) {
                face2Bitmap = allFaceViewList.get(1).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true);
                height_face2 = face2Bitmap.getHeight();
                width_face2 = face2Bitmap.getWidth();
            }
            Bitmap bitmap = Bitmap.createScaledBitmap(selectedFrontBmp, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true);
            width_body = bitmap.getWidth();
            height_body = bitmap.getHeight();
            // Button n asks for style selectedpos[n - 1]; position 0 never reaches this branch, so
            // the index is not negative.
            styleTask = new StyleAsyncTask_Couple(face1Bitmap, face2Bitmap, bitmap, selectedpos[position - 1], artSeekBar.getProgress());
            styleTask.execute();
            Utility.opac_value = 50;
            iv_custom_body.setAlpha(180);
            iv_customeditView.drawInvalid();
        }
    }

    /**
     * Makes the face with list position pos the current one: its view is brought to the front, the
     * parallel lists are moved to match, the globals are reloaded from that view, and either the
     * cartoon thumbnails or the darkening previews are rebuilt. A position not found in
     * allFaceViewListPos falls back to the last index.
     */
    public void ChagePosition(int pos) {
        if (iv_customeditView != null) {
            iv_customeditView.isShowOuter = false;
            iv_customeditView.drawInvalid();
        }
        mCurrentPos = pos;

        // The index comes from allFaceViewListPos; that list follows the child order of
        // allFaceLayout, so the same index also serves as a child index.
        allFaceLayout.getChildAt(checkDetails(allFaceViewListPos, pos) == -1 ? allFaceViewListPos.size() - 1 : checkDetails(allFaceViewListPos, pos)).bringToFront();
        allFaceLayout.invalidate();

        // The calls run in this order and each looks the index up again. After matchIdListPos has
        // moved pos to the end, the last call finds it at the last index, and moving the last
        // entry to the end changes nothing, so allFaceCartoonList stays in position order, as the
        // mCurrentPos lookups below expect.
        matchIdList(allFaceViewList, checkDetails(allFaceViewListPos, pos) == -1 ? allFaceViewListPos.size() - 1 : checkDetails(allFaceViewListPos, pos));
        matchIdListPos(allFaceViewListPos, checkDetails(allFaceViewListPos, pos) == -1 ? allFaceViewListPos.size() - 1 : checkDetails(allFaceViewListPos, pos));
        matchIdListCartoon(allFaceCartoonList, checkDetails(allFaceViewListPos, pos) == -1 ? allFaceViewListPos.size() - 1 : checkDetails(allFaceViewListPos, pos));

        // The brought-forward view is now the last child and becomes the current view.
        iv_customeditView = (EditCustomview2) allFaceLayout.getChildAt(allFaceLayout.getChildCount() - 1);
        iv_customeditView.isShowOuter = true;
        iv_customeditView.drawInvalid();
        // Global crops follow the current view so later effects and uploads work on this face.
        Utility.finalCropbitmap = iv_customeditView.getfaceBitmap();
        Utility.finalCropbitmapGray = iv_customeditView.getfaceGrayBitmap();


        for (int i = 0; i < allFaceViewListPos.size(); i++) {
            Log.e("IDs", "" + allFaceViewListPos.get(i));
            allFaceViewList.get(i).invalidate();
        }
        recentImageAdapter.notifyDataSetChanged();

        if (isCartoon) {
            currntFaceList = allFaceCartoonList.get(mCurrentPos);
            Utility.mOpacityBitmap = Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true);
            iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
            iv_customeditView.drawInvalid();
            getCrtoonEffect(currntFaceList);
        } else {
            getSketch(iv_customeditView.getCurrentBitmap());
            Utility.mOpacityBitmap = iv_customeditView.getCurrentBitmap();
            iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
            iv_customeditView.drawInvalid();
            changeTextColor();
            iv_orignal.setBackgroundResource(R.drawable.selection);
        }
    }
    HorizontalScrollView optionScroll;

    /**
     * Resets the bottom bar: hides the style list, strength bar and cartoon controls, returns the
     * mode icons to their small state and the section labels to black. Callers highlight their own
     * item afterwards. A null view throws inside the try and only stops the reset at that point.
     */
    public void ChangeUiButton() {
        try {
            styleRecyclerView.setVisibility(View.INVISIBLE);
            seekbar_layout.setVisibility(View.INVISIBLE);
            cartoonControlLayout.setVisibility(View.INVISIBLE);

            if ((fx1IconNormal != null) && (iv_import != null) && (colorTabButton != null) && (iv_Limportimage != null) && (iv_Lsketch != null) && (iv_Sbw != null) && (iv_Scolor != null) && (iv_Ssketch != null) && (iv_Lcolor != null) && (iv_Lbw != null) && (bwTabButton != null) && (sketchButton != null)) {
                fx1IconNormal.setVisibility(View.VISIBLE);
                bwTabButton.setVisibility(View.INVISIBLE);
                iv_import.setVisibility(View.VISIBLE);
                sketchButton.setVisibility(View.VISIBLE);
                colorTabButton.setVisibility(View.INVISIBLE);
                iv_Limportimage.setVisibility(View.INVISIBLE);
                iv_Lsketch.setVisibility(View.INVISIBLE);
                iv_Sbw.setVisibility(View.VISIBLE);
                iv_Scolor.setVisibility(View.VISIBLE);
                iv_Ssketch.setVisibility(View.VISIBLE);
                iv_Lcolor.setVisibility(View.INVISIBLE);
                iv_Lbw.setVisibility(View.INVISIBLE);
            }

            if (artScroll != null) {
                artScroll.setVisibility(View.INVISIBLE);
            }

            carriListView.setVisibility(View.INVISIBLE);
            rv_caribg.setVisibility(View.INVISIBLE);
            cslFaceCartoon.setVisibility(View.INVISIBLE);

            blackWhiteText.setTextColor(Color.BLACK);
            effectTab.setTextColor(Color.BLACK);
            colorLabel.setTextColor(Color.BLACK);
            aiText.setTextColor(Color.BLACK);
            artText.setTextColor(Color.BLACK);

            addimage_txt.setTextColor(Color.BLACK);


        } catch (Exception e) {
            String message = e.getMessage();
        }
    }

    /**
     * Replaces the current face with the one the erase screen produced: a new view takes the old
     * one's place in front and in the lists, and the face's entries in allFaceBmp and
     * allFaceBmpgray are overwritten.
     */
    public void UploadImageFromInside() {
        // The outline flag is read before the entry is replaced, so the new view keeps it.
        boolean showOuter = this.allFaceBmp.get(mCurrentPos).getSecond();
        checkImageStatusForCoordinate = showOuter;
        // The new view is built from the crops the erase screen left in Utility and from a copy of
        // the composite.
        EditCustomview2 editCustomviewAdd = new EditCustomview2(catposition, selectedFrontBmp.copy(Bitmap.Config.ARGB_8888, true), this, false, showOuter, Utility.finalCropbitmap, Utility.finalCropbitmapGray);
        int childCount = this.allFaceLayout.getChildCount();
        // Removing the current child and appending the new view puts it last, in front, in the old
        // one's role.
        for (int i = 0; i < childCount; i++) {
            if (this.allFaceLayout.getChildAt(i).equals(this.iv_customeditView)) {
                this.allFaceLayout.removeView(this.allFaceLayout.getChildAt(i));
                this.allFaceLayout.addView(editCustomviewAdd);
                break;
            }
        }
        this.iv_customeditView = editCustomviewAdd;
        // The current face's view is the last entry of allFaceViewList, as it is the last child.
        this.allFaceViewList.set(this.allFaceViewList.size() - 1, editCustomviewAdd);
        // The per-face entries at mCurrentPos are overwritten, not appended, so the lists keep
        // their length.
        this.allFaceBmpgray.set(mCurrentPos, Utility.finalCropbitmapGray);
        this.allFaceBmp.set(mCurrentPos, new Pair<>(new Pair(Utility.finalCropbitmap, EraseActivityOld.filteredAutoPro), showOuter));
        // The position stays on the edited face, whose id is the last entry of allFaceViewListPos;
        // the block below updates its new view, the last one.
        mCurrentPos = this.allFaceViewListPos.get(this.allFaceViewList.size() - 1);
        this.recentImageAdapter.notifyDataSetChanged();
        this.clDropDownn.setVisibility(View.INVISIBLE);
        this.cslFaceCartoon.setVisibility(View.INVISIBLE);
        // True at this point, since the set call above needs at least one entry; the new front
        // view is redrawn with the saved outline flag.
        if (this.allFaceViewList.size() >= 1) {
            this.allFaceViewList.get(this.allFaceViewList.size() - 1).isShowOuter = showOuter;
            this.allFaceViewList.get(this.allFaceViewList.size() - 1).invalidate();
            this.allFaceViewList.get(this.allFaceViewList.size() - 1).drawInvalid();
            return;
        }
    }

    /**
     * One-time setup once the current view reports isComplete: the body becomes the composite
     * scaled to the view's body bitmap, the face becomes the current crop, and isShowFirst is
     * cleared. It matches the first branch of onWindowFocusChanged.
     */
    public void callShow() {
        if (this.isShowFirst && this.iv_customeditView.isComplete) {
            Bitmap frontbitmap = selectedFrontBmp;
            if (frontbitmap != null) {
                this.greyBody = Bitmap.createScaledBitmap(frontbitmap.copy(Bitmap.Config.ARGB_8888, true), this.iv_customeditView.getBody_bitmap().getWidth(), this.iv_customeditView.getBody_bitmap().getHeight(), true);
                this.greyFace = Utility.finalCropbitmapGray.copy(Bitmap.Config.ARGB_8888, true);
                this.iv_customeditView.setBody_bitmap(this.greyBody);
                this.iv_customeditView.setFace(Utility.finalCropbitmap, false);
                this.iv_customeditView.drawInvalid();
                this.isShowFirst = false;
            }
        }
    }

    /**
     * Deletes the current face when two are present, leaving the other one as face 0.
     */
    public void deleteSetectedview() {
        // Nothing is removed when only one face view remains or mCurrentPos is out of range;
        // position entry 0 is set to 0 and a message is shown.
        if (this.allFaceLayout.getChildCount() <= 1 || mCurrentPos >= this.allFaceBmp.size()) {
            this.allFaceViewListPos.set(0, 0);
            Toast.makeText(this, "Can't Delete Last image!!!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The current view is found by equality, since its child index is not stored.
        int childCount = this.allFaceLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (this.allFaceLayout.getChildAt(i).equals(this.iv_customeditView)) {
                this.allFaceLayout.removeView(this.allFaceLayout.getChildAt(i));
                break;
            }
        }
        // Per-face entries are removed at mCurrentPos, while the view and position lists drop
        // index 1: with two faces the current view is the last one, at index 1.
        this.allFaceCartoonList.remove(mCurrentPos);
        this.allFaceViewList.remove(1);
        this.allFaceViewListPos.remove(1);
        this.allFaceBmp.remove(mCurrentPos);
        this.allFaceBmpgray.remove(mCurrentPos);
        this.recentImageAdapter.notifyDataSetChanged();
        // The surviving face is renumbered to position 0 to match its index in allFaceBmp.
        this.allFaceViewListPos.set(0, 0);
        // The remaining last child becomes current, the globals are reloaded from it, and its
        // outline is shown.
        this.iv_customeditView = (EditCustomview2) this.allFaceLayout.getChildAt(this.allFaceLayout.getChildCount() - 1);
        Utility.finalCropbitmap = this.iv_customeditView.getfaceBitmap();
        Utility.finalCropbitmapGray = this.iv_customeditView.getfaceGrayBitmap();
        Utility.mOpacityBitmap = Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.iv_customeditView.isShowOuter = true;
        this.iv_customeditView.drawInvalid();
        // When a cartoon list is in use, the thumbnails switch to face 0 and mCurrentPos is set to
        // 0.
        if (this.currntFaceList != null) {
            getCrtoonEffect(this.currntFaceList = this.allFaceCartoonList.get(0));
            mCurrentPos = 0;
        }
        // With a slot free again, the add button is shown.
        addImageButton.setVisibility(View.VISIBLE);
        addImageButton.setImageResource(R.drawable.add_s);
    }

    /**
     * Stretches the cartoon image to bodyBitmap's size, then draws bodyBitmap with DST_IN, keeping
     * the cartoon's colours only where bodyBitmap has alpha. Example: a 512x512 cartoon and a
     * 300x400 crop give a 300x400 cartoon cut to the crop's outline.
     */
    public Bitmap getCartoonMask(Bitmap whiteMask, Bitmap bodyBitmap) {
        Bitmap mask = Bitmap.createScaledBitmap(whiteMask, bodyBitmap.getWidth(), bodyBitmap.getHeight(), true);
        Bitmap result = Bitmap.createBitmap(bodyBitmap.getWidth(), bodyBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode(porterDuffXfermode);
        mCanvas.drawBitmap(mask, 0.0f, 0.0f, null);
        mCanvas.drawBitmap(bodyBitmap, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        return result;
    }

    /**
     * Fills the original thumbnail with a copy of the current crop and the four cartoon thumbnails
     * from slots 0 to 3, falling back to the crop for slots not fetched yet; slot 4 has no
     * thumbnail here. The list needs at least four entries.
     */
    public void getCrtoonEffect(ArrayList<Bitmap> list) {
        this.iv_corignal.setImageBitmap(Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true));
        if (list.get(0) != null) {
            this.iv_ceffect1.setImageBitmap(list.get(0));
        } else {
            this.iv_ceffect1.setImageBitmap(Utility.finalCropbitmap);
        }
        if (list.get(1) != null) {
            this.iv_ceffect2.setImageBitmap(list.get(1));
        } else {
            this.iv_ceffect2.setImageBitmap(Utility.finalCropbitmap);
        }
        if (list.get(2) != null) {
            this.iv_ceffect3.setImageBitmap(list.get(2));
        } else {
            this.iv_ceffect3.setImageBitmap(Utility.finalCropbitmap);
        }
        if (list.get(3) != null) {
            this.iv_ceffect4.setImageBitmap(list.get(3));
        } else {
            this.iv_ceffect4.setImageBitmap(Utility.finalCropbitmap);
        }
        // Once a sketch mode has been picked, EditImage reruns so that mode is reapplied to the
        // faces now shown.
        if (this.convertType != -1) {
            new EditImage().execute();
        }
    }

    /**
     * Clips face_only to the gray crop's alpha, in the gray crop's size; both are drawn at the
     * origin.
     */
    public Bitmap getMask(Bitmap face_only) {
        Bitmap output = Bitmap.createBitmap(Utility.finalCropbitmapGray.getWidth(), Utility.finalCropbitmapGray.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(face_only, 0.0f, 0.0f, null);
        canvas.drawBitmap(Utility.finalCropbitmapGray, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        return output;
    }

    /**
     * Fills the original and four effect thumbnails with 0 to 4 darkening passes of the given
     * face. Pass 0 is also stored in curntSeltedBmpTop and Utility.mOpacityBitmap, the base later
     * used by the effect and original layouts. Each call gets fresh copies, so the input itself is
     * not drawn into.
     */
    public void getSketch(Bitmap Cropimage) {
        iv_orignal.setImageBitmap(curntSeltedBmpTop = Utility.mOpacityBitmap = getModifiedBitmap(Cropimage.copy(Bitmap.Config.ARGB_8888, true), Cropimage.copy(Bitmap.Config.ARGB_8888, true), 0));
        iv_effect1.setImageBitmap(getModifiedBitmap(Cropimage.copy(Bitmap.Config.ARGB_8888, true), Cropimage.copy(Bitmap.Config.ARGB_8888, true), 1));
        iv_effect2.setImageBitmap(getModifiedBitmap(Cropimage.copy(Bitmap.Config.ARGB_8888, true), Cropimage.copy(Bitmap.Config.ARGB_8888, true), 2));
        iv_effect3.setImageBitmap(getModifiedBitmap(Cropimage.copy(Bitmap.Config.ARGB_8888, true), Cropimage.copy(Bitmap.Config.ARGB_8888, true), 3));
        iv_effect4.setImageBitmap(getModifiedBitmap(Cropimage.copy(Bitmap.Config.ARGB_8888, true), Cropimage.copy(Bitmap.Config.ARGB_8888, true), 4));
    }

    /**
     * Like getCartoonMask but without scaling: the output has bodyBitmap's size and whiteMask is
     * drawn unscaled at the origin, so a larger mask is cut at the edges and a smaller one leaves
     * the rest transparent.
     */
    public Bitmap getSketchMask(Bitmap whiteMask, Bitmap bodyBitmap) {
        Bitmap result_Face = Bitmap.createBitmap(bodyBitmap.getWidth(), bodyBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas_face = new Canvas(result_Face);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode(porterDuffXfermode);
        mCanvas_face.drawBitmap(whiteMask, 0.0f, 0.0f, null);
        mCanvas_face.drawBitmap(bodyBitmap, 0.0f, 0.0f, paint);
        paint.setXfermode(null);

        return result_Face;
    }

    /**
     * Same steps as getCartoonMask: stretch the first bitmap to the second's size and keep it only
     * where the second has alpha.
     */
    public Bitmap getUpdatedCartoonFace(Bitmap resizeBlackMask_, Bitmap bmpCatoonBody) {

        Bitmap mask = Bitmap.createScaledBitmap(resizeBlackMask_, bmpCatoonBody.getWidth(), bmpCatoonBody.getHeight(), true);
        Bitmap result = Bitmap.createBitmap(bmpCatoonBody.getWidth(), bmpCatoonBody.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode(porterDuffXfermode);
        mCanvas.drawBitmap(mask, 0.0f, 0.0f, null);
        mCanvas.drawBitmap(bmpCatoonBody, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        return result;
    }

    /**
     * Builds 39 style entries named color0 to color38: entry 0 uses the bundled original icon, the
     * rest load thumbnails/colorN.png from assets. An asset that fails to open throws and ends the
     * loop.
     */
    public void loadStyles() throws IOException {

        for (int i = 0; i < 39; i++) {
            Bitmap img;
            if (i == 0) {
                img = BitmapFactory.decodeResource(getResources(), R.drawable.basic_ic_original);
                styleList.add(new Style("color" + i, img));
                // continue skips the shared add below, so entry 0 is added once.
                continue;
            } else {
                img = BitmapFactory.decodeStream(getAssets().open("thumbnails/color" + i + ".png"));
            }

            styleList.add(new Style("color" + i, img));
        }

    }

    /**
     * Shows styleList in a horizontal list; taps come back to onClickEffectItem through the
     * EffectClickListener this activity implements.
     */
    public void loadviews() {
        styleRecyclerView.setLayoutManager(new LinearLayoutManager(CoupleEditActivtyOld.this, LinearLayoutManager.HORIZONTAL, false));
        StyleNewAdapter styleAdapter = new StyleNewAdapter(this, styleList);
        styleRecyclerView.setAdapter(styleAdapter);
    }

    /**
     * Routes results by request and result code: a new face from the erase screen, a picked
     * gallery image, a request to return home, a second add path, and a replaced face.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("TAG", "myreq " + requestCode + " reslut: " + resultCode);
        // Request 102 with result 141: a new face comes back from the erase screen. It is appended
        // to every per-face list, becomes current, and takes its outline flag from
        // checkImageStatusForCoordinate, which is then reset.
        if (requestCode == 102 && resultCode == 141) {

            addImageButton.setVisibility(View.GONE);
            if (CoupleEditActivtyOld.selectedFrontBmp != null) {
                EditCustomview2 customview2 = new EditCustomview2(this.catposition, CoupleEditActivtyOld.selectedFrontBmp.copy(Bitmap.Config.ARGB_8888, true), this, false, CoupleEditActivtyOld.checkImageStatusForCoordinate, Utility.finalCropbitmap, Utility.finalCropbitmapGray);
                this.allFaceLayout.addView(customview2);
                this.iv_customeditView = customview2;
                this.allFaceViewList.add(customview2);
                this.allFaceCartoonList.add(addFirstData());
                this.allFaceViewListPos.add(this.allFaceViewList.size() - 1);
                Utility.ForNewFlowImageGallery = EraseActivityOld.filteredAutoPro;
                this.allFaceBmp.add(new Pair<>(new Pair(Utility.finalCropbitmap, EraseActivityOld.filteredAutoPro), CoupleEditActivtyOld.checkImageStatusForCoordinate));
                CoupleEditActivtyOld.checkImageStatusForCoordinate = false;
                this.allFaceBmpgray.add(Utility.finalCropbitmapGray);
                // The new face's position equals its index, the last one, since it was appended to
                // every list.
                CoupleEditActivtyOld.mCurrentPos = this.allFaceViewList.size() - 1;
                this.recentImageAdapter.notifyDataSetChanged();
                this.cslFaceCartoon.setVisibility(View.INVISIBLE);
                // The first view's outline is hidden.
                if (this.allFaceViewList.size() >= 1) {
                    this.allFaceViewList.get(0).isShowOuter = false;
                    this.allFaceViewList.get(0).invalidate();
                    this.allFaceViewList.get(0).drawInvalid();
                }
            }
        } else if (requestCode == 1022 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                try {
                    Bitmap image = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    HomePageActivityOld.filtered = null;
                    if (image != null) {
                        HomePageActivityOld.filtered = image.copy(Bitmap.Config.ARGB_8888, true);
                        Intent resultIntent = new Intent(CoupleEditActivtyOld.this, EraseActivityOld.class);
                        startActivityForResult(resultIntent, 102);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == 351 && resultCode == 789) {
            Log.e("1","HomeBack");
            setResult(352);
            finish();
        } else if (requestCode == 258 && resultCode == 852) {
            if (this.iv_customeditView != null) {
                this.iv_customeditView.isShowOuter = false;
                this.iv_customeditView.drawInvalid();
            }
            if (CoupleEditActivtyOld.selectedFrontBmp != null) {
                EditCustomview2 editCustomview2add = new EditCustomview2(catposition, CoupleEditActivtyOld.selectedFrontBmp.copy(Bitmap.Config.ARGB_8888, true), this, false, false, Utility.finalCropbitmap, Utility.finalCropbitmapGray);
                allFaceLayout.addView(editCustomview2add);
                iv_customeditView = editCustomview2add;
                allFaceViewList.add(editCustomview2add);
                allFaceViewListPos.add(allFaceViewList.size() - 1);

                allFaceCartoonList.add(addFirstData());

                Utility.ForNewFlowImageGallery = EraseActivityOld.filteredAutoPro;
                Pair<Pair<Bitmap, Bitmap>, Boolean> pair = new Pair(new Pair(Utility.finalCropbitmap, EraseActivityOld.filteredAutoPro), false);
                allFaceBmp.add(pair);
                allFaceBmpgray.add(Utility.finalCropbitmapGray);

                mCurrentPos = allFaceViewList.size() - 1;
                recentImageAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == faceRequestCode) {
            if (Utility.finalCropbitmap != null && mainBitmap != null && CoupleEditActivtyOld.selectedFrontBmp != null) {
                UploadImageFromInside();
            }
        }
    }
    HorizontalScrollView effectsScroll;
    ImageView cartoonEffectButton;

    /**
     * Dispatches clicks by view id. Most branches first hide the other panels, then show their own
     * and highlight their label; the effect branches also change the face or body bitmaps.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes every panel and resets the labels; the null checks guard against views
            // findView did not bind.
            case R.id.clDropDownn:

                try {
                    if (cartoonEffectsLayout != null &&
                            effectsScroll != null &&
                            constraintLayoutArtEffect != null &&
                            styleRecyclerView != null &&
                            seekbar_layout != null &&
                            clDropDownn != null &&
                            opacitySeekbar != null &&
                            originallayout != null &&
                            artScroll != null &&
                            carriListView != null &&
                            cslFaceCartoon != null) {
                        cartoonEffectsLayout.setVisibility(View.INVISIBLE);
                        effectsScroll.setVisibility(View.INVISIBLE);
                        constraintLayoutArtEffect.setVisibility(View.INVISIBLE);
                        styleRecyclerView.setVisibility(View.INVISIBLE);
                        seekbar_layout.setVisibility(View.INVISIBLE);
                        clDropDownn.setVisibility(View.INVISIBLE);
                        opacitySeekbar.setVisibility(View.INVISIBLE);
                        changeTextColor();
                        originallayout.setBackgroundResource(R.drawable.facebackcouple);
                        artScroll.setVisibility(View.INVISIBLE);
                        carriListView.setVisibility(View.INVISIBLE);
                        rv_caribg.setVisibility(View.INVISIBLE);
                        cslFaceCartoon.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;

            // Both the import button and the plus sign start adding a face.
            case R.id.iv_ImportCarri:
            case R.id.plussign:
                if (cartoonEffectsLayout != null &&
                        effectsScroll != null &&
                        constraintLayoutArtEffect != null &&
                        styleRecyclerView != null &&
                        seekbar_layout != null &&
                        cartoonControlLayout != null) {
                    cartoonEffectsLayout.setVisibility(View.INVISIBLE);
                    effectsScroll.setVisibility(View.INVISIBLE);
                    constraintLayoutArtEffect.setVisibility(View.INVISIBLE);
                    styleRecyclerView.setVisibility(View.INVISIBLE);
                    seekbar_layout.setVisibility(View.INVISIBLE);
                    cartoonControlLayout.setVisibility(View.INVISIBLE);
                }

                if (addimage_txt != null &&
                    iv_Limportimage != null) {
                    addimage_txt.setTextColor(getResources().getColor(R.color.selectedcolor));
                    iv_Limportimage.setVisibility(View.VISIBLE);
                }

                // Stops when allFaceBmp already holds imagetagType faces or more: with type 2 and
                // two faces, 2 > 1 shows the message, while with one face 1 > 1 is false and the
                // picker opens.
                if (allFaceBmp.size() > Constant.imagetagType - 1) {
                    Toast.makeText(this, "Max Image Selected!!!", Toast.LENGTH_SHORT).show();
                } else {


                    couple_second = true;
                    // Pick a smaller result size on weaker devices
                    int score = PerformanceEvaluator.calculatePerformanceScore(getCpuClockSpeed(), getRamSize());
                    System.out.println("Performanceeeeeeeeeee---> " + score);
                    // A score of 4 or more allows 3000-pixel results, 3 allows 2500, and lower
                    // scores 2000; the picker returns to onActivityResult under 1022.
                    if (score >= 4) {
                        ImagePicker.with(CoupleEditActivtyOld.this)
                                .galleryOnly()
                                .crop()
                                .maxResultSize(3000, 3000)
                                .start(1022);
                    } else if (score == 3) {
                        ImagePicker.with(CoupleEditActivtyOld.this)
                                .galleryOnly()
                                .crop()
                                .maxResultSize(2500, 2500)
                                .start(1022);
                    } else {
                        ImagePicker.with(CoupleEditActivtyOld.this)
                                .galleryOnly()
                                .crop()
                                .maxResultSize(2000, 2000)
                                .start(1022);

                    }


                    // After the picker opens, the section labels and panels are reset.
                    setwithoutHoverColorAssests();
                }
                break;
            // ChangeUiButton resets the bar first and the label is highlighted last, so the reset
            // does not undo it.
            case R.id.iv_blackwhite:
                cartoonEffectsLayout.setVisibility(View.INVISIBLE);
                effectsScroll.setVisibility(View.INVISIBLE);
                opacitySeekbar.setVisibility(View.VISIBLE);
                constraintLayoutArtEffect.setVisibility(View.INVISIBLE);
                clDropDownn.setVisibility(View.VISIBLE);
                ChangeUiButton();
                ApplyBlackWhite();
                blackWhiteText.setTextColor(getResources().getColor(R.color.selectedcolor));

                break;
            // Restores the uncartoon face from a copy of the current crop at full opacity.
            case R.id.iv_corignal:
                cartoonEffectsLayout.setVisibility(View.INVISIBLE);
                effectsScroll.setVisibility(View.INVISIBLE);
                constraintLayoutArtEffect.setVisibility(View.INVISIBLE);
                styleRecyclerView.setVisibility(View.INVISIBLE);
                seekbar_layout.setVisibility(View.INVISIBLE);
                iv_customeditView.setFace(Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true), false);
                iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                iv_customeditView.drawInvalid();
                opacitySeekbar.setVisibility(View.VISIBLE);
                opacitySeekbar.setProgress(255);
                break;
            // Original cartoon option: each face view is reset from a copy of its own bitmap, the
            // sizes are recorded, and the body image shows the composite at the view's body size.
            case R.id.iv_cce0:
                changeTextColor_CRT();
                opacitySeekbar.setVisibility(View.INVISIBLE);
                artScroll.setVisibility(View.INVISIBLE);
                clDropDownn.setVisibility(View.INVISIBLE);
                styleRecyclerView.setVisibility(View.INVISIBLE);
                cartoonControlLayout.setVisibility(View.INVISIBLE);
                if (Constant.imagetagType == 1) {
                    face1Bitmap2 = Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true);
                } else {
                    if (allFaceViewList.size() == 1) {
                        face1Bitmap2 = allFaceViewList.get(0).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true);
                        allFaceViewList.get(0).setFace(face1Bitmap2, true);
                        allFaceViewList.get(0).drawInvalid();
                        height_face1 = face1Bitmap2.getHeight();
                        width_face1 = face1Bitmap2.getWidth();

                    } else {
                        face1Bitmap2 = allFaceViewList.get(0).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true);
                        allFaceViewList.get(0).setFace(face1Bitmap2, true);
                        allFaceViewList.get(0).drawInvalid();
                        face2Bitmap2 = allFaceViewList.get(1).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true);
                        allFaceViewList.get(1).setFace(face2Bitmap2, true);
                        allFaceViewList.get(1).drawInvalid();
                        height_face2 = face2Bitmap2.getHeight();
                        width_face2 = face2Bitmap2.getWidth();
                    }
                }
                scaledBodyBitmap = Bitmap.createScaledBitmap(selectedFrontBmp, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true);
                iv_custom_body.setImageBitmap(scaledBodyBitmap);
                height_body = scaledBodyBitmap.getHeight();
                width_body = scaledBodyBitmap.getWidth();
                iv_custom_body.invalidate();
                break;
            // Opens the cartoon panel: thumbnails come from face 0's slots with one face, or from
            // the current face's slots otherwise. isCartoon is set so later face switches refresh
            // these thumbnails.
            case R.id.iv_CarrEffect:
                cartoonEffectsLayout.setVisibility(View.INVISIBLE);
                effectsScroll.setVisibility(View.INVISIBLE);
                constraintLayoutArtEffect.setVisibility(View.INVISIBLE);
                styleRecyclerView.setVisibility(View.INVISIBLE);
                seekbar_layout.setVisibility(View.INVISIBLE);
                clDropDownn.setVisibility(View.INVISIBLE);
                opacitySeekbar.setVisibility(View.INVISIBLE);
                changeTextColor();
                artScroll.setVisibility(View.INVISIBLE);
                iv_Lsketch.setVisibility(View.INVISIBLE);
                iv_Sbw.setVisibility(View.VISIBLE);
                iv_Scolor.setVisibility(View.VISIBLE);
                iv_Ssketch.setVisibility(View.VISIBLE);
                iv_Lcolor.setVisibility(View.INVISIBLE);
                iv_Lbw.setVisibility(View.INVISIBLE);
                carriListView.setVisibility(View.INVISIBLE);
                rv_caribg.setVisibility(View.INVISIBLE);
                Utility.opac_value = 255;
                opacitySeekbar.setProgress(255);
                if (allFaceViewList.size() >= 1) {
                    if (allFaceViewList.size() == 1) {
                        currntFaceList = allFaceCartoonList.get(0);
                        getCrtoonEffect(currntFaceList);
                    } else {
                        currntFaceList = allFaceCartoonList.get(mCurrentPos);
                        getCrtoonEffect(currntFaceList);
                    }
                    clDropDownn.setVisibility(View.VISIBLE);
                    cslFaceCartoon.setVisibility(View.VISIBLE);
                    opacitySeekbar.setVisibility(View.VISIBLE);
                }
                isCartoon = true;
                break;
            // Shows the background list and leaves cartoon mode.
            case R.id.iv_CarriBg:
                cartoonEffectsLayout.setVisibility(View.INVISIBLE);
                effectsScroll.setVisibility(View.INVISIBLE);
                constraintLayoutArtEffect.setVisibility(View.INVISIBLE);
                styleRecyclerView.setVisibility(View.INVISIBLE);
                seekbar_layout.setVisibility(View.INVISIBLE);
                clDropDownn.setVisibility(View.VISIBLE);
                changeTextColor();
                originallayout.setBackgroundResource(R.drawable.facebackcouple);
                carriListView.setVisibility(View.INVISIBLE);
                artScroll.setVisibility(View.INVISIBLE);
                opacitySeekbar.setVisibility(View.INVISIBLE);
                rv_caribg.setVisibility(View.VISIBLE);
                cslFaceCartoon.setVisibility(View.INVISIBLE);
                isCartoon = false;
                break;
            // Shows the caricature list and copies the opacity bar's value into
            // Utility.opac_value.
            case R.id.iv_Carri:
                cartoonEffectsLayout.setVisibility(View.INVISIBLE);
                effectsScroll.setVisibility(View.INVISIBLE);
                constraintLayoutArtEffect.setVisibility(View.INVISIBLE);
                styleRecyclerView.setVisibility(View.INVISIBLE);
                seekbar_layout.setVisibility(View.INVISIBLE);
                clDropDownn.setVisibility(View.VISIBLE);
                changeTextColor();
                originallayout.setBackgroundResource(R.drawable.facebackcouple);
                carriListView.setVisibility(View.VISIBLE);
                artScroll.setVisibility(View.INVISIBLE);
                opacitySeekbar.setVisibility(View.INVISIBLE);
                rv_caribg.setVisibility(View.INVISIBLE);
                cslFaceCartoon.setVisibility(View.INVISIBLE);
                Utility.opac_value = opacitySeekbar.getProgress();
                break;
            // Art option 0 hides the strength bar and restores the original look; unlike the
            // numbered options it highlights no label.
            case R.id.iv_art0:
                seekbar_layout.setVisibility(View.INVISIBLE);
                artSeekBar.setVisibility(View.INVISIBLE);
                changeTextColor_ART();
                Art_Effects_Click(0);

                break;
            // Each numbered art option, 1 to 25, shows the strength bar, resets all art labels,
            // highlights its own and applies style n through Art_Effects_Click.
            case R.id.iv_art1:
                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art1.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(1);

                break;
            case R.id.iv_art2:
                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art2.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(2);

                break;
            case R.id.iv_art3:

                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art3.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(3);


                break;

            case R.id.iv_art4:


                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art4.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(4);
                break;
            case R.id.iv_art5:
                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art5.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(5);

                break;
            case R.id.iv_art6:
                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art6.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(6);
                break;

            case R.id.iv_art7:
                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art7.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(7);

                break;

            case R.id.iv_art8:

                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art8.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(8);

                break;
            case R.id.iv_art9:
                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art9.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(9);

                break;
            case R.id.iv_art10:
                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art10.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(10);
                break;
            case R.id.iv_art11:
                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art11.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(11);
                break;
            case R.id.iv_art12:
                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art12.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(12);
                break;
            case R.id.iv_art13:
                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art13.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(13);

                break;
            case R.id.iv_art14:
                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art14.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(14);

                break;
            case R.id.iv_art15:
                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art15.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(15);
                break;
            case R.id.iv_art16:
                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art16.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(16);
                break;
            case R.id.iv_art17:

                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art17.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(17);
                break;
            case R.id.iv_art18:
                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art18.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(18);

                break;
            case R.id.iv_art19:

                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art19.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(19);

                break;
            case R.id.iv_art20:

                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art20.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(20);
                break;
            case R.id.iv_art21:
                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art21.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(21);

                break;
            case R.id.iv_art22:
                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art22.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(22);

                break;
            case R.id.iv_art23:

                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art23.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(23);

                break;
            case R.id.iv_art24:

                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art24.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(24);
                break;
            case R.id.iv_art25:
                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                tv_art25.setTextColor(getResources().getColor(R.color.selectedcolor));
                Art_Effects_Click(25);
                break;

            // Effect preview 1: the face is rebuilt from curntSeltedBmpTop with one darkening
            // pass. The three mode checks run the same call, so whichever mode icon is large gives
            // the same face; if none is large, only a redraw happens.
            case R.id.iv_effect1_layout:
                cartoonEffectsLayout.setVisibility(View.INVISIBLE);
                effectsScroll.setVisibility(View.INVISIBLE);
                constraintLayoutArtEffect.setVisibility(View.INVISIBLE);
                styleRecyclerView.setVisibility(View.INVISIBLE);
                seekbar_layout.setVisibility(View.INVISIBLE);
                opacitySeekbar.setVisibility(View.VISIBLE);
                changeTextColor();
                iv_effect1_card_layout.setBackgroundResource(R.drawable.facebackcouple);
                effect1Label.setTextColor(getResources().getColor(R.color.selectedcolor));

                if (iv_Lsketch.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 1), false);
                } else if (iv_Lbw.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 1), false);
                } else if (iv_Lcolor.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 1), false);
                }
                iv_customeditView.drawInvalid();

                break;
            // Same as effect 1 with two darkening passes.
            case R.id.iv_effect2_layout:
                cartoonEffectsLayout.setVisibility(View.INVISIBLE);
                effectsScroll.setVisibility(View.INVISIBLE);
                constraintLayoutArtEffect.setVisibility(View.INVISIBLE);
                styleRecyclerView.setVisibility(View.INVISIBLE);
                seekbar_layout.setVisibility(View.INVISIBLE);
                opacitySeekbar.setVisibility(View.VISIBLE);
                changeTextColor();
                iv_effect2_card_layout.setBackgroundResource(R.drawable.facebackcouple);
                cartoonTab.setTextColor(getResources().getColor(R.color.selectedcolor));

                if (iv_Lsketch.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 2), false);
                } else if (iv_Lbw.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 2), false);
                } else if (iv_Lcolor.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 2), false);
                }
                iv_customeditView.drawInvalid();

                break;
            // Same with three passes.
            case R.id.iv_effect3_layout:
                cartoonEffectsLayout.setVisibility(View.INVISIBLE);
                effectsScroll.setVisibility(View.INVISIBLE);
                constraintLayoutArtEffect.setVisibility(View.INVISIBLE);
                styleRecyclerView.setVisibility(View.INVISIBLE);
                seekbar_layout.setVisibility(View.INVISIBLE);
                opacitySeekbar.setVisibility(View.VISIBLE);
                changeTextColor();
                iv_effect3_card_layout.setBackgroundResource(R.drawable.facebackcouple);
                artTab.setTextColor(getResources().getColor(R.color.selectedcolor));


                if (iv_Lsketch.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 3), false);
                } else if (iv_Lbw.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 3), false);
                } else if (iv_Lcolor.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 3), false);
                }
                iv_customeditView.drawInvalid();
                break;

            // Same with four passes.
            case R.id.iv_effect4_layout:
                cartoonEffectsLayout.setVisibility(View.INVISIBLE);
                effectsScroll.setVisibility(View.INVISIBLE);
                constraintLayoutArtEffect.setVisibility(View.INVISIBLE);
                styleRecyclerView.setVisibility(View.INVISIBLE);
                seekbar_layout.setVisibility(View.INVISIBLE);
                opacitySeekbar.setVisibility(View.VISIBLE);
                changeTextColor();
                iv_effect4_card_layout.setBackgroundResource(R.drawable.facebackcouple);
                effect4Label.setTextColor(getResources().getColor(R.color.selectedcolor));


                if (iv_Lsketch.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 4), false);
                } else if (iv_Lbw.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 4), false);
                } else if (iv_Lcolor.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 4), false);
                }
                iv_customeditView.drawInvalid();
                break;
            // Original preview: zero passes, which only clips curntSeltedBmpTop to the gray face.
            case R.id.iv_orignal_layout:
                cartoonEffectsLayout.setVisibility(View.INVISIBLE);
                effectsScroll.setVisibility(View.INVISIBLE);
                constraintLayoutArtEffect.setVisibility(View.INVISIBLE);
                styleRecyclerView.setVisibility(View.INVISIBLE);
                seekbar_layout.setVisibility(View.INVISIBLE);
                opacitySeekbar.setVisibility(View.VISIBLE);
                changeTextColor();
                originallayout.setBackgroundResource(R.drawable.facebackcouple);
                colourTab.setTextColor(getResources().getColor(R.color.selectedcolor));

                if (iv_Lsketch.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 0), false);
                } else if (iv_Lbw.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 0), false);
                } else if (iv_Lcolor.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 0), false);
                }
                iv_customeditView.drawInvalid();
                break;
            // Pencil sketch tab, with reset and highlight in the same order as the black-and-white
            // case.
            case R.id.iv_sketch:
                cartoonEffectsLayout.setVisibility(View.INVISIBLE);
                effectsScroll.setVisibility(View.INVISIBLE);
                opacitySeekbar.setVisibility(View.VISIBLE);
                constraintLayoutArtEffect.setVisibility(View.INVISIBLE);
                clDropDownn.setVisibility(View.VISIBLE);
                ChangeUiButton();
                PencilSketch();
                effectTab.setTextColor(getResources().getColor(R.color.selectedcolor));

                break;
            // Colour tab, in the same order.
            case R.id.iv_layoutcolor:
                cartoonEffectsLayout.setVisibility(View.INVISIBLE);
                effectsScroll.setVisibility(View.INVISIBLE);
                opacitySeekbar.setVisibility(View.VISIBLE);
                constraintLayoutArtEffect.setVisibility(View.INVISIBLE);
                clDropDownn.setVisibility(View.VISIBLE);
                ChangeUiButton();
                Colourful();
                colorLabel.setTextColor(getResources().getColor(R.color.selectedcolor));

                break;
            // Opens the cartoon effect list: the large cartoon icon replaces the small one and the
            // other panels are hidden.
            case R.id.iv_fx1:
                ChangeUiButton();
                changeTextColor_CRT();
                fx1IconNormal.setVisibility(View.INVISIBLE);
                colorTabButton.setVisibility(View.VISIBLE);
                aiText.setTextColor(getResources().getColor(R.color.selectedcolor));
                constraintLayoutArtEffect.setVisibility(View.INVISIBLE);
                clDropDownn.setVisibility(View.INVISIBLE);
                artScroll.setVisibility(View.INVISIBLE);
                opacitySeekbar.setVisibility(View.INVISIBLE);
                cartoonEffectsLayout.setVisibility(View.VISIBLE);
                effectsScroll.setVisibility(View.VISIBLE);
                seekbar_layout.setVisibility(View.INVISIBLE);
                break;

            // Opens the art effect panel and hides the rest.
            case R.id.iv_fx7:
                ChangeUiButton();
                cartoonEffectButton.setVisibility(View.VISIBLE);
                artText.setTextColor(getResources().getColor(R.color.selectedcolor));
                cartoonEffectsLayout.setVisibility(View.INVISIBLE);
                effectsScroll.setVisibility(View.INVISIBLE);
                clDropDownn.setVisibility(View.INVISIBLE);
                opacitySeekbar.setVisibility(View.INVISIBLE);
                artScroll.setVisibility(View.INVISIBLE);
                cartoonControlLayout.setVisibility(View.INVISIBLE);
                constraintLayoutArtEffect.setVisibility(View.VISIBLE);
                break;
            // Save needs the face count to match the mode: two faces for type 2, one for type 1;
            // otherwise a message asks for another image.
            case R.id.iv_save:
                cartoonEffectsLayout.setVisibility(View.INVISIBLE);
                effectsScroll.setVisibility(View.INVISIBLE);
                constraintLayoutArtEffect.setVisibility(View.INVISIBLE);
                styleRecyclerView.setVisibility(View.INVISIBLE);
                seekbar_layout.setVisibility(View.INVISIBLE);
                setwithoutHoverColorAssests();
                iv_import.setVisibility(View.VISIBLE);
                iv_Limportimage.setVisibility(View.INVISIBLE);
                addimage_txt.setTextColor(Color.BLACK);

                if (Constant.imagetagType == 2 && allFaceViewList.size() == 2) {
                    addImageButton.setVisibility(View.GONE);
                    rv_cariface.setVisibility(View.GONE);
                    // The outline is hidden before capture so it is not part of the saved image.
                    iv_customeditView.isShowOuter = false;
                    iv_customeditView.drawInvalid();
                    // The drawing cache of mainLayout is copied, trimmed by cropTransparentArea
                    // and stored in Utility.finalCaricature for FilterActivity; the cache is
                    // disabled right after the copy.
                    mainLayout.setDrawingCacheEnabled(true);
                    Utility.finalCaricature = cropTransparentArea(mainLayout.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true));
                    mainLayout.setDrawingCacheEnabled(false);
                    startActivity(new Intent(this, FilterActivity.class));
                } else if (Constant.imagetagType == 1 && allFaceViewList.size() == 1) {
                    addImageButton.setVisibility(View.VISIBLE);
                    rv_cariface.setVisibility(View.VISIBLE);
                    iv_customeditView.isShowOuter = false;
                    iv_customeditView.drawInvalid();
                    mainLayout.setDrawingCacheEnabled(true);
                    Utility.finalCaricature = cropTransparentArea(mainLayout.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true));
                    mainLayout.setDrawingCacheEnabled(false);
                    startActivity(new Intent(this, FilterActivity.class));
                } else {
                    Toast.makeText(this, "Add One Image More!!", Toast.LENGTH_SHORT).show();
                }
                break;
            // Cartoon option 1 uses slot 4 and TensorAsynch, which runs CartoonFragment. When the
            // current face's slot and the shared body slot both hold results they are shown again
            // without new work; otherwise the task starts only if a network is available.
            case R.id.iv_cce1:
                changeTextColor_CRT();
                tv_crt1.setTextColor(getResources().getColor(R.color.selectedcolor));
                opacitySeekbar.setVisibility(View.INVISIBLE);
                artScroll.setVisibility(View.INVISIBLE);
                clDropDownn.setVisibility(View.INVISIBLE);
                styleRecyclerView.setVisibility(View.INVISIBLE);
                cartoonControlLayout.setVisibility(View.VISIBLE);
                currentFaceIndex = 4;
                try {
                    if (allFaceCartoonList.get(mCurrentPos).get(currentFaceIndex) != null &&
                            allFaceCartoonBodyBMP.get(currentFaceIndex) != null) {
                        Bitmap allFaceCartoon = allFaceCartoonList.get(mCurrentPos).get(currentFaceIndex);
                        iv_customeditView.setFace(getCartoonMask(allFaceCartoon.copy(Bitmap.Config.ARGB_8888, true), Utility.finalCropbitmap), false);
                        iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                        iv_customeditView.drawInvalid();
                        Bitmap allFaceCartoonBody = allFaceCartoonBodyBMP.get(currentFaceIndex);
                        iv_custom_body.setImageBitmap(getCartoonMask(allFaceCartoonBody.copy(Bitmap.Config.ARGB_8888, true), selectedFrontBmp));
                        iv_custom_body.invalidate();
                    } else {

                        if (isNetworkAvailable(CoupleEditActivtyOld.this)) {
                            new TensorAsynch(currentFaceIndex).execute();
                        } else {
                            Toast.makeText(this, getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            // Cartoon options 2 to 5 use slots 0 to 3 and pass the same number as model id to
            // CallCartoonifyJob, so model_id and currentFaceIndex agree when its result is stored.
            case R.id.iv_cce2:
                changeTextColor_CRT();
                styleRecyclerView.setVisibility(View.INVISIBLE);
                seekbar_layout.setVisibility(View.INVISIBLE);
                clDropDownn.setVisibility(View.INVISIBLE);
                opacitySeekbar.setVisibility(View.INVISIBLE);
                tv_crt2.setTextColor(getResources().getColor(R.color.selectedcolor));
                cartoonControlLayout.setVisibility(View.VISIBLE);
                currentFaceIndex = 0;
                // Cached face and body results for this slot are reused; if either is missing, the
                // remote job runs.
                if (allFaceCartoonList.get(mCurrentPos).get(currentFaceIndex) != null &&
                        allFaceCartoonBodyBMP.get(currentFaceIndex) != null) {
                    Bitmap allFaceCartoon = allFaceCartoonList.get(mCurrentPos).get(currentFaceIndex);
                    iv_customeditView.setFace(getCartoonMask(allFaceCartoon.copy(Bitmap.Config.ARGB_8888, true), Utility.finalCropbitmap), false);
                    iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                    iv_customeditView.drawInvalid();
                    Bitmap allFaceCartoonBody = allFaceCartoonBodyBMP.get(currentFaceIndex);
                    iv_custom_body.setImageBitmap(getCartoonMask(allFaceCartoonBody.copy(Bitmap.Config.ARGB_8888, true), selectedFrontBmp));
                    iv_custom_body.invalidate();
                } else {
                    if (isNetworkAvailable(this)) {
                        new CallCartoonifyJob(currentFaceIndex).execute();
                    } else {
                        Toast.makeText(CoupleEditActivtyOld.this, getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.iv_cce3:
                changeTextColor_CRT();
                styleRecyclerView.setVisibility(View.INVISIBLE);
                seekbar_layout.setVisibility(View.INVISIBLE);
                clDropDownn.setVisibility(View.INVISIBLE);
                opacitySeekbar.setVisibility(View.INVISIBLE);
                tv_crt3.setTextColor(getResources().getColor(R.color.selectedcolor));
                cartoonControlLayout.setVisibility(View.VISIBLE);
                currentFaceIndex = 1;
                if (allFaceCartoonList.get(mCurrentPos).get(currentFaceIndex) != null &&
                        allFaceCartoonBodyBMP.get(currentFaceIndex) != null) {
                    Bitmap allFaceCartoon = allFaceCartoonList.get(mCurrentPos).get(currentFaceIndex);
                    iv_customeditView.setFace(getCartoonMask(allFaceCartoon.copy(Bitmap.Config.ARGB_8888, true), Utility.finalCropbitmap), false);
                    iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                    iv_customeditView.drawInvalid();
                    Bitmap allFaceCartoonBody = allFaceCartoonBodyBMP.get(currentFaceIndex);
                    iv_custom_body.setImageBitmap(getCartoonMask(allFaceCartoonBody.copy(Bitmap.Config.ARGB_8888, true), selectedFrontBmp));
                    iv_custom_body.invalidate();
                } else {
                    if (isNetworkAvailable(this)) {
                        new CallCartoonifyJob(currentFaceIndex).execute();
                    } else {
                        Toast.makeText(CoupleEditActivtyOld.this, getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.iv_cce4:
                changeTextColor_CRT();
                styleRecyclerView.setVisibility(View.INVISIBLE);
                seekbar_layout.setVisibility(View.INVISIBLE);
                clDropDownn.setVisibility(View.INVISIBLE);
                opacitySeekbar.setVisibility(View.INVISIBLE);
                tv_crt4.setTextColor(getResources().getColor(R.color.selectedcolor));
                cartoonControlLayout.setVisibility(View.VISIBLE);
                currentFaceIndex = 2;
                if (allFaceCartoonList.get(mCurrentPos).get(currentFaceIndex) != null &&
                        allFaceCartoonBodyBMP.get(currentFaceIndex) != null) {
                    Bitmap allFaceCartoon = allFaceCartoonList.get(mCurrentPos).get(currentFaceIndex);
                    iv_customeditView.setFace(getCartoonMask(allFaceCartoon.copy(Bitmap.Config.ARGB_8888, true), Utility.finalCropbitmap), false);
                    iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                    iv_customeditView.drawInvalid();
                    Bitmap allFaceCartoonBody = allFaceCartoonBodyBMP.get(currentFaceIndex);
                    iv_custom_body.setImageBitmap(getCartoonMask(allFaceCartoonBody.copy(Bitmap.Config.ARGB_8888, true), selectedFrontBmp));
                    iv_custom_body.invalidate();
                } else {
                    if (isNetworkAvailable(this)) {
                        new CallCartoonifyJob(currentFaceIndex).execute();
                    } else {
                        Toast.makeText(CoupleEditActivtyOld.this, getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.iv_cce5:
                changeTextColor_CRT();
                styleRecyclerView.setVisibility(View.INVISIBLE);
                seekbar_layout.setVisibility(View.INVISIBLE);
                clDropDownn.setVisibility(View.INVISIBLE);
                opacitySeekbar.setVisibility(View.INVISIBLE);
                tv_crt5.setTextColor(getResources().getColor(R.color.selectedcolor));
                cartoonControlLayout.setVisibility(View.VISIBLE);
                currentFaceIndex = 3;
                if (allFaceCartoonList.get(mCurrentPos).get(currentFaceIndex) != null &&
                        allFaceCartoonBodyBMP.get(currentFaceIndex) != null) {
                    Bitmap allFaceCartoon = allFaceCartoonList.get(mCurrentPos).get(currentFaceIndex);
                    iv_customeditView.setFace(getCartoonMask(allFaceCartoon.copy(Bitmap.Config.ARGB_8888, true), Utility.finalCropbitmap), false);
                    iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                    iv_customeditView.drawInvalid();
                    Bitmap allFaceCartoonBody = allFaceCartoonBodyBMP.get(currentFaceIndex);
                    iv_custom_body.setImageBitmap(getCartoonMask(allFaceCartoonBody.copy(Bitmap.Config.ARGB_8888, true), selectedFrontBmp));
                    iv_custom_body.invalidate();
                } else {
                    if (isNetworkAvailable(this)) {
                        new CallCartoonifyJob(currentFaceIndex).execute();
                    } else {
                        Toast.makeText(CoupleEditActivtyOld.this, getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    HorizontalScrollView colorScroll;

    /**
     * Style list counterpart of Art_Effects_Click with the same two paths: position 0 restores the
     * original look, any other position starts StyleAsyncTask_Couple with style
     * selectedpos[position - 1] at the reset strength of 150.
     */
    @Override
    public void onClickEffectItem(int styleposition, Bitmap resBitmap, boolean isSelectedItem) {
        if (styleposition<20) {
            Edit_Activity_Old.isBusy = true;
        } else Edit_Activity_Old.isBusy = false;
        artSeekBar.setProgress(150);
        this.styleposition = styleposition;

        if (styleposition == 0) {
            seekbar_layout.setVisibility(View.INVISIBLE);
            artSeekBar.setVisibility(View.INVISIBLE);
            if (Constant.imagetagType==1){
                face1Bitmap2=Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true);
            }else {
                if (allFaceViewList.size() == 1) {
                    face1Bitmap2 = allFaceViewList.get(0).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    allFaceViewList.get(0).setFace(face1Bitmap2, true);
                    allFaceViewList.get(0).drawInvalid();
                } else {
                    face1Bitmap2 = allFaceViewList.get(0).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    face2Bitmap2 = allFaceViewList.get(1).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    allFaceViewList.get(0).setFace(face1Bitmap2, true);
                    allFaceViewList.get(0).drawInvalid();
                    allFaceViewList.get(1).setFace(face2Bitmap2, true);
                    allFaceViewList.get(1).drawInvalid();
                }
            }
            // The composite is rescaled to the view's body size before it becomes the body bitmap.
            scaledBodyBitmap=Bitmap.createScaledBitmap(selectedFrontBmp,iv_customeditView.getBody_bitmap().getWidth(),iv_customeditView.getBody_bitmap().getHeight(),true);
            iv_customeditView.setBody_bitmap(scaledBodyBitmap);
            Utility.opac_value = 50;
            iv_custom_body.setAlpha(50);
            iv_customeditView.drawInvalid();
        } else {
            seekbar_layout.setVisibility(View.VISIBLE);

            artSeekBar.setVisibility(View.VISIBLE);
            Bitmap face1Bitmap = allFaceViewList.get(0).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true);
            Bitmap face2Bitmap = null;
            height_face1 = face1Bitmap.getHeight();
            width_face1 = face1Bitmap.getWidth();

            if (allFaceViewList.size() == 2) {
                face2Bitmap = allFaceViewList.get(1).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true);
                height_face2 = face2Bitmap.getHeight();
                width_face2 = face2Bitmap.getWidth();
            }
            Bitmap bodyBitmap = Bitmap.createScaledBitmap(selectedFrontBmp, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true);
            width_body = bodyBitmap.getWidth();
            height_body = bodyBitmap.getHeight();
            styleTask = new StyleAsyncTask_Couple(face1Bitmap, face2Bitmap, bodyBitmap, selectedpos[styleposition - 1], artSeekBar.getProgress());
            styleTask.execute();
            Utility.opac_value = 50;
            iv_custom_body.setAlpha(180);
            iv_customeditView.drawInvalid();
        }
        // scaledBodyBitmap is only made by style 0 and the other body effects.
        if (scaledBodyBitmap != null) {
            Log.d("TAG", "asynchbitmap:1 " + scaledBodyBitmap.getHeight() +" widhth"+ scaledBodyBitmap.getWidth());
        }

    }

    /**
     * Sets up the window, the style service client and the ad. The window flags and
     * requestWindowFeature come before setContentView, which Android requires for window features.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_couple_edit_activty_old);
        // The client uses the API key and the credentials that ConstantData supplies; refresh has
        // nothing to reload.
        deepArtEffectsClient = new ApiClientFactory()
                .apiKey(ConstantData.stringFromAPIKey())
                .credentialsProvider(
                        new AWSCredentialsProvider() {
                            @Override
                            public AWSCredentials getCredentials() {
                                return new BasicAWSCredentials(ConstantData.stringFromAccessKey(), ConstantData.stringFromSecretKey());
                            }

                            @Override
                            public void refresh() {

                            }
                        })
                .region(Regions.EU_WEST_1.getName())
                .build(DeepArtEffectsClient.class);
        // artSeekBar, opacitySeekbar and cartoonControlLayout are bound here, before findView,
        // which attaches listeners to the first two.
        artSeekBar = findViewById(R.id.seekBarstyle_couple);

        opacitySeekbar = findViewById(R.id.color_picker);
        cartoonControlLayout = findViewById(R.id.llseek);
        findView();
        artSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.blackColor), PorterDuff.Mode.SRC_IN);
        artSeekBar.getThumb().setColorFilter(getResources().getColor(R.color.blackColor), PorterDuff.Mode.SRC_IN);

        destinationUri = Uri.parse(Environment.getExternalStorageDirectory() + "/2131886112");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Processing..");
        // The dialog can be dismissed with Back but not by touching outside it.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * The ad view is destroyed before the activity's own teardown.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Recent image tap: closes the dialog from openGalleryBox, marks the recent source in Utility
     * and selects position pos; builder must have been created by openGalleryBox.
     */
    @Override
    public void onItemRecentClick(int pos) {
        builder.dismiss();
        Utility.isFromRecent = true;
        mCurrentPos = pos;
        clDropDownn.setVisibility(View.INVISIBLE);
        cslFaceCartoon.setVisibility(View.INVISIBLE);
    }

    /**
     * Face list tap: same steps as ChagePosition, plus restoring the face's filtered source and
     * outline flag from allFaceBmp, and highlighting the original preview when not in cartoon
     * mode.
     */
    @Override
    public void onItemRecentImgClick(int pos) {
        Log.e("TagPosR", "" + pos);
        if (iv_customeditView != null) {
            iv_customeditView.isShowOuter = false;
            iv_customeditView.drawInvalid();
        }
        mCurrentPos = pos;
        Utility.ForNewFlowImageGallery = allFaceBmp.get(pos).getFirst().getSecond();
        checkImageStatusForCoordinate = allFaceBmp.get(pos).getSecond();
        allFaceLayout.getChildAt(checkDetails(allFaceViewListPos, pos) == -1 ? allFaceViewListPos.size() - 1 : checkDetails(allFaceViewListPos, pos)).bringToFront();
        allFaceLayout.invalidate();
        allFaceViewList = matchIdList(allFaceViewList, checkDetails(allFaceViewListPos, pos) == -1 ? allFaceViewListPos.size() - 1 : checkDetails(allFaceViewListPos, pos));
        allFaceViewListPos = matchIdListPos(allFaceViewListPos, checkDetails(allFaceViewListPos, pos) == -1 ? allFaceViewListPos.size() - 1 : checkDetails(allFaceViewListPos, pos));
        allFaceCartoonList = matchIdListCartoon(allFaceCartoonList, checkDetails(allFaceViewListPos, pos) == -1 ? allFaceViewListPos.size() - 1 : checkDetails(allFaceViewListPos, pos));
        iv_customeditView = (EditCustomview2) allFaceLayout.getChildAt(allFaceLayout.getChildCount() - 1);
        iv_customeditView.isShowOuter = true;
        iv_customeditView.drawInvalid();
        Utility.finalCropbitmap = iv_customeditView.getfaceBitmap();
        Utility.finalCropbitmapGray = iv_customeditView.getfaceGrayBitmap();

        for (int i = 0; i < allFaceViewListPos.size(); i++) {
            Log.e("IDs", "" + String.valueOf(allFaceViewListPos.get(i)));
            allFaceViewList.get(i).invalidate();
        }
        recentImageAdapter.notifyDataSetChanged();
        if (isCartoon) {
            currntFaceList = allFaceCartoonList.get(mCurrentPos);
            Utility.mOpacityBitmap = Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true);
            iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
            iv_customeditView.drawInvalid();
            getCrtoonEffect(currntFaceList);
        } else {
            getSketch(iv_customeditView.getCurrentBitmap());
            Utility.mOpacityBitmap = iv_customeditView.getCurrentBitmap();
            iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
            iv_customeditView.drawInvalid();
            changeTextColor();
            originallayout.setBackgroundResource(R.drawable.facebackcouple);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        adView.pause();
    }

    /**
     * Resumes the ad and shows the face list on every resume, including when findView hid it for
     * single-image mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();

        if (rv_cariface != null) {
            rv_cariface.setVisibility(View.VISIBLE);
        }

    }

    /**
     * On a focus change, the first time the current view reports isComplete, the body is replaced
     * by the composite at the view's body size and the face by the current crop; isShowFirst keeps
     * this to once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (iv_customeditView != null) {
            if (isShowFirst && iv_customeditView.isComplete) {
                greyBody = Bitmap.createScaledBitmap(selectedFrontBmp.copy(Bitmap.Config.ARGB_8888, true),iv_customeditView.getBody_bitmap().getWidth(),iv_customeditView.getBody_bitmap().getHeight(),true);
                greyFace = Utility.finalCropbitmapGray.copy(Bitmap.Config.ARGB_8888, true);
                iv_customeditView.setBody_bitmap(greyBody);
                iv_customeditView.setFace(Utility.finalCropbitmap, false);
                iv_customeditView.drawInvalid();
                isShowFirst = false;
            }
        } else {
            if (selectedFrontBmp != null) {
                greyBody = new SketchImage.Builder(this, selectedFrontBmp.copy(Bitmap.Config.ARGB_8888, true))
                        .build()
                        .getImageAs(0, 100);
                greyFace = Utility.finalCropbitmapGray.copy(Bitmap.Config.ARGB_8888, true);

                iv_customeditView.setBody_bitmap(greyBody);
                iv_customeditView.setFace(Utility.finalCropbitmap, false);
                iv_customeditView.drawInvalid();
                isShowFirst = false;
            } else {
                Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Opens the add-photo sheet: the left half starts the camera, the right half the gallery
     * picker, and the list shows recent images that call back to onItemRecentClick.
     */
    public void openGalleryBox() {
        iv_customeditView.isShowOuter = false;
        iv_customeditView.drawInvalid();
        builder = new Dialog(this, R.style.SheetDialog);
        View popup = getLayoutInflater().inflate(R.layout.alert_dialogg, null);
        builder.setContentView(popup);

        showApiData(4);
        LinearLayout left_ll = popup.findViewById(R.id.left_ll);
        LinearLayout right_ll = popup.findViewById(R.id.right_ll);

        final RecyclerView recentList = popup.findViewById(R.id.rv_recent);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recentList.setLayoutManager(mLayoutManager);

        recentAdapter = new RecentAdapter(this);
        recentList.setAdapter(recentAdapter);

        iv_delete = popup.findViewById(R.id.iv_delete);

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete swaps in a new RecentAdapter; what it lists comes from the adapter
                // itself.
                recentList.setAdapter(recentAdapter = new RecentAdapter(CoupleEditActivtyOld.this));
            }
        });

        left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                // A MediaStore entry is created first so the camera writes its full image to that
                // Uri; the result arrives under request 102.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "New Picture");
                values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(cameraIntent, 102);
            }
        });

        right_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                couple_second = true;
                // This picker call sets no request code, unlike the 1022 one in onClick.
                ImagePicker.with(CoupleEditActivtyOld.this)
                        .galleryOnly().start();

            }

        });


        builder.show();
    }

    /**
     * Resets labels, panels and mode icons to their unselected state; each group is null-checked
     * on its own because some of these views are bound only when both bitmaps exist.
     */
    public void setwithoutHoverColorAssests() {

        if (blackWhiteText != null && effectTab != null && colorLabel != null && aiText != null && artText != null) {
            blackWhiteText.setTextColor(Color.BLACK);
            effectTab.setTextColor(Color.BLACK);
            colorLabel.setTextColor(Color.BLACK);
            aiText.setTextColor(Color.BLACK);
            artText.setTextColor(Color.BLACK);
        }

        if (clDropDownn != null && cslFaceCartoon != null && artScroll != null && carriListView != null && rv_caribg != null) {
            clDropDownn.setVisibility(View.INVISIBLE);
            cslFaceCartoon.setVisibility(View.INVISIBLE);
            artScroll.setVisibility(View.INVISIBLE);
            carriListView.setVisibility(View.INVISIBLE);
            rv_caribg.setVisibility(View.INVISIBLE);
        }
        changeTextColor();

        if (colorTabButton != null && iv_Lsketch != null && iv_import != null && iv_Sbw != null && iv_Scolor != null && iv_Ssketch != null && iv_Lcolor != null && iv_Lbw != null && opacitySeekbar != null) {
            colorTabButton.setVisibility(View.INVISIBLE);
            iv_Lsketch.setVisibility(View.INVISIBLE);
            iv_import.setVisibility(View.INVISIBLE);
            iv_Sbw.setVisibility(View.VISIBLE);
            iv_Scolor.setVisibility(View.VISIBLE);
            iv_Ssketch.setVisibility(View.VISIBLE);
            iv_Lcolor.setVisibility(View.INVISIBLE);
            iv_Lbw.setVisibility(View.INVISIBLE);
            opacitySeekbar.setVisibility(View.INVISIBLE);
        }

    }
    HorizontalScrollView horizontalScrollView;

    @Override
    public void onItemRecentlongPress(int position) {

    }

    /**
     * Takes no action; the annotation limits lint-checked callers to 4 or 5.
     */
    public void showApiData(@IntRange(from = 4L, to = 5L) int apiIndex) {
    }




    /**
     * Asks before closing. The font and colours are applied after show(), because the message and
     * button views of an AlertDialog exist only once it is shown.
     */
    public void showGoToHome() {
        Typeface font = ResourcesCompat.getFont(getApplicationContext(), R.font.worksans_regular);
        Dialog dialog = new AlertDialog.Builder(this)
                .setMessage("Do you want to Exit ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        CoupleEditActivtyOld.this.finish();
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
        dialog.show();
        TextView textView = dialog.getWindow().findViewById(android.R.id.message);
        Button textViewPla = dialog.getWindow().findViewById(android.R.id.button1);
        Button textViewnie = dialog.getWindow().findViewById(android.R.id.button2);
        textView.setTypeface(font);
        textViewPla.setTypeface(font);
        textViewnie.setTypeface(font);
        textViewPla.setTextColor(getResources().getColor(R.color.selectedcolor));
        textViewnie.setTextColor(getResources().getColor(R.color.selectedcolor));
    }

    /**
     * Stylizes the body and up to two faces off the main thread, then puts the results back at the
     * sizes the caller recorded in width_face1, height_face1, width_face2 and height_face2, which
     * must be set before execute.
     */
    class StyleAsyncTask_Couple extends AsyncTask<Void, Void, Bitmap> {
        private final int strength;
        private Bitmap face_bitmap1;
        private Bitmap face_bitmap2;
        private Bitmap body_bitmap;
        private final int position;

        public StyleAsyncTask_Couple(Bitmap face_bitmap1, Bitmap face_bitmap2, Bitmap body_bitmap, int position, int strength) {
            this.face_bitmap1 = face_bitmap1;
            this.face_bitmap2 = face_bitmap2;
            this.body_bitmap = body_bitmap;
            this.position = position;
            this.strength = strength;
        }


        @Override
        protected Bitmap doInBackground(Void... voids) {

            // Every image is stylized with strength argument 80; a null face is skipped, which is
            // how the one-face case works.
            body_bitmap = styleActivity.stylizeImage(body_bitmap, position, 80);

            if(face_bitmap1!=null){
                face_bitmap1 = styleActivity.stylizeImage(face_bitmap1, position, 80);
            }

            if (face_bitmap2!=null){
                face_bitmap2 = styleActivity.stylizeImage(face_bitmap2, position, 80);
            }

            // Results stay in the fields; the returned value is null.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap stylizedBmp) {
            super.onPostExecute(stylizedBmp);
            if(face_bitmap1!=null){
                // Stylized faces are scaled back to the recorded sizes so they fit the face views
                // again.
                face_bitmap1 = Bitmap.createScaledBitmap(face_bitmap1, width_face1, height_face1, false);
                allFaceViewList.get(0).setFace(face_bitmap1,false);
                allFaceViewList.get(0).setAlpha(artSeekBar.getProgress());
                allFaceViewList.get(0).drawInvalid();
            }
            if (face_bitmap2!=null){
                face_bitmap2 = Bitmap.createScaledBitmap(face_bitmap2, width_face2, height_face2, false);
                allFaceViewList.get(1).setFace(face_bitmap2,true);
                allFaceViewList.get(1).setAlpha(artSeekBar.getProgress());
                allFaceViewList.get(1).drawInvalid();
            }


            // The body is scaled to the body image view's current size, which must be non-zero for
            // createScaledBitmap.
            body_bitmap = Bitmap.createScaledBitmap(body_bitmap, iv_custom_body.getWidth(), iv_custom_body.getHeight(), false);
            Log.d("TAG", "asynchbitmap: "+body_bitmap.getHeight() +" widhth"+ body_bitmap.getWidth());
            if (body_bitmap != null) {
                iv_custom_body.setImageBitmap(body_bitmap);
            }

            // The strength bar's value becomes the shared opacity and the body image alpha.
            Utility.opac_value = artSeekBar.getProgress();
            iv_custom_body.setAlpha(artSeekBar.getProgress());

            iv_customeditView.drawInvalid();
            iv_customeditView.invalidate();
            // The dialog opened in onPreExecute closes once the results are shown.
            progressDialog.dismiss();

        }


        @Override
        protected void onCancelled() {
            super.onCancelled();

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }


    }

    /**
     * Runs CartoonFragment.getOutputAsync on the current crop and the composite body, then shows
     * and caches both results in slot currentFaceIndex.
     */
    class TensorAsynch extends AsyncTask<Void, Void, Bitmap> {

        Bitmap cartoonCropBitmap = null;
        Bitmap cartoonFrontBitmap = null;

        public TensorAsynch(int model_id) {
            // The dialog is shown as soon as the task is created on the main thread.
            progressDialog.setMessage("Processing...");
            progressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            CartoonFragment cartoonFragment = new CartoonFragment(CoupleEditActivtyOld.this);
            cartoonCropBitmap = cartoonFragment.getOutputAsync(Utility.finalCropbitmap);
            cartoonFrontBitmap = cartoonFragment.getOutputAsync(selectedFrontBmp);



            // Only the face result is returned; the body result stays in its field for
            // onPostExecute.
            return cartoonCropBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // updateUI caches the face in the current slot; it is then read back and cut to the
            // crop's outline again before being shown.
            updateUI(cartoonCropBitmap);

            Bitmap faceBmp = allFaceCartoonList.get(mCurrentPos).get(currentFaceIndex);

            faceBmp = getCartoonMask(faceBmp.copy(Bitmap.Config.ARGB_8888, true), Utility.finalCropbitmap);

            iv_customeditView.setFace(faceBmp, false);
            iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
            iv_customeditView.drawInvalid();

            // updateUIBG caches the body; the cached bitmap is then shown directly.
            updateUIBG(cartoonFrontBitmap);

            Bitmap outputBody2 = allFaceCartoonBodyBMP.get(currentFaceIndex);
            iv_custom_body.setImageBitmap(outputBody2);
            iv_custom_body.invalidate();

            progressDialog.dismiss();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }


    }


    /**
     * Remote cartoon job for the current face: onPreExecute encodes the stored crop,
     * doInBackground posts it with model_id, and onPostExecute decodes the answer, shows and
     * caches it, then shows the body from cache or starts CallCartoonifyBody. The busy dialog
     * stays open until that chain ends.
     */
    private class CallCartoonifyJob extends AsyncTask<String, Void, String> {
        private final int model_id;
        private Response response;
        private String jsonstring;
        private String imageConverted = "";
        private long startTime;


        public CallCartoonifyJob(int model_id) {
            this.model_id = model_id;
            progressDialog.setMessage("Processing...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            OkHttpClient client = new OkHttpClient();
            // The service expects the image request as an escaped JSON string inside "body"
            RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                    "{\"body\": \"{\\\"image\\\":" +
                            "\\\"" + imageConverted + "\\\"" + ",\\n " +
                            "\\\"model_id\\\":" + model_id + ",\\n " +
                            "\\\"load_size\\\":" + 300 + "}\"}");

            // With model_id 2 the inner string carries image, model_id 2 and load_size 300, with
            // its quotes escaped and its line breaks written as backslash-n so the outer JSON
            // holds it as one string.
            Request request = new Request.Builder()
                    .url("https://cartoonify-api.example/dev/transform")
                    .method("POST", body)
                    .addHeader("Content-Type", "application/json")
                    .build();
            try {
                // execute blocks this background thread; body().string() reads the whole reply. On
                // IOException jsonstring stays null and onPostExecute shows the error message.
                response = client.newCall(request).execute();
                jsonstring = response.body().string();
                Log.e("JSONString", "" + jsonstring);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("JSONString", "IOException" + jsonstring);
            }
            return jsonstring;
        }

        @Override
        protected void onPostExecute(String jsonstring) {
        Log.d(logTag,"CallCartoonifyJobpost");
        if (jsonstring != null) {

            try {
                Log.d(logTag,jsonstring);
                // The reply nests a JSON string: the outer body field holds JSON whose output
                // field is the cartoon image as Base64.
                JSONObject jsonObject = new JSONObject(jsonstring);
                String str = jsonObject.getString("body");

                JSONObject body = new JSONObject(str);
                str = body.getString("output");

                Bitmap completeBitmap = ImageUtil.convert(str).copy(Bitmap.Config.ARGB_8888, true);
                Log.d(logTag,""+completeBitmap.getWidth());
                Log.d(logTag,""+completeBitmap.getHeight());


                // The cartoon is cut to the current crop's outline and cached under model_id in
                // the current face's list.
                Bitmap outputBody = getCartoonMask(completeBitmap.copy(Bitmap.Config.ARGB_8888, true), Utility.finalCropbitmap);

                iv_customeditView.setFace(outputBody, false);
                iv_customeditView.setfaceOpacityBmp(Utility.finalCropbitmap);
                iv_customeditView.drawInvalid();

                iv_cce1.setClickable(true);
                iv_cce2.setClickable(true);
                iv_cce3.setClickable(true);
                iv_cce4.setClickable(true);
                iv_cce5.setClickable(true);
                allFaceCartoonList.get(mCurrentPos).set(model_id, outputBody);

                // A cached body for this slot is shown and ends the chain here; without one the
                // body request starts, and its task closes the dialog.
                if (allFaceCartoonBodyBMP != null) {

                    if (allFaceCartoonBodyBMP.get(currentFaceIndex) != null) {

                        Bitmap outputBody2 = allFaceCartoonBodyBMP.get(currentFaceIndex);
                        outputBody2 = getCartoonMask(outputBody2.copy(Bitmap.Config.ARGB_8888, true), selectedFrontBmp);
                        iv_custom_body.setImageBitmap(outputBody2);
                        iv_custom_body.invalidate();

                        progressDialog.dismiss();

                    } else {
                        new CallCartoonifyBody(model_id).execute();
                    }
                } else {
                    new CallCartoonifyBody(model_id).execute();
                }


            } catch (JSONException e) {
                e.printStackTrace();
                // No body request follows, so the dialog closes here.
                progressDialog.dismiss();
            }
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(CoupleEditActivtyOld.this, "Network parse Error!!", Toast.LENGTH_SHORT).show();
        }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            startTime = System.currentTimeMillis();

            // The upload uses the face's stored crop from allFaceBmp rather than the view's
            // current face bitmap; it also becomes the opacity bitmap.
            colorFace = allFaceBmp.get(mCurrentPos).getFirst().getFirst().copy(Bitmap.Config.ARGB_8888, true);
            Utility.mOpacityBitmap = colorFace.copy(Bitmap.Config.ARGB_8888, true);
            iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
            // Line breaks are removed from the Base64 text because it is placed inside a JSON
            // string.
            imageConverted = ImageUtil.convert(colorFace).replace("\n", "");

            Log.d(logTag,""+Utility.finalCropbitmap.getWidth());
            Log.d(logTag,""+Utility.finalCropbitmap.getHeight());
            Log.d(logTag,"CallCartoonifyJobPRE");

        }
    }


    // Builds sketch images of the faces and body in the background, then applies the selected style (convertType).
    private class EditImage extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voidArr) {
            if (Constant.imagetagType == 1) {
                sketchImage = new SketchImage.Builder(CoupleEditActivtyOld.this, Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true)).build();
            } else if (allFaceViewList.size() == 1) {
                sketchImage = new SketchImage.Builder(CoupleEditActivtyOld.this, allFaceViewList.get(0).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true)).build();
            } else {
                sketchImage = new SketchImage.Builder(CoupleEditActivtyOld.this, allFaceViewList.get(0).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true)).build();
                sketchImage1 = new SketchImage.Builder(CoupleEditActivtyOld.this, allFaceViewList.get(1).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true)).build();
            }
            body = new SketchImage.Builder(CoupleEditActivtyOld.this, Bitmap.createScaledBitmap(selectedFrontBmp, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true)).build();
            return null;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void voidR) {

            EditCustomview2 customview;

            // Black and white: results are kept in greyBody and greyFace, with greyFace1 for face
            // 2.
            if (convertType == 0) {
                customview = iv_customeditView;
                Bitmap maskBitmap = getMaskBitmap(body.getImageAs(convertType, 100));
                greyBody = maskBitmap;
                customview.setBody_bitmap(maskBitmap);
                if (Constant.imagetagType == 1) {
                    greyFace = CoupleEditActivtyOld.this.getSketchMask(sketchImage.getImageAs(convertType, 100), Utility.finalCropbitmap);
                    Utility.mOpacityBitmap = greyFace.copy(Bitmap.Config.ARGB_8888, true);
                    iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                    iv_customeditView.setFace(greyFace, true);
                    getSketch(greyFace);
                } else if (allFaceViewList.size() == 1) {
                    greyFace = CoupleEditActivtyOld.this.getSketchMask(sketchImage.getImageAs(convertType, 100), allFaceViewList.get(0).getfaceBitmap());
                    Utility.mOpacityBitmap = greyFace.copy(Bitmap.Config.ARGB_8888, true);
                    iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                    allFaceViewList.get(0).setFace(greyFace, true);
                    allFaceViewList.get(0).drawInvalid();
                    getSketch(greyFace);
                } else {
                    greyFace = CoupleEditActivtyOld.this.getSketchMask(sketchImage.getImageAs(convertType, 100), allFaceViewList.get(0).getfaceBitmap());
                    Utility.mOpacityBitmap = greyFace.copy(Bitmap.Config.ARGB_8888, true);
                    iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                    allFaceViewList.get(0).setFace(greyFace, true);
                    allFaceViewList.get(0).drawInvalid();
                    greyFace1 = CoupleEditActivtyOld.this.getSketchMask(sketchImage1.getImageAs(convertType, 100), allFaceViewList.get(1).getfaceBitmap());
                    Utility.mOpacityBitmap = greyFace1.copy(Bitmap.Config.ARGB_8888, true);
                    iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                    allFaceViewList.get(1).setFace(greyFace1, true);
                    allFaceViewList.get(1).drawInvalid();
                    getSketch(greyFace1);
                }
                // The body image view shows the result at the composite's size.
                iv_custom_body.setImageBitmap(Bitmap.createScaledBitmap(greyBody, selectedFrontBmp.getWidth(), selectedFrontBmp.getHeight(), true));
            } else if (convertType == 1) {
                customview = iv_customeditView;
                Bitmap maskBitmap2 = getMaskBitmap(body.getImageAs(convertType, 100));
                sketchBody = maskBitmap2;
                customview.setBody_bitmap(maskBitmap2);
                if (Constant.imagetagType == 1) {
                    sketchFace = CoupleEditActivtyOld.this.getSketchMask(sketchImage.getImageAs(convertType, 100), Utility.finalCropbitmap);
                    Utility.mOpacityBitmap = sketchFace.copy(Bitmap.Config.ARGB_8888, true);
                    iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                    iv_customeditView.setFace(sketchFace, true);
                    getSketch(sketchFace);
                } else if (allFaceViewList.size() == 1) {
                    sketchFace = CoupleEditActivtyOld.this.getSketchMask(sketchImage.getImageAs(convertType, 100), allFaceViewList.get(0).getfaceBitmap());
                    Utility.mOpacityBitmap = sketchFace.copy(Bitmap.Config.ARGB_8888, true);
                    iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                    allFaceViewList.get(0).setFace(sketchFace, true);
                    allFaceViewList.get(0).drawInvalid();
                    getSketch(sketchFace);
                } else {
                    sketchFace = CoupleEditActivtyOld.this.getSketchMask(sketchImage.getImageAs(convertType, 100), allFaceViewList.get(0).getfaceBitmap());
                    Utility.mOpacityBitmap = sketchFace.copy(Bitmap.Config.ARGB_8888, true);
                    iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                    allFaceViewList.get(0).setFace(sketchFace, true);
                    allFaceViewList.get(0).drawInvalid();
                    sketchFace1 = CoupleEditActivtyOld.this.getSketchMask(sketchImage1.getImageAs(convertType, 100), allFaceViewList.get(1).getfaceBitmap());
                    Utility.mOpacityBitmap = sketchFace1.copy(Bitmap.Config.ARGB_8888, true);
                    iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                    allFaceViewList.get(1).setFace(sketchFace1, true);
                    allFaceViewList.get(1).drawInvalid();
                    getSketch(sketchFace1);
                }
                iv_custom_body.setImageBitmap(Bitmap.createScaledBitmap(sketchBody, selectedFrontBmp.getWidth(), selectedFrontBmp.getHeight(), true));
            } else if (convertType == 2) {
                customview = CoupleEditActivtyOld.this.iv_customeditView;
                Bitmap maskBitmap3 = getMaskBitmap(body.getImageAs(convertType, 100));
                colorBody = maskBitmap3;
                customview.setBody_bitmap(maskBitmap3);
                if (Constant.imagetagType == 1) {
                    colorFace = CoupleEditActivtyOld.this.getSketchMask(sketchImage.getImageAs(convertType, 100), Utility.finalCropbitmap);
                    Utility.mOpacityBitmap = colorFace.copy(Bitmap.Config.ARGB_8888, true);
                    CoupleEditActivtyOld.this.iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                    CoupleEditActivtyOld.this.iv_customeditView.setFace(colorFace, true);
                    CoupleEditActivtyOld.this.getSketch(colorFace);
                } else if (allFaceViewList.size() == 1) {
                    colorFace = CoupleEditActivtyOld.this.getSketchMask(sketchImage.getImageAs(convertType, 100), allFaceViewList.get(0).getfaceBitmap());
                    Utility.mOpacityBitmap = colorFace.copy(Bitmap.Config.ARGB_8888, true);
                    CoupleEditActivtyOld.this.iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                    allFaceViewList.get(0).setFace(colorFace, true);
                    allFaceViewList.get(0).drawInvalid();
                    CoupleEditActivtyOld.this.getSketch(colorFace);
                } else {
                    colorFace = CoupleEditActivtyOld.this.getSketchMask(sketchImage.getImageAs(convertType, 100), allFaceViewList.get(0).getfaceBitmap());
                    Utility.mOpacityBitmap = colorFace.copy(Bitmap.Config.ARGB_8888, true);
                    CoupleEditActivtyOld.this.iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                    allFaceViewList.get(0).setFace(colorFace, true);
                    allFaceViewList.get(0).drawInvalid();
                    colorFace1 = CoupleEditActivtyOld.this.getSketchMask(sketchImage1.getImageAs(convertType, 100), allFaceViewList.get(1).getfaceBitmap());
                    Utility.mOpacityBitmap = colorFace1.copy(Bitmap.Config.ARGB_8888, true);
                    CoupleEditActivtyOld.this.iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                    allFaceViewList.get(1).setFace(colorFace1, true);
                    allFaceViewList.get(1).drawInvalid();
                    getSketch(colorFace1);
                }
                iv_custom_body.setImageBitmap(Bitmap.createScaledBitmap(colorBody, selectedFrontBmp.getWidth(), selectedFrontBmp.getHeight(), true));
            }

            iv_customeditView.drawInvalid();
            // Closes the dialog opened in onPreExecute.
            progressDialog.dismiss();
        }
    }


    /**
     * Body half of the remote cartoon chain: uploads the composite with the same model id and
     * request shape as CallCartoonifyJob, and stores the answer in the shared body slot
     * currentFaceIndex.
     */
    private class CallCartoonifyBody extends AsyncTask<String, Void, String> {
        private long startTime;
        private final int model_id;
        private String imageConverted = "";
        private String jsonstring;
        private Response response;

        public CallCartoonifyBody(int model_id) {
            this.model_id = model_id;
            progressDialog.setMessage("Processing...");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            OkHttpClient client = new OkHttpClient();
            MediaType mediaType = MediaType.parse("application/json");
            RequestBody body = RequestBody.create(mediaType, "{\"body\": \"{\\\"image\\\":\\\"" + imageConverted + "\\\",\\n \\\"model_id\\\":" + model_id + ",\\n \\\"load_size\\\":300}\"}");
            Request request = new Request.Builder()
                    .url("https://transform-api.example/dev/transform")
                    .method("POST", body)
                    .addHeader("Content-Type", "application/json")
                    .build();
            try {
                response = client.newCall(request).execute();
                jsonstring = response.body().string();

                Log.e("JSONString", "" + jsonstring);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("JSONString", "IOException" + jsonstring);

            }

            return jsonstring;
        }


        @Override
        protected void onPostExecute(String jsonstring) {

            // The dialog is closed before parsing, since this task ends the chain either way.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            Log.d(logTag, "CallCartoonifyJob2post");
            if (jsonstring != null) {
                try {
                    Log.d(logTag, jsonstring);
                    JSONObject jsonObject = new JSONObject(jsonstring);
                    String body = jsonObject.getString("body");
                    JSONObject bodyObject = new JSONObject(body);
                    Bitmap result = ImageUtil.convert(bodyObject.getString("output")).copy(Bitmap.Config.ARGB_8888, true);
                    // The answer is masked with its own alpha, so fully opaque and fully
                    // transparent pixels stay as they are.
                    result = getCartoonMask(result.copy(Bitmap.Config.ARGB_8888, true), result);
                    allFaceCartoonBodyBMP.set(currentFaceIndex, result);
                    iv_custom_body.setImageBitmap(allFaceCartoonBodyBMP.get(currentFaceIndex));
                    iv_custom_body.invalidate();

                    iv_cce1.setClickable(true);
                    iv_cce2.setClickable(true);
                    iv_cce3.setClickable(true);
                    iv_cce4.setClickable(true);
                    iv_cce5.setClickable(true);
                } catch (JSONException e) {
                    // A malformed reply is only logged; the slot stays empty, so tapping the
                    // option again sends a new request.
                    e.printStackTrace();
                }


            } else {

                Toast.makeText(CoupleEditActivtyOld.this, "Network parse Error!!", Toast.LENGTH_SHORT).show();


            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startTime = System.currentTimeMillis();
            Log.d(logTag, "CallCartoonifyJob2pre");
            // mainBitmap is the composite after findView, so the whole body is sent.
            imageConverted = ImageUtil.convert(mainBitmap).replace("\n", "");


        }
    }

    /**
     * Shows downloaded styled faces (face1Bitmap, face2Bitmap) on the face views and dripBitmap as
     * the body, while the previews are built from SketchImage effects of the faces with the
     * current convertType.
     */
    private class EditImage3 extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {

            if (allFaceViewList.size() == 1) {
                sketchImage = new SketchImage.Builder(CoupleEditActivtyOld.this, allFaceViewList.get(0).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true)).build();
            } else {
                sketchImage = new SketchImage.Builder(CoupleEditActivtyOld.this, allFaceViewList.get(0).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true)).build();
                sketchImage1 = new SketchImage.Builder(CoupleEditActivtyOld.this, allFaceViewList.get(1).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true)).build();


            }


            body = new SketchImage.Builder(CoupleEditActivtyOld.this, (Bitmap.createScaledBitmap(mainBitmap, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true))).build();
            // dripBitmap must be non-null here; it is scaled to the current view's body size.
            greyBody = Bitmap.createScaledBitmap(dripBitmap, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The dialog is dismissed first and again at the end; dismissing a dialog that is not
            // showing has no effect.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (allFaceViewList.size() == 1) {
                greyFace = getSketchMask(sketchImage.getImageAs(convertType, 100), allFaceViewList.get(0).getfaceBitmap());
                Utility.mOpacityBitmap = greyFace.copy(Bitmap.Config.ARGB_8888, true);
                iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                allFaceViewList.get(0).setFace(face1Bitmap, true);
                allFaceViewList.get(0).drawInvalid();
                getSketch(greyFace);
            } else {
                greyFace = getSketchMask(sketchImage.getImageAs(convertType, 100), allFaceViewList.get(0).getfaceBitmap());
                Utility.mOpacityBitmap = greyFace.copy(Bitmap.Config.ARGB_8888, true);
                iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                allFaceViewList.get(0).setFace(face1Bitmap, true);
                allFaceViewList.get(0).drawInvalid();
                greyFace1 = getSketchMask(sketchImage1.getImageAs(convertType, 100), allFaceViewList.get(1).getfaceBitmap());
                Utility.mOpacityBitmap = greyFace1.copy(Bitmap.Config.ARGB_8888, true);
                iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                allFaceViewList.get(1).setFace(face2Bitmap, true);
                allFaceViewList.get(1).drawInvalid();
                getSketch(greyFace1);

            }
            iv_custom_body.setImageBitmap(Bitmap.createScaledBitmap(greyBody, selectedFrontBmp.getWidth(), selectedFrontBmp.getHeight(), true));
            iv_customeditView.setBody_bitmap(greyBody);
            iv_customeditView.drawInvalid();
            progressDialog.dismiss();

        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }
    }
    /**
     * Downloads a styled result from its URL on a background thread and decides the next step of
     * the upload round; a URL or IO error gives null.
     */
    private class GetBitmapfromurl extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... strings) {

            try {
                return BitmapFactory.decodeStream(new URL(strings[0]).openConnection().getInputStream());
            } catch (MalformedURLException e) {

                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A failed download ends the round; the next one starts again with face 1.
            if (bitmap == null) {
                awaitingSecondUpload = false;
                progressDialog.dismiss();
                Toast.makeText(CoupleEditActivtyOld.this, "Network parse Error!!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (allFaceViewList.size() == 1) {
                face1Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            // With two faces, the first result is kept and the second face is uploaded next
            if (allFaceViewList.size() == 2 && !awaitingSecondUpload) {
                face1Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                // The second face goes up with the same fixed style id.
                uploadImage("019f34e9-1b89-11e7-afe2-06d95fe194ed");
                awaitingSecondUpload = true;
                return;

            }
            if (awaitingSecondUpload) {
                awaitingSecondUpload = false;
                face2Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }


            // With every face of the round downloaded, EditImage3 puts them on the views.
            new EditImage3().execute();

        }
    }
    /**
     * Writes a bitmap as PNG into the app's private data folder under Cartoon, named from the
     * current time, and records that name in Utility._savefilename.
     */
    public class SaveImage extends AsyncTask<Void, Void, Void> {
        Bitmap bitmap = null;
        String filePath = null;
        ProgressDialog dialog;


        public SaveImage(Bitmap bitmap) {

            this.bitmap = bitmap;
        }


        @SuppressLint("SimpleDateFormat")
        @Override
        protected Void doInBackground(Void... params) {

            // The folder is created on first use.
            File file = new File(getApplicationInfo().dataDir + "/Cartoon");

            if (!file.exists()) {
                file.mkdirs();
            }
            try {
                // The name runs from year to second, so two saves within one second get the same
                // name and the later one overwrites the earlier file.
                String str = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
                Utility._savefilename = str + ".png";

                filePath = file.getAbsolutePath() + "/" + Utility._savefilename;

            } catch (Exception e) {
            }
            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(filePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // If the stream never opened, fout is null and close throws; the Throwable
                    // catch absorbs that.
                    fout.close();
                } catch (Throwable ignored) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dialog.dismiss();


        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(CoupleEditActivtyOld.this);
            dialog.setMessage("Loading...");
            dialog.show();
            // The old name is cleared before writing, so readers see null until doInBackground
            // sets the new one.
            Utility._savefilename = null;
        }
    }
}
