// Stand-in for elyeproj's LoaderTextView (not served by any registry): a TextView that shows a grey bar until it has text.
package com.elyeproj.loaderviewlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LoaderTextView extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoaderTextView(Context context) {
        this(context, null);
    }

    public LoaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFE0E0E0);
    }

    /** Back to the loading state: the bar shows until text is set again. */
    public void resetLoader() {
        setText("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (length() > 0) {
            super.onDraw(canvas);
            return;
        }
        float r = getResources().getDisplayMetrics().density * 3;
        canvas.drawRoundRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom(), r, r, paint);
    }
}
