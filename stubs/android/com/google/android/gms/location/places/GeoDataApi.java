// Stand-in for the legacy Google Places API (play-services-places is not served): offline predictions; with no place data here, the typed address itself is the one suggestion.
package com.google.android.gms.location.places;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public final class GeoDataApi {
    GeoDataApi() {
    }

    /** A finished result: no prediction for a blank query, else the query (place id = the text). */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
            GoogleApiClient client, String query, LatLngBounds bounds, AutocompleteFilter filter) {
        // Client, bounds and filter are ignored, unlike the Places API, which queried its service
        // with them and gave opaque place ids.
        List<AutocompletePrediction> list = new ArrayList<>();
        String text = query == null ? "" : query.trim();
        if (!text.isEmpty()) list.add(new Typed(text));
        return PendingResults.immediatePendingResult(new AutocompletePredictionBuffer(list));
    }

    private static final class Typed implements AutocompletePrediction {
        private final String text;

        Typed(String text) {
            this.text = text;
        }

        private static CharSequence styled(String s, CharacterStyle style) {
            if (style == null || s.isEmpty()) return s;
            SpannableString span = new SpannableString(s);
            // Styles the whole text, while Places styled only the parts that matched the query.
            span.setSpan(CharacterStyle.wrap(style), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span;
        }

        @Override public String getPlaceId() { return text; }
        @Override public CharSequence getFullText(CharacterStyle style) { return styled(text, style); }

        @Override
        public CharSequence getPrimaryText(CharacterStyle style) {
            int comma = text.indexOf(',');
            return styled(comma < 0 ? text : text.substring(0, comma).trim(), style);
        }

        @Override
        public CharSequence getSecondaryText(CharacterStyle style) {
            int comma = text.indexOf(',');
            return styled(comma < 0 ? "" : text.substring(comma + 1).trim(), style);
        }

        @Override public AutocompletePrediction freeze() { return this; }
        @Override public boolean isDataValid() { return true; }
    }
}
