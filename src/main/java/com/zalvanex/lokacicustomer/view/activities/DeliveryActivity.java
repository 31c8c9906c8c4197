/*
 * Collects the appointment details before checkout: the date and time from intent extras, the
 * saved name and mobile number, the service location type, and an address. The address comes
 * either from Places autocomplete or from GPS auto-detect followed by reverse geocoding. The
 * address and coordinates are kept in the FCM shared preferences under "address", "latitude" and
 * "longitude", so they survive between visits. On Next, validateField checks the fields in a fixed
 * order. checkPhoneNo then either sends a changed or unknown mobile number to Customer_PostApi for
 * validation, or goes straight to PaymentActivity. Most screens use the first cart item's service
 * type, so the cart must not be empty.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.PlaceAutoCompleteAdapter;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.controllers.LocationController;
import com.zalvanex.lokacicustomer.models.ModelCartList;
import com.zalvanex.lokacicustomer.util.CartDetails;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.util.FusedLocationFetcher;
import com.zalvanex.lokacicustomer.util.ViewPresenter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DeliveryActivity extends AppCompatActivity implements View.OnClickListener, ViewPresenter {

    private LinearLayout auto_detect_btn, locationSite;
    Toolbar toolbar;
    Context context;
    private TextView tvAppoinmentDate, tvAppoinmentTime, tvTitle, msg;
    private EditText etFullName, etMobileno;
    private Button btnNext;
    /**
     * These are filled by getSavedDeliveryAddress and the intent extras, then read back in
     * validateField, sendOTP and sendData.
     */
    String fullName = "", mobileNo = "", deliveryDate = "", deliveryTime = "", age = "", gender = "";
    Animation shake;

    public TextView autoCompleteTextView;
    private TextView service_location_head, tvService_Location;
    private boolean isFromSearch = false;
    /**
     * South-west corner at -40, -168 and north-east corner at 71, 136; used as the bounds for
     * PlaceAutoCompleteAdapter.
     */
    private static final LatLngBounds lat_lng_bounds = new LatLngBounds(
            new LatLng(-40, -168), new LatLng(71, 136));

    private PlaceAutoCompleteAdapter placeAutoCompleteAdapter;

    /**
     * Zero until a saved location, a place selection or a location fix sets them; getAddress
     * geocodes whatever these hold.
     */
    double latitude = 0.0, longitude = 0.0;

    private RadioButton rbOnsite, rbOffsite;
    private ScrollView scrollView;

    /**
     * Set to "OnSite" or "OffSite" by the radio buttons or setAddress; it is cleared when a choice
     * conflicts with the cart.
     */
    private String service_location = "";
    private String vender_email = "";

    private View view;
    Dialog dialog;
    FusedLocationFetcher fusedLocationFetcher;
    RelativeLayout loadingView;

    private LocationController locationController;

    private boolean locationStatus = false;


    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    LocationRequest mLocationRequest;

    @SuppressLint({"ClickableViewAccessibility", "StaticFieldLeak"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery);

        // Lifts the StrictMode thread limits, so blocking work such as the Geocoder lookup in
        // getAddress runs on the main thread without a policy violation.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Appointment Details");
        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);
        shake = AnimationUtils.loadAnimation(context, R.anim.shake);

        // initView must run before the radio listeners and autoCompleteTextView are used below.
        initView();


        String address = Config.getFCMSharedPreferences(context, "address", "");
        String latitude_s = Config.getFCMSharedPreferences(context, "latitude", "");
        String longitude_s = Config.getFCMSharedPreferences(context, "longitude", "");

        // Longitude is parsed only when latitude is present, which relies on both being written
        // together, as onPlaceSelected does. Each value was stored as a double's string form, so
        // it parses back.
        if (!latitude_s.equals("")) {
            latitude = Double.parseDouble(latitude_s);
            longitude = Double.parseDouble(longitude_s);
        }

        // The activity is both the context and the ViewPresenter, so location results come back
        // through onLocationDetected.
        locationController = new LocationController(context, this, this);

        // Sets the same saved address that setAddress already set in initView.
        autoCompleteTextView.setText(address);


        rbOnsite.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The body runs only on becoming checked. The setChecked(false) call below fires
                // this listener again with the button unchecked, which skips the body, so there is
                // no loop.
                if (rbOnsite.isChecked()) {
                    //  onsite
                    service_location = "OnSite";

                    // Only the first cart item's service type decides the allowed location. An
                    // "OffSite" item rejects OnSite: the button shakes, a message is shown and the
                    // choice is undone.
                    if (((ModelCartList) CartDetails.getCartList(context).get(0)).getService_type().equals("OffSite")) {
                        msg.setText("This service is only available for Home Appointment !");
                        rbOnsite.startAnimation(shake);
                        msg.setVisibility(View.VISIBLE);
                        service_location = "";
                        rbOnsite.setChecked(false);

                    } else {
                        msg.setVisibility(View.GONE);
                    }
                }
            }
        });
        rbOffsite.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (rbOffsite.isChecked()) {
                    //  offsite
                    service_location = "OffSite";

                    // The mirror rule: an "OnSite" first item rejects OffSite in the same way,
                    // undoing the selection.
                    if (((ModelCartList) CartDetails.getCartList(context).get(0)).getService_type().equals("OnSite")) {
                        msg.setText("This service is only available for On-site Appointment !");
                        msg.setVisibility(View.VISIBLE);
                        rbOffsite.startAnimation(shake);
                        service_location = "";
                        rbOffsite.setChecked(false);
                    } else {
                        msg.setVisibility(View.GONE);
                    }
                }

            }
        });

        // Sends the chosen slot day to the server when online, then sets up the autocomplete
        // fragment.
        updateCartDay();
        initPlaces();

        logCheck_out_pageEvent("check_out_page", context);

    }

    private void initPlaces() {
        // Places is initialized only once per process, with the Maps key from resources and US
        // locale.
        if (!Places.isInitialized()) {
            Places.initialize(this, getString(R.string.google_maps_key), Locale.US);
        }

        final AutocompleteSupportFragment autocompleteSupportFragment =
                (AutocompleteSupportFragment) getSupportFragmentManager().
                        findFragmentById(R.id.autocomplete_fragment);


        // The fragment's search and clear icons are hidden and its input text is made transparent,
        // so the chosen address is shown only in autoCompleteTextView.
        EditText searchInput = autocompleteSupportFragment.getView().findViewById(R.id.places_autocomplete_search_input);
        ImageView searchButton = autocompleteSupportFragment.getView().findViewById(R.id.places_autocomplete_search_button);
        final ImageView clearButton = autocompleteSupportFragment.getView().findViewById(R.id.places_autocomplete_clear_button);

        searchButton.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        clearButton.setEnabled(false);
        searchInput.setHint("");
        searchInput.setTextSize(getResources().getDimension(R.dimen._11ssp));
        searchInput.setTextColor(ContextCompat.getColor(this, android.R.color.transparent));


        // Specify the types of place data to return
        autocompleteSupportFragment.setPlaceFields(
                Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG));
        // Set up a Place selection listener.

        autocompleteSupportFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(@NonNull Place place) {
                // On each selection the coordinates are updated and the label is shown as "name,
                // address". All three values are saved so the next visit starts with this place.
                clearButton.setImageDrawable(null);
                LatLng latLng = place.getLatLng();
                latitude = latLng.latitude;
                longitude = latLng.longitude;

                autoCompleteTextView.setText(place.getName() + ", " + place.getAddress());

                Config.putFCMSharedPreferences(context, "latitude", latitude + "");
                Config.putFCMSharedPreferences(context, "longitude", longitude + "");
                Config.putFCMSharedPreferences(context, "address", autoCompleteTextView.getText().toString());
            }

            @Override
            public void onError(@NonNull Status status) {

            }
        });
    }

    /**
     * The call is skipped entirely when offline. AppPreferences.dayPostion supplies the slot day
     * sent with it.
     */
    private void updateCartDay() {
        // Update Slot Day
        if (Config.isOnline(context)) {
            Customer_PostApi.updateCartDay(context, AppPreferences.dayPostion, this);
        }
    }

    private void initView() {

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvAppoinmentDate = (TextView) findViewById(R.id.tvAppoinmentDate);
        tvAppoinmentTime = (TextView) findViewById(R.id.tvAppoinmentTime);
        etFullName = (EditText) findViewById(R.id.etFullName);
        etMobileno = (EditText) findViewById(R.id.etMobileno);
        btnNext = (Button) findViewById(R.id.btnNext);
        locationSite = (LinearLayout) findViewById(R.id.locationSite);

        rbOnsite = findViewById(R.id.rbOnsite);
        rbOffsite = findViewById(R.id.rbOffsite);
        autoCompleteTextView = (TextView) findViewById(R.id.autoCompleteTextView);
        service_location_head = (TextView) findViewById(R.id.service_location_head);
        tvService_Location = (TextView) findViewById(R.id.tvService_Location);

        auto_detect_btn = (LinearLayout) findViewById(R.id.auto_detect_btn);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        view = findViewById(R.id.llAddressLayout);

        view = (View) findViewById(R.id.llAddressLayout);
        loadingView = (RelativeLayout) findViewById(R.id.loadingView);
        msg = findViewById(R.id.msg);
        msg.setVisibility(View.GONE);
        auto_detect_btn.setOnClickListener(this);

        locationSite.setVisibility(View.GONE);

        // The saved name and number must be loaded before setAddress copies them into the fields.
        getSavedDeliveryAddress(context);

        makeOnClickListner();
        setAddress();
        //  get values passed with the intent
        if (getIntent().getExtras() != null) {

            deliveryTime = getIntent().getExtras().getString("time");
            deliveryDate = getIntent().getExtras().getString("date");
            String date[] = deliveryDate.split("/");
            tvAppoinmentDate.setText(date[0] + " " + Config.getMonth(date[1]));

            // A multi-line slot shows only the first and last lines. For example,
            // "10:00\n10:30\n11:00" becomes "10:00  -  11:00"; a single line is shown as is.
            String timeSlot[] = deliveryTime.split("\n");
            if (timeSlot.length > 1) {
                tvAppoinmentTime.setText(timeSlot[0] + "  -  " + timeSlot[timeSlot.length - 1]);
            } else {
                tvAppoinmentTime.setText(timeSlot[0]);
            }
        }
    }

    private void setAddress() {
        etFullName.setText(fullName);
        etMobileno.setText(mobileNo);
        String address = Config.getFCMSharedPreferences(context, "address", "");
        autoCompleteTextView.setText(address);

        // The location label follows the first cart item's service type; any value other than
        // "OnSite" or "OffSite" leaves the label unchanged.
        service_location = ((ModelCartList) CartDetails.getCartList(context).get(0)).getService_type();
        if (service_location.equals("OnSite")) {
            tvService_Location.setText(getResources().getString(R.string.salon_app_s));
        } else if (service_location.equals("OffSite")) {
            tvService_Location.setText(getResources().getString(R.string.salon_app_h));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.auto_detect_btn:

                // A message dialog is shown while the fix is fetched; onLocationChange hides it.
                locationController.showMessage(context.getResources().getString(R.string.location_msg), true);
                getLocation();

                break;

            // The date and time views are registered as click targets, but taps on them do
            // nothing.
            case R.id.tvAppoinmentDate:
                break;
            case R.id.tvAppoinmentTime:
                break;
            case R.id.btnNext:

                validateField();
                break;
        }
    }


    private void getLocation() {
        // Stops any earlier fetcher's updates first, so only the newest callback writes the
        // coordinates.
        removeLocationUpdates();

        fusedLocationFetcher = new FusedLocationFetcher(this, new FusedLocationFetcher.LocationChangeListener() {
            @Override
            public void onLocationChange(double lat, double longi) {
                latitude = lat;
                longitude = longi;

                autoCompleteTextView.setText(getAddress());
                locationController.hideDialog();
            }
        }, true);

        fusedLocationFetcher.getCurrentLocation();

    }

    private void removeLocationUpdates() {
        if (fusedLocationFetcher != null) {
            fusedLocationFetcher.fusedLocationProviderClient.removeLocationUpdates(fusedLocationFetcher.locationCallback);
            fusedLocationFetcher.setStatus(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the location-settings request is forwarded, and only after auto-detect has created
        // a fetcher.
        if (requestCode == FusedLocationFetcher.REQUEST_CHECK_SETTINGS) {
            if (fusedLocationFetcher != null) {
                fusedLocationFetcher.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private String getAddress() {
        // Set the address from geo coder.
        String address = "";
        //  call geo location
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses;
        try {
            // Asks for at most one result and uses its first address line. With no result or an
            // IOException, an empty string is returned.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                address = addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return address;
    }

    private void validateField() {

        // Both values are trimmed, so surrounding spaces don't count toward the 10-character check
        // below.
        fullName = etFullName.getText().toString().trim();
        mobileNo = etMobileno.getText().toString().trim();

        // Checks run in order: date, time, name, then mobile. Only the first failure shows an
        // alert, and passing all of them leads to checkPhoneNo.
        if (!deliveryDate.equals("")) {

            if (!deliveryTime.equals("")) {

                if (!fullName.equals("")) {

                    if (!mobileNo.equals("0")) {
                        if (mobileNo.length() == 10) {

                            checkPhoneNo();

                        } else {
                            Config.alertBox("Please enter 10 digit mobile no !!", context);
                        }
                    } else {
                        Config.alertBox("Please enter mobile no !!", context);
                    }
                } else {
                    Config.alertBox("Please enter Full name !!", context);
                }
            } else {
                Config.alertBox("Please select Appointment Time !!", context);
            }
        } else {
            Config.alertBox("Please select Appointment Date !!", context);
        }
    }


    private void makeOnClickListner() {
        tvAppoinmentDate.setOnClickListener(this);
        tvAppoinmentTime.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    private void getSavedDeliveryAddress(Context context) {

        fullName = Config.getSharedPreferences(context, "User_name", "");
        mobileNo = Config.getSharedPreferences(context, "User_contact", "");
        age = Config.getSharedPreferences(context, "age", "");
        gender = Config.getSharedPreferences(context, "gender", "");
    }

    public void checkPhoneNo() {
        // The typed or detected address is saved before leaving the screen, whichever path
        // follows.
        Config.putFCMSharedPreferences(context, "address", autoCompleteTextView.getText().toString());

        String User_contact_prefs = Config.getSharedPreferences(context, "User_contact", "");

        // A number that is new or differs from the stored contact clears gender and goes to
        // validate_phone_no, with this activity passed along. A matching number skips validation
        // and goes straight to payment.
        if (User_contact_prefs.equals("") || !mobileNo.equals(User_contact_prefs)) {
            gender = "";
            Customer_PostApi.validate_phone_no(context, mobileNo, this);
        } else {
            sendData();
        }
    }

    /**
     * Opens OTPActivity with "from" set to "details" and all collected fields, so it can continue
     * the checkout.
     */
    public void sendOTP() {
        Intent i = new Intent(DeliveryActivity.this, OTPActivity.class);
        i.putExtra("gender", gender);
        i.putExtra("from", "details");

        i.putExtra("deliveryTime", deliveryTime);
        i.putExtra("deliveryDate", deliveryDate);
        i.putExtra("fullName", fullName);
        i.putExtra("mobileNo", mobileNo);
        i.putExtra("age", age);
        startActivity(i);
    }

    public void sendData() {
        // Gender is cleared first, so PaymentActivity always receives an empty gender extra.
        gender = "";
        Intent i = new Intent(DeliveryActivity.this, PaymentActivity.class);
        i.putExtra("gender", gender);
        i.putExtra("deliveryTime", deliveryTime);
        i.putExtra("deliveryDate", deliveryDate);
        i.putExtra("fullName", fullName);
        i.putExtra("mobileNo", mobileNo);
        i.putExtra("age", age);
        startActivity(i);
    }


    private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final AutocompletePrediction item = placeAutoCompleteAdapter.getItem(position);
            if (item != null) {
                String placeId = item.getPlaceId();
                getLatLng(placeId);
            }
        }
    };

    public void getLatLng(String place_id) {

    }

    private void initGoogleAPIClient() {
        locationController.setCheckPermission(false);
        locationController.initGoogleAPIClient();
        placeAutoCompleteAdapter = new PlaceAutoCompleteAdapter(context, locationController.getMGoogleApiClient(), lat_lng_bounds, null);
    }

    @Override
    public void showError(String title, String message) {

    }

    /**
     * Logs a Facebook App Events event named "Check_out_page", with the passed name under the
     * "Check_out" parameter.
     */
    public static void logCheck_out_pageEvent(String check_out_page, Context context) {
        final AppEventsLogger logger = AppEventsLogger.newLogger(context);
        final Bundle params = new Bundle();
        params.putString("Check_out", check_out_page);
        Log.e("daa", "Check_out_page");
        logger.logEvent("Check_out_page", params);
    }

    @Override
    public boolean onSupportNavigateUp() {

        Config.finishActivity(context);
        return true;
    }

    @Override
    public void onBackPressed() {
        Config.finishActivity(context);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onLocationDetected(String address) {
        autoCompleteTextView.setText(address);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Auto-detect's updates would otherwise go on reaching this closed screen.
        removeLocationUpdates();
    }

    @Override
    public void onShow() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onHide() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLocationEnabled() {

    }

    @Override
    public void onPermissionDenied() {

    }
}
