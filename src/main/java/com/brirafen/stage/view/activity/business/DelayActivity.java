/*
 * Records parcels for a second delivery attempt. A waybill number comes from the barcode scanner
 * or is typed in. When the phone field gains focus, the number is checked locally and then looked
 * up through the presenter. showInformation then either rejects it or fills in the receiver phone,
 * and the phone field's text watcher calls saveOrder to store an Order with the chosen reason in
 * the local database. scannedOrders mirrors the not-yet-uploaded orders of type signType.
 * isCodeValidSaveOrder allows a save only after a successful lookup. In single mode each save
 * uploads at once; otherwise orders collect until the delay button calls uploadOrders.
 */
package com.brirafen.stage.view.activity.business;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brirafen.ocr.core.ScanType;
import com.brirafen.ocr.core.control.ScanValidator;
import com.brirafen.ocr.core.model.ScanResult;
import com.brirafen.stage.R;
import com.brirafen.stage.bean.database.Order;
import com.brirafen.stage.bean.ordinary.DataUpBean;
import com.brirafen.stage.bean.ordinary.Information;
import com.brirafen.stage.bean.ordinary.JDPackageBean;
import com.brirafen.stage.control.presenter.ExpressInfoPresenter;
import com.brirafen.stage.db.controller.OrderController;
import com.brirafen.stage.scan.BusinessOCRScanActivity;
import com.brirafen.stage.service.impl.DataUpService;
import com.brirafen.stage.tool.KeyboardUtil;
import com.brirafen.stage.tool.OrderUpdateThread;
import com.brirafen.stage.widget.dialog.JdPackageDialog;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.brirafen.stage.widget.view.DigitInputWatcher;
import com.bigkoo.pickerview.OptionsPickerView;
import com.lwb.framelibrary.utils.ToastUtil;

import app.contract.BatchPresenter;
import app.contract.JdPackageView;
import app.util.SoundPlayer;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 二次配送
 */
public class DelayActivity extends BusinessOCRScanActivity<JdPackageView, BatchPresenter<JdPackageView>> implements JdPackageView, View.OnClickListener {
    private TextView tvDelayReason;
    private TextView tvExpressName;
    private EditText etExpressNumber;
    private EditText etPhoneNumber;
    private EditText singleEt;
    private TextView tvResultCount;
    private DataUpBean dataUpBean;

    private TextView buttonDelay;
    private List<Order> orderList;
    /**
     * Read from DataUpBean in initView. When true, the count and upload button are hidden and
     * saveOrder uploads each order immediately.
     */
    private boolean isSingle;
    private List<String> reasonList = new ArrayList<>();
    private OrderUpdateThread uploadTask;
    private LoadingDialog loadingDialog;
    //扫描到的单号
    private List<Order> scannedOrders = new ArrayList<>();
    /**
     * Set true only in showInformation when the waybill is in the warehouse and not yet out. It is
     * cleared when a new lookup starts and after each save, so the phone watcher cannot save a
     * number that has not been checked.
     */
    boolean isCodeValidSaveOrder = false;
    /**
     * Company id from the last successful lookup. It stays -1 until then and is also part of each
     * order id.
     */
    private int expressCompanyId = -1;
    private int reasonType = 0;// 选中的原因下标，2 为手动输入原因
    // 本页面订单的类型编号
    private int signType = 306;
    private JdPackageDialog packageDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_delay;
    }

    @Override
    public BatchPresenter<JdPackageView> createPresenter() {
        return new ExpressInfoPresenter(mContext);
    }

    /**
     * Checks in order: empty, shorter than 10 characters, then rejected by
     * StringUtils2.isJdOrZyCode, with a toast for the first rule broken. For example, "123456789"
     * fails on length before the code check runs.
     */
    private boolean isValidExpressNo(String p) {
        if (StringUtils2.isEmpty(p)) {
            showToast(0, getString(R.string.again_delivery_package_number_empty_warning));
            return false;
        } else if (p.length() < 10) {
            showToast(0, "快递单号必须大于等于10位");
            return false;
        } else if (StringUtils2.isJdOrZyCode(p)) {
            showToast(0, getString(R.string.again_delivery_package_number_by_jd_warning));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Linear search of scannedOrders by express number, used by the scanner validator to refuse
     * numbers already recorded.
     */
    private boolean isScannedExpressNo(String p) {
        for (Order order : scannedOrders) {
            if (order.getExpressNo().equals(p)) {
                return true;
            }
        }
        return false;
    }

    private void bindViews() {
        tvDelayReason = findViewById(R.id.tv_delay_reason);
        tvExpressName = findViewById(R.id.tv_express_name);
        etExpressNumber = findViewById(R.id.et_express_number);
        etPhoneNumber = findViewById(R.id.et_phone_number);
        tvResultCount = findViewById(R.id.tv_result_count);
        buttonDelay = findViewById(R.id.button_package_delay);
        singleEt = findViewById(R.id.single_select_et);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_result_count).setOnClickListener(this);
        findViewById(R.id.button_package_delay).setOnClickListener(this);
        findViewById(R.id.rl_delay_reason).setOnClickListener(this);
    }

    /**
     * The inline validator returns true to reject a barcode already in scannedOrders, vibrating
     * and posting its toast to the UI thread through runOnUiThread.
     */
    private void initScanner() {
        getScanner().attachPreview();
        getScanner().setScanType(ScanType.BAR);
        getScanner().setValidator(getBarCodeFilter());
        getScanner().setValidator(new ScanValidator() {
            @Override
            public boolean shouldReject(String value, ScanType type) {
                if (isScannedExpressNo(value)) {
                    vibrateOnScan();
                    runOnUiThread(() -> showToast(0, getString(R.string.scan_order_number_recorded_hint)));
                    return true;
                } else {
                    return false;
                }
            }
        });
        getScanner().setValidator(getPhoneFilter());
    }

    /**
     * Mode 0, used after a save, also clears the three inputs, resets the company label and
     * refocuses the waybill field. Any other value (1 after an upload starts, 2 on resume) only
     * reloads. The list is cleared and refilled from the store's pending orders of type signType.
     */
    private void refreshOrderList(int moudle) {
        if (moudle == 0) {
            etExpressNumber.setText("");
            etPhoneNumber.setText("");
            singleEt.setText("");
            tvExpressName.setText(getString(R.string.express_company_text));
            etExpressNumber.requestFocus();
        }

        orderList = OrderController.getOrderHaveNotUpdateYetByType(signType);
        scannedOrders.clear();
        scannedOrders.addAll(orderList);
        tvResultCount.setText(getString(R.string.scan_total_count_text, scannedOrders.size()));
    }

    /**
     * options1 is the index into reasonList and is kept in reasonType. Index 2 swaps the label for
     * the free-text field singleEt; any other index shows reasonList.get(options1), e.g. picking 0
     * shows the first reason.
     */
    private void showReasonPicker(String title) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(mContext, (options1, option2, options3, v) -> {
            // 返回的分别是三个级别的选中位置
            reasonType = options1;
            if (options1 == 2) {
                tvDelayReason.setVisibility(View.GONE);
                singleEt.setVisibility(View.VISIBLE);
            } else {
                tvDelayReason.setVisibility(View.VISIBLE);
                singleEt.setVisibility(View.GONE);
                tvDelayReason.setText(reasonList.get(options1));
            }
        });
        builder.setTitleText(title);
        builder.setCancelColor(mContext.getResources().getColor(R.color.gray_666));
        builder.setSubmitColor(mContext.getResources().getColor(R.color.tab_bar_theme));

        OptionsPickerView<String> pickerView = builder.build();
        pickerView.setPicker(reasonList);
        pickerView.setKeyBackCancelable(true);
        pickerView.show();
    }

    /**
     * Called when the lookup reports more than one bag, and the dialog is reused across calls.
     * Confirming saves the first package's express number with the receiver phone and then calls
     * uploadOrders; cancelling does nothing.
     */
    @Override
    public void showJdPackage(JDPackageBean packageBean, String receiverMobile) {
        if (packageDialog == null) {
            packageDialog = new JdPackageDialog(mContext);
        }
        packageDialog.show();
        packageDialog.setTitleText("包裹号");
        packageDialog.setPackages(packageBean);
        packageDialog.setListener(new JdPackageDialog.OnPackageDialogListener() {
            @Override
            public void onConfirm() {
                saveOrder(packageBean.getPackages().get(0).getExpressNo(), receiverMobile);
                uploadOrders();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * A barcode fills the waybill field, clears the phone and moves focus to it. This fires the
     * focus listener from onViewReady, which starts the lookup.
     */
    @Override
    public void onScanResult(ScanResult value) {
        super.onScanResult(value);
        if (value.getBar() != null) {
            etExpressNumber.setText(value.getBar());
            etPhoneNumber.getText().clear();
            etPhoneNumber.requestFocus();
        }
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // Emptying the waybill field restarts barcode detection for the next parcel.
        etExpressNumber.addTextChangedListener(new DigitInputWatcher(etExpressNumber) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (etExpressNumber.getText().toString().isEmpty()) {
                    getScanner().startDetect();
                }
            }
        });

        // A phone entered before any waybill number is wiped at once. Otherwise the order is saved
        // only when the phone passes isPhoneNumber, the trimmed waybill has at least 10 characters
        // and the last lookup succeeded. Normally it is showInformation writing this field that
        // triggers the save.
        etPhoneNumber.addTextChangedListener(new DigitInputWatcher(etPhoneNumber) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() != 0 && etExpressNumber.getText().length() == 0) {
                    etPhoneNumber.getText().clear();
                    return;
                }
                String phone = s.toString();
                String expressName = etExpressNumber.getText().toString().trim();
                if (StringUtils2.isPhoneNumber(phone) && StringUtils2.isNotEmpty(expressName) && expressName.trim().length() >= 10) {
                    if (isCodeValidSaveOrder) {
                        saveOrder(expressName, phone);
                    }
                }
            }
        });

        // An empty number only shows a toast. A number that passes isValidExpressNo clears the
        // save flag and asks the presenter for its information, which comes back through
        // showInformation.
        etPhoneNumber.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                String expressNumber = etExpressNumber.getText().toString();
                if (StringUtils2.isEmpty(expressNumber)) {
                    ToastUtil.showToast(getString(R.string.order_number_empty_warning));
                    return;
                }
                if (isValidExpressNo(expressNumber)) {
                    isCodeValidSaveOrder = false;
                    getPresenter().loadInformation(expressNumber);
                }
            }
        });
    }

    /**
     * Created lazily and shown only if it is not already visible.
     */
    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Replies for a number no longer in the waybill field are ignored, so a late answer for an
     * earlier parcel cannot fill the form. Not warehoused, or already out, plays a warning and
     * leaves the save flag false. Otherwise the flag is set, the company is shown, and either the
     * package list is requested (more than one bag) or the receiver phone is written into the
     * phone field, whose watcher saves.
     */
    @Override
    public void showInformation(Information information) {
        String waybillNo = etExpressNumber.getText().toString();
        if (!waybillNo.equals(information.getExpressNo())) {
            return;
        }
        if (!information.isExpressIn()) {
            SoundPlayer.getInstance().play(R.raw.noin);
            showToast(0, getString(R.string.waybill_no_warehoused_hint));
        } else if (!information.isExpressOut()) {
            isCodeValidSaveOrder = true;
            expressCompanyId = information.getExpressCompanyId();
            tvExpressName.setText(information.getExpressCompanyName());
            if (information.getBagQuatity() > 1) {
                getPresenter().loadJdPackage(StringUtils2.extractWaybillNo(waybillNo), information.getReceiverMobile());
            } else {
                etPhoneNumber.setText(information.getReceiverMobile());
            }
        } else {
            SoundPlayer.getInstance().play(R.raw.alreadyout);
            showToast(0, getString(R.string.waybill_out_warehoused_hint));
        }
    }

    /**
     * The id joins the number and company id: "1234567890" with company 5 gives "12345678905", and
     * with the default -1 gives "1234567890-1". Time is stored in seconds and the upload status
     * starts at 0.
     */
    public void saveOrder(String expressCode, String phone) {
        Order orderNew = new Order();
        orderNew.setId(expressCode + expressCompanyId);
        orderNew.setExpressNo(expressCode);
        orderNew.setReceiverMobile(phone);
        // If no lookup has filled the label, it still shows the placeholder, and no company name
        // is stored.
        if (!"快递公司".equals(tvExpressName.getText().toString().trim())) {
            orderNew.setExpressCompanyName(tvExpressName.getText().toString().trim());
        }
        orderNew.setExpressCompanyId("" + expressCompanyId);
        orderNew.setTime(System.currentTimeMillis() / 1000);
        orderNew.setType(signType);
        orderNew.setUpStatus(0);
        String reason = tvDelayReason.getText().toString();
        // For a manual reason, empty text aborts before anything is stored and leaves the save
        // flag set; otherwise the text becomes the remark with reason type "3". Preset labels map
        // to "2" or "1", and any other label is kept as the remark without a reason type.
        if (reasonType == 2) {
            if (!StringUtils2.isNotEmpty(singleEt.getText().toString())) {
                showToast(0, getString(R.string.again_delivery_input_reason_hint));
                return;
            } else {
                orderNew.setExpressOutRemark(singleEt.getText().toString());
                orderNew.setReasonType("3");
            }
        } else {
            if ("客户同意站点自提".equals(reason)) {
                orderNew.setReasonType("2");
            } else if ("送去无人，无法联系客户".equals(reason)) {
                orderNew.setReasonType("1");
            }
            orderNew.setExpressOutRemark(reason);
        }

        isCodeValidSaveOrder = false;
        SoundPlayer.getInstance().play(R.raw.ok);
        // Drops an older entry with the same number, so a rescan replaces it instead of counting
        // twice.
        for (Iterator<Order> itr = scannedOrders.iterator(); itr.hasNext(); ) {
            Order o = itr.next();
            if (o.getExpressNo().equals(orderNew.getExpressNo())) {
                itr.remove();
            }
        }
        // The limit is checked after that removal. With 51 other pending orders, the new order is
        // neither listed nor stored.
        if (scannedOrders.size() > 50) {
            showToast(0, getString(R.string.scan_data_too_mach_upload_hint));
            return;
        }
        scannedOrders.add(0, orderNew);
        OrderController.insetNewPackageInOrder(orderNew);
        if (isSingle) {
            uploadOrders();
        }
        // Half a second later, refreshOrderList(0) clears the form and reloads the list.
        new Handler().postDelayed(() -> refreshOrderList(0), 500);
    }

    /**
     * The reason choices are filled through the presenter before any picker can open. In batch
     * mode the pending orders are loaded for the count label before the scanner is set up.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void initView() {
        bindViews();

        getPresenter().fillDelayReasons(reasonList);
        dataUpBean = DataUpBean.getInstance(mContext);
        isSingle = dataUpBean.isSingle();
        if (isSingle) {
            tvResultCount.setVisibility(View.GONE);
            buttonDelay.setVisibility(View.GONE);
        } else {
            orderList = OrderController.getOrderHaveNotUpdateYetByType(signType);
            scannedOrders.addAll(orderList);
            tvResultCount.setText(getString(R.string.scan_total_count_text, scannedOrders.size()));
        }
        initScanner();
    }

    /**
     * With pending orders, they are marked in the store, DataUpService is started and the list is
     * reloaded before being passed to a new OrderUpdateThread. With none, the toast reports the
     * count getOrderUpdateNow returns for this type, or that there is nothing to upload.
     */
    public void uploadOrders() {
        if (scannedOrders.size() > 0) {
            OrderController.setOrderUpdateWithTypeState(signType);
            Intent intent = new Intent();
            intent.setClass(mContext, DataUpService.class);
            mContext.startService(intent);
            showToast(0, getString(R.string.uploading_data_hint));
            refreshOrderList(1);
            uploadTask = new OrderUpdateThread(mContext, scannedOrders, signType);
            uploadTask.start();
        } else {
            int upCount = OrderController.getOrderUpdateNow(signType);
            if (upCount == 0) {
                showToast(0, getString(R.string.upload_no_data_hint));
            } else {
                showToast(0, upCount + getString(R.string.upload_data_by_count_hint));
            }
        }
    }

    /**
     * The result count opens PackageOutListActivity with this page's sign_type. The reason row
     * hides the keyboard both before and after showing the picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_result_count:
                startActivity(new Intent(mContext, PackageOutListActivity.class).putExtra("sign_type", signType));
                break;
            case R.id.button_package_delay:
                uploadOrders();
                break;
            case R.id.rl_delay_reason:
                KeyboardUtil.hideKeyboard(this);
                showReasonPicker(getString(R.string.again_delivery_select_reason_hint));
                KeyboardUtil.hideKeyboard(this);
                break;
            default:
                break;
        }

    }

    /**
     * Besides releasing the scanner, asks a running upload thread to stop through
     * setRunning(false).
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getScanner().release();
        if (uploadTask != null) {
            uploadTask.setRunning(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The scanner is paused on pause and restarted on resume; it is released in onDestroy.
        getScanner().pauseDetect();
    }

    /**
     * Restarts the detection paused in onPause and reloads pending orders with mode 2, which
     * leaves the inputs untouched.
     */
    @Override
    public void onResume() {
        super.onResume();
        getScanner().startDetect();
        refreshOrderList(2);
    }
}
