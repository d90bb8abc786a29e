/*
 * Collects a number and a name in a form dialog and hands them to an AddPrintListener, together
 * with the type and cloud id stored beforehand. onCreate looks up the views and wires the buttons.
 * setName and setNo write into those views, so they need the dialog shown first. setPrintType and
 * setPrintCloudId only store fields, so they can be called any time before save. Save checks that
 * the number is filled in, cancel and scan only notify the listener, and the close icon dismisses.
 */
package com.brirafen.stage.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.StringUtils2;

import com.brirafen.stage.R;
import com.lwb.framelibrary.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Form for adding a print entry with a number and a name. It also carries printType and
 * printCloudId, which are passed back unchanged on save.
 */
public class AddPrintDialog extends Dialog {
    private TextView cancelButton;
    private TextView saveButton;
    private ImageView closeButton;
    private EditText noEdit;
    private EditText nameEdit;
    private ImageView scanButton;
    private AddPrintListener listener;
    /**
     * Stored until save and passed back as given; it stays 0 if it is never set.
     */
    private int printCloudId;
    private int printType;

    public AddPrintDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public AddPrintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(AddPrintListener listener) {
        this.listener = listener;
    }

    /**
     * Installs two filters on the given field, replacing any it had: a punctuation check, then a
     * 10-character cap. The punctuation check looks at the inserted text as a whole, so pasting
     * "ab#c" inserts nothing at all rather than "abc". Returning null keeps the insertion
     * unchanged.
     */
    public void setInputFilter(EditText editText) {
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            // A character class of ASCII and full-width punctuation plus the space character; a
            // single match anywhere rejects the whole insertion.
            String speChat = "[- `~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
            Pattern pattern = Pattern.compile(speChat);
            Matcher matcher = pattern.matcher(source.toString());
            if (matcher.find()) {
                return "";
            }
            return null;
        }, new InputFilter.LengthFilter(10)});
    }

    public void setPrintCloudId(int printCloudId) {
        this.printCloudId = printCloudId;
    }

    public void setName(String name) {
        nameEdit.setText(name);
    }

    public void setNo(String no) {
        noEdit.setText(no);
        // Moves the cursor after the filled text so that typing continues at the end.
        noEdit.setSelection(noEdit.getText().length());
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_add_print);

        cancelButton = findViewById(R.id.tv_cancel);
        saveButton = findViewById(R.id.tv_save);
        noEdit = findViewById(R.id.et_no);
        nameEdit = findViewById(R.id.et_name);
        closeButton = findViewById(R.id.iv_close);
        scanButton = findViewById(R.id.iv_scan);

        closeButton.setOnClickListener(v -> dismiss());
        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.cancel();
            }
        });
        // Without a listener nothing happens, not even the empty check. An empty number shows the
        // field's hint as a toast and keeps the dialog open.
        saveButton.setOnClickListener(v -> {
            if (listener != null) {
                if (StringUtils2.isEmpty(noEdit.getText().toString())) {
                    ToastUtil.showToast(noEdit.getHint().toString());
                    return;
                }
                listener.onSave(noEdit.getText().toString(), nameEdit.getText().toString(), printType, printCloudId);
            }
        });
        scanButton.setOnClickListener(v -> listener.onScan());

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only the name gets the filters; the number field is left unfiltered here.
        setInputFilter(nameEdit);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Trims the name to its first 10 characters if it grows past 10. setText runs this
            // watcher again, which then sees length 10 and stops.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 10) {
                    nameEdit.setText(s.subSequence(0, 10));
                }
            }
        });
    }

    public interface AddPrintListener {
        void onScan();

        void onSave(String no, String name, int printType, int printCloudId);

        void cancel();
    }
}
