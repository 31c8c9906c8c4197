/*
 * Moves a map marker to a target in timed frames: each frame eases the elapsed-time fraction and
 * lets the supplied LatLngInterpolator pick the point between the start and target positions.
 */
package com.zalvanex.lokacicustomer.util;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Slides a map marker to a new position.
 */
public class MarkerAnimation {

    private static final long DURATION = 3000;

    // Steps the marker every 16 ms from where it is to finalPosition over DURATION ms.
    public static void animateMarkerToGB(final Marker marker, final LatLng finalPosition, final LatLngInterpolator latLngInterpolator) {
        final LatLng startPosition = marker.getPosition();
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Clamped to 1, so the last frame lands exactly on finalPosition and stops
                // rescheduling. After easing, 750 ms gives t=0.25 and a fraction of about 0.146,
                // while 1500 ms gives 0.5.
                float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) DURATION);
                marker.setPosition(latLngInterpolator.interpolate(interpolator.getInterpolation(t), startPosition, finalPosition));
                if (t < 1f) handler.postDelayed(this, 16);
            }
        });
    }
}
