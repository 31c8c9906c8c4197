/*
 * Runs the three network calls behind the barber service detail screen through MyApi with RxJava.
 * Each call runs on the io scheduler and delivers on the main thread. Each result goes to its own
 * LiveData field, while all three calls share mLoading and mError. Before it posts, addToCart
 * fills a ModelCartList with fixed defaults and the day read from AppPreferences.
 */
package com.zalvanex.lokacicustomer.view.activities.barber.barberservicedetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalvanex.lokacicustomer.MyApi
import com.zalvanex.lokacicustomer.common.AppPreferences
import com.zalvanex.lokacicustomer.models.CartBean
import com.zalvanex.lokacicustomer.models.ModelCartList
import com.zalvanex.lokacicustomer.util.AddCartResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BarberServiceDetailViewModel : ViewModel() {

    /**
     * Set on each successful getBarberServiceDetail call, while emptyCart and addToCart report
     * through mResponseCartEmpty and mResponseCart.
     */
    var mResponse: MutableLiveData<BarberServiceDetailResponse> = MutableLiveData()
    var mResponseCart: MutableLiveData<AddCartResponse> = MutableLiveData()
    var mResponseCartEmpty: MutableLiveData<CartBean> = MutableLiveData()
    /**
     * Receives the throwable from any of the three calls that fails, and a later failure replaces
     * an earlier value.
     */
    var mError: MutableLiveData<Throwable> = MutableLiveData()
    /**
     * Set to true when a call subscribes and back to false when that call ends.
     */
    var mLoading = MutableLiveData<Boolean>()


    fun getBarberServiceDetail(myApi: MyApi, barber_service_id: String, latitude: String, longitude: String, day: Int, userEmail: String, service_location: String) {
        // The API takes service_location before day, which is a different order from this method's
        // own parameters.
        myApi.getBarberServicesDetail(barber_service_id, latitude, longitude, service_location, day, userEmail)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                mLoading.value = true

            }
            .doOnTerminate {
                // doOnTerminate fires on both success and error, so the loading flag clears either
                // way.
                mLoading.value = false
            }
            .subscribe({ bean: BarberServiceDetailResponse ->
                mResponse.value = bean
            }, { error ->
                mError.value = error
            })
    }


    /**
     * Clears the cart for userEmail and posts the returned CartBean to mResponseCartEmpty.
     */
    fun emptyCart(myApi: MyApi, userEmail: String) {
        myApi.emptyCart(userEmail)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                mLoading.value = true

            }
            .doOnTerminate {
                mLoading.value = false
            }
            .subscribe({ bean: CartBean ->
                mResponseCartEmpty.value = bean
            }, { error ->
                mError.value = error
            })
    }

    /**
     * id becomes the cart's subcategory ID and list the product IDs sent with it, while isBarber
     * is set to 1.
     */
    fun addToCart(myApi: MyApi, id: String, list: java.util.ArrayList<String>, userEmail: String) {
        val modelCartList = ModelCartList()
        modelCartList.setVender_email("")
        modelCartList.setUser_email("$userEmail")
        modelCartList.setSubcategory_ID(id)
        modelCartList.setIsCombo("0")
        modelCartList.setDistance("0")
        modelCartList.setComboId("0")
        modelCartList.setStudent(false)
        modelCartList.setUser_appointment_location("Home Appointment")
        modelCartList.setTotal_images("0")
        // Three-letter lowercase day name when a day is selected, otherwise "0"
        var day = "0"
        // A day is used only if the flag is set and the stored day is not empty. For example, a
        // stored "Monday" becomes "mon".
        if (AppPreferences.isDaySelected && AppPreferences.day != "") {
            day = (AppPreferences.day.substring(0, 3)).toLowerCase()
        }
        modelCartList.setDay(day)

        modelCartList.isBarber = 1
        modelCartList.productsList = list


        // The server's reply is posted to mResponseCart, and any failure goes to the shared
        // mError.
        myApi.addToCart(modelCartList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                mLoading.value = true

            }
            .doOnTerminate {
                mLoading.value = false
            }
            .subscribe({ response: AddCartResponse ->
                mResponseCart.value = response
            }, { error ->
                mError.value = error
            })
    }

}
