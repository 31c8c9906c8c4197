/*
 * Plays, in landscape full screen, the video of the player shared through
 * AdapterPromotionalSlider, so playback continues on the same instance. On resume it moves that
 * player's output onto this screen's surface, and on destroy it hands the output back to the
 * slider's view. Taps on the video, volume and full-screen buttons drive that shared player
 * directly.
 */
package com.zalvanex.lokacicustomer.view.activities

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.google.android.exoplayer2.ui.PlayerControlView
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.adapters.AdapterPromotionalSlider
import kotlinx.android.synthetic.main.activity_video_full_screen.*

class VideoFullScreenActivity : AppCompatActivity() {

    // Set just before finish() on both exit paths, and read again in onDestroy.
    var isDestroy = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_full_screen)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        val controllerView = findViewById<PlayerControlView>(R.id.controllers)
        // The controller is bound to the shared player, so its controls change the slider's
        // playback too.
        controllerView.player = AdapterPromotionalSlider.player

        initControls()
    }

    fun initControls() {
        btnFullScreen.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                isDestroy = true
                finish()
            }
        })



        videoView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Tapping flips playWhenReady; a paused player gets the play icon and a playing
                // one the pause icon.
                if (exoPlayerView.player.playWhenReady) {
                    exoPlayerView.player.playWhenReady = false
                    btnPlayPause.setImageResource(R.drawable.ic_play)
                } else {
                    exoPlayerView.player.playWhenReady = true
                    btnPlayPause.setImageResource(R.drawable.ic_pause)
                }

                btnPlayPause.visibility = View.VISIBLE
                // Hide the play/pause indicator again shortly after showing it
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        btnPlayPause.visibility = View.GONE
                    }
                }, 1500)
            }
        })

        btnVolume.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Only a volume of exactly 0 counts as muted; any other level is set to full (1f)
                // mute.
                if (AdapterPromotionalSlider.player?.volume == 0f) {
                    AdapterPromotionalSlider.player?.setVolume(1f)
                    btnVolume.setImageResource(R.drawable.ic_volume_up_black_24dp)
                } else {
                    AdapterPromotionalSlider.player?.setVolume(0f)
                    btnVolume.setImageResource(R.drawable.ic_volume_off_black_24dp)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Detaching the previous surface first leaves this screen's view as the only render
        // target.
        AdapterPromotionalSlider.player?.clearVideoSurface()
        AdapterPromotionalSlider.player?.setVideoSurfaceView(exoPlayerView.videoSurfaceView as SurfaceView)

        exoPlayerView.player = AdapterPromotionalSlider.player
        // Seeks to the player's own position, so the video continues where the slider left off.
        exoPlayerView.player.seekTo(AdapterPromotionalSlider.player?.currentPosition!!)
        exoPlayerView.player.playWhenReady = true


        // The icon is read from the shared player because its volume carries over from other
        // screens.
        if (AdapterPromotionalSlider.player?.volume == 0f) {
            btnVolume.setImageResource(R.drawable.ic_volume_off_black_24dp)
        } else {
            btnVolume.setImageResource(R.drawable.ic_volume_up_black_24dp)

        }
    }

    override fun onPause() {
        super.onPause()
        // The player is only paused, not released, since the slider still holds it.
        exoPlayerView.player.playWhenReady = false


    }

    override fun onDestroy() {
        super.onDestroy()
        AdapterPromotionalSlider.player?.clearVideoSurface()
        // Rendering returns to the slider's surface so the video shows there again.
        AdapterPromotionalSlider.player?.setVideoSurfaceView(AdapterPromotionalSlider.exoPlayerView?.videoSurfaceView as SurfaceView)
        if (isDestroy) {
            finish()
        }
    }

    // Back works the same way as the full-screen button.
    override fun onBackPressed() {
        isDestroy = true
        finish()
    }
}
