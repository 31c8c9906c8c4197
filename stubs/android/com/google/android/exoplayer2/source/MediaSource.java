// Stand-in for ExoPlayer 2 (the served 2.14.2 changed these calls; no media can be decoded here): media a player can be prepared with.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
