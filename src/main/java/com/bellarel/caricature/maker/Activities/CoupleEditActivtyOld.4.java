package com.bellarel.caricature.maker.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bellarel.caricature.maker.Adapter.RecentAdapter;
import com.bellarel.caricature.maker.Adapter.RecentImportAdapter;
import com.bellarel.caricature.maker.CustomView.EditCustomview2;
import com.bellarel.caricature.maker.EraseActivityOld;
import com.bellarel.caricature.maker.GrayStyleMaster.adapter.StyleNewAdapter;
import com.bellarel.caricature.maker.GrayStyleMaster.models.Style;
import com.bellarel.caricature.maker.MainActivity;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.util.Utility;
import java.io.IOException;
import java.util.ArrayList;

import kotlin.Pair;

/**
 * Each face added to the screen is stacked as an EditCustomview2 in allFaceLayout. The face lists
 * below are appended together, so the same index refers to the same face.
 */
public class CoupleEditActivtyOld extends AppCompatActivity implements View.OnClickListener, RecentImportAdapter.RecentClickListener, RecentAdapter.RecentClickListener, StyleNewAdapter.EffectClickListener {
    /**
     * Read when a face view is built and stored with its entry. The 102/141 result resets it to
     * false once used, so the next face defaults to false.
     */
    public static boolean checkImageStatusForCoordinate = false;
    public static int mCurrentPos = 0;
    public static Bitmap selectedFrontBmp = null;
    public static Bitmap mainBitmap = null;
    TextView aiText;
    TextView artText;
    LinearLayout cartoonControlLayout;
    ImageView addImageButton;

    ImageView fx1IconNormal;
    ImageView colorTabButton;
    ImageView bwTabButton;
    ImageView sketchButton;
    HorizontalScrollView optionScroll;
    private TextView addimage_txt;
    private RelativeLayout allFaceLayout;
    private ConstraintLayout carriListView;
    private int catposition;
    private LinearLayout clDropDownn;
    private ConstraintLayout cslFaceCartoon;
    private Bitmap curntSeltedBmpTop;

    private ArrayList<Bitmap> currntFaceList;
    StyleActivity styleActivity;
    private ImageView iv_Lbw;
    private ImageView iv_Lcolor;
    private ImageView iv_Limportimage;
    private ImageView iv_Lsketch;
    private ImageView iv_Sbw;

    private ImageView iv_Scolor;
    private ImageView iv_Ssketch;
    private ImageView iv_ceffect1;
    private ImageView iv_ceffect2;

    private ImageView iv_ceffect3;
    private ImageView iv_ceffect4;
    private ImageView iv_corignal;
    private EditCustomview2 iv_customeditView;
    private ImageView iv_effect1;
    private ImageView iv_effect2;

    private ImageView iv_effect3;
    private ImageView iv_effect4;

    private ImageView iv_import;

    private ImageView iv_orignal;
    RecyclerView styleRecyclerView;

    HorizontalScrollView artScroll;
    private RecentImportAdapter recentImageAdapter;

    private RecyclerView rv_caribg;

    private ConstraintLayout seekbar_layout;
    TextView blackWhiteText;
    TextView effectTab;
    TextView colorLabel;
    ArrayList<Style> styleList = new ArrayList<>();


    private Bitmap greyBody = null;
    private Bitmap greyFace = null;


    private int convertType = -1;
    private boolean isShowFirst = true;
    int faceRequestCode = 20001;
    /**
     * Each entry is ((crop bitmap, EraseActivityOld.filteredAutoPro), outer flag).
     * UploadImageFromInside reads the flag back when it rebuilds that face's view.
     */
    private final ArrayList<Pair<Pair<Bitmap, Bitmap>, Boolean>> allFaceBmp = new ArrayList<>();
    private final ArrayList<Bitmap> allFaceBmpgray = new ArrayList<>();
    private ArrayList<EditCustomview2> allFaceViewList = new ArrayList<>();
    private ArrayList<Integer> allFaceViewListPos = new ArrayList<>();
    private ArrayList<ArrayList<Bitmap>> allFaceCartoonList = new ArrayList<>();

    /**
     * Hides every panel and resets the tab labels to black. The icon block runs only when all
     * those views exist, and any exception stops the reset at that point and is discarded.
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
     * Rebuilds the view at mCurrentPos from the current shared crop bitmaps. It keeps that face's
     * stored outer flag and overwrites its entries in the parallel lists.
     */
    public void UploadImageFromInside() {
        boolean booleanValue = ((Boolean) this.allFaceBmp.get(mCurrentPos).getSecond()).booleanValue();
        checkImageStatusForCoordinate = booleanValue;
        EditCustomview2 editCustomviewAdd = new EditCustomview2(catposition, selectedFrontBmp.copy(Bitmap.Config.ARGB_8888, true), this, false, booleanValue, Utility.finalCropbitmap, Utility.finalCropbitmapGray);
        int childCount = this.allFaceLayout.getChildCount();
        int i = 0;
        while (true) {
            if (i >= childCount) {
                break;
            } else if (this.allFaceLayout.getChildAt(i).equals(this.iv_customeditView)) {
                RelativeLayout relativeLayout = this.allFaceLayout;
                relativeLayout.removeView(relativeLayout.getChildAt(i));
                this.allFaceLayout.addView(editCustomviewAdd);
                break;
            } else {
                i++;
            }
        }
        this.iv_customeditView = editCustomviewAdd;
        this.allFaceViewList.set(mCurrentPos, editCustomviewAdd);
        this.allFaceBmpgray.set(mCurrentPos, Utility.finalCropbitmapGray);
        this.allFaceBmp.set(mCurrentPos, new Pair<>(new Pair(Utility.finalCropbitmap, EraseActivityOld.filteredAutoPro), booleanValue));
        // The current position moves to the last index whatever slot was replaced. The block below
        // therefore updates the last view, not the one just rebuilt.
        mCurrentPos = this.allFaceViewList.size() - 1;
        this.recentImageAdapter.notifyDataSetChanged();
        this.clDropDownn.setVisibility(View.INVISIBLE);
        this.cslFaceCartoon.setVisibility(View.INVISIBLE);
        if (this.allFaceViewList.size() >= 1) {
            this.allFaceViewList.get(mCurrentPos).isShowOuter = booleanValue;
            this.allFaceViewList.get(mCurrentPos).invalidate();
            this.allFaceViewList.get(mCurrentPos).drawInvalid();
            return;
        }
    }

    /**
     * Runs at most once, and only after the current view reports isComplete. If selectedFrontBmp
     * is still null, isShowFirst stays true and a later call tries again.
     */
    public void callShow() {
        if (this.isShowFirst && this.iv_customeditView.isComplete) {
            Bitmap frontbitmap = selectedFrontBmp;
            if (frontbitmap != null) {
                // The body is a scaled copy of selectedFrontBmp at the view's body size. For
                // example, a 1080x1920 source with a 540x960 body becomes 540x960.
                this.greyBody = Bitmap.createScaledBitmap(frontbitmap.copy(Bitmap.Config.ARGB_8888, true), this.iv_customeditView.getBody_bitmap().getWidth(), this.iv_customeditView.getBody_bitmap().getHeight(), true);
                this.greyFace = Utility.finalCropbitmapGray.copy(Bitmap.Config.ARGB_8888, true);
                this.iv_customeditView.setBody_bitmap(this.greyBody);
                this.iv_customeditView.setFace(Utility.finalCropbitmap, false);
                this.iv_customeditView.drawInvalid();
                this.isShowFirst = false;
            }
        }
    }

    public void deleteSetectedview() {
        // Deleting is refused when only one child view is left, or when mCurrentPos is not a valid
        // index into allFaceBmp.
        if (this.allFaceLayout.getChildCount() <= 1 || mCurrentPos >= this.allFaceBmp.size()) {
            this.allFaceViewListPos.set(0, 0);
            Toast.makeText(this, "Can't Delete Last image!!!", Toast.LENGTH_SHORT).show();
            return;
        }
        int mCurrentPos = this.mCurrentPos;
        int childCount = this.allFaceLayout.getChildCount();
        int i2 = 0;
        while (true) {
            if (i2 >= childCount) {
                break;
            } else if (this.allFaceLayout.getChildAt(i2).equals(this.iv_customeditView)) {
                RelativeLayout relativeLayout = this.allFaceLayout;
                relativeLayout.removeView(relativeLayout.getChildAt(i2));
                break;
            } else {
                i2++;
            }
        }
        this.allFaceCartoonList.remove(mCurrentPos);
        this.allFaceViewList.remove(1);
        this.allFaceViewListPos.remove(1);
        this.allFaceBmp.remove(this.mCurrentPos);
        this.allFaceBmpgray.remove(this.mCurrentPos);
        this.recentImageAdapter.notifyDataSetChanged();
        this.allFaceViewListPos.set(0, 0);
        RelativeLayout relativeLayout2 = this.allFaceLayout;
        // After removal, the topmost remaining child becomes the current view. The shared crop
        // bitmaps are then reloaded from it so later edits act on that face.
        this.iv_customeditView = (EditCustomview2) relativeLayout2.getChildAt(relativeLayout2.getChildCount() - 1);
        Utility.finalCropbitmap = this.iv_customeditView.getfaceBitmap();
        Utility.finalCropbitmapGray = this.iv_customeditView.getfaceGrayBitmap();
        Utility.mOpacityBitmap = Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.iv_customeditView.isShowOuter = true;
        this.iv_customeditView.drawInvalid();
        // The first face's cartoon thumbnails are shown and the position resets to 0 only when a
        // thumbnail list was already loaded.
        if (this.currntFaceList != null) {
            getCrtoonEffect(this.currntFaceList = this.allFaceCartoonList.get(0));
            this.mCurrentPos = 0;
        }
        addImageButton.setVisibility(View.VISIBLE);
        addImageButton.setImageResource(R.drawable.add_s);
    }

    /**
     * The mask is first scaled to the body size. DST_IN keeps the mask's pixels only where the
     * body is opaque: result alpha = mask alpha × body alpha / 255, so 255 over a body pixel of
     * 128 gives about 128.
     */
    public Bitmap getCartoonMask(Bitmap resizebitmapWhiteMask__, Bitmap bmpBlackMask_Fronh) {
        Bitmap mask = Bitmap.createScaledBitmap(resizebitmapWhiteMask__, bmpBlackMask_Fronh.getWidth(), bmpBlackMask_Fronh.getHeight(), true);
        Bitmap result = Bitmap.createBitmap(bmpBlackMask_Fronh.getWidth(), bmpBlackMask_Fronh.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(result);
        // Flag value 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode(porterDuffXfermode);
        mCanvas.drawBitmap(mask, 0.0f, 0.0f, (Paint) null);
        mCanvas.drawBitmap(bmpBlackMask_Fronh, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        return result;
    }

    /**
     * The list must hold at least four entries. A null entry falls back to the plain crop so every
     * thumbnail slot shows something.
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
        // convertType starts at -1, so EditImage only runs again here once an effect type has been
        // set.
        if (this.convertType != -1) {
            new EditImage().execute(new Void[0]);
        }
    }

    /**
     * The output takes the size of finalCropbitmapGray, and face_only is drawn at the origin
     * without scaling. Parts of face_only outside that size are cut off, and uncovered areas stay
     * transparent.
     */
    public Bitmap getMask(Bitmap face_only) {
        Bitmap output = Bitmap.createBitmap(Utility.finalCropbitmapGray.getWidth(), Utility.finalCropbitmapGray.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(1);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(face_only, 0.0f, 0.0f, (Paint) null);
        canvas.drawBitmap(Utility.finalCropbitmapGray, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        return output;
    }

    /**
     * Every variant gets two fresh copies, so a change made in place for one variant cannot reach
     * Cropimage or the other variants. Variant 0 is also kept as the opacity and top bitmap.
     */
    public void getSketch(Bitmap Cropimage) {
        iv_orignal.setImageBitmap(curntSeltedBmpTop = Utility.mOpacityBitmap = getModifiedBitmap(Cropimage.copy(Bitmap.Config.ARGB_8888, true), Cropimage.copy(Bitmap.Config.ARGB_8888, true), 0));
        iv_effect1.setImageBitmap(getModifiedBitmap(Cropimage.copy(Bitmap.Config.ARGB_8888, true), Cropimage.copy(Bitmap.Config.ARGB_8888, true), 1));
        iv_effect2.setImageBitmap(getModifiedBitmap(Cropimage.copy(Bitmap.Config.ARGB_8888, true), Cropimage.copy(Bitmap.Config.ARGB_8888, true), 2));
        iv_effect3.setImageBitmap(getModifiedBitmap(Cropimage.copy(Bitmap.Config.ARGB_8888, true), Cropimage.copy(Bitmap.Config.ARGB_8888, true), 3));
        iv_effect4.setImageBitmap(getModifiedBitmap(Cropimage.copy(Bitmap.Config.ARGB_8888, true), Cropimage.copy(Bitmap.Config.ARGB_8888, true), 4));
    }

    /**
     * Same DST_IN cut as getCartoonMask but without scaling. Both bitmaps are drawn at the origin,
     * and the result has the second bitmap's size.
     */
    public Bitmap getSketchMask(Bitmap resizebitmapWhiteMask__, Bitmap bmpBlackMask_Fronh) {
        Bitmap result_Face = Bitmap.createBitmap(bmpBlackMask_Fronh.getWidth(), bmpBlackMask_Fronh.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas_face = new Canvas(result_Face);
        Paint paint = new Paint(1);
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode(porterDuffXfermode);
        mCanvas_face.drawBitmap(resizebitmapWhiteMask__, 0.0f, 0.0f, (Paint) null);
        mCanvas_face.drawBitmap(bmpBlackMask_Fronh, 0.0f, 0.0f, paint);
        paint.setXfermode(null);

        return result_Face;
    }

    /**
     * Same steps as getCartoonMask: the first bitmap is scaled to the body's size, then kept only
     * where the body is opaque.
     */
    public Bitmap getUpdatedCartoonFace(Bitmap resizeBlackMask_, Bitmap bmpCatoonBody) {

        Bitmap mask = Bitmap.createScaledBitmap(resizeBlackMask_, bmpCatoonBody.getWidth(), bmpCatoonBody.getHeight(), true);
        Bitmap result = Bitmap.createBitmap(bmpCatoonBody.getWidth(), bmpCatoonBody.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(result);
        Paint paint = new Paint(1);
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode(porterDuffXfermode);
        mCanvas.drawBitmap(mask, 0.0f, 0.0f, (Paint) null);
        mCanvas.drawBitmap(bmpCatoonBody, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        return result;
    }

    /**
     * Fills styleList with 39 entries named color0 to color38. Entry 0 comes from a drawable and
     * entries 1–38 from thumbnails/colorN.png in assets. A missing asset throws and leaves the
     * list partly filled.
     */
    public void loadStyles() throws IOException {

        for (int i = 0; i < 39; i++) {
            Bitmap img;
            if (i == 0) {
                img = BitmapFactory.decodeResource(getResources(), R.drawable.basic_ic_original);
                styleList.add(new Style("color" + i, img));
                continue;
            } else {
                img = BitmapFactory.decodeStream(getAssets().open("thumbnails/color" + i + ".png"));
            }

            styleList.add(new Style("color" + i, img));
        }

    }

    /**
     * styleList must already be loaded, because the adapter is given the list as it stands.
     */
    public void loadviews() {
        styleRecyclerView.setLayoutManager(new LinearLayoutManager(CoupleEditActivtyOld.this, LinearLayoutManager.HORIZONTAL, false));
        StyleNewAdapter styleAdapter = new StyleNewAdapter(this, styleList);
        styleRecyclerView.setAdapter(styleAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("TAG", "myreq " + requestCode + " reslut: " + resultCode);
        // Returned from EraseActivityOld after a face was prepared. A new view is added on top and
        // one entry is appended to every face list.
        if (requestCode == 102 && resultCode == 141) {

            // The add button stays hidden while faces exist. deleteSetectedview shows it again.
            addImageButton.setVisibility(View.GONE);
            if (CoupleEditActivtyOld.selectedFrontBmp != null) {
                EditCustomview2 customview2 = new EditCustomview2(this.catposition, CoupleEditActivtyOld.selectedFrontBmp.copy(Bitmap.Config.ARGB_8888, true), this, false, CoupleEditActivtyOld.checkImageStatusForCoordinate, Utility.finalCropbitmap, Utility.finalCropbitmapGray);
                this.allFaceLayout.addView(customview2);
                this.iv_customeditView = customview2;
                this.allFaceViewList.add(customview2);
                this.allFaceCartoonList.add(addFirstData());
                this.allFaceViewListPos.add(this.allFaceViewList.size() - 1);
                Utility.ForNewFlowImageGallery = EraseActivityOld.filteredAutoPro;
                this.allFaceBmp.add(new Pair<>(new Pair(Utility.finalCropbitmap, EraseActivityOld.filteredAutoPro), Boolean.valueOf(CoupleEditActivtyOld.checkImageStatusForCoordinate)));
                CoupleEditActivtyOld.checkImageStatusForCoordinate = false;
                this.allFaceBmpgray.add(Utility.finalCropbitmapGray);
                CoupleEditActivtyOld.mCurrentPos = this.allFaceViewList.size() - 1;
                this.recentImageAdapter.notifyDataSetChanged();
                this.cslFaceCartoon.setVisibility(View.INVISIBLE);
                // The first face's outer frame is hidden once another face has been added.
                if (this.allFaceViewList.size() >= 1) {
                    this.allFaceViewList.get(0).isShowOuter = false;
                    this.allFaceViewList.get(0).invalidate();
                    this.allFaceViewList.get(0).drawInvalid();
                }
            }
        } else if (requestCode == 1022 && resultCode == -1) {
            if (data != null) {
                Uri uri = data.getData();
                try {
                    Bitmap image = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    // Cleared before decoding so that a null image leaves no earlier bitmap
                    // behind.
                    MainActivity.filtered = null;
                    if (image != null) {
                        MainActivity.filtered = image.copy(Bitmap.Config.ARGB_8888, true);
                        Intent resultIntent = new Intent(CoupleEditActivtyOld.this, EraseActivityOld.class);
                        startActivityForResult(resultIntent, 102);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == 351 && resultCode == 789) {
            // The 352 result is passed to the caller before this screen closes.
            Log.e("1","HomeBack");
            setResult(352);
            finish();
        } else if (requestCode == 258 && resultCode == 852) {
            // The current face's outer frame is turned off before the new face is added above it.
            EditCustomview2 editCustomview2 = this.iv_customeditView;
            if (editCustomview2 != null) {
                editCustomview2.isShowOuter = false;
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
                // Faces added through this path always store false as their outer flag.
                Pair<Pair<Bitmap, Bitmap>, Boolean> pair = new Pair(new Pair(Utility.finalCropbitmap, EraseActivityOld.filteredAutoPro), false);
                allFaceBmp.add(pair);
                allFaceBmpgray.add(Utility.finalCropbitmapGray);

                mCurrentPos = allFaceViewList.size() - 1;
                recentImageAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == faceRequestCode) {
            // The current face is only replaced when the crop, main and front bitmaps are all set.
            if (Utility.finalCropbitmap != null && mainBitmap != null && CoupleEditActivtyOld.selectedFrontBmp != null) {
                UploadImageFromInside();
            }
        }
    }


}
