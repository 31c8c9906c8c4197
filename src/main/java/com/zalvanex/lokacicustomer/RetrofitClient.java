/*
 * Builds one Retrofit instance the first time it is asked for and returns that same instance on
 * every later call, whatever Context is passed. The OkHttp client it uses has one interceptor.
 * That interceptor moves any request whose path starts with "/maps/api/" to the scheme, host and
 * port of Customer_urls.GOOGLE_HOST and appends the key read from resources. All other requests go
 * to BASE_URL unchanged.
 */
package com.zalvanex.lokacicustomer;

import android.content.Context;

import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.util.PrimitiveConverterFactory;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit behind MyApi, on the backend's base URL.
 */
public class RetrofitClient {
    /**
     * Null until the first getInstance call; every later call returns this object.
     */
    private static Retrofit retrofit;

    public static Retrofit getInstance(Context context) {
        if (retrofit == null) {
            // Read once through the application context and captured by the interceptor, so a
            // later change to the resource is not picked up.
            final String key = context.getApplicationContext().getString(R.string.geolocation_api_key);
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                // Google paths (MyApi.getDirecton) go to the Google host, with the app's key
                if (request.url().encodedPath().startsWith("/maps/api/")) {
                    // Only scheme, host and port are replaced; the path and existing query stay.
                    // For example, "/maps/api/directions/json?origin=a" keeps that path and origin
                    // and gets "&key=" plus the key added.
                    HttpUrl google = HttpUrl.get(Customer_urls.GOOGLE_HOST);
                    request = request.newBuilder().url(request.url().newBuilder().scheme(google.scheme())
                            .host(google.host()).port(google.port()).addQueryParameter("key", key).build()).build();
                }
                return chain.proceed(request);
            }).build();
            // Retrofit tries converter factories in the order they are added.
            // PrimitiveConverterFactory must therefore come before Gson, which accepts any type
            // and would otherwise handle the primitive bodies too.
            retrofit = new Retrofit.Builder()
                    .baseUrl(Customer_urls.BASE_URL)
                    .client(client)
                    // callbacks on the main thread, as Retrofit does by itself on a device
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .addConverterFactory(PrimitiveConverterFactory.Companion.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
