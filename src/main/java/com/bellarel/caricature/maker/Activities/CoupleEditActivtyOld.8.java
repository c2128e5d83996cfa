package com.bellarel.caricature.maker.Activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.app.AppCompatActivity;
import com.devs.sketchimage.SketchImage;
import com.bellarel.caricature.maker.Adapter.RecentAdapter;
import com.bellarel.caricature.maker.Adapter.RecentImportAdapter;
import com.bellarel.caricature.maker.AdjustFace.Constant;
import com.bellarel.caricature.maker.CustomView.EditCustomview2;
import com.bellarel.caricature.maker.GrayStyleMaster.adapter.StyleNewAdapter;
import com.bellarel.caricature.maker.util.Utility;
import java.util.ArrayList;

/**
 * Activity that restyles one or two faces and a body, using three styles chosen by convertType.
 */
public class CoupleEditActivtyOld extends AppCompatActivity implements View.OnClickListener, RecentImportAdapter.RecentClickListener, RecentAdapter.RecentClickListener, StyleNewAdapter.EffectClickListener {

    private SketchImage sketchImage, body, sketchImage1;
    /**
     * Face views indexed 0 and 1. Unless Constant.imagetagType is 1, this list must hold at least
     * one view, and a second view is used only when there are two or more.
     */
    private ArrayList<EditCustomview2> allFaceViewList = new ArrayList();
    private ImageView iv_custom_body;
    private EditCustomview2 iv_customeditView;
    private Bitmap colorBody = null;
    private Bitmap colorFace = null;
    private Bitmap colorFace1 = null;
    /**
     * Only 0, 1 and 2 pick a style, filling the grey*, sketch* and color* bitmaps in turn. With
     * the initial -1, onPostExecute only redraws and dismisses the dialog.
     */
    private int convertType = -1;
    private Bitmap sketchFace1 = null;
    private Bitmap greyFace1 = null;
    private ProgressDialog progressDialog;
    private Bitmap greyFace = null;
    private Bitmap sketchBody = null;

    private Bitmap greyBody = null;

    /**
     * Static source for the body. It must be set before EditImage runs, because both the
     * background step and onPostExecute read its size.
     */
    public static Bitmap selectedFrontBmp;
    private Bitmap sketchFace = null;


    // Builds sketch images of the faces and body in the background, then applies the selected style (convertType).
    private class EditImage extends AsyncTask<Void, Void, Void> {

        /**
         * Runs off the UI thread. Each face is passed as a mutable ARGB_8888 copy, so the builders
         * never get the bitmaps held by the face views.
         */
        @Override
        protected Void doInBackground(Void... voidArr) {
            if (Constant.imagetagType == 1) {
                sketchImage = new SketchImage.Builder(CoupleEditActivtyOld.this, Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true)).build();
            } else if (allFaceViewList.size() == 1) {
                sketchImage = new SketchImage.Builder(CoupleEditActivtyOld.this, allFaceViewList.get(0).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true)).build();
            } else {
                sketchImage = new SketchImage.Builder(CoupleEditActivtyOld.this, allFaceViewList.get(0).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true)).build();
                // sketchImage1 is built only in this two-face branch, and onPostExecute reads it
                // only in the matching branch.
                sketchImage1 = new SketchImage.Builder(CoupleEditActivtyOld.this, allFaceViewList.get(1).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true)).build();
            }
            // The body source is scaled to the size of the custom view's body bitmap, so the
            // styled body replaces it at the same dimensions.
            body = new SketchImage.Builder(CoupleEditActivtyOld.this, Bitmap.createScaledBitmap(selectedFrontBmp, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true)).build();
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so progressDialog must already exist.
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void voidR) {

            EditCustomview2 customview;

            // The three branches are identical except for the style index and which field pair
            // holds the result.
            if (convertType == 0) {
                customview = iv_customeditView;
                Bitmap maskBitmap = getMaskBitmap(body.getImageAs(convertType, 100));
                greyBody = maskBitmap;
                customview.setBody_bitmap(maskBitmap);
                if (Constant.imagetagType == 1) {
                    greyFace = CoupleEditActivtyOld.this.getSketchMask(sketchImage.getImageAs(convertType, 100), Utility.finalCropbitmap);
                    // The opacity bitmap is a separate copy, so later edits to it leave greyFace
                    // as it was.
                    Utility.mOpacityBitmap = greyFace.copy(Bitmap.Config.ARGB_8888, true);
                    iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                    // With imagetagType 1 there is a single cropped face, and it is set on the
                    // main view rather than on any view in allFaceViewList.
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
                    // This overwrites the first face's opacity bitmap, so after two faces
                    // Utility.mOpacityBitmap holds the second face's copy.
                    Utility.mOpacityBitmap = greyFace1.copy(Bitmap.Config.ARGB_8888, true);
                    iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                    allFaceViewList.get(1).setFace(greyFace1, true);
                    allFaceViewList.get(1).drawInvalid();
                    // In the two-face case, getSketch receives only the second face's result.
                    getSketch(greyFace1);
                }
                // The ImageView shows the styled body scaled back to the size of selectedFrontBmp.
                // The custom view keeps it at its own body size.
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

            // Runs for every convertType, including values outside 0 to 2. The dialog is dismissed
            // only after the redraw.
            iv_customeditView.drawInvalid();
            progressDialog.dismiss();
        }
    }
}
