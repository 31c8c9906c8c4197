package com.zalvanex.lokacicustomer.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the given size (in dp) around each list item.
 */
public class SpaceDecorationItem extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceDecorationItem(int space, Context context) {
        this.space = Math.round(space * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
