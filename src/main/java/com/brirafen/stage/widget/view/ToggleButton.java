/*
 * Draws a rounded track coloured by state, with a white knob at the matching end. A click goes
 * through toggle() to toggleOn or toggleOff. Each of these sets the state and redraws, then
 * reports the new state to the ToggleListener.
 */
package com.brirafen.stage.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换并通知 ToggleListener；setToggleOn/setToggleOff 只改显示不通知
 */
public class ToggleButton extends View {

    public interface ToggleListener {
        void onToggle(boolean on);
    }

    private static final int ON_COLOR = Color.rgb(30, 136, 229);
    private static final int OFF_COLOR = Color.rgb(204, 204, 204);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    /**
     * Starts false, so a new button draws as off until a state is set.
     */
    private boolean toggleOn;
    private ToggleListener listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A click listener set by the caller replaces this one; the caller then sets the state.
        setOnClickListener(v -> toggle());
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    /**
     * The listener is told on every toggleOn or toggleOff call, even when the state already
     * matched.
     */
    public void setOnToggleChanged(ToggleListener listener) {
        this.listener = listener;
    }

    public void toggle() {
        if (toggleOn) {
            toggleOff();
        } else {
            toggleOn();
        }
    }

    public void toggleOn() {
        setToggleOn();
        if (listener != null) {
            listener.onToggle(true);
        }
    }

    public void toggleOff() {
        setToggleOff();
        if (listener != null) {
            listener.onToggle(false);
        }
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // Half the height gives the track fully round ends and sets the knob's outer radius.
        float radius = height / 2f;
        track.set(0, 0, getWidth(), height);
        paint.setColor(toggleOn ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob centre sits one radius in from the matching end.
        float knobX = toggleOn ? getWidth() - radius : radius;
        // The knob is 2 dp smaller in radius than the track ends, which leaves a coloured ring
        // around it. For example, a height of 60 px at density 3 gives a knob radius of 24.
        canvas.drawCircle(knobX, radius, radius - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
