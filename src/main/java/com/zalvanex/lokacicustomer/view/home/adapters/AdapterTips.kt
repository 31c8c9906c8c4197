/*
 * Shows tips of the day in a RecyclerView, each row inflating the tipsday layout, loading its
 * image with Glide and filling heading and description. updateList replaces or empties the backing
 * list and redraws all rows, and binding slides a row in only when positions move forward.
 */
package com.zalvanex.lokacicustomer.view.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.interfaces.HomeListener
import com.zalvanex.lokacicustomer.view.home.models.ResponseHome

class AdapterTips: RecyclerView.Adapter<AdapterTips.MyViewHolder>(){
    var list: ArrayList<ResponseHome.TipsOfTheDay> = arrayListOf()
    /**
     * Highest position animated so far; it never drops, so only forward scrolling animates.
     */
    private var prevPos = 0
    private var listener:HomeListener?=null

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        Glide.with(holder.itemView.context)
            .load(list[position].img_url)
            .into(holder.itemView.findViewById<ImageView>(R.id.tipsdayimg))
        holder.itemView.findViewById<TextView>(R.id.headTxt).text=list[position].heading+" "
        // With prevPos 5, position 6 animates and sets prevPos to 6; returning to position 3 does
        // not animate.
        if(position >= prevPos){
            val animation = AnimationUtils.loadAnimation(holder.itemView.context,
                R.anim.slideh)
            holder.itemView.startAnimation(animation)
            prevPos = position
        }
        holder.itemView.findViewById<TextView>(R.id.descTxt).text=list[position].description

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.tipsday,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Null or empty input clears the list in place; otherwise the passed list itself is kept, not
     * copied.
     */
    fun updateList(list: ArrayList<ResponseHome.TipsOfTheDay>?) {
        if(list.isNullOrEmpty()){
            this.list.clear()
        }
        else{
            this.list = list
        }
        notifyDataSetChanged()
    }
}
