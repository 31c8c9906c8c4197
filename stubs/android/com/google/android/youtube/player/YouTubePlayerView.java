// Stand-in for the YouTube Android Player API (not served by any registry; needs the YouTube app): a player view that starts at once and hands over a player that plays nothing, showing instead which video it was asked for.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Reports success on the main thread with a player that writes the requested video into this view. */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        removeAllViews();
        final TextView screen = new TextView(getContext());
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        YouTubePlayer player = new YouTubePlayer() {
            @Override
            public void loadVideo(String videoId) {
                screen.setText("Video " + videoId + " (not played here)");
            }

            @Override
            public void setFullscreen(boolean fullscreen) {
                setSystemUiVisibility(fullscreen ? SYSTEM_UI_FLAG_FULLSCREEN : 0);
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(this, player, false));
    }
}
