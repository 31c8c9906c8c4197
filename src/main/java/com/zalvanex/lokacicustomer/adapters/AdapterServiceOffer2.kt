/*
 * Shows a grid of vendor offers where each row is either a regular vendor card or, once its
 * position reaches the item's total_limit, a "more" tile with its own text and image.
 * onBindViewHolder picks one of these two layouts from the same position rule that its click
 * listener later uses to choose where to navigate. Before opening an activity, a tap writes the
 * chosen vendor and search settings into the shared AppPreferences object, then logs an app event.
 * The target activity is opened only through Config.openActivity, so the preferences must be
 * written before that call.
 */
package com.zalvanex.lokacicustomer.adapters

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.appevents.AppEventsLogger
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.common.AppPreferences
import com.zalvanex.lokacicustomer.models.ModelServiceOffersList2
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.view.activities.DemandServicesActivity
import com.zalvanex.lokacicustomer.view.activities.ServicesListActivity
import com.squareup.picasso.Picasso

/**
 * ctx may be null and is passed as is to the inflater, Picasso, Config and the event logger;
 * arrayList is read by position and never changed here.
 */
class AdapterServiceOffer2(val ctx: Context?, val arrayList: ArrayList<ModelServiceOffersList2>) : RecyclerView.Adapter<AdapterServiceOffer2.ServiceOffer2ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceOffer2ViewHolder {
        val itemView = LayoutInflater.from(ctx).inflate(R.layout.item_offer2, parent, false)
        return ServiceOffer2ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onBindViewHolder(holder: ServiceOffer2ViewHolder, position: Int) {

        val model = arrayList[position]
        holder.tv_vendor_name?.text = model.name
        holder.tv_address?.text = model.address
        holder.tv_vendor_name?.text = model.name

        Picasso.with(ctx).load(arrayList[position].image_url).into(holder.imageView)


        // Both branches set visibility because holders are recycled, so a closed badge left
        // visible by an earlier row would otherwise stay on screen.
        if (model.isVendorClosed) {
            holder.tv_vendor_closed?.visibility = View.VISIBLE
        } else
            holder.tv_vendor_closed?.visibility = View.INVISIBLE

        // The sanitize badge is looked up on every bind rather than held in the holder, and it is
        // shown only when is_sanitized equals exactly 1.
        val sanitizeView = holder.itemView.findViewById<View>(R.id.sanitizeView)

        sanitizeView.visibility = if (model.is_sanitized == 1) View.VISIBLE else View.INVISIBLE

        // The listener captures the bind-time position and model, so a tap uses the row's values
        // from its last bind.
        holder.regular_card?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Same test as the layout switch below: with total_limit 3, positions 0 to 2 are
                // regular cards that open the on-site demand flow, and position 3 onward are
                // "more" tiles that open the services list.
                if (position < arrayList[position].total_limit.toFloat()) {
                    AppPreferences.isStudent = false
                    // Prefixing with an empty string turns the stored value into a String even
                    // when the preference lookup returns a nullable or non-string value.
                    AppPreferences.latitude = "" + Config.getFCMSharedPreferences(
                        ctx,
                        "latitude", ""
                    )
                    AppPreferences.longitude = "" + Config.getFCMSharedPreferences(
                        ctx,
                        "longitude", ""
                    )
                    AppPreferences.service_type = "OnSite"
                    AppPreferences.brand_ID = "" + model.brand_ID
                    AppPreferences.vender_email = "" + model.vender_email
                    AppPreferences.student_offer = ""
                    AppPreferences.isStudent = false
                    AppPreferences.toolbar_title = "Offers"
                    AppPreferences.day = "0"
                    AppPreferences.from_outside_search = true
                    Config.openActivity(ctx, DemandServicesActivity())
                } else {
                    // The "more" path sets only from_service_type and brand_ID, so the other
                    // preference fields keep whatever values they already had.
                    AppPreferences.from_service_type = 1
                    AppPreferences.brand_ID = model.brand_ID
                    Config.openActivity(ctx, ServicesListActivity())
                }

                // Runs after either branch; both branches set brand_ID from the model first, so
                // the logged id is the tapped row's brand.
                logServiceOffer2Event(AppPreferences.brand_ID)
            }

        })

        Log.e("POSTIONNN", "" + arrayList[position].total_limit)
        // Swaps between the regular card content and the "more" overlay; each branch hides the
        // other set so a recycled holder never shows both.
        if (position < arrayList[position].total_limit.toFloat()) {

            holder.tv_address?.visibility = View.VISIBLE
            holder.tv_vendor_name?.visibility = View.VISIBLE
            holder.imageView?.visibility = View.VISIBLE
            holder.more_bg_view?.visibility = View.GONE
            holder.overlay_view?.visibility = View.GONE
            holder.iv_full?.visibility = View.GONE

        } else {
            holder.tv_address?.visibility = View.GONE
            holder.imageView?.visibility = View.GONE
            holder.tv_vendor_name?.visibility = View.GONE

            holder.more_bg_view?.visibility = View.VISIBLE
            holder.overlay_view?.visibility = View.VISIBLE
            holder.iv_full?.visibility = View.VISIBLE
            holder.tv_more?.text = arrayList[position].total_text
            Picasso.with(ctx).load(arrayList[position].more_image_url).into(holder.iv_full);


        }


    }


    /**
     * Creates a new logger on each call and sends one event whose only parameter, under key
     * "serviceoffer2", is the brand id.
     */
    fun logServiceOffer2Event(brand_ID: String) {
        val logger: AppEventsLogger = AppEventsLogger.newLogger(ctx)
        val params = Bundle()
        params.putString("serviceoffer2", brand_ID)
        logger.logEvent("Student_women", params)
    }

    /**
     * Every view field is nullable, so a layout without one of these ids gives null and the bind
     * calls skip that view through the safe calls.
     */
    class ServiceOffer2ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        val tv_vendor_name: TextView? = view.findViewById(R.id.tv_vendor_name)
        val tv_address: TextView? = view.findViewById(R.id.tv_address)
        val imageView: ImageView? = view.findViewById(R.id.imageView)
        val regular_card: RelativeLayout? = view.findViewById(R.id.regular_card)
        val tv_more: TextView? = view.findViewById(R.id.tv_more)
        val iv_arrow: ImageView? = view.findViewById(R.id.iv_arrow)
        val more_bg_view: LinearLayout? = view.findViewById(R.id.more_bg_view)
        val overlay_view: RelativeLayout? = view.findViewById(R.id.overlay_view)
        val iv_full: ImageView? = view.findViewById(R.id.iv_full)
        val tv_vendor_closed: TextView? = view.findViewById(R.id.tv_vendor_closed)
    }
}
