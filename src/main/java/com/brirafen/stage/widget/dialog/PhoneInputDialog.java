/*
 * Collects a phone number in a dialog, validates it and hands it to a PhoneListener. onCreate
 * inflates the layout, wires the close, cancel, confirm and clear controls to onClick, and keeps
 * the clear icon's visibility in step with the input. Confirm runs submit, which stops at the
 * first failed check with a toast and otherwise reports the number and closes. Close and cancel
 * just dismiss.
 */
package com.brirafen.stage.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirafen.stage.R;
import com.lwb.framelibrary.utils.ToastUtil;

import app.util.StringUtils2;

public class PhoneInputDialog extends Dialog implements View.OnClickListener {

    private PhoneListener listener;
    EditText phoneInput;
    TextView cancelText;
    TextView enterText;
    ImageView closeIcon;
    TextView titleText;
    ImageView clearIcon;

    public PhoneInputDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public PhoneInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Checks run in order. An empty entry shows the input's hint as the toast, a value that
     * StringUtils2.isPhoneNumber rejects shows the format warning, and only a passing value
     * reaches the listener. Without a listener, a valid number leaves the dialog open and nothing
     * is reported.
     */
    private void submit() {
        String phone = phoneInput.getText().toString();
        if (StringUtils2.isEmpty(phone)) {
            // Requires the layout to give the input a hint, since getHint() is dereferenced
            // directly.
            ToastUtil.showToast(phoneInput.getHint().toString());
            return;
        }
        if (!StringUtils2.isPhoneNumber(phone)) {
            ToastUtil.showToast(getContext().getString(R.string.input_phone_error_warning));
            return;
        }
        if (listener != null) {
            listener.onPhoneConfirmed(phone);
            dismiss();
        }
    }

    public void setListener(PhoneListener listener) {
        this.listener = listener;
    }

    /**
     * Must follow show(), as titleText is found in onCreate.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_yw_close:
            case R.id.dialog_yw_cancel:
                dismiss();
                break;
            case R.id.dialog_yw_enter:
                submit();
                break;
            case R.id.iv_clear:
                // Clearing the text fires afterTextChanged, which hides the clear icon again.
                phoneInput.getText().clear();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_yellow_and_white, null);
        setContentView(dialogView);
        setCanceledOnTouchOutside(false);
        titleText = dialogView.findViewById(R.id.dialog_yw_title);
        closeIcon = dialogView.findViewById(R.id.dialog_yw_close);
        clearIcon = dialogView.findViewById(R.id.iv_clear);
        phoneInput = dialogView.findViewById(R.id.dialog_yw_phone);
        cancelText = dialogView.findViewById(R.id.dialog_yw_cancel);
        enterText = dialogView.findViewById(R.id.dialog_yw_enter);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space, so the input does not shift
                // as text appears or disappears.
                if (s.length() == 0) {
                    clearIcon.setVisibility(View.INVISIBLE);
                } else {
                    clearIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        closeIcon.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        enterText.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
    }

    public interface PhoneListener {
        void onPhoneConfirmed(String phone);
    }
}
