/*
 * Shows suggested services in a RecyclerView, each row with an image, name, price, duration and
 * rating, and forwards row taps and add-button taps to a CartListeners. The adapter reads the
 * shared list directly: onBindViewHolder passes list[position] to the holder's onBind, and the
 * click handlers look up list[adapterPosition] at tap time, so any change to the list needs a
 * matching notify call to keep rows and taps in step.
 */
package com.zalvanex.lokacicustomer.view.cart

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.databinding.ItemViewSuggestServiceBinding
import com.zalvanex.lokacicustomer.interfaces.CartListeners
import com.zalvanex.lokacicustomer.models.ModelServiceList
import com.zalvanex.lokacicustomer.util.hide
import com.zalvanex.lokacicustomer.util.show

class AdapterSuggestServices(val list: ArrayList<ModelServiceList>, val listener: CartListeners) : RecyclerView.Adapter<AdapterSuggestServices.MyViewHolder>() {

    inner class MyViewHolder(val binding: ItemViewSuggestServiceBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Handlers are set once per holder and read the position only when tapped, so a recycled
         * holder reports the item it currently shows.
         */
        init {
            binding.root.setOnClickListener {
                listener.onSelectMoreItem(list[adapterPosition])
            }
            binding.addbtn.setOnClickListener {
                listener.addToCart(list[adapterPosition])
            }
        }

        fun onBind(item: ModelServiceList) {
            Glide.with(binding.root.context).load(item.image).into(binding.ivImage)
            binding.tvServiceName.text = item.subcategory_name
            // Only the exact string "1" counts as an offer; for example d_price 399 and price 499
            // give "₹399" with a struck-through "₹499" beside it.
            if (item.isOffer == "1") {
                binding.tvPrice.text = "₹${item.d_price}"
                binding.oldPrice.text = "₹${item.price}"
                binding.oldPrice.paintFlags = binding.oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.oldPrice.show()
            } else {
                binding.tvPrice.text = "₹${item.price}"
                binding.oldPrice.hide()
            }
            // A time of 30 shows as "30 Min".
            binding.tvTime.text = "${item.time} Min"
            // The rating is cleared when empty; a non-numeric value makes toFloat throw
            // NumberFormatException.
            if (!item.service_rating.isNullOrEmpty()) {
                binding.ratingBarS.rating = item.service_rating.toFloat()
            } else {
                binding.ratingBarS.rating = 0f
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return MyViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_view_suggest_service, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.onBind(list[position])
    }


}
