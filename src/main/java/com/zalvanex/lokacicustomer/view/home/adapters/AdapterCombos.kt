/*
 * Lists combo service offers through data binding: each card shows the combo name, its price in
 * rupees, a bulleted list of its services, the first service's vendor and a computed discount. The
 * list is private and changes only through addAll, which appends, and clearAll, which empties it;
 * both redraw every row. Tapping a card passes the whole combo to the HomeListener.
 */
package com.zalvanex.lokacicustomer.view.home.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.databinding.ItemViewComboServiceBinding
import com.zalvanex.lokacicustomer.interfaces.HomeListener
import com.zalvanex.lokacicustomer.view.home.models.ResponseComboServices

class AdapterCombos : RecyclerView.Adapter<AdapterCombos.MyViewHolder>() {

    private var list: ArrayList<ResponseComboServices.ComboService> = ArrayList()

    var listener: HomeListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_view_combo_service,
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.onBind(list[position])
    }

    inner class MyViewHolder(val binding: ItemViewComboServiceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) listener?.onSelectComboItem(list[pos])
            }
        }

        fun onBind(item: ResponseComboServices.ComboService) {
            binding.tvComboTitle.text = item.name
            binding.tvComboPrice.text = "₹" + item.price
            // Each service becomes a "• name" line, with a space and a newline between entries.
            binding.tvServicesName.text = TextUtils.join(
                " \n",
                item.services.map { "• ${it.subcategory_name}" })
            // The vendor is taken from the first service only; with no services this is null.
            binding.tvVendorName.text = item.services.firstOrNull()?.company_name
            var originalPrice = 0f
            item.services.forEach {
                originalPrice += it.price.toFloat()
            }
            // Discount of the combo price against the sum of its service prices
            if (originalPrice > 0f) {
                // Worked example: a combo price of 800 against services of 400 and 600 gives
                // 800/1000*100 = 80, so the discount is 20. toInt drops any fraction, so 33.3
                // shows as 33.
                val discount = (100 - ((item.price.toFloat() / originalPrice) * 100)).toInt()
                binding.tvPriceOffer.text = "${discount}% OFF"
            } else {
                binding.tvPriceOffer.text = ""
            }
        }
    }

    fun addAll(newList: List<ResponseComboServices.ComboService>) {
        list.addAll(newList)
        notifyDataSetChanged()
    }

    fun clearAll() {
        list.clear()
        notifyDataSetChanged()
    }

    fun listSize(): Int {
        return list.size
    }
}
