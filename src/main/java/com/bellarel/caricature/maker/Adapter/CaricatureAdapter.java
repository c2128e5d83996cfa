/*
 * Binds one caricature template per row from parallel arrays passed in at construction, each
 * indexed by row position. Each row shows a frame image and a FaceRecyclerView given the
 * template's coordinate string, rotate XY value, image and angle. The rotate XY value is read from
 * Constant.caricatureRotateXY rather than passed in. Tapping a row's edit button stores its
 * position in YourCaricature.selectedImage and opens Edit_Activity.
 */
package com.bellarel.caricature.maker.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellarel.caricature.maker.Activities.Edit_Activity;
import com.bellarel.caricature.maker.Activities.YourCaricature;
import com.bellarel.caricature.maker.AdjustFace.Constant;
import com.bellarel.caricature.maker.CustomView.FaceRecyclerView;
import com.bellarel.caricature.maker.R;

public class CaricatureAdapter extends RecyclerView.Adapter<CaricatureAdapter.ViewHolder> {

    private Context context;

    private int[] caricatureArray;
    private int[] caricatureFrame;
    private String[] caricatureCordinate;
    private float[] caricatureAngle;

    /**
     * The arrays are stored by reference. caricatureFrame, caricatureCordinate and caricatureAngle
     * must each be at least as long as caricatureArray, or binding a later row throws.
     */
    public CaricatureAdapter(Context context, int[] caricatureArray, String[] caricatureCordinate, float[] caricatureAngle, int[] caricatureFrame) {
        this.context = context;
        this.caricatureArray = caricatureArray;
        this.caricatureFrame = caricatureFrame;
        this.caricatureCordinate = caricatureCordinate;
        this.caricatureAngle = caricatureAngle;
    }

    @Override
    public int getItemCount() {
        // The row count comes from caricatureArray alone.
        return caricatureArray.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.frameImage.setImageResource(caricatureFrame[position]);
        holder.faceView.setCordinate(caricatureCordinate[position]);
        // This static field is read at bind time, so it follows whichever category YourCaricature
        // last set, and it also needs at least caricatureArray's length.
        holder.faceView.setRotateXY(Constant.caricatureRotateXY[position]);
        holder.faceView.setCaricature(caricatureArray[position]);
        holder.faceView.setRotationImg(caricatureAngle[position]);
        // The listener is replaced on each bind, so a recycled holder reports the position it was
        // most recently bound to.
        holder.editButton.setOnClickListener(view -> {

            YourCaricature.selectedImage = position;
            Intent i = new Intent(context, Edit_Activity.class);
            context.startActivity(i);

        });


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed so the layout's parameters are applied.
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.recycler_layout, parent, false);

        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView frameImage;  // for frame image on recyclerview
        ImageView editButton;  // for edit image
        FaceRecyclerView faceView;  // custom draw face image and gray image view on recyclerview


        public ViewHolder(View itemView) {
            super(itemView);

            frameImage = itemView.findViewById(R.id.iv_chracterimg);
            editButton = itemView.findViewById(R.id.iv_edit);
            faceView = itemView.findViewById(R.id.customImageview);
        }
    }
}
