/*
 * Shows each Style's bitmap as a tappable item in a RecyclerView list and reports taps by
 * position. onCreateViewHolder inflates R.layout.style_item. onBindViewHolder hands each holder
 * its Style, its position and the listener, and the holder's click handler calls the listener with
 * that position.
 */
package com.bellarel.caricature.maker.GrayStyleMaster.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bellarel.caricature.maker.GrayStyleMaster.models.Style
import com.bellarel.caricature.maker.R

import java.util.ArrayList

class StylesAdapter(val list: ArrayList<Style>, val listener: (Int) -> Unit) :
    RecyclerView.Adapter<StylesAdapter.ViewHolder>() {


    override fun getItemCount(): Int {
        return list.size;
    }

    override fun onBindViewHolder(holder: StylesAdapter.ViewHolder, position: Int) {
        holder.bind(list[position], position, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StylesAdapter.ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.style_item, parent, false)
        return ViewHolder(v)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(style: Style, pos: Int, listener: (Int) -> Unit) {
            val styleImg = itemView.findViewById<ImageView>(R.id.styleImage)
            styleImg.setImageBitmap(style.image)
            // pos is captured at bind time, so a tap reports the position this holder was last
            // bound to, not any later shift in the list.
            styleImg.setOnClickListener {
                listener(pos)
            }
        }

    }


}
