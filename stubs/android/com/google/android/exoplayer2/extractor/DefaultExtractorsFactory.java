// Stand-in for ExoPlayer 2 (the served 2.14.2 changed these calls; no media can be decoded here): the container formats a media source may read.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
