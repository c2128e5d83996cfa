package com.bellarel.caricature.maker.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntRange;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import com.devs.sketchimage.SketchImage;
import com.bellarel.caricature.maker.Adapter.RecentAdapter;
import com.bellarel.caricature.maker.Adapter.RecentImportAdapter;
import com.bellarel.caricature.maker.CustomView.EditCustomview2;
import com.bellarel.caricature.maker.GrayStyleMaster.adapter.StyleNewAdapter;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.util.ImageUtil;
import com.bellarel.caricature.maker.util.Utility;
import java.io.IOException;
import java.util.ArrayList;

import kotlin.Pair;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CoupleEditActivtyOld extends AppCompatActivity implements View.OnClickListener, RecentImportAdapter.RecentClickListener, RecentAdapter.RecentClickListener, StyleNewAdapter.EffectClickListener {


    /**
     * Static source for masking the body cartoon; it is shared by every instance of this activity.
     */
    public static Bitmap selectedFrontBmp;

    private ProgressDialog progressDialog;

    private int height_face1;
    private int width_face2;
    private int height_face2;

    StyleActivity styleActivity;
    SeekBar artSeekBar;
    HorizontalScrollView horizontalScrollView;

    private EditCustomview2 iv_customeditView;
    private ImageView iv_cce1, iv_cce2, iv_cce3, iv_cce4, iv_cce5;

    private  ImageView iv_custom_body;

    private Bitmap colorFace = null;
    /**
     * Per face: a nested pair whose first bitmap is the colour face sent for cartoonizing, plus a
     * flag.
     */
    private final ArrayList<Pair<Pair<Bitmap, Bitmap>, Boolean>> allFaceBmp = new ArrayList<>();
    private ArrayList<EditCustomview2> allFaceViewList = new ArrayList<>();
    private ArrayList<ArrayList<Bitmap>> allFaceCartoonList = new ArrayList<>();

    TextView colourTab;
    String logTag = "devlog";
    int currentFaceIndex = 0;
    private int width_face1;
    private SketchImage body;

    @Override
    public void onItemRecentlongPress(int position) {

    }

    /**
     * Accepts only 4 or 5, according to the annotation; currently does nothing.
     */
    public void showApiData(@IntRange(from = 4L, to = 5L) int apiIndex) {
    }


    /**
     * Shared index into allFaceBmp and allFaceCartoonList; being static, it is kept across
     * instances of this activity.
     */
    public static int mCurrentPos = 0;
    private final ArrayList<Bitmap> allFaceCartoonBodyBMP = new ArrayList<>();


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
        // The message and button views only exist once the dialog is shown, so styling has to
        // follow show().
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
     * Stylizes the body and up to two faces with the style at the given position, then puts them
     * back into their views.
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

            // Stylizing runs off the UI thread at a fixed strength of 80. Results are kept in the
            // fields rather than returned, and onPostExecute reads them.
            body_bitmap = styleActivity.stylizeImage(body_bitmap, position, 80);

            if(face_bitmap1!=null){
                face_bitmap1 = styleActivity.stylizeImage(face_bitmap1, position, 80);
            }

            if (face_bitmap2!=null){
                face_bitmap2 = styleActivity.stylizeImage(face_bitmap2, position, 80);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap stylizedBmp) {
            super.onPostExecute(stylizedBmp);
            if(face_bitmap1!=null){
                // Each face is scaled back to its stored size. Face 1 always goes to view 0 and
                // face 2 to view 1, so two views must exist whenever face_bitmap2 is set.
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


            // The body is scaled to the ImageView's current size, so the view must already be laid
            // out; a zero width or height makes createScaledBitmap throw.
            body_bitmap = Bitmap.createScaledBitmap(body_bitmap, iv_custom_body.getWidth(), iv_custom_body.getHeight(), false);
            Log.d("TAG", "asynchbitmap: "+body_bitmap.getHeight() +" widhth"+ body_bitmap.getWidth());
            if (body_bitmap != null) {
                iv_custom_body.setImageBitmap(body_bitmap);
            }

            // The slider value is stored globally as well as applied, so the chosen opacity
            // outlives this task.
            Utility.opac_value = artSeekBar.getProgress();
            iv_custom_body.setAlpha(artSeekBar.getProgress());

            iv_customeditView.drawInvalid();
            iv_customeditView.invalidate();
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
     * Cartoonizes the crop and front bitmaps on the device, then refreshes the face and body views
     * from the cached cartoons.
     */
    class TensorAsynch extends AsyncTask<Void, Void, Bitmap> {

        Bitmap cartoonCropBitmap = null;
        Bitmap cartoonFrontBitmap = null;

        public TensorAsynch(int model_id) {
            progressDialog.setMessage("Processing...");
            progressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            CartoonFragment cartoonFragment = new CartoonFragment(CoupleEditActivtyOld.this);
            cartoonCropBitmap = cartoonFragment.getOutputAsync(Utility.finalCropbitmap);
            cartoonFrontBitmap = cartoonFragment.getOutputAsync(selectedFrontBmp);



            return cartoonCropBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap s) {
            super.onPostExecute(s);
            updateUI(cartoonCropBitmap);

            // The cached face for the current position is copied, so getCartoonMask never receives
            // the cached bitmap itself.
            Bitmap faceBmp = allFaceCartoonList.get(mCurrentPos).get(currentFaceIndex);

            faceBmp = getCartoonMask(faceBmp.copy(Bitmap.Config.ARGB_8888, true), Utility.finalCropbitmap);

            iv_customeditView.setFace(faceBmp, false);
            iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
            iv_customeditView.drawInvalid();

            updateUIBG(cartoonFrontBitmap);

            // Body cartoons are looked up by currentFaceIndex, so an entry must exist for that
            // face.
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
     * Sends the current colour face to the remote cartoon service, masks the returned image and
     * caches it per model.
     */
    private class CallCartoonifyJob extends AsyncTask<String, Void, String> {
        private final int model_id;
        private Response response;
        private String jsonstring;
        private String imageConverted = "";
        private long startTime;


        /**
         * Shows the progress dialog from the constructor, so the task must be created on the UI
         * thread.
         */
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

            Request request = new Request.Builder()
                    .url("https://cartoonify-api.example/dev/transform")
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
        Log.d(logTag,"CallCartoonifyJobpost");
        // jsonstring stays null when the request fails with an IOException, which leads to the
        // toast below.
        if (jsonstring != null) {

            try {
                Log.d(logTag,jsonstring);
                // The response nests JSON inside a string: "body" holds a second JSON document
                // whose "output" field carries the encoded cartoon image, so it is parsed twice.
                JSONObject jsonObject = new JSONObject(jsonstring);
                String str = jsonObject.getString("body");

                JSONObject array = new JSONObject(str);
                str = array.getString("output");

                Bitmap completeBitmap = ImageUtil.convert(str).copy(Bitmap.Config.ARGB_8888, true);
                Log.d(logTag,""+completeBitmap.getWidth());
                Log.d(logTag,""+completeBitmap.getHeight());


                Bitmap outputBody = getCartoonMask(completeBitmap.copy(Bitmap.Config.ARGB_8888, true), Utility.finalCropbitmap);

                iv_customeditView.setFace(outputBody, false);
                iv_customeditView.setfaceOpacityBmp(Utility.finalCropbitmap);
                iv_customeditView.drawInvalid();

                iv_cce1.setClickable(true);
                iv_cce2.setClickable(true);
                iv_cce3.setClickable(true);
                iv_cce4.setClickable(true);
                iv_cce5.setClickable(true);
                // The result is cached at index model_id in the current face's list, so that list
                // must already hold at least model_id + 1 entries or set throws.
                allFaceCartoonList.get(mCurrentPos).set(model_id, outputBody);

                if (allFaceCartoonBodyBMP != null) {

                    // A cached body cartoon for this face is reused and masked locally; otherwise
                    // a separate body request is started, and the progress dialog is left showing
                    // for it.
                    if (allFaceCartoonBodyBMP.get(currentFaceIndex) != null) {

                        Bitmap outputBody2 = allFaceCartoonBodyBMP.get(currentFaceIndex);
                        // The body is masked against selectedFrontBmp, while the face is masked
                        // against Utility.finalCropbitmap.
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

            // Runs on the UI thread before doInBackground, so imageConverted is filled in before
            // the request body is built.
            colorFace = allFaceBmp.get(mCurrentPos).getFirst().getFirst().copy(Bitmap.Config.ARGB_8888, true);
            Utility.mOpacityBitmap = colorFace.copy(Bitmap.Config.ARGB_8888, true);
            iv_customeditView.setfaceOpacityBmp(Utility.mOpacityBitmap);
            // Newlines are stripped because the encoded image is spliced into a hand-built JSON
            // string, where a raw line break is not allowed.
            imageConverted = ImageUtil.convert(colorFace).replace("\n", "");

            Log.d(logTag,""+Utility.finalCropbitmap.getWidth());
            Log.d(logTag,""+Utility.finalCropbitmap.getHeight());
            Log.d(logTag,"CallCartoonifyJobPRE");

        }
    }
}
