// Stand-in for ExoPlayer 2 (the served 2.14.2 changed these calls; no media can be decoded here): the player controls the app uses.
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ALL = 2;

    boolean getPlayWhenReady();

    void setPlayWhenReady(boolean playWhenReady);

    int getRepeatMode();

    void setRepeatMode(int repeatMode);

    void seekTo(long positionMs);

    long getCurrentPosition();

    int getPlaybackState();

    void release();
}
