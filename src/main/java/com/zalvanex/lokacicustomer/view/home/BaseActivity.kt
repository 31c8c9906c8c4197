/*
 * Shared base for the app's screens. onCreate builds the Retrofit-backed myApi that subclasses
 * pass to their calls. It also offers fragment swapping, a progress dialog and a one-shot location
 * request. Subclasses supply init, initControl and onLocationUpdate, and each location fix is
 * saved to prefs before onLocationUpdate runs.
 */
package com.zalvanex.lokacicustomer.view.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zalvanex.lokacicustomer.MyApi
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.RetrofitClient
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.util.FusedLocationFetcher
import com.zalvanex.lokacicustomer.util.ProgressDialogUtils
import com.zalvanex.lokacicustomer.util.SharedPreferenceUtil

abstract class BaseActivity : AppCompatActivity() {

    abstract fun init()
    abstract fun initControl()

    abstract fun onLocationUpdate(latitude: Double, longitude: Double)

    /**
     * Assigned only in onCreate, so subclasses must call super.onCreate before using it.
     */
    lateinit var myApi: MyApi
    private var currentFragment: Fragment? = null
    private var fusedLocationFetcher: FusedLocationFetcher? = null

    /**
     * Created on first access from the application context.
     */
    val prefs by lazy { SharedPreferenceUtil.getInstance(this.applicationContext) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        myApi = RetrofitClient.getInstance(this).create(MyApi::class.java)
    }

    fun getCurrentFragment(): Fragment? {
        return currentFragment
    }

    fun setCurrentFragment(fragment: Fragment?) {
        this.currentFragment = fragment
    }

    fun getFusedLocationFetcher(): FusedLocationFetcher? {
        return fusedLocationFetcher
    }

    fun setFusedLocationFetcher(fused: FusedLocationFetcher?) {
        this.fusedLocationFetcher = fused
    }

    fun showLoading() {
        ProgressDialogUtils.instance.showProgress(this, false)
    }


    fun hideLoading() {
        ProgressDialogUtils.instance.hideProgress()
    }

    /**
     * Cancels any earlier fetcher first. The listener stores the fix in prefs as strings (12.5
     * becomes "12.5"), passes it to onLocationUpdate, then cancels updates so only the first fix
     * is delivered.
     */
    fun getLocation() {
        removeLocationUpdates()
        fusedLocationFetcher =
            FusedLocationFetcher(this, object : FusedLocationFetcher.LocationChangeListener {
                override fun onLocationChange(latitude: Double, longitude: Double) {
                    prefs.latitude = latitude.toString()
                    prefs.longitude = longitude.toString()
                    onLocationUpdate(latitude, longitude)
                    removeLocationUpdates()
                }

            }, true)
        fusedLocationFetcher!!.getCurrentLocation()
    }

    /**
     * Does nothing before the first getLocation; otherwise detaches the callback and clears the
     * status flag.
     */
    private fun removeLocationUpdates() {
        fusedLocationFetcher?.let {
            it.fusedLocationProviderClient.removeLocationUpdates(it.locationCallback)
            it.status = false
        }
    }

    /**
     * currentFragment is set before the commit. With addToBackStack true, Back restores the
     * replaced fragment.
     */
    fun loadFragment(fragment: Fragment, addToBackStack: Boolean) {
        currentFragment = fragment
        val fragmentManager =
            supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container, fragment)
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null)
        }
        fragmentTransaction.commit()
    }

    fun getUser_email(): String {
        return Config.getSharedPreferences(this, "User_email", "")
    }


    /**
     * Reads through Config's FCM preferences rather than prefs, and returns an empty string when
     * unset.
     */
    fun getLatitude(): String {
        return Config.getFCMSharedPreferences(this, "latitude", "")
    }

    fun getLongitude(): String {
        return Config.getFCMSharedPreferences(this, "longitude", "")
    }


}
