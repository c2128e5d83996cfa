/*
 * Binds each category row to a before/after comparison built from the first image pair of its
 * model, and forwards row clicks to the hosting context. Which rows animate their slider is
 * decided by two static fields, activeItemPosition and eyecheck, that every instance shares.
 * Touching a row's eye icon sets both fields and rebinds the whole list. Rows that aren't
 * animating show the second image as a still picture in a separate ImageView.
 */
package com.bellarel.caricature.maker.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bellarel.caricature.maker.CustomView.BeforeAfterView;
import com.bellarel.caricature.maker.Model.AIDataModel;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.util.Sharedpreference;

import java.util.List;

public class AllCategoryAdapter extends RecyclerView.Adapter<AllCategoryAdapter.ViewHolder> {
    Context context;
    boolean sliderAnimationActive;
    List<AIDataModel> dataList;
    public ClickOnThumb clickOnThumb;
    /**
     * Static, so every instance shares it and it outlives any one adapter. -1 means no row has
     * been picked, yet while eyecheck is false row 0 still animates because -1 + 1 = 0.
     */
    public static int activeItemPosition = -1;
    /**
     * Stays false until an eye icon is touched. While it is false two neighbouring rows animate;
     * afterwards only the active row does. Nothing in this class sets it back to false.
     */
    public static boolean eyecheck;

    public void setActiveItemPosition(int activeItemPosition) {
        AllCategoryAdapter.activeItemPosition = activeItemPosition;
    }

    public AllCategoryAdapter(List<AIDataModel> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        // The context must implement ClickOnThumb, otherwise this cast throws ClassCastException
        // while the adapter is being built.
        clickOnThumb = (ClickOnThumb) context;
        Sharedpreference sharedpreference = new Sharedpreference(context);
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Eye and crown visibility are reset on every bind, so a recycled row never keeps another
        // item's state.
        holder.eye.setVisibility(View.VISIBLE);
        holder.crown.setVisibility(View.GONE);
        try {
            // Only the first pair is shown. An empty pair list throws here and is caught below,
            // which leaves the image part as the recycled view had it, while the listeners further
            // down are still attached.
            Pair<Bitmap, Bitmap> data = dataList.get(position).getImagePairs().get(0);
            ViewGroup.LayoutParams params = holder.beforeAfterView.getLayoutParams();
            if (data.first != null && data.second != null) {
                holder.childLayout.setVisibility(View.VISIBLE);
                // The comparison view is sized to the first bitmap's pixel size, and imageback
                // reuses the same params so both layers match.
                params.width = data.first.getWidth();
                params.height = data.first.getHeight();
                holder.beforeAfterView.setLayoutParams(params);
                holder.beforeAfterView.setImage1(data.first);
                holder.beforeAfterView.setImage2(data.second);
                if (eyecheck) {
                    // Example: with eyecheck false and activeItemPosition 3, rows 3 and 4 animate;
                    // after the eye on row 3 is touched, only row 3 animates.
                    sliderAnimationActive = position == activeItemPosition;
                } else {
                    sliderAnimationActive = position == activeItemPosition || position == activeItemPosition + 1;
                }
                holder.imageback.setLayoutParams(params);
                holder.imageback.setImageBitmap(data.second);
                // Non-animating rows show the second image as a plain bitmap; animating rows hide
                // it and rely on the comparison view alone.
                if (!sliderAnimationActive) {
                    holder.imageback.setVisibility(View.VISIBLE);
                } else {
                    holder.imageback.setVisibility(View.GONE);
                }
                holder.beforeAfterView.setSliderAnimationActive(sliderAnimationActive);
                holder.beforeAfterView.setGlobalHeightWidth(data.first.getWidth(), data.first.getHeight());
            } else {
                holder.childLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.getSuppressed();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole list together with the bound position, so the host can read any
                // item.
                clickOnThumb.onClickForThumbItem(position,dataList);
            }
        });
        holder.eye.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // notifyDataSetChanged rebinds every row, so the previously active row stops
                // animating. Returning false leaves the touch event unconsumed.
                eyecheck = true;
                setActiveItemPosition(position);
                notifyDataSetChanged();
                return false;
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.category_item_layout, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        BeforeAfterView beforeAfterView;
        private ImageView crown, imageback, eye;
        ConstraintLayout childLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            crown = itemView.findViewById(R.id.prime_icon);
            beforeAfterView = itemView.findViewById(R.id.beforeAfterView);
            imageback = itemView.findViewById(R.id.imageforback);
            eye = itemView.findViewById(R.id.eye);
            childLayout = itemView.findViewById(R.id.childlayout);

        }
    }

    public interface ClickOnThumb {
        void onClickForThumbItem(int position, List<AIDataModel> dataList);
    }

}
