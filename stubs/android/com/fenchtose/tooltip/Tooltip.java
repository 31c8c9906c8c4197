// Stand-in for fenchtose's Tooltip (not served by any registry): an overlay in a container that shows a content view in a bubble beside its anchor.
package com.fenchtose.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a content view in a rounded bubble, with a triangular pointer toward an anchor view, as a
 * full-size overlay in a container. Builder collects the settings, and show() builds the overlay,
 * adds it at MATCH_PARENT and runs the entry fade or scale. onLayout takes the asked side. If that
 * side lacks room, it flips to the opposite side when autoAdjust is set and that side fits;
 * otherwise a LEFT or RIGHT request falls back to whichever of TOP or BOTTOM has more room. It
 * then clamps the content inside the padding and records the bubble rectangle and pointer path,
 * which onDraw paints. When cancelable, a tap outside the bubble dismisses the tooltip with
 * animation. dismiss acts once per attached tooltip, removing it and then notifying the listener.
 */
public class Tooltip extends ViewGroup {
    public static final int TOP = 0;
    public static final int BOTTOM = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;

    public interface Listener {
        void onDismissed();
    }

    /** The pointer (width and height in px), the bubble colour and its corner radius in px. */
    public static class Tip {
        final int width, height, color, radius;

        public Tip(int width, int height, int color, int radius) {
            this.width = width;
            this.height = height;
            this.color = color;
            this.radius = radius;
        }
    }

    private final View anchor;
    private final View content;
    private final int position;
    private final boolean cancelable;
    private final boolean autoAdjust;
    private final int padding;
    private final Tip tip;
    private final TooltipAnimation animation;
    private final Listener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path pointer = new Path();
    private final RectF bubble = new RectF();
    private boolean dismissing;

    private Tooltip(Builder b) {
        super(b.context);
        anchor = b.anchor;
        content = b.content;
        position = b.position;
        cancelable = b.cancelable;
        autoAdjust = b.autoAdjust;
        padding = b.padding;
        tip = b.tip != null ? b.tip : new Tip(0, 0, 0xFFFFFFFF, 0);
        animation = b.animation;
        listener = b.listener;
        paint.setColor(tip.color);
        setWillNotDraw(false);
        if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
        addView(content);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpec.getSize(widthSpec), h = MeasureSpec.getSize(heightSpec);
        setMeasuredDimension(w, h);
        LayoutParams lp = content.getLayoutParams();
        int availW = Math.max(0, w - 2 * padding), availH = Math.max(0, h - 2 * padding);
        content.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(availW, MeasureSpec.AT_MOST), 0, lp.width),
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(availH, MeasureSpec.AT_MOST), 0, lp.height));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The parent's place plus ours, so that our own animated scale does not shift the anchor.
        int[] me = new int[2], an = new int[2];
        ((View) getParent()).getLocationInWindow(me);
        anchor.getLocationInWindow(an);
        int ax = an[0] - me[0] - l, ay = an[1] - me[1] - t, aw = anchor.getWidth(), ah = anchor.getHeight();
        int cw = content.getMeasuredWidth(), ch = content.getMeasuredHeight();
        int w = r - l, h = b - t, th = tip.height, p = padding;
        // Room on each side for the bubble and the pointer.
        int[] room = {ay - th - 2 * p - ch, h - ay - ah - th - 2 * p - ch, ax - th - 2 * p - cw, w - ax - aw - th - 2 * p - cw};
        int side = position;
        if (room[side] < 0) {
            if (autoAdjust && room[side ^ 1] >= 0) side ^= 1;
            else if (side >= LEFT) side = room[BOTTOM] >= room[TOP] ? BOTTOM : TOP;
        }
        int x = side == LEFT ? ax - th - p - cw : side == RIGHT ? ax + aw + th + p : ax + aw / 2 - cw / 2;
        int y = side == TOP ? ay - th - p - ch : side == BOTTOM ? ay + ah + th + p : ay + ah / 2 - ch / 2;
        x = Math.max(p, Math.min(x, w - cw - p));
        y = Math.max(p, Math.min(y, h - ch - p));
        content.layout(x, y, x + cw, y + ch);
        bubble.set(x - p, y - p, x + cw + p, y + ch + p);
        pointer.reset();
        float half = tip.width / 2f;
        if (side <= BOTTOM) {
            float px = Math.max(bubble.left + half, Math.min(ax + aw / 2f, bubble.right - half));
            float apex = side == TOP ? ay : ay + ah, base = side == TOP ? bubble.bottom : bubble.top;
            pointer.moveTo(px, apex);
            pointer.lineTo(px - half, base);
            pointer.lineTo(px + half, base);
        } else {
            float py = Math.max(bubble.top + half, Math.min(ay + ah / 2f, bubble.bottom - half));
            float apex = side == LEFT ? ax : ax + aw, base = side == LEFT ? bubble.right : bubble.left;
            pointer.moveTo(apex, py);
            pointer.lineTo(base, py - half);
            pointer.lineTo(base, py + half);
        }
        pointer.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(bubble, tip.radius, tip.radius, paint);
        canvas.drawPath(pointer, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!cancelable) return false;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && !bubble.contains(e.getX(), e.getY())) dismiss(true);
        return true;
    }

    public void dismiss() {
        dismiss(false);
    }

    /** Removes the tooltip (fading out first when animate and it has an animation), then tells the listener. */
    public void dismiss(boolean animate) {
        if (dismissing || getParent() == null) return;
        dismissing = true;
        if (animate && animation != null && animation.type != TooltipAnimation.NONE) {
            animate().alpha(0f).setDuration(animation.duration).withEndAction(this::remove);
        } else {
            remove();
        }
    }

    private void remove() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (listener != null) listener.onDismissed();
    }

    private void animateIn() {
        if (animation == null || animation.type == TooltipAnimation.NONE) return;
        boolean fade = animation.type != TooltipAnimation.SCALE;
        boolean scale = animation.type == TooltipAnimation.SCALE || animation.type == TooltipAnimation.SCALE_AND_FADE;
        if (fade) setAlpha(0f);
        if (scale) {
            setScaleX(0.9f);
            setScaleY(0.9f);
        }
        animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(animation.duration);
    }

    public static class Builder {
        private final Context context;
        private View anchor;
        private int position = BOTTOM;
        private View content;
        private ViewGroup container;
        private boolean cancelable;
        private boolean autoAdjust;
        private int padding;
        private Tip tip;
        private TooltipAnimation animation;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** position: TOP, BOTTOM, LEFT or RIGHT of the anchor. */
        public Builder anchor(View anchor, int position) {
            this.anchor = anchor;
            this.position = position & 3;
            return this;
        }

        public Builder content(View content) {
            this.content = content;
            return this;
        }

        /** The layout the tooltip covers; it should stack children (FrameLayout, RelativeLayout...). */
        public Builder into(ViewGroup container) {
            this.container = container;
            return this;
        }

        /** A tap outside the bubble dismisses it. */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Flip to the opposite side when the asked one has no room. */
        public Builder autoAdjust(boolean autoAdjust) {
            this.autoAdjust = autoAdjust;
            return this;
        }

        /** Space in px between the content and the bubble's edge. */
        public Builder withPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder withTip(Tip tip) {
            this.tip = tip;
            return this;
        }

        public Builder withListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder animate(TooltipAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Tooltip show() {
            Tooltip tooltip = new Tooltip(this);
            container.addView(tooltip, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tooltip.animateIn();
            return tooltip;
        }
    }
}
