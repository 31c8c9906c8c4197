/*
 * Shows support-home entries as fixed-height cards and turns a tap on a card into a fragment swap
 * inside SupportActivity. onBindViewHolder sizes each card, fills its texts and icon from the
 * ModelSupportHomeList at that position, and wires the click. The click writes the entry's
 * category id and text3 into shared AppPreferences fields before replacing fragment_container, so
 * the opened fragment can read them. ctx must be a SupportActivity for the navigation cast to
 * hold.
 */
package com.zalvanex.lokacicustomer.adapters

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.common.AppPreferences
import com.zalvanex.lokacicustomer.models.ModelSupportHomeList
import com.zalvanex.lokacicustomer.view.activities.SupportActivity
import com.zalvanex.lokacicustomer.view.fragments.FAQsFragment
import com.zalvanex.lokacicustomer.view.fragments.SupportBookingsFragments
import com.zalvanex.lokacicustomer.view.fragments.SupportChatFragment
import androidx.recyclerview.widget.RecyclerView

/**
 * homeList and ctx are nullable but are dereferenced with !! in getItemCount and onBindViewHolder,
 * so both must be non-null once the adapter is attached.
 */
class AdapterSupportHome(val homeList: ArrayList<ModelSupportHomeList>?, val ctx: Context?) : RecyclerView.Adapter<AdapterSupportHome.SupportHomeViewHolder>()  {


    var screenWidth = 0
    /**
     * Each bind builds new params and stores them here before applying them, so no two cards share
     * one params object.
     */
    var layoutParams: LinearLayout.LayoutParams? = null
    override fun  onCreateViewHolder(parent: ViewGroup, viewType: Int): SupportHomeViewHolder {
        val viewitem = LayoutInflater.from(ctx).inflate(R.layout.support_home_item, parent, false)
        return SupportHomeViewHolder(viewitem)
    }

    override fun getItemCount(): Int {
        return homeList!!.size
    }


    class SupportHomeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_title : TextView? = view.findViewById(R.id.tv_title)
        val tv_message : TextView? = view.findViewById(R.id.tv_message)
        val tv_desc : TextView? = view.findViewById(R.id.tv_desc)
        val iv_icon = view.findViewById<ImageView>(R.id.iv_icon)
        val btn_support_item : LinearLayout? = view.findViewById(R.id.btn_support_item)
    }


    override fun onBindViewHolder(holder: SupportHomeViewHolder, position: Int) {



        val display = Resources.getSystem().getDisplayMetrics()
        screenWidth = display.widthPixels
        // Converts 130dp to pixels with ctx's display density; for example, at density 2.0 this
        // gives 260f, which toInt below truncates to 260 px.
        val heightInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130f, ctx!!.getResources().getDisplayMetrics())

        val imgLP = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            heightInPixels.toInt())


        layoutParams = imgLP

        // Margins are raw pixels, not dp, and alternate by position: position 3 gets left 10 and
        // right 15, while position 0 gets left 15 and right 10.
        if (position%2 != 0)
        {
            layoutParams!!.setMargins(10,10,15,10)
        }
        else
        {
            layoutParams!!.setMargins(15,10,10,10)
        }
        holder.itemView?.setLayoutParams(layoutParams)


        val homeData = homeList!![position]

        holder.tv_title?.text = homeData.text1
        holder.tv_message?.text = homeData.text2
        holder.tv_desc?.text = homeData.bookings

            // Any exception thrown while starting the Glide load is swallowed, so the rest of the
            // row still binds.
            try {
                Glide.with(ctx).load(homeData.image_url).into(holder.iv_icon)
            }catch (e : Exception)
            {}



        holder.btn_support_item!!.setOnClickListener {

            // These shared fields are set before any branch runs, so they change even when the
            // category id matches none of the cases below.
            AppPreferences.CATEGORY_ID = homeData.getCATEGORY_ID()
            AppPreferences.first_message = homeData.text3


           // Each matched id replaces fragment_container and pushes a back-stack entry named after
           // that id, so Back returns to this list. The three BOOK ids all open
           // SupportBookingsFragments, and an unmatched id navigates nowhere.
           if(homeData.getCATEGORY_ID().equals("BOOK001"))
            {
                (ctx as SupportActivity).supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, SupportBookingsFragments())
                    .addToBackStack("BOOK001").commit()
            }
            else if(homeData.getCATEGORY_ID().equals("BOOK002"))
            {
                (ctx as SupportActivity).supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, SupportBookingsFragments())
                    .addToBackStack("BOOK002").commit()
            }
            else if(homeData.getCATEGORY_ID().equals("BOOK003"))
            {
                (ctx as SupportActivity).supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, SupportBookingsFragments())
                    .addToBackStack("BOOK003").commit()
            }
            else if(homeData.getCATEGORY_ID().equals("WAL001"))
            {

                // Only the WAL001 path sets orderno, and it does so before the chat fragment is
                // created.
                AppPreferences.orderno = "WALLET"
                (ctx as SupportActivity).supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, SupportChatFragment())
                    .addToBackStack("WAL001").commit()
            }
            else if(homeData.getCATEGORY_ID().equals("FAQ001"))
            {
                (ctx as SupportActivity).supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, FAQsFragment())
                    .addToBackStack("FAQ001").commit()
            }


        }

    }
}
