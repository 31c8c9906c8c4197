/*
 * Data model for the home feed. Each top-level section is a nullable list or object, so a missing
 * section can be represented as null. Several nested classes subclass older models (CategoryList,
 * OurBrandsList, MenOfferList, TipsDayList), so their instances can be used anywhere those models
 * are expected. Where the feed's field names differ, read-only getters expose the base class's
 * values under the feed's names.
 */
package com.zalvanex.lokacicustomer.view.home.models

import com.zalvanex.lokacicustomer.models.CategoryList
import com.zalvanex.lokacicustomer.models.MenOfferList
import com.zalvanex.lokacicustomer.models.ModelDashboardSliderList
import com.zalvanex.lokacicustomer.models.OurBrandsList
import com.zalvanex.lokacicustomer.models.ResponsePromotionalSlider
import com.zalvanex.lokacicustomer.models.TipsDayList

/**
 * The home feed. Sections the older JSON home already had a model for reuse it: the nested
 * classes below extend those models and add only what this feed reads besides.
 */
data class ResponseHome(
    val slider_promo: ArrayList<ResponsePromotionalSlider>?,
    val slider: ArrayList<ModelDashboardSliderList>?,
    val home_content: HomeContent?,
    val top_categories: ArrayList<TopCategory>?,
    val brands: ArrayList<Brands>?,
    val regular_men: ArrayList<Regular>?,
    val regular_women: ArrayList<Regular>?,
    val deals_of_the_day_men: ArrayList<DealOfTheDay>?,
    val deals_of_the_day_women: ArrayList<DealOfTheDay>?,
    val students_boys: ArrayList<Students>?,
    val students_girls: ArrayList<Students>?,
    val vendor_offers_men: ArrayList<VendorOffers>?,
    val vendor_offers_women: ArrayList<VendorOffers>?,
    val tips_of_the_day: ArrayList<TipsOfTheDay>?
) {

    /**
     * All three fields are non-null Strings, wallet_balance included, so no number is parsed here.
     */
    data class HomeContent(val banner_url: String, val message: String, val wallet_balance: String)

    /**
     * icon_url is not stored here. Its getter returns CategoryList's imgUrl.
     */
    class TopCategory(name: String, icon_url: String, id: String) : CategoryList(name, icon_url, id) {
        val icon_url: String get() = imgUrl
    }

    class Brands(url: String) : OurBrandsList(url)

    /**
     * Regular does not subclass an older model. Every field is a String except isVendorClosed,
     * which is a Boolean.
     */
    data class Regular(
        val description: String,
        val service_type: String,
        val subcategory_ID: String,
        val brand_ID: String,
        val total_limit: String,
        val price: String,
        val price_dis: String,
        val address: String,
        val company_name: String,
        val distance: String,
        val image_url: String,
        val isVendorClosed: Boolean,
        val is_sanitized: String,
        val more_image_url: String,
        val service_rating: String
    )

    /**
     * DealOfTheDay adds only brand_ID to what MenOfferList takes. Being a MenOfferList, it is
     * classed as MEN_OFFER by HomeAdapter's type check.
     */
    class DealOfTheDay(category_name: String, maxoffer: String, category_ID: String, offer_img_url: String,
                       val brand_ID: String) : MenOfferList(category_name, maxoffer, category_ID, offer_img_url)

    /**
     * Students adds nothing to MenOfferList and only gives the student sections a type of their
     * own.
     */
    class Students(category_name: String, maxoffer: String, category_ID: String, offer_img_url: String) :
        MenOfferList(category_name, maxoffer, category_ID, offer_img_url)

    data class VendorOffers(
        val brand_ID: String,
        val vender_email: String,
        val address: String,
        val company_name: String,
        val image_url: String
    )

    /**
     * description and img_url are getters over TipsDayList's desc and url, not separate fields.
     */
    class TipsOfTheDay(heading: String, description: String, img_url: String) : TipsDayList(heading, description, img_url) {
        val description: String get() = desc
        val img_url: String get() = url
    }
}
