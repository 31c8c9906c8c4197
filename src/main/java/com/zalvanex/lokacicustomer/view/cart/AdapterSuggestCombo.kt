/*
 * Lists suggested combos, each with a name, a rupee price and a nested list of its services from
 * AdapterSuggestComboServices. Tapping the expand button or the combo name shows or hides that
 * nested list within the row only. The add button sends the combo to addComboToCart, and a tap
 * elsewhere on the row sends it to onSelectComboItem. The holder is an inner class so its click
 * handlers can index the adapter's list.
 */
package com.zalvanex.lokacicustomer.view.cart

import android.view.LayoutInflater
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.databinding.ItemViewSuggestComboBinding
import com.zalvanex.lokacicustomer.interfaces.CartListeners
import com.zalvanex.lokacicustomer.util.hide
import com.zalvanex.lokacicustomer.util.show

class AdapterSuggestCombo(val list: ArrayList<ResponseCartSuggest.SuggestCombos>, val listener: CartListeners) :
    RecyclerView.Adapter<AdapterSuggestCombo.MyViewHolder>() {

    inner class MyViewHolder(val binding: ItemViewSuggestComboBinding): RecyclerView.ViewHolder(binding.root) {
        fun onBind(item: ResponseCartSuggest.SuggestCombos) {
            binding.tvComboName.text = item.name
            // The price is joined as text with no formatting, so a price of 499 shows as ₹499.
            binding.tvPrice.text = "₹"+item.price
            binding.rvServices.adapter = AdapterSuggestComboServices(item.services,listener)
        }

        init {
            binding.btnExpand.setOnClickListener {
                if (binding.rvServices.visibility==VISIBLE){
                    binding.rvServices.hide()
                }else{
                    binding.rvServices.show()
                }
            }

            binding.tvComboName.setOnClickListener {
                if (binding.rvServices.visibility==VISIBLE){
                    binding.rvServices.hide()
                }else{
                    binding.rvServices.show()
                }
            }

            // adapterPosition is read when the click happens, not at bind, so the callback gets
            // the combo that is at that row now.
            binding.addbtn.setOnClickListener {
                listener.addComboToCart(list[adapterPosition])
            }

            // The add button has its own listener, so a tap on it calls addComboToCart only and
            // does not also trigger this row-wide select.
            binding.root.setOnClickListener {
                listener.onSelectComboItem(list[adapterPosition])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val rootView: ItemViewSuggestComboBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),R.layout.item_view_suggest_combo,parent,false)
        return MyViewHolder(rootView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.onBind(list[position])
    }
}
