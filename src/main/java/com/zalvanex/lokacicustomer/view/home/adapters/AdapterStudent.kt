/*
 * Binds ResponseHome.Students entries to menoffer_layout cards, loads each offer image with Glide
 * and passes taps to HomeListener.onStudents with the tapped position. updateList replaces or
 * clears the list, addMore appends to it, and both end with a full notifyDataSetChanged. Cards
 * slide in only at or beyond the furthest position animated so far.
 */
package com.zalvanex.lokacicustomer.view.home.adapters

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.interfaces.HomeListener
import com.zalvanex.lokacicustomer.view.home.models.ResponseHome

class AdapterStudent : RecyclerView.Adapter<AdapterStudent.MyViewHolder>() {
    var listener: HomeListener? = null
    var list = ArrayList<ResponseHome.Students>()
    private var prevPos = 0

    inner class MyViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        init {
            v.findViewById<RelativeLayout>(R.id.men_offer_view)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val pos = adapterPosition
                        if (pos != RecyclerView.NO_POSITION) listener?.onStudents(list[pos], pos)
                    }
                })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.menoffer_layout, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun updateList(newList: ArrayList<ResponseHome.Students>?) {
        if (newList.isNullOrEmpty()) {
            list.clear()
        } else {
            list = newList
        }
        notifyDataSetChanged()
    }

    /**
     * Null input is ignored, while an empty list adds nothing but still triggers a full refresh.
     * Entries are appended to the current list, which may be the caller's own ArrayList passed
     * earlier to updateList.
     */
    fun addMore(newList: ArrayList<ResponseHome.Students>?) {
        if (newList != null) {
            list.addAll(newList)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = list[position]
        holder.itemView.findViewById<TextView>(R.id.category_name).text =
            item.category_name
        holder.itemView.findViewById<TextView>(R.id.maxoffer).text = "Starting @ ₹" + item.maxoffer
        // The image view is not cleared before this load, so a recycled card keeps its previous
        // bitmap until this request delivers.
        Glide.with(holder.itemView.context)
            .asBitmap().load(item.offer_img_url)
            .into(object : CustomTarget<Bitmap?>() {
                // The bitmap is applied only if the holder still shows the same item.
                override fun onResourceReady(res: Bitmap, transition: Transition<in Bitmap?>?) {
                    val pos = holder.adapterPosition
                    // By the time Glide delivers, the holder may be bound to another entry. The
                    // identity comparison with the captured item drops a bitmap that was loaded
                    // for a different card.
                    if (pos == RecyclerView.NO_POSITION || list.getOrNull(pos) !== item) return
                    holder.itemView.findViewById<ImageView>(R.id.men_offer_img)
                        .setImageBitmap(res)
                }

                // Nothing is done when Glide clears the request, so the image view keeps the last
                // bitmap it received.
                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
         // prevPos only moves forward: binding 3 after 5 plays no animation and leaves prevPos at
         // 5.
         if (position>=prevPos) {
            // If the current position is not before the last position, we are scrolling forward
            // Get the right animation for the view.
            val animation: Animation = AnimationUtils.loadAnimation(holder.itemView.context, R.anim.slideh)
            holder.itemView.startAnimation(animation)
            prevPos = position
        }
    }
}
