/*
 * Supplies one worker page per ModelWorkerList entry to a ViewPager. instantiateItem inflates
 * worker_item, binds the image and name, adds the view to the container and returns that same view
 * as the page key. isViewFromObject matches pages by identity, and destroyItem removes the view
 * that was returned.
 */
package com.zalvanex.lokacicustomer.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.models.ModelWorkerList

import de.hdodenhof.circleimageview.CircleImageView

class AdapterCoverFlowWorker(val ctx: Context, val arrayList: ArrayList<ModelWorkerList>) : PagerAdapter() {

    override fun getCount(): Int {
        return arrayList.size
    }
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The cast expects each key to be a RelativeLayout, so the root of worker_item must be one
        // or this throws ClassCastException.
        return view === `object` as RelativeLayout
    }

    /* Builds the page for the given position; the select button reveals the description */
    @SuppressLint("SetTextI18n")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Each page holds its own reference, so the click listener below reveals only the
        // description of its own page.
        lateinit var tv_desc:TextView
        val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView = inflater.inflate(R.layout.worker_item, container, false)

        val iv_profile = itemView.findViewById(R.id.iv_profile) as CircleImageView
        val tv_name = itemView.findViewById(R.id.tv_name) as TextView
        val btnWorkerSelect = itemView.findViewById(R.id.btnWorkerSelect) as LinearLayout
        val workerView = itemView.findViewById(R.id.workerView) as RelativeLayout

        tv_desc = itemView.findViewById(R.id.tv_desc)

        Glide.with(ctx).load(arrayList[position].profile_Img).into(iv_profile)
        tv_name.text = arrayList[position].worker_name
        btnWorkerSelect.setOnClickListener {
            tv_desc.visibility=View.VISIBLE
        }

        // PagerAdapter leaves it to the adapter to add the page, so without this line the page
        // would never be shown.
        container.addView(itemView)

        return itemView
    }
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as RelativeLayout)
    }

}
