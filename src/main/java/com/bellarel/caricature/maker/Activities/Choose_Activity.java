/*
 * Lets the user pick a male or female caricature. Each choice writes a category string into the
 * static HomePageActivityOld.CATEGORY, opens the face adjustment screen and finishes this one, so
 * back does not return here.
 */
package com.bellarel.caricature.maker.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bellarel.caricature.maker.R;

public class Choose_Activity extends AppCompatActivity {
    private ConstraintLayout male_click, female_click;//Layout male,Female

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag and the no-title request are both set before setContentView, which
        // requestWindowFeature requires.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_choose_);
        findView();// All elements are finding by ids
        clickAble();

    }


    private void clickAble() {
        male_click.setOnClickListener(view -> {
            HomePageActivityOld.CATEGORY = "Male Caricature";
            startActivity(new Intent(this, AdjustCariFace_Activty.class));
            finish();
        });
        female_click.setOnClickListener(view -> {
            HomePageActivityOld.CATEGORY = "Female Caricature";
            startActivity(new Intent(this, AdjustCariFace_Activty.class));
            finish();
        });
    }


    private void findView() {// All elements are finding by ids
        male_click = findViewById(R.id.male_click);
        female_click = findViewById(R.id.female_click);


    }


}
