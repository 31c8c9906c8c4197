// Stand-in for the YouTube Android Player API (not served by any registry; needs the YouTube app): why a player could not start; the stand-in always starts, so it has no values.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
