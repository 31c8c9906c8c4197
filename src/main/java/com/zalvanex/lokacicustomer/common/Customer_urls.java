/*
 * Builds the request URL strings the app uses for its backend scripts, for the Google Maps
 * directions and distance-matrix services, and for paths in a support message store. The base
 * hosts come from the backend.url system property, read once when the class loads. Every endpoint
 * constant is then joined to one of those bases. Most builder methods join a base to a script path
 * and a query string. The query values come from arguments, from saved preferences read through
 * Config with a Context, or from static fields on AppPreferences and CouponData. Most builders
 * store the result in the shared json_url field and also return it; the Maps URLs, the
 * support-store paths and a few others only return their string.
 */
package com.zalvanex.lokacicustomer.common;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.models.CouponData;
import com.zalvanex.lokacicustomer.util.Config;

public class Customer_urls {

    // -Dbackend.url=http://host:port/ sends every URL below (Google's too) to that one server
    public static String HOST = System.getProperty("backend.url", "https://app-backend.example/");
    /**
     * With the property set, this field and CONNECTION_CHECK both take its value, the same as
     * HOST, so DIRECTION and the distance-matrix URL are built on that single server.
     */
    public static String GOOGLE_HOST = System.getProperty("backend.url", "https://maps.googleapis.com/");
    public static String CONNECTION_CHECK = System.getProperty("backend.url", "http://www.google.com/");
    public static String DNS_CHECK_HOST = System.getProperty("backend.url") == null ? "google.com" : java.net.URI.create(HOST).getHost();
    /**
     * Static initialisers run in textual order, and Java rejects a forward reference to HOST by
     * simple name, so these derived bases must stay below HOST. They are computed once, so later
     * assigning a new value to the non-final HOST does not change them or any constant built from
     * them.
     */
    public static String BASE_URL = HOST + "andromeda/";
    public static String BASE_URL_HOME = HOST;
    public static String BASE_URL_POST = HOST + "andromeda/webapi/";



 /**
  * Builds the app's private databases directory from the package name of the application context
  * held by FacebookSdk, giving "/data/data/<package>/databases/" with a trailing slash. It reads
  * no Context argument, so that SDK must already hold a context when this is called.
  */
 public static String getDB_PATH() {

       return "/data/data/" + FacebookSdk.getApplicationContext().getPackageName() + "/databases/";

   }

    public static String getDB_NAME() {

        return  "zalvanex";

    }


    /**
     * Like every endpoint constant below, this is fixed at class load from BASE_URL, BASE_URL_HOME
     * or BASE_URL_POST. Changing a base afterwards does not rebuild it.
     */
    public static String TEARMS_AND_CONTD = BASE_URL + "index.html";
    public static String FAQS = BASE_URL_HOME + "faq.php";
    public static String TEARMS_AND_CONTD2 = BASE_URL + "couponterms.html";
    public static String ABOUT_US = BASE_URL+"about.html";
    public static String SALON_SAFETY = BASE_URL_HOME + "salon-safety-tnc/";
    public static String UPDATE = BASE_URL+"update-page.php";
    public static String BLOCK = BASE_URL + "block-page.php";
    public static String SCRATCHTNC = BASE_URL + "scratch_tandc.php";
    /**
     * This constant and the two after it end in "?", so callers append "name=value" directly
     * without adding their own separator.
     */
    public static String STATE_LIST = BASE_URL + "state_List.php?";
    public static String ZONE_LIST = BASE_URL + "zone_List.php?";
    public static String ZONE_AREA_LIST = BASE_URL + "zone_Area_List.php?";
    public static String CUSTOMER_REGISTRATION = BASE_URL + "LoginRegister/user_register.php";
    public static String CUSTOMER_SOCIAL_REGISTRATION = BASE_URL + "LoginRegister/user_register_social.php";
    public static String CHANGE_PASSWORD = BASE_URL_POST + "user_change_password.php";
    public static String CUSTOMER_UPDATE = BASE_URL_POST + "user_update.php";
    public static String CUSTOMER_FEEDBACK = BASE_URL_POST + "user_feed_back.php";
    public static String CUSTOMER_FORGET_PASS = BASE_URL_POST + "user_reset_Password.php";
    public static String RESET_PASSWORD = BASE_URL_POST + "user_reset.php";
    public static String ADD_REVIEW = BASE_URL_POST + "review_customer.php";
    public static String PLACEORDER_URL = BASE_URL + "ZalvanexWorker/place_order_test.php";
    public static String ADD_MONEY = BASE_URL_POST + "wallet.php";
    public static String SEND_MONEY = BASE_URL_POST + "wallet_transfer.php";
    public static String TIMESLOT = BASE_URL + "getslots.php";
    public static String SLOTSAVAILABLE = BASE_URL + "slotaval.php";
    public static String COMPLETE_PAYMENT = BASE_URL_POST + "payment_wallet.php";
    public static String COMPLETE_COD_PAYMENT = BASE_URL_POST + "payment_cod.php";
    public static String UPDATE_ORDER_STATUS = BASE_URL_POST + "accept_order.php";
    public static String CANCEL_URL = BASE_URL + "cancel_by_customer.php";
    public static String UPLOADIMAGE = BASE_URL + "uploadimage.php";
    /**
     * DIRECTION is final, but it is built from GOOGLE_HOST, so it follows backend.url just as the
     * other constants do.
     */
    public static final String DIRECTION=GOOGLE_HOST+"maps/api/directions/json";

    // Holds the most recently built URL
    static String json_url = "";
    /**
     * Takes device_id, latitude and longitude from the FCM preferences and the address from the
     * regular preferences, and any missing value becomes an empty parameter such as "&latitude=".
     * Only the email, the password and the address pass through Uri.encode. The fcm_token argument
     * fills fcm_token, while the stored device_id fills android_id.
     */
    public static String CUSTOMER_LOGIN_URL(Context context, String User_email, String User_password, String User_type, String type, String fcm_token) {
        String token = Config.getFCMSharedPreferences(context, "device_id", "");
        String latitude = Config.getFCMSharedPreferences(context, "latitude", "");
        String longitude = Config.getFCMSharedPreferences(context, "longitude", "");
        String address = Config.getSharedPreferences(context,"User_address","");
        address = Uri.encode(address);
        json_url = BASE_URL + "LoginRegister/user_login.php?User_email="+Uri.encode(User_email)+"&User_password="+Uri.encode(User_password)+"&User_type="+User_type+"&type="+type+"&fcm_token="+fcm_token+"&android_id="+token+"&latitude="+latitude+"&longitude="+longitude+"&User_address="+address+"&phone_type=android";

        return json_url;
    }

    /**
     * The arguments come in the order code, then contact number; SEND_OTP below takes them the
     * other way round, so check the argument order at each call site.
     */
    public static String UPDATE_OTP(String otp, String n) {
        json_url = BASE_URL +"user_otp.php?U_otp="+otp+"&User_contact="+n;
        return json_url;
    }
    /**
     * Returns a fixed script URL with no query string, yet it still overwrites json_url, as do the
     * other bare builders that follow.
     */
    public static String USERVALIDATESOCIAL()
    {
        json_url = BASE_URL + "LoginRegister/check_user_exists.php";
        return json_url;
    }

    public static String REFERRALVALIDATESOCIAL()
    {
        json_url = BASE_URL + "LoginRegister/check_user_social.php";
        return json_url;
    }

    public static String SCRATCHCODEURL() {
         json_url = BASE_URL +"scratch_detail.php";
        return json_url;
    }

    public static String SUPPORTHOME() {
        json_url = BASE_URL +"CustomerSupport/support_home.php";
        return json_url;
    }

    public static String SUPPORTADMINNOTIFY() {
        json_url = BASE_URL +"CustomerSupport/notify_admin.php";
        return json_url;
    }

    public static String SUPPORTBOOKINGS() {
        json_url = BASE_URL +"CustomerSupport/support_bookings.php";
        return json_url;
    }
    public static String NEABRYVENDORS() {
        json_url = BASE_URL +"DemandServices/fetch_nearby_vendors.php";
        return json_url;
    }

    /**
     * The arguments come in the order phone number, then code, and the URL puts otp before
     * phoneno. Neither value is encoded.
     */
    public static String SEND_OTP(String n, String otp) {

        json_url = BASE_URL +"otp.php?otp="+otp+"&phoneno="+n;

        return json_url;
    }


    /**
     * The three balances are added without encoding as primBal, secBal and totalBal, in the
     * argument order price, finalbal2, walletbal.
     */
    public static String PLACE_ORDER(Context context, String price, String finalbal2, String walletbal) {

        json_url = BASE_URL_POST + "place_order.php?&primBal="+price+"&secBal="+finalbal2+"&totalBal="+walletbal;

        return json_url;
    }


    /**
     * The contact number comes from the saved User_contact preference, so it is empty before one
     * has been stored.
     */
    public static String RESEND_OTP(Context context) {
        String n = Config.getSharedPreferences(context,"User_contact","");
        json_url = BASE_URL +"user_otp_resend.php?&User_contact="+n;
        return json_url;
    }

    public static String CHECKVERSION() {
        json_url = BASE_URL +"versioncheck.php?user=customer";
        return json_url;
    }
    public static String ADDCARTDATA() {
        json_url = BASE_URL +"CartUser/add_to_cart.php";
        return json_url;
    }


    /**
     * The type is fixed to customer, and android_id is the stored device_id, not an argument.
     */
    public static String CHECKUSER(Context context, String email, String secondary_contact,String fromReferral) {
        String token = Config.getFCMSharedPreferences(context, "device_id", "");
        json_url = BASE_URL +"LoginRegister/checkuser.php?&email="+email+"&phone="+secondary_contact+"&type=customer&from_referral="+fromReferral+"&android_id="+token;
        return json_url;
    }

    /**
     * Reads AppPreferences.brand_ID when the method is called, so that field must be set before
     * the call.
     */
    public static String VANCATEGORYURL() {
        json_url = BASE_URL +"van_category.php?&brand_ID="+AppPreferences.brand_ID;
        return json_url;
    }

    public static String REVIEWDETAILSURL() {
        json_url = BASE_URL +"review_detail.php";
        return json_url;
    }

    public static String USERPROFILEDETAILSURL() {
        json_url = BASE_URL +"get_user_profile_details.php";
        return json_url;
    }

    /**
     * The argument named email fills the User_ID parameter, and vender_email comes from
     * AppPreferences at call time.
     */
    public static String SUPPORTADMIN(String email) {
        json_url = BASE_URL +"CustomerSupport/support_admins.php?User_ID="+email+"&vender_email="+AppPreferences.vender_email;
        return json_url;
    }

    public static String USERREVIEWLISTURL() {
        json_url = BASE_URL +"get_user_profile.php";
        return json_url;
    }

    public static String UPDATEFOLLOWSTATUS() {
        json_url = BASE_URL +"user_follow.php";
        return json_url;
    }
    public static String UPDATEUSERCONTACTURL() {
        json_url = BASE_URL +"update_user_contact_no.php";
        return json_url;
    }
    public static String FOLLOWUSERSLIST() {
        json_url = BASE_URL +"get_follow_user_list.php";
        return json_url;
    }
    public static String UPDATELIKESTATUS() {
        json_url = BASE_URL +"update_review_like.php";
        return json_url;
    }

    public static String SUBMITFEEDBACK() {
        json_url = BASE_URL +"submit_user_preferred_vendor.php";
        return json_url;
    }
    public static String VANDATAURL() {
        json_url = BASE_URL +"van_data.php";
        return json_url;
    }

    /**
     * This method and VANCATEGORYLIST build exactly the same URL from brandid.
     */
    public static String GETCATEGORYLIST(String brandid,Context context) {
        json_url = BASE_URL +"getcategorylist.php?&brand_ID="+brandid;
        return json_url;
    }
    public static String VANCATEGORYLIST(String brandid,Context context) {
            json_url = BASE_URL +"getcategorylist.php?&brand_ID="+brandid;
            return json_url;
    }
    /**
     * The arguments come in the order latitude, longitude, vendor email, but the query puts
     * vender_email first and then lat and lon.
     */
    public static String CHECKVENDORRADIUS(String latitude,String longitude,String vendor_email,Context context) {

            json_url = BASE_URL +"chckVendorLoc.php?vender_email="+vendor_email+"&lat="+latitude+"&lon="+longitude;

        return json_url;
    }

    /**
     * Builds a message path from the user id plus AppPreferences.chat_admin_id and
     * AppPreferences.orderno. It leaves json_url untouched, as do USERURL and CHATURL.
     */
    public static String ADMINURL(String String_uid) {

        return "https://support-db.example/zalvanex_users/"+String_uid+"/messages/"+AppPreferences.chat_admin_id+"/"+AppPreferences.orderno;
    }

    /**
     * Mirrors ADMINURL with the roles swapped: the admin id comes first and the user id sits under
     * its messages. The order number again comes from AppPreferences.
     */
    public static String USERURL(String admin_id,String String_uid) {

        return "https://support-db.example/zalvanex_admins/"+admin_id+"/messages/"+String_uid+"/"+AppPreferences.orderno;
    }

    public static String CHATURL(String admin_id,String String_uid) {

        return "https://support-db.example/Admins/"+admin_id+"/users/"+String_uid+"/"+AppPreferences.orderno;
    }

    /**
     * The parameters are declared as dest then origin, but the query lists origin first. The key
     * comes from the geolocation_api_key string resource, unlike getDistanceUrl2, which uses a
     * saved preference.
     */
    public static String getDirectionUrl(Context context, String dest, String origin)
    {
        String url = DIRECTION+"?mode=driving&transit_routing_preference=less_driving&origin="+origin+"&destination="+dest+"&key="+context.getResources().getString(R.string.geolocation_api_key);
        return url;
    }


    /**
     * Latitude and longitude come from the FCM preferences and the email from the regular
     * preferences. The brand, address, location and day arguments are added as given.
     */
    public static String CUSTOMER_SERVICE_LIST_URL(String brand_ID, String User_address, String serviceLocation,String day, Context context) {
         String latitude= Config.getFCMSharedPreferences(context,"latitude","");
         String longitude= Config.getFCMSharedPreferences(context,"longitude","");

        String user_email= Config.getSharedPreferences(context,"User_email","");

        json_url = BASE_URL + "DemandServices/getServiceList2.php?brand_ID="+brand_ID+"&longitude="+longitude+"&latitude="+latitude+"&service_location="+serviceLocation+"&day="+day+"&User_address="+User_address+"&User_email="+user_email;
        return json_url;
    }

    public static String CUSTOMER_SERVICE_DETAIL()

    {
        json_url = BASE_URL + "DemandServices/getServiceDetails.php";
        return json_url;

    }

    /**
     * isStudent chooses between the student script and the user script; the rest of the URL is the
     * same. The service argument fills vender_email, and subcategory_ID comes from
     * CouponData.free_service_id at call time.
     */
    public static String CUSTOMER_FREE_SERVICE_(Context context, String brandid, String service, boolean isStudent) {

        if(isStudent)
            json_url = BASE_URL + "get_free_service_student.php?brand_ID="+brandid+"&vender_email="+service+"&subcategory_ID="+CouponData.free_service_id;
        else
            json_url = BASE_URL + "get_free_service_user.php?brand_ID="+brandid+"&vender_email="+service+"&subcategory_ID="+CouponData.free_service_id;

        return json_url;
    }


    public static String VENDOR_IMAGES(String servicename) {

        json_url = BASE_URL + "get_vendor_images.php?vender_email="+servicename;

        return json_url;
    }


    public static String STUDENT_SERVICE_LIST_URL(String brand_ID, String vendorEmail, String categoryName,String day, Context context) {
        String latitude= Config.getFCMSharedPreferences(context,"latitude","");
        String longitude= Config.getFCMSharedPreferences(context,"longitude","");
        json_url = BASE_URL + "getStudentServiceList.php?brand_ID="+brand_ID+"&vender_email="+vendorEmail+"&day="+day+"&latitude="+latitude+"&longitude="+longitude;
        return json_url;
    }

    /**
     * Returns its URL without storing it in json_url.
     */
    public static String OFFERSERVICESVENDORS() {
        return BASE_URL +"DemandServices/fetchServicesListOffer.php";
    }
    public static String GETCUSTOMERCART(Context context) {
        String User_email = Config.getSharedPreferences(context, "User_email", "");
        String latitude= Config.getFCMSharedPreferences(context,"latitude","");
        String longitude= Config.getFCMSharedPreferences(context,"longitude","");
        json_url = BASE_URL +"CartUser/getCustomerCartDetail.php?User_email="+User_email+"&latitude="+latitude+"&longitude="+longitude;
        return json_url;
    }


    public static String GETVENDORFEEDBACK() {
        json_url = BASE_URL +"get_vendor_feedback_list.php";
        return json_url;
    }
    public static String UPDATEREVIEWRESPONSE() {
        json_url = BASE_URL +"review_later.php";
        return json_url;
    }


    public static String REMOVEFROMCUSTOMERCART(Context context, String id) {
        json_url = BASE_URL +"CartUser/remove_from_cart.php?id="+id;
        return json_url;
    }

    public static String EMPTYCUSTOMERCART() {
        json_url = BASE_URL +"CartUser/empty_user_cart.php";
        return json_url;
    }

    /**
     * Unlike most builders here, this one takes latitude and longitude as arguments rather than
     * reading them from preferences.
     */
    public static String CUSTOMER_COMBOSERVICE_LIST_URL(String brand_ID, String latitude, String longitude, String serviceLocation,String day, Context context) {

        json_url = BASE_URL + "DemandServices/getAllComboServices.php?brand_ID="+brand_ID+"&longitude="+longitude+"&latitude="+latitude+"&service_location="+serviceLocation+"&day="+day;

        return json_url;
    }

    /**
     * The position argument fills id, and the day comes from AppPreferences.day at call time.
     */
    public static String CUSTOMER_COMBOSERVICE(String position, Context context) {
        String latitude= Config.getFCMSharedPreferences(context,"latitude","");
        String longitude= Config.getFCMSharedPreferences(context,"longitude","");
        json_url = BASE_URL + "DemandServices/getcomboservice.php?id="+position+"&latitude="+latitude+"&longitude="+longitude+"&day="+AppPreferences.day;

        return json_url;

}


    public static String APPDATAURL()
    {
        json_url = BASE_URL + "get_app_data.php";

        return json_url;
    }

    public static String CHECKDELIVERREVIEWURL()
    {
        json_url = BASE_URL + "check_deliver_reviews.php";

        return json_url;
    }

    public static String MENWOMENOFFER(String id) {

            json_url = BASE_URL + "getOfferCategoryStudents.php?brand_ID="+id;

        return json_url;

    }

    public static String REGULAROFFER() {


        json_url = BASE_URL + "fetch_regular_list2.php";


        return json_url;
    }

    public static String SERVICEOFFERLIST2() {


        json_url = BASE_URL + "HomePage/fetch_offer_vendor.php";


        return json_url;
    }

    public static String REGULAROFFERALL() {


        json_url = BASE_URL + "DemandServices/fetch_regular_list_limited3.php";


        return json_url;
    }

    public static String OFFERSERVICELISTALL() {

          json_url = BASE_URL + "DemandServices/fetch_offer_services_all3.php";


        return json_url;
    }


public static String UPDATEFCM() {
        json_url = BASE_URL + "update_fcm.php";
        return json_url;

        }

public static String GETHOMEDATA() {
        json_url = BASE_URL + "get_home_page_data.php";
        return json_url;

        }
    public static String CUSTOMER_SEARCH_SERVICE_LIST_URL(String searchtext, Context context) {


        String latitude= Config.getFCMSharedPreferences(context,"latitude","");
        String longitude= Config.getFCMSharedPreferences(context,"longitude","");
        json_url = BASE_URL + "DemandServices/search_all_new3.php?text="+searchtext+"&latitude="+latitude+"&longitude="+longitude;
        return json_url;
    }
    /**
     * The isStudent check comes first, so the student script wins even when fromNearBy is also
     * true. Only for non-students does fromNearBy choose the nearby combo script over
     * getOfferServices2.
     */
    public static String OFFERMENWOMEN() {

        if(AppPreferences.isStudent)
        {
            json_url = BASE_URL + "DemandServices/getOfferServicesStudents.php";

        }
        else {
            if (AppPreferences.fromNearBy)
                 json_url = BASE_URL + "DemandServices/fetchVendorServiceComboNearby.php";
            else
                json_url = BASE_URL + "DemandServices/getOfferServices2.php";


        }

        return json_url;
    }

    /**
     * The search text passes through Uri.encode, so a space becomes "%20". The trailing empty
     * string adds nothing.
     */
    public static String CUSTOMER_SEARCH_SUGGEST_SERVICE_LIST_URL(String search) {

        String text = Uri.encode(search);

         json_url = BASE_URL + "searchSuggestList.php?text="+text+"";
        return json_url;
    }

    /**
     * Each endpoint is written as "lat,lon", so origins 12.9 and 77.6 give "origins=12.9,77.6".
     * The key comes from the api_key FCM preference, and an unset key is sent empty. The result is
     * not stored in json_url.
     */
    public static String getDistanceUrl2(Context context,String originLat, String originLon, String destLat,String destLon)
    {
        String key = Config.getFCMSharedPreferences(context,"api_key","") ;
        String distanceUrl = GOOGLE_HOST+"maps/api/distancematrix/json?units=metric&origins="+originLat+","+originLon+"&destinations="+destLat+","+destLon+"&key="+key;
        return distanceUrl;
    }

    public static String TIMESLOTS(Context context, String vendorEmail, String day,String subcategory_id) {

        String latitude= Config.getFCMSharedPreferences(context,"latitude","");
        String longitude= Config.getFCMSharedPreferences(context,"longitude","");
        json_url = BASE_URL + "getTimeSlots.php?&vender_email="+vendorEmail+"&day="+day+"&subcategory_ID="+subcategory_id+"&latitude="+latitude+"&longitude="+longitude;

        return json_url;
    }

    public static String CUSTOMER_SUGGESTLIST(Context context,String venderEmail, String brand_ID, String service_type, String isstudent) {
        String user_email= Config.getSharedPreferences(context,"User_email","");
        json_url = BASE_URL +"CartUser/getsuggestlist.php?&vender_email="+venderEmail+"&brand_ID="+brand_ID+"&service_type="+service_type+"&isStudent="+isstudent+"&User_email="+user_email;
        return json_url;
    }
    public static String CUSTOMER_ORDERHISTORY_LIST_URL(Context context) {
        String User_email = Config.getSharedPreferences(context, "User_email", "");
        json_url = BASE_URL +"user_order_history.php?&User_email="+User_email;
        return json_url;
    }



    public static String CUSTOMER_SLIDER() {
        json_url = BASE_URL + "get_customer_slider.php";
        return json_url;
    }

    public static String CUSTOMER_COMPLETED_LIST_URL(Context context) {
        String User_email = Config.getSharedPreferences(context, "User_email", "");
        json_url = BASE_URL + "get_completed_bookings2.php?User_email="+User_email;
        return json_url;
    }

    /**
     * The argument named string_agency_id fills the orderno parameter, as it does in the three
     * builders that follow.
     */
    public static String CUSTOMER_COMPLETED_DETAIL(String string_agency_id) {
        json_url = BASE_URL + "get_completed_booking_detail4.php?orderno="+string_agency_id;
        return json_url;
    }

    public static String CUSTOMER_REVIEW_DETAIL(String string_agency_id) {
        json_url = BASE_URL + "get_review_detail.php?orderno="+string_agency_id;
        return json_url;
    }

    public static String CUSTOMER_UPCOMING_DETAIL(String string_agency_id) {
        json_url = BASE_URL + "get_upcoming_booking_detail4.php?orderno="+string_agency_id;

        return json_url;
    }

    public static String GETORDERMESSAGE(String string_agency_id) {
        json_url = BASE_URL + "get_order_message.php?orderno="+string_agency_id;
        return json_url;
    }

    public static String RESPONSE_POSTPONE_ORDER() {
        json_url = BASE_URL + "update_postpone_order.php";
        return json_url;
    }

    public static String CUSTOMER_UPCOMING_LIST_URL(Context context) {
        String User_email = Config.getSharedPreferences(context, "User_email", "");
        json_url = BASE_URL + "get_upcoming_bookings2.php?User_email="+User_email;

        return json_url;
    }

    public static String REFFERAL_DETAIL(Context context) {
        String User_email = Config.getSharedPreferences(context, "User_email", "");
        json_url = BASE_URL + "refer_earn.php?&User_email="+User_email;

        return json_url;
    }

    public static String COUPONVALIDATE(Context context,String coupon_code,String email,String venderEmail,String category,String Servicename,String cartprice, String currentbalance) {


        json_url = BASE_URL + "coupon_validate_user4.php";
        return json_url;
    }

    /**
     * Logs the URL before rewriting it, so the log shows the raw spaces. After that only spaces
     * are replaced, so "Mon 10:30" becomes "Mon%2010:30" and every other character stays
     * unencoded.
     */
    public static String VALIDATE_DELIVERY_DATE_TIME(String subcategory_ID,String venderEmail,String DeliveryDateTime) {
        json_url = BASE_URL + "validate_delivery_time.php?vender_email="+venderEmail+"&subcategory_ID="+subcategory_ID+"&selecteddate="+DeliveryDateTime;
        Log.e("VALIDATE_DELIVE_DATE_TI","me hdi "+json_url);
        json_url = json_url.replace(" ","%20");

        return json_url;
    }


    /**
     * The amount comes from AppPreferences.amtToPay at call time, and the stored email fills
     * User_ID.
     */
    public static String WALLET_BALANCE(Context context) {
        String User_email = Config.getSharedPreferences(context, "User_email", "");
        String currentbalance = AppPreferences.amtToPay;
        json_url = BASE_URL + "wallet_balance.php?User_ID="+User_email+"&amtToPay="+currentbalance;

        return json_url;
    }

    public static String WALLET_BALANCE2(Context context,String amount) {
        String User_email = Config.getSharedPreferences(context, "User_email", "");
        json_url = BASE_URL + "wallet_balance_cashback.php?User_ID="+User_email+"&amount="+amount;
        return json_url;
    }

    public static String VALIDATE_USER(String email) {

        json_url = BASE_URL + "validate_user.php?User_email="+email;
        return json_url;
    }


    public static String GET_REVIEWS(String subcategoryId, Context context) {
        String User_email = Config.getSharedPreferences(context, "User_email", "");
        json_url = BASE_URL + "get_review.php?subcategory_ID="+subcategoryId+"&User_email="+User_email;

        return json_url;
    }

    public static String GET_REVIEWS_ALL(String subcategoryId) {

        json_url = BASE_URL + "get_review_all.php?subcategory_ID="+subcategoryId;
        return json_url;
    }

    public static String GET_COUPONS() {

        json_url = BASE_URL + "getcoupons.php";
        return json_url;
    }


    public static String GET_COLLEGE_NAME() {

        json_url = BASE_URL + "getCollegeName.php";
        return json_url;
    }

    public static String STUDENTVENDERLIST() {

        json_url = BASE_URL + "get_student_services.php";
        return json_url;
    }

    public static String REGISTERSTUDENT() {

        json_url = BASE_URL + "registerStudent.php";
        return json_url;
    }

    public static String CHECKSTUDENT() {

        json_url = BASE_URL + "checkStudent.php";
        return json_url;
    }

    public static String HOMECONTENTURL() {

        json_url = BASE_URL + "HomePage/home_content3.php";
        return json_url;
    }

    public static String SENDPAGEVISIDATA(){

        json_url = BASE_URL + "send_user_visit_data.php";

        return json_url;
    }

    public static String CATEGORYNAMEURL(String subcategoryId) {

        json_url = BASE_URL + "get_category_name.php?subcategory_ID="+subcategoryId;
        return json_url;
    }


    /**
     * The vendor email, order number and message text are added without encoding, so the caller
     * has to pass values that are already URL-safe.
     */
    public static String SENDCHATNOTIFICATION(String venderEmail, String orderno, String s) {
        json_url = BASE_URL + "send_chat_notification.php?vender_email="+venderEmail+"&orderno="+orderno+"&message="+s;

        return json_url;
    }


    /**
     * Targets the same script as WALLET_BALANCE but sends Tras_type in place of amtToPay.
     */
    public static String wallet_balance(Context context,String tras_type) {
        String User_email = Config.getSharedPreferences(context, "User_email", "");
        json_url = BASE_URL + "wallet_balance.php?User_ID="+User_email+"&Tras_type="+tras_type;
        return json_url;
    }

    public static String NOTIFICATION_LIST_URL(Context context) {
        String User_email = Config.getSharedPreferences(context, "User_email", "");
        json_url = BASE_URL + "notification_user_list.php?User_email="+User_email;
        return json_url;
    }

    public static String NOTIFICATION_COUNT(Context context) {
        String User_email = Config.getSharedPreferences(context, "User_email", "");
        json_url = BASE_URL + "notification_cust_count.php?User_email="+User_email;
        return json_url;
    }

    public static String CLEAR_NOTIFICATION(Context context, String notify_ID) {
        String User_email = Config.getSharedPreferences(context, "User_email", "");
        json_url = BASE_URL + "delete_notification_cust.php?User_email="+User_email+"&Notify_ID="+notify_ID;
        return json_url;
    }

    /**
     * This builder and the two after it send the stored email as User_ID, each to a different
     * wallet history script.
     */
    public static String WalletRecharge_LIST_URL(Context context) {
        String User_email = Config.getSharedPreferences(context, "User_email", "");
        json_url = BASE_URL + "wallet_add_money.php?User_ID="+User_email;

        return json_url;
    }
    public static String WalletPurchase_LIST_URL(Context context) {
        String User_email = Config.getSharedPreferences(context, "User_email", "");
        json_url = BASE_URL + "wallet_purchase.php?User_ID="+User_email;

        return json_url;
    }
    public static String WalletTransfer_LIST_URL(Context context) {
        String User_email = Config.getSharedPreferences(context, "User_email", "");
        json_url = BASE_URL +"wallet_payment_history.php?User_ID="+User_email;

        return json_url;
    }
    public static String PAYMENTDETAILS(Context context) {
        json_url = BASE_URL + "ZalvanexWorker/payment_detail2.php";

        return json_url;
    }

    /**
     * Appends the saved User_ID to the users path, so before an id is stored it ends at the
     * collection itself. It leaves json_url untouched.
     */
    public static String user_message_reference(Context context) {
        return "https://support-db.example/zalvanex_users/"+ Config.getSharedPreferences(context,"User_ID","");
    }

    public static String VALIDATEQRRESPONSE() {
        json_url = BASE_URL +"DemandServices/fetch_vender_detail.php";
        return json_url;
    }

    public static String VALIDATEPHONENO() {
        json_url = BASE_URL+"validate_phone_no.php";
        return json_url;
    }

    public static String NOVENDORURL()
    {
        json_url = BASE_URL+"Vendor/getNoVendor.php";

        return json_url;
    }
}
