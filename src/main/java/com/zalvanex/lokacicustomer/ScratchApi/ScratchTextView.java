/*
 * A TextView drawn under an opaque overlay bitmap. Finger strokes drawn with a CLEAR paint punch
 * transparent holes in the overlay, and onDraw draws whatever remains over the text. When the
 * finger lifts or the gesture is cancelled, checkRevealed counts the fully transparent pixels. At
 * REVEAL_PERCENT or more, reveal drops the overlay and tells the listener. The overlay is created
 * in onSizeChanged, so each resize before the reveal lays down a fresh cover and resets the
 * percent to zero.
 */
package com.zalvanex.lokacicustomer.ScratchApi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Scratch card: the text is hidden under a grey layer that the finger wipes away. Once enough of
 * the layer is gone, the rest is cleared and the listener is told the card is revealed.
 */
public class ScratchTextView extends AppCompatTextView {

    /**
     * onRevealPercentChangedListener fires after a lift only when the cleared share differs from
     * the last one reported. onRevealed fires every time reveal runs, whether that was triggered
     * by scratching or by a direct call.
     */
    public interface IRevealListener {
        void onRevealed(ScratchTextView tv);

        void onRevealPercentChangedListener(ScratchTextView stv, float percent);
    }

    // Share of the layer that must be scratched off before the whole card is revealed.
    private static final float REVEAL_PERCENT = 0.5f;

    /**
     * The CLEAR mode sets the pixels it touches to alpha 0, which is exactly what checkRevealed
     * counts as scratched.
     */
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.DITHER_FLAG);
    private Bitmap overlay;
    private Canvas overlayCanvas;
    private float lastX, lastY;
    private float revealPercent;
    private boolean revealed;
    private IRevealListener revealListener;

    public ScratchTextView(Context context) {
        this(context, null);
    }

    public ScratchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        // A 24 dp stroke in pixels; for example, at density 3 the brush is 72 px wide.
        erasePaint.setStrokeWidth(24 * getResources().getDisplayMetrics().density);
    }

    public void setRevealListener(IRevealListener revealListener) {
        this.revealListener = revealListener;
    }

    public boolean isRevealed() {
        return revealed;
    }

    /**
     * Nulling the overlay and its canvas makes onDraw show only the text and sends later touches
     * to the normal TextView handling.
     */
    public void reveal() {
        revealed = true;
        revealPercent = 1f;
        overlay = null;
        overlayCanvas = null;
        invalidate();
        if (revealListener != null) revealListener.onRevealed(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Once revealed, a resize does not bring the cover back. A zero width or height is skipped
        // because Bitmap.createBitmap rejects sizes of 0.
        if (revealed || w == 0 || h == 0) return;
        overlay = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        overlayCanvas = new Canvas(overlay);
        overlayCanvas.drawColor(Color.parseColor("#BDBDBD"));
        revealPercent = 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (overlay != null) canvas.drawBitmap(overlay, 0, 0, bitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No overlay exists before the first layout or after a reveal, so touches are handled as
        // for a plain TextView.
        if (overlayCanvas == null) return super.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from stealing the gesture mid-scratch; the hold is
                // released on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                // A tap with no movement still clears a round dot one stroke width across.
                overlayCanvas.drawPoint(x, y, erasePaint);
                break;
            case MotionEvent.ACTION_MOVE:
                overlayCanvas.drawLine(lastX, lastY, x, y, erasePaint);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                checkRevealed();
                break;
        }
        invalidate();
        // Returning true keeps this view receiving the move and up events of the same gesture.
        return true;
    }

    /**
     * Reads every overlay pixel. For example, a 300x100 overlay gives 30000 ints; 15000 fully
     * cleared pixels give 0.5, which reaches REVEAL_PERCENT. Anti-aliased stroke edges with alpha
     * above 0 do not count as cleared.
     */
    private void checkRevealed() {
        int w = overlay.getWidth(), h = overlay.getHeight();
        int[] pixels = new int[w * h];
        overlay.getPixels(pixels, 0, w, 0, 0, w, h);
        int cleared = 0;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) == 0) cleared++;
        }
        float percent = cleared / (float) pixels.length;
        if (percent != revealPercent) {
            revealPercent = percent;
            if (revealListener != null) revealListener.onRevealPercentChangedListener(this, percent);
        }
        if (percent >= REVEAL_PERCENT) reveal();
    }
}
