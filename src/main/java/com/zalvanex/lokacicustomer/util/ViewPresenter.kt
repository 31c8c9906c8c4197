/*
 * A callback interface for views. Every method has an empty default body, so implementers override
 * only the events they handle.
 */
package com.zalvanex.lokacicustomer.util

interface ViewPresenter {
    fun onShow(){}
    fun onHide(){}
    fun onLocationDetected(address:String){}
    fun onLocationEnabled(){}
    fun onPermissionDenied(){}
    fun showError(error: String?, error_img: String?){}

}
