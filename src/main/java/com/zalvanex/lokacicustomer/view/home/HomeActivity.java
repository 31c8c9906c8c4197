/*
 * Runs the customer home screen: a bottom navigation bar swaps home, wallet and account fragments
 * into one container, opens the cart and trending screens, and carries cart and wallet badges.
 * Creation starts cart and app-data services whose broadcasts refresh the cart badge or open the
 * feedback screen, and a saved reorder flag shows a rebooking banner. Once the Google API client
 * connects, permission and location settings are checked, and the first fix is stored and
 * reverse-geocoded on a background task into a saved address. State passes mostly through Config
 * preferences, and onDestroy releases the client, handler, subscription, task and receivers.
 */
package com.zalvanex.lokacicustomer.view.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.places.Places;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvanex.lokacicustomer.AppDataService;
import com.zalvanex.lokacicustomer.CartService;
import com.zalvanex.lokacicustomer.MyApi;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.RequestDataApi.Update_FCM;
import com.zalvanex.lokacicustomer.RetrofitClient;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.DownloadURL;
import com.zalvanex.lokacicustomer.models.ReorderResponse;
import com.zalvanex.lokacicustomer.util.CartDetails;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.util.ErrorUtil;
import com.zalvanex.lokacicustomer.util.Slide;
import com.zalvanex.lokacicustomer.view.activities.LoginActivity;
import com.zalvanex.lokacicustomer.view.activities.ReviewList_Activity;
import com.zalvanex.lokacicustomer.view.activities.UserFeedbackVendorActivity;
import com.zalvanex.lokacicustomer.view.cart.CartActivity;
import com.zalvanex.lokacicustomer.view.fragments.MyAccountFragment;
import com.zalvanex.lokacicustomer.view.fragments.MyWalletFragment;
import com.zalvanex.lokacicustomer.view.trending.TrendingActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity implements the location and connection callbacks itself, so it is passed as the
 * listener to the fused location calls and as both callbacks to the API client. onConnected is
 * where the permission and settings flow begins.
 */
public class HomeActivity extends AppCompatActivity implements LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private Context context;
    /**
     * Static, so the client outlives any one instance. initGoogleAPIClient replaces it on each
     * call, and onDestroy unregisters this activity from it and disconnects it.
     */
    private static GoogleApiClient mGoogleApiClient;
    public Activity activity;
    LocationRequest mLocationRequest;
    public BottomNavigationView navigation;
    HomePageFragment homeFragment;
    private RelativeLayout container, progressBar;
    private FrameLayout fragment_container;
    private Handler handler;
    ConstraintLayout bottom_msg_view;
    /**
     * Counts back presses while the home fragment is visible. The second press exits, and the
     * count is reset only on that exit path.
     */
    int count = 0;
    private TextView tv_badge,tv_badge_cart,btn_book,tv_message;
    ImageView btn_close;
    Slide tv_badge_wallet;
    private static final long INTERVAL = 10000; //10 secs
    private static final long FASTEST_INTERVAL = 5000; //5 secs
    /**
     * Request code sent with the location permission request and matched in
     * onRequestPermissionsResult.
     */
    private static final int ACCESS_FINE_LOCATION_INTENT_ID = 3;
    /**
     * Actions handled by the receiver registered in initGoogleAPIClient. The first starts location
     * updates, and the second only reruns Update_FCM.
     */
    public static final String BROADCAST_ACTION = "providerenabled";
    public static final String BROADCAST_ACTION_CAN = "providercancelled";
    /**
     * Passed to startResolutionForResult, so the answer to the system location-settings dialog
     * comes back through onActivityResult.
     */
    public static final int REQUEST_CHECK_SETTINGS = 106;
    double latitude = 0;
    String customer_userName;
    AppEventsLogger logger;
    double longitude = 0;
    /**
     * Stays empty if reading ANDROID_ID throws. The Update_FCM tasks are built with whatever value
     * it holds.
     */
    String android_id = "";
    /**
     * Gate for onLocationChanged, so only the first fix is geocoded. getDataLocation sets it back
     * to false when the lookup fails, which lets a later fix retry.
     */
    private boolean isLocationUpdated = false;
    /**
     * True when no user is logged in at creation. It keeps AppDataService from starting.
     */
    private boolean isSkipped = false;
    boolean isRefreshRequest = false;
    /**
     * Set in onPause while no latitude is saved, and cleared in onResume. onRestart runs before
     * onResume, so it still sees the value left by onPause and uses it to decide whether to resume
     * location fetching.
     */
    boolean locationNotUpdated = false;
    /**
     * Static, and given a new instance before every execute, since an AsyncTask instance can only
     * be executed once.
     */
    public static Update_FCM update_fcm;
    public AppCompatActivity appCompatActivity;
    private BroadcastReceiver broadcastReceiver, broadcastReceiver2, broadcastReceiver3,broadcastReceiver4;
    /**
     * Returning true marks the tapped item as selected. The fragment tabs replace the container
     * only when their fragment isn't already visible, so reselecting a tab doesn't rebuild it.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    if (!isInHomeFragment("HomePageFragment")){
                        homeFragment = new HomePageFragment();
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.replace(R.id.fragment_container, homeFragment);
                        ft.commitAllowingStateLoss();
                    }
                    return true;
                case R.id.navigation_wallet:
                    // Without a login, the wallet tab opens the login screen but still returns
                    // true, so the item is shown as selected.
                    if (!Config.isLogin(context)){
                        Config.openActivity(context,new LoginActivity());
                    }else {
                        if (!isInHomeFragment("MyWalletFragment")){
                            MyWalletFragment myWalletFragment = new MyWalletFragment();
                            FragmentManager fm2 = getSupportFragmentManager();
                            FragmentTransaction ft2 = fm2.beginTransaction();
                            ft2.replace(R.id.fragment_container, myWalletFragment);
                            ft2.commitAllowingStateLoss();
                        }
                    }
                    return true;
                case R.id.profile:
                    if (!isInHomeFragment("MyAccountFragment")){
                    MyAccountFragment myAccountFragment = new MyAccountFragment();
                    FragmentManager fm3 = getSupportFragmentManager();
                    FragmentTransaction ft3 = fm3.beginTransaction();
                    ft3.replace(R.id.fragment_container, myAccountFragment);
                    ft3.commitAllowingStateLoss();}
                    return true;
                case R.id.navigation_dashboard:
                    // customer_userName is read only once, in onCreate, from User_email, so a
                    // login made after creation isn't seen here until the activity is created
                    // again. An empty value or "0" counts as logged out.
                    if (customer_userName.compareTo("0") != 0 && !customer_userName.isEmpty() &&
                            customer_userName.compareTo("") != 0){
                        Intent intent1 = new Intent(getApplicationContext(), CartActivity.class);
                        // Request code 201 is matched in onActivityResult, which reads the "from"
                        // extra that the cart screen returns.
                        startActivityForResult(intent1, 201);
                    }else {
                        Toast.makeText(context, "Login to view cart!", Toast.LENGTH_SHORT).show();
                        Config.openActivity(context,new LoginActivity());
                    }
                    return true;
                case R.id.navigation_trending:
                    Config.openActivity(context,new TrendingActivity());
                    return true;

            }
            // Unknown item ids return false and leave the current selection as it is.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        context = this;
        appCompatActivity = this;
        logger = AppEventsLogger.newLogger(context);
        try {
            // The device id is saved under device_id in the FCM preferences. If the lookup throws,
            // android_id stays empty and nothing is saved.
            android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            Config.putFCMSharedPreferences(context, "device_id", android_id);

        } catch (Exception e) {
            e.printStackTrace();
        }
        customer_userName = Config.getSharedPreferences(context, "User_email", "");
        // A visitor without a login is logged as a Skipped_Login event and marked as skipped,
        // which later blocks AppDataService.
        if(!Config.isLogin(context)){
            logSkipped_LoginEvent("skipped");
            isSkipped = true;
        }
        // The cart service starts on every creation. broadcastReceiver3 stops it when a
        // CartRetrieved broadcast arrives.
        Intent cart_intent = new Intent(HomeActivity.this, CartService.class);
        startService(cart_intent);
        Intent vendorlist_intent = new Intent(HomeActivity.this, AppDataService.class);
        try {
            // The feedback preference is parsed as a long and passed to Config.calculateDataDiff.
            // AppDataService starts when that difference exceeds 7 or the stored value is "0", and
            // only for logged-in users. A missing key parses as 0 through the first default but
            // reads as empty in the equals check, so then only the difference decides. A
            // non-numeric stored value throws NumberFormatException, which is caught, and the
            // service isn't started.
            long data = Long.parseLong(Config.getSharedPreferences(context, "feedback", "0"));
            float diff = Config.calculateDataDiff(data);
            if ((diff > 7 || Config.getSharedPreferences(context, "feedback", "").equals("0")) && !isSkipped) {
                startService(vendorlist_intent);
            }
        }catch (NumberFormatException n){
            n.printStackTrace();
        }
        // initViews assigns navigation and the banner views, so it must run before the listener,
        // the badges and checkReorder touch them.
        initViews();

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        Config.setNavigationTypeface(navigation, context);

        // Building and connecting the client here leads, through onConnected, to the permission
        // and settings checks.
        initGoogleAPIClient();
        // Home is shown first, with a fade on both enter and exit.
        homeFragment = new HomePageFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.fade, R.anim.fade);
        ft.replace(R.id.fragment_container, homeFragment);
        ft.commitAllowingStateLoss();

        // add badge views to the bottom navigation items
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);

        // Badges are added as extra children of the menu item views, chosen by position. This
        // first one, at position 2, is found by an activity-wide lookup, which works because no
        // other view with that id exists yet.
        BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(2);
        View badge = LayoutInflater.from(this)
                .inflate(R.layout.notification_badge, menuView, false);
        itemView.addView(badge);
        tv_badge = (TextView) findViewById(R.id.notifications_badge);

        // menuView1 and menuView2 are the same view as menuView, since each is getChildAt(0) of
        // the navigation view.
        BottomNavigationMenuView menuView1 = (BottomNavigationMenuView) navigation.getChildAt(0);
        BottomNavigationItemView itemView1 = (BottomNavigationItemView) menuView.getChildAt(1);
        View badge1 = LayoutInflater.from(this)
                .inflate(R.layout.notification_badge, menuView1, false);
        itemView1.addView(badge1);
        // Looked up inside badge1 because both inflated badges share the notifications_badge id,
        // and an activity-wide search could return the earlier one.
        tv_badge_cart = (TextView) badge1.findViewById(R.id.notifications_badge);

        BottomNavigationMenuView menuView2 = (BottomNavigationMenuView) navigation.getChildAt(0);
        BottomNavigationItemView itemView2 = (BottomNavigationItemView) menuView.getChildAt(3);
        View badge2 = LayoutInflater.from(this)
                .inflate(R.layout.notification_badge_wallet, menuView2, false);
        itemView2.addView(badge2);
        tv_badge_wallet = (Slide) badge2.findViewById(R.id.tv_notification_badge_wallet);
        // Kept hidden until setWalletBadge receives a non-empty balance for a logged-in user.
        tv_badge_wallet.setVisibility(View.GONE);


        // A new Update_FCM task is built with the device id here. Another is built after each
        // location outcome: a declined settings dialog, a permission denial, a cancel broadcast or
        // a geocoded address.
        update_fcm = new Update_FCM(context, android_id);
        update_fcm.execute();
        // New notifications only refresh the cart badge, through updateNotificationBadge.
        broadcastReceiver2 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateNotificationBadge();
            }
        };
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("new_notification");
        registerReceiver(broadcastReceiver2, intentFilter2);
        // Once the cart service reports CartRetrieved, it is stopped and the cart badge is redrawn
        // from the saved cart list.
        broadcastReceiver3 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stopService(cart_intent);
                updateNotificationBadge();
            }
        };
        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction("CartRetrieved");
        registerReceiver(broadcastReceiver3, intentFilter3);
        // A VendorList broadcast stops AppDataService and hands over to the vendor feedback screen
        // through Config.finishAllOpenNewActivity.
        broadcastReceiver4 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stopService(vendorlist_intent);
                showFeedbackDialog();
            }
        };
        IntentFilter intentFilter4 = new IntentFilter();
        intentFilter4.addAction("VendorList");
        registerReceiver(broadcastReceiver4, intentFilter4);
        // Runs last because it needs the banner views that initViews looked up.
        checkReorder();
    }

    /**
     * Shows the rebooking banner only when isReorder is true and a reorderno is saved, using the
     * saved reordermsg text or a default. In every other case the banner is hidden.
     */
    private void checkReorder() {
        if (Config.getBoolSharedPreferences(this,"isReorder")
                && !Config.getSharedPreferences(this,"reorderno","").equals("")) {
            tv_message.setText(Config.getSharedPreferences(getApplicationContext(), "reordermsg","Rebook your last booking"));
            bottom_msg_view.setVisibility(View.VISIBLE);
        }else{
            bottom_msg_view.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the views used across the activity and wires the banner's two buttons. The progress
     * bar and banner start hidden, and checkReorder decides later whether the banner appears.
     */
    private void initViews() {
        navigation = findViewById(R.id.nav_view);
        container = findViewById(R.id.container);
        fragment_container = findViewById(R.id.fragment_container);
        progressBar = findViewById(R.id.rl_progress_bar);
        btn_book = findViewById(R.id.tv_book);
        tv_message = findViewById(R.id.tv_message);
        bottom_msg_view = findViewById(R.id.bottom_msg_view);
        btn_close = findViewById(R.id.iv_bottom_close);
        progressBar.setVisibility(View.GONE);
        bottom_msg_view.setVisibility(View.GONE);
        btn_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog wording depends on whether the saved cart already has items. Either
                // way, confirming calls reorder.
                if (CartDetails.getCartList(getApplicationContext()).size()>0)
                showCardAddDialog("Replace Cart?");
                else showCardAddDialog("Add items to cart?");

            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the banner always clears isReorder and hides the banner. With
                // reorderclose at 0, a reminder is set through Config.setReorderReminder.
                // Otherwise reorderclose is reset to 0 and the reorder alarm is cancelled.
                if (Config.getIntSharedPreferences(context,"reorderclose") == 0){
                    Config.setReorderReminder(context);
                    Config.putBoolSharedPreferences(context,"isReorder",false);
                    bottom_msg_view.setVisibility(View.GONE);
                }
                else {
                    Config.putIntSharedPreferences(context,"reorderclose",0);
                    bottom_msg_view.setVisibility(View.GONE);
                    Config.putBoolSharedPreferences(context,"isReorder",false);
                    Config.cancelReorderAlarm(context);
                }
            }
        });
    }

    private void showFeedbackDialog() {
        Config.finishAllOpenNewActivity(context,new UserFeedbackVendorActivity());
    }

    /**
     * Checks whether any visible fragment has the given simple class name. An empty fragment list
     * gives false. For example, "MyWalletFragment" returns true only while the wallet fragment is
     * showing. Matching uses the class name as a string, so renaming a fragment class means
     * changing each caller's string too.
     */
    private boolean isInHomeFragment(String fragmentName){
        boolean fragmentTransition = false;
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for ( Fragment fragment : fragmentList ) {
            if ( fragment.isVisible() ) {
                String visibleFragmentName = fragment.getClass().getSimpleName();
                if ( fragmentName.equals(visibleFragmentName) ) {
                    fragmentTransition = true;
                    break;
                }
            }
        }
        return fragmentTransition;
    }

    Animation blink;
    /**
     * Redraws the cart badge from CartDetails. A cart of 3 items shows "3" and blinks, while an
     * empty or null list hides the badge. It is called from onResume and from two broadcast
     * receivers.
     */
    public void updateNotificationBadge() {
        blink= AnimationUtils.loadAnimation(context,R.anim.blink);
        if (CartDetails.getCartList(context)!= null) {
            int cart_item_count = CartDetails.getCartList(context).size();
            if (cart_item_count > 0) {
               tv_badge_cart.setText(cart_item_count+"");
                tv_badge_cart.startAnimation(blink);
                tv_badge_cart.setVisibility(View.VISIBLE);
            } else {
                tv_badge_cart.setVisibility(View.GONE);
            }
        }else tv_badge_cart.setVisibility(View.GONE);
    }

    /**
     * Shows the wallet balance in whole rupees: "1250.75" parses to 1250.75, is cast to 1250 and
     * is shown as "₹1250". The badge is hidden when no one is logged in or the balance is empty. A
     * non-numeric balance makes Float.parseFloat throw, and that exception isn't caught here.
     */
    public void setWalletBadge(String balance){
        if (!Config.isLogin(context))
        {
            tv_badge_wallet.setVisibility(View.GONE);

        }else if(!balance.equals("")){
            float wallet = Float.parseFloat(balance);
            int iWallet = (int) wallet;
            tv_badge_wallet.setText("₹"+iWallet);
            tv_badge_wallet.setVisibility(View.VISIBLE);
        }else{
            tv_badge_wallet.setVisibility(View.GONE);
        }
    }
    /**
     * Forwards every result to each attached fragment first, then handles the cart screen's return
     * and the answer to the location-settings dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        // From the cart screen, "cart" clicks the home item view directly, while "wallet", "inbox"
        // and "login" select home through setSelectedItemId, which runs the navigation listener.
        // Any other value, or no value, changes nothing.
        if (requestCode == 201) {
            if (data != null){
                if (data.getExtras() != null ){
                    if (data.getExtras().getString("from") != null){
                        if (data.getExtras().getString("from").equals("cart")){
                            navigation.findViewById(R.id.navigation_home).performClick();
                        }else if (data.getExtras().getString("from").equals("wallet")){
                            navigation.setSelectedItemId(R.id.navigation_home);
                        }else if (data.getExtras().getString("from").equals("inbox")){
                            navigation.setSelectedItemId(R.id.navigation_home);
                        }
                        else if (data.getExtras().getString("from").equals("login")){
                            navigation.setSelectedItemId(R.id.navigation_home);
                        }
                    }
                }
            }
        }


        switch (requestCode) {
            // Answer to the location-settings dialog. Accepting starts location updates at once.
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // fetch location
                        startLocationUpdates();
                        isRefreshRequest = true;
                        break;
                    // Declining still refreshes through Update_FCM. If location is on anyway,
                    // updates start. While the home fragment is visible, runnable is posted to
                    // poll every second until location is enabled.
                    case Activity.RESULT_CANCELED:
                        update_fcm = new Update_FCM(context, android_id);
                        update_fcm.execute();
                        if (Config.isGPSEnabled(context)) {
                            startLocationUpdates();
                        } else {
                            Toast.makeText(context, "Please enable location to get best results", Toast.LENGTH_LONG).show();
                        }
                        if (isInHomeFragment("HomePageFragment")) {
                            handler = new Handler();
                            handler.postDelayed(runnable, 1000);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called from onConnected. On Android 6 and later, a missing fine-location permission is
     * requested first. Otherwise, and on older versions where permissions are granted at install,
     * the settings dialog is shown unless it was already shown for the current client.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestLocationPermission();
            } else {
                if (!AppPreferences.isLocationDialogShown)
                    showSettingDialog();
            }
        } else {
            if (!AppPreferences.isLocationDialogShown)
                showSettingDialog();
        }
    }


    /**
     * Asks Play services whether the current settings meet a high-accuracy request. The flag is
     * set before the check so later onConnected calls don't start a second one;
     * initGoogleAPIClient clears it.
     */
    private void showSettingDialog() {
        AppPreferences.isLocationDialogShown = true;
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true); //this is the key ingredient
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override

            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                // Only success and resolution-required are acted on. Any other status code ends
                // the flow without starting updates.
                switch (status.getStatusCode()) {

                    case LocationSettingsStatusCodes.SUCCESS:
                        if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED) {
                            // fetch initial location
                            startLocationUpdates();
                        }
                        break;

                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().

                            status.startResolutionForResult(HomeActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;

                }
            }

        });

    }

    /**
     * When fine location is granted, the client is built only if it doesn't exist yet, and the
     * settings dialog follows unless it was already shown. A denial or a cancelled request shows a
     * toast and still runs Update_FCM without a location.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case ACCESS_FINE_LOCATION_INTENT_ID: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mGoogleApiClient == null) {
                        initGoogleAPIClient();
                        if (!AppPreferences.isLocationDialogShown)
                            showSettingDialog();
                    } else {
                        if (!AppPreferences.isLocationDialogShown)
                            showSettingDialog();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please give Location Permission to get better results! 1", Toast.LENGTH_SHORT).show();
                    update_fcm = new Update_FCM(context, android_id);
                    update_fcm.execute();
                }
                return;
            }
        }
    }

    /**
     * Prepares the request used by startLocationUpdates: a fix every 10 seconds, no faster than
     * every 5 seconds, at high accuracy.
     */
    protected void createLocationRequest() {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Clears the dialog flag so the new client may show the settings dialog. It then builds the
     * client with the location and Places APIs, connects it and registers the receiver for the
     * provider broadcasts.
     */
    private void initGoogleAPIClient() {
        AppPreferences.isLocationDialogShown = false;
        createLocationRequest();
        //Without Google API Client Auto Location Dialog will not work
        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .enableAutoManage(this, this)
                .build();
        // enableAutoManage ties the client to this activity's lifecycle. connect leads to
        // onConnected, which starts the permission checks.
        mGoogleApiClient.connect();
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A provider-enabled broadcast starts updates only if fine location is granted. A
                // cancel broadcast reruns Update_FCM without waiting for a location.
                if (intent.getAction().equals(BROADCAST_ACTION)) {
                    if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        // fetch initial location
                        startLocationUpdates();
                    }
                }
                if (intent.getAction().equals(BROADCAST_ACTION_CAN)) {
                    update_fcm = new Update_FCM(context, android_id);
                    update_fcm.execute();
                }
            }
        };
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(BROADCAST_ACTION);
        mIntentFilter.addAction(BROADCAST_ACTION_CAN);
        registerReceiver(broadcastReceiver, mIntentFilter);
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Does nothing unless fine or coarse location is granted.
     */
    protected void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Updates are requested only while the client is connected. A call made before connection
        // does nothing, and updates start only when a later path calls this method again.
        if (mGoogleApiClient.isConnected()) {
            //Request location updates:
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    /**
     * Asks for fine location only on API 23 and later. The answer arrives in
     * onRequestPermissionsResult under ACCESS_FINE_LOCATION_INTENT_ID.
     */
    private void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            // only for marshmallow and newer versions.
            requestPermissions(
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_FINE_LOCATION_INTENT_ID);
        }
    }

    /**
     * Only the first fix after each reset is used. Both branches save latitude and longitude as
     * strings in the FCM preferences and start a UserLocation task on a geocode URL. For a fix at
     * 12.5, 77.25, the query carries latlng=12.5,77.25 and the saved api_key. The branch for a
     * missing saved latitude also calls Config.isGPSEnabled while home is visible.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (!isLocationUpdated) {
            isLocationUpdated = true;
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            if (!Config.getFCMSharedPreferences(context, "latitude", "").equals("")) {
                Config.putFCMSharedPreferences(context, "latitude", latitude + "");
                Config.putFCMSharedPreferences(context, "longitude", longitude + "");

                String api_key = Config.getFCMSharedPreferences(context, "api_key", "");
                String loc_api = com.zalvanex.lokacicustomer.common.Customer_urls.GOOGLE_HOST + "maps/api/geocode/json?&latlng=" + latitude +
                        "," + longitude + "&key=" + api_key;
                userLocation = new UserLocation();
                userLocation.execute(loc_api);
            } else {
                Config.putFCMSharedPreferences(context, "latitude", latitude + "");
                Config.putFCMSharedPreferences(context, "longitude", longitude + "");
                String api_key = Config.getFCMSharedPreferences(context, "api_key", "");
                String loc_api = com.zalvanex.lokacicustomer.common.Customer_urls.GOOGLE_HOST + "maps/api/geocode/json?&latlng=" + latitude +
                        "," + longitude + "&key=" + api_key;
                userLocation = new UserLocation();
                userLocation.execute(loc_api);
                if (isInHomeFragment("HomePageFragment")) {
                    Config.isGPSEnabled(context);
                }
            }
        }
    }

    UserLocation userLocation;
    private Disposable reorderDisposable;

    /**
     * Runs getDataLocation on a background thread with the first URL passed to execute. It returns
     * nothing; its results leave through preferences, a toast, and the tasks started from
     * getRequiredAddress.
     */
    public class UserLocation extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            getDataLocation(params[0]);
            return null;
        }
    }

    /**
     * Downloads the geocode response, stops the location updates once the response has been read,
     * and parses it with getRequiredAddress.
     */
    private void getDataLocation(String loc_api) {
        DownloadURL downloadURL = new DownloadURL();
        String req_data = null;
        try {
            req_data = downloadURL.readUrl(loc_api);
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            getRequiredAddress(req_data);
        } catch (Exception e) {
            // The next fix tries again.
            isLocationUpdated = false;
            // runs on the background thread, so the toast is posted to the UI thread
            runOnUiThread(() -> Toast.makeText(getApplicationContext(), "error occurred " + e, Toast.LENGTH_SHORT).show());
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UserLocation thread. The first result's formatted_address is split on commas and
     * read from the end. For "1 Park St, Old Town, Springfield, State 123456, Country", the city
     * is "Springfield" with spaces removed. " State 123456" splits on spaces into "", "State" and
     * "123456", so the state part is "State 123456" and the pincode is "123456". Earlier parts are
     * joined with no separator, so the saved address is "1 Park St Old Town Springfield State
     * 123456 123456".
     */
    public void getRequiredAddress(String response) {
        StringBuilder builder = new StringBuilder();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray resultsarray = jsonObject.getJSONArray("results");
            JSONObject jsonObjformatedAddress = resultsarray.getJSONObject(0);
            String formattedAddress = jsonObjformatedAddress.getString("formatted_address");
            builder.append(formattedAddress);
            String req_address = builder.toString();
            String[] mark = req_address.split(",");
            StringBuilder builder_address = new StringBuilder();
            String country = mark[mark.length - 1];
            int state_pincode_index = mark.length - 2;
            int city_index = mark.length - 3;
            String mycity = mark[city_index];
            String city = mycity.replace(" ", "");
            String str_city_statepincode = mark[state_pincode_index];
            String[] state_pincodes = str_city_statepincode.split(" ");
            String read_state_pincode;
            // With two or fewer space-separated parts, the first token is used. So " 123456",
            // which splits into "" and "123456", gives an empty state part.
            if (state_pincodes.length > 2) {
                read_state_pincode = state_pincodes[1] + " " + state_pincodes[2];
            } else {
                read_state_pincode = state_pincodes[0];
            }
            for (int i = 0; i < mark.length - 3; i++) {
                builder_address.append(mark[i]);
            }
            String pincode = state_pincodes[state_pincodes.length - 1];
            String full_address = builder_address.toString() + " " + city + " " + read_state_pincode + " " + pincode;
            // The pincode is logged with the current time and the user email before the address is
            // saved and Update_FCM runs.
            logAPP_Homepage_OpenedEventEvent(Calendar.getInstance().getTime()+"",customer_userName,pincode);
            Config.putFCMSharedPreferences(context, "address", full_address);
            update_fcm = new Update_FCM(context, android_id);
            update_fcm.execute();
        } catch (Exception e) {
            // Any parsing failure, such as an empty results array or fewer than three comma parts,
            // lands here, and no address is saved.
            e.printStackTrace();
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
        }
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    /**
     * Away from home, back returns to the home tab. On home, the first press shows a toast and the
     * second press exits. The count has no time limit, so two presses any time apart exit.
     */
    @Override
    public void onBackPressed() {
        if (!isInHomeFragment("HomePageFragment")) {
            navigation.setSelectedItemId(R.id.navigation_home);
        } else {
            if (count == 1) {
                super.onBackPressed();
                count = 0;
                return;
            }
            count = count + 1;
            Toast.makeText(context, "Press back again to exit!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each return to the screen redraws the cart badge, clears locationNotUpdated and checks for a
     * pending review.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateNotificationBadge();
        locationNotUpdated = false;
        checkForReview();
    }

    /**
     * While the isReview flag stays true, each onResume copies the saved orderno into
     * AppPreferences and opens the review list again.
     */
    private void checkForReview() {
        if (Config.getBoolSharedPreferences(context,"isReview")){
            AppPreferences.orderno = Config.getSharedPreferences(context,"orderno","0");
            startActivity(new Intent(context, ReviewList_Activity.class));
        }
    }

    /**
     * Polls every second until location is enabled, then starts updates and removes all pending
     * callbacks from handler. Both callers create handler before posting to it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (Config.isGPSEnabled(context)) {
                isRefreshRequest = true;
                startLocationUpdates();
                handler.removeCallbacks(runnable);
                handler.removeCallbacksAndMessages(null);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Restarts location fetching only when no latitude is saved, the activity was paused in that
     * state, and no fix has been taken. With location off, the old polling is cancelled and a new
     * poll starts a second later. Afterwards, if home is visible, it is selected again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (Config.getFCMSharedPreferences(context, "latitude", "").equals("")) {
            if (locationNotUpdated) {
                if (!isLocationUpdated) {
                    if (Config.isGPSEnabled(context)) {
                        startLocationUpdates();
                    } else {
                        if (handler != null) {
                            handler.removeCallbacks(runnable);
                            handler.removeCallbacksAndMessages(null);
                        }
                        handler = new Handler();
                        handler.postDelayed(runnable, 1000);
                    }
                }
            }
        }
        if (isInHomeFragment("HomePageFragment")) {
            navigation.setSelectedItemId(R.id.navigation_home);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Config.getFCMSharedPreferences(context, "latitude", "").equals("")) {
            locationNotUpdated = true;
        }
    }

    /**
     * Wraps the base context so ViewPump interceptors apply to the views this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Entry point of the location flow once the API client connects.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        checkPermissions();
    }


    /**
     * Shows the reorder confirmation with the caller's message. Cancel only dismisses the dialog,
     * while continue dismisses it and starts reorder.
     */
    public void showCardAddDialog(String msg) {
        final Dialog dialogD = new Dialog(context);
        dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogD.setContentView(R.layout.home_reorder_dialog);
        dialogD.setTitle("Reorder");
        TextView tv_no = (TextView) dialogD.findViewById(R.id.tv_cancel);
        TextView tv_yes = (TextView) dialogD.findViewById(R.id.tv_continue);
        TextView tv_text = (TextView) dialogD.findViewById(R.id.tv_title);
        TextView tv_exit_text = (TextView) dialogD.findViewById(R.id.tv_exit_text);
        tv_text.setText("Reorder");
        tv_exit_text.setText(msg);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogD.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogD.dismiss();
                reorder();
            }
        });
        dialogD.show();
    }

    /**
     * Sends User_email and reorderno, and the result is handled on the main thread. Success clears
     * isReorder and opens the cart; an error hides the progress bar and is shown, and the banner stays.
     */
    private void reorder() {
        // Shown here and hidden again by both reorderSuccess and reorderError.
        progressBar.setVisibility(View.VISIBLE);
        HomeActivity activity = this;
        // The subscription is kept so onDestroy can dispose it, and no handler then runs on a
        // destroyed activity.
        reorderDisposable = RetrofitClient.getInstance(context).create(MyApi.class)
                .reorder(Config.getSharedPreferences(context, "User_email", ""),Config.getSharedPreferences(getApplicationContext(),"reorderno",""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> activity.reorderSuccess(response),
                        e -> activity.reorderError(e));
    }

    private void reorderSuccess(ReorderResponse reorderRespons) {
        progressBar.setVisibility(View.GONE);
        Config.putBoolSharedPreferences(getApplicationContext(),"isReorder",false);
        bottom_msg_view.setVisibility(View.GONE);
        Config.openActivity(context,new CartActivity());
    }

    private void reorderError(Throwable e) {
        progressBar.setVisibility(View.GONE);
        ErrorUtil.handlerGeneralError(context, e);
    }


    /**
     * Sends an APP_Homepage_OpenedEvent through the app events logger, with the time, user and
     * location as string parameters. getRequiredAddress passes the pincode as the location.
     */
    public void logAPP_Homepage_OpenedEventEvent(String Time, String User_name, String Location) {

        Bundle params = new Bundle();

        String currency = new String();
        params.putString("Time", Time);
        params.putString("User_name", User_name);
        params.putString("Location", Location);
        Log.e("daaa","reached");
        logger.logEvent("APP_Homepage_OpenedEvent", params);

    }

    /**
     * Sends a Skipped_Login event with one string parameter; onCreate calls it with "skipped".
     */
    public void logSkipped_LoginEvent(String skipped) {

        Bundle params = new Bundle();
        params.putString("skipped", skipped);

        Log.e("daaa","reached");
        logger.logEvent("Skipped_Login", params);

    }
    /**
     * Releases the client first, and only if it still has this activity registered. Updates are
     * removed while connected, both callbacks are unregistered, and auto-management is stopped
     * before disconnecting. Then pending runnables are dropped, the reorder call is disposed, the
     * geocode task is cancelled with interruption, and each non-null receiver is unregistered.
     */
    @Override
    protected void onDestroy() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnectionCallbacksRegistered(this)) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.unregisterConnectionCallbacks(this);
            mGoogleApiClient.unregisterConnectionFailedListener(this);
            mGoogleApiClient.stopAutoManage(this);
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (reorderDisposable != null) reorderDisposable.dispose();
        if (userLocation!=null)
        userLocation.cancel(true);
        if (broadcastReceiver != null) unregisterReceiver(broadcastReceiver);
        if (broadcastReceiver2 != null) unregisterReceiver(broadcastReceiver2);
        if (broadcastReceiver3 != null) unregisterReceiver(broadcastReceiver3);
        if (broadcastReceiver4 != null) unregisterReceiver(broadcastReceiver4);
    }
}
