/*
 * Shows a horizontal list of promotional items. Each item is either an image loaded with Glide or
 * a looping video with its own ExoPlayer instance. onBindViewHolder picks the branch by
 * content_type, and the video branch calls playVideo, which builds a player and stores it in
 * playerList at the item's position, so playerList is read with the same index as list.
 * playingAudioVideo holds the one position that volume taps, onResume, onPause and stopVideo act
 * on. Attaching and detaching item views resumes and pauses their players, and onDestroy releases
 * every stored player.
 */
package com.zalvanex.lokacicustomer.adapters

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.common.AppPreferences
import com.zalvanex.lokacicustomer.models.ModelPromoHolder
import com.zalvanex.lokacicustomer.models.ResponsePromotionalSlider
import com.zalvanex.lokacicustomer.view.activities.VideoFullScreenActivity
import com.zalvanex.lokacicustomer.view.activities.ViewImageActivity
import com.zalvanex.lokacicustomer.view.home.HomePageActivity
import kotlinx.android.synthetic.main.promotional_item_view.view.*
import java.io.Serializable

/**
 * Writes each item's isMute flag back into list as the user toggles sound. The full-screen button
 * casts ctx to HomePageActivity.
 */
class AdapterPromotionalSlider(
    val list: ArrayList<ResponsePromotionalSlider>,
    val ctx: Context
) : RecyclerView.Adapter<AdapterPromotionalSlider.PromotionalSliderViewHolder>() {

    /**
     * Holds one ModelPromoHolder per bound position. Images get an entry with a null player and
     * holder, and videos get their player and the view holder showing it, so every lookup by
     * adapterPosition relies on this alignment.
     */
    val playerList = ArrayList<ModelPromoHolder>()

    /**
     * Holds the position of the item whose sound was turned on, or of the last bound video while
     * none has sound, and -1 when there is none. Muting through btnVolume resets it to -1.
     */
    var playingAudioVideo = -1

    /**
     * Holds the view openFullScreen moved into the dialog; closeFullscreenDialog moves it back.
     */
    var currentView: View? = null
    /**
     * Set by btnFullScreen to the item's viewParentVideo, and the container closeFullscreenDialog
     * re-adds currentView to.
     */
    var currentParentView: ConstraintLayout? = null
    /**
     * Built once in init, so every openFullScreen reuses the same dialog.
     */
    var mFullScreenDialog: Dialog? = null

    init {
        initFullScreen()
    }

    /**
     * btnFullScreen stores the tapped item's player and PlayerView here just before starting
     * VideoFullScreenActivity. Being companion fields, they are shared by every adapter instance.
     */
    companion object {
        var player: SimpleExoPlayer? = null
        var exoPlayerView: PlayerView? = null
    }

    inner class PromotionalSliderViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        init {
            view.btnVolume.setOnClickListener {
                // A true isMute here turns sound on for this item: the previously audible item is
                // silenced first, so at most one plays sound, then isMute becomes false.
                if (list[adapterPosition].isMute) {
                    // Skipped when nothing is audible, since -1 is not a valid playerList index.
                    if (playingAudioVideo != -1) {
                        playerList[playingAudioVideo].player?.volume = 0f
                    }
                    playerList[adapterPosition].player?.volume = 1f
                    playingAudioVideo = adapterPosition
                    list[adapterPosition].isMute = false
                    view.btnVolume.setImageResource(R.drawable.ic_volume_up_black_24dp)
                } else {
                    playerList[adapterPosition].player?.volume = 0f
                    playingAudioVideo = -1
                    list[adapterPosition].isMute = true
                    view.btnVolume.setImageResource(R.drawable.ic_volume_off_black_24dp)
                }
            }

            // For a video, a tap toggles playWhenReady and briefly shows the matching icon. For
            // any other content type, it opens the URL as a one-element list in ViewImageActivity.
            view.videoView.setOnClickListener {
                if (list[adapterPosition].content_type == AppPreferences.VIDEO) {
                    if (playerList[adapterPosition].player?.playWhenReady!!) {
                        playerList[adapterPosition].player?.playWhenReady = false
                        view.btnPlayPause.setImageResource(R.drawable.ic_play)
                    } else {
                        playerList[adapterPosition].player?.playWhenReady = true
                        view.btnPlayPause.setImageResource(R.drawable.ic_pause)
                    }
                    view.btnPlayPause.visibility = View.VISIBLE
                    // The icon hides 1500 ms after each tap. Two quick taps post two hides, and
                    // the first still fires at its own time.
                    Handler().postDelayed({
                        view.btnPlayPause.visibility = View.GONE
                    }, 1500)
                } else {
                    val images = ArrayList<String?>()
                    images.add(list[adapterPosition].content_url)

                    // The images list is passed as Serializable under "list", with "promo" as an
                    // extra marker.
                    view.context.startActivity(
                        Intent(
                            view.context,
                            ViewImageActivity::class.java
                        ).putExtra("list", images as Serializable)
                            .putExtra("promo", "promo")
                    )
                }
            }

            // The item's container, player and PlayerView are recorded first. Then
            // VideoFullScreenActivity starts with a shared-element transition on the PlayerView
            // named "exoplayer", with the URL as the "video" extra.
            view.btnFullScreen.setOnClickListener {
                currentParentView = view.viewParentVideo
                player = playerList[adapterPosition].player
                exoPlayerView = view.exoPlayerView
                val p1 = Pair.create(
                    view.exoPlayerView as View, "exoplayer"
                )
                val activityOptions = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(ctx as HomePageActivity, p1)
                (ctx as HomePageActivity).startActivity(
                    Intent(ctx, VideoFullScreenActivity::class.java)
                        .putExtra("video", list[adapterPosition].content_url),
                    activityOptions.toBundle()
                )
            }
        }
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the item itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionalSliderViewHolder {
        return PromotionalSliderViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.promotional_item_view, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: PromotionalSliderViewHolder, position: Int) {
        val view = holder.itemView

        // Example: the first item gets 5sdp on both sides, and later items get 0 on the left and
        // 10sdp on the right. Each gap between items is therefore 10sdp, and the row starts 5sdp
        // in.
        val param = view.layoutParams as ViewGroup.MarginLayoutParams

        if (position == 0) {
            param.leftMargin = view.context.resources.getDimension(R.dimen._5sdp).toInt()
            param.rightMargin = view.context.resources.getDimension(R.dimen._5sdp).toInt()
        } else {
            param.leftMargin = 0
            param.rightMargin = view.context.resources.getDimension(R.dimen._10sdp).toInt()
        }
        view.layoutParams = param

        val model = list[position]

        if (model.content_type == AppPreferences.IMAGE) {
            Glide.with(view.context)
                .load(model.content_url)
                .into(view.ivPromo)

            view.exoPlayerView.visibility = View.GONE
            view.ivPromo.visibility = View.VISIBLE
            view.btnVolume.visibility = View.GONE

            //empty entry for images so playerList indices stay aligned with list positions
            if (position > playerList.size - 1 || playerList.size == 0) {
                playerList.add(ModelPromoHolder(null, null))
            }
        } else {
            // A new player is built on every bind of a video, so content_url must not be null
            // here.
            playVideo(view.exoPlayerView, model.content_url!!, position, holder)
            view.exoPlayerView.visibility = View.VISIBLE
            view.ivPromo.visibility = View.GONE
            view.btnVolume.visibility = View.VISIBLE

            if (model.isMute) {
                view.btnVolume.setImageResource(R.drawable.ic_volume_off_black_24dp)
            } else {
                view.btnVolume.setImageResource(R.drawable.ic_volume_up_black_24dp)
            }

            // Reads the player playVideo just set, which starts with playWhenReady true, so a
            // fresh bind shows the pause icon.
            if (view.exoPlayerView.player!!.playWhenReady) {
                view.btnPlayPause.setImageResource(R.drawable.ic_pause)
            } else {
                view.btnPlayPause.setImageResource(R.drawable.ic_play)
            }
        }
    }

    /**
     * Builds a progressive HTTP pipeline. An adaptive track selector is driven by a bandwidth
     * meter, an HTTP data source uses the user agent "exoplayer_video", and default extractors
     * detect the container. Any exception is logged and swallowed, so the view is left without a
     * new player.
     */
    fun playVideo(
        exoPlayerView: PlayerView,
        video: String,
        position: Int,
        holder: PromotionalSliderViewHolder
    ) {
        try {
            val bandwidthMeter = DefaultBandwidthMeter()
            val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory(bandwidthMeter)
            val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
            val videoSource = Uri.parse(video)
            val mediaDataSourceFactory = DefaultHttpDataSourceFactory("exoplayer_video")
            val extractorsFactory = DefaultExtractorsFactory()
            val mediaSource =
                ExtractorMediaSource(videoSource, mediaDataSourceFactory, extractorsFactory, null, null)
            val player =
                ExoPlayerFactory.newSimpleInstance(exoPlayerView.context, trackSelector as TrackSelector?)
            exoPlayerView.player = player
            // Loops the clip. It also starts playing at once, muted unless it is the item whose
            // sound was turned on, so scrolling past videos makes no sound until btnVolume is tapped.
            exoPlayerView.player.repeatMode = Player.REPEAT_MODE_ALL
            player?.playWhenReady = true
            // Example: after btnVolume unmutes position 2, playingAudioVideo is 2 and isMute is
            // false. Rebinding position 2 then gives volume 1, while position 3 gets 0.
            player?.volume = if (position == playingAudioVideo && !list[position].isMute) 1f else 0f
            player?.prepare(mediaSource as MediaSource)

            // A position equal to the current size appends, e.g. size 3 and position 3. Otherwise
            // the old player in that slot is released before being replaced, so a rebind leaves no
            // earlier player running.
            if (position > playerList.size - 1 || playerList.size == 0) {
                playerList.add(ModelPromoHolder(player, holder))
            } else {
                playerList[position].player?.release()
                playerList[position] = ModelPromoHolder(player, holder)
            }

            // Every bind of a video makes it the item that onResume, onPause and stopVideo act
            // on, unless another item currently has its sound on.
            if (playingAudioVideo == -1 || list[playingAudioVideo].isMute) {
                playingAudioVideo = position
            }
        } catch (e: Exception) {
            Log.e("MainAcvtivity", " exoplayer error $e")
        }
    }

    /**
     * Only pauses. The player keeps its resources until a rebind replaces it or onDestroy releases
     * it.
     */
    override fun onViewDetachedFromWindow(holder: PromotionalSliderViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val view = holder.itemView
        if (view.exoPlayerView != null) {
            if (view.exoPlayerView.player != null) {
                view.exoPlayerView.player!!.playWhenReady = false
            }
        }
    }

    /**
     * Acts only if the current item is playing: it mutes and pauses it, sets isMute in list, and
     * resets both icons through the stored holder. playingAudioVideo still points at the item
     * afterwards, so a later onResume restarts it muted.
     */
    fun stopVideo() {
        if (playingAudioVideo != -1) {
            if (playerList[playingAudioVideo].player?.playWhenReady!!) {
                playerList[playingAudioVideo].player?.volume = 0f
                playerList[playingAudioVideo].player?.playWhenReady = false
                list[playingAudioVideo].isMute = true

                playerList[playingAudioVideo].holder?.itemView?.btnVolume?.setImageResource(R.drawable.ic_volume_off_black_24dp)
                playerList[playingAudioVideo].holder?.itemView?.btnPlayPause?.setImageResource(R.drawable.ic_play)
            }
        }
    }

    /**
     * Restarts a video's player when its view scrolls back in. This applies to any attached video,
     * not only the one at playingAudioVideo. Image items keep exoPlayerView GONE and are skipped.
     */
    override fun onViewAttachedToWindow(holder: PromotionalSliderViewHolder) {
        super.onViewAttachedToWindow(holder)
        val view = holder.itemView
        if (view.exoPlayerView.visibility == View.VISIBLE) {
            if (view.exoPlayerView.player != null) {
                if (!view.exoPlayerView.player!!.playWhenReady) {
                    view.exoPlayerView.player!!.playWhenReady = true
                }
            }
        }
    }

    /**
     * Restarts only the player at playingAudioVideo, which may be muted. An image entry at that
     * position has a null player and is skipped.
     */
    fun onResume() {
        if (playingAudioVideo != -1) {
            val videoPlayer = playerList[playingAudioVideo].player
            if (videoPlayer != null) {
                videoPlayer.playWhenReady = true
                videoPlayer.playbackState
            }
        }
    }

    /**
     * Pauses only the player at playingAudioVideo, so other bound video players keep their current
     * state.
     */
    fun onPause() {
        if (playingAudioVideo != -1) {
            val videoPlayer = playerList[playingAudioVideo].player
            if (videoPlayer != null) {
                videoPlayer.playWhenReady = false
                videoPlayer.playbackState
            }
        }
    }

    /**
     * Releases every stored player but leaves the entries in playerList. Those players cannot be
     * played again afterwards.
     */
    fun onDestroy() {
        for (entry in playerList) {
            val videoPlayer = entry.player
            if (videoPlayer != null) {
                videoPlayer.release()
            }
        }
    }

    /**
     * The dialog's back handler first moves the view back to its list container, then lets the
     * default handling close the dialog.
     */
    private fun initFullScreen() {
        mFullScreenDialog = object : Dialog(ctx, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            override fun onBackPressed() {
                closeFullscreenDialog()
                super.onBackPressed()
            }
        }
    }

    /**
     * The view is removed from its parent before being added to the dialog, because a view can
     * have only one parent. currentParentView must already be set, as btnFullScreen does, because
     * closing re-adds the view there.
     */
    fun openFullScreen(exoPlayerView: ConstraintLayout) {
        currentView = exoPlayerView

        (exoPlayerView.parent as ViewGroup).removeView(exoPlayerView)
        mFullScreenDialog!!.addContentView(
            exoPlayerView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        mFullScreenDialog!!.show()
    }

    /**
     * Reverses openFullScreen: takes currentView out of the dialog content, appends it to
     * currentParentView, then dismisses the dialog.
     */
    private fun closeFullscreenDialog() {
        (currentView?.parent as ViewGroup).removeView(currentView)

        (currentParentView as ConstraintLayout).addView(currentView)

        mFullScreenDialog!!.dismiss()
    }
}
