/*
 * Static helpers that keep the customer's cart in step between the server and the device. The cart
 * is mirrored in the static cartList and saved as Gson JSON in shared preferences under
 * "cartList". An add goes showCart → addToCart, which reloads the saved cart and tags combo and
 * student items, → addServiceToCartRetrofit → onSuccess. onSuccess appends the item with its
 * server id, saves the list again, refreshes the cart label and calls back into the calling
 * screen. addServiceToCart is a Volley path with the same success steps, while removeFromCart and
 * emptyCart send their own requests, and suggestion lists are kept under separate keys.
 */
package com.zalvanex.lokacicustomer.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvanex.lokacicustomer.MyApi;
import com.zalvanex.lokacicustomer.RetrofitClient;
import com.zalvanex.lokacicustomer.adapters.Adapter_Checkout;
import com.zalvanex.lokacicustomer.adapters.Adapter_Suggest_Ccheckout;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.common.MySingleton;
import com.zalvanex.lokacicustomer.models.ModelCartList;
import com.zalvanex.lokacicustomer.models.ModelServiceList;
import com.zalvanex.lokacicustomer.view.activities.CheckOutActivity;
import com.zalvanex.lokacicustomer.view.activities.ComboDetailActivity;
import com.zalvanex.lokacicustomer.view.activities.ServiceDetailActivity;
import com.zalvanex.lokacicustomer.view.activities.WorkerProfileActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartDetails {
    /**
     * Shared by every caller: addToCart replaces it with the saved copy, and each successful add
     * appends to it before the whole list is saved back.
     */
    static ArrayList<ModelCartList> cartList = new ArrayList<>();
    Context context;
    /**
     * Set by showCart and passed on to the screen's addtocart2 after a successful add.
     */
    static boolean isVendorExists;
    /**
     * Screen that receives the success callback; only showCart sets it, so an add started
     * elsewhere calls back into whichever screen showCart stored last, or none if it is null.
     */
    static AppCompatActivity activity;


    /**
     * The flags are stored before addToCart because its network callback reads them later on the
     * main thread.
     */
    public static void showCart(Context con, ModelServiceList s, boolean isVendorExists, AppCompatActivity activity) {
        CartDetails.isVendorExists=isVendorExists;
        CartDetails.activity = activity;
        addToCart(con, s);
    }

    /**
     * Example: qty "3" with s 150.0 shows "150.0x3" and " = Rs. 450.0/-"; a non-numeric qty makes
     * parseInt throw NumberFormatException.
     */
    public static void calculateTotalAmt(String qty, double s, TextView qty_txt, TextView amt) {
        int quantity = Integer.parseInt(qty);
        qty_txt.setText(s + "x" + quantity);
        double total = (quantity * s);
        amt.setText(" = Rs. " + total + "/-");
    }

    public static void addQty(EditText qty) {
        String item_qty = qty.getText().toString();
        // The condition holds only for an empty field, which is reset to "0"; any other text is
        // parsed and incremented, e.g. "4" becomes "5", and non-numeric text throws
        // NumberFormatException.
        if ((item_qty.compareTo("") == 0) && (item_qty.isEmpty()) && (item_qty.compareTo("0") != 0)) {
            qty.setText("" + 0);
        } else {
            int item_qty_add = Integer.parseInt(item_qty);
            int item_qty_added = item_qty_add + 1;
            qty.setText("" + item_qty_added);
        }

    }

    public static void subtractQty(EditText qty) {
        String item_qty = qty.getText().toString();
        // Only non-empty text other than "0" is decremented, e.g. "2" becomes "1"; empty text and
        // "0" become "0", so these inputs never go below zero.
        if ((item_qty.compareTo("") != 0) && !(item_qty.isEmpty()) && (item_qty.compareTo("0") != 0)) {
            int item_qty_sub = Integer.parseInt(item_qty);
            int item_qty_subbed = item_qty_sub - 1;
            qty.setText("" + item_qty_subbed);

        } else {
            qty.setText("" + 0);
        }

    }

    public static void addToCart(Context context, ModelServiceList serviceModel) {

        // The catalogue entry is wrapped in a cart item, and cartList is reloaded from preferences
        // first so that onSuccess appends to the latest saved cart and not to an old in-memory
        // copy.
        ModelCartList serviceList = new ModelCartList(serviceModel);
        cartList = getCartList(context);
        String myValue = serviceModel.getSubcategory_name().toString();
        // Combo status depends on whether the subcategory name contains "Combo", ignoring case,
        // and is stored as the string "1" or "0".
        if (Config.containsIgnoreCase(myValue, "Combo")) {
            serviceList.setIsCombo("1");
        } else {
            serviceList.setIsCombo("0");
        }


        // Student pricing is copied only when it is set; otherwise the item keeps what
        // ModelCartList's constructor gave it.
        if (serviceModel.isStudent()) {
            serviceList.setStudent(true);
            serviceList.setStudent_offer(serviceModel.getStudent_offer());
        }
        // No checkout screen is passed, so onSuccess sends its callback to the stored detail
        // activity.
        addServiceToCartRetrofit(context, serviceList, null, null, 0);
    }

    /**
     * Volley counterpart of addServiceToCartRetrofit, with the same request preparation and
     * success steps; it appends to cartList as it is held in memory and does not reload it from
     * preferences.
     */
    public static void addServiceToCart(Context context, ModelCartList modelCartList, final CheckOutActivity checkOutActivity, final Adapter_Suggest_Ccheckout adapter_suggest_ccheckout, final int pos) {
        String URL = Customer_urls.ADDCARTDATA();
        ArrayList<ModelCartList> modelCartListList = new ArrayList<>();
        final ModelCartList service_list = modelCartList;
        final String mEmail = Config.getSharedPreferences(context, "User_email", "");
        String day="0";
        // The day is the first three letters of the selected day in lower case, e.g. "Monday"
        // gives "mon"; it stays "0" when no day is chosen, and a selected day shorter than three
        // characters throws StringIndexOutOfBoundsException.
        if(AppPreferences.isDaySelected && !AppPreferences.day.equals("")){
            day= AppPreferences.day.substring(0,3).toLowerCase();
        }
        modelCartList.setDay(day);
        modelCartList.setUser_email(mEmail);
        // A blank location is filled in from the service type: exactly "OnSite" gives "On-site
        // Appointment" and anything else gives "Home Appointment"; getService_type must not be
        // null here.
        if(modelCartList.getUser_appointment_location()==null||modelCartList.getUser_appointment_location().equals("")){
            if(modelCartList.getService_type().equals("OnSite")){
                modelCartList.setUser_appointment_location("On-site Appointment");
            }else{
                modelCartList.setUser_appointment_location("Home Appointment");
            }

        }
        modelCartListList.add(service_list);
        // The request body is a JSON array even for one item, which is why a single-element list
        // is built.
        final String json = Config.makeJson4(modelCartListList);
        JSONArray array = null;
        try {
            array = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonArrayRequest stringRequest = new JsonArrayRequest(Request.Method.POST, URL, array,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first element of the reply is read. A resultCode of "1"
                            // means the row was stored and AUTO_INCREMENT is its cart id; any
                            // other code shows the server's message.
                            JSONObject jsonObject = response.getJSONObject(0);
                            String message = jsonObject.getString("message");
                            String resultCode = jsonObject.getString("resultCode");
                            String AUTO_INCREMENT = jsonObject.getString("AUTO_INCREMENT");
                            if (resultCode.equals("1")) {
                                service_list.setId(AUTO_INCREMENT);
                                cartList.add(service_list);
                                cartSharedPreferences(context, cartList);
                                Config.updateCarttxt(context, true);
                                logAdded_to_cartEvent("item_added", context);
                                // Detail screens get addtocart2 with the stored vendor flag, and a
                                // checkout screen instead reloads its list at pos with the new id.
                                if (checkOutActivity == null&&activity!=null && activity instanceof ServiceDetailActivity) {
                                    ((ServiceDetailActivity) activity).addtocart2(isVendorExists);
                                } else if (checkOutActivity == null&&activity!=null && activity instanceof ComboDetailActivity) {
                                    ((ComboDetailActivity) activity).addtocart2(isVendorExists);
                                } else if (checkOutActivity != null) {
                                    checkOutActivity.reloadCart(adapter_suggest_ccheckout, pos, AUTO_INCREMENT);
                                }

                            } else {
                                Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply missing any of the three keys ends up here and is shown raw
                            // in a toast.
                            Toast.makeText(context, "" + response, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, "Connection Error !" + error, Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        // 30-second timeout, with Volley's default retry count and backoff multiplier for a
        // request that times out.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        // Uses MySingleton's shared queue, like removeFromCart and emptyCart.
        MySingleton.getInstance(context).addToRequestqueue(stringRequest);

    }

    /**
     * Main add path: it fills the same day, email and location fields as addServiceToCart, then
     * posts the item through Retrofit. Subscribing on the io scheduler and observing on the main
     * thread lets onSuccess update views directly.
     */
    @SuppressLint("CheckResult")
    public static void addServiceToCartRetrofit(Context context, ModelCartList modelCartList, final CheckOutActivity checkOutActivity, final Adapter_Suggest_Ccheckout adapter_suggest_ccheckout, final int pos) {

        final String mEmail = Config.getSharedPreferences(context, "User_email", "");
        String day="0";
        if(AppPreferences.isDaySelected && !AppPreferences.day.equals("")){
            day= AppPreferences.day.substring(0,3).toLowerCase();
        }
        modelCartList.setDay(day);
        modelCartList.setUser_email(mEmail);
        if(modelCartList.getUser_appointment_location()==null||modelCartList.getUser_appointment_location().equals("")){
            if(modelCartList.getService_type().equals("OnSite")){
                modelCartList.setUser_appointment_location("On-site Appointment");
            }else{
                modelCartList.setUser_appointment_location("Home Appointment");
            }
        }
        MyApi myApi = RetrofitClient.getInstance(context).create(MyApi.class);
        myApi.addToCart(modelCartList)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddCartResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(AddCartResponse customerData) {
                        onSuccess(modelCartList, customerData, context, checkOutActivity, adapter_suggest_ccheckout, pos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailed(e, context);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The id is set before the item is appended and saved, so the stored JSON carries the server
     * id; routing to the screen follows the same rules as the Volley path.
     */
    private static void onSuccess(ModelCartList service_list, AddCartResponse addCartResponse, Context context, final CheckOutActivity checkOutActivity, final Adapter_Suggest_Ccheckout adapter_suggest_ccheckout, final int pos) {

        service_list.setId(addCartResponse.getAUTO_INCREMENT());
        cartList.add(service_list);
        cartSharedPreferences(context, cartList);
        Config.updateCarttxt(context, true);

        logAdded_to_cartEvent("item_added", context);

        if (checkOutActivity == null && activity != null && activity instanceof ServiceDetailActivity) {
            ((ServiceDetailActivity) activity).addtocart2(isVendorExists);
        } else if (checkOutActivity == null && activity != null && activity instanceof ComboDetailActivity) {
            ((ComboDetailActivity) activity).addtocart2(isVendorExists);
        } else if (checkOutActivity != null) {
            checkOutActivity.reloadCart(adapter_suggest_ccheckout, pos, addCartResponse.getAUTO_INCREMENT());
        }
    }

    /**
     * Network and Retrofit errors are handed to the shared Kotlin error handler through its
     * companion object.
     */
    public static void onFailed(Throwable error, Context context) {
        ErrorUtil.Companion.handlerGeneralError(context,error);
    }

    /**
     * Removes one cart row with a GET to a URL built from the context and s. When the reply has
     * success true, the row at position is removed from the adapter and the event is logged. The
     * saved "cartList" is not changed in this method, and success false gives no feedback.
     */
    public static void removeFromCart(final Context context, String s, final int position, final Adapter_Checkout adapter_checkout) {

        String URL = Customer_urls.REMOVEFROMCUSTOMERCART(context, s);
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject object = new JSONObject(response);

                    boolean success = object.getBoolean("success");


                    if (success) {



                        adapter_checkout.removeItemFromCart(position);
                        logRemoved_from_cartEvent("item_removed", context);
                         Toast.makeText(context, "Removed from cart!", Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Connection Problem!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
            }


        }

        );

        // 20-second timeout; retries and backoff use Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MySingleton.getInstance(context).addToRequestqueue(stringRequest);
    }

    /**
     * Clears the user's whole cart on the server, sending the stored email as a form field. On
     * success it resets the saved cart and calls the given screen's add method again, so that add
     * starts from an empty cart.
     */
    public static void emptyCart(final Context context,final AppCompatActivity activity) {

         String URL = Customer_urls.EMPTYCUSTOMERCART();
        final String mEmail = Config.getSharedPreferences(context, "User_email", "");


        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject object = new JSONObject(response);

                    boolean success = object.getBoolean("success");


                    if (success) {
                        Config.putSharedPreferences(context,"cartList",null);
                        // Screens other than these three get no follow-up after the cart is
                        // cleared.
                        if(activity instanceof ServiceDetailActivity) {
                            ((ServiceDetailActivity) activity).addServiceToCart();
                        }else if(activity instanceof ComboDetailActivity) {
                            ((ComboDetailActivity) activity).addServiceToCart();
                        }else if(activity instanceof WorkerProfileActivity) {
                            ((WorkerProfileActivity) activity). addServiceCart();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Connection Problem!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
            }


        }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("User_email", mEmail);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MySingleton.getInstance(context).addToRequestqueue(stringRequest);

    }


    /**
     * Overwrites the whole saved cart with the list given, so callers pass the full list and not
     * just the new item.
     */
    public static void cartSharedPreferences(Context context, ArrayList<ModelCartList> mdata) {
        Gson gson = new Gson();
        String json = gson.toJson(mdata);

        Config.putSharedPreferences(context, "cartList", json);
    }

    /**
     * Returns a new empty list when nothing is saved, otherwise the list decoded by Gson; saved
     * text that is not valid JSON makes Gson throw.
     */
    public static ArrayList<ModelCartList> getCartList(Context context) {
        ArrayList<ModelCartList> mCartLists = new ArrayList<>();
        String json = Config.getSharedPreferences(context, "cartList", "");
        if (json.compareTo("") != 0) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<ModelCartList>>() {
            }.getType();
            return gson.fromJson(json, type);
        } else {
            return mCartLists;
        }
    }

    public static void cartSuggestSharedPreferences(Context con, ArrayList<ModelServiceList> mdata) {
        Gson gson = new Gson();
        String json = gson.toJson(mdata);

        Config.putSharedPreferences(con, "cartSuggestList", json);
    }

    public static ArrayList<ModelServiceList> getSuggestCartList(Context con) {
        ArrayList<ModelServiceList> Suggest_mCartLists = new ArrayList<>();
        String json = Config.getSharedPreferences(con, "cartSuggestList", "");
        if (json.compareTo("") != 0) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<ModelServiceList>>() {
            }.getType();
            return gson.fromJson(json, type);
        } else {
            return Suggest_mCartLists;
        }
    }

    /**
     * This pair uses the key "sug_cartList", separate from "cartSuggestList", so the two
     * suggestion lists never overwrite each other.
     */
    public static void cartSuggestList(Context con, ArrayList<ModelServiceList> mdata) {
        Gson gson = new Gson();
        String json = gson.toJson(mdata);

        Config.putSharedPreferences(con, "sug_cartList", json);
    }

    public static ArrayList<ModelServiceList> getCartSuggestList(Context con) {
        ArrayList<ModelServiceList> Sug_mCartLists = new ArrayList<>();
        String json = Config.getSharedPreferences(con, "sug_cartList", "");
        if (json.compareTo("") != 0) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<ModelServiceList>>() {
            }.getType();
            return gson.fromJson(json, type);
        } else {
            return Sug_mCartLists;
        }
    }

    /**
     * Logs a Facebook app event named "Removed_from_cart" with value under the key "item_removed";
     * the Log.e line is only a local trace.
     */
    public static void logRemoved_from_cartEvent(String value, Context context) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle params = new Bundle();
        params.putString("item_removed", value);
        logger.logEvent("Removed_from_cart", params);
        Log.e("daa", "Removed");
    }


    /**
     * Same as the removal logger, but with the event "Added_to_cart" and the parameter key
     * "item_added".
     */
    public static void logAdded_to_cartEvent(String value, Context context) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle params = new Bundle();
        params.putString("item_added", value);
        Log.e("daa", "added");
        logger.logEvent("Added_to_cart", params);
    }
}
