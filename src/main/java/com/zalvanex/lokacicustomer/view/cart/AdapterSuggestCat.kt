/*
 * Shows suggested services grouped by category: each row has a category name and a nested list
 * built by AdapterSuggestServices, which gets the same CartListeners so taps in inner rows reach
 * one handler. Tapping the expand button or the category name shows or hides that nested list.
 * Whether a list is open is kept only in the row's views, not in the data.
 */
package com.zalvanex.lokacicustomer.view.cart

import android.view.LayoutInflater
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.databinding.ItemViewSuggestCartBinding
import com.zalvanex.lokacicustomer.interfaces.CartListeners
import com.zalvanex.lokacicustomer.util.hide
import com.zalvanex.lokacicustomer.util.show

class AdapterSuggestCat(private val list: ArrayList<ResponseCartSuggest.SuggestData>, private val listener: CartListeners) :
        RecyclerView.Adapter<AdapterSuggestCat.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val rootView: ItemViewSuggestCartBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),R.layout.item_view_suggest_cart,parent,false)
        return MyViewHolder(rootView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.onBind(list[position])
    }

    inner class MyViewHolder(val binding: ItemViewSuggestCartBinding): RecyclerView.ViewHolder(binding.root){
        fun onBind(item: ResponseCartSuggest.SuggestData){
            binding.tvCategoryName.text= item.category_name
            if (item.detail.size > 1){
                // Sorts the category's detail list in place, so the data object itself is
                // reordered, not just what is drawn. Lists of zero or one entry are skipped
                // because they are already in order.
                item.detail.sortBy { it.subcategory_name }
            }

            // A new inner adapter is made on every bind, so a recycled row never keeps the
            // previous category's services.
            binding.rvServices.adapter = AdapterSuggestServices(item.detail,listener)
        }

        /**
         * Listeners are set once per holder and read the views at click time, so they still work
         * after the holder is rebound. onBind never resets rvServices visibility, so a reused
         * holder keeps the open or closed state it had.
         */
        init {
            binding.btnExpand.setOnClickListener {
                // Any visibility other than VISIBLE, including INVISIBLE, leads to show.
                if (binding.rvServices.visibility==VISIBLE){
                    binding.rvServices.hide()
                }else{
                    binding.rvServices.show()
                }
            }

            binding.tvCategoryName.setOnClickListener {
                if (binding.rvServices.visibility==VISIBLE){
                    binding.rvServices.hide()
                }else{
                    binding.rvServices.show()
                }
            }
        }
    }

}
