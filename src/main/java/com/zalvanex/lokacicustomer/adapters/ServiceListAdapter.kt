/*
 * Shows a grid of regular service offers from RegularOffersList items, binding each card's name,
 * rating, distance, prices, address, image, and its closed and sanitized markers. Binding depends
 * on the hosting ServicesListActivity: once its isListCompleted flag is set and a user name is
 * stored, the last position becomes a card that opens the vendor request screen instead of an
 * offer. Tapping an offer card writes that item's service type and subcategory, plus fixed flags,
 * into AppPreferences before opening the detail screen. Cards animate only when binding reaches a
 * position at or past the highest one bound so far.
 */
package com.zalvanex.lokacicustomer.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.common.AppPreferences
import com.zalvanex.lokacicustomer.models.RegularOffersList
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.view.activities.ServiceDetailActivity
import com.zalvanex.lokacicustomer.view.activities.ServicesListActivity
import com.zalvanex.lokacicustomer.view.activities.VendorNoFeedbackActivty
import java.util.ArrayList

/**
 * Both ctx and arrayList are nullable, but counting and binding use !! and a cast on them, so the
 * adapter needs a non-null list and a ServicesListActivity context.
 */
class ServiceListAdapter(val ctx: Context?, val arrayList: ArrayList<RegularOffersList>?) : RecyclerView.Adapter<ServiceListAdapter.ServiceListViewHolder>() {
    /**
     * Highest position bound so far; it only grows, so rows bound again after scrolling back are
     * not animated.
     */
    var prevPos = 0
    /**
     * True when no user name is stored, which keeps the last item a normal offer card even after
     * the list is complete.
     */
    var isSkipped = false


    init {

        // Read once at construction, so a name saved later does not change this adapter; null,
        // empty and "0" all count as skipped.
        val is_user_name = Config.getSharedPreferences(ctx,"User_name", "")
        if (is_user_name == null || is_user_name == "" || is_user_name == "0") {
            isSkipped = true
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceListViewHolder {
        val view: View = LayoutInflater.from(ctx).inflate(R.layout.service_list_vertical_grid, parent, false)
        return ServiceListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayList!!.size
    }

    override fun onBindViewHolder(holder: ServiceListViewHolder, position: Int) {

            // The cast throws ClassCastException for any other context, and the flag is read on
            // every bind.
            if (!((ctx as ServicesListActivity).isListCompleted)) {
                setContent(holder, position)
            } else {
                if (!isSkipped) {
                    // Once the list is complete, the last item becomes a card leading to the vendor request screen
                    if (arrayList != null && position == arrayList.size -1) {
                        Config.handleVisibilityRegular(holder,true)
                        holder.regular_card?.setOnClickListener() { view ->
                            Config.openActivity(ctx, VendorNoFeedbackActivty())
                        }

                        // The vendor card shows the last item's company_name as its button text.
                        holder.btn_msg?.text= arrayList.get(position).company_name

                    } else {
                        setContent(holder, position)
                    }
                } else {
                    setContent(holder, position)
                }
            }

        //set animation on grid

        if (position >= prevPos) {

            // Example: binding 0, 1 and 2 animates each card; binding 1 again after scrolling back
            // skips it, because 1 is below prevPos of 2.
            val animation = AnimationUtils.loadAnimation(ctx, R.anim.grid_anim)
            holder?.itemView?.startAnimation(animation)
            prevPos = position
        }
    }


    @SuppressLint("SetTextI18n")
    private fun setContent(holder: ServiceListAdapter.ServiceListViewHolder, position: Int) {

        // Names longer than 20 characters are cut to 17 plus "...", so at most 20 show. A 25
        // character name shows its first 17, and a 20 character name shows in full.
        val charLimit = 20
        val text: String = arrayList!![position]!!.company_name!!
        if (text.length > charLimit) {

            val description = text.substring(0, 17) + "..."
            holder?.tv_vendor_name?.text = description
        } else {

            val description = text.substring(0, text.length)
            holder?.tv_vendor_name?.text = description
        }


        holder?.tv_rating?.text = arrayList?.get(position)?.service_rating

        holder?.tv_distance?.text = arrayList?.get(position)?.distance

        try {
            // A null or non-numeric rating throws, is caught, and clears the background.
            // Negative values match no branch. The bands are below 2, 2 up to below 4, and 4 or
            // above.
            val service_rating = arrayList?.get(position)?.service_rating!!.toFloat()

            if (service_rating >= 2.0f && service_rating < 4) {

                holder?.tv_rating?.background = ctx?.resources?.getDrawable(R.drawable.rate2)
            } else if (service_rating >= 0 && service_rating < 2.0f) {

                holder?.tv_rating?.background = ctx?.resources?.getDrawable(R.drawable.rate3)
            } else if (service_rating >= 4) {

                holder?.tv_rating?.background = ctx?.resources?.getDrawable(R.drawable.rate1)
            }
        } catch (e: Exception) {
            // Clearing here also drops a colour left from an earlier item, since holders are
            // reused.
            holder?.tv_rating?.background = null
        }


        holder?.tv_price?.text = "\u20B9" + arrayList?.get(position)?.price
        // Assigning the flag replaces any other paint flags on the view rather than adding to
        // them.
        holder?.tv_price?.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        holder?.tv_address?.text = arrayList?.get(position)?.address
        holder?.tv_price_dis?.text = "\u20B9" + arrayList?.get(position)?.price_dis
        Glide.with(ctx!!).load(arrayList?.get(position)?.image_url).into(holder?.imageView!!)


        // Reassigned on every bind, replacing a vendor-card listener that a reused holder may
        // still carry; all AppPreferences values are written before the detail activity opens.
        holder.regular_card?.setOnClickListener() { view ->
            AppPreferences.service_type = arrayList?.get(position)?.service_type
            AppPreferences.subcategory_ID = arrayList?.get(position)?.subcategory_ID
            AppPreferences.showCartBtn = true
            AppPreferences.isStudent = false
            AppPreferences.day = "0"

            Config.openActivity(ctx, ServiceDetailActivity())
        }

        // The false counterpart of the call used for the vendor card; because holders are reused,
        // each normal bind passes false.
        Config.handleVisibilityRegular(holder,false)


        if(!arrayList?.get(position)!!.isVendorClosed){
          holder.tv_vendor_closed?.visibility=View.GONE
        }
        else{
            holder.tv_vendor_closed?.visibility=View.VISIBLE
        }


        // Only an is_sanitized of exactly 1 shows the marker; INVISIBLE hides it but keeps its
        // layout space.
        holder.itemView.findViewById<View>(R.id.sanitizeView)?.visibility = if (arrayList[position].is_sanitized == 1) View.VISIBLE else View.INVISIBLE
    }


    /**
     * Rebinds every item, so the vendor-card check runs again against the current isListCompleted.
     */
    fun refresh_content(startPos: Int) {
        notifyDataSetChanged()
    }


    /**
     * Each lookup is null if the layout lacks that id; binding reaches the views through safe
     * calls, except imageView in setContent.
     */
    class ServiceListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_vendor_name = view.findViewById<TextView?>(R.id.tv_vendor_name)
        val tv_price= view.findViewById<TextView?>(R.id.tv_price)
        val tv_address= view.findViewById<TextView?>(R.id.tv_address)
        val imageView= view.findViewById<ImageView?>(R.id.imageView)
        val tv_price_dis = view.findViewById<TextView?>(R.id.tv_price_dis)

        val regular_card = view.findViewById<LinearLayout?>(R.id.regular_card)
        val tv_rating = view.findViewById<TextView?>(R.id.tv_rating)
        val tv_distance = view.findViewById<TextView?>(R.id.tv_distance)

        val search_view = view.findViewById<LinearLayout?>(R.id.search_view)
        val btn_msg = view.findViewById<TextView?>(R.id.btn_msg)
        val tv_vendor_closed = view.findViewById<TextView?>(R.id.tv_vendor_closed)
    }
}
