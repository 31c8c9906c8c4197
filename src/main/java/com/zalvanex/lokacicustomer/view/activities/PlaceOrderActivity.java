/*
 * Shows one booking, picked by the order number in the launching intent, and lets the customer act
 * on it. On creation the views are bound and the booking is requested through Customer_Get_Api,
 * with this activity passed along. The public method loadData fills the vendor, price and service
 * rows from a JSON object and a list, starts the map and asks for the booking's messages;
 * loadMessages renders those messages as rows with accept and reject buttons. showViews switches
 * between a progress overlay and the content, and sets the isLoading flag that most buttons check
 * before acting.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.Customer_Get_Api;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.models.ModelOrderMessageList;
import com.zalvanex.lokacicustomer.models.ModelPlaceOrder;
import com.zalvanex.lokacicustomer.models.ModelUpcomingDetail;
import com.zalvanex.lokacicustomer.models.UserDetails;
import com.zalvanex.lokacicustomer.util.Config;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceOrderActivity extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener {
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;
    /**
     * Set only in onMapReady; it is not used before the map reports ready.
     */
    private GoogleMap mMap;
    private Context context;
    /**
     * info_view is reassigned for each message row inflated in loadMessages, so it ends up holding
     * the last row's view.
     */
    private ImageView ivServiceImg, vendor_image, info_view;
    private TextView vendor_name, vendor_address, msgTxt, book_id, grand_total, tv_discount, tv_discount_title, tv_coupon_title, coupon_discountTxt;
    private RatingBar ratingBar;
    private LinearLayout place_detail_lay, order_message_view, coupon_discount_lay, workerView;
    private ModelPlaceOrder modelPlaceOrder = null;
    private int position = 0;
    private ArrayList<ModelUpcomingDetail> arrayList;
    private ArrayList<ModelOrderMessageList> modelOrderMessageLists;
    private Button qr_btn, callBtn, cancel_btn, modify_btn, chat_btn;
    /**
     * Filled once in initViews from shared preferences and used as the dial number; stays empty if
     * the preference is absent.
     */
    private String phone_no = "";
    int price_count = 0;
    /**
     * orderno is the key for every request and action here; it stays empty when the intent carries
     * no "orderno" extra.
     */
    private String orderno = "", company_name = "", vender_email = "";
    /**
     * Zero is the "no location" value: onMapReady adds a marker only when latitude differs from 0.
     */
    private double latitude = 0.0, longitude = 0.0;
    private RelativeLayout progressBar;
    private TextView tv_gst_title, tv_gst, tv_worker_heading, tv_worker_name;
    /**
     * tv_message and tv_title are overwritten for each message row inflated, so after loadMessages
     * they point at the last row, and updatePostponeMessage changes that row.
     */
    TextView tv_message_heading, tv_message, tv_title, tv_order_on, tv_appointment_time;
    private LinearLayout response_btn_view;
    private NestedScrollView scroll;
    private AppBarLayout appBarLayout;
    /**
     * True while the progress overlay is up; set only by showViews and read by the click handlers
     * to ignore taps during a request.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        context = this;
        toolbar = findViewById(com.payumoney.sdkui.R.id.toolbar);
        Config.setUpToolbar(toolbar, "", context);
        this.arrayList = new ArrayList<>();
        this.modelOrderMessageLists = new ArrayList<>();
        // Both the extras bundle and the string are checked, because a launch without extras would
        // otherwise throw here.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("orderno") != null) {
            orderno = getIntent().getExtras().getString("orderno");
        }
        // Views must be bound before getList, since getList calls showViews, which touches
        // progressBar, appBarLayout and scroll.
        initViews();
        getList();
    }

    private void initViews() {
        vendor_name = (TextView) findViewById(R.id.vendor_name);
        vendor_address = (TextView) findViewById(R.id.vendor_address);
        msgTxt = (TextView) findViewById(R.id.msgTxt);
        book_id = (TextView) findViewById(R.id.book_id);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        ivServiceImg = (ImageView) findViewById(R.id.ivServiceImg);
        vendor_image = (ImageView) findViewById(R.id.vendor_image);
        grand_total = (TextView) findViewById(R.id.grand_total);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        qr_btn = (Button) findViewById(R.id.qr_btn);
        callBtn = (Button) findViewById(R.id.callBtn);
        tv_gst_title = (TextView) findViewById(R.id.tv_gst_title);
        tv_discount_title = (TextView) findViewById(R.id.tv_discount_title);
        tv_coupon_title = (TextView) findViewById(R.id.tv_coupon_title);
        place_detail_lay = (LinearLayout) findViewById(R.id.place_detail_lay);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        modify_btn = (Button) findViewById(R.id.modify_btn);
        coupon_discountTxt = findViewById(R.id.coupon_discount);
        coupon_discount_lay = findViewById(R.id.coupon_discount_lay);
        scroll = findViewById(R.id.scroll);
        progressBar = findViewById(R.id.progress_relay);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        appBarLayout = findViewById(R.id.appBarLayout);
        chat_btn = (Button) findViewById(R.id.chat_btn);
        tv_gst = (TextView) findViewById(R.id.tv_gst);
        tv_order_on = (TextView) findViewById(R.id.tv_order_on);
        tv_appointment_time = (TextView) findViewById(R.id.tv_appointment_time);

        order_message_view = (LinearLayout) findViewById(R.id.order_message_view);
        tv_worker_heading = (TextView) findViewById(R.id.tv_worker_heading);
        tv_worker_name = (TextView) findViewById(R.id.tv_worker_name);
        workerView = (LinearLayout) findViewById(R.id.workerView);
        // Read once at startup, so a later change to this preference is not seen until the
        // activity is recreated.
        phone_no = Config.getFCMSharedPreferences(context, "zalvanex_contact", "");
        qr_btn.setOnClickListener(this);
        callBtn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        modify_btn.setOnClickListener(this);
        chat_btn.setOnClickListener(this);
    }

    public void loadData(JSONObject jsonObject, ArrayList<ModelUpcomingDetail> arraylist) {
        // Several locals share names with view fields (grand_total, tv_discount_title,
        // tv_coupon_title), so the code below uses "this." to reach the views. Every local starts
        // empty, and that empty text is what is shown when a key is missing.
        String company_address = "", grand_total = "", Image = "", profile_image = "", order_on = "", tv_discount_title = "", tv_coupon_title = "",
                isCoupon = "", couponTxt = "", gstTitle = "", appointmentTime = "", total_amount = "", worker_name = "", worker_heading = "", discountTxt = "";
        // Replaces the list field with the caller's list rather than copying it in.
        this.arrayList = arraylist;
        company_name = "";
        String vendorStatus = "";
        // Fields are read in order; once one is missing, the remaining ones stay empty
        try {
            // A non-numeric latitude or longitude throws NumberFormatException, which the outer
            // catch also handles. All later fields are then skipped and latitude stays 0, so no
            // marker is drawn.
            latitude = Double.parseDouble(jsonObject.getString("latitude"));
            longitude = Double.parseDouble(jsonObject.getString("longitude"));
            company_name = jsonObject.getString("company_name");
            vender_email = jsonObject.getString("vender_email");
            company_address = jsonObject.getString("address");
            vendorStatus = jsonObject.getString("status");
            // The nested try keeps the six values read above when a key below is missing. It also
            // means a missing "student_discount", whose value is not stored, still stops every
            // later read.
            try {
                jsonObject.getString("student_discount");
                total_amount = jsonObject.getString("GST");
                couponTxt = jsonObject.getString("coupon_discount");
                Image = jsonObject.getString("Image");
                profile_image = jsonObject.getString("profile_image");
                grand_total = jsonObject.getString("GrandTotal");
                order_on = jsonObject.getString("order_date");
                appointmentTime = jsonObject.getString("appointment_time");
                jsonObject.getString("total_price");
                jsonObject.getString("discount");
                tv_discount_title = jsonObject.getString("discount_title");
                discountTxt = jsonObject.getString("discount_txt");
                tv_coupon_title = jsonObject.getString("coupon_title");
                gstTitle = jsonObject.getString("GST_title");
                isCoupon = jsonObject.getString("isCoupon");
                worker_heading = jsonObject.getString("worker_heading");
                worker_name = jsonObject.getString("worker_name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        tv_appointment_time.setText(appointmentTime);
        // Html.fromHtml renders any markup in the discount text instead of showing the tags
        // literally.
        this.tv_discount.setText(Html.fromHtml(discountTxt));
        this.tv_discount_title.setText(tv_discount_title);
        this.tv_coupon_title.setText(tv_coupon_title);
        tv_gst_title.setText(gstTitle);
        this.tv_order_on.setText(order_on);
        vendor_name.setText(company_name);
        // The value from the "GST" key is shown with a prefix, e.g. "18.00" becomes "+ ₹18.00".
        tv_gst.setText("+ ₹" + total_amount);
        vendor_address.setText(company_address);
        // Only these two status strings change the message; any other status leaves msgTxt with
        // its current text.
        if (vendorStatus.equals("Accepted")) {
            msgTxt.setText("Your order has been accepted");
        } else if (vendorStatus.equals("Pending")) {
            msgTxt.setText("Your order is pending");
        }
        // The worker section is shown only when a worker name came back; an empty name hides the
        // whole section, heading included.
        if (!worker_name.equals("")) {
            tv_worker_name.setText(worker_name);
            tv_worker_heading.setText(worker_heading);
            workerView.setVisibility(View.VISIBLE);
        } else {
            workerView.setVisibility(View.GONE);
        }
        // Clearing first means a second call to loadData replaces the service rows instead of
        // appending duplicates.
        place_detail_lay.removeAllViews();
        for (int i = 0; i < arraylist.size(); i++) {
            LinearLayout layout = new LinearLayout(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params);
            layout.setPadding(0, 10, 0, 0);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            TextView serviceName = new TextView(this);
            TextView serviceTime = new TextView(this);
            TextView servicePrice = new TextView(this);
            // A width of 0 with weight 1 makes the time column take all leftover space, which
            // pushes the price to the right edge of the row.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            serviceTime.setLayoutParams(params1);
            serviceName.setTextSize(12);
            serviceTime.setTextSize(10);
            servicePrice.setTextSize(12);
            serviceName.setTypeface(Config.getFont(context));
            servicePrice.setTypeface(Config.getFont(context));
            serviceName.setTextColor(getResources().getColor(R.color.black2));
            serviceTime.setTextColor(getResources().getColor(R.color.gray));
            servicePrice.setTextColor(getResources().getColor(R.color.black2));
            // For example, a time of 30 shows as " (30 Min)" just after the service name.
            serviceTime.setText(" (" + arraylist.get(i).getTime() + " Min)");
            serviceName.setText(arraylist.get(i).getSubcategory_name());
            servicePrice.setText("₹" + arraylist.get(i).getPrice());

            // Only combo items get a click handler and a ripple background; plain services are
            // static rows.
            if (arraylist.get(i).getIsCombo().equals("1")) {
                // Copied into a final local so the click listener can capture this row's id
                // instead of reading the loop index later.
                final String id = arraylist.get(i).getSubcategory_ID();
                int[] attr = new int[]{R.attr.selectableItemBackground};
                // Resolves the theme's selectable-item background into a resource id. The
                // TypedArray is recycled right after the id is read, because it must be returned
                // once used.
                TypedArray typedArray = context.obtainStyledAttributes(attr);
                int backgroundResource = typedArray.getResourceId(0, 0);
                typedArray.recycle();
                layout.setBackgroundResource(backgroundResource);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(context, ComboDetailActivity.class);
                        // The context here is this activity, so starting the combo screen works
                        // with or without this flag.
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.putExtra("isFromSearch", false);
                        mIntent.putExtra("c_id", id);
                        mIntent.putExtra("cart", "cart");
                        mIntent.putExtra("distance", "");
                        context.startActivity(mIntent);
                    }
                });
            }
            layout.addView(serviceName);
            layout.addView(serviceTime);
            layout.addView(servicePrice);

            place_detail_lay.addView(layout);
        }
        // The coupon row appears only when isCoupon is exactly "1"; e.g. a coupon_discount of "50"
        // shows as "- ₹50".
        if (isCoupon.equals("1")) {
            coupon_discountTxt.setText("- ₹" + couponTxt);
            coupon_discount_lay.setVisibility(View.VISIBLE);
        } else {
            coupon_discount_lay.setVisibility(View.GONE);
        }
        this.grand_total.setText("₹" + grand_total);
        book_id.setText(orderno);
        try {
            // The vendor_image view gets the "Image" URL and ivServiceImg gets "profile_image"; an
            // empty string from a failed parse is passed to Glide as it is.
            Glide.with(this).load(Image).into(vendor_image);
            Glide.with(this).load(profile_image).into(ivServiceImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The map is requested only after the JSON is parsed, so latitude, longitude and
        // company_name are already set when onMapReady runs.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // The content is shown here, but getMessageData hides it again at once until the messages
        // arrive.
        showViews(true);
        // Then the salon's messages on the booking, such as a request to postpone.
        getMessageData();
    }

    @Override
    public void onBackPressed() {
        // Back and Up both return result code 105 with history "1", so the calling screen gets the
        // same signal either way.
        Intent intent = new Intent();
        intent.putExtra("history", "1");
        setResult(105, intent);
        finish();
    }

    private void getList() {
        // The content stays hidden and isLoading stays true until showViews(true) is called again.
        showViews(false);
        if (Config.isOnline(context)) {
            // This activity is passed to the request along with the order number.
            Customer_Get_Api.get_upcoming_service_detail(orderno, context, this);
        } else
            Toast.makeText(context, "No internet connection !", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        Intent intent = new Intent();
        intent.putExtra("history", "1");
        setResult(105, intent);
        finish();
        return true;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Only latitude is tested, so a location with latitude exactly 0 is treated as missing
        // too.
        if (latitude != 0) {
            LatLng latLng = new LatLng(latitude, longitude);
            mMap.addMarker(new MarkerOptions().position(latLng).title(company_name));
            // Zoom level 20 is close to the map's maximum and shows the street around the marker.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20));
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // The data intent can be null when the scanner closes without setting a result, hence the
        // check before reading it.
        if (intent != null && i == AppPreferences.REQUEST_CODE_QR_SCAN) {
            intent.getStringExtra("qrResult");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qr_btn:
                // On API 23 and later the camera permission is a runtime permission. If it is
                // missing, it is requested and the method returns, and onRequestPermissionsResult
                // starts the scanner once it is granted.
                if (!isLoading) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        int hasCameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
                        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, AppPreferences.REQUEST_CODE_QR_SCAN);
                            return;
                        } else {
                            startActivityForResult(new Intent(PlaceOrderActivity.this, QRCodeActivity.class), AppPreferences.REQUEST_CODE_QR_SCAN);
                        }
                    } else {
                        // Below API 23 a permission in the manifest is granted at install time, so
                        // the scanner opens directly.
                        startActivityForResult(new Intent(PlaceOrderActivity.this, QRCodeActivity.class), AppPreferences.REQUEST_CODE_QR_SCAN);
                    }
                }
                break;

            case R.id.cancel_btn:
                if (!isLoading)
                    showMessage("Are you sure you want to cancel this booking?", "Cancel Booking");
                break;

            case R.id.modify_btn:
                // These static fields are how the support screen gets the booking context; they
                // must be set before the activity opens and stay set until something overwrites
                // them.
                AppPreferences.CATEGORY_ID = "BOOK002";
                AppPreferences.orderno = orderno;
                AppPreferences.first_message = "Upcoming Bookings Query";
                AppPreferences.isFromHistory = true;
                AppPreferences.vender_email = vender_email;
                Config.openActivity(context, new SupportActivity());
                break;
            case R.id.chat_btn:
                if (!isLoading) {
                    Intent intent = new Intent(PlaceOrderActivity.this, MainChatActivity.class);
                    intent.putExtra("vender_email", vender_email);
                    UserDetails.username = Config.getSharedPreferences(getApplicationContext(), "User_email", "").replace(".", "1");
                    UserDetails.chatWith = vender_email.replace(".", "1");
                    UserDetails.orderno = orderno;
                    UserDetails.vender_email = vender_email;
                    startActivity(intent);
                }
                break;
            case R.id.callBtn:
                if (!isLoading) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user must
                    // press call, so no call-phone permission is needed.
                    Intent mIntent = new Intent(Intent.ACTION_DIAL);
                    mIntent.setData(Uri.parse("tel:" + phone_no));
                    startActivity(mIntent);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array means the permission request was interrupted, so nothing is
        // started in that case.
        if (requestCode == AppPreferences.REQUEST_CODE_QR_SCAN && grantResults.length > 0) {
            // The permission is checked again rather than read from grantResults, which gives the
            // same answer for this single permission.
            int hasCameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                Intent mIntent = new Intent(PlaceOrderActivity.this, QRCodeActivity.class);
                // The scanner is started with request code 1 here, not REQUEST_CODE_QR_SCAN as in
                // onClick.
                startActivityForResult(mIntent, 1);
            } else {
                Toast.makeText(context, "You need to give permission to use QR Code Scanner!", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void showMessage(String message, String title) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.booking_cancel_dialog);
        // The dialog can't be closed by back or by an outside touch, so only the two buttons
        // dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
        final TextView res_message = dialog.findViewById(R.id.res_message);
        final TextView cancelBtn = dialog.findViewById(R.id.cancelBtn);
        final TextView yesBtn = dialog.findViewById(R.id.yesBtn);
        dialogTitle.setText(title);
        res_message.setText(message);
        // One listener serves both buttons and branches on the view id; only "yes" sends the
        // cancel request, with this activity passed along.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.yesBtn:
                        dialog.dismiss();
                        Customer_PostApi.cancelOrder(orderno, context, PlaceOrderActivity.this);
                        break;
                    case R.id.cancelBtn:
                        dialog.dismiss();
                }
            }
        };
        yesBtn.setOnClickListener(click);
        cancelBtn.setOnClickListener(click);
        dialog.show();
    }

    private void getMessageData() {
        // Hides the content again right after loadData showed it, so taps are ignored until the
        // messages arrive.
        showViews(false);
        if (Config.isOnline(context)) {
            Customer_Get_Api.get_messages_data(orderno, context, this);
        } else {
            Toast.makeText(context, "No internet connection !", Toast.LENGTH_SHORT).show();
            // When offline the content is shown again so the booking stays usable without
            // messages.
            showViews(true);
        }
    }

    public void loadMessages(ArrayList<ModelOrderMessageList> modelOrderMessageLists) {
        this.modelOrderMessageLists = modelOrderMessageLists;
        // An empty list hides the message area; existing children of order_message_view are not
        // removed before new rows are added.
        if (this.modelOrderMessageLists.size() > 0) {
            for (int i = 0; i < this.modelOrderMessageLists.size(); i++) {
                // The loop variable can't be captured by the listeners, so a final copy holds each
                // row's index. The postpone time is looked up from the list field when the button
                // is clicked.
                final int index = i;
                // The row is inflated with the container as parent for layout params but not
                // attached, then added explicitly below.
                View popBsView = LayoutInflater.from(context).inflate(R.layout.message_layout, order_message_view, false);
                tv_message = popBsView.findViewById(R.id.tv_message);
                tv_title = popBsView.findViewById(R.id.tv_title);
                response_btn_view = popBsView.findViewById(R.id.response_btn_view);
                info_view = popBsView.findViewById(R.id.info_view);
                tv_message_heading = popBsView.findViewById(R.id.tv_message_heading);
                TextView rejectBtn = popBsView.findViewById(R.id.btn_reject);
                TextView acceptBtn = popBsView.findViewById(R.id.btn_accept);
                acceptBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isLoading)
                            send_response("accept", PlaceOrderActivity.this.modelOrderMessageLists.get(index).getPostpone_time());
                    }
                });
                rejectBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isLoading)
                            send_response("reject", PlaceOrderActivity.this.modelOrderMessageLists.get(index).getPostpone_time());
                    }
                });
                order_message_view.addView(popBsView);
                // An empty title falls back to "Alert"; the message text is set as given.
                if (!this.modelOrderMessageLists.get(i).getTitle().equals(""))
                    tv_title.setText(this.modelOrderMessageLists.get(i).getTitle());
                else
                    tv_title.setText("Alert");
                tv_message.setText(this.modelOrderMessageLists.get(i).getMessage());
            }
            order_message_view.setVisibility(View.VISIBLE);
        } else
            order_message_view.setVisibility(View.GONE);
        showViews(true);
    }

    private void send_response(String response, String postponeTime) {
        // isLoading becomes true here, so repeated accept or reject taps are ignored while the
        // response is pending.
        showViews(false);
        if (Config.isOnline(context)) {
            // The request carries the order number, "accept" or "reject", and the postpone time of
            // the chosen message.
            Customer_Get_Api.response_postpone_order(orderno, response, postponeTime, context, this);
        } else {
            Toast.makeText(context, "No internet connection !", Toast.LENGTH_SHORT).show();
            showViews(true);
        }
    }

    /**
     * Changes only the row held in tv_title, tv_message and response_btn_view, which is the last
     * one inflated. At least one message row must have been loaded first, or these fields are
     * still null.
     */
    public void updatePostponeMessage(String title, String message) {
        showViews(true);
        // Hiding the buttons stops a second answer to the same request.
        response_btn_view.setVisibility(View.GONE);
        tv_title.setText(title);
        tv_message.setText(message);
        tv_title.setTextColor(getResources().getColor(R.color.green));
        tv_message.setTextColor(getResources().getColor(R.color.green));
        // The whole message area is hidden after 8000 ms, which is 8 seconds, not just the updated
        // row.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                order_message_view.setVisibility(View.GONE);
            }
        }, 8000L);
    }

    /**
     * The only place isLoading changes: true hides the app bar and scroll content behind the
     * progress overlay, and false reverses it.
     */
    public void showViews(boolean isShow) {
        if (isShow) {
            progressBar.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.VISIBLE);
            scroll.setVisibility(View.VISIBLE);
            scroll.setEnabled(true);
            appBarLayout.setEnabled(true);
            isLoading = false;
        } else {
            progressBar.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.GONE);
            scroll.setVisibility(View.GONE);
            scroll.setEnabled(false);
            appBarLayout.setEnabled(false);
            isLoading = true;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context sends every view inflated in this activity through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
