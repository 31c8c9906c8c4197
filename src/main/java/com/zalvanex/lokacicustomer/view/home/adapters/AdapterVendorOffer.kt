/*
 * Lists vendor offers in a RecyclerView, showing company name, address and a Picasso-loaded image
 * per row from the item_offer2 layout. updateList swaps or empties the backing list, and a tap on
 * a row's card goes to the HomeListener with that row's offer and position.
 */
package com.zalvanex.lokacicustomer.view.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.interfaces.HomeListener
import com.zalvanex.lokacicustomer.view.home.models.ResponseHome
import com.squareup.picasso.Picasso

class AdapterVendorOffer:RecyclerView.Adapter<AdapterVendorOffer.MyViewHolder>() {

    var list: ArrayList<ResponseHome.VendorOffers> = arrayListOf()
    /**
     * Set by the caller; while null, card taps do nothing.
     */
    var listener:HomeListener?=null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_offer2,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class MyViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        /**
         * The handler is attached once per holder and reads the position at tap time, so it stays
         * right when the holder is reused for other rows.
         */
        init {
            itemView.findViewById<RelativeLayout>(R.id.regular_card).setOnClickListener {
                val pos = adapterPosition
                // NO_POSITION is skipped because a holder being removed or not yet laid out has no
                // valid index into list.
                if (pos != RecyclerView.NO_POSITION) listener?.onVendorOffers(list[pos], pos)
            }
        }
    }

    fun updateList(list: ArrayList<ResponseHome.VendorOffers>?) {
        if(list.isNullOrEmpty()){
            this.list.clear()
        }
        else{
            this.list = list
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        holder.itemView.findViewById<TextView>(R.id.tv_vendor_name)?.text = list[position].company_name

        holder.itemView.findViewById<TextView>(R.id.tv_address)?.text = list[position].address

        Picasso.with(holder.itemView.context).load(list[position].image_url)
            .into(holder.itemView.findViewById<ImageView>(R.id.imageView))
    }
}
