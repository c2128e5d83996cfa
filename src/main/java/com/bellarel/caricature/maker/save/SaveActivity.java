/*
 * Shows the finished caricature, lets the user fit it into a frame of a chosen aspect ratio over a
 * blurred copy, and saves or shares the result. A ratio pick runs TaskCreateWidthHeight, which
 * waits for the container's measured size and then calls callAfterGetWH to size the frame; for any
 * entry but the first, clRatio is later drawn into a bitmap by getCache and that snapshot is
 * exported. clickSave either opens a sheet of installed sharing apps with JPG and PNG options, or,
 * depending on a stored A/B flag, saves at once through the SaveImage task. The JPG/PNG sheet
 * keeps width and height in proportion, caps them at the export bitmap's size, estimates the file
 * size by compressing in memory, and writes to the gallery through MediaStore on Android Q and
 * later or into the public Pictures folder before it. Gallery entries made for sharing are
 * collected in tempUris and deleted when the user goes back.
 */
package com.bellarel.caricature.maker.save;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.bellarel.caricature.maker.Activities.CoupleEditActivtyOld;
import com.bellarel.caricature.maker.Activities.HomePageActivityOld;
import com.bellarel.caricature.maker.Adapter.SocialMediaAdapter;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.save.adapter.FitImageAdapter;
import com.bellarel.caricature.maker.save.utils.Util;
import com.bellarel.caricature.maker.util.Sharedpreference;
import com.bellarel.caricature.maker.util.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Serves as the click handler of the ratio list, the listener of the blur seek bar and the click
 * handler of the sharing-app grid, so those adapters call straight back into this activity.
 */
public class SaveActivity extends AppCompatActivity implements FitImageAdapter.OnFitImageItemClick, SeekBar.OnSeekBarChangeListener, SocialMediaAdapter.ClickSocialItem {
    TextWatcher heightTextWatcher;
    /**
     * Uri of the latest copy written by clickSocialData: a MediaStore content Uri on Android Q and
     * later, a file Uri before it.
     */
    Uri lastSavedUri;
    private File image;
    private ImageView iconCross;
    private TextView tvApply;
    private RelativeLayout clRatio;
    private ImageView ivUser;
    private ImageView ivUserBlur;
    private BorderMoveView ivUserBorder;
    private ImageView iconSave;
    private RecyclerView rvFit;
    private SeekBar seekBarBlur;
    private RelativeLayout rlParent;
    private ImageView shareimage,saveimage;
    private TextView tvSave, tvShare;
    private String value;
    Boolean abTestResult;
    Sharedpreference preference;
    /**
     * True while the first ratio entry is selected; saving and sharing then use userBitmap itself
     * instead of a snapshot of the ratio frame.
     */
    private boolean isOrignal = true;
    /**
     * The caricature as received, set once in onCreate; every export starts from it or from a
     * drawing of the views that show it.
     */
    private Bitmap userBitmap;
    /**
     * JPEG quality picked on the slider, 30 to 100; 0 means none picked yet and becomes 100 at
     * save time. Each size edit and each format choice puts it back to 0.
     */
    int quality;
    ProgressDialog progressDialog;
    BottomSheetDialog shareDialog;
    /**
     * Latest size estimate in kilobytes, as shown in the size sheet.
     */
    float fileSizeKb;
    /**
     * Parallel lists filled in showBottomSheetDialog: entry i of each describes the same app, and
     * the grid's click position indexes socialPackages.
     */
    ArrayList<Bitmap> socialIcons;
    ArrayList<String> socialNames;
    ArrayList<String> socialPackages;
    SocialMediaAdapter socialAdapter;
    /**
     * Output format of the size sheet; isPngFormat decides between PNG and JPEG when estimating
     * and when saving.
     */
    boolean isPngFormat = false;
    boolean isJpgFormat = false;
    /**
     * Size of exportBitmap, taken in clickSave; the size fields start at it, may not go above it,
     * and the watchers scale one side from the other with it.
     */
    int originalWidth;
    /**
     * Last width the width watcher parsed; onWidthEditorAction reads it.
     */
    int inputWidth;
    int originalHeight;
    BottomSheetDialog saveJpgDialog;
    /**
     * Width:height pairs for the ratio list; list position p above 0 uses pair p-1, and the first
     * pair also gives position 0 its square frame. Only the proportion matters, since
     * increaseRatioWidthAndHeight scales the pair to fit the container.
     */
    int[][] arrRatio = {{1, 1}, {16, 9}, {2, 1}, {1, 1}, {9, 16}, {2, 1}, {3, 1}, {1, 1}, {1, 1}, {2, 3},
            {7, 10}, {5, 8}, {1, 2}, {5, 4}, {3, 4}, {4, 3}};
    /**
     * Asks the package manager for the package's info; a NameNotFoundException means the app is
     * not on the device.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Handles an editor action on the width field: on Enter or Done it raises a width of 50 or
     * less to 50 and redraws the size estimate at quality 100.
     */
    private boolean onWidthEditorAction(EditText finalHeightEditTxt, EditText finalWidthEditTxt, Context context, TextView finalTvFileSize, TextView tvdisplay, int actionId, KeyEvent event) {
        quality = 0;
        // By Java precedence this reads as (key event is Enter) or (action is Done), so a Done
        // action counts even when event is null.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
            if(finalHeightEditTxt.getText().length()>0 && finalWidthEditTxt.getText().length()>0) {
                int currentWidth = Integer.parseInt(finalWidthEditTxt.getText().toString());
                // Setting the width to "50" fires the width watcher, which then sets the height
                // from 50; for a 1000x800 image typing 40 ends as 50x40.
                if(currentWidth<=50) {
                    Toast.makeText(context, "Image cannot be Smaller than 50x50", Toast.LENGTH_SHORT).show();
                    finalHeightEditTxt.setText(String.valueOf((int) (((float) inputWidth / currentWidth) * originalHeight)));
                    finalWidthEditTxt.setText("50");
                }
                // The estimate uses quality 100 because the edit has just reset quality to 0.
                if(isPngFormat) {
                    fileSizeKb = updateBitmapSizePNG(100, exportBitmap, Integer.parseInt(finalWidthEditTxt.getText().toString()), Integer.parseInt(finalHeightEditTxt.getText().toString()));
                    finalTvFileSize.setText(getString(R.string.file_size, fileSizeKb));
                }
                else {
                    fileSizeKb = updateBitmapSize(100,exportBitmap,Integer.parseInt(finalWidthEditTxt.getText().toString()), Integer.parseInt(finalHeightEditTxt.getText().toString()));
                    finalTvFileSize.setText(getString(R.string.file_size, fileSizeKb));
                }
            }
        }
        // Runs after every editor action, matching or not, so the field takes no more input after
        // the first one.
        finalWidthEditTxt.setEnabled(false);
        return false;
    }

    /**
     * Height counterpart of onWidthEditorAction: on Enter or Done it raises a height of 50 or less
     * to 50 and redraws the size estimate at quality 100.
     */
    private boolean onHeightEditorAction(EditText finalHeightEditTxt, EditText finalWidthEditTxt, Context context, TextView finalTvFileSize, TextView tvdisplay, int actionId, KeyEvent event) {
        quality = 0;
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
            if (finalHeightEditTxt.getText().length() > 0 && finalWidthEditTxt.getText().length() > 0) {
                int currentHeight = Integer.parseInt(finalHeightEditTxt.getText().toString());
                if(currentHeight<=50) {
                    Toast.makeText(context, "Image cannot be Smaller than 50x50", Toast.LENGTH_SHORT).show();
                    // For a 1000x800 image: (50 / 800) * 1000 = 62.5, cast to 62; the height
                    // watcher fired by the next line writes the same 62, giving 62x50.
                    finalWidthEditTxt.setText(String.valueOf((int) ((50f / originalHeight) * originalWidth)));
                    finalHeightEditTxt.setText("50");
                }
                if (isPngFormat) {
                    fileSizeKb = updateBitmapSizePNG(100, exportBitmap, Integer.parseInt(finalWidthEditTxt.getText().toString()), Integer.parseInt(finalHeightEditTxt.getText().toString()));
                    finalTvFileSize.setText(getString(R.string.file_size, fileSizeKb));
                } else {
                    fileSizeKb = updateBitmapSize(100, exportBitmap, Integer.parseInt(finalWidthEditTxt.getText().toString()), Integer.parseInt(finalHeightEditTxt.getText().toString()));
                    finalTvFileSize.setText(getString(R.string.file_size, fileSizeKb));
                }
            }
        }
        finalHeightEditTxt.setEnabled(false);
        return false;
    }

    /**
     * Writes bitmap as PNG under Pictures/folderName and returns where it went: the new MediaStore
     * content Uri on Android Q and later, or a file Uri after a media scan before Q. The SaveImage
     * task uses it.
     */
    private Uri saveImageQ(Context context, Bitmap bitmap, @NonNull String folderName) throws IOException {
        String fos;
        OutputStream imageOutStream = null;
        Uri uri = null;
        try {
            // The name resolves only to the second, so two saves in the same second before Q write
            // to the same file.
            String timeStampUnique = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
            fos = timeStampUnique + ".png";
        } catch (Exception e) {
            fos = null;
        }
        File file = null;
        try {
            // From Q on the image goes through MediaStore, with RELATIVE_PATH placing it in the
            // folder, so no file path is built.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fos);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + folderName);
                // insert returns null when no row could be made; that becomes an IOException so
                // the caller never gets a null Uri from this branch.
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (uri == null) {
                    throw new IOException("Failed to create new MediaStore record.");
                }
                imageOutStream = resolver.openOutputStream(uri);
            } else {
                // Before Q the file goes straight into the public Pictures directory; mkdir
                // creates only the last folder level.
                String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + folderName;
                File dir = new File(imagesDir);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                file = new File(dir, fos);
                imageOutStream = new FileOutputStream(file);
            }
            // With a null bitmap nothing is compressed, yet the entry or file has been created and
            // stays empty. PNG is lossless, so the quality value of 100 has no effect.
            if (bitmap != null && !bitmap.compress(Bitmap.CompressFormat.PNG, 100, imageOutStream)) {
                throw new IOException("Failed to save bitmap.");
            }
            imageOutStream.flush();
        } finally {
            // Closing in finally releases the stream even when compress throws.
            if (imageOutStream != null) imageOutStream.close();
        }
        // file is set only in the pre-Q branch; the scan makes the new file show up in the
        // gallery, and the returned Uri then points at the file.
        if (file != null) {
            MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Same as the three-argument saveImageQ but takes a quality, which PNG ignores, and before Q
     * also broadcasts a scan request. The size sheet's save button uses it for PNG output.
     */
    private Uri saveImageQPNG(Context context, Bitmap bitmap, String folderName, int qualityQ) throws IOException {
        String fos;
        OutputStream imageOutStream = null;
        Uri uri = null;
        try {
            String timeStampUnique = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
            fos = timeStampUnique + ".png";
        } catch (Exception e) {
            fos = null;
        }
        File file = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fos);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + folderName);
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (uri == null) {
                    throw new IOException("Failed to create new MediaStore record.");
                }
                imageOutStream = resolver.openOutputStream(uri);

            } else {
                String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + folderName;
                File dir = new File(imagesDir);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                file = new File(dir, fos);
                // fos now holds the full path, so new File(fos) below names the written file
                // itself.
                fos = String.valueOf(file);
                imageOutStream = new FileOutputStream(file);
            }
            // Unlike the three-argument version, a null bitmap here throws instead of being
            // skipped.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, qualityQ, imageOutStream)) {
                throw new IOException("Failed to save bitmap.");
            }
            imageOutStream.flush();
        } finally {
            if (imageOutStream != null)
                imageOutStream.close();
        }
        if (file != null) {
            // Before Q both a scan broadcast with a FileProvider Uri and a MediaScannerConnection
            // request are sent for the same file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), new File(fos))));
            MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    //################################SOCIAL MEDIA SHARING####################################
    private void showBottomSheetDialog(Context context) {
        shareDialog = new BottomSheetDialog(SaveActivity.this, R.style.SheetDialog);
        shareDialog.setContentView(R.layout.bottomsheeter_download);
        // A transparent window background lets only the layout's own background show.
        Objects.requireNonNull(shareDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        LinearLayout bs_jpg = shareDialog.findViewById(R.id.ll_save_jpg);
        LinearLayout bs_png = shareDialog.findViewById(R.id.ll_save_png);
        LinearLayout bs_cls = shareDialog.findViewById(R.id.ll_close);
        RecyclerView socialMedia_rv = shareDialog.findViewById(R.id.social_items);
        PackageManager packageManager = context.getPackageManager();
        socialIcons = new ArrayList<>();
        socialNames = new ArrayList<>();
        socialPackages = new ArrayList<>();

        // Eight fixed packages are probed; each installed one is appended in this order, so grid
        // positions move with what is installed.
        boolean isWhatsappInstalled = isPackageInstalled("com.whatsapp", packageManager);
        boolean isInstagramInstalled = isPackageInstalled("com.instagram.android", packageManager);
        boolean isFacebookInstalled = isPackageInstalled("com.facebook.katana", packageManager);
        boolean isSnapChatInstalled = isPackageInstalled("com.snapchat.android", packageManager);
        boolean isPinterestInstalled = isPackageInstalled("com.pinterest", packageManager);
        boolean isLinkdinInstalled = isPackageInstalled("com.linkedin.android", packageManager);
        boolean isRedditInstalled = isPackageInstalled("com.reddit.frontpage", packageManager);
        boolean isViberInstalled = isPackageInstalled("com.viber.voip", packageManager);

        Bitmap bitmapReturned;
        if (isWhatsappInstalled) {
            bitmapReturned = BitmapFactory.decodeResource(context.getResources(), R.drawable.whatsapp_icon);
            socialIcons.add(bitmapReturned);
            socialNames.add("WhatsApp");
            socialPackages.add("com.whatsapp");
        }
        if (isInstagramInstalled) {
            bitmapReturned = BitmapFactory.decodeResource(context.getResources(), R.drawable.instagram_icon);
            socialIcons.add(bitmapReturned);
            socialNames.add("Instagram");
            socialPackages.add("com.instagram.android");
        }
        if (isFacebookInstalled) {
            bitmapReturned = BitmapFactory.decodeResource(context.getResources(), R.drawable.facebook_icon);
            socialIcons.add(bitmapReturned);
            socialNames.add("Facebook");
            socialPackages.add("com.facebook.katana");
        }
        if (isSnapChatInstalled) {
            bitmapReturned = BitmapFactory.decodeResource(context.getResources(), R.drawable.snapchat_icon);
            socialIcons.add(bitmapReturned);
            socialNames.add("Snapchat");
            socialPackages.add("com.snapchat.android");
        }
        if (isPinterestInstalled) {
            bitmapReturned = BitmapFactory.decodeResource(context.getResources(), R.drawable.pinterest_icon);
            socialIcons.add(bitmapReturned);
            socialNames.add("Pinterest");
            socialPackages.add("com.pinterest");
        }
        if (isLinkdinInstalled) {
            bitmapReturned = BitmapFactory.decodeResource(context.getResources(), R.drawable.linkdin_icon);
            socialIcons.add(bitmapReturned);
            socialNames.add("Linkedin");
            socialPackages.add("com.linkedin.android");
        }
        if (isRedditInstalled) {
            bitmapReturned = BitmapFactory.decodeResource(context.getResources(), R.drawable.reddit_icon);
            socialIcons.add(bitmapReturned);
            socialNames.add("Reddit");
            socialPackages.add("com.reddit.frontpage");
        }
        if (isViberInstalled) {
            bitmapReturned = BitmapFactory.decodeResource(context.getResources(), R.drawable.viber_icon);
            socialIcons.add(bitmapReturned);
            socialNames.add("Viber");
            socialPackages.add("com.viber.voip");
        }
        // More is always last, with a single-space package that clickSocialData takes as the
        // signal to open the system chooser.
        bitmapReturned = BitmapFactory.decodeResource(context.getResources(), R.drawable.more_icon);
        socialIcons.add(bitmapReturned);
        socialNames.add("More");
        socialPackages.add(" ");

        // Five apps per row.
        socialMedia_rv.setLayoutManager(new GridLayoutManager(this, 5, RecyclerView.VERTICAL, false));
        // The adapter gets icons and names only; a tap comes back as a position through
        // clickSocialData.
        socialAdapter = new SocialMediaAdapter(this, socialIcons, socialNames);
        socialMedia_rv.setAdapter(socialAdapter);
        socialAdapter.notifyDataSetChanged();
        bs_jpg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing JPG clears the PNG flag and resets quality so an earlier slider pick
                // does not carry over; the size sheet opens before this sheet is dismissed.
                isPngFormat = false;
                SaveActivity.this.isJpgFormat = true;
                quality = 0;
                showBottomSheetSaveAsJPG(SaveActivity.this);
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        });
        bs_png.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing PNG sets the flag the size sheet and save button read to pick PNG
                // output.
                isPngFormat = true;
                SaveActivity.this.isJpgFormat = false;
                quality = 0;
                showBottomSheetSaveAsJPG(SaveActivity.this);
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        });
        // Close only dismisses the sheet; no format or quality is changed.
        bs_cls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        });
        shareDialog.show();
    }

    /**
     * Builds the size and quality sheet for whichever format flag is set. Width and height start
     * at exportBitmap's full size, stay proportional through two watchers that switch each other
     * off while writing, and each size or quality change redraws the estimate; the save button
     * scales exportBitmap and writes it to the gallery.
     */
    private void showBottomSheetSaveAsJPG(Context context) {
        saveJpgDialog = new BottomSheetDialog(SaveActivity.this, R.style.SheetDialog);
        saveJpgDialog.setContentView(R.layout.bottomsheeter_save_jpg);
        Objects.requireNonNull(saveJpgDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        SeekBar sb_quality = saveJpgDialog.findViewById(R.id.sb_quality);
        TextView tv_quality_value = saveJpgDialog.findViewById(R.id.tv_seekbar_value);
        TextView tv_file_size = saveJpgDialog.findViewById(R.id.tv_file_size);
        ImageView jpg_back = saveJpgDialog.findViewById(R.id.jpg_back);
        EditText finalHeightEditTxt = saveJpgDialog.findViewById(R.id.et_height);
        EditText finalWidthEditTxt = saveJpgDialog.findViewById(R.id.et_width);
        LinearLayout ll_quality = saveJpgDialog.findViewById(R.id.ll_quality);
        TextView tv_quality = saveJpgDialog.findViewById(R.id.tv_quality);
        TextView tv_save_text = saveJpgDialog.findViewById(R.id.recent_text);
        LinearLayout ll_saveButton = saveJpgDialog.findViewById(R.id.ll_saveButton);

        // PNG hides the quality row, since quality has no effect on PNG output.
        if (isPngFormat) {
            ll_quality.setVisibility(View.INVISIBLE);
            tv_quality.setVisibility(View.INVISIBLE);
            tv_save_text.setText("Save as PNG");
            // exportBitmap must be set here; clickSave opens the sheets only when it is non-null.
            fileSizeKb = updateBitmapSizePNG(100,exportBitmap,exportBitmap.getWidth(), exportBitmap.getHeight());
            tv_file_size.setText(getString(R.string.file_size, fileSizeKb));
        } else {
            ll_quality.setVisibility(View.VISIBLE);
            tv_quality.setVisibility(View.VISIBLE);
            tv_save_text.setText("Save as JPG");
            fileSizeKb = updateBitmapSize(100,exportBitmap,exportBitmap.getWidth(), exportBitmap.getHeight());
            tv_file_size.setText(getString(R.string.file_size, fileSizeKb));
        }
        // The fields are filled before any watcher is attached, so prefilling triggers no
        // recalculation.
        finalWidthEditTxt.setText(String.valueOf(originalWidth));
        finalHeightEditTxt.setText(String.valueOf(originalHeight));
        // Keeps height proportional to a typed width. It unhooks the height watcher before the
        // change and rehooks it after, so the height it writes does not feed back into the width.
        widthTextWatcher = new TextWatcher() {
            // Captured when the watcher is built, so it is the full export width of this sheet.
            private int init = originalWidth;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (finalWidthEditTxt.getText().length() > 0) {
                    finalHeightEditTxt.removeTextChangedListener(heightTextWatcher);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                quality = 0;
                try {
                    inputWidth = Integer.parseInt(s.toString());
                    // Over the limit both fields go back to full size with a notice; resetting the
                    // width re-enters this watcher with the full width, which takes the else
                    // branch and sets the height to full height.
                    if(inputWidth>originalWidth) {
                        if(originalWidth!=Integer.parseInt(finalWidthEditTxt.getText().toString())) {
                            finalWidthEditTxt.setText(String.valueOf(originalWidth));
                            finalHeightEditTxt.setText(String.valueOf(originalHeight));
                            Toast.makeText(context, "Image cannot be larger than " + originalWidth + " * " + originalHeight, Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        if (finalWidthEditTxt.getText().length() > 0 && inputWidth>0) {
                            int original_h=originalHeight;
                            // For 1000x800, typing 500 gives (500 / 1000) * 800 = 400.
                            int inputWidthInt = (int) (((float) inputWidth / init) * original_h);
                            finalHeightEditTxt.setText(String.valueOf(inputWidthInt));

                        }
                    }
                } catch (NumberFormatException e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (finalWidthEditTxt.getText().length() > 0) {
                    finalHeightEditTxt.addTextChangedListener(heightTextWatcher);
                }
            }
        };
        // Returns false, so the action is not consumed and the keyboard's default handling still
        // runs.
        finalWidthEditTxt.setOnEditorActionListener((textView, i, keyEvent) -> {
            onWidthEditorAction(finalHeightEditTxt, finalWidthEditTxt, context, tv_file_size, textView, i, keyEvent);
            return false;
        });
        // Mirror of the width watcher: keeps width proportional to a typed height and unhooks the
        // width watcher while it writes.
        heightTextWatcher = new TextWatcher() {
            private int init = originalHeight;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (finalHeightEditTxt.getText().length() > 0) {
                    finalWidthEditTxt.removeTextChangedListener(widthTextWatcher);
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                quality = 0;
                try {
                    int inputWidthInt = Integer.parseInt(s.toString());
                    // Heights above the full height reset both fields to full size, as the width
                    // watcher does for width.
                    if(inputWidthInt>originalHeight) {
                        if(originalHeight!=Integer.parseInt(finalHeightEditTxt.getText().toString())) {
                            finalHeightEditTxt.setText(String.valueOf(originalHeight));
                            finalWidthEditTxt.setText(String.valueOf(originalWidth));
                            Toast.makeText(context, "Image cannot be larger than " + originalWidth + " * " + originalHeight, Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        if (finalHeightEditTxt.getText().length() > 0 && inputWidthInt>0) {
                            int original_w=originalWidth;
                            // For 1000x800, typing a height of 400 gives (400 / 800) * 1000 = 500.
                            inputWidthInt = (int) (((float) inputWidthInt / init) * original_w);
                            finalWidthEditTxt.setText(String.valueOf(inputWidthInt));
                        }
                    }
                } catch (NumberFormatException e) {

                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (finalHeightEditTxt.getText().length() > 0) {
                    finalWidthEditTxt.addTextChangedListener(widthTextWatcher);
                }
            }
        };
        finalHeightEditTxt.setOnEditorActionListener((textView, i, keyEvent) -> {
            onHeightEditorAction(finalHeightEditTxt, finalWidthEditTxt, context, tv_file_size, textView, i, keyEvent);
            return false;
        });
        // Both watchers are attached only now, after the fields hold the full size.
        finalWidthEditTxt.addTextChangedListener(widthTextWatcher);
        finalHeightEditTxt.addTextChangedListener(heightTextWatcher);
        // Back dismisses both sheets; the share sheet is normally already gone, so its check just
        // falls through.
        jpg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                if (saveJpgDialog != null && saveJpgDialog.isShowing()) {
                    saveJpgDialog.dismiss();
                }
            }
        });
        sb_quality.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Without a size there is nothing to estimate.
                if (hasNoSize(finalWidthEditTxt, finalHeightEditTxt)) {
                    return;
                }
                // Quality is clamped at 30: dragging to 10 estimates at 30 and moves the bar back
                // to 30, which re-enters this listener through the first branch.
                if(i>=30) {
                    // The estimate uses the current field size, so it reflects size and quality
                    // together.
                    fileSizeKb = updateBitmapSize(i, exportBitmap, Integer.parseInt(finalWidthEditTxt.getText().toString()), Integer.parseInt(finalHeightEditTxt.getText().toString()));
                    quality = i;
                    seekBar.setProgress(i);
                    tv_quality_value.setText(i + "%");
                    tv_file_size.setText(getString(R.string.file_size, fileSizeKb));
                    // Places the percentage label at the bar's left edge.
                    tv_quality_value.setX(seekBar.getX());
                }
                else {
                    fileSizeKb = updateBitmapSize(30,exportBitmap,Integer.parseInt(finalWidthEditTxt.getText().toString()), Integer.parseInt(finalHeightEditTxt.getText().toString()));
                    quality = 30;
                    seekBar.setProgress(30);
                    tv_quality_value.setText("30%");
                    tv_file_size.setText(getString(R.string.file_size, fileSizeKb));
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        ll_saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or zero size cannot be scaled to, so nothing is saved.
                if (hasNoSize(finalWidthEditTxt, finalHeightEditTxt)) {
                    Toast.makeText(context, "Image cannot be Smaller than 50x50", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(context, "Image Saved", Toast.LENGTH_SHORT).show();
                int lastWidth = Integer.parseInt(finalWidthEditTxt.getText().toString());
                int lastHeight = Integer.parseInt(finalHeightEditTxt.getText().toString());
                // Arguments go height then width, as scaleBitmap takes them. The result replaces
                // exportBitmap, so later estimates and shares from this screen use the resized
                // image.
                exportBitmap = scaleBitmap(exportBitmap, lastHeight, lastWidth);
                // Still 0 when the slider was never moved or the format is PNG; 100 is then used.
                if (quality == 0) {
                    quality = 100;
                }
                try {
                    // PNG goes through saveImageQPNG, JPG through the four-argument saveImageQ,
                    // both into the same Pictures subfolder; failures are only printed.
                    if (isPngFormat) {
                        saveImageQPNG(SaveActivity.this, exportBitmap, "CARICATURE MAKER", quality);
                    } else {
                        saveImageQ(SaveActivity.this, exportBitmap, "CARICATURE MAKER", quality);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The shared flag is cleared before asking, so the rating request is made at most
                // once per time the flag is set.
                if (TransferBitmap.isShowCount) {
                    TransferBitmap.isShowCount = false;
                    showRateApp();
                }
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                if (saveJpgDialog != null && saveJpgDialog.isShowing()) {
                    saveJpgDialog.dismiss();
                }
            }
        });
        saveJpgDialog.show();
    }
    /**
     * Sets up the full-screen layout, loads the caricature and its blurred copy, and starts in
     * original mode with a square frame.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_save);
        preference = new Sharedpreference(this);
        // The stored A/B result picks the save flow in clickSave.
        abTestResult = preference.getAbResult("ABtesting");
        ivUser = findViewById(R.id.ivUser);
        shareimage = findViewById(R.id.shareimage);
        saveimage = findViewById(R.id.saveimage);
        LinearLayout savelayout = findViewById(R.id.savelayout);
        LinearLayout sharelayout = findViewById(R.id.sharelayout);
        tvSave = findViewById(R.id.tvSave);
        tvShare = findViewById(R.id.tvShare);
        ivUserBorder = findViewById(R.id.ivUserBorder);
        ivUserBlur = findViewById(R.id.ivUserBlur);
        iconSave = findViewById(R.id.iconSave);
        rvFit = findViewById(R.id.rvFit);
        seekBarBlur = findViewById(R.id.seekBarBlur);
        rlParent = findViewById(R.id.rlParent);
        clRatio = findViewById(R.id.clRatio);
        iconCross = findViewById(R.id.iconCross);
        tvApply = findViewById(R.id.tvApply);
        progressDialog = new ProgressDialog(SaveActivity.this);
        progressDialog.setMessage("Saving..");
        // With no bitmap handed over, the launcher icon is shown so the screen still has an image.
        if (Util.bitmapTransfer == null) {
            userBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        } else {
            // A mutable ARGB_8888 copy is passed on, so Util.bitmapTransfer itself is not handed
            // to cropTransparentArea.
            userBitmap = CoupleEditActivtyOld.cropTransparentArea(Util.bitmapTransfer.copy(Bitmap.Config.ARGB_8888, true));
        }
        ivUser.setImageBitmap(userBitmap);
        BlurBuilder blurBuilder = new BlurBuilder();
        // The blur layer gets its own copy, so userBitmap is not passed to BlurBuilder.
        ivUserBlur.setImageBitmap(blurBuilder.blur(this, userBitmap.copy(Bitmap.Config.ARGB_8888, true)));
        rvFit.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        FitImageAdapter fitImageAdapter = new FitImageAdapter(this);
        rvFit.setAdapter(fitImageAdapter);
        seekBarBlur.setOnSeekBarChangeListener(this);
        isOrignal = true;
        // Both sides come from the first pair's width, 10x10, so the frame starts square.
        new TaskCreateWidthHeight(rlParent, arrRatio[0][0] * 10, arrRatio[0][0] * 10, this).execute();
        // Original mode hides the blurred background, the plain image and the blur slider.
        ivUserBlur.setVisibility(View.INVISIBLE);
        ivUser.setVisibility(View.INVISIBLE);
        seekBarBlur.setVisibility(View.INVISIBLE);
        // When a network is up the progress dialog stays 4 seconds; TaskCreateWidthHeight shows
        // and dismisses the same dialog too.
        if (isNetworkAvailable(this)) {
            progressDialog.show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    progressDialog.dismiss();
                }
            }, 4000);
        }
    }

    /**
     * Goes through onBackPressed so temporary gallery copies are deleted.
     */
    public void clickBack(View view) {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    TextWatcher widthTextWatcher;

    /**
     * Position 0 is original mode; position p otherwise uses arrRatio[p - 1], so position 2 gives
     * 16:9 and a 160x90 target.
     */
    @Override
    public void onFitImageRatioClick(int position) {
        if (position == 0) {
            isOrignal = true;
            new TaskCreateWidthHeight(rlParent, arrRatio[0][0] * 10, arrRatio[0][0] * 10, this).execute();
            ivUserBlur.setVisibility(View.INVISIBLE);
            ivUser.setVisibility(View.INVISIBLE);
            seekBarBlur.setVisibility(View.INVISIBLE);
        } else {
            isOrignal = false;
            ivUserBlur.setVisibility(View.VISIBLE);
            ivUser.setVisibility(View.VISIBLE);
            seekBarBlur.setVisibility(View.VISIBLE);
            // The frame is resized once TaskCreateWidthHeight has the container's size.
            new TaskCreateWidthHeight(rlParent, arrRatio[position - 1][0] * 10, arrRatio[position - 1][1] * 10, this).execute();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ivUserBlur.setAlpha(progress / 100f);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("mCameraFileName", value);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Save flow used when the A/B flag is false: onPreExecute builds the bitmap on the UI thread,
     * where views can be drawn, doInBackground writes it as PNG, and onPostExecute reports and may
     * ask for a rating.
     */
    class SaveImage extends AsyncTask<Void, Void, Void> {
        Bitmap bitmapToSave = null;

        public SaveImage(Context ctx) {
        }

        @SuppressLint("SimpleDateFormat")
        protected Void doInBackground(Void... params) {
            try {
                // Stays null when building failed in onPreExecute; nothing is written then.
                if (bitmapToSave != null) {
                    saveImageQ(SaveActivity.this, bitmapToSave, "CARICATURE MAKER");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Toast.makeText(getApplicationContext(), "Saved!", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
            if (TransferBitmap.isShowCount) {
                TransferBitmap.isShowCount = false;
                showRateApp();
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            try {
                // Original mode scales userBitmap to Utility.width by Utility.height.
                if (isOrignal) {
                    bitmapToSave = Bitmap.createScaledBitmap(userBitmap, Utility.width, Utility.height, true);
                } else {
                    // Otherwise the frame is drawn as shown on screen, then enlarged by a factor
                    // picked from the Utility sizes.
                    Bitmap cache = getCache(clRatio);
                    bitmapToSave = cache;
                    // Tiers: height over 2000 or a negative side gives 4.0 when height is in
                    // (2000, 2500] and width over 2000, else 4.2; otherwise any side over 720
                    // gives 3.0; else 1.5. With Utility at 1080x1920, a 1080x607 frame becomes
                    // 3240x1821.
                    if ((Utility.height < 0 || Utility.height > 2000 || Utility.width < 0) || Utility.height > 2000) {
                        if (Utility.height > 2000 && Utility.height <= 2500 && Utility.width > 2000 && Utility.height <= 2500) {
                            bitmapToSave = Bitmap.createScaledBitmap(cache, (int) (((float) cache.getWidth()) * 4.0f), (int) (((float) bitmapToSave.getHeight()) * 4.0f), true);
                        } else {
                            bitmapToSave = Bitmap.createScaledBitmap(cache, (int) (((float) cache.getWidth()) * 4.2f), (int) (((float) bitmapToSave.getHeight()) * 4.2f), true);
                        }
                    } else if (Utility.height > 720 || Utility.width > 720){
                            bitmapToSave = Bitmap.createScaledBitmap(cache, ((int) (((float) cache.getWidth()) * 3.0f)), (int) (((float) bitmapToSave.getHeight()) * 3.0f), true);
                    } else {
                        bitmapToSave = Bitmap.createScaledBitmap(cache, (int) (((float) cache.getWidth()) * 1.5f), (int) (((float) bitmapToSave.getHeight()) * 1.5f), true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bitmap the size sheet and sharing grid work on; clickSave sets it and the size sheet's save
     * replaces it with the scaled version.
     */
    Bitmap exportBitmap = null;

    /**
     * Starts the in-app review flow only when the request succeeded; the flow's result is ignored
     * and any exception is swallowed, so the rating prompt never interrupts the screen.
     */
    private void launchReview(ReviewManager manager, Task<ReviewInfo> task) {
        try {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(SaveActivity.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {

                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Applies the fitted frame size to clRatio, then passes userBitmap and the same size to the
     * border view.
     */
    public void callAfterGetWH(int w, int h) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) clRatio.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        clRatio.setLayoutParams(layoutParams);
        ivUserBorder.setBitmap(userBitmap, w, h);
    }

    /**
     * Clearing task and top starts the home screen on a fresh stack; finish closes this screen as
     * well.
     */
    public void clickHome(View view) {
        Intent intent = new Intent(this, HomePageActivityOld.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Marks the save tab as selected and the share tab as not, then starts one of two save flows.
     */
    public void clickSave(View view) {
        saveimage.setImageResource(R.drawable.download_s);
        tvSave.setTextColor(getResources().getColor(R.color.selectedcolor));
        shareimage.setImageResource(R.drawable.share);
        tvShare.setTextColor(getResources().getColor(R.color.blackColor));
        // True opens the share sheet with size and format choices; false saves straight away
        // through SaveImage.
        if (abTestResult) {
            if (isOrignal) {
                exportBitmap = userBitmap;
            } else {
                // The snapshot has the frame's on-screen size, which then becomes the cap for the
                // size fields.
                exportBitmap = getCache(clRatio);
            }
            Bitmap bitmap = exportBitmap;
            // The sheets open only for a non-null bitmap.
            if (bitmap != null) {
                originalWidth = bitmap.getWidth();
                originalHeight = exportBitmap.getHeight();
                showBottomSheetDialog(this);
            }
        } else {
            new SaveImage(this).execute();
        }
    }

    /**
     * Marks the share tab as selected and shares the original image or a snapshot of the frame
     * through the chooser.
     */
    public void clickShare(View view) {
        saveimage.setImageResource(R.drawable.download);
        tvSave.setTextColor(getResources().getColor(R.color.blackColor));
        shareimage.setImageResource(R.drawable.share_s);
        tvShare.setTextColor(getResources().getColor(R.color.selectedcolor));
        if (isOrignal) {
            toShare(userBitmap);
        } else {
            toShare(getCache(clRatio));
        }
    }
    /**
     * Gallery entries made only for sharing; onBackPressed deletes each one.
     */
    List<Uri> tempUris = new ArrayList<>();
    @Override
    public void clickSocialData(int position) {
        try {
            lastSavedUri = saveImageQ(this, exportBitmap, "CARICATURE MAKER", 100);
            tempUris.add(lastSavedUri);
        } catch (IOException e) {
            // A failed write stops here with a RuntimeException, before any app is opened.
            throw new RuntimeException(e);
        }
        // The grid position indexes the parallel list built in showBottomSheetDialog.
        String packageName = socialPackages.get(position);
        if (!Objects.equals(packageName, " ")) {
            try {
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.setPackage(packageName);
                    share.putExtra(Intent.EXTRA_TEXT, "The text you wanted to share");
                    // A file Uri may not leave the app, so one from before Android Q goes out
                    // through the FileProvider.
                    share.putExtra(Intent.EXTRA_STREAM, "file".equals(lastSavedUri.getScheme()) ? FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), new File(lastSavedUri.getPath())) : lastSavedUri);
                    // The later setType replaces "text/plain", so the intent goes out as
                    // image/jpeg with the text extra attached.
                    share.setType("image/jpeg");
                    // The read grant lets the target app open the content Uri.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(share);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "App have not been installed.", Toast.LENGTH_SHORT).show();
                    // If the target app cannot take the intent, its store page is opened through
                    // the market scheme.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                    startActivity(intent);
                }
            } catch (Throwable th) {
                throw th;
            }
        } else {
            // The More entry hands the image to the system chooser.
            toShare(exportBitmap);
        }
    }
    /**
     * Looks up the file path in the DATA column, deletes the file, and removes the MediaStore row
     * only when that deletion succeeded.
     */
    public void deleteImageFromGallery(Context context,Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri,projection,null,null,null);
        if(cursor!=null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(projection[0]);
            String filePath = cursor.getString(columnIndex);
            cursor.close();

            File fileToDelete = new File(filePath);
            if(fileToDelete.exists()) {
                if(fileToDelete.delete()) {
                    contentResolver.delete(uri,null,null);
                }
            }
        }
    }

    /**
     * Sizes the ratio frame without background work: the container's measured size is read in
     * onPreExecute or at the next pre-draw, and onPostExecute fits targetWidth:targetHeight inside
     * it.
     */
    class TaskCreateWidthHeight extends AsyncTask<Void, Void, Void> {
        int targetWidth;
        int targetHeight;
        RelativeLayout container;
        private int viewHeight;
        private int viewWidth;

        public TaskCreateWidthHeight(RelativeLayout data, int w, int h, Context ctx) {
            container = data;
            targetWidth = w;
            targetHeight = h;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Before the first layout pass the size is not known; the frame is sized after it.
            if (viewWidth == 0 || viewHeight == 0) {
                // Reposting onto the container's queue retries until the pre-draw listener has
                // filled in the size.
                container.post(() -> onPostExecute(result));
                return;
            }
            // Fits the target proportion into the container, then applies the result to the frame.
            int[] output = increaseRatioWidthAndHeight(viewWidth, viewHeight, targetWidth, targetHeight);
            callAfterGetWH(output[0], output[1]);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            // A container already laid out gives its size now; otherwise it is taken at the next
            // pre-draw. The listener removes itself so it runs once per task.
            viewWidth = container.getMeasuredWidth();
            viewHeight = container.getMeasuredHeight();
            container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public boolean onPreDraw() {
                    container.getViewTreeObserver().removeOnPreDrawListener(this);
                    viewWidth = container.getMeasuredWidth();
                    viewHeight = container.getMeasuredHeight();
                    return true;
                }
            });
        }

        protected Void doInBackground(Void... params) {
            return null;
        }
    }


    /**
     * Draws the view into a new bitmap at its current on-screen size; a view with zero width or
     * height makes createBitmap throw IllegalArgumentException, so the view must be laid out
     * first.
     */
    public Bitmap getCache(View view) {
        Bitmap imageRedrawed = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(imageRedrawed));
        return imageRedrawed;
    }

    /**
     * Reports whether the active network is connected; onCreate uses it only to decide whether to
     * show the startup progress dialog.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Deletes every gallery entry made for sharing before leaving; images written by the size
     * sheet or SaveImage are not in tempUris and stay.
     */
    public void onBackPressed() {
        if(image!=null) {
            image.delete();
        }
        if(tempUris!=null) {
            for(Uri uri: tempUris) {
                deleteImageFromGallery(this,uri);
            }
        }
        super.onBackPressed();
    }

    /** True when a size field is empty or 0, a size no bitmap can be scaled to. */
    private static boolean hasNoSize(EditText width, EditText height) {
        return width.getText().length() == 0 || height.getText().length() == 0
                || Integer.parseInt(width.getText().toString()) == 0 || Integer.parseInt(height.getText().toString()) == 0;
    }

    /**
     * Keeps the source proportion: landscape uses wantedWidth and derives the height, portrait
     * uses wantedHeight and derives the width, and a square takes both as given. A 1000x800 source
     * asked for 500x500 becomes 500x400; an 800x1000 one becomes 400x500.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int wantedHeight, int wantedWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Log.v("Pictures", "Width and height are " + width + "--" + height);
        if (width > height) {
            wantedHeight = (int) (((float) height) / (((float) width) / ((float) wantedWidth)));
        } else if (height > width) {
            wantedWidth = (int) (((float) width) / (((float) height) / ((float) wantedHeight)));
        }
        Log.v("Pictures", "after scaling Width and height are " + wantedWidth + "--" + wantedHeight);
        return Bitmap.createScaledBitmap(bitmap, wantedWidth, wantedHeight, true);
    }

    /**
     * Asks the review library for review info asynchronously and passes the outcome to
     * launchReview.
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> launchReview(manager, task));
    }

    /**
     * Inserts a new MediaStore image entry, writes a PNG-compressed copy of the bitmap into it,
     * records the Uri for deletion on back, and opens the system chooser with the image and a
     * message.
     */
    public void toShare(Bitmap bitm) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_TEXT, "I love " + getString(R.string.app_name) + " App. Try it \n https://play.google.com/store/apps/details?id=" + getPackageName());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream outstream = getContentResolver().openOutputStream(uri);
            // An immutable ARGB_8888 copy is compressed, so the caller's bitmap is not the one
            // written.
            Bitmap bitmap = bitm.copy(Bitmap.Config.ARGB_8888, false);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outstream);
            outstream.close();
        } catch (Exception e) {
            System.err.println(e);
        }
        // The Uri is recorded even if writing failed, so the entry is still removed on back.
        tempUris.add(uri);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Share Image"));
    }

    /**
     * Estimates the JPEG size by scaling and compressing into memory; 51200 bytes gives 50.0 KB.
     * It runs on the UI thread for each slider step or size change, so cost grows with image size.
     */
    public float updateBitmapSize(int quality, Bitmap bitmap, int targetWidth, int newHeight) {
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, newHeight, true);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        int bitmapSizeBytes = stream.size();
        return bitmapSizeBytes/1024f;
    }

    /**
     * PNG counterpart of updateBitmapSize; the quality value does not change PNG output.
     */
    public float updateBitmapSizePNG(int quality, Bitmap bitmap, int targetWidth, int newHeight) {
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, newHeight, true);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.PNG, quality, stream);
        int bitmapSizeBytes = stream.size();
        return bitmapSizeBytes/1024f;
    }

    /**
     * JPEG counterpart of the PNG savers, writing an image/jpeg entry or .jpeg file under
     * Pictures/folderName and returning its Uri. Used by the size sheet for JPG and by
     * clickSocialData.
     */
    private Uri saveImageQ(Context context, Bitmap bitmap, String folderName, int qualityQ) throws IOException {
        String fos;
        OutputStream imageOutStream = null;
        Uri uri = null;
        try {
            String timeStampUnique = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
            fos = timeStampUnique + ".jpeg";
        } catch (Exception e) {
            fos = null;
        }
        File file = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fos);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + folderName);
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (uri == null) {
                    throw new IOException("Failed to create new MediaStore record.");
                }
                imageOutStream = resolver.openOutputStream(uri);
            } else {
                String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + folderName;
                File dir = new File(imagesDir);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                file = new File(dir, fos);
                fos = String.valueOf(file);
                imageOutStream = new FileOutputStream(file);
            }
            // qualityQ is 30 to 100 from the size sheet, or 100 from clickSocialData.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, qualityQ, imageOutStream)) {
                throw new IOException("Failed to save bitmap.");
            }
            imageOutStream.flush();
        } finally {
            if (imageOutStream != null)
                imageOutStream.close();
        }
        if (file != null) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), new File(fos))));
            MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Returns the largest width and height with the target proportion that fit inside the canvas:
     * 1 - max(1 - cw/tw, 1 - ch/th) equals min(cw/tw, ch/th). A 1080x1500 canvas and a 160x90
     * target give min(6.75, 16.67) = 6.75, so 1080x607.
     */
    public int[] increaseRatioWidthAndHeight(float widthCanvas, float hightCanvas, float targetWidth, float targetHeight) {
        int[] out = new int[2];
        float mulW = (targetWidth - widthCanvas) / targetWidth;
        float mulH = (targetHeight - hightCanvas) / targetHeight;
        // The larger shrink term belongs to the tighter side, which limits the scale.
        float max = mulW > mulH ? mulW : mulH;
        float x = -1f * max;
        float realX = x + 1f;
        out[0] = (int) (targetWidth * realX);
        out[1] = (int) (targetHeight * realX);
        return out;
    }
}
