/*
 * Shows how a payable amount is split between the customer's primary and secondary wallet balances
 * and any shortfall, and then submits the cart as an order paid from the wallet. onCreate and
 * initView read the amount and the delivery, coupon and discount details from the intent. onResume
 * asks Customer_Get_Api.getWalletBalance for balances, passing this activity, and the reply comes
 * back through showWalletAmt and setAmtDetails, which fill the amount fields. Submit goes through
 * validateAmount, while addDetailsInMap stores the details in shared preferences before placeOrder
 * reads them back and posts them. Adding money starts AddMoneyActivity; its result sets a flag
 * that makes the next balance refresh continue the order.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.elyeproj.loaderviewlibrary.LoaderTextView;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.Customer_Get_Api;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.models.CouponData;
import com.zalvanex.lokacicustomer.models.ModelCartList;
import com.zalvanex.lokacicustomer.models.ModelPlaceOrder;
import com.zalvanex.lokacicustomer.util.CartDetails;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.fragments.BottomDialogFragment2;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that submit, add money and the info icon all go through one
 * onClick switch on the view id.
 */
public class WalletPaymentActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    DecimalFormat df;
    /**
     * These static fields are shared by every instance; each initView call overwrites them with
     * the context and views of the most recently created screen.
     */
    static Context context;
    /**
     * Raw amount string from the "PayableAmt" extra; initView parses it, and setAmtDetails parses
     * it again rather than using the server's payable value.
     */
    static String payableAmt = "";
    private static LoaderTextView tvPayableAmt, tvFromWalletBal, tvWalletBal, tvSecondaryBal,
            tvPrimaryBal, tvDueBal;
    private static LinearLayout llDueBal;
    private static Button btnSubmit, btnAddMoney;
    /**
     * Shortfall sent to AddMoneyActivity as "reqAmount"; it holds a float's string form, so a due
     * of 150 is stored as "150.0".
     */
    static String reqDueAmt = "0";
    /**
     * Filled from the balance reply by setAmtDetails; dueBal alone decides which branch
     * validateAmount takes.
     */
    float amtToPay = 0, wallBal = 0, priBal = 0, secBal = 0, fromPriBal = 0,
            fromSecBal = 0, dueBal = 0;
    public BottomDialogFragment2 bottomSheetDialogFragment;
    private LoaderTextView primaryBalTxt, secondaryBalTxt;
    private ImageView info_btn;
    private String wallet_info;
    static String GST = "0";
    Dialog dialog;
    public int discount_amount = 0;
    private boolean coupon_applied = false;
    /**
     * Amounts drawn from each balance, as float strings set by setAmtDetails; placeOrder parses
     * all three, so a balance reply must have been handled before an order is placed.
     */
    private String totalBalance = "", primBalance = "", secBalance = "", student_discount = "0";
    /**
     * Set by onActivityResult after money was added, and cleared by setAmtDetails once a refreshed
     * balance covers the amount and the order is continued.
     */
    private boolean startPlacingOrder = false;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Delivery and customer details from the intent; addDetailsInMap copies them into shared
     * preferences for placeOrder.
     */
    private String country, state, gender, location,deliveryDate, deliveryTime, stateID, countryId, fullName, mobileNo, pincode, addressLine1, addressLine2, landmark, city, age;
    private float coupon_discount_amount = 0f;
    private String coupon;
    private boolean isPayment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_payment);
        TextView tvfilterText = findViewById(R.id.filterText);
        tvfilterText.setText("Wallet Payment");
        // initView runs before the extras below are read, but it reads "PayableAmt" from the
        // intent itself.
        initView();
        if (getIntent() != null) {
            if (getIntent().hasExtra("isPayment")) {
                isPayment = getIntent().getBooleanExtra("isPayment", false);
            }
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
            GST = getIntent().getStringExtra("GST");
            // Primitive extras fall back to 0 or false when absent, while missing string extras
            // become null.
            discount_amount = getIntent().getIntExtra("discount_amount", 0);
            coupon_discount_amount = getIntent().getFloatExtra("coupon_discount_amount", 0f);
            coupon_applied = getIntent().getBooleanExtra("coupon_applied", false);
            coupon = getIntent().getStringExtra("coupon");
            student_discount = getIntent().getStringExtra("student_discount");
        }
        // Shows the order bottom sheet when a "placeorder" broadcast arrives
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getExtras().getString("orderno");
                bottomSheetDialogFragment = new BottomDialogFragment2();
                bottomSheetDialogFragment.setCancelable(false);
                bottomSheetDialogFragment.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
            }
        };
        // Passing RECEIVER_NOT_EXPORTED means only broadcasts from inside this app reach the
        // receiver.
        IntentFilter getfilter = new IntentFilter("placeorder");
        registerReceiver(broadcastReceiver, getfilter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Binds views and wires the click listeners, then parses "PayableAmt". A missing or
     * non-numeric extra throws here, so callers must always supply a numeric string; for example,
     * "499.50" is shown as "₹ 499.5".
     */
    private void initView() {
        context = this;
        toolbar = findViewById(R.id.toolbar);
        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);
        llDueBal = findViewById(R.id.llDueBal);
        tvPayableAmt = findViewById(R.id.tvPayableAmt);
        tvWalletBal = findViewById(R.id.tvWalletBal);
        tvPrimaryBal = findViewById(R.id.tvPrimaryBal);
        tvSecondaryBal = findViewById(R.id.tvSecondaryBal);
        tvFromWalletBal = findViewById(R.id.tvFromWalletBal);
        tvDueBal = findViewById(R.id.tvDueBal);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnAddMoney = findViewById(R.id.btnAddMoney);
        primaryBalTxt = findViewById(R.id.primaryBalTxt);
        secondaryBalTxt = findViewById(R.id.secondaryBalTxt);
        info_btn = findViewById(R.id.info_btn);
        // The field is static, so it is cleared first so that no value from an earlier screen
        // survives.
        payableAmt = "";
        // "#.##" keeps at most two decimals and drops trailing zeros, so 10.0 shows as "10" and
        // 12.5 as "12.5". Locale.US keeps the "." that the server reads in the balances sent with the order.
        df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        payableAmt = getIntent().getExtras().getString("PayableAmt");
        tvPayableAmt.setText("\u20B9 " + df.format(Float.parseFloat(payableAmt)));
        amtToPay = Float.parseFloat(payableAmt);
        btnSubmit.setOnClickListener(this);
        btnAddMoney.setOnClickListener(this);
        info_btn.setOnClickListener(this);
        // Stays hidden until a balance reply reports a shortfall.
        btnAddMoney.setVisibility(View.GONE);

    }

    /**
     * Runs on first display and again on return from AddMoneyActivity, so balances are refreshed
     * after a top-up. Submit stays hidden until showWalletAmt handles the reply and shows it
     * again, so no order can start against stale amounts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Config.isOnline(context)) {
            btnSubmit.setVisibility(View.GONE);
            // Stores the amount as a float string before the request, for example 499.5f becomes
            // "499.5".
            AppPreferences.amtToPay = amtToPay + "";
            Customer_Get_Api.getWalletBalance(context, this);
        } else {
            Toast.makeText(context, "No Internet Connection !", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        Config.finishActivity(context);
        return true;
    }

    /**
     * Every action first checks connectivity and shows the same toast when offline.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnSubmit:
                if (Config.isOnline(context)) {
                    validateAmount();
                } else {
                    Toast.makeText(context, "No Internet Connection !", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnAddMoney:
                if (Config.isOnline(context)) {
                    Intent intent = new Intent(context, AddMoneyActivity.class);
                    intent.putExtra("reqAmount", reqDueAmt);
                    intent.putExtra("isOnlinePayment",false);
                    // The outcome comes back through onActivityResult under the same request code.
                    startActivityForResult(intent,AppPreferences.REQUEST_ADD_MONEY);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else {
                    Toast.makeText(context, "No Internet Connection !", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.info_btn:
                if (Config.isOnline(context)) {
                    // Info is available only after a balance reply has filled wallet_info; before
                    // that, the tap does nothing.
                    if (wallet_info != null && !wallet_info.equals("")) {
                        showInfo(wallet_info);
                    }
                } else {
                    Toast.makeText(context, "No Internet Connection !", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Replaces any info dialog that is already open. The dialog is not cancelable, so only the
     * done button closes it, and Html.fromHtml renders markup in the text sent by the server.
     */
    private void showInfo(String wallet_info) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = new Dialog(WalletPaymentActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_student_info);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView message = dialog.findViewById(R.id.message);
        TextView doneBtn = dialog.findViewById(R.id.doneBtn);
        ImageView infoIcon = dialog.findViewById(R.id.infoIcon);
        int no = R.drawable.ic_info_black;
        infoIcon.setImageResource(no);
        message.setText(Html.fromHtml(wallet_info));
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Back goes through the same Config.finishActivity call as the toolbar up arrow.
     */
    @Override
    public void onBackPressed() {
        Config.finishActivity(context);
    }

    /**
     * Callback for the balance request. A ResultCode of "1" carries the balance breakdown, and any
     * other code treats the whole payable amount as due. A missing key throws JSONException, which
     * is caught before the submit button is shown again, so submit stays hidden.
     */
    public void showWalletAmt(Context context, JSONObject response) {

        try {

            if (response.getString("ResultCode").compareTo("1") == 0) {

                String total = response.getString("total");
                String primary = response.getString("Primary");
                String secondary = response.getString("Secondary");
                String dueBalance = response.getString("due_balance");
                String fromSecondary = response.getString("fromSecBal");
                String fromPrimary = response.getString("from_primary");
                String payable = response.getString("payableAmt");
                // These df-formatted texts are overwritten straight away by setAmtDetails with
                // unformatted float values.
                tvPrimaryBal.setText("- \u20B9" + df.format(Float.parseFloat(fromPrimary)));
                tvSecondaryBal.setText("- \u20B9" + df.format(Float.parseFloat(fromSecondary)));
                setAmtDetails(total, primary, secondary, fromPrimary, fromSecondary, dueBalance, payable);

            } else {
                Config.toastShow("Your wallet balance is \u20B90", context);
                tvWalletBal.setText("--");
                tvPrimaryBal.setText("--");
                tvSecondaryBal.setText("--");
                dueBal = amtToPay;
                tvDueBal.setText("\u20B9" + df.format(dueBal));
                btnAddMoney.setText("Add \u20B9" + df.format(dueBal) + " to your Zalvanex wallet");
                btnAddMoney.setVisibility(View.VISIBLE);
                reqDueAmt = dueBal + "";
            }
            // Read after both branches, so a reply without "wallet_info" also keeps submit hidden.
            wallet_info = response.getString("wallet_info");
            btnSubmit.setVisibility(View.VISIBLE);
        } catch (JSONException j) {
            j.printStackTrace();
        }
    }

    /**
     * Zeroes every amount first and then parses them in order, so if one string is not numeric,
     * the fields before it keep their parsed values and the rest stay 0 instead of holding values
     * from an earlier reply. Texts here use Float's own string form, so 10 shows as "10.0", unlike
     * the df-formatted texts.
     */
    private void setAmtDetails(String total, String primary, String secondary, String fromPrimary,
                               String fromSecondary, String dueBalance, String payable) {

        amtToPay = wallBal = priBal = secBal = fromPriBal = fromSecBal = dueBal = 0;
        try {
            amtToPay = Float.parseFloat(payableAmt);
            wallBal = Float.parseFloat(total);
            priBal = Float.parseFloat(primary);
            secBal = Float.parseFloat(secondary);
            fromPriBal = Float.parseFloat(fromPrimary);
            fromSecBal = Float.parseFloat(fromSecondary);
            dueBal = Float.parseFloat(dueBalance);
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
        }
        primaryBalTxt.setText("\u20B9" + priBal);
        secondaryBalTxt.setText("\u20B9" + secBal);
        tvWalletBal.setText("\u20B9" + wallBal);
        tvPrimaryBal.setText("- \u20B9" + fromPriBal);
        tvSecondaryBal.setText("- \u20B9" + fromSecBal);
        tvFromWalletBal.setText("\u20B9" + payable);
        // These strings feed placeOrder; totalBalance is the sum drawn from the wallet, for
        // example 300 + 199.5 gives "499.5".
        primBalance = fromPriBal + "";
        secBalance = fromSecBal + "";
        totalBalance = (fromPriBal + fromSecBal) + "";

        // A positive due shows the shortfall and the top-up button. Otherwise any negative value
        // is clamped to 0, so validateAmount takes its zero branch and opens the sheet.
        if (dueBal > 0) {
            reqDueAmt = dueBal + "";
            tvDueBal.setText("\u20B9" + dueBal);
            llDueBal.setVisibility(View.VISIBLE);
            btnAddMoney.setText("Add \u20B9" + dueBal + " to your Zalvanex wallet");
            btnAddMoney.setVisibility(View.VISIBLE);
        } else {
            btnAddMoney.setVisibility(View.GONE);
            llDueBal.setVisibility(View.GONE);
            dueBal = 0;
            // Continue the order automatically once money was added
            if (startPlacingOrder) {
                // callOnClick runs onClick, which runs validateAmount and opens the order sheet.
                // If the refreshed balance is still short, this branch is skipped and the flag
                // stays set for the next refresh.
                btnSubmit.callOnClick();
                startPlacingOrder = false;
            }
        }
    }

    /**
     * A positive due only shows an alert naming the amount to add. Exactly zero dismisses any
     * earlier sheet and shows a fresh non-cancelable BottomDialogFragment2, and a negative due
     * does nothing.
     */
    private void validateAmount() {
        if (dueBal > 0) {
            Config.alertBox("After adding due amount \u20B9" + df.format(dueBal) +
                    ". You will be able to book your service.", context);
        } else if (dueBal == 0) {
            if (bottomSheetDialogFragment!=null){
                bottomSheetDialogFragment.dismiss();
            }
            bottomSheetDialogFragment = new BottomDialogFragment2();
            bottomSheetDialogFragment.setCancelable(false);
            bottomSheetDialogFragment.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
        }
    }

    /**
     * Builds the order timestamp from the current clock as day/month/year, a newline, then 12-hour
     * time with an AM/PM marker. Month gets +1 because Calendar.MONTH counts from zero, and %02d
     * pads day and month to two digits.
     */
    public static String getValidDate(String date) {
        Calendar current = Calendar.getInstance();
        SimpleDateFormat formatter;
        formatter = new SimpleDateFormat("hh:mm a");
        String m;
        m = String.format("%02d", current.get(Calendar.MONTH) + 1);
        String d;
        d = String.format("%02d", current.get(Calendar.DAY_OF_MONTH));
        String y;
        y = String.valueOf(current.get(Calendar.YEAR));

        String valid_date = d + "/" + m + "/" + y + "\n" + formatter.format(new Date());
        return valid_date;
    }

    /**
     * Writes the delivery, customer, coupon and discount details to shared preferences and then
     * calls placeOrder, which reads the same keys back, so the key names in the two methods must
     * match.
     */
    public void addDetailsInMap(String isPayment) {

        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat displayFormat =
                new SimpleDateFormat("hh:mm aa");
        try {
            parseFormat.format(displayFormat.parse(deliveryTime));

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
        // GST goes to the FCM preference store, and placeOrder reads it from the same store with
        // getFCMSharedPreferences, so the pair must stay together.
        Config.putFCMSharedPreferences(context, "GST", GST);
        Config.putSharedPreferences(context, "location", location);
        Config.putSharedPreferences(context, "payment_method", "Wallet");
        Config.putSharedPreferences(context, "payment_method",isPayment);
        // Without a coupon, an empty code and "0" discount are stored, so values from an earlier
        // order cannot carry over.
        if (coupon_applied) {
            Config.putSharedPreferences(context, "coupon_code", coupon);
            Config.putSharedPreferences(context, "coupon_discount", coupon_discount_amount + "");
        } else {
            Config.putSharedPreferences(context, "coupon_code", "");
            Config.putSharedPreferences(context, "coupon_discount", "0");
        }
        Config.putSharedPreferences(context, "student_discount", student_discount + "");
        placeOrder(context);

    }

    /**
     * Reads the stored details back, builds one ModelPlaceOrder per cart entry, serialises the
     * list with Config.makeJson and submits it with the wallet amounts. It returns the JSON
     * string. An empty cart still submits an empty array, with no item carrying balances.
     */
    public String placeOrder(Context mActivity) {


        String time = Config.getSharedPreferences(mActivity, "del_Time", "");
        String date = Config.getSharedPreferences(mActivity, "del_Date", "");
        String country = Config.getSharedPreferences(mActivity, "del_country", "");
        String fullname = Config.getSharedPreferences(mActivity, "del_fullname", "");
        String mobileno = Config.getSharedPreferences(mActivity, "del_mobileno", "");
        String pincode = Config.getSharedPreferences(mActivity, "del_pincode", "");
        String address1 = Config.getSharedPreferences(mActivity, "del_addressLine1", "");
        String address2 = Config.getSharedPreferences(mActivity, "del_addressLine2", "");
        // The address sent with each item comes from the FCM preference store under "address".
        String address = Config.getFCMSharedPreferences(mActivity,"address","");
        String landmark = Config.getSharedPreferences(mActivity, "del_landmark", "");
        String city = Config.getSharedPreferences(mActivity, "del_city", "");
        String state = Config.getSharedPreferences(mActivity, "del_state", "");
        String user_email = Config.getSharedPreferences(mActivity, "User_email", "");
        String age = Config.getSharedPreferences(mActivity, "age", "");
        String gender = Config.getSharedPreferences(mActivity, "gender", "");
        String location = Config.getSharedPreferences(mActivity, "location", "");
        String grandTotalAmt = Config.getSharedPreferences(mActivity, "gTotalAmt", "");
        String mGST = Config.getFCMSharedPreferences(mActivity, "GST", "");
        String isOnline = Config.getSharedPreferences(mActivity, "payment_method", "");

        String coupon_code,coupon_discount;
        // Both branches read the same keys, and they differ only in the fallback used when no code
        // is stored: the intent's coupon or an empty string.
        if (coupon_applied) {
            coupon_code = Config.getSharedPreferences(mActivity, "coupon_code", coupon);
            coupon_discount = Config.getSharedPreferences(mActivity, "coupon_discount", "0");
        } else {
            coupon_code = Config.getSharedPreferences(mActivity, "coupon_code", "");
            coupon_discount = Config.getSharedPreferences(mActivity, "coupon_discount", "0");
        }
        String student_discount = Config.getSharedPreferences(mActivity, "student_discount", "0");


        ArrayList<ModelPlaceOrder> orderArrayList = new ArrayList<ModelPlaceOrder>();
        ArrayList<ModelCartList> di_arrayList = CartDetails.getCartList(mActivity);

        String oDate = DateFormat.getDateTimeInstance().format(new Date());

        // The order date is always the device clock formatted by getValidDate.
        String DateToStr = getValidDate(oDate);


        int i;
        for (i = 0; i < di_arrayList.size(); i++) {
            ModelPlaceOrder modelPlaceOrder = new ModelPlaceOrder();
            modelPlaceOrder.setSubcategory_name(di_arrayList.get(i).getSubcategory_name());
            modelPlaceOrder.setSubcategory_ID(di_arrayList.get(i).getSubcategory_ID());
            modelPlaceOrder.setTime(di_arrayList.get(i).getTime());
            // Each cart entry is sent as its own line with quantity "1".
            modelPlaceOrder.setQTY("1");
            // The same worker id from AppPreferences is attached to every item.
            modelPlaceOrder.setWorker_id(AppPreferences.worker_id);
            modelPlaceOrder.setImage(di_arrayList.get(i).getImage());
            modelPlaceOrder.setVideo_Link(di_arrayList.get(i).getVideo_Link());
            modelPlaceOrder.setBrand_ID(di_arrayList.get(i).getBrand_ID());
            modelPlaceOrder.setVender_email(di_arrayList.get(i).getVender_email());
            modelPlaceOrder.setIsOffer(di_arrayList.get(i).getIsOffer());
            modelPlaceOrder.setStudent_discount(student_discount);
            modelPlaceOrder.setUser_email(user_email);
            modelPlaceOrder.setUser_name(fullname);
            modelPlaceOrder.setUser_address(address);
            modelPlaceOrder.setMobileNo(mobileno);
            modelPlaceOrder.setPincode(pincode);
            modelPlaceOrder.setAge(age);
            modelPlaceOrder.setDelivery_location(location);
            modelPlaceOrder.setOrder_date(DateToStr);
            modelPlaceOrder.setDelivery_date(date);
            modelPlaceOrder.setDelivery_time(time);
            modelPlaceOrder.setPayment_method(isOnline);
            modelPlaceOrder.setCoupon_code(coupon_code);
            modelPlaceOrder.setOffer_amount(di_arrayList.get(i).getOffer_amount());
            modelPlaceOrder.setPrice(di_arrayList.get(i).getPrice());
            modelPlaceOrder.setD_price(di_arrayList.get(i).getD_price());
            modelPlaceOrder.setGrandTotal(grandTotalAmt);
            modelPlaceOrder.setCoupon_discount(coupon_discount);
            // Cashback comes from the static CouponData field and is the same for every item.
            modelPlaceOrder.setCashback_amount(CouponData.cashback_amount + "");

            modelPlaceOrder.setIsCombo(di_arrayList.get(i).getIsCombo());
            modelPlaceOrder.setGST(mGST);
            modelPlaceOrder.setIsBarber(di_arrayList.get(i).getIsBarber());

            if (di_arrayList.get(i).isStudent()) {
                modelPlaceOrder.setIsStudent("1");
            } else {
                modelPlaceOrder.setIsStudent("0");
            }
            // Wallet balances are only sent with the last order item
            if (i == di_arrayList.size() - 1) {
                // df keeps at most two decimals with a "." separator and drops trailing zeros, so
                // a stored "300.0" is sent as "300".
                modelPlaceOrder.setPrimBal(df.format(Float.parseFloat(primBalance)) + "");
                modelPlaceOrder.setSecBal(df.format(Float.parseFloat(secBalance)) + "");
                modelPlaceOrder.setTotalBal(df.format(Float.parseFloat(totalBalance)) + "");
            }

            orderArrayList.add(modelPlaceOrder);
        }
        // If the JSON from makeJson cannot be parsed, the exception is caught, nothing is
        // submitted, and the string is still returned.
        String orderList = Config.makeJson(orderArrayList);
        try {
            JSONArray orearraylist = new JSONArray(orderList);
            // The same three df-formatted amounts also go to submitOrder as separate arguments,
            // with an empty string as the final argument.
            Customer_PostApi.submitOrder(mActivity, orearraylist, df.format(Float.parseFloat(primBalance)) + "",
                    df.format(Float.parseFloat(secBalance)) + "", df.format(Float.parseFloat(totalBalance)) + "", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderList;
    }

    /**
     * Only a REQUEST_ADD_MONEY result whose "isMoneyAdded" extra is true sets the flag. Android
     * delivers this before onResume, so the refresh started there reaches setAmtDetails with the
     * flag already set and continues the order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppPreferences.REQUEST_ADD_MONEY) {
            if (data != null && data.hasExtra("isMoneyAdded")) {
                boolean isMoneyAdded = data.getBooleanExtra("isMoneyAdded",false);
                if (isMoneyAdded){
                    startPlacingOrder = true;
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The "placeorder" receiver registered in onCreate must not outlive this screen.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to every view this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
