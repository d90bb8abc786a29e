/*
 * Collects label-printing input for one of four templates, checks it, and sends a print request
 * through the presenter. The user picks a template, which shows its input panel, and types a count
 * of 0 to 5000. submitPrint then builds a shelf number whose trailing digits are the start of the
 * numbering. onResume asks the presenter for the default printer, and showPrint stores the result;
 * submitPrint refuses to print until that has arrived. The getTemplateNParams methods read
 * printCount, shelfNo and equipmentNo as left by those steps. A click guard and a 4-second handler
 * stop repeated print taps.
 */
package com.brirafen.stage.view.activity.business;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.PrintBean;
import com.brirafen.stage.control.presenter.PrinterListPresenter;
import com.brirafen.stage.tool.KeyboardUtil;
import com.brirafen.stage.view.activity.mine.PrintSettingActivity;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.brirafen.stage.widget.dialog.MessageDialog2;
import com.brirafen.stage.widget.dialog.PrintNumberDialog;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.widget.edittext.InLimitEditText;
import com.uuzuche.lib_zxing.encoding.EncodingHandler;

import app.contract.PrintListPresenter;
import app.contract.PrintListView;
import app.util.DateUtils;
import app.util.PrefsCache;
import app.util.StringUtils2;
import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintOrderNumberActivity extends BaseManyActivity<PrintListView, PrintListPresenter<PrintListView>> implements PrintListView, View.OnClickListener {
    private TextView paperChooseText;
    private TextView mouldText;
    private RelativeLayout mouldOneLayout;
    private RelativeLayout mouldTwoLayout;
    private RelativeLayout mouldThreeLayout;
    private RelativeLayout mouldFourLayout;
    private Button startPrintButton;

    private InLimitEditText printNumInput;
    private InLimitEditText mouldOneArticleNumber;
    private InLimitEditText mouldTwoName;
    private InLimitEditText mouldTwoArticleNumber;
    private InLimitEditText mouldThreeTitle;
    private InLimitEditText moduleThreeOther;
    private InLimitEditText moduleThreeHuohao;
    private InLimitEditText moduleFourDay;
    private InLimitEditText moduleFourHuohao;
    private InLimitEditText moduleFourShelf;
    private ImageView qrCodeImage;

    private LoadingDialog waitDialog;
    private PrintNumberDialog qrDialog;
    private MessageDialog2 offlineDialog;

    private ProgressDialog progressDialog2;
    private OptionsPickerView<String> paperPicker;
    private List<String> paperOptions;
    private OptionsPickerView<String> mouldPicker;
    private List<String> mouldOptions;
    /**
     * Index of the chosen template, 0 to 3, matching the position in mouldOptions; passed as-is to
     * printTemplate.
     */
    private int selectedMould = 0;

    /**
     * Copied from the PrintBean in showPrint; stays null until the presenter delivers a printer.
     */
    private String equipmentNo;
    /**
     * Non-numeric prefix of shelfNo, that is, everything before its trailing run of digits, cut
     * off in submitPrint.
     */
    private String shelfNoText;
    private PrintBean printBean;
    /**
     * Set by a print click and cleared by debounceHandler, so a second tap within 4 seconds only
     * shows a wait toast.
     */
    private boolean printing = false;
    /**
     * Updated both while typing (afterTextChanged) and in submitPrint, so the template maps always
     * carry the latest parsed count.
     */
    private int printCount = 0;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one; Calendar counts Sunday as 1, so Sunday maps to
     * "7" and Monday (2) to "1".
     */
    private String[] weekdayNames = {"7", "1", "2", "3", "4", "5", "6"};

    @SuppressLint("HandlerLeak")
    private Handler debounceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            printing = false;
        }
    };

    @Override
    public Map<String, String> getTemplate2Params() {
        // Template 2 adds the name typed in the second panel to the common size, type, count,
        // shelf and device fields.
        Map<String, String> params = new HashMap<>();
        params.put("TemplateSize", "50mm*30mm");
        params.put("TemplateType", "2");
        params.put("PrintNum", printCount + "");
        // shelfNo is whatever submitPrint computed last, so this map is only meaningful after a
        // successful submitPrint.
        params.put("ShelfNo", shelfNo + "");
        params.put("EquipmentNo", equipmentNo + "");
        params.put("Name", mouldTwoName.getText().toString());
        return params;
    }

    @Override
    public Map<String, String> getTemplate3Params() {
        // Template 3 also sends the title, extra info and the stored QR code text; submitPrint
        // rejects template 3 if that stored text is empty.
        Map<String, String> params = new HashMap<>();
        params.put("TemplateSize", "50mm*30mm");
        params.put("TemplateType", "3");
        params.put("PrintNum", printCount + "");
        params.put("ShelfNo", shelfNo + "");
        params.put("EquipmentNo", equipmentNo + "");
        params.put("Name", mouldThreeTitle.getText().toString());
        params.put("OtherInfo", moduleThreeOther.getText().toString());
        params.put("WeChatQRCode", PrefsCache.getString(mContext, "print_article_number_qr_code", ""));
        return params;
    }

    @Override
    public Map<String, String> getTemplate4Params() {
        // Template 4 sends only the common fields; its shelfNo is the day, shelf and number fields
        // joined with dashes in submitPrint.
        Map<String, String> params = new HashMap<>();
        params.put("TemplateSize", "50mm*30mm");
        params.put("TemplateType", "4");
        params.put("PrintNum", printCount + "");
        params.put("ShelfNo", shelfNo + "");
        params.put("EquipmentNo", equipmentNo + "");
        return params;
    }

    /**
     * 组装数据
     *
     * @return
     */
    @Override
    public Map<String, String> getTemplate1Params() {
        // Template 1 sends only the common fields, with shelfNo taken from the first panel's
        // number input.
        Map<String, String> params = new HashMap<>();
        params.put("TemplateSize", "50mm*30mm");
        params.put("TemplateType", "1");
        params.put("PrintNum", printCount + "");
        params.put("ShelfNo", shelfNo + "");
        params.put("EquipmentNo", equipmentNo + "");
        return params;
    }

    @Override
    public void showPrint(PrintBean bean) {
        // The stored bean is checked in submitPrint: null blocks printing, and a status other than
        // 1 routes through the offline confirmation.
        this.printBean = bean;
        this.equipmentNo = bean.getEquipmentNo();
    }

    @Override
    public void showMessage(String msg) {
        com.lwb.framelibrary.utils.ToastUtil.showToast(msg);
    }

    /**
     * 展示等待弹框
     */
    @Override
    public void showLoading() {
        // Reuses one dialog instance; it is created on the first call, made non-cancelable, and
        // later calls only re-show it if hidden.
        if (waitDialog != null) {
            waitDialog.setTitle(getString(R.string.wait_dialog_hint));
            if (!waitDialog.isShowing()) {
                waitDialog.show();
            }
        } else {
            waitDialog = new LoadingDialog(this);
            waitDialog.setTitle(getString(R.string.wait_dialog_hint));
            waitDialog.setCancelable(false);
            waitDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * 设置创建presenter
     */
    @Override
    public PrintListPresenter<PrintListView> createPresenter() {
        return new PrinterListPresenter(mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_print_order_number;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.print_order_title);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // Listens only to the count input: it keeps the button caption in sync and disables the
        // button for counts above 5000.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the raw text, not the parsed value, so a caption can show text that
                // afterTextChanged fails to parse.
                startPrintButton.setText(getString(R.string.print_order_begin_hint, s));
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Empty or non-numeric text throws here and is caught below, leaving
                    // printCount and the button state as they were.
                    printCount = Integer.parseInt(s.toString().trim());
                    // A count of 5001 greys out and disables the button, so submitPrint's own
                    // range check is a second guard for values set another way.
                    if (printCount > 5000) {
                        startPrintButton.setEnabled(false);
                        startPrintButton.setBackground(ContextCompat.getDrawable(mContext, R.color.dark_gray));
                    } else {
                        startPrintButton.setEnabled(true);
                        startPrintButton.setBackground(ContextCompat.getDrawable(mContext, R.color.colorAccent));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        printNumInput.addTextChangedListener(textWatcher);

    }

    /***
     *  提交打印请求
     */
    private void submitPrint() {
        //打印的数量
        String num = printNumInput.getText().toString();

        // 判断输入的数量是不是数字  并且属于0-5000范围内
        try {
            // Same parse as the watcher, repeated because the button can be tapped before any text
            // change has happened.
            printCount = Integer.parseInt(num);
            if (printCount < 0 || printCount > 5000) {
                com.lwb.framelibrary.utils.ToastUtil.showMessage(getString(R.string.print_order_input_count_error_warning));
                return;
            }
        } catch (Exception e) {
            com.lwb.framelibrary.utils.ToastUtil.showMessage(getString(R.string.print_order_input_count_error_warning));
            return;
        }

        // The branch is chosen by which numeral character the displayed template label contains;
        // if none matches, shelfNo keeps its value from the previous submit.
        if (mouldText.getText().toString().contains("一")) {
            shelfNo = mouldOneArticleNumber.getText().toString();

        } else if (mouldText.getText().toString().contains("二")) {
            if (mouldTwoName.getText().toString().equals("")) {
                com.lwb.framelibrary.utils.ToastUtil.showMessage(getString(R.string.print_order_input_model_error_warning));
                return;
            }
            // Template 2 and 3 names share one preference key, so saving either prefills both name
            // inputs next time initView runs.
            PrefsCache.putString(this, "print_article_number_name", mouldTwoName.getText().toString());
            shelfNo = mouldTwoArticleNumber.getText().toString();

        } else if (mouldText.getText().toString().contains("三")) {
            if (moduleThreeOther.getText().toString().equals("") || mouldThreeTitle.getText().toString().equals("")) {
                com.lwb.framelibrary.utils.ToastUtil.showMessage(getString(R.string.print_order_input_model_error_warning));
                return;
            } else {
                // Template 3 needs a QR code text saved earlier through the QR dialog; without it
                // the print is refused.
                String erweima = PrefsCache.getString(mContext, "print_article_number_qr_code", "");
                if (erweima.equals("")) {
                    com.lwb.framelibrary.utils.ToastUtil.showMessage(getString(R.string.print_order_input_model_error_warning));
                    return;
                }
            }
            PrefsCache.putString(this, "print_article_number_name", mouldThreeTitle.getText().toString());
            PrefsCache.putString(this, "print_article_number_info", moduleThreeOther.getText().toString());
            shelfNo = moduleThreeHuohao.getText().toString();

        } else if (mouldText.getText().toString().contains("四")) {
            if (!StringUtils2.isEmpty(moduleFourDay.getText().toString()) && !StringUtils2.isEmpty(moduleFourHuohao.getText().toString()) && !StringUtils2.isEmpty(moduleFourShelf.getText().toString())) {
                // Joined with long-dash separators so only the last part, the number field, forms
                // the trailing digit run, e.g. "3—A—0101".
                shelfNo = moduleFourDay.getText().toString() + "—" + moduleFourShelf.getText().toString() + "—" + moduleFourHuohao.getText().toString();
            } else {
                com.lwb.framelibrary.utils.ToastUtil.showMessage(getString(R.string.print_order_input_model_error_warning));
                return;
            }
        }
        // Empty results are rejected, e.g. when template 1's field is empty or no template branch
        // matched.
        if (StringUtils2.isEmpty(shelfNo)) {
            com.lwb.framelibrary.utils.ToastUtil.showMessage(getString(R.string.print_order_input_start_warning));
            return;
        }

        //数字的位数
        int length = 0;

        // 统计字符串末尾连续数字的位数
        char[] cs = shelfNo.toCharArray();
        // Counts ASCII digits from the end back to the first non-digit, e.g. "A0012" gives length
        // 4.
        for (int i = shelfNo.length() - 1; i >= 0; i--) {
            if (cs[i] <= '9' && cs[i] >= '0') {
                length++;
            } else {
                break;
            }
        }
        int upCount = length;
        // 判断字符串倒数第一位是否不是数字 不是数字则提示
        if (!endsWithDigit(shelfNo)) {
            ToastUtil.showToast(getString(R.string.print_order_input_type_warning));
            return;
        }
        // For "A0012" this leaves shelfNoText "A" and start "0012", which parses to 12, dropping
        // the leading zeros.
        shelfNoText = shelfNo.substring(0, shelfNo.length() - length);
        String start = shelfNo.substring(shelfNo.length() - upCount);
        int startValue = 0;
        if (!start.equals("")) {
            // The digit run is parsed as an int. A trailing run too long for an int cannot fit
            // the 8-character limit, so it gets the length warning.
            try {
                startValue = Integer.parseInt(start);
            } catch (NumberFormatException e) {
                com.lwb.framelibrary.utils.ToastUtil.showMessage(getString(R.string.print_order_input_exceed_warning));
                return;
            }
        }
        // Last number of the run: starting at 12 with a count of 3 gives 12, 13, 14, so upper is
        // 14.
        int upper =  startValue + printCount - 1;

        //字符的格式不能超过8个
        String lastMin = shelfNoText + upper;
        // For a single label only the start digits are measured; otherwise prefix plus last
        // number, e.g. "A" + 14 = "A14" (3 characters), must stay within 8.
        String firstLength = (printCount == 1) ? start : lastMin;
        if (firstLength.length() > 8) {
            com.lwb.framelibrary.utils.ToastUtil.showMessage(getString(R.string.print_order_input_exceed_warning));
            return;
        }
        //机器未初始化完成
        if (printBean == null) {
            com.lwb.framelibrary.utils.ToastUtil.showMessage(getString(R.string.print_machine_empty_warning));
            return;
        }
        // Status 1 goes straight to the presenter; any other status goes through the offline
        // confirmation first.
        if (printBean.getStatus() != 1) {
            showOfflineConfirm();
        } else {
            getPresenter().printTemplate(selectedMould);
        }

    }

    /**
     * Written by submitPrint and read by the template map builders; starts empty so a first submit
     * with no template match is rejected.
     */
    String shelfNo = "";

    /***
     * 初始化选择模板
     */
    private void initMouldPicker() {
        // The picker callback shows only the chosen template's panel and records the index; the
        // visibility check skips work when that panel is already visible.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(mContext, (options1, option2, options3, v) -> {
            if (options1 == 0) {
                if (mouldOneLayout.getVisibility() == View.GONE) {
                    mouldOneLayout.setVisibility(View.VISIBLE);
                    mouldTwoLayout.setVisibility(View.GONE);
                    mouldThreeLayout.setVisibility(View.GONE);
                    mouldFourLayout.setVisibility(View.GONE);
                }
            } else if (options1 == 1) {
                if (mouldTwoLayout.getVisibility() == View.GONE) {
                    mouldOneLayout.setVisibility(View.GONE);
                    mouldTwoLayout.setVisibility(View.VISIBLE);
                    mouldThreeLayout.setVisibility(View.GONE);
                    mouldFourLayout.setVisibility(View.GONE);
                }
            } else if (options1 == 2) {
                if (mouldThreeLayout.getVisibility() == View.GONE) {
                    mouldOneLayout.setVisibility(View.GONE);
                    mouldTwoLayout.setVisibility(View.GONE);
                    mouldThreeLayout.setVisibility(View.VISIBLE);
                    mouldFourLayout.setVisibility(View.GONE);
                }
            } else if (options1 == 3) {
                if (mouldFourLayout.getVisibility() == View.GONE) {
                    mouldOneLayout.setVisibility(View.GONE);
                    mouldTwoLayout.setVisibility(View.GONE);
                    mouldThreeLayout.setVisibility(View.GONE);
                    mouldFourLayout.setVisibility(View.VISIBLE);
                }
            }
            selectedMould = options1;
            // The label set here is what submitPrint scans for a numeral to decide which panel's
            // inputs to read.
            mouldText.setText(mouldOptions.get(options1));
        });
        builder.setTitleText(getString(R.string.print_order_dialog_select_model_title));

        mouldPicker = builder.build();
        mouldPicker.setPicker(mouldOptions);
        mouldPicker.setKeyBackCancelable(true);
    }


    /***
     * 初始化选择纸张
     */
    private void initPaperPicker() {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(mContext, (options1, option2, options3, v) -> {
            // Only updates the displayed text; the template maps always send the fixed 50mm*30mm
            // size regardless of this choice.
            paperChooseText.setText(paperOptions.get(options1));
        });
        builder.setTitleText("纸张选择");
        paperPicker = builder.build();
        paperPicker.setPicker(paperOptions);
        paperPicker.setKeyBackCancelable(true);
    }

    private void showOfflineConfirm() {
        // The dialog is created and shown only the first time; once it exists, later offline
        // submits print straight away without asking again.
        if (offlineDialog == null) {
            offlineDialog = new MessageDialog2(this);
            offlineDialog.show();
            offlineDialog.setTitle(getString(R.string.prompt));
            offlineDialog.setCancelText(getString(R.string.cancel));
            offlineDialog.setEnterText(getString(R.string.determine));
            offlineDialog.setContent("打印机处于离线状态，\n是否确定打印？");
            offlineDialog.setListener(new MessageDialog2.ActionListener() {
                @Override
                public void onConfirm() {
                    // Confirming prints but leaves the dialog open; only cancel dismisses it here.
                    getPresenter().printTemplate(selectedMould);

                }

                @Override
                public void onCancel() {
                    offlineDialog.dismiss();
                }
            });
        } else {
            getPresenter().printTemplate(selectedMould);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Option lists are filled here and read by the pickers built in initView, so this has to
        // run first for the pickers to have entries.
        paperOptions = new ArrayList<>();
        paperOptions.add("50mm*30mm");

        // The order of these four labels defines the template index 0 to 3 used by the picker and
        // printTemplate.
        mouldOptions = new ArrayList<>();
        mouldOptions.add(getString(R.string.print_order_model_1));
        mouldOptions.add(getString(R.string.print_order_model_2));
        mouldOptions.add(getString(R.string.print_order_model_3));
        mouldOptions.add(getString(R.string.print_order_model_4));
    }

    private void bindViews() {
        paperChooseText = findViewById(R.id.tv_paper_choose);
        mouldText = findViewById(R.id.tv_mould);
        mouldOneLayout = findViewById(R.id.rl_mould_one);
        mouldTwoLayout = findViewById(R.id.rl_moudle_two);
        mouldThreeLayout = findViewById(R.id.rl_moudle_three);
        mouldFourLayout = findViewById(R.id.rl_moudle_fore);
        startPrintButton = findViewById(R.id.btn_start_print);

        printNumInput = findViewById(R.id.et_print_num);
        mouldOneArticleNumber = findViewById(R.id.moudle_one_article_number);
        mouldTwoName = findViewById(R.id.moudle_two_name);
        mouldTwoArticleNumber = findViewById(R.id.moudle_two_article_number);
        mouldThreeTitle = findViewById(R.id.et_three_title);
        moduleThreeHuohao = findViewById(R.id.et_three_huohao);
        moduleThreeOther = findViewById(R.id.et_three_other);
        moduleFourDay = findViewById(R.id.moudle_four_day);
        moduleFourHuohao = findViewById(R.id.moudle_four_huohao);
        moduleFourShelf = findViewById(R.id.moudle_four_huojiahao);
        qrCodeImage = findViewById(R.id.print_order_erweima);

        // 点击事件
        findViewById(R.id.rl_paper_choose).setOnClickListener(this);
        findViewById(R.id.rl_choose_mould).setOnClickListener(this);
        findViewById(R.id.btn_start_print).setOnClickListener(this);

        findViewById(R.id.print_order_erweima).setOnClickListener(this);
    }

    private void setupInputs() {
        // Configured with a cancel button that only dismisses it; nothing in this class shows or
        // updates its progress.
        progressDialog2 = new ProgressDialog(this);
        progressDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog2.setCancelable(true);
        progressDialog2.setCanceledOnTouchOutside(false);
        progressDialog2.setTitle(getString(R.string.print_order_text));
        progressDialog2.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });


        // Limit type 1 is used for the free-text and number fields, and 5 for the count, day and
        // template-4 number fields.
        mouldOneArticleNumber.setLimitType(1);
        mouldTwoArticleNumber.setLimitType(1);
        mouldTwoName.setLimitType(1);
        moduleThreeHuohao.setLimitType(1);
        moduleThreeOther.setLimitType(1);
        mouldThreeTitle.setLimitType(1);
        printNumInput.setLimitType(5);
        moduleFourDay.setLimitType(5);
        moduleFourShelf.setLimitType(1);
        moduleFourHuohao.setLimitType(5);
    }

    //判断字符串末尾是否为数字
    private boolean endsWithDigit(String shelfNo) {
        try {
            // Parses only the last character, so it succeeds exactly when that character is a
            // digit.
            Integer.parseInt(shelfNo.substring(shelfNo.length() - 1));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    protected void initView() {
        // Views must be bound before setupInputs and the pickers use them.
        bindViews();
        setupInputs();

        initPaperPicker();

        initMouldPicker();

        setRightText(true, getString(R.string.print_right_btn_text));
        setRightTextColor(getResources().getColor(R.color.system_color));
        setRightBtnOnClick(v -> startActivity(new Intent(v.getContext(), PrintSettingActivity.class)));

        startPrintButton.setText(getString(R.string.print_order_begin_hint, "0"));

        qrDialog = new PrintNumberDialog(mContext);
        moduleThreeOther.setText(PrefsCache.getString(this, "print_article_number_info", ""));
        mouldThreeTitle.setText(PrefsCache.getString(this, "print_article_number_name", ""));
        mouldTwoName.setText(PrefsCache.getString(this, "print_article_number_name", ""));
//        若当天存储的货号为空 或者不相同
        String[] mString = PrefsCache.getString(mContext, "LASTHUOHAO", "").split("\\*");

        // A stored number is kept only when a day is present and equals today; otherwise a fresh
        // one comes from StringUtils2.nextOrderNumber("").
        String huohao = mString[0];
        if (TextUtils.isEmpty(huohao)) {
            huohao = StringUtils2.nextOrderNumber("");
        } else {
            String currentDayString = DateUtils.getCurrentDayString();
            if (mString.length == 1) {
                huohao = StringUtils2.nextOrderNumber("");
            } else if (!currentDayString.equals(mString[1])) {
                huohao = StringUtils2.nextOrderNumber("");
            }
        }
        int dayForWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Prefills template 4's day field with today's weekday digit, e.g. a Wednesday (Calendar
        // value 4) gives "3".
        String day = weekdayNames[dayForWeek - 1];
        moduleFourDay.setText(day);
        mouldOneArticleNumber.setText(huohao);
        mouldTwoArticleNumber.setText(huohao);
        moduleThreeHuohao.setText(huohao);
        // Renders the saved QR text as a 100-pixel code; any error from encoding is ignored and
        // the image stays as it was.
        try {
            String codeString = PrefsCache.getString(mContext, "print_article_number_qr_code", "");
            if (!codeString.equals("")) {
                Bitmap qrCode = EncodingHandler.createQRCode(codeString, 100);
                qrCodeImage.setImageBitmap(qrCode);
            }
        } catch (Exception e) {

        }

    }


    private static final int WHAT_RESET_BTN = 1001;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_paper_choose:
                if (null != paperPicker) {
                    KeyboardUtil.hideKeyboard(this);
                    paperPicker.show();
                }
                break;
            case R.id.rl_choose_mould:
                if (null != mouldPicker) {
                    KeyboardUtil.hideKeyboard(this);
                    mouldPicker.show();
                }
                break;
            case R.id.btn_start_print:

                // Guards against double taps: the flag is set before submitPrint, and the delayed
                // message clears it 4 seconds later even if validation returned early.
                if (printing) {
                    ToastUtil.showMessage("请稍等一下");
                    return;
                }
                printing = true;
                submitPrint();
                debounceHandler.sendEmptyMessageDelayed(WHAT_RESET_BTN, 4000);
                break;
            case R.id.print_order_erweima:
//                施加微信二维码数据
                qrDialog.show();
                // Prefills the dialog with the saved code; saving stores the new text, redraws the
                // image and closes the dialog.
                qrDialog.setNumber(PrefsCache.getString(mContext, "print_article_number_qr_code", ""));
                qrDialog.setListener(new PrintNumberDialog.OnNumberListener() {
                    @Override
                    public void onSave(final String number) {
                        ToastUtil.showMessage(number);
                        PrefsCache.putString(mContext, "print_article_number_qr_code", number);
                        try {
                            // Reads back the value just stored, so the fallback default only
                            // applies if the stored read returns nothing.
                            Bitmap qrCode = EncodingHandler.createQRCode(PrefsCache.getString(mContext, "print_article_number_qr_code", "www.qrcode.example"), 100);
                            qrCodeImage.setImageBitmap(qrCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        qrDialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        qrDialog.dismiss();
                    }

                });
                break;
            default:
                break;
        }
    }

    /**
     * 重新加载数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the print settings screen reloads the printer
        // and, through showPrint, refreshes printBean and equipmentNo.
        getPresenter().loadDefaultPrinter();
    }
}
