package com.lwb.framelibrary.widget.edittext;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Arrays;

/**
 * 限制输入字符的输入框
 */
public class InLimitEditText extends AppCompatEditText {

    // 5: digits only; any other type: letters (Chinese included) and digits only
    private static final int TYPE_DIGIT = 5;

    /**
     * Only the XML inflation constructor exists.
     */
    public InLimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the limit to the filters already set (e.g. maxLength).
     */
    public void setLimitType(int limitType) {
        if (limitType == TYPE_DIGIT) {
            // This sets the keyboard only. For every type, the filter below is what enforces the
            // limit.
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        InputFilter[] filters = getFilters();
        // Appended last, so it sees the output of the filters already set. Each call adds one more
        // filter.
        filters = Arrays.copyOf(filters, filters.length + 1);
        // For example, pasting "a-1 b" keeps "a1b".
        filters[filters.length - 1] = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // isLetterOrDigit accepts Chinese and digits of other scripts, but drops
                // punctuation, spaces and emoji.
                if (limitType == TYPE_DIGIT ? Character.isDigit(c) : Character.isLetterOrDigit(c)) {
                    kept.append(c);
                }
            }
            // null keeps the input unchanged
            return kept.length() == end - start ? null : kept;
        };
        setFilters(filters);
    }
}
