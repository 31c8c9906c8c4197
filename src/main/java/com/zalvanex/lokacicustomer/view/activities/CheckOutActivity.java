/*
 * Shows the customer's cart and a list of suggested services, and sends the customer on to
 * checkout. Loading is indirect: refreshContent dims the screen and starts CartService, and the
 * "CartRetrieved" broadcast then restores the views, stops the service and, when online, calls
 * getList. getList reads the cart from CartDetails, totals it in setUpCart and fills both lists.
 * The static cartLists, GrandTotal and minCart are shared by setUpCart, checkLogin, isExists and
 * addToCart. addToCart builds a cart entry from a suggestion and passes it to CartDetails to be
 * added.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalvanex.lokacicustomer.CartService;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.Adapter_Checkout;
import com.zalvanex.lokacicustomer.adapters.Adapter_Suggest_Ccheckout;
import com.zalvanex.lokacicustomer.models.ModelCartList;
import com.zalvanex.lokacicustomer.models.ModelServiceList;
import com.zalvanex.lokacicustomer.util.CartDetails;
import com.zalvanex.lokacicustomer.util.Config;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Implements OnRefreshListener so that swipe-to-refresh calls onRefresh, which starts the same
 * load as the first open.
 */
public class CheckOutActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private RecyclerView recyclerView2;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.LayoutManager layoutManager2;
    private RecyclerView.Adapter adapter;
    private RecyclerView.Adapter adapter2;
    /**
     * Static, so it outlives one instance of this screen. setUpCart and getList replace it.
     * checkLogin, isExists and addToCart read it, and addToCart appends to it.
     */
    static ArrayList<ModelCartList> cartLists = new ArrayList<>();
    boolean internetStatus = false;
    boolean isInternetRunning = true;
    Context context;
    final ArrayList<ModelServiceList> suggestLists = new ArrayList<>();
    private TextView tvNext, tvGTotal, tvPrice;
    TextView tvEmpty;
    /**
     * Empty until the first setUpCart, which sets it to the rounded sum as text (for example
     * "450.0"), or to "0" for an empty cart. checkLogin compares it with minCart.
     */
    String GrandTotal = "";
    /**
     * Taken from the first cart item in setUpCart; an empty cart leaves the earlier value in
     * place.
     */
    String minCart = "";
    private RelativeLayout rlTotal;
    private RelativeLayout progressBar;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView moreServ;
    Toolbar toolbar;
    private BroadcastReceiver broadcastReceiver;
    private Intent cart_intent;
    LinearLayout checkout_view;
    private View background_view;
    /**
     * Passed on unchanged to DelivaryAddressActivity; stays "" when the launching intent has no
     * "worked_id" extra.
     */
    String worked_id = "";
    LinearLayout llEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);
        initView();
        // df is only used in setUpCart, which runs after the "CartRetrieved" broadcast, by which
        // time this line has run. Locale.US gives a "." that Float.parseFloat reads back there.
        df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
    }

    /**
     * Finds the views, wires the listeners, starts the first load through refreshContent and
     * registers the receiver that finishes each load.
     */
    private void initView() {
        context = this;
        toolbar = findViewById(R.id.toolbar);

        TextView toolBarText = findViewById(R.id.tvToolBarText);
        toolBarText.setText("Your Cart");
        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView2 = findViewById(R.id.recyclerView2);
        scrollView = findViewById(R.id.scrollView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        layoutManager2 = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Cart rows fade in and out over 300 ms when items are added or removed.
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(300);
        animator.setRemoveDuration(300);
        recyclerView.setItemAnimator(animator);
        recyclerView2.setLayoutManager(layoutManager2);
        tvEmpty = findViewById(R.id.tvEmpty);
        llEmptyView = findViewById(R.id.llEmptyView);
        llEmptyView.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressBar);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        moreServ = findViewById(R.id.moreServ);
        swipeRefreshLayout.setOnRefreshListener(this);
        rlTotal = findViewById(R.id.rlTotal);
        tvGTotal = findViewById(R.id.tvGTotal);
        tvPrice = findViewById(R.id.tvPrice);
        tvNext = findViewById(R.id.tvNext);
        checkout_view = findViewById(R.id.checkout_view);
        background_view = findViewById(R.id.background_view);
        // The "more services" label stays hidden until setSuggestedLists finds suggestions to
        // show.
        hideMoreTxt();
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLogin();
            }
        });
        if (cartLists.size() == 0)
            hideMoreTxt();

        // Tapping the empty or no-connection message retries the whole load.
        tvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshContent();
            }
        });
        // The same intent starts the service in refreshContent and stops it in the receiver.
        cart_intent = new Intent(this, CartService.class);
        refreshContent();
        new ArrayList<ModelCartList>();
        // Runs once per "CartRetrieved" broadcast. It re-enables the screen, stops CartService,
        // then branches on connectivity in checkInternetStatus.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showViews(true);
                stopService(cart_intent);
                checkInternetStatus();
            }
        };
        // getStringExtra returns null when the extra is absent, so worked_id keeps its "" default.
        if (getIntent().getStringExtra("worked_id") != null) {
            worked_id = getIntent().getStringExtra("worked_id");
        }

        IntentFilter intentFilter = new IntentFilter("CartRetrieved");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Puts the screen into its loading state and starts CartService; the result comes back through
     * the broadcast, not a return value. Swipe, the empty-text tap, onRestart and reloadCart all
     * load through this method.
     */
    public void refreshContent() {
        showViews(false);
        startService(cart_intent);
    }

    /**
     * A stored "User_email" of "0" or "" counts as not logged in; it clears the activity stack and
     * opens LoginActivity.
     */
    private void checkLogin() {
        String User_email = Config.getSharedPreferences(context, "User_email", "");

        if (User_email.compareTo("0") == 0 || User_email.isEmpty() || User_email.compareTo("") == 0) {
            Toast.makeText(context, "You need to login first to continue!", Toast.LENGTH_LONG).show();
            Config.finishAllOpenNewActivity(context, new LoginActivity());
        } else {
            // The minimum check is skipped while GrandTotal is still empty. Example: GrandTotal
            // "450.0" and minCart "500" gives 450 < 500, so the toast shows and checkout stops.
            if (!GrandTotal.isEmpty() && (Float.parseFloat(GrandTotal) < Float.parseFloat(minCart))) {
                Config.toastShow("Minimum cart value must be ₹ " + minCart, this);
                return;
            }
            // Only a non-empty cart goes on. The first item's subcategory id and vendor email
            // stand for the whole order, and gTotalAmt is saved again just before leaving.
            if (cartLists.size() > 0) {
                Config.putSharedPreferences(context, "gTotalAmt", GrandTotal);
                Intent intent = new Intent(context, DelivaryAddressActivity.class);
                intent.putExtra("subCategoryId", cartLists.get(0).getSubcategory_ID());
                intent.putExtra("venderEmail", cartLists.get(0).getVender_email());
                intent.putExtra("worked_id", worked_id);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }

        }
    }

    DecimalFormat df;

    /**
     * Totals the given list, rounds the sum to two decimals, shows it and saves both the list and
     * the total through CartDetails and shared preferences. Example with combo flag "0": item A
     * price "300", offer "50"; item B price "200", offer "null". That gives sum 500 and TotalOffer
     * 50, so the total is 450.0.
     */
    public void setUpCart(ArrayList<ModelCartList> cartLists) {
        CheckOutActivity.cartLists = cartLists;
        if (cartLists.size() > 0) {
            // The count in brackets is the number of cart entries, not the sum of their
            // quantities.
            tvGTotal.setText("Grand Total : (" + cartLists.size() + ")");
            float sum = 0.0f;
            float TotalOffer = 0;
            // Items whose price contains "+" count their total price instead, and their offer
            // amount is not added.
            for (int b = 0; b < cartLists.size(); b++) {

                float priceCart;
                if(!Config.containsIgnoreCase(cartLists.get(b).getPrice(),"+")){
                    priceCart = Float.parseFloat(cartLists.get(b).getPrice());
                    // An item without an offer adds nothing to the running offer total.
                    if (cartLists.get(b).getOffer_amount() != null && !cartLists.get(b).getOffer_amount().equals("null")) {
                        TotalOffer = TotalOffer + Float.parseFloat(cartLists.get(b).getOffer_amount());
                    }
                }else{
                    priceCart = Float.parseFloat(cartLists.get(b).getTotalPrice());
                }
                sum = sum + priceCart;

            }
            // Only the first item's combo flag decides whether the offers gathered from every item
            // are taken off.
            if(CheckOutActivity.cartLists.get(0).getIsCombo().equals("0")){
                sum = sum - TotalOffer;
            }
            minCart = CheckOutActivity.cartLists.get(0).getMinCart();
            // Rounding goes through text and back. 449.996 formats as "450" and parses to 450.0,
            // which String.valueOf shows as "450.0".
            sum = Float.parseFloat(df.format(sum));
            tvPrice.setText("₹" + sum + "/-  ");
            GrandTotal = String.valueOf(sum);
            CartDetails.cartSharedPreferences(context, cartLists);
            Config.putSharedPreferences(context, "gTotalAmt", GrandTotal);
        } else {
            rlTotal.setVisibility(View.GONE);
            GrandTotal = "0";
        }
    }

    public void hideMoreTxt() {
        TextView moreServ = findViewById(R.id.moreServ);
        moreServ.setVisibility(View.GONE);
    }

    /**
     * Hides the total bar first; setSuggestedLists shows it again once the lists are filled.
     * Offline, the screen shows the no-connection message and stops any refresh spinner.
     */
    public void checkInternetStatus() {
        rlTotal.setVisibility(View.GONE);
        if (Config.isOnline(context)) {
            isInternetRunning = false;
            getList();
        } else {
            llEmptyView.setVisibility(View.VISIBLE);
            tvEmpty.setText(getResources().getString(R.string.no_connection));
            recyclerView.setVisibility(View.GONE);
            recyclerView2.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * With false it enters the loading state. It dims the content to 0.4, shows the progress view,
     * lets background_view take taps and removes the refresh listener so a swipe cannot start a
     * second load. With true it reverses each of these.
     */
    public void showViews(boolean show) {
        if (show) {
            checkout_view.setAlpha((float) 1.0);
            rlTotal.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            background_view.setOnClickListener(null);
            background_view.setClickable(false);
            recyclerView2.setClickable(true);
            recyclerView.setClickable(true);
            swipeRefreshLayout.setOnRefreshListener(this);
        } else {
            checkout_view.setAlpha((float) 0.4);
            rlTotal.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            background_view.setClickable(true);
            // Swallows taps while the cart is loading
            background_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            recyclerView2.setClickable(false);
            recyclerView.setClickable(false);
            swipeRefreshLayout.setOnRefreshListener(null);
        }
    }

    /**
     * The cart is read and totalled, then the list is cleared and read again from CartDetails; the
     * adapter and the static field get the second read.
     */
    private void getList() {
        cartLists = CartDetails.getCartList(context);
        setUpCart(cartLists);
        cartLists.clear();
        cartLists = CartDetails.getCartList(context);
        recyclerView.setVisibility(View.GONE);
        hideMoreTxt();
        if (cartLists.size() > 0) {
            adapter = new Adapter_Checkout(context, cartLists,CheckOutActivity.this);
            // Padding is in pixels. Below five rows the list clips to a 30 px bottom pad; from
            // five rows it uses 60 px without clipping, so the last rows can scroll past the pad.
            if (cartLists.size() < 5) {
                recyclerView.setClipToPadding(true);
                recyclerView.setPadding(0, 0, 0, 30);
            } else {
                recyclerView.setClipToPadding(false);
                recyclerView.setPadding(0, 0, 0, 60);
            }
            recyclerView.setAdapter(adapter);
            // Called with false, so suggestions are always loaded after a non-empty cart.
            setSuggestList(false);
        } else {
            // Empty cart: only the message stays visible, and the spinner and progress view are
            // stopped.
            llEmptyView.setVisibility(View.VISIBLE);
            recyclerView2.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            tvEmpty.setText("OOPS :( your cart is empty !");
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Only false loads suggestions; true leaves the suggestion list as it is.
     */
    public void setSuggestList(boolean showSuggest) {
        if (!showSuggest) {
            setSuggestedLists();
        }
    }

    /**
     * Reads the suggestions into modelCartLists, which addToCart later indexes by adapter
     * position. When there are suggestions, both lists and the "more services" label are shown.
     * When there are none, only the cart list is shown. Both branches end the refresh and show the
     * total bar.
     */
    public void setSuggestedLists() {
        modelCartLists = CartDetails.getSuggestCartList(context);
        if (modelCartLists.size() > 0) {
            RecyclerView.Adapter<Adapter_Suggest_Ccheckout.SuggestViewHolder> suggestAdapter =
                    new Adapter_Suggest_Ccheckout(modelCartLists, context, this);
            recyclerView2.setAdapter(suggestAdapter);
            llEmptyView.setVisibility(View.GONE);
            suggestAdapter.notifyDataSetChanged();
            recyclerView2.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            moreServ.setVisibility(View.VISIBLE);
            rlTotal.setVisibility(View.VISIBLE);
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } else {
            llEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView2.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            rlTotal.setVisibility(View.VISIBLE);
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            hideMoreTxt();
        }
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Indexed by position in addToCart. setSuggestedLists and setSuggestArray replace the whole
     * reference, not its contents.
     */
    ArrayList<ModelServiceList> modelCartLists = new ArrayList<>();

    private NestedScrollView scrollView;

    /**
     * Scans the static cart for a matching subcategory id and stops at the first match; an empty
     * cart returns false.
     */
    public boolean isExists(String serviceId) {
        boolean isExists = false;
        for (int i = 0; i < cartLists.size(); i++) {
            if (cartLists.get(i).getSubcategory_ID().equals(serviceId)) {
                isExists = true;
                break;
            }
        }
        return isExists;
    }

    /**
     * Later addToCart positions index into the list passed here.
     */
    public void setSuggestArray(ArrayList<ModelServiceList> modelCartLists) {
        this.modelCartLists = modelCartLists;
    }

    /**
     * Appends an entry built from an empty JSON object to the static cart, then fills it. Service
     * fields come from the suggestion at position; venue and vendor fields come from cart item 0.
     * So the cart must already have at least one item, and position must be valid in
     * modelCartLists.
     */
    public void addToCart(int position, Adapter_Suggest_Ccheckout suggestAdapter) {
        ModelServiceList getDetailItem = new ModelServiceList(new JSONObject());
        ModelCartList addItem = (new ModelCartList(getDetailItem));
        cartLists.add(addItem);
        // This local cartLists hides the static field; CheckOutActivity.cartLists still means the
        // static list, so this is the entry just appended.
        ModelCartList cartLists = CheckOutActivity.cartLists.get(CheckOutActivity.cartLists.size() - 1);
        cartLists.setBrand_ID(modelCartLists.get(position).getBrand_ID());
        cartLists.setSubcategory_ID(modelCartLists.get(position).getSubcategory_ID());
        cartLists.setSubcategory_name(modelCartLists.get(position).getSubcategory_name());
        cartLists.setPrice(modelCartLists.get(position).getPrice());
        cartLists.setTime(modelCartLists.get(position).getTime());
        cartLists.setQTY(modelCartLists.get(position).getQTY());
        cartLists.setTotalPrice(modelCartLists.get(position).getTotalPrice());
        cartLists.setImage(modelCartLists.get(position).getImage());
        cartLists.setVideo_Link(modelCartLists.get(position).getVideo_Link());
        cartLists.setDetail1(modelCartLists.get(position).getDetail1());
        cartLists.setDetail2(modelCartLists.get(position).getDetail2());
        cartLists.setDetail3(modelCartLists.get(position).getDetail3());
        cartLists.setDetail4(modelCartLists.get(position).getDetail4());
        cartLists.setBenefit1(modelCartLists.get(position).getBenefit1());
        cartLists.setBenefit2(modelCartLists.get(position).getBenefit2());
        cartLists.setBenefit3(modelCartLists.get(position).getBenefit3());
        cartLists.setBenefit4(modelCartLists.get(position).getBenefit4());
        cartLists.setVender_email(modelCartLists.get(position).getVender_email());
        cartLists.setIsOffer(modelCartLists.get(position).getIsOffer());
        cartLists.setD_price(modelCartLists.get(position).getD_price());
        cartLists.setOffer_amount(modelCartLists.get(position).getOffer_amount());
        cartLists.setForService(modelCartLists.get(position).getForService());
        // Distance comes from the suggestion's getDistance_org value.
        cartLists.setDistance(modelCartLists.get(position).getDistance_org());
        cartLists.setService_type(modelCartLists.get(position).getService_type());
        cartLists.setForStudent(modelCartLists.get(position).getForStudent());
        cartLists.setUser_appointment_location(CheckOutActivity.cartLists.get(0).getUser_appointment_location());
        cartLists.setAirConditioner(CheckOutActivity.cartLists.get(0).getAirConditioner());
        cartLists.setWifi(CheckOutActivity.cartLists.get(0).getWifi());
        cartLists.setParking(CheckOutActivity.cartLists.get(0).getParking());
        cartLists.setMusic(CheckOutActivity.cartLists.get(0).getMusic());
        cartLists.setAddress(CheckOutActivity.cartLists.get(0).getAddress());
        cartLists.setTotal_images(CheckOutActivity.cartLists.get(0).getTotal_images());
        cartLists.setCompany_name(CheckOutActivity.cartLists.get(0).getCompany_name());
        cartLists.setVendor_image_url(CheckOutActivity.cartLists.get(0).getVendor_image_url());
        cartLists.setDay(CheckOutActivity.cartLists.get(0).getDay());
        // Address and contact fields start blank on the new entry.
        cartLists.setCountry("");
        cartLists.setFullName("");
        cartLists.setMobileNo("");
        cartLists.setPincode("");
        cartLists.setAddressLine1("");
        cartLists.setAddressLine2("");
        cartLists.setLandmark("");
        cartLists.setCountry("");
        cartLists.setState("");
        cartLists.setState("");
        // A name containing "combo" in any case marks the entry as a combo; for example "Hair
        // Combo Pack" gives "1".
        if(!Config.containsIgnoreCase(modelCartLists.get(position).getSubcategory_name(),"Combo")){
            cartLists.setIsCombo("0");

        }else{
            cartLists.setIsCombo("1");
        }
        // Reads the stored cart again and copies only a true student flag; otherwise the flag is
        // left as the new entry has it.
        if(CartDetails.getCartList(this.context).get(0).isStudent()){
            cartLists.setStudent(true);
        }
        // The screen stays in its loading state while CartDetails adds the entry.
        showViews(false);


        CartDetails.addServiceToCartRetrofit(context, cartLists, this, suggestAdapter, position);

    }

    /**
     * Ignores its arguments and reloads the whole cart.
     */
    public void reloadCart(Adapter_Suggest_Ccheckout suggestAdapter, int pos, String serviceId) {
        refreshContent();
    }

    /**
     * Wraps the base context so views inflated by this activity pass through ViewPump's inflation
     * interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    /**
     * Null on either side gives false, and an empty compare gives true. Start offsets are tried
     * from source.length() - len down to 0 with case-insensitive regionMatches. Example: "Hair
     * Combo" and "combo" give len 5 and max 5, and offset 5 matches. A compare longer than source
     * makes max negative, so the loop never runs and the result is false.
     */
    public static boolean containsIgnoreCase(String source, String compare) {
        if (source == null || compare == null) return false;

        int len = compare.length();
        if (len == 0) return true;

        int max = source.length() - len;

        for (int i = max; i >= 0; i--)
            if (source.regionMatches(true, i, compare, 0, len)) return true;

        return false;
    }
    /**
     * When offline, only a toast shows; the cart from the last load stays on screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (Config.isOnline(context)) {
            refreshContent();
        } else {
            Toast.makeText(context, "No Internet Connection!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered in initView would otherwise keep this screen after it closes.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Sends the toolbar's up arrow through onBackPressed, so it returns the same result.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Result code 201 with extra "from" = "cart" lets the caller tell that it came back from the
     * cart.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("from", "cart");
        setResult(201, intent);
        super.onBackPressed();
    }

    /**
     * Only called while showViews(true) has the listener attached, so it cannot start during a
     * load.
     */
    @Override
    public void onRefresh() {
        refreshContent();
    }
}
