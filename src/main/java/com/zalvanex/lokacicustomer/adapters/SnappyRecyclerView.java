/*
 * Horizontal RecyclerView that snaps so one item sits centred on the screen. It casts its layout
 * manager to LinearLayoutManager on every call, so any other layout manager, or none, makes these
 * methods throw. fling takes the place of the normal fling and instead smooth-scrolls by an offset
 * worked out from the first and last visible views. onScrollStateChanged repeats that centring
 * when scrolling comes to rest. Widths come from the whole display, not from the view's own width.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SnappyRecyclerView extends RecyclerView
    {
        public SnappyRecyclerView(Context context) {
                super(context);
            }

        public SnappyRecyclerView(Context context, AttributeSet attrs) {
                super(context, attrs);
            }

        public SnappyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
                super(context, attrs, defStyle);
            }

        public int getFirstVisibleItemPosition() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                // Counts only items fully on screen, so this gives RecyclerView.NO_POSITION (-1)
                // while no item is entirely visible.
                int mFirstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

                return mFirstVisibleItemPosition;
            }

        @Override
        public boolean fling(int velocityX, int velocityY) {

                LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();

                final int width = Resources.getSystem().getDisplayMetrics().widthPixels;

                View mLastVisibleView = layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition());
                View mFirstVisibleView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());

                // With no laid-out children there is nothing to centre, so the default fling runs.
                if (mLastVisibleView == null || mFirstVisibleView == null) {
                        return super.fling(velocityX, velocityY);
                    }

                // Example, display 1080 px, items 800 px: margin = 140 and mShiftFinish = 140 +
                // 800 = 940. Scrolling by mShiftLeft moves the last view's left edge to 140,
                // centring it. Scrolling by -mShiftRight moves the first view's right edge to 940,
                // centring it. With last.left = 600 and first.right = 600 that is +460 or -340.
                int margin = (width - mLastVisibleView.getWidth()) / 2;

                int mShiftStart  = margin;
                int mShiftFinish = (width - mFirstVisibleView.getWidth()) / 2 + mFirstVisibleView.getWidth();

                int mShiftLeft = mLastVisibleView.getLeft() - mShiftStart;
                int mShiftRight = mShiftFinish - mFirstVisibleView.getRight();

                // A slow fling (under 1000 px/s) picks the view that covers the screen's middle,
                // 540 px in the example. The fling direction only breaks the tie when neither edge
                // test decides.
                if (Math.abs(velocityX) < 1000) {
                        int mHalfScreen = width / 2;

                        if (mLastVisibleView.getLeft() > mHalfScreen) {
                                this.smoothScrollBy(-mShiftRight, 0);
                            } else if (mFirstVisibleView.getRight() < mHalfScreen) {
                                this.smoothScrollBy(mShiftLeft, 0);
                            } else {
                                if (velocityX > 0) {
                                        this.smoothScrollBy(-mShiftRight, 0);
                                    } else {
                                        this.smoothScrollBy(mShiftLeft, 0);
                                    }
                            }
                    } else {
                        // A fast fling always moves in its own direction: positive velocity
                        // centres the last visible view, negative the first.
                        if (velocityX > 0) {
                                this.smoothScrollBy(mShiftLeft, 0);
                            } else {
                                this.smoothScrollBy(-mShiftRight, 0);
                            }
                    }
                // Returning true reports the fling as handled, so RecyclerView's own fling never
                // runs.
                return true;
            }

        @Override
        public void onScrollStateChanged(int state) {
                    // The superclass is told first so its own state handling is not skipped when
                    // snapping below starts a new scroll.
                    super.onScrollStateChanged(state);

                if(state == SCROLL_STATE_IDLE){

                        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();

                        final int width = Resources.getSystem().getDisplayMetrics().widthPixels;

                        View mLastVisibleView = layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition());
                        View mFirstVisibleView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());

                        if (mLastVisibleView == null || mFirstVisibleView == null) {
                                return;
                            }

                        int margin = (width - mLastVisibleView.getWidth()) / 2;

                        int mShiftStart  = margin;
                        int mShiftFinish = (width - mFirstVisibleView.getWidth()) / 2 + mFirstVisibleView.getWidth();

                        int mShiftLeft = mLastVisibleView.getLeft() - mShiftStart;
                        int mShiftRight = mShiftFinish - mFirstVisibleView.getRight();

                        int mHalfScreen = width / 2;

                        // Same edge tests as a slow fling but with no tie branch, so when both
                        // views cross the middle nothing is scrolled.
                        if (mLastVisibleView.getLeft() > mHalfScreen) {
                                this.smoothScrollBy(-mShiftRight, 0);
                            } else if (mFirstVisibleView.getRight() < mHalfScreen) {
                                this.smoothScrollBy(mShiftLeft, 0);
                            }
                    }
            }

    }
