/*
 * Shows student offers for the brand passed in the intent, sharing HomeViewModel's loading, error
 * and student-offer LiveData. onCreate runs init, which binds the layout, sets up the toolbar and
 * reads brandId, before myObservers, which needs both the view model and brandId. The first page
 * is requested only once per view model, so a recreated activity reuses the retained response.
 */
package com.zalvanex.lokacicustomer.view.home

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.databinding.ActivityStudentOffersBinding
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.util.ErrorUtil

class StudentOffersActivity : BaseActivity() {

    lateinit var binding: ActivityStudentOffersBinding
    private lateinit var viewModel: HomeViewModel

    var brandId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_offers)
        init()
        initControl()
        myObservers()
    }

    override fun init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_student_offers)
        (findViewById<TextView>(R.id.toolbar_title)).text = getString(R.string.nearby_salon)
        Config.setUpToolbar(findViewById<Toolbar>(com.payumoney.sdkui.R.id.toolbar), "Student Offers", this)
        viewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        binding.viewModel = viewModel
        // Throws if the intent lacks a brandId string. The value later picks the men ("1") or
        // women adapter in getStudentOffers.
        brandId = intent.getStringExtra("brandId")!!
    }

    private fun myObservers() {
        viewModel.mLoading.observe(this, Observer {
            if (it) showLoading() else hideLoading()
        })
        viewModel.mError.observe(this, Observer {
            ErrorUtil.handlerGeneralError(this, it)
        })
        viewModel.mResponseStudents.observe(this, Observer {

        })
        // Fetches only when no response is held and no request is running, so recreation after a
        // rotation does not refetch. user_email must be set, or the !! throws.
        if (viewModel.mResponseStudents.value == null && viewModel.mLoading.value != true) {
            viewModel.getStudentOffers(myApi, prefs.user_email!!, brandId, prefs.latitude, prefs.longitude)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns true to mark the up press as handled after passing it to the back behavior.
        onBackPressed()
        return true
    }

    override fun initControl() {
    }

    override fun onLocationUpdate(latitude: Double, longitude: Double) {
    }
}
