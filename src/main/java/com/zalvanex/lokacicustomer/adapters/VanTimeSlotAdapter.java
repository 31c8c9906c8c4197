/*
 * Fills a list of hourly rows, each with up to six ten-minute sub-slots, and turns a tap on one
 * sub-slot into a run of consecutive sub-slots long enough to cover the total minutes in the cart.
 * Binding styles each card as hidden, full or free, then re-applies the selected style for every
 * position in the current selection list. sendData rebuilds that list and a string of start times,
 * checks them against availability and the day's last sub-slot, and calls notifyDataSetChanged so
 * binding redraws the rows. A single tap only selects, while a double tap also opens the delivery
 * screen with the chosen times and date. The isClicked flag blocks new taps until sendData
 * finishes its walk or the message dialog's button is pressed.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.Customer_Get_Api;
import com.zalvanex.lokacicustomer.models.ModelCartList;
import com.zalvanex.lokacicustomer.models.ModelSlotPosition;
import com.zalvanex.lokacicustomer.models.SlotList;
import com.zalvanex.lokacicustomer.util.CartDetails;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.util.DoubleClickListener;
import com.zalvanex.lokacicustomer.view.activities.DeliveryActivity;
import com.zalvanex.lokacicustomer.view.fragments.VanTimeSlotBottomSheet;

import java.util.ArrayList;
import java.util.Calendar;

public class VanTimeSlotAdapter extends RecyclerView.Adapter<VanTimeSlotAdapter.SlotViewHolder> {
    Context context;
    /**
     * Rows shown by the list. Each row's getTime() is split on a space and its second word is
     * compared with "pm". Its getSubTime() and getAvailable() arrays are read at indexes 0 to 5,
     * and an available value of "0" means free.
     */
    ArrayList<SlotList> slotLists = new ArrayList<>();
    ArrayList<String> vendor_slot = new ArrayList<>();
    Animation banimation;
    /**
     * Largest row position animated so far. Only rows at this position or later play the zoom
     * animation, so scrolling back up does not replay it.
     */
    int prevPos = 0;
    int pos = 0;
    VanTimeSlotBottomSheet vanTimeSlotBottomSheet;
    /**
     * Start of the day's last sub-slot with its am/pm word, such as "05:50 pm". It is rebuilt on
     * every bind, and sendData parses it as the end of the bookable range.
     */
    private String lastTimeSlot = "";
    private SlotViewHolder slotHolder;
    /**
     * Holders indexed by row position, used by sendData and engageSlot to restyle cards directly
     * without waiting for a rebind.
     */
    private ArrayList<SlotViewHolder> slotViewHolders = new ArrayList<>();
    /**
     * sendData sets isBooked when the walk meets a full sub-slot or the service does not fit, and
     * a set isBooked stops a double tap from opening the next screen. isClicked blocks further
     * taps while a selection is being handled.
     */
    private boolean isBooked = false, isClicked = false;
    /**
     * Row and sub-slot pairs of the current selection. onBindViewHolder paints these with the
     * selected style, so clearing the list and calling notifyDataSetChanged removes the highlight.
     */
    private ArrayList<ModelSlotPosition> modelSlotPositions = new ArrayList<>();
    /**
     * Latest message dialog, kept so nextPage can dismiss it.
     */
    public Dialog dialog;
    /**
     * Start times of the selected sub-slots, one per line. sendData builds it and nextPage passes
     * it to the delivery screen, so nextPage must run after a sendData call.
     */
    StringBuilder stringBuilder;

    public VanTimeSlotAdapter(Context context, ArrayList<SlotList> slotLists, VanTimeSlotBottomSheet vanTimeSlotBottomSheet) {
        this.context = context;
        this.slotLists = slotLists;
        this.vanTimeSlotBottomSheet = vanTimeSlotBottomSheet;
        vendor_slot = Config.getSlotList(context);
        banimation = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
    }

    @Override
    public SlotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_slot_layout, parent, false);
        return new SlotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SlotViewHolder holder, final int position) {
        slotHolder = holder;

        // Holders are appended while the list is shorter than the data, and the holder at this
        // position is replaced once the list is full. This lets sendData and engageSlot look up a
        // row's holder by position.
        if (slotViewHolders.size() != slotLists.size()) {
            slotViewHolders.add(holder);
        } else
            slotViewHolders.set(position, holder);


        pos = position;
        holder.slot_time.setText(slotLists.get(position).getTime());

        // Each of the six sub-slots follows the same rule. An empty sub-time hides its card.
        // Otherwise a non-"0" available flag gives the full style and disables the card, and "0"
        // gives the free style and enables it. Both branches set every property because recycled
        // holders keep the previous row's styles.
        if (!slotLists.get(position).getSubTime()[0].equals("")) {
            holder.slot_subtime1.setText(slotLists.get(position).getSubTime()[0]);

            holder.time1.setVisibility(View.VISIBLE);
            if (!slotLists.get(position).getAvailable()[0].equals("0")) {
                holder.slot_subtime1.setBackground(context.getResources().getDrawable(R.drawable.time_btn3));
                holder.slot_subtime1.setTextColor(context.getResources().getColor(R.color.slot_full));
                holder.time1.setEnabled(false);
            } else {
                holder.slot_subtime1.setBackground(context.getResources().getDrawable(R.drawable.time_btn));
                holder.slot_subtime1.setTextColor(context.getResources().getColor(R.color.slot_deselect));
                holder.time1.setEnabled(true);
            }
        } else {
            holder.time1.setVisibility(View.GONE);
        }

        if (!slotLists.get(position).getSubTime()[1].equals("")) {
            holder.slot_subtime2.setText(slotLists.get(position).getSubTime()[1]);
            holder.time2.setVisibility(View.VISIBLE);
            if (!slotLists.get(position).getAvailable()[1].equals("0")) {
                holder.slot_subtime2.setBackground(context.getResources().getDrawable(R.drawable.time_btn3));
                holder.slot_subtime2.setTextColor(context.getResources().getColor(R.color.slot_full));
                holder.time2.setEnabled(false);
            } else {
                holder.slot_subtime2.setBackground(context.getResources().getDrawable(R.drawable.time_btn));
                holder.slot_subtime2.setTextColor(context.getResources().getColor(R.color.slot_deselect));

                holder.time2.setEnabled(true);
            }
        } else {
            holder.time2.setVisibility(View.GONE);
        }

        if (!slotLists.get(position).getSubTime()[2].equals("")) {
            holder.slot_subtime3.setText(slotLists.get(position).getSubTime()[2]);
            holder.time3.setVisibility(View.VISIBLE);
            if (!slotLists.get(position).getAvailable()[2].equals("0")) {
                holder.slot_subtime3.setBackground(context.getResources().getDrawable(R.drawable.time_btn3));
                holder.slot_subtime3.setTextColor(context.getResources().getColor(R.color.slot_full));
                holder.time3.setEnabled(false);
            } else {
                holder.slot_subtime3.setBackground(context.getResources().getDrawable(R.drawable.time_btn));
                holder.slot_subtime3.setTextColor(context.getResources().getColor(R.color.slot_deselect));

                holder.time3.setEnabled(true);
            }
        } else {
            holder.time3.setVisibility(View.GONE);
        }

        if (!slotLists.get(position).getSubTime()[3].equals("")) {
            holder.slot_subtime4.setText(slotLists.get(position).getSubTime()[3]);
            holder.time4.setVisibility(View.VISIBLE);
            if (!slotLists.get(position).getAvailable()[3].equals("0")) {
                holder.slot_subtime4.setBackground(context.getResources().getDrawable(R.drawable.time_btn3));
                holder.slot_subtime4.setTextColor(context.getResources().getColor(R.color.slot_full));
                holder.time4.setEnabled(false);
            } else {
                holder.slot_subtime4.setBackground(context.getResources().getDrawable(R.drawable.time_btn));
                holder.slot_subtime4.setTextColor(context.getResources().getColor(R.color.slot_deselect));

                holder.time4.setEnabled(true);

            }
        } else {
            holder.time4.setVisibility(View.GONE);
        }

        if (!slotLists.get(position).getSubTime()[4].equals("")) {
            holder.slot_subtime5.setText(slotLists.get(position).getSubTime()[4]);
            holder.time5.setVisibility(View.VISIBLE);
            if (!slotLists.get(position).getAvailable()[4].equals("0")) {
                holder.slot_subtime5.setBackground(context.getResources().getDrawable(R.drawable.time_btn3));
                holder.slot_subtime5.setTextColor(context.getResources().getColor(R.color.slot_full));
                holder.time5.setEnabled(false);
            } else {
                holder.slot_subtime5.setBackground(context.getResources().getDrawable(R.drawable.time_btn));
                holder.slot_subtime5.setTextColor(context.getResources().getColor(R.color.slot_deselect));
                holder.time5.setEnabled(true);
            }
        } else {
            holder.time5.setVisibility(View.GONE);
        }

        if (!slotLists.get(position).getSubTime()[5].equals("")) {

            holder.slot_subtime6.setText(slotLists.get(position).getSubTime()[5]);
            holder.time6.setVisibility(View.VISIBLE);
            if (!slotLists.get(position).getAvailable()[5].equals("0")) {
                holder.slot_subtime6.setBackground(context.getResources().getDrawable(R.drawable.time_btn3));
                holder.slot_subtime6.setTextColor(context.getResources().getColor(R.color.slot_full));
                holder.time6.setEnabled(false);
            } else {
                holder.slot_subtime6.setBackground(context.getResources().getDrawable(R.drawable.time_btn));
                holder.slot_subtime6.setTextColor(context.getResources().getColor(R.color.slot_deselect));
                holder.time6.setEnabled(true);
            }
        } else {
            holder.time6.setVisibility(View.GONE);
        }

        //find the last time slot of the day

        String time[] = slotLists.get(slotLists.size() - 1).getTime().split(" ");

        // Checks from the sixth sub-slot down. An empty sub-time yields a string like " pm" of
        // length 3, so the first length over 5 marks the last filled sub-slot. For example,
        // sub-times ending in "05:40" and "" in a pm row give "05:40 pm". If nothing matches, the
        // previous value is kept.
        if ((slotLists.get(slotLists.size() - 1).getSubTime()[5] + " " + time[1]).length() > 5) {
            lastTimeSlot = slotLists.get(slotLists.size() - 1).getSubTime()[5] + " " + time[1];
        } else if ((slotLists.get(slotLists.size() - 1).getSubTime()[4] + " " + time[1]).length() > 5) {
            lastTimeSlot = slotLists.get(slotLists.size() - 1).getSubTime()[4] + " " + time[1];
        } else if ((slotLists.get(slotLists.size() - 1).getSubTime()[3] + " " + time[1]).length() > 5) {
            lastTimeSlot = slotLists.get(slotLists.size() - 1).getSubTime()[3] + " " + time[1];
        } else if ((slotLists.get(slotLists.size() - 1).getSubTime()[2] + " " + time[1]).length() > 5) {
            lastTimeSlot = slotLists.get(slotLists.size() - 1).getSubTime()[2] + " " + time[1];
        } else if ((slotLists.get(slotLists.size() - 1).getSubTime()[1] + " " + time[1]).length() > 5) {
            lastTimeSlot = slotLists.get(slotLists.size() - 1).getSubTime()[1] + " " + time[1];

        } else if ((slotLists.get(slotLists.size() - 1).getSubTime()[0] + " " + time[1]).length() > 5) {
            lastTimeSlot = slotLists.get(slotLists.size() - 1).getSubTime()[0] + " " + time[1];
        }
        // Each card gets the same pair of handlers with its own sub-slot index from 0 to 5. A
        // single tap stops the bottom sheet's timer and then selects, and sendData restarts the
        // timer on success.
        holder.time1.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (!isClicked) {
                    vanTimeSlotBottomSheet.stoptimer();
                    isClicked = true;
                    sendData(position, 0, holder, view);
                }
            }

            @Override
            public void onDoubleClick(View view) {
                // A double tap selects and, unless sendData marked the slot as booked, calls
                // nextPage. nextPage reads the stringBuilder that this sendData call has just
                // filled.
                if (!isClicked) {
                    isClicked = true;
                    sendData(position, 0, holder, view);

                    if (!isBooked)
                        nextPage();
                }
            }
        });

        holder.time2.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (!isClicked) {
                    vanTimeSlotBottomSheet.stoptimer();
                    isClicked = true;
                    sendData(position, 1, holder, view);

                }
            }

            @Override
            public void onDoubleClick(View view) {
                if (!isClicked) {
                    isClicked = true;

                    sendData(position, 1, holder, view);

                    if (!isBooked)
                        nextPage();

                }
            }
        });

        holder.time3.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (!isClicked) {
                    vanTimeSlotBottomSheet.stoptimer();
                    isClicked = true;
                    sendData(position, 2, holder, view);

                }
            }

            @Override
            public void onDoubleClick(View view) {
                if (!isClicked) {
                    isClicked = true;

                    sendData(position, 2, holder, view);

                    if (!isBooked)
                        nextPage();
                }
            }
        });

        holder.time4.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (!isClicked) {
                    vanTimeSlotBottomSheet.stoptimer();
                    isClicked = true;
                    sendData(position, 3, holder, view);

                }
            }

            @Override
            public void onDoubleClick(View view) {
                if (!isClicked) {
                    isClicked = true;

                    sendData(position, 3, holder, view);

                    if (!isBooked)
                        nextPage();
                }
            }
        });

        holder.time5.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (!isClicked) {
                    vanTimeSlotBottomSheet.stoptimer();
                    isClicked = true;

                    sendData(position, 4, holder, view);

                }
            }

            @Override
            public void onDoubleClick(View view) {
                if (!isClicked) {
                    isClicked = true;

                    sendData(position, 4, holder, view);

                    if (!isBooked)
                        nextPage();
                }
            }
        });

        holder.time6.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (!isClicked) {
                    vanTimeSlotBottomSheet.stoptimer();
                    isClicked = true;

                    sendData(position, 5, holder, view);

                }
            }

            @Override
            public void onDoubleClick(View view) {
                if (!isClicked) {
                    isClicked = true;

                    sendData(position, 5, holder, view);

                    if (!isBooked)
                        nextPage();
                }
            }
        });

        // Runs after the base styles above, so the selected style overrides them for each pair in
        // modelSlotPositions that belongs to this row.
        for (int i = 0; i < modelSlotPositions.size(); i++) {

            if (position == modelSlotPositions.get(i).getSlot_pos()) {

                if (modelSlotPositions.get(i).getTime_pos() == 0) {
                    holder.slot_subtime1.setBackground(context.getResources().getDrawable(R.drawable.timebtn2));
                    holder.slot_subtime1.setTextColor(context.getResources().getColor(R.color.slot_select));
                } else if (modelSlotPositions.get(i).getTime_pos() == 1) {
                    holder.slot_subtime2.setBackground(context.getResources().getDrawable(R.drawable.timebtn2));
                    holder.slot_subtime2.setTextColor(context.getResources().getColor(R.color.slot_select));
                } else if (modelSlotPositions.get(i).getTime_pos() == 2) {
                    holder.slot_subtime3.setBackground(context.getResources().getDrawable(R.drawable.timebtn2));
                    holder.slot_subtime3.setTextColor(context.getResources().getColor(R.color.slot_select));
                } else if (modelSlotPositions.get(i).getTime_pos() == 3) {
                    holder.slot_subtime4.setBackground(context.getResources().getDrawable(R.drawable.timebtn2));
                    holder.slot_subtime4.setTextColor(context.getResources().getColor(R.color.slot_select));
                } else if (modelSlotPositions.get(i).getTime_pos() == 4) {
                    holder.slot_subtime5.setBackground(context.getResources().getDrawable(R.drawable.timebtn2));
                    holder.slot_subtime5.setTextColor(context.getResources().getColor(R.color.slot_select));
                } else if (modelSlotPositions.get(i).getTime_pos() == 5) {
                    holder.slot_subtime6.setBackground(context.getResources().getDrawable(R.drawable.timebtn2));
                    holder.slot_subtime6.setTextColor(context.getResources().getColor(R.color.slot_select));
                }
            }
        }

        // Rows reached by scrolling forward zoom in, and prevPos moves up to this position.
        if (position >= prevPos) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.zoom);
            holder.itemView.startAnimation(animation);
            prevPos = position;
        }
    }

    @Override
    public int getItemCount() {
        return slotLists.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rebuilds the selection starting at sub-slot time_pos of row slot_pos and stepping forward
     * ten minutes at a time until the cart's total minutes are covered. It stops early at a full
     * sub-slot or at the day's last sub-slot. It shows a message when the selection fails and
     * rebinds the list at the end.
     */
    public void sendData(int slot_pos, int time_pos, SlotViewHolder holder, View v) {
        vanTimeSlotBottomSheet.progressBar.setVisibility(View.VISIBLE);
        vanTimeSlotBottomSheet.setSelected(true);

        // Starts from an empty selection and resets every free card to the unselected style before
        // walking forward.
        modelSlotPositions.clear();
        for (int i = 0; i < slotViewHolders.size(); i++) {
            engageSlot(i);
        }

        String[] selectedTime = null;
        String[] currentTime = null;
        int sminute = 0, eminute = 0;
        int shour = 0, ehour = 0;
        int total_work_time = 0;

        try {
            // Reads the first five characters of the sub-time as "HH:MM". The hour is converted to
            // 24-hour form further down, using the row's am/pm word.
            selectedTime = slotLists.get(slot_pos).getSubTime()[time_pos].substring(0, 5).split(":");
            currentTime = slotLists.get(slot_pos).getTime().split(" ");
            String hour = selectedTime[0];
            String minute = selectedTime[1];
            String _12_hr = currentTime[1];
            sminute = Integer.valueOf(minute);

            // Total service time is the sum of the cart items' time values, treated as minutes.
            // For example, items of 30 and 20 give 50.
            ArrayList<ModelCartList> cartList = CartDetails.getCartList(context);
            for (int i = 0; i < cartList.size(); i++) {
                total_work_time += Integer.valueOf(cartList.get(i).getTime());
            }

            // The end of the range comes from lastTimeSlot, and a pm hour other than 12 gets 12
            // added. So "05:50 pm" gives ehour 17 and eminute 50.
            String[] last_time = lastTimeSlot.split(" ");
            String[] last_stringhour_minute = last_time[0].split(":");
            ehour = Integer.valueOf(last_stringhour_minute[0]);
            eminute = Integer.valueOf(last_stringhour_minute[1]);
            if (last_time[1].equals("pm") && ehour != 12) {
                ehour = ehour + 12;
            }
        } catch (NumberFormatException e) {

            // A number that fails to parse is only logged. Any value not yet parsed stays at 0,
            // and the rest of the method still runs.
            e.printStackTrace();
        }

        //start hour in 24-hour form
        shour = Integer.valueOf(selectedTime[0]);
        // Converts the start hour using the row's am/pm word: 12 pm stays 12, 1 pm to 11 pm add
        // 12, and 12 am becomes 0.
        if (currentTime[1].equals("pm")) {
            if (shour != 12)
                shour = shour + 12;
        } else {
            if (shour == 12)
                shour = shour - 12;
        }
        stringBuilder = new StringBuilder();

        // Reset on every call, so an earlier failure does not block this selection or the
        // double-tap navigation.
        isBooked = false;
        int timeDiffHour;
        // Minutes from the chosen start to the last sub-slot start. With a start of 16:30 and a
        // last slot of 17:50, this is (17 - 16) * 60 - 30 + 50 = 80.
        timeDiffHour = (ehour - shour) * 60;
        timeDiffHour = timeDiffHour - sminute;
        timeDiffHour = timeDiffHour + eminute;
        int divition = 0;
        // A gap of exactly 50 is raised to 60, so a 60-minute service passes the check below.
        if (timeDiffHour == 50)
            timeDiffHour += 10;

        // When Customer_Get_Api.getLastTime() is 0, divition holds how many minutes the service
        // runs past the gap. Otherwise divition stays 0.
        if (Customer_Get_Api.getLastTime() == 0) {
            if (timeDiffHour == 50)
                timeDiffHour += 10;

            divition = total_work_time - timeDiffHour;
        }

        // The service fits when its minutes are within the gap, or when it overshoots by exactly
        // 10 in the getLastTime() case; otherwise the closing-time message is shown. With a gap of
        // 80, a service of 80 passes and 100 fails. A service of 90 passes only when getLastTime()
        // is 0.
        if (total_work_time <= timeDiffHour || divition == 10) {
            // Walks forward in 10-minute steps, one sub-slot per step, until the service minutes
            // are covered. A total that is not a multiple of 10 takes one extra step, so 25
            // minutes selects three sub-slots.
            for (int i = 0; i < total_work_time; ) {
                // After the :50 sub-slot, sminute reaches 60, and the walk moves to the first
                // sub-slot of the next row and the next hour. In the last hour, the walk stops
                // once sminute passes eminute.
                if (sminute > 50 && shour < ehour) {
                    shour++;
                    slot_pos++;
                    sminute = 0;
                    time_pos = 0;
                } else if (shour == ehour && sminute > eminute) {
                    break;
                }
                // Hours 12 to 23 show as P.M., with 13 to 23 reduced by 12. Hours 0 to 11 show as
                // A.M. unchanged. So 16 shows as 04 P.M. and 0 as 00 A.M.
                String time = "P.M.";
                //12-hour value used only for display
                int displayHour = shour;

                if (shour >= 12) {

                    if (shour != 12)
                        displayHour = shour - 12;

                } else {
                    time = "A.M.";
                }

                // A free current sub-slot is added to the selection, and its card is painted as
                // selected when the row's holder is known. A full one sets isBooked, which ends
                // the walk below.
                if (!isBooked) {

                    if (time_pos == 0) {

                        if (slotLists.get(slot_pos).getAvailable()[time_pos].equals("0")) {

                            modelSlotPositions.add(new ModelSlotPosition(slot_pos, time_pos));
                            if (slot_pos < slotViewHolders.size()) {
                                slotViewHolders.get(slot_pos).slot_subtime1.setBackground(context.getResources().getDrawable(R.drawable.timebtn2));
                                slotViewHolders.get(slot_pos).slot_subtime1.setTextColor(context.getResources().getColor(R.color.slot_select));
                            }
                        } else {
                            isBooked = true;

                        }
                    } else if (time_pos == 1) {

                        if (slotLists.get(slot_pos).getAvailable()[time_pos].equals("0")) {
                            modelSlotPositions.add(new ModelSlotPosition(slot_pos, time_pos));

                            if (slot_pos < slotViewHolders.size()) {
                                slotViewHolders.get(slot_pos).slot_subtime2.setBackground(context.getResources().getDrawable(R.drawable.timebtn2));
                                slotViewHolders.get(slot_pos).slot_subtime2.setTextColor(context.getResources().getColor(R.color.slot_select));
                            }
                        } else {
                            isBooked = true;

                        }
                    } else if (time_pos == 2) {

                        if (slotLists.get(slot_pos).getAvailable()[time_pos].equals("0")) {
                            modelSlotPositions.add(new ModelSlotPosition(slot_pos, time_pos));

                            if (slot_pos < slotViewHolders.size()) {
                                slotViewHolders.get(slot_pos).slot_subtime3.setBackground(context.getResources().getDrawable(R.drawable.timebtn2));
                                slotViewHolders.get(slot_pos).slot_subtime3.setTextColor(context.getResources().getColor(R.color.slot_select));

                            }
                        } else {
                            isBooked = true;
                        }
                    } else if (time_pos == 3) {

                        if (slotLists.get(slot_pos).getAvailable()[time_pos].equals("0")) {
                            modelSlotPositions.add(new ModelSlotPosition(slot_pos, time_pos));

                            if (slot_pos < slotViewHolders.size()) {
                                slotViewHolders.get(slot_pos).slot_subtime4.setBackground(context.getResources().getDrawable(R.drawable.timebtn2));
                                slotViewHolders.get(slot_pos).slot_subtime4.setTextColor(context.getResources().getColor(R.color.slot_select));
                            }
                        } else {
                            isBooked = true;
                        }
                    } else if (time_pos == 4) {

                        if (slotLists.get(slot_pos).getAvailable()[time_pos].equals("0")) {
                            modelSlotPositions.add(new ModelSlotPosition(slot_pos, time_pos));

                            if (slot_pos < slotViewHolders.size()) {
                                slotViewHolders.get(slot_pos).slot_subtime5.setBackground(context.getResources().getDrawable(R.drawable.timebtn2));
                                slotViewHolders.get(slot_pos).slot_subtime5.setTextColor(context.getResources().getColor(R.color.slot_select));
                            }
                        } else {
                            isBooked = true;
                        }
                    } else if (time_pos == 5) {

                        if (slotLists.get(slot_pos).getAvailable()[time_pos].equals("0")) {
                            modelSlotPositions.add(new ModelSlotPosition(slot_pos, time_pos));

                            if (slot_pos < slotViewHolders.size()) {
                                slotViewHolders.get(slot_pos).slot_subtime6.setBackground(context.getResources().getDrawable(R.drawable.timebtn2));
                                slotViewHolders.get(slot_pos).slot_subtime6.setTextColor(context.getResources().getColor(R.color.slot_select));
                            }
                        } else {
                            isBooked = true;
                        }
                    }
                    // Each covered step adds one start time, and every line but the last ends in a
                    // newline. So a 30-minute service from 04:30 P.M. gives "04:30 P.M.", "04:40
                    // P.M." and "04:50 P.M." on three lines.
                    if (!isBooked) {
                        if (i + 10 < total_work_time) {

                            stringBuilder.append(String.format("%02d", displayHour) + ":" + String.format("%02d", sminute) + " " + time + "\n");

                        } else {
                            stringBuilder.append(String.format("%02d", displayHour) + ":" + String.format("%02d", sminute) + " " + time);

                        }
                        sminute = sminute + 10;
                        time_pos++;
                        i = i + 10;

                    } else {
                        // A full sub-slot inside the range drops the whole selection rather than
                        // booking part of the service.
                        showMessage("You cannot book this slot!");
                        modelSlotPositions.clear();
                        break;
                    }
                } else {
                    showMessage("You cannot book this slot!");
                    for (int x = 0; x < slotViewHolders.size(); x++) {
                        engageSlot(x);
                    }
                    break;
                }
            }


            // Frees taps again. On success the bottom sheet's timer restarts; on a full sub-slot,
            // every free card goes back to the unselected style.
            isClicked = false;
            if (!isBooked) {
                vanTimeSlotBottomSheet.startTimer();
            } else {
                for (int i = 0; i < slotViewHolders.size(); i++) {
                    engageSlot(i);
                }
            }

        } else {
            // On this path isClicked stays set until the message dialog's button is pressed.
            isBooked = true;
            showMessage("Your service duration time exceeds vendor's closing time. Kindly go for another time!");
        }

        // Rebinding makes onBindViewHolder redraw every row from modelSlotPositions, including
        // rows whose holders were not restyled above.
        notifyDataSetChanged();
        vanTimeSlotBottomSheet.progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows msg in a dialog with a pulsing icon that closes only through its button. The button
     * clears isClicked so the slots accept taps again. The dialog is kept in the field so nextPage
     * can dismiss it.
     */
    private void showMessage(String msg) {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView msgTxt = dialog.findViewById(R.id.msgTxt);
        Button msgBtn = dialog.findViewById(R.id.msgBtn);
        ImageView msg_icon = dialog.findViewById(R.id.msg_icon);

        // Scales the icon up to 1.2 times and back every 310 ms without end. The animator is
        // cancelled when the button closes the dialog.
        final ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(msg_icon,
                PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f));
        scaleDown.setInterpolator(new FastOutSlowInInterpolator());
        scaleDown.setDuration(310);

        scaleDown.setRepeatCount(ObjectAnimator.INFINITE);
        scaleDown.setRepeatMode(ObjectAnimator.REVERSE);

        scaleDown.start();

        msg_icon.setImageResource(R.mipmap.info);

        msgTxt.setText(msg);
        msgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                scaleDown.cancel();
                isClicked = false;
            }
        });
        dialog.show();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                vanTimeSlotBottomSheet.startTimer();
            }
        });
    }

    /**
     * Opens DeliveryActivity with the chosen times and the date, shows them as toasts, and
     * dismisses any open message dialog.
     */
    private void nextPage() {
        // The progress dialog is shown and dismissed within this same call, around the start of
        // the delivery screen.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        Intent intent = new Intent(context, DeliveryActivity.class);

        // dpos is the bottom sheet's day offset from today, which getDate turns into a dd/MM/yyyy
        // string.
        String date = getDate(vanTimeSlotBottomSheet.dpos);

        // The "time" extra carries the stringBuilder text from the latest sendData call, and the
        // "date" extra carries the formatted date.
        intent.putExtra("time", "" + stringBuilder.toString());
        intent.putExtra("date", date);
        Toast.makeText(context, "" + stringBuilder.toString(), Toast.LENGTH_SHORT).show();
        Toast.makeText(context, "" + date, Toast.LENGTH_SHORT).show();
        context.startActivity(intent);
        progressDialog.dismiss();

        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * Returns row i's cards to the free style, but only those whose text view is visible and whose
     * card is enabled. Cards disabled as full during binding keep their full style. i must be
     * below slotViewHolders.size().
     */
    private void engageSlot(int i) {

        if (slotViewHolders.get(i).slot_subtime1.getVisibility() == View.VISIBLE && slotViewHolders.get(i).time1.isEnabled()) {
            slotViewHolders.get(i).slot_subtime1.setBackground(context.getResources().getDrawable(R.drawable.time_btn));
            slotViewHolders.get(i).slot_subtime1.setTextColor(context.getResources().getColor(R.color.slot_deselect));
        }

        if (slotViewHolders.get(i).slot_subtime2.getVisibility() == View.VISIBLE && slotViewHolders.get(i).time2.isEnabled()) {
            slotViewHolders.get(i).slot_subtime2.setBackground(context.getResources().getDrawable(R.drawable.time_btn));
            slotViewHolders.get(i).slot_subtime2.setTextColor(context.getResources().getColor(R.color.slot_deselect));
        }

        if (slotViewHolders.get(i).slot_subtime3.getVisibility() == View.VISIBLE && slotViewHolders.get(i).time3.isEnabled()) {
            slotViewHolders.get(i).slot_subtime3.setBackground(context.getResources().getDrawable(R.drawable.time_btn));
            slotViewHolders.get(i).slot_subtime3.setTextColor(context.getResources().getColor(R.color.slot_deselect));
        }

        if (slotViewHolders.get(i).slot_subtime4.getVisibility() == View.VISIBLE && slotViewHolders.get(i).time4.isEnabled()) {
            slotViewHolders.get(i).slot_subtime4.setBackground(context.getResources().getDrawable(R.drawable.time_btn));
            slotViewHolders.get(i).slot_subtime4.setTextColor(context.getResources().getColor(R.color.slot_deselect));
        }

        if (slotViewHolders.get(i).slot_subtime5.getVisibility() == View.VISIBLE && slotViewHolders.get(i).time5.isEnabled()) {
            slotViewHolders.get(i).slot_subtime5.setBackground(context.getResources().getDrawable(R.drawable.time_btn));
            slotViewHolders.get(i).slot_subtime5.setTextColor(context.getResources().getColor(R.color.slot_deselect));
        }

        if (slotViewHolders.get(i).slot_subtime6.getVisibility() == View.VISIBLE && slotViewHolders.get(i).time6.isEnabled()) {
            slotViewHolders.get(i).slot_subtime6.setBackground(context.getResources().getDrawable(R.drawable.time_btn));
            slotViewHolders.get(i).slot_subtime6.setTextColor(context.getResources().getColor(R.color.slot_deselect));
        }
    }

    /**
     * Adds position days to today's date and formats the result as dd/MM/yyyy. Calendar.MONTH
     * counts from 0, hence the +1. add() rolls over the month and year, so an offset past the
     * month's end gives a day in the next month.
     */
    public String getDate(int position) {
        Calendar c1 = Calendar.getInstance();
        c1.add(Calendar.DAY_OF_MONTH, position);
        String month = String.format("%02d", (c1.get(Calendar.MONTH) + 1));

        String date = String.format("%02d", (c1.get(Calendar.DAY_OF_MONTH)));
        return date + "/" + month + "/" + c1.get(Calendar.YEAR);
    }

    /**
     * Holds one row's header and its six sub-slot cards with their texts. The card is what gets
     * hidden, enabled and clicked, while the text view carries the style.
     */
    public class SlotViewHolder extends RecyclerView.ViewHolder {
        private TextView slot_subtime1, slot_subtime2, slot_subtime3, slot_subtime4, slot_subtime5, slot_subtime6, slot_time;
        private CardView time1, time2, time3, time4, time5, time6;

        public SlotViewHolder(View itemView) {
            super(itemView);
            slot_subtime1 = itemView.findViewById(R.id.slot_subtime1);
            slot_subtime2 = itemView.findViewById(R.id.slot_subtime2);
            slot_subtime3 = itemView.findViewById(R.id.slot_subtime3);
            slot_subtime4 = itemView.findViewById(R.id.slot_subtime4);
            slot_subtime5 = itemView.findViewById(R.id.slot_subtime5);
            slot_subtime6 = itemView.findViewById(R.id.slot_subtime6);
            slot_time = itemView.findViewById(R.id.slot_time);

            time1 = itemView.findViewById(R.id.time1);
            time2 = itemView.findViewById(R.id.time2);
            time3 = itemView.findViewById(R.id.time3);
            time4 = itemView.findViewById(R.id.time4);
            time5 = itemView.findViewById(R.id.time5);
            time6 = itemView.findViewById(R.id.time6);
        }
    }
}
