/*
 * Runs the main customer screen: a bottom navigation bar swaps HomeFragment, MyAccountFragment and
 * MyWalletFragment in place, and opens trending, cart and login as separate activities. onCreate
 * calls init, which builds the view model, badges, services and broadcast receivers; then
 * initControl wires the reorder banner buttons; then myObservers connects the view model's loading
 * and error streams. Home data is fetched through HomeViewModel at start and on each location
 * update. The cart badge is redrawn from CartDetails on resume and when cart or notification
 * broadcasts arrive. A reorder banner driven by shared preference flags lets the user rebook
 * through the API, and the companion object sends the device ID through Update_FCM.
 */
package com.zalvanex.lokacicustomer.view.home

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.facebook.appevents.AppEventsLogger
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalvanex.lokacicustomer.AppDataService
import com.zalvanex.lokacicustomer.CartService
import com.zalvanex.lokacicustomer.MyApi
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.RequestDataApi.Update_FCM
import com.zalvanex.lokacicustomer.RetrofitClient
import com.zalvanex.lokacicustomer.common.AppPreferences
import com.zalvanex.lokacicustomer.models.ReorderResponse
import com.zalvanex.lokacicustomer.util.CartDetails
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.util.ErrorUtil
import com.zalvanex.lokacicustomer.util.Slide
import com.zalvanex.lokacicustomer.util.isSameFragment
import com.zalvanex.lokacicustomer.util.strictPolicy
import com.zalvanex.lokacicustomer.view.activities.LoginActivity
import com.zalvanex.lokacicustomer.view.activities.ReviewList_Activity
import com.zalvanex.lokacicustomer.view.activities.UserFeedbackVendorActivity
import com.zalvanex.lokacicustomer.view.cart.CartActivity
import com.zalvanex.lokacicustomer.view.fragments.MyAccountFragment
import com.zalvanex.lokacicustomer.view.fragments.MyWalletFragment
import com.zalvanex.lokacicustomer.view.trending.TrendingActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class HomePageActivity : BaseActivity() {
    var blink: Animation? = null
    /**
     * Cart count text inflated into the navigation bar by init; it stays null until init runs, so
     * updateNotificationBadge uses safe calls.
     */
    var tv_badge_cart: TextView? = null
    private var broadcastReceiver2: BroadcastReceiver? = null
    private var broadcastReceiver3: BroadcastReceiver? = null
    private var broadcastReceiver4: BroadcastReceiver? = null
    /**
     * Set by init when the user is not logged in; it stops AppDataService from being started.
     */
    var isSkipped = false
    /**
     * Back presses counted while HomeFragment is showing; onBackPressed exits when it reaches 1.
     */
    private var count = 0
    var logger: AppEventsLogger? = null
    private lateinit var viewModel: HomeViewModel
    /**
     * Home, profile and wallet reload their fragment only when a different one is showing, so
     * reselecting a tab does not rebuild it. Each handled item returns true; an unknown id returns
     * false.
     */
    private val mOnNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { menuItem: MenuItem ->
            when (menuItem.itemId) {
                R.id.navigation_home -> {
                    if (getCurrentFragment() !is HomeFragment) {
                        loadFragment(HomeFragment(), true)
                    }
                    return@OnNavigationItemSelectedListener true
                }
                R.id.navigation_trending -> {
                    Config.openActivity(this, TrendingActivity())
                    return@OnNavigationItemSelectedListener true
                }
                R.id.navigation_dashboard -> {
                    // A stored email of "0", or a null or empty email, sends the user to login
                    // instead of the cart.
                    if (prefs.user_email == "0") {
                        Toast.makeText(this@HomePageActivity, "Login to view cart!", Toast.LENGTH_SHORT).show()
                        Config.openActivity(this, LoginActivity())
                    } else{
                        if(!(prefs.user_email.isNullOrEmpty())){
                            val cart_intent = Intent(this@HomePageActivity, CartActivity::class.java)
                            // Request code 201 is not checked in onActivityResult, which only
                            // forwards the result to the location fetcher.
                            startActivityForResult(cart_intent, 201)
                        }else{
                            Toast.makeText(this@HomePageActivity, "Login to view cart!", Toast.LENGTH_SHORT).show()
                            Config.openActivity(this, LoginActivity())
                        }
                    }
                    return@OnNavigationItemSelectedListener true
                }
                R.id.profile -> {
                    if (getCurrentFragment() !is MyAccountFragment) {
                        loadFragment(MyAccountFragment(), true)
                    }
                    return@OnNavigationItemSelectedListener true
                }
                R.id.navigation_wallet -> {
                    // The wallet tab needs a login; without one it opens LoginActivity and keeps
                    // the current fragment.
                    if (!Config.isLogin(this)) {
                        Config.openActivity(this, LoginActivity())
                    } else{
                        if (getCurrentFragment() !is MyWalletFragment) {
                            loadFragment(MyWalletFragment(), true)
                        }
                    }
                    return@OnNavigationItemSelectedListener true
                }
            }
            false
        }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_page)
        strictPolicy()
        init()
        initControl()
        myObservers()
    }

    override fun init() {
        // The view model must exist before onRefresh below and before myObservers, which onCreate
        // calls after init.
        viewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        val navView = findViewById<BottomNavigationView>(R.id.navigation)
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        Config.setNavigationTypeface(findViewById(R.id.navigation), this)
        // false is passed for the first fragment, while the tab listener passes true for later
        // swaps.
        loadFragment(HomeFragment(), false)
        //cart Icon badge
        val bottomNavigationMenuView = navView.getChildAt(0) as BottomNavigationMenuView
        val bottomNavigationMenuView1 = findViewById<BottomNavigationView>(R.id.navigation).getChildAt(0) as BottomNavigationMenuView
        // The cart badge goes on the menu item view at index 1 and the wallet badge on index 3.
        val v1 = bottomNavigationMenuView.getChildAt(1)
        val itemView = v1 as BottomNavigationItemView
        val badge =
            LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView1, false)
        itemView.addView(badge)
        tv_badge_cart = badge.findViewById(R.id.tv_badge)
        //Wallet Icon badge
        val bottomNavigationMenuView_wallet = findViewById<BottomNavigationView>(R.id.navigation).getChildAt(0) as BottomNavigationMenuView
        val v1_wallet = bottomNavigationMenuView.getChildAt(3)
        val itemView_wallet = v1_wallet as BottomNavigationItemView
        val badge_wallet =
            LayoutInflater.from(this).inflate(R.layout.notification_badge_wallet, bottomNavigationMenuView_wallet, false)
        itemView_wallet.addView(badge_wallet)
        val tv_badge_wallet = badge_wallet.findViewById<Slide>(R.id.tv_badge_wallet)
        // The wallet badge starts hidden; setWalletBadge shows it once an amount is known.
        tv_badge_wallet.visibility=View.GONE
        // The logger is created before logSkipped_LoginEvent, which dereferences it with !!.
        logger= AppEventsLogger.newLogger(this)
        if(!Config.isLogin(this)){
            logSkipped_LoginEvent("skipped")
            isSkipped=true
        }
        onRefresh()
        getLocation()
        val cart_service = Intent(this, CartService::class.java)
        this.startService(cart_service)
        val vendorlist_ser = Intent(this, AppDataService::class.java)
        try {
            // AppDataService starts when Config.calculateDataDiff on the stored "feedback" value
            // returns more than 7, or when that value is "0", and only for users who did not skip
            // login. A stored value that is not a number throws NumberFormatException, which is
            // caught, so the service is not started.
            if (Config.calculateDataDiff(Config.getSharedPreferences(this, "feedback", "0")!!.toLong()) > 7
                || Config.getSharedPreferences(this, "feedback", "") == "0"
            ) {
                if (!isSkipped) {
                    this.startService(vendorlist_ser)
                }
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        // Each receiver is kept in a field so that onDestroy can unregister it.
        broadcastReceiver2 = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateNotificationBadge()
                // The bell's count is drawn by the home tab
                (getCurrentFragment() as? HomeFragment)?.updateNotificationBadge()
            }
        }
        registerReceiver(broadcastReceiver2, IntentFilter("new_notification"))

        broadcastReceiver3 = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A "CartRetrieved" broadcast stops CartService, which was started above, and
                // redraws the cart badge from the fetched cart.
                this@HomePageActivity.stopService(cart_service)
                updateNotificationBadge()
            }
        }
        registerReceiver(broadcastReceiver3, IntentFilter("CartRetrieved"))

        broadcastReceiver4 = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A "VendorList" broadcast stops AppDataService and opens the feedback screen,
                // closing the other activities.
                this@HomePageActivity.stopService(vendorlist_ser)
                showFeedbackDialog()
            }
        }
        registerReceiver(broadcastReceiver4, IntentFilter("VendorList"))
        // Runs at the end of init, after the banner views from the layout are available.
        checkReorder()

    }

    private fun updateFCM() {
        updateToken(this)
    }

    private fun checkReorder() {
        val ctx = this
        // The banner shows only when the "isReorder" flag is set and a "reorderno" is stored. Its
        // text comes from "reordermsg", with "Rebook your last booking" as the default.
        if (Config.getBoolSharedPreferences(ctx, "isReorder")
            && Config.getSharedPreferences(ctx, "reorderno", "") != ""
        ) {
            findViewById<TextView>(R.id.tv_message).text =
                Config.getSharedPreferences(
                    ctx,
                    "reordermsg",
                    "Rebook your last booking"
                )
            findViewById<View>(R.id.bottom_msg_view).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.bottom_msg_view).visibility = View.GONE
        }

    }

    private fun showFeedbackDialog() {
        Config.finishAllOpenNewActivity(this, UserFeedbackVendorActivity())
    }

    fun onRefresh() {
        // The spinner is hidden first; the mLoading observer shows it again if the view model
        // reports loading. The stored email must not be null, or !! throws.
        hideLoading()
        viewModel.getHomeData(myApi, prefs.user_email!!, prefs.latitude, prefs.longitude)
    }

    fun updateNotificationBadge() {
        // The animation is loaded again on every call. For example, a cart list of 3 items sets
        // the badge text to "3", starts the blink and shows the badge. An empty or null list hides
        // the badge.
        blink = AnimationUtils.loadAnimation(this@HomePageActivity, R.anim.blink)
        if (CartDetails.getCartList(this@HomePageActivity) != null) {
            val values = CartDetails.getCartList(this@HomePageActivity)
            val size = values.size
            if (size > 0) {
                tv_badge_cart?.text = size.toString() + ""
                tv_badge_cart?.startAnimation(blink)
                tv_badge_cart?.visibility = View.VISIBLE
            } else {
                tv_badge_cart?.visibility = View.GONE
            }
        } else {
            tv_badge_cart?.visibility = View.GONE
        }
    }

    protected override fun onResume() {
        super.onResume()
        // Runs on every resume, so the badge catches cart changes made in CartActivity or other
        // screens.
        updateNotificationBadge()
        checkForReview()

    }

    private fun checkForReview() {
        val ctx = this
        // This method does not clear the "isReview" flag, so the review screen opens on each
        // resume while the flag stays set.
        if (Config.getBoolSharedPreferences(ctx, "isReview")) {
            AppPreferences.orderno = Config.getSharedPreferences(ctx, "orderno", "0")
            startActivity(Intent(ctx, ReviewList_Activity::class.java))
        }
    }

    override fun initControl() {
        findViewById<ImageView>(R.id.btn_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // When "reorderclose" is 0, closing the banner calls Config.setReorderReminder.
                // Otherwise the counter is reset to 0 and the reorder alarm is cancelled. Both
                // paths clear "isReorder" and hide the banner, so checkReorder keeps it hidden
                // afterwards.
                if (Config.getIntSharedPreferences(
                        this@HomePageActivity,
                        "reorderclose",
                    ) == 0
                ) {
                    Config.setReorderReminder(this@HomePageActivity)
                    Config.putBoolSharedPreferences(
                        this@HomePageActivity,
                        "isReorder",
                        false
                    )
                    findViewById<View>(R.id.bottom_msg_view).visibility =
                        View.GONE
                } else {
                    Config.putIntSharedPreferences(
                        this@HomePageActivity,
                        "reorderclose",
                        0
                    )
                    findViewById<View>(R.id.bottom_msg_view).visibility =
                        View.GONE
                    Config.putBoolSharedPreferences(
                        this@HomePageActivity,
                        "isReorder",
                        false
                    )
                    Config.cancelReorderAlarm(this@HomePageActivity)
                }
            }
        })
        findViewById<TextView>(R.id.btn_book).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The dialog wording depends on the cart: any item gives "Replace Cart?", an empty
                // cart gives "Add items to cart?". Both lead to the same reorder call.
                if (CartDetails.getCartList(
                        this@HomePageActivity
                    ).size > 0
                ) {
                    showCardAddDialog("Replace Cart?")
                } else {
                    showCardAddDialog("Add items to cart?")
                }
            }
        })
    }

    private fun myObservers() {
        // Both observers are bound to this activity's lifecycle, so they stop receiving updates
        // when it is destroyed.
        viewModel.mLoading.observe(this, Observer { aBoolean: Boolean ->
            if (aBoolean) {
                showLoading()
            } else {
                hideLoading()
            }
        })
        viewModel.mError.observe(this, Observer { throwable: Throwable ->
            ErrorUtil.handlerGeneralError(
                this@HomePageActivity,
                throwable
            )
        })
    }

    fun setWalletBadge(amount: String) {
        // For a logged-out user the wallet badge is always hidden, whatever the amount.
        if (!Config.isLogin(this)) {
            val tv_badge_wallet = findViewById<Slide>(R.id.tv_badge_wallet)
            tv_badge_wallet.visibility = View.GONE
        } else {
            // For example, an amount of "149.75" becomes 149.75 as a float, then 149 as an int,
            // shown as "₹149". An empty string hides the badge.
            if (amount != "") {
                findViewById<Slide>(R.id.tv_badge_wallet).text = "₹" + amount.toFloat()
                    .toInt()
                val tv_badge_wallet = findViewById<Slide>(R.id.tv_badge_wallet)
                tv_badge_wallet.visibility = View.VISIBLE
            } else {
                val tv_badge_wallet = findViewById<Slide>(R.id.tv_badge_wallet)
                tv_badge_wallet.visibility = View.GONE
            }
        }
    }

    /**
     * Each new location re-sends the device token and reloads home data for the latest
     * coordinates.
     */
    override fun onLocationUpdate(latitude: Double, longitude: Double) {
        updateFCM()
        onRefresh()
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on only when BaseActivity has a fused location fetcher, so location
        // settings dialogs can report back.
        if (getFusedLocationFetcher() != null) {
            getFusedLocationFetcher()!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (getFusedLocationFetcher() != null) {
            getFusedLocationFetcher()!!.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        }
    }

    override fun onBackPressed() {
        // Away from the home fragment, back selects the home tab, and the listener then loads
        // HomeFragment. On home, the first press sets count to 1 and shows a toast, and the next
        // press exits.
        if (!isSameFragment("HomeFragment")) findViewById<BottomNavigationView>(R.id.navigation).selectedItemId =
            R.id.navigation_home else if (count == 1) {
            super.onBackPressed()
            count = 0
        } else {
            ++count
            Toast.makeText(this, "Press back again to exit!", Toast.LENGTH_SHORT).show()
        }
    }

    fun logSkipped_LoginEvent(event: String?) {
        val params = Bundle()
        // The event is logged as "Skipped_Login", with the given string under the key "skipped".
        params.putString("skipped", event)
        Log.e("daaa", "reached")
        logger!!.logEvent("Skipped_Login", params)
    }

    private fun reorder() {
        showLoading()
        // A new MyApi instance is made on each call. The request sends the stored email and
        // "reorderno", runs on the io scheduler and returns its result on the main thread.
        val api = RetrofitClient.getInstance(this).create(
            MyApi::class.java
        )
        api.reorder(
            prefs.user_email!!,
            Config.getSharedPreferences(this, "reorderno", "")!!
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { cancel: ReorderResponse ->
                reorderSuccess(
                    cancel
                )
            }, Consumer { throwable: Throwable ->
                reorderError(
                    throwable
                )
            })
    }

    /**
     * Success clears the reorder flag and hides the banner before opening the cart. On error the
     * spinner is hidden, the error is shown and the banner stays.
     */
    private fun reorderSuccess(cancel: ReorderResponse) {
        hideLoading()
        Config.putBoolSharedPreferences(
            this@HomePageActivity,
            "isReorder",
            false
        )
        findViewById<View>(R.id.bottom_msg_view).visibility = View.GONE
        Config.openActivity(this, CartActivity())
    }

    /**
     * The banner and the reorder flag are left as they are, so the user can try again.
     */
    private fun reorderError(error: Throwable) {
        hideLoading()
        ErrorUtil.handlerGeneralError(this@HomePageActivity, error)
    }

    private fun showCardAddDialog(message: String) {
        // The dialog title is set, but FEATURE_NO_TITLE was requested before the content was set,
        // so no title bar is drawn.
        val dialogD = Dialog(this)
        dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogD.setContentView(R.layout.home_page_reorder_dialog)
        dialogD.setTitle("Reorder")
        val text1 = dialogD.findViewById<TextView>(R.id.yes)
        val text2 = dialogD.findViewById<TextView>(R.id.no)
        val dialogOkBtn = dialogD.findViewById<TextView>(R.id.dialogOkBtn)
        val textView = dialogD.findViewById<TextView>(R.id.textView)
        dialogOkBtn.text = "Reorder"
        textView.text = message
        // The "yes" view dismisses the dialog and starts the reorder. The "no" view only dismisses
        // it.
        text1.setOnClickListener {
            dialogD.dismiss()
            reorder()
        }
        text2.setOnClickListener { dialogD.dismiss() }
        dialogD.show()
    }

    protected override fun onDestroy() {
        super.onDestroy()
        // Null checks skip receivers that were never created. Each registered receiver is
        // unregistered here, so none outlives the activity.
        if (broadcastReceiver2 != null) {
            unregisterReceiver(broadcastReceiver2)
        }
        if (broadcastReceiver3 != null) {
            unregisterReceiver(broadcastReceiver3)
        }
        if (broadcastReceiver4 != null) {
            unregisterReceiver(broadcastReceiver4)
        }
    }

    companion object {
        @JvmStatic
        var updateDeviceToken: Update_FCM? = null

        @JvmStatic
        fun updateToken(ctx: Context) {
            var deviceId: String
            try {
                // The Android ID is also stored under "device_id". If reading it throws, an empty
                // string is sent instead.
                deviceId = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
                Config.putFCMSharedPreferences(ctx, "device_id", deviceId)
            } catch (e: Exception) {
                e.printStackTrace()
                deviceId = ""
            }
            updateDeviceToken = Update_FCM(ctx, deviceId)
            updateDeviceToken?.execute()
        }

        @JvmStatic
        fun cancelUpdate() {
            // Does nothing when no update has been started.
            updateDeviceToken?.cancel(true)
        }
    }
}
