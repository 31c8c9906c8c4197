// Stand-in for fenchtose's TooltipAnimation (not served by any registry): how a Tooltip appears and leaves.
package com.fenchtose.tooltip;

public class TooltipAnimation {
    public static final int NONE = 0;
    public static final int FADE = 1;
    public static final int SCALE = 2;
    public static final int SCALE_AND_FADE = 4;

    final int type;
    final int duration;

    /** type is one of the constants above, duration in ms. */
    public TooltipAnimation(int type, int duration) {
        this.type = type;
        this.duration = duration;
    }
}
