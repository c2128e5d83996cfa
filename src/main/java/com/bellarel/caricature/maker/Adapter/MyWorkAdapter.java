/*
 * Binds an array of saved files to RecyclerView rows, loading each file into the row's image view
 * with Glide. Taps and long presses go to a listener supplied by the caller. The listener receives
 * this adapter and the bound position, so it can look up the file through getGiflist. A null or
 * empty array yields zero rows and a short "No Saved Files!" toast.
 */
package com.bellarel.caricature.maker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bellarel.caricature.maker.R;

import java.io.File;

public class MyWorkAdapter extends RecyclerView.Adapter<MyWorkAdapter.MyViewHolder> {

    Context context;
    /**
     * May be null, which getItemCount treats the same as an empty array.
     */
    File[] gifList ;
    OnRecyclerItemClickListener onRecyclerItemListener;
    public interface OnRecyclerItemClickListener {

        void onRecycleItemClick(MyWorkAdapter adapter, View view, int position);
        void onRecycleItemLongClick(MyWorkAdapter adapter, View view,int position);
    }


    public  MyWorkAdapter(Context context,File[] gifList,  OnRecyclerItemClickListener onRecyclerItemListener){
        this.context = context;
        this.gifList = gifList;
        this.onRecyclerItemListener = onRecyclerItemListener;
    }

    /**
     * Returns the same array the adapter binds from, so a position handed to the listener indexes
     * it directly.
     */
    public File[] getGiflist(){
        return gifList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(context).inflate(R.layout.individual,parent,false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int  position) {
        // Glide loads the File asynchronously. The position is always below gifList.length,
        // because getItemCount reports that length.
        Glide.with(context).load(gifList[position]).into(holder.imageView);


        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when the row was bound, not one looked up at tap
                // time.
                onRecyclerItemListener.onRecycleItemClick(MyWorkAdapter.this,view,position);
            }
        });
        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onRecyclerItemListener.onRecycleItemLongClick(MyWorkAdapter.this, view, position);
                // Returning true consumes the long press, so the view does not also deliver a
                // click for it.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // The toast appears on every call that finds no files, and RecyclerView may call this
        // method many times.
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

    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_colageitem);
        }
    }
}
