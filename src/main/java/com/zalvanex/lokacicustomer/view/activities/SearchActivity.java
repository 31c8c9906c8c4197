/*
 * Collects the inputs for a service search and passes them to DemandServicesActivity through
 * static fields on AppPreferences. The inputs are an address with coordinates, a date, and a
 * service location of "OnSite" or "OffSite". Coordinates come from values saved on an earlier
 * visit, from a Places autocomplete pick, or from the fused location fetcher on auto-detect, and
 * validate checks all three the same way. The date starts as today and is replaced by the
 * CalendarActivity result. Intent extras are read before initViews, initViews runs before
 * deselectIcons and initPlaces, and isClicked blocks repeat submissions until onResume.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.api.Status;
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
import com.zalvanex.lokacicustomer.controllers.LocationController;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.util.FusedLocationFetcher;
import com.zalvanex.lokacicustomer.util.ViewPresenter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener, ViewPresenter {

    /**
     * Used only by initGoogleAPIClient, which passes it to PlaceAutoCompleteAdapter; the
     * autocomplete fragment set up in initPlaces is not given these bounds.
     */
    private static final LatLngBounds lat_lng_bounds = new LatLngBounds(new LatLng(-40, -168), new LatLng(71, 136));
    TextView autoCompleteTextView;
    /**
     * validate treats 0.0 in either coordinate as "no location yet", so these start at 0.0 and
     * must be filled from preferences, a place pick or auto-detect before a search can go through.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    Context context;
    LinearLayout dateBtn, auto_detect_btn;
    private TextView date1, date2, date3, date4;
    private RelativeLayout searchBtn;
    private RadioButton chk_onsite, chk_offsite, chk_van;
    LinearLayout service_location_view;
    /**
     * Holds "OnSite", "OffSite" or "", and validate refuses to submit while it is "". Both the
     * radio listeners and the layout click handlers in onClick write it.
     */
    private String service_location = "";
    TextView vendor_name, vendor_address;
    LinearLayout vender_view;
    /**
     * These come from intent extras. A non-empty vender_email makes initViews hide the service
     * choice and fix service_location to "OnSite".
     */
    private String vender_email = "", v_name = "", v_address = "";
    String brand_ID = "";
    AppEventsLogger logger;
    String student_offer = "";
    private TextView onsite_radio_txt, offsite_radio_txt, van_radio_txt;
    private ImageView home_view, onsite_view, van_view;
    private LinearLayout onsite_lay, home_lay, van_lay;
    private TextView van_msg;
    private PlaceAutoCompleteAdapter placeAutoCompleteAdapter;
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Looks up the prediction at the tapped row and passes its place id on. A null item is
            // ignored.
            final AutocompletePrediction item = placeAutoCompleteAdapter.getItem(position);
            if (item != null) {
                getLatLng(item.getPlaceId());
            }
        }
    };
    /**
     * Set to true on the background thread just before submitData and cleared in onResume, so
     * further search taps do nothing after a submission until the screen is shown again.
     */
    private boolean isClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        // With permitAll, StrictMode does not flag disk or network calls made on the main thread
        // of this process.
        StrictMode.ThreadPolicy policy = new
                StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        context = this;
        // Read once here and used only as the user name parameter of the analytics event in
        // submitData.
        customer_userName = Config.getSharedPreferences(this, "User_email", "");
        locationController = new LocationController(context, this, this);
        logger = AppEventsLogger.newLogger(context);

        // The other extras are read only when brand_ID is present. Missing vender_email and
        // student_offer are turned into "", so the equals check in initViews and the string
        // building in submitData get a string rather than null.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("brand_ID") != null) {
                brand_ID = getIntent().getExtras().getString("brand_ID");
                vender_email = getIntent().getExtras().getString("vender_email");
                v_name = getIntent().getExtras().getString("vender_name");
                v_address = getIntent().getExtras().getString("vender_address");
                student_offer = getIntent().getExtras().getString("student_offer");


                if (vender_email == null) {
                    vender_email = "";
                }
                if (student_offer == null) {
                    student_offer = "";
                }
            }
        }

        // Must run after the extras are read, because initViews decides whether to show the vendor
        // block from vender_email.
        initViews();
        Date nozzle = new Date();
        // The pattern gives "weekday-dd-MM-yyyy", with the weekday name in the default locale.
        // Splitting on "-" yields parts[0] weekday, parts[1] day, parts[2] month number (turned
        // into a label by Config.getMonth) and parts[3] year. onActivityResult splits
        // CalendarActivity's date the same way.
        String data2 = new SimpleDateFormat("EEEE-dd-MM-yyyy").format(nozzle);
        String[] parts = data2.split("-");
        date1.setText(parts[1]);
        date2.setText(Config.getMonth(parts[2]));
        date3.setText(parts[3]);
        date4.setText(parts[0]);
        // All three service tiles start in the unselected colours. The vendor case still has
        // "OnSite" in service_location even though no tile is highlighted.
        deselectIcons();
        initPlaces();
    }

    private void initPlaces() {
        // Places may be initialised only once per process, so the call is skipped if it has
        // already been done.
        if (!Places.isInitialized()) {
            Places.initialize(this, getString(R.string.google_maps_key), Locale.US);
        }
        // Initialize the AutocompleteSupportFragment.
        AutocompleteSupportFragment autocompleteFragment = (AutocompleteSupportFragment)
                getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);
        // These ids belong to the Places fragment's own layout. Hiding the search and clear icons,
        // blanking the hint and making the text transparent leaves the fragment as a tap target,
        // and the chosen place is shown in autoCompleteTextView instead.
        final EditText editText = (EditText) (
                autocompleteFragment.getView().findViewById(R.id.places_autocomplete_search_input));

        final ImageView btn = (ImageView) (
                autocompleteFragment.getView().findViewById(R.id.places_autocomplete_search_button));
        final ImageView cancel_Btn = (ImageView) (
                autocompleteFragment.getView().findViewById(R.id.places_autocomplete_clear_button));

        btn.setVisibility(View.GONE);
        cancel_Btn.setVisibility(View.GONE);
        cancel_Btn.setEnabled(false);
        editText.setHint("");
        editText.setTextSize(getResources().getDimension(R.dimen._11ssp));
        editText.setTextColor(ContextCompat.getColor(this, android.R.color.transparent));


        // Specify the types of place data to return.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG));

        // Set up a PlaceSelectionListener to handle the response.
        final ImageView finalCancel_Btn = cancel_Btn;
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                // LAT_LNG is in the field list given to setPlaceFields, so getLatLng has a value
                // here. Removing that field would make latLng null and the next line would throw.
                finalCancel_Btn.setImageDrawable(null);
                LatLng latLng = place.getLatLng();
                latitude = latLng.latitude;
                longitude = latLng.longitude;
                // The text becomes "name, address", which is what validate checks for emptiness
                // and what submitData stores.
                autoCompleteTextView.setText(place.getName() + ", " + place.getAddress());
                // Saves under the keys initViews reads, so the picked place is restored the next
                // time the screen opens. The auto-detect path in getLocation does not write these
                // keys.
                Config.putFCMSharedPreferences(context, "latitude", "" + latitude);
                Config.putFCMSharedPreferences(context, "longitude", "" + longitude);
                Config.putFCMSharedPreferences(context, "address", autoCompleteTextView.getText().toString() + "");
            }

            @Override
            public void onError(@NonNull Status status) {

            }
        });
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titleView = findViewById(R.id.textView_titleDesc);
        titleView.setText("Search");
        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);
        dateBtn = findViewById(R.id.dateBtn);
        date1 = findViewById(R.id.date1);
        date2 = findViewById(R.id.date2);
        date3 = findViewById(R.id.date3);
        date4 = findViewById(R.id.date4);
        searchBtn = findViewById(R.id.searchBtn);

        auto_detect_btn = findViewById(R.id.auto_detect_btn);
        autoCompleteTextView = findViewById(R.id.autoCompleteTextView);
        chk_onsite = findViewById(R.id.chk_onsite);
        chk_offsite = findViewById(R.id.chk_offsite);
        chk_van = findViewById(R.id.chk_van);

        service_location_view = findViewById(R.id.service_location_view);
        vendor_name = findViewById(R.id.vendor_name);
        vendor_address = findViewById(R.id.vendor_address);
        vender_view = findViewById(R.id.vender_view);

        home_view = findViewById(R.id.home_view);
        onsite_view = findViewById(R.id.onsite_view);
        van_view = findViewById(R.id.van_view);
        onsite_radio_txt = findViewById(R.id.onsite_radio_txt);
        offsite_radio_txt = findViewById(R.id.offsite_radio_txt);
        van_radio_txt = findViewById(R.id.van_radio_txt);
        onsite_lay = findViewById(R.id.onsite_lay);
        home_lay = findViewById(R.id.home_lay);
        van_lay = findViewById(R.id.van_lay);
        van_msg = findViewById(R.id.van_msg);

        dateBtn.setOnClickListener(this);
        auto_detect_btn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        onsite_lay.setOnClickListener(this);
        home_lay.setOnClickListener(this);
        van_lay.setOnClickListener(this);

        // Any attempt to check the van button is undone at once and service_location is cleared.
        // The setChecked(false) call fires this listener again, but isChecked() is then false, so
        // nothing repeats.
        chk_van.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chk_van.isChecked()) {
                    Toast.makeText(context, "ZALVANEX Van Coming Soon!", Toast.LENGTH_LONG).show();
                    service_location = "";
                    chk_van.setChecked(false);
                }
            }
        });
        // This and the off-site listener set a value only when their button becomes checked and
        // never clear it on uncheck. The value stays until another choice overwrites it.
        chk_onsite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chk_onsite.isChecked()) {
                    service_location = "OnSite";
                }
            }
        });
        chk_offsite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chk_offsite.isChecked()) {
                    service_location = "OffSite";
                }
            }
        });


        // Restores the last saved place. Latitude and longitude are written together in
        // onPlaceSelected, so a non-empty latitude is taken to mean the longitude is stored too.
        String my_address = Config.getFCMSharedPreferences(context, "address", "");
        String my_latitude = Config.getFCMSharedPreferences(context, "latitude", "");
        String my_longitude = Config.getFCMSharedPreferences(context, "longitude", "");

        if (!my_latitude.equals("")) {
            latitude = Double.parseDouble(my_latitude);
            longitude = Double.parseDouble(my_longitude);

        }
        // An address with no saved coordinates passes validate's empty-text check but is then
        // stopped by the zero-coordinate check.
        autoCompleteTextView.setText(my_address);


        // Uses locationController, which onCreate creates before calling initViews.
        initGoogleAPIClient();
        // In the vendor case the service choice is hidden and "OnSite" is set, so validate's
        // service check passes without any input from the user.
        if (vender_email.equals("") || vender_email == null) {
            vender_view.setVisibility(View.GONE);
        } else {
            service_location_view.setVisibility(View.GONE);
            vendor_address.setText(v_address);
            vendor_name.setText(v_name);
            service_location = "OnSite";
        }
    }

    private void initGoogleAPIClient() {
        placeAutoCompleteAdapter = new PlaceAutoCompleteAdapter(context, locationController.getMGoogleApiClient(), lat_lng_bounds, null);
    }

    FusedLocationFetcher fusedLocationFetcher;
    private void getLocation() {
        // Stops any earlier fetcher before creating a new one, so only the latest request updates
        // the coordinates.
        removeLocationUpdates();
        fusedLocationFetcher =
                new FusedLocationFetcher(this, new FusedLocationFetcher.LocationChangeListener() {
                    @Override
                    public void onLocationChange(double latitude, double longitude) {
                        SearchActivity.this.latitude = latitude;
                        SearchActivity.this.longitude = longitude;
                        // Fills the text with the reverse-geocoded address of the new coordinates.
                        // If the lookup returns "", validate later asks the user to enter an
                        // address. hideDialog closes the message that onClick shows before calling
                        // getLocation.
                        autoCompleteTextView.setText(getAddress());
                        locationController.hideDialog();
                    }
                }, true);
        fusedLocationFetcher.getCurrentLocation();
    }

    private void removeLocationUpdates() {
        // Does nothing until getLocation has run once. Otherwise it removes the fetcher's callback
        // from its own provider client. Both getLocation and onDestroy call it.
        if (fusedLocationFetcher != null) {
            fusedLocationFetcher.fusedLocationProviderClient.removeLocationUpdates(fusedLocationFetcher.locationCallback);
            fusedLocationFetcher.setStatus(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This matches on the result code, not the request code, and 101 is also the request code
        // used to launch CalendarActivity. The returned "date" must follow the same
        // weekday-day-month-year layout as in onCreate, or the parts indexes are wrong.
        if (resultCode == 101) {
            if (data != null && data.getExtras() != null && data.getExtras().get("date") != null) {
                String date = data.getExtras().getString("date");
                String[] parts = date.split("-");
                date1.setText(parts[1]);
                date2.setText(Config.getMonth(parts[2]));
                date3.setText(parts[3]);
                date4.setText(parts[0]);
            }
        }

        // Passes the result of the location-settings prompt to the active fetcher so it can go on
        // after the user answers.
        if (requestCode == FusedLocationFetcher.REQUEST_CHECK_SETTINGS) {
            if (fusedLocationFetcher != null) {
                fusedLocationFetcher.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * Works from the current latitude and longitude fields, asks for at most one match, and
     * returns its first address line. Returns "" when the lookup throws IOException, returns null
     * or finds nothing.
     */
    private String getAddress() {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addresses == null || addresses.isEmpty()) return "";

        Address obj = addresses.get(0);
        String add = obj.getAddressLine(0);
        return add;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dateBtn:
                if (Config.isOnline(context)) {
                    startActivityForResult(new Intent(this, CalendarActivity.class), 101);
                } else {
                    Toast.makeText(context, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.searchBtn:
                // Search is ignored while a submission is in flight (isClicked) and needs a
                // connection. Date picking and auto-detect also need one.
                if (!isClicked) {
                    if (Config.isOnline(context)) {
                        validate();
                    } else {
                        Toast.makeText(context, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.auto_detect_btn:
                if (Config.isOnline(context)) {
                    // Shows the location message before the fetch starts. The callback inside
                    // getLocation closes it once coordinates arrive.
                    locationController.showMessage(context.getResources().getString(R.string.location_msg), true);

                    getLocation();
                } else {
                    Toast.makeText(context, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.onsite_lay:
                buttonClick(0);
                // Clicking a tile sets service_location directly, without going through the radio
                // buttons' listeners.
                service_location = "OnSite";
                van_msg.setVisibility(View.GONE);
                break;
            case R.id.home_lay:
                buttonClick(1);
                service_location = "OffSite";
                van_msg.setVisibility(View.GONE);

                break;
            case R.id.van_lay:
                // buttonClick(2) highlights the van tile, then the next three lines paint it back
                // to the unselected look. All three tiles end up unselected with service_location
                // "", so validate blocks submission until on-site or off-site is chosen. The van
                // map opens only when the "showVan" preference is "1".
                buttonClick(2);
                service_location = "";
                DrawableCompat.setTint(van_view.getDrawable(), ContextCompat.getColor(context, R.color.icon_color));
                van_radio_txt.setTextColor(getResources().getColor(R.color.icon_color));
                van_lay.setBackground(getResources().getDrawable(R.drawable.appointment_bg2));

                van_msg.setVisibility(View.VISIBLE);
                Config.shakeAnimation(context, van_msg);

                if (Config.getFCMSharedPreferences(context, "showVan", "0").equals("1")) {
                    Config.openActivity(context, new ZalvanexVanMap());
                }
                break;
        }
    }

    /**
     * 0 selects on-site, 1 off-site (home) and 2 van. The chosen tile gets icon_color2 and
     * appointment_bg1, the other two get icon_color and appointment_bg2, and any other value
     * changes nothing.
     */
    private void buttonClick(int val) {
        if (val == 0) {
            DrawableCompat.setTint(onsite_view.getDrawable(), ContextCompat.getColor(context, R.color.icon_color2));
            onsite_radio_txt.setTextColor(getResources().getColor(R.color.icon_color2));
            onsite_lay.setBackground(getResources().getDrawable(R.drawable.appointment_bg1));

            DrawableCompat.setTint(home_view.getDrawable(), ContextCompat.getColor(context, R.color.icon_color));
            offsite_radio_txt.setTextColor(getResources().getColor(R.color.icon_color));
            home_lay.setBackground(getResources().getDrawable(R.drawable.appointment_bg2));


            DrawableCompat.setTint(van_view.getDrawable(), ContextCompat.getColor(context, R.color.icon_color));
            van_radio_txt.setTextColor(getResources().getColor(R.color.icon_color));
            van_lay.setBackground(getResources().getDrawable(R.drawable.appointment_bg2));
        } else if (val == 1) {
            DrawableCompat.setTint(home_view.getDrawable(), ContextCompat.getColor(context, R.color.icon_color2));
            offsite_radio_txt.setTextColor(getResources().getColor(R.color.icon_color2));
            home_lay.setBackground(getResources().getDrawable(R.drawable.appointment_bg1));

            DrawableCompat.setTint(onsite_view.getDrawable(), ContextCompat.getColor(context, R.color.icon_color));
            onsite_radio_txt.setTextColor(getResources().getColor(R.color.icon_color));
            onsite_lay.setBackground(getResources().getDrawable(R.drawable.appointment_bg2));

            DrawableCompat.setTint(van_view.getDrawable(), ContextCompat.getColor(context, R.color.icon_color));
            van_radio_txt.setTextColor(getResources().getColor(R.color.icon_color));
            van_lay.setBackground(getResources().getDrawable(R.drawable.appointment_bg2));

        } else if (val == 2) {
            DrawableCompat.setTint(van_view.getDrawable(), ContextCompat.getColor(context, R.color.icon_color2));
            van_radio_txt.setTextColor(getResources().getColor(R.color.icon_color2));
            van_lay.setBackground(getResources().getDrawable(R.drawable.appointment_bg1));

            DrawableCompat.setTint(home_view.getDrawable(), ContextCompat.getColor(context, R.color.icon_color));
            offsite_radio_txt.setTextColor(getResources().getColor(R.color.icon_color));
            home_lay.setBackground(getResources().getDrawable(R.drawable.appointment_bg2));


            DrawableCompat.setTint(onsite_view.getDrawable(), ContextCompat.getColor(context, R.color.icon_color));
            onsite_radio_txt.setTextColor(getResources().getColor(R.color.icon_color));
            onsite_lay.setBackground(getResources().getDrawable(R.drawable.appointment_bg2));
        }

    }

    /**
     * Applies the unselected look (icon_color, appointment_bg2) to all three tiles, the same
     * colours buttonClick gives the tiles that are not chosen.
     */
    private void deselectIcons() {
        DrawableCompat.setTint(home_view.getDrawable(), ContextCompat.getColor(context, R.color.icon_color));
        offsite_radio_txt.setTextColor(getResources().getColor(R.color.icon_color));
        home_lay.setBackground(getResources().getDrawable(R.drawable.appointment_bg2));


        DrawableCompat.setTint(onsite_view.getDrawable(), ContextCompat.getColor(context, R.color.icon_color));
        onsite_radio_txt.setTextColor(getResources().getColor(R.color.icon_color));
        onsite_lay.setBackground(getResources().getDrawable(R.drawable.appointment_bg2));

        DrawableCompat.setTint(van_view.getDrawable(), ContextCompat.getColor(context, R.color.icon_color));
        van_radio_txt.setTextColor(getResources().getColor(R.color.icon_color));
        van_lay.setBackground(getResources().getDrawable(R.drawable.appointment_bg2));
    }

    private void validate() {
        // Checks run in a fixed order and only the first failure is reported: empty address text,
        // then no service location, then a zero coordinate.
        if (autoCompleteTextView.getText().toString().equals("")) {
            Toast.makeText(this, "Enter your address or auto-detect!", Toast.LENGTH_SHORT).show();
        } else if (service_location.equals("")) {
            // The three shakes are staggered at 100, 300 and 500 ms so the tiles move one after
            // another rather than together.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Config.shakeAnimation(context, onsite_lay);
                }
            }, 100);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Config.shakeAnimation(context, home_lay);
                }
            }, 300);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Config.shakeAnimation(context, van_lay);
                }
            }, 500);
        } else if (latitude == 0.0 || longitude == 0.0) {
            Toast.makeText(this, "Enter your address or auto-detect!", Toast.LENGTH_SHORT).show();
        } else {
            // isClicked is set before submitData runs, and onResume resets it when the user
            // returns to this screen.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    isClicked = true;
                    submitData();
                    return null;
                }
            }.execute();
        }
    }

    private void submitData() {
        // Only the address text is saved here. The coordinates reach the next screen through
        // AppPreferences, not the preference store.
        Config.putFCMSharedPreferences(context, "address", autoCompleteTextView.getText().toString() + "");
        Config.putSharedPreferences(context, "location", service_location);
        Intent intent = new Intent(this, DemandServicesActivity.class);
        // DemandServicesActivity reads these static fields. Concatenating with "" gives a string,
        // and a null value becomes the text "null".
        AppPreferences.from_outside_search = false;
        AppPreferences.fromSearch = false;
        AppPreferences.latitude = latitude + "";
        AppPreferences.longitude = longitude + "";
        AppPreferences.service_type = service_location + "";

        AppPreferences.brand_ID = brand_ID + "";
        AppPreferences.vender_email = vender_email + "";
        AppPreferences.student_offer = student_offer + "";

        AppPreferences.day = date4.getText().toString() + "";
        // Builds "day month year" from the three labels, for example "05", the label from
        // Config.getMonth and the year joined with single spaces. The weekday name goes separately
        // into AppPreferences.day.
        AppPreferences.date = date1.getText().toString() + " " + date2.getText().toString() + " " + date3.getText().toString();
        // Location is sent as "latitude/longitude"; for example 12.5 and 77.25 give "12.5/77.25".
        logSearched_termsEvent(brand_ID, customer_userName, latitude + "/" + longitude, service_location);
        startActivity(intent);
    }

    public void getLatLng(String placeId) {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to the views
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the toolbar the up action was handled by Config.finishActivity.
        Config.finishActivity(context);
        return true;
    }

    LocationController locationController;

    /**
     * The brand_name parameter receives brand_ID from submitData. The four values are sent as one
     * "Searched_terms" event with the bundle keys shown below.
     */
    public void logSearched_termsEvent(String brand_name, String customer_name, String location, String service_type) {
        Log.e("daa", brand_name + customer_name + location + service_type);
        Bundle params = new Bundle();
        params.putString("Brandid", brand_name);
        params.putString("User_name", customer_name);
        params.putString("Location", location);
        params.putString("type_of_Appointment", service_type);
        logger.logEvent("Searched_terms", params);
    }


    private String customer_userName = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the search button after coming back, for example from DemandServicesActivity.
        isClicked = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates so a late fix does not write into the views of a destroyed
        // activity.
        removeLocationUpdates();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results reach the fetcher only if auto-detect has created one; before that
        // they are ignored.
        if (fusedLocationFetcher != null) {
            fusedLocationFetcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void showError(String title, String errorMsg) {

    }

    @Override
    public void onLocationEnabled() {

    }

    @Override
    public void onPermissionDenied() {

    }

    @Override
    public void onLocationDetected(String location) {

    }
}
