package com.zalvanex.lokacicustomer.view.activities.barber.barberservices

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.databinding.FragmentServicesBinding
import com.zalvanex.lokacicustomer.interfaces.OnItemClickListener
import com.zalvanex.lokacicustomer.view.activities.barber.barberservicedetail.BarberServicesDetailActivity

class ServicesFragment : Fragment(), OnItemClickListener {

    var bindng: FragmentServicesBinding? = null
    /**
     * Assigned before the view is created. A fragment that the fragment manager recreates (after a
     * rotation or a process restart) has none and shows no rows.
     */
    var list: List<BarberServicesResponse.BarberServicesbean>? = null

    override fun onItemClick(id: String, position: Int) {
        // Throws if the fragment is not attached to an activity when a row is tapped.
        val mContext = activity ?: throw NullPointerException()
        val intent = Intent(activity, BarberServicesDetailActivity::class.java)
        intent.putExtra("barber_service_id", id)
        mContext.startActivity(intent)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        bindng = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.fragment_services, container, false)

        /*update list*/
        setRecyclerView()

        return bindng?.root
    }

    fun setRecyclerView() {
        bindng?.recyclerView?.layoutManager = LinearLayoutManager(activity)
        // Runs from onCreateView; a recreated fragment without its list stays empty (the activity
        // builds new pages from its response).
        val mList = list ?: return
        val mContext = activity ?: throw NullPointerException()
        val mInstnace = this

        val adapterServices = AdapterServices(mList , mContext , mInstnace)
        bindng?.recyclerView?.adapter = adapterServices
    }
}
