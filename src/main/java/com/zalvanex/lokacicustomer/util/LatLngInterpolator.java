package com.zalvanex.lokacicustomer.util;

import com.google.android.gms.maps.model.LatLng;

/**
 * Position between two points for a marker moving from a to b, fraction 0 to 1.
 */
public interface LatLngInterpolator {

    LatLng interpolate(float fraction, LatLng a, LatLng b);

    // Moves along the great circle between the two points.
    class Spherical implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng from, LatLng to) {
            double lat1 = Math.toRadians(from.latitude), lng1 = Math.toRadians(from.longitude);
            double lat2 = Math.toRadians(to.latitude), lng2 = Math.toRadians(to.longitude);
            double cosLat1 = Math.cos(lat1), cosLat2 = Math.cos(lat2);
            // Angle between the points, by the haversine formula.
            double angle = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin((lat1 - lat2) / 2), 2)
                    + cosLat1 * cosLat2 * Math.pow(Math.sin((lng1 - lng2) / 2), 2)));
            if (angle < 1e-9) return from;
            double sinAngle = Math.sin(angle);
            double a = Math.sin((1 - fraction) * angle) / sinAngle;
            double b = Math.sin(fraction * angle) / sinAngle;
            double x = a * cosLat1 * Math.cos(lng1) + b * cosLat2 * Math.cos(lng2);
            double y = a * cosLat1 * Math.sin(lng1) + b * cosLat2 * Math.sin(lng2);
            double z = a * Math.sin(lat1) + b * Math.sin(lat2);
            return new LatLng(Math.toDegrees(Math.atan2(z, Math.sqrt(x * x + y * y))), Math.toDegrees(Math.atan2(y, x)));
        }
    }
}
