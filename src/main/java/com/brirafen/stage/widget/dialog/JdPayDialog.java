/*
 * Shows a payment prompt: a title, two text blocks, a QR code image rendered from a string, and
 * close, cancel and confirm buttons. onCreate looks up the views, so the chained setters need the
 * dialog shown first. Only the close icon dismisses the dialog. Cancel and confirm just notify the
 * OnPayDialogListener and leave closing to the caller.
 */
package com.brirafen.stage.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.BitmapUtils;
import app.util.StringUtils2;

import com.brirafen.stage.R;

public class JdPayDialog extends Dialog implements View.OnClickListener {

    TextView titleView;
    ImageView closeView;
    TextView contentView;
    TextView cancelView;
    TextView enterView;
    TextView contentSecondView;
    ImageView payImage;
    View midView;
    private JdPayDialog.OnPayDialogListener listener;

    public JdPayDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public JdPayDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Renders content into a QR bitmap through BitmapUtils and shows it. Empty content, or a null
     * bitmap from BitmapUtils, leaves whatever image was there before.
     */
    private void loadQrCode(String content) {
        if (StringUtils2.isNotEmpty(content)) {
            Bitmap bitmap = BitmapUtils.createQrCode(content, 500);
            if (bitmap != null) {
                payImage.setImageBitmap(bitmap);
            }
        }
    }

    public JdPayDialog setContent(Spanned content) {
        contentView.setText(content);
        return this;
    }

    public JdPayDialog setContentSecond(Spanned content) {
        contentSecondView.setText(content);
        return this;
    }

    public JdPayDialog setCancelText(String cancelText) {
        cancelView.setText(cancelText);
        return this;
    }

    public JdPayDialog setListener(OnPayDialogListener onMessageClickListener) {
        listener = onMessageClickListener;
        return this;
    }

    /**
     * Call this after show(), since it writes into the image view found in onCreate.
     */
    public JdPayDialog setQrCode(String codeUrl) {
        loadQrCode(codeUrl);
        return this;
    }

    public JdPayDialog setEnterText(String text) {
        enterView.setText(text);
        return this;
    }

    public JdPayDialog setTitleText(String titleText) {
        titleView.setText(titleText);
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close dismisses without telling the listener, so neither onCancel nor onConfirm
            // fires.
            case R.id.dialog_msg_close:
                dismiss();
                break;
            case R.id.dialog_msg_cancel:
                // Without a listener, cancel does nothing.
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            // Confirm does not dismiss; the listener decides whether the dialog stays up.
            case R.id.dialog_msg_enter:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.jd_pay_dialog, null);
        setContentView(view);
        // Outside touches are ignored, so the close, cancel and confirm buttons and the back key
        // are the ways to act on the dialog.
        setCanceledOnTouchOutside(false);
        titleView = view.findViewById(R.id.dialog_msg_title);
        closeView = view.findViewById(R.id.dialog_msg_close);
        contentView = view.findViewById(R.id.dialog_msg_content);
        cancelView = view.findViewById(R.id.dialog_msg_cancel);
        enterView = view.findViewById(R.id.dialog_msg_enter);
        contentSecondView = view.findViewById(R.id.dialog_msg_content_2);
        midView = view.findViewById(R.id.view_mid);
        payImage = view.findViewById(R.id.iv_pay);
        closeView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        enterView.setOnClickListener(this);
    }

    public interface OnPayDialogListener {
        void onConfirm();
        void onCancel();
    }

}
