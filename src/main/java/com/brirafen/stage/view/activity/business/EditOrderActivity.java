/*
 * Edits an express order that is already in the warehouse. The user types or scans a waybill
 * number, and moving focus to the phone field validates that number and asks the presenter to load
 * the order. showInfoDetail fills the phone, company and arrive-pay fields only for an order that
 * is in the warehouse but not yet out, then locks the number field and sets canRemove and
 * sendOrderId. canRemove gates both the scanner's phone results and the submit button, and
 * getInfoParams turns the fields into the request map. The scanner starts on resume, pauses on
 * pause and is released on destroy.
 */
package com.brirafen.stage.view.activity.business;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirafen.ocr.core.ScanType;
import com.brirafen.ocr.core.control.ScanValidator;
import com.brirafen.ocr.core.hehe.DetectCoverView;
import com.brirafen.ocr.core.model.ScanRegion;
import com.brirafen.ocr.core.model.ScanResult;
import com.brirafen.stage.R;
import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.Information;
import com.brirafen.stage.control.presenter.ExpressInputPresenter;
import com.brirafen.stage.db.controller.ExpressCompanyController;
import com.brirafen.stage.scan.BusinessOCRScanActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.brirafen.stage.widget.view.DigitInputWatcher;
import com.lwb.framelibrary.utils.ToastUtil;

import f.d.ocr.util.LogUtils;
import app.contract.ExpressCompanyPresenter;
import app.contract.InformationView;
import app.util.PrefsCache;
import app.util.RequestHeaders;
import app.util.SoundPlayer;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditOrderActivity extends BusinessOCRScanActivity<InformationView, ExpressCompanyPresenter<InformationView>> implements InformationView, View.OnClickListener {

    /**
     * Company names in picker order, filled once by initExpressPicker, so a picker index maps
     * straight to a name here.
     */
    private List<String> expressNames = new ArrayList<>();
    private TextView selectCompanyText;
    private EditText arrivePayInput;
    private TextView expressNameText;
    private EditText expressNumberInput;
    private EditText phoneInput;
    private ImageView clearPhoneIcon;
    private ImageView clearNumberIcon;
    /**
     * -1 means no company is resolved, and getInfoParams refuses to build parameters with that
     * value.
     */
    private int expressCompanyId = -1;
    private LoadingDialog loadingDialog;
    /**
     * Set true only by showInfoDetail for an order that is in the warehouse and not yet out. It is
     * cleared each time the phone field's focus starts a new lookup.
     */
    private boolean canRemove = false;
    /**
     * 0 means no order is loaded. getInfoParams returns null while it is 0, and a successful save
     * puts it back to 0.
     */
    private long sendOrderId = 0;
    private com.bigkoo.pickerview.OptionsPickerView<String> expressPicker;

    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty, fewer
     * than 10 characters, then a non-empty result from StringUtils2.extractWaybillOrEmpty. For
     * example, "12345" fails the length check and never reaches the third check.
     */
    private boolean checkExpressNumber(String expressNumber) {
        boolean result = true;
        if (StringUtils2.isEmpty(expressNumber)) {
            ToastUtil.showToast(getString(R.string.again_delivery_package_number_empty_warning));
            result = false;
        } else if (expressNumber.length() < 10) {
            ToastUtil.showToast("快递单号必须大于等于10位");
            result = false;
        } else if (!StringUtils2.extractWaybillOrEmpty(expressNumber).equals("")) {
            ToastUtil.showToast(getString(R.string.edit_order_edit_warning));
            result = false;
        }
        return result;
    }

    /**
     * Sets up barcode-plus-phone detection. The TEL region gets margins of 48 on both sides, and
     * the cover view draws it as a scan line without a rectangle.
     */
    private void initOcrScanner() {
        getScanner().attachPreview();
        getScanner().setScanType(ScanType.BAR_TEL);
        getScanner().setScanRegion(new ScanRegion(200.0F, 245.0F, 0.0F, 0.0F), ScanType.TEL);
        DetectCoverView.DrawContent drawContent = getScanner().getCoverView().getDrawContent();
        drawContent.withShowLine(true);
        drawContent.withShowRect(false);
        ScanRegion telRegion = getScanner().getScanRegion(ScanType.TEL);
        telRegion.setLeftMargin(48.0F);
        telRegion.setRightMargin(48.0F);
        getScanner().getCoverView().setLineRegion(telRegion);
        getScanner().setValidator(getBarCodeFilter());
        // Returning true drops the recognized phone number
        getScanner().setValidator(new ScanValidator() {
            @Override
            public boolean shouldReject(String s, ScanType scanType) {
                // Results of other scan types pass unfiltered. A TEL result is dropped if it is
                // not a phone number, and a valid one is still dropped until an order is loaded
                // and canRemove is true.
                if (scanType.equals(ScanType.TEL)) {
                    if (!StringUtils2.isPhoneNumber(s)) {
                        LogUtils.error("phoneFilter", "手机号码不合法：" + s);
                        return true;
                    } else {
                        if (!canRemove) {
                            LogUtils.error("phoneFilter", "isCanRemove：false");
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Builds the picker only on the first call, so later company lists are ignored. Choosing an
     * entry writes the name to both labels and resolves the id from that name.
     */
    private void initExpressPicker(List<ExpressCompany> expressCompanies) {
        if (expressPicker == null) {
            com.bigkoo.pickerview.OptionsPickerView.Builder builder = new com.bigkoo.pickerview.OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                selectCompanyText.setText(expressNames.get(options1));
                expressNameText.setText(expressNames.get(options1));
                expressCompanyId = ExpressCompanyController.getExpressCodeWithExpName(expressNames.get(options1));
            });
            builder.setTitleText(getString(R.string.dialog_express_select_title));
            expressPicker = builder.build();
            for (int i = 0; i < expressCompanies.size(); i++) {
                expressNames.add(expressCompanies.get(i).getExpressName());
            }
            expressPicker.setPicker(expressNames);
            expressPicker.setKeyBackCancelable(true);
        }
    }

    /**
     * Only type 0 does anything. It re-enables the number field that showInfoDetail disabled and
     * puts focus back there for the next parcel.
     */
    private void clearInputs(int type) {
        if (type == 0) {
            expressNumberInput.setEnabled(true);
            expressNumberInput.setText("");
            phoneInput.setText("");
            arrivePayInput.setText("");
            expressNumberInput.requestFocus();
        }
    }

    @Override
    public void onScanResult(ScanResult scanResult) {
        super.onScanResult(scanResult);
        // The barcode is written only when it differs from the field, so a repeat scan does not
        // retrigger the text watcher. Moving focus to the phone field then fires its focus
        // listener, which validates the number and loads the order.
        if (StringUtils2.isNotEmpty(scanResult.getBar())) {
            if (!expressNumberInput.getText().toString().equals(scanResult.getBar())) {
                expressNumberInput.setText(scanResult.getBar());
            }
            phoneInput.requestFocus();
        }
        // A scanned phone number overwrites whatever is already in the phone field.
        if (StringUtils2.isNotEmpty(scanResult.getPhone())) {
            phoneInput.setText(scanResult.getPhone());
        }
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // Both watchers show a clear icon only while their field has text, and they restart
        // detection as soon as the field becomes empty.
        expressNumberInput.addTextChangedListener(new DigitInputWatcher(expressNumberInput) {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (StringUtils2.isNotEmpty(expressNumberInput.getText().toString())) {
                    clearNumberIcon.setVisibility(View.VISIBLE);
                } else {
                    clearNumberIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (StringUtils2.isEmpty(expressNumberInput.getText().toString())) {
                    getScanner().startDetect();
                }
            }
        });
        // Gaining focus starts a lookup. canRemove is cleared first, so scanned phones and submit
        // stay blocked until showInfoDetail accepts the new order.
        phoneInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                String expressNumber = expressNumberInput.getText().toString();
                if (checkExpressNumber(expressNumber)) {
                    canRemove = false;
                    getPresenter().loadInformation(expressNumber);
                }
            }
        });
        phoneInput.addTextChangedListener(new DigitInputWatcher(phoneInput) {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (StringUtils2.isNotEmpty(phoneInput.getText().toString())) {
                    clearPhoneIcon.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (StringUtils2.isEmpty(phoneInput.getText().toString())) {
                    getScanner().startDetect();
                }
            }
        });
    }

    @Override
    public void onInfoStart() {
        // The dialog is created lazily and shown only if it is not already visible, so repeated
        // start calls do not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onInfoEnd() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showInfoDetail(Information result) {
        // Ignores a response whose waybill no longer matches the trimmed field, for example after
        // the field was edited during the lookup.
        if (!expressNumberInput.getText().toString().trim().equals(result.getExpressNo())) {
            return;
        }
        // Three outcomes: not in the warehouse, in and not yet out (the only editable case), or
        // already out. The two refusals play a sound and leave canRemove as the focus listener set
        // it, false.
        if (!result.isExpressIn()) {
            SoundPlayer.getInstance().play(R.raw.noin);
            ToastUtil.showToast(getString(R.string.order_no_into_warehouse_warning));
        } else if (!result.isExpressOut()) {
            canRemove = true;
            sendOrderId = result.getSendOrderId();
            expressCompanyId = result.getExpressCompanyId();
            expressNameText.setText(result.getExpressCompanyName());
            selectCompanyText.setText(result.getExpressCompanyName());
            phoneInput.setText(result.getReceiverMobile());
            // Locks the waybill so the edited details stay tied to the sendOrderId just stored.
            expressNumberInput.setEnabled(false);
            // An amount of 0 or less shows an empty field rather than "0".
            if (result.getArrivePayAmount() > 0) {
                arrivePayInput.setText("" + result.getArrivePayAmount());
            } else {
                arrivePayInput.setText("");
            }
        } else {
            SoundPlayer.getInstance().play(R.raw.alreadyout);
            ToastUtil.showToast(getString(R.string.order_out_warehoused_hint));
        }
    }

    @Override
    public ExpressCompanyPresenter<InformationView> createPresenter() {
        return new ExpressInputPresenter(mContext);
    }

    @Override
    public void showInfoSaveResult(boolean success, String msg) {
        // On success, sendOrderId returns to 0 and the form is cleared. On failure, the fields and
        // the loaded order are kept so the user can submit again.
        if (success) {
            ToastUtil.showToast(msg);
            sendOrderId = 0;
            clearInputs(0);
        } else {
            ToastUtil.showToast(msg);
        }
    }

    public String getArrivePayText() {
        return arrivePayInput.getText().toString().trim();
    }

    public String getPhoneText() {
        return phoneInput.getText().toString().trim();
    }

    @Override
    public void initView() {
        selectCompanyText = findViewById(R.id.tv_select_com);
        arrivePayInput = findViewById(R.id.et_daofu);
        expressNameText = findViewById(R.id.tv_express_name);
        expressNumberInput = findViewById(R.id.et_express_number);
        phoneInput = findViewById(R.id.et_phone_number);
        clearPhoneIcon = findViewById(R.id.iv_clear_1);
        clearNumberIcon = findViewById(R.id.iv_clear);
        findViewById(R.id.button_package_in).setOnClickListener(this);
        findViewById(R.id.iv_clear_1).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_select_com).setOnClickListener(this);
        findViewById(R.id.iv_audio).setOnClickListener(this);
        findViewById(R.id.iv_clear).setOnClickListener(this);
        // Requests the company list. The result arrives in showCompanyChoices, which builds the
        // picker.
        getPresenter().loadExpressCompanies();
        initOcrScanner();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_audio:
                getPresenter().startSpeechInput();
                break;
            // Clears the phone along with the waybill and restarts detection so a new parcel can
            // be scanned.
            case R.id.iv_clear:
                expressNumberInput.getText().clear();
                phoneInput.getText().clear();
                expressNumberInput.requestFocus();
                getScanner().startDetect();
                break;
            case R.id.iv_clear_1:
                phoneInput.getText().clear();
                break;
            case R.id.tv_select_com:
                // Does nothing until the company list has built the picker, or while the picker is
                // already showing.
                if (expressPicker != null && !expressPicker.isShowing()) {
                    expressPicker.show();
                }
                break;
            case R.id.button_package_in:
                // When canRemove is set, the presenter's submitOrderEdit is called. Otherwise a
                // toast says the order cannot be edited. This case has no break but falls only
                // into the empty default.
                if (canRemove) {
                    getPresenter().submitOrderEdit();
                } else {
                    ToastUtil.showToast(getString(R.string.edit_order_not_edit_warning));
                }
            default:
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_order;
    }

    @Override
    protected void onPause() {
        super.onPause();
        getScanner().pauseDetect();
        // The scanner is only paused here, so onResume restarts it with startDetect; it is
        // released in onDestroy.
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getScanner().release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getScanner().startDetect();
    }

    @Override
    public void showSelectedCompany(int expressId, String expressName) {
        // Prefers the company last chosen and saved under LAST_SELECTED_EP_COMPANY_DSD. If that
        // name no longer maps to an id, expressName and expressId are used, but only once the
        // company list is loaded.
        String recentExpressCompany = PrefsCache.getString(mContext, "LAST_SELECTED_EP_COMPANY_DSD", "");
        if (StringUtils2.isNotEmpty(recentExpressCompany)) {
            int id = ExpressCompanyController.getExpressCodeWithExpName(recentExpressCompany);
            if (id == -1) {
                if (this.expressNames.size() > 0) {
                    selectCompanyText.setText(expressName);
                    expressNameText.setText(expressName);
                    expressCompanyId = expressId;
                }
            } else {
                selectCompanyText.setText(recentExpressCompany);
                // The selector shows the saved company but the name label gets expressName.
                // getInfoParams reads the id from this label, so its text decides the company
                // sent.
                expressNameText.setText(expressName);
                expressCompanyId = id;
            }
        } else {
            selectCompanyText.setText(expressName);
            expressNameText.setText(expressName);
            expressCompanyId = expressId;
        }
    }

    @Override
    public Map<String, String> getInfoParams() {
        Map<String, String> parameters = new HashMap<>();
        parameters.putAll(RequestHeaders.getAccountHeaders(mContext));
        // Returns null when no editable order is loaded, before any order field is added.
        if (sendOrderId == 0) {
            return null;
        }
        parameters.put("SendOrderId", "" + sendOrderId);
        // The id is resolved again from the label text, overwriting any id set by the picker or by
        // showInfoDetail. A name with no match gives -1 and a toast.
        expressCompanyId = ExpressCompanyController.getExpressCodeWithExpName(expressNameText.getText().toString().trim());
        if (expressCompanyId == -1) {
            ToastUtil.showToast(getString(R.string.home_add_courier_company_hint));
            return null;
        }
        parameters.put("ExpressCompanyId", "" + expressCompanyId);
        String arrivePayText = getArrivePayText();
        // An empty arrive-pay field becomes "0". Other text is sent as typed, so "12.5" stays
        // "12.5".
        parameters.put("ArrivePayAmount", StringUtils2.isEmpty(arrivePayText) ? "0" : arrivePayText);
        parameters.put("ReceiverMobile", getPhoneText());
        return parameters;
    }

    @Override
    public void showSpeechText(String text) {
        // Only text that parses as a phone number is written to the phone field; anything
        // else is ignored.
        if (StringUtils2.isPhoneNumber(text)) {
            phoneInput.setText(text);
        }
    }

    @Override
    public void showCompanyChoices(List<ExpressCompany> companies) {
        // A null or empty list leaves nothing to choose, so the screen closes after the toast.
        if (companies == null || companies.size() == 0) {
            ToastUtil.showToast(getString(R.string.package_in_add_express_company_hint));
            finish();
        } else {
            initExpressPicker(companies);
            // expressNames is filled before the presenter picks a first company, and
            // showSelectedCompany treats an empty expressNames as the list not being loaded.
            getPresenter().selectFirstCompany(companies);
        }
    }
}
