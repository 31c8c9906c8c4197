// Stand-in for ExoPlayer 2 (the served 2.14.2 changed these calls; no media can be decoded here): a video surface for a player, with a notice that video cannot be shown here.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {
    private final SurfaceView surfaceView;
    private Player player;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView notice = new TextView(context);
        notice.setText("Video playback is not available in this build.");
        notice.setTextColor(Color.LTGRAY);
        notice.setGravity(Gravity.CENTER);
        addView(notice, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Player getPlayer() {
        return player;
    }

    /** Shows this player here: its video goes to this view's surface. */
    public void setPlayer(Player player) {
        this.player = player;
        if (player instanceof SimpleExoPlayer) ((SimpleExoPlayer) player).setVideoSurfaceView(surfaceView);
    }

    public View getVideoSurfaceView() {
        return surfaceView;
    }
}
