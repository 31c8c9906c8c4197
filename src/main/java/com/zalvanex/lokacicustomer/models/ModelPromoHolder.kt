/*
 * Pairs an optional ExoPlayer with an optional promotional slider view holder, both mutable.
 */
package com.zalvanex.lokacicustomer.models

import com.google.android.exoplayer2.SimpleExoPlayer
import com.zalvanex.lokacicustomer.adapters.AdapterPromotionalSlider

class ModelPromoHolder(
    var player: SimpleExoPlayer?,
    var holder: AdapterPromotionalSlider.PromotionalSliderViewHolder?,
)
