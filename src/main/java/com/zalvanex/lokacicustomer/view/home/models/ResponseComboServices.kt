package com.zalvanex.lokacicustomer.view.home.models

import com.zalvanex.lokacicustomer.models.ModelServiceList

/**
 * One page of combo packages; an empty list means there are no more pages.
 */
data class ResponseComboServices(val combo_services: List<ComboService>?) {

    data class ComboService(
        val id: String,
        val name: String,
        val price: String,
        val services: List<ModelServiceList>
    )
}
