/*
 * Builds one child per adapter item and places the children left to right, starting a new row when
 * the next child, margins included, would pass the right padding edge. onMeasure and onLayout
 * apply the same wrapping rule, so the rows counted for the height match the rows laid out. Each
 * row is as tall as its tallest child. Children must carry MarginLayoutParams, which the
 * generateLayoutParams overrides supply.
 */
package com.brirafen.stage.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 流式布局：按适配器生成子项，一行放不下就换行
 */
public class FlowView extends ViewGroup {

    /**
     * Receives the item's adapter position and the child view that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private OnItemClickListener listener;

    public FlowView(Context context) {
        this(context, null);
    }

    public FlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Creates one child per adapter item; a tap on a child reports its position.
     */
    public void setAdapter(BaseAdapter adapter) {
        // Old children go first, so calling setAdapter again rebuilds the whole set instead of
        // appending to it.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so that each click lambda keeps its own position.
            final int position = i;
            // No convertView is offered, so no existing view is passed for reuse.
            View child = adapter.getView(i, null, this);
            // The listener field is read when the click happens, so a listener set after
            // setAdapter still receives clicks.
            child.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position, v);
                }
            });
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the width left for children inside the horizontal padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The x > 0 test keeps a child wider than the whole row on the current row instead of
            // wrapping to an empty one. For example, with maxWidth 300, x 250 and w 80 the child
            // wraps, but with x 0 and w 400 it stays.
            if (x + w > maxWidth && x > 0) {
                height += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        // The loop never closes the last row, so its height is added here together with the
        // vertical padding.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // The width is the spec size whatever its mode, while the height is resolved against the
        // spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge is taken in this view's own coordinates, since l and r are in the
        // parent's.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This is the wrap rule from onMeasure, shifted by the left padding.
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            // The child is placed inside its margins at its measured size.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other types makes ViewGroup convert them through
        // generateLayoutParams(LayoutParams), which keeps the MarginLayoutParams casts in
        // onMeasure and onLayout valid.
        return p instanceof MarginLayoutParams;
    }
}
