package com.zalvanex.lokacicustomer.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Badge text shown on the wallet and notification icons.
 */
public class Slide extends AppCompatTextView {

    public Slide(Context context) {
        super(context);
    }

    public Slide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
