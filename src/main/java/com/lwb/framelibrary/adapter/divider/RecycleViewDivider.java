/*
 * Leaves a gap after every item, below it when the orientation is vertical and to its right
 * otherwise. The gap is painted with a flat colour or with the theme's list divider drawable.
 * getItemOffsets reserves the space and onDraw fills the same strip, and both use mDividerHeight.
 */
package com.lwb.framelibrary.adapter.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 分割线：主题的 listDivider，或指定高度与颜色的色条
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Compared only with LinearLayoutManager.VERTICAL; any other value is treated as horizontal.
     */
    private final int mOrientation;

    /**
     * May be null when the theme defines no listDivider, and then the one-argument constructor
     * draws nothing.
     */
    private Drawable mDivider;

    /**
     * Set only by the colour constructor; when present it takes priority over mDivider.
     */
    private Paint mPaint;

    /**
     * Thickness in px; stays 1 when the drawable reports no intrinsic height.
     */
    private int mDividerHeight = 1;

    public RecycleViewDivider(Context context, int orientation) {
        this.mOrientation = orientation;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        if (mDivider != null && mDivider.getIntrinsicHeight() > 0) {
            mDividerHeight = mDivider.getIntrinsicHeight();
        }
    }

    /**
     * @param dividerHeight px
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        // The theme drawable is still loaded, but it is never drawn because mPaint is set.
        this(context, orientation);
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Every item gets the gap, the last one included.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left;
            int top;
            int right;
            int bottom;
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                // The strip starts after the child's bottom margin, where the reserved offset
                // begins.
                top = child.getBottom() + params.bottomMargin;
                bottom = top + mDividerHeight;
            } else {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                // The strip starts after the right margin and spans the list's padded height.
                left = child.getRight() + params.rightMargin;
                right = left + mDividerHeight;
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            } else if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }
}
