/*
 * Shows a booked barber's live position on a Google map and draws the route between the user and
 * the barber. setMap stores the booking and requests the map. onMapReady centres the camera on the
 * activity's lat/lng, starts a 3-second polling loop and attaches a Realtime Database listener at
 * "Barber"/worker_id. The listener only stores barberLat/barberLng and raises
 * isBarberLocationChanaged. The poll consumes that flag, places or animates the markers and asks
 * the activity's view model for directions. setPolyLines draws a DirectionResults route, and the
 * shared isPolylineUpdated flag keeps a new directions request from being sent while the
 * step-by-step route animation is still running.
 */
package com.zalvanex.lokacicustomer.view.activities.barber.barberbooking

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.SystemClock
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.SquareCap
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.directionresponse.DirectionResults
import com.zalvanex.lokacicustomer.directionresponse.RouteDecode
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.util.LatLngInterpolator
import com.zalvanex.lokacicustomer.util.MarkerAnimation

class MapTrackerController: OnMapReadyCallback,GoogleMap.OnMarkerClickListener {
    private var blackPolyLine: Polyline? = null
    private var grayPolyLine: Polyline? = null
    var workerLatLng: LatLng? = null
    var handlerPolyline: Handler? = null
    var company_name:String = ""
    var vender_email:String  = ""
    var address:String  = ""
    var image_url:String  = ""
    var totalPolyLine: ArrayList<LatLng> = arrayListOf()
    var polylineOptions: PolylineOptions? = null
    var polylineOptionsBlack: PolylineOptions? = null
    private var response : DirectionResults? = null
    /**
     * 0 lets updateBarberLocation request directions, which sets it to 1; setPolyLines then picks
     * the step animation, and that runnable puts it back to 0 when it reaches the end of the
     * route.
     */
    var isPolylineUpdated = 0
    var count = 0
    private var ref: DatabaseReference? = null
    private var barberListener: ValueEventListener? = null
    var isMapAnimating = false
    var isMarkerRotating = false
    /**
     * A latitude of 0.0 is read by updateBarberLocation as "no position received yet".
     */
    var barberLat:Double = 0.0
    var barberLng:Double = 0.0
    var isBarberLocationChanaged = false
    var activity : BarberTrackActivity? = null
    var recyclerView: RecyclerView? = null
    var handler: Handler? = null
    /**
     * A latitude of 0.0 here tells updateMarkerLocation that no marker has been placed yet.
     */
    var lastLocation: LatLng = LatLng(0.0,0.0)
    /**
     * Holds the marker built with the barber_bike icon; animateMarker rotates and slides this one.
     */
    var userMarker: Marker? = null
    // The user's own pin (user_marker icon); the switch on the screen moves it to the user's fixes.
    var userLocationMarker: Marker? = null
    var valueAnimator: ValueAnimator? = null
    var newLocation: LatLng = LatLng(0.0,0.0)
    var mMap: GoogleMap? = null
    var marker: MarkerOptions? = null
    var mapZoom = 14f
    private var worker_id: String = ""
    var ctx: Context? = null
    private var  barberResponse :BarberBookingResponse? = null

    fun setMap(ctx: Context?, activity: BarberTrackActivity, barberResponse: BarberBookingResponse) {
        this.ctx = ctx
        // Reads the first order only, so an empty order_details list throws here.
        worker_id = barberResponse.order_details[0].worker_id
        this.activity = activity
        this.barberResponse = barberResponse
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.mapView) as SupportMapFragment?
        fragment?.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        mMap = googleMap
        googleMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(ctx, R.raw.van_map_style))
        // The activity's lat and lng must be set before the map is ready, or the !! throws.
        mMap?.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(LatLng(activity?.lat!!, activity?.lng!!)).zoom(mapZoom).build()))
        handler = Handler()
        // The first poll runs 3 s after the map is ready and then repeats every 3 s.
        handler?.postDelayed(runnableUpdate, 3000)
        firebaseReference()
    }

    /**
     * Reposts itself until the activity is destroyed, then detaches the database listener.
     */
    var runnableUpdate: Runnable = object : Runnable {
        override fun run() {
            if (activity?.isDestroyed == true) {
                // Detaches from the same "Barber"/worker_id child that firebaseReference listened
                // on.
                barberListener?.let { ref?.child(worker_id)?.removeEventListener(it) }
                return
            }
            updateBarberLocation()
            handler?.postDelayed(this, 3000)
        }
    }

    fun setPolyLines(response: DirectionResults) {
        var points: ArrayList<LatLng>
        if (!response.routes.isNullOrEmpty()) {
            if (response.routes!!.size > 0) {
                points = arrayListOf()
                // A fresh list replaces the previous route, so the animations only ever see the
                // latest decoded points.
                totalPolyLine = arrayListOf()
                totalPolyLine.clear()
                val polyline =
                        response.routes!![0].overview_polyline!!.points!!
                points = RouteDecode.decodePoly(polyline)
                totalPolyLine.addAll(points)
                polylineOptions = PolylineOptions()
                polylineOptions!!.color(Color.BLACK)
                polylineOptions!!.width(5f)
                polylineOptions!!.startCap(SquareCap())
                polylineOptions!!.endCap(SquareCap())
                polylineOptions!!.jointType(JointType.ROUND)
                polylineOptions!!.addAll(points)

                // Removing the old line first keeps a single route line on the map.
                blackPolyLine?.remove()
                // The full route is drawn at once, then both animations cut it back and regrow it
                // with setPoints.
                blackPolyLine = mMap!!.addPolyline(
                    polylineOptions!!
                )

                if (isPolylineUpdated == 1)  {
                    setupAnimation()
                } else {
                    animatePolyline2()
                }
            }
        }
    }

    private fun setupAnimation() {
        handlerPolyline = Handler()
        count = 0
        handlerPolyline?.postDelayed(runnable, 100)
    }

    // Draws the route point by point, one step every 100 ms
    internal var runnable: Runnable = object : Runnable {
        override fun run() {
            // subList(0, count) excludes index count; with 5 decoded points, the ticks at count 0
            // to 3 show the first 0 to 3 points, and at count 4 the else branch ends the loop.
            if (count != totalPolyLine.size - 1) {
                val polyLineList = totalPolyLine.subList(0, count)
                blackPolyLine?.setPoints(polyLineList)
                count++
                handlerPolyline?.postDelayed(this, 100)
            } else {
                isPolylineUpdated = 0
                handlerPolyline?.removeCallbacks(this)
            }
        }
    }


    private fun animatePolyline2() {

        val polylineAnimator = ValueAnimator.ofFloat(0f, 100f)
        polylineAnimator.interpolator = LinearInterpolator()
        polylineAnimator.duration = 1000
        polylineAnimator.addUpdateListener { valueAnimator ->
            val currentvalue = valueAnimator?.animatedValue as Float
            // Grows the line in proportion to the animated value; for example, 200 points at a
            // value of 50 show the first 100 points.
            val newPoints = totalPolyLine.size * currentvalue / 100.0f
            val polyLineList2 = totalPolyLine.subList(0, newPoints.toInt())
            blackPolyLine?.setPoints(polyLineList2)
            count++

        }
        polylineAnimator.start()
    }

    fun updateMarkerLocation(latLng: LatLng) {
        // An unchanged fix does nothing, so repeated polls with the same position leave the
        // markers alone.
        if(latLng.latitude != lastLocation.latitude || latLng.longitude != lastLocation.longitude) {

            // The first fix places the markers; every later fix animates the barber marker from
            // lastLocation.
            if(lastLocation.latitude != 0.0){
                animateMarker(latLng)
            }
            else{
                lastLocation = latLng;
                // A non-null marker means the markers already exist, so only the camera moves.
                if(marker != null){
                    mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, mapZoom))
                }
                else{
                    marker = MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.barber_bike))
                    var position2 = MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.user_marker))
                    userMarker = mMap?.addMarker(marker)
                    // The user pin sits at the booking's user coordinates, not at latLng; missing
                    // or non-numeric values throw here.
                    position2.position(LatLng(barberResponse?.barber_detail?.user_latitude!!.toDouble(), barberResponse?.barber_detail?.user_longitude!!.toDouble()))
                    userLocationMarker = mMap?.addMarker(position2)
                    mMap?.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(latLng).zoom(mapZoom).build()))
                }
            }

        }
    }
    private fun animateMarker(endPosition: LatLng) {
        isMapAnimating = false

        if(true) {
            // The bearing is taken before lastLocation is overwritten, so the next call measures
            // from this position.
            var rotation = Config.bearingBetweenLocations(lastLocation, endPosition);
            lastLocation = endPosition;
            userMarker?.setAnchor(0.5f,0.5f)
            // Throws if the first placement created no marker, for example when mMap was null.
            rotateMarker(userMarker!!, rotation.toFloat())
            MarkerAnimation.animateMarkerToGB(userMarker, endPosition, LatLngInterpolator.Spherical())
            if(!isMapAnimating){
                // isMapAnimating is set to false at the top of this method, so the camera follows
                // the marker on every call.
                mMap?.moveCamera(CameraUpdateFactory.newCameraPosition(getCameraPositionWithBearing(endPosition)))
                isMapAnimating = true;
            }
        }
    }

    private fun firebaseReference(){
        ref = FirebaseDatabase.getInstance().reference.child("Barber")
        barberListener = ref?.child(worker_id)?.addValueEventListener(object : ValueEventListener{
            override fun onCancelled(p0: DatabaseError) {

            }

            override fun onDataChange(p0: DataSnapshot) {
                val value = p0.value
                if(value != null) {
                    // Only the latitude key is checked for null; the longitude read that follows
                    // assumes it is present as a Double.
                    val data = value as Map<String, Double?>
                    if (data.get("latitude") != null) {
                        val lat = data.get("latitude") as Double
                        val lng = data.get("longitude") as Double
                        barberLat = lat
                        barberLng = lng
                        // Changes that arrive between two polls overwrite each other, so the poll
                        // only handles the latest position.
                        isBarberLocationChanaged = true
                    }
                }

            }
        })

    }
    private fun updateBarberLocation(){
        // Runs only once a non-zero latitude has arrived and only when it has changed since the
        // last poll.
        if(barberLat != 0.0 && isBarberLocationChanaged) {
            val newLocation = LatLng(barberLat, barberLng)
            updateMarkerLocation(newLocation)
            if (isPolylineUpdated == 0) {
                // The origin is the user's booked coordinates and the destination is the barber,
                // both as "lat,lng" strings.
                activity?.viewModel?.getDirection("${barberResponse?.barber_detail?.user_latitude},${barberResponse?.barber_detail?.user_longitude}", "$barberLat,$barberLng", activity?.myApi!!)
                isPolylineUpdated = 1

            }
            isBarberLocationChanaged = false
        }
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        // Returning false leaves the map's default marker-click behaviour in place.
        return false
    }

    /**
     * Sets only the target and zoom; no bearing or tilt is applied.
     */
    private fun getCameraPositionWithBearing(latLng:LatLng) : CameraPosition{
     return  CameraPosition.Builder().target(latLng).zoom(mapZoom).build()
    }

    private fun rotateMarker(marker: Marker, toRotation: Float) {
        // A rotation request that arrives while one is still running is dropped, not queued.
        if (!isMarkerRotating) {
            val handler = Handler()
            val start = SystemClock.uptimeMillis()
            val startRotation = marker.rotation
            val duration: Long = 1000
            val interpolator: LinearInterpolator = LinearInterpolator()
            handler.post(object : Runnable {
                override fun run() {
                    isMarkerRotating = true
                    val elapsed = SystemClock.uptimeMillis() - start
                    val t: Float = interpolator.getInterpolation(elapsed.toFloat() / duration)
                    // Linear blend from the start angle to the target; rotating from 30 to 90
                    // gives 60 at t = 0.5.
                    val rot: Float = t * toRotation + (1 - t) * startRotation
                    // Only a value below -180 is changed; for example, -200 becomes -100.
                    marker.rotation = if (-rot > 180) rot / 2 else rot
                    // With a 1000 ms duration and 16 ms steps, the rotation takes about 60 frames
                    // before the flag is cleared.
                    if (t < 1.0) {
                        // Post again 16ms later.
                        handler.postDelayed(this, 16)
                    } else {
                        isMarkerRotating = false
                    }
                }
            })
        }
    }


}
