/*
 * Lets the user trace a face outline on a FaceCropView, crop the image along it, preview the
 * result and then continue to AdjustCariFace_Activty. Each stroke is stored in the view's paths
 * list, with its touch points at the same index in superPoints. Undo and redo move the newest
 * entry of both lists to or from the matching redo lists, so all four lists must stay
 * index-aligned. cropImage joins the points of every stroke into one closed Path and passes it to
 * the view. The review button then shows Utility.finalCropbitmap in img_cropface, and isView
 * records which of the two views is visible. The tutorial dialog for the current category opens by
 * itself only on the first visit, tracked in default shared preferences.
 */
package com.bellarel.caricature.maker.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bellarel.caricature.maker.CustomView.FaceCropView;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.util.Utility;

import java.util.ArrayList;

public class FaceCrop_Activity extends AppCompatActivity {
    /**
     * The drawing surface. This activity reads and changes its public lists and its isTouch flag
     * directly instead of going through methods.
     */
    public FaceCropView customView;

    private ImageView img_cropface;
    private ImageView iv_back;
    private ImageView iv_next;
    private ImageView iv_redo;
    private ImageView iv_reset;
    private Button iv_review;
    private ImageView iv_selection;
    private ImageView iv_undo;
    private ImageView iv_zoom;
    /**
     * True while the drawing view is visible and false while the crop preview in img_cropface is
     * visible. onBackPressed uses it to decide between leaving the preview and closing the screen.
     */
    private boolean isView = true;
    private Button iv_help;

    /**
     * Loaded in onCreate from the keys FirsTimeMale and FirsTimeFemale. Each is true until that
     * category's tutorial has been shown once.
     */
    SharedPreferences preferences;
    boolean firstTimeMale = true;
    boolean firstTimeFemale = true;

    /**
     * Built again from the current strokes on every cropImage call.
     */
    Path cropPath;

    private void clickable() {
        iv_back.setOnClickListener(view -> onBackPressed());
        // Needs at least one stroke. It crops before starting the next screen and then calls
        // finish, so pressing back there does not return here.
        iv_next.setOnClickListener(view -> {
            if (customView.paths.size() > 0) {
                cropImage();
                startActivity(new Intent(this, AdjustCariFace_Activty.class));
                finish();
            } else {
                Toast.makeText(this, "Please select face area first!", Toast.LENGTH_SHORT).show();
            }
        });
        // Pops the newest stroke and its point list together and pushes both onto the redo lists,
        // which keeps paths and superPoints index-aligned. With no strokes it does nothing.
        iv_undo.setOnClickListener(view -> {
            if (customView.paths.size() > 0) {
                Path remove = customView.paths.remove(customView.paths.size() - 1);
                customView.redoPathlist.add(remove);

                ArrayList<PointF> rempoints = customView.superPoints.remove(customView.superPoints.size() - 1);
                customView.redoSuperPoints.add(rempoints);
                customView.invalidate();
            }
        });
        // The mirror of undo: the most recently undone stroke and its points go back to the end of
        // paths and superPoints, and the view redraws.
        iv_redo.setOnClickListener(view -> {
            if (customView.redoPathlist.size() > 0) {
                Path removePath = customView.redoPathlist.remove(customView.redoPathlist.size() - 1);
                customView.paths.add(removePath);

                ArrayList<PointF> reduPoints = customView.redoSuperPoints.remove(customView.redoSuperPoints.size() - 1);
                customView.superPoints.add(reduPoints);
                customView.invalidate();
            }
        });
        // Toggles the view's isTouch flag, and the icons show the mode. When isTouch becomes true
        // the zoom icon turns red; when it becomes false the selection icon turns red.
        iv_zoom.setOnClickListener(view -> {
            if (customView.isTouch) {
                iv_zoom.setImageResource(R.drawable.ic_zoom_in_black_24dp);
                iv_selection.setImageResource(R.drawable.ic_selection_red);
                customView.isTouch = false;
            } else {
                iv_zoom.setImageResource(R.drawable.ic_zoom_in_red_24dp);
                iv_selection.setImageResource(R.drawable.ic_selection);
                customView.isTouch = true;

            }
        });

        // Always switches back to selection mode (isTouch false), whatever mode was active before.
        iv_selection.setOnClickListener(view -> {
            customView.isTouch = false;
            iv_zoom.setImageResource(R.drawable.ic_zoom_in_black_24dp);
            iv_selection.setImageResource(R.drawable.ic_selection_red);
        });

        // Crops first so the preview matches the current outline. With no strokes cropImage does
        // nothing, and the preview shows whatever Utility.finalCropbitmap already holds. The views
        // are switched only while isView is true; a tap during preview recrops but leaves the
        // views as they are.
        iv_review.setOnClickListener(view -> {
            cropImage();
            if (isView) {
                customView.setVisibility(View.INVISIBLE);
                img_cropface.setVisibility(View.VISIBLE);
                img_cropface.setImageBitmap(Utility.finalCropbitmap);
                isView = false;
            }
        });
        // Clears all four lists together, so neither undo nor redo has anything left to restore.
        iv_reset.setOnClickListener(view -> {
            customView.paths.clear();
            customView.superPoints.clear();
            customView.redoPathlist.clear();
            customView.redoSuperPoints.clear();
            customView.invalidate();
        });
    }

    /**
     * Builds one polygon: it starts at the first point of the first stroke, draws a line through
     * every point of every stroke in order, and closes back to the start after the last stroke.
     * Example: strokes [(0,0),(10,0)] and [(10,10)] give the outline (0,0), (0,0), (10,0),
     * (10,10), (0,0). Gaps between strokes become straight lines. It expects the first stroke to
     * hold at least one point.
     */
    private void cropImage() {
        if (customView.superPoints.size() > 0) {
            cropPath = new Path();
            cropPath.moveTo(customView.superPoints.get(0).get(0).x, customView.superPoints.get(0).get(0).y);
            for (int j = 0; j < customView.superPoints.size(); j++) {
                for (int i = 0; i < customView.superPoints.get(j).size(); i++) {
                    cropPath.lineTo(customView.superPoints.get(j).get(i).x, customView.superPoints.get(j).get(i).y);
                }
                // Only after the last stroke, close the outline back to its starting point.
                if (j == customView.superPoints.size() - 1) {
                    cropPath.lineTo(customView.superPoints.get(0).get(0).x, customView.superPoints.get(0).get(0).y);
                }
            }
            customView.cropImage(cropPath);
        }
    }

    private void findView() {
        img_cropface = findViewById(R.id.img_cropface);
        iv_back = findViewById(R.id.iv_back);
        iv_next = findViewById(R.id.iv_next);
        iv_undo = findViewById(R.id.iv_undo);
        iv_redo = findViewById(R.id.iv_redo);
        iv_review = findViewById(R.id.iv_review);
        iv_reset = findViewById(R.id.iv_reset);
        iv_help = findViewById(R.id.iv_help);
        iv_zoom = findViewById(R.id.iv_zoom);
        iv_selection = findViewById(R.id.iv_selection);
    }

    /**
     * Shows the female tutorial page from the app assets in a dialog with no title and a
     * transparent background. The dialog closes on any touch on the page or a click on its root
     * layout. The touch listener returns true, so the page itself never gets the touch.
     */
    private void helpFemale() {
        final Dialog helpDialog = new Dialog(this);
        helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        helpDialog.setContentView(R.layout.dialog_help);
        WebView webView = helpDialog.findViewById(R.id.help2_webView);
        webView.loadUrl("file:///android_asset/responsive/tutorial_f.html");
        webView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                helpDialog.dismiss();
                return true;
            }
        });
        helpDialog.findViewById(R.id.main_ralative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpDialog.dismiss();
            }
        });

        helpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(helpDialog.getWindow().getAttributes());
        Window window = helpDialog.getWindow();
        window.setAttributes(lp);
        helpDialog.show();
    }

    /**
     * The same dialog as helpFemale, but it loads the male tutorial page.
     */
    private void helpMale() {
        final Dialog helpDialog = new Dialog(FaceCrop_Activity.this);
        helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        helpDialog.setContentView(R.layout.dialog_help);
        WebView webView = helpDialog.findViewById(R.id.help2_webView);
        webView.loadUrl("file:///android_asset/responsive/tutorial.html");
        webView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                helpDialog.dismiss();
                return true;
            }
        });
        helpDialog.findViewById(R.id.main_ralative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpDialog.dismiss();
            }
        });

        helpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(helpDialog.getWindow().getAttributes());
        Window window = helpDialog.getWindow();
        window.setAttributes(lp);
        helpDialog.show();
    }

    /**
     * Its public signature taking a View is the shape a layout onClick attribute needs. It chooses
     * the tutorial from HomePageActivityOld.CATEGORY: "Male Caricature" gets the male page, and
     * any other value gets the female page.
     */
    public void helpClick(View view) {
        if (HomePageActivityOld.CATEGORY.equals("Male Caricature")) {
            helpMale();
        } else {
            helpFemale();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the crop preview and shows the drawing view again. Only when the
        // drawing view is already showing does it close the screen.
        if (!isView) {
            customView.setVisibility(View.VISIBLE);
            img_cropface.setVisibility(View.INVISIBLE);
            isView = true;
        } else {
            finish();
            isView = false;
        }

    }

    /**
     * -------------------- LIFECYCLE ----------------------
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags and the no-title feature are set before setContentView, which
        // requestWindowFeature requires.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_face_crop_);
        customView = findViewById(R.id.customView);
        customView.setIntance(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        firstTimeMale = preferences.getBoolean("FirsTimeMale", true);
        firstTimeFemale = preferences.getBoolean("FirsTimeFemale", true);
        // Shows the category's tutorial only on the first visit. It stores false straight away
        // with a synchronous commit, so later visits skip the tutorial.
        if (HomePageActivityOld.CATEGORY.equals("Male Caricature")) {
            if (firstTimeMale) {
                helpMale();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("FirsTimeMale", false);
                editor.commit();
            }
        } else {
            if (firstTimeFemale) {
                helpFemale();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("FirsTimeFemale", false);
                editor.commit();
            }
        }
        // findView must come before clickable, because clickable attaches listeners to the fields
        // that findView fills.
        findView();
        clickable();
    }

    /**
     * Makes customView.init run only once, the first time the window gains focus after onCreate.
     * Later focus changes, such as closing the help dialog, do not run it again.
     */
    boolean needsInit = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && needsInit) {
            customView.init();
            needsInit = false;
        }
    }
}
