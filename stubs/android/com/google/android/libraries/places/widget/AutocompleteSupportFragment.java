// Stand-in for the Google Places SDK (only 6.x is served, without these APIs): a search field whose dialog takes a typed address and reports it as the chosen Place, with no network.
package com.google.android.libraries.places.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutocompleteSupportFragment extends Fragment {
    private static final Pattern COORDS = Pattern.compile("(-?\\d{1,2}\\.\\d+)\\s*,\\s*(-?\\d{1,3}\\.\\d+)");
    private List<Place.Field> fields = Arrays.asList(Place.Field.values());
    private PlaceSelectionListener listener;
    private EditText input;

    public void setPlaceFields(List<Place.Field> fields) {
        this.fields = fields;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    /** A row: search icon, the (read-only) input and a clear icon, with the ids the Places widget uses. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c = inflater.getContext();
        LinearLayout row = new LinearLayout(c);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        input = new EditText(c);
        input.setId(id(c, "places_autocomplete_search_input"));
        input.setSingleLine(true);
        input.setHint("Search");
        input.setFocusable(false);
        input.setOnClickListener(v -> ask());
        ImageView search = icon(c, android.R.drawable.ic_menu_search, "places_autocomplete_search_button");
        search.setOnClickListener(v -> ask());
        ImageView clear = icon(c, android.R.drawable.ic_menu_close_clear_cancel, "places_autocomplete_clear_button");
        clear.setOnClickListener(v -> input.setText(""));
        row.addView(search);
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(clear);
        return row;
    }

    private static int id(Context c, String name) {
        int id = c.getResources().getIdentifier(name, "id", c.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    private static ImageView icon(Context c, int drawable, String name) {
        ImageView v = new ImageView(c);
        v.setId(id(c, name));
        v.setImageResource(drawable);
        return v;
    }

    /** Asks for the address, as the real widget's search screen would. */
    private void ask() {
        // Unlike the Places widget, no suggestions appear as the user types, and whatever text is
        // confirmed becomes the place.
        EditText field = new EditText(requireContext());
        field.setSingleLine(true);
        field.setHint("Address, or latitude, longitude");
        field.setText(input.getText());
        new AlertDialog.Builder(requireContext())
                .setTitle("Search address")
                .setView(field)
                .setPositiveButton(android.R.string.ok, (d, w) -> select(field.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, (d, w) -> cancelled())
                .setOnCancelListener(d -> cancelled())
                .show();
    }

    private void cancelled() {
        if (listener != null) listener.onError(Status.RESULT_CANCELED);
    }

    /** Name: the text before the first comma; address: the whole text; position: typed "lat, lng" (with decimals), else the last known fix. */
    private void select(String text) {
        if (text.isEmpty()) {
            cancelled();
            return;
        }
        int comma = text.indexOf(',');
        String name = comma > 0 ? text.substring(0, comma).trim() : text;
        Matcher m = COORDS.matcher(text);
        // Coordinates come from the typed text or the device's last fix, never from a lookup of
        // the address as in the Places SDK; "48.85, 2.35" gives 48.85,2.35, but "48, 2.35" has no
        // decimals in its first number and falls back to the last fix.
        LatLng latLng = m.find() && Math.abs(Double.parseDouble(m.group(1))) <= 90 && Math.abs(Double.parseDouble(m.group(2))) <= 180
                ? new LatLng(Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))) : lastKnown();
        input.setText(name);
        // Only name, address and position are filled; no ID is ever set even when requested,
        // unlike the Places SDK.
        Place place = new Place(fields.contains(Place.Field.NAME) ? name : null,
                fields.contains(Place.Field.ADDRESS) ? text : null,
                fields.contains(Place.Field.LAT_LNG) ? latLng : null);
        if (listener != null) listener.onPlaceSelected(place);
    }

    /** The newest fix any provider has, or 0,0 when there is none or no permission. */
    private LatLng lastKnown() {
        Location best = null;
        try {
            LocationManager lm = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) for (String p : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            best = null;
        }
        return best == null ? new LatLng(0, 0) : new LatLng(best.getLatitude(), best.getLongitude());
    }
}
