/*
 * Runs the same timed cancel window as a bottom sheet for WalletPaymentActivity: a progress
 * animation, a cancel button that is hidden after 3000 ms, and a flag that is set after 3000 ms. A
 * 300 ms poll reads both flags. A cancel dismisses the host's sheet, and an expired window
 * dismisses it and calls addDetailsInMap with "Wallet". The cancel click, the timers and the poll
 * all share the state and state2 fields on the main thread.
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
import com.zalvanex.lokacicustomer.view.activities.WalletPaymentActivity;

public class BottomDialogFragment2 extends BottomSheetDialogFragment {
    ImageView cancel_btn;
    int count =0;
    boolean state = false;
    boolean state2 = false;
    RoundedHorizontalProgressBar roundedHorizontalProgressBar;
    Handler handler1;
    Handler  handler2;
    Handler  handler3;

    @Override public void setupDialog(Dialog dialog, int style) {
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_dialog, null);
        dialog.setContentView(contentView);

        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        // Dragging the sheet to hidden dismisses this fragment through the callback below.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        cancel_btn = (ImageView) contentView.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                state=true;
            }
        });

        roundedHorizontalProgressBar = (RoundedHorizontalProgressBar) contentView.findViewById(R.id.progress_bar_1);
        roundedHorizontalProgressBar.animateProgress(3000,0,100);

        // Hides the cancel button when the confirm flag opens, so taps are only possible during
        // the first 3000 ms.
        handler1 = new Handler();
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
                // Repost before the checks. removeCallbacks below then cancels that pending
                // repost, which ends the poll.
                handler2.postDelayed(this,300);
                // state is tested first, so a cancel recorded by the same poll that sees state2
                // still only dismisses.
                if(state){
                    handler2.removeCallbacks(this);
                    ((WalletPaymentActivity) getActivity()).bottomSheetDialogFragment.dismiss();
                }
                else{
                    // dismiss comes before addDetailsInMap, so the sheet is closed before the
                    // wallet step runs.
                    if(state2){
                        handler2.removeCallbacks(this);
                        ((WalletPaymentActivity) getActivity()).bottomSheetDialogFragment.dismiss();
                        ((WalletPaymentActivity) getActivity()).addDetailsInMap("Wallet");
                    }
                }
            }
        }, 300);

        handler3 = new Handler();
        // After this flag is set, the next poll takes the payment path, unless state is already
        // true.
        handler3.postDelayed(new Runnable() {
            @Override
            public void run() {
                state2=true;
            }
        }, 3000);
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };
}
