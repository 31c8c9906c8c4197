/*
 * Fetches the data for the customer home screen in one request and splits it into the section
 * lists that HomePageFragment shows. doInBackground builds the API client and calls setData, which
 * subscribes to getHomeData on an IO thread, so the AsyncTask finishes while the response is still
 * pending. The response reaches handleResponse on the main thread. There it becomes a JSON array
 * of sections, each tagged by a marker object in its last slot, and each section fills its
 * matching list. All lists then go to the fragment, which is told to build or refresh its views; a
 * JSONException while parsing, or a request that still fails after its retries, ends in
 * homePageFragment.setError instead.
 */
package com.zalvanex.lokacicustomer.RequestDataApi

import android.content.Context
import android.os.AsyncTask
import android.util.Log

import com.zalvanex.lokacicustomer.MyApi
import com.zalvanex.lokacicustomer.RetrofitClient
import com.zalvanex.lokacicustomer.models.CategoryList
import com.zalvanex.lokacicustomer.models.DealDayList
import com.zalvanex.lokacicustomer.models.MenOfferList
import com.zalvanex.lokacicustomer.models.ModelDashboardSliderList
import com.zalvanex.lokacicustomer.models.ModelHomeData
import com.zalvanex.lokacicustomer.models.ModelHomeDataList
import com.zalvanex.lokacicustomer.models.ModelServiceOffersList2
import com.zalvanex.lokacicustomer.models.OurBrandsList
import com.zalvanex.lokacicustomer.models.RegularOffersList
import com.zalvanex.lokacicustomer.models.RegularWomenList
import com.zalvanex.lokacicustomer.models.ResponsePromotionalSlider
import com.zalvanex.lokacicustomer.models.TipsDayList
import com.zalvanex.lokacicustomer.models.WomenOfferList
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.view.home.HomePageFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException

/**
 * Like any AsyncTask, an instance executes once, so every load starts with empty lists. isRefresh
 * decides between setList and refreshContent once parsing succeeds. Disposing the passed
 * compositeDisposable drops the pending request and its callbacks.
 */
class RequestHomeData(val ctx : Context?, val homePageFragment: HomePageFragment, val compositeDisposable: CompositeDisposable,val isRefresh :Boolean) : AsyncTask<Void, Void, String>() {

    /**
     * Created in doInBackground just before setData reads it.
     */
    var myApi: MyApi?= null

    /**
     * One list per home section, filled only by handleResponse and given to the fragment after the
     * whole response parses; a section missing from the response leaves its list empty.
     */
    val homeDataLists = ArrayList<ModelHomeDataList>()
    val categoryLists = ArrayList<CategoryList>()
    val sliderLists = ArrayList<ModelDashboardSliderList>()
    val sliderPromoLists = ArrayList<ResponsePromotionalSlider>()
    val dealDayLists = ArrayList<DealDayList>()
    val tipsDayLists = ArrayList<TipsDayList>()
    val menOfferLists = ArrayList<MenOfferList>()
    val womenOfferLists = ArrayList<WomenOfferList>()
    val ourBrandsLists = ArrayList<OurBrandsList>()

    /**
     * regular00 entries are split by brand_ID into the men and women lists; serviceOffersLists2
     * holds the offervendor00 entries.
     */
    val regularOfferMenLists = ArrayList<RegularOffersList>()
    val regularOfferWomenLists = ArrayList<RegularWomenList>()
    val serviceOffersLists2 = ArrayList<ModelServiceOffersList2>()

    /**
     * Runs on the AsyncTask worker thread but only creates the client and starts the subscription.
     * The returned empty string carries no data, since results arrive later through handleResponse
     * or handleError.
     */
    override fun doInBackground(vararg params: Void?): String {
        myApi = RetrofitClient.getInstance(ctx!!).create(MyApi::class.java)
        setData()
        return ""
    }

    /**
     * Sends the stored email and coordinates to getHomeData. retry(3) resubscribes after a failure
     * up to three more times, so the request is tried at most four times before handleError runs.
     * subscribeOn puts the network work on the IO scheduler and observeOn moves both callbacks to
     * the Android main thread, so every call into the fragment happens there.
     */
    fun setData(){

        // The email comes from the app preferences and the coordinates from the separate FCM
        // preferences, read at the start of every load.
        val email_address = Config.getSharedPreferences(ctx, "User_email", "")
        val latitude = Config.getFCMSharedPreferences(ctx, "latitude", "")
        val longitude = Config.getFCMSharedPreferences(ctx, "longitude", "")

        val homeDataDataClass = ModelHomeData(email_address,latitude,longitude)

        // add our disposable to composite disposable
        compositeDisposable.add(
            myApi?.getHomeData(email_address,latitude,longitude)
                ?.retry(3)?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    // Receives the raw response list; parsing and all fragment updates follow on
                    // the main thread.
                    handleResponse(it)
                }, {
                    // Reached once every retry has failed.
                    handleError(it)
                })!!
        )

    }

    /**
     * The response is a JSON array of inner arrays, and the last object of each inner array is a
     * marker holding a key such as "category00" or "deals00". The else-if chain takes the first
     * marker that matches; an inner array with no known marker is skipped. The marker is never
     * read as data, which is why every item loop stops at length()-1. A JSONException anywhere
     * stops the whole parse, so no list reaches the fragment, although setHomeData may already
     * have run if the homedata00 section came earlier.
     */
    private fun handleResponse(it: ArrayList<Any>) {

        val jsonResult: String? = Config.makeJsonHome(it)
        try {
            // If makeJsonHome returns null, ""+jsonResult is the text "null", which is not an
            // array; JSONArray rejects it with a JSONException and the catch below calls setError.
            val jsonArray: JSONArray = JSONArray(""+jsonResult)
            var jsonModel1: JSONArray


            for (j in 0 until jsonArray.length()) {

                // An empty inner array makes this index -1, which org.json reports as a
                // JSONException, so a single empty section fails the whole response.
                if(jsonArray.getJSONArray(j).getJSONObject(jsonArray.getJSONArray(j).length()-1).has("category00")){
                    jsonModel1 = jsonArray.getJSONArray(j)

                    // Example: [{"name":"Hair","icon_url":"h.png","id":"4"},{"category00":1}] has
                    // length 2, so the loop runs for i = 0 only and adds one CategoryList.
                    for(i in 0 until  jsonModel1.length()-1){

                        val obj = jsonModel1.getJSONObject(i)

                        val name = obj.getString("name")
                        val iconUrl = obj.getString("icon_url")
                        val id = obj.getString("id")

                        categoryLists.add(CategoryList(name,iconUrl,id))

                    }
                }else if(jsonArray.getJSONArray(j).getJSONObject(jsonArray.getJSONArray(j).length()-1).has("homedata00")){


                    jsonModel1 = jsonArray.getJSONArray(j)

                    // Only the first object is read. Its message, banner URL and wallet balance go
                    // straight to setHomeData, before any list is handed over.
                    var objF = jsonModel1.getJSONObject(0)

                    val message = objF.getString("message")
                    val bannerUrl = objF.getString("banner_url")
                    val wallet_balance = objF.getString("wallet_balance")

                    homePageFragment.setHomeData(message,bannerUrl,wallet_balance)


                }else if(jsonArray.getJSONArray(j).getJSONObject(jsonArray.getJSONArray(j).length()-1).has("deals00")){


                    jsonModel1 = jsonArray.getJSONArray(j)

                    val obj = jsonModel1.getJSONObject(0)

                    // A first object with the key ResultCode marks a section without deals, and
                    // the whole section is skipped.
                    if(!obj.has("ResultCode"))
                    {

                        for (i in 0 until jsonModel1.length() - 1) {

                            val objFF = jsonModel1.getJSONObject(i)

                            val category_ID = objFF.getString("category_ID")
                            val category_name = objFF.getString("category_name")
                            val offer_img_url = objFF.getString("offer_img_url")

                            var maxOfferText = ""
                            // An absent or empty maxoffer leaves maxOfferText as ""; any other
                            // text, such as "15", is copied as is.
                            if(jsonModel1.getJSONObject(i).has("maxoffer") && jsonModel1.getJSONObject(i).getString("maxoffer")!=null &&
                                jsonModel1.getJSONObject(i).getString("maxoffer")!=""){
                                maxOfferText= jsonModel1.getJSONObject(i).getString("maxoffer")
                            }

                            val price = objFF.getString("Price")
                            val brand_ID = objFF.getString("brand_ID")
                            val total_services_available = objFF.getString("total_services_available")

                            dealDayLists.add(
                                DealDayList(
                                    category_name, maxOfferText, category_ID,
                                    offer_img_url, price, brand_ID, total_services_available
                                )
                            )

                        }
                    }


                }else if(jsonArray.getJSONArray(j).getJSONObject(jsonArray.getJSONArray(j).length()-1).has("studentsboy00")){

                    jsonModel1 = jsonArray.getJSONArray(j)


                    for(i in 0 until  jsonModel1.length()-1){

                        // An entry is kept only when maxoffer is present and its text is neither
                        // "null" nor "0"; other entries are dropped entirely. For example, "20"
                        // keeps the entry with offer_discount_amount "20", while "0" skips it.
                        if(jsonModel1.getJSONObject(i).has("maxoffer") && jsonModel1.getJSONObject(i).getString("maxoffer")!=null &&
                            jsonModel1.getJSONObject(i).getString("maxoffer")!="null" && jsonModel1.getJSONObject(i).getString("maxoffer")!="0"){

                            val obj = jsonModel1.getJSONObject(i)

                            val category_name = obj.getString("category_name")
                            val category_ID = obj.getString("category_ID")
                            val offer_img_url = obj.getString("offer_img_url")
                            var offer_discount_amount = ""
                            if(jsonModel1.getJSONObject(i).has("maxoffer") && jsonModel1.getJSONObject(i).getString("maxoffer")!=null){
                                offer_discount_amount = obj.getString("maxoffer")
                            }

                            menOfferLists.add(MenOfferList(category_name,offer_discount_amount,category_ID,offer_img_url))
                        }

                    }
                }else if(jsonArray.getJSONArray(j).getJSONObject(jsonArray.getJSONArray(j).length()-1).has("studentsgirl00")){

                    jsonModel1 = jsonArray.getJSONArray(j)



                    for(i in 0 until  jsonModel1.length()-1){

                        // Same filter as the studentsboy00 section, filling the women list
                        // instead.
                        if(jsonModel1.getJSONObject(i).has("maxoffer") && jsonModel1.getJSONObject(i).getString("maxoffer")!=null &&
                            jsonModel1.getJSONObject(i).getString("maxoffer")!="null" && jsonModel1.getJSONObject(i).getString("maxoffer")!="0"){
                            val obj = jsonModel1.getJSONObject(i)

                            val category_name = obj.getString("category_name")
                            val category_ID = obj.getString("category_ID")
                            val offer_img_url = obj.getString("offer_img_url")
                            var offer_discount_amount = ""
                            if(jsonModel1.getJSONObject(i).has("maxoffer") && jsonModel1.getJSONObject(i).getString("maxoffer")!=null){
                                offer_discount_amount = obj.getString("maxoffer")
                            }

                            womenOfferLists.add(WomenOfferList(category_name,offer_discount_amount,category_ID,offer_img_url))

                        }
                    }

                }else if(jsonArray.getJSONArray(j).getJSONObject(jsonArray.getJSONArray(j).length()-1).has("regular00")){


                    jsonModel1 = jsonArray.getJSONArray(j)

                    // Every field here is required: getString, getInt, getLong and getBoolean
                    // throw JSONException for a missing key or a value they cannot convert, which
                    // abandons the whole response.
                    for(i in 0 until  jsonModel1.length()-1){

                        val obj = jsonModel1.getJSONObject(i)

                        val Price = obj.getString("Price")
                        val Price_dis = obj.getString("Price_dis")
                        val title = obj.getString("title")
                        val brand_ID = obj.getString("brand_ID")
                        val description = obj.getString("description")
                        val address = obj.getString("address")
                        val image_url = obj.getString("image_url")
                        val service_type = obj.getString("service_type")
                        val subcategory_ID = obj.getString("subcategory_ID")
                        val company_name = obj.getString("company_name")
                        val is_sanitized = obj.getInt("is_sanitized")
                        val total_limit = obj.getLong("total_limit")
                        val total_text_men = obj.getString("total_text_men")
                        val total_text_women = obj.getString("total_text_women")
                        val total_regular_men = obj.getLong("total_regular_men")
                        val total_regular_women = obj.getLong("total_regular_women")
                        val more_image_url = obj.getString("more_image_url")
                        val distance = obj.getString("distance")
                        val serviceRating= obj.getString("Service_rating")
                        val isVendorClosed= obj.getBoolean("isVendorClosed")


                        // Only brand_ID "1" and "2" are kept; entries with any other ID are read
                        // and then dropped. The men list takes total_regular_men and
                        // total_text_men, and the women list takes the women counts. Long counts
                        // become text, so 12 becomes "12".
                        if(brand_ID == "1"){
                            regularOfferMenLists.add(
                                RegularOffersList(
                                    title,
                                    company_name,
                                    Price,
                                    Price_dis,
                                    address,
                                    service_type,
                                    subcategory_ID,
                                    image_url,
                                    description,
                                    "" + total_regular_men,
                                    total_text_men,
                                    "" + total_limit,
                                    more_image_url,
                                    distance,
                                    serviceRating,
                                    isVendorClosed,
                                    is_sanitized,
                                )
                            )
                        }
                        else   if(brand_ID == "2"){

                            regularOfferWomenLists.add(
                                RegularWomenList(
                                    title,
                                    company_name,
                                    Price,
                                    Price_dis,
                                    address,
                                    service_type,
                                    subcategory_ID,
                                    image_url,
                                    description,
                                    "" + total_regular_women,
                                    total_text_women,
                                    "" + total_limit,
                                    more_image_url,
                                    distance,
                                    serviceRating,
                                    isVendorClosed,
                                    is_sanitized,
                                )
                            )

                        }
                    }

                }else if(jsonArray.getJSONArray(j).getJSONObject(jsonArray.getJSONArray(j).length()-1).has("slider00")){

                    jsonModel1 = jsonArray.getJSONArray(j)

                    // Each object before the marker becomes one slider entry of id, image URL and
                    // redirect URL.
                    for(i in 0 until  jsonModel1.length()-1){

                        val obj = jsonModel1.getJSONObject(i)

                        val id = obj.getString("id")
                        val image_url = obj.getString("image_url")
                        val redirect_url = obj.getString("redirect_url")

                        sliderLists.add(ModelDashboardSliderList(id,image_url,redirect_url))

                    }

                }else if(jsonArray.getJSONArray(j).getJSONObject(jsonArray.getJSONArray(j).length()-1).has("tips00")){

                    jsonModel1 = jsonArray.getJSONArray(j)

                    // Each object before the marker becomes one tip of heading, description and
                    // image URL.
                    for(i in 0 until  jsonModel1.length()-1){

                        val obj = jsonModel1.getJSONObject(i)

                        val heading = obj.getString("heading")
                        val description = obj.getString("description")
                        val imgUrl = obj.getString("img_url")


                        tipsDayLists.add(TipsDayList(heading,description,imgUrl))

                    }

                }else if(jsonArray.getJSONArray(j).getJSONObject(jsonArray.getJSONArray(j).length()-1).has("offervendor00")){

                    jsonModel1 = jsonArray.getJSONArray(j)

                    var objCheck = jsonModel1.getJSONObject(0)

                    // A first object with the key resultCode means there are no vendor offers, and
                    // nothing is added.
                    if(!objCheck.has("resultCode")) {

                        for (i in 0 until jsonModel1.length() - 1) {

                            val obj = jsonModel1.getJSONObject(i)

                            // get returns the raw JSON value of any type, later turned into text
                            // with ""+. A numeric total_limit of 5 therefore becomes "5"; a
                            // missing key still throws JSONException.
                            val company_name = obj.get("company_name")
                            val address = obj.get("address")
                            val image_url = obj.get("image_url")
                            val title = obj.get("title")
                            val description = obj.get("description")
                            val brandId = obj.get("brand_ID")
                            val vendarEmail = obj.get("vender_email")
                            val totalServices = obj.get("total_services")
                            val totalText = obj.get("total_text")
                            val totalServiceLimit = obj.get("total_limit")
                            val more_image_url = obj.get("more_image_url")
                            val is_saniTized = obj.opt("is_sanitized")
                            // isVendorClosed must be a JSON boolean. Any other value fails this
                            // cast with ClassCastException, which the JSONException handler below
                            // does not catch.
                            val isClosedNow = obj.get("isVendorClosed") as Boolean


                            var isSaniTizedReq: Any
                            // A missing, null or empty is_sanitized counts as "0" so that parseInt
                            // receives a number. Example: 1 is read as "1" and then 1.
                            if (obj.isNull("is_sanitized") || is_saniTized == "") {
                                isSaniTizedReq = "0"
                            } else {
                                isSaniTizedReq = is_saniTized
                            }

                            serviceOffersLists2.add(
                                ModelServiceOffersList2(
                                    "" + company_name,
                                    "" + address,
                                    "" + image_url,
                                    "" + title,
                                    "" + description,
                                    "" + brandId,
                                    "" + vendarEmail,
                                    "" + totalServices,
                                    "" + totalText,
                                    "" + totalServiceLimit,
                                    "" + more_image_url,
                                    isClosedNow,
                                    Integer.parseInt(isSaniTizedReq.toString())
                                )
                            )
                        }
                    }

                }

                else if(jsonArray.getJSONArray(j).getJSONObject(jsonArray.getJSONArray(j).length()-1).has("brands00")){

                    jsonModel1 = jsonArray.getJSONArray(j)

                    var objError = jsonModel1.getJSONObject(0)

                    // An error key in the first object means no brands, and the section adds
                    // nothing; otherwise each object before the marker gives one brand URL.
                    if(!objError.has("error")){

                        for(i in 0 until  jsonModel1.length()-1){

                            val obj = jsonModel1.getJSONObject(i)

                            val url = obj.getString("url")

                            ourBrandsLists.add(OurBrandsList(url))

                        }
                    }
                }


                else if(jsonArray.getJSONArray(j).getJSONObject(jsonArray.getJSONArray(j).length()-1).has("sliderpromo00")){

                    jsonModel1 = jsonArray.getJSONArray(j)

                    var objError = jsonModel1.getJSONObject(0)

                    // Same error check as the brands section. Each remaining object yields ID,
                    // content type and content URL, passed to ResponsePromotionalSlider in that
                    // order.
                    if(!objError.has("error")){

                        for(i in 0 until  jsonModel1.length()-1){

                            val obj = jsonModel1.getJSONObject(i)

                            val contentUrl = obj.getString("content_url")
                            val contentType = obj.getString("content_type")
                            val ID = obj.getString("ID")

                            sliderPromoLists.add(ResponsePromotionalSlider(ID,contentType,contentUrl))

                        }
                    }
                }

            }

            // Reached only when every section parsed without a JSONException. A section absent
            // from the response sets its fragment field to an empty list, replacing what an
            // earlier load stored.
            homePageFragment.categoryList = categoryLists
            homePageFragment.dashboardSliderLists = sliderLists
            homePageFragment.serviceOffersList2s = serviceOffersLists2
            homePageFragment.tipsDayLists = tipsDayLists
            homePageFragment.regularWomenOffersLists = regularOfferWomenLists
            homePageFragment.regularMenOffersLists = regularOfferMenLists
            homePageFragment.menOfferLists = menOfferLists
            homePageFragment.womenOfferLists = womenOfferLists
            homePageFragment.dealDayLists = dealDayLists
            homePageFragment.ourBrandsLists = ourBrandsLists
            homePageFragment.promotionalSliderList = sliderPromoLists

            // A first load builds the views through setList; a refresh calls refreshContent
            // instead.
            if(!isRefresh){
                homePageFragment.setList()
            }else{
                homePageFragment.refreshContent()
            }


        } catch (e: JSONException) {

            // Any malformed section lands here, possibly after setHomeData has already run, and
            // the fragment shows its error state with none of its lists updated.
            Log.e("ERRRROORO",""+e)
            homePageFragment.setError()

        }

    }
    /**
     * Gets the last failure once retry(3) gives up, for example a network error on all four
     * attempts, then logs it and puts the fragment in its error state.
     */
    private fun handleError(error: Throwable) {
        Log.e("ERRRR",""+error)
        homePageFragment.setError()
    }
}
