/*
 * Shows a list of ModelWorkerList items as RecyclerView rows with photo, name, description,
 * availability and a favourite icon, and lets the user pick one worker. Selection lives in
 * prevPosition. The row whose position equals it gets the selected background and, unless it is
 * row 0, its description. Tapping an available row updates prevPosition, stores its worker_id in
 * AppPreferences, enables time slots once and may ask the host DelivaryAddressActivity to refresh.
 * notifyDataSetChanged then redraws every row. The casts require ctx to be a
 * DelivaryAddressActivity.
 */
package com.zalvanex.lokacicustomer.adapters

import android.content.Context
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.common.AppPreferences
import com.zalvanex.lokacicustomer.common.Customer_PostApi
import com.zalvanex.lokacicustomer.models.ModelWorkerList
import com.zalvanex.lokacicustomer.view.activities.DelivaryAddressActivity
import com.zalvanex.lokacicustomer.view.fragments.WorkerFragment
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

/**
 * prevPosition starts as the selected row. arrayList is shared with the caller and is changed in
 * place by refreshList.
 */
class AdapterWorkerList(
    private val ctx: Context,
    private val arrayList: ArrayList<ModelWorkerList>,
    private var prevPosition: Int,
    private val workerFragment: WorkerFragment
) : RecyclerView.Adapter<AdapterWorkerList.WorkerListViewHolder>() {

    /**
     * Highest position animated so far. After rows 0 to 5 are bound it is 5, so binding row 3
     * again while scrolling back skips the slide-in.
     */
    var prevPos: Int = 0
    /**
     * A single Animation instance is loaded once and started on every row that qualifies.
     */
    var animation: Animation = AnimationUtils.loadAnimation(ctx, R.anim.slideh)
    /**
     * Makes sure enableTimeSlot runs only once for this adapter's lifetime, whichever row is
     * tapped first.
     */
    var isTimeSlotEnabled: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkerListViewHolder {
        val view = LayoutInflater.from(ctx).inflate(R.layout.worker_item, parent, false)
        return WorkerListViewHolder(view)
    }

    /**
     * Rows are recycled, so each step sets both outcomes (image or none, green or red, shown or
     * hidden) so that no state is left over from a previous item.
     */
    override fun onBindViewHolder(holder: WorkerListViewHolder, position: Int) {

        if (arrayList.get(position).profile_Img != "") {
            Picasso.with(ctx).load(arrayList.get(position).profile_Img)
                .into(holder.itemView.findViewById<CircleImageView>(R.id.iv_profile))
        } else {
            // Cancelling any pending Picasso load stops a late image from an earlier binding from
            // landing in this reused view before it is cleared.
            Picasso.with(ctx).cancelRequest(holder.itemView.findViewById<CircleImageView>(R.id.iv_profile))
            holder.itemView.findViewById<CircleImageView>(R.id.iv_profile)?.setImageDrawable(null)
        }

        holder.itemView.findViewById<TextView>(R.id.tv_name)?.text = arrayList.get(position).worker_name
        holder.itemView.findViewById<TextView>(R.id.tv_desc)?.text =
            arrayList.get(position).worker_description
        holder.itemView.findViewById<TextView>(R.id.tv_available)?.text =
            arrayList.get(position).isAvailableTxt

        if (arrayList.get(position).isAvailable) {
            holder.itemView.findViewById<TextView>(R.id.tv_available)?.setTextColor(ctx.resources.getColor(R.color.green7))
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_available)
                .setTextColor(ctx.resources.getColor(R.color.red3))
        }

        // The listener captures the bound position. This stays correct because every selection
        // ends in notifyDataSetChanged, which rebinds all rows.
        holder.itemView.findViewById<LinearLayout>(R.id.btnWorkerSelect)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                if (arrayList.get(position).isAvailable) {
                    // For rows other than 0, tapping a new row selects it. Tapping the selected
                    // row again sets prevPosition to -2, which matches no position. For example,
                    // with prevPosition 3, tapping row 3 gives -2, and the rebind draws every row
                    // unselected.
                    if (position != 0) {
                        if (prevPosition != position) {
                            prevPosition = position

                            if (arrayList.get(position).worker_description != "") {
                                holder.itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.VISIBLE
                            } else {
                                holder.itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.GONE
                            }

                            setSelected(holder, position)
                            notifyDataSetChanged()
                        } else {
                            if (arrayList.get(position).worker_description != "") {
                                holder.itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.VISIBLE
                            } else {
                                holder.itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.GONE
                            }
                            setSelected(holder, position)
                            prevPosition = -2

                            notifyDataSetChanged()
                        }

                        if (!isTimeSlotEnabled) {
                            (ctx as DelivaryAddressActivity).enableTimeSlot()
                            isTimeSlotEnabled = true
                        }
                    } else {
                        // Row 0 is selected without the description toggle or setSelected. The
                        // rebind shows it highlighted but never with its description.
                        prevPosition = position
                        if (!isTimeSlotEnabled) {
                            (ctx as DelivaryAddressActivity).enableTimeSlot()
                            isTimeSlotEnabled = true
                        }
                        notifyDataSetChanged()
                    }

                    // The chosen id is stored before the refresh, which loads its slots. The
                    // activity refreshes on first selection or when a different worker is picked.
                    val changed = AppPreferences.worker_id != arrayList.get(position).worker_id
                    AppPreferences.worker_id = arrayList.get(position).worker_id
                    // The first pick always refreshes the activity and sets its isStylistSelected
                    // flag. Later picks refresh only if changed, so tapping the same worker again
                    // does not reload.
                    if (!(ctx as DelivaryAddressActivity).isStylistSelected) {
                        (ctx as DelivaryAddressActivity).onRefresh()
                        ctx.isStylistSelected = true
                    } else {
                        if (changed) {
                            (ctx as DelivaryAddressActivity).onRefresh()
                        }
                    }

                } else {
                    // An unavailable worker changes no selection, preference or time-slot state.
                    Toast.makeText(ctx, "Not available!", Toast.LENGTH_SHORT).show()
                }
            }
        })

        // This is where the selection is really drawn, since clicks end in a full rebind. The row
        // equal to prevPosition gets worker_bg_sel, and every other row gets border3 with its
        // description hidden.
        if (position != prevPosition) {
            holder.itemView.findViewById<TextView>(R.id.tv_desc)?.visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.btnWorkerSelect)?.setBackground(ctx.resources.getDrawable(R.drawable.border3))
        } else {
            if (position != 0) {
                if (arrayList.get(position).worker_description != "") {
                    holder.itemView.findViewById<TextView>(R.id.tv_desc)?.visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_desc)?.visibility = View.GONE
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_desc)?.visibility = View.GONE
            }
            holder.itemView.findViewById<LinearLayout>(R.id.btnWorkerSelect)
                .setBackground(ctx.resources.getDrawable(R.drawable.worker_bg_sel))
        }

        // Row 0 has no favourite toggle. INVISIBLE keeps the icon's space so the row layout
        // matches the others.
        if (position != 0) {

            setFavourite(arrayList.get(position).isFavourite, holder)
            holder.itemView.findViewById<ImageView>(R.id.iv_fav)?.visibility = View.VISIBLE
        } else {

            holder.itemView.findViewById<ImageView>(R.id.iv_fav)?.visibility = View.INVISIBLE
        }

        holder.itemView.findViewById<ImageView>(R.id.iv_fav)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // Both branches make the same call, passing the current flag, so the request
                // carries the state before the toggle.
                if (arrayList.get(position).isFavourite) {

                    updateFavourite(arrayList.get(position).worker_id, arrayList.get(position).isFavourite, position)
                } else {

                    updateFavourite(arrayList.get(position).worker_id, arrayList.get(position).isFavourite, position)
                }

            }
        })

        // Only rows bound at or past the furthest position reached so far slide in.
        if (position >= prevPos) {
            holder.itemView.startAnimation(animation)
            prevPos = position
        }
    }

    /**
     * Writes the new favourite flag into the shared list, redraws just that row through
     * notifyItemChanged, and shows a centred toast matching the new state.
     */
    fun refreshList(isFavourite: Boolean, position: Int) {
        arrayList.get(position).isFavourite = isFavourite

        notifyItemChanged(position)

        if (isFavourite) {
            Toast.makeText(ctx, "Marked as favourite!", Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.CENTER, 0, 0)
                show()
            }
        } else {
            Toast.makeText(ctx, "Removed from favourites!", Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.CENTER, 0, 0)
                show()
            }
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    private fun updateFavourite(worker_id: String, favourite: Boolean, position: Int) {
        // Passes this adapter to Customer_PostApi together with the worker id, the current flag
        // and the row position.
        Customer_PostApi.updateFavouriteWorker(ctx, this, null, worker_id, favourite, position)
    }

    /**
     * A filled icon shows a favourite and an outlined icon a non-favourite. Null-safe calls let a
     * missing holder or view do nothing.
     */
    private fun setFavourite(isFavourite: Boolean, holder: AdapterWorkerList.WorkerListViewHolder?) {
        if (isFavourite) {
            holder?.itemView?.findViewById<ImageView>(R.id.iv_fav)?.setImageResource(R.drawable.ic_fav)
        } else {
            holder?.itemView?.findViewById<ImageView>(R.id.iv_fav)?.setImageResource(R.drawable.ic_fav_border)
        }
    }

    //scroll the list to the selected worker and animate the change of its selection state
    private fun setSelected(holder: WorkerListViewHolder, position: Int) {
        workerFragment.recyclerView.scrollToPosition(position)

        // The background follows the row's current description visibility: gone gives border3,
        // visible gives worker_bg_sel. The click handler sets that visibility just before calling
        // here.
        if (holder.itemView.findViewById<TextView>(R.id.tv_desc).visibility == View.GONE) {
            Log.e("VISIBLE12", "GONE")
            holder.itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.btnWorkerSelect)?.setBackground(ctx.resources.getDrawable(R.drawable.border3))
        } else {
            Log.e("VISIBLE12", "VISIBLE")
            holder.itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.btnWorkerSelect)
                ?.setBackground(ctx.resources.getDrawable(R.drawable.worker_bg_sel))
        }

        val changeBounds: ChangeBounds = ChangeBounds()
        changeBounds.setDuration(300)
        // beginDelayedTransition records the current bounds and animates, over 300 ms, to the
        // layout produced next. That layout comes from the notifyDataSetChanged the caller runs
        // right after this method.
        TransitionManager.beginDelayedTransition(workerFragment.recyclerView, changeBounds)

        holder.itemView.setActivated(true)
    }

    /**
     * The holder keeps no view references, so every bind looks up its views with findViewById on
     * itemView.
     */
    class WorkerListViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
