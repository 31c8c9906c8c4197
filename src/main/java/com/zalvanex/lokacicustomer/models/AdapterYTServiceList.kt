/*
 * Has constructor parameters only; the context and list are neither stored nor used.
 */
package com.zalvanex.lokacicustomer.models

import android.content.Context

class AdapterYTServiceList(context: Context?, arrayList: ArrayList<String>)
