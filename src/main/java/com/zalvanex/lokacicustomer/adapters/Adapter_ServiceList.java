/*
 * Binds ModelServiceList items to service rows. Each row shows the name, prices, offer savings,
 * amenities, rating badge, distance and a gallery thumbnail, and its taps lead to the detail,
 * gallery, login or student registration screens. When the list is not from search, the last
 * position is a footer: its item is not rendered, and logged-in non-students see a message button
 * leading to VendorNoFeedbackActivty. A non-empty combo list is shown as a horizontal nested list
 * inside the second row, or inside the only row when there is one item. Opening details reads and
 * writes static AppPreferences fields (isStudent, day, subcategory_ID, service_type, showCartBtn)
 * before ServiceDetailActivity starts.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.location.LocationManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.models.ModelComboList;
import com.zalvanex.lokacicustomer.models.ModelServiceList;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.DemandServicesActivity;
import com.zalvanex.lokacicustomer.view.activities.ImageMultipleActivity;
import com.zalvanex.lokacicustomer.view.activities.LoginActivity;
import com.zalvanex.lokacicustomer.view.activities.OfferMenWomenActivity;
import com.zalvanex.lokacicustomer.view.activities.ServiceDetailActivity;
import com.zalvanex.lokacicustomer.view.activities.StudentRegistrationActivity;
import com.zalvanex.lokacicustomer.view.activities.VendorNoFeedbackActivty;

import java.util.ArrayList;

public class Adapter_ServiceList extends RecyclerView.Adapter<Adapter_ServiceList.MyViewHolder> {

    /**
     * Items bound by position; the constructor replaces this default with the caller's list, so
     * the caller and the adapter share it.
     */
    ArrayList<ModelServiceList> arrayList = new ArrayList<>();
    /**
     * Highest position animated so far. Only rows beyond it slide in, so scrolling back up does
     * not replay the animation.
     */
    private int prevPos = 0;
    public Context context;
    /**
     * Selects search or non-search binding. It decides whether the footer exists, whether
     * service_location is shown, the capital in "You save", and whether the host activity is read
     * when opening details.
     */
    boolean isFromSearch = false;
    /**
     * Combo offers for the nested list in one row. It may be null, and the bind checks for that
     * before using it.
     */
    private ArrayList<ModelComboList> comboLists = new ArrayList<>();
    /**
     * Built once with layoutParams2 and passed to Config.handleVisiblity on every bind: one full
     * width, one wrap content.
     */
    private LinearLayout.LayoutParams layoutParams;
    private LinearLayout.LayoutParams layoutParams2;
    /**
     * Footer button text, read once from preferences under "novendorbtntitle"; it is empty when
     * nothing is stored.
     */
    private String novendermessage = "";
    LocationManager manager;
    boolean isAdded;

    public Adapter_ServiceList(Context context, ArrayList<ModelServiceList> arrayList, boolean isFromSearch, ArrayList<ModelComboList> comboLists) {
        this.context = context;
        this.arrayList = arrayList;
        this.isFromSearch = isFromSearch;
        this.comboLists = comboLists;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        novendermessage = Config.getFCMSharedPreferences(context, "novendorbtntitle", "");
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_servicelist, parent, false);

        return new MyViewHolder(view, context);
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The item at the footer position is fetched but not shown; only setContent renders item
        // data.
        final ModelServiceList modelServiceList = arrayList.get(position);

        if (!isFromSearch) {
            if ((DemandServicesActivity) context != null) {
                // With 6 items outside search, positions 0 to 4 are services and position 5 is the
                // footer.
                if (position == arrayList.size() - 1) {
                    // Logged in means a stored User_email that is neither empty nor "0". clickItem
                    // applies the same test before opening details.
                    if (!AppPreferences.isStudent && !(Config.getSharedPreferences(context, "User_email", "").equals("")) && !(Config.getSharedPreferences(context, "User_email", "").equals("0"))) {
                        Config.handleVisiblity(holder, true, layoutParams, layoutParams2, context);
                        holder.btn_msg.setText(novendermessage);
                        holder.rlMainLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Config.openActivity(context, new VendorNoFeedbackActivty());
                            }
                        });
                        // The image tap checks connectivity and shows the network_error string
                        // when offline. The row tap above opens the screen without that check.
                        holder.ivImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (Config.isOnline(context)) {
                                    Config.openActivity(context, new VendorNoFeedbackActivty());
                                } else {
                                    Toast.makeText(context, "" + context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        holder.rlMainLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Students and logged-out users get the footer layout with the message
                        // button hidden, and no new listeners are attached here.
                        Config.handleVisiblity(holder, true, layoutParams, layoutParams2, context);
                        holder.btn_msg.setVisibility(View.GONE);
                    }
                } else {
                    Config.handleVisiblity(holder, false, layoutParams, layoutParams2, context);
                    setContent(modelServiceList, holder, position);
                }
            } else {
                Config.handleVisiblity(holder, false, layoutParams, layoutParams2, context);
                setContent(modelServiceList, holder, position);
            }
        } else {
            Config.handleVisiblity(holder, false, layoutParams, layoutParams2, context);
            setContent(modelServiceList, holder, position);
        }

        //setting animation on scrolling
        if (position > prevPos) {
            if (position != 0) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.slidelist);
                holder.itemView.startAnimation(animation);

                prevPos = position;
            }
        }
    }

    /**
     * Fills one service row and attaches its listeners. Each optional view is shown or hidden on
     * both sides of its check, so a reused holder does not keep the previous item's state.
     */
    private void setContent(final ModelServiceList list, MyViewHolder holder, int position) {

        String subcategory_name = list.getSubcategory_name();
        String price = list.getPrice();
        String videoLink = list.getVideo_Link();
        String isOffer = list.getIsOffer();
        String d_price = list.getD_price();
        String offer_amount = list.getOffer_amount();

        holder.tv_company_name.setText(list.getCompany_name());

        // Any service_type other than exactly "OnSite" is labelled as a home appointment.
        if (list.getService_type().equals("OnSite")) {
            holder.service_location.setText("For On-site Appointment");
        } else {
            holder.service_location.setText("For Home Appointment");
        }

        if (list.isVendorClosed()) {
            holder.tv_vendor_closed.setVisibility(View.VISIBLE);
        } else {
            holder.tv_vendor_closed.setVisibility(View.GONE);
        }

        // Amenity labels appear only for OnSite services. Each is hidden only when its field
        // equals the exact text "Non Air Conditioner", "no parking", "no music" or "no wifi", so
        // any other value, including an empty one, shows the label.
        if (list.getService_type().equals("OnSite")) {
            StringBuffer buffer = new StringBuffer();
            if (!list.getAirConditioner().equals("Non Air Conditioner")) {
                holder.benefit_ac.setText("Air Conditioner");
                holder.benefit_ac.setVisibility(View.VISIBLE);
            } else {
                holder.benefit_ac.setVisibility(View.GONE);
            }
            if (!list.getParking().equals("no parking")) {
                holder.benefit_parking.setText("Parking");
                holder.benefit_parking.setVisibility(View.VISIBLE);
            } else {
                holder.benefit_parking.setVisibility(View.GONE);
            }
            if (!list.getMusic().equals("no music")) {
                holder.benefit_music.setText("Music");
                holder.benefit_music.setVisibility(View.VISIBLE);
            } else {
                holder.benefit_music.setVisibility(View.GONE);
            }
            if (!list.getWifi().equals("no wifi")) {
                holder.benefit_wifi.setText("Wifi");
                holder.benefit_wifi.setVisibility(View.VISIBLE);
            } else {
                holder.benefit_wifi.setVisibility(View.GONE);
            }
        } else {
            holder.benefit_wifi.setVisibility(View.GONE);
            holder.benefit_music.setVisibility(View.GONE);
            holder.benefit_parking.setVisibility(View.GONE);
            holder.benefit_ac.setVisibility(View.GONE);
        }
        holder.forservicetype.setText(list.getForService());

        // Names of 24 or more characters are cut to 20 plus "...". For example, a 30-character
        // name shows its first 20 characters and "...", while names of 20 to 23 characters show in
        // full.
        if (subcategory_name.length() < 24) {
            holder.tvServiceName.setText(subcategory_name);
        } else {
            holder.tvServiceName.setText(subcategory_name.substring(0, 20) + "...");
        }

        // price holds the original price. On offer rows it is shown struck through next to
        // d_price, and on other rows it is hidden.
        holder.price.setText(" ₹" + price);

        // Brand IDs other than "1", "2" and "3" clear the label text.
        if (list.getBrand_ID().equals("1")) {
            holder.tv_brandName.setText("Men");
        } else if (list.getBrand_ID().equals("2")) {
            holder.tv_brandName.setText("Women");
        } else if (list.getBrand_ID().equals("3")) {
            holder.tv_brandName.setText("Kids");
        } else {
            holder.tv_brandName.setText("");
        }

        if (list.getCategory_name() != null && !list.getCategory_name().equals("")) {
            holder.tv_categoryname.setText("" + list.getCategory_name());
            holder.tv_categoryname.setVisibility(View.VISIBLE);
        } else {
            holder.tv_categoryname.setVisibility(View.GONE);
        }
        holder.areaTxt.setText(list.getAddress());
        holder.timeTxt.setText(list.getTime() + " minutes");
        // Distance is hidden when it is null, "0" or empty; otherwise it gets a " km" suffix.
        if (list.getDistance_org() != null) {
            if (!list.getDistance_org().equals("0") && !list.getDistance_org().equals("")) {
                holder.distance.setText(list.getDistance_org() + " km");
                holder.distance.setVisibility(View.VISIBLE);
            } else {
                holder.distance.setVisibility(View.GONE);
            }
        } else {
            holder.distance.setVisibility(View.GONE);
        }

        if (!isFromSearch) {
            // The offer applies only when isOffer is "1". The percent is offer_amount divided by
            // price, times 100, cut to an int: an offer of 150 on a price of 400 gives 37.5, shown
            // as "37%". Both strings must parse as floats. A price of "0" makes the division
            // infinite, and the int cast turns that into Integer.MAX_VALUE.
            if ((isOffer.compareTo("1") == 0)) {
                holder.finalPrice.setText(" ₹ " + d_price);
                int percent = (int) ((Float.parseFloat(offer_amount) / Float.parseFloat(price)) * 100);
                holder.savePriceTxt.setText("You save ₹" + offer_amount + " (" + percent + "%)");
                // STRIKE_THRU is ORed into the current paint flags, so any flags already set stay
                // in place.
                holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.savePriceTxt.setVisibility(View.VISIBLE);
                holder.price.setVisibility(View.VISIBLE);
            } else {
                holder.finalPrice.setText(" ₹ " + price);
                holder.price.setVisibility(View.GONE);
                holder.savePriceTxt.setVisibility(View.GONE);
            }
            // Non-search rows hide the appointment-type line, and search rows show it. Its text is
            // set earlier in either case.
            holder.service_location.setVisibility(View.GONE);
        } else {
            holder.service_location.setVisibility(View.VISIBLE);

            if ((isOffer.compareTo("1") == 0)) {
                holder.finalPrice.setText(" ₹ " + d_price);
                int percent = (int) ((Float.parseFloat(offer_amount) / Float.parseFloat(price)) * 100);
                holder.savePriceTxt.setText("you save ₹" + offer_amount + " (" + percent + "%)");
                holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.savePriceTxt.setVisibility(View.VISIBLE);
                holder.price.setVisibility(View.VISIBLE);
            } else {
                holder.finalPrice.setText(" ₹ " + price);
                holder.price.setVisibility(View.GONE);
                holder.savePriceTxt.setVisibility(View.GONE);
            }
        }

        // The row and its image share clickItem, so both go through the same login and student
        // checks.
        holder.rlMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem(list);
            }
        });


        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickItem(list);
            }
        });
        //opens the vendor's image gallery
        holder.tvPlayVdo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery screen receives the company name and the vendor email under the key
                // "vender_email".
                Intent intent = new Intent(context, ImageMultipleActivity.class);
                intent.putExtra("company_name", list.getCompany_name());
                intent.putExtra("vender_email", list.getVender_email());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });


        // An empty rating hides the badge. Below 2 uses rate3, 2 up to below 4 uses
        // rate2, and 4 or more uses rate1. The text is the parsed float, so "4" shows as "4.0".
        if (!arrayList.get(position).getService_rating().equals("")) {
            // Any non-empty rating must be numeric text, or parseFloat throws
            // NumberFormatException.
            float assessment = Float.parseFloat(arrayList.get(position).getService_rating());


            if (assessment < 2) {

                holder.service_rating.setBackground(context.getResources().getDrawable(R.drawable.rate3));
            } else if (assessment >= 2 && assessment < 4) {

                holder.service_rating.setBackground(context.getResources().getDrawable(R.drawable.rate2));

            } else if (assessment >= 4) {

                holder.service_rating.setBackground(context.getResources().getDrawable(R.drawable.rate1));
            }
            holder.service_rating.setText("" + assessment);
            holder.service_rating.setVisibility(View.VISIBLE);
        } else {
            holder.service_rating.setVisibility(View.GONE);
        }
        // The star bar is fixed at 5 for every row; the item's actual rating appears only in the
        // numeric badge.
        holder.ratingBar.setRating(5);

        // With 5 items and a non-empty combo list, only position 1 gets the nested list. With a
        // single item, position 0 gets it. Every other row hides the nested list and its divider.
        if ((position == 1 && comboLists != null && comboLists.size() > 0) || (arrayList.size() == 1 && comboLists != null && comboLists.size() > 0)) {
            // Last stored coordinates, passed unchanged to Adapter_Combo; both are empty strings
            // if nothing was saved.
            String lat = Config.getFCMSharedPreferences(context, "latitude", "");
            String lon = Config.getFCMSharedPreferences(context, "longitude", "");

            String appointment_address;
            // Only "OffSite" counts as home here. Any other value, including ones the label check
            // above treats as home, gives "On-site Appointment".
            if (list.getService_type().equals("OffSite")) {
                appointment_address = "Home Appointment";
            } else {
                appointment_address = "On-site Appointment";
            }
            Adapter_Combo adapter_combo;
            // The static AppPreferences.fromSearch flag is checked first. Otherwise the
            // student-offer variant, which passes true and getStudent_offer(), is chosen only when
            // the host is a DemandServicesActivity with a non-empty vendor email.
            if (AppPreferences.fromSearch) {
                adapter_combo = new Adapter_Combo(context, comboLists, lat, lon, isFromSearch, false, "", appointment_address);
            } else {
                if (context instanceof DemandServicesActivity && !(((DemandServicesActivity) context).getVender_email().equals(""))) {
                    adapter_combo = new Adapter_Combo(context, comboLists, lat, lon, isFromSearch, true, ((DemandServicesActivity) context).getStudent_offer(), appointment_address);
                } else {
                    adapter_combo = new Adapter_Combo(context, comboLists, lat, lon, isFromSearch, false, "", appointment_address);
                }
            }
            // A new Adapter_Combo is created each time this row is bound; the layout manager was
            // set once in the holder.
            holder.inner_recyclerView.setHasFixedSize(true);
            holder.inner_recyclerView.setAdapter(adapter_combo);
            holder.inner_recyclerView.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.inner_recyclerView.setHasFixedSize(true);
            holder.inner_recyclerView.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }
        // Total_images is a count held as a string. "0" makes the thumbnail card INVISIBLE, which
        // keeps its space. Any other value must parse as an int, and the badge counts images
        // beyond the first: "4" shows "+3", while "1" shows nothing.
        if (!arrayList.get(position).getTotal_images().equals("0")) {
            int count = Integer.parseInt(arrayList.get(position).getTotal_images());
            if (count > 1) {
                holder.image_count.setText("+" + (count - 1));
            } else {
                holder.image_count.setText("");
            }

            // Glide loads the vendor image into tvPlayVdo, the same view whose tap opens the
            // gallery.
            Glide.with(context).load(arrayList.get(position).getVendor_image_url()).into(holder.tvPlayVdo);
            holder.img_lay.setVisibility(View.VISIBLE);
        } else {
            holder.img_lay.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Needs a login: a User_email that is empty or "0" sends the user to LoginActivity. Under an
     * OfferMenWomenActivity host, day is reset to "0". When isStudent is set there, users whose
     * user_type is "Student" go straight to details and others to StudentRegistrationActivity. All
     * other cases use openDetails. The Student path sets the same extras and AppPreferences fields
     * as openDetails, except isDaySelected.
     */
    private void clickItem(ModelServiceList list) {
        Intent intent = new Intent(context, ServiceDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String User_email = Config.getSharedPreferences(context, "User_email", "");
        if ((User_email.compareTo("0") != 0) && (!User_email.isEmpty()) && (User_email.compareTo("") != 0)) {
            if (context instanceof OfferMenWomenActivity) {
                AppPreferences.day = "0";
                String user_type = Config.getSharedPreferences(context, "user_type", "");
                if (AppPreferences.isStudent) {
                    if (user_type.equals("Student")) {
                        intent.putExtra("isFromSearch", isFromSearch);
                        if (!isFromSearch) {
                            if (!((DemandServicesActivity) context).getVender_email().equals("")) {
                                list.setStudent(true);
                            }
                            list.setUser_appointment_location(((DemandServicesActivity) context).getUser_appointment_location());
                        }
                        if (AppPreferences.isStudent) {
                            list.setStudent(true);
                        }
                        intent.putExtra("list", list);
                        AppPreferences.subcategory_ID = list.getSubcategory_ID();
                        AppPreferences.service_type = list.getService_type();
                        AppPreferences.showCartBtn = true;
                        context.startActivity(intent);
                    } else {
                        Config.openActivity(context, new StudentRegistrationActivity());
                    }
                } else {
                    openDetails(list);
                }
            } else {
                openDetails(list);
            }
        } else {

            Config.openActivity(context, new LoginActivity());

        }
    }

    /**
     * Starts ServiceDetailActivity with the item as the "list" extra. isDaySelected is added only
     * under a DemandServicesActivity host whose AppPreferences.day is neither empty nor "0". The
     * item is changed in place (student flag and appointment location) before it is put into the
     * intent, and the static AppPreferences fields are set just before the start.
     */
    private void openDetails(ModelServiceList list) {
        Intent intent = new Intent(context, ServiceDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isFromSearch", isFromSearch);
        if (context instanceof DemandServicesActivity) {
            Log.e("selday", "nnnn");
            if (!AppPreferences.day.equals("") && !AppPreferences.day.equals("0")) {
                intent.putExtra("isDaySelected", true);
            }
        } else {
            Log.e("selday", "aaaa");
        }
        if (!isFromSearch) {
            // Non-search lists need the context to be a DemandServicesActivity, because it is cast
            // here to read the vendor email and appointment location.
            if (!((DemandServicesActivity) context).getVender_email().equals("")) {
                list.setStudent(true);
            }
            list.setUser_appointment_location(((DemandServicesActivity) context).getUser_appointment_location());
        }
        // isStudent marks the item as student even in search lists, where the vendor email check
        // above is skipped.
        if (AppPreferences.isStudent) {
            list.setStudent(true);
        }
        intent.putExtra("list", list);
        AppPreferences.subcategory_ID = list.getSubcategory_ID();
        AppPreferences.service_type = list.getService_type();
        AppPreferences.showCartBtn = true;
        context.startActivity(intent);
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Caches every row view once. It also gives the nested list a horizontal LinearLayoutManager,
     * so later binds only swap its adapter.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvServiceName;
        public TextView price, btn_msg;
        public TextView savePriceTxt;

        public TextView areaTxt;
        public ImageView ivImage, tvPlayVdo;
        public LinearLayout rlMainLayout;
        public TextView distance;
        public TextView timeTxt;
        public TextView image_count;
        public RelativeLayout divider;
        public LinearLayout search_view;
        public RelativeLayout timeView;
        public TextView benefit_ac, benefit_parking, benefit_music, benefit_wifi;
        public TextView forservicetype;
        public CardView img_lay;
        public RatingBar ratingBar;
        public TextView finalPrice, service_rating, service_location, tv_company_name, tv_brandName;
        public TextView tv_vendor_closed, tv_categoryname;
        public RecyclerView inner_recyclerView;

        public MyViewHolder(@NonNull View itemView, Context context) {
            super(itemView);

            ivImage = itemView.findViewById(R.id.ivImage);
            tvServiceName = itemView.findViewById(R.id.tvServiceName);
            tvPlayVdo = itemView.findViewById(R.id.tvPlayVdo);
            finalPrice = itemView.findViewById(R.id.finalPrice);
            savePriceTxt = itemView.findViewById(R.id.savePriceTxt);
            areaTxt = itemView.findViewById(R.id.areaTxt);
            distance = itemView.findViewById(R.id.distance);
            price = itemView.findViewById(R.id.price);
            timeTxt = itemView.findViewById(R.id.timeTxt);
            forservicetype = (TextView) itemView.findViewById(R.id.forservicetype);
            divider = itemView.findViewById(R.id.divider);
            image_count = itemView.findViewById(R.id.image_count);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            service_rating = itemView.findViewById(R.id.service_rating);
            service_location = itemView.findViewById(R.id.service_location);
            img_lay = itemView.findViewById(R.id.img_lay);
            rlMainLayout = itemView.findViewById(R.id.rlMainLayout);
            inner_recyclerView = itemView.findViewById(R.id.inner_recyclerView);
            benefit_ac = itemView.findViewById(R.id.benefit_ac);
            tv_company_name = itemView.findViewById(R.id.tv_company_name);
            btn_msg = itemView.findViewById(R.id.btn_msg);
            benefit_parking = itemView.findViewById(R.id.benefit_parking);
            benefit_music = itemView.findViewById(R.id.benefit_music);
            tv_brandName = itemView.findViewById(R.id.tv_brandName);
            benefit_wifi = itemView.findViewById(R.id.benefit_wifi);
            timeView = itemView.findViewById(R.id.timeView);
            search_view = itemView.findViewById(R.id.search_view);
            tv_vendor_closed = itemView.findViewById(R.id.tv_vendor_closed);
            tv_categoryname = itemView.findViewById(R.id.tv_categoryname);

            inner_recyclerView.setHasFixedSize(true);
            // Horizontal and not reversed, so combo cards scroll sideways within the row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            inner_recyclerView.setLayoutManager(layoutManager);
        }
    }
}
