/*
 * Shows one barber service's details, loaded from the server for the id passed in the launching
 * intent, and adds the service with any chosen add-on products to the cart. onCreate builds the
 * binding, init creates the view model, API and bottom sheet, and mObservers then subscribes to
 * the view model's results and starts the detail request, so init has to run first. The detail
 * result fills the shared brandId and listProducts, which checkToCart and addToCart read later.
 * checkToCart chooses between adding directly, opening the cart, or asking to replace a cart of
 * another kind, and the replace path empties the cart before adding.
 */
package com.zalvanex.lokacicustomer.view.activities.barber.barberservicedetail

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalvanex.lokacicustomer.MyApi
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.RetrofitClient
import com.zalvanex.lokacicustomer.common.AppPreferences
import com.zalvanex.lokacicustomer.databinding.ActivityBarberServicesDetailBinding
import com.zalvanex.lokacicustomer.databinding.ProductsLayoutBinding
import com.zalvanex.lokacicustomer.models.CartBean
import com.zalvanex.lokacicustomer.util.AddCartResponse
import com.zalvanex.lokacicustomer.util.CartDetails
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.view.cart.CartActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class BarberServicesDetailActivity : AppCompatActivity() {
    var mViewModel: BarberServiceDetailViewModel? = null
    var myApi: MyApi? = null
    lateinit var binding: ActivityBarberServicesDetailBinding
    var barber_service_id: String = ""
    /**
     * Filled from the detail response and null until then; a response without products keeps the
     * previous value.
     */
    var listProducts: List<ProductBean>? = null
    /**
     * Reused for every showProducts call; its content is replaced each time, and addToCart
     * dismisses it.
     */
    var productsSheet: BottomSheetDialog? = null
    /**
     * Brand of the shown service, compared with each cart item's brand in checkToCart; it stays
     * empty until the detail arrives.
     */
    var brandId: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_barber_services_detail
        )
        // The launching intent must carry a "barber_service_id" string extra; without it the !!
        // throws and the screen fails to open.
        barber_service_id = intent?.getStringExtra("barber_service_id")!!
        init()
        mObservers()
    }

    fun init() {
        mViewModel = ViewModelProviders.of(this).get(
            BarberServiceDetailViewModel::class.java
        )
        myApi = RetrofitClient.getInstance(this).create(MyApi::class.java)
        // Exposes the activity to the layout's binding expressions.
        binding.view = this

        productsSheet = BottomSheetDialog(this, R.style.BottomSheetDialog)

        // When the preference disables the cart button, the add view is removed from the layout
        // with GONE, not just made invisible.
        if (!AppPreferences.showCartBtn) {
            binding.tvAdd.visibility = View.GONE
        }

    }

    private fun mObservers() {
        mViewModel?.mResponse?.observe(this, Observer{ response: BarberServiceDetailResponse ->
            binding.bean=response.response!!.servicedetails
            brandId=response.response!!.servicedetails.BRAND_ID
            // Products are replaced only when the response has them, so a null list keeps the
            // earlier one.
            if(response.response!!.products!=null)
            listProducts=response.response!!.products
            Glide.with(this)
                .load(response.response!!.servicedetails.IMAGE)
                .into(binding.ivService)
        })

        // Every successful add leaves for the cart screen once: the result is cleared, so a screen
        // recreated with the same view model does not open the cart again.
        mViewModel?.mResponseCart?.observe(this, Observer { response: AddCartResponse? ->
            if (response == null) return@Observer
            mViewModel?.mResponseCart?.value = null
            Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
            startActivity(Intent(this, CartActivity::class.java))
        })

        // Second half of the replace-cart flow. The OK button only empties the cart, and the add
        // is sent here only after the server reports success, so a failed empty never mixes cart
        // types. The result is cleared, so a screen recreated with the same view model does not
        // add the service again.
        mViewModel?.mResponseCartEmpty?.observe(this, Observer { response: CartBean? ->
            if (response?.success == true) {
                mViewModel?.mResponseCartEmpty?.value = null
                addToCart()
            }
        })

        // Every error value gives the same generic toast, and the error content itself is not
        // shown.
        mViewModel?.mError?.observe(this, Observer {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
        })

        mViewModel?.mLoading?.observe(this, Observer { aBoolean: Boolean ->
            if (aBoolean) {
                binding.loadingView.visibility = View.VISIBLE
            } else {
                binding.loadingView.visibility = View.GONE
            }
        })


        // Starts the detail load after all observers are attached. Latitude and longitude come
        // from preferences as strings that default to "0.0", and the user email defaults to an
        // empty string.
        mViewModel?.getBarberServiceDetail(
            myApi!!,barber_service_id,
            ""+Config.getFCMSharedPreferences(this, "latitude","0.0"),
            ""+Config.getFCMSharedPreferences(this, "longitude","0.0"),
            0,
            ""+Config.getSharedPreferences(this, "User_email", ""),
            "OnSite")
    }



    fun checkToCart(){

        var listCart=CartDetails.getCartList(this)

        // An empty cart needs no checks and goes straight to addToCart.
        if (listCart.size>0) {
            // Only the first item's isBarber flag decides the cart kind; any value other than 1
            // means a cart of the other kind, which has to be replaced.
            if(listCart[0].isBarber==1){
                // A cart holding another brand's service has to be replaced before adding this one
                var changeCart=false
                var changeProduct=false
                // One pass sets both flags: changeProduct if any item is this same service, and
                // changeCart if any item has a different brand.
                for (s in listCart) {
                    if (s.subcategory_ID == barber_service_id) {
                        changeProduct=true
                    }
                        if(s.brand_ID!=brandId){
                            changeCart=true
                        }
                }
                // A brand mismatch wins over a duplicate. Example: cart [{subcategory_ID "7",
                // brand_ID "2"}] with this service "7" and brandId "2" gives changeCart false and
                // changeProduct true, so the cart opens instead of adding again; with brandId "1"
                // the replace dialog shows.
                if(changeCart){
                    var message=""
                    // The wording depends only on whether brandId is "1".
                    if(brandId.equals("1")){
                        message = "You have added Women service in your cart, you are selecting Men service. Do you want to replace cart?"
                    }else{
                        message = "You have added Men service in your cart, you are selecting Women service. Do you want to replace cart?"
                    }
                    showCardAddDialog(
                        message
                    )
                }else{
                    if(changeProduct){
                        startActivity(Intent(this, CartActivity::class.java))
                    }else{
                        addToCart()
                    }
                }
            }else{
                showCardAddDialog(
                    "You have added Salon Appointment service " +
                            "in your cart, you " +
                            "are selecting " +
                            "Home Appointment service. " +
                            "Do you want to replace cart?"
                )
            }
        } else addToCart()

    }

    private fun addToCart(){
        productsSheet?.dismiss()
        // Only the IDs of products whose isSelected is true are sent with the service; with no
        // product list an empty list is sent.
        var listAdd= ArrayList<String>()
        if (listProducts != null) {
            for (s in listProducts!!)
            {
                if(s.isSelected)
                listAdd.add(s.ID)
            }
        }
        mViewModel?.addToCart(
            myApi!!, barber_service_id, listAdd,
            Config.getSharedPreferences(this, "User_email", "")
        )
    }

    private fun showCardAddDialog(message: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.barber_replace_cart_dialog)
        dialog.setTitle("Confirm")

        val cancleBtn = dialog.findViewById<View>(R.id.cancleBtn) as TextView
        val okBtn = dialog.findViewById<View>(R.id.okBtn) as TextView

        val txtHedding = dialog.findViewById<View>(R.id.dgHead) as TextView
        val txtContent = dialog.findViewById<View>(R.id.msg) as TextView

        txtHedding.text="Add to Cart"
        txtContent.text = message
        okBtn.setOnClickListener{
            dialog.dismiss()
            mViewModel?.emptyCart(myApi!!, Config.getSharedPreferences(this, "User_email", ""))
        }

        // Cancel only closes the dialog and leaves the cart and this screen unchanged.
        cancleBtn.setOnClickListener{ dialog.dismiss() }

        dialog.show()
    }

    fun showProducts() {
        // A new binding is inflated on every call, so the sheet always shows the current
        // listProducts.
        val productsBinding = DataBindingUtil.inflate<ProductsLayoutBinding>(LayoutInflater.from(this),
                R.layout.products_layout,null,false)
         productsBinding.viewModel=mViewModel
        productsBinding.view=this
        if (listProducts != null) {
            // toMutableList copies the list but not its ProductBean objects, so any isSelected
            // change on those items is what addToCart later reads.
            productsBinding.recyclerViewProduct.adapter =AdapterProduct(this, listProducts!!.toMutableList())
        }
        // A dim amount of 0 leaves the screen behind the sheet undimmed.
        productsSheet?.window?.setDimAmount(0f)
        productsSheet?.setContentView(productsBinding.getRoot())
        productsSheet?.show()
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context routes this activity's view inflation through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

}
