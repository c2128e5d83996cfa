package com.bellarel.caricature.maker.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.deeparteffects.sdk.android.DeepArtEffectsClient;
import com.deeparteffects.sdk.android.model.Result;
import com.devs.sketchimage.SketchImage;
import com.bellarel.caricature.maker.Adapter.RecentAdapter;
import com.bellarel.caricature.maker.Adapter.RecentImportAdapter;
import com.bellarel.caricature.maker.CustomView.EditCustomview2;
import com.bellarel.caricature.maker.GrayStyleMaster.adapter.StyleNewAdapter;
import com.bellarel.caricature.maker.util.ImageUtil;
import com.bellarel.caricature.maker.util.Utility;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CoupleEditActivtyOld extends AppCompatActivity implements View.OnClickListener, RecentImportAdapter.RecentClickListener, RecentAdapter.RecentClickListener, StyleNewAdapter.EffectClickListener {


    TextView colourTab, artTab;
    public static Bitmap selectedFrontBmp;
    private ImageView iv_cce1, iv_cce2, iv_cce3, iv_cce4, iv_cce5, iv_custom_body;
    public static Bitmap mainBitmap;
    private SketchImage sketchImage, sketchImage1, body;
    private DeepArtEffectsClient deepArtEffectsClient;
    private ProgressDialog progressDialog;
    private Bitmap greyBody = null;
    private Bitmap greyFace = null;
    private Bitmap greyFace1 = null;
    private int convertType = -1;
    public static Bitmap dripBitmap;
    private EditCustomview2 iv_customeditView;
    private ArrayList<EditCustomview2> allFaceViewList = new ArrayList<>();
    String logTag = "mock_user";
    int currentFaceIndex = 0;
    Bitmap face1Bitmap, face2Bitmap, scaledBodyBitmap;
    /**
     * True while the second face's result is still awaited, so the next downloaded bitmap is taken
     * as face 2.
     */
    boolean awaitingSecondUpload = false;
    /**
     * Per-face cartoon bodies indexed by currentFaceIndex. Slots must exist before a result is
     * stored.
     */
    private final ArrayList<Bitmap> allFaceCartoonBodyBMP = new ArrayList<>();


    private class CallCartoonifyBody extends AsyncTask<String, Void, String> {
        private long startTime;
        private final int model_id;
        private String imageConverted = "";
        private String jsonstring;
        private Response response;

        /**
         * Shows the shared dialog as soon as the task is built, so it must be created on the UI
         * thread after progressDialog is set.
         */
        public CallCartoonifyBody(int model_id) {
            this.model_id = model_id;
            progressDialog.setMessage("Processing...");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            OkHttpClient client = new OkHttpClient();
            MediaType mediaType = MediaType.parse("application/json");
            // The request's "body" field is itself a JSON string, so the inner quotes and newlines
            // are escaped twice. imageConverted is already filled by onPreExecute on the UI thread
            // before this runs.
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

            // Stays null when the call throws IOException, which sends onPostExecute to the error
            // toast.
            return jsonstring;
        }


        @Override
        protected void onPostExecute(String s) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            Log.d(logTag, "CallCartoonifyJob2post");
            if (s != null) {
                try {
                    Log.d(logTag, s);
                    JSONObject allow = new JSONObject(s);
                    // The response's "body" is also a JSON string, so it is parsed a second time
                    // to reach "output".
                    String s1 = allow.getString("body");
                    JSONObject o = new JSONObject(s1);
                    Bitmap result = ImageUtil.convert(o.getString("output")).copy(Bitmap.Config.ARGB_8888, true);
                    result = getCartoonMask(result.copy(Bitmap.Config.ARGB_8888, true), result);
                    // currentFaceIndex must already exist in allFaceCartoonBodyBMP; set() never
                    // grows the list, and only JSONException is caught here.
                    allFaceCartoonBodyBMP.set(currentFaceIndex, result);
                    iv_custom_body.setImageBitmap(allFaceCartoonBodyBMP.get(currentFaceIndex));
                    iv_custom_body.invalidate();

                    // The style buttons are re-enabled only after a parsed result. On failure they
                    // keep their earlier state.
                    iv_cce1.setClickable(true);
                    iv_cce2.setClickable(true);
                    iv_cce3.setClickable(true);
                    iv_cce4.setClickable(true);
                    iv_cce5.setClickable(true);
                } catch (JSONException e) {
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
            // Newlines are stripped because a raw line break would end the JSON string embedded in
            // the request.
            imageConverted = ImageUtil.convert(mainBitmap).replace("\n", "");


        }
    }

    private class EditImage3 extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {

            // Only the first two face views are used; any beyond index 1 are ignored.
            if (allFaceViewList.size() == 1) {
                sketchImage = new SketchImage.Builder(CoupleEditActivtyOld.this, allFaceViewList.get(0).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true)).build();
            } else {
                sketchImage = new SketchImage.Builder(CoupleEditActivtyOld.this, allFaceViewList.get(0).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true)).build();
                sketchImage1 = new SketchImage.Builder(CoupleEditActivtyOld.this, allFaceViewList.get(1).getfaceBitmap().copy(Bitmap.Config.ARGB_8888, true)).build();


            }


            // The body layers are scaled to the editor's body bitmap so they line up with it.
            body = new SketchImage.Builder(CoupleEditActivtyOld.this, (Bitmap.createScaledBitmap(mainBitmap, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true))).build();
            greyBody = Bitmap.createScaledBitmap(dripBitmap, iv_customeditView.getBody_bitmap().getWidth(), iv_customeditView.getBody_bitmap().getHeight(), true);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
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
                // This overwrites face 1's opacity bitmap, so the editor ends up holding face 2's.
                Utility.mOpacityBitmap = greyFace1.copy(Bitmap.Config.ARGB_8888, true);
                iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
                allFaceViewList.get(1).setFace(face2Bitmap, true);
                allFaceViewList.get(1).drawInvalid();
                getSketch(greyFace1);

            }
            // The displayed body is scaled to the front image size, while the editor keeps
            // greyBody at its own body size.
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
            // Null when the URL is malformed or the download fails.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (allFaceViewList.size() == 1) {
                face1Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            // With two faces, the first result is kept and the second face is uploaded next
            if (allFaceViewList.size() == 2 && !awaitingSecondUpload) {
                face1Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                uploadImage("019f34e9-1b89-11e7-afe2-06d95fe194ed");
                // Set after starting the second submission; the next result delivered here is read
                // as the second face.
                awaitingSecondUpload = true;
                return;

            }
            // Clearing the flag lets a later round start again with face 1.
            if (awaitingSecondUpload) {
                awaitingSecondUpload = false;
                face2Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }


            new EditImage3().execute();

        }
    }



    // Polls the submission until it is finished, then downloads the result image
    private class ImageReadyCheckTimer extends TimerTask {

        private final String mSubmissionId;

        ImageReadyCheckTimer(String submissionId) {
            // String.valueOf turns a null id into the text "null" rather than null.
            mSubmissionId = String.valueOf(submissionId);
        }

        @Override
        public void run() {
            try {
                final Result result = deepArtEffectsClient.resultGet(mSubmissionId);
                final String status = result.getStatus();
                Log.d(logTag, result.getUrl());
                // Any status other than "finished" leaves the task scheduled, so the next timer
                // tick polls again. Exceptions are only logged, and polling continues.
                switch (status) {
                    case "finished":
                        // TimerTask runs on the timer thread; starting the AsyncTask and touching
                        // views need the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(logTag, result.getUrl());
                                new GetBitmapfromurl().execute(result.getUrl());
                            }
                        });
                        // Stops further runs of this task once the download has been started.
                        cancel();
                        break;
                }
            } catch (Exception ex) {
                Log.d(logTag, "result.getUrl()");
            }
        }
    }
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

            // Saves under the app's private data directory, created on first use.
            File file = new File(getApplicationInfo().dataDir + "/Cartoon");

            if (!file.exists()) {
                file.mkdirs();
            }
            try {
                // The name has one-second resolution, so two saves in the same second write to the
                // same file.
                String str = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
                Utility._savefilename = str + ".png";

                filePath = file.getAbsolutePath() + "/" + Utility._savefilename;

            } catch (Exception e) {
            }
            FileOutputStream fout = null;
            try {
                // If naming failed, filePath is null and this throws. The exception is caught
                // below.
                fout = new FileOutputStream(filePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // fout is still null when opening failed. Catching Throwable also absorbs the
                    // resulting NullPointerException.
                    fout.close();
                } catch (Throwable ignored) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // dialog is created in onPreExecute, so it is never null here.
            dialog.dismiss();


        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(CoupleEditActivtyOld.this);
            dialog.setMessage("Loading...");
            dialog.show();
            // Cleared first so a null name means the save has not yet named its file.
            Utility._savefilename = null;
        }
    }


}
