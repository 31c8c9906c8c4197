/*
 * Holds one cart-suggestion response: the current cart items, suggested services grouped under a
 * category name, and suggested combos, each with its name, price, id, a service_ids string and its
 * resolved services.
 */
package com.zalvanex.lokacicustomer.view.cart

import com.zalvanex.lokacicustomer.models.ModelCartList
import com.zalvanex.lokacicustomer.models.ModelServiceList

data class ResponseCartSuggest(
    val cart: ArrayList<ModelCartList>,
    val suggest: ArrayList<SuggestData>,
    val suggest_combos: ArrayList<SuggestCombos>
    ) {

    data class SuggestData(
        val category_name: String,
        val detail: ArrayList<ModelServiceList>
    )

    data class SuggestCombos(
        val name: String,
        val price: String,
        val id: String,
        val service_ids: String,
        val services: ArrayList<ModelServiceList>
    )
}
