/*
 * Runs the caricature maker's home screen. A bottom bar swaps HomeFragment and SavedFragment in
 * the container, and an add button slides up a panel whose camera and gallery cards start an image
 * pick. Every pick passes through showInterAds, which either shows a loaded interstitial and
 * resumes the pick in the ad's dismissal callback, or opens the picker at once; requestCode,
 * camera_flag and gallery_open carry the choice across that gap. The picked image returns in
 * onActivityResult, is copied into the static filtered bitmap, and EraseActivityOld is started;
 * result 141 on request 253 then opens the single or couple editor according to checkStatus.
 */
package com.bellarel.caricature.maker.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.bellarel.caricature.maker.EraseActivityOld;
import com.bellarel.caricature.maker.Model.DataModel;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.fragment.ActionBottomDialogFragment;
import com.bellarel.caricature.maker.fragment.HomeFragment;
import com.bellarel.caricature.maker.fragment.SavedFragment;
import com.bellarel.caricature.maker.util.PerformanceEvaluator;
import com.bellarel.caricature.maker.util.PermissionUtils1;
import com.bellarel.caricature.maker.util.Sharedpreference;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Each view registered in callFragment sends its taps to the one onClick switch on view IDs, and
 * each has a case there, so any newly registered view needs its own case as well.
 */
public class HomePageActivityOld extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "TAG";
    Sharedpreference preferences;
    /**
     * Read from preferences in init and read again in onResume, so a purchase made on another
     * screen is picked up when the user returns here.
     */
    boolean inAppPurchased;
    boolean abTestResult;
    ProgressDialog progressDialog;
    ImageView menuIcon, maleView, femaleView, maleButton, femaleButton;
    LinearLayout homeLayout, savedLayout, cameraLayout, oldAiScreen, newAiScreen;
    TextView homeText, savedText, titleText;
    ImageView homeIcon, savedIcon, addIcon;
    WebView webView;
    FrameLayout container;
    RelativeLayout bottomSheetTrigger;
    /**
     * Hands the picked image to EraseActivityOld through a static field; the intent itself carries
     * only the "checkactivity" tag string.
     */
    public static Bitmap filtered;
    public static ArrayList<ArrayList<DataModel>> categoryListData = new ArrayList<>();
    public static final String MALE = "Male";
    public static final String FEMALE = "Female";
    public static final String COUPLE = "Couple";
    public static String CATEGORY = "";
    /**
     * Set by showInterAds from its argument; after the erase screen returns 141, "Single" selects
     * Edit_Activity_Old and any other value selects CoupleEditActivtyOld, and it is then reset to
     * "".
     */
    public static String checkStatus = "";
    /**
     * Static, so the purchase screen opened in onResume appears at most once per process, not once
     * per activity instance.
     */
    public static boolean FirstTimeInAppPurchagePage = true;
    /**
     * Counts back presses for the two-step exit; tapping the home or saved tab resets it to 0, so
     * a later back press shows the toast again.
     */
    int backPressCount = 0;
    /**
     * 0 means the camera/gallery panel is closed and any positive value means it is open; every
     * path that hides the panel sets it back to 0.
     */
    int menuState = 0;
    private CardView iv_camera, iv_gallery;
    /**
     * Together with gallery_open, records which card was tapped so the ad dismissal callback can
     * resume the same pick; with both false the template import path runs.
     */
    private boolean camera_flag = false;
    private boolean gallery_open = false;
    InterstitialAd interstitialAd;
    /**
     * Static, so at most three interstitials are shown per process across all instances of this
     * screen; after that, picks open the picker directly.
     */
    private static int adsCount = 0;
    /**
     * Chosen before each picker launch: 1145 for camera or gallery cards, 123 for the import path,
     * and onActivityResult branches on it.
     */
    private int requestCode = 0;
    private int position = 0;

    /**
     * Reads the first line of cpu0's cpuinfo_max_freq, which Linux cpufreq reports in kHz, and
     * scales it to GHz; it returns 0.0 if the file cannot be read.
     */
    private double getCpuClockSpeed() {
        double clockSpeed = 0.0;
        try {
            FileReader fileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            BufferedReader bufferedReader = new BufferedReader(fileReader);

            String line = bufferedReader.readLine();
            if (line != null) {
                // For example, a line of "2400000" gives 2400000 / 1000000.0 = 2.4.
                clockSpeed = Double.parseDouble(line) / 1000000.0;
            }

            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return clockSpeed;
    }

    /**
     * Computes the total size of the file system holding the root directory in GiB, as block size
     * times block count; the result feeds the performance score in openGallery.
     */
    private double getRamSize() {
        StatFs statFs = new StatFs(Environment.getRootDirectory().getPath());
        long blockSize = statFs.getBlockSizeLong();
        long totalBlocks = statFs.getBlockCountLong();
        // For example, 4096-byte blocks × 1,048,576 blocks = 4,294,967,296 bytes, divided by
        // 1024³, gives 4.0.
        double totalRamSizeGB = (blockSize * totalBlocks) / (1024.0 * 1024.0 * 1024.0);
        return totalRamSizeGB;
    }

    /**
     * Called at startup and after each dismissed ad, so a fresh interstitial is requested for the
     * next pick.
     */
    private void loadInterstitialAd() {
        loadAd();
    }

    /**
     * Opens the camera with a square 1:1 crop only when permission is already granted; otherwise
     * it asks PermissionUtils1, and the user must tap again.
     */
    private void openCamera() {
        if (PermissionUtils1.checkPermission(this)) {
            ImagePicker.with(this)
                    .crop(1f, 1f)
                    .cameraOnly()
                    .start(requestCode);
            // Collapses the add panel and its scrim as if it had been closed by hand, so the
            // screen is in its closed state when the picker returns.
            gallery_open = false;
            cameraLayout.setVisibility(View.GONE);
            addIcon.setImageResource(R.drawable.add);
            bottomSheetTrigger.setBackgroundColor(Color.TRANSPARENT);
            bottomSheetTrigger.setClickable(false);
            menuState = 0;
            // The dialog stays up until onActivityResult cancels it, which happens only when the
            // result carries an intent.
            if (progressDialog != null) {
                progressDialog.setMessage("Fetching image ..........");
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }
        } else {
            PermissionUtils1.anaylyze(HomePageActivityOld.this);
        }
    }

    /**
     * Opens a gallery pick whose cropped result is capped by the device score: 3000 px at 4 or
     * more, 2500 px at 3, and 2000 px for any other score.
     */
    private void openGallery() {
        if (PermissionUtils1.checkPermission(this)) {
            double cpuClockSpeed = getCpuClockSpeed();
            double ramSizeGB = getRamSize();
            int deviceScore = PerformanceEvaluator.calculatePerformanceScore(cpuClockSpeed, ramSizeGB);
            System.out.println("Performanceeeeeeeeeee---> " + deviceScore);
            // For example, a score of 3 skips the first branch and caps the result at 2500 × 2500.
            if (deviceScore >= 4) {
                ImagePicker.with(this)
                        .galleryOnly()
                        .crop()
                        .maxResultSize(3000, 3000)
                        .start(requestCode);
            } else if (deviceScore == 3) {
                ImagePicker.with(this)
                        .galleryOnly()
                        .crop()
                        .maxResultSize(2500, 2500)
                        .start(requestCode);
            } else {
                ImagePicker.with(this)
                        .galleryOnly()
                        .crop()
                        .maxResultSize(2000, 2000)
                        .start(requestCode);
            }

            gallery_open = false;
            cameraLayout.setVisibility(View.GONE);
            addIcon.setImageResource(R.drawable.add);
            bottomSheetTrigger.setBackgroundColor(Color.TRANSPARENT);
            bottomSheetTrigger.setClickable(false);
            menuState = 0;
            if (progressDialog != null) {
                progressDialog.setMessage("Fetching image ......");
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }
        } else {
            PermissionUtils1.anaylyze(HomePageActivityOld.this);
        }
    }

    /**
     * Shows HomeFragment and sets the bar to its home-selected look; this runs from callFragment
     * at startup and on the first back press.
     */
    public void HomePageActive(Fragment fragment) {
        // Uses commitAllowingStateLoss, so it does not throw when called after the activity state
        // has been saved; the saved-state risk this accepts is losing the transaction on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
        homeText.setTextColor(getResources().getColor(R.color.selectedcolor));
        homeIcon.setImageResource(R.drawable.home_s);
        homeIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.selectedcolor)));
        savedText.setTextColor(getResources().getColor(R.color.blackColor));
        savedIcon.setImageResource(R.drawable.saved);
        cameraLayout.setVisibility(View.GONE);
        bottomSheetTrigger.setBackgroundColor(Color.TRANSPARENT);
        titleText.setText("Discover");
        menuIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the import path with requestCode 123, whose result is sent to EraseActivityOld for a
     * result so the editor choice can follow.
     */
    public void OpenImportDialog() {
        if (PermissionUtils1.checkPermission(this)) {
            openGallery();
        } else {
            PermissionUtils1.anaylyze(HomePageActivityOld.this);
        }
    }

    /**
     * Uses plain commit, which throws IllegalStateException if called after onSaveInstanceState;
     * it is called only from tab taps.
     */
    public void SwitchFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Must run after init, because every view it touches is looked up there.
     */
    public void callFragment() {
        homeLayout.setOnClickListener(this);
        savedLayout.setOnClickListener(this);
        menuIcon.setOnClickListener(this);
        addIcon.setOnClickListener(this);
        bottomSheetTrigger.setOnClickListener(this);
        iv_camera.setOnClickListener(this);
        iv_gallery.setOnClickListener(this);
        // The scrim behind the add panel starts non-clickable; the addicon case turns it clickable
        // only while the panel is open.
        bottomSheetTrigger.setClickable(false);
        maleView.setOnClickListener(this);
        maleButton.setOnClickListener(this);
        femaleButton.setOnClickListener(this);
        femaleView.setOnClickListener(this);
        // Shows the home tab as the first content of the container.
        HomePageActive(new HomeFragment());
    }

    /**
     * Clears the app cache directory on exit; any exception is logged and ignored so exiting still
     * goes ahead.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes recursively, children first, because a directory can only be deleted once it is
     * empty; the first child that fails stops the walk and returns false.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // Every child is gone by this point, so deleting the now-empty directory decides the
            // result.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            // A null path, or one that is neither a file nor a directory (for example, already
            // gone), counts as failure.
            return false;
        }
    }

    /**
     * Loads preferences and looks up every view; onCreate calls it after setContentView so
     * findViewById can resolve the IDs.
     */
    public void init() {
        preferences = new Sharedpreference(this);
        progressDialog = new ProgressDialog(this);
        inAppPurchased = preferences.getInAppPurchage("inAppPurchase");
        abTestResult = preferences.getAbResult("ABtesting");
        menuIcon = findViewById(R.id.menu);
        homeLayout = findViewById(R.id.homelayout);
        RelativeLayout discoverLayout = findViewById(R.id.callcameragallerylayout);
        savedLayout = findViewById(R.id.savedlayout);
        homeIcon = findViewById(R.id.homeicon);
        savedIcon = findViewById(R.id.savedicon);
        homeText = findViewById(R.id.hometxt);
        savedText = findViewById(R.id.savedtxt);
        titleText = findViewById(R.id.titletxt);
        addIcon = findViewById(R.id.addicon);
        webView = findViewById(R.id.new_webView);
        // The camera panel, both AI screens and the two cards live inside the included layout, so
        // they are looked up through that view.
        View bottomsheetScool = findViewById(R.id.includelayout);
        cameraLayout = bottomsheetScool.findViewById(R.id.cameralayout);
        oldAiScreen = bottomsheetScool.findViewById(R.id.oldaiscreen);
        newAiScreen = bottomsheetScool.findViewById(R.id.newaiscreen);
        iv_camera = bottomsheetScool.findViewById(R.id.iv_camera);
        iv_gallery = bottomsheetScool.findViewById(R.id.iv_gallery);
        bottomSheetTrigger = findViewById(R.id.bottomSheetTrigger);
        container = findViewById(R.id.container);
        maleView = findViewById(R.id.male);
        femaleView = findViewById(R.id.female);
        maleButton = findViewById(R.id.male_button);
        femaleButton = findViewById(R.id.female_button);
        // The A/B flag picks which AI promo is visible; only the new variant shows the web view
        // and loads the bundled asset page with a transparent background so it blends into the
        // panel.
        if (abTestResult) {
            oldAiScreen.setVisibility(View.GONE);
            newAiScreen.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl("file:///android_asset/responsive/newaifeaturegif.html");
            webView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            newAiScreen.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            oldAiScreen.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Loads an interstitial asynchronously; interstitialAd stays null until onAdLoaded runs, and
     * showInterAds treats null as "no ad" and opens the picker directly.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.interAd), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        // Clearing the field on load failure means the next tap skips the ad and
                        // goes straight to the picker.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The parameter shadows the field, so the outer instance is named
                        // explicitly to store the loaded ad.
                        HomePageActivityOld.this.interstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Repeats showInterAds's branch, so a shown ad postpones the pick
                                // until it is dismissed and then the same picker opens with the
                                // same request code.
                                if (camera_flag) {
                                    requestCode = 1145;
                                    openCamera();
                                } else if (gallery_open) {
                                    requestCode = 1145;
                                    openGallery();
                                } else {
                                    requestCode = 123;
                                    OpenImportDialog();
                                }
                                // Requests the next interstitial; until it loads, the field still
                                // holds the ad that was just shown.
                                loadInterstitialAd();
                                Log.d(TAG, "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Clearing the field sends later taps straight to the picker.
                                HomePageActivityOld.this.interstitialAd = null;
                                Log.d(TAG, "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d(TAG, "The ad was shown.");
                            }
                        });
                    }
                });
    }


    /**
     * Handles picker results for 123 and 1145, and the erase screen's result for 253.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "myrcode" + requestCode + ": " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results without an intent skip both image branches, and the progress dialog is
        // only cancelled inside this block.
        if (data != null) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            // Import path: the image is copied into a mutable ARGB_8888 bitmap and the erase
            // screen is opened for result 253, so that its 141 reply can route to an editor.
            if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    // Cleared first so a failed decode does not leave an earlier image in
                    // filtered.
                    filtered = null;
                    if (bitmap != null) {
                        filtered = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Intent intent = new Intent(this, EraseActivityOld.class);
                        intent.putExtra("checkactivity", "HomePageOld");
                        startActivityForResult(intent, 253);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Camera or gallery path: the erase screen is started without a result, so the editor
            // routing under 253 does not follow these picks.
            if (resultCode == RESULT_OK && requestCode == 1145) {
                Uri uri = data.getData();
                try {
                    Bitmap bitmap;
                    if (camera_flag) {
                        // Reset as soon as the result is used, so a later gallery or import result
                        // is not rotated.
                        camera_flag = false;
                        // Reads the orientation tag from the file path in the returned URI and
                        // maps it to degrees through exifToDegrees.
                        ExifInterface ei = new ExifInterface(uri.getPath());
                        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        int rotationAngle = exifToDegrees(orientation);
                        exifToDegrees(rotationAngle);
                        Matrix matrix = new Matrix();
                        if (orientation != 0) {
                            matrix.preRotate(rotationAngle);
                        }

                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        filtered = bitmap;
                        // Bakes the rotation into the pixels; for example, EXIF orientation 6
                        // gives 90°, so a 4000 × 3000 capture becomes 3000 × 4000.
                        filtered = Bitmap.createBitmap(filtered, 0, 0, filtered.getWidth(), filtered.getHeight(), matrix, true);
                    } else {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        filtered = bitmap;
                    }
                    Intent intent = new Intent(this, EraseActivityOld.class);
                    intent.putExtra("checkactivity", "HomePageOld");
                    startActivity(intent);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.d(TAG, "onActivityResult: reload ");
        }

        // Sits outside the data check, so the editor still opens when the erase screen finishes
        // with 141 and no result intent.
        if (requestCode == 253 && resultCode == 141) {
            Intent intent = null;
            if (checkStatus != null && checkStatus.equals("Single")) {
                intent = new Intent(getApplicationContext(), Edit_Activity_Old.class);
            } else {
                intent = new Intent(getApplicationContext(), CoupleEditActivtyOld.class);
            }
            // Reset before launching so a stale "Single" cannot steer a later import.
            checkStatus = "";
            startActivity(intent);
        }
    }

    /**
     * Maps the standard EXIF orientation values 6, 3 and 8 to clockwise rotations of 90, 180 and
     * 270 degrees; all other values, mirrored ones included, give 0.
     */
    private static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == 6)
            return 90;
        else if (exifOrientation == 3)
            return 180;
        else if (exifOrientation == 8)
            return 270;
        return 0;
    }


    @Override
    public void onBackPressed() {
        // The first press shows a toast and returns to the home tab; the next press, with no tab
        // tap in between, exits.
        if (backPressCount == 0) {
            Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
            HomePageActive(new HomeFragment());
            backPressCount++;
        } else {
            super.onBackPressed();
            // Clears the cache and finishes the activity after the default back handling.
            deleteCache(this);
            finish();
        }


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.homelayout:
                SwitchFragment(new HomeFragment());
                titleText.setText("Discover");
                menuIcon.setVisibility(View.VISIBLE);
                titleText.setGravity(Gravity.LEFT);
                homeText.setTextColor(getResources().getColor(R.color.selectedcolor));
                homeIcon.setImageResource(R.drawable.home_s);
                homeIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.selectedcolor)));
                addIcon.setImageResource(R.drawable.add);
                savedText.setTextColor(getResources().getColor(R.color.blackColor));
                savedIcon.setImageResource(R.drawable.saved);
                cameraLayout.setVisibility(View.GONE);
                bottomSheetTrigger.setBackgroundColor(Color.TRANSPARENT);
                bottomSheetTrigger.setClickable(false);
                menuState = 0;
                backPressCount = 0;
                break;
            case R.id.savedlayout:
                SwitchFragment(new SavedFragment());
                titleText.setText("My Work");
                titleText.setGravity(Gravity.CENTER);
                menuIcon.setVisibility(View.GONE);
                savedText.setTextColor(getResources().getColor(R.color.selectedcolor));
                savedIcon.setImageResource(R.drawable.saved_s);
                addIcon.setImageResource(R.drawable.add);
                homeText.setTextColor(getResources().getColor(R.color.blackColor));
                homeIcon.setImageResource(R.drawable.home_s);
                homeIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                cameraLayout.setVisibility(View.GONE);
                bottomSheetTrigger.setBackgroundColor(Color.TRANSPARENT);
                bottomSheetTrigger.setClickable(false);
                backPressCount = 0;
                menuState = 0;
                break;
            case R.id.addicon:
                // Toggles the add panel: opening it slides it up and makes the scrim clickable,
                // while closing it slides it down and resets menuState; either way both tab labels
                // go black.
                if (menuState == 0) {
                    cameraLayout.setVisibility(View.VISIBLE);
                    addIcon.setImageResource(R.drawable.add_s);
                    container.setClickable(false);
                    menuState++;
                    bottomSheetTrigger.setClickable(true);
                    Animation animation2 = android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_up);
                    cameraLayout.startAnimation(animation2);
                    bottomSheetTrigger.setBackgroundColor(getResources().getColor(R.color.colortransparent));
                } else {
                    cameraLayout.setVisibility(View.GONE);
                    addIcon.setImageResource(R.drawable.add);
                    Animation animation = android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_down);
                    cameraLayout.startAnimation(animation);
                    bottomSheetTrigger.setBackgroundColor(Color.TRANSPARENT);
                    bottomSheetTrigger.setClickable(false);
                    menuState = 0;
                }
                homeText.setTextColor(getResources().getColor(R.color.blackColor));
                homeIcon.setImageResource(R.drawable.home_s);
                homeIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.blackColor)));
                savedText.setTextColor(getResources().getColor(R.color.blackColor));
                savedIcon.setImageResource(R.drawable.saved);
                break;

            // Closes the add panel without animation before showing the bottom-sheet menu, so the
            // two never appear together.
            case R.id.menu:
                menuState = 0;
                bottomSheetTrigger.setClickable(false);
                cameraLayout.setVisibility(View.GONE);
                addIcon.setImageResource(R.drawable.add);
                bottomSheetTrigger.setBackgroundColor(Color.TRANSPARENT);
                showBottomSheet(view);
                break;
            case R.id.bottomSheetTrigger:
                // Tapping the scrim closes the panel only while it is open; otherwise the tap is
                // ignored.
                if (menuState > 0) {
                    cameraLayout.setVisibility(View.GONE);
                    addIcon.setImageResource(R.drawable.add);
                    Animation animation = android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_down);
                    cameraLayout.startAnimation(animation);
                    bottomSheetTrigger.setBackgroundColor(Color.TRANSPARENT);
                    bottomSheetTrigger.setClickable(false);
                    menuState = 0;
                }
                break;
            case R.id.iv_camera:
                // Sets the flags before showInterAds so both the direct path and the ad dismissal
                // path open the camera.
                CATEGORY = "";
                camera_flag = true;
                gallery_open = false;
                showInterAds("");
                break;
            case R.id.iv_gallery:
                CATEGORY = "";
                camera_flag = false;
                gallery_open = true;
                showInterAds("");
                break;
            case R.id.male:
            case R.id.male_button:
                // The AI screen opens only with a network connection, with type "M" or "F" as the
                // extra.
                if (CoupleEditActivtyOld.isNetworkAvailable(this)) {
                    startActivity(new Intent(this, AIActivity.class).putExtra("type", "M"));
                } else {
                    Toast.makeText(this, "Please check your internet connection !", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.female:
            case R.id.female_button:
                if (CoupleEditActivtyOld.isNetworkAvailable(this)) {
                    startActivity(new Intent(this, AIActivity.class).putExtra("type", "F"));
                } else {
                    Toast.makeText(this, "Please check your internet connection !", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Fullscreen and no-title flags are set before setContentView; the ad load starts early so an
     * interstitial may be ready by the first tap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home_page);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });
        loadInterstitialAd();
        PermissionUtils1.checkPermission(this);
        init();
        callFragment();
        AdsActivity.isLoaded = false;
    }

    @Override
    protected void onResume() {
        // Runs after onCreate, so preferences has already been created by init.
        super.onResume();
        inAppPurchased = preferences.getInAppPurchage("inAppPurchase");
        abTestResult = preferences.getAbResult("ABtesting");
        // The purchase screen opens only under the A/B flag, when nothing has been bought, and
        // once per process.
        if (abTestResult && !inAppPurchased && FirstTimeInAppPurchagePage) {
            FirstTimeInAppPurchagePage = false;
            startActivity(new Intent(this, InAppMainActivity.class));
        }
    }

    /**
     * Entry point for template imports; check ends up in checkStatus and later decides between the
     * single and couple editor, and with camera_flag cleared the import branch runs unless
     * gallery_open is still set.
     */
    public void showAdd(String check) {
        // A template import is neither a camera nor a gallery pick, whatever was tapped before.
        camera_flag = false;
        if (CoupleEditActivtyOld.isNetworkAvailable(this)) {
            showInterAds(check);
        } else {
            Toast.makeText(this, "Please check your internet connection !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the action bottom sheet as a dialog fragment under the tag "ActionBottomDialog".
     */
    public void showBottomSheet(View v) {
        ActionBottomDialogFragment addPhotoBottomDialogFragment =
                ActionBottomDialogFragment.newInstance();
        addPhotoBottomDialogFragment.show(getSupportFragmentManager(),
                "ActionBottomDialog");
    }


    /**
     * Stores check before branching, because the pick may resume later in the ad callback while
     * onActivityResult still needs the value.
     */
    public void showInterAds(String check) {
        checkStatus = check;
        // An ad is shown only when one has loaded and fewer than three have been shown so far; the
        // pick then continues in onAdDismissedFullScreenContent.
        if (interstitialAd != null && adsCount < 3) {
            interstitialAd.show(this);
            adsCount++;
        } else {
            // With no ad, the same camera/gallery/import branching runs at once, setting
            // requestCode before the picker starts.
            if (camera_flag) {
                requestCode = 1145;
                openCamera();
            } else if (gallery_open) {
                requestCode = 1145;
                openGallery();
            } else {
                requestCode = 123;
                OpenImportDialog();
            }
        }
    }
}
