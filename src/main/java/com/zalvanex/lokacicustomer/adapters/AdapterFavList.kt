/*
 * Shows the user's favourite workers as RecyclerView rows and lets the user remove one after
 * confirming in a dialog. onBindViewHolder fills each row from the ModelFavList at that index and
 * wires the remove button to deleteItem. On confirm, deleteItem passes the worker id and row
 * position, along with this adapter, to Customer_PostApi.updateFavouriteWorker. The adapter keeps
 * a reference to the list it was given, so getItemCount reflects any changes made to that list
 * elsewhere.
 */
package com.zalvanex.lokacicustomer.adapters

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.common.Customer_PostApi
import com.zalvanex.lokacicustomer.models.ModelFavList
import com.zalvanex.lokacicustomer.view.activities.FavouriteStylistActivity
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Random

class AdapterFavList : RecyclerView.Adapter<AdapterFavList.FavViewHolder> {

    var isShow = false
    val arrayList: ArrayList<ModelFavList>
    val ctx: Context

    constructor(ctx: Context, arrayList: ArrayList<ModelFavList>) {
        this.ctx = ctx
        this.arrayList = arrayList
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavViewHolder {

        val view: View = LayoutInflater.from(ctx).inflate(R.layout.fav_item, parent, false)

        return FavViewHolder(view)
    }

    override fun getItemCount(): Int {

        return arrayList.size
    }

    override fun onBindViewHolder(holder: FavViewHolder, position: Int) {

        holder.tv_name?.text = arrayList[position].worker_name
        holder.tv_company_name?.text = arrayList[position].company_name
        holder.tv_desc?.text = arrayList[position].worker_description
        // An empty image path cancels any pending Picasso load on this ImageView and clears it, so
        // a recycled row neither keeps the previous worker's photo nor gets a late load landing on
        // it.
        if (arrayList[position].profile_img != "") {
            Picasso.with(ctx).load(arrayList[position].profile_img).into(holder.iv_profile)
        } else {
            Picasso.with(ctx).cancelRequest(holder.iv_profile)
            holder.iv_profile?.setImageDrawable(null)
        }

        // The index handed to deleteItem is the position passed to this bind, not one looked up at
        // click time.
        holder.btnRemove?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val pos = position
                deleteItem(pos)
            }

        })

    }

    class FavViewHolder : RecyclerView.ViewHolder {
        constructor(view: View) : super(view) {
            iv_profile = view.findViewById(R.id.iv_profile);
            tv_name = view.findViewById(R.id.tv_name);
            tv_company_name = view.findViewById(R.id.tv_company_name);
            tv_desc = view.findViewById(R.id.tv_desc);
            btnRemove = view.findViewById(R.id.btnRemove);
            workerView = view.findViewById(R.id.workerView);

        }

        val iv_profile: CircleImageView?
        val tv_name: TextView?
        val tv_company_name: TextView?
        val tv_desc: TextView?
        val btnRemove: ImageView?
        val workerView: ConstraintLayout?

    }

    /**
     * Works only when the adapter was built with a FavouriteStylistActivity context; with any
     * other Context the cast throws ClassCastException.
     */
    fun refreshList() {
        (ctx as FavouriteStylistActivity).refreshList()

    }

    /**
     * Builds a custom confirmation dialog with no title bar from favourite_remove_dialog. The
     * cancel and delete TextViews come from that layout, and the item at pos is read only when
     * delete is tapped.
     */
    private fun deleteItem(pos: Int) {
        val dialogD = Dialog(ctx)
        dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogD.setContentView(R.layout.favourite_remove_dialog)
        dialogD.setTitle("Confirm Remove!")
        val noBtn = dialogD.findViewById<TextView>(R.id.cancel)
        val yesBtn = dialogD.findViewById<TextView>(R.id.delete)
        val r1 = dialogD.findViewById<TextView>(R.id.r1)
        r1.text = "Are sure you want to remove this worker from favourite stylist list!"

        // if confirm button is clicked, remove the worker from favourites and close the dialog
        yesBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {


                var position = pos



                Customer_PostApi.updateFavouriteWorker(
                    ctx,
                    null,
                    this@AdapterFavList,
                    arrayList[position].worker_id,
                    true,
                    position
                )
                // The dialog closes as soon as updateFavouriteWorker returns, without waiting for
                // any result from the request.
                dialogD.dismiss()


            }
        })

        // if decline button is clicked, close the custom dialog
        noBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialogD.dismiss()


            }
        })

        dialogD.show()
    }

    /**
     * Alpha is fixed at 255, so the colour is always opaque. Each of red, green and blue is drawn
     * from 0 to 255, because nextInt(256) never returns 256.
     */
    fun getRandomColor(view: View) {

        val rnd = Random()
        val color =
            Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256))
        view.setBackgroundColor(color)
    }


}
