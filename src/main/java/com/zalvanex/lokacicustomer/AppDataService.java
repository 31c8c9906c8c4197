/*
 * Fetches a vendor list for the stored user email from the server and hands it to the rest of the
 * app. Each start command runs a GetVendorList task, whose background step only builds and
 * enqueues a Volley POST request. The response callback parses a JSON array of values, saves them
 * through Config and broadcasts the "VendorList" intent. A parse failure or network error shows
 * the error toast and stops the service instead.
 */
package com.zalvanex.lokacicustomer;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.common.MySingleton;
import com.zalvanex.lokacicustomer.util.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDataService extends Service {

    private GetVendorList getVendorList;
    /**
     * Binding is not supported, so the service is used only through start commands.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A new task is made for each start command because an AsyncTask instance can run execute
        // only once.
        getVendorList= new GetVendorList();
        getVendorList.execute();

        return super.onStartCommand(intent, flags, startId);
    }

    private void get_vendors_list() {

        // This list is filled by the response callback after this method has returned, so it is
        // read only inside onResponse.
        ArrayList<String> vendorList= new ArrayList<>();
        vendorList.clear();
        final String url = Customer_urls.GETVENDORFEEDBACK();
        // When no email is stored, an empty string is sent as the email.
        final String User_email= Config.getSharedPreferences(getApplicationContext(),"User_email","");
        StringRequest stringRequest1 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONArray jsonArray = new JSONArray(response);

                    // Values are stored only when the first element is not a JSON object. On an
                    // empty array, get(0) throws, and control goes to the catch below.
                    if (!(jsonArray.get(0) instanceof JSONObject)) {

                        for (int i=0; i < jsonArray.length(); i++) {

                            // Each element is converted to its string form, so numbers or nested
                            // arrays are kept as text.
                            final String vendors_list= String.valueOf(jsonArray.get(i));

                            vendorList.add(vendors_list);
                        }
                        Config.setVendorList(getApplicationContext(),vendorList);
                        // The broadcast is sent after the list is saved, so receivers of
                        // "VendorList" can read it from Config.
                        getApplicationContext().sendBroadcast(new Intent("VendorList"));
                        stopSelf();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                    stopSelf();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                stopSelf();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("User_email", User_email);
                return params;
            }
        };
        // The timeout is 20 s with one retry. With multiplier 1.0, Volley doubles the timeout, so
        // the retry waits 40 s.
        stringRequest1.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                1,
                1.0f));
        MySingleton.getInstance(getApplicationContext()).addToRequestqueue(stringRequest1);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }

    private class GetVendorList extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            get_vendors_list();

            return null;
        }

    }
}
