/*
 * Shows top categories as tappable tiles with a name and a Glide-loaded icon, sliding in tiles
 * reached while scrolling forward. updateList swaps the backing list and redraws all rows. A tap
 * on a tile's button reports the category id and position to the HomeListener, if one is set.
 */
package com.zalvanex.lokacicustomer.view.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.interfaces.HomeListener
import com.zalvanex.lokacicustomer.view.home.models.ResponseHome
import kotlinx.android.synthetic.main.category_item.view.*

class AdapterCategory : RecyclerView.Adapter<AdapterCategory.MyViewHolder>() {

    var list: ArrayList<ResponseHome.TopCategory> = ArrayList()

    var listener: HomeListener? = null

    // Largest position animated so far; it never decreases. Only a strictly greater position
    // animates, so row 0 on its first bind does not slide in.
    private var prevPos = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.category_item, parent, false)
        return MyViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    // Null or empty input empties the list; otherwise the caller's list object replaces it.
    fun updateList(list: ArrayList<ResponseHome.TopCategory>?) {
        if (list.isNullOrEmpty()) {
            this.list.clear()
        } else {
            this.list = list
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        holder.itemView.catTxt.text =
            list[position].name + "\n"

        Glide.with(holder.itemView.context).load(list[position].icon_url)
            .into(holder.itemView.catImage)



        if (position > prevPos) {
            // Slide in items that appear while scrolling forward
            val animation = AnimationUtils.loadAnimation(holder.itemView.context, R.anim.slideh)
            holder.itemView.startAnimation(animation)
            prevPos = position
        }
    }

    inner class MyViewHolder(v: View) : RecyclerView.ViewHolder(v) {


        init {
            v.catBtn.setOnClickListener {
                // The position is read at click time because holders are reused. NO_POSITION
                // appears while a row is being removed or laid out, and such clicks are dropped.
                val pos = adapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                listener?.onCategorySelect(list[pos].id, pos)
            }
        }


    }


}
