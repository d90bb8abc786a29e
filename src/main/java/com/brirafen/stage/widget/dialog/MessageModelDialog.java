/*
 * Previews a message text with its character count and the number of 70-character units it splits
 * into, and offers save and cancel. showMessage writes into views found in onCreate, so it needs
 * the dialog shown first. Save only notifies the OnSaveListener, and cancel dismisses.
 */
package com.brirafen.stage.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.DensityUtils;
import app.util.SpanUtils;

import com.brirafen.stage.R;

public class MessageModelDialog extends Dialog {

    private TextView contentView;
    private TextView sizeView;
    private TextView countView;
    private TextView saveView;
    private TextView cancelView;
    private OnSaveListener listener;

    public MessageModelDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public MessageModelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void showMessage(String content) {
        contentView.setText(content);
        String size = "字数统计：" + content.length() + "字";
        // The 5 passed to SpanUtils equals the length of the label before the number. The last
        // argument is the digit count of the length, for example 3 for 150 characters.
        sizeView.setText(SpanUtils.colorAndEnlarge(size, getContext().getResources().getColor(R.color.tab_bar_theme), 5, String.valueOf(content.length()).length()));

        // Rounds length / 70 up. 150 characters give 2 with remainder 10, so 3; 140 characters
        // give exactly 2; an empty text gives 0.
        int remainder = content.length() % 70;
        int num = content.length() / 70;
        int result = 0;
        if (remainder != 0) {
            result = num + 1;
        } else {
            result = num;
        }

        String count = "短信费用：" + result + "条（70字/条）";
        countView.setText(SpanUtils.colorAndEnlarge(count, getContext().getResources().getColor(R.color.tab_bar_theme), 5, 1));
    }

    public void setListener(OnSaveListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message_model);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Integer math sets the width to four fifths of the screen, so a 1080 px screen gives 864.
        // The height follows the content.
        params.width = DensityUtils.getScreenWidth(getContext()) * 4 / 5;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        contentView = findViewById(R.id.dialog_message_model_content);
        sizeView = findViewById(R.id.dialog_message_model_size);
        countView = findViewById(R.id.dialog_message_model_count);
        saveView = findViewById(R.id.dialog_message_model_save);
        cancelView = findViewById(R.id.dialog_message_model_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSave();
                }
            }
        });
    }

    public interface OnSaveListener {
        void onSave();

    }

}
