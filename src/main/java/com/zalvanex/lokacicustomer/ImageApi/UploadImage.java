/*
 * Runs as an AsyncTask: doInBackground compresses the bitmap to JPEG at quality 80 and
 * Base64-encodes it off the main thread, and onPostExecute, on the main thread, posts that text as
 * a form parameter through MySingleton's request queue. Every reply or failure leads to one
 * showMessage call, either with the parsed message, url and success flag, or with empty strings
 * and false.
 */
package com.zalvanex.lokacicustomer.ImageApi;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.common.MySingleton;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.ProfileUpdt_Activity;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the cropped profile photo as Base64 JPEG text, the way StudentRegistrationActivity sends
 * its ID photos, and reports the outcome to ProfileUpdt_Activity.showMessage.
 */
public class UploadImage extends AsyncTask<Void, Void, String> {
    /**
     * Used both for the toasts and for reading the stored user email when the request is sent.
     */
    private Context context;
    private ProfileUpdt_Activity profileUpdt_activity;
    private Bitmap bitmap;
    private String imageName;

    public UploadImage(Context context, ProfileUpdt_Activity profileUpdt_activity, Bitmap bitmap, String imagePath, String imageName) {
        this.context = context;
        this.profileUpdt_activity = profileUpdt_activity;
        this.bitmap = bitmap;
        // the activity names the file when the caller passes no name
        this.imageName = imageName != null ? imageName : profileUpdt_activity.getImageName();
    }

    @Override
    protected String doInBackground(Void... voids) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        // Base64.DEFAULT breaks the output into lines; the text is put into the form field
        // unchanged.
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    @Override
    protected void onPostExecute(final String imageStr) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Customer_urls.UPLOADIMAGE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobject = new JSONObject(response);
                    // The three getters run before showMessage is called, so a missing key or
                    // wrong type throws first and lands in the catch.
                    profileUpdt_activity.showMessage(jobject.getString("message"), jobject.getString("url"),
                            jobject.getBoolean("success"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    profileUpdt_activity.showMessage("", "", false);
                    Toast.makeText(context, "Sorry, something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Reports failure the same way as an unreadable reply, so the activity handles
                // both cases alike.
                profileUpdt_activity.showMessage("", "", false);
                Toast.makeText(context, "" + context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("User_email", Config.getSharedPreferences(context, "User_email", ""));
                params.put("image_name", imageName);
                params.put("image", imageStr);
                return params;
            }
        };
        // 30000 ms initial timeout, AppPreferences.RETRY retries, and Volley's default multiplier
        // grows the timeout on each retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, AppPreferences.RETRY, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context);
        MySingleton.addToRequestqueue(stringRequest);
    }
}
