// Stand-in for ExoPlayer 2 (the served 2.14.2 changed these calls; no media can be decoded here): a player that keeps its settings and position but renders nothing; once prepared it waits for media it cannot load.
package com.google.android.exoplayer2;

import android.content.Context;
import android.view.SurfaceView;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public class SimpleExoPlayer implements Player {
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private int state = STATE_IDLE;
    private long positionMs;
    private float volume = 1f;
    private MediaSource source;
    private SurfaceView surfaceView;

    SimpleExoPlayer(Context context, TrackSelector trackSelector) {
    }

    /** Takes the media; the state stays BUFFERING since nothing can be loaded or decoded here. */
    public void prepare(MediaSource mediaSource) {
        source = mediaSource;
        state = STATE_BUFFERING;
    }

    @Override public boolean getPlayWhenReady() { return playWhenReady; }
    @Override public void setPlayWhenReady(boolean playWhenReady) { this.playWhenReady = playWhenReady; }
    @Override public int getRepeatMode() { return repeatMode; }
    @Override public void setRepeatMode(int repeatMode) { this.repeatMode = repeatMode; }
    @Override public void seekTo(long positionMs) { this.positionMs = Math.max(0, positionMs); }
    @Override public long getCurrentPosition() { return positionMs; }
    @Override public int getPlaybackState() { return state; }

    @Override
    public void release() {
        source = null;
        surfaceView = null;
        state = STATE_IDLE;
        playWhenReady = false;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void clearVideoSurface() {
        surfaceView = null;
    }
}
