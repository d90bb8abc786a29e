// Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh:SmartRefreshLayout): a pull-to-refresh / load-more ViewGroup.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Wraps one content view. Pulling the content down at its top starts a refresh, pulling it up at
 * its bottom starts a load-more (only once a load-more listener is set). While busy the content
 * stays moved by one indicator height, with a spinner in the gap, until the matching finish call.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private final int touchSlop;
    /** Pull distance that triggers, and the offset held while busy. */
    private final int indicatorSize;
    private final ProgressBar header;
    private final ProgressBar footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private ValueAnimator animator;
    private int state = STATE_IDLE;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // One 48dp size serves both ends here, whereas the library's default header and footer
        // heights are larger than this and differ from each other.
        indicatorSize = (int) (48 * getResources().getDisplayMetrics().density);
        header = new ProgressBar(context);
        footer = new ProgressBar(context);
        header.setVisibility(INVISIBLE);
        footer.setVisibility(INVISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildCount() > 0 ? getChildAt(0) : null;
        addView(header);
        addView(footer);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            height = content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        }
        int indicatorSpec = MeasureSpec.makeMeasureSpec(indicatorSize, MeasureSpec.EXACTLY);
        header.measure(indicatorSpec, indicatorSpec);
        footer.measure(indicatorSpec, indicatorSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (content != null) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        int x = (r - l - indicatorSize) / 2;
        header.layout(x, 0, x + indicatorSize, indicatorSize);
        footer.layout(x, b - t - indicatorSize, x + indicatorSize, b - t);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || state != STATE_IDLE) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            startDragIfPulled(ev.getY());
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null || state != STATE_IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDragIfPulled(ev.getY())) {
                    float dy = (ev.getY() - downY) / 2;
                    setOffset(pullingDown ? Math.max(dy, 0) : Math.min(dy, 0));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                break;
        }
        return true;
    }

    private boolean startDragIfPulled(float y) {
        float dy = y - downY;
        if (dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1)) {
            pullingDown = true;
        } else if (dy < -touchSlop && loadMoreListener != null && !content.canScrollVertically(1)) {
            pullingDown = false;
        } else {
            return false;
        }
        dragging = true;
        downY = y;
        return true;
    }

    private void release() {
        if (offset >= indicatorSize) {
            startRefresh();
        } else if (offset <= -indicatorSize) {
            state = STATE_LOADING;
            animateOffset(-indicatorSize);
            loadMoreListener.onLoadMore(this);
        } else {
            animateOffset(0);
        }
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        animateOffset(indicatorSize);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void setOffset(float value) {
        offset = value;
        if (content != null) {
            content.setTranslationY(value);
        }
        header.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
    }

    private void animateOffset(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> setOffset((float) animation.getAnimatedValue()));
        animator.start();
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_IDLE;
            animateOffset(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (state == STATE_LOADING) {
            state = STATE_IDLE;
            animateOffset(0);
        }
        return this;
    }

    public boolean autoRefresh() {
        return autoRefresh(0, 0f);
    }

    /** Starts a refresh after delayed ms, as if pulled; dragRate (the pull shown) is not used. */
    public boolean autoRefresh(int delayed, float dragRate) {
        if (state != STATE_IDLE) {
            return false;
        }
        postDelayed(() -> {
            if (state == STATE_IDLE) {
                startRefresh();
            }
        }, delayed);
        return true;
    }
}
