/*
 * Runs a chain of steps to get high-accuracy location: getCurrentLocation checks the fine-location
 * permission, then checks the device location settings, and only when both pass does it start
 * repeating updates on the main looper. When the permission or the settings are missing, it hands
 * off to a system dialog, and the result callbacks that the activity forwards re-enter the chain
 * at the right step. The status flag is shared between callers and the location callback: it
 * decides whether fixes reach the listener, but it does not stop the updates.
 */
package com.zalvanex.lokacicustomer.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.zalvanex.lokacicustomer.common.AppPreferences;

/**
 * Fused-location helper: asks for the location permission and for location to be switched on, then
 * reports each fix to the listener while status is true. Callers stop it with
 * fusedLocationProviderClient.removeLocationUpdates(locationCallback) and setStatus(false), and
 * forward onActivityResult (request code 1002) and onRequestPermissionsResult to it.
 */
public class FusedLocationFetcher {

    public interface LocationChangeListener {
        void onLocationChange(double latitude, double longitude);
    }

    // Request code of the "turn on location" dialog.
    public static final int REQUEST_CHECK_SETTINGS = 1002;

    private final Activity activity;
    private final LocationChangeListener listener;
    private final LocationRequest locationRequest;
    /**
     * Read by the callback on every result, so setting it to false silences the listener while
     * updates keep running until removeLocationUpdates is called.
     */
    private boolean status;
    public FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Public so callers can pass this same instance to removeLocationUpdates, which stops only
     * updates registered with that callback.
     */
    public LocationCallback locationCallback;

    public FusedLocationFetcher(Activity activity, LocationChangeListener listener, boolean status) {
        this.activity = activity;
        this.listener = listener;
        this.status = status;
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
        // Asks for a fix about every 10 s and accepts fixes as often as every 5 s. The same
        // request drives the settings check, so the settings are checked against what the updates
        // need.
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10000)
                .setFastestInterval(5000);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Location location = locationResult.getLastLocation();
                // getLastLocation is the newest fix in the result; a null fix or a false status
                // drops it.
                if (FusedLocationFetcher.this.status && location != null) {
                    FusedLocationFetcher.this.listener.onLocationChange(location.getLatitude(), location.getLongitude());
                }
            }
        };
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public LocationCallback getLocationCallback() {
        return locationCallback;
    }

    // Permission first, then the location settings check, then updates.
    public void getCurrentLocation() {
        // Without the permission, it requests it and returns. Once the permission is granted,
        // onRequestPermissionsResult calls back in here and the chain restarts from the top.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    AppPreferences.ACCESS_FINE_LOCATION_INTENT_ID);
            return;
        }
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest).setAlwaysShow(true).build();
        LocationServices.getSettingsClient(activity).checkLocationSettings(settingsRequest)
                .addOnSuccessListener(activity, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse response) {
                        startLocationUpdates();
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Only a resolvable failure shows the settings dialog; any other failure
                        // ends the chain without starting updates.
                        if (e instanceof ResolvableApiException) {
                            // The dialog's outcome comes back through the activity's
                            // onActivityResult with code 1002.
                            try {
                                ((ResolvableApiException) e).startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * The permission is not checked here; every path to this method passes the permission check in
     * getCurrentLocation first.
     */
    @SuppressWarnings("MissingPermission")
    private void startLocationUpdates() {
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK starts updates; if the user declines, no fix is ever delivered.
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == Activity.RESULT_OK) startLocationUpdates();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the request is interrupted, so its length is checked
        // before index 0 is read.
        if (requestCode == AppPreferences.ACCESS_FINE_LOCATION_INTENT_ID && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getCurrentLocation();
        }
    }
}
