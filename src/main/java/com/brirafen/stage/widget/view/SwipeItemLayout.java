/*
 * Lays its first child across the full width and the other children in a row to its right, then
 * shows them by scrolling its content left, so getScrollX() runs from 0 when closed to the menu
 * width when open. The nested listener watches the RecyclerView's touches. On a mostly horizontal
 * move past the touch slop it takes the gesture and drags the item under the finger, and on
 * release it flings or snaps that item open or shut. It remembers the item it opened last and
 * closes it on the next touch that lands outside that item's menu.
 */
package com.brirafen.stage.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list item that slides left to show its menu. The first child is the item and fills the width;
 * the other children are the menu, in a row to its right. OnSwipeItemTouchListener, added to the
 * RecyclerView, drives the items and keeps at most one open.
 */
public class SwipeItemLayout extends ViewGroup {

    /**
     * Animates open and close; computeScroll copies its position into the scroll offset on each
     * frame.
     */
    private final Scroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children there is nothing to size from, so the default measuring applies.
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View main = getChildAt(0);
        measureChild(main, widthMeasureSpec, heightMeasureSpec);
        int height = main.getMeasuredHeight();
        // Menu children are forced to the item's height. Their width follows their own layout
        // width against an unspecified spec, so wrap_content menus take their content width.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                    menu.getLayoutParams().width), menuHeightSpec);
        }
        setMeasuredDimension(resolveSize(main.getMeasuredWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The main child takes this view's width, so the menu starts just past the visible
            // edge. For example, a width of 400 with menus of 80 and 120 places them at 400–480
            // and 480–600.
            int width = i == 0 ? getWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + width, getHeight());
            left += width;
        }
    }

    /**
     * Sums the laid-out widths, so it is 0 before the first layout and the drag range stays empty
     * until then.
     */
    int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getWidth();
        }
        return width;
    }

    public boolean isOpen() {
        // Any partial reveal counts as open, not only a fully settled one.
        return getScrollX() > 0;
    }

    public void open() {
        settle(getMenuWidth());
    }

    public void close() {
        settle(0);
    }

    void dragBy(int dx) {
        scroller.abortAnimation();
        // A positive dx reveals more menu, and clamping to the range 0 to the menu width stops a
        // drag from overshooting either end. Aborting first lets the finger take over from a
        // running settle.
        scrollTo(Math.max(0, Math.min(getMenuWidth(), getScrollX() + dx)), 0);
    }

    private void settle(int x) {
        scroller.abortAnimation();
        // Starts from the current offset, so a settle from a half-open drag covers only the
        // remaining distance. For example, scrollX 50 on a 120-wide menu scrolls by 70.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        // The redraw this requests calls computeScroll, which advances the animation.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Returns false once the animation has finished, which ends the redraw loop.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled item comes back closed.
        scroller.abortAnimation();
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    /**
     * Slides the SwipeItemLayout item under a horizontal drag. A touch outside the open item's menu
     * closes it and is used up.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int touchSlop;
        private final int minFlingVelocity;
        /**
         * The item under the latest down, or null when the touch landed elsewhere or was used to
         * close an item.
         */
        private SwipeItemLayout touched;
        /**
         * The item this listener opened last; it is cleared when a later down closes it.
         */
        private SwipeItemLayout opened;
        /**
         * Created on the first down and reused after that, with a clear on each down.
         */
        private VelocityTracker velocityTracker;
        private float downX;
        private float downY;
        /**
         * The x of the previous drag event; the difference from it drives dragBy.
         */
        private float lastX;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Every down resets the gesture state before anything else is decided.
                    downX = lastX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    touched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    }
                    velocityTracker.clear();
                    velocityTracker.addMovement(e);
                    if (opened != null && opened.isOpen()) {
                        // The menu strip runs from the item's right edge minus the revealed width
                        // up to that edge. For example, with right 400 and scrollX 120, a touch at
                        // x 280 or more lets the touch pass through to the menu.
                        boolean onMenu = touched == opened && e.getX() >= opened.getRight() - opened.getScrollX();
                        if (!onMenu) {
                            opened.close();
                            opened = null;
                            touched = null;
                            // Returning true claims the rest of the gesture for onTouchEvent.
                            // There, dragging is false and touched is null, so the tap only closes
                            // the item.
                            return true;
                        }
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    velocityTracker.addMovement(e);
                    float dx = e.getX() - downX;
                    // Takes the gesture only for an item that has a menu, once horizontal travel
                    // passes the slop and exceeds vertical travel. Otherwise the list keeps the
                    // gesture.
                    if (touched != null && touched.getMenuWidth() > 0 && Math.abs(dx) > touchSlop
                            && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        // Restarting lastX at the takeover point stops the slop distance from
                        // being applied as a jump.
                        lastX = e.getX();
                        // Stops the RecyclerView's parent from intercepting the rest of the
                        // horizontal drag.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            // The tracker exists here, because onTouchEvent runs only after onInterceptTouchEvent
            // has claimed a gesture, and a down always comes first.
            velocityTracker.addMovement(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        // A finger moving left gives a positive difference, which reveals the
                        // menu.
                        touched.dragBy((int) (lastX - e.getX()));
                        lastX = e.getX();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        velocityTracker.computeCurrentVelocity(1000);
                        float velocity = velocityTracker.getXVelocity();
                        // After computeCurrentVelocity(1000) the velocity is in pixels per second.
                        // A fast release decides by direction, with leftward opening. A slow one
                        // opens only past halfway: scrollX 70 on a 120-wide menu opens, while 50
                        // closes.
                        boolean open = Math.abs(velocity) > minFlingVelocity ? velocity < 0
                                : touched.getScrollX() * 2 > touched.getMenuWidth();
                        if (open) {
                            touched.open();
                            // Remembered so that the next touch outside its menu closes it.
                            opened = touched;
                        } else {
                            touched.close();
                        }
                    }
                    dragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
