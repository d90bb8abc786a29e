/*
 * Presents a confirm/cancel message dialog whose title, body, button labels and visibility are set
 * through chained setters, each of which returns the dialog. The views are looked up in onCreate,
 * so the setters work only after show() has created the dialog. Clicks on close, cancel and
 * confirm all land in onClick, which calls the ActionListener and then dismisses. Touches outside
 * the dialog do not cancel it.
 */
package com.brirafen.stage.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirafen.stage.R;

public class MessageDialog2 extends Dialog implements View.OnClickListener {

    private ActionListener listener;
    TextView contentText;
    TextView cancelText;
    TextView enterText;
    ImageView closeIcon;
    TextView titleText;

    public MessageDialog2(Context context) {
        this(context, R.style.Dialog);
    }

    public MessageDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Like every setter here, this touches a view found in onCreate, so it must follow show().
     * GONE removes the icon from the layout instead of leaving an empty gap.
     */
    public MessageDialog2 setCloseVisible(boolean visible) {
        if (visible) {
            closeIcon.setVisibility(View.VISIBLE);
        } else {
            closeIcon.setVisibility(View.GONE);
        }
        return this;
    }

    public MessageDialog2 setContent(String msg) {
        contentText.setText(msg);
        return this;
    }

    /**
     * The value goes to TextView.setTextSize, which reads it as scaled pixels (sp).
     */
    public MessageDialog2 setContentTextSize(float size) {
        contentText.setTextSize(size);
        return this;
    }

    public MessageDialog2 setCancelText(String cancel) {
        cancelText.setText(cancel);
        return this;
    }

    public MessageDialog2 setCancelVisible(boolean visible) {
        if (visible) {
            cancelText.setVisibility(View.VISIBLE);
        } else {
            cancelText.setVisibility(View.GONE);
        }
        return this;
    }

    public MessageDialog2 setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    public MessageDialog2 setEnterText(String enter) {
        enterText.setText(enter);
        return this;
    }

    public MessageDialog2 setTitle(String title) {
        titleText.setText(title);
        return this;
    }

    public MessageDialog2 setTitleVisible(boolean visible) {
        titleText.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public MessageDialog2 setTitleResId(int titleResId){
        titleText.setText(titleResId);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Close and cancel share one branch, so the icon behaves exactly like the cancel button.
        // Dismissal happens only inside the listener check, so with no listener set neither button
        // closes the dialog.
        switch (v.getId()) {
            case R.id.dialog_msg_close:
            case R.id.dialog_msg_cancel:
                if (listener != null) {
                    listener.onCancel();
                    dismiss();
                }
                break;
            case R.id.dialog_msg_enter:
                if (listener != null) {
                    // The listener runs before dismiss, so it still sees the dialog showing.
                    listener.onConfirm();
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tips, null);
        setContentView(dialogView);
        // Outside touches are ignored. The back key still cancels the dialog, since setCancelable
        // is left at its default.
        setCanceledOnTouchOutside(false);
        titleText = dialogView.findViewById(R.id.dialog_msg_title);
        closeIcon = dialogView.findViewById(R.id.dialog_msg_close);
        contentText = dialogView.findViewById(R.id.dialog_msg_content);
        cancelText = dialogView.findViewById(R.id.dialog_msg_cancel);
        enterText = dialogView.findViewById(R.id.dialog_msg_enter);
        closeIcon.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        enterText.setOnClickListener(this);
    }

    public interface ActionListener {
        void onConfirm();

        void onCancel();
    }
}
