package com.brirafen.stage.tool;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class KeyboardUtil {

    /**
     * Hides the soft keyboard of the activity's focused view; other contexts are ignored.
     */
    public static void hideKeyboard(Context context) {
        // Only an activity has a current focus to take a window token from, so any other context
        // returns without doing anything.
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If no view has focus, there is no window token and nothing to hide.
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
