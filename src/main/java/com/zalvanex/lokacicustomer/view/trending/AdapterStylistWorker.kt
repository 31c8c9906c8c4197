/*
 * Lists the stylists for one trending style. Each row inflates item_view_worker_stylist, shows the
 * worker's name and loads the profile image with Glide. A tap reports the row's subcategory_ID,
 * not its worker_ID, together with its position to the OnItemClickListener passed in.
 */
package com.zalvanex.lokacicustomer.view.trending

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.interfaces.OnItemClickListener

/**
 * Stylists offering a trending style. A tap passes the stylist's service id and the row position.
 */
class AdapterStylistWorker(
    private val list: List<ResponseStylistWorker.Response>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<AdapterStylistWorker.StylistViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StylistViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_view_worker_stylist, parent, false)
        return StylistViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: StylistViewHolder, position: Int) {
        val item = list[position]
        holder.name.text = item.worker_name
        // Glide is tied to the row's own context, and each bind starts a new load into the
        // recycled ImageView.
        Glide.with(holder.itemView.context).load(item.profile_img).into(holder.image)
        // The listener is set again on every bind, so it always carries this row's item and the
        // position at bind time.
        holder.itemView.setOnClickListener { listener.onItemClick(item.subcategory_ID, position) }
    }

    class StylistViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val image: ImageView = view.findViewById(R.id.iv_profile)
    }
}
