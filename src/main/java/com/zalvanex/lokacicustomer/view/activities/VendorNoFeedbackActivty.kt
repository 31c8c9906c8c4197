/*
 * Asks the server for a title and message shown when no vendor is available, and lets the user
 * submit a salon name, contact and address. initViews sends the first request with state "1" while
 * the three fields are still empty. setContent displays a given title and message and also stores
 * both in preferences. The submit button runs validate, which checks the name and then the address
 * before sending the same call with state "2". showViews switches between the content and the
 * spinner around each request.
 */
package com.zalvanex.lokacicustomer.view.activities

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.common.Customer_PostApi
import com.zalvanex.lokacicustomer.util.Config

import io.github.inflationx.viewpump.ViewPumpContextWrapper

class VendorNoFeedbackActivty : AppCompatActivity(), View.OnClickListener {
    var ctx: Context? = null
    var tv_heading: TextView? = null
    var tv_heading1: TextView? = null
    var etSalonName: EditText? = null
    var etSalonContact: EditText? = null
    var etSalonAddress: EditText? = null
    var btnSubmit: Button? = null
    var content_view: LinearLayout? = null
    /**
     * Filled only by validate; until then they are empty strings, and those empty strings are what
     * the state "1" request sends.
     */
    var salonName: String = ""
    var salonContact: String = ""
    var salonAddress: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vendor_no_feedback_activty)
        ctx = this
        findViewById<TextView>(R.id.tvHeaderValue)?.text = "GLAMORA"
        Config.setUpToolbar(findViewById<Toolbar>(R.id.toolbar), resources.getString(R.string.app_name), ctx)
        initViews()
    }

    fun initViews() {
        tv_heading = findViewById(R.id.tv_heading)
        tv_heading1 = findViewById(R.id.tv_heading1)

        etSalonName = findViewById(R.id.etSalonName)
        etSalonContact = findViewById(R.id.etSalonContact)
        etSalonAddress = findViewById(R.id.etSalonAddress)
        btnSubmit = findViewById(R.id.btnSubmit)

        content_view = findViewById(R.id.content_view)

        btnSubmit?.setOnClickListener(this)

        getData("1")

    }

    /**
     * Only the first empty field gets an error and a shake. The contact is never checked, so an
     * empty contact is sent as it is.
     */
    fun validate() {
        salonName = etSalonName?.text.toString()
        salonContact = etSalonContact?.text.toString()
        salonAddress = etSalonAddress?.text.toString()

        if (salonName.length == 0) {
            etSalonName?.error = "Enter salon name"
            Config.shakeAnimation(ctx, etSalonName)
        } else if (salonAddress.length == 0) {
            etSalonAddress?.error = "Enter salon address/location/locality"
            Config.shakeAnimation(ctx, etSalonAddress)
        } else
            getData("2")
    }

    /**
     * The content is hidden and the spinner shown before the request. Offline, the content is
     * shown again and a toast follows.
     */
    fun getData(state: String) {
        showViews(false)
        if (Config.isOnline(ctx)) {
            // Both states use this one call; only the state string and the current field values
            // differ.
            Customer_PostApi.no_vendor_feedback(ctx, state, this, salonName, salonContact, salonAddress)
        } else {
            showViews(true)
            Toast.makeText(
                ctx,
                "" + ctx?.resources?.getString(R.string.network_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun setContent(title: String, message: String){
        // Both values are stored under the keys novendordesc and novendortitle before they are
        // shown.
        Config.putFCMSharedPreferences(ctx, "novendordesc", message)
        Config.putFCMSharedPreferences(ctx, "novendortitle", title)

        tv_heading?.text = title
        tv_heading1?.text = message
        showViews(true)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnSubmit -> validate()
        }
    }

    /**
     * The spinner is looked up by id on every call instead of being kept in a field; content_view
     * is the container hidden while a request is pending.
     */
    fun showViews(isShow:Boolean){
        if (isShow){
            content_view?.visibility = View.VISIBLE
            (findViewById<View>(R.id.progressBar) as ProgressBar).visibility = View.GONE
        } else{
            content_view?.visibility = View.GONE
            (findViewById<View>(R.id.progressBar) as ProgressBar).visibility = View.VISIBLE
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Wraps the context with ViewPump, as ServicesListActivity does, so inflation on this screen
     * goes through its interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
