/*
 * Draws alphabetical group headers for a RecyclerView of ExpressCompany items, using each item's
 * getLetters() value as the group key. getItemOffsets leaves a gap of headerHeight above position
 * 0 and above each item whose key differs from the previous item's. onDraw paints a header into
 * each of those gaps, and onDrawOver paints a sticky header for the first visible item's group
 * that slides up as the next group arrives. The constructor stores the list reference, and
 * positions index it directly, so it has to match the adapter's data.
 */
package com.brirafen.stage.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.bean.database.ExpressCompany;

import java.util.List;

public class LetterHeaderDecoration extends RecyclerView.ItemDecoration {

    private int headerHeight; // 悬浮栏的高度
    /**
     * Static, so it is shared by every instance and each constructor call overwrites it.
     */
    private static int textSize;
    private static int headerBackgroundColor = Color.parseColor("#EAE9E9");
    private static int headerTextColor = Color.parseColor("#999999");
    private Paint paint; // 绘制悬浮栏的画笔
    private Rect textBounds; // 对绘制的文本进行测量的工具
    private List<ExpressCompany> companies; // 数据

    public LetterHeaderDecoration(Context _contex, List<ExpressCompany> _companies) {
        this.companies = _companies;
        paint = new Paint();
        textBounds = new Rect();
        // Converts 30dp to pixels; at a density of 2.0 this gives 60px.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                _contex.getResources().getDisplayMetrics());
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, _contex.getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
    }

    /**
     * getItemOffsets 方法的作用是让数据分组产生间隔
     *
     * @param outRect        Item 的矩形边界
     * @param view           ItemView
     * @param parent         RecyclerView
     * @param s              RecyclerView 的状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State s) {
        super.getItemOffsets(outRect, view, parent, s);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // A view without a layout position (-1) keeps whatever offsets super set.
        if (position > -1) {
            if (position == 0) { // 等于 0 的时候设置偏移量，让第一条数据也有空间绘制头布局 （注意：这里最后是传入的 headerHeight）
                outRect.set(0, headerHeight, 0, 0);
            } else {
                // Only a change of key opens a group, so keys A, A, B get gaps above positions 0
                // and 2. A null key never opens a group.
                if (companies.get(position).getLetters() != null && !companies.get(position).getLetters().equals(companies.get(position - 1).getLetters())) {
                    outRect.set(0, headerHeight, 0, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }

            }
        }
    }

    /**
     * onDraw 方法中真正开始绘制悬浮栏
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State s) {
        super.onDraw(canvas, parent, s);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        //RecyclerView 的子 View 的个数
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            //相应的对应的数据的位置
            int position = params.getViewLayoutPosition();
            if (position > -1) {
                if (position == 0) { // 等于 0 肯定要有 title 的
                    // Uses the same rule as getItemOffsets, so each header lands in a gap that was
                    // reserved for it.
                    drawHeader(canvas, left, right, view, params, position);
                } else {    //其它的通过判断
                    if (companies.get(position).getLetters() != null && !companies.get(position).getLetters().equals(companies.get(position - 1).getLetters())) { // 当前的 tag 和上一条数据的 tag 不一致的时候，说明是新的分组，要显示 title
                        drawHeader(canvas, left, right, view, params, position);
                    }
                }
            }
        }
    }

    /**
     * 绘制 （组）头布局
     */
    private void drawHeader(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams lp, int position) {
        paint.setColor(headerBackgroundColor);
        // Fills the band from headerHeight above the child's top margin down to that margin, which
        // is exactly the reserved gap.
        canvas.drawRect(left, child.getTop() - lp.topMargin - headerHeight, right, child.getTop()
                - lp.topMargin, paint);
        paint.setColor(headerTextColor);
        paint.getTextBounds(companies.get(position).getLetters(), 0, companies.get(position).getLetters().length(), textBounds);
        // The baseline sits headerHeight/2 - textHeight/2 above the gap's bottom. With a 60px bar
        // and 30px text it lies 15px above the bottom, which centres the glyphs.
        canvas.drawText(companies.get(position).getLetters(), child.getPaddingLeft(), child.getTop() - lp.topMargin - (headerHeight / 2 - textBounds.height() / 2), paint);
    }

    /**
     * 最后绘制悬浮栏内容，这样它就处于最上层了。原理和 onDraw 一样，只是这里是用来绘制悬浮的头布局的
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State s) {
        // Requires a LinearLayoutManager, otherwise the cast throws.
        int pos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        String tag = companies.get(pos).getLetters();
        View child = parent.findViewHolderForLayoutPosition(pos).itemView;

        boolean flag = false; // 默认是没有切换到下一个 Group 的
        if (pos + 1 < companies.size()) { // 判断 pos + 1 的位置的数据是否存在，因为是从 0 开始的，所以最大是 size -1
            // The sticky header is pushed only when the first visible item is the last one of its
            // group.
            if (tag != null && !tag.equals(companies.get(pos + 1).getLetters())) { // 判断是否切换到下一个 Group 了
                // The child's bottom edge is top + height. With a 60px bar, top -40 and height 80,
                // the bottom is at 40, so dy is -20 and the header is shifted 20px up.
                if (child.getHeight() + child.getTop() < headerHeight) { // 当前条目的底部已进入悬浮栏区域时，悬浮栏随之上移
                    // Saving before translating lets the restore below undo only this shift.
                    canvas.save();
                    flag = true;
                    float dy = child.getHeight() + child.getTop() - headerHeight; // 确定 title 移动的 dy
                    canvas.translate(0, dy);//移动画布
                }
            }
        }

        paint.setColor(headerBackgroundColor);
        // The bar is always drawn at the top padding; only the translation above moves it.
        canvas.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                parent.getRight() - parent.getPaddingRight(),
                parent.getPaddingTop() + headerHeight , paint);
        paint.setColor(headerTextColor);
        paint.getTextBounds(tag, 0, tag.length(), textBounds);
        canvas.drawText(tag, child.getPaddingLeft(),
                parent.getPaddingTop() + headerHeight - (headerHeight / 2 - textBounds.height() / 2), paint);
        if (flag) {
            canvas.restore(); // 恢复画布
        }
    }

}
