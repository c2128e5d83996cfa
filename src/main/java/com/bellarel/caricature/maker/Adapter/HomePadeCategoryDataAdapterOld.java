/*
 * Lists template thumbnails and, on tap, loads the chosen template's layers into static fields of
 * the old single or couple editor, then asks the home screen to continue. A coordinate string
 * containing ';' selects the couple flow; any other string selects the single flow. Each flow
 * loads the back layer first and records its size in Utility, then stores coordinate, angle and
 * rotation point and loads the front layer. Only when the front layer arrives is showAdd called
 * with "Single" or "Couple". Until the crop tutorial has been seen, a tap opens that tutorial
 * dialog instead, and closing the dialog starts the same loading.
 */
package com.bellarel.caricature.maker.Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bellarel.caricature.maker.Activities.CoupleEditActivtyOld;
import com.bellarel.caricature.maker.Activities.Edit_Activity_Old;
import com.bellarel.caricature.maker.Activities.HomePageActivityOld;
import com.bellarel.caricature.maker.Model.AllCategoryModel;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.util.Sharedpreference;
import com.bellarel.caricature.maker.util.Utility;

import java.util.List;

public class HomePadeCategoryDataAdapterOld extends RecyclerView.Adapter<HomePadeCategoryDataAdapterOld.ViewHolder> {
    Context context;
    List<AllCategoryModel> dataList;
    /**
     * Records whether the crop tutorial has been seen, under the key "cropimage".
     */
    Sharedpreference sharedPreference;
    public HomePadeCategoryDataAdapterOld(List<AllCategoryModel> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        sharedPreference = new Sharedpreference(context);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * First step of the single flow. The front-layer request starts only from onResourceReady, so
     * the editor fields are always filled back layer first, then front layer.
     */
    private void getBackImage(final int position){
        Glide.with(context).asBitmap().load(dataList.get(position).getBacklayer()).into(new CustomTarget<Bitmap>() {
            // The bitmap is copied on arrival and no reference to Glide's resource is kept, so
            // there is nothing to release here.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The copy gives the editor its own mutable bitmap, apart from the one Glide
                // manages and may reuse after the target is cleared.
                Edit_Activity_Old.backBitmap = resource.copy(Bitmap.Config.ARGB_8888, true);
                Utility.height = resource.getHeight();
                Utility.width = resource.getWidth();
                getSingleDetails(position);
            }
        });
    }
    /**
     * Couple flow. Like the single flow, it records the back layer's size in Utility.
     */
    private void getCoupleBackImage(final int position){
        Glide.with(context).asBitmap().load(dataList.get(position).getBacklayer()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                CoupleEditActivtyOld.backBitmap = resource.copy(Bitmap.Config.ARGB_8888, true);
                Utility.height = resource.getHeight();
                Utility.width = resource.getWidth();
                // Moves on to the front layer only after the back layer and its size are stored.
                getCoupleDetails(position);
            }
        });
    }

    /**
     * Second step of the couple flow. The angle is stored exactly as the model returns it, without
     * the float parsing the single flow does.
     */
    private void getCoupleDetails(final int position) {
        // Clearing first means that if the front layer never loads, mainBitmap stays null instead
        // of holding the previous template's image.
        CoupleEditActivtyOld.coordinate = null;
        CoupleEditActivtyOld.rotatePoint= null;
        CoupleEditActivtyOld.mainBitmap = null;
        CoupleEditActivtyOld.coordinate = dataList.get(position).getCoordinate();
        CoupleEditActivtyOld.angle = dataList.get(position).getAngle();
        CoupleEditActivtyOld.rotatePoint = dataList.get(position).getRotationpoint();
        Glide.with(context).asBitmap().load(dataList.get(position).getFrontlayer()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                CoupleEditActivtyOld.mainBitmap = resource.copy(Bitmap.Config.ARGB_8888,true);
                // showAdd is reached only when the adapter was built with HomePageActivityOld as
                // its context; with any other context the layers load but the flow goes no
                // further.
                if (context instanceof HomePageActivityOld) {
                    ((HomePageActivityOld)context).showAdd("Couple");
                  }

            }
        });
    }

    private void getSingleDetails(final int position) {
        // As in the couple flow, old fields are cleared before the new template's values are
        // written.
        Edit_Activity_Old.coordinate = null;
        Edit_Activity_Old.grayBitmap = null;
        Edit_Activity_Old.rotatePoint= null;
        Edit_Activity_Old.coordinate = dataList.get(position).getCoordinate();
        // An empty angle leaves Edit_Activity_Old.angle at its previous value, and so does a
        // string that fails to parse: "12.5" gives 12.5f, while "abc" is ignored.
        if (!dataList.get(position).getAngle().equals("")){
            try {
                Edit_Activity_Old.angle = Float.parseFloat(dataList.get(position).getAngle());
            }catch (Exception e){
                e.getMessage();
            }
        }

        Edit_Activity_Old.rotatePoint = dataList.get(position).getRotationpoint();
        Glide.with(context).asBitmap().load(dataList.get(position).getFrontlayer()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Edit_Activity_Old.grayBitmap = resource.copy(Bitmap.Config.ARGB_8888,true);
                if (context instanceof HomePageActivityOld) {
                    ((HomePageActivityOld)context).showAdd("Single");
                  }

            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Memory caching is skipped as well, so every bind fetches the thumbnail again.
        Glide.with(context).load(dataList.get(position).getThumbnail()).diskCacheStrategy(DiskCacheStrategy.NONE)  // Disable disk caching
                .skipMemoryCache(true).into(holder.image);

        // Read once per bind, so the click listener uses this row's coordinate.
        final String coordinate = dataList.get(position).getCoordinate();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tutorial dialog sets this flag to true when it closes, so once it is set a
                // tap goes straight to loading.
                if (sharedPreference.getFirstTimeCheck("cropimage")){
                    if (coordinate.contains(";")){
                        getCoupleBackImage(position);
                    }else {
                        getBackImage(position);
                    }
                }else {
                    showCropTutorialDialog(coordinate,position);
                }
            }
        });
    }
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.homepageitmelayout,parent,false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
    /**
     * Full-screen tutorial that plays a local HTML animation in one web view and hides the erase
     * view. A touch on the web view or a click on the root layout starts loading the template,
     * marks the tutorial seen and closes the dialog.
     */
    void showCropTutorialDialog(final String coordinate, final int position){
        final Dialog dialog =new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.drawerasedialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        WebView web=dialog.findViewById(R.id.draw_webView);
        WebView web_erase=dialog.findViewById(R.id.erase_webView);
        web_erase.setVisibility(View.GONE);
        web.loadUrl("file:///android_asset/responsive/cropgif.html");
        // Returning true consumes the touch, so the web view itself doesn't act on it.
        web.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (coordinate.contains(";")){
                    getCoupleBackImage(position);
                }else {
                    getBackImage(position);
                }
                // Setting the flag here means later taps skip the dialog.
                sharedPreference.setFirstTimeCheck("cropimage",true);
                dialog.dismiss();
                return true;
            }
        });

        View main_ll=dialog.findViewById(R.id.main_ralative);
        main_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coordinate.contains(";")){
                    getCoupleBackImage(position);
                }else {
                    getBackImage(position);
                }
                sharedPreference.setFirstTimeCheck("cropimage",true);
                dialog.dismiss();
            }
        });

        // A transparent window background leaves only what the dialog layout draws itself visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        final Window window = dialog.getWindow();
        wmlp.copyFrom(window.getAttributes());
        window.setAttributes(wmlp);
        dialog.show();
    }
}
