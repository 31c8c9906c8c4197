// Stand-in for jaygoo's RangeSeekBar (not served by any registry): a two-thumb bar that reports the range the user drags out.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    /** One thumb; its indicator text is drawn above it. */
    public class Thumb {
        float value;
        String indicatorText = "";

        public void setIndicatorText(String text) {
            indicatorText = text == null ? "" : text;
            invalidate();
        }
    }

    private final Thumb left = new Thumb();
    private final Thumb right = new Thumb();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private float min = 0f, max = 100f, minInterval = 0f;
    private int steps;
    private Thumb dragged;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Custom layout attributes are not read in this stub, since attrs only go to View, unlike the
     * library, which takes its range and look from XML. Here the bar stays 0..100, with the right
     * thumb at 100, until code calls setRangeRules or setValue.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        right.value = max;
    }

    public Thumb getLeftSeekBar() {
        return left;
    }

    public Thumb getRightSeekBar() {
        return right;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setMinProgress(float min) {
        setRangeRules(min, max, minInterval, steps);
    }

    public void setMaxProgress(float max) {
        setRangeRules(min, max, minInterval, steps);
    }

    /** The bar runs min..max, the thumbs stay minInterval apart; tickCount > 1 makes the values snap to that many sections. */
    public void setRangeRules(float min, float max, float minInterval, int tickCount) {
        this.min = min;
        this.max = Math.max(min, max);
        this.minInterval = Math.max(0f, Math.min(minInterval, this.max - min));
        this.steps = tickCount > 1 ? tickCount : 0;
        setValue(left.value, right.value);
    }

    /** Moves the left thumb. Values set in code are not reported to the listener. */
    public void setValue(float leftValue) {
        setValue(leftValue, right.value);
    }

    public void setValue(float leftValue, float rightValue) {
        left.value = snap(Math.max(min, Math.min(leftValue, max - minInterval)));
        right.value = snap(Math.max(left.value + minInterval, Math.min(rightValue, max)));
        invalidate();
    }

    private float snap(float v) {
        if (steps == 0) return v;
        float size = (max - min) / steps;
        return min + Math.round((v - min) / size) * size;
    }

    private float trackStart() {
        return getPaddingLeft() + 12 * dp;
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingRight() - 12 * dp - trackStart());
    }

    private float xOf(float value) {
        return trackStart() + (max > min ? (value - min) / (max - min) : 0f) * trackWidth();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int h = (int) (56 * dp) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(h, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) * 0.65f;
        float lx = xOf(left.value), rx = xOf(right.value);
        paint.setStrokeWidth(3 * dp);
        paint.setColor(0xFFD0D0D0);
        canvas.drawLine(trackStart(), y, trackStart() + trackWidth(), y, paint);
        paint.setColor(0xFF3F51B5);
        canvas.drawLine(lx, y, rx, y, paint);
        for (Thumb t : new Thumb[]{left, right}) {
            float x = t == left ? lx : rx;
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(x, y, 10 * dp, paint);
            paint.setColor(0xFF3F51B5);
            canvas.drawCircle(x, y, 7 * dp, paint);
            paint.setColor(0xFF333333);
            canvas.drawText(t.indicatorText, x, y - 16 * dp, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled()) return false;
        float x = e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dl = Math.abs(x - xOf(left.value)), dr = Math.abs(x - xOf(right.value));
                dragged = dl < dr || (dl == dr && x < xOf(left.value)) ? left : right;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, dragged == left);
                // fall through: a tap moves the nearest thumb there
            case MotionEvent.ACTION_MOVE:
                if (dragged == null) return false;
                float v = min + (x - trackStart()) / trackWidth() * (max - min);
                if (dragged == left) setValue(Math.min(v, right.value - minInterval), right.value);
                else setValue(left.value, Math.max(v, left.value + minInterval));
                if (listener != null) listener.onRangeChanged(this, left.value, right.value, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged != null && listener != null) listener.onStopTrackingTouch(this, dragged == left);
                dragged = null;
                return true;
        }
        return super.onTouchEvent(e);
    }
}
