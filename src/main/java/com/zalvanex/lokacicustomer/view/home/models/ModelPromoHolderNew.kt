/*
 * Pairs an optional ExoPlayer with an optional promotion row holder.
 */
package com.zalvanex.lokacicustomer.view.home.models

import com.google.android.exoplayer2.SimpleExoPlayer
import com.zalvanex.lokacicustomer.view.home.adapters.AdapterPromotion

class ModelPromoHolderNew(var player:SimpleExoPlayer?,var holder: AdapterPromotion.MyViewHolder?)
