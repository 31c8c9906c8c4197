/*
 * Runs the payment-options screen for the current cart and turns the user's choice into a
 * submitted order. onCreate starts CartService, and each "CartRetrieved" broadcast calls setData,
 * which reads the cart and asks Customer_PostApi for payment details with this activity as the
 * listener; setPaymentDetails then draws the price summary, GST line and allowed payment modes and
 * ends the loading state. Coupons are checked through Customer_Get_Api; applyCoupon restarts the
 * cart service so totals are fetched again, and removeCoupon clears the shared CouponData fields
 * and calls setData directly. Wallet payments go to WalletPaymentActivity, online payments go to
 * the PayU flow whose result arrives in onActivityResult, and cash on delivery opens a bottom
 * sheet. The cash and successful online paths both run addDetailsInMap, which stores delivery and
 * price values in shared preferences that placeOrder(Context) reads back to build and submit one
 * order row per cart item.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elyeproj.loaderviewlibrary.LoaderTextView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalvanex.lokacicustomer.CartService;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.Customer_Get_Api;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.interfaces.PaymentListeners;
import com.zalvanex.lokacicustomer.models.CouponData;
import com.zalvanex.lokacicustomer.models.ModelCartList;
import com.zalvanex.lokacicustomer.models.ModelPaymentList;
import com.zalvanex.lokacicustomer.models.ModelPlaceOrder;
import com.zalvanex.lokacicustomer.paymentgateway.AddAmount;
import com.zalvanex.lokacicustomer.util.CartDetails;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.util.PaymentManager;
import com.zalvanex.lokacicustomer.view.fragments.BottomDialogFragment;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.payumoney.sdkui.ui.utils.ResultModel;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends AppCompatActivity implements View.OnClickListener, PaymentListeners {

    public TextView couponBtn;
    public BottomSheetDialogFragment bottomSheetDialogFragment;
    /**
     * True between applyCoupon and removeCoupon; it is sent with every payment-details request and
     * decides whether the coupon code is put in the wallet intent and the stored order.
     */
    public boolean coupon_applied = false;
    public TextView message;
    /**
     * Total discount reported by the last payment-details response; the wallet path sends it as
     * the "discount_amount" extra.
     */
    public float discount_amount = 0;
    Toolbar toolbar;
    TextView tvTitle;
    LoaderTextView tvPay, discountTxt, totalTxt;
    private RelativeLayout payment_lay,payment_activity, overlay_view;
    private RelativeLayout progressBar;
    LinearLayout llWallet, llOnline, llCOD;
    String brand_id = "";
    Context context;
    ArrayList<ModelCartList> modelCartLists;
    Animation shake;
    ScrollView scrollView;
    private LinearLayout summary_list;
    StringBuffer amounts, service_id, discounts;
    /**
     * Static, so this value and orderno are shared by every instance of the activity and outlive
     * it; setData clears and reloads both each time cart data arrives.
     */
    static String GrandTotal = "";
    static String orderno="";
    /**
     * Grand total from the server, rounded to two decimals in setPaymentDetails; it is the base
     * amount sent for coupon checks and the value final_amount is reset to.
     */
    float total_final;
    DecimalFormat df;
    private LoaderTextView couponDiscount;
    private LinearLayout couponLay;
    private ImageView remove_coupon;
    /**
     * Amount actually charged: wallet, online and cash payments all use it, and
     * placeOrder(Context) uses it as the order's grand total instead of the stored "gTotalAmt".
     */
    private float final_amount = 0;
    private EditText etCoupon;
    private LinearLayout gstLay;
    private LoaderTextView gst_amount;
    private float student_discount = 0;
    private LinearLayout effectivePriceLay;
    private TextView tv_effective_price, tv_effective_price_desc;
    private TextView tv_gst_txt;
    /**
     * Coupon discount as the server returns it; applyCoupon overwrites it only for coupons that
     * are not cashback, and the value is sent back with the next payment-details request.
     */
    private float coupon_discount_amount = 0;
    private boolean isStudent = false;
    private String user_appointment_location;
    private boolean containsShampooWash = false;
    private BroadcastReceiver broadcastReceiver;
    private Intent cart_intent;
    private String Price;
    private String D_price;
    private String TotalPrice;
    private String offer_amount;
    float gst_price = 0;
    private String gst_percent;
    private String country;
    private String state;
    private String gender;
    private String location;
    private String deliveryTime;
    private String deliveryDate;
    private String stateID;
    private String countryId;
    private String fullName;
    private String mobileNo;
    private String pincode;
    private String addressLine1;
    private String addressLine2;
    private String landmark;
    private String city;
    private String age;
    private String distance;
    /**
     * Set and cleared only by showLoading; while true, every branch of onClick does nothing, so no
     * payment or coupon action can start during a request.
     */
    private boolean isLoading = false;
    private String from_primary = "";
    private String from_secondary = "";
    private String primary_balance = "";
    private String secondary_balance = "";
    private String wallet_balance = "";
    private String due_balance = "";
    /**
     * Payment mode codes the server allows: 1 is wallet, 2 is cash on delivery and 3 is online. A
     * null or empty list means no mode is dimmed or blocked.
     */
    private ArrayList<Integer> paymentModes = new ArrayList<>();
    private String paymentModeMessage = "";
    /**
     * Static record of the last chosen method ("Wallet" or "Online"); it is assigned here but
     * orders read the method from the "payment_method" preference instead.
     */
    static String paymentMethod = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // One Intent is kept so the same service can be started again in reloadData and stopped
        // from the receiver.
        cart_intent = new Intent(this, CartService.class);
        startService(cart_intent);


        initView();
        // Runs before the receiver is registered, so it happens before the first setData and its
        // payment-details request.
        Config.resetCouponData();
        // Each cart broadcast starts a fresh payment-details request and stops the service, so
        // every startService(cart_intent) leads to exactly one refresh as long as the service
        // sends "CartRetrieved".
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setData();
                stopService(cart_intent);
            }
        };
        // Registered here and unregistered in onDestroy; it is registered without flags, so it
        // receives any broadcast with this action.
        registerReceiver(broadcastReceiver, new IntentFilter(
                "CartRetrieved"));

        logPayment_PageEvent("payment page",PaymentActivity.this);

    }

    /**
     * Binds all views, copies the delivery details that the previous screen passed as extras,
     * wires click handling and puts the screen into the loading state until payment details
     * arrive.
     */
    private void initView() {
        context = PaymentActivity.this;
        toolbar = findViewById(R.id.toolbar);
        TextView textView=findViewById(R.id.toolbar_title);
        textView.setText("Payment Options");
        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);
        tvTitle = findViewById(R.id.tvTitle);

        // These extras are kept only in fields; the wallet path forwards them as extras and
        // addDetailsInMap copies them into shared preferences for placeOrder(Context). Any missing
        // extra stays null.
        if (getIntent() != null) {

            country = getIntent().getStringExtra("country");
            state = getIntent().getStringExtra("state");
            gender = getIntent().getStringExtra("gender");
            location = getIntent().getStringExtra("location");
            deliveryTime = getIntent().getStringExtra("deliveryTime");
            deliveryDate = getIntent().getStringExtra("deliveryDate");
            stateID = getIntent().getStringExtra("stateID");
            countryId = getIntent().getStringExtra("countryId");
            fullName = getIntent().getStringExtra("fullName");
            mobileNo = getIntent().getStringExtra("mobileNo");
            pincode = getIntent().getStringExtra("pincode");
            addressLine1 = getIntent().getStringExtra("addressLine1");
            addressLine2 = getIntent().getStringExtra("addressLine2");
            landmark = getIntent().getStringExtra("landmark");
            city = getIntent().getStringExtra("city");
            age = getIntent().getStringExtra("age");
        }

        shake = AnimationUtils.loadAnimation(context, R.anim.bounce);

        llWallet = findViewById(R.id.llWallet);
        llOnline = findViewById(R.id.llOnline);
        llCOD = findViewById(R.id.llCOD);
        tvPay = findViewById(R.id.tvPay);
        scrollView = findViewById(R.id.scrollView);
        summary_list = findViewById(R.id.summary_list);
        totalTxt = findViewById(R.id.totalTxt);
        discountTxt = findViewById(R.id.discountTxt);
        etCoupon = findViewById(R.id.etCoupon);
        couponBtn = findViewById(R.id.couponBtn);
        payment_lay = findViewById(R.id.payment_lay);
        progressBar = findViewById(R.id.progressBar);
        message = findViewById(R.id.message);
        tv_gst_txt = findViewById(R.id.tv_gst_txt);
        payment_activity = findViewById(R.id.payment_activity);
        couponLay = findViewById(R.id.couponLay);
        couponDiscount = findViewById(R.id.couponDiscount);
        remove_coupon = findViewById(R.id.remove_coupon);
        gstLay = findViewById(R.id.gstLay);
        gst_amount = findViewById(R.id.gst_amount);
        effectivePriceLay = findViewById(R.id.effectivePriceLay);
        tv_effective_price = findViewById(R.id.tv_effective_price);
        tv_effective_price_desc = findViewById(R.id.tv_effective_price_desc);
        overlay_view = findViewById(R.id.overlay_view);

        // The effective-price banner stays hidden until a coupon that asks for a message is
        // applied.
        effectivePriceLay.setVisibility(View.GONE);
        // The coupon button starts disabled and faded; showLoading(false) is what enables it and
        // restores full opacity.
        couponBtn.setEnabled(false);
        couponBtn.setAlpha((float) 0.4);

        llWallet.setOnClickListener(this);
        llOnline.setOnClickListener(this);
        llCOD.setOnClickListener(this);
        couponBtn.setOnClickListener(this);
        etCoupon.setOnClickListener(this);
        remove_coupon.setOnClickListener(this);

        etCoupon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().equals(""))
                    showLoading(false);
                else
                    showLoading(true);
            }
        });

        // The screen stays in this state until setPaymentDetails, a coupon result or typed coupon
        // text calls showLoading(false).
        showLoading(true);
    }

    /**
     * Refreshes the order number, GST percentage and cart from stored data and requests payment
     * details with the current coupon state. Called from the cart broadcast and from removeCoupon.
     */
    public void setData() {


        orderno="";
        GrandTotal="";

        GrandTotal=Config.getSharedPreferences(context, "gTotalAmt", "");
        final_amount = 0;
        // getExtras() must not be null here, so the launching intent has to carry extras; the
        // order number is later passed to the wallet screen.
        orderno = getIntent().getExtras().getString("orderno");

        gst_percent = Config.getFCMSharedPreferences(context, "GST", "");

        modelCartLists = new ArrayList<>();
        // The cart must be non-empty before a coupon is checked, because the coupon calls read the
        // vendor email from the first item.
        modelCartLists = CartDetails.getCartList(context);

        showLoading(true);
        // The coupon flag and discount let the server work out totals with the applied coupon;
        // loading stays on until a response reaches setPaymentDetails.
        Customer_PostApi.getPaymentDetails(context, this,coupon_applied,""+coupon_discount_amount);

    }

    /**
     * Renders one response: stores the allowed modes, shows or hides GST, fills a summary row per
     * item, formats the discount, GST and total, and resets final_amount to the server total
     * before ending the loading state.
     */
    public void setPaymentDetails(ArrayList<ModelPaymentList> modelPaymentLists,
                                  ArrayList<Integer> paymentModes,
                                  String paymentModeMessage,
                                  String total_discount,
                                  String total_price, String coupon_discount, String gst, String payment_hint, String gst_text, boolean isGST) {

        this.paymentModes = paymentModes;
        this.paymentModeMessage = paymentModeMessage;

        // Dimming here is only visual; onClick separately refuses cash on delivery unless isBlock
        // is "0".
        if(AppPreferences.isBlock.equals("1")) {
            llCOD.setAlpha(0.5f);
        }

        // Dimming marks modes the server did not allow; the matching onClick branch shows
        // paymentModeMessage instead of paying.
        if(paymentModes != null && paymentModes.size() > 0) {

            if(!paymentModes.contains(1)) {
                // dim wallet
                llWallet.setAlpha(0.5f);
            }

            if(!paymentModes.contains(3)) {
                // dim online payment
                llOnline.setAlpha(0.5f);
            }

            if(!paymentModes.contains(2)) {
                // dim cod
                llCOD.setAlpha(0.5f);
            }
        }

        tv_gst_txt.setText(gst_text);
        if (!isGST){
            gstLay.setVisibility(View.GONE);
        }else {
            gstLay.setVisibility(View.VISIBLE);
        }
        etCoupon.setHint(payment_hint);

        // These three parses have no guard, so a null or non-numeric string throws here before any
        // view is updated.
        coupon_discount_amount = Float.parseFloat(coupon_discount);
        discount_amount = Float.parseFloat(total_discount);
        gst_price = Float.parseFloat(gst);

        // The summary and the three buffers are rebuilt from scratch on every response, so
        // repeated refreshes do not stack rows.
        summary_list.removeAllViews();
        amounts = new StringBuffer();
        service_id = new StringBuffer();
        discounts = new StringBuffer();
        for (int i = 0; i < modelPaymentLists.size(); i++) {

            // Each row is a horizontal line: the name, a weighted middle label with the minutes
            // that fills the free space, and the price at the end.
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.setPadding(0, 20, 0, 0);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            LoaderTextView textView1 = new LoaderTextView(this);
            LoaderTextView textView2 = new LoaderTextView(this);
            LoaderTextView textView3 = new LoaderTextView(this);
            textView2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            textView1.setTextSize(12);
            textView2.setTextSize(10);
            textView3.setTextSize(12);
            textView1.setTypeface(Config.getFont(context));
            textView3.setTypeface(Config.getFont(context));
            textView1.resetLoader();
            textView2.resetLoader();
            textView3.resetLoader();

            textView1.setTextColor(getResources().getColor(R.color.gray));
            textView2.setTextColor(getResources().getColor(R.color.gray));
            textView3.setTextColor(getResources().getColor(R.color.gray));

            // A price containing "+" marks a combo; the label then counts the "+"-separated parts
            // of the name, so "Haircut+Shave+Facial" is shown as "Combo Pack of 3".
            if (!Config.containsIgnoreCase(modelPaymentLists.get(i).getPrice(), "+")){

                textView1.setText(modelPaymentLists.get(i).getSubcategory_name());

            }else {

                String[] price=modelPaymentLists.get(i).getSubcategory_name().split("\\+");
                textView1.setText("Combo Pack of "+ price.length);

            }
            textView2.setText(" (" + modelPaymentLists.get(i).getTime() + " Min)");
            textView3.setText("₹" + modelPaymentLists.get(i).getPrice());

            linearLayout.addView(textView1);
            linearLayout.addView(textView2);
            linearLayout.addView(textView3);

            summary_list.addView(linearLayout);
        }

        // "#.##" keeps at most two decimals and drops trailing zeros, so 12.5 prints as "12.5",
        // 40.0 as "40" and 3.456 as "3.46".
        df = new DecimalFormat("#.##");
        discountTxt.setText("- ₹ "+df.format(Float.parseFloat(total_discount)));

        try {
            // Rounding goes through the formatted text: "499.987" becomes 500.0 and displays as
            // "₹500.0". If either parse fails, the catch leaves total_final at its previous value,
            // or the first unrounded parse.
            total_final = Float.parseFloat(total_price);
            total_final = Float.parseFloat(df.format(total_final));
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        totalTxt.setText("₹" + total_final);
        gst_amount.setText("+ ₹ "+df.format(Float.parseFloat(gst)));
        // Every refresh makes the payable amount equal the server total, so coupon effects reach
        // final_amount only through the total the server returns.
        final_amount = total_final;

        tvPay.setText("CONFIRM PAY : ₹ " + total_final);
        couponDiscount.setText("- ₹" + coupon_discount_amount);

        // The effective-price banner appears only when a coupon is applied and CouponData asks for
        // a message; the shake animation draws attention to it.
        if (coupon_applied) {

            if (CouponData.showMessage) {
                tv_effective_price.setText("₹ " + CouponData.effective_price);
                effectivePriceLay.setVisibility(View.VISIBLE);
                tv_effective_price_desc.setText(Html.fromHtml(CouponData.effective_price_message + "\u00a0"));
                effectivePriceLay.startAnimation(shake);
            } else
                effectivePriceLay.setVisibility(View.GONE);

        } else
            effectivePriceLay.setVisibility(View.GONE);
        showLoading(false);
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Dismisses the cash-on-delivery sheet and records the order as "COD".
     * bottomSheetDialogFragment must be non-null, and only the cash branch of onClick creates it.
     */
    public void placeOrder() {

        bottomSheetDialogFragment.dismiss();
        addDetailsInMap("COD");
    }

    /**
     * Toggles between the loading state and the payment options. In the loading state the progress
     * bar ends visible, the option layout is gone and the overlay is made clickable so it takes
     * the touches. Only the non-loading branch restores the coupon button's opacity.
     */
    public void showLoading(boolean b) {
        if (b) {
            couponBtn.setEnabled(false);
            progressBar.setVisibility(View.GONE);
            payment_lay.setEnabled(false);
            payment_lay.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            overlay_view.setClickable(true);
            isLoading = true;
        } else {
            couponBtn.setEnabled(true);
            couponBtn.setAlpha(1.0f);
            progressBar.setVisibility(View.GONE);
            payment_lay.setEnabled(true);
            payment_lay.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            isLoading = false;
            overlay_view.setClickable(false);

        }
    }

    /**
     * Marks the coupon as applied, locks the code field, swaps the apply button for the remove
     * icon and restarts the cart service so a new payment-details request is made with
     * coupon_applied true.
     */
    public void applyCoupon(float discount_amount) {

        coupon_applied = true;

        // For a cashback coupon the stored discount stays unchanged, because that benefit is
        // carried in CouponData.cashback_amount, which the wallet intent and the stored order send
        // separately.
        if (!CouponData.isCashback.equals("1"))
            this.coupon_discount_amount = discount_amount;

        couponDiscount.resetLoader();
        couponDiscount.setText("");

        discountTxt.resetLoader();
        discountTxt.setText("");


        couponLay.setVisibility(View.VISIBLE);
        etCoupon.setEnabled(false);
        couponBtn.setVisibility(View.GONE);
        remove_coupon.setVisibility(View.VISIBLE);

        reloadData();
    }

    /**
     * Undoes a coupon: restores the payable amount, re-enables the code field and resets every
     * CouponData field and local discount to its empty value before calling setData to fetch
     * prices without the coupon.
     */
    public void removeCoupon() {

        showLoading(true);
        final_amount = total_final;

        couponDiscount.setText("");
        discountTxt.resetLoader();
        discountTxt.setText("");
        couponLay.setVisibility(View.GONE);

        totalTxt.resetLoader();
        totalTxt.setText("");
        tvPay.setText("CONFIRM PAY : ₹" + total_final);
        etCoupon.setEnabled(true);
        couponBtn.setVisibility(View.VISIBLE);
        remove_coupon.setVisibility(View.GONE);
        message.setText("");
        coupon_applied = false;
        // These must be reset before setData, because setData sends coupon_applied and
        // coupon_discount_amount with its request.
        discount_amount = 0;
        coupon_discount_amount = 0;
        etCoupon.setText("");
        CouponData.isCashback = "0";
        CouponData.isFree = "0";
        CouponData.cashback_amount = 0;
        CouponData.effective_price = 0;
        CouponData.free_service_id = "";
        CouponData.effective_price_message = "";
        CouponData.isFreeForAll = false;
        CouponData.isPaymentMode = false;
        CouponData.showMessage = false;
        CouponData.payment_modes = "";
        CouponData.invalid_coupon_message = "";
        setData();
    }

    @Override
    public void onClick(View v) {
        // Each payment branch first checks the server's allowed modes, then any payment-mode limit
        // of the applied coupon, and only then starts the payment.
        switch (v.getId()) {
            case R.id.llWallet:
                if(!isLoading) {
                    if(paymentModes != null && paymentModes.size() > 0) {
                        if (!paymentModes.contains(1)) {
                            Config.showMessageDialog(paymentModeMessage, this);
                            return;
                        }
                    }

                    boolean isValid = true;

                    // When the coupon limits payment methods, Config.isValidPaymentForCoupon is
                    // asked whether code "1" (wallet) is among CouponData.payment_modes; if not,
                    // the coupon's message is shown and nothing is started.
                    if (CouponData.isPaymentMode) {
                        if (!Config.isValidPaymentForCoupon(CouponData.payment_modes, "1")) {

                            Config.showCouponMessage(CouponData.invalid_coupon_message, this, context);

                            isValid = false;
                        }
                    }

                    if(isValid) {
                        paymentMethod = "Wallet";
                        Intent intent = new Intent(context, WalletPaymentActivity.class);
                        // The amount is sent as the float's text, for example "450.0", while
                        // discount, GST and the other money extras go through df and lose trailing
                        // zeros, for example "450".
                        intent.putExtra("PayableAmt", "" + final_amount);
                        intent.putExtra("orderno", "" + orderno );
                        intent.putExtra("country", country);
                        intent.putExtra("state", state);
                        intent.putExtra("gender", gender);
                        intent.putExtra("location", location);

                        intent.putExtra("deliveryTime", deliveryTime);
                        intent.putExtra("deliveryDate", deliveryDate);
                        intent.putExtra("stateID", stateID);
                        intent.putExtra("countryId", countryId);
                        intent.putExtra("fullName", fullName);

                        intent.putExtra("mobileNo", mobileNo);
                        intent.putExtra("pincode", pincode);
                        intent.putExtra("addressLine1", addressLine1);
                        intent.putExtra("addressLine2", addressLine2);
                        intent.putExtra("landmark", landmark);
                        intent.putExtra("city", city);
                        intent.putExtra("age", age);
                        intent.putExtra("isPayment", true);
                        intent.putExtra("discount_amount", "" + df.format(discount_amount));
                        intent.putExtra("GST", "" + df.format(gst_price));

                        if (coupon_applied)
                            intent.putExtra("coupon", etCoupon.getText().toString());
                        else
                            intent.putExtra("coupon", "");

                        intent.putExtra("coupon_applied", coupon_applied);
                        intent.putExtra("cashback_amount", CouponData.cashback_amount);

                        intent.putExtra("student_discount", "" + df.format(student_discount));
                        intent.putExtra("coupon_discount_amount", "" + df.format(coupon_discount_amount));

                        // Stored before the connectivity check, so the preference is updated even
                        // when the wallet screen is not opened.
                        Config.putSharedPreferences(context, "gTotalAmt", "" + final_amount);


                        if (Config.isOnline(context)) {
                            startActivity(intent);
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        } else {
                            Toast.makeText(context, "No Internet Connection !", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;

            case R.id.llOnline:
                if(!isLoading) {
                    if(paymentModes != null && paymentModes.size() > 0) {
                        if (!paymentModes.contains(3)) {
                            Config.showMessageDialog(paymentModeMessage, this);
                            return;
                        }
                    }

                    boolean isValid = true;
                    if (CouponData.isPaymentMode) {

                        if (!Config.isValidPaymentForCoupon(CouponData.payment_modes, "3")) {

                            Config.showCouponMessage(CouponData.invalid_coupon_message, this, context);

                            isValid = false;
                        }
                    }

                    if(isValid) {
                        paymentMethod = "Online";
                        // Any open cash-on-delivery sheet is closed before the PayU flow starts;
                        // the payment result is handled in onActivityResult.
                        if(bottomSheetDialogFragment!=null) {
                            bottomSheetDialogFragment.dismiss();
                        }
                        if (Config.isOnline(context)) {
                            if (final_amount != 0) {
                                AddAmount.addMoneyToPayU(context, "" + final_amount);
                            } else {
                                AddAmount.addMoneyToPayU(context, "" + final_amount);
                            }
                        } else {
                            Toast.makeText(context, "No Internet Connection !", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;

            case R.id.llCOD:
                if(!isLoading) {
                    if(paymentModes != null && paymentModes.size() > 0) {
                        if (!paymentModes.contains(2)) {
                            Config.showMessageDialog(paymentModeMessage, this);
                            return;
                        }
                    }
                    // Cash on delivery is allowed only when AppPreferences.isBlock is exactly "0";
                    // any other value shows the block message instead.
                    if (AppPreferences.isBlock.equals("0")) {

                        boolean isValid = true;

                        if (CouponData.isPaymentMode) {
                            if (!Config.isValidPaymentForCoupon(CouponData.payment_modes, "2")) {

                                Config.showCouponMessage(CouponData.invalid_coupon_message, this, context);

                                isValid = false;
                            }
                        }

                        if (isValid) {
                            if (Config.isOnline(context)) {
                                // An old sheet is dismissed before a new one is shown, so at most
                                // one is open, and setCancelable(false) keeps the user in it until
                                // it closes itself.
                                if(bottomSheetDialogFragment!=null) {
                                    bottomSheetDialogFragment.dismiss();
                                }
                                bottomSheetDialogFragment = new BottomDialogFragment();
                                bottomSheetDialogFragment.setCancelable(false);
                                bottomSheetDialogFragment.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
                            } else {
                                Toast.makeText(context, "No Internet Connection !", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Config.showInfo(AppPreferences.isBlockMessage, this);
                    }
                }
                break;

                case R.id.couponBtn:
                    if (!isLoading){
                    if (Config.isOnline(context)) {
                        // An empty code sends nothing and leaves the screen unchanged. Otherwise
                        // the code is upper-cased and checked against total_final and the first
                        // cart item's vendor email, with loading on until the check returns.
                        if (!etCoupon.getText().toString().equals("")) {
                            showLoading(true);
                            Customer_Get_Api.validateCouponCode(context, etCoupon.getText().toString().toUpperCase(),
                                    String.valueOf(total_final), amounts.toString(), discounts.toString(), service_id.toString(), brand_id, modelCartLists.get(0).getVender_email(),
                                    from_primary, from_secondary, due_balance, wallet_balance, primary_balance, secondary_balance, this);
                            message.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(context, "No Internet Connection !", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

                case R.id.etCoupon:
                    if (!isLoading){
                    if (Config.isOnline(context)) {

                        showLoading(true);
                        // Loading stays on while CouponActivity is open; the 101 branch of
                        // onActivityResult either checks the returned code or, when no data comes
                        // back, ends the loading.
                        Intent i = new Intent(PaymentActivity.this, CouponActivity.class);
                        startActivityForResult(i, 101);
                        message.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(context, "No Internet Connection !", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

                case R.id.remove_coupon:
                if (!isLoading){
                    // The coupon is removed only after the user confirms in the dialog.
                    showMessage("Are you sure you want remove this coupon?");
                }
                break;

        }
    }

    /**
     * Shows a confirmation dialog that cannot be dismissed by touching outside or pressing back;
     * OK closes it and runs removeCoupon, Cancel only closes it.
     */
    public void showMessage(String msg){
        final Dialog dialog = new Dialog(PaymentActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.coupon_remove_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView tvTitleRemoveDialog = (TextView) dialog.findViewById(R.id.tvTitleRemoveDialog);
        TextView tvMSGRemoveDialog = (TextView) dialog.findViewById(R.id.tvMSGRemoveDialog);
        TextView tvCancelRemoveDialog = (TextView) dialog.findViewById(R.id.tvCancelRemoveDialog);
        TextView tvOkRemoveDialog = (TextView) dialog.findViewById(R.id.tvOkRemoveDialog);

        tvTitleRemoveDialog.setText("Remove Coupon");
        tvMSGRemoveDialog.setText(msg);


        tvOkRemoveDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                removeCoupon();


            }
        });

        tvCancelRemoveDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Saves the delivery, coupon and price values under fixed preference keys and then submits the
     * order. The keys written here must match those placeOrder(Context) reads, or the order is
     * sent with default values.
     */
    public void addDetailsInMap(String payment_method) {

        final SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm aa");

        final SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss");

        try {
            // A time that does not match "hh:mm aa" only prints the ParseException; the delivery
            // time is still stored unchanged below.
            Date date = outputFormat.parse(deliveryTime);
            inputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }



        Config.putSharedPreferences(context, "del_Date", deliveryDate);
        Config.putSharedPreferences(context, "del_Time", deliveryTime);
        Config.putSharedPreferences(context, "del_countryId", countryId);
        Config.putSharedPreferences(context, "del_stateID", stateID);
        Config.putSharedPreferences(context, "del_country", country);
        Config.putSharedPreferences(context, "del_fullname", fullName);
        Config.putSharedPreferences(context, "del_mobileno", mobileNo);
        Config.putSharedPreferences(context, "del_pincode", pincode);
        Config.putSharedPreferences(context, "del_addressLine1", addressLine1);
        Config.putSharedPreferences(context, "del_addressLine2", addressLine2);
        Config.putSharedPreferences(context, "del_landmark", landmark);
        Config.putSharedPreferences(context, "del_city", city);
        Config.putSharedPreferences(context, "del_state", state);
        Config.putSharedPreferences(context, "age", age);
        Config.putSharedPreferences(context, "gender", gender);
        Config.putSharedPreferences(context, "location", location);
        Config.putSharedPreferences(context, "payment_method", payment_method);
        // GST is stored as the float's text, for example "18.0", and that string is sent as the
        // GST of every order row.
        Config.putSharedPreferences(context, "GST", "" + gst_price);

        // Without a coupon, the code is stored empty and the discount as "0", so a code left from
        // an earlier order is not reused.
        if (coupon_applied) {
            Config.putSharedPreferences(context, "coupon_code", etCoupon.getText().toString());
            Config.putSharedPreferences(context, "coupon_discount", "" + coupon_discount_amount);
        } else {
            Config.putSharedPreferences(context, "coupon_code", "");
            Config.putSharedPreferences(context, "coupon_discount", "0");
        }

        Config.putSharedPreferences(context, "student_discount", "" + student_discount);
        Config.putSharedPreferences(context, "cashback_amount", "" + CouponData.cashback_amount);

        if (final_amount != 0)
            Config.putSharedPreferences(context, "gTotalAmt", "" + final_amount);
        else
            Config.putSharedPreferences(context, "gTotalAmt", "" + final_amount);

        placeOrder(context);

    }

    /**
     * Rebuilds the order from the stored preferences and the cart, serializes it with
     * Config.makeJson and submits it as a JSON array. The same JSON string is returned, even when
     * it could not be parsed and nothing was sent.
     */
    public String placeOrder(Context context){

        String delivery_time = Config.getSharedPreferences(context, "del_Time", "");
        String delivery_date = Config.getSharedPreferences(context, "del_Date", "");
        String delivery_country = Config.getSharedPreferences(context, "del_country", "");
        String delivery_fullname = Config.getSharedPreferences(context, "del_fullname", "");
        String delivery_mobileno = Config.getSharedPreferences(context, "del_mobileno", "");
        String delivery_pincode = Config.getSharedPreferences(context, "del_pincode", "");
        String delivery_addressLine1 = Config.getSharedPreferences(context, "del_addressLine1", "");
        String delivery_addressLine2 = Config.getSharedPreferences(context, "del_addressLine2", "");
        // The customer address comes from the FCM preferences key "address", not from the address
        // lines saved in addDetailsInMap.
        String delivery_setaddress = Config.getFCMSharedPreferences(context, "address", "");
        String delivery_landmark = Config.getSharedPreferences(context, "del_landmark", "");
        String delivery_city = Config.getSharedPreferences(context, "del_city", "");
        String delivery_state = Config.getSharedPreferences(context, "del_state", "");
        String user_email = Config.getSharedPreferences(context, "User_email", "");
        String age = Config.getSharedPreferences(context, "age", "");
        String gender = Config.getSharedPreferences(context, "gender", "");
        String location = Config.getSharedPreferences(context, "location", "");
        String gst = Config.getSharedPreferences(context, "GST", "");
        String cashback_amount = Config.getSharedPreferences(context, "cashback_amount", "");
        // The grand total comes from the final_amount field at call time, not from the stored
        // "gTotalAmt".
        String grandTotal = "" + final_amount;

        String payment_method = Config.getSharedPreferences(context, "payment_method", "");

        String coupon_discount = "";
        String coupon_code = "";
        if (coupon_applied) {
            coupon_code = Config.getSharedPreferences(context, "coupon_code", etCoupon.getText().toString());
            coupon_discount = Config.getSharedPreferences(context, "coupon_discount", "0");
        } else {
            coupon_code = Config.getSharedPreferences(context, "coupon_code", "");
            coupon_discount = Config.getSharedPreferences(context, "coupon_discount", "0");
        }

        String grand_total = grandTotal;

        String stud_discount = Config.getSharedPreferences(context, "student_discount", "0");

        ArrayList<ModelPlaceOrder> list = new ArrayList<>();

        ArrayList<ModelCartList> cartList = CartDetails.getCartList(context);

        // getValidDate ignores its argument, so every row gets the same current day and time as
        // both order date and transaction date.
        String transactionDate = getValidDate(DateFormat.getDateTimeInstance().format(new Date()));

        // Each cart item becomes one row with quantity "1"; order-level values such as grand
        // total, coupon, GST and cashback are repeated on every row.
        for (int i = 0; i < cartList.size(); i++) {
            ModelPlaceOrder modelPlaceOrder = new ModelPlaceOrder();

            //Bindes data with ArrayList
            modelPlaceOrder.setSubcategory_name(cartList.get(i).getSubcategory_name());
            modelPlaceOrder.setSubcategory_ID(cartList.get(i).getSubcategory_ID());
            modelPlaceOrder.setTime(cartList.get(i).getTime());
            modelPlaceOrder.setQTY("1");
            modelPlaceOrder.setWorker_id(AppPreferences.worker_id);
            modelPlaceOrder.setImage(cartList.get(i).getImage());
            modelPlaceOrder.setVideo_Link(cartList.get(i).getVideo_Link());
            modelPlaceOrder.setBrand_ID(cartList.get(i).getBrand_ID());
            modelPlaceOrder.setVender_email(cartList.get(i).getVender_email());
            modelPlaceOrder.setIsOffer(cartList.get(i).getIsOffer());
            modelPlaceOrder.setStudent_discount(stud_discount);

            modelPlaceOrder.setUser_email(user_email);
            modelPlaceOrder.setUser_name(delivery_fullname);
            modelPlaceOrder.setUser_address(delivery_setaddress);
            modelPlaceOrder.setMobileNo(delivery_mobileno);
            modelPlaceOrder.setPincode(delivery_pincode);
            modelPlaceOrder.setAge(age);
            modelPlaceOrder.setDelivery_location(location);
            modelPlaceOrder.setOrder_date(transactionDate);
            modelPlaceOrder.setDelivery_date(delivery_date);
            modelPlaceOrder.setDelivery_time(delivery_time);
            modelPlaceOrder.setPayment_method(payment_method);
            modelPlaceOrder.setCoupon_code(coupon_code);
            modelPlaceOrder.setOffer_amount(cartList.get(i).getOffer_amount());
            modelPlaceOrder.setPrice(cartList.get(i).getPrice());
            modelPlaceOrder.setD_price(cartList.get(i).getD_price());
            modelPlaceOrder.setGrandTotal(grand_total);
            modelPlaceOrder.setCoupon_discount(coupon_discount);
            modelPlaceOrder.setCashback_amount(cashback_amount);
            modelPlaceOrder.setIsCombo(cartList.get(i).getIsCombo());
            modelPlaceOrder.setTransaction_date(transactionDate);
            modelPlaceOrder.setGST(gst);
            modelPlaceOrder.setIsBarber(cartList.get(i).getIsBarber());

            // isStudent is copied per item and sent as the string "1" or "0".
            if (cartList.get(i).isStudent())
                modelPlaceOrder.setIsStudent("1");
            else
                modelPlaceOrder.setIsStudent("0");

            list.add(modelPlaceOrder);

        }

        String detailString = Config.makeJson(list);


        try {
            // A JSONException means submitOrder is never called; it is only printed.
            Customer_PostApi.submitOrder(context, new JSONArray(detailString), "", "", "","");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return detailString;
    }

    // The argument is ignored; the current date and time are always used.
    public static String getValidDate(String date) {

        // Calendar.MONTH counts from zero, hence the +1. Day and month are padded to two digits,
        // so the result is day/month/year, a newline, and a 12-hour time with AM/PM; for example
        // day 5 of month 3 begins "05/03/".
        Calendar c = Calendar.getInstance();
        SimpleDateFormat listFormat = new SimpleDateFormat("hh:mm a");
        String month = String.format("%02d", c.get(Calendar.MONTH) + 1);
        String d = String.format("%02d", c.get(Calendar.DAY_OF_MONTH));

        return d + "/" + month + "/" + c.get(Calendar.YEAR) + "\n" + listFormat.format(new Date());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful PayU return with data is examined. A successful or failed transaction
        // both reach getPaymentResponse, which decides by the "status" inside the response.
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && data != null) {
            TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);
            ResultModel resultModel = data.getParcelableExtra("result");

            // Check which object is non-null
            if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {
                if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                    //Success Transaction
                    String payuResponse = transactionResponse.getPayuResponse();
                    getPaymentResponse(context, payuResponse);
                } else {

                    String payuResponse = transactionResponse.getPayuResponse();
                    getPaymentResponse(context, payuResponse);
                }
            } else if (resultModel != null && resultModel.getError() != null) {
                Log.e("MainActivity_2", "Error response : " + resultModel.getError().getTransactionResponse());
            } else {
                Log.e("MainActivity_3", "Both objects are null!");
            }
        }

        // Result of CouponActivity. A returned code is put in the field and checked straight away
        // against the current total; with no data the loading started by the field click is ended.
        if (requestCode == 101) {
            if (data != null) {
                if (data.getExtras().getString("coupon") != null) {
                    String coupon = data.getExtras().getString("coupon");
                    etCoupon.setText(coupon);
                    if (!etCoupon.getText().toString().equals("")) {
                        totalTxt.resetLoader();
                        totalTxt.setText("");
                        Customer_Get_Api.validateCouponCode(context, etCoupon.getText().toString().toUpperCase(), String.valueOf(total_final),
                                amounts.toString(), discounts.toString(), service_id.toString(), brand_id, modelCartLists.get(0).getVender_email(), from_primary, from_secondary,
                                due_balance, wallet_balance, primary_balance, secondary_balance, this);
                        message.setVisibility(View.GONE);
                    }
                }
            } else {
                showLoading(false);
            }
        }

        // This branch only logs and toasts the returned message and response; no order is placed
        // from it.
        if (requestCode == PaymentManager.INSTANCE.getPAYTM_REQUEST_CODE()) {
            if (data != null) {
                Log.e("TRANSACTION", data.getStringExtra("nativeSdkForMerchantMessage") + data.getStringExtra("response"));
                Toast.makeText(this, data.getStringExtra("nativeSdkForMerchantMessage") + data.getStringExtra("response"), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void handleUPIResponse(boolean isPayment) {
        if (isPayment)
            Toast.makeText(PaymentActivity.this, "success", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPaymentSuccess(double amount) {
    }

    public void setTotal() {
        totalTxt.setText("₹" + total_final);
    }


    /**
     * The PayU response holds a "result" entry whose string value is itself JSON. Only a trimmed
     * status of exactly "success" places the order as "Online"; a missing status counts as failure
     * and toasts "error_Message". A missing key or bad JSON throws JSONException, which is only
     * printed.
     */
    private void getPaymentResponse(Context context, String payuResponse) {


        JSONObject jsonObject = null;
        try {
            JSONObject json = new JSONObject(payuResponse);
            String result = json.getString("result");
            jsonObject = new JSONObject(result);

            String status = "";
            if (jsonObject.has("status"))
                status = jsonObject.getString("status");
            if (status.trim().compareTo("success") == 0) {
                addDetailsInMap("Online");
            } else {
                Config.toastShow(jsonObject.getString("error_Message"), context);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarting the service makes the cart broadcast fire again, which runs setData and requests
     * fresh prices with the current coupon state.
     */
    private void reloadData() {
        showLoading(true);
        startService(cart_intent);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Back and up navigation both leave through Config.finishActivity instead of the default
        // behaviour.
        Config.finishActivity(context);
        return true;
    }


    @Override
    public void onBackPressed() {
        Config.finishActivity(context);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    /**
     * Logs a "Payment_Page" event through the Facebook App Events logger, with the given text as
     * its "Payment_page" parameter.
     */
    public static void logPayment_PageEvent(String content, Context context){

        AppEventsLogger logger = AppEventsLogger.newLogger(context);

        Bundle params = new Bundle();
        params.putString("Payment_page", content);
        logger.logEvent("Payment_Page", params);
    }


    //UPI PAYMENT

    private void payWithUpi() {

        String name = Config.getSharedPreferences(this, "User_name", "");
        String contact = Config.getSharedPreferences(this, "User_contact", "");

        String payeeVpa = "payee@ybl";
        String paymentNote = "Zalvanex Payment";
        String payeeName = "Zalvanex App";

        PaymentManager.INSTANCE.payUsingUpi(this,""+final_amount,payeeVpa,payeeName,paymentNote);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws if the receiver is not registered, so the call is wrapped and
        // the error only printed.
        if (broadcastReceiver != null) {
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
