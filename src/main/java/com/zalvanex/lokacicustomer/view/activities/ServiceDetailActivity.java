/*
 * Shows the detail page for one salon service and adds that service to the cart. The service comes
 * either from the server, looked up by AppPreferences.subcategory_ID, or from a trending style
 * passed in the intent. In the server path, checkInternetStatus calls getList, which hands this
 * activity to Customer_PostApi.getServiceDetail. getReviewList stores a ModelServiceList and video
 * list and asks Customer_Get_Api for reviews, and setData then fills the views through setDetail,
 * setYoutubeData and showViews. Adding to the cart registers a receiver for the "CartRetrieved"
 * broadcast and starts CartService; on that broadcast addServiceToCart compares the service with
 * the stored cart, and addItemtoCart adds it, opens the cart, or asks to empty the cart first.
 * State is split between this activity's fields and static AppPreferences fields, which outlive
 * the activity.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.elyeproj.loaderviewlibrary.LoaderImageView;
import com.elyeproj.loaderviewlibrary.LoaderTextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.zalvanex.lokacicustomer.CartService;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.AdapterYoutube;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.Customer_Get_Api;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.interfaces.OnItemClickListener;
import com.zalvanex.lokacicustomer.models.ModelCartList;
import com.zalvanex.lokacicustomer.models.ModelServiceList;
import com.zalvanex.lokacicustomer.models.ModelYoutubeList;
import com.zalvanex.lokacicustomer.util.CartDetails;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.cart.CartActivity;
import com.zalvanex.lokacicustomer.view.trending.AdapterStylistWorker;
import com.zalvanex.lokacicustomer.view.trending.ResponseStylistWorker;
import com.zalvanex.lokacicustomer.view.trending.ResponseTrendingStyles;
import com.squareup.picasso.Picasso;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The OnClickListener interface is used for the back button; the other views get their own
 * anonymous listeners in initViews and setData.
 */
public class ServiceDetailActivity extends AppCompatActivity implements View.OnClickListener {



    /**
     * Filled from the first entry of youtubeLists only, and hidden when that entry's text is
     * empty.
     */
    private LoaderTextView tv_yt_heading;
    private LoaderTextView tv_yt_sub_heading;
    /**
     * Container for the video list; showViews(true) makes it visible only when youtubeLists has at
     * least one entry.
     */
    RelativeLayout ytView;
    /**
     * Result of the last addServiceToCart check; addtocart2 shows the snackbar and opens the cart
     * only while this is false.
     */
    boolean isAdded = false;
    TextView tv_vendor_name;
    TextView tv_vendor_desc;
    ImageView iv_vprofile;
    CardView img_lay;
    TextView tv_vendor_closed;
    TextView total_star;
    /**
     * Shown during any load; it is also handed to the review API call in getReviewList.
     */
    RelativeLayout progressBar;
    /**
     * Second loading indicator, also used while the stylist list is being fetched.
     */
    private ProgressBar progressBar2;
    TextView total_all_rate;
    ImageView ivSanitize;
    TextView tvSanitizeContent;

    /**
     * Wraps the base context so that view inflation for this activity goes through ViewPump's
     * interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Kept as a field so the add-to-cart click can register the same receiver again with the same
     * "CartRetrieved" action.
     */
    IntentFilter intentFilter;
    ImageView btn_back;
    LinearLayout tvAdd;
    Animation animation;

    TextView viewReviewBtn;
    SwipeRefreshLayout swipeRefreshLayout;
    private LoaderTextView distanceTxt;
    LinearLayout distance_lay;
    int countImg = 0;
    /**
     * Result of the most recent Config.isOnline check made by checkInternetStatus.
     */
    boolean internetStatus = false;
    boolean isInternetRunning = true;
    private LoaderImageView icon_ac;
    private LoaderImageView icon_wifi;
    private LoaderImageView icon_music;
    private LoaderImageView icon_parking;
    /**
     * Always this activity; it is set in onCreate before initViews, which uses it for Glide and
     * the layout managers.
     */
    private Context context;
    /**
     * Null until getReviewList stores it. setData, setDetail, addServiceToCart and the sanitize
     * click handler dereference it, so they may only run after that.
     */
    private ModelServiceList modelServiceList;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private LoaderTextView tvPrice;
    private LoaderTextView revtxt;
    private LoaderTextView tax_msg;
    private LoaderTextView tvOffer;
    private LoaderTextView tvVenderAdd;
    private LoaderTextView tv_categoryname;
    /**
     * Copied from the model in setData.
     */
    private boolean isStudent = false;
    private RecyclerView recyclerViewYT;
    /**
     * Raw facility values from the model. setDetail shows a facility unless its value is empty or
     * equals that facility's "no" text, such as "no wifi".
     */
    String wifi = "";
    String parking = "";
    String music = "";
    String ac = "";
    ImageView imVenderImage;
    LinearLayout llVideoLink;
    private boolean isFromSearch;
    /**
     * Set in setData and passed to the image gallery, so it stays empty until service data has
     * been shown.
     */
    String vender_email = "";
    String company_name = "";
    /**
     * Set to true in setData when AppPreferences.showCartBtn is false; showViews then keeps the
     * add button hidden.
     */
    private boolean doNotshowAddBtn = false;
    TextView tvVenderName, tvVideo;
    /**
     * Starts as an empty list so that showViews can check its size before any data arrives.
     */
    private ArrayList<ModelYoutubeList> youtubeLists=new ArrayList<>();
    /**
     * Read from the intent extra "isDaySelected" and copied to AppPreferences.isDaySelected each
     * time addItemtoCart runs.
     */
    private boolean isDaySelected=false;
    RelativeLayout service_detail_view,service_view,facility_lay;
    TextView tvBenefit1, tvBenefit2, tvBenefit3, tvBenefit4;

    TextView tv_servicename, saveTxt, tvDetails1, tvDetails2, tvDetails3, tvDetails4, timeTxt;

    TextView addcarttxt;
    TextView tv_rating;

    TextView tv_brandName;

    /**
     * Fires once per add-to-cart attempt: it unregisters itself when a broadcast arrives, and the
     * add button registers it again.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Starts CartService, which is expected to answer with the "CartRetrieved" broadcast.
     */
    private Intent cart_intent;
    private LinearLayout facility1, facility2, facility3, facility4;

    RelativeLayout time_lay;

    private View separator1;
    /**
     * True when the intent carries "styleData"; setData sets it back to false once a server
     * service model is shown.
     */
    private boolean isStyle;
    private ResponseTrendingStyles.TrendingItem styleData;

    TextView selectStylist;
    /**
     * Cached stylists for the current style; null means not fetched yet, so getStylistList fetches
     * it only once.
     */
    private List<ResponseStylistWorker.Response> stylistList;
    /**
     * Empty until a stylist is chosen in the bottom sheet; then it is passed on to the cart.
     */
    private String worker_id="";
    CardView sanitizeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_detail);
        context = ServiceDetailActivity.this;
        // With no extras, only isFromCart is reset to "0", so the screen starts in the plain
        // service mode.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean("isDaySelected"))
                isDaySelected=true;
            // Any non-null "cartlist" extra marks the visit as coming from the cart; the extra's
            // value is not read.
            if(getIntent().getExtras().get("cartlist")!=null)
                AppPreferences.isFromCart="1";
            else
                AppPreferences.isFromCart="0";
            // A style extra switches the screen into style mode, with data read from the
            // Parcelable instead of the server.
            if (getIntent().getExtras().get("styleData") != null) {
                isStyle=true;
                styleData = getIntent().getParcelableExtra("styleData");
            }
        } else
            AppPreferences.isFromCart="0";
        cart_intent = new Intent(this, CartService.class);
        // Must come after the extras are read, because initViews branches on isStyle to choose
        // between the server fetch and setDataFromStyle.
        initViews();
        // Everything Related to BroadCast Reciever

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering first means later broadcasts do nothing until the add button
                // registers the receiver again.
                unregisterReceiver(broadcastReceiver);
                addServiceToCart();
            }
        };

        intentFilter = new IntentFilter("CartRetrieved");
        // Registered here and again on each add click. onBackPressed and onDestroy remove it, with
        // guards for the case where it is already unregistered.
        registerReceiver(broadcastReceiver, intentFilter);

    }

    /**
     * The layout manager is set even when the list is empty; the adapter is attached only when at
     * least one video exists.
     */
    public void setYoutubeData(){
        recyclerViewYT.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        if(youtubeLists.size()>0) {
            if(!youtubeLists.get(0).getHeading().equals(""))
            tv_yt_heading.setText(youtubeLists.get(0).getHeading());
            else
                tv_yt_heading.setVisibility(View.GONE);
            if(!youtubeLists.get(0).getHeading_sub().equals(""))
                tv_yt_sub_heading.setText(youtubeLists.get(0).getHeading_sub());
            else
                tv_yt_sub_heading.setVisibility(View.GONE);
            AdapterYoutube youtubeAdapter = new AdapterYoutube(context, youtubeLists);
            recyclerViewYT.setAdapter(youtubeAdapter);

        }
    }

    /**
     * Sets isAdded and a different-vendor flag from the stored cart, then delegates to
     * addItemtoCart. Example: the cart holds services from vendor A and this service is from
     * vendor B, with no matching subcategory ID. Both flags become true, and the replace-cart
     * dialog is shown.
     */
    public void addServiceToCart() {
        final ArrayList<ModelCartList> modelCartList = CartDetails.getCartList(context);
        if (modelCartList.size() > 0) {
            boolean isDifferentVendor = false;
            // Only the first cart item's vendor email is compared, so the whole cart is treated as
            // belonging to that vendor.
            if (!modelServiceList.getVender_email().equals(modelCartList.get(0).getVender_email())) {
                isAdded = true;
                isDifferentVendor = true;
            }
            else
                isAdded = false;
            // A matching subcategory ID counts as "already in cart". It overrides the vendor
            // check, so the user is sent straight to the cart instead of being asked to empty it.
            for (ModelCartList usr : modelCartList) {
                // Cart items whose subcategory name contains "+" are skipped and never count as a
                // match.
                if(!Config.containsIgnoreCase(usr.getSubcategory_name(),"+")) {
                    if (usr.getSubcategory_ID().equals(modelServiceList.getSubcategory_ID())) {
                        isAdded = true;
                        // Service already in cart: treated as same vendor
                        isDifferentVendor = false;
                        break;
                    }
                }
            }
            addItemtoCart(context, isAdded, isDifferentVendor, modelServiceList);
        } else {
            isAdded = false;
            // An empty cart always takes the "not added, same vendor" path, which adds the service
            // directly.
            addItemtoCart(context, isAdded, false, modelServiceList);
        }

    }

    /**
     * Shows a two-button confirmation with the given message. Only "yes" changes the cart; "no"
     * just closes the dialog.
     */
    public void showCardAddDialog(String msg) {
        final Dialog dialogD = new Dialog(context);

        dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogD.setContentView(R.layout.service_replace_cart_dialog);
        dialogD.setTitle("Confirm");
        final TextView dialogButtonNo = dialogD.findViewById(R.id.btn_no);
        final TextView dialogButtonYes = dialogD.findViewById(R.id.btn_yes);
        final TextView titleTxt = dialogD.findViewById(R.id.header);
        final TextView msgTxt = dialogD.findViewById(R.id.tvMsg);
        titleTxt.setText("Add to Cart");
        msgTxt.setText(msg);
        dialogButtonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty cart and add new service
                showViews(false);
                CartDetails.emptyCart(context,ServiceDetailActivity.this);
                dialogD.dismiss();
            }
        });

        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogD.dismiss();
            }
        });

        dialogD.show();
    }

    /**
     * Anchored on service_view, so this view must already be found by initViews.
     */
    public void showMessage() {
        Snackbar.make(service_view, "Service added to cart!", Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Switches between the loading state (true hides the spinners and shows the content) and the
     * content state; false also hides the add button and video section.
     */
    public void showViews(boolean isShow) {
        if (isShow) {
            progressBar2.setVisibility(View.GONE);
            service_detail_view.setVisibility(View.VISIBLE);
            if(!doNotshowAddBtn)
            tvAdd.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // The review heading is set only here, once content is shown.
            revtxt.setText(R.string.review_rating);
            if(youtubeLists.size()>0)
                ytView.setVisibility(View.VISIBLE);
            else
                ytView.setVisibility(View.GONE);

        } else {
            progressBar2.setVisibility(View.VISIBLE);
            service_detail_view.setVisibility(View.GONE);
            tvAdd.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            ytView.setVisibility(View.GONE);
        }
    }

    /**
     * Finds all views and wires the click handlers, then starts either the server fetch or the
     * local style display. It runs from onCreate after isStyle has been decided.
     */
    private void initViews() {

        llVideoLink = findViewById(R.id.llVideoLink);
        tv_servicename = findViewById(R.id.tv_servicename);
        tvOffer = findViewById(R.id.tvOffer);
        tvPrice = findViewById(R.id.tvPrice);
        saveTxt = findViewById(R.id.saveTxt);
        timeTxt = findViewById(R.id.timeTxt);
        tvDetails1 = findViewById(R.id.tvDetails1);
        tvDetails2 = findViewById(R.id.tvDetails2);
        tvDetails3 = findViewById(R.id.tvDetails3);
        tvDetails4 = findViewById(R.id.tvDetails4);
        tvBenefit1 = findViewById(R.id.tvBenefit1);
        tvBenefit2 = findViewById(R.id.tvBenefit2);
        tvBenefit3 = findViewById(R.id.tvBenefit3);
        tvBenefit4 = findViewById(R.id.tvBenefit4);
        facility1 = findViewById(R.id.facility1);
        facility2 = findViewById(R.id.facility2);
        facility3 = findViewById(R.id.facility3);
        facility4 = findViewById(R.id.facility4);
        distanceTxt = findViewById(R.id.distanceTxt);
        distance_lay = findViewById(R.id.distance_lay);
        tvVenderAdd = findViewById(R.id.tvVenderAdd);
        tvVenderName = findViewById(R.id.tvVenderName);
        imVenderImage = findViewById(R.id.imVenderImage);
        btn_back = findViewById(R.id.btn_back);
        time_lay = findViewById(R.id.time_lay);
        img_lay = findViewById(R.id.img_lay);
        tv_rating = findViewById(R.id.tv_rating);
        icon_ac = findViewById(R.id.icon_ac);
        icon_music = findViewById(R.id.icon_music);
        icon_parking = findViewById(R.id.icon_parking);
        tv_brandName = findViewById(R.id.tv_brandName);
        tv_categoryname = findViewById(R.id.tv_categoryname);
        icon_wifi = findViewById(R.id.icon_wifi);
        tvVideo = findViewById(R.id.tvVideo);
        tvAdd = findViewById(R.id.tvAdd);
        addcarttxt = findViewById(R.id.addcarttxt);
        separator1 = findViewById(R.id.separator1);
        selectStylist = findViewById(R.id.selectStylist);
        revtxt = findViewById(R.id.revtxt);
        // Hidden until showViews(true) decides whether the add button may be shown.
        tvAdd.setVisibility(View.GONE);
        total_star = findViewById(R.id.total_star);
        total_all_rate = findViewById(R.id.total_all_rate);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        recyclerView = findViewById(R.id.recycler_view);
        viewReviewBtn = findViewById(R.id.viewReviewBtn);
        service_detail_view = findViewById(R.id.service_detail_view);
        iv_vprofile = findViewById(R.id.iv_vprofile);
        ivSanitize = findViewById(R.id.ivSanitize);
        tv_vendor_name = findViewById(R.id.tv_vendor_name);
        tv_vendor_desc = findViewById(R.id.tv_vendor_desc);
        tax_msg = findViewById(R.id.tax_msg);
        viewReviewBtn.setOnClickListener(this);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        progressBar = findViewById(R.id.progressBar);
        progressBar2 = findViewById(R.id.progressBar2);
        service_view = findViewById(R.id.service_view);
        recyclerViewYT= findViewById(R.id.recyclerViewYT);
        ytView = findViewById(R.id.ytView);
        facility_lay = findViewById(R.id.facility_lay);
        tv_yt_heading = findViewById(R.id.tv_yt_heading);
        tv_yt_sub_heading = findViewById(R.id.tv_yt_sub_heading);
        tv_vendor_closed=findViewById(R.id.tv_vendor_closed);
        sanitizeView = findViewById(R.id.sanitizeView);
        tvSanitizeContent = findViewById(R.id.tvSanitizeContent);
        // Distance, rating and time sections start hidden; setData and setDataFromStyle show them
        // when they have values.
        progressBar2.setVisibility(View.GONE);
        distance_lay.setVisibility(View.GONE);
        img_lay.setVisibility(View.GONE);
        time_lay.setVisibility(View.GONE);
        btn_back.setOnClickListener(this);
        tvSanitizeContent.setText("Safety measures followed here. Click to know.");
        // In style mode the user must pick a stylist before a service exists, so the add button is
        // swapped for the stylist picker.
        if(isStyle){
            separator1.setVisibility(View.VISIBLE);
            selectStylist.setVisibility(View.VISIBLE);
            addcarttxt.setVisibility(View.GONE);
        }
        imVenderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Service mode opens the vendor gallery by company name and vendor email, but only
                // once the model has been loaded.
                if(!isStyle) {
                    if (modelServiceList != null) {
                        Intent intent = new Intent(context, ImageMultipleActivity.class);
                        intent.putExtra("company_name", modelServiceList.getCompany_name());
                        intent.putExtra("vender_email", vender_email);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }else{
                    if(styleData.getImages()!=null && styleData.getImages().size()>0){
                        Intent intent = new Intent(context, ImageMultipleActivity.class);
                        // The cast only works at runtime if the image list object really is
                        // Serializable.
                        intent.putExtra("styles",(Serializable) styleData.getImages());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        });

        // The four facility icons are loaded from fixed paths under BASE_URL_POST; any exception
        // while starting a load is only printed.
        try {
            Glide.with(context).load(Customer_urls.BASE_URL_POST + "AppImages/ac.png").into(icon_ac);
            Glide.with(context).load(Customer_urls.BASE_URL_POST + "AppImages/music.png").into(icon_music);
            Glide.with(context).load(Customer_urls.BASE_URL_POST + "AppImages/parking.png").into(icon_parking);
            Glide.with(context).load(Customer_urls.BASE_URL_POST + "AppImages/wifi.png").into(icon_wifi);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Service mode loads the service from the server; style mode fills the views from
        // styleData right away and shows them.
        if(!isStyle){
            checkInternetStatus();
        } else {
            setDataFromStyle();
            showViews(true);
        }
        addcarttxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Config.isOnline(context)) {
                    String userid = Config.getSharedPreferences(context, "User_email", "");
                    // A stored email of "0" or empty text is treated as not logged in, and the
                    // login screen opens instead.
                    if (userid.compareTo("0") == 0 || userid.isEmpty() || userid.compareTo("") == 0) {
                        Config.openActivity(context, new LoginActivity());
                    } else {
                        // Shows the loading state and re-arms the receiver before starting
                        // CartService, so the "CartRetrieved" reply reaches addServiceToCart.
                        showViews(false);
                        // Getting Cart Details here
                        registerReceiver(broadcastReceiver, intentFilter);
                        startService(cart_intent);
                    }
                } else {
                    Toast.makeText(context, "No Internet Connection!", Toast.LENGTH_SHORT).show();

                }
            }
        });

        selectStylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the stylists on the first tap and reuses the cached list afterwards.
                getStylistList();
            }
        });

    }

    /**
     * Fills the page from the trending style. The price is the style's average price with no
     * strike-through original, and the vendor name and address are hidden.
     */
    private void setDataFromStyle() {
        if(styleData.getImages()!=null && styleData.getImages().size()>0)
            Glide.with(this).load(styleData.getImages().get(0).getUrl()).dontAnimate().into(imVenderImage);

        // Brand ID "1" is Men, "2" Women and "3" Kids; any other value also shows Men.
        switch (styleData.getBrand_ID()) {
            case "1":
                tv_brandName.setText("Men");
                break;
            case "2":
                tv_brandName.setText("Women");
                break;
            case "3":
                tv_brandName.setText("Kids");
                break;
            default:
                tv_brandName.setText("Men");
                break;
        }
        tax_msg.setText(getResources().getString(R.string.gst_message));
        tvOffer.setText("₹" + styleData.getAvg_price());
        tvPrice.setVisibility(View.GONE);

        tvVenderName.setVisibility(View.GONE);
        tvVenderAdd.setVisibility(View.GONE);

        tv_servicename.setText(styleData.getStyle_name());
        // The " - " suffix joins the category to the service name on screen; with no category the
        // label is hidden.
        if (styleData.getCategory_name() != null && !styleData.getCategory_name().equals(""))
            tv_categoryname.setText(styleData.getCategory_name() + " - ");
        else
            tv_categoryname.setVisibility(View.GONE);

        timeTxt.setText(styleData.getAvg_time()+" minute(s)");
        time_lay.setVisibility(View.VISIBLE);
        // Same colour bands as setData. For example, a rating of "3.5" parses to 3.5f, gets the
        // rate2 background and shows "3.5"; "4" shows "4.0".
        if(styleData.getAvg_rating()!=null && !styleData.getAvg_rating().equals("")){
            float rating = Float.parseFloat(styleData.getAvg_rating());
            if (rating < 2) {
                tv_rating.setBackground(context.getResources().getDrawable(R.drawable.rate3));
            } else if (rating >= 2 && rating < 4) {
                tv_rating.setBackground(context.getResources().getDrawable(R.drawable.rate2));
            } else if (rating >= 4) {
                tv_rating.setBackground(context.getResources().getDrawable(R.drawable.rate1));
            }
            tv_rating.setText(rating + "");
        }
        else{
            // A missing style rating shows "5.0" with the default background.
            tv_rating.setText("5.0");
        }
        // Style mode shows all four facility rows and the rating block without checking any
        // values.
        facility1.setVisibility(View.VISIBLE);
        facility2.setVisibility(View.VISIBLE);
        facility3.setVisibility(View.VISIBLE);
        facility4.setVisibility(View.VISIBLE);
        img_lay.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the facility flags and the vendor-specific fields after setData has stored them.
     */
    private void setDetail() {
        // When all four values are empty the whole facility block is hidden; otherwise each row is
        // shown or hidden on its own.
        if (ac.equals("") && wifi.equals("") && music.equals("") && parking.equals("")) {
            facility_lay.setVisibility(View.GONE);
        } else {
            if(!ac.equals("Non Air Conditioner") && !ac.equals(""))
                facility1.setVisibility(View.VISIBLE);
            else
                facility1.setVisibility(View.GONE);
            if(!wifi.equals("no wifi") && !wifi.equals(""))
                facility2.setVisibility(View.VISIBLE);
            else
                facility2.setVisibility(View.GONE);
            if(!music.equals("no music")  && !music.equals(""))
                facility3.setVisibility(View.VISIBLE);
            else
                facility3.setVisibility(View.GONE);
            if(!parking.equals("no parking") && !parking.equals(""))
                facility4.setVisibility(View.VISIBLE);
            else
                facility4.setVisibility(View.GONE);
        }
        // Everything from here runs in one try block, so an exception at any step, such as a null
        // brand ID, skips the remaining steps, including the vendor panel.
        try {
            // Mark the service as a student service
            if (AppPreferences.isStudent)
                modelServiceList.setStudent(true);
            if(modelServiceList.isVendorClosed())
                tv_vendor_closed.setVisibility(View.VISIBLE);
            else
                tv_vendor_closed.setVisibility(View.GONE);
            tv_categoryname.setText(modelServiceList.getCategory_name() + " - ");
            tax_msg.setText(getResources().getString(R.string.gst_message));
            // Unlike setDataFromStyle, an unknown brand ID leaves the brand label unchanged.
            if (modelServiceList.getBrand_ID().equals("1"))
                tv_brandName.setText("Men");
            else if (modelServiceList.getBrand_ID().equals("2"))
                tv_brandName.setText("Women");
            else if (modelServiceList.getBrand_ID().equals("3"))
                tv_brandName.setText("Kids");

            // Only "OffSite" services show the vendor's name, description and profile picture.
            if(modelServiceList.getService_type().equals("OffSite")) {
                tv_vendor_name.setText(modelServiceList.getVname());
                tv_vendor_desc.setText(modelServiceList.getVdescription());
                // Descriptions longer than 100 characters are made collapsible through
                // Config.makeTextViewResizable with a "more" link.
                if(modelServiceList.getVdescription().length()>100)
                    Config.makeTextViewResizable(tv_vendor_desc, 5, "more", true,context);
                if (!modelServiceList.getVprofile_img().equals("")) {
                    Glide.with(context).load(modelServiceList.getVprofile_img()).into(iv_vprofile);
                }
                tv_vendor_name.setVisibility(View.VISIBLE);
                tv_vendor_desc.setVisibility(View.VISIBLE);
                iv_vprofile.setVisibility(View.VISIBLE);
            }else{
                tv_vendor_name.setVisibility(View.GONE);
                tv_vendor_desc.setVisibility(View.GONE);
                iv_vprofile.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills every service view from modelServiceList, so getReviewList must have stored the model
     * first. It ends with setDetail, setYoutubeData and showViews(true), in that order.
     */
    public void setData() {
        isStyle = false;
        modelServiceList.getBrand_ID();
        final String subcategory_name = modelServiceList.getSubcategory_name();
        final String price = modelServiceList.getPrice();
        final String time = modelServiceList.getTime();
        final String detail1 = modelServiceList.getDetail1();
        final String detail2 = modelServiceList.getDetail2();
        final String detail3 = modelServiceList.getDetail3();
        final String detail4 = modelServiceList.getDetail4();
        final String benefit1 = modelServiceList.getBenefit1();
        final String benefit2 = modelServiceList.getBenefit2();
        final String benefit3 = modelServiceList.getBenefit3();
        final String benefit4 = modelServiceList.getBenefit4();
        final String Video_Link = modelServiceList.getVideo_Link();
        modelServiceList.getImage();
        final String isOffer = modelServiceList.getIsOffer();
        final String d_price = modelServiceList.getD_price();
        // Despite its name, this holds the offer amount, which is used below both as the saving
        // and in the percentage.
        String offer_type = modelServiceList.getOffer_amount();
        wifi = modelServiceList.getWifi();
        ac = modelServiceList.getAirConditioner();
        music = modelServiceList.getMusic();
        parking = modelServiceList.getParking();
        String address = modelServiceList.getAddress();
        String company_name = modelServiceList.getCompany_name();
        modelServiceList.getTotal_images();
        String vendor_image_url = modelServiceList.getVendor_image_url();
        modelServiceList.getForStudent();
        vender_email = modelServiceList.getVender_email();

        String distance_org = modelServiceList.getDistance_org();

        // The sanitize card is shown only when the value is "1"; nothing here hides it for other
        // values.
        if(modelServiceList.getIs_sanitized().equals("1")){
            sanitizeView.setVisibility(View.VISIBLE);
            ivSanitize.setVisibility(View.VISIBLE);
        }

        if (modelServiceList.isStudent())
            isStudent = true;

        tvVenderName.setText(company_name);
        tvVenderName.setVisibility(View.VISIBLE);

        if (!address.equals("")) {
            tvVenderAdd.setText(address);
            tvVenderAdd.setVisibility(View.VISIBLE);
        } else {
            tvVenderAdd.setVisibility(View.GONE);
        }

        // A distance of "0" or empty text hides the distance row; otherwise it shows with a " km"
        // suffix.
        if (!distance_org.equals("0") && !distance_org.equals(""))
        {
            distanceTxt.setText(distance_org + " km");
            distance_lay.setVisibility(View.VISIBLE);
        }
        else
            distance_lay.setVisibility(View.GONE);

        // "#.##" keeps at most two decimals and drops trailing zeros, so 25.0 prints as "25" and
        // 33.333 as "33.33".
        DecimalFormat df = new DecimalFormat("#.##");
        if (isOffer.equals("1"))
         {
             float income;
             // Saving as a percentage of the original price. For example, an offer amount of "50"
             // and a price of "200" give 50 / 200 * 100 = 25, shown as "you save ₹50 (25%)". Float
             // division means a price of "0" gives infinity rather than an exception.
             income = Float.parseFloat(offer_type)/Float.parseFloat(price) * 100;

            String offerPer = df.format(income);
            // Both branches show the discounted price d_price as the main price; only the offer
            // branch also shows the struck-through original.
            tvOffer.setText(" "+"\u20B9" + d_price);
            saveTxt.setText("you save " + "\u20B9" + offer_type + " (" + offerPer + "%)");
            tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText("\u20B9" + price);
        } else {
            tvPrice.setVisibility(View.GONE);
            saveTxt.setVisibility(View.GONE);
            tvOffer.setText(" "+"\u20B9" + d_price);
        }
        tv_servicename.setText(subcategory_name);


        // Each detail line gets a bullet prefix and is hidden below when its text is empty.
        tvDetails1.setText("\u2022" + " " + detail1);
        tvDetails2.setText("\u2022" + " " + detail2);
        tvDetails3.setText("\u2022" + " " + detail3);
        tvDetails4.setText("\u2022" + " " + detail4);
        timeTxt.setText(time+" minute(s)");
        time_lay.setVisibility(View.VISIBLE);

        if (!detail1.equals("")) {
            tvDetails1.setVisibility(View.VISIBLE);
        } else {
            tvDetails1.setVisibility(View.GONE);
        }
        if (!detail2.equals("")) {
            tvDetails2.setVisibility(View.VISIBLE);
        } else {
            tvDetails2.setVisibility(View.GONE);
        }
        if (!detail3.equals("")) {
            tvDetails3.setVisibility(View.VISIBLE);
        } else {
            tvDetails3.setVisibility(View.GONE);
        }
        if (!detail4.equals("")) {
            tvDetails4.setVisibility(View.VISIBLE);
        } else {
            tvDetails4.setVisibility(View.GONE);
        }

        // Benefits get a check-mark prefix and a trailing no-break space, and are hidden when
        // their text is empty.
        tvBenefit1.setText("\u2713"+"  "+benefit1+"\u00A0");
        tvBenefit2.setText("\u2713"+"  "+benefit2+"\u00A0");
        tvBenefit3.setText("\u2713"+"  "+benefit3+"\u00A0");
        tvBenefit4.setText("\u2713"+"  "+benefit4+"\u00A0");

        if (!benefit1.equals("")) {
            tvBenefit1.setVisibility(View.VISIBLE);
        } else {
            tvBenefit1.setVisibility(View.GONE);
        }
        if (!benefit2.equals("")) {
            tvBenefit2.setVisibility(View.VISIBLE);
        } else {
            tvBenefit2.setVisibility(View.GONE);
        }
        if (!benefit3.equals("")) {
            tvBenefit3.setVisibility(View.VISIBLE);
        } else {
            tvBenefit3.setVisibility(View.GONE);
        }
        if (!benefit4.equals("")) {
            tvBenefit4.setVisibility(View.VISIBLE);
        } else {
            tvBenefit4.setVisibility(View.GONE);
        }

        // The link text is underlined through HTML; the whole row is hidden when the link is
        // empty.
        tvVideo.setText(Html.fromHtml("<u>" + Video_Link + "</u>"));
        if (Video_Link.compareTo("") != 0) {
            llVideoLink.setVisibility(View.VISIBLE);
        } else {
            llVideoLink.setVisibility(View.GONE);
        }
        // This must come before the final showViews(true), which reads doNotshowAddBtn.
        if (!AppPreferences.showCartBtn)
            doNotshowAddBtn=true;
        if(!vendor_image_url.equals(""))
           Picasso.with(context).load(vendor_image_url).into(imVenderImage);
        // Ratings below 2 get rate3, 2 up to below 4 get rate2, and 4 or more get rate1. An empty
        // rating leaves the rating block hidden.
        if(!modelServiceList.getService_rating().equals("")) {
            float rating = Float.parseFloat(modelServiceList.getService_rating());
            if (rating < 2) {
                tv_rating.setBackground(context.getResources().getDrawable(R.drawable.rate3));
            } else if (rating >= 2 && rating < 4) {
                tv_rating.setBackground(context.getResources().getDrawable(R.drawable.rate2));
            } else if (rating >= 4) {
                tv_rating.setBackground(context.getResources().getDrawable(R.drawable.rate1));
            }
            tv_rating.setText(rating + "");
            img_lay.setVisibility(View.VISIBLE);
        }
        sanitizeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens AboutusActivity with the "salon_safety" marker and the vendor ID so that
                // it can show this vendor's safety details.
                startActivity(new Intent(ServiceDetailActivity.this, AboutusActivity.class)
                        .putExtra("salon_safety", "salon_safety")
                        .putExtra("vender_ID", modelServiceList.getVender_ID()));
            }
        });
        addcarttxt.setVisibility(View.VISIBLE);

        setDetail();
        setYoutubeData();
        showViews(true);
    }



    /**
     * Decides the outcome of an add attempt. An item already in the cart opens the cart; a
     * conflict with the cart asks to empty it; otherwise CartDetails.showCart adds the service and
     * Config.updateCarttxt refreshes the cart label. Every conflict check compares against the
     * first cart item only.
     */
    private void addItemtoCart(Context context, boolean isAdded, boolean isDiffvendor, ModelServiceList modelServiceList) {
        if(isDaySelected)
            AppPreferences.isDaySelected=true;
        else
            AppPreferences.isDaySelected=false;
        if (isAdded) {
            if (isDiffvendor) {
                // The chosen stylist is cleared before the dialog so that it is not carried into a
                // cart that is about to be replaced.
                AppPreferences.worker_id = ""; //don't pass worker id
                showViews(true);
                showCardAddDialog("Only same vendor service can be added to cart. Do you want to empty cart and add this service");
            } else {
                showViews(true);
                // The chosen stylist is handed to the cart through the static
                // AppPreferences.worker_id.
                AppPreferences.worker_id = worker_id; // pass the worker id
                Config.openActivity(context,new CartActivity());
            }
        } else {
            // An empty or missing cart accepts the service without any brand, type or student
            // checks.
            if (CartDetails.getCartList(context) == null || CartDetails.getCartList(context).size() == 0) {
                showViews(false);
                CartDetails.showCart(context, modelServiceList, isDiffvendor, this);
                Config.updateCarttxt(context, true);
            } else {
                // The brand must match the first cart item. Then the service type must match,
                // unless the new service is "Both"; a cart item marked "Both" does not relax the
                // check for a new service that is not "Both".
                if (modelServiceList.getBrand_ID().equals(CartDetails.getCartList(context).get(0).getBrand_ID())) {
                    // Check service_type matches the cart or is Both

                    if (!modelServiceList.getService_type().equals(CartDetails.getCartList(context).get(0).getService_type())
                            && !modelServiceList.getService_type().equals("Both")) {
                        // The dialog text depends on whether the new service is "OffSite".
                        if (modelServiceList.getService_type().equals("OffSite")) {
                            showViews(true);
                            showCardAddDialog("You have added Salon Appointment service in your cart, you are selecting Home Appointment service. Do you want to empty cart & add service?");
                        } else {
                            showViews(true);
                            showCardAddDialog("You have added Home Appointment service in your cart, you are selecting Salon Appointment service.Do you want to empty cart & add service?");
                        }
                    } else {
                        // brand and service_type are compatible
                        if (modelServiceList.isStudent() || CartDetails.getCartList(context).get(0).isStudent()) {
                            // Only proceed when both are student services
                            if (modelServiceList.isStudent() && CartDetails.getCartList(context).get(0).isStudent()) {
                                // Student and non-student services never mix: the add goes ahead
                                // only when both the new service and the first cart item are
                                // student services.
                                showViews(false);
                                CartDetails.showCart(context, modelServiceList, isDiffvendor, this);
                                Config.updateCarttxt(context, true);
                            } else {
                                // The message depends on which side is the student service.
                                if(!modelServiceList.isStudent()) {
                                    showViews(true);
                                    showCardAddDialog(getString(R.string.already_from_student));

                                }
                                else {
                                    showViews(true);
                                    showCardAddDialog(getString(R.string.already_from_category));
                                }
                            }
                        } else {
                            showViews(false);
                            CartDetails.showCart(context, modelServiceList, isDiffvendor, this);
                            Config.updateCarttxt(context, true);
                        }
                    }

                }
                else
                {
                    // A brand mismatch always offers to clear the cart.
                    showViews(true);
                    showCardAddDialog("You are selecting different category service. Do you want remove service from your cart?");
                }
            }
        }
    }

    /**
     * Restores the content view. When the call does not come from a listener and the service was
     * newly added, it shows a snackbar and opens the cart with the chosen stylist.
     */
    public void addtocart2(boolean isFromListner) {
        showViews(true);
        if(!isFromListner){
            if (!isAdded) {
                showMessage();
                // Saves isFromSearch to shared preferences so that the cart screen can read it
                // later.
                Config.putBoolSharedPreferences(context, "isFromSearch", isFromSearch);
                    Bundle bundle = new Bundle();
                    // The stylist goes into the bundle under the key "worked_id", as well as
                    // through AppPreferences.worker_id on the other path.
                    bundle.putString("worked_id",worker_id);
                    Config.openActivityWithBundle(context,new CartActivity(),bundle);
            }
        }
    }

    /**
     * Shows the spinner and starts the server fetch when online; offline it hides the review list
     * and spinner and loads nothing.
     */
    private void checkInternetStatus() {
        progressBar.setVisibility(View.VISIBLE);
        internetStatus = Config.isOnline(context);
        if (internetStatus) {
            isInternetRunning = false;
            getList();
        } else {
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is routed here.
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {

        // The receiver may already be unregistered by onReceive, and unregisterReceiver throws for
        // a receiver that is not registered, so the call is wrapped in try/catch.
        super.onBackPressed();
        if (broadcastReceiver != null)
            try {
                unregisterReceiver(broadcastReceiver);
            }catch (Exception e){
                e.printStackTrace();
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same guard runs again here, because onBackPressed usually unregisters first.
        if (broadcastReceiver != null)
            try {
                unregisterReceiver(broadcastReceiver);
            }catch (Exception e){
                e.printStackTrace();
            }

    }

    private void getList() {
        // Passes this activity to the API call so that the response can be delivered back to it.
        Customer_PostApi.getServiceDetail(context,this);
    }

    /**
     * Requires styleData, so it is only reachable in style mode, where the stylist button is
     * visible.
     */
    private void getStylistList() {
        if(stylistList==null) {
            progressBar2.setVisibility(View.VISIBLE);
            Customer_PostApi.fetchStylistWorkers(ServiceDetailActivity.this, styleData.getStyleName_ID(), this);
        }
        else
            showBottomSheetStylist();
    }

    /**
     * Stores the model and videos that setData and setYoutubeData read, then requests reviews for
     * AppPreferences.subcategory_ID with the views that will show them.
     */
    public void getReviewList(ModelServiceList modelServiceList, ArrayList<ModelYoutubeList> youtubeLists) {
        this.modelServiceList=modelServiceList;
        this.youtubeLists=youtubeLists;
        Customer_Get_Api.getServiceReviewList(AppPreferences.subcategory_ID,progressBar,recyclerView,total_star,total_all_rate,context,viewReviewBtn,this);
    }

    /**
     * Caches the fetched list and opens the picker; a null list just hides the spinner, and the
     * next tap fetches again.
     */
    public void setStylist(List<ResponseStylistWorker.Response> body) {
        this.stylistList=body;
        if(stylistList!=null)
            showBottomSheetStylist();
        progressBar2.setVisibility(View.GONE);
    }

    /**
     * Each tap builds a new bottom sheet around the cached stylist list.
     */
    private void showBottomSheetStylist(){
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_stylist);
        RecyclerView rv = bottomSheetDialog.findViewById(R.id.recycler_view);
        AdapterStylistWorker adapterStylistWorker = new AdapterStylistWorker(stylistList, new OnItemClickListener() {
            @Override
            public void onItemClick(String id, int position) {
                bottomSheetDialog.dismiss();
                // Picking a stylist resets the static student and day flags, stores the stylist's
                // worker ID and switches the subcategory to the clicked ID as an "OnSite" service.
                // checkInternetStatus then loads that service, and setData leaves style mode.
                AppPreferences.isStudent=false;
                AppPreferences.day="0";
                worker_id = stylistList.get(position).getWorker_ID();
                AppPreferences.subcategory_ID = id;
                AppPreferences.service_type ="OnSite";
                checkInternetStatus();
            }
        });
        rv.setAdapter(adapterStylistWorker);
        bottomSheetDialog.show();
    }
}
