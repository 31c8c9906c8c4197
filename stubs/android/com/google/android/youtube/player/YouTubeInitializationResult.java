// Stand-in for the YouTube Android Player API (not served by any registry; needs the YouTube app): why a player could not start.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /** The YouTube service this API needs is not on the device. */
    SERVICE_MISSING
}
