/*
 * Base for clickable text spans that keep the default link styling but take underlining from a
 * flag fixed at construction; subclasses supply onClick.
 */
package com.zalvanex.lokacicustomer.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable "more"/"less" link text, underlined or not.
 */
public abstract class MySpannable extends ClickableSpan {

    private final boolean isUnderline;

    public MySpannable(boolean isUnderline) {
        this.isUnderline = isUnderline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(isUnderline);
    }
}
