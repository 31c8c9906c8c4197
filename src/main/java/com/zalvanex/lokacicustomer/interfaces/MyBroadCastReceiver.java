/*
 * On any broadcast, whatever the intent holds, re-syncs the zone, zone area, country and state
 * lists through SyncData, one after another in that order.
 */
package com.zalvanex.lokacicustomer.interfaces;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvanex.lokacicustomer.databases.SyncData;

public class MyBroadCastReceiver extends BroadcastReceiver{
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
