/*
 * Binds a list of ResponseHome.Regular entries to item_regular cards in a RecyclerView and passes
 * card taps to a HomeListener. The adapter indexes one mutable list for item count, binding and
 * clicks, and updateList replaces or empties it and then redraws everything. When the list has
 * more than one entry, the last entry is drawn as a "more" card with an extra full-size image and
 * overlay, and a tap on it reports position -1. Cards slide in on bind only at or beyond the
 * furthest position animated so far.
 */
package com.zalvanex.lokacicustomer.view.home.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.interfaces.HomeListener
import com.zalvanex.lokacicustomer.view.home.models.ResponseHome
import com.squareup.picasso.Picasso

class AdapterRegular: RecyclerView.Adapter<AdapterRegular.MyViewHolder>() {
    var listener: HomeListener? = null
    /**
     * This is the highest position animated so far. updateList does not reset it, so after a
     * refresh, cards at lower positions bind without animation.
     */
    private var prevPos = 0
    var list = ArrayList<ResponseHome.Regular>()

    inner class MyViewHolder(v:View):RecyclerView.ViewHolder(v){
        init {
            v.findViewById<LinearLayout>(R.id.regular_card).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    val pos = adapterPosition
                    // adapterPosition is NO_POSITION while the holder has no valid position, for
                    // example right after notifyDataSetChanged. Returning here keeps -1 from being
                    // used as a list index.
                    if (pos == RecyclerView.NO_POSITION) return
                    // The last card is the "more" card and reports -1 as its position
                    if(pos==list.size-1 && list.size>1){
                        // With 5 entries, a tap on index 4 calls onRegular(list[4], -1). With a
                        // single entry, index 0 is an ordinary card and reports 0.
                        listener?.onRegular(list[pos], -1)
                    }else{
                        listener?.onRegular(list[pos], pos)
                    }
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_regular,parent,false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun updateList(newList:ArrayList<ResponseHome.Regular>?){
        // Null or empty input clears the current list in place. Any other input makes the adapter
        // hold the caller's ArrayList itself, so later changes the caller makes to that list show
        // up here.
        if(newList.isNullOrEmpty()){
            list.clear()
        }else{
            list = newList
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // This uses the same last-card test as the click handler. The two must stay in step, so
        // the card drawn as "more" is the one that reports -1.
        if(position == list.size-1 && list.size>1){
            holder.itemView.findViewById<ImageView>(R.id.iv_full).visibility = View.VISIBLE
            holder.itemView.findViewById<RelativeLayout>(R.id.overlay_view).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.more_bg_view).visibility = View.VISIBLE
            Picasso.with(holder.itemView.context).load(list[position].more_image_url).into(holder.itemView.findViewById<ImageView>(R.id.iv_full))


        }else{
            // A recycled holder may have been the "more" card before, so its extra views are
            // hidden explicitly.
            holder.itemView.findViewById<ImageView>(R.id.iv_full).visibility = View.GONE
            holder.itemView.findViewById<RelativeLayout>(R.id.overlay_view).visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.more_bg_view).visibility = View.GONE
        }

        Picasso.with(holder.itemView.context).load(list[position].image_url).into(holder.itemView.findViewById<ImageView>(R.id.imageView))
        holder.itemView.findViewById<TextView>(R.id.tv_vendor_name).text = list[position].company_name
        // Only the exact string "1" shows the sanitize badge.
        if(list[position].is_sanitized.equals("1"))
        {
            holder.itemView.findViewById<View>(R.id.sanitizeView).visibility = View.VISIBLE
        }
        else{
            holder.itemView.findViewById<View>(R.id.sanitizeView).visibility = View.GONE
        }
        holder.itemView.findViewById<TextView>(R.id.tv_distance).text = list[position].distance
        holder.itemView.findViewById<TextView>(R.id.tv_rating).text = list[position].service_rating

        // The rating text is parsed as a float to pick the badge: 4 and up gets rate1, 2 to under
        // 4 gets rate2, and 0 to under 2 gets rate3, so "3.5" gets rate2. A negative value matches
        // no branch and keeps the previous background, and text that is not a number makes toFloat
        // throw.
        if(list[position].service_rating.toFloat()>=2 && list[position].service_rating.toFloat()<4)
        {
            holder.itemView.findViewById<TextView>(R.id.tv_rating).background = holder.itemView.context.resources.getDrawable(R.drawable.rate2)
        }else if(list[position].service_rating.toFloat()>=0 && list[position].service_rating.toFloat()<2)
        {
            holder.itemView.findViewById<TextView>(R.id.tv_rating).background = holder.itemView.context.resources.getDrawable(R.drawable.rate3)
        }else if(list[position].service_rating.toFloat()>=4)
        {
            holder.itemView.findViewById<TextView>(R.id.tv_rating).background = holder.itemView.context.resources.getDrawable(R.drawable.rate1)
        }

        holder.itemView.findViewById<TextView>(R.id.tv_price).text = "₹ "+list[position].price
        // The strike-through flag is OR-ed into the existing flags, so it stays set across binds;
        // the struck price appears next to tv_price_dis.
        holder.itemView.findViewById<TextView>(R.id.tv_price).paintFlags = holder.itemView.findViewById<TextView>(R.id.tv_price).paintFlags or  Paint.STRIKE_THRU_TEXT_FLAG
        holder.itemView.findViewById<TextView>(R.id.tv_address).text = list[position].address
        holder.itemView.findViewById<TextView>(R.id.tv_price_dis).text = "₹ "+list[position].price_dis
        holder.itemView.findViewById<TextView>(R.id.tv_price).visibility = View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.tv_address).visibility = View.VISIBLE

        if(list[position].isVendorClosed){
            holder.itemView.findViewById<TextView>(R.id.tv_vendor_closed).visibility = View.VISIBLE
        }else{
            holder.itemView.findViewById<TextView>(R.id.tv_vendor_closed).visibility = View.GONE
        }


        holder.itemView.findViewById<TextView>(R.id.tv_price_dis).visibility = View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.tv_vendor_name).visibility = View.VISIBLE
        holder.itemView.findViewById<RelativeLayout>(R.id.info_lay).visibility = View.VISIBLE
        holder.itemView.findViewById<ImageView>(R.id.imageView).visibility = View.VISIBLE

        // Binding 0, 1 and 2 animates each card and leaves prevPos at 2. Scrolling back to bind 1
        // skips the animation and leaves prevPos unchanged.
        if (position>=prevPos) {
            // If the current position is not before the last position, we are scrolling forward
            // Get the right animation for the view.
            val animation: Animation =
                AnimationUtils.loadAnimation(holder.itemView.context, R.anim.slideh)
            holder.itemView.startAnimation(animation)
            prevPos = position
        }
    }
}
