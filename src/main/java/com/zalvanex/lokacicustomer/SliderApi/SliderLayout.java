package com.zalvanex.lokacicustomer.SliderApi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Frame of the home image slider; the slides themselves are paged by the slider ViewPager.
 */
public class SliderLayout extends RelativeLayout {

    public SliderLayout(Context context) {
        super(context);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
