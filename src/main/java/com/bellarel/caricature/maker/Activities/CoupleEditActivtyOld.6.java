package com.bellarel.caricature.maker.Activities;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory;
import com.amazonaws.regions.Regions;
import com.deeparteffects.sdk.android.DeepArtEffectsClient;
import com.devs.sketchimage.SketchImage;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bellarel.caricature.ConstantData;
import com.bellarel.caricature.maker.Adapter.RecentAdapter;
import com.bellarel.caricature.maker.Adapter.RecentImportAdapter;
import com.bellarel.caricature.maker.AdjustFace.Constant;
import com.bellarel.caricature.maker.CustomView.EditCustomview2;
import com.bellarel.caricature.maker.GrayStyleMaster.adapter.StyleNewAdapter;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.util.Utility;
import java.util.ArrayList;

import kotlin.Pair;

/*
 * Couple photo editing screen: effect selection, the image gallery dialog, recent-image
 * handling and colour/visibility updates for the editing controls.
 */
public class CoupleEditActivtyOld extends AppCompatActivity implements View.OnClickListener, RecentImportAdapter.RecentClickListener, RecentAdapter.RecentClickListener, StyleNewAdapter.EffectClickListener {
    public static Bitmap selectedFrontBmp;
    public static int mCurrentPos;
    public static boolean couple_second;
    private Dialog builder;
    public static boolean checkImageStatusForCoordinate;
    ImageView colorTabButton;
    private ImageView iv_import, iv_Lcolor, iv_Lbw, iv_Lsketch, iv_Ssketch, iv_Scolor, iv_Sbw, iv_delete, iv_custom_body;
    private EditCustomview2 iv_customeditView;
    private RecentAdapter recentAdapter;
    private RecentImportAdapter recentImageAdapter;
    private LinearLayout clDropDownn, originallayout;
    private ConstraintLayout cslFaceCartoon;
    private DeepArtEffectsClient deepArtEffectsClient;
    private ProgressDialog progressDialog;
    private Uri imageUri;

    private int styleposition;
    LinearLayout cartoonControlLayout;
    StyleAsyncTask_Couple styleTask = null;
    private Bitmap greyBody = null;
    Bitmap scaledBodyBitmap;
    private Bitmap greyFace = null;
    private boolean isShowFirst = true;
    private boolean isCartoon = false;
    private final ArrayList<Pair<Pair<Bitmap, Bitmap>, Boolean>> allFaceBmp = new ArrayList<>();
    private ArrayList<EditCustomview2> allFaceViewList = new ArrayList<>();
    private ArrayList<Integer> allFaceViewListPos = new ArrayList<>();
    private ArrayList<ArrayList<Bitmap>> allFaceCartoonList = new ArrayList<>();
    private ArrayList<Bitmap> currntFaceList;
    private RelativeLayout allFaceLayout;
    private Uri destinationUri;
    private ConstraintLayout carriListView, seekbar_layout;
    private RecyclerView rv_caribg, rv_cariface;
    private SeekBar opacitySeekbar;

    HorizontalScrollView colorScroll, artScroll;
    TextView blackWhiteText, effectTab, colorLabel, aiText, artText;
    Bitmap face1Bitmap2, face2Bitmap2;
    SeekBar artSeekBar;
    /**
     * These are style ids indexed by list position minus one. With 26 entries, style positions
     * above 26 would run past the end.
     */
    public int[] selectedpos = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
            10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
            20, 21, 22, 23, 24, 25};
    private int width_body, height_body, width_face1, height_face1, width_face2, height_face2;
    private AdView adView;

    @Override
    public void onClickEffectItem(int styleposition, Bitmap resBitmap, boolean isSelectedItem) {
        // Positions below 20 set the shared busy flag; 20 and above clear it. Each tap overwrites
        // it, so it reflects only the latest selected style.
        if (styleposition<20) {
            Edit_Activity_Old.isBusy = true;
        } else Edit_Activity_Old.isBusy = false;
        // This runs before either branch, so the slider is back at 150 even when position 0 hides
        // it.
        artSeekBar.setProgress(150);
        this.styleposition = styleposition;

        // Position 0 restores the original look: slider hidden, faces redrawn from copies of their
        // current bitmaps, body rebuilt from selectedFrontBmp.
        if (styleposition == 0) {
            seekbar_layout.setVisibility(View.INVISIBLE);
            artSeekBar.setVisibility(View.INVISIBLE);
            if (Constant.imagetagType==1){
                face1Bitmap2=Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true);
            }else {
                // Any list size other than 1 is handled as exactly two faces, reading indexes 0
                // and 1.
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
            // The body is rescaled to the size of the view's current body bitmap, so swapping it
            // keeps the face positions measured against that size.
            scaledBodyBitmap=Bitmap.createScaledBitmap(selectedFrontBmp,iv_customeditView.getBody_bitmap().getWidth(),iv_customeditView.getBody_bitmap().getHeight(),true);
            iv_customeditView.setBody_bitmap(scaledBodyBitmap);
            Utility.opac_value = 50;
            iv_custom_body.setAlpha(50);
            iv_customeditView.drawInvalid();
        } else {
            seekbar_layout.setVisibility(View.VISIBLE);

            artSeekBar.setVisibility(View.VISIBLE);
            // Faces are copied before going to the task, so the task never shares a bitmap with
            // the views. The sizes are saved so results can be scaled back to them.
            Bitmap face1Bitmap = allFaceViewList.get(0).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true);
            Bitmap face2Bitmap = null;
            height_face1 = face1Bitmap.getHeight();
            width_face1 = face1Bitmap.getWidth();

            // The second face is sent only when two face views exist; otherwise face2Bitmap stays
            // null.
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
        Log.d("TAG", "asynchbitmap:1 " + scaledBodyBitmap.getHeight() +" widhth"+ scaledBodyBitmap.getWidth());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must come before setContentView; Android throws if a window feature
        // is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_couple_edit_activty_old);
        // Each getCredentials call builds new basic credentials from ConstantData. refresh does
        // nothing, since there is no cached state to renew.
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
        artSeekBar = findViewById(R.id.seekBarstyle_couple);

        opacitySeekbar = findViewById(R.id.color_picker);
        cartoonControlLayout = findViewById(R.id.llseek);
        findView();
        artSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.blackColor), PorterDuff.Mode.SRC_IN);
        artSeekBar.getThumb().setColorFilter(getResources().getColor(R.color.blackColor), PorterDuff.Mode.SRC_IN);

        destinationUri = Uri.parse(Environment.getExternalStorageDirectory() + "/2131886112");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Processing..");
        // Back can cancel the progress dialog, but a touch outside it cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemRecentClick(int pos) {
        // The gallery dialog is dismissed before the selection is stored, and the dropdown and
        // cartoon panels are hidden.
        builder.dismiss();
        Utility.isFromRecent = true;
        mCurrentPos = pos;
        clDropDownn.setVisibility(View.INVISIBLE);
        cslFaceCartoon.setVisibility(View.INVISIBLE);
    }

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
        // The view list, id list and cartoon list are reordered by the same index so their entries
        // stay aligned.
        allFaceViewListPos = matchIdListPos(allFaceViewListPos, checkDetails(allFaceViewListPos, pos) == -1 ? allFaceViewListPos.size() - 1 : checkDetails(allFaceViewListPos, pos));
        allFaceCartoonList = matchIdListCartoon(allFaceCartoonList, checkDetails(allFaceViewListPos, pos) == -1 ? allFaceViewListPos.size() - 1 : checkDetails(allFaceViewListPos, pos));
        iv_customeditView = (EditCustomview2) allFaceLayout.getChildAt(allFaceLayout.getChildCount() - 1);
        iv_customeditView.isShowOuter = true;
        iv_customeditView.drawInvalid();
        // The shared crop bitmaps now point at the newly selected face, so later edits act on it.
        Utility.finalCropbitmap = iv_customeditView.getfaceBitmap();
        Utility.finalCropbitmapGray = iv_customeditView.getfaceGrayBitmap();

        for (int i = 0; i < allFaceViewListPos.size(); i++) {
            Log.e("IDs", "" + String.valueOf(allFaceViewListPos.get(i)));
            allFaceViewList.get(i).invalidate();
        }
        recentImageAdapter.notifyDataSetChanged();
        // Cartoon mode reloads this face's cartoon results by mCurrentPos. Otherwise the face's
        // current bitmap is re-sketched and becomes the opacity base.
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

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();

        // rv_cariface may still be unset when onResume runs, hence the null check.
        if (rv_cariface != null) {
            rv_cariface.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (iv_customeditView != null) {
            // Focus can change many times. isShowFirst makes this setup run once, and only after
            // the custom view reports isComplete, so its body bitmap size is available.
            if (isShowFirst && iv_customeditView.isComplete) {
                // selectedFrontBmp is copied before scaling, so the static source bitmap is left
                // as is.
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

    public void openGalleryBox() {
        // The outline on the selected face is hidden while the dialog is open.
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

        // Delete replaces the list's adapter with a new RecentAdapter instead of changing the
        // existing one.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recentList.setAdapter(recentAdapter = new RecentAdapter(CoupleEditActivtyOld.this));
            }
        });

        left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "New Picture");
                values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                // An empty MediaStore row is inserted first so the camera has a content Uri to
                // write the full-size photo to. imageUri keeps it for reading the result.
                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Request code 102 identifies this camera capture in the result callback.
                startActivityForResult(cameraIntent, 102);
            }
        });

        right_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                // The flag is set before the picker starts, so it is already true when the picked
                // image comes back.
                couple_second = true;
                ImagePicker.with(CoupleEditActivtyOld.this)
                        .galleryOnly().start();

            }

        });


        builder.show();
    }

    public void setwithoutHoverColorAssests() {

        // Each group changes only if all of its views are non-null; a single missing view leaves
        // the whole group unchanged.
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
        // This runs between the two groups, so it sees the panels hidden but the icons not yet
        // swapped.
        changeTextColor();

        if (colorTabButton != null && iv_Lsketch != null && iv_import != null && iv_Sbw != null && iv_Scolor != null && iv_Ssketch != null && iv_Lcolor != null && iv_Lbw != null && opacitySeekbar != null) {
            colorTabButton.setVisibility(View.INVISIBLE);
            iv_Lsketch.setVisibility(View.INVISIBLE);
            iv_import.setVisibility(View.INVISIBLE);
            // Only the S-prefixed icons stay visible; the L-prefixed icons, import, colour tab and
            // opacity slider are hidden.
            iv_Sbw.setVisibility(View.VISIBLE);
            iv_Scolor.setVisibility(View.VISIBLE);
            iv_Ssketch.setVisibility(View.VISIBLE);
            iv_Lcolor.setVisibility(View.INVISIBLE);
            iv_Lbw.setVisibility(View.INVISIBLE);
            opacitySeekbar.setVisibility(View.INVISIBLE);
        }

    }

}
