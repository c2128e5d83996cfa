package com.bellarel.caricature.maker.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.ads.AdView;
import com.bellarel.caricature.maker.Adapter.RecentAdapter;
import com.bellarel.caricature.maker.Adapter.RecentImportAdapter;
import com.bellarel.caricature.maker.AdjustFace.Constant;
import com.bellarel.caricature.maker.CustomView.EditCustomview2;
import com.bellarel.caricature.maker.EraseActivityOld;
import com.bellarel.caricature.maker.GrayStyleMaster.adapter.StyleNewAdapter;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.util.Sharedpreference;
import com.bellarel.caricature.maker.util.Utility;
import java.io.IOException;
import java.util.ArrayList;

import kotlin.Pair;

/**
 * Couple editing screen. It takes its input from the static bitmaps below and from static fields
 * in Utility, EraseActivityOld and Constant, which must be set before this screen is built.
 */
public class CoupleEditActivtyOld extends AppCompatActivity implements  View.OnClickListener, RecentImportAdapter.RecentClickListener,
        RecentAdapter.RecentClickListener, StyleNewAdapter.EffectClickListener  {
    /**
     * These are static, so they outlive this activity and are shared with other screens. findView
     * replaces mainBitmap and selectedFrontBmp with one composite bitmap.
     */
    public static Bitmap backBitmap, mainBitmap,selectedFrontBmp;
    TextView aiText,artText;
    LinearLayout colorPanel;
    EditCustomview2 faceEditor;
    ImageView addImageButton,fx1IconNormal,fx1IconLarge,fx7IconLarge,fx7IconNormal,customColorImage;
    ConstraintLayout cartoonEffectsLayout;
    HorizontalScrollView cartoonScroll;
    boolean abTesting ;
    private AdView adView;
    private TextView addimage_txt;
    private RelativeLayout allFaceLayout;
    private ImageView bgThumb;
    private ConstraintLayout carriListView;
    private int catposition;
    private LinearLayout clDropDownn;
    private HorizontalScrollView constraintLayoutArtEffect;
    private ConstraintLayout cslFaceCartoon;
    private ArrayList<Bitmap> currntFaceList;
    StyleActivity styleActivity;
    private ImageView iv_Ccarii,iv_LCcarii,iv_Lbw,iv_Lcolor,iv_Limportimage,iv_Lsketch,iv_Sbw,iv_Scolor,iv_Ssketch,iv_carttoon,
            iv_cce0,iv_cce1,iv_cce2,iv_cce3,iv_cce4,iv_cce5,iv_ceffect1,iv_ceffect2,iv_ceffect3,iv_ceffect4,iv_corignal,iv_custom_body;
    private EditCustomview2 iv_customeditView;
    private ImageView iv_editback,iv_effect1,iv_effect2,iv_effect3,iv_effect4,iv_import,iv_orignal,iv_save;
    private LinearLayout iv_effect1_card_layout,iv_effect2_card_layout,iv_effect3_card_layout,iv_effect4_card_layout;
    SeekBar artSeekBar,contrastSeekbar;
    RecyclerView styleRecyclerView;
    private ConstraintLayout mainLayout;
    private SeekBar mybackground;
    Sharedpreference preferences;
    private SeekBar opacitySeekbar;
    private LinearLayout originallayout;
    HorizontalScrollView artScroll;
    SeekBar myOpacitySeekbar;
    private RecentImportAdapter recentImageAdapter;
    private RecyclerView rv_caribg,rv_caricature,rv_cariface;
    TextView colourTab;
    private ConstraintLayout seekbar_layout;
    TextView effect1Label;
    private TextView tv_art1,tv_art2,tv_art3,tv_art4,tv_art5,tv_art6,tv_art7,tv_art8,tv_art9,tv_art10,tv_art11,tv_art12,tv_art13,
            tv_art14,tv_art15,tv_art16,tv_art17,tv_art18,tv_art19,tv_art20,tv_art21,tv_art22,tv_art23,tv_art24,tv_art25;
    private TextView tv_crt1,tv_crt2,tv_crt3,tv_crt4,tv_crt5;
    TextView cartoonTab,artTab,effect4Label,blackWhiteText, effectTab,colorLabel;
    int faceRequestCode=20001;
    private final ArrayList<Pair<Pair<Bitmap, Bitmap>, Boolean>> allFaceBmp = new ArrayList<>();
    private final ArrayList<Bitmap> allFaceBmpgray = new ArrayList<>();
    private ArrayList<EditCustomview2> allFaceViewList = new ArrayList<>();
    private ArrayList<Integer> allFaceViewListPos = new ArrayList<>();
    private ArrayList<ArrayList<Bitmap>> allFaceCartoonList = new ArrayList<>();
    private final ArrayList<Bitmap> allFaceCartoonBodyBMP = new ArrayList<>();

    // Binds the views, styles the seek bars, wires the listeners and prepares the face lists;
    // the screen is only set up when both the front and the back bitmap are present.
    private void findView() {
        preferences=new Sharedpreference(CoupleEditActivtyOld.this);
        abTesting = preferences.getAbResult("ABtesting");
        clDropDownn = findViewById(R.id.clDropDownn);
        originallayout = findViewById(R.id.originallayout);
        contrastSeekbar = (SeekBar)findViewById(R.id.seekBarstyle_couple_body);
        adView = (AdView)findViewById(R.id.adVieww);
        ConstraintLayout clcaricature = findViewById(R.id.iv_fx1);
        ConstraintLayout csl_colour = findViewById(R.id.iv_fx7);

        addImageButton = findViewById(R.id.plussign);
        cslFaceCartoon=findViewById(R.id.cslFaceCartoon);
        mainLayout=findViewById(R.id.csl_main);
        allFaceLayout=findViewById(R.id.csl_allface);
        fx1IconNormal =findViewById(R.id.iv_Sfx1);
        fx1IconLarge =findViewById(R.id.iv_Lfx1);
        styleRecyclerView= findViewById(R.id.recycleview_style);
        seekbar_layout = findViewById(R.id.seekBarStylecouple_layout);
        iv_effect1_card_layout= findViewById(R.id.iv_effect1_card_layout);
        iv_effect2_card_layout= findViewById(R.id.iv_effect2_card_layout);
        iv_effect3_card_layout= findViewById(R.id.iv_effect3_card_layout);
        iv_effect4_card_layout= findViewById(R.id.iv_effect4_card_layout);

        // This is passed to the EditCustomview2 constructor as its first argument.
        catposition=1;
        // Both bitmaps are required. If either is null, no view below is bound and no listener is
        // attached.
        if (mainBitmap!=null){
            if (backBitmap!=null){
                // The composite takes the back bitmap's size. A larger front is cut off at its
                // right and bottom edges. For example, a 1080x1920 back gives a 1080x1920 result
                // even for a 1200x2000 front. At 4 bytes per ARGB_8888 pixel, that is 1080*1920*4
                // = 8,294,400 bytes.
                Bitmap bmpOverlay = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmpOverlay);
                // The back must be drawn first. The front is then laid over it, so only the
                // front's transparent pixels let the back show through. Reversing the two calls
                // hides the front.
                canvas.drawBitmap(backBitmap, 0, 0, null);
                canvas.drawBitmap(mainBitmap, 0, 0, null);
                // mainBitmap now contains the back. A second pass would draw the back again under
                // an image that already holds it.
                mainBitmap=bmpOverlay;
                // Both statics point to the same bitmap instance, not to copies.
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
                tv_crt1= (TextView) findViewById(R.id.tv_cce1);
                tv_crt2= (TextView) findViewById(R.id.tv_cce2);
                tv_crt3= (TextView) findViewById(R.id.tv_cce3);
                tv_crt4= (TextView) findViewById(R.id.tv_cce4);
                tv_crt5= (TextView) findViewById(R.id.tv_cce5);
                constraintLayoutArtEffect =findViewById(R.id.constraintLayoutArtEffect);
                tv_art1= (TextView) findViewById(R.id.tv_art1);
                tv_art2= (TextView) findViewById(R.id.tv_art2);
                tv_art3= (TextView) findViewById(R.id.tv_art3);
                tv_art4= (TextView) findViewById(R.id.tv_art4);
                tv_art5= (TextView) findViewById(R.id.tv_art5);
                tv_art6= (TextView) findViewById(R.id.tv_art6);
                tv_art7= (TextView) findViewById(R.id.tv_art7);
                tv_art8= (TextView) findViewById(R.id.tv_art8);
                tv_art9= (TextView) findViewById(R.id.tv_art9);
                tv_art10= (TextView) findViewById(R.id.tv_art10);
                tv_art11= (TextView) findViewById(R.id.tv_art11);
                tv_art12= (TextView) findViewById(R.id.tv_art12);
                tv_art13= (TextView) findViewById(R.id.tv_art13);
                tv_art14= (TextView) findViewById(R.id.tv_art14);
                tv_art15= (TextView) findViewById(R.id.tv_art15);
                tv_art16= (TextView) findViewById(R.id.tv_art16);
                tv_art17= (TextView) findViewById(R.id.tv_art17);
                tv_art18= (TextView) findViewById(R.id.tv_art18);
                tv_art19= (TextView) findViewById(R.id.tv_art19);
                tv_art20= (TextView) findViewById(R.id.tv_art20);
                tv_art21= (TextView) findViewById(R.id.tv_art21);
                tv_art22= (TextView) findViewById(R.id.tv_art22);
                tv_art23= (TextView) findViewById(R.id.tv_art23);
                tv_art24= (TextView) findViewById(R.id.tv_art24);
                tv_art25= (TextView) findViewById(R.id.tv_art25);
                iv_cce0 =findViewById(R.id.iv_cce0);
                iv_cce1 =findViewById(R.id.iv_cce1);
                iv_cce2 =findViewById(R.id.iv_cce2);
                iv_cce3 =findViewById(R.id.iv_cce3);
                iv_cce4 =findViewById(R.id.iv_cce4);
                iv_cce5 =findViewById(R.id.iv_cce5);
                rv_caricature =findViewById(R.id.rv_caricature);

                // Both image views share the composite instance.
                customColorImage.setImageBitmap(selectedFrontBmp);
                iv_custom_body.setImageBitmap(selectedFrontBmp);
                // Visibility comes from the stored "ABtesting" result. When GONE, the panel cannot
                // be tapped, although its click listener is still attached below.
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
                // The colour panel's click handler opens the erase screen only while this
                // reference is non-null.
                Utility.ForNewFlowImageGallery = EraseActivityOld.filteredAutoPro;
                // Index 0 of the gray list belongs to the first face, added further down.
                allFaceBmpgray.add(Utility.finalCropbitmapGray);
                // The adapter is given the allFaceBmp list itself, which the first face's pair is
                // appended to further down.
                recentImageAdapter = new RecentImportAdapter(CoupleEditActivtyOld.this,allFaceBmp);
                rv_cariface.setAdapter(recentImageAdapter);
                // INVISIBLE hides the face list but keeps its layout space, unlike GONE.
                if (Constant.imagetagType==1){
                    rv_cariface.setVisibility(View.INVISIBLE);
                }else{
                    rv_cariface.setVisibility(View.VISIBLE);
                }
                bgThumb=  findViewById(R.id.iv_Ccariibg);
                myOpacitySeekbar=findViewById(R.id.myopac);
                mybackground=findViewById(R.id.mybackground);

                // SRC_IN keeps the drawable's shape and alpha and replaces its colour with black.
                opacitySeekbar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.blackColor), PorterDuff.Mode.SRC_IN);
                opacitySeekbar.getThumb().setColorFilter(getResources().getColor(R.color.blackColor), PorterDuff.Mode.SRC_IN);
                myOpacitySeekbar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.blackColor), PorterDuff.Mode.SRC_IN);
                myOpacitySeekbar.getThumb().setColorFilter(getResources().getColor(R.color.blackColor), PorterDuff.Mode.SRC_IN);

                opacitySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int opac_value, boolean fromUser) {
                        // Utility.opac_value is written by several seek bars. It holds whichever
                        // bar moved last.
                        Utility.opac_value=opac_value;
                        // ImageView.setAlpha(int) takes values from 0 to 255.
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

                // If loading the styles fails, the error is only logged and setup goes on without
                // them.
                try {
                    loadStyles();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // StyleActivity is created with new, not started as an activity. onCreateStle
                // receives this activity to work against.
                styleActivity = new StyleActivity();
                // No reference to the fragment is kept, so only its constructor's effects with
                // this activity remain.
                new CartoonFragment(CoupleEditActivtyOld.this);
                styleActivity.onCreateStle(CoupleEditActivtyOld.this);

                artSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        Utility.opac_value = i;
                        // Index 0 must exist. It is filled below, before any user can move the
                        // bar.
                        allFaceViewList.get(0).setAlpha((float) i);
                        allFaceViewList.get(0).drawInvalid();
                        allFaceViewList.get(0).invalidate();
                        iv_customeditView.drawInvalid();
                        // Only a second face is updated. A third face added later would keep its
                        // old alpha.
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

                // The composite, the cropped face and its gray version are handed to the first
                // face editor.
                faceEditor = new EditCustomview2(catposition, selectedFrontBmp, CoupleEditActivtyOld.this, false, true,Utility.finalCropbitmap,Utility.finalCropbitmapGray);
                // The first face pairs the crop with EraseActivityOld.filteredAutoPro and is
                // flagged true.
                Pair<Bitmap, Bitmap> bitmaps = new Pair<>(Utility.finalCropbitmap,EraseActivityOld.filteredAutoPro);
                allFaceBmp.add(new Pair<>(bitmaps,true));
                // Adding the editor to allFaceLayout puts the face on screen above the body.
                allFaceLayout.addView(faceEditor);
                // iv_customeditView is the editor the opacity listeners redraw. It starts as the
                // first face.
                iv_customeditView=faceEditor;
                allFaceViewList.add(iv_customeditView);
                // This list runs parallel to allFaceViewList. Each entry is the index its view
                // received, so 0 for the first face.
                allFaceViewListPos.add(allFaceViewList.size() - 1);
                ArrayList<Bitmap> myArray = addFirstData();
                allFaceCartoonList.add(myArray);
                // currntFaceList is the list stored at index 0, not a copy. Changes through either
                // name are seen by both.
                currntFaceList= allFaceCartoonList.get(0);

                // Six null slots, indexes 0 to 5, exist from the start. This lets set() be called
                // on any of them without an IndexOutOfBoundsException.
                allFaceCartoonBodyBMP.add(null);
                allFaceCartoonBodyBMP.add(null);
                allFaceCartoonBodyBMP.add(null);
                allFaceCartoonBodyBMP.add(null);
                allFaceCartoonBodyBMP.add(null);
                allFaceCartoonBodyBMP.add(null);

                // Save is handled by this activity's onClick.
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
                            // The result comes back under faceRequestCode, which is 20001. The
                            // "checkactivity" extra tells the erase screen which screen started
                            // it.
                            startActivityForResult(new Intent(CoupleEditActivtyOld.this, EraseActivityOld.class).putExtra("checkactivity", "CoupleEditActivtyOld"), faceRequestCode);
                        }
                    }
                });
            }
        }

    }

}
