// Stand-in for the device's geocoder (on a phone it asks Google's servers): addresses come from the Geocoding API of the backend stand-in (Customer_urls.GOOGLE_HOST). Use with @Config(shadows = ...).
package com.zalvanex.lokacicustomer.device;

import android.location.Address;
import android.location.Geocoder;

import com.zalvanex.lokacicustomer.common.Customer_urls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Robolectric puts this class in place of Geocoder only for tests that list it in their shadows,
 * and then only isPresent and getFromLocation are replaced.
 */
@Implements(Geocoder.class)
public class ShadowNetworkGeocoder {
    @Implementation
    protected static boolean isPresent() {
        // Reporting a geocoder as present lets app code that checks isPresent first go on to call
        // getFromLocation.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        List<Address> out = new ArrayList<>();
        // Doubles print in Java's default form, so 12.9 and 77.6 give latlng=12.9,77.6. A host
        // that can't be reached throws IOException out of the method.
        try (InputStream in = new URL(Customer_urls.GOOGLE_HOST + "maps/api/geocode/json?latlng=" + latitude + "," + longitude).openStream()) {
            JSONArray results = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("results");
            // At most maxResults addresses come back, fewer if the answer holds fewer results. A
            // maxResults of zero or less gives an empty list.
            for (int i = 0; i < Math.min(maxResults, results.length()); i++) {
                Address a = new Address(Locale.getDefault());
                a.setAddressLine(0, results.getJSONObject(i).getString("formatted_address"));
                a.setLatitude(latitude);
                a.setLongitude(longitude);
                out.add(a);
            }
        } catch (JSONException e) {
            // Malformed JSON, or a missing results or formatted_address key, surfaces as the
            // method's declared IOException.
            throw new IOException(e);
        }
        return out;
    }
}
