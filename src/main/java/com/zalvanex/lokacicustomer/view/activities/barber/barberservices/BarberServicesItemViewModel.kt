/*
 * Holds the values one service row's layout binds to; bind() fills them from a service entry and
 * formats the price and time.
 */
package com.zalvanex.lokacicustomer.view.activities.barber.barberservices

import androidx.lifecycle.MutableLiveData

class BarberServicesItemViewModel {
    var tv_brandName = MutableLiveData<String>()
    var tvServiceName = MutableLiveData<String>()
    var ivService = MutableLiveData<String>()
    var finalPrice = MutableLiveData<String>()
    var timeTxt = MutableLiveData<String>()

    fun bind(bean: BarberServicesResponse.BarberServicesbean) {
        tv_brandName.value = bean.BRAND_NAME
        tvServiceName.value = bean.SERVICE_NAME
        ivService.value = bean.IMAGE
        // Example: PRICE 250 and TIME 30 give "₹ 250" and "30 minutes".
        finalPrice.value = "\u20b9 "+bean.PRICE
        timeTxt.value = "${bean.TIME} minutes"
    }

    /**
     * The !! throws if ivService has no value yet, such as before bind().
     */
    fun getImage()= ivService.value!!
}
