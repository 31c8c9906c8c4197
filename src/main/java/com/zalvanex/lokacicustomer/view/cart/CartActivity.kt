/*
 * Shows the user's cart and suggested services and combos, computes the grand total, and routes
 * the user to checkout, a detail screen or login. onCreate runs init, which binds the layout,
 * reads worked_id, creates the view model and registers observers, and then runs initControl,
 * which wires the two click handlers. Every add or delete result triggers refreshCart. Each cart
 * response rebuilds the adapters and calls calculateTotal, which sets minCart and grandTotal.
 * checkLogin reads those two fields to decide whether checkout may go ahead, while the adapters
 * call back through CartListeners to open detail screens or add suggestions.
 */
package com.zalvanex.lokacicustomer.view.cart

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ListAdapter
import android.widget.ListPopupWindow
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.common.AppPreferences
import com.zalvanex.lokacicustomer.databinding.ActivityCartBinding
import com.zalvanex.lokacicustomer.interfaces.CartListeners
import com.zalvanex.lokacicustomer.interfaces.DialogCallback
import com.zalvanex.lokacicustomer.models.ModelCartList
import com.zalvanex.lokacicustomer.models.ModelServiceList
import com.zalvanex.lokacicustomer.util.CartDetails
import com.zalvanex.lokacicustomer.util.Config
import com.zalvanex.lokacicustomer.util.dialogMessage
import com.zalvanex.lokacicustomer.util.formatDouble
import com.zalvanex.lokacicustomer.util.formatPrice
import com.zalvanex.lokacicustomer.util.getScreenHeight
import com.zalvanex.lokacicustomer.util.getScreenWidth
import com.zalvanex.lokacicustomer.util.hide
import com.zalvanex.lokacicustomer.util.measureContentHeight
import com.zalvanex.lokacicustomer.util.show
import com.zalvanex.lokacicustomer.view.activities.ComboDetailActivity
import com.zalvanex.lokacicustomer.view.activities.DelivaryAddressActivity
import com.zalvanex.lokacicustomer.view.activities.LoginActivity
import com.zalvanex.lokacicustomer.view.activities.ServiceDetailActivity
import com.zalvanex.lokacicustomer.view.activities.barber.barberservicedetail.BarberServicesDetailActivity
import com.zalvanex.lokacicustomer.view.home.BaseActivity
import java.io.Serializable

class CartActivity : BaseActivity(), CartListeners {

    private lateinit var binding: ActivityCartBinding
    private lateinit var viewModel: CartViewModel
    /**
     * Minimum cart value, read from the first cart item by calculateTotal and reset to 0 when the
     * cart is empty.
     */
    private var minCart: Int = 0
    /**
     * Rounded total from the latest cart response; checkLogin uses it to decide whether checkout
     * proceeds.
     */
    private var grandTotal: Double = 0.0
    /**
     * Passed through from the launching intent to the delivery address screen; it is empty when
     * the extra is absent.
     */
    private var worked_id = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        initControl()
    }

    override fun init() {
        // The binding must exist before the toolbar is set up and before myObservers touches any
        // views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cart)
        Config.setUpToolbar(
            binding.include.findViewById<Toolbar>(R.id.toolbar),
            resources.getString(R.string.app_name),
            this
        )
        worked_id = intent.getStringExtra("worked_id") ?: ""
        viewModel = ViewModelProviders.of(this).get(CartViewModel::class.java)
        // Runs only after viewModel is assigned, because the observers and refreshCart both use
        // it.
        myObservers()
    }

    override fun initControl() {
        binding.apply {
            tvNext.setOnClickListener { checkLogin() }
            btnMenu.setOnClickListener { showCategoryPopup() }
        }
    }

    /**
     * A user counts as logged in when the stored email is neither empty nor "0". There are three
     * outcomes: with minCart 500 and grandTotal 300 a toast is shown; with grandTotal 600 the
     * total is saved and the address screen opens; with grandTotal 0 nothing happens, because
     * neither branch matches.
     */
    private fun checkLogin() {
        // The first cart item supplies the subcategory and vendor email passed to the address
        // screen.
        val list = viewModel.mResponse.value?.cart?.first()
        val user_email = Config.getSharedPreferences(this, "User_email", "")
        if (user_email.compareTo("0") != 0 && user_email.isNotEmpty() && user_email.compareTo("") != 0) {
            if (grandTotal != 0.0 && grandTotal < minCart) {
                Config.toastShow("Minimum cart value must be ₹ $minCart", this)
            } else if (grandTotal > 0) {
                Config.putSharedPreferences(this, "gTotalAmt", grandTotal.toString())
                val i = Intent(this, DelivaryAddressActivity::class.java)
                i.putExtra("subCategoryId", list?.subcategory_ID)
                i.putExtra("venderEmail", list?.vender_email)
                i.putExtra("worked_id", worked_id)
                startActivity(i)
                overridePendingTransition(R.anim.right_in, R.anim.left_out)
            }
        } else {
            Toast.makeText(this, "You need to login first to continue!", Toast.LENGTH_LONG)
                .show()
            // When the user is not logged in, the open screens are cleared and the login screen is
            // opened.
            Config.finishAllOpenNewActivity(this, LoginActivity())
        }
    }

    private fun myObservers() {
        // The fetch starts before the observers are attached; the LiveData observers still receive
        // its value once registered.
        refreshCart()
        viewModel.mLoading.observe(this, {
            if (it) binding.loadingView.visibility = View.VISIBLE
            else binding.loadingView.visibility = View.GONE
        })
        // Rebuilds both lists from the response. The menu button is shown when either suggestion
        // list has entries and hidden only when both are null or empty.
        viewModel.mResponse.observe(this, { it ->
            if (it != null) {
                binding.rvCart.adapter = AdapterCart(
                    it.cart,
                    this@CartActivity
                )
                if (!it.suggest.isNullOrEmpty()) {
                    binding.rvSuggest.adapter = AdapterSuggestCat(
                        it.suggest,
                        this@CartActivity
                    )
                    binding.moreServ.show()
                    binding.btnMenu.show()
                } else binding.moreServ.hide()

                if (!it.suggest_combos.isNullOrEmpty()) {
                    binding.rvSuggestCombos.adapter = AdapterSuggestCombo(
                        it.suggest_combos,
                        this@CartActivity
                    )
                    binding.comboServ.show()
                    binding.btnMenu.show()
                } else binding.comboServ.hide()

                if (it.suggest.isNullOrEmpty() && it.suggest_combos.isNullOrEmpty()) {
                    binding.btnMenu.hide()
                }
            }
            if (it.cart.isNullOrEmpty()) {
                binding.emptyLayout.show()
            } else binding.emptyLayout.hide()
            // Totals are recomputed on every cart response, so minCart and grandTotal always
            // follow the latest server data.
            calculateTotal()
        })

        // Shows the server message when it is not empty, then refetches so the list includes the
        // added item.
        viewModel.mResponseAddCart.observe(this, { it ->
            if (it.message.isNotEmpty()) {
                Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
            }
            refreshCart()
        })

        // Tells the cart adapter about the deletion, then refetches the cart from the server.
        viewModel.mResponseDelete.observe(this, {
            (binding.rvCart.adapter as AdapterCart).deleteCart()
            refreshCart()
        })
    }

    private fun refreshCart() {
        // Uses the base activity's API, the stored user email and the current location.
        viewModel.getCart(myApi, getUser_email(), getLatitude(), getLongitude())
    }

    /**
     * Sums the item prices. An item whose price contains "+" (ignoring case) adds its totalPrice
     * instead, and its offer amount is skipped. Discounts are subtracted only when the first
     * item's isCombo is "0". Example: prices 200 and 300 with offer amounts "50" and "null" give a
     * total of 500 and a discount of 50, so the shown total is 450 for non-combo carts and 500 for
     * combo carts.
     */
    private fun calculateTotal() {
        val cartList = viewModel.mResponse.value?.cart

        binding.tvGTotal.text = "Grand Total : (${cartList?.size ?: 0})"
        var total = 0.0
        var discount = 0.0
        cartList?.forEach {
            if (!Config.containsIgnoreCase(it.price, "+")) {
                val price = it.price.toDouble()
                val offAmount = it.offer_amount
                // The offer amount may be null, empty or the literal text "null"; only other
                // values are added to the discount.
                if (offAmount != null && offAmount.isNotEmpty() && offAmount != "null")
                    discount += offAmount.toDouble()
                total += price
            } else total += it.totalPrice.toDouble()
        }

        if (cartList?.firstOrNull()?.isCombo == "0") {
            total -= discount
        }
        minCart = cartList?.firstOrNull()?.minCart?.toInt() ?: 0
        grandTotal = total.formatDouble()
        binding.tvPrice.text = total.formatPrice()

        // Saves the cart, because addToCart and onSelectMoreItem read the student flag back
        // through CartDetails.getCartList.
        CartDetails.cartSharedPreferences(
            this,
            cartList
        )

        // This is written before the empty check, so an empty cart stores the formatted zero
        // total.
        Config.putSharedPreferences(this, "gTotalAmt", grandTotal.toString())
        // For an empty cart, both totals are cleared, minCart is reset and the total row is
        // hidden.
        if (cartList.isNullOrEmpty()) {
            grandTotal = 0.0
            binding.tvGTotal.text = ""
            binding.tvPrice.text = ""
            minCart = 0
            binding.rlTotal.hide()
        } else binding.rlTotal.show()
    }

    /**
     * Asks for confirmation first, and deletes only on the positive answer. The result comes back
     * through mResponseDelete.
     */
    override fun onDelete(item: ModelCartList) {
        dialogMessage(
            "Delete",
            "Are sure you want to remove this service from your cart?",
            "Yes",
            "No",
            object : DialogCallback {
                override fun onPositive() {
                    viewModel.deleteCart(myApi, item.id)
                }
            })
    }

    /**
     * Routes by item type. isCombo "1" opens the combo screen, isBarber 1 opens the barber screen,
     * and anything else opens the service screen, which gets its ids through AppPreferences rather
     * than extras. The combo check runs first, so a combo flagged as barber still opens the combo
     * screen.
     */
    override fun onSelectItem(item: ModelCartList) {
        if (item.isCombo == "1") {
            val i = Intent(this, ComboDetailActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            i.putExtra("isFromSearch", false)
            i.putExtra("c_id", item.subcategory_ID)
            i.putExtra("cart", "cart")
            i.putExtra("distance", item.distance)
            // The item is already in the cart, so the detail screen hides its cart button.
            AppPreferences.showCartBtn = false
            AppPreferences.isStudent = item.isStudent
            startActivity(i)
        } else if (item.isBarber == 1) {
            val i = Intent(this, BarberServicesDetailActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            i.putExtra("barber_service_id", item.subcategory_ID)
            AppPreferences.showCartBtn = false
            startActivity(i)
        } else {
            val i = Intent(this, ServiceDetailActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            i.putExtra("cartlist", "cartlist")
            AppPreferences.subcategory_ID = item.subcategory_ID
            AppPreferences.service_type = item.service_type
            AppPreferences.showCartBtn = false
            AppPreferences.day = "0"
            AppPreferences.isStudent = item.isStudent
            startActivity(i)
        }
    }

    /**
     * Builds a cart entry from a service. Service fields come from the service itself, venue and
     * vendor fields come from the first existing cart item (null when the cart is empty), and the
     * address fields are blanked.
     */
    override fun addToCart(modelServiceList: ModelServiceList) {
        val list = viewModel.mResponse.value?.cart?.firstOrNull()

        val data = ModelCartList(modelServiceList)
        data.apply {
            brand_ID = modelServiceList.brand_ID
            subcategory_ID = modelServiceList.subcategory_ID
            subcategory_name = modelServiceList.subcategory_name
            price = modelServiceList.price
            time = modelServiceList.time
            QTY = modelServiceList.QTY
            totalPrice = modelServiceList.totalPrice
            image = modelServiceList.image
            video_Link = modelServiceList.video_Link
            detail1 = modelServiceList.detail1
            detail2 = modelServiceList.detail2
            detail3 = modelServiceList.detail3
            detail4 = modelServiceList.detail4
            benefit1 = modelServiceList.benefit1
            benefit2 = modelServiceList.benefit2
            benefit3 = modelServiceList.benefit3
            benefit4 = modelServiceList.benefit4
            vender_email = modelServiceList.vender_email
            isOffer = modelServiceList.isOffer
            d_price = modelServiceList.d_price
            offer_amount = modelServiceList.offer_amount
            forService = modelServiceList.forService
            distance = modelServiceList.distance_org
            service_type = modelServiceList.service_type
            forStudent = modelServiceList.forStudent
            user_appointment_location = list?.user_appointment_location
            airConditioner = list?.airConditioner
            wifi = list?.wifi
            parking = list?.parking
            music = list?.music
            address = list?.address
            total_images = list?.total_images
            company_name = list?.company_name
            vendor_image_url = list?.vendor_image_url
            day = list?.day
            country = ""
            fullName = ""
            mobileNo = ""
            pincode = ""
            addressLine1 = ""
            addressLine2 = ""
            landmark = ""
            country = ""
            state = ""
            state = ""
        }

        data.apply {
            // isCombo is "1" when the name contains "Combo", which matches the "Combo pack of"
            // name that addComboToCart builds.
            if (!Config.containsIgnoreCase(modelServiceList.subcategory_name, "Combo"))
                isCombo = "0"
            else isCombo = "1"
            // The student flag of the existing cart, if any, carries over to every new item.
            if (CartDetails.getCartList(this@CartActivity).firstOrNull()?.isStudent == true)
                isStudent = true
        }

        val user_email = Config.getSharedPreferences(this, "User_email", "")
        var selectedDay = "0"
        // A selected day is shortened to its first three letters in lower case, for example
        // "Monday" becomes "mon". Otherwise the value is "0". substring(0, 3) needs at least three
        // characters.
        if (AppPreferences.isDaySelected && AppPreferences.day != "") {
            selectedDay = AppPreferences.day.substring(0, 3)
            selectedDay = selectedDay.toLowerCase()
        }
        // This overrides the day copied from the existing cart item above.
        data.day = selectedDay
        data.user_email = user_email

        // The result arrives through mResponseAddCart, which shows the message and refreshes the
        // cart.
        viewModel.addServiceToCart(
            myApi,
            data
        )
    }

    /**
     * Opens a suggested service. Regular services receive the item itself serialized as "list",
     * and they keep the cart button visible because the item is not in the cart yet.
     */
    override fun onSelectMoreItem(item: ModelServiceList) {
        if (item.isBarber == 1) {
            val i = Intent(this, BarberServicesDetailActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            i.putExtra("barber_service_id", item.subcategory_ID)
            AppPreferences.showCartBtn = false
            startActivity(i)
        } else {
            val i = Intent(this, ServiceDetailActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A student cart marks the suggested item and the shared preference as student too.
            if (CartDetails.getCartList(this).firstOrNull()?.isStudent == true) {
                item.isStudent = true
                AppPreferences.isStudent = true
            }
            AppPreferences.day = "0"
            i.putExtra("cartlist", "cartlist")
            i.putExtra("list", item as Serializable)
            AppPreferences.subcategory_ID = item.subcategory_ID
            AppPreferences.service_type = item.service_type
            AppPreferences.showCartBtn = true
            startActivity(i)
        }
    }

    /**
     * Opens the combo screen with the combo id and the current location. The student flag and
     * appointment location come from the first cart item and are null when the cart is empty.
     */
    override fun onSelectComboItem(item: ResponseCartSuggest.SuggestCombos) {
        val list = viewModel.mResponse.value?.cart?.firstOrNull()
        val i = Intent(this, ComboDetailActivity::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.putExtra("isFromSearch", false)
        i.putExtra("isStudent", list?.isStudent as Serializable?)
        i.putExtra("user_appointment_location", list?.user_appointment_location)
        i.putExtra("id", item.id)
        i.putExtra("lat", getLatitude())
        i.putExtra("lon", getLongitude())
        startActivity(i)
    }

    /**
     * Turns a combo into a single service entry by changing the combo's first service in place: it
     * gets the combo price, a joined name, the summed time and the combo id. Example: services "A"
     * with time "30" and "B" with time "45" give "Combo pack of A, B" with time "75".
     */
    override fun addComboToCart(comboServices: ResponseCartSuggest.SuggestCombos) {
        val list = viewModel.mResponse.value?.cart?.firstOrNull()
        val l = comboServices.services.first()
        var time = 0
        for (i in comboServices.services) {
            time += i.time.toInt()
        }

        l.apply {
            image = l.image
            price = comboServices.price
            subcategory_name = "Combo pack of ${comboServices.services.joinToString { "${it.subcategory_name}" }}"
            distance_org = l.distance_org
            this.time = time.toString()
            subcategory_ID = comboServices.id.toString()
            isStudent = list?.isStudent == true
            user_appointment_location = l.user_appointment_location
        }

        // Goes through the normal add path, where the "Combo" in the name sets isCombo to "1".
        addToCart(l)
    }

    /**
     * Lists category suggestions as type 1 and combo suggestions as type 2, each with its index in
     * its own list, so a click can find the matching row.
     */
    private fun showCategoryPopup() {
        val l1 = viewModel.mResponse.value?.suggest
        val l2 = viewModel.mResponse.value?.suggest_combos

        val popup = ListPopupWindow(this)
        val data = arrayListOf<ModelCategoryCombo>()
        l1?.let {
            for (i in 0 until it.size) {
                val b1 = it[i]
                data.add(ModelCategoryCombo(1, b1.category_name, i))
            }
        }

        l2?.let {
            for (i in 0 until it.size) {
                val b1 = it[i]
                data.add(ModelCategoryCombo(2, b1.name, i))

            }
        }
        val arrayAdapter: ListAdapter =
            AdapterCategoryMenu(this, data)

        popup.apply {
            setAdapter(arrayAdapter)
            anchorView = binding.btnMenu
            verticalOffset = 10
            // Estimated height is one measured row height times the number of entries.
            var countHeight = measureContentHeight(arrayAdapter, this@CartActivity) *
                    data.size
            val maxHeight = (getScreenHeight(this@CartActivity) * 0.6).toInt()
            // The width is always 75% of the screen width.
            val maxWidth = (getScreenWidth(this@CartActivity) * 0.75).toInt()
            width = maxWidth
            // Keep the popup between 100px and 60% of the screen height
            countHeight = when {
                countHeight < 100 -> {
                    100
                }
                countHeight >= maxHeight -> {
                    maxHeight
                }
                else -> {
                    countHeight
                }
            }
            height = countHeight
            setDropDownGravity(Gravity.END)
            setBackgroundDrawable(
                ContextCompat.getDrawable(
                    this@CartActivity,
                    R.drawable.bg_rounded_grey_border
                )
            )
            isModal = true
            setOnItemClickListener { _, _, position, _ ->
                val model = data[position]

                // Scroll to the selected suggestion inside its list
                val y: Float = if (model.type == 1) {
                    binding.rvSuggest.y +
                            binding.rvSuggest.getChildAt(model.position).y
                } else {
                    binding.rvSuggestCombos.y +
                            binding.rvSuggestCombos.getChildAt(model.position).y
                }
                // The target y is the list's position plus the row's offset inside the list, so
                // the scroll lands on that row.
                binding.scrollView.smoothScrollTo(0, y.toInt())
                dismiss()
            }
            show()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Returns result code 201 with "from" set to "cart", so the calling screen can tell that the
     * cart was closed.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("from", "cart")
        setResult(201, intent)
        finish()
    }

    /**
     * Location updates are ignored here; refreshCart reads the current latitude and longitude at
     * the time it runs.
     */
    override fun onLocationUpdate(latitude: Double, longitude: Double) {
    }
}
