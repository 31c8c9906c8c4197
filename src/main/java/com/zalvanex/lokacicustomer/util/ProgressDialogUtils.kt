/*
 * Shows and hides one borderless loading dialog built from a custom layout. Callers are meant to
 * share the companion's instance, so the code that hides the dialog reaches the same one that
 * showed it. Each showProgress should be paired with a later hideProgress.
 */
package com.zalvanex.lokacicustomer.util

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager

import com.zalvanex.lokacicustomer.R

public class ProgressDialogUtils {
    private var dialog: ProgressDialog? = null
    private var mDialog: Dialog? = null

    fun showProgress(context: Context, cancelable: Boolean) {
         // A second call before hideProgress dismisses the earlier dialog before replacing this
         // reference.
         hideProgress()
         mDialog = Dialog(context)

        // The title feature has to be requested before setContentView, or Android throws when the
        // feature is requested.
        mDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a transparent window background, only the layout's own content is drawn.
        mDialog?.window
            ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        mDialog?.window?.setDimAmount(0.1F)
        mDialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        mDialog?.setContentView(R.layout.custom_progress_dailog)
        // One flag controls both the back button and touches outside the dialog.
        mDialog?.setCancelable(cancelable)
        mDialog?.setCanceledOnTouchOutside(cancelable)
        mDialog?.show()
    }


    /**
     * The null check makes repeated calls harmless once the dialog is already gone.
     */
    fun hideProgress() {
        if(mDialog != null){
            mDialog?.dismiss()
            mDialog = null
        }
    }

    fun dispose() {
        progressDialog
    }

    companion object {
        var progressDialog: ProgressDialogUtils? = null

        /**
         * Builds the instance on first access and returns that same object on every later access.
         */
        val instance: ProgressDialogUtils
            get() {
                if (progressDialog == null)
                    progressDialog = ProgressDialogUtils()
                return progressDialog!!
            }
    }

}
