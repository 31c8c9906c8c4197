/*
 * Shows a two-column, paged list of service entries whose kind comes from
 * AppPreferences.from_service_type: 0 requests regular entries held in arrayList, 1 requests
 * offers held in arrayListOffer2, and any other value sends no request. onCreate calls initViews,
 * which attaches the scroll listener, and then calls getList for page_no 0. Near the end of the
 * list, the scroll listener raises page_no and calls getList again. setList builds the adapter on
 * the first load and only refreshes it for later pages. The listener, getList and setList share
 * isLoading, previousTotal and isPagination, which hold back further page requests until the item
 * count grows.
 */
package com.zalvanex.lokacicustomer.view.activities

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.adapters.ServiceListAdapter
import com.zalvanex.lokacicustomer.adapters.ServiceOffer2ListAdapter
import com.zalvanex.lokacicustomer.common.AppPreferences
import com.zalvanex.lokacicustomer.common.Customer_PostApi
import com.zalvanex.lokacicustomer.models.ModelServiceOffersList2
import com.zalvanex.lokacicustomer.models.RegularOffersList
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.util.SpaceDecorationItem

import io.github.inflationx.viewpump.ViewPumpContextWrapper

class ServicesListActivity : AppCompatActivity() {

    var ctx: Context? = null
    var layoutManager: GridLayoutManager? = null
    var previousTotal = 0 // The total number of items in the dataset after the last load
    /**
     * Starts true, so the first downward scroll only records the current item count in
     * previousTotal and does not ask for a page.
     */
    var isLoading = true
    var pastVisibleItems: Int = 0
    var visibleItemCount: Int = 0
    var totalItemCount: Int = 0
    var isListCompleted = false
    var isPagination = false

    var serviceListAdapyter: ServiceListAdapter? = null
    var serviceOffersAdapter2: ServiceOffer2ListAdapter? = null
    /**
     * Extra rows of slack before the end that trigger a load; at 0 a page is requested only once
     * the last item is visible.
     */
    var view_threshold = 0
    /**
     * Zero-based page sent with each request; it is raised before a page request and lowered again
     * if that request cannot be sent while offline.
     */
    var page_no = 0

    var arrayList: ArrayList<RegularOffersList> = ArrayList()
    var arrayListOffer2: ArrayList<ModelServiceOffersList2> = ArrayList()

    var recyclerView: RecyclerView? = null
    var progressBar: ProgressBar? = null
    var progressBar2: RelativeLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_services_list)
        ctx = this
        findViewById<TextView>(R.id.tvHeaderValue)?.text = "Services"
        Config.setUpToolbar(findViewById<Toolbar>(R.id.toolbar), resources.getString(R.string.app_name), ctx)
        initViews()
        getList()
    }

    fun initViews() {
        recyclerView = findViewById(R.id.list)
        progressBar = findViewById(R.id.progressBar)
        progressBar2 = findViewById(R.id.content_view)

        recyclerViewScrollListener()
    }

    private fun recyclerViewScrollListener() {
        // Two columns. The listener reads this manager and setList attaches the same instance to
        // the list, so both work from the same counts.
        layoutManager = GridLayoutManager(ctx, 2)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                visibleItemCount = layoutManager!!.getChildCount()
                totalItemCount = layoutManager!!.getItemCount()
                pastVisibleItems = layoutManager!!.findFirstVisibleItemPosition()

                // Only downward scrolls (dy > 0) count, so scrolling up never starts a load.
                if (!isListCompleted && dy > 0) {
                    // A load counts as finished once the adapter reports more items than before:
                    // with previousTotal 0 and 20 items, isLoading clears and previousTotal
                    // becomes 20.
                    if (isLoading && totalItemCount > previousTotal) {
                        isLoading = false
                        previousTotal = totalItemCount
                    }
                    // Example with view_threshold 0: 20 items, 6 on screen and the first visible
                    // at 14 give 20 - 6 = 14 <= 14, so page_no goes up and the next page is
                    // requested.
                    if (!isLoading && totalItemCount - visibleItemCount <= pastVisibleItems + view_threshold) {
                        page_no++
                        isPagination = true
                        progressBar?.visibility = View.VISIBLE
                        // Set before the request so further scrolls send nothing until the count
                        // grows again, or until getList finds the device offline.
                        isLoading = true
                        getList()
                    }
                }

            }
        })
    }

    fun getList() {
        if (Config.isOnline(ctx)) {
            if (AppPreferences.from_service_type==0)
              Customer_PostApi.fetch_regular_list(ctx, page_no, this)
            else if (AppPreferences.from_service_type==1)
                Customer_PostApi.fetch_service_offer_list_all(ctx, page_no, this)
        } else {
            Toast.makeText(ctx, resources.getString(R.string.network_error), Toast.LENGTH_SHORT).show()
            // Only page requests are rolled back, so the same page is asked for again on the next
            // qualifying scroll; a failed first load only shows the toast.
            if (isPagination) {
                page_no--
                isLoading = false
                progressBar?.visibility = View.GONE
            }
        }
    }

    fun setList(){
        // The guard keeps spacing from stacking, since setList runs again for every page.
        if (recyclerView?.itemDecorationCount == 0)
            recyclerView?.addItemDecoration(SpaceDecorationItem(0, ctx))
        recyclerView?.layoutManager = layoutManager
        // A new adapter is made only on the first load; for later pages the adapter already bound
        // to the growing list is told to redraw.
        if (!isPagination) {
            if (AppPreferences.from_service_type==0) {
                serviceListAdapyter = ServiceListAdapter(ctx, arrayList)
                recyclerView?.adapter = serviceListAdapyter
            } else if (AppPreferences.from_service_type==1) {
                serviceOffersAdapter2 = ServiceOffer2ListAdapter(ctx, arrayListOffer2)
                recyclerView?.adapter = serviceOffersAdapter2
            }
        } else {
            // Only one of the two adapters is created in setList, so the other safe call does
            // nothing.
            serviceListAdapyter?.refresh_content(0)
            serviceOffersAdapter2?.notifyDataSetChanged()
        }

        // The first load swaps the content_view overlay for the list; later pages only hide the
        // small progress bar that the scroll listener showed.
        if (!isPagination)
            showViews(true)
        else
            progressBar?.visibility = View.GONE

    }

    fun showViews(isShow: Boolean){
        if (isShow){
            recyclerView?.visibility = View.VISIBLE
            progressBar2?.visibility = View.GONE
        } else{
            recyclerView?.visibility = View.GONE
            progressBar2?.visibility = View.VISIBLE
        }
    }

    /**
     * Wraps the base context with ViewPump, so view inflation on this screen passes through its
     * interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

}
