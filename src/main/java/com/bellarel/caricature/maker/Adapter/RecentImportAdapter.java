/*
 * Shows a row of in-memory images, each entry holding a pair of bitmaps plus a flag. It highlights
 * the entry whose position equals the static CoupleEditActivtyOld.mCurrentPos. While binding that
 * row it also writes the entry's second bitmap to the static Utility.ForNewFlowImageGallery, where
 * other code reads the current selection. The hosting Context must implement RecentClickListener
 * and receives only the tapped position. After mCurrentPos changes, rows must be rebound for the
 * border and the shared bitmap to follow.
 */
package com.bellarel.caricature.maker.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellarel.caricature.maker.Activities.CoupleEditActivtyOld;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.util.Utility;

import java.util.ArrayList;

import kotlin.Pair;

public class RecentImportAdapter extends RecyclerView.Adapter<RecentImportAdapter.RecentViewHolder> {
    public Context context;
    private final RecentClickListener onRecyclerItemListener;
    /**
     * Each element pairs (displayed bitmap, companion bitmap) with a Boolean that this adapter
     * never reads.
     */
    private final ArrayList<Pair<Pair<Bitmap,Bitmap>,Boolean>> gifList ;
    private final Bitmap bitmapmask ;

    public interface RecentClickListener {
        void onItemRecentImgClick(int position);
    }

    public  RecentImportAdapter(Context context, ArrayList<Pair<Pair<Bitmap,Bitmap>,Boolean>> newflowdata){
        this.context = context;
        // Throws ClassCastException if the context does not implement RecentClickListener.
        this.onRecyclerItemListener = (RecentClickListener) context;
        gifList = newflowdata;
        bitmapmask = BitmapFactory.decodeResource(context.getResources(), R.drawable.greycircle);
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
        }else if(gifList.size() == 0){
            Toast.makeText(context," No Saved Files! ",Toast.LENGTH_SHORT).show();
            return 0;
        }else{
            return gifList.size();
        }
    }

    @Override
    public void onBindViewHolder(RecentViewHolder holder, @SuppressLint("RecyclerView") final int  position) {
        // The first bitmap of the inner pair is the one shown.
        holder.iv_chracterimg.setImageBitmap(gifList.get(position).getFirst().getFirst());

        // Keeps this holder out of the recycle pool, so its view is not reused for another
        // position.
        holder.setIsRecyclable(false);
        // The shared bitmap is updated only when the selected row is actually bound. If that row
        // is never bound, ForNewFlowImageGallery keeps its previous value.
        if(CoupleEditActivtyOld.mCurrentPos==position){
            holder.iv_border.setImageResource(R.drawable.circle);
            Utility.ForNewFlowImageGallery = gifList.get(position).getFirst().getSecond();

        }
        else {
            holder.iv_border.setImageResource(R.drawable.greycircle);

        }
        holder.iv_chracterimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time.
                onRecyclerItemListener.onItemRecentImgClick(position);
            }
        });


    }
    public class RecentViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_chracterimg, iv_border;

        public RecentViewHolder(View itemView) {
            super(itemView);
            iv_chracterimg =  itemView.findViewById(R.id.iv_charbgimg);
            iv_border =  itemView.findViewById(R.id.iv_border);

        }

    }
}
