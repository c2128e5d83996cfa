/*
 * Shows one thumbnail per colour lookup table, each made by running a RenderScript LUT filter over
 * the shared caricature bitmap in Utility.finalCaricature. The constructor queues a background
 * render for every LUT. Each result is stored in thumbList and triggers a full rebind, and a row
 * bound while its slot is still empty starts its own render for that slot. Tapping a ready
 * thumbnail marks it selected, highlights it and hands the filtered bitmap to the FilterClick
 * listener.
 */
package com.bellarel.caricature.maker.Adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.util.RenderScriptLutColorFilter;
import com.bellarel.caricature.maker.util.Utility;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyViewHolder> {
    private  final Context context;
    /**
     * Resource ids of the LUT images. Its length sets the item count, so filtertype needs at least
     * as many entries for getText(position) to succeed.
     */
    private final TypedArray lutArray;
    private final TypedArray filtertype;
    private final RenderScriptLutColorFilter rs_color_filter;
    FilterClick filterClickListener;
    /**
     * Rendered thumbnails by position; null marks a slot whose render hasn't finished or returned
     * nothing.
     */
    private final ArrayList<Bitmap> thumbList = new ArrayList<>();
    /**
     * Stays -1 until a thumbnail is tapped, so no row starts out highlighted.
     */
    int selectedPosition =  -1;


    public interface FilterClick {
        public void MyFilterClick(Bitmap filterBitmap);
    }

    public FilterAdapter(Context context,FilterClick filterClickListener) {
        this.context = context;
        this.filterClickListener = filterClickListener;
        lutArray = context.getResources().obtainTypedArray(R.array.lut_image_id);
        filtertype= context.getResources().obtainTypedArray(R.array.filterarray);
        // When a caricature exists it is added to the list first. Otherwise a bundled drawable is
        // decoded into Utility.finalCaricature so the renders have a source, but that drawable is
        // not added to the list.
        if (Utility.finalCaricature != null)
            thumbList.add(Utility.finalCaricature);
        else
            Utility.finalCaricature = BitmapFactory.decodeResource(context.getResources(),R.drawable.coupleimage);

        rs_color_filter = new RenderScriptLutColorFilter(context);
        // Null slots are appended before any task starts, so set() in onPostExecute has an index
        // to write to. execute() queues the tasks on AsyncTask's default serial executor, so the
        // renders run one after another.
        if (lutArray.length() > 0) {
            for (int i = 0; i < lutArray.length(); i++)
                thumbList.add(null);

            for (int i = 0; i < lutArray.length(); i++)
                new FilterAsyncTask2(i).execute();

        }

    }

    @Override
    public FilterAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filteradapter, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FilterAdapter.MyViewHolder holder, final int position) {
        Log.d("janedoer",""+thumbList.size());
        // A still-null slot starts a render that also puts its result into this holder's image
        // view when it finishes.
        if(thumbList.get(position) == null)
            new FilterAsyncTask(position, holder.imageItem).execute();
        else
        holder.imageItem.setImageBitmap(thumbList.get(position));
        holder.filterName.setText(filtertype.getText(position));
        if(position==selectedPosition)
        {
            holder.imageItemLayout.setBackgroundResource(R.drawable.rect);
            holder.filterName.setTextColor(context.getResources().getColor(R.color.selectedcolor));
        }
        else
        {
            holder.imageItemLayout.setBackgroundResource(0);
            holder.filterName.setTextColor(Color.BLACK);
        }
        holder.imageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a slot that is still null only shows a toast; selection and the
                // callback wait until the thumbnail exists.
                if(thumbList.get(position) != null) {
                    selectedPosition=position;
                    filterClickListener.MyFilterClick(thumbList.get(position));
                    // A full rebind lets the previously selected row lose its background and text
                    // colour.
                    notifyDataSetChanged();
                    }
                else {
                    Toast.makeText(context,"Filter is not Applying Properly..\nPlease wait",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        Log.d("janedoe",""+filtertype.length());
        return lutArray.length();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageItem;
        TextView filterName;
        LinearLayout imageItemLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageItem = itemView.findViewById(R.id.imageItem);
            filterName =itemView.findViewById(R.id.filtername);
            imageItemLayout = itemView.findViewById(R.id.imageitemlayout);

        }
    }

    class FilterAsyncTask extends AsyncTask<Void, Void, Bitmap> {

        private Bitmap lut;
        private final int position;
        private final ImageView iv_thumb;

        public FilterAsyncTask(int position, ImageView iv_effect) {
            this.position = position;
            this.iv_thumb = iv_effect;
        }

        /**
         * Runs off the main thread. It decodes this position's LUT and applies it to a mutable
         * ARGB_8888 copy of the caricature, so Utility.finalCaricature itself is never passed to
         * the filter. A missing caricature or an undecodable LUT returns null.
         */
        protected Bitmap doInBackground(Void... params) {
            lut = BitmapFactory.decodeResource(context.getResources(), lutArray.getResourceId(position, -1));
            if (Utility.finalCaricature != null && lut != null) {

                return rs_color_filter.renderImage(Utility.finalCaricature.copy(Bitmap.Config.ARGB_8888, true), lut);
            } else {
                return null;
            }

        }

        /**
         * Runs on the main thread. A null result leaves the slot null, so the next bind of that
         * row tries the render again.
         */
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            if (result != null) {
                iv_thumb.setImageBitmap(result);
                thumbList.set(position, result);
                notifyDataSetChanged();
            }

        }

    }

    /**
     * Same render as FilterAsyncTask but without a view; the constructor uses it to fill every
     * slot up front.
     */
    class FilterAsyncTask2 extends AsyncTask<Void, Void, Bitmap> {

        private Bitmap lut;
        private int position = 0;

        public FilterAsyncTask2(int position) {
            this.position = position;
        }

        protected Bitmap doInBackground(Void... params) {
            lut = BitmapFactory.decodeResource(context.getResources(), lutArray.getResourceId(position, -1));
            if (Utility.finalCaricature != null && lut != null) {

                return rs_color_filter.renderImage(Utility.finalCaricature.copy(Bitmap.Config.ARGB_8888, true), lut);
            } else {
                return null;
            }
        }

        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            if (result != null) {
                thumbList.set(position, result);
                notifyDataSetChanged();
            }
        }

    }

}
