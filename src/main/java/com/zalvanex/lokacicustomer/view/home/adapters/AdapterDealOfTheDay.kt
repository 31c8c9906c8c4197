/*
 * Shows deal-of-the-day cards with a starting price, a category name and a Glide-loaded offer
 * image. updateList replaces or clears the backing list, while addMore appends further items, and
 * both redraw all rows. Tapping a card passes the deal and its position to the HomeListener.
 */
package com.zalvanex.lokacicustomer.view.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.interfaces.HomeListener
import com.zalvanex.lokacicustomer.view.home.models.ResponseHome
import kotlinx.android.synthetic.main.dealsday.view.*

class AdapterDealOfTheDay : RecyclerView.Adapter<AdapterDealOfTheDay.MyViewHolder>() {

    var list: ArrayList<ResponseHome.DealOfTheDay> = ArrayList()

    var listener: HomeListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.dealsday, parent, false)
        return MyViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun updateList(list: ArrayList<ResponseHome.DealOfTheDay>?) {
        if (list.isNullOrEmpty()) {
            this.list.clear()
        } else {
            this.list = list
        }
        notifyDataSetChanged()
    }

    // Null input is ignored and nothing is redrawn; otherwise new items are appended to whatever
    // list is held, which after updateList is the caller's own list.
    fun addMore(list: ArrayList<ResponseHome.DealOfTheDay>?) {
        list?.let {
            this.list.addAll(it)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.itemView.tv_price.text = "Starting @ ₹ " + list[position].maxoffer
        holder.itemView.iv_category_name.text = list[position].category_name
        // Any exception while starting the image load is printed and swallowed, so the price and
        // category text stay bound.
        try {
            Glide.with(holder.itemView.context)
                .load(list[position].offer_img_url)
                .into(holder.itemView.dealdayimg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class MyViewHolder(v: View) : RecyclerView.ViewHolder(v) {


        init {
            v.deal_day_view.setOnClickListener {
                // The position is read at tap time because holders are recycled; taps that give
                // NO_POSITION are skipped.
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    listener?.onDealsDay(list[pos], pos)
                }
            }
        }

    }


}
