/*
 * Supplies a RecyclerView with one tile per crop preset, each built from an icon, a hover icon and
 * a label taken at the same index from three parallel arrays. The host Context doubles as the
 * click listener: tapping a tile stores its index in selectedPosition, reports it through
 * onFitImageRatioClick and rebinds every tile. On that rebind, onBindViewHolder paints the
 * matching tile in the selected colours and all others in the normal ones. Tiles are inflated from
 * the adapter_crop layout and held by the inner ViewHolder.
 */
package com.bellarel.caricature.maker.save.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bellarel.caricature.maker.R;

public class FitImageAdapter extends RecyclerView.Adapter<FitImageAdapter.ViewHolder> {

    /**
     * Normal icons; this array's length sets getItemCount, so thumbHoverCrop and ratioLabels need
     * at least as many entries or binding a position throws ArrayIndexOutOfBoundsException.
     */
    int[] cropIcons = {
            R.drawable.ic_originals,
            R.drawable.crop_post,
            R.drawable.crop_event,
            R.drawable.crop_2_1_fb,

            R.drawable.crop_ig___1_1,
            R.drawable.crop_ig_story,
            R.drawable.crop_2_1_twitter,
            R.drawable.crop_header,
            R.drawable.crop_profile,
            R.drawable.crop_profile___p,
            R.drawable.crop_2_3_p,
            R.drawable.crop_a4,
            R.drawable.crop_a5,
            R.drawable.crop_1_2,
            R.drawable.crop_5_4,
            R.drawable.crop_3_4,
            R.drawable.crop_4_3
    };
    /**
     * Icons shown only on the selected tile, matched to cropIcons by index.
     */
    private final int[] thumbHoverCrop = {
            R.drawable.ic_originalsh,
            R.drawable.crop_post_hover,
            R.drawable.crop_event_hover,
            R.drawable.crop_2_1_fb_hover,

            R.drawable.crop_ig___1_1_hover,
            R.drawable.crop_ig_story_hover,
            R.drawable.crop_2_1_twitter_hover,
            R.drawable.crop_header_hover,
            R.drawable.crop_profile_hover,
            R.drawable.crop_profile___p_hover,
            R.drawable.crop_2_3_p_hover,
            R.drawable.crop_a4_hover,
            R.drawable.crop_a5_hover,
            R.drawable.crop_1_2_hover,
            R.drawable.crop_5_4_hover,
            R.drawable.crop_3_4_hover,
            R.drawable.crop_4_3_hover
    };
    /**
     * Captions shown under each tile, matched to cropIcons by index; the listener receives the
     * index, not the text, so repeated captions still map to distinct positions.
     */
    String[] ratioLabels = {
            "Original",
            "Post",
            "Event",
            "2:1",
            "IG 1:1",
            "IG Story",
            "2:1",
            "Profile",
            "2:3",
            "Profile",
            "Cover",
            "A4",
            "A5",
            "1:2",
            "5:4",
            "3:4",
            "4:3"
    };
    private final OnFitImageItemClick onImageItemClick;
    Context context;
    /**
     * Index of the highlighted tile; it starts at 0, so the first preset is highlighted before any
     * tap, and it is never checked against the item count.
     */
    private int selectedPosition;

    public FitImageAdapter(Context context) {
        this.context = context;
        // The cast makes implementing OnFitImageItemClick a precondition on the Context; any other
        // Context fails here with ClassCastException.
        this.onImageItemClick = (OnFitImageItemClick) context;
    }

    @Override
    public int getItemCount() {
        return cropIcons.length;
    }

    @Override
    public void onBindViewHolder(final FitImageAdapter.ViewHolder holder, final int position) {
        holder.imageView.setImageResource(this.cropIcons[position]);
        holder.tvsize.setText(this.ratioLabels[position]);
        // Keeps this holder out of the recycled pool, so RecyclerView inflates fresh holders
        // rather than reusing bound ones.
        holder.setIsRecyclable(false);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The index is captured at bind time and stored before the listener runs, so a
                // callback reading the selection sees the new tile; the full rebind afterwards
                // clears the old highlight.
                FitImageAdapter.this.selectedPosition = position;
                FitImageAdapter.this.onImageItemClick.onFitImageRatioClick(position);
                FitImageAdapter.this.notifyDataSetChanged();
            }
        });
        // The selected branch returns early so the unselected styling below cannot overwrite it;
        // both branches set the image again, replacing the one set above.
        if (this.selectedPosition == position) {
            holder.tvsize.setTextColor(this.context.getResources().getColor(R.color.selectedcolor));
            holder.imageView.setImageResource(this.thumbHoverCrop[position]);
            holder.iconCard.setCardBackgroundColor(this.context.getResources().getColor(R.color.selectedcolor));
            return;
        }
        holder.tvsize.setTextColor(this.context.getResources().getColor(R.color.blackColor));
        holder.imageView.setImageResource(this.cropIcons[position]);
        holder.iconCard.setCardBackgroundColor(this.context.getResources().getColor(R.color.nonselectedcolor));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_crop, parent, false);
        return new FitImageAdapter.ViewHolder(view);
    }

    public interface OnFitImageItemClick {
        /**
         * Receives the tapped index into the preset arrays, e.g. 5 for the "IG Story" tile.
         */
        void onFitImageRatioClick(int i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView iconCard;
        private final ImageView imageView;
        private final TextView tvsize;

        public ViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.icon);
            this.tvsize = view.findViewById(R.id.tv_size);
            this.iconCard = view.findViewById(R.id.iconcard);
        }
    }
}
