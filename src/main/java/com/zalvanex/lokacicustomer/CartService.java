/*
 * Loads the signed-in customer's cart and suggested services from the server and stores them for
 * other screens. Each start command runs a CutomerCartDetails task, which enqueues a Volley GET
 * only when Config reports the device online. The response is a JSON array whose element 0 holds
 * cart items and element 1 holds suggestions. Both lists are saved through CartDetails, a
 * "CartRetrieved" broadcast is sent, and the service stops; JSON or network errors show the error
 * toast and stop it instead.
 */
package com.zalvanex.lokacicustomer;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.common.MySingleton;
import com.zalvanex.lokacicustomer.models.ModelCartList;
import com.zalvanex.lokacicustomer.models.ModelServiceList;
import com.zalvanex.lokacicustomer.util.CartDetails;
import com.zalvanex.lokacicustomer.util.Config;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartService extends Service {

    private CutomerCartDetails cutomerCartDetails;


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service works only through start commands.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public class CutomerCartDetails extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... voids) {

            // When offline, nothing is requested, so no broadcast is sent and the stop calls in
            // the callbacks are never reached.
            if (Config.isOnline(getApplicationContext())) {
                //get cart details from the server
                get_user_cart();
            }
            return null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A fresh task is made on each start, since an AsyncTask runs execute only once.
        cutomerCartDetails= new CutomerCartDetails();
        cutomerCartDetails.execute();
        return super.onStartCommand(intent, flags, startId);
    }

    private void get_user_cart() {

        // This list is filled from the response callback, which runs after this method returns.
        ArrayList<ModelCartList> cartModelLists= new ArrayList<>();
        cartModelLists.clear();

        final String url = Customer_urls.GETCUSTOMERCART(getApplicationContext());
        CompositeDisposable compositeDisposable= new CompositeDisposable();

        String customerEmail= Config.getSharedPreferences(getApplicationContext(),"User_email","");

        String customerLat= Config.getFCMSharedPreferences(getApplicationContext(),"latitude","");
        String customerLong= Config.getFCMSharedPreferences(getApplicationContext(),"longitude","");


        StringRequest stringRequest1 = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                  try {

                      JSONArray jsonArray = new JSONArray(response);

                      ArrayList<ModelServiceList> suggestions= new ArrayList<>();

                      // An object as the first element means there is no cart data. Both lists
                      // stay empty and are still saved and broadcast below.
                      if (jsonArray.get(0) instanceof JSONObject){
                              CartService.this.stopSelf();
                      }

                      else {
                          final JSONArray jsonArray1 = jsonArray.getJSONArray(0);

                          for (int i = 0; i < jsonArray1.length(); i++) {


                              final JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                              // An item carrying "resultCode" requests a stop but is skipped, and
                              // the loop goes on. If the "message" key is absent, getString throws
                              // into the catch.
                              if (jsonObject1.has("resultCode")){
                                  jsonObject1.getString("message");
                                  CartService.this.stopSelf();
                              }
                              else {
                                  // The same JSON object feeds both the service fields and the
                                  // cart-only fields set below. Each getString throws when its key
                                  // is missing, which aborts the whole parse.
                                  final ModelServiceList modelServiceList = new ModelServiceList(jsonObject1);

                                  ModelCartList modelCartList = new ModelCartList(modelServiceList);
                                  modelCartList.setId(jsonObject1.getString("id"));
                                  modelCartList.setDay(jsonObject1.getString("day"));
                                  modelCartList.setIsCombo(jsonObject1.getString("isCombo"));
                                  modelCartList.setDistance(jsonObject1.getString("distance"));
                                  modelCartList.setUser_email(jsonObject1.getString("User_email"));
                                  // Only the exact string "1" marks a student; any other value,
                                  // such as "0" or "true", gives false.
                                  if (jsonObject1.getString("isStudent").equals("1")) {
                                      modelCartList.setStudent(true);
                                  } else {
                                      modelCartList.setStudent(false);
                                  }
                                  modelCartList.setUser_appointment_location(jsonObject1.getString("user_appointment_location"));
                                  cartModelLists.add(modelCartList);
                              }

                          }

                          // Element 1 must also be an array. Otherwise getJSONArray throws, and
                          // neither list is saved.
                          final JSONArray jsonArray2 = jsonArray.getJSONArray(1);
                          for (int i = 0; i < jsonArray2.length(); i++) {


                              final JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
                              // Entries that have "ResultCode" (capital R, unlike the cart check)
                              // are left out of the suggestions.
                              if (!jsonObject2.has("ResultCode")) {


                                  suggestions.add(new ModelServiceList(jsonObject2));


                              }

                          }

                      }

                      // Both lists are saved before the broadcast, so receivers of "CartRetrieved"
                      // read the new data.
                      CartDetails.cartSharedPreferences(getApplicationContext(), cartModelLists);
                      CartDetails.cartSuggestSharedPreferences(getApplicationContext(), suggestions);
                      getApplicationContext().sendBroadcast(new Intent("CartRetrieved"));

                      CartService.this.stopSelf();


                  } catch (JSONException e) {
                      e.printStackTrace();
                      Toast.makeText(getApplicationContext(), getApplicationContext()
                              .getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                      CartService.this.stopSelf();
                  }
              }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Log.e("CARTTT", ""+ error);
                Toast.makeText(getApplicationContext(), getApplicationContext()
                        .getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                CartService.this.stopSelf();
            }
        });

        // The timeout is 10 s with two retries. With multiplier 1.0, Volley doubles the timeout
        // each time, so the attempts get 10 s, 20 s and 40 s.
        stringRequest1.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                2,
                1.0f));
        MySingleton.getInstance(getApplicationContext()).addToRequestqueue(stringRequest1);



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CartService.this.stopSelf();
    }
}
