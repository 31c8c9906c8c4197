/*
 * Shows nearby salons on a map and in a list, starting from the device's current position.
 * onCreate finds the views and hides content behind the progress indicator, then starts a location
 * request. The first fix is saved to shared preferences, further updates are stopped, and the
 * nearby-vendor request is sent through Customer_PostApi with this activity passed along. setData
 * then sends a non-empty list to NearbyMapController or shows the error card. If location
 * permission is denied, a latitude saved by an earlier run still lets the list load; location
 * updates are removed again on destroy.
 */
package com.zalvanex.lokacicustomer.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.maps.SupportMapFragment
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.common.Customer_PostApi
import com.zalvanex.lokacicustomer.controllers.LocationController
import com.zalvanex.lokacicustomer.controllers.NearbyMapController
import com.zalvanex.lokacicustomer.models.ModelNearbyVendorsList
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.util.FusedLocationFetcher
import com.zalvanex.lokacicustomer.util.ViewPresenter
import com.squareup.picasso.Picasso

import io.github.inflationx.viewpump.ViewPumpContextWrapper

class NearbyActivity: AppCompatActivity(), ViewPresenter {
    private var ctx: Context? = null
    private var arrayList: ArrayList<ModelNearbyVendorsList> = ArrayList()
    /**
     * Both controllers are built when the activity object is constructed, before onCreate has set
     * the content view, so any view they need must be looked up later.
     */
    private var nearbyMapController: NearbyMapController = NearbyMapController(this)
    private var locationController: LocationController = LocationController(this, this, this)
    private var mMap: SupportMapFragment? = null
    private var tv_error: TextView? = null
    private var card_dialog: CardView? =null
    private var iv_error: ImageView? = null
    private var progressBar: RelativeLayout? =null
    private var recyclerView: RecyclerView? =null
    private var handler: Handler? = null
    private var isLocationDetected: Boolean = false
    private var iv_logo: ImageView? =null
    private var iv_qr_code: ImageView? =null

    /**
     * Filled in onCreate from the last coordinates saved to preferences; onPermissionDenied treats
     * a non-empty latitude as proof that a fallback position exists.
     */
    private var lat: String = ""
    private var lng: String = ""

    private var fusedLocationFetcher: FusedLocationFetcher? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nearby)
        ctx = this
        val tv_screen_title = findViewById<TextView>(R.id.tv_screen_title)
        tv_screen_title?.text = getString(R.string.nearby_salon)
        Config.setUpToolbar(findViewById<Toolbar>(R.id.toolbar), resources.getString(R.string.app_name), ctx)
        // initData must run before getLocation so the views are found and the progress indicator
        // is showing before the location dialog appears.
        initData()
        getLocation()

        // Read after getLocation has only started the request, so these hold the coordinates an
        // earlier fix stored, which onPermissionDenied relies on.
        lat = Config.getFCMSharedPreferences(this, "latitude","")
        lng = Config.getFCMSharedPreferences(this, "longitude","")
    }


    fun initData(){
        // Resolves to null if the layout has no such fragment; every later use goes through safe
        // calls.
        mMap = supportFragmentManager.findFragmentById(R.id.mapView) as SupportMapFragment?
        tv_error = findViewById(R.id.tv_error)
        card_dialog = findViewById(R.id.card_dialog)
        iv_error = findViewById(R.id.iv_error)
        progressBar = findViewById(R.id.progressbar)
        recyclerView = findViewById(R.id.recyclerView)
        iv_logo = findViewById(R.id.iv_logo)
        iv_qr_code = findViewById(R.id.iv_qr_code)

        iv_logo?.visibility = View.GONE
        // Starts in the loading state: map, list and error card hidden, progress indicator
        // visible.
        onHide()
    }

    fun getVendorsList() {
        // When offline only a toast is shown, so the screen keeps whatever views were visible,
        // normally the progress indicator from initData.
        if (Config.isOnline(ctx)) {
            onHide()
            Customer_PostApi.get_nearby_vendors(ctx, this)
            // One analytics event is logged for every request actually sent, never for offline
            // attempts.
            logNearBy_clickedEvent("nearby")  // event logs
        } else {
            Toast.makeText(ctx, getString(R.string.network_error), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Replaces the stored list and branches on its size: any entries go to the map controller
     * together with the list view and QR image, while an empty list shows the supplied error text
     * and image instead.
     */
    fun setData(arrayList: ArrayList<ModelNearbyVendorsList>, error: String?, error_img:String?) {
        this.arrayList = arrayList
        if(arrayList.size > 0){
            nearbyMapController.setMap(ctx, this, arrayList, recyclerView, iv_qr_code)
        }else{
            showError(error, error_img)
        }
    }

    private fun getLocation(){
        locationController.showMessage(resources.getString(R.string.location_msg), true)
        // Any previous fetcher's updates are stopped before it is replaced, so an old callback
        // cannot fire alongside the new one.
        removeLocationUpdates()
        fusedLocationFetcher = FusedLocationFetcher(this, object : FusedLocationFetcher.LocationChangeListener{
            override fun onLocationChange(latitude: Double, longitude: Double) {
                // Updates stop on the first fix, so each getLocation call sends at most one vendor
                // request; coordinates are stored as text, e.g. 12.5 becomes "12.5".
                removeLocationUpdates()
                Config.putFCMSharedPreferences(getCtx(), "latitude", "" + latitude)
                Config.putFCMSharedPreferences(getCtx(), "longitude", "" + longitude)
                getVendorsList()
                getLocationController().hideDialog()
            }

        }, true)
        // The non-null assertion holds because the fetcher was assigned on the line above.
        fusedLocationFetcher!!.getCurrentLocation()
    }

    /**
     * Does nothing when no fetcher exists yet, so it is harmless to call from getLocation,
     * onPermissionDenied and onDestroy.
     */
    private fun removeLocationUpdates(){
        if(fusedLocationFetcher != null){
            fusedLocationFetcher!!.fusedLocationProviderClient.removeLocationUpdates(fusedLocationFetcher!!.getLocationCallback())
            // Marks the fetcher as no longer active after its callback is detached.
            fusedLocationFetcher!!.status = false
        }

    }

    /**
     * Plain get/set pairs over the private fields; the setters only swap references and neither
     * update views nor re-register listeners.
     */
    fun getCtx(): Context? {
        return ctx
    }

    fun setCtx(ctx: Context?) {
        this.ctx = ctx
    }

    fun getArrayList(): ArrayList<ModelNearbyVendorsList> {
        return arrayList
    }

    fun setArrayList(arrayList: ArrayList<ModelNearbyVendorsList>) {
        this.arrayList = arrayList
    }

    fun getNearbyMapController(): NearbyMapController {
        return nearbyMapController
    }

    fun setNearbyMapController(nearbyMapController: NearbyMapController) {
        this.nearbyMapController = nearbyMapController
    }

    fun getLocationController(): LocationController {
        return locationController
    }

    fun setLocationController(locationController: LocationController) {
        this.locationController = locationController
    }

    fun getMMap(): SupportMapFragment? {
        return mMap
    }

    fun setMMap(mMap: SupportMapFragment?) {
        this.mMap = mMap
    }

    fun getTv_error(): TextView? {
        return tv_error
    }

    fun setTv_error(tv_error: TextView?) {
        this.tv_error = tv_error
    }

    fun getCard_dialog(): CardView? {
        return card_dialog
    }

    fun setCard_dialog(card_dialog: CardView?) {
        this.card_dialog = card_dialog
    }

    fun getIv_error(): ImageView? {
        return iv_error
    }

    fun setIv_error(iv_error: ImageView?) {
        this.iv_error = iv_error
    }

    fun getProgressBar(): RelativeLayout? {
        return progressBar
    }

    fun setProgressBar(progressBar: RelativeLayout?) {
        this.progressBar = progressBar
    }

    fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }

    fun setRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
    }

    fun getHandler(): Handler? {
        return handler
    }

    fun setHandler(handler: Handler?) {
        this.handler = handler
    }

    fun isLocationDetected():Boolean{
        return isLocationDetected
    }

    fun setLocationDetected(flag:Boolean){
        isLocationDetected = flag
    }

    fun getIv_logo(): ImageView? {
        return iv_logo
    }

    fun setIv_logo(iv_logo: ImageView?) {
        this.iv_logo = iv_logo
    }

    fun getIv_qr_code(): ImageView? {
        return iv_qr_code
    }

    fun setIv_qr_code(iv_qr_code: ImageView?) {
        this.iv_qr_code = iv_qr_code
    }

    fun getLat(): String {
        return lat
    }

    fun setLat(lat: String) {
        this.lat = lat
    }

    fun getLng(): String {
        return lng
    }

    fun setLng(lng: String) {
        this.lng = lng
    }
    fun getFusedLocationFetcher(): FusedLocationFetcher? {
        return fusedLocationFetcher
    }

    fun setFusedLocationFetcher(fusedLocationFetcher: FusedLocationFetcher?) {
        this.fusedLocationFetcher = fusedLocationFetcher
    }


    /**
     * on show views
     */
    override fun onShow() {
        super.onShow()
        // Content state: map, list and QR image visible, error card and progress hidden. onHide
        // never hides the QR image, so once shown it stays visible.
        mMap?.view?.visibility = View.VISIBLE
        recyclerView?.visibility = View.VISIBLE
        card_dialog?.visibility = View.GONE
        progressBar?.visibility = View.GONE
        iv_qr_code?.visibility = View.VISIBLE
    }

    /**
     * on hide views
     */
    override fun onHide() {
        super.onHide()
        // Loading state; it also runs before every vendor request so stale results are hidden
        // while the new ones load.
        mMap?.view?.visibility = View.GONE
        card_dialog?.visibility = View.GONE
        progressBar?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
    }

    override fun onLocationDetected(address: String) {
        super.onLocationDetected(address)
    }

    /**
     * Leaves the map and list as they were, so it relies on onHide having hidden them; the error
     * image is loaded by Picasso from error_img.
     */
    override fun showError(error: String?, error_img: String?) {
        tv_error?.text = error
        card_dialog?.visibility = View.VISIBLE
        progressBar?.visibility = View.GONE
        Picasso.with(ctx).load(error_img).into(iv_error)
    }

    override fun onPermissionDenied() {
        super.onPermissionDenied()
        removeLocationUpdates()
        // With no saved latitude nothing is requested, and the screen stays in its loading state.
        if(lat.isNotEmpty()){
            getVendorsList()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the map controller first; only the location-settings result is also
        // passed on to the fetcher.
        nearbyMapController.onActivityResult(requestCode, resultCode, data)
        // result of the location settings request
        if(requestCode == FusedLocationFetcher.REQUEST_CHECK_SETTINGS){
            fusedLocationFetcher?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are routed only to the map controller, not to the location fetcher.
        nearbyMapController.onPermissionResult(requestCode, permissions, grantResults)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }


    /*************************** toolbar ******************************/
    override fun onSupportNavigateUp(): Boolean {//toolbar back
        // The toolbar's up arrow behaves exactly like the system back button.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }


    // logs the nearby app event
    fun logNearBy_clickedEvent(nearby: String) {
        // Sends a "NearBy_clicked" event whose "nearby" parameter carries the given label.
        val logger = AppEventsLogger.newLogger(ctx)
        val params = Bundle()
        params.putString("nearby", nearby)
        logger.logEvent("NearBy_clicked", params)
        Log.e("daaa", "" + nearby)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops location updates so the listener cannot run getVendorsList against a destroyed
        // activity.
        removeLocationUpdates()
    }
}
