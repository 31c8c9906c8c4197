/*
 * Supplies Places autocomplete predictions to an autocomplete text field. The Filter's
 * performFiltering runs on a worker thread and blocks on a Places request for the typed text,
 * using the given bounds and filter. publishResults runs on the UI thread and swaps in the new
 * list. Each row shows the primary text and the secondary text with matched parts in bold, and
 * picking a row puts the prediction's full text into the field. The GoogleApiClient must already
 * be connected, or no request is made.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Place suggestions for the address field, fetched from the Places API as the user types.
 */
public class PlaceAutoCompleteAdapter extends ArrayAdapter<AutocompletePrediction> implements Filterable {

    /**
     * A single span instance passed to getPrimaryText and getSecondaryText to mark matched
     * characters bold.
     */
    private static final CharacterStyle STYLE_BOLD = new StyleSpan(Typeface.BOLD);

    /**
     * Replaced as a whole by publishResults, never changed in place. getCount and getItem read
     * this list instead of ArrayAdapter's own storage.
     */
    private ArrayList<AutocompletePrediction> resultList = new ArrayList<>();
    private final GoogleApiClient googleApiClient;
    private final LatLngBounds bounds;
    private final AutocompleteFilter placeFilter;

    public PlaceAutoCompleteAdapter(Context context, GoogleApiClient googleApiClient, LatLngBounds bounds, AutocompleteFilter filter) {
        // The platform two-line layout provides text1 and text2; text1 is the field ArrayAdapter
        // fills by default.
        super(context, android.R.layout.simple_expandable_list_item_2, android.R.id.text1);
        this.googleApiClient = googleApiClient;
        this.bounds = bounds;
        this.placeFilter = filter;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates a new row or reuses convertView; both text fields are then
        // overwritten from the prediction.
        View row = super.getView(position, convertView, parent);
        AutocompletePrediction item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.getPrimaryText(STYLE_BOLD));
        ((TextView) row.findViewById(android.R.id.text2)).setText(item.getSecondaryText(STYLE_BOLD));
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint, as when the field is cleared, leaves the results empty, so
                // publishResults takes its invalidate branch.
                ArrayList<AutocompletePrediction> predictions = constraint != null ? getAutocomplete(constraint) : null;
                if (predictions != null) {
                    results.values = predictions;
                    results.count = predictions.size();
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // When there are no results, resultList keeps its earlier entries and only
                // notifyDataSetInvalidated is sent.
                if (results != null && results.count > 0) {
                    resultList = (ArrayList<AutocompletePrediction>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // This is the text written into the field when a row is chosen; a null style
                // returns it without bold spans.
                return resultValue instanceof AutocompletePrediction
                        ? ((AutocompletePrediction) resultValue).getFullText(null) : super.convertResultToString(resultValue);
            }
        };
    }

    // Runs on the filter's worker thread and waits for the Places answer; null when it fails.
    private ArrayList<AutocompletePrediction> getAutocomplete(CharSequence constraint) {
        // Returning null here skips the request entirely, so performFiltering publishes an empty
        // result.
        if (googleApiClient == null || !googleApiClient.isConnected()) return null;
        AutocompletePredictionBuffer buffer = Places.GeoDataApi
                .getAutocompletePredictions(googleApiClient, constraint.toString(), bounds, placeFilter)
                .await(60, TimeUnit.SECONDS);
        ArrayList<AutocompletePrediction> predictions = null;
        if (buffer.getStatus().isSuccess()) {
            predictions = new ArrayList<>();
            // freeze() makes a copy of each prediction that stays usable after the buffer is
            // released below.
            for (AutocompletePrediction prediction : buffer) predictions.add(prediction.freeze());
        }
        // The buffer is released on both the success and the failure path.
        buffer.release();
        return predictions;
    }
}
