/*
 * Holds the user's filter settings for a list of service entries and applies them in
 * getFilteredList. That method copies into a new list each entry that meets every enabled test:
 * distance and price fall within the set ranges, the service type matches the company type when
 * one is set, the entry offers at least one selected facility when any is selected, and the
 * subcategory name passes the regular check when that flag is on. Callers adjust settings through
 * the setters before filtering, and the clear methods put groups of settings back to the
 * constructor's defaults. Settings persist between calls, so each pass uses whatever the last
 * setters left.
 */
package com.zalvanex.lokacicustomer.common;

import android.content.Context;

import com.zalvanex.lokacicustomer.models.ModelServiceList;
import com.zalvanex.lokacicustomer.util.Config;

import java.util.ArrayList;

public class FilterData {

    /**
     * The list given at construction or through setArrayList; getFilteredList works on its own
     * argument rather than on this field.
     */
    private ArrayList<ModelServiceList> arrayList;
    /**
     * Inclusive bounds used by getFilteredList; the constructor replaces these zero initial values
     * with 0 to 100 for distance and 0 to 20000 for price.
     */
    private float min_distance = 0f;
    private float max_distance = 0f;
    private float max_price = 0f;
    private float min_price = 0f;
    private boolean high_low_price = false;
    private boolean low_high_price = false;
    private boolean low_high_distance = false;
    private boolean high_low_distance = false;
    private boolean high_low_rating = false;

    /**
     * Facility flags combine as "any of": an entry is kept if it has at least one of the selected
     * facilities, and when none is selected this test is skipped.
     */
    private boolean isAC = false;
    private boolean isWIFI = false;
    private boolean isParking = false;
    private boolean isMusic = false;
    private boolean isUnisex = false;

    /**
     * An empty string means no company-type filter; otherwise it must equal the entry's
     * getForService value exactly, including case.
     */
    private String companyType = "";

    /**
     * When true, an entry is kept only if Config.containsIgnoreCase accepts its subcategory name
     * with the regular string below, in every branch of getFilteredList.
     */
    private boolean isRegular = false;

    private String regular = "REGULAR";


    private Context context;


    /**
     * Starts with the default ranges and every facility flag off, so filtering a list right away
     * keeps entries from 0 to 100 in distance and 0 to 20000 in price.
     */
    public FilterData(Context context, ArrayList<ModelServiceList> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
        this.min_distance = 0;
        this.max_distance = 100f;
        this.min_price = 0;
        this.max_price = 20000f;
        this.high_low_price = false;
        this.low_high_price = false;
        this.low_high_distance = false;
        this.high_low_distance = false;
        this.high_low_rating = false;
        this.isAC = false;
        this.isWIFI = false;
        this.isParking = false;
        this.isMusic = false;
        this.isUnisex = false;

    }

    public boolean isRegular() {
        return isRegular;
    }

    public void setRegular(boolean regular) {
        isRegular = regular;
    }

    /**
     * Restores the same distance defaults the constructor sets.
     */
    public void clearFilterDistance() {
        this.min_distance = 0;
        this.max_distance = 100f;
    }

    public void clearFilterPrice() {
        this.min_price = 0;
        this.max_price = 20000f;
    }

    public void clearFilterCompanyType() {
        this.companyType = "";
    }

    /**
     * Turns off the four facilities that getFilteredList checks; isUnisex is left as it is.
     */
    public void clearFilterFacility() {
        isAC = false;
        isMusic = false;
        isParking = false;
        isWIFI = false;
    }

    /**
     * Resets distance, price, company type and facilities, but leaves isRegular, isUnisex and the
     * ordering flags unchanged.
     */
    public void clearAllFilters() {
        clearFilterDistance();
        clearFilterPrice();
        clearFilterCompanyType();
        clearFilterFacility();
    }

    /**
     * Walks the given list once in order and returns a new list holding the same entry objects
     * that pass; the argument list is not changed, and each entry is added at most once.
     */
    public ArrayList<ModelServiceList> getFilteredList(ArrayList<ModelServiceList> arrayList) {
        ArrayList<ModelServiceList> newArrayList = new ArrayList<>();

        for (int i = 0; i < arrayList.size(); i++) {
            // Both values start at zero so an entry whose strings fail to parse is still tested
            // with zeros.
            float price = 0.00f;

            float distance = 0.00f;
            String sub_category = arrayList.get(i).getSubcategory_name();

            ModelServiceList object = arrayList.get(i);


            // Distance is parsed first, so if it throws, price is never parsed and stays 0; an
            // entry priced at 0 then passes the default price range.
            try {
                distance = Float.parseFloat(object.getDistance_org());
                price = Float.parseFloat(object.getD_price());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // A distance of exactly 0 bypasses the range, so an entry with an unparseable distance
            // is still kept; with the defaults, "150" is dropped but "0" or "100" is kept.
            if ((distance >= min_distance && distance <= max_distance) || distance == 0.00f) {
                // Both bounds are inclusive: with the defaults a price of 20000 passes and 20000.5
                // does not.
                if (price >= min_price && price <= max_price) {

                    // This branch applies when no company type is chosen; the else branch repeats
                    // the same facility logic after requiring an exact service-type match.
                    if (companyType.equals("")) {
                        boolean is_present = false;
                        // With no facility selected, only the regular check remains between the
                        // entry and the result.
                        if (isAC == false && isParking == false && isMusic == false && isWIFI == false) {

                            if (isRegular) {
                                //Check for Name Regular
                                if(Config.containsIgnoreCase(sub_category, regular)){
                                    newArrayList.add(object);
                                }
                            } else {
                                newArrayList.add(object);

                            }
                        } else {
                            // The facility checks run in the order AC, parking, Wi-Fi, music, and
                            // each adds the entry only while is_present is false; with AC and
                            // Wi-Fi both selected and an entry offering both, the AC check adds it
                            // and the Wi-Fi check skips it.
                            if (isAC) {
                                if (object.getAirConditioner().equals("Air Conditioner")) {

                                    if (isRegular) {
                                        //Check for Name Regular
                                        if(Config.containsIgnoreCase(sub_category, regular)){
                                            newArrayList.add(object);
                                            is_present = true;
                                        }
                                    } else {
                                        newArrayList.add(object);
                                        is_present = true;


                                    }


                                }
                            }

                            if (isParking) {
                                // When the regular check rejects an entry, is_present stays false,
                                // but the later checks use the same subcategory test and reject it
                                // too, so it is never added.
                                if (object.getParking().equals("Parking") && is_present == false) {

                                    if (isRegular) {
                                        //Check for Name Regular
                                        if(Config.containsIgnoreCase(sub_category, regular)){
                                            newArrayList.add(object);
                                            is_present = true;
                                        }
                                    } else {
                                        newArrayList.add(object);
                                        is_present = true;
                                    }
                                }
                            }

                            if (isWIFI) {
                                if (object.getWifi().equals("Wifi") && is_present == false) {

                                    if (isRegular) {
                                        //Check for Name Regular
                                        if(Config.containsIgnoreCase(sub_category, regular)){
                                            newArrayList.add(object);
                                            is_present = true;
                                        }
                                    } else {
                                        newArrayList.add(object);
                                        is_present = true;
                                    }
                                }
                            }

                            if (isMusic) {
                                if (object.getMusic().equals("Music") && is_present == false) {

                                    if (isRegular) {
                                        //Check for Name Regular
                                        if(Config.containsIgnoreCase(sub_category, regular)){
                                            newArrayList.add(object);
                                            is_present = true;
                                        }
                                    } else {
                                        newArrayList.add(object);
                                        is_present = true;
                                    }

                                }
                            }
                        }
                    } else {
                        // String.equals makes this match case-sensitive, so "Salon" and "salon"
                        // count as different company types.
                        if (object.getForService().equals(companyType)) {
                            boolean is_present = false;
                            if (isAC == false && isParking == false && isMusic == false && isWIFI == false) {

                                if (isRegular) {
                                    //Check for Name Regular
                                    if(Config.containsIgnoreCase(sub_category, regular)){
                                        newArrayList.add(object);
                                    }
                                } else {
                                    newArrayList.add(object);
                                }
                            } else {
                                if (isAC) {
                                    if (object.getAirConditioner().equals("Air Conditioner")) {

                                        if (isRegular) {
                                            //Check for Name Regular
                                            if(Config.containsIgnoreCase(sub_category, regular)){
                                                newArrayList.add(object);
                                                is_present = true;
                                            }
                                        } else {
                                            newArrayList.add(object);
                                            is_present = true;
                                        }


                                    }
                                }

                                if (isParking) {
                                    if (object.getParking().equals("Parking") && is_present == false) {
                                        if (isRegular) {
                                            //Check for Name Regular
                                            if(Config.containsIgnoreCase(sub_category, regular)){
                                                newArrayList.add(object);
                                                is_present = true;
                                            }
                                        } else {
                                            newArrayList.add(object);
                                            is_present = true;
                                        }
                                    }
                                }

                                if (isWIFI) {
                                    if (object.getWifi().equals("Wifi") && is_present == false) {
                                        if (isRegular) {
                                            //Check for Name Regular
                                            if(Config.containsIgnoreCase(sub_category, regular)){
                                                newArrayList.add(object);
                                                is_present = true;
                                            }
                                        } else {
                                            newArrayList.add(object);
                                            is_present = true;
                                        }
                                    }
                                }

                                if (isMusic) {
                                    if (object.getMusic().equals("Music") && is_present == false) {
                                        if (isRegular) {
                                            //Check for Name Regular
                                            if(Config.containsIgnoreCase(sub_category, regular)){
                                                newArrayList.add(object);
                                                is_present = true;
                                            }
                                        } else {
                                            newArrayList.add(object);
                                            is_present = true;
                                        }
                                    }
                                }
                            }
                        }

                    }


                }
            }
        }

        // Entries that fail any range, company-type or facility test are simply absent, so an
        // empty input or an overly narrow range gives an empty list.
        return newArrayList;


    }

    public ArrayList<ModelServiceList> getArrayList() {
        // Returns the stored list itself, not a copy, so changes made through it affect this
        // object.
        return arrayList;
    }

    public void setArrayList(ArrayList<ModelServiceList> arrayList) {
        this.arrayList = arrayList;
    }

    public float getMin_distance() {
        return min_distance;
    }

    public void setMin_distance(float min_distance) {
        this.min_distance = min_distance;
    }

    public float getMax_distance() {
        return max_distance;
    }

    public void setMax_distance(float max_distance) {
        this.max_distance = max_distance;
    }

    public float getMax_price() {
        return max_price;
    }

    public void setMax_price(float max_price) {
        this.max_price = max_price;
    }

    public float getMin_price() {
        return min_price;
    }

    public void setMin_price(float min_price) {
        this.min_price = min_price;
    }

    public boolean isHigh_low_price() {
        return high_low_price;
    }

    public void setHigh_low_price(boolean high_low_price) {
        this.high_low_price = high_low_price;
    }

    public boolean isLow_high_price() {
        return low_high_price;
    }

    public void setLow_high_price(boolean low_high_price) {
        this.low_high_price = low_high_price;
    }

    public boolean isLow_high_distance() {
        return low_high_distance;
    }

    public void setLow_high_distance(boolean low_high_distance) {
        this.low_high_distance = low_high_distance;
    }

    public boolean isHigh_low_distance() {
        return high_low_distance;
    }

    public void setHigh_low_distance(boolean high_low_distance) {
        this.high_low_distance = high_low_distance;
    }

    public boolean isHigh_low_rating() {
        return high_low_rating;
    }

    public void setHigh_low_rating(boolean high_low_rating) {
        this.high_low_rating = high_low_rating;
    }

    public boolean isAC() {
        return isAC;
    }

    public void setAC(boolean AC) {
        isAC = AC;
    }

    public boolean isWIFI() {
        return isWIFI;
    }

    public void setWIFI(boolean WIFI) {
        isWIFI = WIFI;
    }

    public boolean isParking() {
        return isParking;
    }

    public void setParking(boolean parking) {
        isParking = parking;
    }

    public boolean isMusic() {
        return isMusic;
    }

    public void setMusic(boolean music) {
        isMusic = music;
    }

    public boolean isUnisex() {
        return isUnisex;
    }

    public void setUnisex(boolean unisex) {
        isUnisex = unisex;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }
}
