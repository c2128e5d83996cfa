/*
 * Shows the files in the app-named folder on external storage in a two-column grid and lets the
 * user share or delete them. A tap shares the tapped file through the app's FileProvider authority
 * unless selection mode is on. A long press turns selection mode on, shows the delete button and
 * binds it to the pressed position. Deleting lists the folder again, removes the entry at that
 * position and rebuilds the adapter through refresh. The back key first leaves selection mode and
 * only then closes the screen.
 */
package com.bellarel.caricature.maker.Activities;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bellarel.caricature.maker.Adapter.MyWorkAdapter;
import com.bellarel.caricature.maker.R;

import java.io.File;

public class MyWork extends AppCompatActivity implements MyWorkAdapter.OnRecyclerItemClickListener {

    /**
     * Its visibility also marks selection mode: onBackPressed and the long-press handler check it
     * rather than selectionMode.
     */
    FloatingActionButton fabDelete;
    /**
     * Filled from the adapter on each tap.
     */
    File[] files;
    RecyclerView recyclerView;
    /**
     * While true, taps do not share.
     */
    boolean selectionMode=false;
    MyWorkAdapter adapter;
    /**
     * Converts dp to px: 2 dp at density 3.0 gives 6 px.
     */
    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }
    /**
     * Builds a new adapter from a fresh folder listing so that deleted files disappear. It also
     * replaces the grid manager set in onCreate with a two-column vertical staggered grid.
     */
    private void refresh(){
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        // File.listFiles returns null when the folder does not exist, and that value goes straight
        // to the adapter.
        adapter = new MyWorkAdapter(MyWork.this, new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name)).listFiles(), MyWork.this);
        recyclerView.setAdapter(adapter);
    }

    public void clickback(View view) {
        onBackPressed();
    }

    /**
     * Lists the folder again and deletes the entry at pos, so pos must match the order the adapter
     * was built from. It then leaves selection mode and hides the delete button.
     */
    public void fabdeletelistener(final int pos){
              String root = Environment.getExternalStorageDirectory()+ File.separator+ getResources().getString(R.string.app_name);
              File file = new File(root);
              File[] myFiles= file.listFiles();
              myFiles[pos].delete();
              selectionMode=false;
              refresh();
              fabDelete.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // While the delete button is showing, back only hides it and leaves selection mode.
        if(fabDelete.getVisibility() == View.VISIBLE){
            fabDelete.setVisibility(View.INVISIBLE);
            selectionMode=false;
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.myworklayout);
        recyclerView = findViewById( R.id.savedgalleryrecyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        // Gaps of 2 dp with the outer edges included; the offsets are worked out in
        // GridSpacingItemDecoration.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(2), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyWorkAdapter(MyWork.this, new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name)).listFiles(), MyWork.this);
        recyclerView.setAdapter(adapter);
        fabDelete=findViewById(R.id.fabdelete);

    }

    @Override
    public void onRecycleItemClick(MyWorkAdapter adapter, View view, final int position) {
        files = adapter.getGiflist();
        if (selectionMode==false){
            Toast.makeText( this, "Sharing, Please Wait!!.....", Toast.LENGTH_LONG ).show();
            Intent share = new Intent( Intent.ACTION_SEND);
            share.setType( "image/jpeg" );
            share.putExtra( Intent.EXTRA_TEXT, "I love " +this.getApplicationContext().getString(R.string.app_name)+ " App. Try it" +" \n" + "https://play.google.com/store/apps/details?id=" + this.getPackageName() );
            ContentValues values = new ContentValues();
            values.put( MediaStore.Images.Media.TITLE, "title" );
            values.put( MediaStore.Images.Media.MIME_TYPE, "image/jpeg" );

            // The file is shared as a content URI from the app's FileProvider, and the chooser
            // lets the user pick the target app.
            Uri uri=FileProvider.getUriForFile(getApplicationContext(), getString(R.string.file_provider_authority),files[position]);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, "Share Image"));

        }
    }

    @Override
    public void onRecycleItemLongClick(MyWorkAdapter adapter, View view, final int position) {
        // Only a long press made while the button is hidden binds it. Further long presses while
        // it is visible keep the first position.
        if (fabDelete.getVisibility() == View.INVISIBLE)
        {
            fabDelete.setVisibility(View.VISIBLE);
            selectionMode=true;
            fabDelete.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fabdeletelistener(position);

                }
            });

        }
    }

    /**
     * Sets per-cell offsets so that, with includeEdge, every gap in a grid of spanCount columns is
     * spacing wide, outer edges included.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private boolean includeEdge;
        private int spacing;
        private int spanCount;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        /**
         * Example with spanCount 2, spacing 6 and includeEdge true: column 0 gets left 6 and right
         * 3, and column 1 gets left 3 and right 6, so the middle gap is 3 + 3 = 6. Top spacing
         * goes only to the first row, and bottom spacing goes to every cell. Without edges, column
         * 0 gets left 0 and right 3, column 1 gets left 3 and right 0, and only rows after the
         * first get top spacing.
         */
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            int column = childAdapterPosition % this.spanCount;
            if (this.includeEdge) {
                rect.left = this.spacing - ((this.spacing * column) / this.spanCount);
                rect.right = ((column + 1) * this.spacing) / this.spanCount;
                if (childAdapterPosition < this.spanCount) {
                    rect.top = this.spacing;
                }
                rect.bottom = this.spacing;
                return;
            }
            rect.left = (this.spacing * column) / this.spanCount;
            rect.right = this.spacing - (((column + 1) * this.spacing) / this.spanCount);
            if (childAdapterPosition >= this.spanCount) {
                rect.top = this.spacing;
            }
        }
    }

}
