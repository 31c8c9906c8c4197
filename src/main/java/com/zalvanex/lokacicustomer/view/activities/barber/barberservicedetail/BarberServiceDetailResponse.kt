/*
 * Models a service detail reply: a message plus a Response that pairs the service record with its
 * products, which default to null.
 */
package com.zalvanex.lokacicustomer.view.activities.barber.barberservicedetail

import com.zalvanex.lokacicustomer.view.activities.barber.barberservices.BarberServicesResponse

data class BarberServiceDetailResponse(var message: String, var response: Response) {


    data class Response(var servicedetails: BarberServicesResponse.BarberServicesbean, var products: List<ProductBean>? = null)


}
