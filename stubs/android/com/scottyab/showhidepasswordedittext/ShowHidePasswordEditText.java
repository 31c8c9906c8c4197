// Stand-in for scottyab's ShowHidePasswordEditText (not served by any registry): a password field whose eye icon shows or hides the text.
package com.scottyab.showhidepasswordedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class ShowHidePasswordEditText extends AppCompatEditText {
    private final Eye eye = new Eye();
    private boolean visible;

    public ShowHidePasswordEditText(Context context) {
        this(context, null);
    }

    /**
     * This stub reads no icon or tint attributes from XML, since attrs only reach
     * AppCompatEditText, unlike the library, which takes its show and hide drawables from layout
     * attributes. Here it always draws its own grey eye, 24 dp square.
     */
    public ShowHidePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        eye.setBounds(0, 0, size, size);
        setCompoundDrawables(null, null, eye, null);
        setPasswordVisible(false);
    }

    private void setPasswordVisible(boolean visible) {
        this.visible = visible;
        int start = getSelectionStart(), end = getSelectionEnd();
        setTransformationMethod(visible ? null : PasswordTransformationMethod.getInstance());
        if (start >= 0 && end >= 0) setSelection(start, end);
        eye.invalidateSelf();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float iconStart = getWidth() - getPaddingRight() - eye.getBounds().width();
        if (e.getX() >= iconStart) {
            if (e.getActionMasked() == MotionEvent.ACTION_UP) setPasswordVisible(!visible);
            return true;
        }
        return super.onTouchEvent(e);
    }

    /** An open eye, crossed out while the text is hidden. */
    private class Eye extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas c) {
            float w = getBounds().width(), h = getBounds().height();
            paint.setColor(0xFF757575);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(w / 12);
            c.save();
            c.translate(getBounds().left, getBounds().top);
            c.drawOval(new RectF(w * 0.08f, h * 0.28f, w * 0.92f, h * 0.72f), paint);
            c.drawCircle(w / 2, h / 2, w * 0.12f, paint);
            if (!visible) c.drawLine(w * 0.15f, h * 0.85f, w * 0.85f, h * 0.15f, paint);
            c.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
            paint.setColorFilter(filter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
