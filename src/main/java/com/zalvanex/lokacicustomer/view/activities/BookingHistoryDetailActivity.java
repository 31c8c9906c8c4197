/*
 * Shows the detail of one past booking, found by the "orderno" extra, and offers calling,
 * reviewing, a support query and reordering. onCreate binds the views, then getList hides the
 * content behind a progress overlay and asks Customer_Get_Api for the detail, passing this
 * activity. loadData, which is public and takes the detail JSON and the item list, fills every
 * section, adds one row per ordered item and places a map marker. Reordering goes through a
 * confirmation dialog and then an Rx request; success opens the cart and failure reports the
 * error, and both restore the content. Leaving returns result code 105 with "history" = "2", and
 * onRestart fetches the detail again.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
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
import com.zalvanex.lokacicustomer.MyApi;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.RetrofitClient;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.Customer_Get_Api;
import com.zalvanex.lokacicustomer.models.ModelCompletedDetail;
import com.zalvanex.lokacicustomer.models.ReorderResponse;
import com.zalvanex.lokacicustomer.util.CartDetails;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.util.ErrorUtil;
import com.zalvanex.lokacicustomer.view.cart.CartActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingHistoryDetailActivity extends AppCompatActivity implements OnMapReadyCallback,View.OnClickListener {

    /**
     * Vendor coordinates from the last loadData, which onMapReady reads. They stay 0.0 if loading
     * fails before they are parsed.
     */
    private double latitude = 0.0, longitude = 0.0;
    private GoogleMap mMap;

    private Context context;
    private Toolbar toolbar;
    private TextView vendor_name,vendor_address,msgTxt;
    private TextView grand_total,tv_gst,tv_discount_title,tv_coupon_title,tv_gst_title,tv_discount;
    private TextView coupon_discountTxt;
    private TextView book_id, tv_appointment_time, tv_order_on,tv_worker_name,tv_worker_heading;
    private Button callBtn, review_btn,modify_btn,reorderBtn;
    private LinearLayout place_detail_lay,coupon_discount_lay;
    private ImageView vendor_image,ivServiceImg;
    private int position = 0;
    /**
     * Items of the current order. loadData replaces the list with the one it receives, and the
     * list's first element decides whether the vendor-closed banner shows.
     */
    private ArrayList<ModelCompletedDetail> arrayList = new ArrayList<>();
    private RatingBar ratingBar;
    private NestedScrollView scroll;
    /**
     * Order status set by loadData. onClick compares it to "Delivered" to choose the support query
     * category.
     */
    String status;
    private String phone_no = "",orderno = "";
    private RelativeLayout progressBar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayout;
    private TextView tv_vendor_closed;
    private LinearLayout workerView;
    private String  company_name = "";
    /**
     * Reorder dialog texts: the first is used when the cart already holds items, the second when
     * the cart is empty.
     */
    String reordermsg1 = "",reordermsg2 = "";
    /**
     * Created on each reorder call; onDestroy disposes it so a pending response does not reach a
     * finished activity.
     */
    CompositeDisposable compositeDisposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_history_detail);
        context = BookingHistoryDetailActivity.this;
        toolbar = findViewById(com.payumoney.sdkui.R.id.toolbar);
        Config.setUpToolbar(toolbar, "", context);

        // orderno stays "" when the extra is missing. It serves both as the key for every request
        // and as the booking id shown on screen.
        if (getIntent().getExtras()!=null && getIntent().getExtras().getString("orderno")!=null)
        {
            orderno = getIntent().getExtras().getString("orderno");
        }

        // initViews must run before getList, because showViews uses progressBar, scroll and
        // appBarLayout, which are bound there.
        initViews();
        getList();
    }

    /**
     * Replaces arrayList and resets company_name and status first, so a failed parse cannot leave
     * values from an earlier load on screen. It then fills the views and finally reveals the
     * content.
     */
    public void loadData(JSONObject data, ArrayList<ModelCompletedDetail> arrayList1)
    {
        this.arrayList = arrayList1;
        company_name = "";
        status = "";

        String image = "",profile_image = "",coupon_discount = "",coupon_title="";
        String order_date = "", address= "", appointment_time= "";
        String discount_title= "", discount_txt= "", GrandTotal= "",GST_title= "",isCoupon="",isReview="";
        String GST= "";
        String worker_name="",worker_heading = "";
        // Keys are read in a fixed order inside one try block. The first missing key throws
        // JSONException, which is printed, and every later local keeps its "" default. For
        // example, if "GST" is missing, the GST line reads "+ ₹" and the dates, titles and worker
        // row stay empty.
        try
        {
            latitude = Double.parseDouble(data.getString("latitude"));
            longitude = Double.parseDouble(data.getString("longitude"));
            company_name = data.getString("company_name");
            isReview  = data.getString("isReview");
            address  = data.getString("address");
            status = data.getString("status");
            // The results of these reads are discarded, but an absent key still throws and stops
            // the reads that follow.
            data.getString("student_discount");
            coupon_discount = data.getString("coupon_discount");
            image= data.getString("Image");
            profile_image = data.getString("profile_image");
            GrandTotal= data.getString("GrandTotal");
            GST= data.getString("GST");
            order_date= data.getString("order_date");
            appointment_time= data.getString("appointment_time");
            data.getString("total_price");
            data.getString("discount");
            discount_title= data.getString("discount_title");
            discount_txt= data.getString("discount_txt");
            coupon_title= data.getString("coupon_title");
            GST_title= data.getString("GST_title");
            isCoupon= data.getString("isCoupon");
            worker_heading= data.getString("worker_heading");

            // worker name is only kept when the reorder messages are present too
            String workerName = data.getString("worker_name");
            reordermsg1= data.getString("reordermsg1");
            reordermsg2= data.getString("reordermsg2");
            worker_name = workerName;

        }catch (JSONException e)
        {
            e.printStackTrace();
        }


        tv_appointment_time.setText(appointment_time);
        tv_discount.setText(Html.fromHtml(discount_txt));
        tv_discount_title.setText(discount_title);
        tv_coupon_title.setText(coupon_title);
        tv_gst_title.setText(GST_title);

        tv_order_on.setText(order_date);
        vendor_name.setText(company_name);
        vendor_address.setText(address);

        // The worker row shows only when a worker name was read; an empty name hides the whole
        // workerView.
        if (!worker_name.equals("")){
            tv_worker_name.setText(worker_name);
            tv_worker_heading.setText(worker_heading);
            workerView.setVisibility(View.VISIBLE);
        }else {
            workerView.setVisibility(View.GONE);
        }

        // Any other status, including "" after a failed parse, leaves msgTxt with the text it
        // already had.
        if (status.equals("Delivered")){
            msgTxt.setText("Your order has been delivered");
        }else if (status.equals("Cancelled")) {
            msgTxt.setText("Your order is cancelled");
        }else if (status.equals("Pending")) {
            msgTxt.setText("Your order is pending");
        }


        // GST is shown as an addition in rupees; for example, "18" becomes "+ ₹18".
        tv_gst.setText("+ "+"\u20B9"+GST);



        if (arrayList.get(0).isVendorClosed())
        {
            tv_vendor_closed.setVisibility(View.VISIBLE);
        }
        else
        {
            tv_vendor_closed.setVisibility(View.GONE);
        }

        // Clearing first stops rows from stacking when loadData runs again after onRestart fetches
        // the detail anew.
        place_detail_lay.removeAllViews();
        // Each row shows the item name, then its time in brackets, which takes the spare width
        // through weight 1, then its price. For example, time 30 and price 250 give "Name (30 Min)
        // ₹250".
        for (int i=0; i<arrayList.size(); i++)
        {
            LinearLayout ll = new LinearLayout(this);
            ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ll.setPadding(0,10,0,0);
            ll.setOrientation(LinearLayout.HORIZONTAL);


            TextView tv    = new TextView(this);
            TextView tvtime = new TextView(this);
            TextView tvprice = new TextView(this);

            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.weight = (float) 1.0;
            tvtime.setLayoutParams(llp);
            tv.setTextSize(12);
            tvtime.setTextSize(10);
            tvprice.setTextSize(12);

            tv.setTypeface(Config.getFont(context));
            tvprice.setTypeface(Config.getFont(context));

            tv.setTextColor(getResources().getColor(R.color.black2));
            tvtime.setTextColor(getResources().getColor(R.color.gray));
            tvprice.setTextColor(getResources().getColor(R.color.black2));


            tvtime.setText(" ("+arrayList.get(i).getTime()+" Min)");

            tv.setText(arrayList.get(i).getSubcategory_name());
            tvprice.setText("\u20B9"+arrayList.get(i).getPrice());

            // Combo items, marked "1", get the theme's selectable background and open
            // ComboDetailActivity for their subcategory. c_id is copied into a final local so each
            // listener keeps its own row's id.
            if (arrayList.get(i).getIsCombo().equals("1")) {
                final String c_id=arrayList.get(i).getSubcategory_ID();
                int[] attrs = new int[] { R.attr.selectableItemBackground };
                // The attribute is resolved against the current theme, and the TypedArray is
                // recycled once the resource id has been read.
                TypedArray ta = context.obtainStyledAttributes(attrs);
                int backgroundResource = ta.getResourceId(0, 0);
                ta.recycle();
                ll.setBackgroundResource(backgroundResource);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i=new Intent(context, ComboDetailActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("isFromSearch", false);
                        i.putExtra("c_id", c_id);
                        i.putExtra("cart", "cart");
                        i.putExtra("distance", "");
                        context.startActivity(i);
                    }
                });
            }

            ll.addView(tv);
            ll.addView(tvtime);
            ll.addView(tvprice);

            place_detail_lay.addView(ll);
        }

        // The coupon line shows only when isCoupon is "1", written as a deduction, for example "-
        // ₹50".
        if (isCoupon.equals("1"))
        {
            coupon_discountTxt.setText("- "+"\u20B9"+coupon_discount);
            coupon_discount_lay.setVisibility(View.VISIBLE);
        }
        else
        {
            coupon_discount_lay.setVisibility(View.GONE);
        }


        grand_total.setText("\u20B9"+GrandTotal);
        book_id.setText(orderno);
        Glide.with(BookingHistoryDetailActivity.this).load(image).into(vendor_image);
        Glide.with(BookingHistoryDetailActivity.this).load(profile_image).into(ivServiceImg);

        // getMapAsync calls onMapReady later, by which time the coordinates and company_name above
        // are already set.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(com.zalvanex.lokacicustomer.R.id.map);
        mapFragment.getMapAsync(this);

        // The review button hides for cancelled orders and for orders already reviewed; nothing
        // here makes it visible again.
        if (status.equals("Cancelled") ||isReview.equals("1") )
            review_btn.setVisibility(View.GONE);

        // The content is revealed only after every view has been filled.
        showViews(true);
    }

    private void initViews()
    {
        vendor_name = findViewById(R.id.vendor_name);
        vendor_address = findViewById(R.id.vendor_address);
        msgTxt = findViewById(R.id.msgTxt);
        book_id = findViewById(R.id.book_id);
        ratingBar = findViewById(R.id.ratingBar);
        ivServiceImg = findViewById(R.id.ivServiceImg);
        vendor_image = findViewById(R.id.vendor_image);
        grand_total = findViewById(R.id.grand_total);
        tv_gst_title = findViewById(R.id.tv_gst_title);
        tv_discount_title = findViewById(R.id.tv_discount_title);
        tv_coupon_title = findViewById(R.id.tv_coupon_title);
        tv_discount = findViewById(R.id.tv_discount);
        callBtn = findViewById(R.id.callBtn);
        review_btn = findViewById(R.id.review_btn);
        place_detail_lay = findViewById(R.id.place_detail_lay);
        coupon_discountTxt = findViewById(R.id.coupon_discount);
        coupon_discount_lay = findViewById(R.id.coupon_discount_lay);

        tv_appointment_time = findViewById(R.id.tv_appointment_time);
        tv_order_on = findViewById(R.id.tv_order_on);

        scroll = findViewById(R.id.scroll);
        modify_btn = findViewById(R.id.modify_btn);
        progressBar = findViewById(R.id.progressBar);
        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        appBarLayout = findViewById(R.id.appBarLayout);
        tv_vendor_closed = findViewById(R.id.tv_vendor_closed);


        workerView = findViewById(R.id.workerView);
        tv_worker_heading = findViewById(R.id.tv_worker_heading);
        tv_worker_name = findViewById(R.id.tv_worker_name);
        tv_gst = findViewById(R.id.tv_gst);
        reorderBtn = findViewById(R.id.reorderBtn);

        callBtn.setOnClickListener(this);
        review_btn.setOnClickListener(this);
        modify_btn.setOnClickListener(this);
        reorderBtn.setOnClickListener(this);
        // If "zalvanex_contact" is not stored, the dialer opens with "tel:" and no number.
        phone_no = Config.getFCMSharedPreferences(context, "zalvanex_contact", "");
    }

    /**
     * Hides the content first. When offline, only a toast appears and the progress overlay stays
     * up until the next onRestart.
     */
    private void getList()
    {
        showViews(false);
        if (Config.isOnline(context))
        {
            Customer_Get_Api.get_completed_service_detail(orderno, context, this);
        }
        else
        {
            Toast.makeText(context, "No internet connection !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * true shows the content and the app bar and hides the overlay; false does the reverse.
     */
    private void showViews(boolean status){
        if (status)
        {
            progressBar.setVisibility(View.GONE);
            scroll.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            progressBar.setVisibility(View.VISIBLE);
            scroll.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Marks the vendor position with the company name. Zoom 20 frames it closely, and a failed
        // parse leaves the point at 0,0.
        LatLng sydney = new LatLng(latitude, longitude);
        mMap.addMarker(new MarkerOptions().position(sydney).title(company_name));
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(sydney, 20));
    }

    /**
     * btn_open_map confirms and starts reorder, btn_cancel only closes the dialog, and btn_remove
     * is just relabelled "Reorder" without a listener here.
     */
    public void showCardAddDialog(String msg) {
        final Dialog dialogD = new Dialog(context);
        dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogD.setContentView(R.layout.booking_reorder_dialog);
        dialogD.setTitle("Reorder");
        TextView btn_cancel = dialogD.findViewById(R.id.btn_cancel);
        TextView btn_open_map = dialogD.findViewById(R.id.btn_open_map);
        TextView btn_remove = dialogD.findViewById(R.id.btn_remove);
        TextView title = dialogD.findViewById(R.id.title_text);
        btn_remove.setText("Reorder");
        title.setText(msg);
        btn_open_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogD.dismiss();
                reorder();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogD.dismiss();
            }
        });
        dialogD.show();
    }

    /**
     * Sends the stored user email with orderno. The request runs on the io scheduler and the
     * results come back on the main thread, because both handlers change views.
     */
    private void reorder()
    {
        showViews(false);
        MyApi api = RetrofitClient.getInstance(context).create(MyApi.class);
        compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(
                api.reorder(Config.getSharedPreferences(context, "User_email", ""),
                        orderno)

                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::reorderSuccess, this::reorderError));

    }

    /**
     * Any response counts as success: the content is restored and the cart screen opens.
     */
    private void reorderSuccess(ReorderResponse response)
    {
        showViews(true);
        Config.openActivity(context, new CartActivity());
    }

    /**
     * Restores the content and shows the error.
     */
    private void reorderError(Throwable e)
    {
        showViews(true);
        ErrorUtil.handlerGeneralError(context, e);
    }


    @Override
    public void onBackPressed() {
        // Result code 105 with "history" = "2" makes BookHistory_Activity select its Completed
        // tab. Up navigation sends the same result.
        Intent intent = new Intent();
        intent.putExtra("history", "2");
        setResult(105, intent);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        Intent intent = new Intent();
        intent.putExtra("history", "2");
        setResult(105, intent);
        finish();
        return true;
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches the detail again on return, for example after a review, so the status and review
        // button match the server.
        getList();
    }

    @Override
    protected void onDestroy() {
        // The disposable is null until the first reorder.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.callBtn:
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:"+phone_no));
                startActivity(intent);
                break;

            case R.id.reorderBtn:
                // The message depends on whether the cart already holds items before the reorder.
                if (CartDetails.getCartList(context).size()>0)
                    showCardAddDialog(reordermsg1+"");
                else
                    showCardAddDialog(reordermsg2+"");
                break;

            case R.id.modify_btn:
                // Stores the query context in static AppPreferences fields before opening
                // SupportActivity. "Delivered" maps to BOOK001, and every other status, such as
                // Cancelled or Pending, maps to BOOK003.
                if (status.equals("Delivered")){
                    AppPreferences.CATEGORY_ID = "BOOK001";
                    AppPreferences.first_message = "Completed Bookings Query";
                }else {
                    AppPreferences.CATEGORY_ID = "BOOK003";
                    AppPreferences.first_message = "Cancelled Bookings Query";
                }
                AppPreferences.orderno = orderno;
                AppPreferences.vender_email =   orderno;
                AppPreferences.isFromHistory = true;
                Config.openActivity(context, new SupportActivity());
                break;

            case R.id.review_btn:
                // The order number travels through the static AppPreferences.orderno rather than
                // an intent extra.
                AppPreferences.orderno = orderno;
                Config.openActivity(context, new ReviewList_Activity());
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its interceptors apply to the views this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
