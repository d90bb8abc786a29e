package com.brirafen.stage.widget.view;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 可插入彩色文字（短信模板标签）的输入框
 */
public class SpannalEdittext extends EditText {

    public SpannalEdittext(Context context) {
        super(context);
    }

    public SpannalEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Appends the text at the end in the given colour.
     */
    public void appendColored(String text, int color) {
        append(colored(text, color));
    }

    /**
     * Inserts a tag in the given colour at the cursor (replacing a selection) and puts the cursor
     * after it.
     */
    public void appendTag(String tag, int color) {
        Editable editable = getText();
        // With no cursor the selection is -1, which is clamped to 0 so the tag goes at the start.
        // min and max put the ends in order when the selection was made backwards.
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        editable.replace(start, end, colored(tag, color));
        // min keeps the cursor inside the text if an input filter shortened what was inserted.
        setSelection(Math.min(start + tag.length(), editable.length()));
    }

    private static SpannableString colored(String text, int color) {
        SpannableString span = new SpannableString(text);
        // EXCLUSIVE_EXCLUSIVE means text typed at either edge of the tag does not take its colour.
        span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
