package com.zalvanex.lokacicustomer.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Sets the reorder flag when the broadcast arrives.
 */
class RebookServiceReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Only records the flag under "isReorder". The intent's contents are ignored.
        Config.putBoolSharedPreferences(context, "isReorder", true)
    }

}
