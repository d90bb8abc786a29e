// Stand-in for iFlytek MSC's RecognizerDialog (speech engine): no recogniser here, so showing it hears nothing.
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RecognizerDialog {
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        initListener.onInit(ErrorCode.SUCCESS);
    }

    /**
     * Values are kept but nothing here reads them, whereas the iFlytek dialog passes them to its
     * recogniser.
     */
    public void setParameter(String name, String value) {
        parameters.put(name, value);
    }

    public void setUILanguage(Locale locale) {
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
    }
}
