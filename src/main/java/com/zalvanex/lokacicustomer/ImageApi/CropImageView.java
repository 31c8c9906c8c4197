/*
 * Draws a bitmap scaled to fit and centred in the view (imageRect), dims everything outside a crop
 * rectangle (cropRect) kept in view coordinates, and outlines it with optional thirds gridlines.
 * layoutImage recomputes both rectangles whenever the bitmap, the padding ratio or the view size
 * changes, which resets any crop the user made. A touch chooses a drag mode once on ACTION_DOWN
 * through hitTest, and each later move is passed to drag as a delta from the previous point,
 * clamped against the image edges and a minimum side of two touch radii. getCroppedImage maps
 * cropRect back to bitmap pixels with the same uniform scale.
 */
package com.zalvanex.lokacicustomer.ImageApi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image with a crop window that is moved by dragging inside it and resized by dragging
 * its corners.
 */
public class CropImageView extends View {

    /**
     * OFF never draws gridlines, ON always does, and ON_TOUCH draws them only while dragMode is
     * not NONE, that is during a drag.
     */
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    /**
     * hitTest returns one of these on ACTION_DOWN and dragMode keeps it until ACTION_UP or
     * ACTION_CANCEL.
     */
    private static final int NONE = 0, MOVE = 1, TOP_LEFT = 2, TOP_RIGHT = 3, BOTTOM_LEFT = 4, BOTTOM_RIGHT = 5;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    /**
     * How close to a corner a touch must land to resize; twice this value is the smallest side a
     * corner drag allows.
     */
    private final float touchRadius;
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private float paddingRatio = 0.1f;
    private int dragMode = NONE;
    /**
     * The previous touch point, updated on every event so drag receives per-event deltas.
     */
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 24 dp in pixels: at density 3 the radius is 72 px and the smallest crop side 144 px.
        touchRadius = 24 * density;
        dimPaint.setColor(Color.argb(150, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        guidePaint.setColor(Color.argb(170, 255, 255, 255));
        guidePaint.setStrokeWidth(density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Before the view has a size layoutImage returns early, and onSizeChanged lays the image
        // out later.
        layoutImage();
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setInitialCropWindowPaddingRatio(float paddingRatio) {
        this.paddingRatio = paddingRatio;
        // Recomputes the crop window too, so setting the ratio after the user has dragged discards
        // their window.
        layoutImage();
        invalidate();
    }

    // The part of the image inside the crop window, at the image's own resolution.
    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        // One factor serves both axes because layoutImage scales uniformly: a 2000 px wide bitmap
        // drawn 1000 px wide gives scale 2, so a window starting 100 px right of the image edge
        // starts at pixel 200.
        float scale = bitmap.getWidth() / imageRect.width();
        int x = Math.max(0, Math.round((cropRect.left - imageRect.left) * scale));
        int y = Math.max(0, Math.round((cropRect.top - imageRect.top) * scale));
        // Width and height are capped at what remains of the bitmap from x and y so rounding
        // cannot run past its edge, and the Math.max(1, ..) below keeps createBitmap's sizes
        // positive.
        int w = Math.min(bitmap.getWidth() - x, Math.round(cropRect.width() * scale));
        int h = Math.min(bitmap.getHeight() - y, Math.round(cropRect.height() * scale));
        return Bitmap.createBitmap(bitmap, x, y, Math.max(1, w), Math.max(1, h));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any resize of the view lays the image out again and resets the crop window.
        layoutImage();
    }

    // Fits the image in the view and puts the crop window inside it.
    private void layoutImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        // The smaller ratio makes the whole image fit: a 1080x1600 view and a 2000x1500 bitmap
        // give min(0.54, 1.067) = 0.54, so the image is drawn 1080x810 with 395 px above and
        // below.
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        cropRect.set(imageRect);
        // Insets each side by the ratio of the drawn size: 0.1 on 1080x810 moves the edges in by
        // 108 and 81 px, leaving an 864x648 window.
        cropRect.inset(w * paddingRatio, h * paddingRatio);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        // Top and bottom strips span the full image width and the side strips only the crop
        // window's height, so the four do not overlap and the dimming stays even.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, dimPaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, dimPaint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && dragMode != NONE)) {
            // i = 1 and 2 give the lines at one and two thirds of the window in each direction.
            for (int i = 1; i < 3; i++) {
                float x = cropRect.left + cropRect.width() * i / 3, y = cropRect.top + cropRect.height() * i / 3;
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, guidePaint);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, guidePaint);
            }
        }
        canvas.drawRect(cropRect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = hitTest(x, y);
                // A miss returns false, so this gesture's later events are not delivered here and
                // the touch can go to other views.
                if (dragMode == NONE) return false;
                // Stops a scrolling parent from intercepting the gesture while the window is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                drag(x - lastX, y - lastY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = NONE;
                break;
        }
        // Updated after every action, DOWN included, so the first MOVE measures from where the
        // finger went down.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private int hitTest(float x, float y) {
        // Corners are tested before the interior, so a touch near a corner resizes even inside the
        // window; an edge away from corners only moves it.
        boolean left = Math.abs(x - cropRect.left) < touchRadius, right = Math.abs(x - cropRect.right) < touchRadius;
        boolean top = Math.abs(y - cropRect.top) < touchRadius, bottom = Math.abs(y - cropRect.bottom) < touchRadius;
        if (top && left) return TOP_LEFT;
        if (top && right) return TOP_RIGHT;
        if (bottom && left) return BOTTOM_LEFT;
        if (bottom && right) return BOTTOM_RIGHT;
        return cropRect.contains(x, y) ? MOVE : NONE;
    }

    private void drag(float dx, float dy) {
        float min = touchRadius * 2;
        switch (dragMode) {
            case MOVE:
                // The delta is clamped to the gaps between crop and image edges, so the window
                // stops at a side: with a 5 px gap on the left, dx = -20 becomes -5.
                dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
                dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
                cropRect.offset(dx, dy);
                break;
            case TOP_LEFT:
                // Each moved edge is bounded by the image edge on one side and by the opposite
                // crop edge minus min on the other.
                cropRect.left = Math.max(imageRect.left, Math.min(cropRect.right - min, cropRect.left + dx));
                cropRect.top = Math.max(imageRect.top, Math.min(cropRect.bottom - min, cropRect.top + dy));
                break;
            case TOP_RIGHT:
                cropRect.right = Math.min(imageRect.right, Math.max(cropRect.left + min, cropRect.right + dx));
                cropRect.top = Math.max(imageRect.top, Math.min(cropRect.bottom - min, cropRect.top + dy));
                break;
            case BOTTOM_LEFT:
                cropRect.left = Math.max(imageRect.left, Math.min(cropRect.right - min, cropRect.left + dx));
                cropRect.bottom = Math.min(imageRect.bottom, Math.max(cropRect.top + min, cropRect.bottom + dy));
                break;
            case BOTTOM_RIGHT:
                cropRect.right = Math.min(imageRect.right, Math.max(cropRect.left + min, cropRect.right + dx));
                cropRect.bottom = Math.min(imageRect.bottom, Math.max(cropRect.top + min, cropRect.bottom + dy));
                break;
        }
    }
}
