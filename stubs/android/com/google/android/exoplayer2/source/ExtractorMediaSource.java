// Stand-in for ExoPlayer 2 (the served 2.14.2 changed these calls; no media can be decoded here): a media file at a URI.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

public final class ExtractorMediaSource implements MediaSource {
    /** Load events; none are sent, as nothing is loaded here. */
    public interface EventListener {
    }

    public ExtractorMediaSource(Uri uri, DefaultHttpDataSourceFactory dataSourceFactory, DefaultExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
    }
}
