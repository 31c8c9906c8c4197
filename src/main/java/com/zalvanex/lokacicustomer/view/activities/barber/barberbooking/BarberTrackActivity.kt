/*
 * Shows the details of one booking and, when the booking is for the current day, a map that tracks
 * the barber. onCreate binds the layout, then init sets up the map controller, view model and API
 * client and reads the order number from the intent. mObservers subscribes to the view model's
 * response, loading, error and direction streams before it requests the booking detail, so no
 * emission is missed. A switch starts or stops a fused location fetcher whose callback moves the
 * user's marker, and the pause, resume and destroy callbacks follow that switch. Back navigation
 * either returns a result or goes to the home screen, depending on page_code.
 */
package com.zalvanex.lokacicustomer.view.activities.barber.barberbooking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.zalvanex.lokacicustomer.MyApi
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.RetrofitClient
import com.zalvanex.lokacicustomer.databinding.ActivityBarberTrackBinding
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.util.FusedLocationFetcher
import com.zalvanex.lokacicustomer.view.home.HomePageActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class BarberTrackActivity : AppCompatActivity() {
    lateinit var viewModel: BarberBookingViewModel
    lateinit var myApi: MyApi
    var fusedLocationFetcher: FusedLocationFetcher? = null
    var mMap: SupportMapFragment? = null
    var mapTrackerController: MapTrackerController? = null
    var orderno: String = ""
    /**
     * Stays "1" when the intent has no "page_code" extra; only "3" makes back navigation open the
     * home screen instead of returning a result.
     */
    var page_code: String = "1"
    var lat: Double = 0.0
    var lng: Double = 0.0

    var binding: ActivityBarberTrackBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_barber_track)
        init()
        initControl()


        initMapTracker()
    }

    fun init() {
        mMap = supportFragmentManager.findFragmentById(R.id.mapView) as SupportMapFragment?
        mapTrackerController = MapTrackerController()
        viewModel = ViewModelProviders.of(this).get(BarberBookingViewModel::class.java)
        myApi = RetrofitClient.getInstance(this).create(MyApi::class.java)
        // This order number, with the stored user email, selects the booking that mObservers
        // requests.
        orderno = intent.getStringExtra("orderno")
        if (intent.hasExtra("page_code")) {
            page_code = intent.getStringExtra("page_code")
        }
        mObservers()


    }

    private fun initControl() {
        // The same checked state decides in onPause and onResume whether location updates are
        // stopped or restarted.
        binding?.switchTrack?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                getLocation()
            } else {
                removeLocationUpdates()
            }
        }

        binding?.btnClose?.setOnClickListener {
            onBackPressed()
        }
    }

    private fun mObservers() {
        val mOwner = this
        viewModel.mResponse.observe(mOwner, Observer {
            binding?.setBean(it)
            if (it.barber_detail.isCurrentDay) {
                lat = it.barber_detail.latitude.toDouble()
                lng = it.barber_detail.longitude.toDouble()
                mapTrackerController?.setMap(this, this, it)
                binding?.mapConstraint?.visibility = View.VISIBLE
            } else {
                binding?.mapConstraint?.visibility = View.GONE
            }


        })
        // true hides the content and shows the loading view, false does the reverse, so only one
        // of them is visible.
        viewModel.mLoading.observe(mOwner, Observer {
            if (it) {
                binding?.parentView?.visibility = View.GONE
                binding?.loadingView?.visibility = View.VISIBLE
            } else {
                binding?.parentView?.visibility = View.VISIBLE
                binding?.loadingView?.visibility = View.GONE
            }
        })

        viewModel.mError.observe(mOwner, Observer {
            Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
        })

        viewModel.mResponseDirection.observe(mOwner, Observer {
            // The polyline is drawn 2000 ms after the directions arrive, using a Handler on the
            // main thread where the observer runs.
            Handler().postDelayed({
                mapTrackerController?.setPolyLines(it)
            }, 2000)
        })

        // Falls back to "" when no email is stored, and that value is still sent with the request.
        val shared = Config.getSharedPreferences(this, "User_email", "")
        viewModel.getBarberServiceDetail(myApi, orderno, shared)
    }

    override fun onPause() {
        super.onPause()
        // Stops updates while paused; onResume restarts them only if the switch is still on.
        if (binding?.switchTrack!!.isChecked) {
            removeLocationUpdates()
        }

    }

    override fun onResume() {
        super.onResume()
        if (binding?.switchTrack!!.isChecked) {
            getLocation()
        }
    }

    private fun getLocation() {
        // Each call builds a new fetcher and replaces the earlier reference.
        fusedLocationFetcher =
            FusedLocationFetcher(
                this,
                object : FusedLocationFetcher.LocationChangeListener {
                    override fun onLocationChange(latitude: Double, longitude: Double) {
                        // These fields now hold the user's location, replacing the barber
                        // coordinates set from the response. The fix moves the user's own pin;
                        // the barber's marker follows the barber alone.
                        lat = latitude
                        lng = longitude
                        mapTrackerController?.userLocationMarker?.position = LatLng(latitude, longitude)
                    }

                }, true
            )
        fusedLocationFetcher?.getCurrentLocation()
    }

    private fun removeLocationUpdates() {
        // Before the first getLocation call there is no fetcher, so there is nothing to remove.
        if (fusedLocationFetcher != null) {
            fusedLocationFetcher?.fusedLocationProviderClient?.removeLocationUpdates(
                fusedLocationFetcher
                    ?.locationCallback
            )
            fusedLocationFetcher?.setStatus(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null check in removeLocationUpdates lets this run even when tracking never started.
        removeLocationUpdates()
    }

    private fun initMapTracker() {
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }


    override fun onBackPressed() {
        // Example: page_code "1" sets result code 105 with extra "history" = "1" and finishes. For
        // "3", the activity starts HomePageActivity, and finishAffinity closes this activity and
        // those below it in the task.
        if (page_code != "3") {
            val returnIntent = Intent()
            returnIntent.putExtra("history", page_code + "")
            setResult(105, returnIntent)
            finish()
        } else {
            startActivity(
                Intent(
                    this,
                    com.zalvanex.lokacicustomer.view.home.HomePageActivity::class.java
                )
            )
            finishAffinity()
        }

    }
}
