/*
 * Shows the time slots a customer can book for the vendor of the items in their cart, one day at a
 * time from a seven-day picker. onCreate joins the cart's subcategory ids, turns today's day of
 * week into a three-letter code and asks Customer_PostApi for slots through setTimeSlotData and
 * getList, passing this activity along. setDateList fills the seven picker cells from the dates
 * and totals it is given and, unless told of an error, hands the slots to setList, which builds
 * the adapter and starts a 30-second reload timer. The slot list stays disabled behind
 * timeSlotContent, with a worker fragment in the bottom sheet, until enableTimeSlot marks a worker
 * as chosen. Picking a cell in the tooltip picker goes through changeDate and then reloads that
 * day; the timer is stopped in onPause and onDestroy.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.appevents.AppEventsLogger;
import com.fenchtose.tooltip.Tooltip;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.Slot_Adapter;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.models.ModelCartList;
import com.zalvanex.lokacicustomer.models.ModelWorkerList;
import com.zalvanex.lokacicustomer.models.SlotList;
import com.zalvanex.lokacicustomer.util.CartDetails;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.util.ViewPresenter;
import com.zalvanex.lokacicustomer.view.fragments.WorkerFragment;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DelivaryAddressActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ViewPresenter {


    Toolbar toolbar;
    CardView zalvanex_van_bottom_sheet;
    public BottomSheetBehavior sheetBehavior;
    public View timeSlotContent;
    public RelativeLayout up_lay, black_lay;
    public RelativeLayout connectionView, progressBar;
    WorkerFragment workerFragment;
    Slot_Adapter adapter;
    TextView tv_offer;
    boolean internetStatus = false, isInternetRunning = true;
    RelativeLayout empty_lay;
    TextView tryAgain;
    /**
     * Date entries received by setDateList: the first three characters are read as a day code, the
     * last three as the day-of-month cell text, and everything from index 4 on as the date part
     * used by getCustomDateString.
     */
    public JSONArray dateLists = new JSONArray();
    /**
     * True until the first changeDate call; refresh and restart pass it to setTimeSlotData as the
     * isToday flag.
     */
    private boolean todayPostiion = true;
    /**
     * Set only by enableTimeSlot; it decides whether setList shows the worker bottom sheet and
     * whether the offer message may appear.
     */
    public boolean isWorkerSelected = false;
    /**
     * Day code text of the selected cell; refreshes reload this day and the next button stores it,
     * lowercased, in AppPreferences.
     */
    public String dayPostion = "";
    /**
     * When true, setMessage unlocks the slot list and sets the bottom sheet peek height to 0
     * instead of showing it.
     */
    public boolean isVendorClosed = false;
    private boolean isPageIdSent = false;
    private TextView tvEmpty;
    Handler handler;
    private SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    Animation shake, animation, animation2;
    TextView dat1, dat2,
            dat3, dat4,
            dat5, dat6,
            dat7;
    TextView day1, day2,
            day3, day4,
            day5, day6,
            day7;
    TextView grand1, grand2,
            grand3, grand4,
            grand5, grand6, grand7;
    View view2;
    LinearLayout date1, date2, date3, date4, date5, date6, date7, dateBtn;
    /**
     * Mirrors selecteddate after every changeDate call.
     */
    public int dpos = 0;
    /**
     * Calendar.DAY_OF_WEEK value, from 1 for Sunday to 7 for Saturday.
     */
    int td = 0;
    Calendar calendar;
    String tds = "";
    ArrayList<SlotList> slotLists = new ArrayList<>();
    Slot_Adapter slot_adapter;
    LinearLayout infoLay;
    Context context;
    /**
     * Index, 0 to 6, of the chosen picker cell; it is sent to the slot request as a string and
     * indexes the cell arrays in setDateList.
     */
    int selecteddate = 0;
    public boolean isSelected = false;
    private String subcategory_ID = "", offer_message = "";
    Button btn_next;
    private String worked_id = "";
    public boolean isStylistSelected = false;
    private CoordinatorLayout llAddressLayout;
    /**
     * The open date picker, kept so changeDate and onRefresh can dismiss it.
     */
    private Tooltip tooltip;

    private TextView dateTxt;

    private ImageView arrow;

    public boolean isTimer = false;

    public boolean isFirstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivary_address);

        // Must be set before initView, which passes context to Config.setUpToolbar.
        context = this;

        initView();

        // Played on tv_offer each time showOfferMessage shows an offer.
        shake = AnimationUtils.loadAnimation(context, R.anim.bounce);
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        logTime_Slot_ReachedEvent("On Time Slot Activity", context);

        // DAY_OF_WEEK maps to the codes below, so a Wednesday gives 4 and tds "WED"; tds is the
        // day argument of the first slot request.
        td = calendar.get(Calendar.DAY_OF_WEEK);

        if (td == 2) {
            tds = "MON";


        } else if (td == 3) {
            tds = "TUE";


        } else if (td == 4) {
            tds = "WED";


        } else if (td == 5) {
            tds = "THU";


        } else if (td == 6) {
            tds = "FRI";


        } else if (td == 7) {
            tds = "SAT";


        } else if (td == 1) {
            tds = "SUN";

        }

        // Comma-separated subcategory ids of all cart items
        StringBuffer sbStrId = new StringBuffer();
        ArrayList<ModelCartList> modelCartLists = new ArrayList<>();
        modelCartLists = CartDetails.getCartList(context);


        // The last item gets no trailing comma, so ids 5, 8 and 9 give "5,8,9"; an empty cart
        // leaves subcategory_ID as an empty string.
        for (int i = 0; i < modelCartLists.size(); i++) {
            if (i != modelCartLists.size() - 1) {
                sbStrId.append(modelCartLists.get(i).getSubcategory_ID() + ",");
            } else {
                sbStrId.append(modelCartLists.get(i).getSubcategory_ID());
            }

        }

        subcategory_ID = sbStrId.toString();

        // worked_id stays empty unless the intent carries this extra.
        if (getIntent().getStringExtra("worked_id") != null) {
            worked_id = getIntent().getStringExtra("worked_id");
        }

        // selecteddate starts at 0, so the first cell is highlighted before the first request for
        // today's slots.
        selectedDate(dat1, day1);
        setTimeSlotData(tds, true);
        dayPostion = day1.getText().toString();
        // The next button stays hidden until onShow is called.
        onHide();

    }

    /**
     * Removes the overlay that blocks the slot list and unlocks the list; the offer message is
     * re-evaluated because it depends on isWorkerSelected.
     */
    public void enableTimeSlot() {
        timeSlotContent.setClickable(false);
        timeSlotContent.setVisibility(View.GONE);
        recyclerView.setClickable(true);
        recyclerView.setEnabled(true);
        isWorkerSelected = true;
        showOfferMessage();

    }

    /**
     * Puts the blocking overlay back and locks the list; isWorkerSelected is left as it is.
     */
    public void disableTimeSlot() {
        timeSlotContent.setClickable(true);
        timeSlotContent.setVisibility(View.VISIBLE);
        recyclerView.setClickable(false);
        recyclerView.setEnabled(false);

    }

    /**
     * Builds the header label for cell pos: the full day name Config.getFullDay returns for the
     * entry's lowercased first three characters, after the date with its ordinal marker turned
     * into a superscript suffix.
     */
    public void setDate(int pos, boolean isToday) {
        String expectedPattern = "", todayDate = "";

        try {
            expectedPattern = expectedPattern + dateLists.get(pos).toString().substring(0, 3);
            expectedPattern = Config.getFullDay(expectedPattern.toLowerCase());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        todayDate = getCustomDateString(pos);
        Spannable spannable = new SpannableString(todayDate);
        spannable.setSpan(new RelativeSizeSpan(2f), 0, todayDate.length(), 0);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, todayDate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // changeDate passes true only for the first cell, which adds the "Today, " prefix.
        if (isToday) {
            // getCustomDateString always appends exactly one of the four markers, so exactly one
            // branch here runs.
            if (containsIgnoreCase(todayDate, "@st")) {
                dateTxt.setText(Html.fromHtml("Today, " + spannable.toString().replace("@st", "") + "<sup><small>st</small></color></sup>") + " " + expectedPattern);

            } else if (containsIgnoreCase(todayDate, "@nd")) {

                dateTxt.setText(Html.fromHtml("Today, " + spannable.toString().replace("@nd", "") + "<sup><small>nd</small></color></sup>") + " " + expectedPattern);


            } else if (containsIgnoreCase(todayDate, "@rd")) {

                dateTxt.setText(Html.fromHtml("Today, " + spannable.toString().replace("@rd", "") + "<sup><small>rd</small></color></sup>") + " " + expectedPattern);


            } else if (containsIgnoreCase(todayDate, "@th")) {

                dateTxt.setText(Html.fromHtml("Today, " + spannable.toString().replace("@th", "") + "<sup><small>th</small></color></sup>") + " " + expectedPattern);


            }
        } else {
            if (containsIgnoreCase(todayDate, "@st")) {
                dateTxt.setText(Html.fromHtml(spannable.toString().replace("@st", "") + "<sup><small>st</small></color></sup>") + " " + expectedPattern);

            } else if (containsIgnoreCase(todayDate, "@nd")) {

                dateTxt.setText(Html.fromHtml(spannable.toString().replace("@nd", "") + "<sup><small>nd</small></color></sup>") + " " + expectedPattern);


            } else if (containsIgnoreCase(todayDate, "@rd")) {

                dateTxt.setText(Html.fromHtml(spannable.toString().replace("@rd", "") + "<sup><small>rd</small></color></sup>") + " " + expectedPattern);


            } else if (containsIgnoreCase(todayDate, "@th")) {

                dateTxt.setText(Html.fromHtml(spannable.toString().replace("@th", "") + "<sup><small>th</small></color></sup>") + " " + expectedPattern);


            }

        }

    }

    /**
     * Case-insensitive substring test that tries each start position from the last possible one
     * back to 0; a null argument gives false, an empty search string gives true, and a search
     * string longer than str gives false because the loop starts below 0.
     */
    public static boolean containsIgnoreCase(String str, String searchStr) {
        if (str == null || searchStr == null) return false;

        final int length = searchStr.length();
        if (length == 0)
            return true;

        for (int i = str.length() - length; i >= 0; i--) {
            if (str.regionMatches(true, i, searchStr, 0, length))
                return true;
        }
        return false;
    }

    private void initView() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarText = (TextView) findViewById(R.id.toolbar_text);
        toolbarText.setText("Time Slots");
        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);

        dateBtn = findViewById(R.id.dateBtn);
        dateBtn.setOnClickListener(this);

        llAddressLayout = findViewById(R.id.llAddressLayout);

        up_lay = (RelativeLayout) findViewById(R.id.up_lay);
        infoLay = (LinearLayout) findViewById(R.id.infoLay);
        black_lay = (RelativeLayout) findViewById(R.id.black_lay);

        arrow = findViewById(R.id.arrow);

        dateTxt = findViewById(R.id.dateTxt);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_slot);
        progressBar = findViewById(R.id.progressBarHolder);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        tryAgain = (TextView) findViewById(R.id.tryAgain);
        connectionView = (RelativeLayout) findViewById(R.id.no_connection);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_slot);
        empty_lay = (RelativeLayout) findViewById(R.id.empty_lay);
        btn_next = (Button) findViewById(R.id.btn_next);
        timeSlotContent = findViewById(R.id.timeSlotContent);
        tv_offer = (TextView) findViewById(R.id.tv_offer);


        zalvanex_van_bottom_sheet = (CardView) findViewById(R.id.zalvanex_van_bottom_sheet);
        // BottomSheetBehavior.from throws IllegalArgumentException unless the card's layout params
        // carry a BottomSheetBehavior inside a CoordinatorLayout.
        sheetBehavior = BottomSheetBehavior.from(zalvanex_van_bottom_sheet);

        empty_lay.setVisibility(View.GONE);
        timeSlotContent.setOnClickListener(this);

        tryAgain.setOnClickListener(this);
        // The list starts locked, as disableTimeSlot leaves it, until a worker is chosen.
        recyclerView.setClickable(false);
        recyclerView.setEnabled(false);

        swipeRefreshLayout.setOnRefreshListener(this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Date picker content shown inside the tooltip
        view2 = LayoutInflater.from(this).inflate(R.layout.date_layout, llAddressLayout, false);

        dat1 = view2.findViewById(R.id.dat1);
        dat2 = view2.findViewById(R.id.dat2);
        dat3 = view2.findViewById(R.id.dat3);
        dat4 = view2.findViewById(R.id.dat4);
        dat5 = view2.findViewById(R.id.dat5);
        dat6 = view2.findViewById(R.id.dat6);
        dat7 = view2.findViewById(R.id.dat7);

        day1 = view2.findViewById(R.id.day1);
        day2 = view2.findViewById(R.id.day2);
        day3 = view2.findViewById(R.id.day3);
        day4 = view2.findViewById(R.id.day4);
        day5 = view2.findViewById(R.id.day5);
        day6 = view2.findViewById(R.id.day6);
        day7 = view2.findViewById(R.id.day7);

        date1 = view2.findViewById(R.id.date1);
        date2 = view2.findViewById(R.id.date2);
        date3 = view2.findViewById(R.id.date3);
        date4 = view2.findViewById(R.id.date4);
        date5 = view2.findViewById(R.id.date5);
        date6 = view2.findViewById(R.id.date6);
        date7 = view2.findViewById(R.id.date7);

        grand1 = view2.findViewById(R.id.grand1);
        grand2 = view2.findViewById(R.id.grand2);
        grand3 = view2.findViewById(R.id.grand3);
        grand4 = view2.findViewById(R.id.grand4);
        grand5 = view2.findViewById(R.id.grand5);
        grand6 = view2.findViewById(R.id.grand6);
        grand7 = view2.findViewById(R.id.grand7);
        date1.setOnClickListener(this);
        date2.setOnClickListener(this);
        date3.setOnClickListener(this);
        date4.setOnClickListener(this);
        date5.setOnClickListener(this);
        date6.setOnClickListener(this);
        date7.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        // animation slides view2 in when the picker opens; animation2 plays when it is dismissed.
        animation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slidedn);
        animation2 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slideup);
    }

    /**
     * Builds a fresh adapter over the received slots and stops the refresh spinner; without a
     * chosen worker it shows the worker picker and locks the list, otherwise it reveals the list
     * panels, then restarts the reload timer.
     */
    public void setList(ArrayList<SlotList> slotLists, ArrayList<ModelWorkerList> modelWorkerList) {

        slot_adapter = new Slot_Adapter(context, slotLists, this, this);
        recyclerView.setAdapter(slot_adapter);
        slot_adapter.notifyDataSetChanged();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        isTimer = true;
        if (!isWorkerSelected) {
            setBottomSheet(modelWorkerList);
            disableTimeSlot();
        } else {
            showViews();
        }
        sheetBehavior.setPeekHeight((int) getResources().getDimension(R.dimen._40sdp));
        // startTimer cancels any pending reload first, so repeated loads leave one scheduled
        // reload.
        startTimer();
    }

    /**
     * Shows msg in place of the list and hides the loading and info panels.
     */
    public void setMessage(String msg) {
        tvEmpty.setText(msg);
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        infoLay.setVisibility(View.GONE);
        up_lay.setVisibility(View.VISIBLE);
        empty_lay.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.VISIBLE);

        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // enableTimeSlot also sets isWorkerSelected, so a closed vendor skips the worker picker on
        // later loads.
        if (isVendorClosed) {
            enableTimeSlot();
            sheetBehavior.setPeekHeight(0);
        } else {
            sheetBehavior.setPeekHeight((int) getResources().getDimension(R.dimen._40sdp));
        }

    }

    public void showViews() {
        recyclerView.setVisibility(View.VISIBLE);
        infoLay.setVisibility(View.VISIBLE);
        up_lay.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        empty_lay.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
    }

    // Appends an ordinal suffix marker (@st, @nd, @rd, @th) to the date part of the entry
    public String getCustomDateString(int index) {
        String second = "";
        try {
            second = dateLists.get(index).toString().substring(4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int beforeLast = Integer.parseInt(second.substring(second.length() - 2));

        if (second.endsWith("1") && (beforeLast > 20 || beforeLast < 4)) {
            second += "@st";
        } else if (second.endsWith("2") && (beforeLast > 20 || beforeLast < 4)) {
            second += "@nd";
        } else if (second.endsWith("3") && (beforeLast > 20 || beforeLast < 4)) {
            second += "@rd";
        } else {
            second += "@th";
        }
        return second;
    }

    /**
     * Clears the old slots, hides the next button and both panels, then either requests the day's
     * slots or shows the no-connection view.
     */
    private void setTimeSlotData(String day, boolean isToday) {
        slotLists.clear();
        onHide();

        internetStatus = Config.isOnline(context);
        up_lay.setVisibility(View.GONE);
        infoLay.setVisibility(View.GONE);
        if (Config.isOnline(context)) {
            isInternetRunning = false;
            connectionView.setVisibility(View.GONE);
            getList(day);
        } else {
            tvEmpty.setText(getResources().getString(R.string.no_connection));
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            connectionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops the adapter so old slots cannot be used while the new request runs.
     */
    private void getList(String day) {
        recyclerView.setAdapter(null);
        slotLists.clear();
        Log.e("selecteddate", "" + selecteddate);

        // With an empty cart no request is made; otherwise the vendor email comes from the first
        // cart item and the cell index and day code go as strings.
        if (CartDetails.getCartList(context).size() > 0){
            Customer_PostApi.getTimeSlotsData(slotLists, context, CartDetails.getCartList(context).get(0).getVender_email(),
                    "" + selecteddate, "" + day, isFirstTime, subcategory_ID, recyclerView, progressBar, empty_lay, this);
        }


    }

    /**
     * Fills up to seven picker cells: each entry's first three characters become the upper-cased
     * day code and its last three, with spaces removed, the date text; entries past the seventh
     * match no branch and are skipped.
     */
    public void setDateList(ArrayList<SlotList> slotLists, JSONArray dates,
                            JSONArray grandTotal, JSONObject slotObj, boolean isError, ArrayList<ModelWorkerList> modelWorkerList) {
        dateLists = dates;

        for (int i = 0; i < dateLists.length(); i++) {
            String day = "";
            String dat = "";

            try {
                day = dateLists.get(i).toString().substring(0, 3);

                // For example, an entry ending in " 09" gives "09" after the spaces are removed.
                dat = dateLists.get(i).toString().substring(dateLists.get(i).toString().length() - 3, dateLists.get(i).toString().length());

            } catch (JSONException e) {
                e.printStackTrace();

            }
            try {
                // Read inside the same try as the cell update, so a missing "offer_message" or
                // "max" key throws and leaves that entry's cell unchanged.
                offer_message = slotObj.getString("offer_message");

                Log.e("max", "" + slotObj.getString("max"));

                // The chosen day's own cell, so that dayPostion keeps the chosen day's code
                TextView[] dats = {dat1, dat2, dat3, dat4, dat5, dat6, dat7}, days = {day1, day2, day3, day4, day5, day6, day7};
                changeDate(selecteddate, dats[selecteddate], days[selecteddate]);

                showOfferMessage();

                if (i == 0) {
                    dat1.setText(dat.replace(" ", ""));
                    day1.setText(day.toUpperCase());
                    // A grand total entry whose "isShow" is not "1" hides that cell's total;
                    // otherwise its "grandtotal" is rendered as HTML.
                    if (grandTotal.getJSONObject(0).getString("isShow").equals("1")) {
                        grand1.setText(Html.fromHtml(grandTotal.getJSONObject(0).getString("grandtotal")));
                    } else {
                        grand1.setVisibility(View.GONE);
                    }

                } else if (i == 1) {
                    dat2.setText(dat.replace(" ", ""));
                    day2.setText(day.toUpperCase());
                    if (grandTotal.getJSONObject(1).getString("isShow").equals("1")) {
                        grand2.setText(Html.fromHtml(grandTotal.getJSONObject(1).getString("grandtotal")));
                    } else {
                        grand2.setVisibility(View.GONE);
                    }
                } else if (i == 2) {
                    dat3.setText(dat.replace(" ", ""));
                    day3.setText(day.toUpperCase());
                    if (grandTotal.getJSONObject(2).getString("isShow").equals("1")) {
                        grand3.setText(Html.fromHtml(grandTotal.getJSONObject(2).getString("grandtotal")));
                    } else {
                        grand3.setVisibility(View.GONE);
                    }
                } else if (i == 3) {
                    dat4.setText(dat.replace(" ", ""));
                    day4.setText(day.toUpperCase());
                    if (grandTotal.getJSONObject(3).getString("isShow").equals("1")) {
                        grand4.setText(Html.fromHtml(grandTotal.getJSONObject(3).getString("grandtotal")));
                    } else {
                        grand4.setVisibility(View.GONE);
                    }
                } else if (i == 4) {
                    dat5.setText(dat.replace(" ", ""));
                    day5.setText(day.toUpperCase());
                    if (grandTotal.getJSONObject(4).getString("isShow").equals("1")) {
                        grand5.setText(Html.fromHtml(grandTotal.getJSONObject(4).getString("grandtotal")));
                    } else {
                        grand5.setVisibility(View.GONE);
                    }
                } else if (i == 5) {
                    dat6.setText(dat.replace(" ", ""));
                    day6.setText(day.toUpperCase());
                    if (grandTotal.getJSONObject(5).getString("isShow").equals("1")) {
                        grand6.setText(Html.fromHtml(grandTotal.getJSONObject(5).getString("grandtotal")));
                    } else {
                        grand6.setVisibility(View.GONE);
                    }
                } else if (i == 6) {
                    dat7.setText(dat.replace(" ", ""));
                    day7.setText(day.toUpperCase());
                    if (grandTotal.getJSONObject(6).getString("isShow").equals("1")) {
                        grand7.setText(Html.fromHtml(grandTotal.getJSONObject(6).getString("grandtotal")));
                    } else {
                        grand7.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("ERRR", "" + e);
            }
        }

        // setList runs only for a good response; on error the list and timer are left as they are.
        if (!isError) {
            setList(slotLists, modelWorkerList);
        }
    }

    /**
     * The offer shows only when offer_message is not empty, not "0", and a worker has been chosen.
     */
    private void showOfferMessage() {
        if (!offer_message.equals("") && !offer_message.equals("0") && isWorkerSelected) {
            tv_offer.setText(Html.fromHtml(offer_message));
            tv_offer.setVisibility(View.VISIBLE);
            tv_offer.startAnimation(shake);
        } else {
            tv_offer.setVisibility(View.GONE);
        }
    }

    private void selectedDate(TextView date, TextView day) {

        Log.e("ERRReeee123", "SDAS");

        // Highlights the chosen cell: green text, date at 28sp.
        date.setTextColor(getResources().getColor(R.color.green7));
        date.setTextSize(28);
        day.setTextColor(getResources().getColor(R.color.green7));


    }

    /**
     * Resets a cell to black text, date at 16sp and day at 10sp.
     */
    private void unSelectedDate(TextView date, TextView day) {
        date.setTextColor(getResources().getColor(R.color.black3));
        date.setTextSize(16);
        day.setTextColor(getResources().getColor(R.color.black3));
        day.setTextSize(10);
    }


    /**
     * Cancels every pending message on the old handler, closes the adapter's dialog if there is
     * one, then schedules the first reload 30 seconds from now on a new handler.
     */
    public void startTimer() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(runnable);
        }
        if (slot_adapter != null) {
            if (slot_adapter.dialog != null) {
                slot_adapter.dialog.dismiss();
            }
        }

        handler = new Handler();
        handler.postDelayed(runnable, 30000);
    }


    /**
     * Returns the current date as two-digit day, two-digit month and four-digit year joined by
     * slashes, whatever date is passed.
     */
    public static String getValidDate(String date) {

        Date d = Calendar.getInstance().getTime(); // Now use today date.

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String str;
        str = sdf.format(d);
        return str;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tryAgain:
                // Calls onRestart directly to restore the overlay if needed and reload the current
                // day.
                onRestart();

                break;

            case R.id.btn_next:
                // slot_adapter is assigned only in setList, so this relies on a slot list having
                // loaded.
                AppPreferences.dayPostion = dayPostion.toLowerCase();
                slot_adapter.nextPage();
                break;
            case R.id.dateBtn:
                showDate(v);
                break;
            case R.id.date1:
                // Each date cell passes its own index and then reloads slots for the day code
                // shown in that cell.
                changeDate(0, dat1, day1);
                setTimeSlotData(day1.getText().toString(), false);

                break;
            case R.id.date2:
                changeDate(1, dat2, day2);
                setTimeSlotData(day2.getText().toString(), false);

                break;
            case R.id.date3:
                changeDate(2, dat3, day3);
                setTimeSlotData(day3.getText().toString(), false);

                break;
            case R.id.date4:
                changeDate(3, dat4, day4);
                setTimeSlotData(day4.getText().toString(), false);

                break;
            case R.id.date5:
                changeDate(4, dat5, day5);
                setTimeSlotData(day5.getText().toString(), false);

                break;
            case R.id.date6:
                changeDate(5, dat6, day6);
                setTimeSlotData(day6.getText().toString(), false);

                break;
            case R.id.date7:
                changeDate(6, dat7, day7);
                setTimeSlotData(day7.getText().toString(), false);

                break;
        }
    }


    /**
     * Unlike the btn_next click, this does not write dayPostion to AppPreferences first.
     */
    public void nextPage() {

        slot_adapter.nextPage();
    }

    /**
     * Closes the picker, stores pos, highlights the chosen cell and resets the other six,
     * refreshes the header, and records the day code and index. For pos 2, cells 0, 1 and 3 to 6
     * are reset and the header has no "Today, " prefix.
     */
    private void changeDate(int pos, TextView date, TextView day) {
        if (tooltip != null)
            tooltip.dismiss();
        selecteddate = pos;
        selectedDate(date, day);

        for (int i = 0; i <= 6; i++) {
            if (i == 0 && i != pos) {
                unSelectedDate(dat1, day1);
            } else if (i == 1 && i != pos) {
                unSelectedDate(dat2, day2);
            } else if (i == 2 && i != pos) {
                unSelectedDate(dat3, day3);
            } else if (i == 3 && i != pos) {
                unSelectedDate(dat4, day4);
            } else if (i == 4 && i != pos) {
                unSelectedDate(dat5, day5);
            } else if (i == 5 && i != pos) {
                unSelectedDate(dat6, day6);
            } else if (i == 6 && i != pos) {
                unSelectedDate(dat7, day7);
            }
        }
        if (pos == 0) {
            setDate(pos, true);
        } else {
            setDate(pos, false);
        }
        todayPostiion = false;
        dayPostion = day.getText().toString();
        dpos = pos;
    }


    // Reloads the time slots every 30 seconds unless a refresh is already running
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!swipeRefreshLayout.isRefreshing()) {
                onRefresh();
            }
            // Reposts itself on the current handler so the reload repeats until stoptimer, onPause
            // or onDestroy removes it or startTimer replaces the handler.
            handler.postDelayed(this, 30000);
        }
    };

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public boolean onSupportNavigateUp() {
        Config.finishActivity(context);
        return true;
    }

    @Override
    public void onBackPressed() {
        Config.finishActivity(context);

    }


    @Override
    public void onRefresh() {
        if (tooltip != null)
            tooltip.dismiss();
        setTimeSlotData(dayPostion, todayPostiion);
    }

    @Override
    public void showError(String title, String message) {

    }

    /**
     * Stops the 30-second reload while the screen is paused; it starts again only when setList
     * runs and calls startTimer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void stoptimer() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Puts the overlay back when no worker has been chosen, then reloads the current day.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!isWorkerSelected) {
            disableTimeSlot();
        }
        setTimeSlotData(dayPostion, todayPostiion);
    }

    @Override
    public void onLocationDetected(String address) {

    }

    @Override
    public void onLocationEnabled() {

    }

    @Override
    public void onPermissionDenied() {

    }

    /**
     * Wraps the base context so ViewPump can intercept view inflation in this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Logs a Facebook App Events "Time_Slot_Reached" event with timeslotname under the "Time_Slot"
     * parameter.
     */
    public static void logTime_Slot_ReachedEvent(String timeslotname, Context context) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle params = new Bundle();
        params.putString("Time_Slot", timeslotname);
        logger.logEvent("Time_Slot_Reached", params);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Builds a new WorkerFragment on every call, replacing whatever is in fragment_container;
     * commitAllowingStateLoss lets the commit go through even after the activity has saved its
     * state.
     */
    private void setBottomSheet(ArrayList<ModelWorkerList> modelWorkerList) {
            workerFragment = new WorkerFragment();
            workerFragment.setArrayList(modelWorkerList);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction tx = fm.beginTransaction();
            tx.replace(R.id.fragment_container, workerFragment);
            tx.commitAllowingStateLoss();

    }

    @Override
    public void onHide() {
        btn_next.setVisibility(View.GONE);
    }

    /**
     * Collapses the bottom sheet if it is expanded, then shows the next button.
     */
    @Override
    public void onShow() {
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        btn_next.setVisibility(View.VISIBLE);
    }


    /**
     * Builds a new tooltip around the reused view2 picker, anchored to the tapped view, and shows
     * a dim layer and an up arrow while it is open.
     */
    public void showDate(View view) {
        tooltip = new Tooltip.Builder(getApplicationContext())
                .anchor(view, 3)
                .content(view2)
                .cancelable(true)
                .into(llAddressLayout)
                .withPadding(5)
                .withTip(new Tooltip.Tip(20, 20, Color.WHITE, 10))
                .withListener(new Tooltip.Listener() {
                    @Override
                    public void onDismissed() {
                        black_lay.setVisibility(View.GONE);
                        arrow.setImageResource(R.mipmap.downarrow);
                        view2.startAnimation(animation2);
                    }
                }).show();
        view2.startAnimation(animation);
        tooltip.animate();
        black_lay.setVisibility(View.VISIBLE);
        arrow.setImageResource(R.mipmap.up_arrow);
    }
}
