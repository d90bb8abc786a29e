/*
 * Shows a general confirm prompt with a title, text, an optional cancel button, a close icon and a
 * confirm button, and reports clicks to an OnMessageClickListener. onCreate looks up the views, so
 * every chained setter needs the dialog shown first. Only the close icon dismisses the dialog;
 * cancel and confirm leave closing to the listener.
 */
package com.brirafen.stage.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirafen.stage.R;

public class MessageDialog extends Dialog implements View.OnClickListener {

    TextView titleView;
    ImageView closeView;
    TextView contentView;
    TextView cancelView;
    TextView enterView;
    View midView;
    private OnMessageClickListener listener;

    public MessageDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public MessageDialog setContent(Spanned content) {
        contentView.setText(content);
        return this;
    }

    public MessageDialog setContentText(String content) {
        contentView.setText(content);
        return this;
    }

    public MessageDialog setCancelText(String cancelText) {
        cancelView.setText(cancelText);
        return this;
    }

    /**
     * Shows or hides the cancel button and the mid view as a pair. GONE, unlike INVISIBLE, also
     * frees their layout space.
     */
    public MessageDialog setMidVisible(boolean isVisible) {
        if (isVisible) {
            midView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
        } else {
            midView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);

        }
        return this;
    }

    public MessageDialog setListener(OnMessageClickListener onMessageClickListener) {
        listener = onMessageClickListener;
        return this;
    }

    public MessageDialog setEnterText(String text) {
        enterView.setText(text);
        return this;
    }

    public MessageDialog setTitleText(String titleText) {
        titleView.setText(titleText);
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close skips the listener entirely.
            case R.id.dialog_msg_close:
                dismiss();
                break;
            case R.id.dialog_msg_cancel:
                // Like enter, this branch only calls a listener that is set.
                if (listener != null) {
                    listener.onCancel();
                }
                break;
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
        View view = LayoutInflater.from(getContext()).inflate(R.layout.close_open_dialog, null);
        setContentView(view);
        // Outside touches are ignored; the back key still cancels by default, and neither path
        // calls the listener.
        setCanceledOnTouchOutside(false);
        titleView = view.findViewById(R.id.dialog_msg_title);
        closeView = view.findViewById(R.id.dialog_msg_close);
        contentView = view.findViewById(R.id.dialog_msg_content);
        cancelView = view.findViewById(R.id.dialog_msg_cancel);
        enterView = view.findViewById(R.id.dialog_msg_enter);
        midView = view.findViewById(R.id.view_mid);
        closeView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        enterView.setOnClickListener(this);
    }

    public interface OnMessageClickListener {
        void onConfirm();
        void onCancel();
    }

}
