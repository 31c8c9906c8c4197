/*
 * Shows a bottom sheet where the customer picks one of seven delivery dates and sees the van time
 * slots for that date. setupDialog inflates the sheet, pins it open, joins the cart's subcategory
 * IDs and asks Customer_Get_Api for the slots of the first date, passing this fragment along with
 * the views. The public setDateList, setList and setMessage apply a returned date list, slot list
 * or empty message. Picking a date in the tooltip opened by showDate reruns the request with the
 * new index and redraws the chips and the header through setDate. selecteddate, dpos and
 * dayPostion hold the current pick, and dateLists must be filled before setDate can show a header.
 */
package com.zalvanex.lokacicustomer.view.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenchtose.tooltip.Tooltip;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.VanTimeSlotAdapter;
import com.zalvanex.lokacicustomer.common.Customer_Get_Api;
import com.zalvanex.lokacicustomer.models.ModelCartList;
import com.zalvanex.lokacicustomer.models.SlotList;
import com.zalvanex.lokacicustomer.util.CartDetails;
import com.zalvanex.lokacicustomer.util.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as its own click listener, so one onClick serves the date button and the seven date chips,
 * told apart by view id.
 */
public class VanTimeSlotBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    Context context;
    Toolbar toolbar;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    private CoordinatorLayout llAddressLayout;
    BottomSheetBehavior behavior;
    RelativeLayout empty_lay, black_lay;
    private RelativeLayout up_lay;
    LinearLayout dateBtn, infoLay;
    private Tooltip tooltip;
    private ImageView arrow;
    private TextView tvEmpty, dateTxt;
    /**
     * Cleared before every request and passed to getVanTimeSlots.
     */
    ArrayList<SlotList> slotLists = new ArrayList<>();
    boolean internetStatus = false;
    boolean isInternetRunning = true;
    private boolean todayPostiion = true;
    /**
     * Upper-case day label of the picked chip, such as "MON"; first read from day1 when the first
     * request starts.
     */
    public String dayPostion = "";
    public static boolean isPincodeValid;
    private String page_id = "DELADDACT001";
    private boolean isPageIdSent = false;
    /**
     * Same 0 to 6 chip index as selecteddate, set only in onClick.
     */
    public int dpos = 0;
    Calendar calendar;
    int td = 0;
    String tds = "";
    /**
     * Index 0 to 6 of the picked chip, sent as text to getVanTimeSlots; 0 is the first entry of
     * dateLists.
     */
    int selecteddate = 0;
    public boolean isSelected = false;
    private String subcategory_ID = "";
    public boolean isTimer = false;
    public boolean isFirstTime = true;
    /**
     * Entries from the latest setDateList: the first three characters become the day label, the
     * last three the chip's date, and everything after the fourth character the header text.
     */
    public JSONArray dateLists = new JSONArray();
    Handler handler;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
        }
    };
    VanTimeSlotAdapter adapter;
    LinearLayout date1, date2, date3, date4, date5, date6, date7;
    TextView dat1, dat2, dat3, dat4, dat5, dat6, dat7, day1, day2, day3, day4, day5, day6, day7;
    View view2;
    Animation animation, animation2;
    /**
     * Rebuilt on each setList; startTimer closes its dialog if one is open.
     */
    VanTimeSlotAdapter slot_adapter;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        //inflating layout from xml file
        View contentView = View.inflate(getContext(), R.layout.layout_van_timeslot, null);
        //set layout to bottomsheet
        dialog.setContentView(contentView);
        context = getActivity();
        //Get the coordinator layout behaviour
        behavior = BottomSheetBehavior.from(((View) dialog.findViewById(R.id.timeslotview)));
        int bht = Resources.getSystem().getDisplayMetrics().heightPixels;
        //Set callback
        behavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
        // Expanded state with skipCollapsed, plus the callback that resets to expanded, keeps the
        // sheet fully open.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setSkipCollapsed(true);

        // Must run before selectedDate and setTimeSlotData below, which use the views it binds.
        initView(contentView);

        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7, so a Wednesday gives td = 4 and
        // tds = "WED".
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

        // Joins the cart's subcategory IDs with commas and no trailing comma: IDs 4, 9 and 12 give
        // "4,9,12", one item gives "4", an empty cart gives "".
        StringBuffer subcategory_id = new StringBuffer();
        ArrayList<ModelCartList> cartList = new ArrayList<>();
        cartList = CartDetails.getCartList(context);
        for (int i = 0; i < cartList.size(); i++) {
            if (i != cartList.size() - 1) {
                subcategory_id.append(cartList.get(i).getSubcategory_ID() + ",");
            } else {
                subcategory_id.append(cartList.get(i).getSubcategory_ID());
            }
        }

        subcategory_ID = subcategory_id.toString();

        // The first chip starts highlighted; its labels keep the layout's text until setDateList
        // writes them.
        selectedDate(dat1, day1);
        // getList ignores its day and isToday arguments, so tds goes no further than this call;
        // the request uses selecteddate, still 0 here.
        setTimeSlotData(tds, true);
        dayPostion = day1.getText().toString();
    }

    /**
     * Writes the header for dateLists entry dt, with "Today, " in front when isToday. For an entry
     * such as "Tue 21", getCustomDateString gives "21@st", the marker is removed and the text
     * becomes "21" with a superscript "st". An index with no entry yields "", so no branch matches
     * and dateTxt keeps its old text.
     */
    public void setDate(int dt, boolean isToday) {
        try {
            String date = getCustomDateString(dt);
            Spannable spanRange = new SpannableString(date);
            spanRange.setSpan(new RelativeSizeSpan(2f),
                    0, date.length(), 0);
            spanRange.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // For an entry it holds, getCustomDateString appends one of @st, @nd, @rd or @th, so one
            // branch below matches and dateTxt is replaced.
            if (isToday) {
                if (containsIgnoreCase(date, "@st")) {
                    dateTxt.setText(Html.fromHtml("Today, " + spanRange.toString().replace("@st", "") + "<sup><small>st</small></color></sup>"));
                } else if (containsIgnoreCase(date, "@nd")) {
                    dateTxt.setText(Html.fromHtml("Today, " + spanRange.toString().replace("@nd", "") + "<sup><small>nd</small></color></sup>"));
                } else if (containsIgnoreCase(date, "@rd")) {
                    dateTxt.setText(Html.fromHtml("Today, " + spanRange.toString().replace("@rd", "") + "<sup><small>rd</small></color></sup>"));
                } else if (containsIgnoreCase(date, "@th")) {
                    dateTxt.setText(Html.fromHtml("Today, " + spanRange.toString().replace("@th", "") + "<sup><small>th</small></color></sup>"));
                }
            } else {
                if (containsIgnoreCase(date, "@st")) {
                    dateTxt.setText(Html.fromHtml(spanRange.toString().replace("@st", "") + "<sup><small>st</small></color></sup>"));
                } else if (containsIgnoreCase(date, "@nd")) {
                    dateTxt.setText(Html.fromHtml(spanRange.toString().replace("@nd", "") + "<sup><small>nd</small></color></sup>"));
                } else if (containsIgnoreCase(date, "@rd")) {
                    dateTxt.setText(Html.fromHtml(spanRange.toString().replace("@rd", "") + "<sup><small>rd</small></color></sup>"));
                } else if (containsIgnoreCase(date, "@th")) {
                    dateTxt.setText(Html.fromHtml(spanRange.toString().replace("@th", "") + "<sup><small>th</small></color></sup>"));
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean containsIgnoreCase(String str, String searchStr) {
        if (str == null || searchStr == null) return false;

        int len = searchStr.length();
        int max = str.length() - len;

        for (int i = 0; i <= max; i++) {
            if (str.regionMatches(true, i, searchStr, 0, len))
                return true;
        }

        return false;
    }

    /**
     * Initial View
     */

    private void initView(View rootView) {
        // Binds the sheet views and builds the date picker once; the seven date containers in
        // view2 send their clicks to onClick.
        dateBtn = (LinearLayout) rootView.findViewById(R.id.dateBtn);
        dateBtn.setOnClickListener(this);
        llAddressLayout = (CoordinatorLayout) rootView.findViewById(R.id.llAddressLayout);
        up_lay = (RelativeLayout) rootView.findViewById(R.id.up_lay);
        infoLay = (LinearLayout) rootView.findViewById(R.id.infoLay);

        black_lay = (RelativeLayout) rootView.findViewById(R.id.black_lay);

        arrow = (ImageView) rootView.findViewById(R.id.arrow);
        dateTxt = rootView.findViewById(R.id.dateTxt);


        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_slot);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        tvEmpty = (TextView) rootView.findViewById(R.id.tvEmpty);
        empty_lay = (RelativeLayout) rootView.findViewById(R.id.empty_lay);

        // The empty view stays hidden until a request reports that there is nothing to show.
        empty_lay.setVisibility(View.GONE);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);

        LayoutInflater inflator = LayoutInflater.from(context);
        // llAddressLayout only supplies layout params; with attachToRoot false, view2 stays
        // detached until showDate puts it into the tooltip.
        view2 = inflator.inflate(R.layout.date_layout, llAddressLayout, false);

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

        date1.setOnClickListener(this);
        date2.setOnClickListener(this);
        date3.setOnClickListener(this);
        date4.setOnClickListener(this);
        date5.setOnClickListener(this);
        date6.setOnClickListener(this);
        date7.setOnClickListener(this);

        // slidedn plays on view2 when the picker opens and slideup when it closes.
        animation = AnimationUtils.loadAnimation(context, R.anim.slidedn);
        animation2 = AnimationUtils.loadAnimation(context, R.anim.slideup);

    }

    public void setList(final ArrayList<SlotList> lists) {

        // A fresh adapter wraps lists and gets this fragment each call; then the list and header
        // rows are shown, the spinner and empty views hidden, and the timer restarted.
        slot_adapter = new VanTimeSlotAdapter(context, lists, this);
        recyclerView.setAdapter(slot_adapter);
        slot_adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
        infoLay.setVisibility(View.VISIBLE);
        up_lay.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        empty_lay.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);

        isTimer = true;
        startTimer();
    }


    /**
     * Set empty Message
     */

    public void setMessage(String message) {
        // Unlike setTimeSlotData, keeps up_lay visible while the list and infoLay give way to the
        // message.
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        infoLay.setVisibility(View.GONE);
        up_lay.setVisibility(View.VISIBLE);
        tvEmpty.setText(message);
        empty_lay.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Drops the first four characters of the entry and tags the rest by its last digit. Text
     * ending in "2" (other than "12") becomes "...2@nd", and text ending in "5" becomes "...5@th". The tag is only a
     * marker for setDate to turn into a superscript.
     */
    public String getCustomDateString(int pos) {
        String date = null;
        try {
            // An entry must have at least four characters, since substring(4) would throw and only
            // JSONException is caught; a missing index returns "".
            date = dateLists.get(pos).toString().substring(4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (date == null)
            return "";

        // The teens check keeps 11, 12 and 13 on "@th": "11" fails the first branch and matches no
        // later one, so it becomes "11@th".
        if (date.endsWith("1") && !date.endsWith("11"))
            date = date + "@st";
        else if (date.endsWith("2") && !date.endsWith("12"))
            date = date + "@nd";
        else if (date.endsWith("3") && !date.endsWith("13"))
            date = date + "@rd";
        else
            date = date + "@th";

        return date;
    }

    /**
     * Hides up_lay and infoLay until a result arrives through setList or setMessage. When offline,
     * no request is made; the no_connection text is set and shown, and the list and progress bar are hidden.
     */
    private void setTimeSlotData(String date, boolean isToday) {
        slotLists.clear();
        internetStatus = Config.isOnline(context);
        up_lay.setVisibility(View.GONE);
        infoLay.setVisibility(View.GONE);
        // Online, getList starts the request and passes the spinner, list and empty views on to
        // getVanTimeSlots; offline, the request is skipped.
        if (Config.isOnline(context)) {
            isInternetRunning = false;
            getList(date, isToday);

        } else {
            tvEmpty.setText(getResources().getString(R.string.no_connection));
            empty_lay.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    private void getList(String day, boolean isToday) {
        // The old adapter is detached and slotLists emptied so the previous date's slots are not
        // shown while the new request runs.
        recyclerView.setAdapter(null);
        slotLists.clear();

        ArrayList<ModelCartList> cartLists = CartDetails.getCartList(context);
        // The cart must hold at least one item: the vendor comes from the first entry alone, and
        // get(0) throws on an empty list.
        String vendorId = cartLists.get(0).getVender_email();

        // Sends the vendor, the chip index as text ("0" for the first chip) and the joined
        // subcategory IDs, with null as the sixth argument and this fragment last.
        Customer_Get_Api.getVanTimeSlots(slotLists, context, vendorId, selecteddate + "", subcategory_ID, recyclerView, null, progressBar, tvEmpty, empty_lay, this);

    }

    /**
     * Stores the date list for getCustomDateString, writes the day and date labels onto the chips,
     * shows lists unless isEmpty, and fills the header from entry 0 on the first call only. For an
     * entry "Tue 21", day1 gets "TUE" and dat1 gets "21" once the space in " 21" is removed.
     */
    public void setDateList(final ArrayList<SlotList> lists, JSONArray dateLists, boolean isEmpty) {
        this.dateLists = dateLists;
        for (int i = 0; i <= this.dateLists.length(); i++) {
            String date = "";
            String day = "";

            try {
                day = this.dateLists.get(i).toString().substring(0, 3);
                date = this.dateLists.get(i).toString().substring(this.dateLists.get(i).toString().length() - 3, this.dateLists.get(i).toString().length());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only indexes 0 to 6 reach a chip; any further entries are read but not shown.
            if (i == 0) {
                dat1.setText(date.replace(" ", ""));
                day1.setText(day.toUpperCase());
            } else if (i == 1) {
                dat2.setText(date.replace(" ", ""));
                day2.setText(day.toUpperCase());
            } else if (i == 2) {
                dat3.setText(date.replace(" ", ""));
                day3.setText(day.toUpperCase());
            } else if (i == 3) {
                dat4.setText(date.replace(" ", ""));
                day4.setText(day.toUpperCase());
            } else if (i == 4) {
                dat5.setText(date.replace(" ", ""));
                day5.setText(day.toUpperCase());
            } else if (i == 5) {
                dat6.setText(date.replace(" ", ""));
                day6.setText(day.toUpperCase());
            } else if (i == 6) {
                dat7.setText(date.replace(" ", ""));
                day7.setText(day.toUpperCase());
            }
        }

        if (!isEmpty)
            setList(lists);

        // isFirstTime limits this to the first response; later, onClick calls setDate itself for
        // the picked chip.
        if (isFirstTime) {
            setDate(0, true);
            isFirstTime = false;
        }
    }

    /**
     * tvs[0] is the date text, turned green2 at 28sp, and tvs[1] the day label, turned green2 at
     * its current size; at least two views must be passed.
     */
    private void selectedDate(TextView... tvs) {
        TextView tv = tvs[0];
        tv.setTextColor(getResources().getColor(R.color.green2));
        tv.setTextSize(28);
        TextView tv2 = tvs[1];
        tv2.setTextColor(getResources().getColor(R.color.green2));
    }

    /**
     * Undoes selectedDate: the date text goes back to 16sp and the day label to 10sp, both in
     * black3.
     */
    private void unSelectedDate(TextView... tvs) {
        TextView tv = tvs[0];
        tv.setTextColor(getResources().getColor(R.color.black3));
        tv.setTextSize(16);
        TextView tv2 = tvs[1];
        tv2.setTextColor(getResources().getColor(R.color.black3));
        tv2.setTextSize(10);
    }

    /**
     * Clears every pending callback of the previous handler, closes the slot adapter's dialog if
     * open, then posts runnable again on a new Handler 30000 ms (30 seconds) later.
     */
    public void startTimer() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(runnable);
        }

        if (slot_adapter != null)
            if (slot_adapter.dialog != null)
                slot_adapter.dialog.dismiss();

        handler = new Handler();
        handler.postDelayed(runnable, 30000);
    }

    @Override
    public void onClick(View v) {
        // Every chip case follows one order: close the tooltip, store the index, start the
        // request, highlight this chip and reset the other six, redraw the header, then record
        // todayPostiion, dayPostion and dpos. The index is stored before setTimeSlotData because
        // getList reads selecteddate. Only the first chip counts as today.
        switch (v.getId()) {
            case R.id.dateBtn:
                showDate(v);
                break;

            case R.id.date1:
                if (tooltip != null) {
                    tooltip.dismiss();
                }
                selecteddate = 0;
                setTimeSlotData(day1.getText().toString(), true);
                selectedDate(dat1, day1);

                unSelectedDate(dat2, day2);
                unSelectedDate(dat3, day3);
                unSelectedDate(dat4, day4);
                unSelectedDate(dat5, day5);
                unSelectedDate(dat6, day6);
                unSelectedDate(dat7, day7);
                setDate(0, true);
                todayPostiion = true;
                dayPostion = day1.getText().toString();
                dpos = 0;
                break;

            case R.id.date2:
                if (tooltip != null) {
                    tooltip.dismiss();
                }
                selecteddate = 1;

                setTimeSlotData(day2.getText().toString(), false);
                selectedDate(dat2, day2);

                unSelectedDate(dat1, day1);
                unSelectedDate(dat3, day3);
                unSelectedDate(dat4, day4);
                unSelectedDate(dat5, day5);
                unSelectedDate(dat6, day6);
                unSelectedDate(dat7, day7);

                setDate(1, false);
                todayPostiion = false;
                dayPostion = day2.getText().toString();
                dpos = 1;
                break;

            case R.id.date3:
                if (tooltip != null) {
                    tooltip.dismiss();
                }
                selecteddate = 2;

                setTimeSlotData(day3.getText().toString(), false);
                selectedDate(dat3, day3);

                unSelectedDate(dat1, day1);
                unSelectedDate(dat2, day2);
                unSelectedDate(dat4, day4);
                unSelectedDate(dat5, day5);
                unSelectedDate(dat6, day6);
                unSelectedDate(dat7, day7);

                setDate(2, false);
                todayPostiion = false;
                dayPostion = day3.getText().toString();
                dpos = 2;
                break;

            case R.id.date4:
                if (tooltip != null) {
                    tooltip.dismiss();
                }
                selecteddate = 3;

                setTimeSlotData(day4.getText().toString(), false);
                selectedDate(dat4, day4);

                unSelectedDate(dat1, day1);
                unSelectedDate(dat2, day2);
                unSelectedDate(dat3, day3);
                unSelectedDate(dat5, day5);
                unSelectedDate(dat6, day6);
                unSelectedDate(dat7, day7);

                setDate(3, false);
                todayPostiion = false;
                dayPostion = day4.getText().toString();
                dpos = 3;
                break;

            case R.id.date5:
                if (tooltip != null) {
                    tooltip.dismiss();
                }
                selecteddate = 4;

                setTimeSlotData(day5.getText().toString(), false);
                selectedDate(dat5, day5);

                unSelectedDate(dat1, day1);
                unSelectedDate(dat2, day2);
                unSelectedDate(dat3, day3);
                unSelectedDate(dat4, day4);
                unSelectedDate(dat6, day6);
                unSelectedDate(dat7, day7);

                setDate(4, false);
                todayPostiion = false;
                dayPostion = day5.getText().toString();
                dpos = 4;
                break;

            case R.id.date6:
                if (tooltip != null) {
                    tooltip.dismiss();
                }
                selecteddate = 5;

                setTimeSlotData(day6.getText().toString(), false);
                selectedDate(dat6, day6);

                unSelectedDate(dat1, day1);
                unSelectedDate(dat2, day2);
                unSelectedDate(dat3, day3);
                unSelectedDate(dat4, day4);
                unSelectedDate(dat5, day5);
                unSelectedDate(dat7, day7);

                setDate(5, false);
                todayPostiion = false;
                dayPostion = day6.getText().toString();
                dpos = 5;
                break;

            case R.id.date7:
                if (tooltip != null) {
                    tooltip.dismiss();
                }
                selecteddate = 6;

                setTimeSlotData(day7.getText().toString(), false);
                selectedDate(dat7, day7);

                unSelectedDate(dat1, day1);
                unSelectedDate(dat2, day2);
                unSelectedDate(dat3, day3);
                unSelectedDate(dat4, day4);
                unSelectedDate(dat5, day5);
                unSelectedDate(dat6, day6);

                setDate(6, false);
                todayPostiion = false;
                dayPostion = day7.getText().toString();
                dpos = 6;
                break;

        }
    }

    public void showDate(View v) {
        // Shows view2 in a tooltip anchored to the tapped view inside llAddressLayout; its dismiss
        // listener hides black_lay, restores the down arrow and plays slideup. The same view2 is
        // reused on every opening.
        tooltip = new Tooltip.Builder(context)
                .anchor(v, 3)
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
        // Opening mirrors the dismiss listener: slidedn plays, black_lay dims the sheet and the
        // arrow points up.
        view2.startAnimation(animation);
        tooltip.animate();
        black_lay.setVisibility(View.VISIBLE);
        arrow.setImageResource(R.mipmap.up_arrow);
    }

    /**
     * Hiding the sheet dismisses the fragment, and any drag or slide is answered by setting
     * STATE_EXPANDED again, so the sheet cannot be pulled partly down.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN)
                dismiss();

            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    };

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void stoptimer() {
        // Removes runnable and every other pending message; handler is kept, so startTimer can run
        // again afterwards.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
    }

}
