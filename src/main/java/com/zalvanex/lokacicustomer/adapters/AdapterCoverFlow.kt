/*
 * Supplies worker cards to a list-style widget through BaseAdapter, with each position mapped to
 * one ModelWorkerList entry. getView inflates worker_item when no view is passed in, then loads
 * the profile image with Glide and sets the worker name.
 */
package com.zalvanex.lokacicustomer.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.models.ModelWorkerList

class AdapterCoverFlow(val ctx: Context, val arrayList: ArrayList<ModelWorkerList>) : BaseAdapter() {

    override fun getCount(): Int {
        return arrayList.size
    }

    /**
     * A position outside arrayList throws IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Any {
        return arrayList[position]
    }

    /**
     * The position doubles as the item id, so ids change if arrayList is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var convertView = convertView
        // Name and image are set on every call, for both new and passed-in views.
        if (convertView == null) {

            // The view is inflated without being attached to parent, because the caller attaches
            // the returned view.
            convertView = LayoutInflater.from(ctx).inflate(R.layout.worker_item, parent, false)
        }
        val tv_name: TextView = convertView!!.findViewById(R.id.tv_name)
        val tv_desc: TextView = convertView.findViewById(R.id.tv_desc)
        val iv_profile: ImageView = convertView.findViewById(R.id.iv_profile)

        Glide.with(ctx).load(arrayList[position].profile_Img).into(iv_profile)
        tv_name.text = arrayList[position].worker_name

        return  convertView
    }

    class ViewHoler {
        lateinit var iv_profile : ImageView
        lateinit var tv_name : TextView
        lateinit var tv_desc : TextView
    }
}
