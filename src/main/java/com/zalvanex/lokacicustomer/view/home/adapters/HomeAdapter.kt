/*
 * Builds the home screen as a vertical list of sections, each one a bold title over a nested
 * RecyclerView. getItemViewType picks a section number from the class of each entry in list.
 * onCreateViewHolder builds the section views in code, with no layout file. onBindViewHolder uses
 * that number to choose the title and to build a new inner adapter, fed from the matching list on
 * homePageFragment. Those fragment lists therefore must already be filled when a row binds. The
 * slider adapter made during binding is also kept, so getAdapterPromotionalSlider can hand it out.
 */
package com.zalvanex.lokacicustomer.view.home.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvanex.lokacicustomer.adapters.AdapterPromotionalSlider
import com.zalvanex.lokacicustomer.adapters.CategoryAdapter
import com.zalvanex.lokacicustomer.adapters.DealsDayAdapter
import com.zalvanex.lokacicustomer.adapters.MenOfferAdapter
import com.zalvanex.lokacicustomer.adapters.OurBrandsAdapter
import com.zalvanex.lokacicustomer.adapters.RegularAdapter
import com.zalvanex.lokacicustomer.adapters.RegularWomenAdapter
import com.zalvanex.lokacicustomer.adapters.AdapterServiceOffer2
import com.zalvanex.lokacicustomer.adapters.TipsDayAdapter
import com.zalvanex.lokacicustomer.adapters.WomenOfferAdapter
import com.zalvanex.lokacicustomer.models.CategoryList
import com.zalvanex.lokacicustomer.models.DealDayList
import com.zalvanex.lokacicustomer.models.MenOfferList
import com.zalvanex.lokacicustomer.models.ModelServiceOffersList2
import com.zalvanex.lokacicustomer.models.OurBrandsList
import com.zalvanex.lokacicustomer.models.RegularOffersList
import com.zalvanex.lokacicustomer.models.RegularWomenList
import com.zalvanex.lokacicustomer.models.ResponsePromotionalSlider
import com.zalvanex.lokacicustomer.models.TipsDayList
import com.zalvanex.lokacicustomer.models.WomenOfferList
import com.zalvanex.lokacicustomer.view.home.HomePageFragment

/**
 * Home sections, one row each: a title over a list of that section's items. The entry in list
 * only picks the section; the items come from the fragment's full lists.
 */
class HomeAdapter(
    val ctx: Context?,
    val list: ArrayList<Any>,
    val homePageFragment: HomePageFragment
) : RecyclerView.Adapter<HomeAdapter.SectionViewHolder>() {

    /**
     * This is null until a PROMOTION row has been bound, and each later bind of that row replaces
     * it with a new adapter.
     */
    private var promotionalSliderAdapter: AdapterPromotionalSlider? = null

    fun getAdapterPromotionalSlider(): AdapterPromotionalSlider? = promotionalSliderAdapter

    override fun getItemCount(): Int = list.size

    /**
     * The order of the checks matters for subclasses. ResponseHome.DealOfTheDay extends
     * MenOfferList, not DealDayList, so it maps to MEN_OFFER. ResponseHome.Brands matches nothing
     * and reaches BRANDS through else, as does any other unrecognised class. The number returned
     * also indexes TITLES.
     */
    override fun getItemViewType(position: Int): Int = when (list[position]) {
        is CategoryList -> CATEGORY
        is ResponsePromotionalSlider -> PROMOTION
        is RegularOffersList -> REGULAR_MEN
        is RegularWomenList -> REGULAR_WOMEN
        is MenOfferList -> MEN_OFFER
        is WomenOfferList -> WOMEN_OFFER
        is DealDayList -> DEAL_OF_THE_DAY
        is ModelServiceOffersList2 -> VENDOR_OFFER
        is TipsDayList -> TIPS
        else -> BRANDS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val context = parent.context
        // Converts 12dp to pixels. At density 2.0 this gives 24px, and toInt drops any fraction.
        // The title gets half of that below it, 12px in that case.
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        val title = TextView(context).apply {
            textSize = 16f
            setTypeface(typeface, Typeface.BOLD)
            setPadding(padding, padding, padding, padding / 2)
        }
        val recyclerView = RecyclerView(context).apply {
            // Categories are laid out as a four-column grid, and every other section is a single
            // horizontal strip.
            layoutManager = if (viewType == CATEGORY) GridLayoutManager(context, 4)
            else LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // This keeps the inner list out of nested scrolling, so vertical drags scroll the
            // outer home list.
            isNestedScrollingEnabled = false
        }
        val section = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The section is the outer RecyclerView's item view, so it needs
            // RecyclerView.LayoutParams. It spans the full width and is as tall as its content.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(title)
            addView(recyclerView)
        }
        return SectionViewHolder(section, title, recyclerView)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val type = getItemViewType(position)
        holder.title.text = TITLES[type]
        // CATEGORY and PROMOTION have empty titles. Their TextView is set to GONE so its padding
        // leaves no blank band above the list.
        holder.title.visibility = if (TITLES[type].isEmpty()) View.GONE else View.VISIBLE
        val fragment = homePageFragment
        // A new inner adapter is built on every bind, including for recycled holders. Its items
        // come from the fragment's lists, never from list[position].
        holder.recyclerView.adapter = when (type) {
            CATEGORY -> CategoryAdapter(fragment.categoryList, ctx)
            // Only the slider needs a non-null context. If ctx is null, the !! throws here, while
            // the other adapters receive ctx as it is.
            PROMOTION -> AdapterPromotionalSlider(fragment.promotionalSliderList, ctx!!).also { promotionalSliderAdapter = it }
            REGULAR_MEN -> RegularAdapter(fragment.regularMenOffersLists, ctx)
            REGULAR_WOMEN -> RegularWomenAdapter(fragment.regularWomenOffersLists, ctx)
            MEN_OFFER -> MenOfferAdapter(fragment.menOfferLists, ctx)
            WOMEN_OFFER -> WomenOfferAdapter(fragment.womenOfferLists, ctx)
            // This reads brand_ID from the first deal, so dealDayLists must hold at least one
            // entry whenever this row is bound.
            DEAL_OF_THE_DAY -> DealsDayAdapter(fragment.dealDayLists, ctx, fragment.dealDayLists[0].brand_ID)
            VENDOR_OFFER -> AdapterServiceOffer2(ctx, fragment.serviceOffersList2s)
            TIPS -> TipsDayAdapter(fragment.tipsDayLists, ctx)
            else -> OurBrandsAdapter(fragment.ourBrandsLists, ctx)
        }
    }

    /**
     * The holder keeps direct references to the title and the inner list, so binding needs no view
     * lookups.
     */
    class SectionViewHolder(view: View, val title: TextView, val recyclerView: RecyclerView) :
        RecyclerView.ViewHolder(view)

    companion object {
        private const val CATEGORY = 0
        private const val PROMOTION = 1
        private const val REGULAR_MEN = 2
        private const val REGULAR_WOMEN = 3
        private const val MEN_OFFER = 4
        private const val WOMEN_OFFER = 5
        private const val DEAL_OF_THE_DAY = 6
        private const val VENDOR_OFFER = 7
        private const val TIPS = 8
        private const val BRANDS = 9
        /**
         * Each section constant is an index into this array, so the order must match. For example,
         * TIPS = 8 gives "Tips of the Day", and CATEGORY = 0 and PROMOTION = 1 give empty titles.
         */
        private val TITLES = arrayOf(
            "", "", "Regular Haircuts for Men", "Regular for Women", "Offers for Men",
            "Offers for Women", "Deals of the Day", "Vendor Offers", "Tips of the Day", "Our Brands"
        )
    }
}
