/*
 * Builds its own two-layer progress drawable in code instead of using a style: a grey rounded
 * track, with an accent-coloured rounded bar clipped to the current progress. animateProgress then
 * drives setProgress through an animator so the bar slides from one value to another.
 */
package com.zalvanex.lokacicustomer.progressapi;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.zalvanex.lokacicustomer.R;

/**
 * Horizontal progress bar with rounded ends, in the theme's accent colour on a light track.
 */
public class RoundedHorizontalProgressBar extends ProgressBar {

    public RoundedHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        // Both constructors go through here with the horizontal progress style attribute, so even
        // a bar inflated from XML is horizontal and determinate.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        // The radius is 50dp converted to pixels, for example 100 px at density 2. That is far
        // more than half of a normal bar's height, so the corners are rounded as much as the bar's
        // height allows.
        float radius = 50 * getResources().getDisplayMetrics().density;
        TypedValue accent = new TypedValue();
        // With resolveRefs set to true, accent.data ends up holding the resolved colour as an ARGB
        // int when colorAccent is a colour value.
        context.getTheme().resolveAttribute(R.attr.colorAccent, accent, true);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{
                rounded(Color.parseColor("#E0E0E0"), radius),
                new ClipDrawable(rounded(accent.data, radius), Gravity.START, ClipDrawable.HORIZONTAL)});
        // ProgressBar looks up these two ids. It sets the level on the progress layer, and the
        // ClipDrawable shows that share of its width from the start edge: for example, progress 30
        // of max 100 gives level 3000, so 30% of the bar is visible.
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        setProgressDrawable(layers);
    }

    private static GradientDrawable rounded(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    // Moves the bar from one value to another over durationMs.
    public void animateProgress(int durationMs, int from, int to) {
        // ObjectAnimator calls setProgress(int) through the "progress" property name. The animator
        // runs on the calling thread's looper, so this is meant for the main thread.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "progress", from, to);
        animator.setDuration(durationMs);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }
}
