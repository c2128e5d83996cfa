/*
 * Shows a vertical list of caricature templates for the chosen category. findView copies either
 * the male or the female set of arrays from Constant into the shared caricature fields, and the
 * adapter built on first window focus reads those fields. That first focus also records the hidden
 * view's measured size in the static width and height, then runs a timed scroll through the list
 * behind a loading dialog before returning to the top. The adapter's edit button writes the tapped
 * row into selectedImage.
 */
package com.bellarel.caricature.maker.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellarel.caricature.maker.Adapter.CaricatureAdapter;
import com.bellarel.caricature.maker.AdjustFace.Constant;
import com.bellarel.caricature.maker.R;

public class YourCaricature extends AppCompatActivity {


    /**
     * Cleared on the first focus change so the list setup runs once, and not again each time the
     * window regains focus, such as on return from another screen.
     */
    boolean isFirstFocus=true;
    /**
     * Measured size of iv_hideview, written on first focus; both stay zero until then.
     */
    public static int width,height;

    private RecyclerView rv_caricature;
    private CaricatureAdapter caricatureAdapter;
    /**
     * Written by CaricatureAdapter's edit click with the tapped row position just before
     * Edit_Activity starts.
     */
    public static int selectedImage;
    public static int selectedCordinate;
    private ImageView iv_cariback,iv_hideview;
    private ProgressDialog loadingDialog;
    /** Runs the opening scroll; whatever is pending is dropped when the screen closes. */
    private final Handler handler = new Handler();


    private void clickable() {
        iv_cariback.setOnClickListener(view->onBackPressed());
    }

    private void findView() {
        iv_hideview=findViewById(R.id.iv_hideview);
        iv_cariback=findViewById(R.id.iv_cariback);
        rv_caricature=findViewById(R.id.rv_caricature);
        rv_caricature.setHasFixedSize(true);



        //--------setCaricature Value----------------//
        if(HomePageActivityOld.CATEGORY.equals("Male Caricature")){

            // Any category other than exactly "Male Caricature" takes the female set below. These
            // static fields must be set before the adapter binds, because it reads
            // Constant.caricatureRotateXY directly rather than through its constructor.
            Constant.caricatureArray=Constant.maleArrayGray;
            Constant.caricatureCordinate=Constant.maleCordinate;
            Constant.caricatureAngle=Constant.maleAngle;
            Constant.caricatureRotateXY=Constant.maleRotateXY;
            Constant.caricatureArrayColor=Constant.maleArray;
            Constant.caricatureFrame=Constant.maleFrame;
        }else {
            Constant.caricatureArray=Constant.femaleArrayGray;
            Constant.caricatureCordinate=Constant.femaleCordinate;
            Constant.caricatureAngle=Constant.femaleAngle;
            Constant.caricatureRotateXY=Constant.femaleRotateXY;
            Constant.caricatureArrayColor=Constant.femaleArray;
            Constant.caricatureFrame=Constant.femaleFrame;

        }
    }




    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This must come before setContentView, since requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_your_caricature);

        // findView has to run first because clickable uses iv_cariback, which findView assigns.
        findView();
        clickable();

    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Size is read here rather than in onCreate because views report zero width and height
        // until the first layout pass, which has finished by first focus.
        if(isFirstFocus) {

            height=iv_hideview.getHeight();
            width=iv_hideview.getWidth();
            Log.e("HeightWidth","HeightWidth"+height+" "+width);
            isFirstFocus=false;
            caricatureAdapter=new CaricatureAdapter(YourCaricature.this,Constant.caricatureArray,Constant.caricatureCordinate,Constant.caricatureAngle,Constant.caricatureFrame);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            rv_caricature.setLayoutManager(layoutManager);
            rv_caricature.setAdapter(caricatureAdapter);
            loadingDialog = ProgressDialog.show(this,"","Loading. Please wait...",true);
            // Posts thirteen scrolls, to positions 1 through 13, spaced 150 ms apart: position 1
            // at 150 ms and position 13 at 1950 ms, each followed by a full rebind.
            for(int i =1;i<14;i++){
                int position=i;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rv_caricature.smoothScrollToPosition(position);
                        caricatureAdapter.notifyDataSetChanged();
                    }
                }, 150*i);
                // After the last step, one more post at 150 * 14 = 2100 ms scrolls back to the
                // top, rebinds and closes the dialog.
                if(i==13){
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rv_caricature.smoothScrollToPosition(0);
                            caricatureAdapter.notifyDataSetChanged();
                            loadingDialog.dismiss();
                        }
                    }, 150*(i+1));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any scrolls still waiting so none touch the list or the dialog after destroy;
        // dismissing keeps the dialog's window from outliving the activity.
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
