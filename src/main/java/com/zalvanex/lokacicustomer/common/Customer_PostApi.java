/*
 * Static helpers that send the customer app's HTTP requests and route each reply to a screen. Most
 * methods build a Volley POST whose form fields come from their arguments, the two preference
 * stores, or static fields of AppPreferences and CouponData; a later group calls a Retrofit MyApi
 * client from RetrofitClient instead. Each request method enqueues its request and returns at
 * once. The reply is parsed with org.json or Retrofit converters inside a callback, which then
 * writes preferences, fills static AppPreferences fields, starts activities, or calls back into
 * the activity, fragment or adapter that was passed in. Methods that block the screen share one
 * static progressDialog, and many also overwrite the shared static resultCode and message fields.
 */
package com.zalvanex.lokacicustomer.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.security.ProviderInstaller;
import com.zalvanex.lokacicustomer.MyApi;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.RetrofitClient;
import com.zalvanex.lokacicustomer.adapters.AdapterFavList;
import com.zalvanex.lokacicustomer.adapters.AdapterWorkerList;
import com.zalvanex.lokacicustomer.adapters.Adapter_ServiceReview;
import com.zalvanex.lokacicustomer.controllers.NearbyMapController;
import com.zalvanex.lokacicustomer.models.CouponData;
import com.zalvanex.lokacicustomer.models.ModelCollegeList;
import com.zalvanex.lokacicustomer.models.ModelComboList;
import com.zalvanex.lokacicustomer.models.ModelDeliverOrderReviewList;
import com.zalvanex.lokacicustomer.models.ModelFavList;
import com.zalvanex.lokacicustomer.models.ModelFollowUserList;
import com.zalvanex.lokacicustomer.models.ModelNearbyVendorsList;
import com.zalvanex.lokacicustomer.models.ModelPaymentList;
import com.zalvanex.lokacicustomer.models.ModelServiceList;
import com.zalvanex.lokacicustomer.models.ModelServiceOffersList2;
import com.zalvanex.lokacicustomer.models.ModelStudentVenderList;
import com.zalvanex.lokacicustomer.models.ModelSupportBookingsList;
import com.zalvanex.lokacicustomer.models.ModelSupportHomeList;
import com.zalvanex.lokacicustomer.models.ModelTrendingList;
import com.zalvanex.lokacicustomer.models.ModelUserReviewList;
import com.zalvanex.lokacicustomer.models.ModelVanCategoryList;
import com.zalvanex.lokacicustomer.models.ModelVanDataList;
import com.zalvanex.lokacicustomer.models.ModelWorkerList;
import com.zalvanex.lokacicustomer.models.ModelWorkerProfileResponse;
import com.zalvanex.lokacicustomer.models.ModelYoutubeList;
import com.zalvanex.lokacicustomer.models.RegularOffersList;
import com.zalvanex.lokacicustomer.models.ModelResponse;
import com.zalvanex.lokacicustomer.models.SlotList;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.util.ViewPresenter;
import com.zalvanex.lokacicustomer.view.activities.BookHistory_Activity;
import com.zalvanex.lokacicustomer.view.activities.DelivaryAddressActivity;
import com.zalvanex.lokacicustomer.view.activities.DeliveryActivity;
import com.zalvanex.lokacicustomer.view.activities.DemandServicesActivity;
import com.zalvanex.lokacicustomer.view.activities.FavouriteStylistActivity;
import com.zalvanex.lokacicustomer.view.activities.FollowUsersActivity;
import com.zalvanex.lokacicustomer.view.activities.ForgetPassActivity;
import com.zalvanex.lokacicustomer.view.activities.LoginActivity;
import com.zalvanex.lokacicustomer.view.activities.ZalvanexVanActivity;
import com.zalvanex.lokacicustomer.view.activities.NearbyActivity;
import com.zalvanex.lokacicustomer.view.activities.OTPActivity;
import com.zalvanex.lokacicustomer.view.activities.OfferMenWomenActivity;
import com.zalvanex.lokacicustomer.view.activities.PaymentActivity;
import com.zalvanex.lokacicustomer.view.activities.PlaceOrderActivity;
import com.zalvanex.lokacicustomer.view.activities.ReviewDetailActivity;
import com.zalvanex.lokacicustomer.view.activities.ReviewList_Activity;
import com.zalvanex.lokacicustomer.view.activities.ScratchActivity;
import com.zalvanex.lokacicustomer.view.activities.ServiceDetailActivity;
import com.zalvanex.lokacicustomer.view.activities.ServicesListActivity;
import com.zalvanex.lokacicustomer.view.activities.Splash_Activity;
import com.zalvanex.lokacicustomer.view.activities.StudentActivity;
import com.zalvanex.lokacicustomer.view.activities.StudentRegistrationActivity;
import com.zalvanex.lokacicustomer.view.activities.Thankyou_Activity;
import com.zalvanex.lokacicustomer.view.activities.UserFeedbackVendorActivity;
import com.zalvanex.lokacicustomer.view.activities.UserReviewProfileActivity;
import com.zalvanex.lokacicustomer.view.activities.VendorNoFeedbackActivty;
import com.zalvanex.lokacicustomer.view.activities.WorkerProfileActivity;
import com.zalvanex.lokacicustomer.view.activities.barber.barberbooking.BarberTrackActivity;
import com.zalvanex.lokacicustomer.view.fragments.MyAccountFragment;
import com.zalvanex.lokacicustomer.view.fragments.SupportBookingsFragments;
import com.zalvanex.lokacicustomer.view.fragments.SupportHomeFragment;
import com.zalvanex.lokacicustomer.view.fragments.VanCategoryFragment;
import com.zalvanex.lokacicustomer.view.fragments.WorkerFragment;
import com.zalvanex.lokacicustomer.view.home.HomePageActivity;
import com.zalvanex.lokacicustomer.view.trending.ResponseStylistWorker;
import com.zalvanex.lokacicustomer.view.trending.ResponseTrendingStyles;
import com.zalvanex.lokacicustomer.view.trending.TrendingActivity;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Every member is static except getOfferVendorServiceListKotlin, which needs an instance. The
 * three fields below are therefore shared by all calls in the process, whichever screen started
 * them.
 */
public class Customer_PostApi {
    /**
     * Holds the Message text of the most recently parsed reply. Each callback that reads
     * ResultCode/Message overwrites it, so its value belongs to whichever of those replies arrived
     * last, not to any particular call.
     */
    static String message="";
    /**
     * Holds the single blocking dialog shared by every method that shows one. Each such method
     * assigns a new dialog here, and its callbacks dismiss whatever dialog this field refers to at
     * the moment they run. checkStudentUser, get_scratch_code, no_vendor_feedback and
     * validate_phone_no dismiss the previous dialog before reassigning the field.
     */
    static ProgressDialog progressDialog;
    /**
     * Holds the ResultCode string of the most recent reply that carried one. Callers compare it
     * with "1" using compareTo, so any other text, including "01" or an empty string, is treated
     * as a failure.
     */
    static String resultCode="";

    /**
     * Registers a customer by POSTing the caller's map after adding two entries to that same map,
     * so the caller's map is changed as a side effect. A ResultCode of "1" stores the returned
     * user type, contact, email and address and replaces the task with LoginActivity. Any other
     * code shows the server's Message as a toast.
     */
    public static void registerCustomer(final Map<String, String> params, final Context context, final String categoryID){
        // The device id is read from the FCM preference store, not the regular one, and defaults
        // to an empty string when it was never saved.
        params.put("android_id", Config.getFCMSharedPreferences(context,"device_id",""));
        params.put("phone_type", "android");
        // The dialog is indeterminate and not cancelable, so the user cannot back out while the
        // request runs. Both the success listener, after its try/catch, and the error listener
        // dismiss it on every path.
        progressDialog = ProgressDialog.show(context, "", "Please wait...", true, false);
        String url = Customer_urls.CUSTOMER_REGISTRATION;
        // Volley delivers both the success and error listeners on the main thread, so the
        // callbacks below can show toasts, dismiss dialogs and start activities directly without
        // posting to a handler.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobject = new JSONObject(response);
                    // The reply is a bare JSON object here. Registration reads ResultCode and
                    // Message before anything else, and a missing key in either lands in the catch
                    // below.
                    resultCode = jobject.getString("ResultCode");;
                    message = jobject.getString("Message");
                    if (resultCode.compareTo("1") == 0) {
                        Config.toastShow("Registered Successfully!", context);
                        // These four keys are written to the regular preference store. User_email
                        // in particular is read back by most methods in this class as the identity
                        // they send to the server.
                        Config.putSharedPreferences(context,"user_type",jobject.getString("User_type"));
                        Config.putSharedPreferences(context,"User_contact",jobject.getString("User_contact"));
                        Config.putSharedPreferences(context,"User_email",jobject.getString("User_email"));
                        Config.putSharedPreferences(context,"User_address",jobject.getString("User_address"));
                        Config.finishAllOpenNewActivity(context, new LoginActivity());
                    } else {
                        Config.toastShow(message, context);
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Any Volley failure, including a timeout, a server error status or no connection,
                // shows the same network-error string resource and then closes the dialog.
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams(){
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS=10000;
        // With DefaultRetryPolicy the timeout grows by timeout times the multiplier on each retry.
        // The default multiplier is 1, so the 10000 ms first attempt is followed by 20000 ms and
        // then 40000 ms, up to AppPreferences.RETRY retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes to the app-wide queue held by MySingleton rather than to a queue
        // created per call.
        RequestQueue requestQueue = MySingleton.getInstance(context).getRequestQueue();
        requestQueue.add(stringRequest);
    }


    /**
     * Fetches a vendor's individual services and combo packages for the offer screen and hands
     * both lists to setList. The shape of the reply depends on AppPreferences.fromNearBy. When it
     * is false the reply is one flat array of service objects. When it is true the reply is a
     * two-element array [services, combos]. In both shapes, service objects that carry a
     * ResultCode key are treated as markers and skipped.
     */
    public static void getMenWomenOfferList(final String venderEmail, final String serviceLocation, final String brandID, final String categoryID,
                                         final Context context, final OfferMenWomenActivity offerMenWomenActivity){
        String url= Customer_urls.OFFERMENWOMEN();
        // Both lists are created once per call. The handler clears serviceLists before filling it,
        // while combos are only ever appended to comboLists.
        final ArrayList<ModelComboList> comboLists = new ArrayList<>();
        final ArrayList<ModelServiceList> serviceLists = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    serviceLists.clear();
                    // The flag is read when the reply arrives, not when the request was built.
                    // Changing it between sending and receiving therefore switches the parser to
                    // the other shape.
                    if(!AppPreferences.fromNearBy) {

                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jobject = jsonArray.getJSONObject(i);
                            if (!jobject.has("ResultCode")){
                                ModelServiceList items = new ModelServiceList(jobject);
                                serviceLists.add(items);
                            }
                        }
                    }
                    else{
                        JSONArray jsonArray = new JSONArray(response);
                        // Index 0 holds service objects and index 1 holds combos. A reply with
                        // fewer than two elements throws JSONException here, so setList is never
                        // reached.
                        JSONArray servicesArray=jsonArray.getJSONArray(0);
                        JSONArray comboArray=jsonArray.getJSONArray(1);
                        for (int i = 0; i < servicesArray.length(); i++) {
                            JSONObject jobject = servicesArray.getJSONObject(i);
                            if (!jobject.has("ResultCode")){
                                ModelServiceList items = new ModelServiceList(jobject);
                                serviceLists.add(items);
                            }
                        }

                        // A JSONObject at index 0 of the combo section means there are no combos,
                        // and the combo loop is skipped. Otherwise every element must be an array
                        // describing one combo. An empty combo array throws at get(0), which lands
                        // in the catch.
                        if(!(comboArray.get(0) instanceof JSONObject)){
                            for (int i = 0; i < comboArray.length(); i++) {
                                JSONArray servicesArrays = comboArray.getJSONArray(i);
                                ArrayList<ModelServiceList> comboServiceLists = new ArrayList<>();
                                comboServiceLists.clear();
                                String comboPrice="";
                                String comboID="";
                                // Every element but the last is a service in the combo, and the
                                // last element carries only the combo's id and price. For example,
                                // [svcA, svcB, {id:"7", price:"499"}] yields combo "7" priced
                                // "499" containing two services.
                                for (int k = 0; k < servicesArrays.length(); k++) {
                                    JSONObject jobjectLast=servicesArrays.getJSONObject(k);
                                    if(k==servicesArrays.length()-1){
                                        comboID=jobjectLast.getString("id");
                                        comboPrice=jobjectLast.getString("price");
                                    }
                                    else{
                                        ModelServiceList items = new ModelServiceList(jobjectLast);
                                        comboServiceLists.add(items);
                                    }
                                }
                                ModelComboList comboList=new ModelComboList(comboID,comboPrice,comboServiceLists);
                                comboLists.add(comboList);
                            }
                        }


                    }

                    // Reached only when every parse step above succeeded. When fromNearBy is
                    // false, comboLists is still empty at this point.
                    offerMenWomenActivity.setList(serviceLists,comboLists);



                }
                catch (JSONException e){
                    // Parse failures are only logged, so the activity gets no callback and keeps
                    // whatever it was already showing.
                    e.printStackTrace();
                    Log.e("RESPONSE2",""+e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Location is read from the FCM preference store and the user id from the regular
                // store, each defaulting to an empty string. service_location is always sent as
                // the literal "OnSite".
                Map<String,String> params=new HashMap<>();
                params.put("brand_ID",brandID);
                params.put("category_ID",categoryID);
                params.put("latitude", Config.getFCMSharedPreferences(context,"latitude",""));
                params.put("longitude",Config.getFCMSharedPreferences(context,"longitude",""));
                params.put("User_ID",Config.getSharedPreferences(context,"User_ID",""));
                params.put("service_location","OnSite");
                // The vendor is taken from the static AppPreferences.vender_ID, so it must be set
                // before calling.
                params.put("vender_ID",AppPreferences.vender_ID);
                return params;
            }
        };
        // Uses a 20 s first timeout, the same as the other list fetches in this class.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, AppPreferences.RETRY, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The instance returned here is discarded. The request itself is added through the static
        // addToRequestqueue on the next line.
        MySingleton.getInstance(context);
        MySingleton.addToRequestqueue(stringRequest);
    }


    /**
     * Changes the password of the account identified by the stored User_email. On ResultCode "1"
     * it shows the server message and then calls Config.attemptCustomerLogout. Any other code only
     * shows the message.
     */
    public static void changePassword(final String password, final Context context){
        progressDialog = ProgressDialog.show(context, "", "Please wait...", true, false);
        String url = Customer_urls.CHANGE_PASSWORD;
        // The email is read once, when the call starts, so a later change to the stored value does
        // not affect this request.
        final String email= Config.getSharedPreferences(context,"User_email","");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // This endpoint answers with an array whose first object carries ResultCode
                    // and Message, unlike registration, which answers with a bare object. An empty
                    // array throws and falls into the catch.
                    JSONArray jsonArray=new JSONArray(response);
                    JSONObject jobject = jsonArray.getJSONObject(0);
                    resultCode = jobject.getString("ResultCode");;
                    message = jobject.getString("Message");
                    if (resultCode.compareTo("1") == 0) {
                        Config.toastShow(message, context);
                        Config.attemptCustomerLogout(context);
                    } else {
                        Config.toastShow(message, context);
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams(){
                Map<String,String> params=new HashMap<>();
                params.put("User_email",email);
                params.put("User_password",password);
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS=10000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MySingleton.getInstance(context).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Loads college names for the student registration spinner. The list always begins with a
     * "Select College Name" prompt entry, so real colleges start at index 1, and even an empty
     * reply gives the spinner one item. The request is a POST with no body fields, because there
     * is no getParams override.
     */
    public static void getCollegeList(final Context context,final StudentRegistrationActivity studentRegistrationActivity){
        final ArrayList<ModelCollegeList> lists=new ArrayList<>();
        String url = Customer_urls.GET_COLLEGE_NAME();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    lists.clear();
                    JSONArray jarray = new JSONArray(response);
                    // Because the prompt is inserted here, callers that map the spinner position
                    // back to a college must subtract one.
                    lists.add(new ModelCollegeList("Select College Name"));
                    for (int i=0;i<jarray.length();i++){
                        try {
                            String college_name=jarray.getJSONObject(i).getString("college_name");
                            ModelCollegeList modelCollegeList=new ModelCollegeList(college_name);
                            lists.add(modelCollegeList);
                        }
                        catch (JSONException e){
                            e.printStackTrace();
                            // An entry without college_name is skipped and the exception is
                            // toasted. The loop continues, so later colleges are still added.
                            Toast.makeText(context, ""+e, Toast.LENGTH_SHORT).show();

                        }
                    }
                    studentRegistrationActivity.setCollegeSpinner(lists);
                }
                catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();

            }
        });
        // Uses a 20 s timeout with the shared retry count, as in the other list loaders.
        int MY_SOCKET_TIMEOUT_MS=20000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context);
        MySingleton.addToRequestqueue(stringRequest);

    }


    /**
     * Fetches vendors that offer student deals. Element 0 is a header whose isApprove and brand_ID
     * are copied into every vendor row built from element 1 onward, and any element holding
     * ResultCode is skipped. For example, [{isApprove:"1", brand_ID:"4"}, v1, v2] gives two rows,
     * each with isApprove "1" and brand "4". If element 0 is itself a ResultCode marker, every row
     * gets empty isApprove and brand values.
     */
    public static void getStudentVendorList(final Context context,final StudentActivity studentActivity){
        final ArrayList<ModelStudentVenderList> lists=new ArrayList<>();
        final String email= Config.getSharedPreferences(context,"User_email","");

        String url = Customer_urls.STUDENTVENDERLIST();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    lists.clear();
                    JSONArray jarray = new JSONArray(response);
                    String isApprove="";
                    String brandID="";
                    for (int i=0;i<jarray.length();i++){
                        try {
                            JSONObject jsonObject=(JSONObject)jarray.get(i);
                            if(!jsonObject.has("ResultCode")) {
                                // The header is recognised only by its position, so the server
                                // must always send it first. Otherwise the first vendor would be
                                // consumed as the header.
                                if(i==0){
                                    isApprove=jsonObject.getString("isApprove");
                                    brandID=jsonObject.getString("brand_ID");
                                }
                                else {
                                    String college_name = jsonObject.getString("college_name");
                                    String student_offer = jsonObject.getString("student_offer");
                                    String vender_email = jsonObject.getString("vender_email");
                                    String company_name = jsonObject.getString("company_name");
                                    String profile_image = jsonObject.getString("profile_image");
                                    String address = jsonObject.getString("address");
                                    ModelStudentVenderList modelStudentVenderList = new ModelStudentVenderList(isApprove, college_name, student_offer,
                                            vender_email, company_name, profile_image, address,brandID);
                                    lists.add(modelStudentVenderList);
                                }
                            }

                        }
                        catch (JSONException e){
                            e.printStackTrace();
                            // A vendor missing any field is skipped and the whole raw reply is
                            // toasted. The loop continues with the next element.
                            Toast.makeText(context, ""+response, Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Called even when no vendor was parsed, so the activity receives an empty
                    // list rather than no call.
                    studentActivity.setList(lists);
                }
                catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("User_email",email);
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS=20000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context);
        MySingleton.addToRequestqueue(stringRequest);

    }

    /**
     * Submits a student verification: college, enrolment number, brand and the two card images
     * passed as strings under front_str and back_str, with the stored email sent under the
     * User_name field. On success the local user_type becomes "Student" and the registration
     * screen finishes. Every failure path re-enables the form through showViews(true) so the user
     * can try again.
     */
    public static void submitStudentData(final Context context, final String college_name, final String enroll_no
            , final String brand_ID, final String front_image, final String back_image, final StudentRegistrationActivity studentRegistrationActivity){
        final String email= Config.getSharedPreferences(context,"User_email","");
        String url = Customer_urls.REGISTERSTUDENT();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobject=new JSONObject(response);
                    // getBoolean accepts a JSON boolean or the strings "true"/"false". A missing
                    // success key goes to the catch, which toasts the exception and re-enables the
                    // form.
                    boolean success=jobject.getBoolean("success");
                    if(success){
                        Config.putSharedPreferences(context,"user_type","Student");
                        Toast.makeText(context, "Registered as Student", Toast.LENGTH_SHORT).show();
                        studentRegistrationActivity.finish();
                    }
                    else{
                        Toast.makeText(context, "Sorry, something went wrong!", Toast.LENGTH_SHORT).show();
                        // success false is reported with a generic toast. The server's reason, if
                        // any, is not read.
                        studentRegistrationActivity.showViews(true);
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(context, ""+e, Toast.LENGTH_SHORT).show();
                    studentRegistrationActivity.showViews(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                studentRegistrationActivity.showViews(true);

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("college_name",college_name);
                params.put("enroll_no",enroll_no);
                params.put("brand_ID",brand_ID);
                params.put("front_str",front_image);
                params.put("back_str",back_image);
                params.put("User_name",email);
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS=20000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context);
        MySingleton.addToRequestqueue(stringRequest);

    }

    /**
     * Asks the server whether the stored user still needs student registration. success true opens
     * StudentRegistrationActivity. success false marks the session as a student and opens
     * StudentActivity.
     */
    public static void checkStudentUser(final Context context){
        // Any dialog still referenced is dismissed before the shared field is reassigned, so an
        // earlier dialog is not left on screen.
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(context, "", "Please wait...", true, false);
        final String email= Config.getSharedPreferences(context,"User_email","");
        String url = Customer_urls.CHECKSTUDENT();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobject=new JSONObject(response);
                    boolean success=jobject.getBoolean("success");
                    if(success){
                        Config.openActivity(context,new StudentRegistrationActivity());
                    }
                    else{
                        Intent intent=new Intent(context,StudentActivity.class);
                        // The flag is set before startActivity, so the student screen sees it
                        // immediately. getServiceDetail later sends it to the server as isStudent
                        // "1".
                        AppPreferences.isStudent=true;
                        context.startActivity(intent);
                    }
                    progressDialog.dismiss();
                }
                catch (JSONException e){
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(context, ""+e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("User_email",email);
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS=20000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context);
        MySingleton.addToRequestqueue(stringRequest);

    }



    /**
     * Reports a page visit with the stored user id, the page id and the stored device id. The
     * reply body is not read; only a failed request produces a toast.
     */
    public static void sendPageVisitDetail(final Context context,final String page_id){
        final String user_id= Config.getSharedPreferences(context,"User_ID","");
        final String device_id= Config.getFCMSharedPreferences(context,"device_id","");
        String url = Customer_urls.SENDPAGEVISIDATA();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("User_ID",user_id);
                params.put("page_id",page_id);
                params.put("device_id",device_id);
                return params;
            }
        };
        // No retry policy is set, so Volley's default timeout and retry count apply to this
        // request.
        MySingleton.getInstance(context).getRequestQueue().add(stringRequest);

    }




    //Customer Update Details
    public static void customerUpdate(final Map<String, String> params, final Context context, final String address){
        // Posts the caller's profile map. On ResultCode "1" it stores the address argument and the
        // User_name and User_contact values taken from that same map, so the map is expected to
        // contain both keys. It then calls Splash_Activity.attamptLogin(context, true).
        progressDialog = ProgressDialog.show(context, "", "Please wait...", true, false);
        String url = Customer_urls.CUSTOMER_UPDATE;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply is an array whose first object holds ResultCode and Message. A
                    // malformed reply toasts the exception and still dismisses the dialog
                    // afterwards.
                    JSONArray jsonArray=new JSONArray(response);
                    JSONObject jobject = jsonArray.getJSONObject(0);
                    resultCode = jobject.getString("ResultCode");;
                    message = jobject.getString("Message");
                    if (resultCode.compareTo("1") == 0) {
                        Config.toastShow("Updated!", context);
                        Config.putSharedPreferences(context,"User_address",address);
                        // The stored name and contact come from what was sent, not from the
                        // server's reply, so they match the request even if the server altered
                        // them.
                        Config.putSharedPreferences(context,"User_name", params.get("User_name"));
                        Config.putSharedPreferences(context,"User_contact", params.get("User_contact"));
                        Splash_Activity.attamptLogin(context,true);
                    } else {
                        Config.toastShow(message, context);
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(context, ""+e, Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams(){
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS=10000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MySingleton.getInstance(context).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Starts password recovery for a phone number. On ResultCode "1" it stores the number as
     * User_contact and opens OTPActivity with the number in the phoneno extra. Otherwise it shows
     * the server message.
     */
    public static void customerForgetPass(final String contactNo, final Context context){
        progressDialog = ProgressDialog.show(context, "", "Please wait...", true, false);
        String url = Customer_urls.CUSTOMER_FORGET_PASS;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray=new JSONArray(response);
                    JSONObject jobject = jsonArray.getJSONObject(0);
                    resultCode = jobject.getString("ResultCode");;
                    message = jobject.getString("Message");
                    if (resultCode.compareTo("1") == 0) {

                        // The number is stored before the OTP screen opens, so it stays saved even
                        // if the user abandons verification.
                        Config.putSharedPreferences(context,"User_contact",contactNo);
                        Intent intent=new Intent(context, OTPActivity.class);
                        intent.putExtra("phoneno",contactNo);
                        context.startActivity(intent);

                    } else {
                        Config.toastShow(message, context);
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                    Log.e("Zalvanex error ","zalvanex "+e);
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams(){
                Map<String,String> params=new HashMap<>();
                params.put("User_contact",contactNo);
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS=10000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MySingleton.getInstance(context).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    //Set New Password
    public static void resetPassword(final String password, final Context context, final String mobile){
        // Sets a new password keyed by phone number (User_contact) rather than by email. On
        // ResultCode "1" it shows the message and calls Config.attemptCustomerLogout, the same
        // success path as changePassword.
        progressDialog = ProgressDialog.show(context, "", "Please wait...", true, false);
        String url = Customer_urls.RESET_PASSWORD;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray=new JSONArray(response);
                    JSONObject jobject = jsonArray.getJSONObject(0);
                    resultCode = jobject.getString("ResultCode");;
                    message = jobject.getString("Message");
                    if (resultCode.compareTo("1") == 0) {
                        Config.toastShow(message, context);
                        Config.attemptCustomerLogout(context);
                    } else {
                        Config.toastShow(message, context);
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams(){
                Map<String,String> params=new HashMap<>();
                // The contact comes from the argument, not from preferences, so the caller chooses
                // which number is reset.
                params.put("User_contact",mobile);
                params.put("User_password",password);

                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS=10000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MySingleton.getInstance(context).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    //Add Review & Rating After Service
    public static void addRating(final Context context, final Map<String, String> params){
        // Posts the review fields from the caller's map. On ResultCode "1" it casts the context to
        // ReviewList_Activity and calls onBackPressed, so this method must be called with that
        // activity as the context or the success path throws ClassCastException.
        progressDialog = ProgressDialog.show(context, "", "Please wait...", true, false);
        String url = Customer_urls.ADD_REVIEW;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray=new JSONArray(response);
                    JSONObject jobject = jsonArray.getJSONObject(0);
                    resultCode = jobject.getString("ResultCode");;
                    message = jobject.getString("Message");
                    if (resultCode.compareTo("1") == 0) {
                        Config.toastShow("Review Added!", context);
                        ((ReviewList_Activity)context).onBackPressed();
                    } else {
                        Config.toastShow(message, context);
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(context, ""+e, Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams(){
                // Logs the full parameter map each time Volley builds the body.
                Log.e("Zalvanex params ","zalvanex "+params);
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS=30000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MySingleton.getInstance(context).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    //Order Place
    public static void submitOrder(final Context context, JSONArray jsonArray,final String firstDate,
                                   final String secondDate,final String mAddress, final String paymentMethod){
        // Places an order by POSTing the caller's JSONArray as a JSON body through a
        // JsonArrayRequest, and expects an array whose first object holds ResultCode and Message.
        // A code other than "1" toasts the raw reply, dismisses the dialog and returns early. On
        // success, order timing and reminder fields are copied into static AppPreferences fields,
        // and the alarm title and message into preferences, before the next screen replaces the
        // whole task.
        progressDialog = ProgressDialog.show(context, "", "Please wait...", true, false);
        String url = Customer_urls.PLACEORDER_URL;
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, url,jsonArray,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // An empty reply array throws here. Only the catch and the final
                            // dismiss then run.
                            JSONObject jobject = response.getJSONObject(0);
                            resultCode = jobject.getString("ResultCode");;
                            message = jobject.getString("Message");
                            // The early return must dismiss the dialog itself, because it skips
                            // the dismiss at the end of the listener.
                            if (resultCode.compareTo("1") != 0) {
                                Config.toastShow(response.toString(), context);
                                progressDialog.dismiss();
                                return;
                            }
                            // Every key from orderno through minutes_before is required. Because
                            // all reads come before the assignments, one missing key throws before
                            // any AppPreferences field is changed and before navigation.
                            String orderNo=""+jobject.getString("orderno");
                            String hour=""+jobject.getString("hour");
                            String min=""+jobject.getString("min");
                            String am_pm=""+jobject.getString("am_pm");
                            String delivery_time=""+jobject.getString("delivery_time");
                            String delivery_date=""+jobject.getString("delivery_date");
                            String date_d=""+jobject.getString("date_d");
                            String date_m=""+jobject.getString("date_m");
                            String date_y=""+jobject.getString("date_y");
                            String reminder_title=""+jobject.getString("alarm_title");
                            String description=""+jobject.getString("alarm_message");
                            String address=""+jobject.getString("address");
                            String time1=""+jobject.getString("time1");
                            String time2=""+jobject.getString("time2");
                            // isBarber is read as an int. 0 leads to Thankyou_Activity; any other
                            // value leads to BarberTrackActivity with page_code "3".
                            int isBarberApp=jobject.getInt("isBarber");
                            String minutes_before=""+jobject.getString("minutes_before");

                            AppPreferences.hour=hour;
                            AppPreferences.min=min;
                            AppPreferences.am_pm=am_pm;
                            AppPreferences.date_d=date_d;
                            AppPreferences.date_m=date_m;
                            AppPreferences.date_y=date_y;
                            AppPreferences.delivery_time=delivery_time;
                            AppPreferences.delivery_date=delivery_date;
                            AppPreferences.vendor_address=address;
                            AppPreferences.time1=time1;
                            AppPreferences.time2=time2;
                            AppPreferences.reminder_title=reminder_title;
                            AppPreferences.description=description;
                            AppPreferences.minutes_before=minutes_before;

                            Config.putSharedPreferences(context,"alarm_message",description);
                            Config.putSharedPreferences(context,"alarm_title",reminder_title);
                            if (resultCode.compareTo("1") == 0) {
                                if(isBarberApp==0) {
                                    Intent intent = new Intent(context, Thankyou_Activity.class);
                                    intent.putExtra("Orderno", orderNo);
                                    intent.putExtra("paymentMethod", paymentMethod);
                                    // NEW_TASK with CLEAR_TASK empties the back stack, so Back
                                    // from the next screen does not return to checkout.
                                    // NO_ANIMATION suppresses the transition.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    context.startActivity(intent);
                                }
                                else{
                                    Intent intent = new Intent(context, BarberTrackActivity.class);
                                    // The tracking screen gets the order number under the
                                    // lowercase key orderno, while the thank-you screen above gets
                                    // it under Orderno. Each key must match what its receiving
                                    // screen reads.
                                    intent.putExtra("orderno", orderNo);
                                    intent.putExtra("page_code","3");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    context.startActivity(intent);
                                }
                            } else {
                                Config.toastShow(response.toString(), context);
                            }
                        }
                        catch (JSONException e){
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String >  params = new HashMap<String, String>();
                params.put("Content-Type","application/json");
                params.put("Accept","application/json");
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS=30000;
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MySingleton.getInstance(context).getRequestQueue();
        requestQueue.add(jsonArrayRequest);
    }

    // regular lits
    public static void fetch_regular_list(final Context context, final int page_no,final ServicesListActivity servicesListActivity){
        // Loads one page of regular offers and appends them to the activity's own list, so pages
        // accumulate across calls. If the first element has a responseCode key, there are no more
        // results. In that case, for a named user (User_name neither empty nor "0"), a placeholder
        // row is appended whose company name is the stored no-vendor button title. The list is
        // then marked complete and the progress bar hidden. In both cases setList runs afterwards.
        String url= Customer_urls.REGULAROFFERALL();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // The end-of-list marker key is lowercase responseCode, unlike the ResultCode
                    // used elsewhere. An empty array throws here, so neither branch nor setList
                    // runs.
                    if(!jsonArray.getJSONObject(0).has("responseCode")){
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String price=jsonArray.getJSONObject(i).getString("Price");
                            String price_dis=jsonArray.getJSONObject(i).getString("Price_dis");
                            String title=jsonArray.getJSONObject(i).getString("title");
                            String description=jsonArray.getJSONObject(i).getString("description");
                            String address=jsonArray.getJSONObject(i).getString("address");
                            String image_url=jsonArray.getJSONObject(i).getString("image_url");
                            String service_type=jsonArray.getJSONObject(i).getString("service_type");
                            String subcategory_ID=jsonArray.getJSONObject(i).getString("subcategory_ID");
                            String company_name=jsonArray.getJSONObject(i).getString("company_name");
                            String total_text=jsonArray.getJSONObject(i).getString("total_text");
                            // is_sanitized is read as an int and isVendorClosed as a boolean, and
                            // every key in this block is required. A missing key aborts the page:
                            // rows added before it stay in the list, but setList is not called.
                            int is_sanitized=jsonArray.getJSONObject(i).getInt("is_sanitized");
                            String total_services=jsonArray.getJSONObject(i).getString("total_services");
                            String total_limit=jsonArray.getJSONObject(i).getString("total_limit");
                            String more_image_url=jsonArray.getJSONObject(i).getString("more_image_url");
                            String distance=jsonArray.getJSONObject(i).getString("distance");
                            String Service_rating=jsonArray.getJSONObject(i).getString("Service_rating");
                            boolean isVendorClosed=jsonArray.getJSONObject(i).getBoolean("isVendorClosed");

                            servicesListActivity.getArrayList().add( new RegularOffersList(title,company_name,price,price_dis,address,service_type,
                                    subcategory_ID,image_url,description, total_services,  total_text,  total_limit,  more_image_url,
                                    distance, Service_rating,  isVendorClosed, is_sanitized));
                        }
                    }
                    else{
                        String User_name = Config.getSharedPreferences(context,"User_name","");
                        if(User_name!=null && !User_name.equals("") &&!User_name.equals("0")) {
                            // Only the company-name slot carries text. Every other field is empty,
                            // isVendorClosed is false and is_sanitized is 0. The title falls back
                            // to the literal shown when app data was never stored.
                            servicesListActivity.getArrayList().add( new RegularOffersList("", Config.getFCMSharedPreferences(context,"novendorbtntitle","Didn't find your salon? Hit Me"), "", "", "", "", "", "", "","", "", "", "",
                                    "", "", false,0));
                        }
                        servicesListActivity.setListCompleted(true);
                        servicesListActivity.getProgressBar().setVisibility(View.GONE);
                    }
                    servicesListActivity.setList();
                }

                catch (JSONException e){
                    e.printStackTrace();
                    Log.e("SERVICEERROR", ""+e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Any Volley error, not only a missing connection, shows this message. No retry
                // policy is set, so Volley's default applies.
                Toast.makeText(context, "No Internet Connection !", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("brand_ID", AppPreferences.brand_ID);
                // The page number is sent as text, so page 2 is sent as "2". Brand and location
                // come from AppPreferences and the FCM store, not from arguments.
                params.put("page_number", page_no+"");
                params.put("latitude", Config.getFCMSharedPreferences(context,"latitude", ""));
                params.put("longitude", Config.getFCMSharedPreferences(context,"longitude", ""));
                return params;
            }
        };

        MySingleton.getInstance(context).getRequestQueue().add(stringRequest);

    }


    //fetch service offer list
    public static void fetch_service_offer_list_all(final Context context, final int page_no,final ServicesListActivity servicesListActivity){
        // Uses the same paging scheme as fetch_regular_list but fills getArrayListOffer2 with
        // vendor offers. On the responseCode end marker it only hides the progress bar. It neither
        // adds a placeholder row nor marks the list complete.
        String url=Customer_urls.OFFERSERVICELISTALL();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    if(!jsonArray.getJSONObject(0).has("responseCode")) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String brand_ID = jsonArray.getJSONObject(i).getString("brand_ID");
                            String title = jsonArray.getJSONObject(i).getString("title");
                            String description = jsonArray.getJSONObject(i).getString("description");
                            String address = jsonArray.getJSONObject(i).getString("address");
                            String vender_email = jsonArray.getJSONObject(i).getString("vender_email");
                            String image_url = jsonArray.getJSONObject(i).getString("image_url");
                            String company_name = jsonArray.getJSONObject(i).getString("company_name");
                            String total_text = jsonArray.getJSONObject(i).getString("total_text");
                            String total_services = jsonArray.getJSONObject(i).getString("total_services");
                            String total_limit = jsonArray.getJSONObject(i).getString("total_limit");
                            String more_image_url = jsonArray.getJSONObject(i).getString("more_image_url");
                            boolean isVendorClosed=jsonArray.getJSONObject(i).getBoolean("isVendorClosed");
                            int isSanitized=0;
                            // is_sanitized is optional in this reply and defaults to 0 when
                            // absent, while every other key is required.
                            if (jsonArray.getJSONObject(i).has("is_sanitized")){
                                isSanitized=jsonArray.getJSONObject(i).getInt("is_sanitized");
                            }
                            servicesListActivity.getArrayListOffer2().add(new ModelServiceOffersList2(company_name, address, image_url, title,
                                    description, brand_ID, vender_email, total_services, total_text, total_limit, more_image_url,isVendorClosed,
                                    isSanitized));
                        }
                    }
                    else{
                        // setList still runs after this, so the activity redraws with the pages it
                        // already has.
                        servicesListActivity.getProgressBar().setVisibility(View.GONE);
                    }
                    servicesListActivity.setList();

                }
                catch (JSONException e){
                    e.printStackTrace();
                    Log.e("SERVICEERROR",""+e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(context, "No Internet Connection !", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("brand_ID", AppPreferences.brand_ID);
                params.put("page_number", page_no+"");
                params.put("latitude", Config.getFCMSharedPreferences(context,"latitude", ""));
                params.put("longitude", Config.getFCMSharedPreferences(context,"longitude", ""));
                return params;
            }
        };

        MySingleton.getInstance(context).getRequestQueue().add(stringRequest);

    }

    //Send Feedback
    public static void sendFeedback(final String subject, final String feedback, final Context context){
        // Sends a subject and message with the stored email. On ResultCode "1" it toasts the reply
        // and restarts the task at HomePageActivity. Otherwise only the message is shown.
        String url = Customer_urls.CUSTOMER_FEEDBACK;
        final String email=Config.getSharedPreferences(context,"User_email","");
        progressDialog = ProgressDialog.show(context, "", "Please wait...", true, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jarray=new JSONArray(response);
                    JSONObject jobject = jarray.getJSONObject(0);
                    resultCode = jobject.getString("ResultCode");;
                    message = jobject.getString("Message");
                    if (resultCode.compareTo("1") == 0) {
                        Config.toastShow(message, context);
                        // Success clears the whole back stack, so the feedback form cannot be
                        // revisited with Back.
                        Config.finishAllOpenNewActivity(context,new HomePageActivity());
                    } else {
                        Config.toastShow(message, context);
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams(){
                Map<String,String> params=new HashMap<>();
                params.put("User_email",email);
                params.put("subject",subject);
                params.put("message",feedback);
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS=10000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MySingleton.getInstance(context).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    //Send Add Money Details To Server
    public static void attamptAddMoney(final Context context,final Map<String, String> params){
        // Posts the caller's wallet top-up map, which is logged in getParams. The reply is a bare
        // object. On ResultCode "1" the calling activity finishes with RESULT_OK and an
        // isMoneyAdded=true extra, so the context must be an AppCompatActivity.
        progressDialog = ProgressDialog.show(context, "", "Please wait...", true, false);
        String url = Customer_urls.ADD_MONEY;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobject=new JSONObject(response);
                    resultCode = jobject.getString("ResultCode");;
                    message = jobject.getString("Message");
                    if (resultCode.compareTo("1") == 0) {
                        Config.toastShow(message, context);
                        // The extra lets the activity that launched this one for a result see that
                        // money was added.
                        Intent data=new Intent();
                        data.putExtra("isMoneyAdded",true);
                        ((AppCompatActivity)context).setResult(Activity.RESULT_OK,data);
                        ((AppCompatActivity)context).finish();
                    } else {
                        Config.toastShow(message, context);
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams(){
                Log.e("Add money params ","ZALVANEX "+params);
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS=15000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MySingleton.getInstance(context).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    //Send Money To Wallet
    public static void sendMoneyToWallet(final Context context,final Map<String, String> params){
        // Transfers money using the caller's map. Success returns the user to a fresh
        // HomePageActivity task, a failure code toasts the server message, and a malformed reply
        // toasts the exception.
        progressDialog = ProgressDialog.show(context, "", "Please wait...", true, false);
        String url = Customer_urls.SEND_MONEY;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobject=new JSONObject(response);
                    resultCode = jobject.getString("ResultCode");;
                    message = jobject.getString("Message");
                    if (resultCode.compareTo("1") == 0) {
                        Config.toastShow(message, context);
                        Config.finishAllOpenNewActivity(context,new HomePageActivity());
                    } else {
                        Config.toastShow(message, context);
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(context, ""+e, Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();

            }
        }){
            @Override
            protected Map<String, String> getParams(){
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS=10000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MySingleton.getInstance(context).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Downloads app-wide settings and stores them in the FCM preference store: contact, API key,
     * GST, showVan and the no-vendor button title that fetch_regular_list and get_nearby_vendors
     * read later. Then, if splash_activity is given, its checkUpdate runs; otherwise a given
     * loginActivity leads to HomePageActivity. splash_activity takes priority when both are
     * passed. With both null, the values are only stored.
     */
    public static void get_app_data(final Context context, final Splash_Activity splash_activity, final LoginActivity loginActivity){
        String url=Customer_urls.APPDATAURL();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobject=new JSONObject(response);
                    String zalvanex_contact=jobject.getString("zalvanex_contact");
                    String api_key=jobject.getString("api_key");
                    String GST=jobject.getString("GST");
                    String showVan=jobject.getString("showVan");
                    String no_vendor_btn=jobject.getString("novendorbtntitle");
                    // All five keys are read before any is stored. A reply missing one therefore
                    // stores nothing, and the catch only clears the login screen's loading state.
                    Config.putFCMSharedPreferences(context,"GST",GST);
                    Config.putFCMSharedPreferences(context,"novendorbtntitle",no_vendor_btn);
                    Config.putFCMSharedPreferences(context,"zalvanex_contact",zalvanex_contact);
                    Config.putFCMSharedPreferences(context,"api_key",api_key);
                    Config.putFCMSharedPreferences(context,"showVan",showVan);
                    // The request has no body, so the reply does not depend on the user. It can be
                    // called before login.
                    if(splash_activity!=null) {
                        splash_activity.checkUpdate();
                    }
                    else if(loginActivity!=null){
                        Config.finishAllOpenNewActivity(context, new HomePageActivity());
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                    if(loginActivity!=null){
                        loginActivity.showLoading(false);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if(loginActivity!=null){
                    loginActivity.showLoading(false);
                }
                // Unlike most handlers, this toast appends the VolleyError text to the generic
                // message.
                Toast.makeText(context, " "+context.getResources().getString(R.string.network_error)+error, Toast.LENGTH_SHORT).show();
            }
        });
        int MY_SOCKET_TIMEOUT_MS=20000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context).getRequestQueue().add(stringRequest);
    }

    // check deliver review list function
    public static void check_deliver_review_list(final Context context, final Activity activity){
        // Fetches the user's delivered orders and opens the review screen for each entry flagged
        // show = "1". For each such entry, the order number is stored in AppPreferences.orderno
        // and from_splash_activity is set to true before ReviewList_Activity replaces the task.
        // When several entries qualify, orderno ends up holding the last one. If none qualify,
        // HomePageActivity opens and the given activity finishes.
        String url=Customer_urls.CHECKDELIVERREVIEWURL();
        final String User_email = Config.getSharedPreferences(context,"User_email","");
        final ArrayList<ModelDeliverOrderReviewList>  lists = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Only the first element is checked for the ResultCode marker. Its else branch
                    // handles the case with no orders at all.
                    if(!jsonArray.getJSONObject(0).has("ResultCode")){
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                // show is compared as the string "1". Any other value, such as "0"
                                // or "true", leaves the order out.
                                if(jsonArray.getJSONObject(i).getString("show").equals("1")) {
                                    ModelDeliverOrderReviewList items = new ModelDeliverOrderReviewList(jsonArray.getJSONObject(i).getString("orderno"),
                                            Long.parseLong(jsonArray.getJSONObject(i).getString("view_time")));
                                    lists.add(items);
                                    AppPreferences.orderno = jsonArray.getJSONObject(i).getString("orderno");
                                    AppPreferences.from_splash_activity = true;
                                    Config.finishAllOpenNewActivity(context, new ReviewList_Activity());
                                }
                            }
                            catch (JSONException e){
                                e.printStackTrace();
                            }
                            catch (NumberFormatException e){
                                e.printStackTrace();
                            }
                        }
                        // lists is empty when every entry had a show value other than "1" or
                        // failed to parse. Here the activity is finished separately instead of
                        // clearing the task.
                        if(lists.isEmpty()){
                            Intent intent=new Intent(context, HomePageActivity.class);
                            context.startActivity(intent);
                            activity.finish();
                        }
                    }
                    else {
                        // no delivered order at all: nothing to review, go home
                        Config.finishAllOpenNewActivity(context, new HomePageActivity());
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // On a network error no screen is opened, so the caller stays where it is showing
                // a generic toast.
                Toast.makeText(context, "Sorry, something went wrong!", Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("User_email",User_email);
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS=20000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context).getRequestQueue().add(stringRequest);
    }



    /**
     * Completes an online payment. On ResultCode "1" it broadcasts an Intent with action
     * "placeorder" carrying the returned Orderno under orderno, leaving navigation to whichever
     * receiver listens for that action. A failure code toasts the raw reply rather than the
     * Message.
     */
    public static void completeConfirmOrder(final Context context, final Map<String, String> params){
        progressDialog = ProgressDialog.show(context, "", "Please wait...", true, false);
        String url = Customer_urls.COMPLETE_PAYMENT;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobject = new JSONObject(response);
                    resultCode = jobject.getString("ResultCode");;
                    message = jobject.getString("Message");
                    if (resultCode.compareTo("1") == 0) {
                        Config.toastShow(message, context);
                        String orderNo= jobject.getString("Orderno");
                        Intent intent=new Intent("placeorder");
                        intent.putExtra("orderno",orderNo);
                        // sendBroadcast is asynchronous. The dialog is dismissed below, before any
                        // receiver for the action runs.
                        context.sendBroadcast(intent);
                    } else {
                        // The whole raw JSON text is shown, including ResultCode.
                        Config.toastShow(response, context);
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                    Config.toastShow(""+e, context);
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams(){
                Log.e("SEND_MONEY params ","hdi "+params);
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS=10000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MySingleton.getInstance(context).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Confirms a cash order. On success it opens Thankyou_Activity with the Orderno and the map's
     * Tras_type value as paymentMethod, then plays a slide transition. The transition requires the
     * context to be an AppCompatActivity.
     */
    public static void completeCODConfirmOrder(final Context context, final Map<String, String> params){
        progressDialog = ProgressDialog.show(context, "", "Please wait...", true, false);
        String url = Customer_urls.COMPLETE_COD_PAYMENT;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobject = new JSONObject(response);
                    resultCode = jobject.getString("ResultCode");;
                    message = jobject.getString("Message");
                    if (resultCode.compareTo("1") == 0) {
                        Config.toastShow(message, context);
                        String orderNo= jobject.getString("Orderno");
                        Intent intent = new Intent(context, Thankyou_Activity.class);
                        intent.putExtra("Orderno", orderNo);
                        // The payment method is taken from the request map, not from the reply, so
                        // the map must contain Tras_type.
                        intent.putExtra("paymentMethod",params.get("Tras_type"));
                        context.startActivity(intent);
                        ((AppCompatActivity)context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    } else {
                        Config.toastShow(message, context);
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(context, ""+e, Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams(){
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS=10000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MySingleton.getInstance(context).getRequestQueue();
        requestQueue.add(stringRequest);
    }



    /**
     * Sends the preferred vendor and stored email, and updates the views passed in. On success the
     * success view appears, the later button gets the dismiss label and the submit button hides. A
     * reply with success false changes nothing. A network error hides the progress bar and the
     * given layout.
     */
    public static void submitFeedback(final Context context, final String preferred_vendor, final ProgressBar view, final RelativeLayout relativeLayout,
                                      final RelativeLayout success_view, final TextView btn_later, final TextView btn_submit){
        String url = Customer_urls.SUBMITFEEDBACK();
        final String User_email = Config.getSharedPreferences(context,"User_email","");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobject = new JSONObject(response);
                    boolean success = jobject.getBoolean("success");
                    // Only an explicit success true changes the views; success false leaves the
                    // form as it was.
                    if(success){
                        success_view.setVisibility(View.VISIBLE);
                        btn_later.setText(context.getResources().getString(R.string.dismiss));
                        btn_submit.setVisibility(View.GONE);
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(context, "Sorry, something went wrong!"+e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // The success view is not shown here, so after a network error the user is left
                // without the form and without a success message.
                view.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.GONE);
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params=new HashMap<>();
                params.put("preferred_vendor",preferred_vendor);
                params.put("User_email",User_email);
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS=10000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MySingleton.getInstance(context).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Sends the same request to the same endpoint as submitFeedback, but reports success through
     * the activity's onSuccess. Failures only show a toast.
     */
    public static void submitFeedback2(final Context context, final String preferred_vendor, final UserFeedbackVendorActivity userFeedbackVendorActivity){
        String url = Customer_urls.SUBMITFEEDBACK();
        final String User_email = Config.getSharedPreferences(context,"User_email","");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobject = new JSONObject(response);
                    boolean success = jobject.getBoolean("success");
                    if(success){
                        userFeedbackVendorActivity.onSuccess();
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(context, "Sorry, something went wrong!"+e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params=new HashMap<>();
                params.put("preferred_vendor",preferred_vendor);
                params.put("User_email",User_email);
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS=10000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MySingleton.getInstance(context).getRequestQueue();
        requestQueue.add(stringRequest);
    }



    /**
     * Posts the caller's order-status map, which is logged in getParams. On ResultCode "1" the
     * task restarts at BookHistory_Activity.
     */
    public static void updateOrderStatus(final Map<String, String> mapData, final Context context){
        progressDialog = ProgressDialog.show(context, "", "Please wait...", true, false);
        String url = Customer_urls.UPDATE_ORDER_STATUS;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobject=new JSONObject(response);
                    resultCode = jobject.getString("ResultCode");;
                    message = jobject.getString("Message");
                    if (resultCode.compareTo("1") == 0) {
                        Config.toastShow(message, context);
                        Config.finishAllOpenNewActivity(context, new BookHistory_Activity());
                    } else {
                        Config.toastShow(message, context);
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams(){
                Log.e("updtae json ","hdi "+mapData);
                return mapData;
            }
        };
        // A 5 s first timeout, the shortest in this class, with the shared retry count. With the
        // default multiplier of 1, retries wait 10 s and then 20 s.
        int MY_SOCKET_TIMEOUT_MS=5000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context).getRequestQueue().add(stringRequest);
    }

    /**
     * Cancels an order by number. success true shows the non-cancelable dialog from showMessage,
     * which finishes the order screen with a result. success false only shows a toast.
     */
    public static void cancelOrder(final String orderno, final Context context, final PlaceOrderActivity placeOrderActivity){
        progressDialog = ProgressDialog.show(context, "", "Please wait...", true, false);
        String url = Customer_urls.CANCEL_URL;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobject=new JSONObject(response);
                    boolean success = jobject.getBoolean("success");
                    if(success){
                        // The dialog stays until its button is pressed. The progress dialog is
                        // dismissed after this call returns, so both can briefly be on screen.
                        showMessage("Your order no "+orderno+" is successfully cancelled!",context,placeOrderActivity);
                    }
                    else {
                        Config.toastShow("Order not cancelled!",context);
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                // A network error also finishes placeOrderActivity, but without the result and
                // history extra that showMessage sets.
                placeOrderActivity.finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams(){
                Map<String,String> params = new HashMap<>();
                params.put("orderno",orderno);
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS=10000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MySingleton.getInstance(context).getRequestQueue();
        requestQueue.add(stringRequest);
    }


    /* VAN DATA FUNCTION*/
    public static void van_data(final Context context, final ZalvanexVanActivity zalvanexVanActivity){
        // Loads van positions for the map. Each object supplies id, van_ID, latitude, longitude
        // and status. A ResultCode marker in the first element toasts its Message instead.
        // setVanMarker is called only when at least one van was parsed.
        String url= Customer_urls.VANDATAURL();
        final ArrayList<ModelVanDataList> modelVanDataLists = new ArrayList<>();
        modelVanDataLists.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Only element 0 is checked for the marker. An empty array throws here and
                    // nothing is shown.
                    if(!jsonArray.getJSONObject(0).has("ResultCode")){
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String id = "", van_ID = "", lat = "", lon = "", status  ="";
                            for (int j = 0; j < jsonObject.length(); j++) {
                                id=jsonObject.getString("id");
                                van_ID=jsonObject.getString("van_ID");
                                lat=jsonObject.getString("latitude");
                                lon=jsonObject.getString("longitude");
                                status=jsonObject.getString("status");

                            }
                            ModelVanDataList items = new ModelVanDataList(id,van_ID,lat,lon,status);
                            modelVanDataLists.add(items);
                        }
                    }
                    else{
                        Toast.makeText(context, ""+jsonArray.getJSONObject(0).getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                    // No callback is made for an empty result, so the activity must not wait for
                    // one to hide a loader.
                    if(modelVanDataLists.size()>0){
                        zalvanexVanActivity.setVanMarker(modelVanDataLists);
                    }

                }
                catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();

            }
        });

        int MY_SOCKET_TIMEOUT_MS=10000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = MySingleton.getInstance(context).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /* VAN DATA FUNCTION ENDS*/

    /* USER REVIEW PROFILE FUNCTION*/

    public static void get_user_review_profile(final Context context, final UserReviewProfileActivity userReviewProfileActivity){

        // Loads the reviews shown on another user's profile, identified by
        // AppPreferences.User_email, as seen by the stored user, who is sent as follower_email.
        // The last array element is a summary object passed to setReviewList; all earlier elements
        // are reviews. For a three-element reply, indices 0 and 1 become reviews and index 2
        // becomes the summary.
        final ArrayList<ModelUserReviewList> userReviewLists = new ArrayList<>();
        final ArrayList<String> images_lists = new ArrayList<>();
        String url=Customer_urls.USERREVIEWLISTURL();
        final String User_email2 = Config.getSharedPreferences(context,"User_email","");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // length()-1 excludes the summary. An empty array runs no iterations and then
                    // throws at getJSONObject(-1) below, so nothing is shown.
                    for (int i = 0; i < jsonArray.length()-1; i++) {

                        String subcategory_name = jsonArray.getJSONObject(i).getString("subcategory_name");
                        String subcategory_ID = jsonArray.getJSONObject(i).getString("subcategory_ID");
                        String ID = jsonArray.getJSONObject(i).getString("ID");
                        String Rating = jsonArray.getJSONObject(i).getString("Rating");
                        String title = jsonArray.getJSONObject(i).getString("title");
                        String Comment = jsonArray.getJSONObject(i).getString("Comment");
                        String review_date = jsonArray.getJSONObject(i).getString("review_date");
                        String image1 = jsonArray.getJSONObject(i).getString("image1");
                        String image2 = jsonArray.getJSONObject(i).getString("image2");
                        String image3 = jsonArray.getJSONObject(i).getString("image3");
                        String image4 = jsonArray.getJSONObject(i).getString("image4");
                        String image5 = jsonArray.getJSONObject(i).getString("image5");
                        String company_name = jsonArray.getJSONObject(i).getString("company_name");
                        String image_url = jsonArray.getJSONObject(i).getString("image_url");
                        String address = jsonArray.getJSONObject(i).getString("address");
                        String total_likes = jsonArray.getJSONObject(i).getString("total_likes");
                        String User_email = jsonArray.getJSONObject(i).getString("User_email");
                        String User_name = jsonArray.getJSONObject(i).getString("User_name");

                        ModelUserReviewList items;
                        // Non-empty image fields of every review are collected, including reviews
                        // excluded below by the anonymous rule. The gallery can therefore contain
                        // images from more reviews than the list shows.
                        if(image1.length()>0){
                            images_lists.add(image1);
                        }
                        if(image2.length()>0){
                            images_lists.add(image2);
                        }
                        if(image3.length()>0){
                            images_lists.add(image3);
                        }
                        if(image4.length()>0){
                            images_lists.add(image4);
                        }
                        if(image5.length()>0){
                            images_lists.add(image5);
                        }
                        // The stored user's own reviews are always kept. Other users' reviews are
                        // dropped only when their User_name is exactly "anonymous"; the match is
                        // case-sensitive.
                        if(User_email2.equals(User_email)){
                            items = new ModelUserReviewList (ID, subcategory_name, subcategory_ID, Rating, title, Comment,
                                    total_likes,  review_date,image1, image2, image3, image4, image5, company_name, image_url,
                                    address, User_email);
                            userReviewLists.add(items);
                        }
                        else{
                            if(!User_name.equals("anonymous")) {
                                items = new ModelUserReviewList(ID, subcategory_name, subcategory_ID, Rating, title, Comment,
                                        total_likes, review_date, image1, image2, image3, image4, image5, company_name, image_url,
                                        address, User_email);
                                userReviewLists.add(items);

                            }
                        }

                    }
                    // The summary object is passed on unparsed, so the activity reads its keys
                    // itself.
                    JSONObject jsonObject=jsonArray.getJSONObject(jsonArray.length()-1);

                    userReviewProfileActivity.setReviewList (userReviewLists, jsonObject,images_lists);
                }
                catch (JSONException e){
                    e.printStackTrace();
                    Log.e("REVIEWSS1","" + e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Only errors whose text contains NoConnection (Volley's NoConnectionError) are
                // toasted. Timeouts and server errors pass silently.
                if(Config.containsIgnoreCase(error.toString(), "NoConnection")) {
                    Toast.makeText(context, "" + context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("User_email",AppPreferences.User_email);
                params.put("follower_email",Config.getSharedPreferences(context,"User_email",""));
                return params;
            }
        };
        MySingleton.getInstance(context).getRequestQueue().add(stringRequest);
    }

    /**
     * Loads one service's details and its related videos. The reply is [serviceArray, videoArray],
     * and the first object of serviceArray builds the ModelServiceList. A ResultCode on that
     * object means nothing is delivered to the activity. Otherwise getReviewList receives the
     * service together with the parsed videos, or an empty video list.
     */
    public static void getServiceDetail(final Context context, final ServiceDetailActivity serviceDetailActivity){
        final String latitude = Config.getFCMSharedPreferences(context,"latitude","");
        final String longitude = Config.getFCMSharedPreferences(context,"longitude","");
        final String User_email = Config.getSharedPreferences(context,"User_email","");
        String url= Customer_urls.CUSTOMER_SERVICE_DETAIL();
        final ArrayList<ModelYoutubeList> lists=new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray=new JSONArray(response);
                    JSONArray jarray=jsonArray.getJSONArray(0);
                    JSONArray jsonArray2=jsonArray.getJSONArray(1);
                    JSONObject jobect=jarray.getJSONObject(0);
                    if(!jobect.has("ResultCode")) {
                        // The two marker keys differ in case: ResultCode for the service and
                        // lowercase resultCode for the videos. A lowercase marker on the first
                        // video entry means no videos.
                        if(jsonArray2.getJSONObject(0).has("resultCode")){
                            ModelServiceList items = new ModelServiceList(jobect);
                            serviceDetailActivity.getReviewList(items,lists);
                        }
                        else {
                            for(int i=0;i<jsonArray2.length();i++){
                                ModelYoutubeList modelYoutubeList=new ModelYoutubeList(
                                        jsonArray2.getJSONObject(i).getString("title"),
                                        jsonArray2.getJSONObject(i).getString("thumbnailUrl"),
                                        jsonArray2.getJSONObject(i).getString("viewCount"),
                                        jsonArray2.getJSONObject(i).getString("id"),
                                        jsonArray2.getJSONObject(i).getString("heading"),
                                        jsonArray2.getJSONObject(i).getString("heading_sub")
                                );
                                lists.add(modelYoutubeList);
                            }
                            ModelServiceList items = new ModelServiceList(jobect);
                            serviceDetailActivity.getReviewList(items,lists);
                        }
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                    Log.e("ERRRR",""+e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("latitude",latitude);
                params.put("longitude",longitude);
                params.put("User_email",User_email);
                params.put("day",AppPreferences.day);
                params.put("isFromCart",AppPreferences.isFromCart);
                params.put("service_location",AppPreferences.service_type);
                params.put("subcategory_ID",AppPreferences.subcategory_ID);
                // isStudent is sent as "1" or "0" from AppPreferences.isStudent, which
                // checkStudentUser sets to true. The other fields come from AppPreferences and
                // must be set before calling.
                if(AppPreferences.isStudent){
                    params.put("isStudent","1");
                }
                else {
                    params.put("isStudent","0");
                }

                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS=20000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context);
        MySingleton.addToRequestqueue(stringRequest);
    }

    /* USER REVIEW PROFILE FUNCTION ENDS*/


    /* UPDATE FOLLOW STATUS FUNCTION*/

    public static void update_follow_status(final Context context, final UserReviewProfileActivity userReviewProfileActivity, final String state){
        // Follows or unfollows the profile user (AppPreferences.User_email) on behalf of the
        // stored user, sending state as status.
        String url=Customer_urls.UPDATEFOLLOWSTATUS();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jobject=new JSONObject(response);
                    boolean success = jobject.getBoolean("success");
                    // The screen's follow state changes only after the server confirms with
                    // success true, so a failed call leaves the button as it was.
                    if(success){
                        userReviewProfileActivity.updateFollowStatus();
                    }

                }
                catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if(Config.containsIgnoreCase(error.toString(), "NoConnection")) {
                    Toast.makeText(context, "" + context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("User_email",AppPreferences.User_email);
                params.put("follower_email",Config.getSharedPreferences(context,"User_email",""));
                params.put("status",state);
                return params;
            }
        };
        MySingleton.getInstance(context).getRequestQueue().add(stringRequest);
    }

    /* UPDATE FOLLOW STATUS FUNCTION ENDS*/


    /* UPDATE USER CONTACT FUNCTION*/

    public static void update_user_contact(final Context context, final String User_contact, final OTPActivity otpActivity){
        // Saves a new phone number against the stored email.
        final String User_email = Config.getSharedPreferences(context,"User_email","");
        String url=Customer_urls.UPDATEUSERCONTACTURL();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobject=new JSONObject(response);
                    boolean success = jobject.getBoolean("success");
                    // On success the OTP screen continues with sendDetails and is re-enabled. When
                    // success is false, no callback is made.
                    if(success){
                        otpActivity.sendDetails();
                        otpActivity.enableView(true);
                    }

                }
                catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if(Config.containsIgnoreCase(error.toString(), "NoConnection")) {
                    Toast.makeText(context, "" + context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("User_email",User_email);
                params.put("User_contact",User_contact);
                return params;
            }
        };
        MySingleton.getInstance(context).getRequestQueue().add(stringRequest);
    }

    /* UPDATE USER CONTACT FUNCTION ENDS*/


    /* UPDATE LIKE STATUS FUNCTION*/

    public static void update_review_like_status(final Context context, final String review_ID, final TextView textView, final ImageView imageView, final int position, final Adapter_ServiceReview adapter_serviceReview, final TextView tv_like, final String total_like, final String state){
        // Likes or unlikes a review with the given state. On success the adapter updates the given
        // row's views from total_like and state as passed by the caller, so the count shown is
        // derived from the caller's value, not from the server.
        final String User_email = Config.getSharedPreferences(context,"User_email","");
        String url=Customer_urls.UPDATELIKESTATUS();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobject=new JSONObject(response);
                    boolean success = jobject.getBoolean("success");
                    if(success){
                        // The position identifies the adapter row to refresh; it must still match
                        // that row when the reply arrives.
                        adapter_serviceReview.updateLikeStatus( textView,  imageView, position, tv_like,total_like, state);
                    }

                }
                catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if(Config.containsIgnoreCase(error.toString(), "NoConnection")) {
                    Toast.makeText(context, "" + context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("review_ID",review_ID);
                params.put("User_email",User_email);
                params.put("status",state);
                return params;
            }
        };
        MySingleton.getInstance(context).getRequestQueue().add(stringRequest);
    }

    public static void update_review_like_status2(final Context context, final ReviewDetailActivity reviewDetailActivity){
        // Calls the same endpoint for the review detail screen, taking the review id and status
        // from AppPreferences.review_ID and AppPreferences.state, which must be set before
        // calling. On success only updateLikeBtn runs.
        final String User_email = Config.getSharedPreferences(context,"User_email","");
        String url=Customer_urls.UPDATELIKESTATUS();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobject=new JSONObject(response);
                    boolean success = jobject.getBoolean("success");
                    if(success){
                        reviewDetailActivity.updateLikeBtn();
                    }

                }
                catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if(Config.containsIgnoreCase(error.toString(), "NoConnection")) {
                    Toast.makeText(context, "" + context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("review_ID",AppPreferences.review_ID);
                params.put("User_email",User_email);
                params.put("status",AppPreferences.state);
                return params;
            }
        };
        MySingleton.getInstance(context).getRequestQueue().add(stringRequest);
    }

    /* UPDATE LIKE STATUS FUNCTION ENDS*/

    /*VAN CATEGORY FUNCTION*/

    public static void fetchCategory(final Context context, final VanCategoryFragment vanCategoryFragment){

        // Loads van categories for AppPreferences.brand_ID.
        final ArrayList<ModelVanCategoryList> categoryLists = new ArrayList<>();
        String url=Customer_urls.VANCATEGORYURL();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // The loop starts at index 1, so element 0 never becomes a category. A
                    // four-element reply yields three categories, and a one-element reply yields
                    // an empty list that is still passed on.
                    for (int i = 1; i < jsonArray.length(); i++) {
                        String image_url=jsonArray.getJSONObject(i).getString("image_url");
                        String category_name=jsonArray.getJSONObject(i).getString("category_name");
                        ModelVanCategoryList modelVanCategoryList=new ModelVanCategoryList(image_url,category_name);
                        categoryLists.add(modelVanCategoryList);
                    }
                    vanCategoryFragment.setCategory(categoryLists);
                }
                catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if(Config.containsIgnoreCase(error.toString(), "NoConnection")) {
                    Toast.makeText(context, "" + context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("brand_ID",AppPreferences.brand_ID);
                return params;
            }
        };
        MySingleton.getInstance(context).getRequestQueue().add(stringRequest);
    }


    /*VAN CATEGORY FUNCTION ENDS*/



    /*USER PROFILE DETAILS*/

    public static void fetchUserProfileDetails(final Context context, final MyAccountFragment myAccountFragment){
        // Reads the follower and following counts for the stored user and passes both as strings
        // to the account fragment. A missing key leaves the fragment unchanged.
        final ArrayList<String> items = new ArrayList<>();
        String url=Customer_urls.USERPROFILEDETAILSURL();
        final String User_email = Config.getSharedPreferences(context,"User_email","");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String total_follower = jsonObject.getString("total_follower");
                    String total_following = jsonObject.getString("total_following");

                    myAccountFragment.setProfileDetails(total_follower, total_following);
                }
                catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if(Config.containsIgnoreCase(error.toString(), "NoConnection")) {
                    Toast.makeText(context, "" + context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("User_email",User_email);
                return params;
            }
        };
        MySingleton.getInstance(context).getRequestQueue().add(stringRequest);
    }
    /*USER PROFILE DETAILS ENDS*/


    /*FOLLOW USER LIST*/
    public static void fetchFollowUsersList(final Context context, final FollowUsersActivity followUsersActivity){
        // Loads the follower or following users for AppPreferences.User_email, together with the
        // follow selector and review id, all of which must be set before calling. Every element is
        // a user row, and one missing key abandons the whole list.
        final ArrayList<ModelFollowUserList> lists = new ArrayList<>();
        String url=Customer_urls.FOLLOWUSERSLIST();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String User_name=jsonArray.getJSONObject(i).getString("User_name");
                        String User_email=jsonArray.getJSONObject(i).getString("User_email");
                        String profile_image=jsonArray.getJSONObject(i).getString("profile_image");
                        String total_fol=jsonArray.getJSONObject(i).getString("total_fol");
                        String total_folg=jsonArray.getJSONObject(i).getString("total_folg");

                        ModelFollowUserList items = new ModelFollowUserList(User_name, User_email, profile_image, total_fol, total_folg);

                        lists.add(items);
                    }
                    followUsersActivity.setList(lists);

                }
                catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if(Config.containsIgnoreCase(error.toString(), "NoConnection")) {
                    Toast.makeText(context, "" + context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("User_email",AppPreferences.User_email);
                params.put("follow",AppPreferences.follow);
                params.put("review_ID",AppPreferences.review_ID);
                return params;
            }
        };
        MySingleton.getInstance(context).getRequestQueue().add(stringRequest);
    }
    /*FOLLOW USER LIST ENDS*/


    /*FOLLOW USER LIST NEW*/
    public static void fetchFollowUsersListNew(final Context context, final FollowUsersActivity followUsersActivity){
        // Performs the same lookup as fetchFollowUsersList through Retrofit, with the same three
        // AppPreferences values.
        Call<ArrayList<ModelFollowUserList>> call=RetrofitClient.getInstance(context).create(MyApi.class).getFollowList(AppPreferences.User_email,AppPreferences.follow,AppPreferences.review_ID);
        call.enqueue(new Callback<ArrayList<ModelFollowUserList>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelFollowUserList>> call, retrofit2.Response<ArrayList<ModelFollowUserList>> response) {
                ArrayList<ModelFollowUserList> mList=response.body();
                // Retrofit leaves body() null for non-2xx statuses. That case, and onFailure,
                // leave the screen untouched.
                if(mList!=null) followUsersActivity.setList(mList);
            }

            @Override
            public void onFailure(Call<ArrayList<ModelFollowUserList>> call, Throwable t) {

            }
        });
    }
    /*FOLLOW USER LIST NEW ENDS*/


    public static void fetchStylistWorkers(final Context context,String vender_email, final ServiceDetailActivity serviceDetailActivity){
        // Requests the stylists of the given vendor for the stored user id and location.
        MyApi myApi=RetrofitClient.getInstance(context).create(MyApi.class);
        final String latitude = Config.getFCMSharedPreferences(context,"latitude","");
        final String longitude = Config.getFCMSharedPreferences(context,"longitude","");
        Call<ResponseStylistWorker> call=myApi.getStylistWorkers(Config.getSharedPreferences(context,"User_ID",""),vender_email,latitude,longitude);
        call.enqueue(new Callback<ResponseStylistWorker>() {
            @Override
            public void onResponse(Call<ResponseStylistWorker> call, retrofit2.Response<ResponseStylistWorker> response) {
                // setStylist receives the reply's list, or null when the body is null, so the
                // activity must accept null.
                serviceDetailActivity.setStylist(response.body()!=null ? response.body().getResponse() : null);

            }

            @Override
            public void onFailure(Call<ResponseStylistWorker> call, Throwable t) {

            }
        });

    }



    /*GET FAVOURITE STYLIST LIST*/
    public static void fetchFavStylist(final Context context, final FavouriteStylistActivity favouriteStylistActivity){
        // Loads the stored user's favourite stylists. A null body and a network failure both make
        // connectionView visible, which is this screen's only error state.
        Call<ArrayList<ModelFavList>> call=RetrofitClient.getInstance(context).create(MyApi.class).getFavStylist(Config.getSharedPreferences(context,"User_email",""));
        call.enqueue(new Callback<ArrayList<ModelFavList>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelFavList>> call, retrofit2.Response<ArrayList<ModelFavList>> response) {
            ArrayList<ModelFavList> mList=response.body();
            if(mList!=null) favouriteStylistActivity.setList(mList);
            else favouriteStylistActivity.connectionView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ArrayList<ModelFavList>> call, Throwable t) {
                favouriteStylistActivity.connectionView.setVisibility(View.VISIBLE);
            }
        });
    }
    /*GET FAVOURITE STYLIST LIST ENDS*/


    /*UPDATE FAVOURITE WORKER*/
    public static void updateFavouriteWorker(final Context context, final AdapterWorkerList adapterWorkerList, final AdapterFavList adapterFavList,
                                             String worker_id, final boolean isFavourite, final int position){
        // Sends isFavourite to the server unchanged for the given worker. On success the
        // worker-list adapter gets its negation; for example, isFavourite true gives
        // refreshList(false, position). When that adapter is null, the favourites adapter reloads
        // instead. If both adapters are given, only the worker list updates.
        final String User_email = Config.getSharedPreferences(context,"User_email","");
        MyApi myApi=RetrofitClient.getInstance(context).create(MyApi.class);
        Call<ResponseBody> call=myApi.updateFavWorker(User_email, worker_id, isFavourite);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if(response.body()!=null) {
                    try {
                        // string() consumes the body once. An IOException while reading it is only
                        // logged.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        boolean success=jsonObject.getBoolean("success");
                        if(success){
                            if(adapterWorkerList!=null){
                                // The worker-list adapter updates a single row in place, while the
                                // favourites adapter refreshes as a whole.
                                adapterWorkerList.refreshList(!isFavourite,position);
                            }
                            else if(adapterFavList!=null){
                                adapterFavList.refreshList();
                            }
                        }
                        else {
                            Toast.makeText(context, "Sorry, something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("RESPONSSEE", " "+t);

            }
        });
    }
    /*UPDATE FAVOURITE WORKER ENDS*/


    /* REVIEW DETAIL FUNCTION*/

    public static void fetch_review_detail(final Context context, final ReviewDetailActivity reviewDetailActivity){

        // Loads the detail object for AppPreferences.review_ID as seen by the stored user.
        String url=Customer_urls.REVIEWDETAILSURL();
        final String User_email = Config.getSharedPreferences(context,"User_email","");


        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONArray jsonArray = new JSONArray(response);
                    // Only the first array element is passed on; any further elements are ignored.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    reviewDetailActivity.setDetails(jsonObject);
                }
                catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if(Config.containsIgnoreCase(error.toString(), "NoConnection")) {
                    Toast.makeText(context, "" + context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("review_ID",AppPreferences.review_ID);
                params.put("User_email",User_email);
                return params;
            }
        };
        MySingleton.getInstance(context).getRequestQueue().add(stringRequest);
    }
    /*REVIEW DETAIL FUNCTION ENDS*/


    public static void get_scratch_code(final Context context, final ScratchActivity scratchActivity){
        // Dismisses any dialog that is still showing before reassigning the shared field, then
        // requests the stored user's scratch code.
        if(progressDialog!=null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(context, "Loading..", "Please wait...", true, false);
        final String User_email = Config.getSharedPreferences(context,"User_email","");
        String url=Customer_urls.SCRATCHCODEURL();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    // Both success and scratch_code must be present. The screen receives both even
                    // when success is false, and decides what to show from them.
                    String scratch_code = jsonObject.getString("scratch_code");
                    progressDialog.dismiss();
                    scratchActivity.setScratchView(success,scratch_code);
                }
                catch (JSONException e){
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if(Config.containsIgnoreCase(error.toString(), "NoConnection")) {
                    Toast.makeText(context, "" + context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("User_email",User_email);
                return params;
            }
        };
        MySingleton.getInstance(context).getRequestQueue().add(stringRequest);
    }

    /**
     * Builds the support home list. Element 0 also supplies the page title and message, and every
     * element, including element 0, becomes a row with its bookings text and CATEGORY_ID.
     */
    public static void get_support_home_data(final Context context, final SupportHomeFragment supportHomeFragment){
        final String User_email = Config.getSharedPreferences(context,"User_email","");
        final ArrayList<ModelSupportHomeList> lists = new ArrayList<>();
        String url=Customer_urls.SUPPORTHOME();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    String main_title="";
                    String main_message="";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Title and message are read only from element 0. An empty reply passes
                        // empty strings and an empty list.
                        if(i==0) {
                            main_title=jsonArray.getJSONObject(i).getString("title");
                            main_message=jsonArray.getJSONObject(i).getString("message");
                        }
                        String text1 = jsonArray.getJSONObject(i).getString("text1");
                        String text2 = jsonArray.getJSONObject(i).getString("text2");
                        String text3 = jsonArray.getJSONObject(i).getString("text3");
                        String image_url = jsonArray.getJSONObject(i).getString("image_url");
                        String bookings = jsonArray.getJSONObject(i).getString("bookings");
                        String CATEGORY_ID = jsonArray.getJSONObject(i).getString("CATEGORY_ID");
                        ModelSupportHomeList items = new ModelSupportHomeList(text1, text2, text3, image_url,bookings,CATEGORY_ID);
                        lists.add(items);
                    }
                    supportHomeFragment.setData(lists,main_title,main_message);
                }
                catch (JSONException e){
                    e.printStackTrace();
                    Log.e("LIST11",""+e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if(Config.containsIgnoreCase(error.toString(), "NoConnection")) {
                    Toast.makeText(context, "" + context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("User_email",User_email);
                return params;
            }
        };
        MySingleton.getInstance(context).getRequestQueue().add(stringRequest);
    }

    /**
     * Loads the stored user's bookings for AppPreferences.CATEGORY_ID. If the first element has
     * Error, setData receives an empty list with that text. Otherwise element 0 also supplies
     * booking_title. An empty array gives an empty list with empty error and title.
     */
    public static void get_support_bookings(final Context context, final SupportBookingsFragments supportBookingsFragments){
        final String User_email = Config.getSharedPreferences(context,"User_email","");
        final ArrayList<ModelSupportBookingsList> lists = new ArrayList<>();
        String url=Customer_urls.SUPPORTBOOKINGS();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    String Error="";
                    String booking_title="";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Element 0 is checked on every pass. When it has Error, the loop breaks
                        // on its first pass before reading any booking.
                        if(jsonArray.getJSONObject(0).has("Error")){
                            Error = jsonArray.getJSONObject(0).getString("Error");
                            break;
                        }
                        if(i==0) {
                            booking_title=jsonArray.getJSONObject(i).getString("booking_title");
                        }
                        String orderno = jsonArray.getJSONObject(i).getString("orderno");
                        String orderno_txt = jsonArray.getJSONObject(i).getString("orderno_txt");
                        String GrandTotal = jsonArray.getJSONObject(i).getString("GrandTotal");
                        String order_date = jsonArray.getJSONObject(i).getString("order_date");
                        String company_name = jsonArray.getJSONObject(i).getString("company_name");
                        String subcategory_name = jsonArray.getJSONObject(i).getString("subcategory_name");
                        String vender_email = jsonArray.getJSONObject(i).getString("vender_email");
                        ModelSupportBookingsList items = new  ModelSupportBookingsList(orderno, orderno_txt, GrandTotal, order_date, company_name, subcategory_name, vender_email);
                        lists.add(items);
                    }
                    supportBookingsFragments.setData(lists,Error,booking_title);
                }
                catch (JSONException e){
                    e.printStackTrace();
                    Log.e("LIST11",""+e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if(Config.containsIgnoreCase(error.toString(), "NoConnection")) {
                    Toast.makeText(context, "" + context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("User_email",User_email);
                params.put("CATEGORY_ID",AppPreferences.CATEGORY_ID);
                return params;
            }
        };
        MySingleton.getInstance(context).getRequestQueue().add(stringRequest);
    }

    /**
     * Loads vendors near the stored location for the stored user id. An error key on element 0
     * gives setData an empty list plus the error text and image. Otherwise every element becomes a
     * vendor row.
     */
    public static void get_nearby_vendors(final Context context, final NearbyActivity nearbyActivity){
        final String User_ID = Config.getSharedPreferences(context,"User_ID","");
        final ArrayList<ModelNearbyVendorsList> lists = new ArrayList<>();
        String url=Customer_urls.NEABRYVENDORS();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    String error="";
                    String error_img="";
                    // Only element 0 is checked. An error marker elsewhere would be parsed as a
                    // vendor and fail on a missing key.
                    if(jsonArray.getJSONObject(0).has("error")) {
                        error_img=jsonArray.getJSONObject(0).getString("error_img");
                        error=jsonArray.getJSONObject(0).getString("error");
                    }
                    else{
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String latitude = jsonArray.getJSONObject(i).getString("latitude");
                            String longitude = jsonArray.getJSONObject(i).getString("longitude");
                            String vender_email = jsonArray.getJSONObject(i).getString("vender_email");
                            String company_name = jsonArray.getJSONObject(i).getString("company_name");
                            String address = jsonArray.getJSONObject(i).getString("address");
                            String image_url = jsonArray.getJSONObject(i).getString("image_url");
                            String distance = jsonArray.getJSONObject(i).getString("distance");
                            String rating = jsonArray.getJSONObject(i).getString("rating");
                            String isImage = jsonArray.getJSONObject(i).getString("isImage");
                            String forService = jsonArray.getJSONObject(i).getString("forService");
                            String vender_ID = jsonArray.getJSONObject(i).getString("vender_ID");
                            String is_sanitized = jsonArray.getJSONObject(i).getString("is_sanitized");
                            // The constructor takes vender_ID before company_name, unlike the
                            // order in which the fields are read above. The arguments must follow
                            // the constructor's order.
                            ModelNearbyVendorsList items = new  ModelNearbyVendorsList(latitude, longitude, vender_email, vender_ID, company_name, address, image_url,
                                    distance, rating, isImage,forService,is_sanitized);
                            lists.add(items);
                        }
                        String User_name = Config.getSharedPreferences(context,"User_name","");
                        // For a named user (User_name neither empty nor "0"), a final placeholder
                        // row is appended whose company-name slot holds the stored no-vendor
                        // title, as in fetch_regular_list.
                        if(User_name!=null && !User_name.equals("") &&!User_name.equals("0")) {
                            lists.add(new ModelNearbyVendorsList("","","","", Config.getFCMSharedPreferences(context,"novendorbtntitle","Didn't find your salon? Hit Me"),"","","","","","",""));
                        }
                    }
                    nearbyActivity.setData(lists,error,error_img);
                }
                catch (JSONException e){
                    e.printStackTrace();
                    Log.e("LIST11",""+e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if(Config.containsIgnoreCase(error.toString(), "NoConnection")) {
                    Toast.makeText(context, "" + context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("User_ID",User_ID);
                params.put("user_latitude",Config.getFCMSharedPreferences(context,"latitude",""));
                params.put("user_longitude",Config.getFCMSharedPreferences(context,"longitude",""));
                return params;
            }
        };
        MySingleton.getInstance(context).getRequestQueue().add(stringRequest);
    }

    /**
     * Unlike the rest of the class, an instance method, so callers need a Customer_PostApi object.
     * It refills the caller's categoryItemList with the vendor's on-demand services and builds the
     * pager from them. When none arrive, it shows the stored error icon and message instead.
     * Request fields come from AppPreferences and the two preference stores.
     */
    public void getOfferVendorServiceListKotlin(final String vender_email,
                                                final String latitude, final String longitude,final String brandID,
                                                final ArrayList<ModelServiceList> categoryItemList, final Context context
            , final DemandServicesActivity demandServiceActivity){
        String url= Customer_urls.OFFERSERVICESVENDORS();
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    categoryItemList.clear();
                    JSONArray jarray=new JSONArray(response);
                    for (int i=0;i<jarray.length();i++){
                        try {
                            JSONObject jobject=jarray.getJSONObject(i);
                            // A ResultCode element stores its error message and icon for the
                            // empty-state view below instead of becoming a service.
                            if(jobject.has("ResultCode")){
                                String error_message=jobject.getString("error_message");
                                String error_icon=jobject.getString("error_icon");
                                Config.putSharedPreferences(context,"error_message",error_message);
                                Config.putSharedPreferences(context,"error_icon",error_icon);
                            }
                            else {
                                ModelServiceList items = new ModelServiceList(jobject);
                                categoryItemList.add(items);
                                // Element 0, when it is a service, also stores the regular
                                // message, max distance and its own error text and icon. An
                                // element that fails to parse is skipped without ending the loop.
                                if (i == 0) {
                                    String regular_message=jobject.getString("regular_message");
                                    String max_distance=jobject.getString("max_distance");
                                    String error_message=jobject.getString("error_message");
                                    String error_icon=jobject.getString("error_icon");
                                    Config.putSharedPreferences(context,"regular",regular_message);
                                    Config.putSharedPreferences(context,"max_distance",max_distance);
                                    Config.putSharedPreferences(context,"error_message",error_message);
                                    Config.putSharedPreferences(context,"error_icon",error_icon);
                                }
                            }
                        }
                        catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    // A non-empty list hides the message view and hands the pager the same list
                    // object that was passed in.
                    if(categoryItemList.size()!=0) {
                        demandServiceActivity.setUpPager(categoryItemList);
                        demandServiceActivity.getMsg().setVisibility(View.GONE);
                    }
                    else{
                        demandServiceActivity.getLoader().setVisibility(View.INVISIBLE);
                        // The icon URL is whatever the last marker or first service stored,
                        // possibly during an earlier call. The text falls back to "No services
                        // found!" only when nothing was ever stored.
                        Picasso.with(context).load(Config.getSharedPreferences(context,"error_icon",""))
                                .into(demandServiceActivity.getIv_error());
                        demandServiceActivity.getTv_error_msg().setText(Config.getSharedPreferences(context,"error_message","No services found!"));
                        demandServiceActivity.getIv_error().setVisibility(View.VISIBLE);
                        demandServiceActivity.getMsg().setVisibility(View.GONE);
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(context, "Connection Problem!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("brand_ID", AppPreferences.brand_ID);
                params.put("latitude", AppPreferences.latitude);
                params.put("longitude", AppPreferences.longitude);
                params.put("vender_email", AppPreferences.vender_email);
                params.put("service_location", AppPreferences.service_type);
                params.put("User_address", Config.getFCMSharedPreferences(context,"address", ""));
                params.put("User_email",Config.getSharedPreferences(context,"User_email",""));
                return params;
            }

        };
        int MY_SOCKET_TIMEOUT_MS=20000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context);
        MySingleton.addToRequestqueue(stringRequest);
    }


    public static void getPaymentDetails(final Context context,final PaymentActivity activity,
                                         final boolean coupon_applied,final String coupon_discount){
        // Loads the cart's price breakdown. Every element but the last is a line item, and the
        // last holds totals, GST, coupon texts, block flags and optional payment modes. For a
        // three-element reply, elements 0 and 1 become line items and element 2 supplies the
        // totals. Coupon fields are sent from the arguments and the static CouponData values.
        final ArrayList<ModelPaymentList> mList=new ArrayList<>();
        String url= Customer_urls.PAYMENTDETAILS(context);
        final String email=Config.getSharedPreferences(context,"User_email","");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Created per reply and filled only when payment_modes is a JSON array. Otherwise
                // the activity receives an empty list of modes.
                ArrayList<Integer> paymentList=new ArrayList<>();
                try {
                    JSONArray jarray = new JSONArray(response);
                    String payment_message="";
                    String discount="";
                    String net_total="";
                    String coupon_discount_amount="";
                    String gst_price="";
                    String coupon_text="";
                    String gst_text="";
                    boolean isGST=false;
                    for (int i=0;i<jarray.length();i++){
                        // The totals row is recognised only by being last. A reply without it
                        // would read the last line item as totals and fail on missing keys.
                        if(i!=jarray.length()-1) {
                            String subcategory_name = jarray.getJSONObject(i).getString("subcategory_name");
                            String price = jarray.getJSONObject(i).getString("Price");
                            String Time = jarray.getJSONObject(i).getString("Time");
                            String offer_amount = jarray.getJSONObject(i).getString("offer_amount");
                            ModelPaymentList modelPaymentList = new ModelPaymentList(subcategory_name, price,offer_amount,Time);
                            mList.add(modelPaymentList);
                        }
                        else{
                            discount=jarray.getJSONObject(i).getString("discount");
                            net_total=jarray.getJSONObject(i).getString("net_total");
                            gst_price=jarray.getJSONObject(i).getString("gst_price");
                            coupon_text=jarray.getJSONObject(i).getString("coupon_txt");
                            gst_text=jarray.getJSONObject(i).getString("gst_txt");
                            String isBlock=jarray.getJSONObject(i).getString("isBlock");
                            if(jarray.getJSONObject(i).has("paymentModeMessage")){
                                payment_message=jarray.getJSONObject(i).getString("paymentModeMessage");
                            }
                            // paymentModeMessage and payment_modes are optional. Every other
                            // totals key is required, and a missing one toasts the exception
                            // without calling setPaymentDetails.
                            if(jarray.getJSONObject(i).has("payment_modes") && jarray.getJSONObject(i).get("payment_modes") instanceof JSONArray) {
                                JSONArray payment_mode = jarray.getJSONObject(i).getJSONArray("payment_modes");
                                for (int j = 0; j < payment_mode.length(); j++) {
                                    paymentList.add(payment_mode.getInt(j));
                                }
                            }
                            String isBlockMessage=jarray.getJSONObject(i).getString("isBlockMessage");
                            isGST=jarray.getJSONObject(i).getBoolean("isGSTApplicable");
                            coupon_discount_amount=jarray.getJSONObject(i).getString("coupon_discount_amount");
                            AppPreferences.isBlock=isBlock;
                            AppPreferences.isBlockMessage=isBlockMessage;
                        }
                    }

                    activity.setPaymentDetails(mList,paymentList,payment_message,discount,net_total,coupon_discount_amount,gst_price,
                            coupon_text,gst_text,isGST);
                }
                catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(context, ""+e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User_email",email);
                // Booleans are sent as "1" or "0". cashback_amount is appended to an empty string
                // so that a number becomes text.
                if(coupon_applied){
                    params.put("coupon_applied","1");
                }
                else {
                    params.put("coupon_applied","0");
                }
                params.put("coupon_discount_amount",coupon_discount);
                params.put("isFree", CouponData.isFree);
                params.put("cashback_amount",CouponData.cashback_amount+"");
                params.put("isCashback", CouponData.isCashback);
                params.put("free_service_id", CouponData.free_service_id);
                if(CouponData.isFreeForAll){
                    params.put("isFreeForAll","1");
                }
                else {
                    params.put("isFreeForAll","0");
                }
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS = 20000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context);
        MySingleton.addToRequestqueue(stringRequest);
    }

    /**
     * Sends scanned QR data to the server. success true opens that vendor's services using the
     * returned vender_ID and company name. success false shows the scanned data with the server's
     * title, shows the presenter, and toasts that only vendor codes are accepted.
     */
    public static void validate_qr_response(final Context context, final String data, final NearbyMapController nearbyMapController){

        String url= Customer_urls.VALIDATEQRRESPONSE();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobject=new JSONObject(response);
                    boolean success=jobject.getBoolean("success");
                    if(success){
                        String vender_ID=jobject.getString("vender_ID");
                        String company_name=jobject.getString("company_name");
                        nearbyMapController.showServices(vender_ID,company_name);
                    }
                    else{
                        String title=jobject.getString("title");
                        nearbyMapController.showInfo(data,title);
                        nearbyMapController.getViewPresenter().onShow();
                        Toast.makeText(context, "Scan only vendor QR Code!", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("data",data);
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS = 20000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context);
        MySingleton.addToRequestqueue(stringRequest);
    }


    /**
     * Reports a salon the user could not find, sending its name, contact, address and the state.
     * On success, state "2" thanks the user and closes the screen, and state "1" fills the screen
     * with the returned title and message. Other states do nothing further on success.
     */
    public static void no_vendor_feedback(final Context context , final String state,
                                          final VendorNoFeedbackActivty vendorNoFeedbackActivty , final String salon_name,
                                          final String salon_no, final String address){
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(context, "", "Please wait...", true, false);

        String url= Customer_urls.NOVENDORURL();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobject=new JSONObject(response);
                    boolean success=jobject.getBoolean("success");
                    if(success){
                        // state is compared as the strings "2" and "1". Failures in any state
                        // re-show the form through showViews(true).
                        if(state.equals("2"))
                        {
                            Toast.makeText(context, "Thank You for your feedback!", Toast.LENGTH_SHORT).show();
                            vendorNoFeedbackActivty.finish();
                        }
                        else if(state.equals("1")){
                            String no_vender_title=jobject.getString("no_vendor_title");
                            String no_vender_message=jobject.getString("no_vendor_message");
                            vendorNoFeedbackActivty.setContent(no_vender_title,no_vender_message);
                        }

                    }
                    else{
                        Toast.makeText(context, "Sorry something went wrong!", Toast.LENGTH_SHORT).show();
                        vendorNoFeedbackActivty.showViews(true);
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(context, "Sorry something went wrong!", Toast.LENGTH_SHORT).show();
                    vendorNoFeedbackActivty.showViews(true);
                }
                progressDialog.dismiss();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                vendorNoFeedbackActivty.showViews(true);
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("salonName", salon_name);
                params.put("salonContact", salon_no);
                params.put("salonAddress", address);
                params.put("state",state);
                params.put("User_email", Config.getSharedPreferences(context,"User_email",""));
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS = 20000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context);
        MySingleton.addToRequestqueue(stringRequest);
    }


    /**
     * Checks a phone number before an OTP is sent. success true lets sendOTP run; false toasts
     * that the number already exists.
     */
    public static void validate_phone_no(final Context context, final String phone, final DeliveryActivity deliveryActivity){
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(context, "Checking details", "Please wait...", true, false);
        String url= Customer_urls.VALIDATEPHONENO();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobject=new JSONObject(response);
                    boolean isExits=jobject.getBoolean("success");
                    // The dialog is dismissed on both branches and in the catch, so it never
                    // outlives the reply.
                    if(isExits) {
                        deliveryActivity.sendOTP();
                    }
                    else{
                        Toast.makeText(context, "Phone no already exists!", Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                }
                catch (JSONException e){
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, ""+context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("User_contact",phone);
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS=20000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, AppPreferences.RETRY,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context);
        MySingleton.addToRequestqueue(stringRequest);
    }


    public static void getWorkerList(final Context context, final WorkerFragment workerFragment, String subcategory_ID){
        final String User_email = Config.getSharedPreferences(context,"User_email","");

        Call<ArrayList<ModelWorkerList>> call=RetrofitClient.getInstance(context).create(MyApi.class).getWorkerList(subcategory_ID,User_email);
        call.enqueue(new Callback<ArrayList<ModelWorkerList>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelWorkerList>> call, retrofit2.Response<ArrayList<ModelWorkerList>> response) {

            }

            @Override
            public void onFailure(Call<ArrayList<ModelWorkerList>> call, Throwable t) {

            }
        });
    }


    public static void getTimeSlotsData(final ArrayList<SlotList> slotLists, final Context context, String frequency, String service_id,
                                        String vender_email, boolean isStudent , String student_ID, final RecyclerView timeslotRecyclerView,
                                        final RelativeLayout timeslotView, final RelativeLayout sorryRelLay, final DelivaryAddressActivity delivaryAddressActivity){
        // Loads bookable time slots, vendor data and workers for the delivery-address screen, and
        // appends one SlotList per day to the caller's slotLists. The slot container is shown, and
        // the list and sorry views hidden, until the reply arrives. The reply is a seven-element
        // array: [0] days of up to six slot strings, [1] matching per-slot status arrays, [2] and
        // [3] arrays and [4] an object passed to setDateList, [5] an object with last_time, [6]
        // workers.
        timeslotView.setVisibility(View.VISIBLE);
        timeslotRecyclerView.setVisibility(View.GONE);
        sorryRelLay.setVisibility(View.GONE);
        final String latitude = Config.getFCMSharedPreferences(context,"latitude","");
        final String longitude = Config.getFCMSharedPreferences(context,"longitude","");
        final String User_email = Config.getSharedPreferences(context,"User_email","");


        Call<ResponseBody> call=RetrofitClient.getInstance(context).create(MyApi.class).getTimeSlots(frequency,User_email,service_id,vender_email.toLowerCase(),
                isStudent,student_ID,AppPreferences.worker_id,latitude,longitude);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    // A null body becomes an empty string. It fails to parse, and the error is
                    // only logged.
                    JSONArray jsonArray=new JSONArray(response.body()!=null ? response.body().string() : "");
                    Log.e("PARAAMS",""+jsonArray.toString());
                    JSONArray jarray=(JSONArray)jsonArray.get(0);
                    JSONArray jarray4=(JSONArray)jarray.get(0);
                    JSONArray jarray2=(JSONArray)jsonArray.get(1);
                    JSONArray jarray3=(JSONArray)jsonArray.get(2);
                    JSONArray jarray5=(JSONArray)jsonArray.get(3);
                    JSONObject jobject = (JSONObject)jsonArray.get(4);
                    JSONObject jobject4 = (JSONObject)jsonArray.get(5);
                    // If the first slot of the first day is not a string, the vendor is closed.
                    // Dates are then set with the closed flag, and the status text comes from that
                    // slot object. No day is read.
                    if(!(jarray4.get(0) instanceof String)) {
                        delivaryAddressActivity.isVendorClosed=true;
                        delivaryAddressActivity.setDateList(slotLists, jarray3, jarray5, jobject,true,null);
                        String message= jarray4.getJSONObject(0).getString("status");
                        delivaryAddressActivity.setMessage(message);
                    }
                    else{
                        // the day label is taken from the last slot read successfully and carries over between days
                        String slotDate="";
                        for (int i=0;i<jarray.length();i++){
                            JSONArray jarray00 = (JSONArray) jarray.get(i);
                            JSONArray jarray01 = (JSONArray) jarray2.get(i);
                            // Each day has six positions. If a position's time or status cannot be
                            // read, both are reset to "" and "0", keeping the time text and its
                            // status paired.
                            String first24 = "";
                            String firstBlock24="0";
                            String second24 = "";
                            String secondBlock24="0";
                            String third24 = "";
                            String thirdBlock24="0";
                            String forth24 = "";
                            String forthBlock24="0";
                            String fifth24 = "";
                            String fifthBlock24="0";
                            String six24 = "";
                            String sixBlock24="0";
                            // The day label comes from characters 0–1 and 6–7 of the slot text. A
                            // value shaped like "10:30 PM" would give "10 PM".
                            try{
                                first24 = (jarray00.get(5)).toString();
                                firstBlock24=((JSONArray) jarray01.get(5)).get(0).toString();
                                slotDate=first24.substring(0, 2) + " " + first24.substring(6, 8);
                            } catch (JSONException e){
                                e.printStackTrace();
                                first24="";
                                firstBlock24="0";
                            }
                            try{
                                second24 = (jarray00.get(4)).toString();
                                secondBlock24=((JSONArray) jarray01.get(4)).get(0).toString();
                                slotDate=second24.substring(0, 2) + " " + second24.substring(6, 8);
                            } catch (JSONException e){
                                e.printStackTrace();
                                second24="";
                                secondBlock24="0";
                            }
                            try{
                                third24 = (jarray00.get(3)).toString();
                                thirdBlock24=((JSONArray) jarray01.get(3)).get(0).toString();
                                slotDate=third24.substring(0, 2) + " " + third24.substring(6, 8);
                            } catch (JSONException e){
                                e.printStackTrace();
                                third24="";
                                thirdBlock24="0";
                            }
                            try{
                                forth24 = (jarray00.get(2)).toString();
                                forthBlock24=((JSONArray) jarray01.get(2)).get(0).toString();
                                slotDate=forth24.substring(0, 2) + " " + forth24.substring(6, 8);
                            } catch (JSONException e){
                                e.printStackTrace();
                                forth24="";
                                forthBlock24="0";
                            }
                            try{
                                fifth24 = (jarray00.get(1)).toString();
                                fifthBlock24=((JSONArray) jarray01.get(1)).get(0).toString();
                                slotDate=fifth24.substring(0, 2) + " " + fifth24.substring(6, 8);
                            } catch (JSONException e){
                                e.printStackTrace();
                                fifth24="";
                                fifthBlock24="0";
                            }
                            // Positions are read from 5 down to 0. When position 0 exists,
                            // slotDate therefore comes from it.
                            try{
                                six24 = (jarray00.get(0)).toString();
                                sixBlock24=((JSONArray) jarray01.get(0)).get(0).toString();
                                slotDate = six24.substring(0, 2) + " " + six24.substring(6, 8);
                            } catch (JSONException e){
                                e.printStackTrace();
                                six24="";
                                sixBlock24="0";
                            }

                            // The arrays are built back in ascending order, so index k holds
                            // position k of the day for both the times and the statuses.
                            String slot_m_e_with_min[] = {six24, fifth24, forth24, third24, second24, first24};
                            String slot_m_e_with_status[] = {sixBlock24, fifthBlock24, forthBlock24, thirdBlock24, secondBlock24, firstBlock24};
                            slotLists.add(new SlotList(slotDate, slot_m_e_with_min, slot_m_e_with_status));
                        }
                    }
                    // The closed branch adds no day, so it reaches this block only if slotLists
                    // already held entries.
                    if(slotLists.size()!=0) {
                        ArrayList<ModelWorkerList> list=new ArrayList<>();
                        JSONArray jarray6 = (JSONArray) jsonArray.get(6);
                        // An error key on the first worker entry gives an empty worker list. Slots
                        // are still delivered.
                        if(!jarray6.getJSONObject(0).has("error")) {
                            for (int i = 0; i < jarray6.length(); i++) {
                                ModelWorkerList eachItem=new ModelWorkerList(jarray6.getJSONObject(i).getString("worker_name"),
                                        jarray6.getJSONObject(i).getString("profile_Img"),
                                        jarray6.getJSONObject(i).getString("worker_description"),
                                        jarray6.getJSONObject(i).getBoolean("isAvailable"),
                                        jarray6.getJSONObject(i).getString("isAvailableTxt"),
                                        jarray6.getJSONObject(i).getBoolean("isFavourite"),
                                        jarray6.getJSONObject(i).getString("worker_id"),
                                        jarray6.getJSONObject(i).getString("vender_email")
                                );
                                list.add(eachItem);
                            }
                        }
                        // last_time must be numeric text. It is kept as an int in
                        // AppPreferences.ls_time.
                        AppPreferences.ls_time=Integer.parseInt(jobject4.getString("last_time"));
                        delivaryAddressActivity.isVendorClosed=false;
                        delivaryAddressActivity.setDateList(slotLists, jarray3, jarray5, jobject,false,list);
                    }


                }
                catch (IOException e){
                    Log.e("RESSSS1",""+e);
                    e.printStackTrace();

                }
                catch (JSONException e){
                    e.printStackTrace();
                    Log.e("RESSSS2",""+e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    /**
     * Checks whether a phone number is registered before recovery. success true leads to getOTP,
     * and false shows a toast.
     */
    public static void validatePhoneNo(final Context context, final ForgetPassActivity forgetPassActivity, final String User_contact){
        Call<ResponseBody> call= RetrofitClient.getInstance(context).create(MyApi.class).getPhoneNoStatus(User_contact);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    JSONObject jobject=new JSONObject(response.body()!=null ? response.body().string() : "");
                    boolean success=jobject.getBoolean("success");
                    // success and User_email must both be present. Otherwise the catch clears the
                    // loading state and shows a generic toast.
                    String User_email=jobject.getString("User_email");
                    forgetPassActivity.showLoading(false);
                    if(success){
                        forgetPassActivity.getOTP(User_contact);
                    }
                    else {
                        Toast.makeText(context, "Phone no not registered with ZALVANEX.", Toast.LENGTH_SHORT).show();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    forgetPassActivity.showLoading(false);
                    Toast.makeText(context, "Sorry, something went wrong!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("WORKERID",""+t.getMessage());
            }
        });
    }

    /**
     * Saves the chosen day to the stored user's cart and then shows the presenter's view.
     */
    public static void updateCartDay(final Context context, String day, final ViewPresenter viewPresenter){

        String User_email = Config.getSharedPreferences(context,"User_email","");

        Call<ResponseBody> call=RetrofitClient.getInstance(context).create(MyApi.class).updateCartDay(day,User_email);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    JSONObject jobject=new JSONObject(response.body()!=null ? response.body().string() : "");
                    boolean success=jobject.getBoolean("success");
                    // Both success and is_contact_update must be present, or the catch path runs.
                    // success false only adds a toast before onShow.
                    boolean is_contact_update=jobject.getBoolean("is_contact_update");
                    if(!success){
                        Toast.makeText(context, "Sorry, something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                    viewPresenter.onShow();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Sorry, something went wrong!", Toast.LENGTH_SHORT).show();
                    viewPresenter.onShow();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("WORKERID",""+t.getMessage());
            }
        });
    }

    /**
     * Loads trending styles near the stored location for the stored user. Every response path ends
     * with onShow, while onFailure only logs.
     */
    public static void fetchTrendingList(final Context context, final ViewPresenter viewPresenter, final TrendingActivity trendingActivity){

        String User_email = Config.getSharedPreferences(context,"User_email","");
        String latitude = Config.getFCMSharedPreferences(context,"latitude","");
        String longitude = Config.getFCMSharedPreferences(context,"longitude","");

        Call<ArrayList<ModelTrendingList>> call=RetrofitClient.getInstance(context).create(MyApi.class).getTrendingList(latitude,longitude,User_email);
        call.enqueue(new Callback<ArrayList<ModelTrendingList>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelTrendingList>> call,
                                   retrofit2.Response<ArrayList<ModelTrendingList>> response) {
                if(response.isSuccessful()){

                    ArrayList<ModelTrendingList> list=response.body();
                    Log.e("WORKERID",""+response);
                    if(list!=null && list.size()>0){
                        // An empty message on the first item means the list is real data.
                        // Otherwise that message is shown as the error, and the list is not shown.
                        if(list.get(0).getMessage().equals("")){
                            trendingActivity.setList(list);
                        }
                        else {
                            viewPresenter.showError(list.get(0).getMessage(),"");
                        }
                    }
                    else {
                        viewPresenter.showError("Sorry, something went wrong!","");
                    }

                }
                else {
                    viewPresenter.showError("Sorry, something went wrong!","");
                }
                viewPresenter.onShow();

            }

            @Override
            public void onFailure(Call<ArrayList<ModelTrendingList>> call, Throwable t) {
                Log.e("WORKERID",""+t.getMessage());
            }
        });
    }

    /**
     * Bookmarks or removes a style by id, using the given action, for the stored user.
     */
    public static void updateBookmark(final Context context, final ViewPresenter viewPresenter, final TrendingActivity trendingActivity,
                                      final int id, String action){

        String User_email = Config.getSharedPreferences(context,"User_email","");
        Call<ModelResponse> call=RetrofitClient.getInstance(context).create(MyApi.class).updateBookmarkStyle(User_email,id,action);
        call.enqueue(new Callback<ModelResponse>() {
            @Override
            public void onResponse(Call<ModelResponse> call,
                                   retrofit2.Response<ModelResponse> response) {
                if(response.isSuccessful()){
                    ModelResponse common=response.body();
                    // bookmarkStatus always receives the server's success flag. A false flag also
                    // shows the server's message through the presenter.
                    trendingActivity.bookmarkStatus(common.getSuccess());
                    if(!common.getSuccess()){
                        viewPresenter.showError(common.getMessage(),"");
                    }
                }
                else {
                    viewPresenter.showError("Sorry, something went wrong!","");
                }
                viewPresenter.onShow();

            }

            @Override
            public void onFailure(Call<ModelResponse> call, Throwable t) {
                Log.e("WORKERID",""+t.getMessage());
            }
        });
    }

    /**
     * Loads trending stylists near the stored location.
     */
    public static void fetchTrendingStylistList(final Context context, final ViewPresenter viewPresenter, final TrendingActivity trendingActivity){

        String User_email = Config.getSharedPreferences(context,"User_email","");
        String latitude = Config.getFCMSharedPreferences(context,"latitude","");
        String longitude = Config.getFCMSharedPreferences(context,"longitude","");

        Call<ResponseTrendingStyles> call=RetrofitClient.getInstance(context).create(MyApi.class).getStylist(User_email,latitude,longitude);
        call.enqueue(new Callback<ResponseTrendingStyles>() {
            @Override
            public void onResponse(Call<ResponseTrendingStyles> call,
                                   retrofit2.Response<ResponseTrendingStyles> response) {
                if(response.isSuccessful()){
                    ResponseTrendingStyles styles= response.body();

                    // An empty stylist list is treated like a failed request and shows the same
                    // generic error.
                    if(styles.getResponse()!=null && styles.getResponse().size()>0){
                        trendingActivity.setStylistList(styles.getResponse());
                    }
                    else {
                        viewPresenter.showError("Sorry, something went wrong!","");
                    }
                }
                else {
                    viewPresenter.showError("Sorry, something went wrong!","");
                }
                viewPresenter.onShow();

            }

            @Override
            public void onFailure(Call<ResponseTrendingStyles> call, Throwable t) {
                Log.e("WORKERID",""+t.getMessage());
            }
        });
    }

    /**
     * Loads the profile of AppPreferences.worker_id for the stored user and location. Services,
     * reviews, images, average rating, total rating and review count are passed to the activity in
     * one call. A non-2xx status shows a generic error, and onShow then runs in both cases.
     */
    public static void fetchTrendingWorkerProfile(final Context context, final ViewPresenter viewPresenter, final WorkerProfileActivity trendingActivity){

        String User_email = Config.getSharedPreferences(context,"User_email","");
        String latitude = Config.getFCMSharedPreferences(context,"latitude","");
        String longitude = Config.getFCMSharedPreferences(context,"longitude","");

        Call<ModelWorkerProfileResponse> call=RetrofitClient.getInstance(context).create(MyApi.class).getWorkerProfile(latitude,longitude,User_email, AppPreferences.worker_id);
        call.enqueue(new Callback<ModelWorkerProfileResponse>() {
            @Override
            public void onResponse(Call<ModelWorkerProfileResponse> call,
                                   retrofit2.Response<ModelWorkerProfileResponse> response) {
                if(response.isSuccessful()){
                    ModelWorkerProfileResponse modelWorkerProfileResponse= response.body();
                    trendingActivity.setData(modelWorkerProfileResponse.getServices(),modelWorkerProfileResponse.getReviews(),modelWorkerProfileResponse.getWorkerImages(),
                            modelWorkerProfileResponse.getAvg_rating(),modelWorkerProfileResponse.getTotalRating(),modelWorkerProfileResponse.getTotalReviews());
                    Log.e("RESPONSEE4",""+modelWorkerProfileResponse.getServices().size());
                    Log.e("RESPONSEE3",""+modelWorkerProfileResponse.getReviews().size());
                }
                else {
                    viewPresenter.showError("Sorry, something went wrong!","");
                }
                viewPresenter.onShow();

            }

            @Override
            public void onFailure(Call<ModelWorkerProfileResponse> call, Throwable t) {
                Log.e("WORKEREEEE",""+t.getMessage());
            }
        });
    }


    //Show Message
    public static void showMessage(String message, Context context, final PlaceOrderActivity placeOrderActivity) {
        // Shows a modal message that can be dismissed neither by Back nor by touching outside it.
        // Its button closes the dialog and finishes placeOrderActivity with result code 105 and
        // the extra history = "3", which the activity that started it receives as its result.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView msg = (TextView) dialog.findViewById(R.id.msgTxt);
        Button msgBtn = (Button) dialog.findViewById(R.id.msgBtn);
        ImageView icon=dialog.findViewById(R.id.msg_icon);
        icon.setImageResource(R.mipmap.info);
        msg.setText(message);
        msgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent=new Intent();
                intent.putExtra("history","3");
                // The result is set before finish, so the launching activity receives it when this
                // screen closes.
                placeOrderActivity.setResult(105,intent);
                placeOrderActivity.finish();
            }
        });
        dialog.show();
    }

    /**
     * Asks Google Play services' ProviderInstaller to install or update the platform security
     * provider. Any exception is caught and discarded, so this method never throws.
     */
    private static void updateAndroidSecurityProvider(Context context) {
        try {
            ProviderInstaller.installIfNeeded(context);
        } catch (Exception e){
            e.getMessage();
        }

    }



}
