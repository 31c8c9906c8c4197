/*
 * Looks up the device's street address once: it connects a Play services API client, takes the
 * user through the location permission and the system location-settings prompt, takes the first
 * fused location fix, reverse-geocodes it over HTTP and passes a reformatted address to the
 * presenter. The host activity starts the flow with fetch_location. It must forward permission
 * results and activity results to onPermissionResult and onActivityResult, because request codes 3
 * and 106 are matched there. Control then moves through onConnected, the settings callback,
 * onLocationChanged and getRequiredAddress in turn. These callbacks share the client, the dialog
 * and the isLocationDetected flag, and the coordinates and address are also written to shared
 * preferences.
 */
package com.zalvanex.lokacicustomer.controllers

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.places.Places
import com.zalvanex.lokacicustomer.common.DownloadURL
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.util.ViewPresenter
import com.nineoldandroids.animation.ObjectAnimator
import com.nineoldandroids.animation.PropertyValuesHolder
import com.nineoldandroids.animation.ValueAnimator

import org.json.JSONObject

/**
 * ctx is used for resources, preferences and receiver registration. activity is used for
 * permission requests, dialogs, the settings resolution and auto-management of the client.
 * viewPresenter receives the outcomes: onLocationEnabled, onLocationDetected and
 * onPermissionDenied.
 */
class LocationController(val ctx : Context, val activity : AppCompatActivity,
                         val viewPresenter: ViewPresenter) : LocationListener,
    GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener{

    /**
     * Built once in initGoogleAPIClient and reused afterwards. startLocationUpdates throws if it
     * is still null.
     */
    var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Holds the request used for the actual updates (10 s interval). It is separate from the 30 s
     * request that showSettingDialog builds only for the settings check.
     */
    var mLocationRequest: LocationRequest? = null
    var broadcastReceiver: BroadcastReceiver? = null
    /**
     * Nullable because onLocationChanged copies location?.latitude, which is null when the
     * callback receives a null location.
     */
    var latitude: Double? = 0.0
    var longitude: Double? = 0.0
    /**
     * Actions matched by the receiver in regiterBroadcast. The first leads to
     * startLocationUpdates, the second to onPermissionDenied.
     */
    val BROADCAST_ACTION = "providerenabled"
    val BROADCAST_ACTION_CAN = "providercancelled"
    var dialog : Dialog? = null
    /**
     * Set to true only at the end of getRequiredAddress. Until then, every onLocationChanged call
     * triggers another geocode request.
     */
    var isLocationDetected : Boolean = false

    /**
     * Copied from fetch_location. onConnected reads it to decide whether a connection continues
     * into the permission and settings flow.
     */
    var checkPermission: Boolean = false

    /**
     * Below Android M, permissions are granted at install time, so the code goes straight to the
     * settings check. From M on, a missing fine-location grant first triggers the runtime request.
     */
    fun checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    ctx,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestLocationPermission()
            } else
                showSettingDialog()
        } else
            showSettingDialog()
    }

    /**
     * Entry point for a lookup. It resets the detection flag so the next fix is processed,
     * optionally shows the waiting dialog, then connects the client. The permission and settings
     * steps run later, from onConnected.
     */
    fun fetch_location(showDialog: Boolean, checkPermission : Boolean){

        //On location listener called run multiple time so
        //as to restrict this behaviour on complete run as
        //per need
        this.isLocationDetected = false

        if(showDialog){
            val msg = ctx.resources.getString(
                com.zalvanex.lokacicustomer.R.string
                    .location_msg
            )
            showMessage(msg, true)
        }

        this.checkPermission = checkPermission

        initGoogleAPIClient()
        regiterBroadcast()

    }


    /**
     * Both branches make the same request with code 3, which onPermissionResult handles. Below M
     * this does nothing.
     */
    fun requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            val permission = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

            if (ActivityCompat.checkSelfPermission(
                    ctx,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                activity.requestPermissions(
                    permission,
                    3
                )
            } else {
                activity.requestPermissions(
                    permission,
                    3
                )
            }
        }
    }

    /**
     * Asks Play services whether the current device settings can satisfy a high-accuracy request.
     * The answer arrives asynchronously in onResult.
     */
    fun showSettingDialog() {
        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.interval = 30000
        locationRequest.fastestInterval = 5000
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        builder.setAlwaysShow(true) //this is the key ingredient

        val result = LocationServices.SettingsApi.checkLocationSettings(
            mGoogleApiClient,
            builder.build()
        )
        result.setResultCallback(object :
            ResultCallback<LocationSettingsResult> {
            override fun onResult(result: LocationSettingsResult) {
                val status = result.status
                result.locationSettingsStates
                // Any status other than these two, such as settings that cannot be changed, is
                // ignored, and no presenter callback fires.
                when (status.statusCode) {
                    LocationSettingsStatusCodes.SUCCESS -> {

                        // All location settings are satisfied.
                        // You can initialize location requests here.
                        val permissionLocation =
                            ContextCompat.checkSelfPermission(
                                activity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            )
                        // Settings are satisfied, but updates start only if fine location is
                        // already granted. Otherwise the flow stops here silently.
                        if (permissionLocation == PackageManager.PERMISSION_GRANTED) {

                            startLocationUpdates()
                        }

                    }

                    // The system dialog's answer comes back through the activity's
                    // onActivityResult with code 106, which must be forwarded to onActivityResult
                    // below.
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {

                        // Location settings are not satisfied.
                        // But could be fixed by showing the user a dialog.
                        try {

                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            // Ask to turn on GPS automatically
                            status.startResolutionForResult(
                                activity,
                                106
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            // Ignore the error.
                            e.printStackTrace()
                        }

                    }

                }

            }
        })
    }

    fun startLocationUpdates() {
        // The presenter is notified before the permission check. It therefore hears
        // onLocationEnabled even when the method returns early.
        viewPresenter.onLocationEnabled()
        // The method returns early only when both fine and coarse location are missing. Coarse
        // alone is enough to continue.
        if (ActivityCompat.checkSelfPermission(
                ctx,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                ctx,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        if (mGoogleApiClient == null){
            throw NullPointerException()
        }

        // If the client is not connected yet, no updates are requested here. onConnected leads
        // back to this point when checkPermission was set.
        if(mGoogleApiClient!!.isConnected) {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient,
                mLocationRequest,
                this
            )
        }
    }

    /**
     * Always rebuilds mLocationRequest. The client itself is created only while the field is null,
     * so later calls only call connect on the existing client.
     */
    fun initGoogleAPIClient() {
        //create location request objet
        createLocationRequest()

        //reset Google API Client for fetch the Location Propertly

        if (mGoogleApiClient == null && mGoogleApiClient != null) {

            if (mGoogleApiClient == null)
                throw NullPointerException()

            if (mGoogleApiClient!!.isConnected) {
                mGoogleApiClient?.stopAutoManage(activity)
                mGoogleApiClient?.disconnect()
            }
        }

        //initiate google API client for location and place autocomplete
        if (mGoogleApiClient == null) {

            // The same listener is registered twice: once as the connection-failure listener and
            // once as the auto-manage failure handler. Both point to the empty onConnectionFailed.
            val locationErrorListener: GoogleApiClient.OnConnectionFailedListener = this
            // enableAutoManage ties the client's connection to the activity's lifecycle. Places
            // APIs are added alongside location in the same client.
            mGoogleApiClient = GoogleApiClient.Builder(ctx)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(locationErrorListener)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .enableAutoManage(activity, 1, locationErrorListener)
                .build()
        }

        //connect Google API Client
        if (mGoogleApiClient != null) {
            mGoogleApiClient!!.connect()
        }
    }

    fun regiterBroadcast() {

        //broadcast receiver for checking the permission results either
        //permission is enabled or denied and notify user for further
        //action
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?, intent: Intent?
            ) {
                // A null intent or action compares unequal, so neither branch runs.
                if (intent?.action.equals(BROADCAST_ACTION, ignoreCase = false)) {
                    val permissionLocation =
                        ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    if (permissionLocation == PackageManager.PERMISSION_GRANTED) {

                        startLocationUpdates()
                    }
                } else if (intent?.action.equals(
                        BROADCAST_ACTION_CAN, ignoreCase = false
                    )
                ) {
                    viewPresenter.onPermissionDenied()
                }
            }
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction(BROADCAST_ACTION)
        intentFilter.addAction(BROADCAST_ACTION_CAN)
        // Registered on ctx each time this is called. onDestroy unregisters only the receiver
        // currently held in the field.
        ctx.registerReceiver(broadcastReceiver, intentFilter)
    }


    /**
     * Creating location request object
     */
    fun createLocationRequest() {
        mLocationRequest = LocationRequest.create()
        mLocationRequest?.interval = 10000
        mLocationRequest?.fastestInterval = 5000
        mLocationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }


    /**
     * Responsible for  fetch the location address
     *
     * @param url
     */
    fun getDataLocation(url: String) {
        // readUrl blocks the calling thread until the whole response body is read.
        val downloadURL = DownloadURL()
        try {
            val data = downloadURL.readUrl(url)
            // Updates are removed only after the download succeeds. If readUrl throws, updates
            // continue and isLocationDetected stays false, so the next fix retries the request.
            LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient,
                this
            )
            getRequiredAddress(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Processing json response and resolve the user location address
     *
     * @param addr
     */
    fun getRequiredAddress(addr: String) {
        try {
            val jsonObject = JSONObject(addr)

            val results = jsonObject.getJSONArray("results")
            val stringBuilder = StringBuilder()
            // An empty results array throws here, which goes to the catch block.
            stringBuilder.append(results.getJSONObject(0).getString("formatted_address"))
            val address = stringBuilder.toString()

            val addressFormated = address.split(",")

            val formatedAddress = StringBuilder()

            val country = addressFormated[addressFormated.size - 1]
            // The split keeps the leading space after the comma, so province[0] is usually empty.
            // That is why the size > 2 case joins tokens 1 and 2.
            val province = addressFormated[addressFormated.size - 2].split(" ")
            // An address with fewer than three comma-separated parts throws IndexOutOfBounds here,
            // which goes to the catch block.
            val district = addressFormated[addressFormated.size - 3].replace(" ", "")
            val ward = if (province.size > 2) province[1] + " " + province[2] else province[0]

            // Parts are appended with no separator. Because each part after the first starts with
            // the space that followed its comma, the result still reads word by word.
            for (x in addressFormated) {
                formatedAddress.append(x)
            }

            val suffix = province[province.size - 1]
            val fAddress =
                "${formatedAddress.toString()} $district $ward $suffix"

            // Saved under "address", next to the "latitude" and "longitude" values written in
            // onLocationChanged.
            Config.putFCMSharedPreferences(
                ctx,
                "address",
                fAddress
            )

            viewPresenter.onLocationDetected(fAddress)
        } catch (e: Exception) {
            e.printStackTrace()
            LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient,
                this
            )
        }

        // This tail runs whether parsing succeeded or threw. A bad response still closes the
        // dialog and ends detection, without calling onLocationDetected.
        if(dialog != null){
            if(dialog != null)
                dialog?.dismiss()
        }

        isLocationDetected = true
        LocationServices.FusedLocationApi.removeLocationUpdates(
            mGoogleApiClient,
            this
        )
    }

    /**
     * Replaces the dialog field on every call, so hideDialog and the other dismiss calls reach
     * only the most recent dialog.
     */
    fun showMessage(msg: String, isLocation: Boolean) {
        dialog = Dialog(activity)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if(dialog != null)
            dialog?.setContentView(com.zalvanex.lokacicustomer.R.layout.dialog_location)
        if(dialog != null)
            dialog?.setCanceledOnTouchOutside(false)
        if(dialog != null)
            dialog?.setCancelable(false)

        val msgTxt : TextView? = dialog?.findViewById(com.zalvanex.lokacicustomer.R.id.msgTxt)
        val cancelBtn : Button? = dialog?.findViewById(com.zalvanex.lokacicustomer.R.id.msgBtn)
        val icon : ImageView? = dialog?.findViewById(com.zalvanex.lokacicustomer.R.id.msg_icon)

        //set icon
        if(isLocation){
            icon?.setImageResource(com.zalvanex.lokacicustomer.R.mipmap.location_icon)
        }else{
            icon?.setImageResource(com.zalvanex.lokacicustomer.R.mipmap.info)
        }

        //for cancel button
        cancelBtn?.text = "Cancel"

        msgTxt?.text = msg

        //scale animation
        val animator = ObjectAnimator.ofPropertyValuesHolder(icon,
            PropertyValuesHolder.ofFloat("scaleX", 1.2f),
            PropertyValuesHolder.ofFloat("scaleY", 1.2f))
        animator.interpolator = FastOutSlowInInterpolator()
        animator.duration = 310
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        animator.start()
        dialog?.setOnDismissListener { animator.cancel() }

        // Cancel ends the lookup: the presenter sees it as a denial, and updates are removed if a
        // client exists.
        cancelBtn?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                viewPresenter.onPermissionDenied()
                if(dialog != null)
                    dialog?.dismiss()
                if(mGoogleApiClient != null)
                    // this@LocationController is needed because a plain this here would be the
                    // click listener, not the registered LocationListener.
                    LocationServices.FusedLocationApi.removeLocationUpdates(
                        mGoogleApiClient,
                        this@LocationController
                    )
            }
        })

        if(dialog != null)
            dialog?.show()
    }

    /**
     * Dismissing also cancels the icon animation through the dismiss listener set in showMessage.
     */
    fun hideDialog(){
        if(dialog != null){
            if(dialog != null)
                dialog?.dismiss()
        }
    }

    /**
     * Code 3 matches the request made in requestLocationPermission. An empty grantResults array,
     * for example from an interrupted request, is treated as a denial.
     */
    fun onPermissionResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            3 -> {

                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // If no client exists yet, this path builds the client and the receiver before
                    // the settings check, because fetch_location was not the entry point.
                    if (mGoogleApiClient == null) {
                        initGoogleAPIClient()
                        regiterBroadcast()
                        showSettingDialog()
                    } else
                        showSettingDialog()
                } else
                    viewPresenter.onPermissionDenied()
            }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        when (requestCode) {
            // Code 106 matches startResolutionForResult in showSettingDialog.
            106 -> when (resultCode) {
                Activity.RESULT_OK -> startLocationUpdates()
                // A cancelled system dialog still starts updates if location is already enabled.
                // Only when it stays off does the dialog close and the presenter get
                // onPermissionDenied.
                Activity.RESULT_CANCELED ->

                    if (Config.isGPSEnabled(ctx))
                        startLocationUpdates()
                    else {
                        if(dialog != null)
                            if(dialog != null)
                                dialog?.dismiss()
                        viewPresenter.onPermissionDenied()
                    }
                else -> {
                }
            }
        }
    }

    /**
     * The flag lets only the first fix through until getRequiredAddress sets it. Later callbacks
     * before that point repeat the geocode request.
     */
    override fun onLocationChanged(location: Location?) {
        if(!this.isLocationDetected) {
            latitude = location?.latitude
            longitude = location?.longitude

            // Stored as text, so a null coordinate is saved as the string "null".
            Config.putFCMSharedPreferences(
                ctx,
                "latitude", "" + latitude
            )
            Config.putFCMSharedPreferences(
                ctx,
                "longitude", "" + longitude
            )

            // The geocoding key is read from the shared preference "api_key" and goes straight
            // into the request URL.
            val PLACES_API_KEY = Config.getFCMSharedPreferences(ctx,
                "api_key", "")
            val url =
                "${com.zalvanex.lokacicustomer.common.Customer_urls.GOOGLE_HOST}maps/api/geocode/json?&latlng=${latitude},${longitude}&key=${PLACES_API_KEY}"
            getDataLocation(url)
        }
    }

    override fun onConnected(bundle: Bundle?) {
        // When fetch_location was called with checkPermission false, connecting stops here, and
        // updates start only through the broadcast or result paths.
        if(checkPermission)
            checkPermissions()
    }


    /**
     * Suspension and connection failure are ignored, and the presenter is not told.
     */
    override fun onConnectionSuspended(cause: Int) {
    }

    override fun onConnectionFailed(result: ConnectionResult) {
    }


    /**
     * Updates are removed only when a receiver was registered. With no receiver, this method does
     * nothing.
     */
    fun onDestroy() {
        if (broadcastReceiver != null) {
            ctx.unregisterReceiver(broadcastReceiver)
            if (mGoogleApiClient != null) {
                if (mGoogleApiClient!!.isConnected) {
                    LocationServices.FusedLocationApi.removeLocationUpdates(
                        mGoogleApiClient,
                        this
                    )
                }
            }
        }
    }

    /**
     * Guarded on both null and connected, so it can be called at any point in the flow.
     */
    fun removeLocationUpdates(){
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient!!.isConnected) {
                LocationServices.FusedLocationApi.removeLocationUpdates(
                    mGoogleApiClient,
                    this
                )
            }
        }
    }
}
