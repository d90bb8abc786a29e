/*
 * Splits the height into equal cells, one per letter, and maps each touch's y to a cell. The
 * listener hears a letter only when the finger enters a new cell, and any other action clears the
 * highlight.
 */
package com.brirafen.stage.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母索引栏：A-Z 与 #，按住或滑动时回调所在字母
 */
public class WaveSideBar extends View {

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener listener;
    /**
     * Index of the highlighted cell, or -1 when no finger is down.
     */
    private int selected = -1;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a height of 540 gives 27 cells of 20 px.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? Color.rgb(30, 136, 229) : Color.rgb(102, 102, 102));
            paint.setFakeBoldText(i == selected);
            // Subtracting half of ascent plus descent centres each glyph vertically on its cell's
            // middle.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The y is scaled to the cell count, then clamped, so a finger dragged above or below the
        // bar maps to the first or last letter. For example, y 275 on a 540 px bar gives 13.75,
        // which becomes index 13, "N".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Further events inside the same cell do not repeat the callback.
                if (index != selected) {
                    selected = index;
                    invalidate();
                    if (listener != null) {
                        listener.onLetterChange(LETTERS[index]);
                    }
                }
                // Consuming the down keeps the later moves and the up coming to this view.
                return true;
            default:
                // Up, cancel and any other action clear the highlight without a callback.
                selected = -1;
                invalidate();
                return true;
        }
    }
}
