/*
 * Feeds a horizontal-style card list of nearby vendors to a RecyclerView. At construction, a
 * stored user name decides isSkipped. When a name is present, the last list entry is drawn as a
 * message card that opens VendorNoFeedbackActivty; otherwise every entry goes through setContent
 * as a vendor card. setContent sets the row's size, text and image, and its click handlers either
 * open the vendor's image gallery or store the vendor in AppPreferences before opening
 * OfferMenWomenActivity. The layout-param fields are shared by all rows, and prevPos carries
 * animation state from one bind to the next.
 */
package com.zalvanex.lokacicustomer.adapters

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.common.AppPreferences
import com.zalvanex.lokacicustomer.models.ModelNearbyVendorsList
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.view.activities.ImageMultipleActivity
import com.zalvanex.lokacicustomer.view.activities.OfferMenWomenActivity
import com.zalvanex.lokacicustomer.view.activities.VendorNoFeedbackActivty
import de.hdodenhof.circleimageview.CircleImageView

class AdapterNearbyVendors(
    val arrayList: ArrayList<ModelNearbyVendorsList>,
    private val ctx: Context?
) :
    RecyclerView.Adapter<AdapterNearbyVendors.NearbyVendorViewHolder>() {
    /**
     * Highest position animated so far; rows bound at a lower position are not animated.
     */
    var prevPos = 0

    /**
     * One LayoutParams instance, 270sdp by 155sdp, that setContent applies to every vendor card. A
     * null ctx makes the elvis throw NullPointerException while the adapter is being built, so ctx
     * must be non-null.
     */
    var layoutParams: LinearLayout.LayoutParams? = LinearLayout.LayoutParams(
        ctx?.resources?.getDimension(R.dimen._270sdp)?.toInt()
            ?: throw NullPointerException(),
        ctx.resources.getDimension(R.dimen._155sdp)
            .toInt()
    )
    var layoutParams_n1 = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    )
    var isSkipped = false
    /**
     * Wrap-content width with a height of 24 converted by Config.convertDimen; it is passed to
     * handleVisiblityNearby together with layoutParams_n1.
     */
    var layoutParams_n2 = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, Config.convertDimen(ctx, 24)
    )

    fun getCtx(): Context? {
        return ctx
    }

    /**
     * A stored User_name that is null, empty or "0" marks the user as skipped, and skipped users
     * never see the message card.
     */
    init {
        val name = Config.getSharedPreferences(ctx, "User_name", "")
        if (name == null || name == "" || name == "0") {
            isSkipped = true
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NearbyVendorViewHolder {
        val view: View = LayoutInflater.from(ctx).inflate(R.layout.map_dialog_nearby, parent, false)
        return NearbyVendorViewHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onBindViewHolder(holder: NearbyVendorViewHolder, position: Int) {

        // Margins are written to the shared layoutParams before setContent applies it. The first
        // row gets 20 on the left, the last row 20 at the bottom, and the others only 5 on the
        // right. With a single item, position 0 takes the first branch even though that item is
        // also the last.
        if (position == 0)
            layoutParams?.setMargins(20, 0, 5, 0)
        else if (position == (arrayList.size) - 1)
            layoutParams?.setMargins(0, 0, 5, 20)
        else
            layoutParams?.setMargins(0, 0, 5, 0)
        val modelNearbyVendorsList: ModelNearbyVendorsList = arrayList[position]
        if (isSkipped == false) {


            // Example for a user with a name and 4 items: positions 0 to 2 become vendor cards and
            // position 3 becomes the message card. With 1 item, that item is the message card.
            if (position != (arrayList.size) - 1) {
                setContent(modelNearbyVendorsList, holder)
            } else {
                // for logged-in users the last item is shown as a message card

                holder.btn_msg?.setText(
                    Html.fromHtml(
                        modelNearbyVendorsList.company_name

                    )
                )


                holder.search_view?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {

                        Config.openActivity(
                            getCtx(),
                            VendorNoFeedbackActivty() as AppCompatActivity
                        )


                    }

                })
                // Called with true for the message card, while setContent calls it with false for
                // vendor cards.
                Config.handleVisiblityNearby(
                    holder,
                    true,
                    layoutParams_n1,
                    layoutParams_n2,
                    ctx
                )


            }


        } else {
            setContent(modelNearbyVendorsList, holder)

        }

        // Only the exact string "1" shows the sanitize badge and logo. Any other value uses
        // INVISIBLE rather than GONE, so the badge still takes up its space.
        holder.itemView.findViewById<CardView>(R.id.sanitizeView)
            .setVisibility(if (modelNearbyVendorsList.is_sanitized.equals("1")) View.VISIBLE else View.INVISIBLE)
        holder.itemView.findViewById<CircleImageView>(R.id.ivSanitizeLogo)
            .setVisibility(if (modelNearbyVendorsList.is_sanitized.equals("1")) View.VISIBLE else View.INVISIBLE)



        // With prevPos 5, binding position 3 plays no animation, and binding 6 slides in and
        // raises prevPos to 6. Because the check is >=, rebinding position 6 animates again.
        if (position >= prevPos) {
            val animation: Animation = AnimationUtils.loadAnimation(ctx, R.anim.slideh)
            holder.itemView?.startAnimation(animation)
            prevPos = position
        }


        return
    }


    class NearbyVendorViewHolder : RecyclerView.ViewHolder {
        constructor(view: View) : super(view) {
            tv_name = view.findViewById(R.id.tv_name);
            tv_address = view.findViewById(R.id.tv_address);
            btt_services = view.findViewById(R.id.btt_services);
            iv_vendor = view.findViewById(R.id.iv_vendor);
            tv_rating = view.findViewById(R.id.tv_rating);
            tv_distance = view.findViewById(R.id.tv_distance);
            cardView = view.findViewById(R.id.cardView);
            btn_msg = view.findViewById(R.id.btn_msg);
            sanitizeView = view.findViewById(R.id.sanitizeView);
            ivSanitizeLogo = view.findViewById(R.id.ivSanitizeLogo);
            search_view = view.findViewById(R.id.search_view);
        }

        val cardView: CardView?
        var tv_name: TextView?
        val tv_address: TextView?
        val btt_services: TextView?
        val iv_vendor: ImageView?
        val tv_rating: TextView?
        val tv_distance: TextView?

        val btn_msg: TextView?

        val sanitizeView: CardView?

        val ivSanitizeLogo: ImageView?

        val search_view: LinearLayout?

    }


    /**
     * Fills a vendor card and applies the shared fixed-size layoutParams. A null iv_vendor makes
     * the elvis throw NullPointerException.
     */
    fun setContent(
        modelNearbyVendorsList: ModelNearbyVendorsList,
        holder: NearbyVendorViewHolder?
    ) {
        holder?.itemView?.setLayoutParams(layoutParams)

        // Names longer than 22 characters are cut to their first 20 and get "..." appended. A
        // 25-character name shows as 23 characters, while a 21- or 22-character name is shown
        // whole.
        if (modelNearbyVendorsList.company_name.length > 22)
            holder?.tv_name?.setText(
                modelNearbyVendorsList.company_name.substring(
                    0,
                    20
                ) + "..."
            )
        else
            holder?.tv_name?.setText(modelNearbyVendorsList.company_name)
        holder?.tv_address?.setText(modelNearbyVendorsList.address)
        Glide.with(ctx!!).load(modelNearbyVendorsList.image_url)
            .into(holder?.iv_vendor ?: throw NullPointerException())


        holder?.iv_vendor?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The gallery opens only when isImage is not "0", and the company name and
                // vender_email are passed as extras.
                if (modelNearbyVendorsList.isImage != "0") {

                    val intent = Intent(getCtx(), ImageMultipleActivity::class.java)
                    intent.putExtra("company_name", modelNearbyVendorsList.company_name);
                    intent.putExtra("vender_email", modelNearbyVendorsList.vender_email);
                    ctx?.startActivity(intent)
                }
            }
        })
        holder?.tv_distance?.setText(modelNearbyVendorsList.distance)
        holder?.tv_rating?.setText(modelNearbyVendorsList.rating)

        holder?.btt_services?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                // The vendor id and company name are written to AppPreferences before
                // OfferMenWomenActivity is opened, so they are set by the time that activity
                // starts.
                AppPreferences.fromNearBy = true
                AppPreferences.vender_ID = modelNearbyVendorsList.vender_ID
                AppPreferences.company_name = modelNearbyVendorsList.company_name

                Config.openActivity(
                    getCtx(),
                    OfferMenWomenActivity() as AppCompatActivity
                )

            }
        })

        Config.handleVisiblityNearby(holder, false, layoutParams_n1, layoutParams_n2, ctx)
    }


}
