/*
 * Shows services as swipeable tabs, one per category, and lets the user narrow and reorder them
 * through five pop-up panels: distance, price, company type, facilities and sort order. Start-up
 * runs onCreate, initContent, initView and initFilterViews in that order. Together they copy
 * session values from AppPreferences, route every click to onClick and request the category list
 * with this activity as presenter. Each apply or clear action passes the full serviceLists through
 * filterData and hands the result to setUpPager, which rebuilds the pager and sorts each tab's
 * list by the active isSortBy flag. Apply, clear and sort clicks hide the content, show the loader
 * and do their work after a 300 ms delay.
 */
package com.zalvanex.lokacicustomer.view.activities

import android.animation.LayoutTransition
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import com.facebook.appevents.AppEventsLogger
import com.fenchtose.tooltip.Tooltip
import com.fenchtose.tooltip.TooltipAnimation
import com.google.android.material.tabs.TabLayout
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.adapters.ViewPagerAdapter
import com.zalvanex.lokacicustomer.common.AppPreferences
import com.zalvanex.lokacicustomer.common.Customer_Get_Api
import com.zalvanex.lokacicustomer.common.Customer_PostApi
import com.zalvanex.lokacicustomer.common.FilterData
import com.zalvanex.lokacicustomer.models.ModelCategoryList
import com.zalvanex.lokacicustomer.models.ModelComboList
import com.zalvanex.lokacicustomer.models.ModelServiceList
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.util.ViewPresenter
import com.zalvanex.lokacicustomer.view.cart.CartActivity
import com.zalvanex.lokacicustomer.view.fragments.Spa_Fragment
import com.suke.widget.SwitchButton

import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.reactivex.disposables.CompositeDisposable

import java.text.DecimalFormat
import java.util.ArrayList

import net.igenius.customcheckbox.CustomCheckBox

import org.json.JSONObject

import pl.droidsonroids.gif.GifImageView

/**
 * Implements View.OnClickListener so that one onClick dispatches every button on the screen and in
 * the filter panels by view id. It also implements ViewPresenter, the type under which this
 * activity is passed to the API helpers.
 */
class DemandServicesActivity : AppCompatActivity(), View.OnClickListener, ViewPresenter {


    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
    /**
     * Slider on the distance panel. It works on a 0..100 scale that onRangeChanged maps to
     * 0..max_distance km.
     */
    private var distance_seekBar: RangeSeekBar? = null
    /**
     * Slider on the price panel. It works on a 0..2000 scale in which each unit is ₹10.
     */
    private var price_seekBar: RangeSeekBar? = null
    var adapter: ViewPagerAdapter? = null
    var ctx: Context? = null
    private var searchBtn: ImageView? = null
    private var clearAllBtn: TextView? = null
    private var sortBtn: LinearLayout? = null
    private var filerBtn: LinearLayout? = null
    private var cartBtn: LinearLayout? = null
    private var distanceBtn: LinearLayout? = null
    private var priceBtn: LinearLayout? = null
    private var facilityBtn: LinearLayout? = null
    private var companyTypeBtn: LinearLayout? = null
    var animationUP: Animation? = null
    var animationDOWN: Animation? = null
    private var priceTxt: TextView? = null
    private var distanceTxt: TextView? = null
    private var minTxt_D: TextView? = null
    private var maxTxt_D: TextView? = null
    private var minTxt_P: TextView? = null
    private var maxTxt_P: TextView? = null
    var clearBtn_D: TextView? = null
    var clearBtn_P: TextView? = null
    var clearBtn_C: TextView? = null
    var clearBtn_F: TextView? = null
    var clearBtn_S: TextView? = null
    var applyBtn_D: TextView? = null
    var applyBtn_P: TextView? = null
    var applyBtn_C: TextView? = null
    var applyBtn_F: TextView? = null
    private var c_type_check1: CustomCheckBox? = null
    private var c_type_check2: CustomCheckBox? = null
    private var facility_check1: CustomCheckBox? = null
    private var facility_check2: CustomCheckBox? = null
    private var facility_check3: CustomCheckBox? = null
    private var facility_check4: CustomCheckBox? = null
    private var c_type_unisex: TextView? = null
    private var c_type_mw: TextView? = null
    private var c_type_txt1: TextView? = null
    private var facility_txt1: TextView? = null
    private var facility_txt2: TextView? = null
    private var facility_txt3: TextView? = null
    private var facility_txt4: TextView? = null
    private var facility1: TextView? = null
    private var facility2: TextView? = null
    private var facility3: TextView? = null
    private var facility4: TextView? = null
    private var sortD1: TextView? = null
    private var sortD2: TextView? = null
    private var sortP1: TextView? = null
    private var sortP2: TextView? = null
    private var sortR1: TextView? = null
    var switchView: SwitchButton? = null
    /**
     * Set in initFilterViews to the pattern "#.#", which prints at most one decimal, so 12.46
     * shows as "12.5" and 20.0 as "20".
     */
    var df: DecimalFormat? = null
    /**
     * The active sort order, with one flag per option in the sort panel: distance ascending,
     * distance descending, price ascending, price descending and rating descending. A sort click
     * sets its flag and setSortBy clears the rest, and clearSort clears all five, so at most one
     * is true. getCategoryData reads them in this order.
     */
    private var isSortBy1 = false
    private var isSortBy2 = false
    private var isSortBy3 = false
    private var isSortBy4 = false
    private var isSortBy5 = false
    /**
     * Mirror the two company-type check boxes. Their listeners keep at most one of the pair true,
     * and applyCompanyType turns them into a filter value.
     */
    private var companyTypeChk1 = false
    private var companyTypeChk2 = false
    /**
     * Mirror the four facility check boxes (Wifi, AC, Music, Parking). Nothing is filtered until
     * applyFacility reads them.
     */
    private var isFacility1 = false
    private var isFacility2 = false
    private var isFacility3 = false
    private var isFacility4 = false

    /**
     * Loading image. showViews(false) shows it, and it is hidden again once the content or the
     * empty message appears.
     */
    var loader: GifImageView? = null
    var msg: TextView? = null
    var tv_error_msg: TextView? = null

    var iv_error: ImageView? = null
    private var bottom_lay: LinearLayout? = null
    private var serv_lay: RelativeLayout? = null
    /**
     * Dimmed backdrop shown while any filter panel is open. Each panel's dismiss listener hides it
     * only when isToolTipOpen finds no other panel still attached.
     */
    var blurBg: RelativeLayout? = null
    private var bottom_bar: LinearLayout? = null
    /**
     * The five filter panels. They are inflated once in initFilterViews and reused as tooltip
     * content, so a panel keeps its slider and check-box state between openings.
     */
    private var distanceView: View? = null
    private var priceView: View? = null
    private var compTypeView: View? = null
    private var facilityView: View? = null
    private var sortView: View? = null
    private var line1: View? = null
    /**
     * The tooltip currently or last showing each panel. A non-null value may already be dismissed,
     * so callers test isAttachedToWindow.
     */
    private var disToolTip: Tooltip? = null
    private var priceTooltip: Tooltip? = null
    private var compTypeToolTip: Tooltip? = null
    private var facilityTooltip: Tooltip? = null
    private var sortToolTip: Tooltip? = null
    /**
     * Row of chips naming the applied filters. It is hidden at start, and clearBar hides it again
     * once every chip is gone.
     */
    private var filer_list_view: LinearLayout? = null
    /**
     * Copied from AppPreferences in initContent and passed unchanged to the API helpers.
     */
    var brand_ID = ""
    var day = ""
    var latitude = ""
    var longitude = ""
    var service_type = ""
    var date = ""
    /**
     * Chosen distance range in km. The distance slider listener writes it, and applyDistance
     * copies it into filterData; initDistanceSeekBars sets maxDis to 100.
     */
    var maxDis: Float = 0.0f
    var minDis: Float = 0.0f
    var vender_email = ""
    /**
     * Categories requested in getCategoryList. setUpPager makes a tab for each one that has
     * matching services.
     */
    var arrayList = ArrayList<ModelCategoryList>()
    /**
     * The full service list. filterData is built over it, and every apply or clear restarts
     * filtering from it.
     */
    var serviceLists = ArrayList<ModelServiceList>()
    /**
     * Price range in rupees, ten times the slider values. Both start at 0 and 20000.
     */
    private var minPrice = 0
    private var maxPrice = 20000
    /**
     * Combos. getComboData puts each one in every category tab that one of its services belongs
     * to.
     */
    private val comboLists = ArrayList<ModelComboList>()
    var student_offer = ""
    var user_appointment_location = ""
    /**
     * The list currently shown. It starts as the same object as serviceLists and then holds
     * whatever filterData.getFilteredList returned. Sort clicks rebuild the pager from it, so a
     * sort keeps the active filters.
     */
    private var modelServiceLists: ArrayList<ModelServiceList>? = null
    private var regular_switch_view: RelativeLayout? = null
    private var tv_regular: TextView? = null
    /**
     * Holds the filter criteria. It is created in initContent after initView, so it is null while
     * initView runs.
     */
    private var filterData: FilterData? = null
    /**
     * Distance in km that the full slider span stands for. It is read from the "max_distance"
     * preference with "80" as the default, and it keeps its last value when the stored text is not
     * an integer.
     */
    var max_distance = 80
    /**
     * Cleared in onDestroy.
     */
    var compositeDisposable = CompositeDisposable()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demand_services)
        overridePendingTransition(R.anim.right_in, R.anim.left_out)
        ctx = this
        Config.setUpToolbar(findViewById<View>(R.id.toolbar2) as Toolbar, getString(R.string.app_name), ctx)
        AppPreferences.isOnlyCombo = false
        // initContent looks up views, so it has to follow setContentView.
        initContent()
    }


    /**
     * Loads session values, labels the date, builds the screen and the filter panels, then creates
     * filterData. The order matters: initFilterViews reads brand_ID, so the AppPreferences copies
     * come first.
     */
    fun initContent() {
        latitude = AppPreferences.latitude
        longitude = AppPreferences.longitude
        service_type = AppPreferences.service_type
        brand_ID = AppPreferences.brand_ID
        date = AppPreferences.date
        day = AppPreferences.day
        vender_email = AppPreferences.vender_email
        student_offer = AppPreferences.student_offer
        // Only the exact value "OffSite" counts as a home appointment; any other service_type is
        // treated as on-site.
        if (service_type == "OffSite") {
            user_appointment_location = "Home Appointment"
        } else {
            user_appointment_location = "On-site Appointment"
        }
        val date_id = this.findViewById<TextView>(R.id.date_id)
        // After a search from elsewhere, the title comes from AppPreferences.toolbar_title instead
        // of the date.
        if (!AppPreferences.from_outside_search) {
            date_id?.setText(date)
        } else {
            date_id?.setText(AppPreferences.toolbar_title)
        }
        initView()
        initFilterViews()
        // filterData and modelServiceLists both start on the same serviceLists object, not on
        // copies.
        filterData = FilterData(ctx, serviceLists)
        modelServiceLists = serviceLists
        animationUP = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up_in)
        animationDOWN = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
    }

    /**
     * Finds the main views, hides the chip row, routes clicks to onClick and ends by requesting
     * the categories.
     */
    fun initView() {
        viewPager = findViewById(R.id.pager)
        tabLayout = findViewById(R.id.tab_layout)
        searchBtn = findViewById(R.id.searchBtn)
        cartBtn = findViewById(R.id.cartBtn)
        bottom_lay = findViewById(R.id.bottom_lay)
        filerBtn = findViewById(R.id.filerBtn)
        line1 = findViewById(R.id.line1)
        msg = findViewById(R.id.msg)
        tv_error_msg = findViewById(R.id.tv_error_msg)
        iv_error = findViewById(R.id.iv_error)
        bottom_bar = findViewById(R.id.bottom_bar)
        blurBg = findViewById(R.id.blurBg)
        distanceBtn = findViewById(R.id.distanceBtn)
        priceBtn = findViewById(R.id.priceBtn)
        companyTypeBtn = findViewById(R.id.companyTypeBtn)
        facilityBtn = findViewById(R.id.facilityBtn)
        sortBtn = findViewById(R.id.sortBtn)
        serv_lay = findViewById(R.id.serv_lay)
        filer_list_view = findViewById(R.id.filer_list_view)
        distanceTxt = findViewById(R.id.distanceTxt)
        priceTxt = findViewById(R.id.priceTxt)
        facility_txt1 = findViewById(R.id.facility_txt1)
        facility_txt2 = findViewById(R.id.facility_txt2)
        facility_txt3 = findViewById(R.id.facility_txt3)
        facility_txt4 = findViewById(R.id.facility_txt4)
        clearAllBtn = findViewById(R.id.clearAllBtn)
        c_type_txt1 = findViewById(R.id.c_type_txt1)
        switchView = findViewById(R.id.switchView)
        loader = findViewById(R.id.loader)
        tv_regular = findViewById(R.id.tv_regular)
        regular_switch_view = findViewById(R.id.regular_switch_view)
        filer_list_view?.visibility = View.GONE
        searchBtn?.setOnClickListener(this)
        cartBtn?.setOnClickListener(this)
        filerBtn?.setOnClickListener(this)
        distanceBtn?.setOnClickListener(this)
        priceBtn?.setOnClickListener(this)
        companyTypeBtn?.setOnClickListener(this)
        facilityBtn?.setOnClickListener(this)
        sortBtn?.setOnClickListener(this)
        clearAllBtn?.setOnClickListener(this)
        // The Regular switch filters at once, without the loader delay that the panel buttons use.
        switchView?.setOnCheckedChangeListener { _, isChecked -> applyRegular(isChecked) }
        Config.setTabDivider(ctx, tabLayout)
        // Runs last because it calls showViews(false) on views found above and starts the category
        // request.
        getCategoryList()
    }

    /**
     * Inflates the five panels against serv_lay without attaching them. attachToRoot false gives
     * them layout params for serv_lay, while the tooltips place them later.
     */
    private fun initFilterViews() {

        // The bottom bar stays disabled until resizeView(true) enables it.
        bottom_bar?.isEnabled = false
        distanceView = LayoutInflater.from(ctx).inflate(R.layout.filter_distance, serv_lay, false)
        priceView = LayoutInflater.from(ctx).inflate(R.layout.filter_price, serv_lay, false)
        compTypeView = LayoutInflater.from(ctx).inflate(R.layout.filter_company_type, serv_lay, false)
        facilityView = LayoutInflater.from(ctx).inflate(R.layout.filter_facility, serv_lay, false)
        sortView = LayoutInflater.from(ctx).inflate(R.layout.filter_sort_by, serv_lay, false)
        distance_seekBar = distanceView?.findViewById(R.id.distance_seekBar)
        minTxt_D = distanceView?.findViewById(R.id.minTxt_D)
        maxTxt_D = distanceView?.findViewById(R.id.maxTxt_D)
        clearBtn_D = distanceView?.findViewById(R.id.clearBtn_D)
        applyBtn_D = distanceView?.findViewById(R.id.applyBtn_D)
        // Each clear button starts dimmed and disabled. setClearBtn enables it at the first change
        // in its panel.
        clearBtn_D?.alpha = 0.5f
        clearBtn_D?.isEnabled = false
        price_seekBar = priceView?.findViewById(R.id.price_seekBar)
        minTxt_P = priceView?.findViewById(R.id.minTxt_P)
        maxTxt_P = priceView?.findViewById(R.id.maxTxt_P)
        clearBtn_P = priceView?.findViewById(R.id.clearBtn_P)
        applyBtn_P = priceView?.findViewById(R.id.applyBtn_P)
        clearBtn_P?.alpha = 0.5f
        clearBtn_P?.isEnabled = false
        c_type_check1 = compTypeView?.findViewById(R.id.c_type_check1)
        c_type_check2 = compTypeView?.findViewById(R.id.c_type_check2)
        c_type_mw = compTypeView?.findViewById(R.id.c_type_mw)
        c_type_unisex = compTypeView?.findViewById(R.id.c_type_unisex)
        clearBtn_C = compTypeView?.findViewById(R.id.clearBtn_C)
        applyBtn_C = compTypeView?.findViewById(R.id.applyBtn_C)
        clearBtn_C?.alpha = 0.5f
        clearBtn_C?.isEnabled = false
        facility1 = facilityView?.findViewById(R.id.facility1)
        facility2 = facilityView?.findViewById(R.id.facility2)
        facility3 = facilityView?.findViewById(R.id.facility3)
        facility4 = facilityView?.findViewById(R.id.facility4)
        facility_check1 = facilityView?.findViewById(R.id.facility_check1)
        facility_check2 = facilityView?.findViewById(R.id.facility_check2)
        facility_check3 = facilityView?.findViewById(R.id.facility_check3)
        facility_check4 = facilityView?.findViewById(R.id.facility_check4)
        clearBtn_F = facilityView?.findViewById(R.id.clearBtn_F)
        applyBtn_F = facilityView?.findViewById(R.id.applyBtn_F)
        clearBtn_F?.alpha = 0.5f
        clearBtn_F?.isEnabled = false
        sortD1 = sortView?.findViewById(R.id.sortD1)
        sortD2 = sortView?.findViewById(R.id.sortD2)
        sortP1 = sortView?.findViewById(R.id.sortP1)
        sortP2 = sortView?.findViewById(R.id.sortP2)
        sortR1 = sortView?.findViewById(R.id.sortR1)
        // The sort panel has a clear button but no apply button; tapping an option applies it.
        clearBtn_S = sortView?.findViewById(R.id.clearBtn_S)
        df = DecimalFormat("#.#")
        // The distance slider is set up elsewhere: setUpPager calls initDistanceSeekBars each time
        // it rebuilds the tabs.
        initPriceSeekBars()
        initCompanyType()
        initFacility()
        initSortBy()
    }

    /**
     * Resets the distance slider to its full span and relabels it. It runs on every setUpPager
     * call, so the slider returns to its full span after any filter or sort, while filterData
     * keeps the applied range.
     */
    fun initDistanceSeekBars() {
        try {
            // A stored value such as "50" gives 50. A non-integer value throws
            // NumberFormatException, which is caught, leaving max_distance at its last value.
            max_distance = Config.getSharedPreferences(ctx, "max_distance", "80").toInt()

        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        applyBtn_D?.setOnClickListener(this)
        clearBtn_D?.setOnClickListener(this)
        // The slider works in percent of max_distance. Both thumbs go to 0 and 99 on that scale,
        // and the end labels show 0 and max_distance in KM.
        distance_seekBar?.setMaxProgress(100.0f)
        distance_seekBar?.setMinProgress(0.0f)
        distance_seekBar?.left = 0
        distance_seekBar?.right = 99
        distance_seekBar?.setValue(0.0f)
        distance_seekBar?.setValue(0.0f, 99.0f)
        minTxt_D?.text = "0 KM"
        maxTxt_D?.text = "$max_distance KM"
        distance_seekBar?.setOnRangeChangedListener(null)
        distance_seekBar?.getRightSeekBar()?.setIndicatorText("$max_distance Km")
        // maxDis becomes 100 here, a plain number not scaled by max_distance; the next slider move
        // replaces it.
        maxDis = 100.0f
        distance_seekBar?.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {

            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {

            }

            // Example: with max_distance 80 and the thumbs at 25 and 50, minDis is 20.0 and maxDis
            // is 40.0, and through df the indicators read "20 Km" and "40 Km".
            override fun onRangeChanged(view: RangeSeekBar, min: Float, max: Float, isFromUser: Boolean) {
                // seek bar runs 0..100, scaled to the configured maximum distance
                minDis = max_distance * min / 100f
                maxDis = max_distance * max / 100f
                Log.e("SEEE1", "" + minDis)
                Log.e("SEEE2", "" + maxDis)
                Log.e("SEEEm", "" + max_distance)
                view.getLeftSeekBar().setIndicatorText(df?.format(minDis) + " Km")
                view.getRightSeekBar().setIndicatorText(df?.format(maxDis) + " Km")
                // The first slider change enables the distance clear button.
                setClearBtn(clearBtn_D)
            }
        })
    }

    /**
     * Resets the price slider and sets its listener. It also runs from clearBtn_P and clearAll,
     * setting the listener again each time.
     */
    private fun initPriceSeekBars() {
        price_seekBar?.leftSeekBar?.setIndicatorText("")
        price_seekBar?.rightSeekBar?.setIndicatorText("")
        applyBtn_P?.setOnClickListener(this)
        clearBtn_P?.setOnClickListener(this)
        // Scale 0 to 2000, where each unit is ₹10. The right thumb starts at 1999 while the label
        // shows the full ₹20000.
        price_seekBar?.setRangeRules(0.0f, 2000.0f, 1.0f, 1)
        price_seekBar?.left = 0
        price_seekBar?.right = 1999
        price_seekBar?.setValue(0.0f)
        price_seekBar?.setValue(0.0f, 1999.0f)
        minTxt_P?.text = "₹0"
        maxTxt_P?.text = "₹20000"
        price_seekBar?.rightSeekBar?.setIndicatorText("₹20000")
        price_seekBar?.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {

            }

            override fun onRangeChanged(view: RangeSeekBar, min: Float, max: Float, isFromUser: Boolean) {
                // toInt truncates before scaling: a thumb at 150.7 gives 150, so minPrice is 1500
                // and the indicator reads "₹1500". Prices therefore move in steps of ₹10.
                minPrice = min.toInt() * 10
                maxPrice = max.toInt() * 10
                view.getLeftSeekBar().setIndicatorText("₹$minPrice")
                view.getRightSeekBar().setIndicatorText("₹$maxPrice")
                setClearBtn(clearBtn_P)
            }
        })
    }

    /**
     * Enables a clear button and shows it at full opacity the first time; later calls change
     * nothing. The argument must be non-null, as the !! requires.
     */
    private fun setClearBtn(clearBtn: TextView?) {
        if (!clearBtn!!.isEnabled) {
            clearBtn.isEnabled = true
            clearBtn.alpha = 1f
        }
    }

    /**
     * Sort options are plain text views, and onClick handles each tap.
     */
    private fun initSortBy() {

        clearBtn_S?.setOnClickListener(this)
        sortD1?.setOnClickListener(this)
        sortD2?.setOnClickListener(this)
        sortP1?.setOnClickListener(this)
        sortP2?.setOnClickListener(this)
        sortR1?.setOnClickListener(this)
    }

    /**
     * brand_ID is already set here, since initContent copies it before initFilterViews runs.
     * Brands 1 and 2 relabel the first option; for 3 or any other value the layout text stays.
     */
    private fun initCompanyType() {
        applyBtn_C?.setOnClickListener(this)
        clearBtn_C?.setOnClickListener(this)
        when {
            brand_ID == "1" -> {
                c_type_mw?.text = "Only for Men"
            }
            brand_ID == "2" -> {
                c_type_mw?.text = "Only for Women"
            }
            brand_ID == "3" -> {

            }
        }
        // Checking one box unchecks the other, so at most one company type is chosen. Unchecking a
        // box clears its companyTypeChk flag.
        c_type_check1?.setOnCheckedChangeListener(object : CustomCheckBox.OnCheckedChangeListener {
            override fun onCheckedChanged(checkBox: CustomCheckBox, isChecked: Boolean) {
                if (checkBox.isChecked) {
                    if (c_type_check2!!.isChecked) {
                        c_type_check2?.setChecked(false, true);
                    }
                    // Both flags are set here after the other box is unchecked. They therefore end
                    // up correct whatever that box's listener did on the programmatic uncheck.
                    companyTypeChk1 = true
                    companyTypeChk2 = false
                } else {
                    companyTypeChk1 = false
                }
                setClearBtn(clearBtn_C)
            }
        })
        c_type_check2?.setOnCheckedChangeListener(object : CustomCheckBox.OnCheckedChangeListener {
            override fun onCheckedChanged(checkBox: CustomCheckBox, isChecked: Boolean) {
                if (checkBox.isChecked) {
                    if (c_type_check1!!.isChecked) {

                        c_type_check1?.setChecked(false, true);

                    }
                    companyTypeChk2 = true
                    companyTypeChk1 = false
                } else {
                    companyTypeChk2 = false
                }
                setClearBtn(clearBtn_C)
            }
        })
    }

    /**
     * Labels the four facility options and mirrors each box into its isFacility flag. The flags
     * are applied only by applyFacility.
     */
    fun initFacility() {
        applyBtn_F?.setOnClickListener(this)
        clearBtn_F?.setOnClickListener(this)
        facility1?.text = "Wifi"
        facility2?.text = "AC"
        facility3?.text = "Music"
        facility4?.text = "Parking"
        facility_check1?.setOnCheckedChangeListener(object : CustomCheckBox.OnCheckedChangeListener {
            override fun onCheckedChanged(checkBox: CustomCheckBox, isChecked: Boolean) {
                isFacility1 = isChecked
                setClearBtn(clearBtn_F)
            }
        })
        facility_check2?.setOnCheckedChangeListener(object : CustomCheckBox.OnCheckedChangeListener {
            override fun onCheckedChanged(checkBox: CustomCheckBox, isChecked: Boolean) {
                isFacility2 = checkBox.isChecked
                setClearBtn(clearBtn_F)
            }
        })
        facility_check3?.setOnCheckedChangeListener(object : CustomCheckBox.OnCheckedChangeListener {
            override fun onCheckedChanged(checkBox: CustomCheckBox, isChecked: Boolean) {
                isFacility3 = checkBox.isChecked
                setClearBtn(clearBtn_F)
            }
        })
        facility_check4?.setOnCheckedChangeListener(object : CustomCheckBox.OnCheckedChangeListener {
            override fun onCheckedChanged(checkBox: CustomCheckBox, isChecked: Boolean) {
                isFacility4 = checkBox.isChecked
                setClearBtn(clearBtn_F)
            }
        })
    }


    /**
     * Rebuilds the tab strip and pager from the given list, one tab per category in arrayList that
     * has matching services, and resets the distance slider. The list must be non-null whenever
     * arrayList has entries, since the loop dereferences it with !!.
     */
    fun setUpPager(modelServiceLists: ArrayList<ModelServiceList>?) {
        initDistanceSeekBars()

        viewPager = findViewById(R.id.pager)
        tabLayout = findViewById(R.id.tab_layout)

        // Old tabs and the old adapter are dropped before setupWithViewPager binds the strip to
        // the pager again.
        if (tabLayout != null)
            tabLayout!!.removeAllTabs()
        if (viewPager != null)
            viewPager!!.adapter = null
        if (tabLayout != null)
            tabLayout!!.setupWithViewPager(viewPager)

        if (tabLayout != null)
            tabLayout!!.setOnTabSelectedListener(onTabSelectedListener(viewPager!!))
        if (tabLayout != null)
            tabLayout!!.setSelectedTabIndicatorHeight(4)

        // A new adapter on each call, on the activity's supportFragmentManager.
        adapter = ViewPagerAdapter(supportFragmentManager)
        for (i in arrayList.indices) {
            val fragment = Spa_Fragment()
            fragment.arrayList.clear()
            // Combos are gathered before the services, but a category whose service list is empty
            // is skipped even when it has combos.
            fragment.comboLists = getComboData(arrayList[i].category_ID, comboLists)
            fragment.arrayList = getCategoryData(arrayList[i].category_ID, modelServiceLists!!)
            if (fragment.arrayList.size == 0) {
                continue
            }
            // Each kept tab gets one extra ModelServiceList, built from an empty JSONObject, at
            // the end after sorting, so three matching services give a four-entry list.
            val obj = ModelServiceList(JSONObject())
            fragment.arrayList.add(obj)
            adapter?.addFragment(fragment, arrayList[i].category_name)
        }

        // With at least one tab: attach the adapter, keep the tabs in step with swipes, show the
        // content and store the shown list through Config.setServiceList.
        if (adapter?.count!! > 0) {
            viewPager?.adapter = adapter
            viewPager?.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
            onTabSelectedListener(viewPager!!)
            showViews(true)
            adapter?.notifyDataSetChanged()
            Config.setServiceList(ctx, modelServiceLists)
            msg?.visibility = View.GONE
            tv_error_msg?.visibility = View.GONE
            iv_error?.visibility = View.GONE
            Config.changeTabsFont(ctx, tabLayout)
        } else {
            // With no tab at all: show the "No services found!" message and the error views, with
            // both bottom bars visible.
            msg?.text = "No services found!"
            bottom_lay?.visibility = View.VISIBLE
            bottom_bar?.visibility = View.VISIBLE
            msg?.visibility = View.VISIBLE
            tv_error_msg?.visibility = View.VISIBLE
            iv_error?.visibility = View.VISIBLE
        }
        // The loader is hidden in both branches.
        loader?.visibility = View.INVISIBLE
    }

    /**
     * Picks the services whose category_ID equals cat_ID, in list order, then sorts that new list
     * by the first true isSortBy flag; with no flag set, the order is kept. Example: services in
     * categories A, B, A with cat_ID A give the first and third.
     */
    fun getCategoryData(cat_ID: String, modelServiceLists: ArrayList<ModelServiceList>): ArrayList<ModelServiceList> {
        var arrayLists = ArrayList<ModelServiceList>()
        for (modelServiceList in modelServiceLists) {
            if (modelServiceList.category_ID == cat_ID) {
                arrayLists.add(modelServiceList)
            }
        }
        when {
            isSortBy1 -> {
                arrayLists = sortByDistanceLowHigh(arrayLists)
            }
            isSortBy2 -> {
                arrayLists = sortByDistanceHighLow(arrayLists)
            }
            isSortBy3 -> {
                arrayLists = sortByPriceLowHigh(arrayLists)
            }
            isSortBy4 -> {
                arrayLists = sortByPriceHighLow(arrayLists)
            }
            isSortBy5 -> {
                arrayLists = sortByRatingHighLow(arrayLists)
            }
        }

        return arrayLists
    }

    /**
     * Returns every combo from comboLists that has at least one service in cat_ID. The break adds
     * each combo once even when several of its services match, and a combo spanning two categories
     * shows in both tabs.
     */
    fun getComboData(cat_ID: String, modelComboLists: ArrayList<ModelComboList>): ArrayList<ModelComboList> {

        val arrayLists = ArrayList<ModelComboList>()
        for (i in comboLists.indices) {
            for (modelServiceList in comboLists[i].modelServiceLists) {
                if (modelServiceList.category_ID == cat_ID) {
                    arrayLists.add(comboLists[i])
                    break
                }
            }
        }
        return arrayLists
    }

    /**
     * Picks the service-list request. Without an outside search, a vendor email asks for the
     * student list and no email asks for the general list; an outside search posts for the
     * vendor's offer list. Each call gets serviceLists and this activity.
     */
    fun getList() {

        if (!AppPreferences.from_outside_search) {
            if (vender_email != "" && vender_email != null) {
                Customer_Get_Api(ctx).getStudentServiceListKoltin(brand_ID, vender_email, service_type, day, serviceLists, ctx, this)

            } else {
                Customer_Get_Api(ctx).getServiceListKotlin(brand_ID, service_type, day, serviceLists, ctx, this)
            }
        } else {
            Customer_PostApi().getOfferVendorServiceListKotlin(brand_ID, vender_email, service_type, day, serviceLists, ctx, this)
        }
    }

    /**
     * Asks for combos for the brand, location, service type and day into comboLists, passing the
     * given services through.
     */
    fun getComboList(arrayList2: ArrayList<ModelServiceList>) {
        Customer_Get_Api(ctx).getComboListKotlin(brand_ID, latitude, longitude, service_type, day, comboLists, ctx, this, arrayList2)
    }

    /**
     * true reveals the content with a slide-up on both bottom bars, hides the error views and the
     * loader, and labels the Regular switch from the "regular" preference. false hides the content
     * and shows the loader.
     */
    private fun showViews(isShow: Boolean) {
        if (isShow) {
            val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up_in)
            bottom_lay?.startAnimation(animation)
            bottom_lay?.visibility = View.VISIBLE
            bottom_bar?.startAnimation(animation)
            bottom_bar?.visibility = View.VISIBLE
            tabLayout?.visibility = View.VISIBLE
            viewPager?.visibility = View.VISIBLE

            msg?.visibility = View.GONE
            tv_error_msg?.visibility = View.GONE
            iv_error?.visibility = View.GONE

            loader?.visibility = View.INVISIBLE
            regular_switch_view?.visibility = View.VISIBLE
            tv_regular?.text = Config.getSharedPreferences(ctx, "regular", "Regular")

        } else {
            bottom_lay?.visibility = View.GONE
            bottom_bar?.visibility = View.GONE
            tabLayout?.visibility = View.GONE
            viewPager?.visibility = View.GONE
            loader?.visibility = View.VISIBLE
            regular_switch_view?.visibility = View.GONE
        }
    }

    /**
     * Hides the content and shows the loader before asking for categories into arrayList.
     */
    private fun getCategoryList() {
        showViews(false)
        Customer_Get_Api(ctx).getCategroryListKotlin(brand_ID, ctx, arrayList, this)
    }

    /**
     * With true, shrinks bottom_lay to 50 by 80 dp, aligns it to the parent's right edge, hides
     * the filter button and its divider, and enables the bottom bar. false changes nothing.
     */
    private fun resizeView(isResize: Boolean) {
        var bottom_lay_height = 0
        var bottom_lay_width = 0

        if (isResize) {
            // Converts dp to px at the screen density: at density 2.0, 50 dp is 100 px and 80 dp
            // is 160 px.
            bottom_lay_height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, resources.displayMetrics).toInt()
            bottom_lay_width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, resources.displayMetrics).toInt()

            val params = bottom_lay?.layoutParams
            params?.height = bottom_lay_height
            params?.width = bottom_lay_width
            // params and params2 are the same LayoutParams object, so both the size and the
            // right-align rule land in it; -1 is RelativeLayout.TRUE.
            val params2 = (bottom_lay?.layoutParams) as RelativeLayout.LayoutParams
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
            bottom_lay?.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
            bottom_lay?.layoutParams = params
            bottom_lay?.layoutParams = params2
            filerBtn?.visibility = View.GONE
            line1?.visibility = View.GONE
            bottom_bar?.isEnabled = true
        }
    }


    /**
     * Moves the pager to the tapped tab; unselect and reselect do nothing.
     */
    private fun onTabSelectedListener(viewPager: ViewPager): TabLayout.OnTabSelectedListener {
        return object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        }
    }

    /**
     * Colours the chosen sort option with progress_color, greys the other four, then closes the
     * sort panel. Any pos outside 1..5, such as clearSort's 10, greys all five. view may be null
     * only in that case, since the chosen branch dereferences it.
     */
    private fun selectSort(view: TextView?, pos: Int) {
        if (pos != 1) {
            sortD1?.setTextColor(resources.getColor(R.color.gray))
        } else {
            view!!.setTextColor(resources.getColor(R.color.progress_color))
        }
        if (pos != 2) {
            sortD2?.setTextColor(resources.getColor(R.color.gray))
        } else {
            view!!.setTextColor(resources.getColor(R.color.progress_color))
        }
        if (pos != 3) {
            sortP1?.setTextColor(resources.getColor(R.color.gray))
        } else {
            view!!.setTextColor(resources.getColor(R.color.progress_color))
        }
        if (pos != 4) {
            sortP2?.setTextColor(resources.getColor(R.color.gray))
        } else {
            view!!.setTextColor(resources.getColor(R.color.progress_color))
        }
        if (pos != 5) {
            sortR1?.setTextColor(resources.getColor(R.color.gray))
        } else {
            view!!.setTextColor(resources.getColor(R.color.progress_color))
        }
        if (sortToolTip != null) {
            sortToolTip!!.dismiss()
        }
    }

    /**
     * Closes each attached panel except the one numbered pos (1 distance, 2 price, 3 company type,
     * 4 facility, 5 sort), so opening a panel closes the others.
     */
    private fun dismissToolTip(pos: Int) {
        if (disToolTip != null && pos != 1) {
            if (disToolTip!!.isAttachedToWindow)
                disToolTip?.dismiss(true)
        }
        if (priceTooltip != null && pos != 2) {
            if (priceTooltip!!.isAttachedToWindow)
                priceTooltip?.dismiss(true)
        }
        if (compTypeToolTip != null && pos != 3) {
            if (compTypeToolTip!!.isAttachedToWindow)
                compTypeToolTip?.dismiss(true)
        }
        if (facilityTooltip != null && pos != 4) {
            if (facilityTooltip!!.isAttachedToWindow)
                facilityTooltip?.dismiss(true)
        }
        if (sortToolTip != null && pos != 5) {
            if (sortToolTip!!.isAttachedToWindow)
                sortToolTip?.dismiss(true)
        }
    }

    /**
     * Clears every sort flag except number pos; callers set that flag themselves just before.
     */
    private fun setSortBy(pos: Int) {
        if (pos != 1) {
            isSortBy1 = false
        }
        if (pos != 2) {
            isSortBy2 = false
        }
        if (pos != 3) {
            isSortBy3 = false
        }
        if (pos != 4) {
            isSortBy4 = false
        }
        if (pos != 5) {
            isSortBy5 = false
        }
    }

    /**
     * True while any of the five panels is attached to the window. The panels' dismiss listeners
     * use it to keep the backdrop until the last one closes.
     */
    private fun isToolTipOpen(): Boolean {
        if (disToolTip != null) {
            if (disToolTip!!.isAttachedToWindow)
                return true
        }
        if (priceTooltip != null) {
            if (priceTooltip!!.isAttachedToWindow)
                return true
        }
        if (compTypeToolTip != null) {
            if (compTypeToolTip!!.isAttachedToWindow)
                return true
        }
        if (facilityTooltip != null) {
            if (facilityTooltip!!.isAttachedToWindow)
                return true
        }
        if (sortToolTip != null) {
            if (sortToolTip!!.isAttachedToWindow)
                return true
        }
        return false
    }

    /**
     * Sets the Regular criterion, filters the full serviceLists again and rebuilds the tabs.
     * Unlike the panel filters, it adds no chip.
     */
    fun applyRegular(isRegular: Boolean) {
        filterData?.isRegular = isRegular
        // Filtering always starts from the full serviceLists, so earlier filters carry over only
        // through the criteria kept in filterData.
        modelServiceLists = ArrayList()
        modelServiceLists = serviceLists
        modelServiceLists = filterData?.getFilteredList(modelServiceLists!!)
        setUpPager(modelServiceLists)
        logFiltersEvent("Regular")
    }

    /**
     * The chip uses the raw floats, for example "0.0 km - 20.0 km", not the one-decimal format
     * shown on the slider. It is written before setUpPager, which resets minDis and maxDis.
     */
    private fun applyDistance() {
        // Values are km from the slider. If the slider has not moved since initDistanceSeekBars
        // last ran, maxDis is still 100.
        filterData?.min_distance = minDis
        filterData?.max_distance = maxDis
        distanceTxt!!.text = "$minDis km - $maxDis km"
        modelServiceLists = ArrayList()
        modelServiceLists = serviceLists
        modelServiceLists = filterData?.getFilteredList(modelServiceLists!!)
        setUpPager(modelServiceLists)
        // The chip row appears with the first applied filter.
        distanceTxt!!.visibility = View.VISIBLE
        if (filer_list_view!!.visibility == View.GONE) {
            filer_list_view!!.visibility = View.VISIBLE
        }
        logFiltersEvent("distance")
    }

    private fun applyPrice() {
        // Whole rupees, stored as floats. Before the slider first moves, the range is 0 to 20000.
        filterData!!.min_price = minPrice.toFloat()
        filterData!!.max_price = maxPrice.toFloat()
        modelServiceLists = ArrayList()
        modelServiceLists = serviceLists
        modelServiceLists = filterData!!.getFilteredList(modelServiceLists!!)
        // For example: "₹ 1500- ₹20000". As with distance, the chip is set before the pager is
        // rebuilt.
        priceTxt!!.text = "₹ $minPrice- ₹$maxPrice"
        priceTxt!!.visibility = View.VISIBLE
        if (filer_list_view!!.visibility == View.GONE) {
            filer_list_view!!.visibility = View.VISIBLE
        }
        // Rebuilds the tabs after the chip is set, as in applyDistance.
        setUpPager(modelServiceLists)
        logFiltersEvent("Price")
    }

    private fun applyCompanyType() {
        // Label for the brand's single-gender option: men for 1, women for 2 and kids for 3.
        var cType = ""
        when {
            brand_ID == "1" -> {
                cType = "Only for men"
            }
            brand_ID == "2" -> {
                cType = "Only for women"
            }
            brand_ID == "3" -> {
                cType = "Only for kids"
            }
            else -> {

            }
        }
        // With neither box checked, the company type filter is cleared and its chip hidden.
        if (companyTypeChk1) {
            filterData!!.companyType = cType
            c_type_txt1!!.text = cType
        } else if (companyTypeChk2) {
            c_type_txt1!!.text = "Unisex"
            // The Unisex filter value is whatever text the company-type layout gives
            // c_type_unisex, while the chip always reads "Unisex".
            filterData!!.companyType = c_type_unisex!!.text.toString()
        } else {
            filterData!!.clearFilterCompanyType()
        }
        modelServiceLists = ArrayList()
        modelServiceLists = serviceLists
        modelServiceLists = filterData!!.getFilteredList(modelServiceLists!!)
        setUpPager(modelServiceLists)
        // The chip shows only while one of the two boxes is checked.
        c_type_txt1!!.visibility = if (companyTypeChk1 || companyTypeChk2) View.VISIBLE else View.GONE
        if (filer_list_view!!.visibility == View.GONE) {
            filer_list_view!!.visibility = View.VISIBLE
        }
        // The logged name is the brand label even when Unisex or neither box was chosen.
        logFiltersEvent(cType)
    }

    /**
     * Turns each facility flag into a filterData setting and a chip, logging one event per chosen
     * facility, then refilters and rebuilds. The chip row becomes visible even when no facility is
     * chosen.
     */
    private fun applyFacility() {
        if (isFacility1) {
            filterData?.setWIFI(true)
            facility_txt1?.text = "Wifi"
            facility_txt1?.visibility = View.VISIBLE
            logFiltersEvent("fac_Wifi")

        } else {
            filterData?.setWIFI(false)
            facility_txt1?.visibility = View.GONE
        }
        if (isFacility2) {
            filterData?.setAC(true)
            facility_txt2?.text = "AC"
            facility_txt2?.visibility = View.VISIBLE
            logFiltersEvent("fac_AC")

        } else {
            filterData?.setAC(false)
            facility_txt2?.visibility = View.GONE
        }
        if (isFacility3) {
            filterData?.setMusic(true)
            facility_txt3?.text = "Music"
            facility_txt3?.visibility = View.VISIBLE
            logFiltersEvent("fac_Music")

        } else {
            filterData?.setMusic(false)
            facility_txt3?.visibility = View.GONE
        }
        if (isFacility4) {
            filterData?.setParking(true)
            facility_txt4?.text = "Parking"
            facility_txt4?.visibility = View.VISIBLE
            logFiltersEvent("fac_Parking")

        } else {
            filterData?.setParking(false)
            facility_txt4?.visibility = View.GONE
        }
        // Filtering restarts from the full serviceLists with every criterion filterData holds.
        modelServiceLists = ArrayList()
        modelServiceLists = serviceLists
        modelServiceLists = filterData?.getFilteredList(modelServiceLists!!)
        setUpPager(modelServiceLists)
        if (filer_list_view?.visibility == View.GONE) {
            filer_list_view?.visibility = View.VISIBLE
        }
    }

    /**
     * Drops the distance criterion, rebuilds, hides its chip and lets clearBar hide the row if it
     * was the last chip. onClick resets the slider before calling this.
     */
    private fun clearDistance() {
        filterData?.clearFilterDistance()
        modelServiceLists = ArrayList()
        modelServiceLists = serviceLists
        modelServiceLists = filterData?.getFilteredList(modelServiceLists!!)
        setUpPager(modelServiceLists)
        distanceTxt?.visibility = View.GONE
        clearBar()
    }

    /**
     * Same steps as clearDistance, for price; onClick resets the price slider first.
     */
    private fun clearPrice() {
        filterData?.clearFilterPrice()
        modelServiceLists = ArrayList()
        modelServiceLists = serviceLists
        modelServiceLists = filterData?.getFilteredList(modelServiceLists!!)
        setUpPager(modelServiceLists)
        priceTxt?.visibility = View.GONE
        clearBar()
    }

    /**
     * Drops the company type, unchecks both boxes, rebuilds and hides the chip.
     */
    private fun clearCompanyType() {
        filterData?.clearFilterCompanyType()
        // Unchecking the boxes clears companyTypeChk1/2 through their listeners.
        c_type_check1?.isChecked = false
        c_type_check2?.isChecked = false
        modelServiceLists = ArrayList()
        modelServiceLists = serviceLists
        modelServiceLists = filterData?.getFilteredList(modelServiceLists!!)
        setUpPager(modelServiceLists)
        c_type_txt1?.visibility = View.GONE
        clearBar()
    }

    private fun clearFacility() {
        filterData?.clearFilterFacility()
        // Unchecking fires each box's listener, which sets its isFacility flag back to false.
        facility_check1?.isChecked = false
        facility_check2?.isChecked = false
        facility_check3?.isChecked = false
        facility_check4?.isChecked = false
        modelServiceLists = ArrayList()
        modelServiceLists = serviceLists
        modelServiceLists = filterData?.getFilteredList(modelServiceLists!!)
        setUpPager(modelServiceLists)
        facility_txt1?.visibility = View.GONE
        facility_txt2?.visibility = View.GONE
        facility_txt3?.visibility = View.GONE
        facility_txt4?.visibility = View.GONE
        clearBar()
    }

    /**
     * Clears all sort flags, so getCategoryData keeps list order, and greys every option through
     * the out-of-range 10. It then rebuilds from the full list, filtered again. Sort adds no chip,
     * so clearBar only rechecks the others.
     */
    private fun clearSort() {
        isSortBy1 = false
        isSortBy2 = false
        isSortBy3 = false
        isSortBy4 = false
        isSortBy5 = false
        selectSort(null, 10)
        modelServiceLists = ArrayList()
        modelServiceLists = serviceLists
        modelServiceLists = filterData?.getFilteredList(modelServiceLists!!)
        setUpPager(modelServiceLists)
        clearBar()
    }

    /**
     * Hides the chip row only when all seven chips are GONE; a chip that is only INVISIBLE keeps
     * the row.
     */
    private fun clearBar() {
        if (distanceTxt?.visibility == View.GONE) {
            if (priceTxt?.visibility == View.GONE) {
                if (c_type_txt1?.visibility == View.GONE) {
                    if (facility_txt1?.visibility == View.GONE) {
                        if (facility_txt2?.visibility == View.GONE) {
                            if (facility_txt3?.visibility == View.GONE) {
                                if (facility_txt4?.visibility == View.GONE) {
                                    filer_list_view?.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets every filter, rebuilds the tabs, unchecks all boxes (their listeners reset the
     * flags), hides every chip and resets both sliders. The sort flags are left as they are, so
     * the chosen order stays.
     */
    fun clearAll() {
        modelServiceLists = ArrayList()
        modelServiceLists = serviceLists
        filterData?.clearAllFilters()
        modelServiceLists = filterData?.getFilteredList(modelServiceLists!!)
        setUpPager(modelServiceLists)
        facility_check1?.isChecked = false
        facility_check2?.isChecked = false
        facility_check3?.isChecked = false
        facility_check4?.isChecked = false
        c_type_check1?.isChecked = false
        c_type_check2?.isChecked = false
        priceTxt?.visibility = View.GONE
        distanceTxt?.visibility = View.GONE
        c_type_txt1?.visibility = View.GONE
        facility_txt1?.visibility = View.GONE
        facility_txt2?.visibility = View.GONE
        facility_txt3?.visibility = View.GONE
        facility_txt4?.visibility = View.GONE
        initPriceSeekBars()
        initDistanceSeekBars()
    }

    /**
     * Sorts in place by ascending price and returns the same list. sortWith is stable, so equal
     * prices keep list order; 300, 150, 500 become 150, 300, 500.
     */
    fun sortByPriceLowHigh(arrayList1: ArrayList<ModelServiceList>): ArrayList<ModelServiceList> {
        arrayList1.sortWith(Comparator { first, second -> first.price.toDouble().compareTo(second.price.toDouble()) })
        return arrayList1
    }

    /**
     * Same as sortByPriceLowHigh, but descending: 300, 150, 500 become 500, 300, 150.
     */
    fun sortByPriceHighLow(arrayList1: ArrayList<ModelServiceList>): ArrayList<ModelServiceList> {
        arrayList1.sortWith(Comparator { first, second -> second.price.toDouble().compareTo(first.price.toDouble()) })
        return arrayList1
    }

    /**
     * Sorts in place, farthest first; equal distances keep list order.
     */
    fun sortByDistanceHighLow(arrayList1: ArrayList<ModelServiceList>): ArrayList<ModelServiceList> {
        arrayList1.sortWith(Comparator { first, second -> second.distance.toDouble().compareTo(first.distance.toDouble()) })
        return arrayList1
    }

    /**
     * Sorts in place, nearest first: 2.5, 0.8, 1.2 become 0.8, 1.2, 2.5.
     */
    fun sortByDistanceLowHigh(arrayList1: ArrayList<ModelServiceList>): ArrayList<ModelServiceList> {
        arrayList1.sortWith(Comparator { first, second -> first.distance.toDouble().compareTo(second.distance.toDouble()) })
        return arrayList1
    }

    /**
     * Sorts in place, highest rating first; equal ratings keep list order.
     */
    fun sortByRatingHighLow(arrayList1: ArrayList<ModelServiceList>): ArrayList<ModelServiceList> {
        arrayList1.sortWith(Comparator { first, second -> second.rating.toDouble().compareTo(first.rating.toDouble()) })
        return arrayList1
    }

    /**
     * Closes the other panels, shows the backdrop and opens the reused distance panel into
     * serv_lay, anchored on the tapped button. All five openers share the same anchor, animation
     * and tip settings. A Resources.NotFoundException while building is caught and printed.
     */
    fun showDistanceFilter(view: View) {
        dismissToolTip(1)
        try {

            blurBg?.visibility = View.VISIBLE
            disToolTip = Tooltip.Builder(ctx!!)
                    .anchor(view, 1)
                    .content(distanceView!!)
                    .cancelable(true)
                    .animate(TooltipAnimation(4, 300))
                    .autoAdjust(true)
                    .into(serv_lay!!)
                    .withTip(Tooltip.Tip(45, 40, resources.getColor(R.color.colorWhite), 10))
                    .withListener(object : Tooltip.Listener {
                        // Hides the backdrop only when no other panel is still attached.
                        override fun onDismissed() {
                            if (!isToolTipOpen()) {
                                blurBg?.visibility = View.GONE
                            }
                        }
                    })
                    .show()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

    }

    /**
     * Same as showDistanceFilter, for the price panel, which is number 2 for dismissToolTip.
     */
    fun showPriceFilter(view: View) {
        dismissToolTip(2)
        try {
            blurBg?.visibility = View.VISIBLE

            priceTooltip = Tooltip.Builder(ctx!!)
                    .anchor(view, 1)
                    .content(priceView!!)
                    .cancelable(true)
                    .animate(TooltipAnimation(4, 300))
                    .autoAdjust(true)
                    .withTip(Tooltip.Tip(45, 40, resources.getColor(R.color.colorWhite), 10))
                    .into(serv_lay!!)
                    .withListener(object : Tooltip.Listener {
                        override fun onDismissed() {
                            if (!isToolTipOpen()) {
                                blurBg?.visibility = View.GONE
                            }
                        }

                    })
                    .show()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

    }

    /**
     * Same as showDistanceFilter, for the company-type panel, number 3.
     */
    fun showCompanyTypeFilter(view: View) {
        dismissToolTip(3)
        try {
            blurBg?.visibility = View.VISIBLE
            compTypeToolTip = Tooltip.Builder(ctx!!)
                    .anchor(view, 1)
                    .content(compTypeView!!)
                    .cancelable(true)
                    .animate(TooltipAnimation(4, 300))
                    .autoAdjust(true)
                    .into(serv_lay!!)
                    .withTip(Tooltip.Tip(45, 40, resources.getColor(R.color.colorWhite), 10))
                    .withListener(object : Tooltip.Listener {
                        override fun onDismissed() {
                            if (!isToolTipOpen()) {
                                blurBg?.visibility = View.GONE
                            }
                        }

                    })
                    .show()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

    }

    /**
     * Same as showDistanceFilter, for the facility panel, number 4.
     */
    fun showFacilityFilter(view: View) {
        dismissToolTip(4)
        try {
            blurBg?.visibility = View.VISIBLE

            facilityTooltip = Tooltip.Builder(ctx!!)
                    .anchor(view, 1)
                    .content(facilityView!!)
                    .cancelable(true)
                    .animate(TooltipAnimation(4, 300))
                    .autoAdjust(true)
                    .into(serv_lay!!)
                    .withTip(Tooltip.Tip(45, 40, resources.getColor(R.color.colorWhite), 10))
                    .withListener(object : Tooltip.Listener {
                        override fun onDismissed() {
                            if (!isToolTipOpen()) {
                                blurBg?.visibility = View.GONE
                            }
                        }

                    })
                    .show()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

    }

    /**
     * Same as showDistanceFilter, for the sort panel, number 5, built with applicationContext.
     */
    fun showSortFilter(view: View) {
        dismissToolTip(5)
        try {
            blurBg?.visibility = View.VISIBLE

            sortToolTip = Tooltip.Builder(applicationContext)
                    .anchor(view, 1)
                    .content(sortView!!)
                    .cancelable(true)
                    .animate(TooltipAnimation(4, 300))
                    .autoAdjust(true)
                    .into(serv_lay!!)
                    .withTip(Tooltip.Tip(45, 40, resources.getColor(R.color.colorWhite), 10))
                    .withListener(object : Tooltip.Listener {
                        override fun onDismissed() {
                            if (!isToolTipOpen()) {
                                blurBg?.visibility = View.GONE
                            }
                        }

                    })
                    .show()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
    }

    /**
     * Wraps the base context with ViewPump so that views inflated here pass through its inflation
     * interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * The toolbar's up arrow closes the screen through Config.finishActivity; returning true marks
     * the event handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        Config.finishActivity(ctx)
        return true
    }

    override fun showError(error: String?, error_img: String?) {
        TODO("not implemented")
    }

    /**
     * Dispatches by view id. Apply, clear and sort buttons hide the content at once and do the
     * work 300 ms later on a Handler bound to the main thread's looper. Panel buttons open a panel
     * only when it is not already showing.
     */
    override fun onClick(v: View) {

        when (v.id) {
            // Closes the panel before applying. No explicit showViews(true) follows: setUpPager
            // shows the content when tabs exist and leaves the message otherwise.
            R.id.applyBtn_D -> {
                showViews(false)
                Handler().postDelayed({
                    if (disToolTip != null)
                        disToolTip!!.dismiss(true)
                    applyDistance()
                }, 300)
            }
            // The slider resets at once, before the delay; the delayed part clears the filter and
            // then shows the content.
            R.id.clearBtn_D -> {
                initDistanceSeekBars()
                showViews(false)
                Handler().postDelayed({
                    clearDistance()
                    showViews(true)
                }, 300)
            }
            R.id.applyBtn_P -> {
                showViews(false)
                Handler().postDelayed({
                    if (priceTooltip != null)
                        priceTooltip!!.dismiss(true)
                    applyPrice()
                }, 300)
            }
            R.id.clearBtn_P -> {
                initPriceSeekBars()
                showViews(false)
                Handler().postDelayed({
                    clearPrice()
                    showViews(true)
                }, 300)
            }
            // Same pattern as applyBtn_D, for company type.
            R.id.applyBtn_C -> {
                showViews(false)
                Handler().postDelayed({
                    if (compTypeToolTip != null)
                        compTypeToolTip!!.dismiss(true)
                    applyCompanyType()
                }, 300)
            }
            // The boxes are unchecked inside clearCompanyType, after the delay.
            R.id.clearBtn_C -> {
                showViews(false)
                Handler().postDelayed({
                    clearCompanyType()
                    showViews(true)
                }, 300)
            }
            R.id.applyBtn_F -> {
                showViews(false)
                Handler().postDelayed({
                    if (facilityTooltip != null)
                        facilityTooltip!!.dismiss(true)
                    applyFacility()
                }, 300)
            }
            R.id.clearBtn_F -> {
                showViews(false)
                Handler().postDelayed({
                    clearFacility()
                    showViews(true)
                }, 300)
            }
            R.id.clearBtn_S -> {
                showViews(false)
                Handler().postDelayed({
                    clearSort()
                    showViews(true)
                }, 300)
            }
            // Sets its flag, clears the others, highlights the option and rebuilds from
            // modelServiceLists, so the active filters stay. This branch and sortR1 rely on
            // setUpPager to show the content again.
            R.id.sortD1 -> {
                showViews(false)
                Handler().postDelayed({
                    isSortBy1 = true
                    setSortBy(1)
                    selectSort(sortD1, 1)
                    setUpPager(modelServiceLists)

                }, 300)
            }
            // Same as sortD1, for distance descending, with an explicit showViews(true).
            R.id.sortD2 -> {
                showViews(false)
                Handler().postDelayed({
                    isSortBy2 = true
                    setSortBy(2)
                    selectSort(sortD2, 2)
                    setUpPager(modelServiceLists)
                    showViews(true)
                }, 300)
            }
            R.id.sortP1 -> {
                showViews(false)
                Handler().postDelayed({
                    isSortBy3 = true
                    setSortBy(3)
                    selectSort(sortP1, 3)
                    setUpPager(modelServiceLists)
                    showViews(true)
                }, 300)
            }
            R.id.sortP2 -> {
                showViews(false)
                Handler().postDelayed({
                    isSortBy4 = true
                    setSortBy(4)
                    selectSort(sortP2, 4)
                    setUpPager(modelServiceLists)
                    showViews(true)
                }, 300)
            }
            // Same as sortD1, for rating high to low.
            R.id.sortR1 -> {
                showViews(false)
                Handler().postDelayed({
                    isSortBy5 = true
                    setSortBy(5)
                    selectSort(sortR1, 5)
                    setUpPager(modelServiceLists)

                }, 300)
            }
            R.id.clearAllBtn -> {
                showViews(false)
                Handler().postDelayed({
                    clearAll()
                    showViews(true)
                    // Hides the chip row after clearAll has hidden every chip.
                    filer_list_view?.visibility = View.GONE
                }, 300)
            }

            // Opens DemandActivity on top of this screen.
            R.id.searchBtn -> {
                startActivity(Intent(this, DemandActivity::class.java))

            }

            // Opens the sort panel unless it is already attached, so a second tap while it is open
            // does nothing. The next three branches do the same for their panels.
            R.id.sortBtn -> {
                if (sortToolTip != null) {
                    if (!sortToolTip!!.isAttachedToWindow) {
                        showSortFilter(v)
                    }
                } else {
                    showSortFilter(v)
                }
            }
            R.id.distanceBtn -> {
                if (disToolTip != null) {
                    if (!disToolTip!!.isAttachedToWindow) {
                        showDistanceFilter(v)
                    }
                } else {
                    showDistanceFilter(v)
                }
            }
            R.id.priceBtn -> {
                if (priceTooltip != null) {
                    if (!priceTooltip!!.isAttachedToWindow) {
                        showPriceFilter(v)
                    }
                } else {
                    showPriceFilter(v)
                }
            }
            R.id.facilityBtn -> {
                if (facilityTooltip != null) {
                    if (!facilityTooltip!!.isAttachedToWindow) {
                        showFacilityFilter(v)
                    }
                } else {
                    showFacilityFilter(v)
                }
            }
            R.id.companyTypeBtn -> {
                if (compTypeToolTip != null) {
                    if (!compTypeToolTip!!.isAttachedToWindow) showCompanyTypeFilter(v)
                } else {
                    showCompanyTypeFilter(v)
                }
            }
            // A stored User_email that is non-empty and not "0" counts as signed in and opens the
            // cart; otherwise the login screen opens.
            R.id.cartBtn -> {
                val strCheck = Config.getSharedPreferences(ctx, "User_email", "")
                if (strCheck.compareTo("0") != 0 && !strCheck.isEmpty() && strCheck.compareTo("") != 0) {
                    Config.openActivity(ctx, CartActivity())
                } else {
                    Config.openActivity(ctx, LoginActivity())
                }
            }
            // While the filter button is visible, a tap collapses bottom_lay through
            // resizeView(true), which then hides the button.
            R.id.filerBtn -> {
                if (filerBtn!!.visibility == View.VISIBLE) {
                    resizeView(true)
                } else {
                    resizeView(false)
                }
            }

        }
    }

    /**
     * Logs a Facebook App Events event named "Filters" with the chosen filter as facility_name,
     * and also writes it to logcat at error level.
     */
    fun logFiltersEvent(fac: String) {
        val logger = AppEventsLogger.newLogger(ctx)
        val params = Bundle()
        params.putString("facility_name", fac)
        logger.logEvent("Filters", params)
        Log.e("daa", "" + fac)
    }

    /**
     * Disposes every subscription compositeDisposable holds when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }
}
