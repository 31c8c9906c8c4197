/*
 * Splash screen that checks connectivity, requests app data, gets location permission and a
 * location fix, and then logs the user in. Connectivity is tested by resolving a DNS host within
 * five seconds, and each network step shows a retry snackbar when offline. setUpdate takes a
 * version string and either opens the update screen or continues to chechDetails and
 * LocationController. The controller callbacks, the permission result and a denied permission all
 * lead to the static attamptLogin. That method relies on the static activity, context and progress
 * bar set in onCreate.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.multidex.MultiDex;

import com.google.android.material.snackbar.Snackbar;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.Customer_Get_Api;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.controllers.LocationController;
import com.zalvanex.lokacicustomer.util.CheckRequiredDetails;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.util.ViewPresenter;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class Splash_Activity extends AppCompatActivity implements ViewPresenter {
    public static final String TAG = "check permission ";
    /**
     * Static so the static attamptLogin can reach them. They hold the most recently created splash
     * instance, so onCreate must run before attamptLogin is called.
     */
    static AppCompatActivity activity;
    static Context context;
    static ProgressBar progressBar;
    RelativeLayout activity_splash;
    /**
     * Only permission results carrying this request code reach the grant count in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    boolean internetStatus = false;
    boolean isInternetRunning = true;
    /**
     * Refilled on each permission result with just the permissions the user granted.
     */
    private ArrayList<String> permsList = new ArrayList<String>();
    private LocationController locationController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        context = this;
        // A permit-all thread policy turns off StrictMode's detection on this thread, including
        // its network and disk checks.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Config.updateAndroidSecurityProvider(this);
        MultiDex.install(this);
        activity = this;
        progressBar = findViewById(2131362799);
        activity_splash = findViewById(R.id.activity_splash);

        // Starts the network chain at once; if the DNS check fails, a retry snackbar appears
        // instead.
        get_app_data();

        // The device ID is stored under "device_id" in the FCM preferences; a failure is only
        // logged, so startup continues.
        try {
            String android_id = Settings.Secure.getString(this.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            Config.putFCMSharedPreferences(context, "device_id", android_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void get_app_data() {
        if (isOnlineSP(context)) {
            Customer_PostApi.get_app_data(context, Splash_Activity.this, null);
        } else {
            showSnackbar();
        }
    }

    public void checkUpdate() {
        if (isOnlineSP(context)) {
            Customer_Get_Api.checkVersion(context, Splash_Activity.this);
        } else {
            showSnackbar();
        }
    }

    /**
     * Only an exact match with the string "1.58" continues to the permission and location step,
     * and verCode must not be null. Any other value opens UpdateActivity in a new task that clears
     * the back stack, then ends this screen.
     */
    public void setUpdate(String verCode) {
        if (verCode.equals("1.58")) {
            chechDetails(Config.currentapiVersion, context);
        } else {
            Intent intent = new Intent(context, UpdateActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
            finish();
        }

    }

    public void chechDetails(int versionCode, Context context) {
        // Above API level 22 the permissions are checked first. When checkAndRequestPermissions
        // returns false, this method stops and the next step depends on
        // onRequestPermissionsResult.
        if (versionCode > 22) {
            if (CheckRequiredDetails.checkAndRequestPermissions(context)) {
                if (isOnlineSP(context)) {
                    isInternetRunning = false;
                    locationController = new LocationController(context, this, this);
                    locationController.fetch_location(false, true);
                } else {
                    showSnackbar();
                }
            }
        } else {
            // if the device is running on lower versions
            if (isOnlineSP(context)) {
                isInternetRunning = false;
                locationController = new LocationController(context, this, this);
                locationController.fetch_location(false, true);
            } else {
                showSnackbar();
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Resolves Customer_urls.DNS_CHECK_HOST on a fresh single-thread executor and waits at most
     * 5000 ms, so the calling thread blocks for up to five seconds. An unresolved host, an
     * interruption or an execution failure quietly yields false. A timeout also yields false, but
     * first shows the snackbar and a "Network Error!" toast.
     */
    public boolean isOnlineSP(final Context context) {
        boolean result = false;
        InetAddress inetAddress = null;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {

            Future<InetAddress> future = executor.submit(new Callable<InetAddress>() {
                @Override
                public InetAddress call() {
                    try {
                        return InetAddress.getByName(Customer_urls.DNS_CHECK_HOST);
                    } catch (UnknownHostException e) {
                        return null;
                    }
                }
            });
            inetAddress = future.get(5000, TimeUnit.MILLISECONDS);
            future.cancel(true);
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        } catch (TimeoutException e) {
            showSnackbar();
            Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
        } finally {
            // Runs on every path, interrupting the lookup after a timeout and releasing the
            // executor's thread.
            executor.shutdownNow();
        }
        if (inetAddress == null || inetAddress.equals("")) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * The snackbar is indefinite, so it stays until Retry is pressed. Retry waits 100 ms, then
     * restarts from get_app_data whichever step failed, or shows a fresh snackbar if still
     * offline.
     */
    private void showSnackbar() {
        final Snackbar snackbar = Snackbar.make(activity_splash, "No Internet Connection !", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
                // new Handler() binds to the calling thread's looper, here the main thread where
                // the click is delivered.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isOnlineSP(context)) {
                            get_app_data();
                        } else {
                            showSnackbar();
                        }
                    }
                }, 100);
            }
        });

        snackbar.show();
    }


    @Override
    public void showError(String message, String content) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Log.d(TAG, "Permission callback called-------");
        // Forwarded before the switch, so the controller sees every permission result whatever its
        // request code.
        if (locationController != null) {
            locationController.onPermissionResult(requestCode, permissions, grantResults);
        }
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {

                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);


                if (grantResults.length > 0) {

                    // Collects only the granted permissions, walking both arrays no further than
                    // the shorter one.
                    permsList.clear();
                    for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            permsList.add(permissions[i]);
                        }
                    }

                    // Exactly three grants restart location fetching; granting two of three gives
                    // a count of 2 and falls through to the rationale check. If a rationale is due
                    // for fine location, read calendar or write calendar, a dialog offers to ask
                    // again (positive) or to go on to login (negative). Otherwise the user is sent
                    // to settings and login proceeds anyway.
                    if (permsList.size() == 3) {
                        locationController = new LocationController(context, this, this);
                        locationController.fetch_location(false, true);
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CALENDAR)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CALENDAR)) {
                            CheckRequiredDetails.showDialogOK("Some Permissions are required for this app", context,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    CheckRequiredDetails.checkAndRequestPermissions(context);
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    attamptLogin(context, false);
                                                    break;
                                            }
                                        }
                                    });
                        } else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                            attamptLogin(context, false);
                        }
                    }
                }
            }
            break;
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the controller when one exists; this screen handles none of them
        // itself.
        if (locationController != null) {
            locationController.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Picks a login path from stored preferences. A stored email of "0" or empty means no saved
     * account: a "GuestLogin" type logs in as guest with empty credentials, and anything else
     * opens LoginActivity and finishes the splash. In both cases the customer details are then
     * reset to twelve "0" entries. A stored email logs in as "Customer" with the saved password
     * and login type. isFromMakePayment only decides whether the progress bar is hidden first.
     */
    public static void attamptLogin(Context context, boolean isFromMakePayment) {
        String user_type = Config.getSharedPreferences(context,
                "user_type", "");
        String user_email = Config.getSharedPreferences(context,
                "User_email", "");
        String user_password = Config.getSharedPreferences(context,
                "User_password", "");
        String loginType = Config.getSharedPreferences(context, "loginType",
                "");

        if (user_email.compareTo("0") == 0 || user_email.isEmpty() || user_email.compareTo("") == 0) {
            if (loginType.compareTo("GuestLogin") == 0) {
                Customer_Get_Api.attemptCustomerLogin("", "", user_type, false,
                        context, "GuestLogin", activity);
            } else {
                if (!isFromMakePayment)
                    progressBar.setVisibility(View.INVISIBLE);

                 /* Else Part is For New Customer To Login */
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                activity.finish();
            }

            Config.addCustomerBasicDetails(context, new String[]{"0", "0",
                    "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"});
        } else {
            Customer_Get_Api.attemptCustomerLogin(user_email, user_password,
                    "Customer", false, context, loginType, activity);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onPermissionDenied() {
        // Without the permission the flow skips location and goes straight to login.
        attamptLogin(context, false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the controller release what it holds along with the activity.
        if (locationController != null) {
            locationController.onDestroy();
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onLocationDetected(String locationDetected) {

    }

    @Override
    public void onLocationEnabled() {
        // Location updates are stopped before moving on to login, guarded for a controller that
        // was never created.
        if (locationController != null) {
            locationController.removeLocationUpdates();
        }
        attamptLogin(context, false);
    }


}
