/*
 * Lists the user's support bookings in a RecyclerView, showing a progress bar while they load.
 * onCreateView binds the views, then calls getList. getList hides the booking container and shows
 * the spinner, then, if online, passes this fragment to Customer_PostApi.get_support_bookings.
 * setData is public and applies a loaded list, an empty-list message and a title. It swaps the
 * spinner for the container. When offline only a toast appears, and the spinner stays visible
 * because nothing calls showViews(true).
 */
package com.zalvanex.lokacicustomer.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.adapters.AdapterSupportBooking
import com.zalvanex.lokacicustomer.common.Customer_PostApi
import com.zalvanex.lokacicustomer.models.ModelSupportBookingsList
import com.zalvanex.lokacicustomer.util.Config

class SupportBookingsFragments : Fragment() {
    var recyclerView: RecyclerView?=null
    var tv_error_msg: TextView?=null
    var progressBar: ProgressBar?=null
    var ctx: Context?=null
    var booking_view: RelativeLayout?=null
    var tv_booking_title: TextView?=null
    /**
     * setData replaces this list as a whole rather than appending to it. The adapter receives this
     * same reference.
     */
    var homeList = ArrayList<ModelSupportBookingsList>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view: View = inflater.inflate(R.layout.fragment_support_bookings_fragments, container, false)
        ctx=activity
        initViews(view)
        getList()
        return view

    }
        fun initViews(view: View){
            recyclerView=view.findViewById(R.id.recyclerView)
            progressBar=view.findViewById(R.id.progressBar)
            tv_error_msg=view.findViewById(R.id.tv_error_msg)
            booking_view=view.findViewById(R.id.booking_view)
            tv_booking_title=view.findViewById(R.id.tv_booking_title)
            // The error text starts hidden. Only setData shows it, and only when it receives an
            // empty list.
            tv_error_msg?.visibility = View.GONE
        }
    fun getList() {
        // Runs before the network check, so in the offline branch the container stays hidden and
        // the spinner keeps showing.
        showViews(false)
        if (Config.isOnline(ctx)){
            getData()
        }else{
            Toast.makeText(ctx,resources.getString(R.string.network_error),Toast.LENGTH_SHORT).show()
        }

    }
    fun getData() {
        // Passes the fragment itself so the request has a reference back to this screen.
        Customer_PostApi.get_support_bookings(ctx,this@SupportBookingsFragments)
    }
    fun setData(arrayList:ArrayList<ModelSupportBookingsList>, error_msg: String, booking_title: String){
        tv_booking_title?.text=booking_title
        this.homeList=arrayList
        // Each setData call builds a new layout manager and a new adapter, so repeated calls
        // rebuild the list instead of updating the old adapter.
        recyclerView?.layoutManager= LinearLayoutManager(ctx)
        val booking=AdapterSupportBooking(ctx,homeList)
        // Throws NullPointerException if recyclerView is still null, for example when setData runs
        // before initViews has bound it.
        recyclerView!!.adapter=booking
        showViews(true)
        // An empty list still shows the container, with error_msg in place of rows. For example, 0
        // items shows the message, while 3 items hides it.
        if(arrayList.size==0){
            tv_error_msg?.text=error_msg
            tv_error_msg?.visibility=View.VISIBLE
        }else{
            tv_error_msg?.visibility=View.GONE

        }

    }

    /**
     * Always shows exactly one of the booking container and the spinner, never both.
     */
    fun showViews(showView: Boolean) {
        if (showView) {
            booking_view?.visibility = View.VISIBLE
            progressBar?.visibility = View.GONE
        } else {
            booking_view?.visibility = View.GONE
            progressBar?.visibility = View.VISIBLE
        }
    }
    }
