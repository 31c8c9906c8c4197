/*
 * Builds the home screen from the HomeViewModel shared with the host activity and sends the user's
 * taps on its sections to other screens. init fetches the view model and API client, makes this
 * fragment the listener of the view model's adapters, and attaches paging to four horizontal
 * lists. Each emission of mResponse resets the paging state, rebuilds the promo list, slider and
 * header, shows or hides each section, and then installs the combo paging listener on the scroll
 * view. A Handler re-posts a runnable that turns the slider every 4 seconds; onPause removes it
 * and onResume posts it again. Adapter taps come back through the HomeListener overrides, which
 * write AppPreferences values and start activities.
 */
package com.zalvanex.lokacicustomer.view.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.facebook.appevents.AppEventsLogger
import com.zalvanex.lokacicustomer.MyApi
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.RetrofitClient
import com.zalvanex.lokacicustomer.adapters.AdapterPromotionalSlider
import com.zalvanex.lokacicustomer.adapters.Adapter_Slider_Swipe
import com.zalvanex.lokacicustomer.common.AppPreferences
import com.zalvanex.lokacicustomer.common.Customer_PostApi
import com.zalvanex.lokacicustomer.databinding.FragmentHomeBinding
import com.zalvanex.lokacicustomer.interfaces.HomeListener
import com.zalvanex.lokacicustomer.models.ModelDashboardSliderList
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.util.hide
import com.zalvanex.lokacicustomer.util.show
import com.zalvanex.lokacicustomer.view.BaseFragment
import com.zalvanex.lokacicustomer.view.activities.BrideActivity
import com.zalvanex.lokacicustomer.view.activities.ComboDetailActivity
import com.zalvanex.lokacicustomer.view.activities.CouponActivity
import com.zalvanex.lokacicustomer.view.activities.DemandServicesActivity
import com.zalvanex.lokacicustomer.view.activities.GroomActivity
import com.zalvanex.lokacicustomer.view.activities.InboxActivity
import com.zalvanex.lokacicustomer.view.activities.LoginActivity
import com.zalvanex.lokacicustomer.view.activities.NearbyActivity
import com.zalvanex.lokacicustomer.view.activities.OfferMenWomenActivity
import com.zalvanex.lokacicustomer.view.activities.ScratchActivity
import com.zalvanex.lokacicustomer.view.activities.SearchActivity
import com.zalvanex.lokacicustomer.view.activities.SearchAllActivity
import com.zalvanex.lokacicustomer.view.activities.ServiceDetailActivity
import com.zalvanex.lokacicustomer.view.activities.ServicesListActivity
import com.zalvanex.lokacicustomer.view.activities.barber.barberservices.BarberServicesActivity
import com.zalvanex.lokacicustomer.view.home.models.ResponseComboServices
import com.zalvanex.lokacicustomer.view.home.models.ResponseHome
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : BaseFragment<FragmentHomeBinding>(), HomeListener {

    // Turned on by resetPagination and by any list paging request, and turned off when a combo
    // page comes back empty. While it is false the combo scroll listener asks for nothing.
    var isPagination = false
    // Set while a combo page request is in flight.
    private var isComboLoading = false
    // Slider page that the runnable moves to next. setSlider starts it at the middle of the list,
    // and onPageSelected keeps it in step with the user's swipes.
    private var sliderPosition: Int = 0
    // Replaced by response.slider on each response, then handed to the slider adapter in
    // setSlider.
    private var dashboardSliderLists : ArrayList<ModelDashboardSliderList> = ArrayList()
    // Stays null until setSlider first runs, so the null checks in onResume and onPause do nothing
    // before slider data has arrived.
    private var handlerSlider: Handler? = null
    // Rebuilt on each response. The fragment's scroll, resume, pause and destroy events are passed
    // on to it.
    var adapterPromo: AdapterPromotionalSlider? = null
    // Obtained with the activity as owner in init, so other users of the same activity get the
    // same instance and the same LiveData.
    lateinit var viewModel: HomeViewModel
    private lateinit var myApi: MyApi

    override val layoutId: Int get() = R.layout.fragment_home
    // These counters are fields, so all four paged lists write to them; they hold whatever the
    // most recently scrolled list measured.
    var pastVisibleItems = 0
    var visibleItemCount = 0
    var totalItemCount = 0
    var previousTotal = 0
    // Nothing in this class sets it above 0, so the paging test in pagination fires only once the
    // last item is inside the visible window.
    var view_threshold = 0
    // Set while the fragment is attached to an activity and cleared in onDetach.
    var mActivity: FragmentActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is Activity) {
            mActivity = context as FragmentActivity
        }
    }

    override fun onDetach() {
        super.onDetach()
        mActivity = null
    }

    // init has to run before initObservers, because the observers and the scroll listeners use
    // viewModel and myApi, which init assigns.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        initControl()
        initObservers()
    }

    override fun initControl() {
        // The refresh is done by the host activity, which must be a HomePageActivity for this cast
        // to work. The spinner is turned off only when a non-null response arrives in
        // initObservers.
        swipeRefreshLayout.setOnRefreshListener {
            (activity as HomePageActivity).onRefresh()
        }

        searchView.setOnClickListener(View.OnClickListener {
           logHomepageEvent("Homepage_Search_Hitted")
            startActivity(Intent(activity,SearchAllActivity::class.java))

        })

        // paginationComboServices later sets a new listener on the same scroll view. A
        // NestedScrollView keeps one listener, so that one replaces this one and repeats the video
        // stop.
        home_view.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Scrolling more than 80 px down stops the promo video.
                if (scrollY > 80) {
                    adapterPromo?.stopVideo()
                }

            }
        })
        notifybtn.setOnClickListener {
            Config.openActivity(activity, InboxActivity())
        }

    }
    // Every call logs the "Filters" event name; the passed text goes under the key facility_name.
    private fun logHomepageEvent(event_type: String?) {
        val logger = AppEventsLogger.newLogger(activity)
        val params = Bundle()
        params.putString("facility_name", event_type);
        logger.logEvent("Filters", params)
        Log.e("daa", "" + event_type)
    }

    override fun init() {

        // Both calls use activity!!, so init must run while the fragment is attached.
        viewModel = ViewModelProviders.of(activity!!).get(HomeViewModel::class.java)
        myApi = RetrofitClient.getInstance(activity!!).create(MyApi::class.java)
        binding.viewModel = viewModel

        // Without these assignments, taps in the adapters would never reach the HomeListener
        // overrides below.
        viewModel.adapterRegularWomen.listener = this
        viewModel.adapterRegularMen.listener = this
        viewModel.adapterDealDayWomen.listener = this
        viewModel.adapterDealDayMen.listener = this
        viewModel.adapterCategory.listener = this
        viewModel.adapterStudentMen.listener = this
        viewModel.adapterStudentWomen.listener = this
        viewModel.adapterVendorOfferMen.listener = this
        viewModel.adapterVendorOfferWomen.listener = this
        viewModel.adapterCombos.listener = this
        // Type 1 pages student offers and type 2 pages deals of the day. The men lists pass brand
        // id "1" and the women lists pass "2".
        pagination(binding.rvStudentsOfferMen, "1", 1)
        pagination(binding.rvStudentsOfferWomen, "2", 1)
        pagination(binding.rvDealsDayMen, "1", 2)
        pagination(binding.rvDealsDayWomen, "2", 2)
        updateNotificationBadge()

    }
    // Reads the stored unread count, with "0" as the default. A value of "3" shows "3" with the
    // blink animation, while "0" hides the badge. The stored text must parse as an integer,
    // because toInt runs on it.
    fun updateNotificationBadge() {

        val anim = AnimationUtils.loadAnimation(context, R.anim.blink)
        val count: String

        if (Config.getSharedPreferences(context, "new_notification_count", "0") != null) {

            val countt: String =
                Config.getSharedPreferences(context, "new_notification_count", "0")

            count = countt

            if (count.toInt() > 0) {
                notifytxt.text = "" + count.toInt()
                notifytxt.visibility = View.VISIBLE

                notifytxt.startAnimation(anim)
            } else {
                notifytxt.visibility = View.GONE
            }
        } else {
            notifytxt.visibility = View.GONE
        }
    }
    private fun initObservers() {
        // Runs on each new home response, including one the activity-scoped LiveData replays when
        // the view is recreated.
        viewModel.mResponse.observe(viewLifecycleOwner, object : Observer<ResponseHome?> {
            override fun onChanged(response: ResponseHome?) {
                // Clears the old scroll counters and the combo loading flag, and turns paging back
                // on, before the new data is bound.
                resetPagination()
                if (response != null) {
                    // A non-null response must carry slider_promo, slider and home_content,
                    // because each one is read with !!.
                    adapterPromo = AdapterPromotionalSlider(response.slider_promo!!,activity!!)
                    binding.recyclerViewPromo.adapter = adapterPromo
                    dashboardSliderLists=response.slider!!
                    setSlider()
                    setHomeData(response.home_content!!)
                    swipeRefreshLayout.isRefreshing = false
                    // The description of each regular section is taken from the first item of its
                    // list.
                    if (!response.regular_men.isNullOrEmpty())
                        tvDescRegularMen.text=response.regular_men!![0].description
                    if (!response.regular_women.isNullOrEmpty())
                        tvDescRegularWomen.text=response.regular_women!![0].description
                }
                // This runs even when the response is null. Every isNullOrEmpty check is then
                // true, so every section is hidden.
                setVisibility()
                binding.apply {
                    progressBar.hide()
                    homeView.show()
                }
                // Each response installs a new listener with its own page counter, so combo paging
                // starts again from page 2.
                paginationComboServices()
            }
        })
        // A combo page that is null throws at services!!. An empty page stops combo paging and
        // only then reveals tips and brands, so those sections wait until the combos run out.
        viewModel.mResponseComboServices.observe(viewLifecycleOwner, Observer { services ->
            isComboLoading = false

            if(services!!.combo_services.isNullOrEmpty()){
                isPagination = false
                showTipBrands()
            }
            // The combo section follows the adapter's item count rather than the page just
            // received, so combo items already held keep it visible.
            if(viewModel.adapterCombos.listSize()==0)
                binding.groupCombos.visibility=View.GONE
            else
                binding.groupCombos.visibility=View.VISIBLE
        })
        // A failed request ends the wait for a combo page, so scrolling can ask again.
        viewModel.mError.observe(viewLifecycleOwner, Observer { isComboLoading = false })

    }

    // A shared heading group is shown if either the men list or the women list has items. Each
    // half is then shown or hidden on its own.
    private fun setVisibility() {
        val response=viewModel.mResponse.value
        if(response?.slider_promo.isNullOrEmpty())
            binding.groupPromo.hide()
        else
            binding.groupPromo.show()

        if(response?.regular_men.isNullOrEmpty())
            binding.groupRegularMen.hide()
        else
            binding.groupRegularMen.show()

        if(response?.regular_women.isNullOrEmpty())
            binding.groupRegularWomen.hide()
        else
            binding.groupRegularWomen.show()

        if(response?.students_boys.isNullOrEmpty()&&response?.students_girls.isNullOrEmpty()){
            binding.groupStudent.hide()
            binding.groupStudentMen.hide()
            binding.groupStudentWomen.hide()
        }
        else{
            binding.groupStudent.show()
            if(response?.students_boys.isNullOrEmpty())
                binding.groupStudentMen.hide()
            else
                binding.groupStudentMen.show()
            if(response?.students_girls.isNullOrEmpty())
                binding.groupStudentWomen.hide()
            else
                binding.groupStudentWomen.show()
        }

        if(response?.deals_of_the_day_men.isNullOrEmpty()&&response?.deals_of_the_day_women.isNullOrEmpty()){
            binding.groupDealsDay.hide()
            binding.groupDealMen.hide()
            binding.groupDealWomen.hide()
        }
        else{
            binding.groupDealsDay.show()
            if(response?.deals_of_the_day_men.isNullOrEmpty())
                binding.groupDealMen.hide()
            else
                binding.groupDealMen.show()
            if(response!!.deals_of_the_day_women.isNullOrEmpty())
                binding.groupDealWomen.hide()
            else
                binding.groupDealWomen.show()
        }

        // For vendor offers the shared heading is a single text view rather than a group.
        if(response?.vendor_offers_men.isNullOrEmpty()&&response?.vendor_offers_women.isNullOrEmpty()){
            binding.tvHeadingVendors.hide()
            binding.groupVendorOfferMen.hide()
            binding.groupVendorOfferWomen.hide()
        }else{
            binding.tvHeadingVendors.show()
            if(response!!.vendor_offers_men.isNullOrEmpty())
                binding.groupVendorOfferMen.hide()
            else
                binding.groupVendorOfferMen.show()
            if(response.vendor_offers_women.isNullOrEmpty())
                binding.groupVendorOfferWomen.hide()
            else
                binding.groupVendorOfferWomen.show()
        }
    }

    // This is only called from the combo observer, so tips and brands keep their earlier
    // visibility until an empty combo page arrives.
    private fun showTipBrands() {
        val response=viewModel.mResponse.value
        if(response?.tips_of_the_day.isNullOrEmpty())
            binding.groupTips.hide()
        else
            binding.groupTips.show()
        if(response?.brands.isNullOrEmpty())
            binding.groupBrands.hide()
        else
            binding.groupBrands.show()


    }

    // A failed banner load only prints its stack trace. The greeting is the message alone, or the
    // message plus ", " plus the stored user name when that name is neither empty nor "0".
    private fun setHomeData(data: ResponseHome.HomeContent) {

        try {
            Picasso.with(activity!!).load(data.banner_url)
                .into(banner)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val user_name =
            Config.getSharedPreferences(activity!!, "User_name", "")

        if (user_name != null && user_name != "" && user_name != "0") {
            message_txt?.text = data.message + ", " + user_name
        } else {
            message_txt?.text = data.message
        }

        (activity!! as HomePageActivity).setWalletBadge(data.wallet_balance)
    }

    // The slider opens on the middle page: with 5 items it starts at index 2. Callbacks on the old
    // handler are removed before a new one is made, so only one 4-second chain runs after each
    // response.
    private fun setSlider() {
        val adapter = Adapter_Slider_Swipe(dashboardSliderLists, activity!!)
        slider_viewPager?.adapter = adapter
        sliderPosition =dashboardSliderLists.size /2
        slider_viewPager?.currentItem = sliderPosition
        if (handlerSlider != null) {
            handlerSlider?.removeCallbacks(runnable)
            handlerSlider?.removeCallbacksAndMessages(null)
        }

        // A Handler made with no arguments uses the looper of the calling thread, here the main
        // thread.
        handlerSlider = Handler()
        handlerSlider?.postDelayed(runnable, 4000)

        slider_viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // A swipe restarts the 4-second wait from the page the user chose, so the auto-advance
            // does not jump right after a manual move.
            override fun onPageSelected(position: Int) {
                if (handlerSlider != null) {
                    handlerSlider?.removeCallbacks(runnable)
                    handlerSlider?.removeCallbacksAndMessages(null)
                    sliderPosition = position
                    handlerSlider?.postDelayed(runnable, 4000)
                }
            }
            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The chain is restarted only once setSlider has run, and it is removed first
        // so resuming never doubles it.
        if (handlerSlider != null) {
            handlerSlider?.removeCallbacks(runnable)
            handlerSlider?.removeCallbacksAndMessages(null)
            handlerSlider?.postDelayed(runnable, 4000)
        }
        adapterPromo?.onResume()
    }

    // With the chain removed, the runnable does not touch the view pager while the fragment is
    // paused.
    override fun onPause() {
        super.onPause()

        if (handlerSlider != null) {
            handlerSlider?.removeCallbacks(runnable)
            handlerSlider?.removeCallbacksAndMessages(null)
        }
        adapterPromo?.onPause()

    }

    // Advances the slider every 4 seconds, wrapping back to the first page after the last one
    internal var runnable = object : Runnable {
        override fun run() {
            // The current page is compared with the last index of the response's slider list. With
            // 5 slides, page 3 moves on to 4 and page 4 goes back to 0. The runnable moves to
            // sliderPosition + 1, which onPageSelected keeps equal to the shown page.
            if (view?.findViewById<ViewPager>(R.id.slider_viewPager)?.currentItem?:null!! < viewModel.mResponse.value?.slider!!.size - 1) {
                sliderPosition += 1
                view?.findViewById<ViewPager>(R.id.slider_viewPager)?.setCurrentItem(sliderPosition)
            } else {
                sliderPosition = 0
                view?.findViewById<ViewPager>(R.id.slider_viewPager)?.setCurrentItem(sliderPosition)
            }
            // The runnable posts itself again, so the chain goes on until onPause or setSlider
            // removes it.
            handlerSlider?.postDelayed(this, 4000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adapterPromo?.onDestroy()
    }
    // Opens the combo detail screen for the chosen id. The search, student and location extras are
    // fixed, and the coordinates come from prefs.
    override fun onSelectComboItem(item: ResponseComboServices.ComboService) {
        val intent = Intent(activity, ComboDetailActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("isFromSearch", false)
        intent.putExtra("isStudent", false)
        intent.putExtra("user_appointment_location", "On-site Appointment")
        intent.putExtra("id", item.id)
        intent.putExtra("lat", prefs.latitude)
        intent.putExtra("lon", prefs.longitude)
        startActivity(intent)
    }

    // The local categoryId hides the parameter. Text that does not parse becomes 1, so "abc" opens
    // the Rewards branch, and the logged value is the parsed number.
    override fun onCategorySelect(categoryId: String, position: Int) {

        var categoryId = try {
            categoryId.toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            1 // default category for fail conversion from string to int
        }

        val intent = Intent(activity!!, SearchActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        // Ids 2, 3 and 5 open search with brand_ID "1", "2" and "3", written both to
        // AppPreferences and to the intent. Ids 9 to 11, and any id not listed, show "Coming
        // Soon!".
        when (categoryId) {
            2 -> {
                AppPreferences.brand_ID=("1")
                intent.putExtra("brand_ID","1")
                AppPreferences.isStudent=false
                activity!!.startActivity(intent)
            }
            3 -> {
                AppPreferences.brand_ID="2"
                intent.putExtra("brand_ID","2")
                AppPreferences.isStudent=false
                activity!!.startActivity(intent)
            }
            4 -> {
                val user_mail =
                    Config.getSharedPreferences(activity!!, "User_email", "")

                // A stored email that is empty or "0" counts as logged out, and the user is sent
                // to login.
                if (user_mail.equals("0") || user_mail.isEmpty() || user_mail.equals("")) {

                    Toast.makeText(activity!!, "Login to view student offers!", Toast.LENGTH_SHORT).show()
                    Config.openActivity(activity!!, LoginActivity())
                } else {
                    // No screen is started here; Customer_PostApi.checkStudentUser is called with
                    // the activity.
                    Customer_PostApi.checkStudentUser(activity!!)
                }
            }
            5 -> {
                AppPreferences.brand_ID="3"
                intent.putExtra("brand_ID","3")
                AppPreferences.isStudent=false
                activity!!.startActivity(intent)
            }
            6 -> {
                val intent = Intent(activity!!, BrideActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                AppPreferences.isStudent=false
                activity!!.startActivity(intent)
            }
            7 -> {
                val intent = Intent(activity!!, GroomActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                AppPreferences.isStudent=false
                activity!!.startActivity(intent)
            }
            8 -> {
                val intent = Intent(activity!!, CouponActivity::class.java)
                intent.putExtra("from","from")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                AppPreferences.isStudent=false
                activity!!.startActivity(intent)
            }
            12 -> {
                val intent = Intent(activity!!, BarberServicesActivity::class.java)
                intent.putExtra("from","category")
                intent.putExtra("brandId","1")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                AppPreferences.isStudent=false
                activity!!.startActivity(intent)
            }
            13 -> {
                val intent = Intent(activity!!, BarberServicesActivity::class.java)
                intent.putExtra("from","category")
                intent.putExtra("brandId","2")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                AppPreferences.isStudent=false
                activity!!.startActivity(intent)
            }
            1 -> {


                val user_mail =
                    Config.getSharedPreferences(activity!!, "User_email", "")

                if (user_mail.equals("0") || user_mail.isEmpty() || user_mail.equals("")) {

                    Toast.makeText(activity!!, "Login to view 'Rewards'", Toast.LENGTH_SHORT).show()
                    Config.openActivity(activity!!, LoginActivity())
                } else {
                    AppPreferences.isStudent=false
                    Config.openActivity(activity!!, ScratchActivity())
                }

            }
            0 -> {
                AppPreferences.isStudent=false
                Config.openActivity(activity!!, NearbyActivity())
            }
            else -> Toast.makeText(activity!!, "Coming Soon!", Toast.LENGTH_SHORT).show()
        }

        // Every branch, including the else branch, logs the category.
        logCategoryEvent(""+categoryId)
        }

    // Passes the item's category and brand to the offers screen, and clears the student and nearby
    // flags that that screen may read from AppPreferences.
    override fun onDealsDay(response: ResponseHome.DealOfTheDay, position: Int) {
        logDeals_dayEvent( "Deals of day"+response.brand_ID)
        val intent = Intent(context, OfferMenWomenActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("category_ID", response.category_ID)
        intent.putExtra("brand_ID", response.brand_ID)
        AppPreferences.isStudent=false
        AppPreferences.fromNearBy=false
        activity!!.startActivity(intent)
    }

    // Logs the same fixed text whatever the item. Position -1 opens the services list for the
    // item's brand. Any other position stores the item's service type and subcategory and opens
    // the service detail screen.
    override fun onRegular(response: ResponseHome.Regular, position: Int) {
        logMen_regular_homeEvent( "Men_regular/1")
        Log.e("limittt",""+response.total_limit)

        if (position != -1) {
            AppPreferences.service_type = response.service_type
            AppPreferences.subcategory_ID  = response.subcategory_ID
            AppPreferences.showCartBtn  = true
            AppPreferences.isStudent = false
            AppPreferences.day = "0"
            Config.openActivity(activity!!, ServiceDetailActivity())
        } else {

            AppPreferences.brand_ID=response.brand_ID
            AppPreferences.toolbar_title  = "Regular Haircut Men"
            AppPreferences.from_service_type = 0
            Config.openActivity(activity!!, ServicesListActivity())
        }



    }

    // Brand "1" is always sent, whatever the item, while isStudent is set to true.
    override fun onStudents(response: ResponseHome.Students, position: Int) {
        logStudent_menEvent( "Student_men")
        val intent = Intent(context, OfferMenWomenActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("category_ID", response.category_ID)
        intent.putExtra("brand_ID", "1")
        AppPreferences.isStudent=true
        AppPreferences.fromNearBy=false
        activity!!.startActivity(intent)
    }

    // Fills AppPreferences with the vendor's brand and email, the stored coordinates and fixed
    // on-site values before opening the demand services screen, which takes no extras here.
    override fun onVendorOffers(response: ResponseHome.VendorOffers, position: Int) {
        logStudent_Vendor()
        AppPreferences.isStudent = false
        AppPreferences.latitude = "" + Config.getFCMSharedPreferences(activity!!, "latitude", "")

        AppPreferences.longitude = "" + Config.getFCMSharedPreferences(activity!!, "longitude", "")

        AppPreferences.service_type = "OnSite"
        AppPreferences.brand_ID ="" + response.brand_ID
        AppPreferences.vender_email ="" + response.vender_email
        AppPreferences.student_offer=""
        AppPreferences.isStudent  = false
        AppPreferences.toolbar_title  = "Offers"
        AppPreferences.from_outside_search  = true
        AppPreferences.day = "0"
        Config.openActivity(activity!!, DemandServicesActivity())
    }

    // The page counter belongs to this listener, so the first request asks for page 2 with brand
    // "3". A request needs four things: paging on, a downward scroll, reaching the bottom, and no
    // request in flight. With content 3000 px tall in an 1800 px viewport, diff is 1200, and
    // scrollY 1200 triggers a request.
    private fun paginationComboServices() {
        var pageNo = 1
        binding.homeView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                if (scrollY > 80) {
                    adapterPromo?.stopVideo()
                }
                if (isPagination) {
                    if (v.getChildAt(v.childCount - 1) != null) {
                        if (scrollY > oldScrollY) {
                            val view =
                                v.getChildAt(v.childCount - 1)
                            val diff: Int = view.measuredHeight - v.measuredHeight
                            if (scrollY >= diff && !isComboLoading) {
                                isComboLoading = true
                                pageNo++
                                viewModel.getComboServices(myApi, prefs.user_email!!, "3",
                                    prefs.latitude, prefs.longitude, page = pageNo)
                            }
                        }
                    }
                }
            }
        })
    }

    // isLoading, pageNo and loadedTotal are captured separately by each list's listener, so the
    // four lists page apart from each other. Only rightward scrolls (dx > 0) are checked.
    private fun pagination(rv: RecyclerView, brandId: String, type: Int) {

        val layoutManger = rv.layoutManager as LinearLayoutManager
        var isLoading = false
        var pageNo = 1
        var loadedTotal = 0

        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                visibleItemCount = layoutManger.childCount
                totalItemCount = layoutManger.itemCount
                pastVisibleItems = layoutManger.findFirstVisibleItemPosition()

                if (dx > 0) {
                    // The loading flag clears once new items have arrived, that is, once this
                    // list's count differs from its count at the last request.
                    if (isLoading && totalItemCount != loadedTotal) {
                        isLoading = false
                        previousTotal = totalItemCount
                    }
                    // With 10 items, 3 visible and the first visible at 7, the test is 10 - 3 <=
                    // 7, which is true, so the next page is requested.
                    if (!isLoading && totalItemCount - visibleItemCount <= pastVisibleItems + view_threshold) {

                        // Any list request turns combo paging back on, even after an empty combo
                        // page had turned it off.
                        isPagination  = true
                        pageNo++

                        if (type == 1)
                            viewModel.getStudentOffers(
                                myApi, prefs.user_email!!, brandId,
                                prefs.latitude, prefs.longitude, pageNo
                            )
                        else
                            viewModel.getDealOfTheDay(
                                myApi, prefs.user_email!!, brandId,
                                prefs.latitude, prefs.longitude, pageNo
                            )
                        // The count at the moment of the request is recorded. A page that adds no
                        // items leaves isLoading set, so that list stops asking for more.
                        loadedTotal = totalItemCount
                        isLoading = true

                    }
                }
            }
        })
    }

    // Only the shared fields are reset here. Each list's page number and loading flag live on in
    // its listener.
    private fun resetPagination() {
        pastVisibleItems = 0
        visibleItemCount = 0
        totalItemCount = 0
        previousTotal = 0
        view_threshold = 0
        isPagination  = true
        isComboLoading = false
    }
    // Each log helper sends one fixed event name with one parameter through the activity event
    // logger.
    fun logCategoryEvent(category : String?) {
        val logger = AppEventsLogger.newLogger(activity!!)
        val params = Bundle()
        params.putString("category", category);
        logger.logEvent("Category_Top", params)
    }
    fun logDeals_dayEvent( Deals_day : String) {
        val logger = AppEventsLogger.newLogger(activity!!)
        val params = Bundle()
        params.putString("Deals_day", Deals_day);
        logger.logEvent("Deals_day", params)
    }
    fun logMen_regular_homeEvent( men_regular : String?) {
        val logger = AppEventsLogger.newLogger(context)
        val params = Bundle()
        params.putString("Men_regular", men_regular);
        logger.logEvent("Men_regular_home", params)
    }
    fun logStudent_menEvent( men_student : String?) {
        val logger = AppEventsLogger.newLogger(context)
        val params = Bundle()
        params.putString("men_student", men_student);
        logger.logEvent("Student_men", params)
    }
    fun logStudent_Vendor() {
        val logger = AppEventsLogger.newLogger(context)
        val params = Bundle()
        params.putString("VendorOffers", "VendorOffers");
        logger.logEvent("VendorOffers", params)
    }
}
