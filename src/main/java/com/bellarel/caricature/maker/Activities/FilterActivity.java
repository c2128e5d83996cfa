/*
 * Starts from the caricature left in Utility.finalCaricature and lists the filters horizontally
 * through FilterAdapter, with this activity as its click listener. The latest filtered bitmap is
 * kept in a field. Next copies that bitmap into Util.bitmapTransfer for SaveActivity; the screen
 * is not finished, so going back returns to it.
 */
package com.bellarel.caricature.maker.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellarel.caricature.maker.Adapter.FilterAdapter;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.save.SaveActivity;
import com.bellarel.caricature.maker.save.utils.Util;
import com.bellarel.caricature.maker.util.Utility;

/**
 * Shows the finished caricature with the strip of colour filters; a tap applies one, and next
 * hands the picture to SaveActivity.
 */
public class FilterActivity extends AppCompatActivity implements FilterAdapter.FilterClick {
    private ImageView filterImage;
    /**
     * The picture that next will hand on: the unfiltered caricature until a filter is tapped, then
     * the last bitmap the adapter delivered.
     */
    private Bitmap filteredBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        filterImage = findViewById(R.id.iv_filter_image);
        filteredBitmap = Utility.finalCaricature;
        filterImage.setImageBitmap(filteredBitmap);
        RecyclerView filterList = findViewById(R.id.rv_filter);
        filterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterList.setAdapter(new FilterAdapter(this, this));
        findViewById(R.id.iv_filter_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_filter_next).setOnClickListener(v -> {
            Util.bitmapTransfer = filteredBitmap;
            startActivity(new Intent(this, SaveActivity.class));
        });
    }

    @Override
    public void MyFilterClick(Bitmap filterBitmap) {
        // A null bitmap from the adapter is ignored, so the screen keeps showing, and will save,
        // the previous picture.
        if (filterBitmap != null) {
            filteredBitmap = filterBitmap;
            filterImage.setImageBitmap(filterBitmap);
        }
    }
}
