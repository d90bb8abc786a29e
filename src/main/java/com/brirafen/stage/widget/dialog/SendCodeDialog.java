/*
 * Collects a verification code for a stored mobile number. Tapping send disables the button,
 * starts a 60-second countdown and requests a code; the user then types the code and confirms. The
 * countdown's Disposable is kept in countdownDisposable so that a restart, completion or onStop
 * can cancel it. When the countdown reaches zero the button is re-enabled with resend text.
 * Confirm rejects an empty code, then dismisses and passes type and code to the
 * CodeConfirmListener.
 */
package com.brirafen.stage.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.net.HttpApiHelper;
import com.lwb.framelibrary.utils.ToastUtil;

import app.util.RequestHeaders;
import app.util.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SendCodeDialog extends Dialog {
    private CodeConfirmListener callback;
    private TextView contentText;
    private TextView enterText;
    private ImageView closeIcon;
    private TextView titleText;
    private EditText codeInput;
    private Button sendButton;
    private Disposable countdownDisposable;

    /**
     * Passed back unchanged in onConfirm. It and mobile are set only by the three-argument
     * constructor, so the two-argument one leaves them at 0 and null.
     */
    private int type;
    private String mobile;

    /**
     * The fields are assigned after the delegated constructor returns. onCreate only runs at
     * show(), so the prompt text built there still sees mobile.
     */
    public SendCodeDialog(Context context, String mobile, int type) {
        this(context, R.style.Dialog);
        this.mobile = mobile;
        this.type = type;
    }

    public SendCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * With no countdown running, this only resets the field to null, so calling it repeatedly has
     * no further effect.
     */
    private void cancelCountdown() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        countdownDisposable = null;
    }

    /**
     * The request is sent without waiting for its result. The account headers, plus the mobile
     * under the key shown, are built into a request body together with the token. Both outcomes
     * only raise a toast, and only while the dialog is still showing, so a reply that arrives
     * after dismissal is dropped.
     */
    private void sendCode() {
        Map<String, String> header = RequestHeaders.getAccountHeaders(getContext());
        header.put("Moblie", mobile);
        HttpApiHelper.Companion.handleResponse(HttpApiHelper.Companion.getInstance().getApiService().sendVerificationCode(com.brirafen.stage.net.signing.RequestBodyBuilder.build(header, RequestHeaders.getToken())))
                .subscribe(new ApiObserver<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean responseBean) {
                        if (isShowing()) {
                            ToastUtil.showMessage(responseBean.getExcuteMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isShowing()) {
                            ToastUtil.showMessage(msg);
                        }
                    }
                });
    }

    public void setCallback(CodeConfirmListener callback) {
        this.callback = callback;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Any running countdown is cancelled first so two never write to the button. interval with no
     * initial delay emits 0, 1, 2 and so on, once per second. take(61) stops after the value 60,
     * and the map turns 0 into 60 and 60 into 0. The button therefore reads 60 down to 1 with the
     * seconds suffix, then the resend text.
     */
    public void startCountdown() {
        cancelCountdown();
        // Emits 60 down to 0, one value per second
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(61L)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return 60L - aLong;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored here so cancelCountdown can stop this subscription.
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Only the final value re-enables the button, which the send click handler
                        // disabled.
                        if (aLong <= 0L) {
                            sendButton.setText(getContext().getString(R.string.dialog_reset_password_resend_text));
                            sendButton.setEnabled(true);
                        } else {
                            sendButton.setText(aLong + getContext().getString(R.string.second));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Clears the field once all 61 values have been emitted.
                        cancelCountdown();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_send_msg, null));
        this.setCanceledOnTouchOutside(false);
        contentText = findViewById(R.id.tv_content);
        enterText = findViewById(R.id.tv_enter);
        closeIcon = findViewById(R.id.iv_close);
        titleText = findViewById(R.id.tv_title);
        codeInput = findViewById(R.id.et_code);
        sendButton = findViewById(R.id.btn_send_msg);
        contentText.setText(getContext().getString(R.string.dialog_reset_password_input_hint, mobile));
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling before the countdown starts blocks a second send until the countdown
                // ends.
                sendButton.setEnabled(false);
                startCountdown();
                sendCode();
            }
        });
        enterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    if (StringUtils2.isEmpty(codeInput.getText().toString())) {
                        ToastUtil.showMessage(getContext().getString(R.string.input_verification_hint));
                        return;
                    }
                    // The dialog is dismissed before the callback runs. With no callback set the
                    // tap does nothing, not even the empty check.
                    dismiss();
                    callback.onConfirm(type, codeInput.getText().toString());
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown once the dialog is no longer visible, so ticks do not keep updating
        // a hidden button.
        cancelCountdown();
    }

    public interface CodeConfirmListener {
        void onConfirm(int type, String code);
    }
}
