/*
 * Fills each row with a service's name, price and duration, and an audience label from its brand
 * ID. The row's Book button starts the booking flow. A logged-in user's tap stores that row's
 * subcategory ID in the shared field and calls addToCart, which posts the stored customer email
 * and that ID to the cart API. The reply, handled on the main thread, then opens the cart, shows a
 * toast or offers a replace-cart dialog. Every path casts ctx to WorkerProfileActivity to call
 * onHide before the request and onShow after it, so the adapter must be given that activity.
 */
package com.zalvanex.lokacicustomer.adapters

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.elyeproj.loaderviewlibrary.LoaderTextView
import com.zalvanex.lokacicustomer.MyApi
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.RetrofitClient
import com.zalvanex.lokacicustomer.models.ModelResponse
import com.zalvanex.lokacicustomer.models.ModelWorkerProfileData
import com.zalvanex.lokacicustomer.util.CartDetails
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.view.activities.LoginActivity
import com.zalvanex.lokacicustomer.view.activities.WorkerProfileActivity
import com.zalvanex.lokacicustomer.view.cart.CartActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class AdapterWorkerServices(
    val arrayLists: ArrayList<ModelWorkerProfileData>,
    val ctx: Context
) :
    RecyclerView.Adapter<AdapterWorkerServices.WorkerServicesViewHolder>() {



    /**
     * Last booked subcategory, written by the Book click just before addToCart reads it; starts as
     * "0" until a row is booked.
     */
    var subcategory_ID="0"
    class WorkerServicesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_service_name: TextView? = view.findViewById(R.id.tv_service_name)
        val tv_price_time: TextView? = view.findViewById(R.id.tv_price_time)
        val tv_brandName: LoaderTextView? = view.findViewById(R.id.tv_brandName)
        val btnBook: Button? = view.findViewById(R.id.btnBook)
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkerServicesViewHolder {
        val inflat = LayoutInflater.from(ctx).inflate(
            R.layout.worker_service_layout,
            parent,
            false
        )
        return WorkerServicesViewHolder(inflat)
    }

    override fun getItemCount(): Int {
        return arrayLists.size
    }


    override fun onBindViewHolder(holder: WorkerServicesViewHolder, position: Int) {
        holder.tv_service_name?.text=arrayLists[position].subcategory_name
        // For example, Price "299" and Time "45" give "₹ 299 for 45 minutes".
        holder.tv_price_time?.text="\u20B9 " + arrayLists[position].Price + " for " + arrayLists[position].Time + " minutes"
        // Brand IDs: 1 = Men, 2 = Women, 3 = Kids
        if (arrayLists[position].brand_ID=="1")
        {
            holder.tv_brandName?.text="Men"
        }
        else if (arrayLists[position].brand_ID=="2")
        {
            holder.tv_brandName?.text="Women"
        }
        else if (arrayLists[position].brand_ID=="3")
        {
            holder.tv_brandName?.text="Kids"
        }
        holder.btnBook?.setOnClickListener {
            if (Config.isLogin(this.ctx)) {
                // The !! throws if this row has no subcategory ID, so nothing is sent.
                subcategory_ID= arrayLists[position].subcategory_ID!!
                addToCart()
            }
            else{
                Config.openActivity(this.ctx, LoginActivity())
            }
        }
    }


    /**
     * Hides the progress state through the activity, then builds the request from the email stored
     * under "User_email" (default "") and subcategory_ID; the call runs on an IO thread and its
     * result is delivered on the main thread, so both handlers may touch views.
     */
    fun addToCart() {

        (ctx as WorkerProfileActivity).onHide()
        val request = RetrofitClient.getInstance(ctx).create(MyApi::class.java)
        val customerId: String? = Config.getSharedPreferences(ctx, "User_email", "")
        val compositeDisposable: Observable<ModelResponse> = request.addWorkerServiceToCart(customerId!!,subcategory_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        compositeDisposable.subscribe(
            { response: ModelResponse ->
                successResponse(response)
            },
            { error: Throwable ->
                failureResponse(error)
            }
        )
    }

    /**
     * A true success restores the activity, opens the cart and toasts the server message. A false
     * success with message "Exists" goes to the cart with no toast. Any other failure message is
     * shown in the replace-cart dialog.
     */
    fun successResponse(response: ModelResponse) {
        val status = response.success
        val responseMessage = response.message
        if (status) {
            (ctx as WorkerProfileActivity).onShow()
            Config.openActivity(this.ctx, CartActivity())
            Toast.makeText(this.ctx, "" + responseMessage, Toast.LENGTH_SHORT).show()
        } else {
            (ctx as WorkerProfileActivity).onShow()
            if (responseMessage=="Exists")
            {
                Config.openActivity(this.ctx,CartActivity())
            } else {
                showCardAddDialog(responseMessage)
            }
        }
    }

    /**
     * Network or parse errors land here; the activity is restored with onShow so it does not stay
     * hidden, and the user sees a generic toast.
     */
    fun failureResponse(error: Throwable) {
        Log.e("ERRR", "" + error)
        (ctx as WorkerProfileActivity).onShow()
        Toast.makeText(this.ctx, "Could not add the service to the cart. Please try again.", Toast.LENGTH_SHORT).show()
    }


    /**
     * Only the delete button acts: it hides the activity again and asks CartDetails to empty the
     * cart. Cancel just closes the dialog. Neither button sends this service to the cart again.
     */
    fun showCardAddDialog(message: String) {
        val dialog_d = Dialog(this.ctx)
        dialog_d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog_d.setContentView(R.layout.stylist_replace_cart_dialog)
        dialog_d.setTitle("Confirm")
        val tv_cancel = dialog_d.findViewById<View>(R.id.cancel) as TextView
        val tv_btnDelete = dialog_d.findViewById<View>(R.id.delete) as TextView
        val tv_dgHead = dialog_d.findViewById<View>(R.id.dgHead) as TextView
        val r1 = dialog_d.findViewById<View>(R.id.r1) as TextView
        tv_dgHead.text = "Replace Cart"
        r1.text = message
        tv_btnDelete.setOnClickListener {
            (ctx as WorkerProfileActivity).onHide()
            CartDetails.emptyCart(this.ctx, (ctx as WorkerProfileActivity) as AppCompatActivity)
            dialog_d.dismiss()
        }
        tv_cancel.setOnClickListener { dialog_d.dismiss() }
        dialog_d.show()
    }

}
