/*
 * Binds two parallel lists, bitmaps and their titles, into category rows. Each row shows a title
 * and an image loaded by Glide with a loader placeholder. The row count comes from bitmaps alone,
 * so titles needs at least as many entries. Taps on the image go to the hosting Context, which
 * must implement ClickSocialItem, as the bound position.
 */
package com.bellarel.caricature.maker.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bellarel.caricature.maker.R;

import java.util.ArrayList;

public class SocialMediaAdapter extends RecyclerView.Adapter<SocialMediaAdapter.ItemViewHolder>{
    private Context context;
    /**
     * These empty initial lists are replaced by the constructor's arguments.
     */
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();
    ClickSocialItem clickListener;

    public interface ClickSocialItem{
        void clickSocialData(int pos);
    }

    public SocialMediaAdapter(Context context,  ArrayList<Bitmap> bitmaps,ArrayList<String> titles) {
        this.context = context;
        this.bitmaps = bitmaps;
        this.titles = titles;
        // Throws ClassCastException if the context does not implement ClickSocialItem.
        clickListener = (ClickSocialItem) context;
    }

    @Override
    public int getItemCount() {
        // Titles beyond this count are never shown.
        return bitmaps.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Throws IndexOutOfBoundsException if titles is shorter than bitmaps.
        holder.titleView.setText(titles.get(position));
        // The loader drawable shows until Glide finishes loading the bitmap.
        Glide.with(context).load(bitmaps.get(position)).placeholder(R.drawable.loader1).into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time.
                clickListener.clickSocialData(position);
            }
        });

    }

    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cat_social_media,parent,false);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_category);
            titleView = itemView.findViewById(R.id.tv_category);
        }
    }
}
