/*
 * Shows barber service entries in a RecyclerView. Each row inflates a data-bound layout and gets
 * its own item view model. On bind, the row loads the entry's image with Glide and copies the
 * entry's fields into that view model. A tap on a row's main view sends the entry's ID and
 * position to the listener.
 */
package com.zalvanex.lokacicustomer.view.activities.barber.barberservices

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.databinding.BarberServicesItemViewBinding
import com.zalvanex.lokacicustomer.interfaces.OnItemClickListener

class AdapterServices(val list: List<BarberServicesResponse.BarberServicesbean>, val ctx: Context,val onItemClickListener: OnItemClickListener) :
    RecyclerView.Adapter<AdapterServices.ServicesViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServicesViewHolder {
        val binding = DataBindingUtil.inflate<BarberServicesItemViewBinding>(
            LayoutInflater.from(parent.context),
            R.layout.barber_services_item_view,
            parent,
            false
        )
        return ServicesViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ServicesViewHolder, position: Int) {
        holder.bind(list[position])
    }
    inner class ServicesViewHolder(val binding: BarberServicesItemViewBinding): RecyclerView.ViewHolder(binding.root){
        /**
         * Each holder creates one view model and attaches it to the binding once, in init. bind()
         * overwrites its values whenever the holder is reused for another row.
         */
        val viewModel = BarberServicesItemViewModel()
        init {
            binding.viewModel = viewModel
            binding.mainView.setOnClickListener {
                // adapterPosition is read when the click happens, not captured at bind time, so
                // the ID comes from the row's current position in list.
                onItemClickListener.onItemClick(list[adapterPosition].ID,adapterPosition)
            }
        }
        fun bind(bean: BarberServicesResponse.BarberServicesbean) {
            Glide.with(ctx).load(bean.IMAGE).into(binding.ivService)

            viewModel.bind(bean)
        }
    }
}
