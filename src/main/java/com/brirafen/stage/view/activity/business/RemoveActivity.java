/*
 * Drives a camera-scan screen that first captures a shelf code (huohao), then a waybill number and
 * receiver phone, and stores each completed pair as an Order of type -201. Scan results and manual
 * edits both flow through the text watchers: a waybill triggers a presenter lookup,
 * showJdInformation marks the waybill usable, and a valid phone then calls saveOrder. Saved orders
 * go to OrderController and the list is reloaded from it via refreshOrders. uploadOrders marks the
 * stored rows, starts DataUpService and an OrderUpdateThread. Most behaviour depends on the shared
 * flags huohaoFilled, expressInfoLoaded and shortNumberMode and on huohaoType.
 */
package com.brirafen.stage.view.activity.business;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.ocr.core.ScanType;
import com.brirafen.ocr.core.control.ScanValidator;
import com.brirafen.ocr.core.hehe.DetectCoverView;
import com.brirafen.ocr.core.model.ScanRegion;
import com.brirafen.ocr.core.model.ScanResult;
import com.brirafen.stage.R;
import com.brirafen.stage.bean.database.Order;
import com.brirafen.stage.bean.ordinary.DataUpBean;
import com.brirafen.stage.bean.ordinary.HuohaoSettingBean;
import com.brirafen.stage.bean.ordinary.Information;
import com.brirafen.stage.bean.ordinary.JDPackageBean;
import com.brirafen.stage.control.presenter.ExpressPackagePresenter;
import com.brirafen.stage.db.controller.OrderController;
import com.brirafen.stage.scan.BusinessOCRScanActivity;
import com.brirafen.stage.service.impl.DataUpService;
import com.brirafen.stage.tool.OrderUpdateThread;
import com.brirafen.stage.widget.dialog.JdPackageDialog;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.brirafen.stage.widget.view.DigitInputWatcher;
import com.brirafen.stage.widget.view.SwipeItemLayout;

import f.d.ocr.util.LogUtils;
import app.adapter.OrderSimpleAdapter;
import app.contract.AccountPresenter2;
import app.contract.JdPackageView3;
import app.express.ExpressInputValidator;
import app.util.SoundPlayer;
import app.util.StringUtils2;
import app.util.OrderNumberCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RemoveActivity extends BusinessOCRScanActivity<JdPackageView3, AccountPresenter2<JdPackageView3>> implements JdPackageView3, View.OnClickListener {

    ImageView backButton;
    TextView huohaoText;
    TextView scanTypeText;
    TextView expressNameText;
    EditText expressNumberEdit;
    EditText phoneNumberEdit;
    Button packageInButton;
    LinearLayout huohaoLayout;
    TextView huohaoTypeText;
    RecyclerView packageList;
    TextView codAmountText;
    ImageView showMoneyButton;
    RelativeLayout moneyLayout;
    ImageView clearButton;
    ImageView lightButton;
    TextView huohaoNoticeText;

    /**
     * Backs the RecyclerView adapter; code mutates this same list in place and calls
     * notifyDataSetChanged, and refreshOrders replaces its contents with the stored
     * not-yet-uploaded type -201 orders.
     */
    private List<Order> scannedOrders = new ArrayList<>();
    private OrderSimpleAdapter adapter;
    private int huohaoType;
    private HuohaoSettingBean huohaoSetting;
    private List<Order> pendingOrders;
    /**
     * Stays -1 until showJdInformation accepts a waybill, and goes back to -1 on every edit of the
     * waybill field; saveOrder writes whatever value it holds at that moment.
     */
    private int expressCompanyId = -1; // 快递公司id
    private JdPackageDialog packageDialog;
    private LoadingDialog waitDialog;
    private DataUpBean dataUpBean;
    private boolean singleMode;
    private OrderUpdateThread uploadTask; // 上传线程
    // 状态
    private boolean expressInfoLoaded = false; // 是否已成功查询运单信息
    private boolean huohaoFilled = false; // 是否填写货号
    /**
     * Chooses which length check the BAR validator applies while no shelf code is set;
     * applyHuohaoSetting sets it from huohaoType.
     */
    private boolean shortNumberMode = false; // 是否短号模式

    /**
     * 根据货号状态切换扫描模式（BAR/BAR_TEL）
     */
    private void setupScanMode() {
        // With a shelf code present, the scanner reads barcode and phone together and only the
        // phone line guide is drawn.
        if (huohaoFilled) {
            scanTypeText.setText(getString(R.string.scan_bar_and_phone_hint));
            getScanner().setScanType(ScanType.BAR_TEL);
            getScanner().setScanRegion(new ScanRegion(158f, 202f, 48f, 48f), ScanType.TEL);
            getScanner().setScanRegion(new ScanRegion(0f, -1f, 0f, 0f), ScanType.BAR);
            DetectCoverView.DrawContent content = getScanner().getCoverView().getDrawContent();
            content.withShowRect(false);
            content.withShowLine(true);
            getScanner().getCoverView().setLineRegion(getScanner().getScanRegion(ScanType.TEL));
        } else {
            // With no shelf code yet, only barcodes are read, so the first barcode can become the
            // shelf code; both the barcode rectangle and the phone line are drawn.
            scanTypeText.setText(getString(R.string.scan_shelf_number_hint));
            getScanner().setScanType(ScanType.BAR);
            getScanner().setScanRegion(new ScanRegion(116f, 244f, 16f, 16f), ScanType.BAR);
            getScanner().setScanRegion(new ScanRegion(116f, 244f, 48f, 48f), ScanType.TEL);
            DetectCoverView.DrawContent content = getScanner().getCoverView().getDrawContent();
            content.withShowRect(true);
            content.withShowLine(true);
            getScanner().getCoverView().setLineRegion(getScanner().getScanRegion(ScanType.TEL));
            getScanner().getCoverView().setRectRegion(getScanner().getScanRegion(ScanType.BAR));
        }
    }

    /**
     * 检查运单号是否已录入当前列表
     */
    private boolean isOrderRecorded(String expressNo) {
        // Linear search of the in-memory list by exact waybill match; saveOrder does its own
        // duplicate removal separately.
        boolean recorded = false;
        for (Order order : scannedOrders) {
            if (order.getExpressNo().equals(expressNo)) {
                recorded = true;
                break;
            }
        }
        return recorded;
    }

    /**
     * 绑定控件&设置点击事件
     */
    private void bindViews() {
        backButton = findViewById(R.id.iv_back);
        huohaoText = findViewById(R.id.tv_huohao);
        scanTypeText = findViewById(R.id.tv_scan_type);
        expressNameText = findViewById(R.id.tv_express_name);
        expressNumberEdit = findViewById(R.id.et_express_number);
        phoneNumberEdit = findViewById(R.id.et_phone_number);
        packageInButton = findViewById(R.id.button_package_in);
        huohaoLayout = findViewById(R.id.ll_huohao);
        huohaoTypeText = findViewById(R.id.tv_huohao_type);
        packageList = findViewById(R.id.rv_package_in);
        codAmountText = findViewById(R.id.et_daofu);
        showMoneyButton = findViewById(R.id.iv_show_money);
        moneyLayout = findViewById(R.id.rl_money);
        clearButton = findViewById(R.id.iv_clear_1);
        lightButton = findViewById(R.id.iv_open_light);
        huohaoNoticeText = findViewById(R.id.tv_notice_huo_hao);

        // Click handlers are attached to freshly looked-up views with the same ids as the fields
        // above; onClick dispatches on those ids.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.button_package_in).setOnClickListener(this);
        findViewById(R.id.ll_huohao).setOnClickListener(this);
        findViewById(R.id.iv_show_money).setOnClickListener(this);
        findViewById(R.id.iv_clear_1).setOnClickListener(this);
        findViewById(R.id.iv_open_light).setOnClickListener(this);
    }

    /**
     * 根据运单号查询快递信息
     */
    private void queryExpress(String expressNo) {
        // The presenter's answer arrives later through showJdInformation, which ignores it if the
        // waybill field has changed in the meantime.
        getPresenter().loadInformation(expressNo);
    }

    /**
     * 配置扫描器：扫描模式、识别区域、输入校验器
     */
    private void initScanner() {
        // setupScanMode needs the attached preview and cover view, so it runs after attachPreview.
        getScanner().attachPreview();
        setupScanMode();

        // 配置扫描识别校验规则，返回true表示过滤掉该结果
        getScanner().setValidator(new ScanValidator() {
            @Override
            public boolean shouldReject(String value, ScanType scanType) {
                // Only barcode results are filtered here; phone results pass this validator
                // unchanged.
                if (!scanType.equals(ScanType.BAR)) {
                    return false;
                }

                // Before a shelf code exists, a barcode is judged as a shelf code: short mode
                // accepts StringUtils2.isCodeUpTo4, otherwise isCodeUpTo9. Toasts are posted to
                // the main thread because they are raised from the scanner callback.
                if (!huohaoFilled) {
                    // 尚无货号时，扫描内容按货号格式校验
                    if (shortNumberMode) {
                        if (!StringUtils2.isCodeUpTo4(value)) {
                            vibrateOnScan();
                            scanTypeText.post(() -> showToast(Toast.LENGTH_SHORT, getString(R.string.scan_shelf_number_short_warning)));
                            return true;
                        }
                    } else if (!StringUtils2.isCodeUpTo9(value)) {
                        vibrateOnScan();
                        scanTypeText.post(() -> showToast(Toast.LENGTH_SHORT, getString(R.string.scan_shelf_number_long_warning)));
                        return true;
                    }
                    return false;
                }

                // 检验运单号正确性
                if (!StringUtils2.isWaybillNumber(value)) {
                    LogUtils.error("barCodeFilter", "单号不支持录入:" + value);
                    vibrateOnScan();
                    scanTypeText.post(() -> showToast(Toast.LENGTH_SHORT, getString(R.string.scan_order_number_warning)));
                    return true;
                }

                if (isOrderRecorded(value)) {
                    vibrateOnScan();
                    runOnUiThread(() -> showToast(Toast.LENGTH_SHORT, getString(R.string.scan_order_number_recorded_hint)));
                    return true;
                }

                return false;
            }
        });

        // Rejects phone results that fail StringUtils2.isPhoneNumber, vibrating and logging;
        // barcode results are not checked here.
        getScanner().setValidator(new ScanValidator() {
            @Override
            public boolean shouldReject(String value, ScanType scanType) {
                if (scanType.equals(ScanType.TEL) && !StringUtils2.isPhoneNumber(value)) {
                    vibrateOnScan();
                    LogUtils.error("phoneFilter", "手机号码不合法：" + value);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 应用货号设置
     */
    private void applyHuohaoSetting(boolean isInit) {
        // Type 0 is the auto-increment mode: the field is locked and refreshOrders advances it
        // after each save. Only the initial call restores the cached last number, so a return from
        // the settings screen keeps the setting's value.
        if (huohaoType == 0) {
            // 货号自动+1
            if (isInit && StringUtils2.isNotEmpty(OrderNumberCache.getLastOrderNumber(mContext))) {
                huohaoText.setText(OrderNumberCache.getLastOrderNumber(mContext));
            }
            huohaoFilled = true;
            huohaoText.setEnabled(false);
            huohaoNoticeText.setVisibility(View.VISIBLE);
        } else if (StringUtils2.isNotEmpty(huohaoSetting.getHuohao())) {
            // 设置里面存在货号
            huohaoText.setText(huohaoSetting.getHuohao());
            huohaoNoticeText.setVisibility(View.VISIBLE);
            huohaoFilled = true;
        }

        // 短码模式相关配置
        if (huohaoType == 1) {
            shortNumberMode = false;
        } else if (huohaoType == 2 || huohaoType == 3) {
            shortNumberMode = true;
        }
    }

    @Override
    public void showJdPackage(JDPackageBean jdPackage, final String phone) {
        // One dialog is created lazily and reused; its listener is replaced on each call so the
        // confirm action uses the latest package and phone.
        if (packageDialog == null) {
            packageDialog = new JdPackageDialog(mContext);
        }
        packageDialog.show();
        packageDialog.setTitleText(getString(R.string.package_number_text));
        packageDialog.setPackages(jdPackage);
        packageDialog.setListener(new JdPackageDialog.OnPackageDialogListener() {
            @Override
            public void onConfirm() {
                // Confirm stores the first package's waybill with the given phone, then starts an
                // upload right away.
                saveOrder(jdPackage.getPackages().get(0).getExpressNo(), phone);
                uploadOrders();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onScanResult(ScanResult scanResult) {
        super.onScanResult(scanResult);

        // While no shelf code exists, a barcode is taken as the shelf code and nothing else is
        // processed. Setting the text fires the huohao watcher, which flips huohaoFilled and
        // switches the scan mode.
        if (StringUtils2.isNotEmpty(scanResult.getBar()) && !huohaoFilled) {
            huohaoText.setText(scanResult.getBar());
            return;
        }

        // A barcode fills the waybill only when the field is empty, so later scans cannot
        // overwrite a waybill that is being processed; the lookup follows the text change, whose
        // watcher has already reset expressInfoLoaded.
        if (StringUtils2.isNotEmpty(scanResult.getBar()) && expressNumberEdit.getText().toString().isEmpty()) {
            expressNumberEdit.setText(scanResult.getBar());
            queryExpress(scanResult.getBar());
        }

        // A scanned phone is used only after the waybill lookup succeeded; writing it fires the
        // phone watcher, which performs the save.
        if (StringUtils2.isNotEmpty(scanResult.getPhone()) && expressInfoLoaded) {
            phoneNumberEdit.setText(scanResult.getPhone());
        }

        // 运单号和手机号都已填写时重置扫描
        if (!expressNumberEdit.getText().toString().isEmpty() && !phoneNumberEdit.getText().toString().isEmpty()) {
            // Restarting detection after both fields are filled lets the next parcel be scanned.
            getScanner().startDetect();
        }
    }

    @Override
    public void onViewReady() {
        super.onViewReady();

        // Any waybill edit invalidates the previous lookup, so showJdInformation must run again
        // before a phone can trigger a save.
        expressNumberEdit.addTextChangedListener(new DigitInputWatcher(expressNumberEdit) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                // 运单号变化后需重新查询
                expressInfoLoaded = false;
                // The phone field is enabled only while a waybill is present; clearing the waybill
                // also restarts detection and hides the clear button.
                expressCompanyId = -1;

                if (s.length() > 0) {
                    phoneNumberEdit.setEnabled(true);
                } else {
                    // 运单号为空
                    phoneNumberEdit.setEnabled(false);
                    // 重置扫描
                    getScanner().startDetect();
                }

                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Leaving the waybill field starts a lookup for typed input, even when the text is
        // unchanged.
        expressNumberEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                queryExpress(expressNumberEdit.getText().toString());
            }
        });

        // Focus changes on the phone field are handled by ExpressInputValidator, which receives
        // the waybill field.
        phoneNumberEdit.setOnFocusChangeListener(new ExpressInputValidator(mContext, expressNumberEdit));

        phoneNumberEdit.addTextChangedListener(new DigitInputWatcher(phoneNumberEdit) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                // 手机号清空时重置扫描
                if (s.length() == 0) {
                    getScanner().startDetect();
                } else if (expressNumberEdit.getText().length() == 0) {
                    // A phone entered without a waybill is wiped; clearing fires this watcher
                    // again with empty text, which restarts detection.
                    phoneNumberEdit.getText().clear();
                    return;
                }

                // A save needs a finished lookup, a phone passing isPhoneNumber and a waybill of
                // at least 10 characters. For example, "13800001234" with a 9-character waybill is
                // not saved.
                String phoneNumber = s.toString();
                String expressNumber = expressNumberEdit.getText().toString().trim();

                // 运单信息未查询成功时不保存
                if (!expressInfoLoaded) {
                    return;
                }

                // 单号、手机号都是正确格式的情况
                if (StringUtils2.isPhoneNumber(phoneNumber) && StringUtils2.isNotEmpty(expressNumber) && expressNumber.length() >= 10) {
                    // saveOrder ends by clearing both fields, so this watcher runs again on empty
                    // text and only restarts detection.
                    saveOrder(expressNumber, phoneNumber);
                }
            }
        });

        huohaoText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The shelf-code flag always follows the field's text, whether it was filled by
                // scan, setting or auto-increment; each change reconfigures and restarts the
                // scanner.
                huohaoFilled = editable.length() != 0;
                // 根据货号状态重新配置扫描模式
                setupScanMode();
                // 重置扫描以启用新的扫描类型
                getScanner().startDetect();
            }
        });

        // Swipe delete: the adapter has already deleted the stored record, and this removes its
        // row from the in-memory list.
        adapter.setListener((view, position) -> {
            // The position indexes scannedOrders directly, which is the list the adapter displays.
            String expressNo = scannedOrders.get(position).getExpressNo();
            showToast(Toast.LENGTH_SHORT, getString(R.string.deleted_order_hint) + ":" + expressNo);
            scannedOrders.remove(position);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void showLoading() {
        // The dialog is created lazily and shown only if not already visible, so repeated
        // showLoading calls do not stack dialogs.
        if (waitDialog == null) {
            waitDialog = new LoadingDialog(mContext);
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void showJdInformation(Information information) {
        // A response for a waybill that no longer matches the field is dropped, which guards
        // against late answers after the user moved on.
        String expressNo = expressNumberEdit.getText().toString();

        if (!expressNo.equals(information.getExpressNo())) {
            return;
        }

        // A waybill not yet checked in is refused with a sound and toast, and expressInfoLoaded
        // stays false.
        if (!information.isExpressIn()) {
            SoundPlayer.getInstance().play(R.raw.noin);
            showToast(Toast.LENGTH_SHORT, getString(R.string.waybill_no_warehoused_hint));
            return;
        }
        // Only a waybill that is in and not yet out unlocks saving; its company, name and
        // cash-on-delivery amount are shown for saveOrder to read.
        if (!information.isExpressOut()) {
            expressInfoLoaded = true;
            expressCompanyId = information.getExpressCompanyId();
            expressNameText.setText(information.getExpressCompanyName());
            codAmountText.setText(String.format("%s", information.getArrivePayAmount()));
            // A multi-bag shipment is sent to the presenter's package lookup with the extracted
            // waybill number instead of filling the phone. Writing the phone for a single bag
            // fires the phone watcher and, if valid, saves immediately.
            if (information.getBagQuatity() > 1) {
                getPresenter().loadJdPackage(StringUtils2.extractWaybillNo(expressNo), information.getReceiverMobile());
            } else {
                phoneNumberEdit.setText(information.getReceiverMobile());
            }
        } else {
            SoundPlayer.getInstance().play(R.raw.alreadyout);
            showToast(Toast.LENGTH_SHORT, getString(R.string.waybill_out_warehoused_hint));
        }
    }

    @Override
    public AccountPresenter2<JdPackageView3> createPresenter() {
        return new ExpressPackagePresenter(mContext);
    }

    @Override
    public void initData() {
        super.initData();

        // initView reads singleMode, huohaoSetting and huohaoType, so these fields must be set
        // before it runs.
        dataUpBean = DataUpBean.getInstance(mContext);
        singleMode = dataUpBean.isSingle();
        huohaoSetting = HuohaoSettingBean.getInstance(mContext);
        huohaoType = huohaoSetting.getHuohaoType();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        bindViews();

        // In single mode each save uploads at once, so the manual upload button is hidden;
        // otherwise pending stored orders are shown on start.
        if (singleMode) {
            packageInButton.setVisibility(View.GONE);
        } else {
            // 加载尚未上传的记录
            pendingOrders = OrderController.getOrderHaveNotUpdateYetByType(-201);
            scannedOrders.addAll(pendingOrders);
        }

        applyHuohaoSetting(true);
        huohaoTypeText.setText("【" + huohaoSetting.getName() + "】");

        packageList.setLayoutManager(new LinearLayoutManager(mContext));
        packageList.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));
        // The adapter receives scannedOrders itself, which is why later code never reassigns that
        // field.
        adapter = new OrderSimpleAdapter(mContext, scannedOrders, R.layout.item_package_move);
        packageList.setAdapter(adapter);

        initScanner();
    }

    /**
     * 保存订单
     */
    public void saveOrder(String expressNo, String phoneNumber) {
        Order order = new Order();
        // The id joins waybill and company id as strings. For example, "JD123" with company 5
        // gives "JD1235", and with no lookup it gives "JD123-1".
        order.setId(expressNo + expressCompanyId);
        order.setExpressNo(expressNo);
        order.setReceiverMobile(phoneNumber);
        order.setExpressCompanyName(expressNameText.getText().toString().trim());
        order.setExpressCompanyId("" + expressCompanyId);

        String huohao = huohaoText.getText().toString();
        // A missing shelf code aborts before any state changes, showing the field's hint as the
        // message.
        if (StringUtils2.isEmpty(huohao)) {
            showToast(Toast.LENGTH_SHORT, huohaoText.getHint().toString());
            return;
        }

        // Types 0 and 1 store the shelf code as is, while types 2 and 3 append a four-character
        // suffix; any other type leaves the order's shelf code unset.
        switch (huohaoType) {
            case 0:
            case 1:
                order.setHuoHao(huohao);
                break;
            case 2:
                // Suffix is the last four characters of the extracted waybill number. For example,
                // shelf "A1" and extracted waybill "JDX000123456789" give "A1-6789".
                order.setHuoHao(huohao + "-" + StringUtils2.extractWaybillNo(expressNo)
                        .substring(StringUtils2.extractWaybillNo(expressNo).length() - 4));
                break;
            case 3:
                // Suffix is the last four digits of the phone. For example, "A1" with
                // "13800001234" gives "A1-1234".
                order.setHuoHao(huohao + "-" + phoneNumber.substring(phoneNumber.length() - 4));
                break;
        }

        // Time is stored in whole seconds.
        order.setTime(System.currentTimeMillis() / 1000);
        order.setType(-201);
        order.setUpStatus(0);

        // Cleared here so that the field resets below cannot trigger a second save for the same
        // lookup.
        expressInfoLoaded = false;

        SoundPlayer.getInstance().play(R.raw.ok);

        // 先删除重复的
        Iterator<Order> iterator = scannedOrders.iterator();
        // Any earlier in-memory entry with the same waybill is removed before the size check, so a
        // rescan replaces its row instead of adding one.
        while (iterator.hasNext()) {
            Order o = iterator.next();
            if (o.getExpressNo().equals(order.getExpressNo())) {
                iterator.remove();
            }
        }

        // 防止误操作，单次录入快递过多
        if (scannedOrders.size() > 50) {
            // The limit is checked before inserting: with 50 entries the order is added to make
            // 51, and with 51 or more it is refused, neither stored nor uploaded.
            showToast(Toast.LENGTH_SHORT, getString(R.string.scan_data_too_mach_upload_hint));
            return;
        }

        // The new order goes to the top of the list and is then written to the database.
        scannedOrders.add(0, order);   //插入
        OrderController.insetNewPackageInOrder(order);

        if (singleMode) {
            uploadOrders();
        }
        // Type 0 clears the inputs and advances an auto-increment shelf code, then reloads the
        // list from the database, replacing the in-memory insert.
        refreshOrders(0);
    }

    /**
     * 刷新运单列表
     *
     * @param type 为0时同时清空输入框
     */
    public void refreshOrders(int type) {
        // Only type 0 clears the fields; uploadOrders passes 1 and onResume passes 2, which just
        // reload the list.
        if (type == 0) {
            expressNumberEdit.setText("");
            phoneNumberEdit.setText("");
            codAmountText.setText("");
            // 自动+1
            if (huohaoType == 0) {
                // In auto-increment mode the shelf code moves to StringUtils2.nextOrderNumber of
                // the current value; the change fires the huohao watcher.
                huohaoText.setText(StringUtils2.nextOrderNumber(huohaoText.getText().toString()));
            }
        }

        // The displayed list is rebuilt from stored type -201 orders not yet uploaded, so memory
        // and database agree after every refresh.
        pendingOrders = OrderController.getOrderHaveNotUpdateYetByType(-201);
        scannedOrders.clear();
        scannedOrders.addAll(pendingOrders);
        adapter.notifyDataSetChanged();
    }

    public void uploadOrders() {
        // With pending rows, the stored orders are flagged, the upload service is started and the
        // list is reloaded before the thread is given that same list.
        if (scannedOrders.size() > 0) {
            OrderController.setOrderUpdateWithTypeState(-201);
            // 启动数据上传服务
            Intent intent = new Intent();
            intent.setClass(mContext, DataUpService.class);
            mContext.startService(intent);

            showToast(Toast.LENGTH_SHORT, getString(R.string.uploading_data_hint));

            // 更新数据
            refreshOrders(1);
            // Kept in a field so onDestroy can stop it with setRunning(false).
            uploadTask = new OrderUpdateThread(mContext, scannedOrders, -201);
            uploadTask.start();
        } else {
            // With nothing pending, the count from getOrderUpdateNow picks the toast: zero shows
            // the no-data hint, any other number is prefixed to the count message.
            int counts = OrderController.getOrderUpdateNow(-201);
            if (counts == 0) {
                showToast(Toast.LENGTH_SHORT, getString(R.string.upload_no_data_hint));
            } else {
                showToast(Toast.LENGTH_SHORT, counts + getString(R.string.upload_data_by_count_hint));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 606 matches the one onClick uses to open HuohaoSettingActivity.
        if (requestCode == 606 && resultCode == RESULT_OK) {
            huohaoSetting = HuohaoSettingBean.getInstance(mContext);
            huohaoType = huohaoSetting.getHuohaoType();
            huohaoText.setText(huohaoSetting.getHuohao());
            huohaoTypeText.setText("【" + huohaoSetting.getName() + "】");
            // Passing false skips restoring the cached last number, so the value just written from
            // the settings is kept.
            applyHuohaoSetting(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.button_package_in:
                uploadOrders();
                break;
            case R.id.ll_huohao:
                startActivityForResult(new Intent(mContext, HuohaoSettingActivity.class), 606);
                break;
            case R.id.iv_show_money:
                // The selected state of the button doubles as the toggle state for the amount
                // panel; the torch button below works the same way.
                if (showMoneyButton.isSelected()) {
                    showMoneyButton.setSelected(false);
                    moneyLayout.setVisibility(View.GONE);
                } else {
                    showMoneyButton.setSelected(true);
                    moneyLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_clear_1:
                // Clearing both fields fires their watchers, which disable the phone field, hide
                // this button and restart detection.
                expressNumberEdit.getText().clear();
                phoneNumberEdit.setText("");
                break;
            case R.id.iv_open_light:
                if (lightButton.isSelected()) {
                    lightButton.setSelected(false);
                    getScanner().turnTorchOff();
                } else {
                    lightButton.setSelected(true);
                    getScanner().turnTorchOn();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getScanner().release();
        // The upload thread is told to stop after the scanner is released; it is null if no upload
        // ran.
        if (uploadTask != null) {
            uploadTask.setRunning(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The scanner is paused here and restarted on resume; the camera is freed with the preview
        // surface, so it is held only while the screen is visible.
        getScanner().pauseDetect();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_transfer;
    }

    @Override
    public void onResume() {
        super.onResume();
        getScanner().startDetect();
        // Type 2 reloads the pending list without touching the inputs, so uploads that finished
        // while the screen was away are reflected.
        refreshOrders(2);
    }
}
