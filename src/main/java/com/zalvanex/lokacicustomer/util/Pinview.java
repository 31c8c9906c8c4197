/*
 * The constructor creates four boxes, each with a text watcher and a key listener that reach
 * sibling boxes through the shared boxes array by a captured index. getValue and setEnabled then
 * act on all the boxes together.
 */
package com.zalvanex.lokacicustomer.util;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * OTP entry: one box per digit. Typing a digit moves to the next box and backspace in an empty box
 * goes back to the previous one.
 */
public class Pinview extends LinearLayout {

    private static final int PIN_LENGTH = 4;
    private final EditText[] boxes = new EditText[PIN_LENGTH];

    public Pinview(Context context) {
        this(context, null);
    }

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Converts 48 dp to pixels for each box's width; for example, density 2.0 gives 96 px.
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < PIN_LENGTH; i++) {
            // Copied into a final local so the listeners below keep this box's own position rather
            // than the loop variable.
            final int index = i;
            EditText box = new EditText(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The length filter caps each box at one character, so a box's text length is only
            // ever 0 or 1.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only a filled box moves focus. Clearing a box leaves focus where it is, and
                    // the last box has no next box to move to.
                    if (s.length() == 1 && index < PIN_LENGTH - 1) boxes[index + 1].requestFocus();
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acts once per press, on key-down, and only when this box is already empty;
                    // backspace in a filled box falls through to normal deletion.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && boxes[index].length() == 0 && index > 0) {
                        boxes[index - 1].setText("");
                        boxes[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            boxes[i] = box;
            addView(box, new LayoutParams(size, LayoutParams.WRAP_CONTENT));
        }
    }

    // The digits entered so far, in order.
    public String getValue() {
        StringBuilder value = new StringBuilder();
        // Empty boxes add nothing, so a partly filled pin returns fewer than four digits; for
        // example, boxes 1, empty, 3, 4 give "134".
        for (EditText box : boxes) value.append(box.getText());
        return value.toString();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (EditText box : boxes) box.setEnabled(enabled);
    }
}
