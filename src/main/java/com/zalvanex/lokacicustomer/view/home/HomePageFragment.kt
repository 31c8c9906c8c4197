/*
 * Shows a home screen that loads its sections in the background, shows them as one scrolling list,
 * and runs a timed image slider above them. The fragment passes itself, its context and its
 * CompositeDisposable to RequestHomeData, and its public methods setHomeData, setList,
 * refreshContent and setError receive the outcome. The list shown is `objects`, which holds the
 * first item of each non-empty section list in a fixed order. HomeAdapter reads that same
 * `objects` list, so refreshContent only has to rebuild it in place and notify the adapter. One
 * Handler drives the slider, and it is stopped in onPause and cleared in onDestroy.
 */
package com.zalvanex.lokacicustomer.view.home

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.facebook.appevents.AppEventsLogger
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.RequestDataApi.RequestHomeData
import com.zalvanex.lokacicustomer.SliderApi.SliderLayout
import com.zalvanex.lokacicustomer.adapters.Adapter_Slider_Swipe
import com.zalvanex.lokacicustomer.models.CategoryList
import com.zalvanex.lokacicustomer.models.DealDayList
import com.zalvanex.lokacicustomer.models.MenOfferList
import com.zalvanex.lokacicustomer.models.ModelDashboardSliderList
import com.zalvanex.lokacicustomer.models.ModelServiceOffersList2
import com.zalvanex.lokacicustomer.models.OurBrandsList
import com.zalvanex.lokacicustomer.models.RegularOffersList
import com.zalvanex.lokacicustomer.models.RegularWomenList
import com.zalvanex.lokacicustomer.models.ResponsePromotionalSlider
import com.zalvanex.lokacicustomer.models.TipsDayList
import com.zalvanex.lokacicustomer.models.WomenOfferList
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.view.activities.InboxActivity
import com.zalvanex.lokacicustomer.view.activities.SearchAllActivity
import com.zalvanex.lokacicustomer.view.home.adapters.HomeAdapter
import com.squareup.picasso.Picasso

import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList

import pl.droidsonroids.gif.GifImageView

class HomePageFragment : Fragment(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {
    var ctx: Context? = null
    private var searchBtn: LinearLayout? = null
    var requestHomeData: RequestHomeData? = null
    private var banner: ImageView? = null
    lateinit var notifytxt: TextView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private var progressBar: GifImageView? = null
    lateinit var tryAgain: TextView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: RecyclerView.Adapter<*>
    private lateinit var mDemoSlider: SliderLayout
    private var slider_viewPager: ViewPager? = null
    var slider_bg: ImageView? = null
    private var arrayList = ArrayList<CategoryList>()
    /**
     * Holds the section entries that HomeAdapter renders, and the adapter keeps this same
     * instance. The list lives as long as the fragment, so it survives view recreation, and its
     * size selects refresh or first-load mode.
     */
    val objects = ArrayList<Any>()
    /**
     * This is created only in setSlider, so while it is null onPageSelected, onResume and onPause
     * leave the slider alone.
     */
    private var handler_slider: Handler? = null
    /**
     * This is the page the auto-scroll runnable moves to next, kept in step with manual swipes by
     * onPageSelected.
     */
    internal var slider_position = 0
    var dealDayLists = ArrayList<DealDayList>()
    var tipsDayLists = ArrayList<TipsDayList>()
    var ourBrandsLists = ArrayList<OurBrandsList>()
    var menOfferLists = ArrayList<MenOfferList>()
    var womenOfferLists = ArrayList<WomenOfferList>()
    var regularMenOffersLists = ArrayList<RegularOffersList>()
    var promotionalSliderList = ArrayList<ResponsePromotionalSlider>()
    var regularWomenOffersLists = ArrayList<RegularWomenList>()
    var dashboardSliderLists = ArrayList<ModelDashboardSliderList>()
    var serviceOffersList2s = ArrayList<ModelServiceOffersList2>()
    var categoryList = ArrayList<CategoryList>()
    val compositeDisposable = CompositeDisposable()
    var isLoading = true
    var mainAdapter: HomeAdapter? = null
    lateinit var home_view: NestedScrollView
    private var message_txt: TextView? = null
    var card_category: RelativeLayout? = null
    var viewPager: ViewPager? = null
    lateinit var connectionView: RelativeLayout
    var dialog: Dialog? = null


    /**
     * Builds the list only when it is empty, and otherwise returns it unchanged. It adds at most
     * one item per section, the first element of each non-empty list, in this order: category,
     * promotional slider, regular men, regular women, men offers, women offers, deal of the day,
     * service offers, tips, brands. For example, with only categories and brands loaded, the list
     * is [categoryList[0], ourBrandsLists[0]].
     */
    private fun getObject(): ArrayList<Any> {
        if (objects.size == 0) {
            val slidersize: Int = dashboardSliderLists.size
                if (categoryList.size > 0) objects.add(categoryList[0])
                if (promotionalSliderList.size > 0) objects.add(promotionalSliderList[0])
                if (regularMenOffersLists.size > 0) objects.add(regularMenOffersLists[0])
                if (regularWomenOffersLists.size > 0) objects.add(regularWomenOffersLists[0])
                if (menOfferLists.size > 0) objects.add(menOfferLists[0])
                if (womenOfferLists.size > 0) objects.add(womenOfferLists[0])
                if (dealDayLists.size > 0) objects.add(dealDayLists[0])
                if (serviceOffersList2s.size > 0) objects.add(serviceOffersList2s[0])
                if (tipsDayLists.size > 0) objects.add(tipsDayLists[0])
                if (ourBrandsLists.size > 0) objects.add(ourBrandsLists[0])
        }
        return objects
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_home_page, container, false)
        ctx = activity
        initViews(view)

               // Sections left over from an earlier view mean this is a reload, so refresh mode is
               // requested when more than three entries already exist. On a first creation
               // `objects` is empty and false is passed.
               if (objects.size > 3) loadHomeData(true)
               else loadHomeData(false)
               updateNotificationBadge()

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ConstraintLayout>(R.id.notifybtn).setOnClickListener(this)
        initRecyclerViewScrollListener()
    }
    /**
     * Reads the stored unread count, which defaults to "0". A value above zero is shown as text
     * with a blinking animation, and zero hides the badge.
     */
    private fun updateNotificationBadge() {
        val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.blink)
        val countStr: String? = Config.getSharedPreferences(context, "new_notification_count", "0")
        if (countStr != null) {
            val i: Int = Integer.parseInt(Config.getSharedPreferences(context, "new_notification_count", "0"))
            if (i > 0) {
                notifytxt.setText("" + i)
                notifytxt.visibility = View.VISIBLE
                notifytxt.startAnimation(animation)
            } else {
                notifytxt.visibility = View.GONE
            }
        } else {
            notifytxt.visibility = View.GONE
        }
    }

    /**
     * Only one request is kept at a time: any earlier RequestHomeData is cancelled before a new
     * one is created and executed. The connection error view is hidden first, so a retry does not
     * leave it showing over the loading state.
     */
    fun loadHomeData(isRefresh: Boolean) {
        connectionView.visibility= View.GONE
        if (requestHomeData != null) requestHomeData!!.cancel(true)
        requestHomeData = RequestHomeData(ctx, this, compositeDisposable, isRefresh)
        requestHomeData!!.execute()
    }

    /**
     * Shows the connection error view, whose tryAgain button reloads through onClick. It also
     * stops the pull-to-refresh spinner so it does not spin forever after a failure.
     */
    fun setError() {
        connectionView.visibility= View.VISIBLE
        if (swipeRefreshLayout.isRefreshing) swipeRefreshLayout.isRefreshing = false
    }

    /**
     * A failed banner load is only printed, so the greeting and wallet update still run. The
     * username is appended unless it is null, empty or "0". The host activity must be a
     * HomeActivity because of the cast below.
     */
    fun setHomeData(message: String, banner_url: String, wallet_balance: String) {
        try {
            Picasso.with(ctx).load(banner_url).into(banner)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val getUsername = Config.getSharedPreferences(ctx, "User_name", "")
        if (getUsername != null && getUsername != "" && getUsername != "0") message_txt?.text ="$message, $getUsername"
        else message_txt?.text =message
         (ctx as HomeActivity).setWalletBadge(wallet_balance)


    }

    /**
     * Binds views and listeners, and hides the list until showViews runs. The slider pager height
     * is Config.convertDimen(ctx, 180), and its top margin is the status bar height plus 2, so it
     * sits below the status bar.
     */
    private fun initViews(view: View) {
        searchBtn = view.findViewById(R.id.searchBtn)
        banner = view.findViewById(R.id.banner)
        progressBar = view.findViewById(R.id.progressBar)
        notifytxt = view.findViewById(R.id.notifytxt)
        message_txt = view.findViewById(R.id.message_txt)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        slider_viewPager = view.findViewById(R.id.slider_viewPager)
        mDemoSlider = view.findViewById(R.id.mDemoSlider)
        home_view = view.findViewById(R.id.home_view)
        slider_bg = view.findViewById(R.id.slider_bg)
        connectionView = view.findViewById(R.id.connectionView)
        tryAgain = view.findViewById(R.id.tryAgain)
        swipeRefreshLayout.setOnRefreshListener(this)
        if (banner != null) banner!!.setOnClickListener(this)
        if (searchBtn != null) searchBtn!!.setOnClickListener(this)
        tryAgain.setOnClickListener(this)
        // The fragment's own view is not set yet here, so look up in the inflated layout
        val rv: RecyclerView? = view.findViewById(R.id.recyclerView2)
        rv?.visibility = View.INVISIBLE
        card_category?.visibility = View.INVISIBLE
        connectionView.visibility = View.GONE;
        rv?.setHasFixedSize(true)
        val param = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            Config.convertDimen(ctx, 180)
        )
        param.setMargins(0, Config.getStatusBarHeight(ctx) + 2, 0, 0)
        slider_viewPager?.layoutParams = param
    }

    /**
     * Attaches a new adapter and starts at the middle page; for example, 5 slides start at index
     * 2. Any pending runnable from an earlier call is removed before a new Handler posts the first
     * 4000 ms tick, so repeated calls do not stack timers.
     */
    private fun setSlider() {
        val adapter_slider =
            Adapter_Slider_Swipe(dashboardSliderLists, ctx)
        slider_viewPager?.adapter = adapter_slider
        slider_position = dashboardSliderLists.size / 2
        val tryes = slider_position
        slider_viewPager?.setCurrentItem(tryes)
        if (handler_slider != null) {
            handler_slider!!.removeCallbacks(runnable)
            handler_slider!!.removeCallbacksAndMessages(null)
        }
        handler_slider = Handler()
        handler_slider!!.postDelayed(runnable, 4000)
        slider_viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // A manual swipe restarts the 4 s countdown from the new page, so the next
            // auto-advance starts from where the user landed.
            override fun onPageSelected(position: Int) {
                if (handler_slider == null) return
                if (handler_slider != null) handler_slider!!.removeCallbacks(runnable)
                if (handler_slider != null) handler_slider!!.removeCallbacksAndMessages(null)
                slider_position = position
                if (handler_slider != null) handler_slider!!.postDelayed(
                    runnable, 4000
                )
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Advances one page every 4000 ms and wraps to 0 after the last page, then posts itself again.
     * With 3 slides starting at 1, it shows 2, then 0, then 1, and so on.
     */
    internal var runnable: Runnable = object : Runnable {
        override fun run() {
            val integer = slider_viewPager?.currentItem
            if (integer!! < dashboardSliderLists.size - 1) {
                slider_position++
                slider_viewPager?.setCurrentItem(slider_position)
            } else {
                slider_position = 0
                slider_viewPager?.setCurrentItem(slider_position)
            }
            if (handler_slider != null) handler_slider!!.postDelayed(this, 4000)
        }
    }

    /**
     * The slider starts at once, while the list is built 200 ms later on the main thread. The
     * RecyclerView is looked up through the fragment's view, so if the view is gone by then,
     * nothing is attached, yet showViews still runs.
     */
    fun setList() {
        setSlider()
        @Suppress("DEPRECATION")
        Handler().postDelayed(object : Runnable {
            override fun run() {
                mainAdapter =
                    HomeAdapter(ctx, getObject(), this@HomePageFragment)
                // getObject returns the shared `objects` list, so later calls to refreshContent
                // update this adapter's data.
                val rv: RecyclerView? = view?.findViewById(R.id.recyclerView2)
                rv?.layoutManager = LinearLayoutManager(ctx)
                rv?.adapter = mainAdapter
                showViews()
            }
        }, 200)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.searchBtn -> {
                logHomepageEvent("Homepage_Search_Hitted")

                startActivity(Intent(ctx, SearchAllActivity::class.java))
            }
            R.id.notifybtn -> Config.openActivity(context, InboxActivity())
            // This uses the same more-than-three rule as onCreateView to choose refresh mode.
            R.id.tryAgain -> if (objects.size > 3) loadHomeData(true) else loadHomeData(false)
        }
    }

    /**
     * The auto-scroll loop runs only while the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        // The runnable is posted again only if setSlider has already created the handler; clearing
        // it first keeps a single pending tick.
        if (handler_slider != null) {
            if (handler_slider != null) handler_slider!!.removeCallbacks(runnable)
            if (handler_slider != null) handler_slider!!.removeCallbacksAndMessages(null)
            if (handler_slider != null) handler_slider!!.postDelayed(runnable, 4000)
        }
    }

    override fun onPause() {
        super.onPause()
        if (handler_slider != null) {
            if (handler_slider != null) handler_slider!!.removeCallbacks(runnable)
            if (handler_slider != null) handler_slider!!.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Ends the loading state: it scrolls to the top, hides the progress GIF, shows the list,
     * clears the error view and the refresh spinner, and sets isLoading to false.
     */
    fun showViews() {
        home_view.scrollTo(0, 0)
        progressBar?.visibility = View.GONE
        val rv: RecyclerView? = view?.findViewById(R.id.recyclerView2)
        rv?.visibility = View.VISIBLE
        card_category?.visibility = View.VISIBLE
        connectionView.visibility = View.GONE;
        isLoading = false
        if (swipeRefreshLayout.isRefreshing) swipeRefreshLayout.isRefreshing = false
        home_view.isFocusable = true
        home_view.isFocusableInTouchMode = true
    }

    /**
     * Rebuilds `objects` in place in the same section order as getObject. Because an existing
     * adapter holds this very list, notifyDataSetChanged is enough. Without an adapter it follows
     * the setList path, with a 200 ms delay, using `objects` directly.
     */
    fun refreshContent() {
        objects.clear()
        val ss: Int = dashboardSliderLists.size
            if (categoryList.size > 0) objects.add(categoryList[0])
            if (promotionalSliderList.size > 0) objects.add(promotionalSliderList[0])
            if (regularMenOffersLists.size > 0) objects.add(regularMenOffersLists[0])
            if (regularWomenOffersLists.size > 0) objects.add(regularWomenOffersLists[0])
            if (menOfferLists.size > 0) objects.add(menOfferLists[0])
            if (womenOfferLists.size > 0) objects.add(womenOfferLists[0])
            if (dealDayLists.size > 0) objects.add(dealDayLists[0])
          if (serviceOffersList2s.size > 0) objects.add(serviceOffersList2s[0])
            if (tipsDayLists.size > 0) objects.add(tipsDayLists[0])
            if (ourBrandsLists.size > 0) objects.add(ourBrandsLists[0])
        if (mainAdapter != null) {
            mainAdapter!!.notifyDataSetChanged()
        } else {
            setSlider()
            @Suppress("DEPRECATION")
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    mainAdapter = HomeAdapter(
                        ctx,
                        objects,
                        this@HomePageFragment
                    )
                    val rv: RecyclerView? = view?.findViewById(R.id.recyclerView2)
                    rv?.layoutManager = LinearLayoutManager(ctx)
                    rv?.adapter = mainAdapter
                    showViews()
                }
            }, 200)
        }
        try {
            // Exactly three sections, together with a stored non-empty latitude, is the case that
            // shows the not-in-your-area notice. Any exception from this check is swallowed so the
            // spinner below is still stopped.
            if (Config.getFCMSharedPreferences(ctx, "latitude", "") != null && objects.size == 3
                && Config.getFCMSharedPreferences(ctx, "latitude", "") != "")
                Config.showInfo(
                    "Currently we are not providing services in your area!",
                    ctx
                )
        } catch (e: Exception) {
        }
        if (swipeRefreshLayout.isRefreshing) swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Sends an app event named "Filters" through the Facebook AppEventsLogger, with the event type
     * in "facility_name", and writes it to the error log as well.
     */
    private fun logHomepageEvent(event_type: String) {
        val logger = AppEventsLogger.newLogger(ctx)
        val bundle = Bundle()
        bundle.putString("facility_name", event_type)
        logger.logEvent("Filters", bundle)
        Log.e("daa", "" + event_type)
    }

    /**
     * Once the page scrolls more than 80 px down, it asks the promotional slider in HomeAdapter to
     * stop its video. This happens only when both the adapter and that slider exist.
     */
    fun initRecyclerViewScrollListener() {
        home_view.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                if ( scrollY > 80) {
                    if (mainAdapter!=null&&mainAdapter!!.getAdapterPromotionalSlider()!=null)
                        mainAdapter!!.getAdapterPromotionalSlider()!!.stopVideo()
                }
            }
        })
    }

    override fun onRefresh() {
        // A pull-to-refresh reloads in refresh mode once sections exist; with an empty list it
        // makes a first load instead.
        if (objects.size > 0) loadHomeData(true)
        else loadHomeData(false)
    }


    /**
     * Removes all pending slider ticks and disposes the subscriptions held in compositeDisposable,
     * so no callbacks reach the fragment after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler_slider?.removeCallbacksAndMessages(null)
        compositeDisposable.clear()
    }
}
