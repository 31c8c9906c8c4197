package com.zalvanex.lokacicustomer.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that tells a single click from a second click on the same view within 300 ms.
 * The first click always reports onSingleClick; the quick second one reports onDoubleClick.
 */
public abstract class DoubleClickListener implements View.OnClickListener {

    private static final long DOUBLE_CLICK_TIME = 300;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < DOUBLE_CLICK_TIME) {
            lastClickTime = 0;
            onDoubleClick(v);
        } else {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);

    public abstract void onDoubleClick(View v);
}
