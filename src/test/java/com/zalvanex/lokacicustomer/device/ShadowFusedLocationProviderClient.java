// Stand-in for the device's Google Play services location: FusedLocationProviderClient answers with the device's position (ShadowLocationServices.current()).
package com.zalvanex.lokacicustomer.device;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;

/**
 * Robolectric shadow for FusedLocationProviderClient. The last location comes from
 * ShadowLocationServices.current(); an update request schedules one fix on a looper, and removing
 * the callback cancels a fix that has not run yet.
 */
@Implements(FusedLocationProviderClient.class)
public class ShadowFusedLocationProviderClient {
    @Implementation
    protected Task<Location> getLastLocation() {
        // An already completed task, so success listeners run without any waiting.
        return Tasks.forResult(ShadowLocationServices.current());
    }

    @Implementation
    protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        // Delivers a single fix, not a stream; the request's interval and priority are ignored.
        ShadowLocationServices.deliver(callback, looper,
                () -> callback.onLocationResult(LocationResult.create(Collections.singletonList(ShadowLocationServices.current()))));
        // A completed Void task.
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> removeLocationUpdates(LocationCallback callback) {
        // Removes the callback from the shared set, so a fix already posted but not yet run is
        // dropped.
        ShadowLocationServices.listeners.remove(callback);
        return Tasks.forResult(null);
    }
}
