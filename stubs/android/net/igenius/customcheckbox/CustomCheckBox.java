// Stand-in for igenius' CustomCheckBox (not served by any registry): a drawn check box that toggles on tap and reports its state.
package net.igenius.customcheckbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CustomCheckBox extends View {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(CustomCheckBox checkBox, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private final float dp;
    private boolean checked;
    private OnCheckedChangeListener listener;

    public CustomCheckBox(Context context) {
        this(context, null);
    }

    /**
     * Custom XML attributes such as the checked, tick and stroke colours or the duration are not
     * read, since attrs only reach View, unlike the library. Here the box is always indigo, or
     * grey when disabled, with a white tick.
     */
    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /** Changes the state and tells the listener when it changed; animate is not used. */
    public void setChecked(boolean checked, boolean animate) {
        if (this.checked == checked) return;
        this.checked = checked;
        invalidate();
        if (listener != null) listener.onCheckedChanged(this, checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        setChecked(!checked, true);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int size = (int) (24 * dp);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float l = getPaddingLeft(), t = getPaddingTop();
        float side = Math.min(getWidth() - l - getPaddingRight(), getHeight() - t - getPaddingBottom());
        float stroke = Math.max(1f, side / 12f), r = side / 6f, in = stroke / 2;
        int color = isEnabled() ? 0xFF3F51B5 : 0xFFBDBDBD;
        paint.setColor(color);
        paint.setStrokeWidth(stroke);
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawRoundRect(l + in, t + in, l + side - in, t + side - in, r, r, paint);
        if (!checked) return;
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke * 1.5f);
        tick.reset();
        tick.moveTo(l + side * 0.25f, t + side * 0.52f);
        tick.lineTo(l + side * 0.43f, t + side * 0.70f);
        tick.lineTo(l + side * 0.76f, t + side * 0.32f);
        canvas.drawPath(tick, paint);
    }
}
