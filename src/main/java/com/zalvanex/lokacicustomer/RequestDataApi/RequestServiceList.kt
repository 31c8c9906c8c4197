/*
 * Loads the service list for one brand, service type and day, and fills the calling activity's
 * screen with the result. doInBackground builds the API client and calls getData, which reads the
 * stored address, coordinates and email. It then subscribes to getServiceList. handleResponse
 * fills the shared arrayList and the stored message preferences, then passes the list on or shows
 * error views. handleError shows the same error views, and all subscriptions go into the caller's
 * compositeDisposable.
 */
package com.zalvanex.lokacicustomer.RequestDataApi

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import android.view.View

import com.zalvanex.lokacicustomer.MyApi
import com.zalvanex.lokacicustomer.RetrofitClient
import com.zalvanex.lokacicustomer.models.ModelServiceList
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.view.activities.DemandServicesActivity
import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONArray

class RequestServiceList(val brandId:String,val service_type:String,
                             val day:String,
                             val arrayList: ArrayList<ModelServiceList>,
                             val ctx : Context,val demandServiceActivity: DemandServicesActivity,val compositeDisposable:CompositeDisposable) : AsyncTask<Void, Void, String>() {

    var myApi: MyApi? = null

    /**
     * Returns an empty string at once, because the request started by getData completes later
     * through the Rx callbacks and not through onPostExecute.
     */
    override fun doInBackground(vararg params: Void): String {

        myApi = RetrofitClient.getInstance(ctx).create(MyApi::class.java)

        getData()

        return ""
    }

    fun getData() {

        // Spaces are percent-encoded by hand, so a stored "a b" is passed to the call as "a%20b";
        // other characters are left as they are.
        val address = Config.getFCMSharedPreferences(ctx, "address", "").replace(" ", "%20")

        val latitude = Config.getFCMSharedPreferences(ctx, "latitude", "")
        val longitude = Config.getFCMSharedPreferences(ctx, "longitude", "")
        val  email=Config.getSharedPreferences(ctx,"User_email","")
        
        // Work runs on Schedulers.io() and both callbacks run on the Android main thread, which
        // lets the handlers change the activity's views directly.
        compositeDisposable.add(
                myApi?.getServiceList(brandId,latitude,longitude,service_type,day,address,email)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe({ this.handleResponse(it) }, { this.handleError(it) })!!)

    }


    private fun handleResponse(response: ArrayList<Any>) {

        try {
            // Config.makeJsonHome turns the raw list into a JSON array string, and the loop below
            // walks it one element at a time.
            var json = Config.makeJsonHome(response)
                        val `object` = JSONArray(json)
                        for (i in 0 until `object`.length()) {

                            val obj = `object`.getJSONObject(i)
                            // An element with ResultCode adds nothing to the list; it only stores
                            // its error text and icon for the empty-list branch below.
                            if (obj.has("ResultCode")) {

                                val error_message : String = obj.getString("error_message")
                                val error_icon : String = obj.getString("error_icon")
                                Config.putSharedPreferences(ctx,"error_message",error_message)
                                Config.putSharedPreferences(ctx,"error_icon",error_icon)
                            } else {
                                val category = ModelServiceList(obj)
                                arrayList.add(category)
                                // Regular message, maximum distance, error text and icon are read
                                // from the first element only, though a later ResultCode element
                                // can still overwrite the stored error fields.
                                if (i == 0) {
                                    val regular: String = obj.getString("regular_message")
                                    val max_distance : String = obj.getString("max_distance")
                                    val error_message : String = obj.getString("error_message")
                                    val error_icon : String = obj.getString("error_icon")
                                    Config.putSharedPreferences(ctx,"regular",regular)
                                    Config.putSharedPreferences(ctx,"max_distance",max_distance)
                                    Config.putSharedPreferences(ctx,"error_message",error_message)
                                    Config.putSharedPreferences(ctx,"error_icon",error_icon)
                                }
                            }
                        }
        }
        catch (e: Exception) {
            // A parse failure ends the loop, but items already added stay in arrayList and the
            // size check below still runs.
            Log.e("ERRRROR",""+e)
        }
        // arrayList is only appended to here and never cleared, so its size counts the caller's
        // existing entries plus this response.
        if (arrayList.size != 0) {
            demandServiceActivity.getComboList(arrayList)
        } else {
            demandServiceActivity.loader!!.visibility=View.INVISIBLE
            // The error views show the icon and message that were last stored, and the message
            // falls back to "No services found!" when none was saved.
            Picasso.with(ctx).load(Config.getSharedPreferences(ctx,"error_icon","")).into(demandServiceActivity.iv_error)
            demandServiceActivity.iv_error!!.visibility=View.VISIBLE
            demandServiceActivity.tv_error_msg!!.text =  Config.getSharedPreferences(ctx,"error_message","No services found!")
            demandServiceActivity.msg!!.visibility=View.GONE


        }
    }
   /**
    * Errors are logged, the loader is hidden and the error views are shown.
    */
   private fun  handleError(error: Throwable) {
        Log.e("ERRRROR",""+error)
        demandServiceActivity.loader!!.visibility=View.INVISIBLE
        // The icon is loaded only when a stored icon value is present, while the message still
        // falls back to its default text.
        if (Config.getSharedPreferences(ctx,"error_icon","") != "")
            Picasso.with(ctx).load(Config.getSharedPreferences(ctx,"error_icon","")).into(demandServiceActivity.iv_error)
        demandServiceActivity.iv_error!!.visibility=View.VISIBLE
        demandServiceActivity.tv_error_msg!!.text =  Config.getSharedPreferences(ctx,"error_message","No services found!")
        demandServiceActivity.msg!!.visibility=View.GONE

    }

}
