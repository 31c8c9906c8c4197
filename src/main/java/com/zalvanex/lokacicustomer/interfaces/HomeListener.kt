/*
 * Click callbacks for home content: category, combo service, deal of the day, student, regular and
 * vendor offer items. Most of them also receive the item's list position. Every method has an
 * empty default body, so implementers override just the ones they use.
 */
package com.zalvanex.lokacicustomer.interfaces

import com.zalvanex.lokacicustomer.view.home.models.ResponseComboServices
import com.zalvanex.lokacicustomer.view.home.models.ResponseHome

interface HomeListener {
    fun onCategorySelect(categoryId: String, position: Int) {}
    fun onSelectComboItem(item: ResponseComboServices.ComboService) {}

    fun onDealsDay(response: ResponseHome.DealOfTheDay, position: Int) {}
    fun onStudents(response: ResponseHome.Students, position: Int) {}
    fun onRegular(response: ResponseHome.Regular, position: Int) {}

    fun onVendorOffers(response: ResponseHome.VendorOffers, position: Int) {}
}
