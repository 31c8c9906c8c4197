/*
 * Plays one YouTube video full screen: onCreate inflates the layout, finds the player view, builds
 * the listeners and then starts player initialization. The success callback loads the video id
 * stored in AppPreferences.youtubeUrl. The order of these steps matters because initialize is
 * given initialiseListener, a lateinit field that setPlayer must assign first.
 */
package com.zalvanex.lokacicustomer.view.activities

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.common.AppPreferences

class YoutubePlayerActivity : YouTubeBaseActivity() {

    lateinit var youtubeView:YouTubePlayerView
    lateinit var initialiseListener:YouTubePlayer.OnInitializedListener
    lateinit var initialiseFullListener:YouTubePlayer.OnFullscreenListener
    lateinit var ctx: Context
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube_player)
        ctx = this
        initViews()
        // Must run before the initialize call below, because reading initialiseListener before it
        // is assigned throws UninitializedPropertyAccessException.
        setPlayer()
        youtubeView.initialize("YOUR_YOUTUBE_API_KEY", initialiseListener)
    }

    private fun setPlayer(){

        initialiseListener = object :YouTubePlayer.OnInitializedListener{
            override fun onInitializationSuccess(p0: YouTubePlayer.Provider?, p1: YouTubePlayer?, p2: Boolean) {
                // p1 is the ready player. loadVideo treats the stored value as a video id and
                // starts playback. Because of the safe calls, nothing loads if the library passes
                // a null player.
                p1?.loadVideo(AppPreferences.youtubeUrl)
                p1?.setFullscreen(true)
            }

            override fun onInitializationFailure(p0: YouTubePlayer.Provider?, p1: YouTubeInitializationResult?) {

            }
        }


        initialiseFullListener = object :YouTubePlayer.OnFullscreenListener{
            override fun onFullscreen(p0: Boolean) {

            }
        }
    }



    private fun initViews() {
         youtubeView = findViewById(R.id.youtubeView)

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }
}
