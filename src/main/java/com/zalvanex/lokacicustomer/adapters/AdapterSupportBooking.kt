/*
 * Lists a customer's bookings on the support screen and, when a booking is tapped, opens a chat
 * panel for it. onBindViewHolder fills each row with order details and renders the grand total as
 * HTML. The click handler stores the booking's order number and vendor email in the shared
 * AppPreferences and then swaps SupportChatFragment into the host activity's fragment_container.
 * The adapter requires its Context to be a SupportActivity and its list to be non-null.
 */
package com.zalvanex.lokacicustomer.adapters

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.common.AppPreferences
import com.zalvanex.lokacicustomer.models.ModelSupportBookingsList
import com.zalvanex.lokacicustomer.view.activities.SupportActivity
import com.zalvanex.lokacicustomer.view.fragments.SupportChatFragment

/**
 * arrayList is nullable in its type but is dereferenced with !!, so a null list throws as soon as
 * the RecyclerView asks for the item count.
 */
class AdapterSupportBooking(val ctx: Context?, val arrayList: ArrayList<ModelSupportBookingsList>?) :
    RecyclerView.Adapter<AdapterSupportBooking.SupportBookingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SupportBookingViewHolder {
        val itemView =
            LayoutInflater.from(ctx).inflate(R.layout.support_booking_item, parent, false)

        return SupportBookingViewHolder(itemView)

    }

    override fun getItemCount(): Int {
        return arrayList!!.size
    }

    override fun onBindViewHolder(holder: SupportBookingViewHolder, position: Int) {

        val modelSupportBooking = arrayList!![position]



        holder.tv_orderno?.text = modelSupportBooking.orderno_txt
        holder.tv_order_date?.text = modelSupportBooking.order_date
        holder.tv_company_name?.text = modelSupportBooking.company_name
        holder.tv_subcategory_name?.text = modelSupportBooking.subcategory_name

        // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24, so older
        // devices fall back to the one-argument form; GrandTotal is expected to carry HTML markup.
        if (Build.VERSION.SDK_INT >= 24) {
            // for Android version 7 and above
            holder.tv_grand_total?.text = Html.fromHtml(
                modelSupportBooking.GrandTotal, Html.FROM_HTML_MODE_LEGACY
            )
        } else {
            // for Android version 6 and below
            holder.tv_grand_total?.text = Html.fromHtml(modelSupportBooking.GrandTotal)
        }


        // The cast to SupportActivity throws a ClassCastException if ctx is any other kind of
        // Context; once it succeeds, the smart cast lets ctx reach supportFragmentManager below.
        holder.btn_support_item?.setOnClickListener {
            (ctx as SupportActivity)
            // SupportChatFragment is created without arguments, so the order number and vendor
            // email stored here are the only booking data this handler passes on.
            AppPreferences.orderno = modelSupportBooking.orderno
            AppPreferences.vender_email = modelSupportBooking.vender_email
            val supportChatFragment = SupportChatFragment()
            val transaction = ctx.supportFragmentManager.beginTransaction()

            // Replace the fragment_container with SupportChatFragment
            transaction.replace(R.id.fragment_container, supportChatFragment)
            // Adding to the back stack under "chat_panel" lets Back undo the replace and show the
            // booking list again.
            transaction.addToBackStack("chat_panel")
            transaction.commit()

        }

    }

    /**
     * The views are nullable lookups, so a row layout that lacks an id leaves that field null and
     * its binding is skipped.
     */
    class SupportBookingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val tv_orderno: TextView? = view.findViewById(R.id.tv_orderno)
        val tv_order_date: TextView? = view.findViewById(R.id.tv_order_date)
        val tv_subcategory_name: TextView? = view.findViewById(R.id.tv_subcategory_name)
        val tv_company_name: TextView? = view.findViewById(R.id.tv_company_name)
        val tv_grand_total: TextView? = view.findViewById(R.id.tv_grand_total)
        val btn_support_item: LinearLayout? = view.findViewById(R.id.btn_support_item)
    }

}
