/*
 * Reserves space around each item, using widths that a subclass picks per adapter position, and
 * paints that space in the style's colour under the items. getItemOffsets and onDraw both go
 * through widths, so the reserved and painted sizes always agree.
 */
package com.drabetro.cloud.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws around each cell the widths that getDividerStyle gives for its position, in the style's
 * colour. Without the edge included, the cells of the first row get no top width.
 */
public abstract class DividerDecoration extends RecyclerView.ItemDecoration {

    public static class DividerStyle {
        public int leftWidth;
        public int topWidth;
        public int rightWidth;
        public int bottomWidth;
        public int color;
    }

    public static class DividerConfig extends DividerStyle {
    }

    private boolean includeEdge;
    private final Paint paint = new Paint();

    public abstract DividerStyle getDividerStyle(int position);

    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    private Rect widths(RecyclerView parent, int position, DividerStyle style) {
        int top = style.topWidth;
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        // The first row is any position below the span count: with three spans, positions 0 to 2
        // lose their top width. Other layouts count as one span, so only position 0 loses it.
        if (!includeEdge && position < spanCount) {
            top = 0;
        }
        return new Rect(style.leftWidth, top, style.rightWidth, style.bottomWidth);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items with no adapter position get no offsets, and onDraw skips them as well.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.set(widths(parent, position, getDividerStyle(position)));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            DividerStyle style = getDividerStyle(position);
            Rect w = widths(parent, position, style);
            paint.setColor(style.color);
            int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
            // Draws four strips (left, top, right, bottom), each reaching across the widths around
            // the child. For a child at 100,50,300,150 with widths 2,0,2,2: left is 98..100 by
            // 50..152, top is empty, right is 300..302, and bottom is 98..302 by 150..152.
            c.drawRect(l - w.left, t - w.top, l, b + w.bottom, paint);
            c.drawRect(l - w.left, t - w.top, r + w.right, t, paint);
            c.drawRect(r, t - w.top, r + w.right, b + w.bottom, paint);
            c.drawRect(l - w.left, b, r + w.right, b + w.bottom, paint);
        }
    }
}
