/*
 * Shows the support home screen: a loading view while data is requested, then a two-column grid of
 * support entries with a title and message. onCreateView inflates, binds views and calls getList,
 * which checks connectivity before handing the fragment to Customer_PostApi; on the online path,
 * setData fills the grid and ends the loading state.
 */
package com.zalvanex.lokacicustomer.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.adapters.AdapterSupportHome
import com.zalvanex.lokacicustomer.common.Customer_PostApi
import com.zalvanex.lokacicustomer.models.ModelSupportHomeList
import com.zalvanex.lokacicustomer.util.Config
import java.util.ArrayList

class SupportHomeFragment : Fragment() {
    var ctx: Context? = null
    var recyclerView: RecyclerView? = null
    var progressBar: RelativeLayout? = null
    var tv_title: TextView? = null
    var tv_message: TextView? = null
    var content_view: RelativeLayout? = null
    var homeList = ArrayList<ModelSupportHomeList>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_support_home,container,false)
        ctx=activity
        initViews(v)
        getList()
        return v
    }

    /**
     * Content and loading view are always toggled opposite each other, so exactly one is visible
     * once both are bound.
     */
    fun showViews(showView:Boolean){
        if (showView){
            content_view?.visibility=View.VISIBLE
            progressBar?.visibility=View.GONE
        }else{
            content_view?.visibility=View.GONE
            progressBar?.visibility=View.VISIBLE
        }
    }

    fun initViews(v:View){
        recyclerView=v.findViewById(R.id.recyclerView)
        progressBar=v.findViewById(R.id.loadingView)
        tv_title=v.findViewById(R.id.tv_title)
        content_view=v.findViewById(R.id.content_view)
        tv_message=v.findViewById(R.id.tv_message)
    }

    fun getList(){
        // The loading view shows first. If offline, the toast appears and the loading view
        // is hidden again.
        showViews(false)
        if(Config.isOnline(ctx)){
            // getData does not hide the loading view; it stays until setData runs.
            getData()
        }
        else{
            Toast.makeText(ctx,resources.getString(R.string.network_error),Toast.LENGTH_SHORT).show()
            showViews(true)
        }
    }

    fun getData(){
        Customer_PostApi.get_support_home_data(ctx,this)
    }

    fun setData(arrayList: ArrayList<ModelSupportHomeList>,title:String,message:String){
        // Keeps the caller's list itself, not a copy, and the adapter receives that same list.
        homeList=arrayList
        // Two spans per row, so for example 5 entries lay out as 3 rows, the last one half filled.
        recyclerView?.layoutManager= GridLayoutManager(ctx, 2)
        val home= AdapterSupportHome(homeList,ctx)
        // The layout manager and adapter are replaced on each call, so a repeated setData rebuilds
        // the grid from the new list.
        recyclerView!!.adapter=home
        tv_title?.text=title
        tv_message?.text=message
        showViews(true)
    }
}
