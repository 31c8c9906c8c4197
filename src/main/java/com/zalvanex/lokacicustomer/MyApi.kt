/*
 * Declares Retrofit endpoints for the backend. Most are form-encoded POSTs whose @Field names
 * become the body keys, so each must stay exactly as written, case and underscores included:
 * User_email, email, brandId and brand_ID are distinct keys. Methods returning Observable need an
 * RxJava call adapter on the Retrofit instance, the others return Call for enqueue or execute.
 * addToCart is the only one that sends a serialized @Body, and getDirecton the only GET with query
 * parameters.
 */
package com.zalvanex.lokacicustomer

import com.zalvanex.lokacicustomer.directionresponse.DirectionResults
import com.zalvanex.lokacicustomer.models.CartBean
import com.zalvanex.lokacicustomer.models.ModelCartList
import com.zalvanex.lokacicustomer.models.ModelFavList
import com.zalvanex.lokacicustomer.models.ModelFollowUserList
import com.zalvanex.lokacicustomer.models.ModelResponse
import com.zalvanex.lokacicustomer.models.ModelTrendingList
import com.zalvanex.lokacicustomer.models.ModelWorkerList
import com.zalvanex.lokacicustomer.models.ModelWorkerProfileResponse
import com.zalvanex.lokacicustomer.models.ReorderResponse
import com.zalvanex.lokacicustomer.models.ResponseCommon
import com.zalvanex.lokacicustomer.util.AddCartResponse
import com.zalvanex.lokacicustomer.view.activities.barber.barberbooking.BarberBookingResponse
import com.zalvanex.lokacicustomer.view.activities.barber.barberservicedetail.BarberServiceDetailResponse
import com.zalvanex.lokacicustomer.view.activities.barber.barberservices.BarberServicesResponse
import com.zalvanex.lokacicustomer.view.cart.ResponseCartSuggest
import com.zalvanex.lokacicustomer.view.home.models.ResponseComboServices
import com.zalvanex.lokacicustomer.view.home.models.ResponseDealOfTheDay
import com.zalvanex.lokacicustomer.view.home.models.ResponseHome
import com.zalvanex.lokacicustomer.view.home.models.ResponseStudentOffers
import com.zalvanex.lokacicustomer.view.trending.ResponseStylistWorker
import com.zalvanex.lokacicustomer.view.trending.ResponseTrendingStyles
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Backend calls made through RetrofitClient. Each posts its form fields to api/<name>.php under
 * Customer_urls.BASE_URL; getDirecton is the Google Directions API.
 */
interface MyApi {

    /**
     * Coordinates are Strings, so the caller decides their text format.
     */
    @FormUrlEncoded
    @POST("api/getHomeDataNew.php")
    fun getHomeDataNew(@Field("User_email") User_email: String, @Field("latitude") latitude: String,
                       @Field("longitude") longitude: String): Observable<ResponseHome>

    /**
     * The Int page is sent as its decimal text in the form body.
     */
    @FormUrlEncoded
    @POST("api/getComboServices.php")
    fun getComboServices(@Field("brandID") brandID: String, @Field("latitude") latitude: String,
                         @Field("longitude") longitude: String, @Field("email") email: String,
                         @Field("service_location") service_location: String,
                         @Field("page") page: Int): Observable<ResponseComboServices>

    /**
     * pageNo sits between latitude and longitude in the parameter list, unlike the other location
     * calls, so positional callers must keep this order.
     */
    @FormUrlEncoded
    @POST("api/getStudentOffers.php")
    fun getStudentOffers(@Field("User_email") User_email: String, @Field("brandID") brandID: String,
                         @Field("latitude") latitude: String, @Field("pageNo") pageNo: Int,
                         @Field("longitude") longitude: String): Observable<ResponseStudentOffers>

    /**
     * Same parameter order as getStudentOffers, with pageNo before longitude.
     */
    @FormUrlEncoded
    @POST("api/getDealOfTheDay.php")
    fun getDealOfTheDay(@Field("User_email") User_email: String, @Field("brandID") brandID: String,
                        @Field("latitude") latitude: String, @Field("pageNo") pageNo: Int,
                        @Field("longitude") longitude: String): Observable<ResponseDealOfTheDay>

    /**
     * Elements are typed Any, so callers have to check or cast each one.
     */
    @FormUrlEncoded
    @POST("api/getHomeData.php")
    fun getHomeData(@Field("email") email: String, @Field("latitude") latitude: String,
                    @Field("longitude") longitude: String): Observable<ArrayList<Any>>

    @FormUrlEncoded
    @POST("api/getServiceList.php")
    fun getServiceList(@Field("brandId") brandId: String, @Field("latitude") latitude: String,
                       @Field("longitude") longitude: String, @Field("service_type") service_type: String,
                       @Field("day") day: String, @Field("address") address: String,
                       @Field("email") email: String): Observable<ArrayList<Any>>

    @POST("api/addToCart.php")
    fun addToCart(@Body modelCartList: ModelCartList): Observable<AddCartResponse>

    @FormUrlEncoded
    @POST("api/getCart.php")
    fun getCart(@Field("email") email: String, @Field("latitude") latitude: String,
                @Field("longitude") longitude: String): Observable<ResponseCartSuggest>

    /**
     * Deletes by cart row id alone, without the user's email.
     */
    @FormUrlEncoded
    @POST("api/deleteCart.php")
    fun deleteCart(@Field("id") id: String): Observable<ResponseCommon>

    /**
     * Returns a CartBean rather than the ResponseCommon of deleteCart.
     */
    @FormUrlEncoded
    @POST("api/emptyCart.php")
    fun emptyCart(@Field("User_email") User_email: String): Observable<CartBean>

    /**
     * Returns the raw ResponseBody, so the caller parses it and must close the body.
     */
    @FormUrlEncoded
    @POST("api/updateCartDay.php")
    fun updateCartDay(@Field("day") day: String, @Field("User_email") User_email: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("api/addWorkerServiceToCart.php")
    fun addWorkerServiceToCart(@Field("User_email") User_email: String,
                               @Field("subcategory_ID") subcategory_ID: String): Observable<ModelResponse>

    @FormUrlEncoded
    @POST("api/reorder.php")
    fun reorder(@Field("User_email") User_email: String, @Field("reorderno") reorderno: String): Observable<ReorderResponse>

    /**
     * Booleans such as isStudent are sent as the text true or false; vender_email is the key
     * exactly as written.
     */
    @FormUrlEncoded
    @POST("api/getTimeSlots.php")
    fun getTimeSlots(@Field("frequency") frequency: String, @Field("User_email") User_email: String,
                     @Field("service_id") service_id: String, @Field("vender_email") vender_email: String,
                     @Field("isStudent") isStudent: Boolean, @Field("student_ID") student_ID: String,
                     @Field("worker_id") worker_id: String, @Field("latitude") latitude: String,
                     @Field("longitude") longitude: String): Call<ResponseBody>

    /**
     * The reply is expected to be a list at its top level rather than an object.
     */
    @FormUrlEncoded
    @POST("api/getWorkerList.php")
    fun getWorkerList(@Field("subcategory_ID") subcategory_ID: String,
                      @Field("User_email") User_email: String): Call<ArrayList<ModelWorkerList>>

    /**
     * isFavourite goes as true or false text; the raw ResponseBody is left for the caller to read
     * and close.
     */
    @FormUrlEncoded
    @POST("api/updateFavWorker.php")
    fun updateFavWorker(@Field("User_email") User_email: String, @Field("worker_id") worker_id: String,
                        @Field("isFavourite") isFavourite: Boolean): Call<ResponseBody>

    @FormUrlEncoded
    @POST("api/getFavStylist.php")
    fun getFavStylist(@Field("User_email") User_email: String): Call<ArrayList<ModelFavList>>

    /**
     * Identifies the user by User_ID instead of an email, unlike the neighbouring calls.
     */
    @FormUrlEncoded
    @POST("api/getStylistWorkers.php")
    fun getStylistWorkers(@Field("User_ID") User_ID: String, @Field("styleName_ID") styleName_ID: String,
                          @Field("latitude") latitude: String,
                          @Field("longitude") longitude: String): Call<ResponseStylistWorker>

    @FormUrlEncoded
    @POST("api/getWorkerProfile.php")
    fun getWorkerProfile(@Field("latitude") latitude: String, @Field("longitude") longitude: String,
                         @Field("User_email") User_email: String,
                         @Field("worker_id") worker_id: String): Call<ModelWorkerProfileResponse>

    @FormUrlEncoded
    @POST("api/getTrendingList.php")
    fun getTrendingList(@Field("latitude") latitude: String, @Field("longitude") longitude: String,
                        @Field("User_email") User_email: String): Call<ArrayList<ModelTrendingList>>

    @FormUrlEncoded
    @POST("api/getStylist.php")
    fun getStylist(@Field("User_email") User_email: String, @Field("latitude") latitude: String,
                   @Field("longitude") longitude: String): Call<ResponseTrendingStyles>

    /**
     * The style id is an Int here while most other ids in this interface are Strings.
     */
    @FormUrlEncoded
    @POST("api/updateBookmarkStyle.php")
    fun updateBookmarkStyle(@Field("User_email") User_email: String, @Field("id") id: Int,
                            @Field("action") action: String): Call<ResponseCommon>

    /**
     * follow is sent as a String, so the caller chooses its exact value.
     */
    @FormUrlEncoded
    @POST("api/getFollowList.php")
    fun getFollowList(@Field("User_email") User_email: String, @Field("follow") follow: String,
                      @Field("review_ID") review_ID: String): Call<ArrayList<ModelFollowUserList>>

    /**
     * Only the contact number is sent; the raw body is left to the caller.
     */
    @FormUrlEncoded
    @POST("api/getPhoneNoStatus.php")
    fun getPhoneNoStatus(@Field("User_contact") User_contact: String): Call<ResponseBody>

    /**
     * day is an Int here, while getServiceList and updateCartDay send it as a String.
     */
    @FormUrlEncoded
    @POST("api/getBarberServicesList.php")
    fun getBarberServicesList(@Field("brand_ID") brand_ID: String, @Field("latitude") latitude: String,
                              @Field("longitude") longitude: String,
                              @Field("service_location") service_location: String, @Field("day") day: Int,
                              @Field("User_email") User_email: String): Observable<BarberServicesResponse>

    /**
     * Same location, day and email fields as getBarberServicesList, keyed by barber_service_id
     * instead of brand_ID.
     */
    @FormUrlEncoded
    @POST("api/getBarberServicesDetail.php")
    fun getBarberServicesDetail(@Field("barber_service_id") barber_service_id: String,
                                @Field("latitude") latitude: String, @Field("longitude") longitude: String,
                                @Field("service_location") service_location: String, @Field("day") day: Int,
                                @Field("User_email") User_email: String): Observable<BarberServiceDetailResponse>

    /**
     * Looks up one booking by order number and user email.
     */
    @FormUrlEncoded
    @POST("api/get_barber_booking_detail.php")
    fun get_barber_booking_detail(@Field("User_email") User_email: String,
                                  @Field("orderno") orderno: String): Observable<BarberBookingResponse>

    // The absolute path is sent to Customer_urls.GOOGLE_HOST with the key by RetrofitClient
    @GET("/maps/api/directions/json")
    fun getDirecton(@Query("origin") origin: String,
                    @Query("destination") destination: String): Observable<DirectionResults>
}
