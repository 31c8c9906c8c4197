/*
 * Shows a list of ProductBean items as checkable rows, binding each bean to the row layout and
 * loading its LOGO_URL image with Glide. Ticking a row's checkbox writes the new state back into
 * the same list the adapter was given, so the caller holding that list can read each item's
 * isSelected flag later.
 */
package com.zalvanex.lokacicustomer.view.activities.barber.barberservicedetail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.databinding.ProductItemViewBinding

class AdapterProduct(val ctx: Context, val list: MutableList<ProductBean>) : RecyclerView.Adapter<AdapterProduct.ProductViewHolder>() {


    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(viewHolder: ProductViewHolder, position: Int) {
        viewHolder.bind(list[position])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ProductViewHolder {

        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(viewGroup.context),
            R.layout.product_item_view, viewGroup, false
        ) as ProductItemViewBinding

        return ProductViewHolder(binding)
    }


    /**
     * Declared inner so that bind can reach the adapter's list and ctx.
     */
    inner class ProductViewHolder(val binding: ProductItemViewBinding) : RecyclerView.ViewHolder(binding.root) {


        fun bind(bean: ProductBean) {
            // This removes the listener set for the item this recycled holder showed before, so
            // setting isChecked next does not write into that item.
            binding.chkProduct.setOnCheckedChangeListener(null);
            binding.chkProduct.isChecked = bean.isSelected

            // The item is looked up by the holder's current adapter position when the box is
            // toggled, not through the bean captured here.
            binding.chkProduct.setOnCheckedChangeListener { buttonView, isChecked -> list.get(adapterPosition).isSelected = isChecked }
            binding.bean = bean
            Glide.with(ctx).load(bean.LOGO_URL).into(binding.ivProduct)
        }

    }
}
