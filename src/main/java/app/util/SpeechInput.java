/*
 * Runs speech-to-text dictation for an activity: start asks for the RECORD_AUDIO permission and
 * then opens a RecognizerDialog set up for Mandarin dictation. Recognized text reaches the stored
 * ResultCallback only when it is a phone number or is 5 to 10 characters long. The singleton keeps
 * the latest activity and callback, so each start replaces them.
 */
package app.util;

import android.app.Activity;

import app.callback.BooleanObserver;
import app.callback.SpeechListener;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Locale;

public class SpeechInput {

    private SpeechInput() {
    }

    public static SpeechInput getInstance() {
        return SpeechInputHolder.INSTANCE;
    }

    private RecognizerDialog dialog;
    private ResultCallback callback;
    private Activity activity;

    /**
     * 语音转文字初始化
     */
    public void start(Activity activity, ResultCallback callback) {
        this.callback = callback;
        this.activity = activity;
        // The dialog is created only after the permission result arrives; a denial goes to this
        // call's callback without opening it.
        new RxPermissions(activity).request(android.Manifest.permission.RECORD_AUDIO).subscribe(new BooleanObserver() {
            @Override
            public void onNext(Boolean value) {
                if (value) {
                    SpeechInput.this.startRecognizer();
                } else {
                    callback.onError("权限被禁止");
                }
            }
        });
    }

    private void startRecognizer() {
        // 1.创建RecognizerDialog对象
        dialog = new RecognizerDialog(activity, new InitListener() {
            @Override
            public void onInit(int code) {
                if (code != ErrorCode.SUCCESS) {
                    // A non-zero init code is passed on as text; success is silent.
                    callback.onError("初始化失败，错误码+" + code);
                }
            }
        });
        // 2.设置听写参数
        dialog.setParameter(SpeechConstant.DOMAIN, "iat");
        dialog.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        dialog.setParameter(SpeechConstant.ASR_PTT, "0");
        dialog.setParameter(SpeechConstant.ACCENT, "mandarin");
        //设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        dialog.setParameter(SpeechConstant.VAD_EOS, "700");
        //设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        dialog.setParameter(SpeechConstant.VAD_BOS, "1500");
        // 3.设置UI语言
        dialog.setUILanguage(Locale.ENGLISH);
        dialog.setParameter("text_encoding", "utf-8");
        dialog.setListener(new SpeechListener() {
            @Override
            protected void onResult(String text) {
                // Phone numbers are 11 digits beginning with 1, per StringUtils2.isPhoneNumber;
                // other text must be 5 to 10 characters, so "12345" passes while "1234" and an
                // 11-character non-phone string are silently dropped.
                if (StringUtils2.isPhoneNumber(text)) {
                    callback.onResult(text);
                } else if (text.length() >= 5 && text.length() <= 10) {
                    if (SpeechInput.this.callback != null) {
                        SpeechInput.this.callback.onResult(text);
                    }
                }
            }

            @Override
            public void onError(SpeechError error) {
                if (SpeechInput.this.callback != null) {
                    // Errors go to whichever callback start stored last.
                    SpeechInput.this.callback.onError(error.getPlainDescription(true));
                }
            }
        });
        dialog.show();
    }

    public interface ResultCallback {
        void onResult(String result);
        void onError(String error);
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and only once, without explicit locking.
     */
    private static class SpeechInputHolder {
        private static final SpeechInput INSTANCE = new SpeechInput();
    }

}
