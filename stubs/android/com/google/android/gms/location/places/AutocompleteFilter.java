// Stand-in for the legacy Google Places API (play-services-places is not served): a filter for predictions; the offline predictions ignore it.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
    private AutocompleteFilter() {
    }
}
