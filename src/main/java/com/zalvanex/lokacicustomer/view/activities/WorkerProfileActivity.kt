/*
 * Shows a worker's profile screen by loading profile data over the network and filling the name,
 * address and photo, a services list, a reviews section with rating totals, and an image pager.
 * Control runs from onCreate to initViews, then to fetchData. fetchData shows the loading overlay
 * and either calls Customer_PostApi, passing this activity as both context and presenter, or shows
 * the connection overlay when offline. setData receives the results and stores them in lateinit
 * fields. It then fills each section and hides the overlays, so the section setters must only run
 * after it has assigned those fields.
 */
package com.zalvanex.lokacicustomer.view.activities

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.adapters.AdapterWorkerServices
import com.zalvanex.lokacicustomer.adapters.Adapter_ServiceReview
import com.zalvanex.lokacicustomer.adapters.CustomSwipeAdapter2
import com.zalvanex.lokacicustomer.common.Customer_PostApi
import com.zalvanex.lokacicustomer.models.ModelDashboardSliderList
import com.zalvanex.lokacicustomer.models.ModelServiceReviewList
import com.zalvanex.lokacicustomer.models.ModelWorkerProfileData
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.util.ViewPresenter
import com.squareup.picasso.Picasso
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class WorkerProfileActivity : AppCompatActivity(), ViewPresenter, View.OnClickListener {

    private lateinit var connectionView: RelativeLayout
    private lateinit var loadingView: RelativeLayout
    private lateinit var tv_worker_name: TextView
    private lateinit var tv_worker_category: TextView
    private lateinit var tv_worker_address: TextView
    private lateinit var iv_profile_img: ImageView
    private lateinit var btn_back: ImageView
    private lateinit var recyclerViewServices: RecyclerView
    private lateinit var recyclerViewReview: RecyclerView
    private lateinit var viewPager: ViewPager
    /**
     * Left public and lateinit, and assigned only when setServicesList finds the first item
     * available; addServiceCart depends on that having happened.
     */
    lateinit var adapter: AdapterWorkerServices
    private lateinit var ctx: Context
    private lateinit var arrayList : ArrayList<ModelWorkerProfileData>
    private lateinit var arrayListReviews : ArrayList<ModelServiceReviewList>
    private lateinit var arrayListWorkerImages : ArrayList<ModelDashboardSliderList>
    private lateinit var total_star : TextView
    private lateinit var total_all_rate : TextView
    /**
     * These three rating strings are stored by setData and read only by setReviewData.
     */
    private lateinit var total_ratings : String
    private lateinit var total_reviews : String
    private lateinit var avg_rating : String

    /**
     * initViews must run before fetchData, because fetchData immediately toggles the overlay views
     * through onHide.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_worker_profile)
        ctx = this
        initViews()
        fetchData()
    }

    fun initViews() {
        connectionView = findViewById(R.id.connectionView)
        loadingView = findViewById(R.id.loadingView)
        tv_worker_name = findViewById(R.id.tv_worker_name)
        iv_profile_img = findViewById(R.id.iv_profile_img)
        tv_worker_category = findViewById(R.id.tv_worker_category)
        tv_worker_address = findViewById(R.id.tv_worker_address)
        recyclerViewServices = findViewById(R.id.recyclerViewServices)
        recyclerViewReview = findViewById(R.id.recyclerViewReview)
        viewPager = findViewById(R.id.viewPager)
        btn_back = findViewById(R.id.btn_back)
        total_star = findViewById(R.id.total_star)
        total_all_rate = findViewById(R.id.total_all_rate)
        recyclerViewServices.layoutManager = LinearLayoutManager(ctx)
        recyclerViewReview.layoutManager = LinearLayoutManager(ctx)
        // Tapping retry re-runs fetchData, which re-checks connectivity and reissues the request.
        findViewById<TextView>(R.id.tryAgain).setOnClickListener(this)
        btn_back.setOnClickListener(this)
    }

    /**
     * onHide first shows the loading overlay and hides the connection overlay. When offline, the
     * connection overlay is then made visible while the loading overlay stays visible.
     */
    fun fetchData() {
        onHide()
        if (Config.isOnline(ctx)) {
            Customer_PostApi.fetchTrendingWorkerProfile(ctx,this,this)
        } else connectionView.visibility = View.VISIBLE
    }

    /**
     * Fields are assigned before the section setters run because each setter reads them. onShow
     * runs last so the overlays clear only after every section is filled.
     */
    fun setData(arrayList: ArrayList<ModelWorkerProfileData>, arrayListReviews : ArrayList<ModelServiceReviewList>, arrayListWorkerImages : ArrayList<ModelDashboardSliderList>
                ,avg_rating : String, rate_all : String, all_reviews : String) {
        this.arrayList = arrayList
        this.arrayListReviews = arrayListReviews
        this.arrayListWorkerImages = arrayListWorkerImages
        Log.e("RATEE","" + avg_rating)
        Log.e("RATEE","" + rate_all)
        Log.e("RATEE","" + all_reviews)
        this.total_ratings = rate_all
        this.total_reviews = all_reviews
        this.avg_rating = avg_rating
        setProfileInfo()
        setServicesList()
        setReviewsList()
        setWorkerImages()
        onShow()
    }

    fun setServicesList() {
        // The first element's isAvailable flag decides for the whole list. An empty list makes
        // arrayList[0] throw IndexOutOfBoundsException.
        if (arrayList[0].isAvailable=="1") {
            adapter = AdapterWorkerServices(arrayList,ctx)
            recyclerViewServices.adapter = adapter
            recyclerViewServices.visibility = View.VISIBLE
        } else {
            recyclerViewServices.visibility = View.GONE
        }
    }

    fun setReviewsList() {
        // The size check keeps arrayListReviews[0] from throwing on an empty list. Both "No
        // reviews yet!" branches set the same small gray header and hide the totals row.
        if (arrayListReviews.size>0) {
        if (arrayListReviews[0].reviewsAvailable=="1") {
            val adapter = Adapter_ServiceReview(arrayListReviews,ctx)
            recyclerViewReview.adapter = adapter
            // Rating totals are filled only when reviews exist. Otherwise total_lay is hidden and
            // the rating fields are never shown.
            setReviewData()
            findViewById<TextView>(R.id.tv_review_head).text = "Reviews"
            findViewById<LinearLayout>(R.id.total_lay).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_review_head).setTextColor(ctx.resources.getColor(R.color.blue_main2))
            findViewById<TextView>(R.id.tv_review_head).setTextSize(25f)
            findViewById<TextView>(R.id.tv_review_head).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_review_head).text = "No reviews yet!"
            findViewById<TextView>(R.id.tv_review_head).setTextColor(ctx.resources.getColor(R.color.gray2))
            findViewById<TextView>(R.id.tv_review_head).setTextSize(14f)
            findViewById<LinearLayout>(R.id.total_lay).visibility = View.GONE
            findViewById<TextView>(R.id.tv_review_head).visibility = View.VISIBLE
        }
        } else {
            findViewById<TextView>(R.id.tv_review_head).text = "No reviews yet!"
            findViewById<TextView>(R.id.tv_review_head).setTextColor(ctx.resources.getColor(R.color.gray2))
            findViewById<TextView>(R.id.tv_review_head).setTextSize(14f)
            findViewById<LinearLayout>(R.id.total_lay).visibility = View.GONE
            findViewById<TextView>(R.id.tv_review_head).visibility = View.VISIBLE
        }
    }

    fun setWorkerImages() {
        // An id of "1" on the first image entry marks that images exist; any other value hides the
        // pager. An empty list throws here.
        if (arrayListWorkerImages[0].id=="1") {
            val mCustomSwipeAdapter = CustomSwipeAdapter2(ctx, arrayListWorkerImages)
            viewPager.adapter = mCustomSwipeAdapter
            viewPager.visibility = View.VISIBLE
        } else {
            viewPager.visibility = View.GONE
        }
    }

    fun setReviewData() {
        total_star.text = avg_rating
        total_star.visibility = View.VISIBLE
        // For example, total_ratings "12" and total_reviews "5" give "12 ratings, 5 reviews".
        total_all_rate.text = "" + total_ratings + " ratings, " + total_reviews + " reviews"
    }

    fun setProfileInfo() {
        tv_worker_name.text = arrayList[0].worker_name
        tv_worker_address.text = arrayList[0].address
        // An empty image path skips the Picasso load, so the ImageView keeps whatever the layout
        // set.
        if (arrayList[0].profile_img!="") {
            Picasso.with(ctx).load(arrayList[0].profile_img).into(iv_profile_img)
        }
    }

    /**
     * Delegates to the services adapter. If setServicesList never built it, reading the lateinit
     * adapter throws UninitializedPropertyAccessException.
     */
    fun addServiceCart() {
        adapter.addToCart()
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tryAgain -> fetchData()
            R.id.btn_back -> onBackPressed()
        }
    }

    /**
     * Runs the ViewPresenter default first, then shows loading and hides the connection-error
     * overlay.
     */
    override fun onHide() {
        super.onHide()
        loadingView.visibility = View.VISIBLE
        connectionView.visibility = View.GONE
    }

    /**
     * Hides both overlays so the filled profile content is visible.
     */
    override fun onShow() {
        super.onShow()
        loadingView.visibility = View.GONE
        connectionView.visibility = View.GONE
    }

    /**
     * Performs back navigation itself and then returns the superclass result.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Wraps the base context with ViewPumpContextWrapper so ViewPump's interceptors apply to the
     * views this activity inflates.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Sets the pager adapter only when the first entry's id is "1". Unlike setWorkerImages, it
     * leaves the pager's visibility unchanged. An empty response throws.
     */
    fun onSuccess(response: ArrayList<ModelDashboardSliderList>) {
        if (response[0].id=="1") {
            val mCustomSwipeAdapter = CustomSwipeAdapter2(ctx, response)
            viewPager.adapter = mCustomSwipeAdapter
        }
    }

    /**
     * Only logs the error. The overlays are left as they were, so the loading overlay set by
     * onHide stays visible.
     */
    fun onFailure(error: Throwable) {
        Log.e("ERRR","" + error)
    }
}
