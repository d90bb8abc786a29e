/*
 * Runs the parcel check-in screen: a barcode or phone number comes from the camera scanner, typing
 * or speech input, is checked, looked up through the presenter and saved as an Order under type
 * 201. A scan first fills the huohao when none is entered; after that it fills the express number
 * and phone. The presenter callbacks showInformation, showExpressResult and showCompanies then
 * fill the shelf number, company and amount, and may record the order automatically. Recorded
 * orders go to the database and are reloaded into the shared `orders` list that backs the
 * RecyclerView adapter. The `huohaoEntered` flag decides both the scan type and which validator
 * rules apply, and every text watcher can restart detection.
 */
package com.brirafen.stage.view.activity.business;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.ocr.core.ScanType;
import com.brirafen.ocr.core.control.ScanValidator;
import com.brirafen.ocr.core.hehe.DetectCoverView;
import com.brirafen.ocr.core.model.ScanRegion;
import com.brirafen.ocr.core.model.ScanResult;
import com.brirafen.stage.R;
import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.database.Order;
import com.brirafen.stage.bean.ordinary.DataUpBean;
import com.brirafen.stage.bean.ordinary.ExpressResultBean;
import com.brirafen.stage.bean.ordinary.HuohaoSettingBean;
import com.brirafen.stage.bean.ordinary.Information;
import com.brirafen.stage.control.presenter.ExpressPresenter;
import com.brirafen.stage.db.controller.ExpressCompanyController;
import com.brirafen.stage.db.controller.OrderController;
import com.brirafen.stage.scan.BusinessOCRScanActivity;
import com.brirafen.stage.service.impl.DataUpService;
import com.brirafen.stage.tool.KeyboardUtil;
import com.brirafen.stage.tool.OrderUpdateThread;
import com.brirafen.stage.view.activity.mine.NoticeModelActivity;
import com.brirafen.stage.view.activity.mine.SendExpressCompanyActivity;
import com.brirafen.stage.widget.dialog.ExpressCompanyDialog;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.brirafen.stage.widget.view.DigitInputWatcher;
import com.brirafen.stage.widget.view.SwipeItemLayout;
import com.brirafen.stage.widget.view.ToggleButton;
import com.lwb.framelibrary.utils.ToastUtil;

import f.d.ocr.util.LogUtils;
import app.adapter.OrderSimpleAdapter;
import app.contract.ExpressResultView;
import app.express.ExpressInputValidator;
import app.util.OrderNumberCache;
import app.util.SoundPlayer;
import app.util.PrefsCache;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as both the View for ExpressPresenter and the click handler for every view wired up in
 * findViews.
 */
public class PackageInActivity extends BusinessOCRScanActivity<ExpressResultView, ExpressPresenter> implements ExpressResultView, View
        .OnClickListener {
    private String tag = PackageInActivity.class.getSimpleName();
    private ImageView ivBack;
    private EditText etDaofu;
    private TextView tvHuohao;
    private TextView tvExpressName;
    private EditText etExpressNumber;
    private EditText etPhoneNumber;
    private Button btnPackageIn;
    private ImageView ivClear;
    private TextView tvScanType;
    private ImageView ivOpenLight;
    private LinearLayout llHuohao;
    private ImageView ivShowMoney;
    private RelativeLayout rlMoney;
    private Button btnInput;
    private RecyclerView rvPackageIn;
    private TextView tvHuohaoType;
    private ToggleButton toggleCompany;
    private ImageView ivDeletePhone;
    private ImageView ivAudio;
    private TextView tvHuohao2;
    private TextView tvHuohaoSecond;
    private OrderSimpleAdapter adapter;
    private LoadingDialog loadingDialog;

    /**
     * Backs the adapter directly, newest order at index 0, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<Order> orders = new ArrayList<>();
    /**
     * Holds the most recent database result for not-yet-uploaded type 201 orders; each refresh
     * copies it into `orders`.
     */
    private List<Order> cachedOrders;

    /**
     * A value of -1 means no company is resolved; checkInput rejects it and opens the company
     * chooser.
     */
    private int expressCompanyId = -1;

    /**
     * Picks the scanned-huohao length rule in the bar validator: isCodeUpTo4 when true,
     * isCodeUpTo9 when false. Only huohao types 2 and 3 set it to true.
     */
    private boolean useShortShelfNo = false;
    /**
     * Huohao rule from HuohaoSettingBean: 0 auto-increments, 1 stores the code as is, 2 and 3 add
     * a four-character suffix.
     */
    private int huohaoType;

    private boolean uploadImmediately; //扫描单号后将会立即上传单号,True表示立即上传，false表示录入后，点击上传按钮则上传。
    /**
     * Saved under the "choose_company" preference (default true) and switched by the toggle; it
     * decides whether showExpressResult fills the company and records the order by itself.
     */
    private boolean autoSelectCompany;
    /**
     * Set by the edit icon and cleared at the end of enterOrder; while true, the clear icon is
     * hidden, the stored huohao is reused and type 0 does not auto-increment.
     */
    private boolean isEditingOrder;

    private ExpressCompanyDialog expressCompanyDialog;
    /**
     * Set when the user leaves to manage companies, so onResume reloads the company list once.
     */
    private boolean needReloadCompanies;
    private DataUpBean dataUpBean;
    private HuohaoSettingBean huohaoSetting;
    private String expressCompanyName = "";
    private boolean hasScannedHuohao = false;//快递条码或者手机号是否扫描出货号的标记。扫描快递单或者手机号，存在出货号，则为true，反之为false.
    /**
     * Read by setupScanType and the bar validator to switch between scanning a huohao and scanning
     * waybill and phone.
     */
    private boolean huohaoEntered = false;//货号是否已输入的标记
    /**
     * Kept so onDestroy can stop the upload thread it started.
     */
    private OrderUpdateThread orderUpdateThread;


    @Override
    public ExpressPresenter createPresenter() {
        return new ExpressPresenter(mContext);
    }

    private void restartScanDelayed() {
        // Posts the restart on the phone field's handler so detection resumes 2000 ms later,
        // giving the user time to move to the next parcel.
        etPhoneNumber.postDelayed(() -> {
            getScanner().startDetect();
        }, 2000);
    }

    /**
     * 保存出货号信息
     */
    private boolean setOrderHuohao(String huoHao, Order order, String expressNO, String number, boolean
            isGetHHCache) {
        // An empty huohao returns false, and enterOrder then drops the whole entry.
        if (StringUtils2.isEmpty(huoHao)) {
            return false;
        }
        // Values that come from a lookup (tvHuohaoSecond) are stored as they are, with no rule
        // suffix.
        if (isGetHHCache) {
            order.setHuoHao(huoHao);
            return true;
        } else {
            // Builds the stored huohao from the rule. Example for type 2: huohao "A12" and an
            // extracted waybill "1234567890" give "A12-7890". Types 2 and 3 need at least four
            // characters in the source string. A type outside 0 to 3 leaves the huohao unset but
            // still returns true.
            switch (huohaoType) {
                case 0:
                case 1:
                    order.setHuoHao(huoHao);
                    break;
                case 2://按快递单号尾数
                    order.setHuoHao(huoHao + "-" + StringUtils2.extractWaybillNo(expressNO).substring
                            (StringUtils2.extractWaybillNo(expressNO).length() - 4));
                    break;
                case 3://按收件人手机号尾数
                    order.setHuoHao(huoHao + "-" + number.substring
                            (number.length() - 4));
                    break;
                default:
                    break;
            }
            return true;
        }
    }


    /**
     * 根据货号规则初始化货号输入
     */
    private void initHuohaoMode(boolean isOpenCache) {
        // Type 0 takes the last cached order number only when isOpenCache is true, counts as
        // already entered, and disables the view so that only refreshOrders changes it.
        if (huohaoType == 0) {
            if (isOpenCache && StringUtils2.isNotEmpty(OrderNumberCache.getLastOrderNumber(mContext))) {
                tvHuohao.setText(OrderNumberCache.getLastOrderNumber(mContext));
            }
            huohaoEntered = true;
            tvHuohao.setEnabled(false);
        } else {
            // Other types reuse the huohao saved in the settings; if it is empty, huohaoEntered
            // stays false and the scanner asks for a huohao first.
            if (StringUtils2.isNotEmpty(huohaoSetting.getHuohao())) {
                tvHuohao.setText(huohaoSetting.getHuohao());
                huohaoEntered = true;
            }
        }

        // Type 0 leaves useShortShelfNo unchanged, which does not matter because type 0 never
        // scans a huohao.
        if (huohaoType == 1) {
            useShortShelfNo = false;
        } else if (huohaoType == 2 ||
                huohaoType == 3) {
            useShortShelfNo = true;
        }
    }

    /**
     * 录入运单
     */
    public boolean enterOrder(String expressCode, String receiverPhone) {
        // Order of checks: inputs, company, then building the order; any failure returns false
        // before anything is saved.
        if (!checkInput(expressCode, receiverPhone)) {
            return false;
        }
        KeyboardUtil.hideKeyboard(
                mContext);
        Order order = new Order();
        // The id joins the express number and the company id as strings, for example "1234567890"
        // and 5 give "12345678905", so the same number under two companies gives two ids.
        order.setId(expressCode + expressCompanyId);
        order.setExpressNo(expressCode);
        order.setReceiverMobile(receiverPhone);
        order.setExpressCompanyName(expressCompanyName);
        order.setExpressCompanyId(expressCompanyId + "");
        // In edit mode, the huohao already stored on the order, shown in tvHuohao2, is reused
        // verbatim.
        if (isEditingOrder) {
            order.setHuoHao(tvHuohao2.getText().toString());
        } else {
            // tvHuohaoSecond is visible only after showShelfNo found a huohao; if it is visible
            // but empty, the order is saved without a huohao.
            if (tvHuohaoSecond.getVisibility() == View.VISIBLE) {
                String huoHAo = tvHuohaoSecond.getText().toString();
                if (StringUtils2.isNotEmpty(huoHAo)) {
                    if (!setOrderHuohao(huoHAo, order, expressCode, receiverPhone,
                            true)) {
                        return false;
                    }
                }
            } else {
                if (!setOrderHuohao(tvHuohao.getText().toString(), order, expressCode, receiverPhone,
                        false)) {
                    return false;
                }
            }
        }
        order.setWaybillNumber(StringUtils2.extractWaybillOrEmpty(expressCode));
        // Time is stored in epoch seconds, not milliseconds.
        order.setTime(System.currentTimeMillis() / 1000);
        order.setType(201);
        String money = etDaofu.getText().toString();
        // A blank cash-on-delivery field is stored as "0".
        order.setArrivePayAmount(StringUtils2.isEmpty(money) ? "0" : money);
        order.setUpStatus(0);
        SoundPlayer.getInstance().play(R.raw.ok);
        // Only the head of the list is compared, so scanning the same number twice in a row
        // replaces the previous entry instead of stacking it.
        Iterator<Order> iterator = orders.iterator();
        if (iterator.hasNext() && iterator.next().getExpressNo().equals(order.getExpressNo())) {
            iterator.remove();
        }
        orders.add(0, order);
        // The database insert comes before refreshOrders, because the refresh rebuilds `orders`
        // from the database query.
        OrderController.insetNewPackageInOrder(order);
        showOrderInput(false, null);
        // Passing 0 clears the inputs; the watchers then reset the clear icon and schedule a new
        // scan.
        refreshOrders(0);
        if (uploadImmediately) {
            uploadOrders();
        }
        // Cleared last, so refreshOrders above still sees edit mode and does not advance a type 0
        // huohao.
        isEditingOrder = false;
        return true;
    }

    public void refreshOrders(int from) {
        // Only from 0 (after an entry) clears the fields; uploadOrders passes 1 to reload the list
        // and keep the current input.
        if (from == 0) {
            etExpressNumber.setText("");
            etPhoneNumber.setText("");
            etDaofu.setText("");
            tvHuohaoSecond.setText("");
            tvHuohao.setVisibility(View.VISIBLE);
            tvHuohaoSecond.setVisibility(View.GONE);
            // Advances a type 0 huohao via nextOrderNumber, except when editing or when a
            // looked-up huohao was used for this parcel.
            if (huohaoType == 0 && !isEditingOrder && !hasScannedHuohao) {
                tvHuohao.setText(StringUtils2.nextOrderNumber(tvHuohao.getText().toString()));
            }
            hasScannedHuohao = false;
        }
        // The in-memory list is replaced entirely by the query, so removals made only in memory do
        // not survive a refresh.
        cachedOrders = OrderController.getOrderHaveNotUpdateYetByType(201);
        orders.clear();
        orders.addAll(cachedOrders);
        adapter.notifyDataSetChanged();
    }

    /**
     * 校验单号、手机号和快递公司
     */
    private boolean checkInput(String expressCode, String receiverPhone) {
        KeyboardUtil.hideKeyboard(mContext);
        if (TextUtils.isEmpty(expressCode)) {
            showToast(0, getString(R.string.order_number_empty_warning));
            return false;
        } else if (expressCode.length() < 10) {
            showToast(0, "快递单号必须大于等于10位");
            return false;
        }

        if (!StringUtils2.isPhoneNumber(
                receiverPhone)) {
            showToast(0, getString(R.string.tel_illegal_warning));
            // Focus moves to the phone field so the user can correct it right away.
            etPhoneNumber.requestFocus();
            return false;
        }
        // The assignment inside the call first copies the label into expressCompanyName, then
        // resolves the id by that name, so the label always decides the company used.
        expressCompanyId = ExpressCompanyController.getExpressCodeWithExpName
                (expressCompanyName = tvExpressName.getText().toString());
        if (expressCompanyId == -1) {
            SoundPlayer.getInstance().play(R.raw.pleasechosecompany);
            // A missing company plays a prompt and opens the chooser; the user must confirm the
            // entry again afterwards.
            chooseExpressCompany();
            return false;
        } else {
            // Only the sound differs; an intercepted state does not block the entry.
            if (getPresenter().isIntercepted()) {
                SoundPlayer.getInstance().play(R.raw.order_interceped_hint);
            } else {
                SoundPlayer.getInstance().playExpress(expressCompanyName);
            }
            return true;
        }
    }

    /**
     * 列表中已录入该单号时，取出并展示
     */
    private boolean takeRecordedOrder(String expressNo) {
        // Uses an explicit iterator so the match can be removed while looping; only the first
        // match is taken.
        for (Iterator<Order> iterator = orders.iterator(); iterator.hasNext();) {
            Order order = iterator.next();
            if (order.getExpressNo().equals(expressNo)) {
                showToast(0, getString(R.string.scan_order_number_recorded_hint));
                //获取已录入的货号，展示到界面
                showOrderInput(true, order);
                iterator.remove();
                adapter.notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    /**
     * 判断列表数据里单号是否存在
     */
    private boolean isOrderRecorded(String expressNo) {
        // Called from the bar validator to reject numbers already in the list before they reach
        // the form.
        for (Order order : orders) {
            if (order.getExpressNo().equals(expressNo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 展示快递单号和出货号的输入部分
     */
    private void showOrderInput(boolean show, Order order) {
        if (show) {
            // Needs a non-null order whose company id is a numeric string, as written by
            // enterOrder; otherwise parseInt throws.
            expressCompanyName = order.getExpressCompanyName();
            expressCompanyId = Integer.parseInt(order.getExpressCompanyId());
            etExpressNumber.setText(order.getExpressNo());
            etPhoneNumber.setText(order.getReceiverMobile());
            tvExpressName.setText(order.getExpressCompanyName());
            tvHuohao2.setVisibility(View.VISIBLE);
            tvHuohao.setVisibility(View.GONE);
            tvHuohao2.setText(order.getHuoHao());
            etDaofu.setText(order.getArrivePayAmount());
            tvHuohaoType.setVisibility(View.GONE);
            // Disabling the huohao row stops changes to the rule while an existing order is shown.
            llHuohao.setEnabled(false);
        } else {
            tvHuohao2.setVisibility(View.GONE);
            tvHuohao.setVisibility(View.VISIBLE);
            tvHuohaoType.setVisibility(View.VISIBLE);
            llHuohao.setEnabled(true);
        }
    }


    /**
     * 展示查询到的出货号
     */
    private void showShelfNo(String huoHao, String expressNo) {
        // A non-empty huohao from the lookup is shown in place of tvHuohao and marks this parcel
        // as having its own huohao.
        if (StringUtils2.isNotEmpty(huoHao)) {
            tvHuohaoSecond.setVisibility(View.VISIBLE);
            tvHuohao.setVisibility(View.GONE);
            tvHuohaoSecond.setText(huoHao);
            hasScannedHuohao = true;
        } else {
            // With no huohao from the lookup, a listed order with the same extracted waybill
            // supplies one; the loop does not stop, so the last match wins.
            for (Order order : orders) {
                if (StringUtils2.extractWaybillNo(expressNo).equals(order.getWaybillNumber())) {
                    tvHuohaoSecond.setVisibility(View.VISIBLE);
                    tvHuohao.setVisibility(View.GONE);
                    tvHuohaoSecond.setText(order.getHuoHao());
                    hasScannedHuohao = true;
                }
            }
        }
    }

    /**
     * Binds every view and sends all clicks to onClick; tv_right is only wired up, not stored in a
     * field.
     */
    private void findViews() {
        ivBack = findViewById(R.id.iv_back);
        etDaofu = findViewById(R.id.et_daofu);
        tvHuohao = findViewById(R.id.tv_huohao);
        tvExpressName = findViewById(R.id.tv_express_name);
        etExpressNumber = findViewById(R.id.et_express_number);
        etPhoneNumber = findViewById(R.id.et_phone_number);
        btnPackageIn = findViewById(R.id.button_package_in);
        ivClear = findViewById(R.id.iv_clear_1);
        tvScanType = findViewById(R.id.tv_scan_type);
        ivOpenLight = findViewById(R.id.iv_open_light);
        llHuohao = findViewById(R.id.ll_huohao);
        ivShowMoney = findViewById(R.id.iv_show_money);
        rlMoney = findViewById(R.id.rl_money);
        btnInput = findViewById(R.id.btn_input);
        rvPackageIn = findViewById(R.id.rv_package_in);
        tvHuohaoType = findViewById(R.id.tv_huohao_type);
        toggleCompany = findViewById(R.id.tog_company);
        ivDeletePhone = findViewById(R.id.iv_delete_phone);
        ivAudio = findViewById(R.id.iv_audio);
        tvHuohao2 = findViewById(R.id.tv_huohao_2);
        tvHuohaoSecond = findViewById(R.id.tv_huohao_second);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.tv_express_name).setOnClickListener(this);
        findViewById(R.id.button_package_in).setOnClickListener(this);
        findViewById(R.id.iv_clear_1).setOnClickListener(this);
        findViewById(R.id.iv_open_light).setOnClickListener(this);
        findViewById(R.id.iv_show_money).setOnClickListener(this);
        findViewById(R.id.btn_input).setOnClickListener(this);
        findViewById(R.id.iv_audio).setOnClickListener(this);
        findViewById(R.id.iv_delete_phone).setOnClickListener(this);
    }


    @Override
    public void initView() {
        // Views must be bound before anything below touches them.
        findViews();
        // With immediate upload the batch button is hidden; otherwise pending orders from earlier
        // sessions are shown. This relies on initData having already set uploadImmediately and
        // huohaoSetting.
        if (uploadImmediately) {
            btnPackageIn.setVisibility(View.GONE);
        } else {
            cachedOrders = OrderController.getOrderHaveNotUpdateYetByType(201);
            orders.addAll(cachedOrders);
        }

        // true lets a type 0 huohao resume from the last cached order number.
        initHuohaoMode(true);
        if (autoSelectCompany) {
            toggleCompany.setToggleOn();
        } else {
            toggleCompany.setToggleOff();
        }

        tvHuohaoType.setText("【" + huohaoSetting.getName() + "】");

        rvPackageIn.setLayoutManager(new LinearLayoutManager(mContext));
        rvPackageIn.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));
        // The adapter holds the same `orders` instance, so it stays in step only as long as the
        // list is changed in place and never reassigned.
        adapter = new OrderSimpleAdapter(mContext, orders, R.layout.item_package_in);
        rvPackageIn.setAdapter(adapter);
        // Long express numbers scroll sideways instead of wrapping.
        etExpressNumber.setMovementMethod(ScrollingMovementMethod.getInstance());
        etExpressNumber.setHorizontallyScrolling(true);
        // The scanner is set up last, after the huohao mode is known, because setupScanType reads
        // huohaoEntered.
        initScanner();
    }

    @Override
    public void initData() {
        super.initData();
        // The dialog exists before the company load so showCompanies can fill it.
        expressCompanyDialog = new ExpressCompanyDialog(mContext);
        getPresenter().loadExpressCompanies();
        dataUpBean = DataUpBean.getInstance(mContext);
        huohaoSetting = HuohaoSettingBean.getInstance(mContext);
        uploadImmediately = dataUpBean.isSingle();
        huohaoType = huohaoSetting.getHuohaoType();
        // Read here and written back in onPause, so the toggle survives across sessions.
        autoSelectCompany = PrefsCache.getBoolean(mContext, "choose_company", true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_express_name:
                chooseExpressCompany();
                break;
            case R.id.btn_input:
                enterOrder(etExpressNumber.getText().toString(), etPhoneNumber.getText().toString());
                break;
            case R.id.button_package_in:
                // For non-auto rules the huohao is cleared before upload; its watcher then sets
                // huohaoEntered to false and the scanner goes back to asking for a huohao.
                if (huohaoType != 0) {
                    tvHuohao.setText("");
                }
                uploadOrders();
                break;
            case R.id.iv_clear_1:
                etExpressNumber.setText("");
                etPhoneNumber.getText().clear();
                break;
            case R.id.iv_open_light:
                // The selected state tracks the torch, so each tap flips both together.
                if (ivOpenLight.isSelected()) {
                    ivOpenLight.setSelected(false);
                    getScanner().turnTorchOff();
                } else {
                    ivOpenLight.setSelected(true);
                    getScanner().turnTorchOn();
                }
                break;
            case R.id.iv_show_money:
                // The selected state also tracks whether the amount row is visible.
                if (ivShowMoney.isSelected()) {
                    ivShowMoney.setSelected(false);
                    rlMoney.setVisibility(View.GONE);
                } else {
                    ivShowMoney.setSelected(true);
                    rlMoney.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_delete_phone:
                etPhoneNumber.getText().clear();
                break;
            case R.id.tv_right:
                // Opens the notice page with pageType 2.
                startActivity(new Intent(mContext, NoticeModelActivity.class).putExtra(
                        "pageType",
                        2));
                break;
            case R.id.iv_audio:
                getPresenter().startSpeechInput();
                break;
        }
    }

    public void chooseExpressCompany() {
        // Does nothing until initData has created the dialog.
        if (expressCompanyDialog != null) {
            KeyboardUtil.hideKeyboard(mContext);
            showExpressCompanyDialog();
            // Focus moves to the phone field after the company is picked.
            etPhoneNumber.requestFocus();
        }
    }

    /**
     * 选择快递公司对话框
     */
    private void showExpressCompanyDialog() {
        // The listener is set again on each show; onQuery sets the id and name directly, without a
        // name lookup.
        expressCompanyDialog.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        expressCompanyDialog.showAtLocation(ivBack, Gravity.NO_GRAVITY, 0, 0);
        expressCompanyDialog.setOnQueryLinsenter(new ExpressCompanyDialog.OnQueryListener() {
            @Override
            public void onQuery(int expressId, String expressName) {
                expressCompanyId = expressId;
                expressCompanyName = expressName;
                tvExpressName.setText(expressName);
            }

            @Override
            public void onChooseCompany() {
                // The flag lets onResume reload the companies after the management screen returns.
                needReloadCompanies = true;
                startActivity(new Intent(mContext, SendExpressCompanyActivity.class));
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 606 with RESULT_OK reloads the huohao rule; false keeps a type 0 huohao
        // from being replaced by the cached number.
        if (requestCode == 606 && resultCode == Activity.RESULT_OK) {
            //重新设置货号规则
            huohaoSetting = HuohaoSettingBean.getInstance(mContext);
            huohaoType = huohaoSetting.getHuohaoType();
            tvHuohao.setText(huohaoSetting.getHuohao());
            tvHuohaoType.setText("【" + huohaoSetting.getName() + "】");
            initHuohaoMode(false);
        }
    }

    public void uploadOrders() {
        // A non-empty list marks type 201 rows for upload, starts DataUpService and reloads
        // without clearing input. The upload thread then gets the reloaded list.
        if (orders.size() > 0) {
            OrderController.setOrderUpdateWithTypeState(201);
            Intent intent = new Intent();
            intent.setClass(mContext, DataUpService.class);
            mContext.startService(intent);
            showToast(0, getString(R.string.uploading_data_hint));
            refreshOrders(1);
            orderUpdateThread = new OrderUpdateThread(mContext, orders, 201);
            orderUpdateThread.start();
        } else {
            // With nothing listed, it only reports the count getOrderUpdateNow gives for type 201,
            // using a separate message when the count is 0.
            int size = OrderController.getOrderUpdateNow(201);
            if (size == 0) {
                showToast(0, getString(R.string.upload_no_data_hint));
            } else {
                showToast(0, size + getString(R.string.upload_data_by_count_hint));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the scanner and signals the upload thread to stop through its running flag.
        getScanner().release();
        if (orderUpdateThread != null) {
            orderUpdateThread.setRunning(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the detection that onPause paused.
        getScanner().startDetect();
        if (needReloadCompanies) {
            //重新获取快递公司列表
            getPresenter().loadExpressCompanies();
            needReloadCompanies = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the huohao and company on every pause so that the next initHuohaoMode(true) can
        // restore them. The scanner is paused here and started again in onResume.
        OrderNumberCache.saveOrderAndCompany(mContext, tvHuohao.getText().toString(),
                tvExpressName.getText().toString());

        // 保存货号
        if (huohaoSetting != null) {
            // Writes back the current rule and huohao text so the next session and initHuohaoMode
            // start from them.
            huohaoSetting.setHuohaoType(huohaoType);
            huohaoSetting.setHuohao(tvHuohao.getText().toString());
            huohaoSetting.saveData(mContext);
        }
        // Stored under the same key that initData reads.
        PrefsCache.putBoolean(mContext, "choose_company", autoSelectCompany);
        getScanner().pauseDetect();
    }

    @Override
    public void initListener() {
        super.initListener();
        // 运单处理
        etExpressNumber.addTextChangedListener(new DigitInputWatcher(etExpressNumber) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The phone field is enabled only while an express number exists; clearing the
                // number schedules a fresh scan.
                if (s.length() > 0) {
                    etPhoneNumber.setEnabled(true);
                } else {
                    etPhoneNumber.setEnabled(false);
                    LogUtils.error(tag, "单号被清空，重新开始扫描....");
                    restartScanDelayed();
                }

                // The clear icon shows only for a non-empty number outside edit mode; in every
                // other case the amount is cleared too.
                if (s.length() > 0 && !isEditingOrder) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.INVISIBLE);
                    etDaofu.setText("");
                }
            }
        });
        // 货号处理
        tvHuohao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change recomputes the flag, switches the scan type to match and restarts
                // detection; for example, clearing the huohao goes back to huohao scanning.
                huohaoEntered = s.length() != 0;
                setupScanType();
                getScanner().startDetect();
            }
        });
        // 手机号处理
        etPhoneNumber.addTextChangedListener(new DigitInputWatcher(etPhoneNumber) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // A phone number cannot stay without an express number: it is cleared at once, and
                // the empty-text branch then schedules a rescan.
                if (s.length() > 0) {
                    ivDeletePhone.setVisibility(View.VISIBLE);
                    if (etExpressNumber.getText().length() == 0) {
                        etPhoneNumber.getText().clear();
                    }
                } else {
                    ivDeletePhone.setVisibility(View.GONE);
                    LogUtils.error(tag, "手机号被清空，重新开始扫描....");
                    restartScanDelayed();
                }
            }
        });
        //运单手动输入后的校验
        etExpressNumber.setOnFocusChangeListener((view, isFocus) -> {
            // Leaving the express field runs the same check as a scanned number.
            if (!isFocus) {
                checkExpressNo(etExpressNumber.getText().toString());
            }
        });

        //手机号手动输入后的校验
        etPhoneNumber.setOnFocusChangeListener(new ExpressInputValidator(mContext, etExpressNumber));

        // 删除
        adapter.setListener((view, position) -> {
            // Removes the order from the list only; no database call is made here.
            String orderNO = orders.get(position).getExpressNo();
            showToast(0, getString(R.string.deleted_order_hint) + ":" + orderNO);
            orders.remove(position);
            adapter.notifyDataSetChanged();
        });

        // 修改缓存单的货号
        adapter.setOnItemViewClickListener(R.id.iv_edit_item, (view, position) -> {
            // The flag is set before showOrderInput so the express watcher already treats the form
            // as edit mode.
            isEditingOrder = true;
            showOrderInput(true, orders.get(position));
        });

        // 自动选择快递公司开关
        toggleCompany.setOnToggleChanged(on -> autoSelectCompany = on);
    }

    @Override
    public void showLoading() {
        // Created lazily on first use and reused; isShowing guards against showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Safe to call before any showLoading, since a null dialog is skipped.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 快递公司列表加载完成
     */
    @Override
    public void showCompanies(List<ExpressCompany> expressCompanies) {
        // An empty company list shows a hint and closes the screen, since no order can be saved
        // without a company.
        if (expressCompanies.size() == 0) {
            showToast(0, getString(R.string.package_in_add_express_company_hint));
            finish();
            return;
        }
        expressCompanyDialog.setExpressCompanies(expressCompanies);
        // Company selection is handed to the presenter after the dialog has the list.
        getPresenter().selectFirstCompany(expressCompanies);
    }

    @Override
    public void showInformation(Information information) {
        // Replies for a number no longer in the field are dropped and scanning restarts.
        String expressNo = etExpressNumber.getText().toString();
        if (!expressNo.equals(information.getExpressNo())) {
            restartScanDelayed();
            return;
        }
        // In and not out means the parcel is already stored; a warning plays and the form clears
        // for the next scan.
        if (information.isExpressIn() && !information.isExpressOut()) {
            SoundPlayer.getInstance().play(R.raw.alreadyin);
            ToastUtil.showLastToast(getString(R.string.waybill_warehoused_hint));
            etExpressNumber.setText("");
            etPhoneNumber.setText("");
        } else {
            // Otherwise the shelf number and amount are filled, then a second lookup by extracted
            // waybill number leads to showExpressResult.
            showShelfNo(information.getShelfNo(), expressNo);
            etDaofu.setText(information.getArrivePayAmount() + "");
            getPresenter().queryExpressResult(StringUtils2.extractWaybillNo
                    (expressNo));
        }
    }

    @Override
    public void showSelectedCompany(int expressCompanyCode, String defaultCompanyName) {
        // 是否使用上次的快递公司
        String lastExpressCompany = PrefsCache.getString(mContext,
                "LAST_SELECTED_EP_COMPANY_DSD", "");
        if (StringUtils2.isNotEmpty(lastExpressCompany)) {
            int lastCompanyCode = ExpressCompanyController.getExpressCodeWithExpName
                    (lastExpressCompany);
            if (lastCompanyCode == -1) {
                tvExpressName.setText(defaultCompanyName);
                expressCompanyId = expressCompanyCode;
                expressCompanyName = defaultCompanyName;
            } else {
                tvExpressName.setText(defaultCompanyName);
                expressCompanyId = lastCompanyCode;
                expressCompanyName = defaultCompanyName;
            }
        } else {
            tvExpressName.setText(defaultCompanyName);
            expressCompanyId = expressCompanyCode;
            expressCompanyName = defaultCompanyName;
        }
    }

    @Override
    public void showExpressResult(ExpressResultBean expressResultBean) {
        String number = etExpressNumber.getText().toString();
        // Null results and results for a waybill no longer in the field are ignored.
        if (expressResultBean == null || !StringUtils2.extractWaybillNo(number).equals(expressResultBean
                .getExpressNo())) {
            return;
        }
        // The first company id in the result is mapped to a name; a null or empty list passes
        // -10086 instead, and the name may then be empty.
        String nn = ExpressCompanyController.getExpressNameWithExpCode(
                expressResultBean.getExpressCompanyIds() == null || expressResultBean
                        .getExpressCompanyIds().isEmpty()
                        ? -10086
                        : expressResultBean.getExpressCompanyIds().get(0));
        // With auto-select on, a known company fills the label and phone, and the order is
        // recorded with the result's phone number.
        if (autoSelectCompany) {
            if (StringUtils2.isNotEmpty(nn)) {
                tvExpressName.setText(nn);
                expressCompanyName = nn;
                etPhoneNumber.setText(expressResultBean.getReceiverMobile());
                if (StringUtils2.isNotEmpty(etExpressNumber
                        .getText().toString()) && StringUtils2.isNotEmpty(etPhoneNumber.getText().toString())) {
                    // 排单
                    enterOrder(etExpressNumber.getText().toString(), expressResultBean.getReceiverMobile());
                }
            } else {
                SoundPlayer.getInstance().play(R.raw.pleasechosecompany);
                ToastUtil.showMessage(getString(R.string.select_express_company_hint));
            }
        } else {
            // With auto-select off, the user's choice is kept and only a mismatch with the
            // looked-up company is flagged.
            if (!tvExpressName.getText().toString().equals(nn)) {
                SoundPlayer.getInstance().play(R.raw.warningexpress);
                ToastUtil.showMessage(getString(R.string.express_company_select_warning));
            }
        }
    }

    @Override
    public void showSpeechText(String mobile) {
        // Speech input goes through the phone watcher like typed input.
        etPhoneNumber.setText(mobile);
    }

    @Override
    public void onScanResult(ScanResult scanResult) {
        super.onScanResult(scanResult);
        // Before a huohao exists, a barcode becomes the huohao; its watcher then switches the
        // scanner to waybill and phone mode.
        if (StringUtils2.isNotEmpty(scanResult.getBar()) && !huohaoEntered) {
            // 未输入货号时，扫描结果作为货号
            tvHuohao.setText(scanResult.getBar());
        } else {
            // Only empty fields are filled, so a value already typed or scanned is not
            // overwritten.
            if (StringUtils2.isNotEmpty(scanResult.getBar()) && etExpressNumber.getText().toString().isEmpty()) {
                etExpressNumber.setText(scanResult.getBar());
                checkExpressNo(scanResult.getBar());
            }

            if (StringUtils2.isNotEmpty(scanResult.getPhone()) && etPhoneNumber.getText().toString().isEmpty()) {
                etPhoneNumber.setText(scanResult.getPhone());
            }
            SoundPlayer.getInstance().play(R.raw.success);
            // When both values are present, detection pauses before the entry; the watchers
            // schedule a rescan once refreshOrders clears the fields.
            if (!etExpressNumber.getText().toString().trim().isEmpty() &&
                    !etPhoneNumber.getText().toString().
                            trim().isEmpty
                            ()) {
                getScanner().pauseDetect();
                enterOrder(etExpressNumber.getText().toString().trim(), etPhoneNumber.getText().toString().trim());
            }
        }
    }

    private void checkExpressNo(String str) {
        // 单号未录入时才查询运单信息
        if (!takeRecordedOrder(str)) {
            getPresenter().queryOrderInfo(str);
        } else {
            restartScanDelayed();
        }
    }

    private void initScanner() {
        // The preview is attached and the scan type set before validators are added.
        getScanner().attachPreview();
        setupScanType();
        //自定义信息filter
        getScanner().setValidator(new ScanValidator() {
            @Override
            public boolean shouldReject(String content, ScanType type) {
                // Only barcodes are checked here; any other type passes.
                if (!type.equals(ScanType.BAR)) {
                    return false;
                }
                // In huohao mode, the length rule depends on useShortShelfNo; a reject restarts
                // detection and posts the warning toast.
                if (!huohaoEntered) {
                    if (useShortShelfNo) {
                        if (!StringUtils2.isCodeUpTo4(content)) {
                            getScanner().startDetect();
                            tvScanType.post(
                                    () -> showToast(0, getString(R.string
                                            .scan_shelf_number_short_warning)));
                            return true;
                        }
                    } else {
                        if (!StringUtils2.isCodeUpTo9(content)) {
                            getScanner().startDetect();
                            tvScanType.post(
                                    () -> showToast(0, getString(R.string
                                            .scan_shelf_number_long_warning)));
                            return true;
                        }
                    }
                    return false;
                } else {
                    // In waybill mode, numbers that fail isWaybillNumber are rejected without a
                    // toast; numbers already listed are rejected with a toast, and the phone field
                    // is cleared.
                    if (!StringUtils2.isWaybillNumber(content)) {
                        LogUtils.error("barCodeFilter", "单号不支持录入:" + content);
                        getScanner().startDetect();
                        return true;
                    } else {
                        if (isOrderRecorded(content)) {
                            getScanner().startDetect();
                            runOnUiThread(() -> {
                                showToast(0, getString(R.string.scan_order_number_recorded_hint) +
                                        ":\n" + content);
                                etPhoneNumber.getText().clear();
                            });
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        // Rejects phone scans that fail isPhoneNumber and restarts detection so the next frame is
        // tried.
        getScanner().setValidator(new ScanValidator() {
            @Override
            public boolean shouldReject(String content, ScanType type) {
                if (type.equals(ScanType.TEL)) {
                    if (!StringUtils2.isPhoneNumber(content)) {
                        getScanner().startDetect();
                        LogUtils.error("phoneFilter", "手机号码不合法：" + content);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 设定扫描的信息类型
     */
    private void setupScanType() {
        // With a huohao entered, both barcode and phone are scanned, and the cover draws only a
        // line at the phone region.
        if (huohaoEntered) {
            // 已输入货号时只扫描单号和手机号
            tvScanType.setText(getString(R.string.scan_bar_and_phone_hint));
            getScanner().setScanType(ScanType.BAR_TEL);
            getScanner().setScanRegion(new ScanRegion(174, 218, 48, 48), ScanType.TEL);
            getScanner().setScanRegion(new ScanRegion(0, -1, 0, 0), ScanType.BAR);

            DetectCoverView.DrawContent drawContent = getScanner().getCoverView().getDrawContent();
            drawContent.withShowRect(false);
            drawContent.withShowLine(true);

            getScanner().getCoverView().setLineRegion(getScanner().getScanRegion(ScanType.TEL));
        } else {
            // 未输入货号时扫描货号
            tvScanType.setText(getString(R.string.scan_shelf_number_hint));
            // Without a huohao, only barcodes are scanned; the cover draws a rectangle at the
            // barcode region and a line at the phone region.
            getScanner().setScanType(ScanType.BAR);
            getScanner().setScanRegion(new ScanRegion(132, 260, 16, 16), ScanType.BAR);
            getScanner().setScanRegion(new ScanRegion(132, 260, 48, 48), ScanType.TEL);

            DetectCoverView.DrawContent drawContent = getScanner().getCoverView().getDrawContent();
            drawContent.withShowRect(true);
            drawContent.withShowLine(true);

            getScanner().getCoverView().setRectRegion(getScanner().getScanRegion(ScanType.BAR));
            getScanner().getCoverView().setLineRegion(getScanner().getScanRegion(ScanType.TEL));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_package_in;
    }

}
