/*
 * Lists the images in a folder under the public Pictures directory named after the app and shows
 * them in a two-column staggered grid. init finds the views, lists the folder, toggles the empty
 * text and progress bar, and attaches the adapter after a two-second delay. A tap opens a bottom
 * sheet that either leads to a delete confirmation or shares the tapped file. A long press shows a
 * floating button that deletes one file. Each delete lists the folder again, removes the entry at
 * the given index and then calls refresh to rebuild the grid from a new listing.
 */
package com.bellarel.caricature.maker.fragment;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bellarel.caricature.maker.Adapter.MyWorkAdapter;
import com.bellarel.caricature.maker.R;

import java.io.File;

public class SavedFragment extends Fragment implements MyWorkAdapter.OnRecyclerItemClickListener {
    RecyclerView recyclerView;
    FloatingActionButton deleteButton;
    File folder;
    Context context;
    ProgressBar progressBar;
    MyWorkAdapter adapter;
    TextView emptyText;
    boolean selectionMode;
    /**
     * Array from the latest folder listing; File.listFiles gives null when the folder is missing
     * or cannot be read.
     */
    File[] savedFiles;
    /**
     * Taken from the adapter on each tap and indexed by the tapped position when sharing.
     */
    File[] selectedFiles;


    /**
     * Lists the folder again and builds a new adapter from it, so the grid shows the folder as it
     * is now.
     */
    private void refresh() {
        savedFiles = folder.listFiles();
        // Unlike init, no gap strategy, animator change or delay is applied here; the adapter is
        // attached at once.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyWorkAdapter(requireContext(),savedFiles,SavedFragment.this);
        recyclerView.setAdapter(adapter);
    }



    /**
     * With a null context no sheet is shown and the call does nothing.
     */
    public void deleteShareAlertDialog(int position,Context context){
        if (context!=null) {
            BottomSheetDialog dialog = new BottomSheetDialog(context);
            View sheetview = getLayoutInflater().inflate(R.layout.sharedelete, null);
            dialog.setContentView(sheetview);
            dialog.show();
            LinearLayout layout1 = sheetview.findViewById(R.id.delete);
            LinearLayout layout2 = sheetview.findViewById(R.id.cancel);
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the confirmation first, then closes the sheet; deletion happens only
                    // if the user confirms there.
                    showExitDialog(position);
                    dialog.dismiss();
                }
            });
            layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view with id cancel shares: it attaches the file at position in
                    // selectedFiles and adds the app name and a store link built from the package
                    // name as text.
                    dialog.dismiss();
                    Toast.makeText(getContext(), "Sharing, Please Wait!!.....", Toast.LENGTH_LONG).show();
                    String screenShot = "I love " +getContext().getString(R.string.app_name)+ " App. Try it" + " \n " + "https://play.google.com/store/apps/details?id=" + getContext().getPackageName();
                    Intent mIntent = new Intent(Intent.ACTION_SEND);
                    mIntent.setType("image/jpeg");
                    mIntent.putExtra(Intent.EXTRA_TEXT, screenShot);
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "title");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    // FileProvider.getUriForFile throws IllegalArgumentException when the file
                    // lies outside the paths configured for that authority.
                    mIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                            getContext(), getString(R.string.file_provider_authority), selectedFiles[position]));
                    startActivity(Intent.createChooser(mIntent, "Share Image"));
                }
            });
        }
    }

    /**
     * Deletes the entry at position in a fresh listing of the folder named by the literal string.
     * It then rebuilds the grid and hides the button, so the next long press can show it again.
     */
    public void fabdeletelistener(int position){
        String mPath = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES) + File.separator + "CARICATURE MAKER";
        File f = new File(mPath);
        File[] file=f.listFiles();
        file[position].delete();
        refresh();
        deleteButton.setVisibility(View.INVISIBLE);
    }

    public void init(View view) {
        emptyText = view.findViewById(R.id.tv);
        progressBar = view.findViewById(R.id.progress);
        deleteButton = view.findViewById(R.id.fabdelete);
        String mPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + getResources().getString(R.string.app_name);
        folder = new File(mPath);
        savedFiles = folder.listFiles();
        // A null listing makes the length check throw; the catch turns that into the empty
        // message.
        try {
            if (savedFiles.length == 0) {
                emptyText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.GONE);
                // The bar stays visible until the delayed runnable below attaches the adapter.
                progressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            emptyText.setVisibility(View.VISIBLE);
        }

        recyclerView = view.findViewById(R.id.savedrecyclerview);
        recyclerView.hasFixedSize();

        // Null or empty listings skip the grid setup and only hide the progress bar.
        if (savedFiles != null && savedFiles.length > 0) {
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS); //prevent layout jumping
            recyclerView.setLayoutManager(layoutManager);
            adapter = new MyWorkAdapter(requireContext(), savedFiles, SavedFragment.this);
            // The no-argument Handler posts to the thread that creates it, the main thread here,
            // so after 2000 ms the bar is hidden and the adapter attached together.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setAdapter(adapter);
                }
            }, 2000);

            adapter.notifyDataSetChanged();
            // With no item animator, rebuilt or changed items appear without animation.
            recyclerView.setItemAnimator(null);

        } else {
            progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replaces the container's context from onCreateView with the fragment's own context once
        // the activity exists.
        context = requireContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved, container, false);
        // The dialog methods read this field, so it is set before init builds the grid.
        context = container.getContext();
        init(view);
        return view;

    }


    @Override
    public void onRecycleItemClick(MyWorkAdapter adapter, View view, int position) {

        // Keeps the adapter's current array so the share path indexes the same data the user
        // tapped.
        selectedFiles=adapter.getGiflist();
        deleteShareAlertDialog(position,context);
    }

    @Override
    public void onRecycleItemLongClick(MyWorkAdapter adapter, View view, int position) {
        // The button is shown and bound only when it is INVISIBLE, so long presses while it is
        // visible keep the first position. For example, long-press item 3, then item 5, and a tap
        // on the button still deletes index 3.
        if (deleteButton.getVisibility() == View.INVISIBLE) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fabdeletelistener(position);
                }
            });
        }
    }

    /**
     * Confirmation dialog for a delete; it cannot be cancelled by back or an outside tap, so only
     * the two buttons close it.
     */
    public void showExitDialog(int position) {
        Dialog adb = new Dialog(getContext());
        adb.setContentView(R.layout.progress_dailog);
        adb.setCancelable(false);
        adb.setCanceledOnTouchOutside(false);

        TextView btnNo = adb.findViewById(R.id.no);
        TextView btnYes = adb.findViewById(R.id.yes);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adb.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "CARICATURE MAKER";
                File f = new File(mPath);
                File[] file=f.listFiles();
                // Same index-based delete as fabdeletelistener against a fresh listing, followed
                // by a rebuild of the grid.
                file[position].delete();
                selectionMode =false;
                refresh();
                adb.dismiss();
            }
        });
        adb.show();
    }


}
