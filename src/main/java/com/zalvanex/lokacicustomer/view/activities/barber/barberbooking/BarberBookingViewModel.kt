/*
 * Fetches booking details and route directions through MyApi with RxJava and publishes the results
 * as LiveData for an observing screen. Each request runs on the io scheduler and delivers on the
 * main thread, so setValue can be called directly. Successes go to mResponse or
 * mResponseDirection. Failures from both calls go to the shared mError, so an observer cannot tell
 * which request failed. Only the booking request updates mLoading.
 */
package com.zalvanex.lokacicustomer.view.activities.barber.barberbooking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalvanex.lokacicustomer.MyApi
import com.zalvanex.lokacicustomer.directionresponse.DirectionResults
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class BarberBookingViewModel : ViewModel() {
    var mResponse = MutableLiveData<BarberBookingResponse>()
    var mResponseDirection = MutableLiveData<DirectionResults>()
    var mError = MutableLiveData<Throwable>()
    var mLoading = MutableLiveData<Boolean>()

    fun getBarberServiceDetail(
        myApi: MyApi,
        orderno: String,
        userEmail: String
    ) {
        myApi.get_barber_booking_detail(userEmail, orderno).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposable: Disposable? -> mLoading.setValue(true) }
            .doOnTerminate { mLoading.setValue(false) }
            .subscribe(
                object : Consumer<BarberBookingResponse?> {
                    override fun accept(response: BarberBookingResponse?) {
                        mResponse.setValue(response)
                    }
                },
                object : Consumer<Throwable?> {
                    override fun accept(throwable: Throwable?) {
                        mError.value = throwable
                    }
                })
    }

    fun getDirection(destination: String, origin: String, myApi: MyApi) {

        // The method takes destination first, but the arguments are swapped here so that origin
        // comes first, matching MyApi's parameter order.
        myApi.getDirecton(origin, destination)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :Consumer<DirectionResults>{
                override fun accept(t: DirectionResults) {
                    mResponseDirection.value = t
                }

            }, object :Consumer<Throwable> {
                override fun accept(t: Throwable?) {
                    mError.value = t
                }

            })
    }


}
