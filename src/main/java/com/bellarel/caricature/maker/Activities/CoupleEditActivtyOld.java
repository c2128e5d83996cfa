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

public class CoupleEditActivtyOld extends AppCompatActivity implements View.OnClickListener, RecentImportAdapter.RecentClickListener, RecentAdapter.RecentClickListener, StyleNewAdapter.EffectClickListener {
    /**
     * 2500 ms, that is 2.5 seconds.
     */
    private static final int CHECK_RESULT_INTERVAL_IN_MS = 2500;
    /**
     * These static fields are shared by every instance and outlive the activity. Bitmaps stored
     * here stay in memory until they are replaced or set to null.
     */
    public static String angle;
    public static Bitmap backBitmap;
    public static boolean checkImageStatusForCoordinate;
    public static String coordinate;
    public static boolean couple_second;
    public static Bitmap dripBitmap;
    public static int height;
    public static int mCurrentPos;
    public static Bitmap mainBitmap;
    public static String rotatePoint;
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
    Bitmap face1Bitmap;
    Bitmap face2Bitmap;
    ImageView customColorImage;
    ConstraintLayout cartoonEffectsLayout;
    HorizontalScrollView effectScrollView;
    boolean abTesting;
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
    private int catposition;
    private LinearLayout clDropDownn;
    private HorizontalScrollView constraintLayoutArtEffect;
    private ConstraintLayout cslFaceCartoon;
    private Bitmap curntSeltedBmpTop;
    private ArrayList<Bitmap> currntFaceList;
    private int currtBgPos;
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
    private ProgressDialog progressDialog;
    SeekBar myOpacitySeekbar;
    private RecentAdapter recentAdapter;
    private RecentImportAdapter recentImageAdapter;
    private RecyclerView rv_caribg;
    private RecyclerView rv_caricature;
    private RecyclerView rv_cariface;
    TextView colourTab;
    private ConstraintLayout seekbar_layout;
    private SketchImage sketchImage;
    private SketchImage sketchImage1;
    private Bitmap style_body;
    private Bitmap style_face;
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

    StyleAsyncTask_Couple styleTask = null;
    private Bitmap greyBody, greyFace, greyFace1 = null;
    private Bitmap sketchBody, sketchFace, sketchFace1 = null;
    private Bitmap colorBody, colorFace, colorFace1 = null;
    /**
     * -1 means no conversion has been chosen yet. PencilSketch sets 1 and Colourful sets 2.
     */
    private int convertType = -1;
    private boolean isShowFirst = true;
    int faceRequestCode = 20001;

    private boolean sketchhbg = false;
    private boolean isCartoon = false;
    /**
     * Declared final, so the list object is never replaced; only its contents change.
     */
    private final ArrayList<Pair<Pair<Bitmap, Bitmap>, Boolean>> allFaceBmp = new ArrayList<>();
    private final ArrayList<Bitmap> allFaceBmpgray = new ArrayList<>();
    private ArrayList<EditCustomview2> allFaceViewList = new ArrayList<>();
    private ArrayList<Integer> allFaceViewListPos = new ArrayList<>();
    private ArrayList<ArrayList<Bitmap>> allFaceCartoonList = new ArrayList<>();
    String debugTag = "zelvan";
    int currentIndex = 0;
    boolean stateFlag = false;
    /**
     * Holds 0 through 25 in order, so each index initially maps to itself.
     */
    public int[] selectedpos = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
            24, 25};
    private final ArrayList<Bitmap> allFaceCartoonBodyBMP = new ArrayList<>();

    /**
     * Switches to the colour mode, convertType 2. It resets the tab styling, shows only the colour
     * icon as selected and hides the cartoon and background lists.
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

        // The mode, the flags and full opacity are all set before EditImage starts, so each new
        // render begins from 255 rather than the last slider value.
        convertType = 2;
        Utility.opac_value = 255;
        // Utility.opac_value and the opacity slider are both set to 255, which keeps the shared
        // value and the visible slider in step.
        opacitySeekbar.setProgress(255);
        sketchhbg = true;
        isCartoon = false;
        new EditImage().execute();
    }

    /**
     * Same flow as Colourful, but for the pencil sketch mode, convertType 1, with the sketch icon
     * shown as selected.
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
        // Every field that Colourful sets is set here too, so switching between the two modes
        // leaves none of the old mode's values behind.
        convertType = 1;
        sketchhbg = true;
        isCartoon = false;
        Utility.opac_value = 255;
        opacitySeekbar.setProgress(255);
        new EditImage().execute();
    }

    /**
     * Returns a new list of five null entries. Each call gives its own list, so filling one slot
     * never affects another face's list.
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
     * Resets every tab label to opaque black (-16777216 is 0xFF000000) and every tab background to
     * transparent. Callers run this first and then highlight their own tab; the reverse order
     * would erase the highlight.
     */
    private void changeTextColor() {

        originallayout.setBackgroundColor(0);
        iv_effect1_card_layout.setBackgroundColor(0);
        iv_effect2_card_layout.setBackgroundColor(0);
        iv_effect3_card_layout.setBackgroundColor(0);
        iv_effect4_card_layout.setBackgroundColor(0);

        // Only the labels are null-checked. The layouts above are dereferenced without a check, so
        // they must already be bound when this runs.
        if (colourTab != null && effect1Label != null && cartoonTab != null && artTab != null  && effect4Label != null) {
            this.colourTab.setTextColor(-16777216);
            this.effect1Label.setTextColor(-16777216);
            this.cartoonTab.setTextColor(-16777216);
            this.artTab.setTextColor(-16777216);
            this.effect4Label.setTextColor(-16777216);
        }
    }

    /**
     * -1 is 0xFFFFFFFF, opaque white. This resets all 25 art labels so that only the one chosen
     * afterwards stands out.
     */
    private void changeTextColor_ART() {
        tv_art1.setTextColor(-1);
        tv_art2.setTextColor(-1);
        tv_art3.setTextColor(-1);
        tv_art4.setTextColor(-1);
        tv_art5.setTextColor(-1);
        tv_art6.setTextColor(-1);
        tv_art7.setTextColor(-1);
        tv_art8.setTextColor(-1);
        tv_art9.setTextColor(-1);
        tv_art10.setTextColor(-1);
        tv_art11.setTextColor(-1);
        tv_art12.setTextColor(-1);
        tv_art13.setTextColor(-1);
        tv_art14.setTextColor(-1);
        tv_art15.setTextColor(-1);
        tv_art16.setTextColor(-1);
        tv_art17.setTextColor(-1);
        tv_art18.setTextColor(-1);
        tv_art19.setTextColor(-1);
        tv_art20.setTextColor(-1);
        tv_art21.setTextColor(-1);
        tv_art22.setTextColor(-1);
        tv_art23.setTextColor(-1);
        tv_art24.setTextColor(-1);
        tv_art25.setTextColor(-1);
    }

    /**
     * Same reset to white for the five cartoon labels.
     */
    private void changeTextColor_CRT() {
        tv_crt1.setTextColor(-1);
        tv_crt2.setTextColor(-1);
        tv_crt3.setTextColor(-1);
        tv_crt4.setTextColor(-1);
        tv_crt5.setTextColor(-1);
    }

    /**
     * Returns the index of the first element matching num, or -1 when none does or the list is
     * empty.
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
        int minX = source.getWidth();
        int minY = source.getHeight();
        int maxX = 0;
        int maxY = 0;

        // The outer variable y walks columns and the inner x walks rows, so getPixel(y, x) reads
        // column y, row x; minX and maxX track columns, minY and maxY track rows.
        for (int y = 0; y < source.getWidth(); y++) {
            for (int x = 0; x < source.getHeight(); x++) {
                // Only a pixel whose packed ARGB value is exactly 0 counts as empty, so a fully
                // transparent pixel with any colour bits set still widens the bounds.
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

        int width = maxX - minX;
        int height = maxY - minY;

        // If every pixel is 0 the minimums stay at the full size and the maximums at 0, giving
        // negative extents, so the source itself is returned. The same happens when the content
        // spans a single row or column.
        if (width > 0 && height > 0) {
            return Bitmap.createBitmap(source, minX, minY, width, height);
        } else {
            return source;
        }
    }


    private String convertBitmapToBase64(Bitmap currntSeltedBmpTop2) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparent areas of the bitmap are not kept in the
        // encoded bytes.
        currntSeltedBmpTop2.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks; anything parsing the
        // string must accept them.
        return Base64.encodeToString(baos.toByteArray(), 0);
    }

}
