package com.bellarel.caricature.maker.Activities;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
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
import com.deeparteffects.sdk.android.model.Result;
import com.deeparteffects.sdk.android.model.UploadRequest;
import com.deeparteffects.sdk.android.model.UploadResponse;
import com.bellarel.caricature.maker.Adapter.RecentAdapter;
import com.bellarel.caricature.maker.Adapter.RecentImportAdapter;
import com.bellarel.caricature.maker.AdjustFace.Constant;
import com.bellarel.caricature.maker.CustomView.EditCustomview2;
import com.bellarel.caricature.maker.GrayStyleMaster.adapter.StyleNewAdapter;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.util.Utility;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class CoupleEditActivtyOld extends AppCompatActivity implements View.OnClickListener, RecentImportAdapter.RecentClickListener, RecentAdapter.RecentClickListener,
        StyleNewAdapter.EffectClickListener {

    private ImageView iv_ceffect1, iv_ceffect2, iv_ceffect3, iv_ceffect4;
    TextView  colourTab;
    private ImageView iv_cce1, iv_cce2, iv_cce3, iv_cce4,iv_cce5;
    private int convertType = -1;
    private ImageView iv_Lbw, iv_Lsketch, iv_Lcolor, iv_Sbw, iv_Ssketch, iv_Scolor, iv_orignal;
    private boolean sketchhbg = false;
    private boolean isCartoon = false;
    private ProgressDialog progressDialog;
    private RelativeLayout allFaceLayout;
    private ConstraintLayout carriListView;
    private ConstraintLayout seekbar_layout;
    private ConstraintLayout cslFaceCartoon;
    ImageView fx1IconNormal, colorTabButton;
    private ImageView iv_custom_body;
    private EditCustomview2 iv_customeditView;
    private LinearLayout originallayout;
    /**
     * allFaceViewList, allFaceViewListPos and allFaceCartoonList are parallel and are reordered
     * together in ChagePosition.
     */
    private ArrayList<EditCustomview2> allFaceViewList = new ArrayList<>();
    private ArrayList<Integer> allFaceViewListPos = new ArrayList<>();
    public static Bitmap selectedFrontBmp;
    private ArrayList<Bitmap> currntFaceList;
    private ArrayList<ArrayList<Bitmap>> allFaceCartoonList = new ArrayList<>();
    private RecentImportAdapter recentImageAdapter;
    private RecyclerView rv_caribg;
    private SeekBar opacitySeekbar;
    SeekBar artSeekBar;
    private int styleposition;
    StyleAsyncTask_Couple styleTask = null;
    private DeepArtEffectsClient deepArtEffectsClient;
    String logTag = "aryan";
    int currentFaceIndex = 0;
    boolean awaitingSecondUpload = false;
    public static int mCurrentPos;
    Bitmap face1Bitmap2, face2Bitmap2, scaledBodyBitmap;
    private int height_face1, width_face1;
    private int height_face2, width_face2;
    private int height_body, width_body;
    /**
     * Identity table of 26 style ids, indexed by effect position minus one.
     */
    public int[] selectedpos = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25};
    private final ArrayList<Bitmap> allFaceCartoonBodyBMP = new ArrayList<>();

    HorizontalScrollView effectScroll,artScroll;

    // Polls the effects service until the submission is finished, then downloads the result.
    private class ImageReadyCheckTimer extends TimerTask {
        private final String mSubmissionId;

        ImageReadyCheckTimer(String pSubmissionId) {
            // String.valueOf turns a null id into the text "null", so polling still starts with
            // that value.
            mSubmissionId = String.valueOf(pSubmissionId);
        }

        @Override
        public void run() {
            try {
                final Result result = deepArtEffectsClient.resultGet(mSubmissionId);
                final String status = result.getStatus();
                Log.d(logTag, result.getUrl());
                if (status.equals("finished")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(logTag, result.getUrl());
                            new GetBitmapfromurl().execute(result.getUrl());
                        }
                    });
                    // Only a finished status cancels this task. Any other status keeps polling
                    // every 2.5 s.
                    cancel();
                }
            } catch (Exception e) {
                Log.d(logTag, "result.getUrl()");
            }
        }
    }

    private double getCpuClockSpeed() {
        double speed = 0.0;
        try {
            FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            BufferedReader br = new BufferedReader(fr);
            String aLine = br.readLine();
            if (aLine != null) {
                // cpuinfo_max_freq is in kHz, so dividing by 1E6 gives GHz: 2000000 becomes 2.0. A
                // missing file or an empty first line returns 0.0.
                speed = Double.parseDouble(aLine) / 1E6;
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return speed;
    }

    private double getRamSize() {
        // This measures the filesystem that holds the system root directory.
        StatFs stat = new StatFs(Environment.getRootDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        // 1073741824 is 2^30. For example, 4,000,000 blocks of 4096 bytes gives about 15.26.
        return (totalBlocks * blockSize) / 1073741824d; // bytes to GB
    }

    // Multiplies the mask over the image and clips it to the gray face, repeated itr times.
    private Bitmap getModifiedBitmap(Bitmap img, Bitmap masked, int itr) {
        // Recursion ends only when itr reaches 0, so itr must not be negative. Each level
        // allocates several full-size bitmaps.
        if (itr == 0) {
            return getMask(img.copy(Bitmap.Config.ARGB_8888, true));
        }

        Bitmap croppedIMG, croppedMask, croppedM2;
        Paint paint = new Paint();
        // MULTIPLY darkens the mask by the image, because the mask is drawn first and the image is
        // composited onto it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        Bitmap bmOverlay1 = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bmOverlay1);
        canvas1.drawBitmap(masked, 0, 0, null);
        canvas1.drawBitmap(img, 0, 0, paint);

        // DST_IN keeps the multiplied pixels only where finalCropbitmapGray is opaque. The result
        // takes the gray bitmap's size, not img's.
        Bitmap bmOverlay = Bitmap.createBitmap(Utility.finalCropbitmapGray.getWidth(), Utility.finalCropbitmapGray.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        Paint p3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        p3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bmOverlay1, 0, 0, null);
        canvas.drawBitmap(Utility.finalCropbitmapGray, 0, 0, p3);
        p3.setXfermode(null);

        croppedIMG = bmOverlay.copy(Bitmap.Config.ARGB_8888, true);
        croppedMask = masked.copy(Bitmap.Config.ARGB_8888, true);
        croppedM2 = getModifiedBitmap(croppedIMG, croppedMask, itr - 1);

        return croppedM2;
    }

    private Bitmap getMaskBitmap(Bitmap srcBmp) {
        Bitmap destBitmap = Bitmap.createBitmap(srcBmp.getWidth(), srcBmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(destBitmap);
        Paint p3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps srcBmp only where the active view's body bitmap has alpha. The output size
        // follows srcBmp.
        p3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(srcBmp, 0, 0, null);
        canvas.drawBitmap(iv_customeditView.getBody_bitmap(), 0, 0, p3);
        p3.setXfermode(null);
        return destBitmap;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting also counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private ArrayList<EditCustomview2> matchIdList(ArrayList<EditCustomview2> list, int pos) {
        // Moves the element at pos to the end and keeps the size. The log then shows whatever now
        // sits at pos, which is the moved element itself when pos was the last index.
        list.add(list.get(pos));
        list.remove(pos);
        Log.e("TagList", "" + list.get(pos));
        return list;
    }

    private ArrayList<ArrayList<Bitmap>> matchIdListCartoon(ArrayList<ArrayList<Bitmap>> list, int pos) {
        list.add(list.get(pos));
        list.remove(pos);
        Log.e("TagPos", "" + list.get(pos));
        return list;
    }

    private ArrayList<Integer> matchIdListPos(ArrayList<Integer> list, int pos) {
        list.add(list.get(pos));
        // With an Integer list, remove(pos) picks remove(int index), not remove(Object), so the
        // entry at position pos is removed, not the first entry equal to pos.
        list.remove(pos);
        Log.e("TagPos", "" + list.get(pos));
        return list;
    }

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

    private void updateUIBG(Bitmap body_bitmap) {
        if (body_bitmap != null) {
            Bitmap cartoonMask = getCartoonMask(body_bitmap.copy(Bitmap.Config.ARGB_8888, true), selectedFrontBmp);
            iv_custom_body.setImageBitmap(cartoonMask);
            iv_custom_body.invalidate();
            iv_ceffect1.setClickable(true);
            iv_ceffect2.setClickable(true);
            iv_ceffect3.setClickable(true);
            iv_ceffect4.setClickable(true);
            // set() needs an existing entry at currentFaceIndex. It throws rather than appending.
            allFaceCartoonBodyBMP.set(currentFaceIndex, cartoonMask);
        }
    }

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
                // When awaitingSecondUpload is true, allFaceViewList must hold at least two faces.
                if (!awaitingSecondUpload) {
                    uploadRequest.setImageBase64Encoded(convertBitmapToBase64(allFaceViewList.get(0).getfaceBitmap()));
                } else {
                    uploadRequest.setImageBase64Encoded(convertBitmapToBase64(allFaceViewList.get(1).getfaceBitmap()));
                }
                final UploadResponse uploadResponse;
                try {
                    uploadResponse = deepArtEffectsClient.uploadPost(uploadRequest);
                } catch (Exception e) {
                    // Views and the dialog must be touched on the main thread, so the failure
                    // cleanup is posted there.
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
                // The first poll runs 2.5 s after upload, then every 2.5 s. Each upload starts its
                // own Timer.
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
        // 255 is full opacity for the black-and-white result.
        Utility.opac_value = 255;
        opacitySeekbar.setProgress(Utility.opac_value);
        new EditImage().execute();
        sketchhbg = true;
        isCartoon = false;
    }

    public void Art_Effects_Click(int position) {
        // isBusy is true for positions 0..19 and false from 20 on.
        Edit_Activity_Old.isBusy = position < 20;
        // The strength is reset to 150 before the task below reads artSeekBar.getProgress(), so
        // every style starts at 150.
        artSeekBar.setProgress(150);
        styleposition = position;
        // Position 0 restores the unstyled faces and rescales the front image to the body's
        // current size.
        if (position == 0) {
            seekbar_layout.setVisibility(View.INVISIBLE);
            artSeekBar.setVisibility(View.INVISIBLE);
            if (Constant.imagetagType == 1) {
                face1Bitmap2 = Utility.finalCropbitmap.copy(Bitmap.Config.ARGB_8888, true);
            } else {
                // Any size other than 1 is treated as two faces, so only the first two are
                // restored.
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
            scaledBodyBitmap = Bitmap.createScaledBitmap(selectedFrontBmp, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true);
            iv_customeditView.setBody_bitmap(scaledBodyBitmap);
            Utility.opac_value = 50;
            // ImageView.setAlpha(int) takes 0..255, so 50 is about 20% opacity.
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
            // Style ids are shifted by one because position 0 means the original image. Position 1
            // maps to selectedpos[0] = 0, and only positions 1..26 are inside the 26-entry table.
            styleTask = new StyleAsyncTask_Couple(face1Bitmap, face2Bitmap, bitmap, selectedpos[position - 1], artSeekBar.getProgress());
            styleTask.execute();
            Utility.opac_value = 50;
            // 180 of 255 is about 71% opacity.
            iv_custom_body.setAlpha(180);
            iv_customeditView.drawInvalid();
        }
    }

    public void ChagePosition(int pos) {
        if (iv_customeditView != null) {
            iv_customeditView.isShowOuter = false;
            iv_customeditView.drawInvalid();
        }
        mCurrentPos = pos;

        // bringToFront moves the chosen child to the end of allFaceLayout's child list. The three
        // matchId calls then move the same index to the end of each parallel list, so list order
        // keeps following child order.
        allFaceLayout.getChildAt(checkDetails(allFaceViewListPos, pos) == -1 ? allFaceViewListPos.size() - 1 : checkDetails(allFaceViewListPos, pos)).bringToFront();
        allFaceLayout.invalidate();

        matchIdList(allFaceViewList, checkDetails(allFaceViewListPos, pos) == -1 ? allFaceViewListPos.size() - 1 : checkDetails(allFaceViewListPos, pos));
        matchIdListPos(allFaceViewListPos, checkDetails(allFaceViewListPos, pos) == -1 ? allFaceViewListPos.size() - 1 : checkDetails(allFaceViewListPos, pos));
        // Each index is looked up again in allFaceViewListPos as it stands at this line, after the
        // line above has already moved the entry for pos to the end.
        matchIdListCartoon(allFaceCartoonList, checkDetails(allFaceViewListPos, pos) == -1 ? allFaceViewListPos.size() - 1 : checkDetails(allFaceViewListPos, pos));

        // After bringToFront the selected face is the last child, so the active editor view is
        // read from there.
        iv_customeditView = (EditCustomview2) allFaceLayout.getChildAt(allFaceLayout.getChildCount() - 1);
        iv_customeditView.isShowOuter = true;
        iv_customeditView.drawInvalid();
        // The shared Utility bitmaps are pointed at the newly active face, so later effects read
        // that face.
        Utility.finalCropbitmap = iv_customeditView.getfaceBitmap();
        Utility.finalCropbitmapGray = iv_customeditView.getfaceGrayBitmap();


        // allFaceViewList is indexed by the size of allFaceViewListPos, so both lists must stay
        // the same length.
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

}
