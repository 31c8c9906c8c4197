/*
 * Shows the services inside one suggested combo as a bulleted list of subcategory names, nested in
 * a row of AdapterSuggestCombo. Rows have no click handling. The holder is a nested class, not an
 * inner one, because it needs nothing from the adapter.
 */
package com.zalvanex.lokacicustomer.view.cart

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.databinding.ItemViewSuggestComboServiceBinding
import com.zalvanex.lokacicustomer.interfaces.CartListeners
import com.zalvanex.lokacicustomer.models.ModelServiceList

/**
 * Uses the combo's services list as given. getItemCount follows its size, so an empty list draws
 * no rows.
 */
class AdapterSuggestComboServices(
    private val list: ArrayList<ModelServiceList>,
    private val listener: CartListeners
): RecyclerView.Adapter<AdapterSuggestComboServices.MyViewHolder>() {

    class MyViewHolder(val binding: ItemViewSuggestComboServiceBinding): RecyclerView.ViewHolder(binding.root){
        fun onBind(item: ModelServiceList){
            // A bullet and a space are put before the name, so a name X shows as "• X".
            binding.tvServiceName.text = "• "+item.subcategory_name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val rootView: ItemViewSuggestComboServiceBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),R.layout.item_view_suggest_combo_service,parent,false)
        return MyViewHolder(rootView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.onBind(list[position])
    }
}
