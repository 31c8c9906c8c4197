/*
 * Shows the details of one combo pack of services and lets a logged-in customer put the whole pack
 * into the cart as a single item. onCreate reads the launch extras, which choose either browse
 * mode (an "id" extra, with an add button) or cart mode (a "cart" extra, with the add button
 * hidden). It then calls checkInternetStatus, which asks Customer_Get_Api for the combo and passes
 * this activity along. setDistance renders comboLists once that field is set. Tapping tvAdd starts
 * CartService and waits for a "CartRetrieved" broadcast, whose receiver runs addServiceToCart;
 * that method turns the combo into one cart item and sends it through addItemtoCart's vendor,
 * brand, category and student checks, and a conflict opens showCardAddDialog.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.zalvanex.lokacicustomer.CartService;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.Customer_Get_Api;
import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.models.ModelCartList;
import com.zalvanex.lokacicustomer.models.ModelComboList;
import com.zalvanex.lokacicustomer.models.ModelServiceList;
import com.zalvanex.lokacicustomer.util.CartDetails;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.cart.CartActivity;
import com.squareup.picasso.Picasso;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.Serializable;
import java.util.ArrayList;

public class ComboDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The activity itself, used as the Context for views, dialogs, preferences and the cart
     * helpers.
     */
    Context context;


    /**
     * tvAdd is the add-to-cart button; progressBar is shown while the combo loads or while a cart
     * operation runs.
     */
    RelativeLayout tvAdd, progressBar;
    /**
     * The loaded combo. It is public and is never assigned in this class, so setDetails and
     * addServiceToCart can only run after it has been filled.
     */
    public ModelComboList comboLists;
    CardView img_lay;

    private LinearLayout service_container;
    private TextView distanceTxt, tvVenderAdd, saveTxt;

    private LinearLayout facility1, facility2, facility3,
            facility4, distance_lay;

    /**
     * lat and lon are read only in browse mode. distance is read only in cart mode, and when it is
     * non-null it overwrites a service's distance before that service or the combo is passed on.
     */
    private String lat, lon, distance;

    private RelativeLayout combo_view;
    private TextView tv_rating, combo_price_txt, tv_company_name, timeTxt;
    private LinearLayout combo_lay;
    private TextView tv_vendor_closed;
    /**
     * Holds the "id" extra in browse mode or the "c_id" extra in cart mode. It is sent with the
     * combo request and also becomes the cart item's subcategory ID.
     */
    String combo_id;
    private RelativeLayout  time_lay;
    private ImageView icon_ac, icon_music,
            icon_parking, icon_wifi, imVenderImage;
    private ArrayList<String> arrayList = new ArrayList<>();
    private boolean isFromSearch = false;
    /**
     * Starts CartService on each add; the receiver stops the service once the cart has been
     * retrieved.
     */
    private Intent cart_intent;
    /**
     * Listens for "CartRetrieved" and unregisters itself after one delivery, which is why onClick
     * registers it again before each add.
     */
    private BroadcastReceiver broadcastReceiver;
    IntentFilter intentFilter;
    private String student_offer = "";
    boolean internetStatus = false;
    boolean isInternetRunning = true;
    /**
     * Result of the last duplicate or vendor check in addServiceToCart, kept so addtocart2 does
     * not open the cart for an item that was not newly added.
     */
    boolean isAdded = false;
    boolean isStudent = false;
    int id = 0;
    public String user_appointment_location = "";
    /**
     * The cart item built from the combo's first service. Comparing this reference also lets
     * addServiceToCart tell a first add from a repeat.
     */
    ModelServiceList modelServiceList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combo_detail);
        context = ComboDetailActivity.this;
        Toolbar toolbar = findViewById(com.payumoney.sdkui.R.id.toolbar);
        TextView toolhead = findViewById(R.id.toolhead);
        toolhead.setText("Combo Pack");
        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);
        initViews();

        // The extras choose the mode; with no extras, or neither key present, combo_id stays null
        // and is sent to the request as null.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("id") != null) {
                combo_id = getIntent().getExtras().getString("id");
                lat = getIntent().getExtras().getString("lat");
                lon = getIntent().getExtras().getString("lon");
                isStudent = getIntent().getBooleanExtra("isStudent", false);
                student_offer = getIntent().getStringExtra("student_offer");
                user_appointment_location = getIntent().getStringExtra("user_appointment_location");
                isFromSearch = getIntent().getBooleanExtra("isFromSearch", false);
            } else if (getIntent().getExtras().getString("cart") != null) {
                isFromSearch = getIntent().getBooleanExtra("isFromSearch", false);
                combo_id = getIntent().getExtras().getString("c_id");
                distance = getIntent().getExtras().getString("distance");
                isStudent = getIntent().getBooleanExtra("isStudent", false);
                student_offer = getIntent().getStringExtra("student_offer");
                tvAdd.setVisibility(View.GONE);
            }
        }

        cart_intent = new Intent(this, CartService.class);

        // Loads the four facility icons from fixed server paths; any exception is printed and the
        // screen carries on without them.
        try {
            Picasso.with(context).load(Customer_urls.BASE_URL_POST + "AppImages/ac.png").into(icon_ac);
            Picasso.with(context).load(Customer_urls.BASE_URL_POST + "AppImages/music.png").into(icon_music);
            Picasso.with(context).load(Customer_urls.BASE_URL_POST + "AppImages/parking.png").into(icon_parking);
            Picasso.with(context).load(Customer_urls.BASE_URL_POST + "AppImages/wifi.png").into(icon_wifi);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On delivery the receiver adds the combo first, then stops the service, then unregisters.
        // It is registered here at creation as well as on every tap.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                addServiceToCart();
                stopService(cart_intent);
                unregisterReceiver(broadcastReceiver);
            }
        };
        intentFilter = new IntentFilter("CartRetrieved");
        registerReceiver(broadcastReceiver, intentFilter);


        // Starts the first load; onRestart runs it again.
        checkInternetStatus();
    }

    private void initViews() {
        progressBar = findViewById(R.id.progressBar);
        distanceTxt = findViewById(R.id.distanceTxt);
        tvVenderAdd = findViewById(R.id.tvVenderAdd);
        combo_lay = findViewById(R.id.combo_lay);
        service_container = findViewById(R.id.service_container);
        combo_price_txt = findViewById(R.id.combo_price_txt);
        saveTxt = findViewById(R.id.saveTxt);

        facility1 = findViewById(R.id.facility1);
        facility2 = findViewById(R.id.facility2);
        facility3 = findViewById(R.id.facility3);
        facility4 = findViewById(R.id.facility4);

        tv_rating = findViewById(R.id.tv_rating);
        imVenderImage = findViewById(R.id.imVenderImage);
        tv_company_name = findViewById(R.id.tv_company_name);
        img_lay = findViewById(R.id.img_lay);

        time_lay = findViewById(R.id.time_lay);
        icon_ac = findViewById(R.id.icon_ac);
        icon_music = findViewById(R.id.icon_music);
        icon_parking = findViewById(R.id.icon_parking);
        timeTxt = findViewById(R.id.timeTxt);
        icon_wifi = findViewById(R.id.icon_wifi);
        tvAdd = findViewById(R.id.tvAdd);
        distance_lay = findViewById(R.id.distance_lay);
        combo_view = findViewById(R.id.combo_view);

        tv_vendor_closed = findViewById(R.id.tv_vendor_closed);

        // The duration row stays hidden until setDetails fills in the total time.
        time_lay.setVisibility(View.GONE);
        tvAdd.setOnClickListener(this);
    }

    private void checkInternetStatus() {
        // Shows the spinner and hides the content before checking connectivity. When offline, the
        // content stays hidden and only the spinner is removed.
        progressBar.setVisibility(View.VISIBLE);
        showViews(false);

        if (Config.isOnline(context)) {
            isInternetRunning = false;
            getList();
        } else {
            showViews(false);
            progressBar.setVisibility(View.GONE);
        }
    }
    private void getList() {

        // Requests the combo by combo_id and hands this activity to the request.
        new Customer_Get_Api(context).getSingleComboList(combo_id, context, this);
    }

    /**
     * Renders comboLists, then calls both visibility helpers so the layout is shown, fully opaque,
     * and the spinner is gone.
     */
    public void setDistance() {
        setDetails();
        showViews(true);
        showViews2(true);
    }


    /**
     * Needs at least one service in comboLists. The address, facilities, vendor image, company
     * name, distance and closed flag all come from the first service, while the rows and totals
     * use every service.
     */
    public void setDetails() {

        tvVenderAdd.setText(comboLists.getModelServiceLists().get(0).getAddress());

        // One shared set of weight-1 params for the name views, so each name takes the leftover
        // width and the price sits at the right at its own width.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);


        // Each facility shows unless its value is empty or equals the exact "none" text checked
        // here. The comparison is case-sensitive, so any other spelling makes the facility
        // visible.
        if(comboLists.getModelServiceLists().get(0).getAirConditioner().equals("Non Air Conditioner") || comboLists.getModelServiceLists().get(0).getAirConditioner().equals("")){
            facility1.setVisibility(View.GONE);
        }
        else {
            facility1.setVisibility(View.VISIBLE);
        }
        if(comboLists.getModelServiceLists().get(0).getWifi().equals("no wifi") || comboLists.getModelServiceLists().get(0).getWifi().equals("")){
            facility2.setVisibility(View.GONE);
        }
        else {
            facility2.setVisibility(View.VISIBLE);
        }
        if(comboLists.getModelServiceLists().get(0).getMusic().equals("no music") || comboLists.getModelServiceLists().get(0).getMusic().equals("")){
            facility3.setVisibility(View.GONE);
        }
        else {
            facility3.setVisibility(View.VISIBLE);
        }
        if(comboLists.getModelServiceLists().get(0).getParking().equals("no parking") || comboLists.getModelServiceLists().get(0).getParking().equals("")){
            facility4.setVisibility(View.GONE);
        }
        else {
            facility4.setVisibility(View.VISIBLE);
        }

        // Cleared first so that rendering again replaces the rows instead of appending to them.
        service_container.removeAllViews();
        // Read once from the first service and stored into AppPreferences whenever any row is
        // tapped.
        String service_type = comboLists.getModelServiceLists().get(0).getService_type();
        // Running totals across all rows: time for the duration label, and price and rating for
        // the savings and the average badge.
        float rating = 0, price = 0;
        int time = 0;
        for (int i = 0; i < comboLists.getModelServiceLists().size(); i++) {
            LinearLayout row = new LinearLayout(this);
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setPadding(0,15,0,0);
            row.setOrientation(LinearLayout.HORIZONTAL);

            final TextView cust_name = new TextView(this);
            final TextView email = new TextView(this);

            cust_name.setTextSize(12f);
            cust_name.setTypeface(Config.getFont(context));
            cust_name.setTextColor(getResources().getColor(R.color.gray3));
            cust_name.setPadding(10, 10, 10, 10);

            email.setTextSize(12f);
            email.setTypeface(Config.getFont(context));
            email.setTextColor(getResources().getColor(R.color.gray3));
            email.setPadding(10, 10, 10, 10);

            cust_name.setLayoutParams(param);
            String name = comboLists.getModelServiceLists().get(i).getSubcategory_name();
            String service_price = comboLists.getModelServiceLists().get(i).getPrice();
            cust_name.setText("\u2022  " + name);
            email.setText("\u20B9" + service_price);

            row.addView(cust_name);
            row.addView(email);

            // Looks up the theme's selectableItemBackground so rows give touch feedback. The
            // TypedArray is recycled right after reading, as the framework requires.
            int attr[] = new int[]{R.attr.selectableItemBackground};
            TypedArray typedArray = context.obtainStyledAttributes(attr);
            int backgroundResource = typedArray.getResourceId(0, 0);
            typedArray.recycle();
            row.setBackgroundResource(backgroundResource);

            // Copied into a final local so each click listener keeps its own row index.
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ServiceDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Copies this screen's distance, when it has one, onto the tapped service
                    // before it is serialized into the intent.
                    if (distance != null) {
                        comboLists.getModelServiceLists().get(position).setDistance_org(distance);
                    }
                    intent.putExtra("combolist", (Serializable) comboLists.getModelServiceLists().get(position));
                    intent.putExtra("isFromSearch", isFromSearch);
                    intent.putExtra("combo", "combo");
                    intent.putExtra("isStudent", isStudent);
                    intent.putExtra("student_offer", student_offer);
                    // Sets globals before opening the detail screen. showCartBtn and
                    // AppPreferences.isStudent are always false here, while this screen's
                    // isStudent travels in the extra instead.
                    AppPreferences.service_type = service_type;
                    AppPreferences.subcategory_ID = comboLists.getModelServiceLists().get(position).getSubcategory_ID();
                    AppPreferences.showCartBtn = false;
                    AppPreferences.isStudent=false;
                    context.startActivity(intent);
                }
            });

            service_container.addView(row);
            // A one-pixel divider follows each row.
            View view = new View(this);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            view.setBackgroundColor(getResources().getColor(R.color.offwhite));
            service_container.addView(view);

            // The totals come from parsed strings, so a non-numeric time, price or rating throws
            // NumberFormatException and stops rendering partway through.
            time += Integer.parseInt(comboLists.getModelServiceLists().get(i).getTime());
            price += Float.parseFloat(service_price);
            rating += Float.parseFloat(comboLists.getModelServiceLists().get(i).getService_rating());
        }
        combo_price_txt.setText("\u20B9" + comboLists.getCombo_price());

        // The average rating picks the badge: below 2 uses rate3, 2 up to but not including 4 uses
        // rate2, and 4 or above uses rate1. For example, ratings 4.5 and 3.5 average 4.0, which
        // selects rate1 and shows "4.0".
        rating = rating / comboLists.getModelServiceLists().size();
        if (rating < 2) {
            tv_rating.setBackground(context.getResources().getDrawable(R.drawable.rate3));
        } else if (rating >= 2 && rating < 4) {
            tv_rating.setBackground(context.getResources().getDrawable(R.drawable.rate2));
        } else if (rating >= 4) {
            tv_rating.setBackground(context.getResources().getDrawable(R.drawable.rate1));
        }
        tv_rating.setText("" + String.format("%.1f", rating));

        img_lay.setVisibility(View.VISIBLE);

        // The saving is the sum of the service prices minus the combo price. For example, 300 +
        // 200 − 400 = 100, shown with float formatting as "(You Save ₹100.0)"; a negative result
        // is shown as it is.
        price -= Float.parseFloat(comboLists.getCombo_price());
        saveTxt.setText("(You Save \u20B9" + price +")");

        timeTxt.setText(time + " minute(s)");
        time_lay.setVisibility(View.VISIBLE);

        Picasso.with(context).load(comboLists.getModelServiceLists().get(0).getVendor_image_url()).into(imVenderImage);
        tv_company_name.setText(comboLists.getModelServiceLists().get(0).getCompany_name());

        // Opens the vendor gallery, keyed by the first service's company name and vendor email.
        imVenderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ImageMultipleActivity.class);
                intent.putExtra("company_name", comboLists.getModelServiceLists().get(0).getCompany_name());
                intent.putExtra("vender_email", comboLists.getModelServiceLists().get(0).getVender_email());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // The distance row is hidden when the first service's distance_org is "" or "0"; otherwise
        // it is shown in km.
        if (comboLists.getModelServiceLists().get(0).getDistance_org().equals("") || comboLists.getModelServiceLists().get(0).getDistance_org().equals("0")) {
            distance_lay.setVisibility(View.GONE);
        } else {
            distanceTxt.setText(comboLists.getModelServiceLists().get(0).getDistance_org() + " km");
            distance_lay.setVisibility(View.VISIBLE);
        }

        // The closed notice follows the first service's vendor-closed flag.
        if(!comboLists.getModelServiceLists().get(0).isVendorClosed()) {
            tv_vendor_closed.setVisibility(View.GONE);
        }
        else {
            tv_vendor_closed.setVisibility(View.VISIBLE);
        }
    }

    private void showViews(boolean b) {
        if (b) {
            combo_lay.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            // tvAdd returns only when the screen was launched with extras and not from the cart,
            // matching the hide in onCreate.
            if((getIntent().getExtras() != null) && (getIntent().getExtras().getString("cart") == null)) {
                tvAdd.setVisibility(View.VISIBLE);
            }
        } else {
            combo_lay.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            tvAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Dims the combo instead of hiding it. true shows tvAdd unless the screen was opened in cart mode.
     */
    public void showViews2(boolean b) {
        if (b) {
            progressBar.setVisibility(View.GONE);
            combo_lay.setAlpha(1f);
            if (getIntent().getExtras() == null || getIntent().getExtras().getString("id") != null
                    || getIntent().getExtras().getString("cart") == null) {
                tvAdd.setVisibility(View.VISIBLE);
            }

        } else {
            progressBar.setVisibility(View.VISIBLE);
            combo_lay.setAlpha(0.4f);
            tvAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a confirm dialog with the given message. Yes dims the screen and empties the cart
     * through CartDetails with this activity; No only closes the dialog.
     */
    public void showCardAddDialog(String message) {
        final Dialog dialogD = new Dialog(context);
        dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogD.setContentView(R.layout.combo_replace_cart_dialog);
        dialogD.setTitle("Confirm");

        TextView noBtn = dialogD.findViewById(R.id.noTxt);
        TextView yesBtn = dialogD.findViewById(R.id.yesTxt);
        TextView addBtn = dialogD.findViewById(R.id.addTxt);
        TextView messageTxt = dialogD.findViewById(R.id.messageTxt);
        addBtn.setText("Add to Cart");
        messageTxt.setText(message);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dims the screen and shows the spinner before the cart is emptied; this handler
                // does not add the combo again.
                showViews2(false);

                CartDetails.emptyCart(context, ComboDetailActivity.this);
                dialogD.dismiss();
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogD.dismiss();
            }
        });

        dialogD.show();
    }

    public void addServiceToCart() {
        // On the first call modelServiceList is null, so isFirstAdd is true; after that it holds
        // the same first-service object, so it is false.
        boolean isFirstAdd = modelServiceList != comboLists.getModelServiceLists().get(0);
        // The combo goes into the cart as its first service object, changed in place into a combo
        // item.
        modelServiceList = comboLists.getModelServiceLists().get(0);
        StringBuffer combo_ids = new StringBuffer();
        StringBuffer combo_times = new StringBuffer();
        StringBuffer combo_prices = new StringBuffer();
        StringBuffer combo_taxes = new StringBuffer();
        StringBuffer combo_discounts = new StringBuffer();
        StringBuffer combo_names = new StringBuffer();

        // On a repeat add, item 0's time already holds the total, so summing again would double
        // count; the sum is applied only on the first add. For example, times 30 and 20 give "50",
        // while a second sum would give 50 + 20 = 70.
        int time = 0;
        for (int i = 0; i < comboLists.getModelServiceLists().size(); i++) {
            time += Integer.parseInt(comboLists.getModelServiceLists().get(i).getTime());
        }

        modelServiceList.setImage(comboLists.getModelServiceLists().get(0).getImage());
        modelServiceList.setPrice(comboLists.getCombo_price());
        // For example, three services give "Combo pack of 3".
        modelServiceList.setSubcategory_name("Combo pack of " + comboLists.getModelServiceLists().size());
        if (distance != null) {
            modelServiceList.setDistance_org(distance);
        }
        if (isFirstAdd) {
            modelServiceList.setTime(time + "");
        }
        // The subcategory ID becomes the combo id, so the scan below finds this combo if it is
        // already in the cart.
        modelServiceList.setSubcategory_ID(combo_id + "");

        String vender_email = modelServiceList.getVender_email(), sid = modelServiceList.getSubcategory_ID() + "";

        // The cart's first entry sets the vendor. A different vendor email makes isAdded and
        // isDifferentVendor both true, which sends addItemtoCart to the empty-cart dialog.
        ArrayList<ModelCartList> list = CartDetails.getCartList(context);
        boolean isDifferentVendor = false;
            if(list.size() > 0) {
            if (vender_email.equals(list.get(0).getVender_email())) {
                isDifferentVendor = false;
                isAdded = false;
            } else {
                isDifferentVendor = true;
                isAdded = true;
            }

            // The same combo already in the cart counts as added, whatever the vendor.
            for (ModelCartList modelCartList : list) {
                if (modelCartList.getSubcategory_ID().equals(sid)) {
                    isAdded = true;
                    isDifferentVendor = false;
                    break;
                }
            }
        } else {
            // An empty cart has nothing to conflict with, so the item counts as new.
            isDifferentVendor = false;
            isAdded = false;
        }

        // Copies the student flag onto the item so addItemtoCart can compare it with the cart.
        if (isStudent)
            modelServiceList.setStudent(true);
        else
            modelServiceList.setStudent(false);

        modelServiceList.setUser_appointment_location(user_appointment_location);

        addItemtoCart(context, isAdded, isDifferentVendor, modelServiceList);

    }

    /**
     * Checks run in order: duplicate or vendor first, then brand, service type and student status
     * against the first cart item. Only passing adds go to CartDetails.showCart while the spinner
     * shows; every conflict shows the content again and asks through a dialog.
     */
    private void addItemtoCart(Context context, boolean isAdded, boolean isDifferentVendor, ModelServiceList modelServiceList) {
        if (isAdded) {
            if (isDifferentVendor) {
                showViews(true);
                String message = "Only same vendor service can be added to cart. " + "Do you want to empty cart and add this service";
                showCardAddDialog(message);
            } else {
                showViews(true);
                // The same combo is already in the cart, so only a toast is shown and nothing is
                // added.
                Config.toastShow("Already Added !!", context);
            }


        } else if (CartDetails.getCartList(context) != null) {
            if (CartDetails.getCartList(context).size() != 0) {
                // The brand must match the first cart item's brand.
                if (modelServiceList.getBrand_ID().equals(CartDetails.getCartList(context).get(0).getBrand_ID())) {
                    // The service type must equal the cart's type, or the new item must be "Both".
                    if (modelServiceList.getService_type().equals(CartDetails.getCartList(context).get(0).getService_type()) || modelServiceList.getService_type().equals("Both")) {
                        // Student status must match: both regular or both student. On a mismatch,
                        // the dialog text depends on which side is the student item.
                        if ((!modelServiceList.isStudent()) && (!CartDetails.getCartList(context).get(0).isStudent())) {
                            showViews(false);
                            CartDetails.showCart(context, modelServiceList, isDifferentVendor, this);
                            Config.updateCarttxt(context, true);
                        }
                        else if( (modelServiceList.isStudent()) && (CartDetails.getCartList(context).get(0).isStudent())) {
                            showViews(false);
                            CartDetails.showCart(context, modelServiceList, isDifferentVendor, this);
                            Config.updateCarttxt(context, true);
                        }
                        else if (!modelServiceList.isStudent()) {
                            showViews(true);
                            showCardAddDialog("You have already added service from student offers in cart. Do you want remove that service?");
                        } else {
                            showViews(true);
                            showCardAddDialog("You have already added service from categories in cart. Do you want remove that service?");
                        }
                    } else {
                        showViews(true);
                        showCardAddDialog("You are selecting different category service. Do you want remove service from your cart?");
                    }
                } else {
                    // The brands differ, so the message is chosen by the new item's service type;
                    // "OffSite" gets the home-appointment wording.
                    if (modelServiceList.getService_type().equals("OffSite")) {
                        showViews(true);
                        showCardAddDialog("You have added Salon Appointment service in your cart, you are selecting Home Appointment service." + "Do you want to empty cart & add service?");
                    } else {
                        showViews(true);
                        showCardAddDialog("You have added Home Appointment service in your cart, you are selecting Salon Appointment service." + "Do you want to empty cart & add service?");
                    }
                }
            } else {
                // The cart list exists but is empty, so the combo is added without checks.
                showViews(false);
                CartDetails.showCart(context, modelServiceList, isDifferentVendor, this);
                Config.updateCarttxt(context, true);
            }

        } else {
            showViews(false);
            CartDetails.showCart(context, modelServiceList, isDifferentVendor, this);
            Config.updateCarttxt(context, true);
        }
    }

    /**
     * Always shows the content again. Only when isDifferent is false and the last check found a
     * new item does it show the snackbar, save isFromSearch to shared preferences and open
     * CartActivity.
     */
    public void addtocart2(boolean isDifferent) {
        showViews(true);
        if (!isDifferent) {
            if (!isAdded) {
                showMessage();
                Config.putBoolSharedPreferences(context, "isFromSearch", isFromSearch);
                context.startActivity(new Intent(context, CartActivity.class));
            }
        }
    }

    public void showMessage() {
        // Anchored to combo_view.
        Snackbar.make(combo_view, "Service added to cart!", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump's inflation interceptors apply to this screen's
        // views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves the same as the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tvAdd){
            if(Config.isOnline(context)) {
                String user_email = Config.getSharedPreferences(context, "User_email", "");
                // A saved email of "0" or empty counts as logged out, so LoginActivity opens
                // instead of the add.
                if (user_email.compareTo("0") == 0 || user_email.isEmpty() || user_email.compareTo("") == 0) {
                    Config.openActivity(context, new LoginActivity());
                }
                else {
                    showViews(false);
                    // Registers the receiver again, because it unregisters itself after each
                    // delivery, and does this before starting the service so the broadcast is not
                    // missed.
                    registerReceiver(broadcastReceiver, intentFilter);
                    startService(cart_intent);
                }
            } else {
                Toast.makeText(context, "No Internet Connection!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException when the receiver has already
                // unregistered itself; the exception is caught and printed.
                unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the combo each time the activity restarts after being stopped.
        checkInternetStatus();
    }
}
