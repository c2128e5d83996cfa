/*
 * Screen where the user resizes the detected face with a vertical seek bar before going on to the
 * result. onCreate goes fullscreen and shows a help dialog only on the first launch, which is
 * tracked by a boolean in the default shared preferences. It then binds the views and listeners.
 * The chin view is shown when the window first gains focus. Seek bar moves become incremental
 * scale steps measured from the last progress value, and Done calls sendData on the chin view
 * before opening YourCaricature. Going back clears two shared static bitmaps.
 */
package com.bellarel.caricature.maker.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.bellarel.caricature.maker.AdjustFace.ChinView;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.util.Utility;
import com.bellarel.caricature.maker.util.VerticalSeekBar;

public class AdjustCariFace_Activty extends AppCompatActivity {
    private ChinView chinView;
    private boolean isFirst = true;
    private Button btn_done;
    private VerticalSeekBar seekBar;
    SharedPreferences preferences;
    boolean showTutorial;
    /**
     * Starting reference for the seek bar deltas; moving from 100 to 120 calls scaleUp(20), and
     * moving back to 90 then calls scaleDown(30).
     */
    int lastProgress = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_adjustcari_face);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        showTutorial = preferences.getBoolean("FirstTutorial", true);
        if (showTutorial){
            tutorial();
            // The flag is written right away, so the automatic tutorial appears only once;
            // helpClick can still show it later.
            preferences.edit().putBoolean("FirstTutorial", false).commit();
        }
        findView();
        clickAble();

    }

    @Override
    public void onBackPressed() {
        // Clearing the shared static bitmaps lets the next pass through the flow start from
        // scratch.
        HomePageActivityOld.filtered = null;
        Utility.finalCropbitmapGray = null;
        super.onBackPressed();
    }

    private void clickAble() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Equal values fall into the else branch, which gives scaleDown(0).
                if (i > lastProgress) {
                    chinView.scaleUp(i - lastProgress);
                } else {
                    chinView.scaleDown(lastProgress - i);
                }
                lastProgress = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        btn_done.setOnClickListener(view -> {
            // sendData runs before the next screen is started.
            chinView.sendData();
            startActivity(new Intent(getApplicationContext(), YourCaricature.class));
        });
    }

    private void findView() {
        chinView = findViewById(R.id.iv_chinView);
        seekBar = findViewById(R.id.seekbar);
        btn_done = findViewById(R.id.btn_done);


    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The isFirst guard keeps later focus changes, such as returning from the dialog, from
        // calling showView again.
        if (isFirst) {
            chinView.showView();
            isFirst = false;
        }
    }

    public void helpClick(View view) {
        tutorial();
    }

    private void tutorial() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_help);
        WebView webView = dialog.findViewById(R.id.help2_webView);
        webView.loadUrl("file:///android_asset/responsive/tutorial_first.html");
        // Any touch on the web view closes the dialog, and returning true consumes the event.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dialog.dismiss();
                return true;
            }
        });
        dialog.findViewById(R.id.main_ralative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // The window's own attributes are copied and applied back unchanged.
        lp.copyFrom(window.getAttributes());

        window.setAttributes(lp);


        dialog.show();
    }

    public void backClick(View view) {
        onBackPressed();
    }

    public void manualClick(View view) {
        // The manual crop screen replaces this one, so back does not return here.
        startActivity(new Intent(this, FaceCrop_Activity.class));
        finish();
    }

}
