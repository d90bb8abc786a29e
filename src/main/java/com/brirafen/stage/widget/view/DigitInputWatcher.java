/*
 * Plays a sound for each single-character edit of a text field and empties the field once its text
 * begins with "LP" or "TS". All of the behaviour sits in onTextChanged, so a subclass that
 * overrides it without calling super loses both.
 */
package com.brirafen.stage.widget.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.brirafen.stage.R;

import app.util.SoundPlayer;

public abstract class DigitInputWatcher implements TextWatcher {

    /**
     * Must be an EditText, because onTextChanged casts it when it clears the text.
     */
    public View view;

    public DigitInputWatcher(View v) {
        this.view = v;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        Log.e("onTextChanged", "CharSequence:" + s + " start:" + start + " before:" + before + "count:" + count);
        // Only a one-character deletion such as a backspace matches; deleting a selected range of
        // several characters plays nothing.
        if (before == 1 && count == 0) {
            SoundPlayer.getInstance().play(R.raw.less);
        }
        if (before == 0 && count == 1) {
            // Uses the last character of the whole text, which is the typed one only when typing
            // at the end.
            String lastDigit = String.valueOf(s.charAt(s.length() - 1));
            try {
                // A non-digit such as "A" makes parseInt throw, so the catch plays the letter
                // sound instead.
                SoundPlayer.getInstance().playDigit(Integer.parseInt(lastDigit));
            } catch (Exception e) {
                SoundPlayer.getInstance().play(R.raw.letter);
                e.printStackTrace();
            }
        }
        String input = s.toString();
        // Clearing calls onTextChanged again with empty text, which matches neither branch above
        // and does not start with either prefix, so it does not repeat.
        if (input.startsWith("LP") || input.startsWith("TS")) {// 以 LP 或 TS 开头时清空输入
            ((EditText) view).setText("");
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
