/*
 * Shows a shuffled two-column grid of caricature effects for one gender, then hands the chosen
 * effect and a gallery photo to AIEffectActivity. onCreate reads the gender from the intent and
 * sets up views and a Volley queue. It then fetches the effect JSON from a primary source, with
 * one fallback, and builds one model per effect. Each model gets resized thumbnail bitmap pairs,
 * and the list is filtered by gender before it fills the adapter. A tap stores the selected entry
 * in fields and passes through the permission check, an optional interstitial ad and a purchase or
 * feature check before the image picker opens. The picked image is decoded into AIEffectActivity's
 * static bitmap, and that screen starts with the selection as extras.
 */
package com.bellarel.caricature.maker.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.bellarel.caricature.maker.Adapter.AllCategoryAdapter;
import com.bellarel.caricature.maker.Model.AIDataModel;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.util.ImageDownloader;
import com.bellarel.caricature.maker.util.PermissionUtils1;
import com.bellarel.caricature.maker.util.Sharedpreference;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives thumbnail taps from AllCategoryAdapter through ClickOnThumb. The selected fields
 * written there are read later by the ad dismissal callback and by onActivityResult, so they carry
 * the choice across the ad and the picker.
 */
public class AIActivity extends AppCompatActivity implements AllCategoryAdapter.ClickOnThumb {

    /**
     * Holds every parsed effect of both genders, female entries first and then male. It is rebuilt
     * on each successful response.
     */
    List<AIDataModel> aiDataList;
    ImageView backButton;
    TextView titleText;
    /**
     * Primary effects source, requested first from onCreate with the tag that allows one fallback.
     */
    String goDaddyUrl = "https://primary.example/data/ai_effects.json";
    /**
     * Backup source, requested only after the primary fails or returns unparsable JSON. Its tag
     * stops any further fallback.
     */
    String awsUrl = "https://backup.example/data/ai_effects.json";
    /**
     * Read from preferences in init and passed unchanged to AIEffectActivity as the "secretKey"
     * extra.
     */
    String aiSecretKey;
    ProgressDialog progressDialog;
    /** One queue serves both sources; its requests are cancelled when the screen closes. */
    RequestQueue queue;
    /**
     * Gender letter from the intent's "type" extra. Both init and isMatchingGender read it, so an
     * intent without that extra leaves it null.
     */
    String genderType;
    /**
     * Holds the entries of aiDataList whose gender matches genderType, shuffled and given to the
     * adapter. The stream step replaces it with a new list rather than filling it in place.
     */
    List<AIDataModel> filteredList = new ArrayList<>();
    /**
     * Thumbnail URLs parallel to aiDataList: index i in frontArr and backArr belongs to entry i.
     */
    public ArrayList<String> frontArr = new ArrayList<>();
    public ArrayList<String> backArr = new ArrayList<>();

    /**
     * Downloaded bitmap pairs, read by the same index as aiDataList.
     */
    List<Pair<Bitmap, Bitmap>> thumbBitmaps;
    RecyclerView recyclerView;
    AllCategoryAdapter adapter;
    StaggeredGridLayoutManager layoutManager;
    /**
     * Set true on every scroll callback and false when scrolling goes idle.
     */
    boolean isScrolling;
    /**
     * Null whenever no ad is ready. onClickForThumbItem shows an ad only when this is set.
     */
    private InterstitialAd interstitialAd;
    /**
     * Request code passed to the image picker and matched again in onActivityResult.
     */
    int pickImageRequestCode =1001;
    String selectedId, selectedCategoryName, selectedGender, selectedEffectId;
    /**
     * Pixel width of the display. Half of it is the target width of each thumbnail, matching the
     * two grid columns.
     */
    int screenWidth;
    Sharedpreference preferences;
    /**
     * Loads one interstitial and wires its callbacks once it arrives. It is called again after
     * each dismissal, so a new ad can be ready for the next tap.
     */
    private void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();


        InterstitialAd.load(this, getResources().getString(R.string.interAd), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        AIActivity.this.interstitialAd = interstitialAd;

                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                if (selectedCategoryName != null && selectedId != null) {
                                    if (preferences.getInAppPurchage("inAppPurchase")) {
                                        openGallery();
                                    } else if (preferences.isFeatureAvailable("CheckTimeCount")) {
                                        openGallery();
                                    } else {
                                        startActivity(new Intent(AIActivity.this, InAppMainActivity.class));
                                    }
                                }
                                AIActivity.this.interstitialAd = null;

                                loadInterstitialAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                AIActivity.this.interstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });


                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        interstitialAd = null;
                    }
                });
    }
    /**
     * Opens the gallery-only picker with cropping when permission is held. Otherwise it hands the
     * request to PermissionUtils1.anaylyze.
     */
    private void openGallery() {
        if (com.bellarel.caricature.maker.util.PermissionUtils1.checkPermission(AIActivity.this)) {
            ImagePicker.with(this)
                    .galleryOnly()
                    .crop()
                    .start(pickImageRequestCode);
        } else {
            com.bellarel.caricature.maker.util.PermissionUtils1.anaylyze(AIActivity.this);
        }
    }
    /**
     * Tells the adapter which item counts as active: the smallest first-visible position over all
     * spans, plus two. With spans reporting [4, 5], the active position is 6. Any exception here
     * is swallowed.
     */
    private void updateActiveItemPosition() {
        try {


            // Resets the adapter's static eyecheck flag on each scroll step, before the new
            // position is set.
            AllCategoryAdapter.eyecheck = false;
            int[] firstVisibleItemPosition = new int[layoutManager.getSpanCount()];
            layoutManager.findFirstVisibleItemPositions(firstVisibleItemPosition);

            // Find the minimum value in the array to get the position of the first visible item
            int firstVisibleItemPositionValue = firstVisibleItemPosition[0];
            for (int i = 0; i < layoutManager.getSpanCount(); i++) {
                if (firstVisibleItemPosition[i] < firstVisibleItemPositionValue) {
                    firstVisibleItemPositionValue = firstVisibleItemPosition[i];
                }
            }

            adapter.setActiveItemPosition(firstVisibleItemPositionValue + 2);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Loads the effect list from url; a failure of the first source calls this again with the
     * other one. The progress dialog is shown again on each attempt.
     */
    public void HitApiForAIData(String url, final String backupTag) {

        progressDialog.setMessage("Data is loading....");


        progressDialog.show();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // Expects an "AI_Caricature" array whose elements hold "Female" and
                            // "Male" arrays. A missing key throws JSONException and sends the
                            // request down the fallback path below.
                            JSONArray object = jsonObject.getJSONArray("AI_Caricature");
                            JSONObject category = null;
                            aiDataList = new ArrayList<>();
                            JSONArray female = null;
                            JSONArray male = null;


                            // Each pass overwrites female and male, so the arrays of the last
                            // element are the ones read below.
                            for (int i = 0; i < object.length(); i++) {
                                category = (JSONObject) object.get(i);


                                 female = category.getJSONArray("Female");
                                 male = category.getJSONArray("Male");
                            }


                            // Each effect first gets a placeholder pair with null bitmaps, which
                            // is replaced further down. The category name is fixed to "AIAvatar",
                            // and the gender letter comes from the array the entry was read from.
                            for (int i = 0; i < female.length(); i++) {
                                JSONObject categoryObject = female.getJSONObject(i);

                                List<Pair<Bitmap, Bitmap>> empty = new ArrayList<>();

                                empty.add(new Pair<>(null, null));


                                aiDataList.add(new AIDataModel(categoryObject.getString("id"), categoryObject.getString("thumbFrontUrl"), categoryObject.getString("thumbBackUrl"), categoryObject.getString("effectId"), categoryObject.getString("inApp"), "AIAvatar", "F", empty));

                            }


                            // Male entries are appended after all female ones, so indices stay
                            // aligned with frontArr, backArr and thumbBitmaps.
                            for (int i = 0; i < male.length(); i++) {
                                JSONObject categoryObject = male.getJSONObject(i);

                                List<Pair<Bitmap, Bitmap>> empty = new ArrayList<>();

                                empty.add(new Pair<>(null, null));


                                aiDataList.add(new AIDataModel(categoryObject.getString("id"), categoryObject.getString("thumbFrontUrl"), categoryObject.getString("thumbBackUrl"), categoryObject.getString("effectId"), categoryObject.getString("inApp"), "AIAvatar", "M", empty));

                            }


                            // Cleared first so the lists hold exactly one URL per current entry,
                            // in the same order.
                            frontArr.clear();
                            backArr.clear();
                            for (int j = 0; j < aiDataList.size(); j++) {
                                String front = aiDataList.get(j).getThumbFrontUrl();
                                frontArr.add(front);

                                String back = aiDataList.get(j).getThumbBackUrl();
                                backArr.add(back);
                            }

                            if (frontArr.size() == aiDataList.size()) {
                                // ImageDownloader receives the back URLs first and the front URLs
                                // second. Its pairs are matched to entries purely by index in the
                                // loop below.
                                thumbBitmaps = new ImageDownloader(backArr, frontArr).GetImagePair();
                            }


                            for (int i = 0; i < aiDataList.size(); i++) {


                                List<Pair<Bitmap, Bitmap>> imagesBitmaps = new ArrayList<>();


                                // An empty URL on either side keeps a null placeholder, and so
                                // does a pair where either bitmap is missing. Real pairs are
                                // scaled to half the screen width, for example 540 px on a 1080 px
                                // display.
                                if (aiDataList.get(i).getThumbFrontUrl().isEmpty() || aiDataList.get(i).getThumbBackUrl().isEmpty()) {

                                    // placeholder pair without bitmaps
                                    imagesBitmaps.add(new Pair<>(null, null));
                                } else {
                                    if (thumbBitmaps.get(i).first != null && thumbBitmaps.get(i).second != null) {
                                        Bitmap first = resizeBitmap(thumbBitmaps.get(i).first, screenWidth / 2, 5);

                                        Bitmap second = resizeBitmap(thumbBitmaps.get(i).second, screenWidth / 2, 5);


                                        imagesBitmaps.add(new Pair<>(first, second));
                                    } else {
                                        imagesBitmaps.add(new Pair<>(null, null));
                                    }

                                }

                                // Replaces each entry with a new model that carries every field
                                // unchanged except the bitmap list.
                                aiDataList.set(i, new AIDataModel(aiDataList.get(i).getId(), aiDataList.get(i).getThumbFrontUrl(), aiDataList.get(i).getThumbBackUrl(), aiDataList.get(i).getEffectId(), aiDataList.get(i).getInApp(), aiDataList.get(i).getCategoryName(), aiDataList.get(i).getGenderType(), imagesBitmaps));
                            }

                            // The filtered list is built only on API 24 and later, where streams
                            // exist. Below that, filteredList stays empty and the grid is not
                            // filled.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                filteredList.clear();

                                filteredList = aiDataList.stream()
                                        .filter(person -> isMatchingGender(person))
                                        .collect(Collectors.toList());
                            }


                            // Only a non-empty match shuffles the entries, fills the two-column
                            // grid and closes the dialog. An empty match leaves the dialog
                            // showing.
                            if (filteredList.size() > 0) {
                                Collections.shuffle(filteredList);
                                layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                                recyclerView.setLayoutManager(layoutManager);
                                adapter = new AllCategoryAdapter(filteredList, AIActivity.this);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                // Going idle refreshes the whole adapter, and each scroll step
                                // recomputes the active item.
                                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                        super.onScrollStateChanged(recyclerView, newState);
                                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                            isScrolling = false;

                                            if (adapter != null) {
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                        super.onScrolled(recyclerView, dx, dy);
                                        isScrolling = true;
                                        updateActiveItemPosition();

                                    }
                                });
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }


                        } catch (JSONException e) {
                            // A malformed response is taken as a failed source.
                            if (backupTag.equals("GoDaddy")) {
                                HitApiForAIData(awsUrl, "AWS");
                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(AIActivity.this, "Please check your internet connection !", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The other source is tried once; when it fails too, the user is told.

                if (backupTag.equals("GoDaddy")) {
                    HitApiForAIData(awsUrl, "AWS");

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(AIActivity.this, "Please check your internet connection !", Toast.LENGTH_SHORT).show();

                }
            }
        });

        // Each request gets a 10-second timeout and one retry. With multiplier 1.0, Volley raises
        // the retry's timeout to 20 seconds, so one source can take about 30 seconds before the
        // fallback or the toast.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));

        queue.add(jsonObjReq);

    }


    /**
     * Uses contains, not equals. With genderType "F" only "F" entries pass, while a value holding
     * both letters would keep both; a null genderType throws.
     */
    private boolean isMatchingGender(AIDataModel person) {
        return genderType.contains(person.getGenderType());
    }

    public void clickListner() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Returns {width, height} in pixels of the default display; only the width is used.
     */
    public int[] getScreenResolution(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        return new int[]{width, height};
    }

    /**
     * Must run before init, which reads genderType.
     */
    public void getdata() {
        if (getIntent().hasExtra("type")) {
            genderType = getIntent().getStringExtra("type");

        }

    }

    public void init() {
        progressDialog = new ProgressDialog(this);
        queue = Volley.newRequestQueue(this);
        int[] resolution = getScreenResolution(this);
        screenWidth = resolution[0];
        preferences = new Sharedpreference(this);
        aiSecretKey = preferences.getScreteKeyForAI("secrete_key");
        recyclerView = findViewById(R.id.recyclerview_layout);
        backButton = findViewById(R.id.iv_editback);
        titleText = findViewById(R.id.title);
        // An empty type keeps the layout's own title. "F" gives the female title, and any other
        // non-empty value gives the male one.
        if (!genderType.equals("")) {
            if (genderType.equals("F")) {
                titleText.setText("Female Effects");
            } else {
                titleText.setText("Male Effects");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only for a successful result with data for the picker's request code; a
        // cancelled pick does nothing.
        if (data != null) {
            if (requestCode == pickImageRequestCode) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri imageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        // The static field is cleared first, so a null decode leaves no earlier
                        // image behind. The mutable ARGB_8888 copy is stored before startActivity
                        // so the next screen finds it.
                        AIEffectActivity.UserImageBitmap = null;
                        if (bitmap != null) {

                            AIEffectActivity.UserImageBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);


                            Intent editIntent;
                            editIntent = new Intent(AIActivity.this, AIEffectActivity.class);
                            editIntent.putExtra("catname", selectedCategoryName);
                            editIntent.putExtra("secretKey", aiSecretKey);
                            editIntent.putExtra("effectId", selectedEffectId);
                            editIntent.putExtra("gender", selectedGender);
                            startActivity(editIntent);
                        }
                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onClickForThumbItem(int position, List<AIDataModel> list) {
        // Records the tapped entry from the list the adapter passes in before any prompt, because
        // the ad callback and onActivityResult read these fields later.
        selectedId = list.get(position).getId();
        selectedCategoryName = list.get(position).getCategoryName();
        selectedEffectId = list.get(position).getEffectId();
        selectedGender = list.get(position).getGenderType();
        list.get(position).getInApp();
        if (PermissionUtils1.checkPermission(this)) {


            // An ad is shown only to users without the purchase. The gallery then opens from the
            // ad's dismissal callback instead of here.
            if (interstitialAd != null && !preferences.getInAppPurchage("inAppPurchase")) {
                interstitialAd.show(this);

            } else {
                if (preferences.getInAppPurchage("inAppPurchase")) {

                    openGallery();


                } else {
                    // Without a purchase, the "CheckTimeCount" feature check decides between the
                    // gallery and the purchase screen.
                    if (preferences.isFeatureAvailable("CheckTimeCount")) {


                        openGallery();

                    } else {
                        startActivity(new Intent(this, InAppMainActivity.class));

                    }

                }

            }


        } else
            PermissionUtils1.anaylyze(this);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView, so the window is configured first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_aiactivity);
        // Order matters here. getdata fills genderType for init, and init creates the dialog,
        // queue and views that the request uses.
        getdata();
        init();
        clickListner();
        HitApiForAIData(goDaddyUrl, "GoDaddy");
        // The ad loads alongside the data request, so it may not be ready at the first tap.
        loadInterstitialAd();


    }

    @Override
    protected void onDestroy() {
        // No answer reaches a closed screen, and no fallback starts from one.
        queue.cancelAll(request -> true);
        queue.stop();
        super.onDestroy();
    }

    /**
     * Scales to maxWidth keeping the aspect ratio, then caps both sides at twice maxWidth. Since
     * width starts at maxWidth, only a tall image is capped: with maxWidth 540, a 600x1500 image
     * gives height 1350, scale min(2.0, 0.8) = 0.8, and a 432x1080 result. compressionQuality has
     * no effect on the returned bitmap.
     */
    public Bitmap resizeBitmap(Bitmap original, int maxWidth, int compressionQuality) {
        float aspectRatio = (float) original.getWidth() / (float) original.getHeight();
        int width = maxWidth;
        int height = (int) (width / aspectRatio);

        // Restrict the maximum width and height to 2x the maxWidth
        int maxDimension = 2 * maxWidth;
        if (width > maxDimension || height > maxDimension) {
            float scale = Math.min((float) maxDimension / width, (float) maxDimension / height);
            height = (int) (height * scale);
            width = (int) (width * scale);
        }

        Bitmap resized = Bitmap.createScaledBitmap(original, width, height, true);

        // JPEG-encode the scaled bitmap; the encoded bytes are not used
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        resized.compress(Bitmap.CompressFormat.JPEG, compressionQuality, outputStream);
        Bitmap compressedBitmap = resized;

        return compressedBitmap;
    }


}
