/*
 * Loads the home screen's sections through MyApi on an IO thread and delivers results on the main
 * thread, where each list goes into one of the adapters held here and the raw response into a
 * LiveData. getHomeData fills every section at once, clears the combo adapter and then chains
 * getComboServices, while the student and deal methods load further pages for one section chosen
 * by brandID. All four calls share mLoading and mError from BaseViewModel, setting loading on
 * subscribe and clearing it on termination, so any call that ends clears the flag even while
 * another is still running.
 */
package com.zalvanex.lokacicustomer.view.home

import androidx.lifecycle.MutableLiveData

import com.zalvanex.lokacicustomer.MyApi
import com.zalvanex.lokacicustomer.view.BaseViewModel
import com.zalvanex.lokacicustomer.view.home.adapters.AdapterBrands
import com.zalvanex.lokacicustomer.view.home.adapters.AdapterCategory
import com.zalvanex.lokacicustomer.view.home.adapters.AdapterCombos
import com.zalvanex.lokacicustomer.view.home.adapters.AdapterDealOfTheDay
import com.zalvanex.lokacicustomer.view.home.adapters.AdapterRegular
import com.zalvanex.lokacicustomer.view.home.adapters.AdapterStudent
import com.zalvanex.lokacicustomer.view.home.adapters.AdapterTips
import com.zalvanex.lokacicustomer.view.home.adapters.AdapterVendorOffer
import com.zalvanex.lokacicustomer.view.home.models.ResponseComboServices
import com.zalvanex.lokacicustomer.view.home.models.ResponseDealOfTheDay
import com.zalvanex.lokacicustomer.view.home.models.ResponseHome
import com.zalvanex.lokacicustomer.view.home.models.ResponseStudentOffers

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeViewModel : BaseViewModel() {

    /**
     * Adapters live in the ViewModel, so their lists outlast the activity across configuration
     * changes; sections split by gender get one adapter each, picked later by brandID.
     */
    val adapterBrands = AdapterBrands()
    val adapterCategory = AdapterCategory()
    val adapterDealDayMen = AdapterDealOfTheDay()
    val adapterDealDayWomen = AdapterDealOfTheDay()
    val adapterTips = AdapterTips()
    val adapterRegularMen = AdapterRegular()
    val adapterRegularWomen = AdapterRegular()
    val adapterStudentMen = AdapterStudent()
    val adapterStudentWomen = AdapterStudent()
    val adapterVendorOfferMen = AdapterVendorOffer()
    val adapterVendorOfferWomen = AdapterVendorOffer()
    val adapterCombos = AdapterCombos()

    /**
     * Last responses received; getHomeData also reads mResponse to decide whether to show loading.
     */
    val mResponse = MutableLiveData<ResponseHome>()
    val mResponseStudents = MutableLiveData<ResponseStudentOffers>()
    private val mResponseDealOfTheDay = MutableLiveData<ResponseDealOfTheDay>()
    val mResponseComboServices = MutableLiveData<ResponseComboServices>()

    /**
     * Fetches every home section for the given user and coordinates, replaces each adapter's list,
     * then starts the combo request.
     */
    fun getHomeData(myApi: MyApi, User_ID: String, latitude: String, longitude: String) {
        myApi.getHomeDataNew(User_ID, latitude, longitude).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Loading is shown only when categories from an earlier load are present. With
                    // no prior response the safe call yields null, isNullOrEmpty is true and the
                    // negation skips the flag, so a first load runs without it.
                    if (!mResponse.value?.top_categories.isNullOrEmpty())
                        mLoading.value = true
                }
                .doOnTerminate {
                    mLoading.value = false
                }
                .subscribe({
                    adapterBrands.updateList(it.brands)
                    adapterCategory.updateList(it.top_categories)
                    adapterRegularMen.updateList(it.regular_men)
                    adapterRegularWomen.updateList(it.regular_women)
                    adapterDealDayMen.updateList(it.deals_of_the_day_men)
                    adapterDealDayWomen.updateList(it.deals_of_the_day_women)
                    adapterTips.updateList(it.tips_of_the_day)
                    adapterStudentMen.updateList(it.students_boys)
                    adapterStudentWomen.updateList(it.students_girls)
                    adapterVendorOfferMen.updateList(it.vendor_offers_men)
                    adapterVendorOfferWomen.updateList(it.vendor_offers_women)
                    // Published after the adapters are filled, so observers see adapters that
                    // already match this response.
                    mResponse.value = it
                    // Combo pages arrive through addAll in getComboServices, so the adapter is
                    // emptied first and a refresh starts again from page one instead of building
                    // on the old list.
                    adapterCombos.clearAll()
                    // Passes User_ID in the email slot and brand "3", with the default OnSite
                    // location and page 1.
                    getComboServices(myApi, User_ID, "3", latitude, longitude)
                }, {
                    mError.value = it
                })
    }

    /**
     * Loads one page of student offers. brandID "1" routes the page to the men adapter and any
     * other value, for example "2", to the women adapter. pageNo defaults to 1, and callers pass
     * later pages to extend the same list.
     */
    fun getStudentOffers(myApi: MyApi, User_ID: String, brandID: String, latitude: String, longitude: String, pageNo: Int = 1) {
        // MyApi takes the page number between latitude and longitude, so the argument order
        // differs from this method's parameters.
        myApi.getStudentOffers(User_ID, brandID, latitude, pageNo, longitude).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    mLoading.value = true
                }
                .doOnTerminate {
                    mLoading.value = false
                }
                .subscribe({
                    mResponseStudents.value = it
                    if (brandID == "1") {
                        adapterStudentMen.addMore(it.response)
                    } else {
                        adapterStudentWomen.addMore(it.response)
                    }
                }, {
                    mError.value = it
                })
    }

    /**
     * Uses the same paging and brandID routing as getStudentOffers, but for the deal-of-the-day
     * adapters; the response is kept only in a private field.
     */
    fun getDealOfTheDay(myApi: MyApi, User_ID: String, brandID: String, latitude: String, longitude: String, pageNo: Int = 1) {
        myApi.getDealOfTheDay(User_ID, brandID, latitude, pageNo, longitude).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    mLoading.value = true
                }
                .doOnTerminate {
                    mLoading.value = false
                }
                .subscribe({
                    mResponseDealOfTheDay.value = it
                    if (brandID == "1") {
                        adapterDealDayMen.addMore(it.response)
                    } else {
                        adapterDealDayWomen.addMore(it.response)
                    }
                }, {
                    mError.value = it
                })
    }

    /**
     * Loads a page of combo services. The home flow passes User_ID as email, while
     * service_location and page keep their defaults of OnSite and 1 unless given.
     */
    fun getComboServices(myApi: MyApi, email: String, brandID: String, latitude: String, longitude: String, service_location: String = "OnSite", page: Int = 1) {
        myApi.getComboServices(brandID, latitude, longitude, email, service_location, page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Skips the write when loading is already true, so observers get no second
                    // true while an earlier request still shows it.
                    if (mLoading.value != true)
                        mLoading.value = true
                }
                .doOnTerminate {
                    mLoading.value = false
                }
                .subscribe({
                    // A null or empty combo list leaves the adapter as is, though the response is
                    // still published below, after the adapter, so observers see its new size.
                    if (!it.combo_services.isNullOrEmpty()) {
                        adapterCombos.addAll(it.combo_services)
                    }
                    mResponseComboServices.value = it
                }, {
                    mError.value = it
                })
    }
}
