// Stand-in for ExoPlayer 2 (the served 2.14.2 changed these calls; no media can be decoded here): HTTP reads for a media source.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory {
    public DefaultHttpDataSourceFactory(String userAgent) {
    }
}
