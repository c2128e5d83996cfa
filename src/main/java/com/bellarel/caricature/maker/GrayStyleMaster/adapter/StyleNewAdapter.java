/*
 * Shows a list of Style thumbnails in a RecyclerView and keeps track of one selected row. Taps are
 * reported to the hosting Context, which the constructor casts to EffectClickListener. Each bind
 * sets the bitmap, attaches a click handler and shows either the plain image or the focus image,
 * depending on selectedPosition. handleItemClick is the only place selectedPosition changes. A tap
 * on a new row stores its position, notifies the listener and rebinds all rows. A tap on the
 * stored position notifies with isDeSelect true.
 */
package com.bellarel.caricature.maker.GrayStyleMaster.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellarel.caricature.maker.GrayStyleMaster.models.Style;
import com.bellarel.caricature.maker.R;

import java.util.ArrayList;

public class StyleNewAdapter extends RecyclerView.Adapter<StyleNewAdapter.ImageListHolder> {
    private final Context context;
    private ArrayList<Style> thumbList = new ArrayList<>();
    private final EffectClickListener effectClickListener;
    /**
     * -1 matches no row, so no row shows the focus image until the first tap.
     */
    private int selectedPosition = -1;

    public StyleNewAdapter(Context context, ArrayList<Style> thumbList) {
        this.context = context;
        this.thumbList = thumbList;
        // The Context must implement EffectClickListener; if it does not, this cast throws
        // ClassCastException when the adapter is built.
        effectClickListener = (EffectClickListener) context;
    }

    @Override
    public ImageListHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.style_item, parent, false);
        ImageListHolder imageListHolder = new ImageListHolder(view);
        return imageListHolder;
    }

    private void handleItemClick(int position, View view) {
        // A repeat tap on the selected row reports a deselect but keeps selectedPosition and skips
        // the rebind, so the focus image stays shown.
        if (selectedPosition == position) {
            effectClickListener.onClickEffectItem(position, null, true);
        } else {
            selectedPosition = position;
            if (position != 0) {
                effectClickListener.onClickEffectItem(position, null, false);
            } else {
                effectClickListener.onClickEffectItem(position, null, false);
            }
            // Rebinding every row removes the focus image from the previously selected row and
            // shows it on the new one.
            notifyDataSetChanged();
        }
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(ImageListHolder holder, final int position) {
        holder.iv_effect.setImageBitmap(thumbList.get(position).getImage());

        holder.setIsRecyclable(true);

        holder.iv_effect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position passed to this bind, not the holder's current adapter
                // position.
                handleItemClick(position, v);
            }
        });

        // Both branches set both views because a recycled holder may still carry the other state;
        // INVISIBLE keeps the hidden image's layout space.
        if (selectedPosition == position) {
            holder.iv_effect_selected.setVisibility(View.VISIBLE);
            holder.iv_effect.setVisibility(View.INVISIBLE);
        } else {

            holder.iv_effect.setVisibility(View.VISIBLE);
            holder.iv_effect_selected.setVisibility(View.INVISIBLE);
            holder.iv_effect.setImageBitmap(thumbList.get(position).getImage());
        }
    }

    @Override
    public int getItemCount() {
        return thumbList.size();
    }

    public interface EffectClickListener {
        void onClickEffectItem(int position, Bitmap bitmap, boolean isDeSelect);

    }

    public class ImageListHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_effect;
        private final ImageView iv_effect_selected;


        ImageListHolder(View view) {
            super(view);
            iv_effect = view.findViewById(R.id.styleImage);
            iv_effect.setTag(this);
            iv_effect_selected = view.findViewById(R.id.styleImagefocus);
        }


    }
}
