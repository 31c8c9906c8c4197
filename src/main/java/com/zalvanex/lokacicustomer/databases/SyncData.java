/*
 * Fetches reference lists with Volley GET requests and passes each JSON reply to the Sync class
 * named by a string given with the URL. syncData only queues the request; parsing and database
 * writes happen later, inside the response callback.
 */
package com.zalvanex.lokacicustomer.databases;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.common.MySingleton;

import org.json.JSONArray;
import org.json.JSONException;

public class SyncData {

	public static void syncCountryList(Context context) {

	}

	public static void syncZoneList(Context context) {

		syncData(context, Customer_urls.ZONE_LIST, "SyncZoneList");
	}

	public static void syncZoneAreaList(Context context) {
		syncData(context, Customer_urls.ZONE_AREA_LIST, "SyncZoneAreaList");

	}

	public static void syncStateList(Context context) {

		syncData(context, Customer_urls.STATE_LIST, "SyncStateList");

	}

	public static void syncData(final Context context, String url,
			final String SyncClassName) {
		StringRequest request = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							// A reply that is not a JSON array throws here and is only printed, so
							// a single-object reply is never synced even though the Sync classes
							// accept one.
							JSONArray array = new JSONArray(response);
							try {
								// Only sync when the array holds at least one object
								array.getJSONObject(0);
								// Names must match exactly; a name with no branch is ignored and
								// the reply is dropped.
								if (SyncClassName.compareTo("SyncZoneList") == 0) {
									new SyncZoneList(context, response);
								} else if (SyncClassName
										.compareTo("SyncZoneAreaList") == 0) {
									new SyncZoneAreaList(context, response);
								} else if(SyncClassName
										.compareTo("SyncCountryList") == 0){
									
									new SyncCountryList(context, response);
								}else if(SyncClassName
										.compareTo("SyncStateList") == 0){
									
									new SyncStateList(context, response);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
					}
				});
		// Initial timeout 5000 ms, one retry, multiplier 1.0; Volley adds the current timeout
		// times the multiplier before retrying, so the retry waits 10000 ms.
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 1,
	            1.0F));
		// Singleton class for volley request
		MySingleton.getInstance(context);
		MySingleton.addToRequestqueue(request);
	}
}
