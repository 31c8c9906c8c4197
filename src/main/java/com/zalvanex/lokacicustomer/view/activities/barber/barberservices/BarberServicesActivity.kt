/*
 * Fetches a brand's barber services and shows them as tabs, one tab per category, each holding a
 * ServicesFragment with that category's services. onCreate sets the layout and toolbar. init()
 * then reads the brandId extra and creates the view model and API client. mObservers() subscribes
 * to the view model's response, error and loading LiveData before it starts the request. Every
 * response rebuilds the tabs and pager in setUpTabs.
 */
package com.zalvanex.lokacicustomer.view.activities.barber.barberservices

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zalvanex.lokacicustomer.MyApi
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.RetrofitClient
import com.zalvanex.lokacicustomer.adapters.ViewPagerAdapter
import com.zalvanex.lokacicustomer.databinding.ActivityBarberServicesBinding
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.util.ErrorUtil
import com.suke.widget.SwitchButton
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class BarberServicesActivity : AppCompatActivity() {
    var adapter: ViewPagerAdapter?= null
    lateinit var binding: ActivityBarberServicesBinding
    var mViewModel: BarberServicesViewModel? = null
    var myApi: MyApi?= null
    /**
     * This default is replaced in init() by the intent extra.
     */
    private var brandId: String = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_barber_services)
        val toolbar: Toolbar = findViewById(R.id.toolbar2)
        Config.setUpToolbar(toolbar, getString(R.string.app_name),this)
        init()
        mObservers()
    }

    fun init() {
        findViewById<SwitchButton>(R.id.switchView).setVisibility(View.GONE)
        findViewById<ImageView>(R.id.searchBtn).setVisibility(View.GONE)
        findViewById<TextView>(R.id.titleTxt).text = "Zalvanex Barber"
        // The launching intent must carry a "brandId" string extra; if it is missing, the !!
        // throws and the screen fails to start.
        brandId = intent.getStringExtra("brandId")!!
        mViewModel = ViewModelProviders.of(this).get(BarberServicesViewModel::class.java)
        myApi = RetrofitClient.getInstance(this).create(MyApi::class.java)
    }

    fun mObservers() {
        mViewModel?.mResponse?.observe(this, Observer {
            setUpTabs(it)
        })
        mViewModel?.mError?.observe(this, Observer {
            ErrorUtil.handlerGeneralError(this, it)
        })
        mViewModel?.mLoading?.observe(this, Observer {
            if (it)binding.loadingView.visibility = View.VISIBLE
            else binding.loadingView.visibility = View.GONE
        })
        // Latitude and longitude are read from the FCM shared preferences, falling back to "0.0".
        // The email is read from the general preferences, falling back to an empty string. The 0
        // and "OnSite" are passed as given.
        mViewModel?.getBarberServices(myApi!!,brandId,"${Config.getFCMSharedPreferences(this, "latitude", "0.0")}","${Config.getFCMSharedPreferences(this, "longitude", "0.0")}",0,"${Config.getSharedPreferences(this,"User_email","")}","OnSite")
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    fun setUpTabs(it: BarberServicesResponse) {
        // Clearing the tabs and the pager adapter first makes a later response replace the
        // existing tabs instead of appending to them.
        binding.tabLayout?.removeAllTabs()
        binding.viewPager?.adapter = null
        binding.tabLayout?.setupWithViewPager(findViewById(R.id.view_pager))
        binding.tabLayout?.setOnTabSelectedListener(onTabSelectedListener(findViewById<ViewPager>(R.id.view_pager)!!))
        binding.tabLayout?.setSelectedTabIndicatorHeight(4)
        adapter = ViewPagerAdapter(supportFragmentManager)
        // Example: a response with categories Hair then Beard yields two tabs in that order, each
        // fragment given its own category's services list.
        it.response.forEach {
            val servicesFragment = ServicesFragment()
            servicesFragment.list = it.services
            adapter?.addFragment(servicesFragment, it.CATEGORY_NAME)
        }
        binding.viewPager?.adapter = adapter
        // This listener moves the tab indicator when the user swipes pages; the tab listener set
        // above moves the pager when a tab is picked.
        binding.viewPager?.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
        onTabSelectedListener(binding.viewPager!!)
        adapter?.notifyDataSetChanged()
    }

    private fun onTabSelectedListener(viewPager: ViewPager): TabLayout.OnTabSelectedListener {
        return object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            /**
             * The tab index maps directly to the page index because tabs and fragments are added
             * in the same order.
             */
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.viewPager.currentItem = tab.position
            }
        }
    }

    /**
     * Wrapping the base context with ViewPump lets its interceptors act on views inflated for this
     * activity.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
