/*
 * Drawable that paints a count badge near the top-right of its bounds: a red disc over a slightly
 * larger yellow disc, with the count centered in white text. setCount stores the text, decides
 * visibility and requests a redraw, and draw reads that state. Counts longer than two characters
 * get discs one pixel larger and show "99+".
 */
package com.zalvanex.lokacicustomer.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.facebook.FacebookSdk;
import com.zalvanex.lokacicustomer.R;

public class BadgeDrawable extends Drawable {

    private Paint mBadgePaint;
    private Paint mBadgePaint1;

    private Paint mTextPaint;
    private Rect mTxtRect = new Rect();

    private String mCount = "";
    /**
     * Stays false until setCount is called with something other than "0", so a newly built badge
     * draws nothing.
     */
    private boolean mWillDraw;

    public BadgeDrawable(Context context) {

        Resources res = context.getResources();
        float textSize = res.getDimension(R.dimen.text_12);

        mBadgePaint = new Paint();
        mBadgePaint.setColor(Color.RED);
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setStyle(Paint.Style.FILL);


        mBadgePaint1 = new Paint();
        mBadgePaint1.setColor(ContextCompat.getColor(FacebookSdk.getApplicationContext(),R.color.color_yellow));
        mBadgePaint1.setAntiAlias(true);
        mBadgePaint1.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(@androidx.annotation.NonNull Canvas canvas) {

        if (!mWillDraw) {
            return;
        }

        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // Position the badge in the top-right quadrant of the icon.
        float radius = Math.max(width, height) / 2 / 2;
        float centerX = width - radius - 1 + 5;
        float centerY = radius - 5;
        int dotSize;
        // With radius 12 and count "5", the yellow disc is (int)16.5 = 16 and the red disc is
        // (int)14.5 = 14, which leaves a 2px yellow rim; for "100" they are 17 and 15.
        if (mCount.length() <= 2) {
            dotSize = (int) (4.5 + radius);
            canvas.drawCircle(centerX, centerY, dotSize, mBadgePaint1);
            dotSize = (int) (2.5 + radius);
            canvas.drawCircle(centerX, centerY, dotSize, mBadgePaint);
        } else {
            dotSize = (int) (5.5 + radius);
            canvas.drawCircle(centerX, centerY, dotSize, mBadgePaint1);
            dotSize = (int) (3.5 + radius);
            canvas.drawCircle(centerX, centerY, dotSize, mBadgePaint);
        }

        // Draw the badge count within the circle
        mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);
        // The baseline is moved down by half the measured text height so the glyphs sit centered;
        // for long counts that height comes from mCount, not from the "99+" that is drawn.
        float textY = centerY + (float) (mTxtRect.bottom - mTxtRect.top) / 2.0f;
        if (mCount.length() > 2)
            canvas.drawText("99+", centerX, textY, mTextPaint);
        else
            canvas.drawText(mCount, centerX, textY, mTextPaint);
    }

    public void setCount(String count) {

        mCount = count;

        // Only draw a badge if there are notifications.
        mWillDraw = !count.equalsIgnoreCase("0");
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        // do nothing
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // do nothing
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
