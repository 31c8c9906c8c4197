/*
 * Whenever a broadcast arrives, the intent's contents are ignored and SyncData is asked to refresh
 * zones, zone areas, countries and states, in that fixed order.
 */
package com.zalvanex.lokacicustomer.interfaces;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvanex.lokacicustomer.databases.SyncData;

public class MyBroadCastReceiver2 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        setUpDB(context);
    }

    private void setUpDB(Context context) {
        SyncData.syncZoneList(context);
        SyncData.syncZoneAreaList(context);
        SyncData.syncCountryList(context);
        SyncData.syncStateList(context);
    }
}
