// Stand-in for the device's Google Play services location: SettingsClient checks the device's location switch (ShadowLocationServices.settings()).
package com.zalvanex.lokacicustomer.device;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric uses this in place of SettingsClient.checkLocationSettings, so the answer comes from
 * ShadowLocationServices and not from Play services.
 */
@Implements(SettingsClient.class)
public class ShadowSettingsClient {
    @Implementation
    protected Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        // The settings are read fresh on each call, so a test can change them between checks.
        LocationSettingsResult result = ShadowLocationServices.settings();
        // A failing status becomes a failed Task carrying a ResolvableApiException. That is the
        // exception type Play services uses for a settings problem the user can resolve.
        if (!result.getStatus().isSuccess()) return Tasks.forException(new ResolvableApiException(result.getStatus()));
        LocationSettingsResponse response = new LocationSettingsResponse();
        // The response wraps the same result object that the settings call returned.
        response.setResult(result);
        return Tasks.forResult(response);
    }
}
