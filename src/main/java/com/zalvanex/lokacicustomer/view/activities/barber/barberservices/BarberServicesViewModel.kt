/*
 * Fetches the barber service list off the main thread and exposes the result, any error and the
 * loading state as LiveData for the screen to observe. Each call adds its subscription to one
 * shared CompositeDisposable.
 */
package com.zalvanex.lokacicustomer.view.activities.barber.barberservices

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zalvanex.lokacicustomer.MyApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class BarberServicesViewModel : ViewModel() {
    var mResponse: MutableLiveData<BarberServicesResponse> = MutableLiveData()
    var mError: MutableLiveData<Throwable> = MutableLiveData()
    var mLoading: MutableLiveData<Boolean> = MutableLiveData()
    private val disposables = CompositeDisposable()


    fun getBarberServices(myApi: MyApi, brand_ID: String, latitude: String, longitude: String, day: Int, User_email: String, service_location: String) {

        // service_location is passed ahead of day, so the order differs from this method's
        // parameters. Loading goes false on success and on error alike.
        disposables.add(myApi.getBarberServicesList(brand_ID, latitude, longitude, service_location, day, User_email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mLoading.value = true }
                .doOnTerminate { mLoading.value = false }
                .subscribe({ response ->
                    mResponse.value = response
                }, { error: Throwable? ->
                    mError.value = error
                }))

    }

    override fun onCleared() {
        // Disposing pending requests stops late replies from writing to LiveData after the
        // ViewModel is cleared.
        disposables.clear()
        super.onCleared()
    }
}
