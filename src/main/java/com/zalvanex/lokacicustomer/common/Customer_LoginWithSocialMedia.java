/*
 * Runs social-media sign-in against the backend with Volley requests. validate_user and
 * validate_referral report their outcome to LoginActivity. Customer_RegisterWithSocialMedia posts
 * the profile and, on result code 1 or 2, chains into loginWithSocial. loginWithSocial stores the
 * returned account details and opens HomePageActivity. Each method shows the single static
 * ProgressDialog and dismisses it in both its response and error callbacks.
 */
package com.zalvanex.lokacicustomer.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.LoginActivity;
import com.zalvanex.lokacicustomer.view.home.HomePageActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Customer_LoginWithSocialMedia {

    /**
     * The login and registration responses overwrite these shared fields, while validate_user and
     * validate_referral declare a local message instead.
     */
    static String message = "", resultCode = "";
    /**
     * One handle for whichever request is running. loginWithSocial and both validate methods
     * dismiss any previous dialog before showing theirs, while registration overwrites the handle
     * without dismissing it.
     */
    static ProgressDialog progressDialog;

    /**
     * name, email_id and userType must be non-null because getParams trims them. context must be
     * able to host a dialog.
     */
    public static void Customer_RegisterWithSocialMedia(final String email_id, final String name, final String img_Url, final String userType, final String referral_code, final Context context) {
        // Indeterminate and non-cancelable (true, false), so the user cannot dismiss it while the
        // request runs.
        progressDialog = ProgressDialog.show(context, "", "Please wait...", true, false);
        final String CUSTOMER_SOCIAL_MEDIA_REGISTRATION_URL = Customer_urls.CUSTOMER_SOCIAL_REGISTRATION;
        // Read once when the call is made and empty if none was saved; getParams uses this
        // captured value.
        final String android_id  = Config.getFCMSharedPreferences(context,"device_id","");
        //Creating a string requests
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, CUSTOMER_SOCIAL_MEDIA_REGISTRATION_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // The dialog is dismissed before parsing, so a JSONException still
                            // leaves no dialog on screen.
                            progressDialog.dismiss();
                            JSONObject jobj = new JSONObject(response);
                            resultCode = jobj.getString("ResultCode");
                            // Codes 1 and 2 both save api_key and continue to loginWithSocial with
                            // an empty password. Only code 1 also clears User_address and reads
                            // zalvanex_contact, and since getString throws when a key is missing,
                            // a reply without it skips the login.
                            if (resultCode.compareTo("1") == 0) {
                                Config.putSharedPreferences(context, "User_address", "");
                                String apiKey = jobj.getString("api_key");
												String mob = jobj.getString("zalvanex_contact");
												Config.putFCMSharedPreferences(context, "api_key", apiKey);
												loginWithSocial(context, email_id, userType,"");
                            } else if (resultCode.compareTo("2") == 0) {
                                 String apiKey = jobj.getString("api_key");
                                Config.putFCMSharedPreferences(context, "api_key", apiKey);
                                loginWithSocial(context, email_id, userType,"");
                            } else {

                                // Any other code shows the server's Message as a toast; if Message
                                // is missing, the throw only logs the raw body.
                                message = jobj.getString("Message");
                                Config.toastShow(message, context);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed or incomplete JSON is logged with the raw response and no
                            // toast is shown.
                            Log.e("RESSADASD", response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        Log.e("RESSADASD", "" + volleyError);
                        progressDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends this map as the POST form body; contact, password and address
                // always go empty for social sign-ups.
                Map<String, String> params = new HashMap<String, String>();
                params.put("User_name", name.trim());
                params.put("User_contact", "");
                params.put("User_email", email_id.trim());
                params.put("User_password", "");
                params.put("User_type", userType.trim());
                params.put("User_address", "");
                params.put("img_Url", img_Url);
                params.put("android_id",android_id);
                params.put("referral_code",referral_code);
                // Unlike android_id, the token is read when Volley builds the body, not when the
                // method was called.
                params.put("fcm_token", Config.getFCMSharedPreferences(context, "fcm_token", ""));
                return params;
            }
        };

        // The initial timeout is 5000 ms, with Volley's default single retry and a 1.0 backoff, so
        // the retry waits 5000 + 5000 × 1 = 10,000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,//time out
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,//retry policy
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //Adding the string request to the queue
        RequestQueue requestQueue = MySingleton.getInstance(context).getRequestQueue();
        // The request runs asynchronously on the shared queue, and Volley delivers both callbacks
        // on the main thread.
        requestQueue.add(stringRequest);

    }

    /**
     * Passes email, password, user type, the "social" mode and the push token to Customer_urls to
     * build a GET URL, and sends no body. password is empty when this is called from registration.
     */
    public static void loginWithSocial(final Context context, final String email_id, final String userType, final String password) {
        // Closes a dialog left by an earlier request, such as registration, before showing a new
        // one.
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = ProgressDialog.show(context, "", "Please wait...", true, false);

        String firebaseToken = Config.getFCMSharedPreferences(context, "fcm_token", "");

        // Falls back to Firebase's current token when none is stored; if that call throws, the
        // stored empty or null value goes into the URL unchanged.
        if (firebaseToken == null || firebaseToken.equals("")) {
            try {
                firebaseToken = FirebaseInstanceId.getInstance().getToken();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final String LOGIN_URL = Customer_urls.CUSTOMER_LOGIN_URL(context, email_id, password, userType, "social",firebaseToken);
        //Creating a string requests
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, LOGIN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            // Login replies are a JSON array and only the first object is read; an
                            // empty array throws JSONException, which is only logged.
                            JSONArray jarray = new JSONArray(response);
                            final JSONObject jobj = jarray.getJSONObject(0);

                            resultCode = jobj.getString("ResultCode");

                            // Message is read before the result check, so a success reply without
                            // it fails as a JSONException and nothing is saved.
                            message = jobj.getString("Message");
                            if (resultCode.compareTo("1") == 0) {

                                String User_ID = jobj.getString("User_ID");
                                String User_type = jobj.getString("User_type");
                                String User_name = jobj.getString("User_name");
                                String User_contact = jobj.getString("User_contact");
                                String User_email = jobj.getString("User_email");
                                String profile_image = jobj.getString("profile_image");
                                String mob = jobj.getString("zalvanex_contact");
                                String api_key = jobj.getString("api_key");
                                String gst=jobj.getString("GST");
                                // GST is stored on its own in FCM preferences, before the basic
                                // details.
                                Config.putFCMSharedPreferences(context,"GST",gst);
                                // This 11-element array is positional, so the order of entries
                                // decides which value each slot receives. The password stored is
                                // the one passed in, which is empty after registration.
                                String[] values = new String[]{User_ID, User_type, User_name, User_contact, User_email, profile_image, password, "social", "",mob, api_key};
                                Config.addCustomerBasicDetails(context, values);
                                // Navigation happens only after the details and GST have been
                                // saved.
                                Config.finishAllOpenNewActivity(context, new HomePageActivity());

                            } else {

                                // A non-1 code shows the server Message and leaves the user on the
                                // current screen.
                                Config.toastShow(message, context);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        progressDialog.dismiss();
                        Log.e("Brightcart error ", "Brightcart "+volleyError);
                    }
                });

        // Same 5 s timeout, single retry and 10,000 ms second attempt as registration.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,//time out
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,//retry policy
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Adding the string request to the queue
        RequestQueue requestQueue = MySingleton.getInstance(context).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Posts only User_email. A true success calls loginUser on the given activity, and a false one
     * passes the server message to askForRefferal.
     */
    public static void validate_user(Context context, LoginActivity loginActivity, String User_email) {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = ProgressDialog.show(context, "", "Please wait...", true, false);
        final String USERVALIDATE= Customer_urls.USERVALIDATESOCIAL();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, USERVALIDATE,
                new Response.Listener<String >() {
                    @Override
                    public void onResponse(String response) {

                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getBoolean also accepts the strings "true" and "false"; any other
                            // value or a missing key throws, and the activity is never called.
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if(success){
                                loginActivity.loginUser();
                            }else{
                                loginActivity.askForRefferal(message);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        progressDialog.dismiss();
                        Log.e("Brightcart error ", "Brightcart "+volleyError);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> login_map = new HashMap<String, String>();
                login_map.put("User_email", User_email);
                return login_map;
            }
        };

        // Same retry policy as the other requests: 5000 ms first, then 10,000 ms on the one retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,//time out
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,//retry policy
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Adding the string request to the queue
        RequestQueue requestQueue = MySingleton.getInstance(context).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the referral code with type fixed to "customer". A true referer closes the activity's
     * dialog and logs in, while false passes referer_msg to setReferralError.
     */
    public static void validate_referral(Context context, LoginActivity loginActivity, String from_referral) {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = ProgressDialog.show(context, "", "Please wait...", true, false);
        final String REFERRALVALIDATE= Customer_urls.REFERRALVALIDATESOCIAL();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, REFERRALVALIDATE,
                new Response.Listener<String >() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Parsing errors here are logged with the exception, and neither
                            // activity callback runs.
                            boolean success = jsonObject.getBoolean("referer");
                            String message = jsonObject.getString("referer_msg");
                            if(success){
                                // loginActivity.dialog must be non-null here, because it is
                                // dismissed on every success.
                                loginActivity.dialog.dismiss();
                                loginActivity.loginUser();
                            }else{
                                loginActivity.setReferralError(message);

                            }
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("Brightcart error ", "Brightcart "+e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        progressDialog.dismiss();
                        Log.e("Brightcart error ", "Brightcart "+volleyError);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> login_map = new HashMap<String, String>();
                // from_referral is sent as given, without trimming, unlike the registration
                // fields.
                login_map.put("from_referral", from_referral);
                login_map.put("type", "customer");
                return login_map;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,//time out
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,//retry policy
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Adding the string request to the queue
        RequestQueue requestQueue = MySingleton.getInstance(context).getRequestQueue();
        requestQueue.add(stringRequest);
    }
}
