/*
 * Lists every file in the app's private "Cartoon" data directory as a thumbnail row, each drawn
 * over a background color picked at random from a fixed palette. The directory is read once in the
 * constructor, so files saved later appear only in a newly built adapter. The hosting Context must
 * implement RecentClickListener. Taps and long presses reach it as the bound position only, and
 * getGifList lets it map that position back to a file.
 */
package com.bellarel.caricature.maker.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bellarel.caricature.maker.R;

import java.io.File;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.RecentViewHolder> {
   public Context context;
   private final String gifFilePath;
   private final File[] gifList ;
   private final RecentClickListener onRecyclerItemListener;
    /**
     * Eight colors, indexed 0 to 7; maxColorIndex must stay at the last valid index.
     */
    int[] colors = {
            Color.parseColor("#FFF1594E"),
            Color.parseColor("#FFFDC065"),
            Color.parseColor("#FFA0E0FD"),
            Color.parseColor("#FFA3C1BE"),
            Color.parseColor("#FFF195B4"),
            Color.parseColor("#FFA3AC4D"),
            Color.parseColor("#46A4EF"),
            Color.parseColor("#FFD046EF")
    };

    /**
     * Inclusive bounds of the random pick into colors in onBindViewHolder.
     */
    int minColorIndex = 0;
    int maxColorIndex = 7;
    public interface RecentClickListener {
        void onItemRecentClick(int position);
        void onItemRecentlongPress(int position);
    }

    public  RecentAdapter(Context context){
        this.context = context;
        // Throws ClassCastException if the context does not implement RecentClickListener.
        this.onRecyclerItemListener = (RecentClickListener) context;
        gifFilePath = context.getApplicationInfo().dataDir + "/Cartoon";
        // listFiles returns null when the path is missing or is not a directory, and getItemCount
        // then shows zero rows. File does not guarantee any order for the entries.
        gifList = new File(gifFilePath).listFiles();
    }

    public File[] getGifList(){
        return gifList;
    }

    @Override
    public RecentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_imglayout,parent,false);
        return new RecentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if(gifList == null){
            Toast.makeText(context," No Saved Files! ",Toast.LENGTH_SHORT).show();
            return 0;
        }else if(gifList.length == 0){
            Toast.makeText(context," No Saved Files! ",Toast.LENGTH_SHORT).show();
            return 0;
        }else{
            return gifList.length;
        }
    }

    @Override
    public void onBindViewHolder(RecentViewHolder holder, final int  position) {
        Glide.with(context)
                .load(gifList[position])
                .into(holder.iv_chracterimg);

        // Keeps this holder out of the recycle pool, so its view is not rebound to another
        // position.
        holder.setIsRecyclable(false);
        // Math.random() lies in [0,1). Multiplying by (7 - 0) + 1 = 8 and truncating gives 0 to 7;
        // for example, 0.9 gives 7.2, so index 7. A new color is drawn on every bind.
        holder.iv_chracterimg.setBackgroundColor(colors[minColorIndex + (int)(Math.random() * ((maxColorIndex - minColorIndex) + 1))]);

        holder.iv_chracterimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time.
                onRecyclerItemListener.onItemRecentClick(position);
            }
        });

        holder.iv_chracterimg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onRecyclerItemListener.onItemRecentlongPress(position);
                return true;
            }
        });

    }
    public class RecentViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_chracterimg;

        public RecentViewHolder(View itemView) {
            super(itemView);
            iv_chracterimg =  itemView.findViewById(R.id.iv_charbgimg);
        }

    }
}
