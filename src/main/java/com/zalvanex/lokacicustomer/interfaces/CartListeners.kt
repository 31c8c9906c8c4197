/*
 * Callbacks for cart actions: deleting or selecting cart entries, and selecting suggested services
 * or combos. They also cover adding either a single service or a suggested combo to the cart.
 */
package com.zalvanex.lokacicustomer.interfaces

import com.zalvanex.lokacicustomer.models.ModelCartList
import com.zalvanex.lokacicustomer.models.ModelServiceList
import com.zalvanex.lokacicustomer.view.cart.ResponseCartSuggest

interface CartListeners {
    fun onDelete(item: ModelCartList)
    fun onSelectItem(item: ModelCartList)
    fun onSelectMoreItem(item: ModelServiceList)
    fun onSelectComboItem(item: ResponseCartSuggest.SuggestCombos)
    fun addToCart(modelServiceList: ModelServiceList)
    fun addComboToCart(comboServices: ResponseCartSuggest.SuggestCombos)
}
