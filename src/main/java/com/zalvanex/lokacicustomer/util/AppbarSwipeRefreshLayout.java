/*
 * Pull-to-refresh container that turns itself on only while an attached app bar is fully expanded
 * and the caller also allows refreshing. Both flags are combined again whenever either changes,
 * through setCanRefresh or the offset callback, so the object must be registered as the app bar's
 * offset listener.
 */
package com.zalvanex.lokacicustomer.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppbarSwipeRefreshLayout extends SwipeRefreshLayout implements AppBarLayout.OnOffsetChangedListener {

    private Boolean mAppbarExtended = true;
    private Boolean mCanRefresh = true;

    public AppbarSwipeRefreshLayout(Context context) {
        super(context);
    }

    public AppbarSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Super is not called, so scroll deltas are passed straight on to this layout's own
     * nested-scrolling parent.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (isEnabled()) {
            dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
        } else {
            dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
        }
    }

    public void setCanRefresh(Boolean canRefresh) {
        mCanRefresh = canRefresh;
        setEnabled(mAppbarExtended && mCanRefresh);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of exactly 0 means fully expanded; any scroll, e.g. -30, disables refresh.
        mAppbarExtended = verticalOffset == 0;
        setEnabled(mAppbarExtended && mCanRefresh);
    }
}
