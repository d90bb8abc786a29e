/*
 * Edits a single number and hands it to an OnNumberListener on save, refusing empty input by
 * showing the field's hint as a message. The views come from onCreate, so setNumber needs the
 * dialog shown first. The close icon dismisses.
 */
package com.brirafen.stage.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.StringUtils2;

import com.brirafen.stage.R;
import com.lwb.framelibrary.utils.ToastUtil;

public class PrintNumberDialog extends Dialog {
    private TextView cancelView;
    private TextView saveView;
    private ImageView closeView;
    private EditText numberEdit;
    private OnNumberListener listener;

    public PrintNumberDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public PrintNumberDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(OnNumberListener listener) {
        this.listener = listener;
    }

    public void setNumber(String number) {
        numberEdit.setText(number);
        // Puts the cursor after the filled text.
        numberEdit.setSelection(numberEdit.getText().length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_print_number);
        cancelView = findViewById(R.id.tv_cancel);
        saveView = findViewById(R.id.tv_save);
        numberEdit = findViewById(R.id.et_no);
        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(v -> dismiss());
        // Cancel does not dismiss; closing is up to the listener.
        cancelView.setOnClickListener(v -> {
            if (listener != null) {
                listener.cancel();
            }
        });
        saveView.setOnClickListener(v -> {
            // With no listener set, save does nothing, including the empty check.
            if (listener != null) {
                if (StringUtils2.isEmpty(numberEdit.getText().toString())) {
                    ToastUtil.showMessage(numberEdit.getHint().toString());
                    return;
                }
                listener.onSave(numberEdit.getText().toString());
            }
        });
    }

    public interface OnNumberListener {
        void onSave(String number);

        void cancel();
    }

}
