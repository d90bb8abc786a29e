/*
 * Shows a loading message that cannot be cancelled and does not dim the screen behind it. The view
 * is built in the constructor rather than in onCreate, so setMessage and both setTitle forms work
 * before show(). The title setters write into the same message view.
 */
package com.brirafen.stage.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brirafen.stage.R;

public class LoadingDialog extends Dialog {

    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        initView();
        // The back key cannot cancel it, so the owner must call dismiss().
        setCancelable(false);
    }

    private void initView() {
        setContentView(View.inflate(getContext(), R.layout.dialog_loading, null));
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            //设置它的透明度，0~1之间
            params.dimAmount = 0f;
            getWindow().setAttributes(params);
        }
        messageView = findViewById(R.id.tv);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void setTitle(CharSequence text) {
        messageView.setText(text);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }
}
