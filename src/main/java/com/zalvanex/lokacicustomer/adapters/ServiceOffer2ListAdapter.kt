/*
 * Shows offer cards from ModelServiceOffersList2 items, each with a name, an address and a
 * Picasso-loaded image. Tapping a card writes the stored latitude and longitude, the item's
 * brand_ID and vender_email, and fixed values such as an OnSite service type and an "Offers"
 * toolbar title into AppPreferences. It then opens DemandServicesActivity.
 */
package com.zalvanex.lokacicustomer.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.common.AppPreferences
import com.zalvanex.lokacicustomer.models.ModelServiceOffersList2
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.view.activities.DemandServicesActivity
import com.squareup.picasso.Picasso
import java.util.ArrayList

class ServiceOffer2ListAdapter(val ctx: Context?, val arrayList: ArrayList<ModelServiceOffersList2>) : RecyclerView.Adapter<ServiceOffer2ListAdapter.ServiceOffer2ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceOffer2ViewHolder {
        val view: View = LayoutInflater.from(ctx).inflate(R.layout.item_offer2_grig, parent, false)
        return ServiceOffer2ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onBindViewHolder(holder: ServiceOffer2ViewHolder, position: Int) {

        // The click listener captures this model, so a tap uses the item that was bound here.
        val model=arrayList[position]


        val str=arrayList[position].name

        holder?.tv_vendor_name?.text =str
        holder?.tv_address?.text =arrayList[position]?.address

        Picasso.with(ctx).load(arrayList[position]?.image_url).into(holder?.imageView);

        holder?.regular_card?.setOnClickListener() { view ->
            AppPreferences.isStudent=false
            // Prefixing with "" turns the stored values into strings; Kotlin renders a null as the
            // text "null".
            AppPreferences.latitude=""+Config.getFCMSharedPreferences(ctx,"latitude","")
            AppPreferences.longitude=""+Config.getFCMSharedPreferences(ctx,"longitude","")

            AppPreferences.service_type="OnSite"
            // A null brand_ID or vender_email likewise becomes the text "null".
            AppPreferences.brand_ID=""+model.brand_ID
            AppPreferences.vender_email=""+model.vender_email
            // student_offer is emptied and day reset to "0" on every tap, overwriting values from
            // an earlier selection.
            AppPreferences.student_offer = ""
            AppPreferences.isStudent=false
            AppPreferences.toolbar_title="Offers"
            AppPreferences.from_outside_search = true
            AppPreferences.day="0"
            Config.openActivity(ctx , DemandServicesActivity())
        }

    }


    /**
     * Each lookup is null if the item layout lacks that id, and binding reaches every view through
     * safe calls.
     */
    class ServiceOffer2ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_vendor_name = view.findViewById<TextView?>(R.id.tv_vendor_name)
        val tv_address = view.findViewById<TextView?>(R.id.tv_address)
        val imageView= view.findViewById<ImageView?>(R.id.imageView)
        val regular_card = view.findViewById<RelativeLayout?>(R.id.regular_card)

    }
}
