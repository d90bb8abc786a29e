/*
 * Drives an update prompt that turns into a download progress view. The layout is inflated and the
 * views found in the constructor, so every setter works before show(). The content layout shows
 * first; the first setProgress call hides it and reveals the progress layout. setCancelEnabled
 * disables the cancel button and, through cancelLocked, makes onKeyDown swallow the back key.
 */
package com.brirafen.stage.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirafen.stage.R;
import com.lwb.framelibrary.utils.StringUtils;

public class UpdateProgressDialog extends Dialog {
    private UpdateActionListener listener;
    private RelativeLayout progressLayout;
    private TextView progressTitle;
    private TextView contentText;
    /**
     * 1 while cancelling is disabled, 0 otherwise; only onKeyDown reads it.
     */
    private int cancelLocked;
    private ProgressBar progressBar;
    private TextView progressSpeed;
    private TextView positiveText;
    private TextView negativeText;
    private TextView titleText;
    private View contentView;
    private RelativeLayout contentLayout;

    public UpdateProgressDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public UpdateProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        setContentView(contentView);
        initViews();
    }

    private void initViews() {
        setCanceledOnTouchOutside(false);
        titleText = findViewById(R.id.dialog_title);
        contentText = findViewById(R.id.dialog_content);
        positiveText = findViewById(R.id.dialog_pos);
        positiveText.setText(getContext().getString(R.string.dialog_update_btn_determine_text));
        negativeText = findViewById(R.id.dialog_nig);
        negativeText.setText(getContext().getString(R.string.dialog_update_btn_cancel_text));
        progressBar = findViewById(R.id.dialog_progressbar);
        progressLayout = findViewById(R.id.dialog_pro_main);
        contentLayout = findViewById(R.id.dialog_content_main);
        progressSpeed = findViewById(R.id.dialog_progressbar_speed);
        progressTitle = findViewById(R.id.dialog_pro_title);
        positiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The listener is used directly, so setListener must be called before the user can tap
        // either button.
        negativeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancel();
            }
        });
        positiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirm();
            }
        });

    }

    /**
     * With enabled false, the cancel button is disabled and the back key is swallowed. Outside
     * touches are already ignored by initViews.
     */
    public void setCancelEnabled(boolean enabled) {
        negativeText.setEnabled(enabled);
        if (enabled) {
            cancelLocked = 0;
        } else {
            cancelLocked = 1;
        }
    }

    /**
     * Content that fails StringUtils.isNotNull leaves the old text in place. Each </br> marker and
     * each occurrence of the second literal becomes a line break, so "a</br>b" shows as two lines.
     */
    public UpdateProgressDialog setContent(String content) {
        if (StringUtils.isNotNull(content)) {
            contentText.setText(content.replace("</br>", "\n").replace(" ", "\n"));
        }
        return this;
    }

    public UpdateProgressDialog setPositiveText(String value) {
        this.positiveText.setText(value);
        return this;
    }

    public UpdateProgressDialog setListener(UpdateActionListener listener) {
        this.listener = listener;
        return this;
    }

    public UpdateProgressDialog setSpeed(int speed) {
        progressSpeed.setText(speed + "%");
        return this;
    }

    public UpdateProgressDialog setProgressTitle(String msg) {
        progressTitle.setText(msg);
        return this;
    }

    /**
     * Expects progress as a percentage, since the same int feeds both the bar and the speed label:
     * 42 sets the bar to 42 and shows "42%". Only exactly 100 switches the title to the finish
     * text. The layout swap happens just once, on the first call.
     */
    public UpdateProgressDialog setProgress(int progress) {
        if (progressLayout.getVisibility() != View.VISIBLE) {
            progressLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
        if (progress == 100) {
            progressTitle.setText(getContext().getResources().getString(R.string.update_finish));
        }
        progressBar.setProgress(progress);
        setSpeed(progress);
        return this;
    }

    /**
     * A title that fails StringUtils.isNotNull leaves the previous title in place.
     */
    public UpdateProgressDialog setTitle(String title) {
        if (StringUtils.isNotNull(title)) {
            titleText.setText(title);
        }
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallow the back key while cancelling is disabled
        if (keyCode == KeyEvent.KEYCODE_BACK && cancelLocked == 1) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface UpdateActionListener {
        void onConfirm();

        void onCancel();
    }
}
