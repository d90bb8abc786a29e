// Stand-in for Android-PickerView 3.x (com.contrarywind:Android-PickerView): the bottom dialog shared by the pickers.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * A bottom dialog: a bar with cancel, title and submit over a row of wheels. Submit hands the
 * selection to returnData and closes the dialog; cancel only closes it.
 */
public abstract class BasePickerView {

    protected static final int DEFAULT_BUTTON_COLOR = 0xFF057DFF;

    protected final Context context;
    private final Dialog dialog;
    private final LinearLayout wheels;

    protected BasePickerView(Context context, String title, int cancelColor, int submitColor) {
        this.context = context;
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);

        TextView cancelView = barText("取消", cancelColor, padding);
        TextView titleView = barText(title, Color.BLACK, padding);
        titleView.setGravity(Gravity.CENTER);
        TextView submitView = barText("确定", submitColor, padding);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFF5F5F5);
        bar.addView(cancelView);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submitView);

        wheels = new LinearLayout(context);
        wheels.setPadding(padding, 0, padding, padding);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(wheels);

        // The picker here is a platform Dialog, whereas the library by default adds its view to
        // the current activity's content view, so key and outside-touch handling come from Dialog
        // rather than from the library.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancelView.setOnClickListener(v -> dismiss());
        submitView.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
    }

    private TextView barText(String text, int color, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** Adds one wheel column; the columns share the row width. */
    protected void addWheel(NumberPicker wheel) {
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /** Reports the selection; v is the submit button. */
    protected abstract void returnData(View v);

    public void setKeyBackCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
