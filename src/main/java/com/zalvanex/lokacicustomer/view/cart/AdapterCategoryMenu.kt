/*
 * Supplies rows for a list or spinner, one per ModelCategoryCombo, each showing that item's name.
 */
package com.zalvanex.lokacicustomer.view.cart

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.zalvanex.lokacicustomer.R

class AdapterCategoryMenu(val ctx: Context, val list: ArrayList<ModelCategoryCombo>) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // Inflates a new row on every call and ignores convertView; with a null parent, the
        // layout's root parameters are not applied.
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.layout_category_menu, null)

        view.findViewById<TextView>(R.id.tvName).text = list[position].name

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return super.getDropDownView(position, convertView, parent)
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    override fun getCount(): Int {
        return list.size
    }

    /**
     * Every item reports id 0, so ids cannot tell items apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }
}
