/*
 * Feeds brand images into a RecyclerView: each row inflates the ourbrands layout, Glide loads the
 * brand's url into its image, and rows reached while scrolling forward slide in. Callers supply
 * data through updateList, which replaces or clears the backing list and redraws every row.
 */
package com.zalvanex.lokacicustomer.view.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.view.home.models.ResponseHome
import kotlinx.android.synthetic.main.ourbrands.view.*

class AdapterBrands : RecyclerView.Adapter<AdapterBrands.MyViewHolder>() {

    var list: ArrayList<ResponseHome.Brands> = ArrayList()

    // Highest position animated so far; it only grows, so a row at or past it slides in. For
    // example, after reaching row 7, rebinding row 4 shows no animation.
    private var prevPos = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.ourbrands, parent, false)
        return MyViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    // Null or empty input clears the current list; otherwise the adapter keeps the caller's list
    // object itself.
    fun updateList(list: ArrayList<ResponseHome.Brands>?) {
        if (list.isNullOrEmpty()) {
            this.list.clear()
        } else {
            this.list = list
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        Glide.with(holder.itemView.context).load(list[position].url)
            .into(holder.itemView.ourbrandsimg)


        if (position >= prevPos){
            // Slide in items that appear while scrolling forward
            val animation = AnimationUtils.loadAnimation(holder.itemView.context, R.anim.slideh)
            holder.itemView.startAnimation(animation)
            prevPos = position
        }

    }

    inner class MyViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    }


}
