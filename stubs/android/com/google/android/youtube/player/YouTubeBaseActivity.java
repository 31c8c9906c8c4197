// Stand-in for the YouTube Android Player API (not served by any registry; needs the YouTube app): the activity base class that hosts a YouTubePlayerView.
package com.google.android.youtube.player;

import android.app.Activity;
import android.view.View;

public class YouTubeBaseActivity extends Activity {
    // Without a nullability annotation, as in the Android SDK jar the app was written against.
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }
}
