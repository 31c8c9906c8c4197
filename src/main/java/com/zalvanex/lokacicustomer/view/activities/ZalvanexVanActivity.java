/*
 * Shows vans on a Google map with a category fragment below it, fed by two independent async
 * results: the map becoming ready and Customer_PostApi.van_data delivering the list. Markers are
 * drawn by whichever of the two arrives second. The list is cached in vans and the map in map, and
 * each side checks for the other. Marker taps and the time-slot request open bottom sheets from
 * this activity's fragment manager.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.models.ModelVanDataList;
import com.zalvanex.lokacicustomer.util.CartDetails;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.fragments.VanBottomSheet;
import com.zalvanex.lokacicustomer.view.fragments.VanCategoryFragment;
import com.zalvanex.lokacicustomer.view.fragments.VanTimeSlotBottomSheet;

import java.util.ArrayList;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The salon vans on a map (van_data.php) with the van service categories below. A van marker
 * opens VanBottomSheet; a category opens the time-slot sheet.
 */
public class ZalvanexVanActivity extends AppCompatActivity implements OnMapReadyCallback {
    Context context;
    GoogleMap map;
    ArrayList<ModelVanDataList> vans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zalvanex_van);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.scr_van);
        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.vanMap)).getMapAsync(this);
        // The category fragment is added only on first creation. After a recreation the fragment
        // manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.van_container, new VanCategoryFragment()).commit();
        }
        if (Config.isOnline(context)) {
            // When offline, no list is requested, vans stays null and the map shows no markers.
            Customer_PostApi.van_data(context, this);
        } else {
            Config.toastShow("No Internet Connection !! Try Again", context);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Every marker opens the same sheet, whichever van was tapped. Returning false keeps the
        // map's default tap behaviour of centring on the marker and showing its info window.
        map.setOnMarkerClickListener(marker -> {
            new VanBottomSheet().show(getSupportFragmentManager(), "VanBottomSheet");
            return false;
        });
        try {
            // The saved position is stored as text. A missing value defaults to "", which fails
            // parseDouble and leaves the camera where the map started. Otherwise it zooms to level
            // 12 on that point.
            LatLng me = new LatLng(Double.parseDouble(Config.getFCMSharedPreferences(context, "latitude", "")),
                    Double.parseDouble(Config.getFCMSharedPreferences(context, "longitude", "")));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(me, 12));
        } catch (NumberFormatException ignored) {
        }
        // Covers a van list that arrived before the map was ready.
        if (vans != null) setVanMarker(vans);
    }

    /** Called by Customer_PostApi.van_data; markers wait for the map when it is not ready yet. */
    public void setVanMarker(ArrayList<ModelVanDataList> list) {
        // The list is cached before the map check so that onMapReady can draw it later.
        vans = list;
        if (map == null) return;
        // Each call redraws the whole list, so earlier markers are cleared first.
        map.clear();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        int placed = 0;
        for (ModelVanDataList van : list) {
            try {
                // A van with a null coordinate makes parseDouble throw a NullPointerException, and
                // one with non-numeric text throws a NumberFormatException. Either way the van is
                // skipped, and placed counts only vans that got a marker.
                LatLng position = new LatLng(Double.parseDouble(van.getLat()), Double.parseDouble(van.getLon()));
                map.addMarker(new MarkerOptions().position(position).title(van.getVan_ID()).snippet(van.getStatus()));
                bounds.include(position);
                placed++;
            } catch (NumberFormatException | NullPointerException ignored) {
            }
        }
        // LatLngBounds.Builder.build() throws when no point was included, so the camera moves only
        // if at least one marker exists. The bounds are then fitted with 120 pixels of padding.
        if (placed > 0) {
            try {
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 120));
            } catch (IllegalStateException ignored) {
                // The map has no size yet; keep the current camera.
            }
        }
    }

    /** The sheet takes its salon from the first cart item, so an empty cart asks for a service first. */
    public void showTimeSlotBottomSheet() {
        if (CartDetails.getCartList(context).isEmpty()) {
            Config.toastShow("Please add a service to your cart first", context);
        } else {
            new VanTimeSlotBottomSheet().show(getSupportFragmentManager(), "VanTimeSlotBottomSheet");
        }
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
}
