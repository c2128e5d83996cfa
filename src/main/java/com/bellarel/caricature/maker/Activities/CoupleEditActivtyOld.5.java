package com.bellarel.caricature.maker.Activities;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.bellarel.caricature.maker.Adapter.RecentAdapter;
import com.bellarel.caricature.maker.Adapter.RecentImportAdapter;
import com.bellarel.caricature.maker.AdjustFace.Constant;
import com.bellarel.caricature.maker.CustomView.EditCustomview2;
import com.bellarel.caricature.maker.GrayStyleMaster.adapter.StyleNewAdapter;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.util.PerformanceEvaluator;
import com.bellarel.caricature.maker.util.Utility;
import java.util.ArrayList;

import kotlin.Pair;

// Editing screen for couple caricatures. Routes clicks for the tabs, effect buttons,
// art and cartoon choices, and the save action.
public class CoupleEditActivtyOld extends AppCompatActivity implements View.OnClickListener, RecentImportAdapter.RecentClickListener, RecentAdapter.RecentClickListener, StyleNewAdapter.EffectClickListener {
    /**
     * Holds one entry per imported face. Its size is compared with Constant.imagetagType to cap
     * how many images may be picked.
     */
    private final ArrayList<Pair<Pair<Bitmap, Bitmap>, Boolean>> allFaceBmp = new ArrayList<>();
    /**
     * Body cartoons indexed by style slot 0 to 4, shared by all faces rather than kept per face.
     */
    private final ArrayList<Bitmap> allFaceCartoonBodyBMP = new ArrayList<>();
    LinearLayout cartoonControlLayout;
    TextView effectTab;
    TextView colorLabel, effect4Label, effect1Label;
    HorizontalScrollView effectsScroll;
    TextView cartoonTab, artTab;
    TextView aiText;
    RecyclerView styleRecyclerView;
    HorizontalScrollView artScroll;
    SeekBar artSeekBar;
    TextView artText,blackWhiteText,colourTab;
    ConstraintLayout cartoonEffectsLayout;
    private ConstraintLayout cslFaceCartoon;
    Bitmap scaledBodyBitmap;
    Bitmap face1Bitmap2;
    Bitmap face2Bitmap2;
    private Bitmap curntSeltedBmpTop;
    private int height_face1, height_body, width_face1, width_body, height_face2, width_face2;
    private EditCustomview2 iv_customeditView;
    private TextView addimage_txt;
    private ImageView iv_import, iv_Limportimage, iv_Lbw, iv_Lcolor, iv_Lsketch, iv_Scolor, iv_Ssketch, iv_Sbw;
    private ImageView iv_custom_body;
    private LinearLayout iv_effect1_card_layout, iv_effect2_card_layout, iv_effect3_card_layout, iv_effect4_card_layout, originallayout;
    private HorizontalScrollView constraintLayoutArtEffect;
    private LinearLayout clDropDownn;
    private SeekBar opacitySeekbar;
    private RecyclerView rv_caribg, rv_cariface;
    private ConstraintLayout carriListView;
    private ConstraintLayout seekbar_layout;
    private TextView tv_art1, tv_art10, tv_art11, tv_art12, tv_art13, tv_art14, tv_art15, tv_art16, tv_art17, tv_art18, tv_art19, tv_art2, tv_art20, tv_art21, tv_art22, tv_art23, tv_art24, tv_art25, tv_art3, tv_art4, tv_art5, tv_art6, tv_art7, tv_art8, tv_art9, tv_crt1, tv_crt2, tv_crt3, tv_crt4, tv_crt5;
    private boolean isCartoon = false;
    ImageView fx1IconNormal, colorTabButton, cartoonEffectButton, addImageButton;

    public static boolean couple_second;



    private ArrayList<EditCustomview2> allFaceViewList = new ArrayList<>();
    /**
     * The outer index is the face position (mCurrentPos) and the inner index is the style slot 0
     * to 4. A null entry means that slot is fetched over the network when chosen.
     */
    private ArrayList<ArrayList<Bitmap>> allFaceCartoonList = new ArrayList<>();
    /**
     * Last chosen style slot: iv_cce1 sets 4, and iv_cce2 to iv_cce5 set 0 to 3.
     */
    int currentFaceIndex = 0;
    private ConstraintLayout mainLayout;
    private ArrayList<Bitmap> currntFaceList;
    /**
     * Static, so the selected face position is shared across instances of this activity. It
     * indexes allFaceCartoonList when there is more than one face.
     */
    public static int mCurrentPos;
    /**
     * Static body source. The original-body path and every cartoon body mask need it non-null.
     */
    public static Bitmap selectedFrontBmp;

    /**
     * Dispatches every click by view id. Most cases first hide the other panels, then reset label
     * colours, and then show their own panel and highlight their own label.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clDropDownn:

                try {
                    // Panels are hidden only when every listed view is bound; if any one is null,
                    // the whole block is skipped. An exception ends the case, and panels hidden
                    // before the failing call stay hidden.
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

            case R.id.iv_ImportCarri:
            case R.id.plussign:
                // This guard covers only the panel hiding. The count check and the picker launch
                // below run even if a panel is null.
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

                // The import label is highlighted before the count check, so it changes even when
                // the pick is refused.
                if (addimage_txt != null &&
                    iv_Limportimage != null) {
                    addimage_txt.setTextColor(getResources().getColor(R.color.selectedcolor));
                    iv_Limportimage.setVisibility(View.VISIBLE);
                }

                // At most Constant.imagetagType faces may be added. size > imagetagType - 1 is the
                // same as size >= imagetagType, so with imagetagType 2 a third pick is refused
                // with a toast and the picker does not open. The panels above are still hidden and
                // the import label still highlighted when the pick is refused.
                if (allFaceBmp.size() > Constant.imagetagType - 1) {
                    Toast.makeText(this, "Max Image Selected!!!", Toast.LENGTH_SHORT).show();
                } else {


                    // couple_second is static, so every instance of the activity shares this flag.
                    // It is set before the picker starts and this method never clears it.
                    couple_second = true;
                    // Pick a smaller result size on weaker devices
                    int score = PerformanceEvaluator.calculatePerformanceScore(getCpuClockSpeed(), getRamSize());
                    System.out.println("Performanceeeeeeeeeee---> " + score);
                    // Score tiers map to a square cap on the cropped result. A score of 4 or more
                    // gives 3000x3000, exactly 3 gives 2500x2500, and anything else, including a
                    // negative score, gives 2000x2000. All three start the picker with request
                    // code 1022, so one result branch handles every tier.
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


                    setwithoutHoverColorAssests();
                }
                break;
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
            case R.id.iv_corignal:
                cartoonEffectsLayout.setVisibility(View.INVISIBLE);
                effectsScroll.setVisibility(View.INVISIBLE);
                constraintLayoutArtEffect.setVisibility(View.INVISIBLE);
                styleRecyclerView.setVisibility(View.INVISIBLE);
                seekbar_layout.setVisibility(View.INVISIBLE);
                // The view gets a mutable copy, so later edits to the face never reach the shared
                // Utility.finalCropbitmap. The seekbar is then set to 255, the same value used
                // when the cartoon panel opens.
                iv_customeditView.setFace(Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true), false);
                iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                iv_customeditView.drawInvalid();
                opacitySeekbar.setVisibility(View.VISIBLE);
                opacitySeekbar.setProgress(255);
                break;
            case R.id.iv_cce0:
                changeTextColor_CRT();
                opacitySeekbar.setVisibility(View.INVISIBLE);
                artScroll.setVisibility(View.INVISIBLE);
                clDropDownn.setVisibility(View.INVISIBLE);
                styleRecyclerView.setVisibility(View.INVISIBLE);
                cartoonControlLayout.setVisibility(View.INVISIBLE);
                // Type 1 takes the face straight from Utility.finalCropbitmap and leaves the face
                // views untouched. Any other type needs at least one entry in allFaceViewList,
                // since get(0) throws on an empty list.
                if (Constant.imagetagType == 1) {
                    face1Bitmap2 = Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true);
                } else {
                    // Each face is replaced by a mutable copy of itself, with setFace given true
                    // here rather than the false used for effect results. With one face, the face
                    // 1 sizes are recorded. With two or more, only the face 2 sizes are refreshed,
                    // and height_face1 and width_face1 keep their earlier values.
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
                // The body is resampled with filtering to the edit view's current body bitmap
                // size, so the ImageView and the edit view use the same dimensions. For a 720x1280
                // body bitmap, selectedFrontBmp becomes 720x1280 whatever its own size. Both
                // selectedFrontBmp and the body bitmap must be non-null.
                scaledBodyBitmap = Bitmap.createScaledBitmap(selectedFrontBmp, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true);
                iv_custom_body.setImageBitmap(scaledBodyBitmap);
                height_body = scaledBodyBitmap.getHeight();
                width_body = scaledBodyBitmap.getWidth();
                iv_custom_body.invalidate();
                break;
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
                // Opacity goes back to 255 in both Utility.opac_value and the seekbar before the
                // cartoon panel opens, so an earlier partial opacity does not carry over.
                Utility.opac_value = 255;
                opacitySeekbar.setProgress(255);
                // With one face, list 0 is used regardless of mCurrentPos; with more, mCurrentPos
                // must be a valid index into allFaceCartoonList. With no face views the cartoon
                // panels stay hidden, yet isCartoon is still set to true below.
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
                // Cleared here and set to true by iv_CarrEffect; these are the two places in
                // onClick that change isCartoon.
                isCartoon = false;
                break;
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
                // Copies the seekbar's current progress into Utility.opac_value. The seekbar is
                // hidden just above, and hiding leaves its progress unchanged.
                Utility.opac_value = opacitySeekbar.getProgress();
                break;
            case R.id.iv_art0:
                // Art 0 hides the strength seekbar, while art 1 to 25 show it. The index passed to
                // Art_Effects_Click always equals the button number.
                seekbar_layout.setVisibility(View.INVISIBLE);
                artSeekBar.setVisibility(View.INVISIBLE);
                changeTextColor_ART();
                Art_Effects_Click(0);

                break;
            case R.id.iv_art1:
                seekbar_layout.setVisibility(View.VISIBLE);
                artSeekBar.setVisibility(View.VISIBLE);
                changeTextColor_ART();
                // In every art case the selected label is set after changeTextColor_ART, so it is
                // the last colour applied.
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

                // All three branches make the same call with mode 1. The face is replaced only if
                // iv_Lsketch, iv_Lbw or iv_Lcolor is visible, but it is redrawn either way. Two
                // separate mutable copies are passed, so curntSeltedBmpTop itself is never handed
                // to getModifiedBitmap. It must be non-null.
                if (iv_Lsketch.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 1), false);
                } else if (iv_Lbw.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 1), false);
                } else if (iv_Lcolor.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 1), false);
                }
                iv_customeditView.drawInvalid();

                break;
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

                // Same visibility rule and copies as effect 1, with mode 2.
                if (iv_Lsketch.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 2), false);
                } else if (iv_Lbw.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 2), false);
                } else if (iv_Lcolor.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 2), false);
                }
                iv_customeditView.drawInvalid();

                break;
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


                // Same visibility rule and copies as effect 1, with mode 3.
                if (iv_Lsketch.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 3), false);
                } else if (iv_Lbw.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 3), false);
                } else if (iv_Lcolor.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 3), false);
                }
                iv_customeditView.drawInvalid();
                break;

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


                // Same visibility rule and copies as effect 1, with mode 4.
                if (iv_Lsketch.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 4), false);
                } else if (iv_Lbw.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 4), false);
                } else if (iv_Lcolor.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 4), false);
                }
                iv_customeditView.drawInvalid();
                break;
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

                // The original layout uses mode 0, with the same visibility rule as the numbered
                // effects.
                if (iv_Lsketch.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 0), false);
                } else if (iv_Lbw.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 0), false);
                } else if (iv_Lcolor.getVisibility() == View.VISIBLE) {
                    iv_customeditView.setFace(getModifiedBitmap(curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), curntSeltedBmpTop.copy(Bitmap.Config.ARGB_8888, true), 0), false);
                }
                iv_customeditView.drawInvalid();
                break;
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

                // Saving needs exactly as many face views as imagetagType asks for: two for type
                // 2, one for type 1. Any other count, more or fewer, only shows the toast. For
                // type 2 the add button and face list go GONE before the capture; for type 1 they
                // are made VISIBLE.
                if (Constant.imagetagType == 2 && allFaceViewList.size() == 2) {
                    addImageButton.setVisibility(View.GONE);
                    rv_cariface.setVisibility(View.GONE);
                    // isShowOuter is cleared and the view redrawn before the drawing cache is
                    // built, so the capture is drawn with it off. It is not set back to true here.
                    iv_customeditView.isShowOuter = false;
                    iv_customeditView.drawInvalid();
                    // The copy has to be taken while the drawing cache is enabled, because
                    // disabling it releases the cache bitmap. The mutable ARGB_8888 copy is what
                    // survives into Utility.finalCaricature.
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
            case R.id.iv_cce1:
                changeTextColor_CRT();
                tv_crt1.setTextColor(getResources().getColor(R.color.selectedcolor));
                opacitySeekbar.setVisibility(View.INVISIBLE);
                artScroll.setVisibility(View.INVISIBLE);
                clDropDownn.setVisibility(View.INVISIBLE);
                styleRecyclerView.setVisibility(View.INVISIBLE);
                cartoonControlLayout.setVisibility(View.VISIBLE);
                // Button cce1 maps to style slot 4, and cce2 to cce5 map to slots 0 to 3. The slot
                // indexes both the per-face list allFaceCartoonList.get(mCurrentPos) and
                // allFaceCartoonBodyBMP, which is shared by all faces.
                currentFaceIndex = 4;
                // The try covers index errors from either list. If one is thrown, both the cached
                // display and the network job are skipped and nothing changes on screen.
                try {
                    // A slot is reused only when both the face entry and the body entry are
                    // non-null. Otherwise TensorAsynch fetches the slot, but only when a network
                    // is available. Offline, the toast is the only result and nothing is cached.
                    if (allFaceCartoonList.get(mCurrentPos).get(currentFaceIndex) != null &&
                            allFaceCartoonBodyBMP.get(currentFaceIndex) != null) {
                        Bitmap allFaceCartoon = allFaceCartoonList.get(mCurrentPos).get(currentFaceIndex);
                        // The cached cartoon is copied before masking, so the list entry itself is
                        // never passed to getCartoonMask. The face is masked against
                        // Utility.finalCropbitmap and the body against selectedFrontBmp.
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
            case R.id.iv_cce2:
                changeTextColor_CRT();
                styleRecyclerView.setVisibility(View.INVISIBLE);
                seekbar_layout.setVisibility(View.INVISIBLE);
                clDropDownn.setVisibility(View.INVISIBLE);
                opacitySeekbar.setVisibility(View.INVISIBLE);
                tv_crt2.setTextColor(getResources().getColor(R.color.selectedcolor));
                cartoonControlLayout.setVisibility(View.VISIBLE);
                currentFaceIndex = 0;
                // There is no try here. If mCurrentPos or slot 0 lies past the end of either list,
                // ArrayList.get throws out of onClick. Cached face and body are used only when
                // both are non-null; otherwise CallCartoonifyJob is started for the slot, if
                // online.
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
                // Same cache-or-fetch rule as iv_cce2, for slot 1.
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
                // Same cache-or-fetch rule as iv_cce2, for slot 2.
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
                // Same cache-or-fetch rule as iv_cce2, for slot 3.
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



}
