// Stand-in for ExoPlayer 2 (the served 2.14.2 changed these calls; no media can be decoded here): a play/pause button for a player.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.android.exoplayer2.Player;

/**
 * Only a play/pause button here. ExoPlayer's control view adds a seek bar, times and skip buttons,
 * and hides itself after a timeout.
 */
public class PlayerControlView extends FrameLayout {
    private final ImageButton playPause;
    private Player player;

    public PlayerControlView(Context context) {
        this(context, null);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playPause = new ImageButton(context);
        playPause.setBackground(null);
        playPause.setOnClickListener(v -> {
            if (player != null) player.setPlayWhenReady(!player.getPlayWhenReady());
            update();
        });
        addView(playPause, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        update();
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
        update();
    }

    private void update() {
        boolean playing = player != null && player.getPlayWhenReady();
        playPause.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        playPause.setEnabled(player != null);
    }
}
