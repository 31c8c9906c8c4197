// Stand-in for ExoPlayer 2 (the served 2.14.2 changed these calls; no media can be decoded here): chooses the tracks a player renders.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
