// Stand-in for the legacy Google Places API (play-services-places is not served): one suggested place for a typed query.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

import com.google.android.gms.common.data.Freezable;

public interface AutocompletePrediction extends Freezable<AutocompletePrediction> {
    String getPlaceId();

    /** The texts, with style (may be null) over the part that matched the query. */
    CharSequence getFullText(CharacterStyle style);

    CharSequence getPrimaryText(CharacterStyle style);

    CharSequence getSecondaryText(CharacterStyle style);
}
