/*
 * Lists trending vendor entries, binding company, address, distance, worker name, rating and two
 * Picasso images per row, and shows or hides a sanitized badge. Tapping a row's btnTrend copies
 * that entry's worker id and name into AppPreferences and then opens WorkerProfileActivity, so the
 * selection reaches the profile screen through those shared fields. The adapter holds the caller's
 * list object itself, so clearList empties that same list.
 */
package com.zalvanex.lokacicustomer.adapters

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.common.AppPreferences
import com.zalvanex.lokacicustomer.models.ModelTrendingList
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.view.activities.WorkerProfileActivity
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView

class AdapterTrendingList(val ctx: Context, val arrayList: ArrayList<ModelTrendingList>)
    : RecyclerView.Adapter<AdapterTrendingList.TrendingViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendingViewHolder {
        val view =
            LayoutInflater.from(ctx).inflate(R.layout.trending_item, parent, false)
        return TrendingViewHolder(view)
    }

    override fun onBindViewHolder(holder: TrendingViewHolder, position: Int) {
        holder.tv_company_name?.text = arrayList[position].company_name
            holder.tv_address?.text = arrayList[position].address
            holder.tv_distance?.text = arrayList[position].distance
            // Html.fromHtml renders any markup in worker_name as styled text, while selectVendor
            // stores the raw string.
            holder.tv_worker_name?.text = Html.fromHtml(arrayList[position].worker_name)

        // An empty URL skips loading and clears the image the view held when recycled.
        // The same applies to image_url below.
        if(arrayList[position].profile_img !="")
        Picasso.with(ctx).load(arrayList[position].profile_img).into(holder.iv_worker_profile) else clearImage(holder.iv_worker_profile)
        // RatingBar takes a Float, so the model's rating is converted here.
        holder.tv_rating?.rating = arrayList[position].rating.toFloat()
        if(arrayList[position].image_url !="")
        Picasso.with(ctx).load(arrayList[position].image_url).into(holder.iv_vendor) else clearImage(holder.iv_vendor)
        // The lambda captures the position passed to this bind, and selectVendor reads arrayList
        // at that index when the row is tapped.
        holder.itemView.findViewById<ConstraintLayout>(R.id.btnTrend)?.setOnClickListener {

            selectVendor(position)
        }


        // The badge shows only when is_sanitized equals the string "1"; any other value, null
        // included, sets GONE so the badge takes no space.
        holder.itemView.findViewById<View>(R.id.sanitizeView).visibility = if(arrayList[position].is_sanitized == "1") View.VISIBLE else View.GONE


    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Cancelling first stops an earlier Picasso request for this recycled view from finishing
     * later and restoring the previous row's image. A null view does nothing.
     */
    private fun clearImage(view: ImageView?) {
        view?.let {
            Picasso.with(ctx).cancelRequest(it)
            it.setImageDrawable(null)
        }
    }

    class TrendingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_company_name: TextView? =
            view.findViewById(R.id.tv_company_name)
        val tv_address: TextView? =
            view.findViewById(R.id.tv_address)
        val tv_distance : TextView? =
            view.findViewById(R.id.tv_distance)
        val iv_vendor : ImageView? = view.findViewById(R.id.iv_vendor)
        val tv_rating : RatingBar? = view.findViewById(R.id.tv_rating)
        val iv_worker_profile : CircleImageView? = view.findViewById(R.id.iv_worker_profile)
        val tv_worker_name : TextView? = view.findViewById(R.id.tv_worker_name)
    }


    /**
     * Empties the list in place and redraws all rows; the list handed to the constructor is
     * emptied as well.
     */
    fun clearList() {
        arrayList.clear()
        notifyDataSetChanged()
    }

    /**
     * Both AppPreferences fields are written before openActivity, so the profile screen finds the
     * selected worker once it starts.
     */
    fun selectVendor(position : Int)
    {
        AppPreferences.worker_id = arrayList[position].worker_id
        AppPreferences.worker_name = arrayList[position].worker_name
        Config.openActivity(ctx, WorkerProfileActivity())
    }
}
