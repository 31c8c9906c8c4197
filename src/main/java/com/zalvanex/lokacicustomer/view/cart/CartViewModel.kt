/*
 * Wraps three cart requests to MyApi: fetching the cart with suggestions, deleting an entry by id,
 * and adding an entry. Each runs on an IO thread and delivers its result on the main thread. Each
 * call sets the inherited mLoading while it is in flight and posts its success to its own
 * LiveData. Any failure goes to the shared mError, so mError alone does not tell an observer which
 * call failed.
 */
package com.zalvanex.lokacicustomer.view.cart

import androidx.lifecycle.MutableLiveData
import com.zalvanex.lokacicustomer.MyApi
import com.zalvanex.lokacicustomer.models.ModelCartList
import com.zalvanex.lokacicustomer.models.ResponseCommon
import com.zalvanex.lokacicustomer.util.AddCartResponse
import com.zalvanex.lokacicustomer.view.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CartViewModel : BaseViewModel() {
    val mResponse = MutableLiveData<ResponseCartSuggest>()
    val mResponseAddCart = MutableLiveData<AddCartResponse>()
    val mResponseDelete = MutableLiveData<ResponseCommon>()

    fun getCart(myApi: MyApi, email: String, latitude: String, longitude: String) {
        // LiveData.value may only be set on the main thread, which is why observeOn moves the
        // callbacks there before any value is set.
        myApi.getCart(email, latitude, longitude)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                mLoading.value = true
            }.doOnTerminate {
                mLoading.value = false
            }
            .subscribe({
                // The combined cart and suggestion response replaces mResponse once per successful
                // call.
                mResponse.value = it
            }, {
                mError.value = it
            })
    }

    fun deleteCart(myApi: MyApi, id: String) {
        // The id is sent unchanged, and the server's ResponseCommon reply lands in
        // mResponseDelete.
        myApi.deleteCart(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                mLoading.value = true
            }.doOnTerminate {
                mLoading.value = false
            }
            .subscribe({
                mResponseDelete.value = it
            }, {
                mError.value = it
            })
    }

    /**
     * Like the other calls, mLoading turns back off once the request ends, on success or error.
     */
    fun addServiceToCart(myApi: MyApi, modelCartList: ModelCartList) {
        // The ModelCartList is sent as the request body, and the reply is typed AddCartResponse
        // rather than a cart model.
        myApi.addToCart(modelCartList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                mLoading.value = true
            }.doOnTerminate {
                mLoading.value = false
            }
            .subscribe({
                mResponseAddCart.value = it
            }, {
                mError.value = it
            })

    }
}
