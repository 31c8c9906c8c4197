/*
 * Shows the customer's favourite stylists in a list that can be refreshed by pulling down or by
 * tapping try again. onCreate inflates the layout and toolbar, then initViews binds the views and
 * listeners and starts the first load through getList. getList shows the loading view and hands
 * the activity to Customer_PostApi.fetchFavStylist. setList either fills the RecyclerView through
 * AdapterFavList or shows an error message. showComponents and hideComponents animate one row
 * between the compact and detail constraint layouts.
 */
package com.zalvanex.lokacicustomer.view.activities

import android.content.Context
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.adapters.AdapterFavList
import com.zalvanex.lokacicustomer.common.Customer_PostApi
import com.zalvanex.lokacicustomer.models.ModelFavList
import com.zalvanex.lokacicustomer.util.Config
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.util.ArrayList

class FavouriteStylistActivity : AppCompatActivity(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {
    lateinit var ctx: Context
    lateinit var recyclerView: RecyclerView
    var arrayList = ArrayList<ModelFavList>()
    lateinit var progressBar: RelativeLayout
    lateinit var tv_error: TextView
    lateinit var connectionView: RelativeLayout
    lateinit var tryAgain: TextView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favourite_stylist)
        ctx = this
        findViewById<TextView>(R.id.tv_toolbar)?.text = getString(R.string.your_stylists)
        Config.setUpToolbar(
            findViewById<Toolbar>(R.id.toolbar),
            getString(R.string.your_stylists),
            ctx
        )
        // Must run after setContentView, because every findViewById in initViews needs the
        // inflated layout, or the lateinit fields would fail.
        initViews()
    }

    fun initViews() {
        progressBar = findViewById(R.id.loadingView)
        recyclerView = findViewById(R.id.recyclerView)
        connectionView = findViewById(R.id.connectionView)
        tv_error = findViewById(R.id.tv_error)
        tryAgain = findViewById(R.id.tryAgain)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)

        //Attaching click listener
        tryAgain.setOnClickListener(this)

        swipeRefreshLayout.setOnRefreshListener(this)
        // The connection view starts hidden, so only the loading view is visible when the first
        // request begins.
        connectionView.visibility = View.GONE

        getList()
    }

    /**
     * Every load, whether first, pulled or retried, goes through here, so the loading state is
     * always reset before the request is sent.
     */
    fun getList() {
        showViews(false)
        connectionView.visibility = View.GONE
        //Calling api
        Customer_PostApi.fetchFavStylist(ctx, this)

    }

    /**
     * The first entry marks the result: a worker_id of "error" means failure and its worker_name
     * holds the message. For example, [("error", "No stylists found")] shows that text and hides
     * both the list and the progress view.
     */
    fun setList(arrayList: ArrayList<ModelFavList>) {
        //Setting recyclerView
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        if (arrayList.get(0).worker_id != "error") {
            var adapter = AdapterFavList(ctx, arrayList)
            recyclerView.adapter = adapter
            showViews(true)
        } else {
            tv_error.text = arrayList.get(0).worker_name
            tv_error.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            progressBar.visibility = View.GONE
        }
    }

    fun showViews(isShow: Boolean) {
        if (isShow) {
            recyclerView.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
            tv_error.visibility = View.GONE
            // The refresh spinner is stopped in both branches, so the loading view is the only
            // busy indicator shown while a reload runs.
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
            }
        } else {
            recyclerView.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    //Animates the item into the detail layout
    fun showComponents(holder: AdapterFavList.FavViewHolder?) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this, R.layout.fav_detail)
        val transition = ChangeBounds()
        transition.interpolator = AnticipateOvershootInterpolator(1.0f)
        transition.duration = 1200
        TransitionManager.beginDelayedTransition(
            findViewById<ConstraintLayout>(R.id.activity_constraint),
            transition
        )
        constraintSet.applyTo(holder?.workerView)
    }

    //Animates the item back into the compact layout
    fun hideComponents(holder: AdapterFavList.FavViewHolder?) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this, R.layout.fav_item)
        val transition = ChangeBounds()
        transition.interpolator = AnticipateOvershootInterpolator(1.0f)
        transition.duration = 1200
        TransitionManager.beginDelayedTransition(
            findViewById<ConstraintLayout>(R.id.activity_constraint),
            transition
        )
        constraintSet.applyTo(holder?.workerView)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tryAgain) getList()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Pull to refresh reaches getList through refreshList, which is the same path the try again
     * button takes.
     */
    override fun onRefresh() {
        refreshList()
    }

    fun refreshList() {
        getList()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Wrapping the base context lets ViewPump intercept view inflation for this activity.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
