/*
 * Shows a bottom sheet that gives the user a short window to cancel before an order is placed
 * through the host PaymentActivity. setupDialog starts a progress animation and three main-thread
 * timers. One hides the cancel button after 3000 ms, one sets state2 after 3000 ms, and one polls
 * every 300 ms. The poller reads the flag set by the cancel click and the flag set by the timer. A
 * cancel seen first only dismisses the sheet, while an expired window dismisses it and calls
 * placeOrder.
 */
package com.zalvanex.lokacicustomer.view.fragments;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.progressapi.RoundedHorizontalProgressBar;
import com.zalvanex.lokacicustomer.view.activities.PaymentActivity;

public class BottomDialogFragment extends BottomSheetDialogFragment {
    ImageView cancel_btn;
    int count =0;
    /**
     * Set by the cancel button. It is checked before state2, so a cancel wins if both are true at
     * the same poll.
     */
    boolean state = false;
    /**
     * Set when the 3000 ms timer fires, which closes the cancel window.
     */
    boolean state2 = false;
    RoundedHorizontalProgressBar roundedHorizontalProgressBar;
    Handler handler1;
    Handler handler2;
    Handler handler3;

    @Override public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_dialog, null);
        dialog.setContentView(contentView);

        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        // Hooks the behavior so that dragging the sheet to hidden also dismisses the fragment.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        cancel_btn = (ImageView) contentView.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                state = true;
            }
        });

        roundedHorizontalProgressBar = (RoundedHorizontalProgressBar) contentView.findViewById(R.id.progress_bar_1);
        roundedHorizontalProgressBar.animateProgress(3000, 0, 100);


        handler1 = new Handler();
        // Hides the cancel button at the same 3000 ms mark at which state2 opens, so a tap can
        // only land while state2 is still false.
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancel_btn.setVisibility(View.INVISIBLE);
            }
        }, 3000);

        handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reposting first keeps the 300 ms poll alive. The removeCallbacks calls below
                // must run after this line, or they would find nothing to cancel and the poll
                // would go on after dismissal.
                handler2.postDelayed(this, 300);
                if (state) {
                    handler2.removeCallbacks(this);
                    // Example: a tap at about 1.2 s is seen at the next poll, within 300 ms, and
                    // the sheet closes without placeOrder. Any failure, such as a null or
                    // non-PaymentActivity host, is printed and swallowed.
                    try {
                        ((PaymentActivity) getActivity()).bottomSheetDialogFragment.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (state2) {
                        handler2.removeCallbacks(this);
                        // Reached only when no cancel was recorded. Dismiss runs before
                        // placeOrder, so the sheet is closed as the order starts.
                        try {
                            ((PaymentActivity) getActivity()).bottomSheetDialogFragment.dismiss();
                            ((PaymentActivity) getActivity()).placeOrder();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, 300);

        handler3 = new Handler();
        handler3.postDelayed(new Runnable() {
            @Override public void run() {
                state2 = true;
            }
        }, 3000);
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback =
            new BottomSheetBehavior.BottomSheetCallback() {
                @Override public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }

                @Override public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            };
}
