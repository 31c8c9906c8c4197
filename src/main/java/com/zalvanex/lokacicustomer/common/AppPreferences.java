/*
 * Static constants plus mutable static fields holding selections, ids and session values shared
 * across the whole process. The request codes and location intervals are final, but every other
 * field can be reassigned by any code. Strings start empty and flags start false or true as
 * declared. Nothing here saves or resets them, so a value lasts only as long as the process and
 * every reader sees the last write.
 */
package com.zalvanex.lokacicustomer.common;

public class AppPreferences {


    public static final int ACCESS_FINE_LOCATION_INTENT_ID = 3;
    /**
     * Unlike the request codes, RETRY is not final and can be changed at runtime.
     */
    public static int RETRY = 2;

    /**
     * Not final, so it can be reassigned like the session fields below.
     */
    public static int REQUEST_CODE_QR_SCAN = 911;

    public static final int REQUEST_REORDER_MESSAGE = 108;
    public static final int REQUEST_CHECK_SETTINGS = 106;
    public static final int REQUEST_ADD_MONEY = 110;

    public static final int READ_CONTACTS_REQUEST_CODE = 999;

    /**
     * These ids stay at their empty default until some code assigns them.
     */
    public static String CATEGORY_ID = "";
    public static String ITEM_ID = "";
    public static String brand_ID = "";
    public static String brand_ID2 = "";
    public static String review_ID = "";

    public static String subcategory_ID = "";
    public static int ls_time = 0;

    /**
     * Flags like this keep their last value until code resets them, since nothing in this class
     * clears them.
     */
    public static boolean isLocationDialogShown = false;
    public static String dayPostion = "";
    public static boolean isDaySelected = false;

    public static boolean isOnlyCombo = false;
    public static boolean fromSearch = false;
    public static boolean fromNearBy = false;
    public static int position = 0;

    public static boolean isFromHistory = false;
    public static boolean showCartBtn = true;
    public static String isBlock = "";
    public static String isBlockMessage = "";
    public static int from_service_type = 0;
    public static String orderno = "";
    public static String chat_admin_id = "";
    public static String chat_admin = "";
    public static String chat_user = "";
    public static String first_message = "";

    public static String time1 = "";
    public static String time2 = "";

    public static String vender_ID = "";
    public static String follow = "";

    public static String image_url = "";
    public static String latitude = "";
    public static String longitude = "";
    public static String worker_id = "";
    public static String worker_name = "";
    public static String student_offer = "";
    public static String refer_msg = "";
    public static String refer_url = "";

    /**
     * A string flag that starts as "0", not a boolean, so readers must compare text.
     */
    public static String isFromCart = "0";
    public static boolean from_splash_activity = false;
    public static boolean from_outside_search = false;
    public static String amtToPay = "";
    public static String User_ID = "";
    public static String description = "";
    public static String day = "";
    public static String min = "";
    public static String hour = "";
    public static String date = "";
    public static String date_y = "";
    public static String date_m = "";
    public static String date_d = "";
    public static String am_pm = "";

    public static String User_email = "";
    public static String address = "";
    public static String state = "";
    public static String vendor_address = "";
    public static String toolbar_title = "";

    public static String reminder_title = "";
    public static String minutes_before = "";
    public static String service_type = "";
    public static String company_name = "";
    public static String vender_email = "";
    public static String delivery_date = "";
    public static String delivery_time = "";
    public static boolean isStudent = false;

    /**
     * Two non-final strings whose values equal their own names, declared on one line.
     */
    public static String IMAGE = "IMAGE", VIDEO = "VIDEO";
    public static  String youtubeUrl= "";


    //============Location API Requirements=============//

    // Location updates intervals in milliseconds
    public static final long INTERVAL = 1000 * 10;
    /**
     * Both values are milliseconds: INTERVAL is 1000 * 10 = 10,000 ms and this one is 1000 * 5 =
     * 5,000 ms, half of it.
     */
    public static final long FASTEST_INTERVAL = 1000 * 5;
}
