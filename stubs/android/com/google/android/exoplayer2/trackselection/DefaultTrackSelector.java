// Stand-in for ExoPlayer 2 (the served 2.14.2 changed these calls; no media can be decoded here): the usual track selector.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector extends TrackSelector {
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory factory) {
    }
}
