/*
 * Shows a horizontal row of promotions, each either an image loaded with Glide or a looping
 * ExoPlayer video. onBindViewHolder picks the kind of item; a video bind goes through playVideo,
 * which builds a new player and stores it with its holder in playerList at the item's index, so
 * the click handlers in MyViewHolder can reach it by adapterPosition. playingAudioVideo and each
 * item's isMute flag are shared state that the volume button, stopVideo and playVideo read and
 * change together. Attaching a row resumes its player, detaching it pauses the player, and the
 * full screen button hands the player to another activity. list must be set through updateList
 * before any row binds.
 */
package com.zalvanex.lokacicustomer.view.home.adapters

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.adapters.AdapterPromotionalSlider
import com.zalvanex.lokacicustomer.common.AppPreferences
import com.zalvanex.lokacicustomer.interfaces.HomeListener
import com.zalvanex.lokacicustomer.view.activities.VideoFullScreenActivity
import com.zalvanex.lokacicustomer.view.activities.ViewImageActivity
import com.zalvanex.lokacicustomer.view.home.HomePageActivity
import com.zalvanex.lokacicustomer.view.home.models.ModelPromoHolderNew
import com.zalvanex.lokacicustomer.models.ResponsePromotionalSlider
import java.io.Serializable

class AdapterPromotion(context: Context) : RecyclerView.Adapter<AdapterPromotion.MyViewHolder>() {

    /**
     * Set only through updateList; getItemCount reports 0 until then, so nothing reads it early.
     * The isMute flags on its items are changed in place by the volume button and stopVideo.
     */
    lateinit var list: List<ResponsePromotionalSlider>
    private var currentView: View? = null
    /**
     * closeFullscreenDialog moves currentView back into this layout; btnFullScreen sets only this
     * parent.
     */
    private var currentParentView: ConstraintLayout? = null
    var mFullScreenDialog: Dialog? = null
    var listener: HomeListener? = null
    /**
     * An adapter index, so it indexes both list and playerList.
     */
    var playingAudioVideo = -1
    /**
     * Entry i holds the player and holder for item i; image items get an entry with a null player
     * and holder, so click handlers reading playerList[adapterPosition] get a null player there.
     */
    val playerList = ArrayList<ModelPromoHolderNew>()
    // The full screen dialog made in init needs it.
    var ctx: Context? = context

    companion object {
        var player: SimpleExoPlayer? = null
        var exoPlayerView: PlayerView? = null
    }

    /**
     * Runs before any onCreateViewHolder, so the dialog is built with the constructor's context
     * and not the parent context set later.
     */
    init {
        initFullScreen()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // ctx becomes the context of the list's parent.
        ctx = parent.context
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.promotional_item_view, parent, false)

        return MyViewHolder(v)
    }

    override fun getItemCount(): Int {
        return if (::list.isInitialized) list.size else 0
    }

    /**
     * Replaces every row and redraws; playerList is left as is, so old players stay at their
     * indices until playVideo replaces and releases them on rebind.
     */
    fun updateList(list: List<ResponsePromotionalSlider>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holderNew: MyViewHolder, position: Int) {
        val params: ViewGroup.MarginLayoutParams =
            holderNew.itemView.layoutParams as ViewGroup.MarginLayoutParams

        // Example: item 0 gets _5sdp on both sides, and each later item gets 0 on the left and
        // _10sdp on the right. So items 0 and 1 are _5sdp apart, while items 1 and 2 are _10sdp
        // apart.
        if (position == 0) {
            params.leftMargin =
                holderNew.itemView.context.resources.getDimension(R.dimen._5sdp).toInt()
            params.rightMargin =
                holderNew.itemView.context.resources.getDimension(R.dimen._5sdp).toInt()
        } else {
            params.leftMargin =
                0
            params.rightMargin =
                holderNew.itemView.context.resources.getDimension(R.dimen._10sdp).toInt()
        }

        // Assigning the params back makes the view request a new layout with the changed margins.
        holderNew.itemView.layoutParams = params



        val item =list[position]
        // Any content_type other than AppPreferences.IMAGE is handled as a video.
        if(item.content_type == AppPreferences.IMAGE){
            Glide.with(holderNew.itemView.context).load(item.content_url).into(holderNew.itemView.findViewById<ImageView>(R.id.ivPromo))
            holderNew.itemView.findViewById<PlayerView>(R.id.exoPlayerView).visibility = View.GONE
            holderNew.itemView.findViewById<ImageView>(R.id.ivPromo).visibility = View.VISIBLE
            holderNew.itemView.findViewById<ImageView>(R.id.btnVolume).visibility = View.GONE
            // Appends only when position is past the end, for example size 3 and position 3. A
            // rebind at position 1 leaves the existing entry and any player in it untouched.
            if(position >playerList.size-1|| playerList.size ==0)
            playerList.add(ModelPromoHolderNew(null,null))
        } else{
            playVideo(holderNew.itemView.findViewById(R.id.exoPlayerView), item.content_url,position,holderNew)

            holderNew.itemView.findViewById<PlayerView>(R.id.exoPlayerView).visibility = View.VISIBLE
            holderNew.itemView.findViewById<ImageView>(R.id.ivPromo).visibility = View.GONE
            holderNew.itemView.findViewById<ImageView>(R.id.btnVolume).visibility = View.VISIBLE

            if (item.isMute) holderNew.itemView.findViewById<ImageView>(R.id.btnVolume)
                .setImageResource(R.drawable.ic_volume_off_black_24dp)
            else holderNew.itemView.findViewById<ImageView>(R.id.btnVolume)
                .setImageResource(R.drawable.ic_volume_up_black_24dp)

            if (holderNew.itemView.findViewById<PlayerView>(R.id.exoPlayerView).player.playWhenReady)
                holderNew.itemView.findViewById<ImageView>(R.id.btnPlayPause)
                    .setImageResource(R.drawable.ic_pause)
            else holderNew.itemView.findViewById<ImageView>(R.id.btnPlayPause)
                .setImageResource(R.drawable.ic_pause)
        }

    }


    /**
     * Builds an adaptive track selector, an HTTP data source and an extractor media source for the
     * URL, then attaches a new player to the given view. Any exception is logged and swallowed, so
     * onBindViewHolder carries on with the rest of its work.
     */
    private fun playVideo(exoPlayerView: PlayerView, video: String,position: Int,holder: MyViewHolder) {

        try {
            val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory(DefaultBandwidthMeter())
            val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)

            val videoURI: Uri = Uri.parse(video)

            val dataSourceFactory = DefaultHttpDataSourceFactory("exoplayer_video")
            val extractorsFactory = DefaultExtractorsFactory()
            val mediaSource =
                ExtractorMediaSource(videoURI, dataSourceFactory, extractorsFactory, null, null)

            // Each bind builds a new player for this PlayerView. It loops forever, starts on its
            // own and starts silent (volume 0), unless it is the item whose sound was turned on.
            val player =
                ExoPlayerFactory.newSimpleInstance(exoPlayerView.context, trackSelector)
            exoPlayerView.player = player
            exoPlayerView.player.repeatMode = Player.REPEAT_MODE_ALL
            player?.playWhenReady = true

            // Example: if playingAudioVideo is 2 and item 2 is not muted, binding position 2 gives
            // volume 1. Binding any other position, or item 2 while muted, gives 0.
            player?.volume = if (position == playingAudioVideo && !list[position].isMute) 1f else 0f

            player?.prepare(mediaSource)

            // Same index rule as for images: append when position is past the end, otherwise
            // replace. The replaced player is released.
            if(position >playerList.size-1|| playerList.size ==0)
            playerList.add(ModelPromoHolderNew(player,holder))
            else {
                playerList[position].player?.release()
                playerList[position] = ModelPromoHolderNew(player,holder)
            }
            // playingAudioVideo tracks the video whose sound is on, else the last video bound; -1
            // means none, and every use checks for -1 before indexing.
            if (list.getOrNull(playingAudioVideo)?.isMute != false) playingAudioVideo = position

        } catch (e: Exception) {
            Log.e("MainAcvtivity", " exoplayer error $e")
        }
    }


    override fun onViewDetachedFromWindow(holder: MyViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Pauses without releasing, so onViewAttachedToWindow can resume the same player when the
        // row returns.
        if (holder.itemView.findViewById<PlayerView>(R.id.exoPlayerView) != null && holder.itemView.findViewById<PlayerView>(
                R.id.exoPlayerView
            ).player != null
        ) {
            holder.itemView.findViewById<PlayerView>(R.id.exoPlayerView).player.playWhenReady = false
        }
    }

    /**
     * Silences and pauses the video whose sound is on, marks that item muted and sets its icons to
     * volume off and play. It does nothing when playingAudioVideo is -1 or that player is already
     * paused.
     */
    fun stopVideo(){
        if (playingAudioVideo != -1) {
            if (playerList[playingAudioVideo].player?.playWhenReady!!) {
                playerList[playingAudioVideo].player?.volume = 0.0f
                playerList[playingAudioVideo].player?.playWhenReady = false
                list[playingAudioVideo].isMute = true
                playerList[playingAudioVideo].holder?.itemView?.findViewById<ImageView>(R.id.btnVolume)
                    ?.setImageResource(R.drawable.ic_volume_off_black_24dp)
                playerList[playingAudioVideo].holder?.itemView?.findViewById<ImageView>(R.id.btnPlayPause)
                    ?.setImageResource(R.drawable.ic_play)
            }
        }

    }

    override fun onViewAttachedToWindow(holder: MyViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Only rows whose PlayerView is visible, which are video rows, are resumed; image rows are
        // left alone.
        if (holder.itemView.findViewById<PlayerView>(R.id.exoPlayerView).visibility == View.VISIBLE) {
            if (holder.itemView.findViewById<PlayerView>(R.id.exoPlayerView).player != null) {
                if(!holder.itemView.findViewById<PlayerView>(R.id.exoPlayerView).player.playWhenReady)
                holder.itemView.findViewById<PlayerView>(R.id.exoPlayerView).player.playWhenReady = true
            }
        }
    }

    fun getCurrentView(): View? {
        return currentView
    }

    fun setCurrentView(currentView: View?) {
        this.currentView = currentView
    }

    fun getCurrentParentView(): ConstraintLayout? {
        return currentParentView
    }

    fun setCurrentParentView(currentParentView: ConstraintLayout?) {
        this.currentParentView = currentParentView
    }

    /**
     * Creates the full screen dialog; pressing back closes it.
     */
    private fun initFullScreen() {
        // closeFullscreenDialog runs first, so the view is back in its parent before the default
        // back handling runs.
        mFullScreenDialog = object : Dialog(ctx!!, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

            override fun onBackPressed() {
                closeFullscreenDialog()
                super.onBackPressed()
            }
        }
    }

    /**
     * Moves the current view back into its parent layout and closes the fullscreen dialog.
     */
    private fun closeFullscreenDialog() {
        // The view is detached from its current parent first, because addView throws if the view
        // still has a parent.
        val currentParent: ViewGroup = currentView?.parent as ViewGroup
        currentParent.removeView(currentView)
        (currentParentView as ConstraintLayout).addView(currentView)
        mFullScreenDialog!!.dismiss()
    }


    /**
     * Inner so the listeners can reach the adapter's list, playerList and playingAudioVideo. The
     * listeners are set once per holder and read adapterPosition when clicked, so they follow
     * whichever item the holder is bound to at that moment.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            view.findViewById<ImageView>(R.id.btnVolume).setOnClickListener {


                // Example: video 1 has sound and the user taps the muted button of video 3. Player
                // 1 drops to volume 0, player 3 rises to 1, playingAudioVideo becomes 3 and item 3
                // is marked unmuted.
                if (list[adapterPosition].isMute) {
                    // unmute this video and mute the one playing before
                    if (playingAudioVideo != -1) playerList[playingAudioVideo].player?.volume = 0.0f
                    playerList[adapterPosition].player?.volume = 1.0f
                    playingAudioVideo = adapterPosition
                    list[adapterPosition].isMute = false
                    view.findViewById<ImageView>(R.id.btnVolume)
                        .setImageResource(R.drawable.ic_volume_up_black_24dp)
                } else {
                    // Clearing playingAudioVideo to -1 makes stopVideo a no-op until another video
                    // is unmuted or bound, since playVideo takes the bound position when nothing
                    // audible is tracked.
                    playerList[adapterPosition].player?.volume = 0.0f
                    playingAudioVideo = -1
                    list[adapterPosition].isMute = true
                    view.findViewById<ImageView>(R.id.btnVolume)
                        .setImageResource(R.drawable.ic_volume_off_black_24dp)
                }

            }


            view.findViewById<ConstraintLayout>(R.id.videoView).setOnClickListener {
                // Tapping a video toggles play and pause and shows the matching icon for 1500 ms.
                // Tapping an image opens ViewImageActivity with a one-element list holding its
                // URL.
                if(list[adapterPosition].content_type == AppPreferences.VIDEO) {
                    if (playerList[adapterPosition].player?.playWhenReady!!) {
                        playerList[adapterPosition].player?.playWhenReady = false
                        view.findViewById<ImageView>(R.id.btnPlayPause)
                            .setImageResource(R.drawable.ic_play)
                    } else {
                        playerList[adapterPosition].player?.playWhenReady = true
                        view.findViewById<ImageView>(R.id.btnPlayPause)
                            .setImageResource(R.drawable.ic_pause)

                    }
                    view.findViewById<ImageView>(R.id.btnPlayPause).visibility = View.VISIBLE
                    // Handler() is created on the click thread, the main thread, so the hide also
                    // runs there.
                    Handler().postDelayed({
                        view.findViewById<ImageView>(R.id.btnPlayPause).visibility = View.GONE
                    }, 1500)
                }else{
                    // This local list shadows the adapter's list, which is why the next line
                    // qualifies it with this@AdapterPromotion.
                    val list = ArrayList<String>()
                    list.add(this@AdapterPromotion.list[adapterPosition].content_url)

                    val context = view.context
                    context.startActivity(
                        Intent(view.context, ViewImageActivity::class.java).putExtra(
                            "list",
                            list as Serializable
                        ).putExtra("promo", "promo")
                    )
                }

            }

            // Records the parent layout for closeFullscreenDialog and puts this item's player and
            // PlayerView in AdapterPromotionalSlider's fields. It then starts
            // VideoFullScreenActivity with the URL under "video" and a shared element transition
            // named "exoplayer". The casts need the view's context to be a HomePageActivity.
            view.findViewById<ImageView>(R.id.btnFullScreen).setOnClickListener {
                setCurrentParentView(view.findViewById(R.id.viewParentVideo))

                AdapterPromotionalSlider.player = playerList[adapterPosition].player
                AdapterPromotionalSlider.exoPlayerView = view.findViewById(R.id.exoPlayerView)

                val pair = Pair.create(view.findViewById<PlayerView>(R.id.exoPlayerView) as View, "exoplayer")
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    (view.context as HomePageActivity), pair
                )
                (view.context as HomePageActivity).startActivity(
                    Intent(view.context, VideoFullScreenActivity::class.java).putExtra(
                        "video", list[adapterPosition].content_url
                    ), options.toBundle()
                )
            }
        }
    }

}
