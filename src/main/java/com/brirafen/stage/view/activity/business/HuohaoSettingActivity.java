/*
 * Lets the user pick one of four huohao numbering rules, enter or scan the starting huohao, and
 * save both. The rule index chosen in the picker drives the rest of the screen. It sets the length
 * limit (9 for rules 0 and 1, 4 for rules 2 and 3), whether the scan icon shows, what a scan
 * result must match and when submit is enabled. Typed input is filtered per character to letters,
 * digits, hyphen and Chinese characters. The rule list from initData and the views from initView
 * must exist before initExtra installs the filters and the text watcher.
 */
package com.brirafen.stage.view.activity.business;

import android.annotation.SuppressLint;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.HuohaoSettingBean;
import com.brirafen.stage.tool.KeyboardUtil;
import com.brirafen.stage.view.base.BaseScanActivity;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenter;

import app.util.OrderNumberCache;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HuohaoSettingActivity extends BaseScanActivity {
    private EditText huohaoInput;
    private Button sureButton;
    private TextView typeText;
    private ImageView scanIcon;

    /**
     * Shared settings object loaded in initView and written back only on submit.
     */
    private HuohaoSettingBean huohaoSetting;
    private List<String> typeNames = new ArrayList<>();
    private com.bigkoo.pickerview.OptionsPickerView<String> typePicker;

    /**
     * Index into typeNames as built in initData; this is the number stored as the saved rule.
     */
    private int huohaoType = 0;
    /**
     * Package-visible flag that setSubmitEnabled mirrors onto the button.
     */
    boolean canSubmit;
    private InputFilter lengthFilter;
    private InputFilter alphanumericFilter;

    private void initTypePicker(final List<String> typeNames) {
        if (typePicker == null) {
            com.bigkoo.pickerview.OptionsPickerView.Builder builder = new com.bigkoo.pickerview.OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                typeText.setText(typeNames.get(options1));
                // Switching to a different rule empties the field, since the old value may not fit
                // the new limit. Picking the same rule keeps the text.
                if (huohaoType != options1) {
                    huohaoInput.setText("");
                }
                huohaoType = options1;
                // The field was cleared before huohaoType changed, so the watcher judged it under
                // the old rule. Submit is therefore set explicitly here: off for rule 0 until the
                // text ends in a digit.
                if (options1 != 1 && options1 != 2 && options1 != 3) {
                    huohaoInput.setHint("请输入或扫描货架号最长9位");
                    lengthFilter = new InputFilter.LengthFilter(9);
                    // setFilters replaces the whole array, so the character filter has to be
                    // passed again with each new length filter.
                    huohaoInput.setFilters(new InputFilter[]{alphanumericFilter, lengthFilter});
                    scanIcon.setVisibility(View.GONE);
                    canSubmit = false;
                    setSubmitEnabled(false);
                } else {
                    if (huohaoType == 1) {
                        huohaoInput.setHint("请输入或扫描货架号最长9位");
                        lengthFilter = new InputFilter.LengthFilter(9);
                        huohaoInput.setFilters(new InputFilter[]{alphanumericFilter, lengthFilter});
                    } else {
                        huohaoInput.setHint("请输入或扫描货架号最长4位");
                        lengthFilter = new InputFilter.LengthFilter(4);
                        huohaoInput.setFilters(new InputFilter[]{alphanumericFilter, lengthFilter});
                    }
                    scanIcon.setVisibility(View.VISIBLE);
                    // Rules 1 to 3 allow submit even while the field is empty.
                    canSubmit = true;
                    setSubmitEnabled(true);
                }
            });
            builder.setTitleText("提货号编号规则");
            builder.setCancelColor(mContext.getResources().getColor(R.color.gray_666));
            builder.setSubmitColor(mContext.getResources().getColor(R.color.tab_bar_theme));
            typePicker = builder.build();
            typePicker.setPicker(typeNames);
            typePicker.setKeyBackCancelable(true);
        }
    }

    /**
     * Returns true when the last character parses as an int, so "A12" gives true and "12A" false.
     * An empty string makes substring throw, which gives false.
     */
    private boolean isLastCharDigit(String huohao) {
        try {
            String last = huohao.substring(huohao.length() - 1);
            Integer.parseInt(last);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void initInputFilters() {
        // Keeps only matching characters, one at a time, so pasted "A_1 2" becomes "A12". The
        // returned builder replaces the inserted text even when nothing was removed.
        alphanumericFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                String speChat = "[a-zA-Z0-9-\u4e00-\u9fa5]";//汉字/数字/字母/中划线都允许
                Pattern pattern = Pattern.compile(speChat);
                String result = charSequence.toString();
                StringBuilder builder = new StringBuilder();//辅助字符串

                for (int j = 0; j < result.length(); j++) {
                    char tmp = result.charAt(j);
                    Matcher m = pattern.matcher(tmp + "");
                    if (m.matches()) {
                        builder.append(tmp);
                    }
                }

                return builder;
            }
        };
        // The initial limit comes from the saved rule: 4 for rules 2 and 3, 9 otherwise.
        if (huohaoType != 2 && huohaoType != 3) {
            lengthFilter = new InputFilter.LengthFilter(9);
            huohaoInput.setFilters(new InputFilter[]{alphanumericFilter, lengthFilter});
        } else {
            lengthFilter = new InputFilter.LengthFilter(4);
            huohaoInput.setFilters(new InputFilter[]{alphanumericFilter, lengthFilter});
        }
    }

    /**
     * Enabled state, text colour and background always change together.
     */
    private void setSubmitEnabled(boolean canSubmit) {
        if (canSubmit) {
            sureButton.setEnabled(true);
            sureButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            sureButton.setBackground(getResources().getDrawable(R.drawable.btn_bg_pressed));
        } else {
            sureButton.setEnabled(false);
            sureButton.setTextColor(ContextCompat.getColor(mContext, R.color.primarytext));
            sureButton.setBackground(getResources().getDrawable(R.drawable.btn_bg_normal));
        }
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        initInputFilters();
        watchInputChanges();
    }

    @Override
    public void onResult(String result) {
        // A scan must be 1 to 9 letters, digits or hyphens for rule 1, and 1 to 4 for any other
        // rule. For example, "A-12345" fits rule 1 but is refused for rule 2. The check trims the
        // text, but the untrimmed text is written.
        Pattern p;
        if (huohaoType == 1) {
            p = Pattern.compile("[a-zA-Z0-9-]{1,9}");
        } else {
            p = Pattern.compile("[a-zA-Z0-9-]{1,4}");
        }
        boolean isNum = p.matcher(result.trim()).matches();
        if (isNum) {
            huohaoInput.setText(result);
        } else {
            if (huohaoType == 1) {
                ToastUtil.showToast("货号格式错误，最长9位");
            } else {
                ToastUtil.showToast("货号格式错误，最长4位");
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The order of these entries defines the stored rule numbers 0 to 3 used everywhere else.
        typeNames.add("编号自然累加");
        typeNames.add("固定货架号");
        typeNames.add("货架号-单号后四位");
        typeNames.add("货架号-手机后四位");
        initTypePicker(typeNames);
    }

    @Override
    protected void initView() {
        huohaoInput = findViewById(R.id.et_huohao_edit);
        sureButton = findViewById(R.id.btn_sure);
        typeText = findViewById(R.id.tv_type_1);
        scanIcon = findViewById(R.id.iv_scan_huohao);

        findViewById(R.id.iv_scan_huohao).setOnClickListener(this);
        findViewById(R.id.rl_choose_type).setOnClickListener(this);
        findViewById(R.id.iv_scan_huohao).setOnClickListener(this);
        sureButton.setOnClickListener(this);

        // typeNames must already hold the four rules here, or get(huohaoType) fails.
        huohaoSetting = HuohaoSettingBean.getInstance(mContext);
        huohaoType = huohaoSetting.getHuohaoType();
        typeText.setText(typeNames.get(huohaoType));
        if (StringUtils2.isNotEmpty(huohaoSetting.getHuohao())) {
            huohaoInput.setText(huohaoSetting.getHuohao());
            huohaoInput.setSelection(huohaoSetting.getHuohao().length());
        }
        // Rule 0 leaves the hint and scan icon as the layout defines them. Rule 1 overrides the
        // 4-character hint set just above.
        if (huohaoType == 1 || huohaoType == 2 || huohaoType == 3) {
            scanIcon.setVisibility(View.VISIBLE);
            huohaoInput.setHint("请输入或扫描货架号最长4位");
        }
        if (huohaoType == 1) {
            huohaoInput.setHint("请输入或扫描货架号最长9位");
        }
    }

    /**
     * Enables the submit button depending on the current input and numbering type.
     */
    @SuppressLint("CheckResult")
    public void watchInputChanges() {
        // textChanges emits the current text on subscription, so the button state is set right
        // away and again on every edit. Rule 0 needs non-empty text ending in a digit; every other
        // rule allows submit.
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(huohaoInput).subscribe(charSequence -> {
            if (huohaoType == 0) {
                if (StringUtils2.isNotEmpty(charSequence.toString()) && isLastCharDigit(charSequence.toString())) {
                    canSubmit = true;
                } else {
                    canSubmit = false;
                }
            } else {
                canSubmit = true;
            }
            setSubmitEnabled(canSubmit);
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_scan_huohao:
                startCapture();
                break;
            case R.id.rl_choose_type:
                if (typePicker != null && !typePicker.isShowing()) {
                    KeyboardUtil.hideKeyboard(mContext);
                    typePicker.show();
                }
                break;
            case R.id.btn_sure:
                // Rule 0 is checked for empty text and a final digit, and rules 2 and 3 for
                // length, before anything is saved. If the settings object is missing, the screen
                // still returns RESULT_OK without saving.
                String huohao = huohaoInput.getText().toString().trim();
                if (huohaoType == 0) {
                    if (StringUtils2.isEmpty(huohao)) {
                        ToastUtil.showToast("请输入货号");
                        return;
                    }
                    if (!isLastCharDigit(huohao)) {
                        ToastUtil.showToast("最后一位必须是数字");
                        return;
                    }
                }
                if ((huohaoType == 2 || huohaoType == 3) && huohao.length() > 4) {
                    ToastUtil.showToast("请输入或扫描货架号最长4位");
                    return;
                }
                if (huohaoSetting != null) {
                    huohaoSetting.setHuohaoType(huohaoType);
                    huohaoSetting.setName(typeText.getText().toString());
                    huohaoSetting.setHuohao(huohao);
                    huohaoSetting.saveData(mContext);
                    // The huohao is also stored as the last order number.
                    OrderNumberCache.saveLastOrderNumber(mContext, huohao);
                }
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huohao_setting;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return "提货号设置";
    }
}
