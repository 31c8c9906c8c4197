/*
 * Runs a nearby-vendors screen that pairs a Google map with a horizontal, paged vendor list.
 * setMap stores the context, activity, vendor list and views, then asks for the map
 * asynchronously. onMapReady styles the map, adds a marker for each vendor it shows, tagged with
 * that vendor's list index, and then builds the list and the QR button. Tapping a marker scrolls
 * the list to the tagged index, and scrolling the list moves the camera to the first fully visible
 * vendor, so marker order and list order must match. The host activity must forward activity
 * results and permission results here for the QR scan flow to continue.
 */
package com.zalvanex.lokacicustomer.controllers

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Build
import android.text.Html
import android.text.TextPaint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.adapters.AdapterNearbyVendors
import com.zalvanex.lokacicustomer.common.AppPreferences
import com.zalvanex.lokacicustomer.common.Customer_PostApi
import com.zalvanex.lokacicustomer.models.ModelNearbyVendorsList
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.util.ViewPresenter
import com.zalvanex.lokacicustomer.view.activities.OfferMenWomenActivity
import com.zalvanex.lokacicustomer.view.activities.QRCodeActivity

class NearbyMapController(val viewPresenter: ViewPresenter) : OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener {

    /**
     * Null until onMapReady runs; every later use goes through ?. so map calls made earlier do
     * nothing.
     */
    var mMap: GoogleMap? = null
    var ctx: Context? = null
    var recyclerView: RecyclerView? = null
    var iv_qr_code: ImageView? = null
    /**
     * Set to true in onMapReady when the stored user name is missing, empty or "0". It decides
     * whether the last list entry gets a marker and can be reached by scroll zooming.
     */
    var isSkipped: Boolean = false
    var activity : AppCompatActivity? = null
    /**
     * Replaced in setMap; an index into this list is also a marker tag, a markerList index and a
     * RecyclerView position.
     */
    var arrayList : ArrayList<ModelNearbyVendorsList> = ArrayList()
    var company_name: String? = ""
    var vender_email: String? = ""
    var address: String? = ""
    var image_url: String? = ""
    /**
     * Markers in the order they were added, so markerList[i] belongs to arrayList[i]; a null entry
     * is added when mMap is null, which keeps the indices aligned.
     */
    var markerList  : ArrayList<Marker?>? = ArrayList()

    /**
     * The layout must hold a SupportMapFragment with id mapView; if it is missing, getMapAsync is
     * never called and onMapReady never runs.
     */
    fun setMap(context: Context?, activity: AppCompatActivity, arrayList: ArrayList<ModelNearbyVendorsList>,recyclerView: RecyclerView?, iv_qr_code : ImageView?) {
        this.ctx = context
        this.arrayList = arrayList
        this.activity = activity
        this.recyclerView = recyclerView
        this.iv_qr_code = iv_qr_code

        val mapFragment: SupportMapFragment? =
            activity.supportFragmentManager.findFragmentById(R.id.mapView) as SupportMapFragment?
        mapFragment?.getMapAsync(this)

    }

    override fun onMapReady(googleMap: GoogleMap?) {
        mMap = googleMap

        googleMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(ctx, R.raw.van_map_style));


        var username : String? = ""
        username = if(Config.getSharedPreferences(ctx, "User_name", "") != null){
            Config.getSharedPreferences(ctx, "User_name", "")
        }else{
            ""
        }
        if (username == null || username!!.isEmpty() || username == "0") {
            isSkipped = true
        }


        var latitude = Config.getFCMSharedPreferences(ctx, "latitude", "").toDouble()
        var longitude = Config.getFCMSharedPreferences(ctx, "longitude", "").toDouble()


        var location = LatLng(latitude, longitude)

        var isFirst = false
        var counter = 0
        var start = 0

        // A signed-in user's list carries one extra entry that gets no marker
        if (!isSkipped) {
            start = 0
            // Example: a signed-in user with 5 entries gets counter 4, so the loop below adds
            // markers for indices 0 to 3; a guest with 5 entries gets counter 5, so markers go on
            // 0 to 4.
            counter = arrayList.size - 1
        } else {
            start = 0
            counter = arrayList.size
        }

        // With an empty list, counter is 0 or -1, the range is empty and no marker is added.
        for (i in start..counter-1) {

            var latitudemarker = arrayList.get(i).latitude.toDouble()
            var longitudemarker = arrayList.get(i).longitude.toDouble()
            var title = arrayList.get(i).company_name

            val markerUS = LatLng(latitudemarker, longitudemarker)
            if (!isFirst) {
                isFirst = true
            }
            var mMarker: Marker? = null
            val rate = arrayList.get(i).rating
            val forService = arrayList.get(i).forService

            val smallMarkerIcon = BitmapDescriptorFactory.fromBitmap(getMarkerBitmapFromView(title, rate, forService))

            val markerOptions =
                MarkerOptions().position(markerUS).icon(smallMarkerIcon).title(title)

            mMarker = mMap?.addMarker(markerOptions)
            // onMarkerClick reads this tag back as an Int to find the list position.
            mMarker?.setTag(i)

            // Add the marker to the markers ArrayList
            markerList?.add(mMarker)
        }
        // Must run after the loop because it reads arrayList[0] and markerList[0].
        setRecyclerView()

        viewPresenter.onShow()

        mMap?.setOnMarkerClickListener(this)


    }


    /**
     * Inflates custom_marker, fills in the name, rating and service type, measures it with
     * UNSPECIFIED so it takes its natural size, then draws it into an ARGB bitmap of exactly that
     * size. The title must not be null because of the !! below.
     */
    private fun getMarkerBitmapFromView(title: String?,rate: String?,forService: String?): Bitmap? {

        val markerLayout = LayoutInflater.from(ctx).inflate(R.layout.custom_marker, null,false)
        val markerText = markerLayout.findViewById<View>(R.id.tv_marker) as TextView
        val markerRate = markerLayout.findViewById<View>(R.id.tv_rating) as TextView
        val markerType = markerLayout.findViewById<View>(R.id.tv_type) as TextView

        markerType?.setText(forService)

        // Example: a 20-character name shows its first 15 characters plus "...", 18 in all; names
        // of up to 16 characters are shown whole.
        if(title!!.length > 16){
            var newTitle = title!!.substring(0,15) + "..."

            markerText?.setText(newTitle)
        }else{
            markerText?.setText(title)
        }

        markerRate?.setText(rate)

        markerLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        markerLayout.layout(0, 0, markerLayout.measuredWidth, markerLayout.measuredHeight)
        markerLayout.buildDrawingCache()

        val bitmap =
            Bitmap.createBitmap(markerLayout.measuredWidth, markerLayout.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN)

        val drawable = markerLayout.background
        if (drawable != null)
            drawable.draw(canvas)

        markerLayout.draw(canvas)
        return bitmap

    }

    /**
     * Moves the camera to the vendor at pos at zoom 15 and opens that marker's info window. pos
     * must be a valid index in both arrayList and markerList; the scroll listener's bounds ensure
     * this.
     */
    fun zoomMarker(pos : Int){

        Log.e("MAPPPP","" + pos)
        Log.e("MAPPPPSIZE","" + arrayList.size)

        var latitudemarker = arrayList.get(pos).latitude.toDouble()
        var longitudemarker = arrayList.get(pos).longitude.toDouble()

        mMap?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    latitudemarker, longitudemarker), 15f)
        )

        markerList?.get(pos)?.showInfoWindow()
    }

    /**
     * Returning false keeps the map's default marker handling, which centres the marker and shows
     * its info window, in addition to scrolling the list.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {

        var pos = marker?.tag as Int

        recyclerView?.smoothScrollToPosition(pos)

        return false
    }


    /**
     * Sets up a horizontal list that snaps one page at a time, opens the map at the first vendor
     * at zoom 8, and then hooks scrolling to zoomMarker. The list must have at least one entry
     * because of arrayList[0].
     */
    fun setRecyclerView(){
        var linearLayoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
        recyclerView?.layoutManager = linearLayoutManager
        var adapter = AdapterNearbyVendors(arrayList,ctx)
        recyclerView?.adapter = adapter
        // attachToRecyclerView throws if an OnFlingListener is already set, so any existing one is
        // cleared first.
        recyclerView?.onFlingListener = null
        val snapHelperStart = PagerSnapHelper();
        snapHelperStart.attachToRecyclerView(recyclerView)


        var latitude = arrayList[0].latitude.toDouble()
        var longitude = arrayList[0].longitude.toDouble()

        // Turning on the my-location layer needs location permission to be granted already;
        // without it the map throws a SecurityException.
        mMap?.isMyLocationEnabled = true

        mMap?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    latitude, longitude), 8f)
        )
        markerList?.get(0)?.showInfoWindow()

        setQRCodeBtn()
        // calling scroll listner
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val manager = recyclerView.layoutManager as LinearLayoutManager
                // Returns -1 while no item is fully visible in the middle of a swipe; the bounds
                // checks below skip that case.
                val position = manager.findFirstCompletelyVisibleItemPosition()

                if (!isSkipped) {
                    // Example: a signed-in user with 5 entries zooms only for positions 0 to 3,
                    // because entry 4 has no marker.
                    if (position >= 0 && position < arrayList.size - 1) {
                        zoomMarker(position)
                    }
                } else {
                    Log.e("MAPPPPposs", "" + position)
                    if (position >= 0 && position < arrayList.size) {
                        Log.e("MAPPPPposs2", "" + position)
                        zoomMarker(position)
                    }
                }
            }
        })


    }

    /**
     * Draws bmp at the origin of an 80x40 bitmap, writes the title in white at size 35 with its
     * baseline at y 40, then resizes the result to 100x90 using Config.getResizedBitmap.
     */
    fun styleMarker(bmp: Bitmap?, title: String) : Bitmap? {
        var newbit = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888)
        var canvas = Canvas(newbit)
        var paint = Paint();
        var textPaintStroke = TextPaint()
        textPaintStroke.textSize = 35f
        textPaintStroke.color = Color.WHITE

        var bounds = getBG(20f, 20f, title, textPaintStroke)
        canvas.drawBitmap(bmp!!, 0f, 0f, textPaintStroke)
        canvas.drawText(title, 30f, 40f, textPaintStroke)
        return Config.getResizedBitmap(newbit, 100, 90)
    }

    /**
     * Builds a box centred horizontally on x, five pixels wider than the text on each side, and
     * spanning the font's top to bottom around the baseline y. Example: a 100 px wide title at x
     * 20 gives half-width 55, so left is -35 and right is 75.
     */
    fun getBG(x: Float, y: Float, title: String, textPaint: TextPaint): Rect {
        val metrics = textPaint.fontMetrics
        val textWidth = textPaint.measureText(title) / 2 + 5

        return Rect((x - textWidth).toInt(),(metrics.top + y).toInt(),(x+textWidth).toInt(),(metrics.bottom + y).toInt())

    }



    /**
     * Handles only the QR scan request that setQRCodeBtn starts; a result without data is just
     * logged. Otherwise the "qrResult" string goes to Customer_PostApi.validate_qr_response along
     * with this controller.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == AppPreferences.REQUEST_CODE_QR_SCAN) {
            if(data==null){

                Log.e("RESPONSE", "ERRROR");

            } else{
                var result = data.getStringExtra("qrResult")
                viewPresenter.onHide()
                Customer_PostApi.validate_qr_response(ctx, result, this)
            }
        }

    }

    /**
     * Saves the chosen vendor's id and name, and sets the fromNearBy flag, in shared
     * AppPreferences fields before opening OfferMenWomenActivity.
     */
    public fun showServices(vender_ID: String, company_name: String){
        viewPresenter.onShow()
        AppPreferences.fromNearBy = true
        AppPreferences.vender_ID = vender_ID
        AppPreferences.company_name = company_name
        Config.openActivity(ctx, OfferMenWomenActivity() as AppCompatActivity)
    }

    /**
     * On API 23 and later the camera permission is checked at run time. If it is missing, it is
     * requested with code 222, which onPermissionResult matches; the scanner is started with
     * REQUEST_CODE_QR_SCAN, which onActivityResult matches.
     */
    fun setQRCodeBtn(){

        iv_qr_code?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val permissionCheck =
                        ContextCompat.checkSelfPermission(ctx!!, android.Manifest.permission.CAMERA)
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        var string = arrayOf(android.Manifest.permission.CAMERA)
                        activity?.requestPermissions(string,222)
                    } else {
                        val intent = Intent(ctx, QRCodeActivity::class.java)
                        activity?.startActivityForResult(intent,AppPreferences.REQUEST_CODE_QR_SCAN)
                    }
                } else {
                    val intent = Intent(ctx, QRCodeActivity::class.java)
                    activity?.startActivityForResult(intent,AppPreferences.REQUEST_CODE_QR_SCAN)
                }

            }
        })
    }

    fun onPermissionResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray){
        if (requestCode == 222) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.size > 0) {
                // Checks the permission again rather than reading grantResults, and starts the
                // scanner only if it is granted.
                if(ContextCompat.checkSelfPermission(ctx!!, android.Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                    val intent = Intent(ctx, QRCodeActivity::class.java)
                    activity?.startActivityForResult(intent,AppPreferences.REQUEST_CODE_QR_SCAN)

                } else {
                    Toast.makeText(ctx,"You need to give permission to use scan QR Code!", Toast.LENGTH_LONG).show();
                }
                return
            }
        }
    }

    /**
     * Shows a dialog that cannot be cancelled with the back key or an outside touch, so only the
     * done button closes it. The title is parsed as HTML and the message is shown as plain text.
     */
    fun showInfo(msg : String,title: String){
        var customDialog = Dialog(ctx!!);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        customDialog.setContentView(R.layout.dialog_student_info)
        customDialog.setCanceledOnTouchOutside(false)
        customDialog.setCancelable(false)
        var messageUser = customDialog.findViewById(R.id.message) as TextView?
        var doneBtn = customDialog.findViewById(R.id.doneBtn) as TextView?
        var titleDialog = customDialog.findViewById(R.id.title) as TextView?
        var infoIcon = customDialog.findViewById(R.id.infoIcon) as ImageView?
        infoIcon?.setImageResource(R.drawable.ic_info_black)
        titleDialog?.setText(Html.fromHtml(title))
        messageUser?.setText(msg)
        doneBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                customDialog?.dismiss()
            }
        })
        customDialog.show()
    }


}
