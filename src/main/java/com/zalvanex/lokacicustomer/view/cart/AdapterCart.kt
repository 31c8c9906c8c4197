/*
 * Lists cart entries in a RecyclerView, building each row from a ModelCartList in which a "+"
 * inside a field marks a combined entry. A tap on a row or on its delete button first stores that
 * row in selectedPosition and then passes the item to the CartListeners. deleteCart later removes
 * the row at that stored position, so a tap must come before it.
 */
package com.zalvanex.lokacicustomer.view.cart

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.databinding.LayoutCheckoutBinding
import com.zalvanex.lokacicustomer.interfaces.CartListeners
import com.zalvanex.lokacicustomer.models.ModelCartList
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.util.hide
import com.zalvanex.lokacicustomer.util.show

class AdapterCart(private val list: ArrayList<ModelCartList>, private val listener: CartListeners) : RecyclerView.Adapter<AdapterCart.MyViewHolder>() {

    /**
     * Stays -1 until a row is tapped; deleteCart relies on a tap having set it to a real position.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {



        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),R.layout.layout_checkout, parent, false)

        return MyViewHolder(binding as LayoutCheckoutBinding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = list[position]
        holder.onBind(item)
    }

    /**
     * Removes the row from the same list the adapter shows and notifies only that row, so the rows
     * after it shift up by one.
     */
    fun deleteCart(){
        list.removeAt(selectedPosition)
        notifyItemRemoved(selectedPosition)
    }

    inner class MyViewHolder(val binding: LayoutCheckoutBinding) : RecyclerView.ViewHolder(binding.root) {

        init {

            binding.tvDelete.setOnClickListener {
                // adapterPosition is read at click time, so the index takes account of earlier
                // removals instead of using the position from bind time.
                selectedPosition = adapterPosition
                listener.onDelete(list[adapterPosition])
            }

            binding.rlMainLayout.setOnClickListener {
                selectedPosition = adapterPosition
                listener.onSelectItem(list[adapterPosition])
            }
        }

        fun onBind(item: ModelCartList) {

            // Example: "Haircut+Shave+Beard" splits into 3 parts and shows "Combo pack of 3".
            binding.tvServiceName.text = if(!Config.containsIgnoreCase(item.subcategory_name,"+")){
                item.subcategory_name
            }else{
                "Combo pack of "+item.subcategory_name.split("+").size
            }

            // A distance of "0" is treated like a missing one, which hides the view and clears its
            // text, while "2.5" shows "2.5 km".
            binding.distance.text = if(!item.distance.isNullOrEmpty() && item.distance != "0"){
                binding.distance.show()
                item.distance+" km"
            }else{
                binding.distance.hide()
                ""
            }

            binding.tvTime.text = item.time+" min"

            // Only an offer that is not a combo shows d_price. In both branches, a d_price that
            // holds "+" falls back to totalPrice.
            val price = if(item.isOffer == "1" && item.isCombo == "0"){
                if(!item.d_price.contains("+",true)){
                    item.d_price
                }else{
                    item.totalPrice
                }
            }else{
                if(!item.d_price.contains("+",true)){
                    item.price
                }else{
                    item.totalPrice
                }
            }

            binding.tvPrice.text = "₹"+price

            // For a combined entry only the first image is loaded, with "{" removed:
            // "{a.jpg+b.jpg" loads "a.jpg".
            if(item.image.contains("+",true)){
                Glide.with(binding.root.context).load(item.image.split("+").firstOrNull()?.replace("{", "")).into(binding.ivImage)
            }else{
                Glide.with(binding.root.context).load(item.image).into(binding.ivImage)
            }

            // The text is cleared even while the label is hidden, because a reused row may still
            // hold the label of another item.
            if(item.subcategory_name.contains("+",true)){
                binding.forservicetype.hide()
                binding.forservicetype.text = ""
            }else{
                binding.forservicetype.show()
                binding.forservicetype.text = item.forService
            }
        }
    }
}
