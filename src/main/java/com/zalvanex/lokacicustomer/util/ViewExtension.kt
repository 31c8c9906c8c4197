/*
 * Gathers small UI helpers: measuring adapter rows off-screen, reading the display size, a
 * two-button confirmation dialog, price and decimal formatting, visibility shortcuts, toasts, and
 * a check for which fragment is visible.
 */
package com.zalvanex.lokacicustomer.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.StrictMode
import android.util.DisplayMetrics
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ListAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.interfaces.DialogCallback

import java.util.Locale

/**
 * permitAll makes the calling thread's StrictMode policy allow disk and network access without any
 * penalty.
 */
fun AppCompatActivity.strictPolicy() {
    //  Strict policy
    val policy = StrictMode.ThreadPolicy.Builder()
        .permitAll().build()
    StrictMode.setThreadPolicy(policy)
}





/**
 * Measures every row with unspecified specs, so each row reports its natural width, and returns
 * the widest. An empty adapter returns 0.
 */
fun measureContentWidth(listAdapter: ListAdapter, ctx: Context): Int {
    var mMeasureParent: ViewGroup? = null
    var maxWidth = 0
    var view: View? = null
    var viewType = 0
    val widthMeasureSpec =
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
    val heightMeasureSpec =
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
    val count = listAdapter.count
    for (i in 0 until count) {
        val positionType = listAdapter.getItemViewType(i)
        // A recycled view is passed back only to rows of the same view type. When the type
        // changes, the view is cleared so the adapter inflates a fresh one.
        if (positionType != viewType) {
            viewType = positionType
            view = null
        }
        // One FrameLayout is created once and reused as the parent, so the adapter can resolve
        // layout params while inflating rows.
        if (mMeasureParent == null) {
            mMeasureParent = FrameLayout(ctx)
        }
        view = listAdapter.getView(i, view, mMeasureParent)
        view!!.measure(widthMeasureSpec, heightMeasureSpec)
        val itemWidth = view.measuredWidth
        if (itemWidth > maxWidth) {
            maxWidth = itemWidth
        }
    }
    return maxWidth
}

/**
 * Only the first row is measured, so the adapter must hold at least one item and rows are assumed
 * to share that height.
 */
fun measureContentHeight(listAdapter: ListAdapter, ctx: Context): Int {
    val mMeasureParent: ViewGroup
    var view: View? = null
    val widthMeasureSpec =
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
    val heightMeasureSpec =
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
    listAdapter.getItemViewType(0)

    mMeasureParent = FrameLayout(ctx)
    view = listAdapter.getView(0, view, mMeasureParent)
    // The !! throws if the adapter returns no view.
    view!!.measure(widthMeasureSpec, heightMeasureSpec)
    return view.measuredHeight
}

/**
 * Gives the height in pixels as reported by the default display's metrics.
 */
fun getScreenHeight(activity: Activity): Float {
    val display = activity.windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    display.getMetrics(outMetrics)
    return outMetrics.heightPixels.toFloat()
}


fun getScreenWidth(activity: Activity): Float {
    val display = activity.windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    display.getMetrics(outMetrics)
    return outMetrics.widthPixels.toFloat()
}

/**
 * The layout must contain the four looked-up ids. The callback runs before the dialog closes. A
 * back press cancels the dialog without calling either callback.
 */
fun Context.dialogMessage(title: String, message: String, positiveTx: String, negativeTxt: String, callback: DialogCallback) {
    val dialogD =  Dialog(this)
    dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialogD.setContentView(R.layout.cart_remove_dialog)

    val cancel = dialogD.findViewById<TextView>(R.id.cancel)
    val delete = dialogD.findViewById<TextView>(R.id.tv_remove)
    val txt = dialogD.findViewById<TextView>(R.id.remove_cart_txt)
    var dgHead = dialogD.findViewById<TextView>(R.id.dialog_head)

    cancel.text  = negativeTxt
    delete.text  = positiveTx
    dgHead.text  = title
    txt.text     = message

    delete.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            callback.onPositive()
            dialogD.dismiss()
        }
    })
    cancel.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            callback.onNegative()
            dialogD.dismiss()
        }
    })
    dialogD.show()
}

/**
 * The value is turned into a Float, then shown with one decimal and comma grouping. For example,
 * 1234.56 gives "₹1,234.6".
 */
fun Double.formatPrice(): String {
    return "₹" + String.format(Locale.US,"%,.1f",this.toFloat())
}
fun Double.formatDouble(): Double {
    return String.format(Locale.US,"%.2f",this).toDouble()
}
fun View.show() {
    visibility = View.VISIBLE
}
/**
 * GONE also frees the view's layout space, unlike INVISIBLE.
 */
fun View.hide() {
    visibility = View.GONE
}


/**
 * Toast.makeText needs a thread with a Looper, normally the main thread.
 */
fun showToast(message:String){
    Toast.makeText(ApplicationContextProvider.getContext(),message, Toast.LENGTH_SHORT).show()
}

fun showLog( tag:String, message:String){
}
/**
 * Compares the exact simple class name against the visible fragments of this activity's support
 * FragmentManager. Child fragments are not searched.
 */
fun AppCompatActivity.isSameFragment(fragment:String):Boolean{

    for(item in supportFragmentManager.fragments){
        if(item.isVisible) {
            if (fragment.equals(item.javaClass.simpleName))
                return true
        }
    }
    return false
}
