/*
 * Renders a day's delivery time slots in a RecyclerView. Each row shows an hour heading and up to
 * six sub-times, styled as free or full from the row's availability flags. Tapping a free sub-time
 * stretches the cart's total service time over consecutive ten-minute sub slots starting there. It
 * checks that each of those sub slots is free and ends before the day's last sub slot, highlights
 * them, and collects their times as text. A double tap does the same and, if nothing was blocked,
 * opens the delivery screen with that text and a date. Binding (which computes the last sub slot)
 * must come before a click, and a click's sendData must run before nextPage reads the collected
 * text.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.models.ModelCartList;
import com.zalvanex.lokacicustomer.models.ModelSlotPosition;
import com.zalvanex.lokacicustomer.models.SlotList;
import com.zalvanex.lokacicustomer.util.CartDetails;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.util.DoubleClickListener;
import com.zalvanex.lokacicustomer.util.ViewPresenter;
import com.zalvanex.lokacicustomer.view.activities.DelivaryAddressActivity;
import com.zalvanex.lokacicustomer.view.activities.DeliveryActivity;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Needs the hosting DelivaryAddressActivity to expose stoptimer, startTimer, progressBar,
 * setSelected, dayPostion and dpos. Click handling reads and writes that activity's state directly
 * on the UI thread.
 */
public class Slot_Adapter extends RecyclerView.Adapter<Slot_Adapter.SlotViewHolder> {
    /**
     * One entry per row. getSubTime() and getAvailable() are read at indices 0 to 5, so every
     * entry must carry at least six of each, with an empty string marking an unused sub-time.
     */
    ArrayList<SlotList> slotLists = new ArrayList<>();
    ArrayList<String> vendor_slot = new ArrayList<>();
    DelivaryAddressActivity delivaryAddressActivity;
    Context context;
    Animation banimation;
    /**
     * Highest adapter position animated so far; rows bound at or beyond it get the zoom animation,
     * rows scrolled back to above it do not.
     */
    int prevPos = 0;
    /**
     * Built by sendData with one "HH:MM A.M./P.M." line per sub slot the service covers, and read
     * by nextPage as the "time" extra, so sendData must run first.
     */
    StringBuilder stringBuilder;
    int pos = 0;
    private ViewPresenter viewPresenter;
    /**
     * Start time of the latest non-empty sub-time in the last row plus that row's am/pm word, e.g.
     * "10:50 pm"; recomputed on every bind and parsed by sendData as the upper limit.
     */
    private String lastTimeSlot = "";
    /**
     * Holder cache indexed by row, used by sendData and engageSlot to restyle rows without
     * rebinding; entries are reached with slotPos < size() checks before use.
     */
    private ArrayList<SlotViewHolder> slotViewHolders = new ArrayList<>();
    /**
     * Set by sendData when a needed sub slot is full or the service would run past the last sub
     * slot; a double tap opens the next screen only while it is false.
     */
    private boolean isBooked = false;
    /**
     * Guard against a second tap while a selection is being processed; set by a click, cleared at
     * the end of sendData's fitting path or by the message dialog's button.
     */
    private boolean isClicked = false;
    /**
     * Sub slots chosen by the last successful sendData, as (row, column) pairs; onBindViewHolder
     * reapplies the selected style from this list after each rebind.
     */
    private ArrayList<ModelSlotPosition> modelSlotPositions = new ArrayList<>();
    /**
     * Last message dialog shown by showMessage; nextPage dismisses it if one exists.
     */
    public Dialog dialog;
    private SlotViewHolder slotHolder;

    /**
     * The context is used for resources, dialogs and starting the next activity, so it must be an
     * activity-capable context.
     */
    public Slot_Adapter(Context context, ArrayList<SlotList> slotLists, DelivaryAddressActivity delivaryAddressActivity, ViewPresenter viewPresenter) {
        this.context = context;
        this.slotLists = slotLists;
        this.viewPresenter = viewPresenter;
        this.delivaryAddressActivity = delivaryAddressActivity;
        this.vendor_slot = Config.getSlotList(this.context);
        banimation = AnimationUtils.loadAnimation(this.context, R.anim.bottom_in);
    }

    @Override
    public SlotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This will inflate layout for item row
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.time_slot_layout, parent, false);
        return new SlotViewHolder(v);
    }

    /**
     * Binds the heading and six sub-time cards of one row, refreshes the holder cache and
     * lastTimeSlot, installs the click handlers, then reapplies any current selection for this
     * row.
     */
    @Override
    public void onBindViewHolder(final SlotViewHolder holder, final int position) {
        slotHolder = holder;

        // Until the cache holds one entry per row, each bind appends its holder, so an index
        // matches its row only when rows are first bound in order; once full, the holder replaces
        // the entry at its position.
        if (slotViewHolders.size() != slotLists.size()) {
            slotViewHolders.add(holder);
        } else {
            slotViewHolders.set(position, holder);
        }
        pos = position;
        holder.slot_time.setText(slotLists.get(position).getTime());

        // Column k of the row arrays drives card k+1. A non-empty sub-time shows its card;
        // availability "0" means free (normal style, enabled) and any other value means full (full
        // style, card disabled so it ignores taps).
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
            // An empty sub-time hides the whole card, so rows with fewer than six sub-times show
            // fewer cards.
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

        // timeSlot[1] is the am/pm word of the last row's heading, e.g. "10 pm" gives "pm". The
        // chain below scans that row's sub-times from column 5 back to 0 and keeps the first one
        // that is filled in.
        String[] timeSlot = slotLists.get(slotLists.size() - 1).getTime().split(" ");
        // With an empty sub-time the candidate is just a space plus the am/pm word, e.g. " pm" of
        // length 3, which fails the greater-than-5 test; "10:50 pm" has length 8 and passes.
        if ((slotLists.get(slotLists.size() - 1).getSubTime()[5] + " " + timeSlot[1]).length() > 5) {
            lastTimeSlot = slotLists.get(slotLists.size() - 1).getSubTime()[5] + " " + timeSlot[1];
        } else if ((slotLists.get(slotLists.size() - 1).getSubTime()[4] + " " + timeSlot[1]).length() > 5) {
            lastTimeSlot = slotLists.get(slotLists.size() - 1).getSubTime()[4] + " " + timeSlot[1];
        } else if ((slotLists.get(slotLists.size() - 1).getSubTime()[3] + " " + timeSlot[1]).length() > 5) {
            lastTimeSlot = slotLists.get(slotLists.size() - 1).getSubTime()[3] + " " + timeSlot[1];
        } else if ((slotLists.get(slotLists.size() - 1).getSubTime()[2] + " " + timeSlot[1]).length() > 5) {
            lastTimeSlot = slotLists.get(slotLists.size() - 1).getSubTime()[2] + " " + timeSlot[1];
        } else if ((slotLists.get(slotLists.size() - 1).getSubTime()[1] + " " + timeSlot[1]).length() > 5) {
            lastTimeSlot = slotLists.get(slotLists.size() - 1).getSubTime()[1] + " " + timeSlot[1];
        } else if ((slotLists.get(slotLists.size() - 1).getSubTime()[0] + " " + timeSlot[1]).length() > 5) {
            lastTimeSlot = slotLists.get(slotLists.size() - 1).getSubTime()[0] + " " + timeSlot[1];
        }

        // Each card's listener passes its own column (0 for this card) and the bound position to
        // sendData; the other five cards below follow the same pattern with columns 1 to 5.
        holder.time1.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!isClicked) {
                    // The activity's timer is stopped before the selection is worked out; sendData
                    // restarts it when the service fits in free sub slots.
                    delivaryAddressActivity.stoptimer();
                    isClicked = true;
                    // Called from the UI thread, so runOnUiThread inside sendData runs the work at
                    // once, and isBooked is already updated when the next line runs.
                    sendData(position, 0, holder, v);
                    viewPresenter.onShow();
                }
            }

            @Override
            public void onDoubleClick(View v) {
                if (!isClicked) {
                    isClicked = true;
                    sendData(position, 0, holder, v);
                    // isBooked is the result of the sendData call just made, so a blocked or
                    // too-long selection stays on this screen.
                    if (!isBooked) {
                        nextPage();
                    }
                }
            }
        });
        // Same single and double tap handling as the first card, for column 1.
        holder.time2.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!isClicked) {
                    delivaryAddressActivity.stoptimer();
                    isClicked = true;
                    sendData(position, 1, holder, v);
                    viewPresenter.onShow();
                }
            }

            @Override
            public void onDoubleClick(View v) {
                if (!isClicked) {
                    isClicked = true;
                    sendData(position, 1, holder, v);
                    if (!isBooked) {
                        nextPage();
                    }
                }
            }
        });
        // Same handling for column 2.
        holder.time3.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!isClicked) {
                    delivaryAddressActivity.stoptimer();
                    isClicked = true;
                    sendData(position, 2, holder, v);
                    viewPresenter.onShow();
                }
            }

            @Override
            public void onDoubleClick(View v) {
                if (!isClicked) {
                    isClicked = true;
                    sendData(position, 2, holder, v);
                    if (!isBooked) {
                        nextPage();
                    }
                }
            }
        });
        // Same handling for column 3.
        holder.time4.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!isClicked) {
                    delivaryAddressActivity.stoptimer();
                    isClicked = true;
                    sendData(position, 3, holder, v);
                    viewPresenter.onShow();
                }
            }

            @Override
            public void onDoubleClick(View v) {
                if (!isClicked) {
                    isClicked = true;
                    sendData(position, 3, holder, v);
                    if (!isBooked) {
                        nextPage();
                    }
                }
            }
        });
        // Same handling for column 4.
        holder.time5.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!isClicked) {
                    delivaryAddressActivity.stoptimer();
                    isClicked = true;
                    sendData(position, 4, holder, v);
                    viewPresenter.onShow();
                }
            }

            @Override
            public void onDoubleClick(View v) {
                if (!isClicked) {
                    isClicked = true;
                    sendData(position, 4, holder, v);
                    if (!isBooked) {
                        nextPage();
                    }
                }
            }
        });
        // Same handling for column 5.
        holder.time6.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!isClicked) {
                    delivaryAddressActivity.stoptimer();
                    isClicked = true;
                    sendData(position, 5, holder, v);
                    viewPresenter.onShow();
                }
            }

            @Override
            public void onDoubleClick(View v) {
                if (!isClicked) {
                    isClicked = true;
                    sendData(position, 5, holder, v);
                    if (!isBooked) {
                        nextPage();
                    }
                }
            }
        });

        // After notifyDataSetChanged or scrolling, the availability styling above would wipe the
        // highlight, so each recorded (row, column) pair for this row is painted again in the
        // selected style.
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

        // Only rows bound at or after the furthest position reached animate, e.g. binding 0, 1, 2
        // animates all three, but rebinding 1 after reaching 2 does not.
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

    /*
     *
     * Get the clicked data
     *
     * */
    public void sendData(final int pos, final int removePos, final SlotViewHolder holder, View v) {
        // Works out which sub slots the cart's service occupies when starting at sub-time
        // removePos of row pos. It resets every row's free-slot styling and parses the start time
        // and the day's last sub slot into 24-hour values. It then walks forward in ten-minute
        // steps, marking and listing each free sub slot. It stops and shows a message if it meets
        // a full one or if the service cannot finish by the last sub slot.
        delivaryAddressActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                delivaryAddressActivity.progressBar.setVisibility(View.VISIBLE);
                delivaryAddressActivity.setSelected(true);
                // Earlier picks are dropped from both the model list and the visible rows before
                // the new selection is computed, so only one selection exists at a time.
                modelSlotPositions.clear();

                for (int i = 0; i < slotViewHolders.size(); i++) {
                    engageSlot(i);
                }

                String[] startTime = null;
                String[] endTime = null;
                int minute = 0;
                int slotJXTime = 0;
                int diff = 0;
                int ho_1 = 0;
                int mnt_1 = 0;
                try {
                    // The first five characters of the tapped sub-time are split on ':', e.g.
                    // "10:20" gives hour "10" and minute "20"; the sub-time must be at least five
                    // characters long for substring to succeed.
                    endTime = slotLists.get(pos).getSubTime()[removePos].substring(0, 5).split(":");
                    // Index 1 of the split heading is the am/pm word used below to convert the
                    // hour.
                    startTime = slotLists.get(pos).getTime().split(" ");

                    String hour = endTime[0];
                    String slot_minute = endTime[1];
                    String amPm = startTime[1];
                    minute = Integer.parseInt(endTime[1]);
                    // Total service time of the cart: the sum of every item's time value, e.g.
                    // items of 20 and 30 give 50. An empty cart gives 0.
                    ArrayList<ModelCartList> cartListArrayList = CartDetails.getCartList(context);
                    for (int i = 0; i < cartListArrayList.size(); i++) {
                        int time = Integer.parseInt(cartListArrayList.get(i).getTime());
                        slotJXTime += time;
                    }

                    // lastTimeSlot such as "10:50 pm" splits into "10:50" and "pm", giving ho_1 =
                    // 22 and mnt_1 = 50 after the pm step below.
                    String[] timeEnd = lastTimeSlot.split(" ");

                    String[] timeSlot = timeEnd[0].split(":");
                    ho_1 = Integer.parseInt(timeSlot[0]);
                    mnt_1 = Integer.parseInt(timeSlot[1]);

                    // Only "pm" hours other than 12 are shifted by 12; an "am" value keeps its
                    // hour as written.
                    if (timeEnd[1].equals("pm")) {
                        if (ho_1 != 12) {
                            ho_1 = ho_1 + 12;
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure in this block is only printed; values not yet assigned
                    // keep their initial 0 or null.
                    e.printStackTrace();
                }
                // The tapped hour is converted to 24-hour form from the row heading's am/pm word:
                // "3" with "pm" gives 15, "12" with "pm" stays 12, and "12" with "am" gives 0.
                int hr = Integer.parseInt(endTime[0]);
                if (startTime[1].equals("pm")) {
                    if (hr != 12) {
                        hr += 12;
                    }
                } else {
                    if (hr == 12) {
                        hr = 0;
                    }
                }

                stringBuilder = new StringBuilder();
                int timePos = removePos;
                int slotPos = pos;
                isBooked = false;

                // Minutes from the tapped sub-time to the start of the last sub slot. E.g. tapped
                // 21:10 and last 22:00 gives 1320 - 1260 - 10 + 0 = 50.
                int slotDur = (ho_1 * 60) - (hr * 60);
                slotDur = slotDur - minute;
                slotDur += mnt_1;
                // A gap of exactly 50 minutes is widened to 60, so in the example above a
                // 60-minute service still fits.
                if (slotDur == 50) {
                    slotDur += 10;
                }

                // diff is only computed when AppPreferences.ls_time is 0; otherwise it stays 0 and
                // the allowance below never applies.
                if (AppPreferences.ls_time == 0) {
                    if (slotDur == 50) {
                        slotDur += 10;
                    }
                    diff = slotJXTime - slotDur;
                }

                // The service fits if it is no longer than the gap, or if it overruns it by
                // exactly 10 minutes. E.g. gap 60 with service 70 and ls_time 0 gives diff 10, so
                // it is accepted. The loop then runs once per started ten minutes: a 30-minute
                // service visits i = 0, 10, 20, i.e. three sub slots.
                if (slotJXTime <= slotDur || diff == 10) {
                    // every sub slot covers ten minutes of the total service time
                    for (int i = 0; i < slotJXTime; i += 10) {
                        // Once the minute passes 50 (it reaches 60 after the sixth step) and the
                        // last hour is not yet reached, the walk moves to column 0 of the next row
                        // at minute 0 of the next hour.
                        if (minute > 50 && hr < ho_1) {
                            hr++;
                            slotPos++;
                            timePos = 0;
                            minute = 0;
                        } else if (hr == ho_1 && minute > mnt_1) {
                            break;
                        }
                        String period;
                        int displayHour;

                        // Converts the 24-hour value for display: 15 gives 03 P.M., 12 gives 12
                        // P.M., and 9 gives 09 A.M.
                        if (hr >= 12) {
                            period = "P.M.";
                            if (hr != 12)
                                displayHour = hr - 12;
                            else
                                displayHour = hr;
                        } else {
                            period = "A.M.";
                            displayHour = hr;
                        }

                        if (!isBooked) {
                            // The sub slot at timePos in row slotPos is kept only if its
                            // availability is "0"; it is then recorded and, when that row's holder
                            // is cached, highlighted at once.
                            if (timePos == 0) {
                                if (slotLists.get(slotPos).getAvailable()[timePos].equals("0")) {
                                    modelSlotPositions.add(new ModelSlotPosition(slotPos, timePos));
                                    // Guards the holder cache, which can be shorter than the row
                                    // list; uncached rows get their highlight later from
                                    // modelSlotPositions when bound.
                                    if (slotPos < slotViewHolders.size()) {
                                        slotViewHolders.get(slotPos).slot_subtime1.setBackground(context.getResources().getDrawable(R.drawable.timebtn2));
                                        slotViewHolders.get(slotPos).slot_subtime1.setTextColor(context.getResources().getColor(R.color.slot_select));
                                    }
                                } else {
                                    isBooked = true;
                                }
                            } else if (timePos == 1) {
                                if (slotLists.get(slotPos).getAvailable()[timePos].equals("0")) {
                                    modelSlotPositions.add(new ModelSlotPosition(slotPos, timePos));
                                    if (slotPos < slotViewHolders.size()) {
                                        slotViewHolders.get(slotPos).slot_subtime2.setBackground(context.getResources().getDrawable(R.drawable.timebtn2));
                                        slotViewHolders.get(slotPos).slot_subtime2.setTextColor(context.getResources().getColor(R.color.slot_select));
                                    }
                                } else {
                                    isBooked = true;
                                }
                            } else if (timePos == 2) {
                                if (slotLists.get(slotPos).getAvailable()[timePos].equals("0")) {
                                    modelSlotPositions.add(new ModelSlotPosition(slotPos, timePos));
                                    if (slotPos < slotViewHolders.size()) {
                                        slotViewHolders.get(slotPos).slot_subtime3.setBackground(context.getResources().getDrawable(R.drawable.timebtn2));
                                        slotViewHolders.get(slotPos).slot_subtime3.setTextColor(context.getResources().getColor(R.color.slot_select));
                                    }
                                } else {
                                    isBooked = true;
                                }
                            } else if (timePos == 3) {
                                if (slotLists.get(slotPos).getAvailable()[timePos].equals("0")) {
                                    modelSlotPositions.add(new ModelSlotPosition(slotPos, timePos));
                                    if (slotPos < slotViewHolders.size()) {
                                        slotViewHolders.get(slotPos).slot_subtime4.setBackground(context.getResources().getDrawable(R.drawable.timebtn2));
                                        slotViewHolders.get(slotPos).slot_subtime4.setTextColor(context.getResources().getColor(R.color.slot_select));
                                    }
                                } else {
                                    isBooked = true;
                                }
                            } else if (timePos == 4) {
                                if (slotLists.get(slotPos).getAvailable()[timePos].equals("0")) {
                                    modelSlotPositions.add(new ModelSlotPosition(slotPos, timePos));
                                    if (slotPos < slotViewHolders.size()) {
                                        slotViewHolders.get(slotPos).slot_subtime5.setBackground(context.getResources().getDrawable(R.drawable.timebtn2));
                                        slotViewHolders.get(slotPos).slot_subtime5.setTextColor(context.getResources().getColor(R.color.slot_select));
                                    }
                                } else {
                                    isBooked = true;
                                }
                            } else if (timePos == 5) {
                                if (slotLists.get(slotPos).getAvailable()[timePos].equals("0")) {
                                    modelSlotPositions.add(new ModelSlotPosition(slotPos, timePos));
                                    if (slotPos < slotViewHolders.size()) {
                                        slotViewHolders.get(slotPos).slot_subtime6.setBackground(context.getResources().getDrawable(R.drawable.timebtn2));
                                        slotViewHolders.get(slotPos).slot_subtime6.setTextColor(context.getResources().getColor(R.color.slot_select));
                                    }
                                } else {
                                    isBooked = true;
                                }
                            }

                            // Each accepted sub slot adds one line to the text later sent as the
                            // "time" extra, e.g. "09:10 P.M.".
                            if (!isBooked) {
                                if (i != slotJXTime) {
                                    stringBuilder.append(String.format("%02d", displayHour) + ":" + String.format("%02d", minute) + " " + period + "\n");
                                } else
                                    stringBuilder.append(String.format("%02d", displayHour) + ":" + String.format("%02d", minute) + " " + period);

                                // Moves to the next ten-minute sub slot; minute and column advance
                                // together.
                                minute += 10;
                                timePos++;
                            } else {
                                // A full sub slot inside the service span blocks the whole
                                // selection: the presenter is hidden, a message is shown, and the
                                // partly built selection is dropped.
                                viewPresenter.onHide();
                                showMessage("You cannot book this slot!");
                                modelSlotPositions.clear();
                                break;
                            }
                        } else {
                            viewPresenter.onHide();
                            showMessage("You cannot book this slot!");
                            for (int j = 0; j < slotViewHolders.size(); j++) {
                                engageSlot(j);
                            }
                            break;
                        }
                    }

                    // Tapping is allowed again once the walk ends; a fitting selection restarts
                    // the activity timer, while a blocked one also clears the highlights already
                    // painted on cached rows.
                    isClicked = false;
                    if (!isBooked) {
                        delivaryAddressActivity.startTimer();
                    } else {
                        for (int j = 0; j < slotViewHolders.size(); j++) {
                            engageSlot(j);
                        }
                    }
                } else {
                    // Service too long for the remaining time of the day: nothing is selected, and
                    // isClicked stays set until the message dialog's button clears it.
                    isBooked = true;
                    viewPresenter.onHide();
                    showMessage("Your service duration time exceeds vendor's closing time. Kindly go for another time!");
                }

                // Rebinding every row reapplies availability styles and then the selected style
                // from modelSlotPositions, so off-screen rows show the same state when scrolled
                // in.
                notifyDataSetChanged();
                delivaryAddressActivity.progressBar.setVisibility(View.GONE);
            }
        });
    }

    /*
     * Show message
     *
     * */
    private void showMessage(String message) {
        // Shows a modal message that only its button can close: touching outside and the back key
        // are both disabled.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView msgTxt = dialog.findViewById(R.id.msgTxt);
        Button msgBtn = dialog.findViewById(R.id.msgBtn);
        ImageView msg_icon = dialog.findViewById(R.id.msg_icon);

        final ObjectAnimator scaleDown;
        // Pulses the icon between its normal size and 1.2 times that size every 310 ms, reversing
        // each time, until the button cancels the animator.
        scaleDown = ObjectAnimator.ofPropertyValuesHolder(msg_icon,
                PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f));
        scaleDown.setInterpolator(new FastOutSlowInInterpolator());
        scaleDown.setDuration(310);
        scaleDown.setRepeatCount(ObjectAnimator.INFINITE);
        scaleDown.setRepeatMode(ObjectAnimator.REVERSE);
        scaleDown.start();

        msg_icon.setImageResource(R.mipmap.info);
        msgTxt.setText(message);

        // Closing the message also clears isClicked and hides the presenter, so the user can pick
        // another sub-time.
        msgBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                scaleDown.cancel();
                isClicked = false;
                viewPresenter.onHide();
            }
        });
        dialog.show();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                delivaryAddressActivity.startTimer();
            }
        });

        // Hides the presenter 100 ms after the dialog is shown, on the thread that created this
        // Handler.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                viewPresenter.onHide();
            }
        }, 100);
    }

    /*
     * Show a loading dialog and open next activity
     *
     *  */
    public void nextPage() {
        // Opens the delivery screen with the sub-slot times collected by the last sendData call
        // and the chosen day's date. It relies on stringBuilder having been built first.
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage("Please wait...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.show();

        // Stores the activity's current day name in lower case in AppPreferences for the next
        // screen to read.
        AppPreferences.dayPostion = delivaryAddressActivity.dayPostion.toLowerCase();
        Intent intent = new Intent(context, DeliveryActivity.class);
        String date = getDate(delivaryAddressActivity.dpos);
        // One line per sub slot, e.g. "09:10 P.M.\n09:20 P.M.\n".
        intent.putExtra("time", stringBuilder.toString());
        intent.putExtra("date", date);
        context.startActivity(intent);
        // startActivity returns without waiting for the new screen, so the spinner is dismissed
        // almost at once.
        progress.dismiss();

        // Closes any message dialog still shown by showMessage before leaving.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /* Cancel the existing clicked position
     *
     * */
    private void engageSlot(int i) {
        // Restores the unselected style on every sub-time of cached row i whose label is visible
        // and whose card is enabled; full (disabled) cards keep their full style. The visibility
        // test reads the label's own flag, not its card's.
        if (slotViewHolders.get(i).slot_subtime1.getVisibility() == View.VISIBLE) {
            if (slotViewHolders.get(i).time1.isEnabled()) {
                slotViewHolders.get(i).slot_subtime1.setBackground(context.getResources().getDrawable(R.drawable.time_btn));
                slotViewHolders.get(i).slot_subtime1.setTextColor(context.getResources().getColor(R.color.slot_deselect));
            }
        }
        if (slotViewHolders.get(i).slot_subtime2.getVisibility() == View.VISIBLE) {
            if (slotViewHolders.get(i).time2.isEnabled()) {
                slotViewHolders.get(i).slot_subtime2.setBackground(context.getResources().getDrawable(R.drawable.time_btn));
                slotViewHolders.get(i).slot_subtime2.setTextColor(context.getResources().getColor(R.color.slot_deselect));
            }
        }
        if (slotViewHolders.get(i).slot_subtime3.getVisibility() == View.VISIBLE) {
            if (slotViewHolders.get(i).time3.isEnabled()) {
                slotViewHolders.get(i).slot_subtime3.setBackground(context.getResources().getDrawable(R.drawable.time_btn));
                slotViewHolders.get(i).slot_subtime3.setTextColor(context.getResources().getColor(R.color.slot_deselect));
            }
        }
        if (slotViewHolders.get(i).slot_subtime4.getVisibility() == View.VISIBLE) {
            if (slotViewHolders.get(i).time4.isEnabled()) {
                slotViewHolders.get(i).slot_subtime4.setBackground(context.getResources().getDrawable(R.drawable.time_btn));
                slotViewHolders.get(i).slot_subtime4.setTextColor(context.getResources().getColor(R.color.slot_deselect));
            }
        }
        if (slotViewHolders.get(i).slot_subtime5.getVisibility() == View.VISIBLE) {
            if (slotViewHolders.get(i).time5.isEnabled()) {
                slotViewHolders.get(i).slot_subtime5.setBackground(context.getResources().getDrawable(R.drawable.time_btn));
                slotViewHolders.get(i).slot_subtime5.setTextColor(context.getResources().getColor(R.color.slot_deselect));
            }
        }
        if (slotViewHolders.get(i).slot_subtime6.getVisibility() == View.VISIBLE) {
            if (slotViewHolders.get(i).time6.isEnabled()) {
                slotViewHolders.get(i).slot_subtime6.setBackground(context.getResources().getDrawable(R.drawable.time_btn));
                slotViewHolders.get(i).slot_subtime6.setTextColor(context.getResources().getColor(R.color.slot_deselect));
            }
        }
    }

    /*
     * Get date according to position
     *
     * */
    public String getDate(int pos) {
        // Date for pos days after today; Calendar.add rolls over months and years, e.g. pos 1 on
        // the last day of a month gives day 01 of the next month.
        Calendar now = Calendar.getInstance();
        now.add(Calendar.DATE, pos);

        // Calendar.MONTH is zero-based, so 1 is added to get the calendar month number.
        int month = now.get(Calendar.MONTH) + 1;
        String ds = String.format("%02d", now.get(Calendar.DATE));
        String s1 = String.format("%02d", month);

        // Day and month are zero-padded to two digits, giving "dd/MM/yyyy", e.g. "05/03/" followed
        // by the four-digit year.
        return ds + "/" + s1 + "/" + now.get(Calendar.YEAR);
    }

    /**
     * Item ids equal adapter positions, so an id changes whenever a row moves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * View Holder for recyclerview
     *
     * */
    public class SlotViewHolder extends RecyclerView.ViewHolder {
        /**
         * Label slot_subtimeN sits in card timeN, and both map to column N-1 of a row's subTime
         * and available arrays; slot_time shows the row's hour heading. Styles are set on the
         * labels, while clicks and enabled state belong to the cards.
         */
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
