// Stand-in for the device's Google Play services location (no GMS app under Robolectric): LocationServices' API, FusedLocationApi and SettingsApi answered on the device itself.
package com.zalvanex.lokacicustomer.device;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Robolectric shadow that replaces the static API, FusedLocationApi and SettingsApi fields of
 * LocationServices with local versions. The position comes from Robolectric's LocationManager,
 * falling back to fixed coordinates. Update requests post one fix through deliver, guarded by the
 * shared listeners set that ShadowFusedLocationProviderClient also uses. Settings checks answer
 * from the LocationManager's enabled state.
 */
@Implements(LocationServices.class)
public class ShadowLocationServices {
    /** MG Road, Bengaluru: a seed place of the backend stand-in, beside the seed vendors. */
    public static final double TEST_LATITUDE = 12.9756, TEST_LONGITUDE = 77.6067;

    /**
     * Listeners and callbacks with an update pending or registered; deliver adds them, the remove
     * methods take them out, and a posted fix runs only while its receiver is still present.
     */
    static final Set<Object> listeners = new HashSet<>();

    /**
     * Robolectric runs this in place of the class's own static initializer, so the three fields
     * hold these objects from first use.
     */
    @Implementation
    protected static void __staticInitializer__() {
        // GoogleApiClient built with this API gets a LocalClient on the looper it passes.
        ReflectionHelpers.setStaticField(LocationServices.class, "API", new Api<>("LocationServices.API",
                new Api.AbstractClientBuilder<LocalClient, Api.ApiOptions.NoOptions>() {
                    @Override
                    public LocalClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                                   GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
                        return new LocalClient(looper, callbacks);
                    }
                }, new Api.ClientKey<LocalClient>()));
        ReflectionHelpers.setStaticField(LocationServices.class, "FusedLocationApi", new LocalFusedApi());
        // checkLocationSettings answers at once with settings(), whatever the request.
        ReflectionHelpers.setStaticField(LocationServices.class, "SettingsApi",
                (com.google.android.gms.location.SettingsApi) (client, request) -> PendingResults.immediatePendingResult(settings()));
    }

    /** The device's position: what Robolectric's LocationManager holds (GPS, network, fused), else the test position. */
    public static Location current() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Providers are tried in this order, and the first non-null last known location wins.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER}) {
            try {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null) return known;
            } catch (SecurityException | IllegalArgumentException ignored) {
            }
        }
        // Fallback fix: the fixed coordinates, 10 m accuracy and the current time.
        Location fixed = new Location(LocationManager.FUSED_PROVIDER);
        fixed.setLatitude(TEST_LATITUDE);
        fixed.setLongitude(TEST_LONGITUDE);
        fixed.setAccuracy(10);
        fixed.setTime(System.currentTimeMillis());
        return fixed;
    }

    /** Location switched on in the device settings: success; off: the device's "turn on location" prompt. */
    static LocationSettingsResult settings() {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location enabled on the device gives a success status.
        if (manager.isLocationEnabled()) return new LocationSettingsResult(Status.RESULT_SUCCESS);
        // Otherwise RESOLUTION_REQUIRED carries a PendingIntent to the location settings screen,
        // which the app can start to prompt the user.
        PendingIntent prompt = PendingIntent.getActivity(app, 0, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return new LocationSettingsResult(new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is off", prompt));
    }

    /** Hands one fix to a registered listener or callback on the looper, as long as it stays registered. */
    static void deliver(Object who, Looper looper, Runnable fix) {
        // Registered before posting, so a remove call made before the looper runs cancels the fix.
        listeners.add(who);
        // A null looper means the main looper; posting rather than calling inline makes the fix
        // arrive after the request returns, once the looper runs.
        new Handler(looper == null ? Looper.getMainLooper() : looper).post(() -> {
            // One fix per request, and only if the receiver was not removed meanwhile.
            if (listeners.contains(who)) fix.run();
        });
    }

    /**
     * FusedLocationProviderApi answered locally: listener and callback requests get one fix each,
     * PendingIntent requests only a success status, and the remaining calls succeed without
     * effect.
     */
    private static final class LocalFusedApi implements FusedLocationProviderApi {
        /**
         * A result that is already complete with RESULT_SUCCESS.
         */
        private static PendingResult<Status> done() { return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS); }

        @Override public Location getLastLocation(GoogleApiClient client) { return current(); }
        /**
         * No availability information is offered.
         */
        @Override public LocationAvailability getLocationAvailability(GoogleApiClient client) { return null; }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            // Uses the calling thread's looper; on a thread without one this is null, and deliver
            // falls back to the main looper.
            return requestLocationUpdates(client, request, listener, Looper.myLooper());
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener, Looper looper) {
            deliver(listener, looper, () -> listener.onLocationChanged(current()));
            return done();
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationCallback callback, Looper looper) {
            deliver(callback, looper, () -> callback.onLocationResult(com.google.android.gms.location.LocationResult.create(Collections.singletonList(current()))));
            return done();
        }

        /**
         * PendingIntent requests are accepted but never receive a fix.
         */
        @Override public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, PendingIntent intent) { return done(); }
        @Override public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) { listeners.remove(listener); return done(); }
        @Override public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, PendingIntent intent) { return done(); }
        @Override public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationCallback callback) { listeners.remove(callback); return done(); }
        @Override public PendingResult<Status> setMockMode(GoogleApiClient client, boolean mock) { return done(); }
        @Override public PendingResult<Status> setMockLocation(GoogleApiClient client, Location location) { return done(); }
        @Override public PendingResult<Status> flushLocations(GoogleApiClient client) { return done(); }
    }

    /** A client with no remote service: it reports success at each of GoogleApiClient's connection steps, on its looper. */
    private static final class LocalClient implements Api.Client {
        /**
         * Posts the connection steps onto the looper given at build time.
         */
        private final Handler handler;
        private final GoogleApiClient.ConnectionCallbacks callbacks;
        /**
         * True only after the posted onConnected step has run; disconnect clears it.
         */
        private boolean connected;

        LocalClient(Looper looper, GoogleApiClient.ConnectionCallbacks callbacks) {
            this.handler = new Handler(looper);
            this.callbacks = callbacks;
        }

        @Override
        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks progress) {
            // The success report is posted, so it arrives on the looper after connect returns.
            handler.post(() -> progress.onReportServiceBinding(new ConnectionResult(ConnectionResult.SUCCESS)));
        }

        @Override
        public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {
            // Sets connected first, so isConnected is already true inside onConnected; no
            // connection hint bundle is passed.
            handler.post(() -> {
                connected = true;
                callbacks.onConnected(null);
            });
        }

        @Override public void disconnect() { connected = false; }
        @Override public boolean isConnected() { return connected; }
        @Override public boolean isConnecting() { return false; }
        @Override public boolean requiresSignIn() { return false; }
        /**
         * Sign-out completes immediately, on the calling thread.
         */
        @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { callbacks.onSignOutComplete(); }
        @Override public boolean requiresAccount() { return false; }
        /**
         * Lets the client connect without the Google Play services app on the device.
         */
        @Override public boolean requiresGooglePlayServices() { return false; }
        @Override public boolean providesSignIn() { return false; }
        @Override public Intent getSignInIntent() { return null; }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
        @Override public IBinder getServiceBrokerBinder() { return null; }
        @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
        @Override public String getEndpointPackageName() { return "com.google.android.gms"; }
        @Override public int getMinApkVersion() { return 0; }
        @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
        @Override public Set<Scope> getScopesForConnectionlessNonSignIn() { return Collections.emptySet(); }
    }
}
