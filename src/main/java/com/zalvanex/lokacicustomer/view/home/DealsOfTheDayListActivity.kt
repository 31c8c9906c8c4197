/*
 * Shows student offers for one brand. init binds the layout to a HomeViewModel and reads the
 * brandId extra. myObservers then connects the view model's loading and error LiveData to the
 * screen and requests offers using the stored email, the brand and the saved coordinates.
 */
package com.zalvanex.lokacicustomer.view.home

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.databinding.ActivityStudentOffersBinding
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.util.ErrorUtil
import com.zalvanex.lokacicustomer.util.hide
import com.zalvanex.lokacicustomer.util.show

class DealsOfTheDayListActivity : BaseActivity() {
    lateinit var binding: ActivityStudentOffersBinding
    private lateinit var viewModel: HomeViewModel

    /**
     * Filled in init from the "brandId" intent extra.
     */
    var brandId = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deals_of_the_day_list)
        init()
        initControl()
        myObservers()
    }


    override fun init() {
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_student_offers)
        val tool_title = findViewById<TextView>(R.id.toolbar_title)
        tool_title.text =getString(R.string.nearby_salon)
        Config.setUpToolbar(findViewById<Toolbar>(com.payumoney.sdkui.R.id.toolbar), "Student Offers", this)


        viewModel = ViewModelProviders.of(this)
            .get(HomeViewModel::class.java)
        binding.viewModel = viewModel

        // A missing extra makes !! throw, so this activity must be started with "brandId" set.
        brandId = intent.getStringExtra("brandId")!!
    }

    override fun initControl() {
    }

    /**
     * Observers are attached before the request so that its loading and error updates reach the
     * screen.
     */
    private fun myObservers() {

        viewModel.mLoading.observe(this, Observer {
            if (it) {
                findViewById<Group>(R.id.loadingView).show()
            } else {
                findViewById<Group>(R.id.loadingView).hide()
            }

        })

        viewModel.mError.observe(this, Observer {
            ErrorUtil.handlerGeneralError(this, it)
        })

        viewModel.mResponseStudents.observe(this, Observer {
        })

        // Coordinates are read from prefs, where getLocation stores them, rather than from a fresh
        // fix. A null user_email makes !! throw.
        viewModel.getStudentOffers(
            myApi,
            prefs.user_email!!,
            brandId,
            prefs.latitude,
            prefs.longitude
        )
    }

    override fun onLocationUpdate(latitude: Double, longitude: Double) {
    }

    /**
     * Makes the toolbar's up arrow act like Back; returning true marks the event handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
