/*
 * Test helper that clicks the single visible, clickable TextView in a dialog's window whose text
 * equals the given word, and fails if none or several match.
 */
package com.zalvanex.lokacicustomer;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Taps a dialog's control as a user does: the one shown, tappable view that reads the word. */
public final class Taps {
    /**
     * Only static helpers, so no instances.
     */
    private Taps() {
    }

    public static void tap(Dialog dialog, String word) {
        List<View> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), word, found);
        // Requiring exactly one match means an ambiguous or missing label fails the test instead
        // of clicking the wrong control.
        assertEquals("tappable views reading \"" + word + "\"", 1, found.size());
        found.get(0).performClick();
    }

    private static void collect(View v, String word, List<View> found) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped entirely.
        if (!v.isShown()) {
            return;
        }
        // The match is exact and case-sensitive; buttons count because they are TextViews.
        if (v instanceof TextView && v.isClickable() && word.equals(((TextView) v).getText().toString())) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), word, found);
            }
        }
    }
}
