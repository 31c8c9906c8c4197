/*
 * Shared base for view models, giving each subclass LiveData channels for loading state, messages
 * and errors that views can observe.
 */
package com.zalvanex.lokacicustomer.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {
    var mLoading: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    var mMessage: MutableLiveData<String> = MutableLiveData<String>()
    var mError: MutableLiveData<Throwable> = MutableLiveData<Throwable>()
}
