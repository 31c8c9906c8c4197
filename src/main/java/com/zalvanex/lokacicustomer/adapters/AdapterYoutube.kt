/*
 * Lists videos with title, view count and a Picasso-loaded thumbnail. Tapping a row stores that
 * video's id in AppPreferences.youtubeUrl and starts YoutubePlayerActivity with no intent extras.
 * Rows bound at or beyond the furthest position seen so far slide in, so scrolling back up shows
 * no animation.
 */
package com.zalvanex.lokacicustomer.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.elyeproj.loaderviewlibrary.LoaderImageView
import com.elyeproj.loaderviewlibrary.LoaderTextView
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.common.AppPreferences
import com.zalvanex.lokacicustomer.models.ModelYoutubeList
import com.zalvanex.lokacicustomer.view.activities.YoutubePlayerActivity
import com.squareup.picasso.Picasso

import java.util.ArrayList

class AdapterYoutube(
    val ctx: Context,
    val arrayList: ArrayList<ModelYoutubeList>
) : RecyclerView.Adapter<AdapterYoutube.YoutubeViewHolder>() {


    class YoutubeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_title: LoaderTextView? = view.findViewById(R.id.tv_title)
        val tv_views: LoaderTextView? = view.findViewById(R.id.tv_views)
        val iv_thumbnail: LoaderImageView? = view.findViewById(R.id.iv_thumbnail)
        val youtubeView: LinearLayout? = view.findViewById(R.id.youtubeView)
    }

    // Highest position animated so far; only items scrolling forward get the slide-in animation
    private var prevPos: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YoutubeViewHolder {
        val inflat = LayoutInflater.from(ctx).inflate(
            R.layout.youtube_item,
            parent,
            false
        )
        return YoutubeViewHolder(inflat)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }


    override fun onBindViewHolder(holder: YoutubeViewHolder, position: Int) {

        holder.tv_title?.text=arrayList[position].title
        holder.tv_views?.text=arrayList[position].viewCount
        // The image loads asynchronously into the holder's view, which RecyclerView may reuse for
        // another position.
        Picasso.with(ctx).load(arrayList[position].thumbnailUrl).into(holder.iv_thumbnail)

        holder.youtubeView?.setOnClickListener {
            // The id is passed through a shared preference field, not the intent, so it must be
            // set before startActivity.
            AppPreferences.youtubeUrl = arrayList[position].id
            val intent = Intent(ctx, YoutubePlayerActivity::class.java)
            ctx.startActivity(intent)
        }

        // Because prevPos starts at 0 and the test is >=, position 0 animates too. After positions
        // 0–5 are bound, prevPos is 5. Rebinding 3 then skips the animation, while rebinding 5
        // plays it again.
        if (position >= prevPos) {
            val animation: Animation = AnimationUtils.loadAnimation(
                ctx,
                R.anim.slideh
            )
            holder.itemView?.startAnimation(animation)
            prevPos = position
        }
    }
}
