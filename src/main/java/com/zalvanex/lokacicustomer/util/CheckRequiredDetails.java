/*
 * Checks three runtime permissions and requests only the ones not yet granted, reporting at once
 * whether everything was already in place. A second helper shows an OK/Cancel dialog that sends
 * both buttons to one listener.
 */
package com.zalvanex.lokacicustomer.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalvanex.lokacicustomer.view.activities.Splash_Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions the app asks for at start: location and calendar.
 */
public class CheckRequiredDetails {

    /**
     * Adding a permission here includes it in both the check and the request with no other change.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR};

    /**
     * Returns true when all are granted. Otherwise asks for the missing ones; the answer comes to
     * the activity's onRequestPermissionsResult with Splash_Activity.REQUEST_ID_MULTIPLE_PERMISSIONS.
     */
    public static boolean checkAndRequestPermissions(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            // Each permission is checked separately, so a partial grant leads to a request for
            // just the rest.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) return true;
        // The context must be an Activity, or the cast throws a ClassCastException. The request is
        // asynchronous, so false means "asked", not "denied".
        ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]),
                Splash_Activity.REQUEST_ID_MULTIPLE_PERMISSIONS);
        return false;
    }

    public static void showDialogOK(String message, Context context, DialogInterface.OnClickListener okListener) {
        // Both buttons call the same listener, which tells them apart by its which argument
        // (BUTTON_POSITIVE or BUTTON_NEGATIVE). Dismissing with Back calls neither.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }
}
