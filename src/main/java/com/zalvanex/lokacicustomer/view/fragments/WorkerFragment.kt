/*
 * Shows a horizontal worker list inside the host activity's bottom sheet and keeps a header arrow
 * in step with the sheet's state. onCreateView stores the host as context, wires views and sheet
 * listeners in initViews, then builds the list in setWorkerList, which also expands the sheet.
 * State is shared with the host through casts to DelivaryAddressActivity, so the fragment works
 * only inside that activity and needs its sheetBehavior to be non-null.
 */
package com.zalvanex.lokacicustomer.view.fragments

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.adapters.AdapterWorkerList
import com.zalvanex.lokacicustomer.common.AppPreferences
import com.zalvanex.lokacicustomer.models.ModelCartList
import com.zalvanex.lokacicustomer.models.ModelWorkerList
import com.zalvanex.lokacicustomer.util.CartDetails
import com.zalvanex.lokacicustomer.view.activities.DelivaryAddressActivity

class WorkerFragment : Fragment() {
    /**
     * 0 while the arrow shows the collapsed pose, 1 after it has turned for the expanded pose;
     * stops a repeated callback for the same state from turning it twice.
     */
    private var btnArrowPos = 0
    private lateinit var ctx: Context
    private lateinit var progressBar: ProgressBar
    private lateinit var head_category: TextView
    private lateinit var btnArrow: ImageView
    lateinit var recyclerView: RecyclerView
    private var vender_email: String? = null
    var arrayList = arrayListOf<ModelWorkerList>()
    /**
     * Grows by 180 on every turn, so the arrow always spins the same way: 0→180 on expand, then
     * 180→360 on collapse.
     */
    var rotationAngle=0f
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_worker, container, false)
        // Must run before initViews and setWorkerList, which both use ctx; the host activity is
        // assumed attached here.
        ctx = activity!!
        initViews(root)
        setWorkerList()
        return root
    }

    private fun initViews(root: View) {
        recyclerView = root.findViewById(R.id.recyclerView)
        progressBar = root.findViewById(R.id.progressBar)
        head_category = root.findViewById(R.id.head_category)
        btnArrow = root.findViewById(R.id.btnArrow)

        // Tapping the header toggles the sheet, and each resulting state change turns the arrow
        // through the callback below.
        head_category!!.setOnClickListener {
            if ((ctx as DelivaryAddressActivity).sheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                (ctx as DelivaryAddressActivity).sheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                (ctx as DelivaryAddressActivity).sheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
        // Reads the first cart entry, so the cart must hold at least one item when this view is
        // created.
        vender_email = CartDetails.getCartList(ctx)[0].vender_email
        (ctx as DelivaryAddressActivity).sheetBehavior!!.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    if (btnArrowPos == 0) {
                        val anim = ObjectAnimator.ofFloat(btnArrow, "rotation", rotationAngle, rotationAngle +180f)
                        anim.duration = 300
                        anim.start()
                        rotationAngle += 180f
                        btnArrowPos = 1
                    }
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    if (btnArrowPos == 1) {
                        val anim = ObjectAnimator.ofFloat(btnArrow, "rotation", rotationAngle, rotationAngle +180f)
                        anim.duration = 300
                        anim.start()
                        rotationAngle += 180f
                        btnArrowPos = 0
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })

    }

    private fun showViews(isShow: Boolean) {
        if (isShow) {
            recyclerView.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        } else {
            recyclerView.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        }
    }

    private fun setWorkerList() {
        // Stays -1 when no saved worker matches, so the adapter gets no preselected position.
        var isDefaultWorker = -1
        if (!AppPreferences.worker_id.isNullOrEmpty()) {
            // The loop does not stop at a match, so if several entries share the saved id and are
            // available, the last one wins.
            for (i in arrayList.indices) {
                if (AppPreferences.worker_id == arrayList[i].worker_id) {
                    // A saved worker who is now unavailable is not preselected, and the host's
                    // isWorkerSelected is left unchanged.
                    if (arrayList[i].isAvailable) {
                        (ctx as DelivaryAddressActivity).isWorkerSelected = true
                        isDefaultWorker = i
                    }
                }
            }
        }
        val adapter = AdapterWorkerList(ctx, arrayList, isDefaultWorker, this)
        recyclerView!!.adapter = adapter
        // Swaps the progress bar for the list once the adapter is set.
        showViews(true)
        (ctx as DelivaryAddressActivity).showViews()
        (ctx as DelivaryAddressActivity).sheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
